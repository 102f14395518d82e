/*
 * Posts a request with a single empty flagInfo field through the RestApi singleton. Failures are
 * turned into text for the view: onFail passes the server-error string and netUnlink passes the
 * no-network string, both read through the stored activity's resources.
 */
package com.talvatia.app.presenter.registration;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.talvatia.app.R;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationListPresenter extends BasePresenter<RegistrationListConstract.View> implements RegistrationListConstract{

        private RegistrationListConstract.View infoView;
        private Activity mActivity;
        public RegistrationListPresenter(@NonNull RegistrationListConstract.View infoView, Activity mActivity){
                    this.infoView = infoView;
                    this.mActivity = mActivity;
        }
        @Override
        public void getInfo(String key, String value) {
            JSONObject object = new JSONObject();
            try {
                object.put("flagInfo","");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RestApi.getInstance().postElse("", object.toString(), new OnRequestResult(){
                    @Override
                    public void onFail() {
                        // The view receives the resolved message text, not a resource id, so it
                        // can show the text directly.
                        infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));

                    }

                    @Override
                    public void netUnlink() {
                            infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
                    }

                    @Override
                    public void onSuccess(String json) {
                    }

            });

        }
}
