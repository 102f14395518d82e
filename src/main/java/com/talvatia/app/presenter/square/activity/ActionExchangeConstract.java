package com.talvatia.app.presenter.square.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvatia.app.bean.square.ActiveInterchangeBean;
import com.talvatia.basic.base.BaseView;

import java.util.ArrayList;

/**
 * Contract for the activity Q&A screen: the nested View receives results, the outer methods are
 * the requests a presenter serves.
 */
public interface ActionExchangeConstract {

    interface View extends BaseView{

        void onSuccessForGetActiveActionExchange(ActiveInterchangeBean bean);

        void setVisibility(boolean isVisibility);

        void toRefreshView();

        void notNetwork();

        /**
         * isPatient is never interpreted by the presenter; it is only handed back so the view
         * knows which list to update.
         */
        void onSuccessForRemoveInterChargeItem(boolean isPatient);

        /**
         * The list passed here is the presenter's current picture list, so the caller can upload
         * the chosen images under the returned moduletypeId and type.
         */
        void onSuccessForSendActiveInterchange(String type,String moduletypeId,ArrayList<String> strings);

        void onSuccessForSendActiveInterchangeHuiFu(String type,String moduletypeId,ArrayList<String> strings);

        /**
         * supState is the value that was sent in the request, echoed back only when the server
         * reports success.
         */
        void onSuccessForSaveFabulous(int supState);
    }

    /**
     *获取活动问答
     * @param state  作为 rows 传给接口
     * @param actionId   关联ID（活动ID）
     */
    void getActiveActionExchange(int state,String actionId);

    /**
     *
     * @param activityId
     * @param content  提问内容
     * @param conditionValue  患者（0）or医生（1）
     */
    void sendActiveInterchange(String activityId,String content,String conditionValue);

    /**
     * 用于选择图片
     * @param view
     */
    void selectPric(ImageView view);

    /**
     * 删除回复
     * @param qIds  问题编号
     * @param aIds  回复编号
     * @param delFlag  回复 ans 提问 all
     * @param isPatient  删除成功后原样回传给 onSuccessForRemoveInterChargeItem
     */
    void removeInterChargeItem(String qIds,String aIds,String delFlag,boolean isPatient);

    /**
     * 回复提问
     * @param activityId
     * @param qId  问题编号
     * @param aContent  回复内容
     */
    void sendActiveInterchangeHuiFu(String activityId,String qId,String aContent);

    /**
     * @param requestCode
     * @param resultCode
     * @param data    data
     * @param picLayout
     * @param listener   监听事件
     */
     void onActivityResult(int requestCode, int resultCode, Intent data,LinearLayout picLayout,android.view.View.OnClickListener listener);

    /**
     * 清空上传path
     */
    void clearPicPath();

    /**
     * 提问点赞记录
     * @param beSupId  回答ID
     * @param subordinationModule  功能模块(公众号:subscription、专栏:feature、活动问答:actanswer、住培问答:quest)
     * @param supState  点赞状态(1:点赞、2:取消点赞)
     */
    void  saveFabulous(String beSupId, String subordinationModule, int supState);
}
