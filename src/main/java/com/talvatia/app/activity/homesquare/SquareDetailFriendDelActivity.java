/*
 * Lets the user tick members from a list passed in through the intent and submits their relation
 * member ids for deletion. onLoadData2Remote reads the "actionMembers" list, and getData gives
 * each member an index key, sorts them into fList and hands that list to the adapter. onItemClick
 * keeps listStr in step with the ticked rows, and 完成 joins listStr into one comma-separated string
 * for the presenter. The presenter answers through showErrMsg or gsonSuccess; on success a
 * FirstEvent("1") is posted on EventBus before the screen closes.
 */
package com.talvatia.app.activity.homesquare;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.SquareDetailFriendOperationAdapter;
import com.talvatia.app.bean.homesquare.DetailFriendItemBean;
import com.talvatia.app.presenter.square.team.TeamDetailFriendDelConstract;
import com.talvatia.app.presenter.square.team.TeamDetailFriendDelPresenter;
import com.talvatia.app.sortlistview.Cn2Spell;
import com.talvatia.app.sortlistview.PinyinFriendComparator;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 成员删除
 */

public class SquareDetailFriendDelActivity extends BaseActivity<TeamDetailFriendDelPresenter>
        implements TeamDetailFriendDelConstract.View, AdapterView.OnItemClickListener{
    private ListView listview;
    private SquareDetailFriendOperationAdapter adapter;
    /**
     * Members in sorted order; row positions from onItemClick index straight into this list, so it
     * must stay the same list and order handed to the adapter.
     */
    private List<DetailFriendItemBean> fList = new ArrayList<>();
    private List<DetailFriendItemBean> intentList = new ArrayList<>();
    private PinyinFriendComparator pinyinComparator;
    /**
     * Relation member ids of the ticked rows, in the order they were ticked; this is what 完成
     * submits.
     */
    private List<String> listStr = new ArrayList<>();
    @Override
    public int setLayoutResource() {
        return R.layout.activity_square_detail_friend_operation;
    }

    @Override
    protected void onInitView() {
        pinyinComparator = new PinyinFriendComparator();
        setDefaultTitle("删除成员").addRightTextButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ArrayList's toString() is never empty (an empty one gives "[]"), so it is the
                // size test that stops a submit with nothing ticked.
                if (TextUtils.isEmpty(listStr.toString())||listStr.size()==0){
                    ToastUtils.popUpToast("未选择");
                    return;
                }
                String str = "";
                for (int i = 0 ;i < listStr.size () ;i++){
                    // Ids 12 and 34 build "12,34,"; the substring below drops the last comma and
                    // sends "12,34".
                    str  = str + listStr.get(i) + ",";
                }
                showLoading();
                mPresenter.loadData(str.substring(0, str.length() - 1));
            }
        });
        listview = (ListView) findViewById(R.id.activity_square_detail_friend_listview);
        adapter = new SquareDetailFriendOperationAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {
        intentList = (List<DetailFriendItemBean>) getIntent().getSerializableExtra("actionMembers");
        getData(intentList);
    }

    private void getData(List<DetailFriendItemBean> intentList) {
        for (DetailFriendItemBean detailFriendItemBean : intentList){
            // The letter is computed from the user name for every member, but only role 3 uses it;
            // members with any role other than 2 or 3 keep whatever key they already carried.
            String str = Cn2Spell.getPinYinHeadChar(detailFriendItemBean.getUserName()).substring(0, 1).toUpperCase();
            // userRole 2：群主，3：群成员
            if (detailFriendItemBean.getUserRole() == 2) {
                detailFriendItemBean.setKey("@");
            } else if (detailFriendItemBean.getUserRole() == 3) {
                // 正则表达式，判断首字母是否是英文字母
                if (str.matches("[A-Z]")) {
                    detailFriendItemBean.setKey(str);
                } else {
                    detailFriendItemBean.setKey("#");
                }
            }

            fList.add(detailFriendItemBean);
        }
        // Sorted once, after every key is set, and the same list object then goes to the adapter.
        Collections.sort(fList, pinyinComparator);
        adapter.setData(fList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's ViewHolder comes from the view tag, so toggling its checkbox changes the
        // visible row directly.
        SquareDetailFriendOperationAdapter.ViewHolder holder = (SquareDetailFriendOperationAdapter.ViewHolder) view.getTag();
        holder.cb.toggle();
        // Stores the new checked state under the row position in the adapter's static selection
        // map.
        SquareDetailFriendOperationAdapter.getIsSelected().put(position, holder.cb.isChecked());
        if(holder.cb.isChecked()){
            listStr.add(fList.get(position).getRelationMemberId());
        }else{
            // remove(Object) takes out only the first equal id, the single one added when the row
            // was ticked.
            listStr.remove(fList.get(position).getRelationMemberId());
        }
    }

    @Override
    protected TeamDetailFriendDelPresenter onInitLogicImpl() {
        return new TeamDetailFriendDelPresenter(this, this);
    }

    @Override
    public void showErrMsg(String errMsg) {
        hideLoading();
        ToastUtils.popUpToast(errMsg);
    }

    @Override
    public void gsonSuccess() {
        hideLoading();
        ToastUtils.popUpToast("删除成功");
        // Posted to the default EventBus before finish(), so subscribers to FirstEvent learn of
        // the deletion.
        EventBus.getDefault().post(new FirstEvent("1"));
        finish();
    }
}
