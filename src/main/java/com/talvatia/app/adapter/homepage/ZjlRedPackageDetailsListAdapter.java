/*
 * Binds red-packet detail rows through CommonAdapter's convert hook. Each row shows the alias, or
 * the name when the alias is empty, along with the username and the money amount in the
 * application's typeface. The avatar is loaded with Picasso, sized to fit the view, with a gray
 * placeholder and a rounded-corner transform.
 */
package com.talvatia.app.adapter.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.square.RedPackDetails;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.Transform;

import java.util.List;

public class ZjlRedPackageDetailsListAdapter extends CommonAdapter<RedPackDetails.ResultListBean> {
    public ZjlRedPackageDetailsListAdapter(Context context, List<RedPackDetails.ResultListBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, RedPackDetails.ResultListBean item, int position) {
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the NAME
        // field.
        if (TextUtils.isEmpty(item.getALIASNAME())){
            holder.setText(R.id.tv_rank_alisa,item.getNAME());
        }else {
            holder.setText(R.id.tv_rank_alisa,item.getALIASNAME());
        }
        holder.setText(R.id.tv_rank_userName, item.getUSERNAME());
        // The amount is turned into text by string concatenation and drawn with the
        // application-wide typeface.
        holder.setText(R.id.tv_health_score, "" + item.getMONEY(), ksdApplication.getApp().getTypeface());
        ImageView imageView=(ImageView)holder.getView(R.id.iv_rank_user_avatar);
        // With an empty photo URL any pending load is cancelled and the placeholder is shown.
        if (!TextUtils.isEmpty(item.getPHOTOMIDDLE())){
            // fit() waits until the ImageView has been measured before loading. The gray
            // placeholder shows during the wait, and the image is then drawn with radius-5 rounded
            // corners.
            Picasso.with(this.mContext)
                    .load(item.getPHOTOMIDDLE()).fit().placeholder(R.color.gray_color)
                    .transform(Transform.onRadius(5))
                    .into(imageView);
        } else {
            Picasso.with(this.mContext).cancelRequest(imageView);
            imageView.setImageResource(R.color.gray_color);
        }
    }
}
