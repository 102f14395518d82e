/*
 * Binds a friend ranking list in which each row shows a display name, a score scaled into the 0–1
 * range, a rank marker, a red tip flag and a rounded avatar. convert fills one row from the item
 * and its list position, so the rank shown follows the order of the list the caller supplies.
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
import com.talvatia.app.bean.RowListEntity;
import com.talvatia.app.utils.Transform;

import java.util.List;

public class ZjlRankListFriendsAdapter  extends CommonAdapter<RowListEntity.RowListBean> {
    public ZjlRankListFriendsAdapter(Context context, List<RowListEntity.RowListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, RowListEntity.RowListBean item, int position) {
        holder.setText(R.id.tv_userName,item.getUserName());
        // The score is capped at 652 and then divided by 652. For example, 326 prints as "0.50",
        // and any score above 652 prints as "1.00".
        int healthScroe = item.getHealthScore();
        if(healthScroe >652){
            healthScroe = 652;
        }
        float indexscroe=healthScroe/652F;
        holder.setText(R.id.tv_health_score, String.format("%.2f",indexscroe));
        holder.setText(R.id.tv_rank_txt, (position+1)+"");
        TextView tv_health_score = holder.getView(R.id.tv_health_score);
        TextView tv_health_spesc = holder.getView(R.id.tv_health_spesc);
        // When an alias exists, it fills the alias slot and the user name stays visible below it.
        // When the alias is empty or null, the user name moves into that slot and the separate
        // name view is hidden.
        holder.setText(R.id.tv_rank_alisa,TextUtils.isEmpty(item.getAliasName())?item.getUserName():item.getAliasName());
        boolean isaliasNull = TextUtils.isEmpty(item.getAliasName());
        holder.setVisible(R.id.tv_userName,isaliasNull?View.GONE:View.VISIBLE);
        // Appending an empty string compares the status as text, so only a value that prints as
        // "1" shows the tip. INVISIBLE keeps the tip's space in the layout.
        holder.setVisible(R.id.tv_red_tips,(item.getRedPackStatus()+"").equals("1")?View.VISIBLE:View.INVISIBLE);
        ImageView rankImageView = holder.getView(R.id.iv_rank_image);
        // Positions 0 to 2 show a medal image instead of a number. Later rows show position+1, so
        // position 3 shows "4".
        boolean  isfirst=position==0||position==1||position==2;
        holder.setVisible(R.id.iv_rank_image,isfirst?View.VISIBLE:View.GONE);
        holder.setVisible(R.id.tv_rank_txt,isfirst?View.GONE:View.VISIBLE);

        ImageView userImage = holder.getView(R.id.iv_rank_user_avatar);
        // An empty photo URL loads the default avatar with the same fit, placeholder, error image
        // and rounding.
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
        // Only the top three rows get a medal background; the other rows hide the image view.
        if(position ==0){
            rankImageView.setBackgroundResource(R.mipmap.icon_rank_first);
        }else if(position==1){
            rankImageView.setBackgroundResource(R.mipmap.icon_rank_second);
        }else if(position==2){
            rankImageView.setBackgroundResource(R.mipmap.icon_rank_third);
        }
    }
}
