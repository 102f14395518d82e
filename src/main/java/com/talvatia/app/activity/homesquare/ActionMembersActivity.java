/*
 * Shows the members of an activity, passed in the intent as a serializable list and sorted by the
 * first letter of their names. getdata gives each member an uppercase letter key from Cn2Spell's
 * head characters, or "#" when that letter is not A to Z. It then sorts the list with
 * ActionMembersComparator and hands it to the adapter. Tapping a row opens that member's profile
 * by reading the same list, so the sort must finish before any click.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.ActionMemberAdapter;
import com.talvatia.app.bean.square.MembersBean;
import com.talvatia.app.sortlistview.ActionMembersComparator;
import com.talvatia.app.sortlistview.Cn2Spell;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.Collections;
import java.util.List;

/**
 * 活动组成员列表
 */
public class ActionMembersActivity extends BaseActivity<BasePresenter> implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView listview;
    private ActionMemberAdapter adapter;
    private ActionMembersComparator pinyinComparator;

    private List<MembersBean.RowListBean> rowListBean;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_square_detail_friend;
    }

    @Override
    protected void onInitView() {
        pinyinComparator = new ActionMembersComparator();
        listview = (ListView) findViewById(R.id.activity_square_detail_friend_listview);
    }

    @Override
    protected void onLoadData2Remote() {
        // 设置title
        setDefaultTitle("\u6d3b\u52a8\u6210\u5458");
        // 装载数据
        adapter = new ActionMemberAdapter(this);
        listview.setAdapter(adapter);
        // 上级页面传递过来的数据
        rowListBean = (List<MembersBean.RowListBean>) getIntent().getSerializableExtra("actionMembers");
        getdata(rowListBean);
    }

    @Override
    protected void setListener() {
        listview.setOnItemClickListener(this);
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // There is no presenter, so this screen does no remote loading.
        return null;
    }

    @Override
    public void onClick(View view) {

    }

    //装载数据
    private void getdata(List<MembersBean.RowListBean> list) {
        for (MembersBean.RowListBean rowListBean1 : list) {

            // 汉字转换成拼音
            String pinyin = Cn2Spell.getPinYinHeadChar(rowListBean1.getUSERNAME());

            // 取首字母并转为大写
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                rowListBean1.setKey(sortString);
            } else {
                rowListBean1.setKey("#");
            }
        }
        // 根据a-z进行排序
        Collections.sort(list, pinyinComparator);
        adapter.setData(list);
    }
    //条目的点击事件，跳转到对应用户的个人信息
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, HomeSquareUserInfoActivity.class);
        // i indexes the sorted list, and userId and name are the extras used to open
        // HomeSquareUserInfoActivity.
        intent.putExtra("userId", rowListBean.get(i).getUSERID());
        intent.putExtra("name", rowListBean.get(i).getNAME());
        startActivity(intent);
    }
}
