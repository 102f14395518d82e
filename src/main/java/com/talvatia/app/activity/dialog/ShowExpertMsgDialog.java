/*
 * Shows an expert's name, introduction and specialty as a read-only dialog in the shared
 * expert-message layout. jumpTo stores the three strings in static fields and opens the activity
 * for a result. onCreate then looks up the views and fills them from those fields. The button row
 * lin_kk is always hidden here, and the close and cancel handlers only finish.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.UiHelper;

public class ShowExpertMsgDialog extends Activity implements View.OnClickListener {
    private TextView vMessageContent;
    private TextView vTitle;
    private TextView vCancel;
    private TextView vSure;
    private TextView vSpecial;
    private TextView vDoc;
    private ImageView vClose;
    private LinearLayout lin_kk;
    /**
     * These keep the values from the latest jumpTo call, so a launch that skips jumpTo shows the
     * previous expert.
     */
    private static String good;
    private static String introduction;
    private static String name;
    private static int RESULT_02 = 0x02;

    public static void jumpTo(Context context, String good, String introduction,String name) {
        ShowExpertMsgDialog.good = good;
        ShowExpertMsgDialog.introduction = introduction;
        ShowExpertMsgDialog.name = name;
        UiHelper.openForResult(context, ShowExpertMsgDialog.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_expert_message_dialog);
        initViews();
        setData();
    }

    private void setData() {

        // good feeds the specialty line and introduction feeds the resume line; an empty value
        // gets placeholder text without a visibility change.
        String speciall = good;
        String doc = introduction;

        if (!StringUtils.isEmpty(doc)) {
            vDoc.setVisibility(View.VISIBLE);
            vDoc.setText("简介:" + doc);
        } else {
            vDoc.setText("简介:暂无简介");
        }

        if (!StringUtils.isEmpty(speciall)) {
            vSpecial.setVisibility(View.VISIBLE);
            vSpecial.setText("擅长:" + speciall);
        } else {
            vSpecial.setText("擅长:暂无擅长");
        }

        vTitle.setText(name);

        vClose = (ImageView) findViewById(R.id.closeImg);
        vClose.setOnClickListener(this);
    }

    private void initViews() {
        lin_kk = (LinearLayout) findViewById(R.id.lin_kk);
        // Hidden in every case, where the selection dialogs let an entry type choose the visible
        // row.
        lin_kk.setVisibility(View.GONE);
        vMessageContent = (TextView) findViewById(R.id.message_content);
        vTitle = (TextView) findViewById(R.id.tv_title);
        vCancel = (TextView) findViewById(R.id.tv_cancel);
        vSure = (TextView) findViewById(R.id.tv_sure);
        vSpecial = (TextView) findViewById(R.id.tv_speciall);
        vDoc = (TextView) findViewById(R.id.tv_doc);

        vCancel.setOnClickListener(this);
        vSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeImg:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.okBtn:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids drop the exit transition.
        overridePendingTransition(0, 0);
    }
}
