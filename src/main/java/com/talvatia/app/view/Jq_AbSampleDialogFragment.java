package com.talvatia.app.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog fragment that shows a content view made by its caller, in the style and theme given.
 */
public class Jq_AbSampleDialogFragment extends DialogFragment {

    private View mContentView;

    public static Jq_AbSampleDialogFragment newInstance(int style, int theme) {
        Jq_AbSampleDialogFragment fragment = new Jq_AbSampleDialogFragment();
        Bundle args = new Bundle();
        args.putInt("style", style);
        args.putInt("theme", theme);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(getArguments().getInt("style"), getArguments().getInt("theme"));
        // Restored by the system (e.g. after rotation) without the view its caller made: close it.
        if (mContentView == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView != null) {
            Jq_AbDialogUtil.removeSelfFromParent(mContentView);
        }
        return mContentView;
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
    }
}
