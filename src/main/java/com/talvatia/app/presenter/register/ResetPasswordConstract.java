package com.talvatia.app.presenter.register;

import com.talvatia.basic.base.BaseView;

/**
 * Contract for the password reset screen: code request, countdown and password submission.
 */
public interface ResetPasswordConstract {
    /**
     *  获取验证码
     * @param mobile
     */
    void sendVerificationCode(String mobile);

    /**
     * 重置密码
     * @param mobile
     * @param mobileCode
     * @param userPwd
     */
    void resetRegisterPassword(String mobile, String mobileCode, String userPwd);

    /**
     * View callbacks for the reset flow. The name is shared with the registration contract but it
     * is a separate nested type.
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
         * 重置成功
         */
        void onResetPasswordSuccess();

        /**
         * 转到登录页面
         */
        void gotoLogin();
    }
}
