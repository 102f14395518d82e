/*
 * Shows one expert's name, resume and specialty in a dialog-styled activity and, on confirm, hands
 * the expert's user id back to the caller. Callers go through jumpTo, which stores the bean and
 * entry type in static fields before the activity starts. onCreate then builds the views in
 * initViews and fills them in setData, in that order because setData writes to views that
 * initViews looks up. Close and cancel only finish, with the exit animation turned off.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.UiHelper;

public class SelectMoreExpert2Dialog extends Activity implements View.OnClickListener {
    private TextView vTitle;
    private TextView vCancel,vCancel2;
    private TextView tvIrreducible;
    private TextView vSure;
    private TextView vSpecial;
    private TextView vDoc;
    private ImageView vClose;
    private View lin_kk;
    private View lin_kk2;
    /**
     * Static hand-off from jumpTo that keeps the last value passed, so a later launch shows that
     * expert until jumpTo is called again.
     */
    private static Expert_introduce_bean.RowsBean dataBean;
    /**
     * Custom result code 2, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), and sent only by
     * the confirm button.
     */
    private static int RESULT_02 = 0x02;

    /**
     * 从哪里跳转进入
     */
    private static int intoType;

    /**
     * Must run before the activity starts, since onCreate reads the static fields set here.
     */
    public static void jumpTo(Context context, Expert_introduce_bean.RowsBean dataBean,int intoType) {
        SelectMoreExpert2Dialog.dataBean = dataBean;
        SelectMoreExpert2Dialog.intoType = intoType;
        UiHelper.openForResult(context, SelectMoreExpert2Dialog.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bean there is nothing to show, and setData would dereference null.
        if (dataBean == null) {
            finish();
            return;
        }
        setContentView(R.layout.select_expert_message_dialog);
        initViews();
        setData();
    }

    private void setData() {

        String speciall = dataBean.getDocSpecialty();
        String doc = dataBean.getDocResume();

        // When the resume is empty only the text changes, and the view keeps the visibility set in
        // the layout.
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

        vTitle.setText( dataBean.getName());

        vClose = (ImageView) findViewById(R.id.closeImg);
        vClose.setOnClickListener(this);
    }

    private void initViews() {
        lin_kk = findViewById(R.id.lin_kk);
        lin_kk2 = findViewById(R.id.lin_kk2);

        // Entry type 0 shows lin_kk2 and type 1 shows lin_kk; any other value leaves both as the
        // layout set them.
        if (intoType == 0){
            lin_kk.setVisibility(View.GONE);
            lin_kk2.setVisibility(View.VISIBLE);
        }else if (intoType == 1){
            lin_kk.setVisibility(View.VISIBLE);
            lin_kk2.setVisibility(View.GONE);
        }

        vTitle = (TextView) findViewById(R.id.tv_title);
        vCancel = (TextView) findViewById(R.id.tv_cancel);
        vCancel2 = (TextView) findViewById(R.id.tv_cancel2);
        tvIrreducible = (TextView) findViewById(R.id.tv_irreducible);
        vSure = (TextView) findViewById(R.id.tv_sure);
        vSpecial = (TextView) findViewById(R.id.tv_speciall);
        vDoc = (TextView) findViewById(R.id.tv_doc);

        vCancel.setOnClickListener(this);
        vSure.setOnClickListener(this);
        vCancel2.setOnClickListener(this);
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
            case R.id.tv_cancel2:
                finish();
                break;
            case R.id.tv_sure:
                Intent intent = new Intent();
                // The result carries only the expert's user id, under the key userId.
                intent.putExtra("userId",dataBean.getUserId());
                setResult(RESULT_02, intent);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resource ids disable the closing transition, so the dialog disappears at once.
        overridePendingTransition(0, 0);
    }
}
