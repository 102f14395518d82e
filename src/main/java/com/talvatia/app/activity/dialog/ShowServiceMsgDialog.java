/*
 * Shows a service explanation titled 说明, either as plain text or as a web page for one
 * registration type. onCreate reads content, type and eaId from the intent, sets up the views, and
 * then lets setData choose the display mode. The close icon finishes without a transition.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.Host;

import java.text.MessageFormat;

/**
 * 服务介绍
 */

public class ShowServiceMsgDialog extends Activity implements View.OnClickListener {
    private TextView vMessageContent;
    private TextView vTitle;
    private ImageView vClose;
    private RelativeLayout rl_content;
    private WebView mWebView;
    private String eaId;
    private String content = "";
    private String date = "";
    private String title_content = "";
    private int type = 0;// 0 普通文本 1服务介绍

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_service_message_dialog);
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        type = intent.getIntExtra("type", 0);
        eaId = intent.getStringExtra("eaId");
        initViews();
        setData();
    }

    private void initViews() {
        rl_content = (RelativeLayout) findViewById(R.id.rl_layout);
        vMessageContent = (TextView) findViewById(R.id.message_content);
        mWebView = (WebView) findViewById(R.id.wv_notify);
        // JavaScript, zoom with built-in controls, and a wide viewport are all enabled before any
        // page is loaded.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        vTitle = (TextView) findViewById(R.id.tv_title);
    }

    private void setData() {
        vTitle.setText("说明");
        // Type 0 shows the content as text and type 1 shows the web page; any other value leaves
        // both views at their layout visibility.
        if (type == 0) {
            vMessageContent.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            vMessageContent.setText(content);
        } else if (type == 1) {
            // Sets the content area to the x600 dimension in height, with the width filling the
            // parent.
            rl_content.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.x600)));
            mWebView.setVisibility(View.VISIBLE);
            vMessageContent.setVisibility(View.GONE);
            // MessageFormat puts eaId in place of {0} and writes "null" when the extra is missing;
            // the query also always sends ignoreLogin=1.
            String url = MessageFormat.format(Host.BASE_URL + "/manageFrame/userRegistration/userRegistrationTypeInfoGettips.action?eaId={0}&ignoreLogin=1", eaId);
            mWebView.loadUrl(url);
        }
        // The close icon is wired after either branch, so it works in both modes.
        vClose = (ImageView) findViewById(R.id.closeImg);
        vClose.setOnClickListener(this);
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
