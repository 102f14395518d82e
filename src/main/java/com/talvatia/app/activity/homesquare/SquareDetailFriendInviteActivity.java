/*
 * Lets the user pick friends and invite them either to a single topic or to a group, identified by
 * a relation id. jumpTo opens the screen and stores the id and mode in static fields, and
 * onLoadData2Remote asks the presenter for the friend list. That list returns through gsonSuccess
 * to getData for filtering, keying and sorting. Ticking rows in onItemClick collects friend user
 * ids in listStr, and 完成 joins them with commas and sends them with relationId to the presenter
 * call chosen by type; inviteSuc or showErrMsg then hide the loading indicator.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.SquareDetailFriendInviteAdapter;
import com.talvatia.app.bean.homesquare.DetailFriendItemBean;
import com.talvatia.app.presenter.square.team.SquareTeamFriendInviteConstract;
import com.talvatia.app.presenter.square.team.SquareTeamFriendInvitePresenter;
import com.talvatia.app.sortlistview.Cn2Spell;
import com.talvatia.app.sortlistview.PinyinFriendComparator;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 邀请成员
 */

public class SquareDetailFriendInviteActivity extends BaseActivity<SquareTeamFriendInvitePresenter> implements SquareTeamFriendInviteConstract.View, AdapterView.OnItemClickListener{

    private SquareDetailFriendInviteAdapter adapter;
    private List<DetailFriendItemBean> fList = new ArrayList<>();
    private PinyinFriendComparator pinyinComparator;
    private List<String> listStr = new ArrayList<>();

    /**
     * Static, so the value is shared by every instance and holds whatever the most recent jumpTo
     * call stored.
     */
    private static String relationId;
    private static int type ;

    /**
     * type picks the request: 1 invites to a single topic, 2 invites to a group. Any other value
     * makes 完成 do nothing.
     */
    public static void jumpTo(Context context, String id,int type){
        // The screen is opened first and the fields are assigned afterwards; they are read only
        // when 完成 is tapped.
        UiHelper.open(context, SquareDetailFriendInviteActivity.class);
        relationId = id;
        SquareDetailFriendInviteActivity.type = type ;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_square_detail_friend_operation;
    }

    @Override
    public void showFirstNoData() {

    }

    @Override
    protected void onInitView() {
        pinyinComparator = new PinyinFriendComparator();
        setDefaultTitle("邀请好友").addRightTextButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ArrayList.toString() never returns an empty string, so the size test is what
                // blocks submitting with nothing ticked.
                if (TextUtils.isEmpty(listStr.toString())||listStr.size()==0){
                    ToastUtils.popUpToast("未选择");
                    return;
                }
                String str = "";
                for (int i = 0 ;i < listStr.size () ;i++){
                    // Ids "a" and "b" give "a,b,"; the substring in each branch removes the
                    // trailing comma before sending.
                    str  = str + listStr.get(i) + ",";
                }
                if (type == 1){
                    // 单主题邀请好友
                    showLoading();
                    mPresenter.inviteData(str.substring(0, str.length() - 1),relationId);

                }
                // Not an else, but type cannot be both 1 and 2, so at most one request goes out
                // per tap.
                if (type == 2){
                    // 小组邀请好友
                    showLoading();
                    mPresenter.teamInviteData(str.substring(0, str.length() - 1),relationId);
                }
            }
        });
        ListView listview = (ListView) findViewById(R.id.activity_square_detail_friend_listview);
        adapter = new SquareDetailFriendInviteAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {
        // The loading indicator stays up until gsonSuccess or showErrMsg hides it.
        showLoading();
        mPresenter.loadData("1", "1000");
    }

    @Override
    protected SquareTeamFriendInvitePresenter onInitLogicImpl() {
        return new SquareTeamFriendInvitePresenter(this, this);
    }

    /**
     * 整理网络返回的好友数据并排序，排除自己
     * @param friendItemBeen 好友列表
     */
    private void getData(List<DetailFriendItemBean> friendItemBeen) {
        String myUserName = PrefUtilsData.getUserName();
        for (DetailFriendItemBean detailFriendItemBean : friendItemBeen){
            // Skips the entry whose user name equals the stored login user name, so the list never
            // offers the user themself.
            if (!detailFriendItemBean.getUserName().equals(myUserName)){
                // str ends up as one upper-cased letter from the first non-empty of alias,
                // nickname or user name; for example "z" becomes "Z" and matches, giving key "Z",
                // while a digit fails and gives "#".
                String str;
                if (!TextUtils.isEmpty(detailFriendItemBean.getAliasName())){
                    // 判断别名是否存在
                    str = Cn2Spell.getPinYinHeadChar(detailFriendItemBean.getAliasName()).substring(0, 1).toUpperCase();
                }else if(!TextUtils.isEmpty(detailFriendItemBean.getName())){
                    // 判断昵称是否存在
                    str = Cn2Spell.getPinYinHeadChar(detailFriendItemBean.getName()).substring(0, 1).toUpperCase();
                }else{
                    // 按用户名排序
                    str = Cn2Spell.getPinYinHeadChar(detailFriendItemBean.getUserName()).substring(0, 1).toUpperCase();
                }
                // 正则表达式，判断首字母是否是英文字母
                if (str.matches("[A-Z]")) {
                    detailFriendItemBean.setKey(str);
                } else {
                    detailFriendItemBean.setKey("#");
                }
                // fList is only appended to, never cleared, so each call adds its entries to those
                // already held.
                fList.add(detailFriendItemBean);
            }
        }
        Collections.sort(fList, pinyinComparator);
        adapter.setData(fList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes fList, the sorted list handed to the adapter, which maps it to the
        // tapped friend.
        SquareDetailFriendInviteAdapter.ViewHolder holder = (SquareDetailFriendInviteAdapter.ViewHolder) view.getTag();
        holder.cb.toggle();
        SquareDetailFriendInviteAdapter.getIsSelected().put(position, holder.cb.isChecked());
        if(holder.cb.isChecked()){
            // 收集选中好友id
            listStr.add(fList.get(position).getFrUserId());
        }else{
            // 反选
            listStr.remove(fList.get(position).getFrUserId());
        }
    }

    @Override
    public void showErrMsg(String errMsg) {
        hideLoading();
        ToastUtils.popUpToast(errMsg);
    }

    @Override
    public void gsonSuccess(List<DetailFriendItemBean> list) {
        // The list is filled and sorted before the loading indicator is hidden.
        getData(list);
        hideLoading();
    }

    @Override
    public void inviteSuc() {
        ToastUtils.popUpToast("邀请成功");
        hideLoading();
        // Closes straight after the toast; no result or event is sent back to the caller.
        finish();
    }
}
