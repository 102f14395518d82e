/*
 * Hosts one of two activity lists in the container fl_action_exchang. The list is chosen by the
 * static flag that jumpTo sets: a search list filtered by filterStr, or the "TA的活动" list for the
 * user id in the Intent. There is no presenter.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talvatia.app.R;
import com.talvatia.app.fragment.homesquare.HomeSquareActivityFragment;
import com.talvatia.app.fragment.homesquare.MyIssueActionFragment;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

public class TaActionActivity extends BaseActivity<BasePresenter> {

    public static void jumpTo(Context context, boolean flag, String filterStr) {
        // The statics are assigned after the open call; the new page reads them later, in
        // onLoadData2Remote.
        UiHelper.open(context, TaActionActivity.class);
        TaActionActivity.flag = flag;
        TaActionActivity.filterStr = filterStr;

    }

    /**
     * Shared by every instance, so the most recent jumpTo decides what any page built afterwards
     * shows.
     */
    private static boolean flag;
    private static String filterStr;

    @Override
    protected void onInitView() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // There is no presenter, so mPresenter must not be used on this page.
        return null;
    }

    @Override
    protected void onLoadData2Remote() {
        Bundle bundle = new Bundle();
        Fragment fragment;
        String strTitle;
        // When flag is true, the search fragment receives filterStr. Otherwise
        // MyIssueActionFragment receives the "userId" extra, which is null if the Intent lacks it.
        if (flag) {
            strTitle = "搜索活动";
            fragment = new HomeSquareActivityFragment();
            bundle.putString("filterStr", filterStr);
        } else {
            strTitle = "TA的活动";
            fragment = new MyIssueActionFragment();
            bundle.putString("userId", getIntent().getStringExtra("userId"));
        }
        setDefaultTitle(strTitle);
        fragment.setArguments(bundle);
        // The fragment is added only when the container holds none, such as one restored after
        // recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_action_exchang) != null) return;
        getSupportFragmentManager().beginTransaction().add(R.id.fl_action_exchang, fragment).commit();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_action_exchange2;
    }
}
