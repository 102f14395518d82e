/*
 * ListView that measures itself to the full height of all its rows and does not pass drag moves to
 * its own scrolling, so every row shows when it is laid out inside a scrolling parent.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 自定义ListView，该类修改了其中的测量方法，子项的显示完全取决于该子项占据的实际高度，而实际高度在根据子项的定义来。
 */
public class ListViewToScrollView extends ListView {
    public ListViewToScrollView(Context context) {
        super(context);
    }

    public ListViewToScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewToScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 修改heightMeasureSpec参数。heightMeasureSpec参数就是包含了高度信息参数。
         * MeasureSpec.makeMeasureSpec第一个参数用于设置高度值，第二个参数为设置高度值得模式。
         * <p/>
         * 该方法的作用就是自定义一个高度值。
         * MeasureSpec.AT_MOST 参数为Android中定义的常量值，该常量标识组件大小可以根据内容，即ListView中的子项而控制。
         * <p/>
         * 设置MeasureSpec.makeMeasureSpec方法的第一个参数值一定要比计算得到的高度值大，否则子项显示计算高度不够，将显示不全。
         */
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // 重新计算控件的宽高
    }

    /**
     * 滑动事件直接消费，不再分发给ListView自身，其余事件照常分发。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = false;
        // Move events return true without reaching the list, so it never scrolls its own rows;
        // down and up events still pass through, which keeps item taps working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            flag = true;
        } else {
            flag = super.dispatchTouchEvent(ev);
        }
        return flag;
    }
}
