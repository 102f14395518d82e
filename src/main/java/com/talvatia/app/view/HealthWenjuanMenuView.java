/*
 * Shows a page-picker popup for a paged questionnaire when the activity's floating button is
 * tapped, and reports the chosen page to a listener supplied by the caller. The constructor looks
 * up the button and a dimming layer in the activity, inflates the popup and builds the grid
 * adapter once. showMenuParams and setQuestionType only store data, which is pushed into the
 * adapter and the title each time the popup opens. Whether a tapped page may be opened depends on
 * isJump, the page status array, the current page and the answer types in the question list. The
 * drag listener's last layout bounds also choose where the popup appears.
 */
package com.talvatia.app.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthdoctor.HealthWenjuanMenuAdapter;
import com.talvatia.app.bean.clouddoctor.Ly_New_Health_Question_All;
import com.talvatia.basic.utils.resources.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthWenjuanMenuView
{
    private RelativeLayout grayBackgroundLayout;
    private GridView gridView;
    private View popupView;
    private PopupWindow popupWindow;
    private ImageView suspendBtn;
    private Activity mActivity;
    private TextView titleText;
    /**
     * Starting values only; initViews replaces both offsets with dimension resources.
     */
    private int yOffset = 10 * 12;
    private int xOffset = 40;
    /**
     * When true, every tapped page is reported without checking statuses.
     */
    private boolean isJump = false;

    private OnTopicItemClickListener onItemClick;

    public interface OnTopicItemClickListener
    {
        /**
         * Receives a one-based page number, that is, the grid position plus one.
         */
        void onItemClick(int pageSelect);

        /**
         * Called when the floating button is tapped, before the popup opens.
         */
        void onMenuClick();
    }

    private int[] statusArr;
    private HealthWenjuanMenuAdapter mAdapter;
    private int currentTopic;

    /**
     * Only stores the values; they reach the adapter and the title the next time the popup opens,
     * so call this before the button is tapped. statusArr is indexed by zero-based page, and its
     * length is shown as the page total.
     */
    public void showMenuParams(int[] statusArr, int currentTopic)
    {
        this.statusArr = statusArr;
        this.currentTopic = currentTopic;
    }

    private List<Ly_New_Health_Question_All> list;
    /**
     * Entries are matched to zero-based page indices by their pagination value when a tapped page
     * has status 0.
     */
    public void setQuestionType(List<Ly_New_Health_Question_All> list){
        this.list = list;
    }

    public HealthWenjuanMenuView(Activity mActivity, OnTopicItemClickListener onItemClick, boolean isJump)
    {
        this.mActivity = mActivity;
        this.onItemClick = onItemClick;
        this.isJump = isJump;
        // Empty defaults let the adapter be built before showMenuParams is ever called.
        statusArr = new int[0];
        list = new ArrayList<>();
        currentTopic = 0;
        initViews();
    }

    private int screenWidth;
    private int screenHeight;
    private void initViews()
    {
        // The activity's content view must already contain these views; if suspendBtn is missing,
        // the listener call below fails with a null pointer.
        suspendBtn = (ImageView) mActivity.findViewById(R.id.suspendBtn);
        grayBackgroundLayout = (RelativeLayout) mActivity.findViewById(R.id.grayBackgroundLayout);

        popupView = LayoutInflater.from(mActivity).inflate(R.layout.health_wenjuan_menu, null);
        relative_ = (RelativeLayout) popupView.findViewById(R.id.relative_);
        gridView = (GridView) popupView.findViewById(R.id.gridView);
        titleText = (TextView) popupView.findViewById(R.id.titleText);

        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Drag bounds use the display size in pixels, with 50 pixels taken off the height.
        screenHeight = dm.heightPixels - 50;

        suspendBtn.setOnClickListener(onClickListener);
        yOffset = ResUtils.getDimen(R.dimen.health_wenjuan_menu_y_offset);
        xOffset = ResUtils.getDimen(R.dimen.health_wenjuan_menu_x_offset);

        if (Build.MODEL.equals("SM-G9008V")) {

        }
        // The popup and adapter are created once here and reused for every show.
        initPopuWindow();
        setEvent();
    }

    private void setEvent(){
        popupView.findViewById(R.id.menuClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Moves the view it is attached to by laying it out again, keeping it within the screen
     * bounds. When a drag ends, it moves the view toward the left or right edge, depending on
     * which half holds its centre. Returning true after a drag consumes the event so no click
     * fires; a tap returns false, so the view's own click handling runs.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener()
    {
        boolean isClick = true;
        int lastX;
        int lastY;
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            switch(event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    isClick = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    // Each edge shifts by the finger movement since the last event, and the checks
                    // below clamp the box inside screenWidth by screenHeight while keeping its
                    // size; for example, left -12 with width 80 becomes 0 to 80.
                    left = v.getLeft() + dx;
                    top = v.getTop() + dy;
                    right = v.getRight() + dx;
                    bottom = v.getBottom() + dy;
                    if (left < 0)
                    {
                        left = 0;
                        right = left + v.getWidth();
                    }
                    if (right > screenWidth)
                    {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }
                    if (top < 0)
                    {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    if (bottom > screenHeight)
                    {
                        bottom = screenHeight;
                        top = bottom - v.getHeight();
                    }
                    v.layout(left, top, right, bottom);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    Log.e("!!!", dx + "--" + dy);
                    // Movement over 5 pixels in a single event marks the gesture as a drag rather
                    // than a tap.
                    if (Math.abs(dx) > 5 || Math.abs(dy) > 5)
                    {
                        isClick = false;
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    if (!isClick)
                    {
                        v.getLocationOnScreen(location);

                        int width = right - left;
                        // The view's horizontal centre on screen is compared with the screen
                        // middle to pick the side.
                        if (location[0] + (width / 2) > (screenWidth / 2))
                        {
                            left = screenWidth - width;
                            right = screenWidth - 2;
                        }
                        else
                        {
                            left = 2;
                            right = width;
                        }
                        v.layout(left, top, right, bottom);
                    }
                    break;
            }
            return !isClick;
        }
    };

    /**
     * Notifies the caller, resets the button to full opacity, then opens the popup.
     */
    View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onItemClick.onMenuClick();
            ((ImageView)v).setAlpha(1.0f);
            v.invalidate();
            showPopupWindowMenu();
        }
    };

    private int left;
    private int right;
    private int top;
    private int bottom;
    private int[] location = new int[2];
    private RelativeLayout relative_;
    private void showPopupWindowMenu(){
        // Shows the current page over the page count, for example 3/10.
        titleText.setText(currentTopic + "/" + statusArr.length);
        if(mAdapter != null)
            mAdapter.refreshAdapter(statusArr,currentTopic);
        Log.e("!!!",left+"--"+right+"--"+top + "--" + bottom + "===" + location[0] + "--" + location[1]);
        // All four bounds are still zero only while the drag listener has not laid the button out,
        // and then the popup sits yOffset / 2 from the bottom; otherwise the vertical offset is
        // minus half the screen height.
        if(left == 0 && right == 0 && top == 0 && bottom == 0)
        {
            popupWindow.showAtLocation(suspendBtn, Gravity.BOTTOM, -xOffset, yOffset / 2);
        }
        else
        {
            popupWindow.showAtLocation(suspendBtn, Gravity.BOTTOM, -xOffset, -screenHeight / 2);
        }

        // Clears the tint set just below, so the background is restored however the popup closes:
        // by the close button, by an outside tap or after a page is chosen.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                if(grayBackgroundLayout != null)
                    grayBackgroundLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        if(grayBackgroundLayout != null)
        {
            grayBackgroundLayout.setBackgroundColor(Color.parseColor("#50000000"));
        }
    }

    private void initPopuWindow()
    {
        // The popup is focusable and touchable outside, with a transparent background, so touches
        // outside it dismiss it.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);

        setGridAdapter();
    }

    private void setGridAdapter()
    {
        // Built with the constructor's empty defaults; real data arrives through refreshAdapter
        // each time the popup opens.
        mAdapter = new HealthWenjuanMenuAdapter(mActivity, statusArr, currentTopic);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                int item = mAdapter.getItem(position);
                // Page numbers sent out are one-based: grid position 0 is page 1.
                if(isJump)
                {
                    onItemClick.onItemClick(position + 1);
                    popupWindow.dismiss();
                }
                else
                {
                    // A page with status 1, or the current page itself, opens directly through the
                    // else branch; any other page opens only if its status is 0 and the checks
                    // below pass.
                    if(item != 1 && position + 1 != currentTopic)
                    {
                        if(item == 0)
                        {
                            // Each earlier page at status 0 is passed over only if its list entry
                            // has one of the listed answer types; otherwise the click is ignored.
                            pages: for(int i = 0; i <= position; i++)
                            {
                                // Pages with a nonzero status are skipped. For example, with
                                // statusArr {0,1,0} and position 2: index 0 needs a list entry
                                // with pagination 0 and answer type 2, 4, 8 or 22; index 1 is
                                // skipped; index 2 is the target, so page 3 opens.
                                if(statusArr[i] == 0)
                                {
                                    if (i + 1 == position + 1)
                                    {
                                        onItemClick.onItemClick(position + 1);
                                        popupWindow.dismiss();
                                        break;
                                    }
                                    else
                                    {
                                        if(list.size()>0){
                                            for (Ly_New_Health_Question_All entity : list) {
                                                // pagination is compared with the zero-based index
                                                // i, not with the one-based page number.
                                                if (entity.getPagination() == i) {
                                                    int questionType = entity.getAnswer_type();
                                                    if (list.size() == 0 || (list.size() != 0 && (questionType == 2 || questionType == 4 || questionType == 8||questionType==22))) {
                                                        continue pages;
                                                    }
                                                    return;
                                                }
                                            }
                                            // Reached when no entry has this pagination, and the
                                            // click is then ignored, the same as for an empty list
                                            // below.
                                            return;
                                        }else {
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        onItemClick.onItemClick(position + 1);
                        popupWindow.dismiss();
                    }
                }
            }
        });
    }
}
