package com.talvatia.app.presenter.healthmessage;

import android.widget.TextView;

import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.basic.base.BaseView;

import java.util.List;

/**
 * Contract for a shared health message list screen. An int type chooses the title and the add
 * target.
 */
public interface HealthMessageConstract {
    interface View extends BaseView {
        /**
         * 请求信息成功
         */
        void successInfo(List<HealthRiskAssesssment> list);

        /**
         * 请求信息失败
         */
        void errorInfo(String info);

        /**
         * 增加信息
         */
        void button();
        /**
         * 加载信息
         */
        void getInfoElse();
    }

    /**
     * 获取列表---》列表
     * @param type
     * @param requestCode
     * @param userId
     */
    void getInfo(int type , String requestCode,String userId);

    /**
     * 设置标题
     * @param title
     * @param type
     */
    void setTitle(TextView title,int type);

    /**
     * 点击事件
     * @param id
     */
    void onClick(int id);

    /**
     * 跳转页面
     * @param type
     */
    void getIntent(int type,String userId);
}
