/*
 * Declares the contract between a complaint screen and its presenter: clicks, comment submission
 * and picture upload with a token go one way, and error text or success notices come back.
 */
package com.talvatia.app.presenter.healthservice;

import com.talvatia.basic.base.BaseView;

import java.util.ArrayList;

public interface ComplaintConstract {
    interface View extends BaseView{
        void errorInfo(String s);

        void successInfo();

        void sendImgSuccess();

        void commentInfo();

    }

    void onClick(int viewId);

    void commentInfo(String targetOrder, String content);

    void sendImg(String token, ArrayList<String> pictures);
}
