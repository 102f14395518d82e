package com.talvatia.basic.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Holds bindView outside the generic BaseFragment, so that subclasses extending the raw
 * BaseFragment still get the view type they assign to.
 */
abstract class BindFragment extends Fragment {

    protected View rootView;

    @SuppressWarnings("unchecked")
    public <T extends View> T bindView(int id) {
        // Needs rootView, which is only set in BaseFragment.onCreateView; called before that, it
        // throws NullPointerException.
        return (T) rootView.findViewById(id);
    }
}
