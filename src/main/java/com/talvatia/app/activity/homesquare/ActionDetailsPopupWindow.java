/*
 * Shows a menu popup at the bottom of an activity and passes the chosen row to a callback set
 * through the static setter. cameraPopupwindow dims the host window, inflates the menu layout,
 * gives each row an item code and shows the popup. A tap runs jumpTo with that code, restores full
 * opacity and dismisses the popup. The callback is static, so every instance shares it, and it
 * must be set before a modify or delete row is tapped.
 */
package com.talvatia.app.activity.homesquare;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talvatia.app.R;

/**
 * 活动详情右边的编辑菜单
 *
 */
public class ActionDetailsPopupWindow {
    /**
     * Popupwindow
     */
    private PopupWindow popupWindowCamera;
    /**
     * Static, so the last listener registered serves every popup. It stays null until
     * setCallBackLister runs, and jumpTo would then throw for codes 0 and 2.
     */
    private static CallBack callBack;

    /**
     * Camera Popupwindow
     */
    public void cameraPopupwindow(final Activity mActivity) {

        // Dims the whole activity window to 70% opacity while the popup is open. The dismiss
        // listener and each row tap set it back to 1.
        backgroundAlpha(0.7f, mActivity);
        View contentView = mActivity.getLayoutInflater().inflate(R.layout.popupwindow_action_details, null);
        // The final true makes the popup focusable, so it gets key input and back presses before
        // the activity does.
        popupWindowCamera = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindowCamera.setTouchable(true);

        popupWindowCamera.setOutsideTouchable(true);

        // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        popupWindowCamera.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));

        // 设置弹出窗体动画效果
        popupWindowCamera.setAnimationStyle(
                R.style.PopWinAnimation);

        popupWindowCamera.getContentView().setFocusableInTouchMode(true);
        popupWindowCamera.getContentView().setFocusable(true);  // 设置focusable和focusableInTouchMode,focus就可以获取按键事件
        popupWindowCamera.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        LinearLayout ll_action_modify = (LinearLayout) contentView.findViewById(R.id.ll_action_modify);
        LinearLayout ll_delete_action = (LinearLayout) contentView.findViewById(R.id.ll_delete_action);
        LinearLayout ll_cancel = (LinearLayout) contentView.findViewById(R.id.ll_cancel);

        // jumpTo reads these codes: 0 calls modifyAction and 2 calls deleteAction. Cancel's 3
        // falls to the default branch, so it only closes the menu.
        setOnClickListener(ll_action_modify, mActivity, 0);
        setOnClickListener(ll_delete_action, mActivity, 2);

        setOnClickListener(ll_cancel, mActivity, 3);
        // Handles dismissals that skip the row listeners, such as an outside tap or a back press,
        // so the window is not left dimmed.
        popupWindowCamera.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f, mActivity);
            }
        });
        // 从屏幕底部弹出
        popupWindowCamera.showAtLocation((View) mActivity.findViewById(R.id.ll_rootview), Gravity.BOTTOM, 0, 0);

    }

    private void setOnClickListener(LinearLayout action, final Activity mActivity,
                                    final int type) {
        action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                jumpTo(type);
                backgroundAlpha(1f, mActivity);
                popupWindowCamera.dismiss();
            }
        });
    }

    private void jumpTo(int type) {
        switch (type) {
            case 0:
                callBack.modifyAction();
                break;
            case 1:
                callBack.recordTrack();
                break;
            case 2:
                // 删除
                callBack.deleteAction();
                break;
            default:
                break;
        }
    }

    /**
     * 设置窗口背景透明度
     */
    private void backgroundAlpha(float bgAlpha, Activity mActivity) {
        // Reads the window attributes, changes them and writes them back. The new alpha only takes
        // effect once setAttributes applies lp.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }


    public interface CallBack {
        /**
         * 修改活动
         */
        void modifyAction();

        /**
         * 记录活动轨迹
         */
        void recordTrack();

        /**
         * 删除活动
         */
        void deleteAction();
    }
    public static void setCallBackLister(CallBack callBacklister) {
        callBack = callBacklister;
    }
}
