/*
 * Shows a screen whose content area holds a ToolsFragment, and closes it when the back image is
 * tapped; the activity is the click listener for that image.
 */
package com.talvatia.app.activity.healthtools;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.talvatia.app.R;
import com.talvatia.app.fragment.ToolsFragment;

/**
 * 健康工具
 */
public class HealthToolsActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView mBackIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.health_tools_activity);

        mBackIv = (ImageView) findViewById(R.id.iv_image1_health_tools);
        mBackIv.setOnClickListener(this);

        //整个Fragment填充
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // The fragment is added to the fl_content_tools container and committed straight away, so
        // it fills the content area once the layout is shown.
        fm.add(R.id.fl_content_tools, new ToolsFragment());
        fm.commit();

    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so any other id falls through to
        // the empty default.
        switch (v.getId()) {
            case R.id.iv_image1_health_tools:
                finish();
                break;
            default:
                break;
        }
    }
}
