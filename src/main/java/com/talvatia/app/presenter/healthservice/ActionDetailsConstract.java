/*
 * Declares the action details presenter's requests (delete, details, members, exchange files) and
 * its image helpers. View receives the details bean, member rows and the collected file URLs.
 */
package com.talvatia.app.presenter.healthservice;

import android.widget.ImageView;

import com.talvatia.app.bean.square.ActionDetailsBean;
import com.talvatia.app.bean.square.MembersBean;
import com.talvatia.basic.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface ActionDetailsConstract {
    void deleteAction(String id);
    void getActionDetailsById(String actionId);
    void getMembersByActionId(String actionId,String actionStartTime,String actionEndTime);
    void getActiveActionExchange(String actionId);
    /**
     * pos is the first of the image views to hide.
     */
    void isHideImageView(List<ImageView> imageViewList,int pos);
    void loadHeadImages(int i,String fileUrl,List<ImageView> imageViewList);
    void loadHeadImage(String fileUrl, ImageView imageView);

    interface View extends BaseView{
        void onSuccess(ActionDetailsBean bean);
        void onSuccessForGetMembersByActionId(List<MembersBean.RowListBean> rowListBeanList);
        void onSuccessForGetActiveActionExchange(ArrayList<String> fileUrls);
    }
}
