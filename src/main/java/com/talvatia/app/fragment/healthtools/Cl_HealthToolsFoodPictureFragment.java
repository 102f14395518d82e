/*
 * Shows food pictures of one type in a cover-flow carousel, loaded from the local database through
 * WellKoolDAO. onCreateView builds the view and registers a broadcast receiver. onActivityCreated
 * then loads the list for the current typeCode and binds it. When a type-change broadcast arrives,
 * the receiver swaps typeCode, reloads the list, sets a fresh adapter and scrolls to the requested
 * index. The receiver is unregistered in onDestroyView, so registration and removal follow the
 * view's lifetime.
 */
package com.talvatia.app.fragment.healthtools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthtools.Cl_HealthToolsFoodsAdapter;
import com.talvatia.app.bean.monitor.Cl_ToolsFoodInfoEntity;
import com.talvatia.app.db.WellKoolDAO;
import com.talvatia.app.view.coverflow.components.ui.containers.FeatureCoverFlow;
import com.talvatia.basic.utils.log.MLog;

import java.util.List;

public class Cl_HealthToolsFoodPictureFragment extends BaseToolsFragment {

    private List<Cl_ToolsFoodInfoEntity> list;

    private Cl_HealthToolsFoodsAdapter mAdapter;

    private FeatureCoverFlow coverflow;

    /**
     * Starts at 1, which is also the fallback the receiver uses when the broadcast carries no
     * typeCode.
     */
    private int typeCode = 1;//当前类型的typeCode

    public final static String CHANGE_TYPE_BR = "com.talvatia.app.health.tools.change.type";

    public static Cl_HealthToolsFoodPictureFragment newInstance() {
        return new Cl_HealthToolsFoodPictureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cl_fragment_food_picture, container, false);
        coverflow = (FeatureCoverFlow) root.findViewById(R.id.coverflow);
        // Registered against the hosting activity, so it must be unregistered from that same
        // activity in onDestroyView.
        getActivity().registerReceiver(changeTypeReceiver, new IntentFilter(CHANGE_TYPE_BR));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getFoodsListByType();
        // An empty result leaves the carousel without an adapter.
        if (list.size() > 0) {
            setAdapter();
            coverflow.scrollToPosition(-5);
        }
        showConverflowParams();
    }

    /**
     * 屏幕密度为1.5时调整封面流参数
     */
    private void showConverflowParams() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // This is an exact float comparison: only a density of exactly 1.5 gets the lower
        // thresholds and a zero first-item offset.
        if (dm.density == 1.5) {
            coverflow.setRotationTreshold(0.3f);
            coverflow.setScalingThreshold(0.3f);
            coverflow.setFirstItemOffset(0);
            coverflow.setSelection(0);
        }
    }

    private void setAdapter() {
        // The cover flow's cache is cleared and sized to the new item count before each new
        // adapter is set.
        coverflow.clearCache();
        coverflow.trimChacheSize(list.size());
        mAdapter = new Cl_HealthToolsFoodsAdapter(getActivity(), list);
        coverflow.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(changeTypeReceiver);
    }

    private BroadcastReceiver changeTypeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CHANGE_TYPE_BR)) {
                int currentTypeCode = intent.getIntExtra("typeCode", 1);
                int index = intent.getIntExtra("index", 0);
                MLog.w("qjq", "index==" + index + ",,,currenttypecode==" + currentTypeCode);
                typeCode = currentTypeCode;
                list.clear();
                getFoodsListByType();
                if (list.size() > 0) {
                    setAdapter();
                }
                // Indexes 0 and 1 are shifted by one full list length. With 8 items, index 1
                // scrolls to position 9, while index 3 scrolls straight to 3.
                if (index <= 1) {//当第一张或者第二张图片进入时（坐标为0或1）
                    coverflow.scrollToPosition(list.size() + index);
                } else {
                    coverflow.scrollToPosition(index);
                }
            }
        }
    };

    /**
     * 根据TypeCode重新设置数据源
     */
    private void getFoodsListByType() {
        // The previous list is emptied before the field is replaced by the DAO's result for the
        // current typeCode.
        if (list != null) {
            list.clear();
        }
        list = WellKoolDAO.INSTANCE.getToolsFoodsInfoListByType(getActivity(), typeCode);
    }
}
