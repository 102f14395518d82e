/*
 * Builds a JSON request for one page of institutions near a latitude and longitude, filtered by
 * search text and order settings, and posts it through the shared RestApi client. On success the
 * body is parsed with Gson into HealthMechanismEntity, and its rows go to the view's list,
 * last-page or empty-page callback. Empty bodies, parse errors, server failures and lost
 * connections all end in the empty page. The failure and no-network paths hide the loading
 * indicator first.
 */
package com.talvatia.app.presenter.attention;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.bean.clouddoctor.HealthMechanismEntity;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionMechanismPresenter extends BasePresenter<AttentionMechanismConstract.View> implements AttentionMechanismConstract {
    private Context mActivity;
    private List<HealthMechanismEntity.RowsBean> list_all = new ArrayList<>();
    private AttentionMechanismConstract.View infoView;
    /**
     * Holds the rows of the latest response and is replaced on each successful parse.
     */
    private List<HealthMechanismEntity.RowsBean> list = null;

    public AttentionMechanismPresenter(@NonNull AttentionMechanismConstract.View infoView, Context mActivity) {
        attachView(infoView);
        this.infoView = infoView;
        this.mActivity = mActivity;
    }

    @Override
    public void loadRemoteData(final int page, String rows, String lat, String lon, String orderType, String orderNum, String searchValue) {

        // page goes in as a number and the other arguments go in as the caller passed them; adCode
        // and level are always sent empty.
        final JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows", rows);
            object.put("lat", lat);
            object.put("lon", lon);
            object.put("searchValue", searchValue);
            object.put("orderType", orderType);
            object.put("orderNum", orderNum);
            object.put("adCode", "");
            object.put("level", "");
            // ignoreLogin and attention are fixed flags, sent the same on every call.
            object.put("ignoreLogin", "1");
            object.put("attention", "1");          //只请求关注的机构
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("111222", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // An empty body skips parsing and shows the empty page.
                if (result.isEmpty()) {
                    infoView.showEmptyPage();
                    return;
                }
                try {
                    HealthMechanismEntity entity = new Gson().fromJson(result, HealthMechanismEntity.class);
                    list = entity.getRows();
                    if (list != null && list.size() != 0) {
                        // Takes a page whose size is not a multiple of 10 as the last one: 7 rows
                        // go to showNoMoreData, while 10 or 20 rows go to loadDataSuccess. A final
                        // page of exactly 10 rows therefore takes the "more data" path.
                        if (list.size() % 10 != 0) {
                            infoView.showNoMoreData(list);
                        } else {
                            infoView.loadDataSuccess(list);
                        }
                    } else {
                        infoView.showEmptyPage();
                    }
                } catch (Exception e) {
                    infoView.showEmptyPage();

                }
            }

            @Override
            public void onFail() {
                // Loading is hidden here and in netUnlink, before the empty page is shown.
                infoView.hideLoading();
                infoView.showEmptyPage();
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                infoView.showEmptyPage();
            }
        });

    }

}
