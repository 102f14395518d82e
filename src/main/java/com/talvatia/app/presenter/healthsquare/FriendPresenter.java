/*
 * Fetches a user's friend list from the server, turns each entry into a SortModel tagged with an
 * index letter, and hands the list and the server's total to the view. It also deletes a friend
 * and asks the view to refresh when the reply reports success. Both requests go through
 * RestApi.postElse with a JSON body and an OnRequestResult callback. In both, a server failure or
 * a lost connection becomes a localized string passed to errorInfo.
 */
package com.talvatia.app.presenter.healthsquare;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.square.FriendListBean;
import com.talvatia.app.sortlistview.Cn2Spell;
import com.talvatia.app.sortlistview.SortModel;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendPresenter extends BasePresenter<FriendConstract.View> implements  FriendConstract{

    private FriendConstract.View infoView;
    private Context mActivity;
    private int page = 0;

    public FriendPresenter(@NonNull FriendConstract.View view ,Context activity) {
        attachView(view);
        this.infoView = view;
        this.mActivity = activity;
    }

    @Override
    public void getInfo(String userId) {
        JSONObject json = new JSONObject();
        try {
            // If put throws, the trace is only printed and the request still goes out with
            // whatever the body holds.
            json.put("userId" ,userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Service code "771033" takes a body holding just the userId.
        RestApi.getInstance().postElse("771033", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {

                try {
                    Gson gson = new Gson();
                    // A parse error, a null bean, a null data list (the for-each in filledData
                    // then throws) or an exception in the view call all land in the catch and show
                    // the data_error string.
                    FriendListBean bean = gson.fromJson(result ,FriendListBean.class);

                    List<SortModel> list = filledData(bean.getDataList());


                    // The total is the server's own count, not the size of the list built here.
                    infoView.successInfo(list ,bean.getTotal());
                } catch (Exception e) {
                    e.printStackTrace();
                    infoView.errorInfo(mActivity.getResources().getString(R.string.data_error));
                }
            }

            @Override
            public void onFail() {
                infoView.errorInfo((mActivity.getResources().getString(R.string.no_data_serve)));
            }

            @Override
            public void netUnlink() {
                infoView.errorInfo((mActivity.getResources().getString(R.string.no_data_net)));
            }
        });




    }

    @Override
    public void deleteFriend(String frUserId, String userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("frUserId" ,frUserId);
            json.put("userId" ,userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Service code "211206" takes both the friend's id and the current user's id.
        RestApi.getInstance().postElse("211206", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {

                try {

                    // Success is a substring test on the raw reply, not a parsed field; only then
                    // is the view told to refresh, and other replies just show a retry toast.
                    if (result.contains("suc")){
                        ToastUtils.popUpToast("删除成功!");
                        infoView.refeshView();
                    }else {
                        ToastUtils.popUpToast("系统异常,请稍候重试!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    infoView.errorInfo(mActivity.getResources().getString(R.string.data_error));
                }
            }

            @Override
            public void onFail() {
                infoView.errorInfo((mActivity.getResources().getString(R.string.no_data_serve)));
            }

            @Override
            public void netUnlink() {
                infoView.errorInfo((mActivity.getResources().getString(R.string.no_data_net)));
            }
        });




    }


    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<FriendListBean.DataListBean> dataList) {
        // One SortModel is built per server entry, in server order; nothing is sorted here.
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (FriendListBean.DataListBean bean : dataList) {

            SortModel sortModel = new SortModel();
            // The display name is the alias when it is non-empty, else the friend's name; an alias
            // of "" with the name "Tom" gives "Tom".
            String frName = null;

            if (!StringUtils.isEmpty(bean.getFrAliasName())) { //别名
                frName = bean.getFrAliasName();
            }else {
                frName = bean .getFrName();
            }

            // The raw alias is stored even when empty, while name holds the chosen display name.
            sortModel.setAliasName(bean .getFrAliasName());
            sortModel.setName(frName);
            sortModel.setUserName(bean.getFrUserName());
            sortModel.setPhotosmall(bean.getFrPhotosmall());
            sortModel.setFrUserId(bean.getFrUserId());
            // The userId is the same for every entry: it comes from PrefUtilsData, not from the
            // reply.
            sortModel.setUserId(PrefUtilsData.getUserId());
            sortModel.setNickName(bean.getFrNickName());

            // 汉字转换成拼音
            String pinyin = StringUtils.isEmpty(frName) ? "" : Cn2Spell.getPinYinHeadChar(frName);
            // Takes the first letter of the pinyin initials; an empty result sorts the entry
            // under "#".
            String sortString = StringUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // A first letter outside A–Z after upper-casing goes under "#"; initials starting
                // with "z" become "Z" and match.
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }
}
