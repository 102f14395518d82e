/*
 * An ExpandableListView that measures itself at the full height of its rows instead of scrolling,
 * so it can sit inside another scrolling container.
 */
package com.talvatia.app.adapter.homefriend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 展开所有的项目，解决控件嵌套显示不全问题
 * 例：
 * <CustomExpandableListView
 * android:id="@+id/expandable_list_data_setting"
 * android:layout_width="match_parent"
 * android:layout_height="match_parent"
 * android:cacheColorHint="@android:color/transparent"
 * android:divider="@drawable/list_spilt_no_space"
 * android:dividerHeight="1px" >
 * </CustomExpandableListView>
 * 注意 requestFocus()
 */
public class CustomExpandableListView extends ExpandableListView {

    public CustomExpandableListView(Context context) {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that still fits. Passing it with AT_MOST lets the list report the height of all its
        // rows, and the width spec is passed through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
