/*
 * Base Activity that shows one Fragment, supplied by the subclass, in a single container, with no
 * presenter and no remote loading. onInitView adds the Fragment only while the container is empty.
 * When the Activity is recreated, the fragment manager restores the earlier instance, and this
 * check stops a second copy from being added. A null Fragment leaves the container empty.
 */
package com.talvatia.app.base;

import android.support.v4.app.Fragment;

import com.talvatia.app.R;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

public abstract class BaseReplaceFragmentActivity extends BaseActivity {
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.replace_fragment_activity;
    }

    @Override
    protected void onInitView() {
        Fragment replaceFragment = getReplaceFragment();
        if (replaceFragment != null
                && getSupportFragmentManager().findFragmentById(R.id.replace_fragment_activity) == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.replace_fragment_activity, replaceFragment)
                    .commit();
    }

    /**
     * 要替换的fragmnet
     *
     * @return
     */
    protected abstract Fragment getReplaceFragment();
}
