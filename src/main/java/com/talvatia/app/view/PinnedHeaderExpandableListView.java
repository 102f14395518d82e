/*
 * After the children are drawn, paints a copy of the current group's header over the list. The
 * copy is a cached group view that is rebuilt only when the group changes.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the open group at the top while its children
 * scroll under it; the next group's header pushes it up.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    private View header;
    private int headerGroup = -1;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ExpandableListAdapter adapter = getExpandableListAdapter();
        int first = getFirstVisiblePosition();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        if (group < 0 || !isGroupExpanded(group)
                || (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= 0)) {
            return;
        }
        if (header == null || group != headerGroup) {
            // The old header is passed back as convertView so the adapter can reuse it.
            header = adapter.getGroupView(group, true, header, this);
            headerGroup = group;
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            // The header takes the list's inner width and its own natural height.
            header.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        int offset = 0;
        int nextGroupPosition = getFlatListPosition(getPackedPositionForGroup(group + 1)) - first;
        if (group + 1 < adapter.getGroupCount() && nextGroupPosition >= 0 && nextGroupPosition < getChildCount()) {
            // The next group's header pushes the copy up: with a header 50 tall and the next
            // group's top at 30, the offset is -20. While the next header is 50 or more below the
            // top, the offset stays 0.
            offset = Math.min(0, getChildAt(nextGroupPosition).getTop() - header.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        header.draw(canvas);
        canvas.restore();
    }
}
