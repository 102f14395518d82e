/*
 * Loads the member list of one team for a view and opens a user profile screen when a row is
 * tapped. loadData posts one request for page 1 with up to 5000 rows. It keeps the parsed rows in
 * a field and hands them to the view's gsonSuccess. onItemClick reads from the list it is given,
 * not from that field, so the caller must pass the list whose positions match the tapped row.
 */
package com.talvatia.app.presenter.square.team;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.talvatia.app.activity.homesquare.HomeSquareUserInfoActivity;
import com.talvatia.app.bean.homesquare.DetailFriendBean;
import com.talvatia.app.bean.homesquare.DetailFriendItemBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SquareTeamFriendsPresenter extends BasePresenter<SquareTeamFriendsConstract.View>
implements SquareTeamFriendsConstract{

    private Activity mActivity;

    private List<DetailFriendItemBean> rowList;

    public SquareTeamFriendsPresenter(View view , Activity activity) {
        attachView(view);
        this.mActivity = activity;
    }

    @Override
    public void onItemClick(int position, List<DetailFriendItemBean> rowList) {
        Intent intent = new Intent(mActivity, HomeSquareUserInfoActivity.class);
        // Both extras come from the same row, so position must be a valid index into rowList or
        // get throws IndexOutOfBoundsException.
        intent.putExtra("userId", rowList.get(position).getUserId());
        intent.putExtra("name", rowList.get(position).getName());
        mActivity.startActivity(intent);
    }

    @Override
    public void onClick(int viewId) {

    }

    @Override
    public void loadData(String pageSize, String pageNum,String relationId) {
        JSONObject object = new JSONObject();
        try {
            // A fixed page of 1 with a 5000-row cap asks for the whole list in a single call, so
            // no paging state is kept.
            object.put("page", "1");
            object.put("rows", "5000");
            object.put("pageMarker", "");
            object.put("relationId", relationId);
            object.put("examine", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //211219
        RestApi.getInstance().postElse("211219", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                DetailFriendBean myListBaseBean = new Gson().fromJson(response, DetailFriendBean.class);
                rowList= myListBaseBean.getRowList();
                getView().gsonSuccess(rowList);
            }

            @Override
            public void netUnlink() {
                // The view may have been detached by the time the response arrives, so it is
                // checked before the message is shown.
                if (getView() != null) getView().showErrMsg("网络错误");
            }

            @Override
            public void onFail() {
                if (getView() != null) getView().showErrMsg("错误");
            }
        });
    }
}
