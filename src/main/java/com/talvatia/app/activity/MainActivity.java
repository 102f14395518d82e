/*
 * Hosts the bottom-tab home screen, where a RadioGroup picks which of four lazily created
 * fragments is visible in one container. Both onCreate and onNewIntent route the intent through
 * switchFragment, which only checks a radio button; the resulting onCheckedChanged call does the
 * hide/show transaction and records mCurrent. The fifth tab opens a separate activity and puts the
 * check back on the tab that matches mCurrent. The message fragment reports back through
 * ContentMainListener so the home fragment can refresh.
 */
package com.talvatia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.talvatia.app.R;
import com.talvatia.app.activity.mine.MineActivity;
import com.talvatia.app.fragment.HomeMsgFragment;
import com.talvatia.app.fragment.homepage.ContentMainFragment;
import com.talvatia.app.fragment.homepage.FamilyMemberFragment;
import com.talvatia.app.fragment.homepage.Tab_SeverFragment;
import com.talvatia.app.interfaces.ContentMainListener;

/**
 * 主页：底部tab（首页、服务、消息、家庭成员）切换fragment；"我的"打开 MineActivity。
 * "jumpMessagePosition" 切到消息，"jumpHomePosition" 或无标记切到首页。
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, ContentMainListener {

    private RadioGroup mRadioGroup;
    /**
     * Each tab fragment is built once and then kept, so hiding and showing it preserves its state;
     * mCurrent is the visible one and stays null until the first tab is shown.
     */
    private Fragment mHomeFragment, mSeverFragment, mMsgFragment, mFamilyFragment, mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mRadioGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        mRadioGroup.setOnCheckedChangeListener(this);
        // RadioGroup.check fires onCheckedChanged only when the checked id changes, and that
        // callback is what shows the first fragment.
        switchFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of the first launch
        // intent.
        setIntent(intent);
        switchFragment(intent);
    }

    private void switchFragment(Intent intent) {
        mRadioGroup.check(intent.getBooleanExtra("jumpMessagePosition", false) ? R.id.main_tab_msg : R.id.main_tab_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.main_tab_mine) {
            // 我的 是单独页面，tab 选中回到之前的页面
            MineActivity.jumpByTag(this, "");
            // Checking the previous tab calls this method again; that fragment is already
            // mCurrent, so the second call returns before any transaction.
            group.check(mCurrent == mMsgFragment ? R.id.main_tab_msg : mCurrent == mSeverFragment ? R.id.main_tab_sever
                    : mCurrent == mFamilyFragment ? R.id.main_tab_family : R.id.main_tab_home);
            return;
        }
        Fragment target = getFragmentById(checkedId);
        if (target == null || target == mCurrent) {
            return;
        }
        // Hiding and then showing or adding keeps every visited fragment attached; the class name
        // serves as the tag.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            ft.hide(mCurrent);
        }
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(R.id.fl_content_main, target, target.getClass().getName());
        }
        // commitAllowingStateLoss lets the switch run even after state was saved, for example from
        // onNewIntent, at the cost of the change not being in the saved state.
        ft.commitAllowingStateLoss();
        mCurrent = target;
    }

    private Fragment getFragmentById(int id) {
        switch (id) {
            case R.id.main_tab_home:
                if (mHomeFragment == null) {
                    mHomeFragment = new ContentMainFragment();
                }
                return mHomeFragment;
            case R.id.main_tab_sever:
                if (mSeverFragment == null) {
                    mSeverFragment = new Tab_SeverFragment();
                }
                return mSeverFragment;
            case R.id.main_tab_msg:
                if (mMsgFragment == null) {
                    HomeMsgFragment msgFragment = new HomeMsgFragment();
                    // The listener is attached only when the fragment is first created.
                    msgFragment.setContentMainListener(this);
                    mMsgFragment = msgFragment;
                }
                return mMsgFragment;
            case R.id.main_tab_family:
                if (mFamilyFragment == null) {
                    mFamilyFragment = new FamilyMemberFragment();
                }
                return mFamilyFragment;
            default:
                return null;
        }
    }

    /**
     * 消息页标为已读或删除会话后回调：刷新首页的消息提示
     */
    @Override
    public void clickCallBack() {
        // The instanceof test also covers a home tab that was never created.
        if (mHomeFragment instanceof ContentMainFragment) {
            ((ContentMainFragment) mHomeFragment).notifyRefreshProgress();
        }
    }
}
