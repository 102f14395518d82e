/*
 * Fills one evaluation row through CommonAdapter's convert hook with the avatar, masked user name,
 * comment text, formatted time, star rating and time since service. Avatars whose path contains
 * "http" load as given; any other path is prefixed with Host.BASE_URL, and each case has its own
 * fallback image.
 */
package com.talvatia.app.adapter.healthexpert;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.health.Cl_HealthdoctorCommentEntity;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

/**
 * 服务评价adapter
 */
public class ServiceEvaluateAdapter extends CommonAdapter<Cl_HealthdoctorCommentEntity> {

    public ServiceEvaluateAdapter(Context context, List<Cl_HealthdoctorCommentEntity> data, int layoutId) {
        super(context, data, layoutId);
    }
    @Override
    public void convert(ViewHolder holder, Cl_HealthdoctorCommentEntity item, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.serve_evaluate_itme_icon);
        TextView serve_evaluate_itme_content = (TextView) holder.getView(R.id.serve_evaluate_itme_content);
        TextView serve_evaluate_itme_name = (TextView) holder.getView(R.id.serve_evaluate_itme_name);
        TextView serve_evaluate_itme_date = (TextView) holder.getView(R.id.serve_evaluate_itme_date);
        TextView lastService = (TextView) holder.getView(R.id.last_sever);
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.ratingBar);
        holder.getView(R.id.view_line);
        // A null or empty photo path also takes the else branch, so only Host.BASE_URL is
        // requested, with head_pic2 as the fallback.
        if(!StringUtils.isEmpty(item.getPhotosmall()) && item.getPhotosmall().contains("http")){
            ImageControl.getInstance().showImage(imageView,R.mipmap.head_pic,item.getPhotosmall());
        }else {
            ImageControl.getInstance().showImage(imageView,R.mipmap.head_pic2, Host.BASE_URL+item.getPhotosmall());
        }
        serve_evaluate_itme_name.setText(getName(item.getUserName()));
        serve_evaluate_itme_content.setText(AppUtils.toDBC(item.getCommentContent()));
        serve_evaluate_itme_date.setText(TimeUtils.formatDateYYYYMMDDHHMMSS(item.getCreateTime()));
        ratingBar.setRating(item.getStar());
        // The after-service text is wrapped in parentheses when present. Otherwise it is cleared,
        // so a reused row shows no leftover value.
        if (!TextUtils.isEmpty(item.getAfterServiceTime())) {
            lastService.setText("(服务后" + item.getAfterServiceTime() + ")");
        } else {
            lastService.setText("");
        }
    }

    /**
     * Masks a name by its length. Null gives "", and one character stays unchanged. "AB" becomes
     * "A*", "ABC" becomes "A*C", and four or more characters keep the first and last around two
     * stars, so "ABCDE" becomes "A**E". An empty name matches no branch and is returned empty.
     */
    private String getName(String name){
        if(name ==null){
            return "";
        }
        if(name.length() == 1){
            name = name;
        }else if(name.length() == 2){
            name = name.substring(0,1) +"*";
        }else if(name.length() == 3){
            name = name.substring(0,1) +"*"+name.substring(2,3);
        }else if(name.length() >3){
            name =name.substring(0,1)+"**"+name.substring(name.length()-1,name.length());
        }
        return name;
    }
}
