/*
 * Shows a pushed message's full text in a dialog-styled activity, titled with its date. onCreate
 * reads content and date from the intent, looks up the views, then fills them; setData relies on
 * initViews having run first. Closing skips the transition animation.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.TimeUtils;

/**
 * 查看所有推送信息
 */

public class ShowAllMessageDialog extends Activity implements View.OnClickListener {
    private TextView vMessageContent;
    private TextView vTitle;
    private ImageView vClose;
    private String content = "";
    private String date = "";
    private String title_content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_all_message_dialog);
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        date = intent.getStringExtra("date");
        initViews();
        setData();
    }

    private void setData() {
        // Joins TimeUtils.formatDateMMdd(date), one space, TimeUtils.showWeek4(date), two spaces
        // and a fixed suffix; both helpers receive the raw date extra.
        title_content = TimeUtils.formatDateMMdd(date) + " " + TimeUtils.showWeek4(date) + "  健康计划";
        vTitle.setText(title_content);
        vMessageContent.setText(content);
        // The close icon is wired here rather than in initViews, so it responds only after setData
        // has run.
        vClose = (ImageView) findViewById(R.id.closeImg);
        vClose.setOnClickListener(this);
    }

    private void initViews() {
        vMessageContent = (TextView) findViewById(R.id.message_content);
        vTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeImg:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
