/*
 * Shows a selectable expert's details in a dialog-styled activity and, on confirm, returns that
 * expert's user id, attention count and hospital text to the caller. The data arrives through
 * static fields that jumpTo sets just before opening the activity for a result. onCreate looks up
 * views in initViews and fills them in setData, which must come second because it writes to those
 * views. Cancel, the second cancel and the close icon all only finish. The exit animation is
 * disabled.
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
import com.talvatia.app.bean.expert.NewSelectExpertEntity;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.UiHelper;

public class SelectMoreExpertDialog extends Activity implements View.OnClickListener {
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
     * Static hand-off from jumpTo; when it is null at onCreate, the dialog closes at once, since
     * setData dereferences it.
     */
    private static NewSelectExpertEntity.RowsBean dataBean;
    /**
     * Result code 2, returned only from the confirm button together with the three extras.
     */
    private static int RESULT_02 = 0x02;

    /**
     * 从哪里跳转进入
     */
    private static int intoType;

    /**
     * Stores both values statically and then starts the activity, so the new instance reads them
     * in onCreate; a later call overwrites them for every future launch.
     */
    public static void jumpTo(Context context, NewSelectExpertEntity.RowsBean dataBean,int intoType) {
        SelectMoreExpertDialog.dataBean = dataBean;
        SelectMoreExpertDialog.intoType = intoType;
        UiHelper.openForResult(context, SelectMoreExpertDialog.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        // An empty resume gets placeholder text but no visibility change, so the row stays as the
        // layout declares it.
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

        // Picks which of the two button rows is visible: 0 shows lin_kk2 and 1 shows lin_kk. Other
        // values change neither.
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
                intent.putExtra("userId",dataBean.getUserId());
                // The extra named attentionId carries getAttentionCount(); the receiver reads it
                // under that key.
                intent.putExtra("attentionId",dataBean.getAttentionCount());
                intent.putExtra("hospitalStr",dataBean.getHospitalStr());
                setResult(RESULT_02, intent);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }
}
