/*
 * Shows a chart full screen. showView stores the chart in a static field and starts this activity.
 * onCreate takes that view, clears the field and shows a clone of it, which closes the screen when
 * tapped.
 */
package com.talvatia.app.chartview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talvatia.app.chartview.base.TemplateFrameLayout;

/**
 * 图表全屏展示：显示点击的图表的一份复制，点击关闭
 */
public class ChartViewShowActivity extends Activity {

    private static TemplateFrameLayout sShowView;

    public static void showView(TemplateFrameLayout view) {
        Context context = view.getContext();
        sShowView = view;
        Intent intent = new Intent(context, ChartViewShowActivity.class);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise the call fails.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TemplateFrameLayout source = sShowView;
        // The field is cleared right away so the static does not keep the source view and its
        // context alive. A recreated activity then finds null and finishes.
        sShowView = null;
        View view = source == null ? null : source.clone();
        if (view == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);
    }
}
