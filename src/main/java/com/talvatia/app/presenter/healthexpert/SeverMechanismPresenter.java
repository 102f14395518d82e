/*
 * Loads pages of health institutions for a list screen and keeps a running list across pages. Page
 * 1 replaces the accumulated rows, and later pages append to them. The view always receives the
 * whole accumulated list, not just the newest page, together with the server's total.
 */
package com.talvatia.app.presenter.healthexpert;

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

public class SeverMechanismPresenter extends BasePresenter<ServiceMechanismConstract.View> implements ServiceMechanismConstract {

    /**
     * Kept between calls; only a page 1 request that returns rows clears it.
     */
    private List<HealthMechanismEntity.RowsBean> list_all = new ArrayList<>();
    private List<HealthMechanismEntity.RowsBean> list = null;

    private ServiceMechanismConstract.View infoView;
    private Context mActivity;

    public SeverMechanismPresenter(@NonNull ServiceMechanismConstract.View infoView, Context context) {
        attachView(infoView);
        this.infoView = infoView;
        this.mActivity = context;
    }

    /**
     * Sends page as a number and the other values as given, with adCode and level always empty.
     */
    @Override
    public void loadRemoteData(final int page,
                               String rows,
                               String mX,
                               String mY,
                               String orderType,
                               String orderNum,
                               String searchValue) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows", rows);
            object.put("lat", mX);
            object.put("lon", mY);
            object.put("searchValue", searchValue);
            object.put("orderType", orderType);
            object.put("orderNum", orderNum);
            object.put("adCode","");
            object.put("level","");
            object.put("ignoreLogin","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("111222", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (result.isEmpty()) {
                    infoView.showEmptyPage();  //如果总体没有内容返回为空的话 加载默认布局
                    return;
                }
                try {
                    // Parse errors, or a body that parses to null, end in the catch below and show
                    // the empty page, leaving list_all untouched.
                    HealthMechanismEntity bean = new Gson().fromJson(result, HealthMechanismEntity.class);
                    list = bean.getRows();
                    // Example: page 1 with 10 rows gives 10 accumulated; page 2 with 5 rows gives
                    // 15, and loadDataSuccess gets all 15; page 3 with 0 rows calls showNoMoreData
                    // with those 15.
                    if (list == null) {
                        infoView.showEmptyPage();
                    } else {
                        if (list.size() > 0) {
                            if (page == 1) {
                                list_all.clear();
                                list_all.addAll(list);
                            } else {
                                list_all.addAll(list);
                            }
                            infoView.loadDataSuccess(list_all, bean.getTotal());
                        } else if (list.size() == 0) {
                            // An empty first page shows the empty page, while an empty later page
                            // passes the accumulated rows to showNoMoreData.
                            if (page == 1) {
                                infoView.showEmptyPage();
                            } else {
                                infoView.showNoMoreData(list_all);
                            }
                        }
                    }
                } catch (Exception e){
                    infoView.showEmptyPage();
                }

            }

            // A server failure and a lost network are handled the same way; both show the empty
            // page.
            @Override
            public void onFail() {
                infoView.showEmptyPage();  //加载默认布局
            }

            @Override
            public void netUnlink() {
                infoView.showEmptyPage();  //加载默认布局
            }
        });

    }

}
