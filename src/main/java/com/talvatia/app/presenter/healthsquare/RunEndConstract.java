/*
 * Contract for the run-end screen: the presenter receives click ids and uploads finished-run data.
 * One call sends per-kilometre entries, a JSON summary and location points; another sends JSON to
 * a given url. Results reach the view as success or error text.
 */
package com.talvatia.app.presenter.healthsquare;

import android.support.annotation.IdRes;

import com.talvatia.app.bean.square.MoveMapBean;
import com.talvatia.app.bean.square.MoveMapKmBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

import org.json.JSONObject;

public interface RunEndConstract {

    interface View extends BaseView {

        void successInfo(String info);
        void errorInfo(String info);
    }

    void onClick(@IdRes int id);

    void sendInfo(List<MoveMapKmBean> kmList,JSONObject json,List<MoveMapBean> listLocation);
    void sendInfoElse(JSONObject json,String url);


    void sendListInfo(String info);

}
