package com.talvatia.app.view.widget.SmoothListView;

import android.content.Context;

import java.util.List;

/** 综合排序菜单的Adapter: one row per choice, the chosen row highlighted. */
public class ZongHeAdapter extends LeiXingAdapter {

    /**
     * The list goes to LeiXingAdapter unchanged; this class adds nothing of its own.
     */
    public ZongHeAdapter(Context context, List<FilterEntity> objects) {
        super(context, objects);
    }
}
