/*
 * Symptom-screen presenter that attaches its view through BasePresenter and keeps the view and
 * host activity for its contract methods.
 */
package com.talvatia.app.presenter.healthservice;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

public class SymptomInfoPresenter extends BasePresenter<SymptomInfoConstract.View> implements SymptomInfoConstract {
    private Activity mActivity;
    private SymptomInfoConstract.View thisView;

    /**
     * Attaches the view, then keeps its own reference to it and to the activity alongside
     * BasePresenter's.
     */
    public SymptomInfoPresenter(@NonNull SymptomInfoConstract.View view, Activity mActivity) {
        this.attachView(view);
        thisView = view;
        this.mActivity = mActivity;
    }

    @Override
    public void onClick(int what) {

    }

    @Override
    public void getInfo() {
        RestApi.getInstance().postElse("", "", new OnRequestResult() {
            @Override
            public void onSuccess(String mJson) {
            }

            @Override
            public void onFail() {
            }

            @Override
            public void netUnlink() {
            }
        });
    }
}
