/*
 * Lets the user tick members from the "actionMembers" list in the intent and submits their
 * relation member ids to be made administrators. getData keys each member by the upper-cased first
 * letter of the user name's pinyin head characters, or "#", sorts them into fList and hands that
 * list to the adapter. onItemClick keeps listStr in step with the ticked rows, and 完成 sends the
 * ids joined by commas. gsonSuccess closes the screen, while showErrMsg leaves it open with a
 * toast.
 */
package com.talvatia.app.activity.homesquare;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.SquareDetailFriendOperationAdapter;
import com.talvatia.app.bean.homesquare.DetailFriendItemBean;
import com.talvatia.app.presenter.square.team.TeamDetailFriendOperationConstract;
import com.talvatia.app.presenter.square.team.TeamDetailFriendOperationPresenter;
import com.talvatia.app.sortlistview.Cn2Spell;
import com.talvatia.app.sortlistview.PinyinFriendComparator;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 权限设置  添加设置管理员
 */

public class SquareDetailFriendOperationActivity extends BaseActivity<TeamDetailFriendOperationPresenter>
        implements TeamDetailFriendOperationConstract.View, AdapterView.OnItemClickListener {

    private SquareDetailFriendOperationAdapter adapter;
    /**
     * Sorted members; row positions from onItemClick index into this list, so its order must match
     * what the adapter shows.
     */
    private List<DetailFriendItemBean> fList = new ArrayList<>();
    private PinyinFriendComparator pinyinComparator;
    private List<String> listStr = new ArrayList<>();

    @Override
    public int setLayoutResource() {
        return R.layout.activity_square_detail_friend_operation;
    }

    @Override
    protected void onInitView() {
        pinyinComparator = new PinyinFriendComparator();
        setDefaultTitle("设为管理员").addRightTextButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listStr.toString() always yields at least "[]", so only the size check catches
                // an empty selection.
                if (TextUtils.isEmpty(listStr.toString())||listStr.size()==0){
                    ToastUtils.popUpToast("未选择");
                    return;
                }
                String str = "";
                for (int i = 0 ;i < listStr.size () ;i++){
                    // Ids 7 and 9 give "7,9,"; the substring below trims it to "7,9".
                    str  = str + listStr.get(i) + ",";
                }
                showLoading();
                mPresenter.loadData(str.substring(0, str.length() - 1));
            }
        });
        ListView listview = (ListView) findViewById(R.id.activity_square_detail_friend_listview);
        adapter = new SquareDetailFriendOperationAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {
        // The caller must put a serializable List of DetailFriendItemBean under "actionMembers";
        // the cast is unchecked.
        List<DetailFriendItemBean> intentList = (List<DetailFriendItemBean>) getIntent().getSerializableExtra("actionMembers");
        getData(intentList);
    }

    private void getData(List<DetailFriendItemBean> intentList) {
        for (DetailFriendItemBean detailFriendItemBean : intentList){
            // Every member, whatever its role, is keyed from the user name alone.
            String str = Cn2Spell.getPinYinHeadChar(detailFriendItemBean.getUserName()).substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (str.matches("[A-Z]")) {
                detailFriendItemBean.setKey(str);
            } else {
                detailFriendItemBean.setKey("#");
            }
            fList.add(detailFriendItemBean);
        }
        Collections.sort(fList, pinyinComparator);
        adapter.setData(fList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SquareDetailFriendOperationAdapter.ViewHolder holder = (SquareDetailFriendOperationAdapter.ViewHolder) view.getTag();
        holder.cb.toggle();
        // Records the new checked state under the row position in the adapter's static selection
        // map.
        SquareDetailFriendOperationAdapter.getIsSelected().put(position, holder.cb.isChecked());
        if(holder.cb.isChecked()){
            listStr.add(fList.get(position).getRelationMemberId());
        }else{
            // remove(Object) takes out the first equal id, the one added when the row was ticked.
            listStr.remove(fList.get(position).getRelationMemberId());
        }
    }

    @Override
    protected TeamDetailFriendOperationPresenter onInitLogicImpl() {
        return new TeamDetailFriendOperationPresenter(this, this);
    }

    @Override
    public void showErrMsg(String errMsg) {
        hideLoading();
        ToastUtils.popUpToast(errMsg);
    }

    @Override
    public void gsonSuccess() {
        // No event is posted here; the screen only shows the toast and closes.
        hideLoading();
        ToastUtils.popUpToast("设置成功");
        finish();
    }
}
