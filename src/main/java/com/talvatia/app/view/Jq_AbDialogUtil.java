/*
 * Static helpers that show a view inside a dialog fragment under one shared tag, remove that
 * dialog, and detach a view from its parent. Any earlier fragment under the tag is removed before
 * a new dialog is shown, so each new dialog replaces the previous one.
 */
package com.talvatia.app.view;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.talvatia.app.R;

public class Jq_AbDialogUtil {
    private static String mDialogTag = "dialog";

    public static Jq_AbSampleDialogFragment showDialog(View contentView){
        // The view's context must be a FragmentActivity, or the cast throws; the framework
        // fragment manager is used here, not the support one.
        FragmentActivity activity = (FragmentActivity)contentView.getContext();
        removeDialog(activity);
        Jq_AbSampleDialogFragment mDialogRightFragment = Jq_AbSampleDialogFragment.newInstance(DialogFragment.STYLE_NO_TITLE, R.style.dialog_anim);
        mDialogRightFragment.setContentView(contentView);
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        mDialogRightFragment.show(ft, mDialogTag);
        return mDialogRightFragment;
    }

    public static void removeDialog(Context context){
        try {
            FragmentActivity activity = (FragmentActivity)context;
            FragmentTransaction ft =activity.getFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            Fragment prev = activity.getFragmentManager().findFragmentByTag(mDialogTag);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.commit();
        }catch (Exception e){
            // Failures, such as a context that is not a FragmentActivity, are printed and not
            // rethrown.
            e.printStackTrace();
        }
    }

    public static void removeSelfFromParent(View view){
        // A view that already has a parent cannot be added to another one, so this detaches it
        // before it is reused elsewhere.
        ViewParent viewParent = view.getParent();
        if(viewParent != null && viewParent instanceof ViewGroup){
            ((ViewGroup)viewParent).removeView(view);
        }
    }
}
