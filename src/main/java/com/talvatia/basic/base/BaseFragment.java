/*
 * Builds the fragment's screen once and then reuses it: a vertical column with a hidden
 * BaseTitleView above the subclass layout, stored in rootView from BindFragment so that bindView
 * can search it. The presenter is attached to this fragment when the view is first built and
 * detached in onDestroy. Loading indicators are forwarded to the host activity when it implements
 * BaseView.
 */
package com.talvatia.basic.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talvatia.basic.view.titleView.BaseTitleView;

/**
 * Template fragment: inflates getLayoutResource() into rootView, attaches the presenter from
 * onInitLogicImpl(), then runs onInitView and onLoadData2Remote.
 */
public abstract class BaseFragment<P extends BasePresenter> extends BindFragment implements BaseView, View.OnClickListener {

    /**
     * Null when onInitLogicImpl returns null, and every use here checks for that.
     */
    protected P mPresenter;
    protected Context mContext;
    protected Activity activity;
    private BaseTitleView mDefaultTitle;

    protected abstract int getLayoutResource();

    protected abstract P onInitLogicImpl();

    protected abstract void onInitView(Bundle savedInstanceState);

    protected abstract void onLoadData2Remote();

    /** Clicks on views that take this fragment as their listener arrive here with the view's id. */
    @Override
    public void onClick(View v) {
        onClick(v, v.getId());
    }

    /**
     * Empty hook that subclasses override to switch on id instead of overriding onClick(View).
     */
    public void onClick(View v, int id) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The context may not be an Activity, in which case activity stays null.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives each onCreateView call, so a later call only detaches the built view
        // from its old parent and returns it. The presenter, onInitView and onLoadData2Remote do
        // not run again.
        if (rootView == null) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            mDefaultTitle = new BaseTitleView(inflater.getContext());
            mDefaultTitle.setVisibility(View.GONE);
            root.addView(mDefaultTitle);
            View content = inflater.inflate(getLayoutResource(), root, false);
            // Height 0 with weight 1 lets the content take all the height the title bar leaves,
            // whether the bar is shown or gone.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            rootView = root;
            mPresenter = onInitLogicImpl();
            // A presenter that already has a view keeps it, and only an unattached one is bound to
            // this fragment.
            if (mPresenter != null && mPresenter.getView() == null) {
                mPresenter.attachView(this);
            }
            // Runs after rootView is set, so bindView works inside onInitView, and it runs before
            // the data load.
            onInitView(savedInstanceState);
            onLoadData2Remote();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clears any indicator still showing on the host before the presenter lets go of its view.
        hideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Shows the title bar above the fragment's layout.
     */
    public BaseTitleView setDefaultTitle() {
        mDefaultTitle.setVisibility(View.VISIBLE);
        return mDefaultTitle;
    }

    public BaseTitleView setDefaultTitle(String title) {
        setDefaultTitle().setMiddleTitle(title);
        return mDefaultTitle;
    }

    @Override
    public void showLoading() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).hideLoading();
        }
    }
}
