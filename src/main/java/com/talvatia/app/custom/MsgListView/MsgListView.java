package com.talvatia.app.custom.MsgListView;

import android.content.Context;
import android.util.AttributeSet;

import com.talvatia.app.view.xlistview.XListView;

/**
 * Message list of the chat and mail screens: pulling down loads the older messages (the pull and
 * load-more handling of XListView).
 */
public class MsgListView extends XListView {

    public MsgListView(Context context, AttributeSet attrs) {
        // Only the two-argument constructor is offered, the one layout inflation calls.
        super(context, attrs);
    }
}
