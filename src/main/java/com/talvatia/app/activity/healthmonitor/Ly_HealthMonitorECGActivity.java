/*
 * Detail screen for one stored ECG record, built from intent extras without a presenter. The
 * "entity" extra supplies the time and heart-rate labels, and a chart view created here is added
 * to its frame and given the "filePath" extra through showPhoto.
 */
package com.talvatia.app.activity.healthmonitor;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntity;
import com.talvatia.app.chartview.view.ElectrocardiogramWrapperView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

/**
 * 心电记录详情：测量时间、心率，以及服务端生成的心电图图片(filePath)
 */
public class Ly_HealthMonitorECGActivity extends BaseActivity {

    private ElectrocardiogramWrapperView mEcgView;

    @Override
    public int setLayoutResource() {
        return R.layout.ly_health_monitor_ecg_activity;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter, so this screen sends no requests of its own.
        return null;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("心电图");
        Cl_HealthMonitorHistoryEntity entity = (Cl_HealthMonitorHistoryEntity) getIntent().getSerializableExtra("entity");
        // Without an entity the two labels keep their layout text, but the chart is still set up;
        // value 72 with unit "bpm" shows 心率：72bpm, and a null unit is left off.
        if (entity != null) {
            ((TextView) findViewById(R.id.tv_ecg_time)).setText(entity.getMeasureTime());
            ((TextView) findViewById(R.id.tv_ecg_value)).setText("心率：" + entity.getValueNumber()
                    + (entity.getDicUnit() == null ? "" : entity.getDicUnit()));
        }
        mEcgView = new ElectrocardiogramWrapperView(this);
        ((FrameLayout) findViewById(R.id.fl_ecg_chart)).addView(mEcgView);
        mEcgView.showPhoto(getIntent().getStringExtra("filePath"));
    }
}
