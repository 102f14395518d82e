/*
 * Shows a bottom popup where the user picks one cancel reason from five fixed rows or types their
 * own in an "else" row, then confirms it. Each showPopWindow call inflates new views, dims the
 * activity window and resets the selection, so one shared instance can be shown again and again.
 * onClick keeps the state and remark fields in step with the row icons. On confirm, it checks the
 * choice, hands the reason to the callback, then closes through the same path as the close button.
 * A callback must be set through setCallBack before the user confirms.
 */
package com.talvatia.app.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talvatia.app.R;
import com.talvatia.basic.utils.toast.ToastUtils;

public class CancelPopupWindow implements View.OnClickListener {
    private ImageView cancel;
    private Button btn;
    private RelativeLayout reOne, reTwo, reThree, reFour, reFive, reElse;
    private ImageView imageOne, imageTwo, imageThree, imageFour, imageFive, imageElse;
    private EditText editText;

    /**
     * Reason text sent on confirm. The fixed rows set it as soon as they are tapped. The free-text
     * row leaves it as it is until confirm reads the edit box.
     */
    private String remark;
    /**
     * Selected row: 0 means none, 1 to 5 are the fixed rows in layout order, and 6 is the
     * free-text row. Tapping the row that is already selected returns it to 0.
     */
    private int state = 0;

    private PopupWindow popup;
    private Activity mActivity;
    private CancelCallBack callBack;

    /**
     * One shared instance; showPopWindow clears remark and state on each call, so every show
     * starts with nothing selected, matching the fresh views.
     */
    private static CancelPopupWindow mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CancelPopupWindow getInstance() {
        if (mInstance == null)
            mInstance = new CancelPopupWindow();

        return mInstance;
    }

    public CancelPopupWindow() {
        remark = "";
    }

