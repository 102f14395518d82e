package com.talvatia.app.presenter.healthexpert;

import com.google.gson.Gson;
import com.talvatia.app.bean.expert.NewSelectExpertEntity;
import com.talvatia.app.bean.homesquare.DetailFriendItemBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the expert filter list; rows are parsed but not yet passed to the view, while a
 * failed request or no network is reported to it.
 */
public class SelectExpertPresenter extends BasePresenter<SelectExpertConstact.View> implements SelectExpertConstact {

    @Override
    public void loadData(int page, int rows, String serviceDictId) {
        //筛选专家
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            // The page size is fixed at 10; the rows argument is not used.
            object.put("rows", 10);
            object.put("serviceDictId", serviceDictId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("211219", object.toString(),
                new OnRequestResult() {
                    @Override
                    public void onSuccess(String msg) {
                        try {
                            NewSelectExpertEntity entity = new Gson().fromJson(msg, NewSelectExpertEntity.class);
                            // Gson returns null for an empty body, so this guards against that;
                            // parse errors are swallowed without notifying the view.
                            if (null == entity) return;
                            entity.getRows();


                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void netUnlink() {
                        mView.showLoadDataFail();
                    }

                    @Override
                    public void onFail() {
                        mView.showLoadDataFail();
                    }
                });

    }

    @Override
    public void onClick(int reallyPosition) {

    }

    @Override
    public void onItemClick(int position, List<DetailFriendItemBean> mDatas) {

    }
}
