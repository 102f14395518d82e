/*
 * Binds a system ranking list in which each row shows the display name, the raw health score, a
 * rank marker and a rounded avatar. convert fills one row from the item and its position, so the
 * rank number depends on the order of the supplied list.
 */
package com.talvatia.app.adapter.healthsquare;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.RowListSystemEntity;
import com.talvatia.app.utils.Transform;

import java.util.List;

public class ZjlRankListSystemAdapter  extends CommonAdapter<RowListSystemEntity.RowsBean> {
    public ZjlRankListSystemAdapter(Context context, List<RowListSystemEntity.RowsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, RowListSystemEntity.RowsBean item, int position) {
        holder.setText(R.id.tv_userName,item.getUserName());
        // Unlike the friends ranking, the score is shown as the plain value with no cap or
        // scaling.
        holder.setText(R.id.tv_health_score, item.getHealthScore()+"");
        holder.setText(R.id.tv_rank_txt, (position+1)+"");
        TextView tv_health_score = holder.getView(R.id.tv_health_score);
        TextView tv_health_spesc = holder.getView(R.id.tv_health_spesc);
        // An empty or null alias puts the user name in the alias slot and hides the separate name
        // view, so the name never appears twice.
        holder.setText(R.id.tv_rank_alisa,TextUtils.isEmpty(item.getAliasName())?item.getUserName():item.getAliasName());
        boolean isaliasNull = TextUtils.isEmpty(item.getAliasName());
        holder.setVisible(R.id.tv_userName,isaliasNull?View.GONE:View.VISIBLE);
        ImageView rankImageView = holder.getView(R.id.iv_rank_image);
        // The first three positions show a medal image and hide the number text. From position 3
        // onward, position+1 is shown, so index 5 reads "6".
        boolean  isfirst=position==0||position==1||position==2;
        holder.setVisible(R.id.iv_rank_image,isfirst?View.VISIBLE:View.GONE);
        holder.setVisible(R.id.tv_rank_txt,isfirst?View.GONE:View.VISIBLE);

        ImageView userImage = holder.getView(R.id.iv_rank_user_avatar);
        // An empty photo URL falls back to the default avatar drawable with the same fit and
        // rounding, so every row gets an image request.
        if(!TextUtils.isEmpty(item.getPhotosmall())){
            Picasso.with(mContext).load(item.getPhotosmall())
                    .fit()
                    .placeholder(R.drawable.icon_user_avatar)
                    .error(R.drawable.icon_user_avatar)
                    .transform(Transform.onRadius(5))
                    .into(userImage);
        }else {
            Picasso.with(mContext).load(R.drawable.icon_user_avatar)
                    .fit()
                    .placeholder(R.drawable.icon_user_avatar)
                    .error(R.drawable.icon_user_avatar)
                    .transform(Transform.onRadius(5))
                    .into(userImage);
        }
        // The medal background is assigned only for positions 0–2, which are the rows where the
        // medal view is visible.
        if(position ==0){
            rankImageView.setBackgroundResource(R.mipmap.icon_rank_first);
        }else if(position==1){
            rankImageView.setBackgroundResource(R.mipmap.icon_rank_second);
        }else if(position==2){
            rankImageView.setBackgroundResource(R.mipmap.icon_rank_third);
        }
    }
}