    /**
     * The id must name a view in the given activity. That view is passed as the parent for
     * showAtLocation, and the popup sits at the bottom of the window. Remark and state are cleared
     * here because the views inflated below start with no row selected.
     */
    public void showPopWindow(final Activity activity, int id) {
        mActivity = activity;
        remark = "";
        state = 0;
        // Dims the whole activity window to 0.7 while the popup is up. The dismiss listener below
        // sets it back to 1.
        backgroundAlpha(activity, 0.7f);
        View view = activity.getLayoutInflater().inflate(R.layout.health_service_cancel_popupwindow, null);
        // The last argument makes the popup focusable, so the edit box can take the soft keyboard.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        // The drawable wraps no bitmap, so it draws nothing. On older platform versions, a
        // non-null background is what lets the outside-touch setting dismiss the popup.
        popup.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popup.setAnimationStyle(R.style.dialog_anim);
        popup.getContentView().setFocusableInTouchMode(true);
        popup.getContentView().setFocusable(true);
        // Resizes the popup when the keyboard opens, so the edit box stays visible.
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView(view);
        // Runs however the popup closes, whether by an outside tap, the back key or the close
        // button, so the window never stays dimmed.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        popup.showAtLocation((View) activity.findViewById(id), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Binds the views of the layout just inflated and sends every row, close and confirm click to
     * onClick. The edit box starts disabled and is only enabled while the free-text row is
     * selected.
     */
    public void initView(View view) {
        cancel = view.findViewById(R.id.cancel_pop_cancel);
        btn = (Button) view.findViewById(R.id.cancel_pop_sure);
        editText = (EditText) view.findViewById(R.id.cancel_pop_edit);
        imageOne = (ImageView) view.findViewById(R.id.cancel_pop_img_one);
        imageTwo = (ImageView) view.findViewById(R.id.cancel_pop_img_two);
        imageThree = (ImageView) view.findViewById(R.id.cancel_pop_img_three);
        imageFour = (ImageView) view.findViewById(R.id.cancel_pop_img_four);
        imageFive = (ImageView) view.findViewById(R.id.cancel_pop_img_five);
        imageElse = (ImageView) view.findViewById(R.id.cancel_pop_img_else);

        reOne = (RelativeLayout) view.findViewById(R.id.cancel_pop_re_one);
        reTwo = (RelativeLayout) view.findViewById(R.id.cancel_pop_re_two);
        reThree = (RelativeLayout) view.findViewById(R.id.cancel_pop_re_three);
        reFour = (RelativeLayout) view.findViewById(R.id.cancel_pop_re_four);
        reFive = (RelativeLayout) view.findViewById(R.id.cancel_pop_re_five);
        reElse = (RelativeLayout) view.findViewById(R.id.cancel_pop_re_else);

        cancel.setOnClickListener(this);
        btn.setOnClickListener(this);
        reOne.setOnClickListener(this);
        reTwo.setOnClickListener(this);
        reThree.setOnClickListener(this);
        reFour.setOnClickListener(this);
        reFive.setOnClickListener(this);
        reElse.setOnClickListener(this);

        editText.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        // Each fixed-row case works as a toggle. For example, with state 0, tapping row two sets
        // its text as remark, marks its icon selected, resets the other five and sets state to 2.
        // Tapping row two again clears remark, sets state to 0 and resets only its own icon, since
        // the others are already normal.
        switch (view.getId()) {
            case R.id.cancel_pop_cancel://关闭
                backgroundAlpha(mActivity, 1f);
                popup.dismiss();
                break;
            case R.id.cancel_pop_re_one://不想买了
                // Choosing a fixed reason disables the edit box but leaves any text in it, which
                // confirm ignores unless state is 6.
                editText.setEnabled(false);
                if (state == 1) {
                    remark = "";
                    state = 0;
                    imageOne.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                } else {
                    remark = "不想买了";
                    imageOne.setBackgroundResource(R.mipmap.icon_order_cancel_select);
                    imageTwo.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageThree.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageFour.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageFive.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageElse.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    state = 1;
                }
                break;
            case R.id.cancel_pop_re_two://价格较贵
                editText.setEnabled(false);
                if (state == 2) {
                    remark = "";
                    state = 0;
                    imageTwo.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                } else {
                    remark = "价格较贵";
                    imageOne.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageTwo.setBackgroundResource(R.mipmap.icon_order_cancel_select);
                    imageThree.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageFour.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageFive.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageElse.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    state = 2;
                }
                break;
            case R.id.cancel_pop_re_three://重复下单
                editText.setEnabled(false);
                if (state == 3) {
                    remark = "";
                    state = 0;
                    imageThree.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                } else {
                    remark = "重复下单";
                    imageOne.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageTwo.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageThree.setBackgroundResource(R.mipmap.icon_order_cancel_select);
                    imageFour.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageFive.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageElse.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    state = 3;
                }
                break;
            case R.id.cancel_pop_re_four://订单无法支付
                editText.setEnabled(false);
                if (state == 4) {
                    remark = "";
                    state = 0;
                    imageFour.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                } else {
                    remark = "订单无法支付";
                    imageOne.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageTwo.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageThree.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageFour.setBackgroundResource(R.mipmap.icon_order_cancel_select);
                    imageFive.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageElse.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    state = 4;
                }
                break;
            case R.id.cancel_pop_re_five://预约时间有误
                editText.setEnabled(false);
                if (state == 5) {
                    remark = "";
                    state = 0;
                    imageFive.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                } else {
                    remark = "预约时间有误";
                    imageOne.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageTwo.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageThree.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageFour.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageFive.setBackgroundResource(R.mipmap.icon_order_cancel_select);
                    imageElse.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    state = 5;
                }
                break;
            case R.id.cancel_pop_re_else://其他
                // Selecting this row does not touch remark, so an earlier fixed reason may still
                // sit there. This causes no harm, because confirm replaces remark with the edit
                // text whenever state is 6.
                if (state == 6) {
                    editText.setEnabled(false);
                    remark = "";
                    state = 0;
                    imageElse.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                } else {
                    editText.setEnabled(true);
                    imageOne.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageTwo.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageThree.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageFour.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageFive.setBackgroundResource(R.mipmap.icon_order_cancel_nomal);
                    imageElse.setBackgroundResource(R.mipmap.icon_order_cancel_select);
                    state = 6;
                }
                break;
            case R.id.cancel_pop_sure://确定
                // For the free-text row, the trimmed edit text becomes the reason. If that text is
                // empty, a toast is shown and the method returns, leaving the popup open for more
                // input.
                if (state == 6) {
                    remark = editText.getText().toString().trim();
                    if (remark.equals("")) {
                        ToastUtils.popUpToast("您还未输入取消原因!");
                        return;
                    }
                }
                // Catches state 0, where remark is still empty. For example, a user who taps row
                // one twice and then confirms gets this toast instead of a callback.
                if (remark.equals("")) {
                    ToastUtils.popUpToast("您还未选择取消原因!");
                } else {
                    // The callback receives a non-empty reason. Calling onClick with the close
                    // view then reuses the close branch to restore the window alpha and dismiss
                    // the popup.
                    callBack.sure(remark);
                    onClick(cancel);
                }
                break;
        }
    }

    /**
     * Receives the confirmed reason text: either the fixed text of a row or the user's trimmed
     * input.
     */
    public interface CancelCallBack {
        void sure(String result);
    }

    /**
     * The instance is shared, so the last callback set here is the one used by every later show
     * until it is replaced.
     */
    public void setCallBack(CancelCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Sets the alpha of the activity's whole window: 1 is fully opaque, and smaller values let
     * what lies behind show through.
     */
    private static void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
