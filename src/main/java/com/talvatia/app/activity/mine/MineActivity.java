/*
 * Hosts four tab fragments in one container under a bottom RadioGroup, creating each on first use
 * and showing only the selected one while hiding the others. The tab can also be picked from a
 * "tag" extra, at launch or through onNewIntent, by checking the matching button so the group's
 * listener does the switch. On every resume two server calls decide whether the Mine and Dynamic
 * tabs show a red dot. It also builds a share popup that Tab_My_Fragment opens through callBack,
 * routes the popup's buttons to Weibo, QQ, Qzone and the two WeChat targets, and forwards QQ
 * activity results to the Tencent SDK.
 */
package com.talvatia.app.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.tencent.tauth.Tencent;
import com.talvatia.app.R;
import com.talvatia.app.activity.WBShareCallBackActivity;
import com.talvatia.app.fragment.homepage.ActivityCircleFragment;
import com.talvatia.app.fragment.homepage.CircleOfFriendsFragment;
import com.talvatia.app.fragment.homepage.MyFriendFragment;
import com.talvatia.app.fragment.homepage.Tab_My_Fragment;
import com.talvatia.app.presenter.MineConstract;
import com.talvatia.app.presenter.MinePresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.HTTPUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.ApiConstants;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.utils.threeUtils.QQShareListener;
import com.talvatia.app.utils.threeUtils.WXShareUtils;
import com.talvatia.app.view.materialdesignbtn.NewTabRadioButton;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.net.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MineActivity
        extends BaseActivity<MinePresenter>
        implements View.OnClickListener, Tab_My_Fragment.ShareCallBack, MineConstract.View {

    public static int FINSH_ACTIVITY = 0X65;

    /**
     * Share title, link and text are filled once by initThreeInfo and read by onClick on each
     * share.
     */
    private String title = "";
    private String shareUrl = "";
    private String shareContent = "";
    private Tencent mTencent;


    /**
     * 底部tab 切换
     */
    private RadioGroup mRadioGroup;
    /**
     * tab页面对应按钮
     */
    private NewTabRadioButton mMinePage, mFriendPage, mActivityPage, mDynamicPage;

    /**
     * 对应的不同的fragment
     */
    private Tab_My_Fragment mMineFragment;
    /**
     * These cached fragments start null and are filled either from the fragment manager by
     * class-name tag or by creating new instances in getFragmentById.
     */
    private Fragment mFriendFragment;
    private Fragment mActivityFragment;
    private Fragment mDynamicFragment;


    @Override
    protected boolean getFitsSystemWindows() {
        return false;
    }


    @Override
    protected void onInitView() {

        mRadioGroup = bindView(R.id.tab_bottom_layout);
        mMinePage = bindView(R.id.tab_circusee_page);
        mFriendPage = bindView(R.id.tab_friend_page);
        mActivityPage = bindView(R.id.tab_activity_page);
        mDynamicPage = bindView(R.id.tab_dynamic_page);

        bindView(R.id.tab_more_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MineFastOperationDialog(MineActivity.this).show();//显示dialog
            }

        });//更多按钮

        // The popup is built once here; callBack only shows it and onClick only dismisses it.
        initmPopupWindowView();

        initThreeInfo();


    }


    /**
     * 功能：三方分享信息初始化
     */
    private void initThreeInfo() {
        title="送给你个大红包288元，并祝您及全家健康平安!";
        // The user id is appended when the view is set up, so the link keeps the id that was
        // current at that moment.
        shareUrl=HTTPUtils.SHARE_MINE_DETAILS+ PrefUtilsData.getUserId();
        shareContent="中国健康云可以给予您最靠谱的健康关怀~用心呵护，让爱久远(悄悄话：你得红包我得豆~)";
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }


    @Override
    protected void onLoadData2Remote() {
        // The Mine tab is shown before the listener is attached, so the first display does not
        // depend on a check-change event.
        showHideFragment(getFragmentById(R.id.tab_circusee_page));

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showHideFragment(getFragmentById(checkedId));
            }
        });

        //根据传递tag切换
        switchFragment(getIntent());

    }


    /**
     * 功能：点击切换fragment
     *
     * @param id
     * @return
     */
    private Fragment getFragmentById(int id) {

        // After the activity is recreated, the fragment manager restores previously added
        // fragments, and looking them up by the tag used in showHideFragment stops duplicates
        // being added; a restored Mine fragment gets its share callback again.
        if (mMineFragment == null) {
            mMineFragment = (Tab_My_Fragment) getSupportFragmentManager().findFragmentByTag(Tab_My_Fragment.class.getName());
            if (mMineFragment != null) mMineFragment.setCallBack(this);
        }
        if (mFriendFragment == null) mFriendFragment = getSupportFragmentManager().findFragmentByTag(MyFriendFragment.class.getName());
        if (mActivityFragment == null) mActivityFragment = getSupportFragmentManager().findFragmentByTag(ActivityCircleFragment.class.getName());
        if (mDynamicFragment == null) mDynamicFragment = getSupportFragmentManager().findFragmentByTag(CircleOfFriendsFragment.class.getName());
        switch (id) {
            case R.id.tab_circusee_page:
                if (mMineFragment == null) {//我的
                    mMineFragment = new Tab_My_Fragment();
                    mMineFragment.setCallBack(this);
                }
                return mMineFragment;

            case R.id.tab_friend_page:
                if (mFriendFragment == null) {//好友
                    mFriendFragment = new MyFriendFragment();
                }
                return mFriendFragment;

            case R.id.tab_activity_page:
                if (mActivityFragment == null) {//活动
                    mActivityFragment = new ActivityCircleFragment();
                }
                return mActivityFragment;

            case R.id.tab_dynamic_page:
                if (mDynamicFragment == null) {//动态
                    mDynamicFragment = new CircleOfFriendsFragment();
                }
                //导航点击清空红点
                if (NetUtils.isNetworkconnected(getContext())) {
                    mDynamicPage.setRedDot(false);
                }

                return mDynamicFragment;

            default:
                // An unknown id yields a fresh plain Fragment; showHideFragment adds it, and since
                // it matches none of the four, it hides all of them.
                return new Fragment();
        }
    }


    /**
     * 功能：页面显示隐藏
     *
     * @param targetFragment
     */
    private void showHideFragment(@NonNull Fragment targetFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        try {
            if (!targetFragment.isAdded()) {
                // The class name is used as the tag so getFragmentById can find this fragment
                // after recreation.
                ft.add(R.id.fl_content_main, targetFragment, targetFragment.getClass().getName());
            }

            //只有当目标fragment与某一个相等时 才显示 否则都不显示
            showHideSingleFragment(ft, mMineFragment, (targetFragment == mMineFragment));
            showHideSingleFragment(ft, mFriendFragment, (targetFragment == mFriendFragment));
            showHideSingleFragment(ft, mActivityFragment, (targetFragment == mActivityFragment));
            showHideSingleFragment(ft, mDynamicFragment, (targetFragment == mDynamicFragment));

            // commitAllowingStateLoss does not throw if the state is already saved, but that
            // change can be lost on restore.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 功能：隐藏或者显示一个fragment
     *
     * @param fragment
     * @param isShow
     */
    private void showHideSingleFragment(FragmentTransaction ft, Fragment fragment, boolean isShow) {
        // A fragment is shown or hidden only when its current state differs, and null slots (tabs
        // never opened) are skipped.
        if (fragment != null && fragment.isHidden() && isShow) {
            ft.show(fragment);
        } else if (fragment != null && !fragment.isHidden() && !isShow) {
            ft.hide(fragment);
        }
    }


    /**
     * 功能：获取接口数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取接口来显示邦加医的消息提示点（我的）
        RestApi.getInstance().postElse("660134", "", new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A count above zero turns the Mine dot on, otherwise off; a reply without
                    // that key throws JSONException and leaves the dot unchanged.
                    if (new JSONObject(result).getInt("clictHealthConsultCount") > 0) {
                        mMinePage.setRedDot(true);
                    } else {
                        mMinePage.setRedDot(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures and lack of network leave both red dots as they were before this resume.
            @Override
            public void onFail() {
                //no nothing
            }

            @Override
            public void netUnlink() {
                //no nothing
            }
        });


        //获取接口来显示健康圈类型动态消息
        RestApi.getInstance().postElse("211297", "", new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only the exact string "1" turns the Dynamic dot on; any other value turns it
                    // off.
                    if ("1".equals(new JSONObject(result).getString("hasFeed")))//消息提醒显示
                        mDynamicPage.setRedDot(true);
                    else mDynamicPage.setRedDot(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail() {
                //no nothing
            }

            @Override
            public void netUnlink() {

            }
        });

    }


    @Override
    protected MinePresenter onInitLogicImpl() {
        return new MinePresenter();
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_mine;
    }


    /**
     * 功能：根据标记解析判断跳转 （可动态扩展）
     */
    public static void jumpByTag(Context context, String tag) {
        // The tag should be one of the four strings handled in switchFragment; any other tag
        // leaves the current tab selected.
        Intent intent = new Intent(context, MineActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);//重新绑定新的intent
        // The new intent is passed in directly; no setIntent call is made here, so getIntent()
        // still returns the launch intent.
        switchFragment(intent);
    }

    /**
     * 功能：根据标记页面选择切换（可动态扩展）
     *
     * @param intent
     */
    private void switchFragment(Intent intent) {

        // Checking a tab button makes the RadioGroup fire the listener set in onLoadData2Remote,
        // which does the actual switch, so this must run after that listener is attached.
        String tag = intent.getStringExtra("tag");
        if (tag != null) {
            switch (tag) {
                //我的
                case "jumpMineFragment":
                    mMinePage.setChecked(true);
                    break;

                //我的好友
                case "jumpFriendFragment":
                    mFriendPage.setChecked(true);
                    break;

                //我的活动
                case "jumpActivityFragment":
                    mActivityPage.setChecked(true);
                    break;

                //我的动态
                case "jumpDynamicFragment":
                    mDynamicPage.setChecked(true);
                    break;

                default:
                    break;
            }
        }
    }


    private PopupWindow popupWindow;

    private void initmPopupWindowView() {
        View customView = LayoutInflater.from(this).inflate(R.layout.sever_more2, null);
        LinearLayout toolsLayout = (LinearLayout) customView.findViewById(R.id.toolsLayout);
        toolsLayout.removeAllViews();
        // The popup spans the full width, wraps its content in height, and is focusable.
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View share_ll = View.inflate(this, R.layout.take_photo_pop, null);
        share_ll.findViewById(R.id.btn_back).setOnClickListener(MineActivity.this);
        share_ll.findViewById(R.id.image_weixin).setOnClickListener(MineActivity.this);
        share_ll.findViewById(R.id.image_pengyouquan).setOnClickListener(MineActivity.this);
        share_ll.findViewById(R.id.image_qq).setOnClickListener(MineActivity.this);
        share_ll.findViewById(R.id.image_qzone).setOnClickListener(MineActivity.this);
        share_ll.findViewById(R.id.image_xinlang).setOnClickListener(MineActivity.this);
        popupWindow.setTouchable(true);
        toolsLayout.addView(share_ll);
        // A tap on the tools area around the share buttons dismisses the popup.
        toolsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // This ARGB colour has alpha b0 over black; it is applied by the last
        // setBackgroundDrawable call below, which replaces the earlier BitmapDrawable.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //点击外边放下弹出框
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup asks for the soft keyboard and resizes with it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置SelectPicPopupWindow弹出窗体可点击
        popupWindow.setOutsideTouchable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        //设置SelectPicPopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_xinlang:
                // Weibo gets the text with the link appended and no title; unlike the other
                // targets, it does not set ApiConstants.shareState.
                WBShareCallBackActivity.jump(MineActivity.this, "", shareContent + shareUrl, true);
                popupWindow.dismiss();
                break;
            case R.id.image_qzone:
                ApiConstants.shareState = true;
                // The first shareCode argument is false for the Qzone button and true for the QQ
                // button; all other arguments are the same.
                mTencent.shareToQQ(this, QQShareListener.getInstance().shareCode(false, shareUrl, shareContent, title, AppUtils.initImagePath()), QQShareListener.getInstance());
                popupWindow.dismiss();
                break;
            case R.id.image_qq:
                ApiConstants.shareState = true;
                mTencent.shareToQQ(this, QQShareListener.getInstance().shareCode(true, shareUrl, shareContent, title, AppUtils.initImagePath()), QQShareListener.getInstance());
                popupWindow.dismiss();
                break;
            case R.id.image_weixin:
                ApiConstants.shareState = true;
                // toShare gets 0 for the WeChat button and 1 for the Moments (pengyouquan) button.
                WXShareUtils.getInstance().toShare(this, 0, shareUrl, AppUtils.initImagePath(), shareContent, title);
                popupWindow.dismiss();
                break;
            case R.id.image_pengyouquan:
                ApiConstants.shareState = true;
                WXShareUtils.getInstance().toShare(this, 1, shareUrl, AppUtils.initImagePath(), shareContent, title);
                popupWindow.dismiss();
                break;
            case R.id.btn_back:
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void callBack() {
        // Shows the share popup at the bottom centre of the activity's root view, taken from
        // R.id.activity_mine.
        popupWindow.showAtLocation((View) findViewById(R.id.activity_mine), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the QQ SDK; the second hand-off below covers these two request
        // codes only when the result is RESULT_OK.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQShareListener.getInstance());
        // For request codes 10103 and 10104 with RESULT_OK, the data is handed to the same QQ
        // listener a second time.
        if (requestCode == 10103 || requestCode == 10104) {
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, QQShareListener.getInstance());
            }
        }
    }

}
