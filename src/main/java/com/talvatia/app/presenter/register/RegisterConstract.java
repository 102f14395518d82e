package com.talvatia.app.presenter.register;

import android.content.Context;

import com.talvatia.basic.base.BaseView;

/**
 * Contract between the registration screen and its presenter: the presenter drives network calls
 * and the countdown, and the view only renders state.
 */
public interface RegisterConstract {
    /**
     *  获取验证码
     * @param mobile
     */
    void sendVerificationCode(Context context,String mobile);

    /**
     * 注册
     * @param mobile
     * @param mobileCode
     * @param userPwd
     */
    void commitRegister(Context context,String mobile, String mobileCode, String userPwd, String adCode);

    /**
     * Callbacks the presenter invokes on the view to report countdown ticks, resets and results.
     */
    interface RegisterView extends BaseView {
        /**
         * 更新计时
         * @param time
         */
        void updateVerificationCodeTime(int time);

        /**
         * 重置验证码
         */
        void resetVerificationCode();

        /**
         * 注册成功
         */
        void onRegisterSuccess();

        /**
         * 转到登录页面
         */
        void gotoLogin();
    }
}
