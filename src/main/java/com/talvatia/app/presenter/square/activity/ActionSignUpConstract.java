/*
 * Contract for the activity sign-up screen. Its presenter loads activity details by ID and returns
 * them through View.onSuccessForGetActionDetailsById, builds form rows into two layouts, handles
 * results from started activities, checks height and weight input, and saves the sign-up.
 */
package com.talvatia.app.presenter.square.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import com.talvatia.app.bean.square.ActionDetailsBean;
import com.talvatia.basic.base.BaseView;

public interface ActionSignUpConstract {
    interface View extends BaseView{
        void onSuccessForGetActionDetailsById(ActionDetailsBean actionDetailsBean);
    }

    void getActionDetailsById(String actionId);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void saveActionSignUp(ActionDetailsBean actionDetailsBean);

    void initDataForView();

    void createView(LinearLayout linearLayout1,LinearLayout linearLayout2,ActionDetailsBean data);

    boolean saveHeightAndWeight(ActionDetailsBean dataList);
}
