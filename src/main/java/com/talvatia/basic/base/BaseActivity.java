package com.talvatia.basic.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talvatia.basic.R;
import com.talvatia.basic.utils.immersion.ImmersionBar;
import com.talvatia.basic.view.titleView.BaseTitleView;

/**
 * Template screen: the layout of setLayoutResource() under an optional title bar; the presenter
 * from onInitLogicImpl() is attached to this screen, then onInitView, onCreateSuccess, setListener
 * and onLoadData2Remote run in that order.
 */
public abstract class BaseActivity<P extends BasePresenter> extends BindActivity implements BaseView {

    protected P mPresenter;
    /** The screen's root: the title bar, then the layout of setLayoutResource(). */
    protected LinearLayout mViewRoot;
    private BaseTitleView mDefaultTitle;
    private Dialog mLoading;

    public abstract int setLayoutResource();

    protected abstract P onInitLogicImpl();

    protected abstract void onInitView();

    /**
     * Runs after the views are set up, savedInstanceState as given to onCreate (views that keep
     * state of their own, such as maps, are created here).
     */
    protected void onCreateSuccess(Bundle savedInstanceState) {
    }

    protected void setListener() {
    }

    /**
     * Last step of onCreate: asks the server for the screen's data.
     */
    protected void onLoadData2Remote() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = mViewRoot = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mDefaultTitle = new BaseTitleView(this);
        mDefaultTitle.setVisibility(View.GONE);
        root.addView(mDefaultTitle);
        LayoutInflater.from(this).inflate(setLayoutResource(), root, true);
        // With attachToRoot true, the inflated layout ends up as the last child. If it added
        // nothing, the last child is the title, which is left untouched.
        View content = root.getChildAt(root.getChildCount() - 1);
        if (content != mDefaultTitle) {
            // Height 0 with weight 1 lets the content fill whatever the title bar leaves.
            content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        root.setFitsSystemWindows(getFitsSystemWindows());
        setContentView(root);
        // The bars are coloured after setContentView and before any of the subclass hooks run.
        immersionInit(R.color.colorPrimaryDark);
        mPresenter = onInitLogicImpl();
        // Only a presenter that holds no view yet is attached to this screen.
        if (mPresenter != null && mPresenter.getView() == null && this instanceof BaseView) {
            mPresenter.attachView(this);
        }
        // onInitView runs first, so views bound there are ready in onCreateSuccess, setListener
        // and onLoadData2Remote.
        onInitView();
        onCreateSuccess(savedInstanceState);
        setListener();
        onLoadData2Remote();
    }

    /**
     * Whether the content keeps clear of the system bars; screens drawn under the status bar
     * return false.
     */
    protected boolean getFitsSystemWindows() {
        return true;
    }

    /**
     * Colours the system bars for this screen.
     */
    protected void immersionInit(@ColorRes int colorId) {
        ImmersionBar.with(this).barColor(colorId).init();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed first, so it is not left on a window being destroyed.
        hideLoading();
        if (mPresenter != null) {
            // After detaching, results that arrive later find no view to post to.
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    /**
     * Shows the title bar with a back button that closes the screen.
     */
    public BaseTitleView setDefaultTitle() {
        mDefaultTitle.setVisibility(View.VISIBLE);
        return mDefaultTitle;
    }

    public BaseTitleView setDefaultTitle(String title) {
        return setDefaultTitle(title, null);
    }

    /**
     * @param backListener runs on the back button instead of finish(), when given
     */
    public BaseTitleView setDefaultTitle(String title, View.OnClickListener backListener) {
        setDefaultTitle().setLeftTitle(title, backListener);
        return mDefaultTitle;
    }

    @Override
    public void showLoading() {
        // A screen that is finishing shows no dialog.
        if (isFinishing()) {
            return;
        }
        // One dialog is made on first use and reused for every later call.
        if (mLoading == null) {
            mLoading = new Dialog(this);
            mLoading.setContentView(new ProgressBar(this));
            mLoading.setCanceledOnTouchOutside(false);
        }
        mLoading.show();
    }

    @Override
    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
