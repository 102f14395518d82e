/*
 * Lists the current user's registration records in a pull-to-refresh ListView with load-more. Each
 * load asks the presenter for the user id and a total row count rather than an offset page, so
 * paging grows the count by 10 and reloads the whole list. onSuccess switches between the empty
 * layout and the list and sets load-more from the result size. Adapter callbacks either confirm
 * and cancel an appointment through the presenter, or open ReservationInfoActivity in detail mode
 * ("typePage" "2"). When ReservationInfoActivity sets the "isRui" preference, onResume reloads
 * once and clears it.
 */
package com.talvatia.app.activity.mechanism;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.RegistrationRecordAdapter;
import com.talvatia.app.bean.RegistrationRecordBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.mechanism.IRegistrationRecord;
import com.talvatia.app.presenter.mechanism.RegistrationRecordPresenter;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.base.BaseActivity;

/**
 * 挂号记录
 */

public class RegistrationRecordActivity extends BaseActivity<RegistrationRecordPresenter> implements IRegistrationRecord.View, OnLoadMoreListener,
        RegistrationRecordAdapter.OnButtionClickListener {

    private ListView listView;
    private RegistrationRecordAdapter adapter;

    private CommonPullToRefresh mPtrClassic;
    /**
     * Total number of records requested, not a page size; starts at 10 and grows by 10 on each
     * load-more.
     */
    private int row = 10;
    private RelativeLayout rl_no_data;
    /**
     * Latest result; row clicks and the load-more check index into its rows, so it must be set
     * before those run.
     */
    private RegistrationRecordBean mBean;
    /**
     * Pull-down refresh resets row to 10, so the list shrinks back to the first batch.
     */
    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            row = 10;
            mPresenter.loadServer(PrefUtilsData.getUserId(), String.valueOf(row));
        }
    };

    @Override
    protected void onInitView() {
        setDefaultTitle("挂号记录");
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        listView = (ListView) findViewById(R.id.listView);
        mPtrClassic = (CommonPullToRefresh) findViewById(R.id.mPtrClassic);
        mPtrClassic.setLoadMoreEnable(true);
        mPtrClassic.setPtrHandler(mPtrDefaultHandler);
        mPtrClassic.setOnLoadMoreListener(this);  //加载更多
        adapter = new RegistrationRecordAdapter(this);
        adapter.setOnButtionClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onLoadData2Remote() {
        mPresenter.loadServer(PrefUtilsData.getUserId(), String.valueOf(row));
    }

    @Override
    protected RegistrationRecordPresenter onInitLogicImpl() {

        // The activity is passed as both presenter arguments.
        return new RegistrationRecordPresenter(this, this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.registration_record_activity;
    }

    @Override
    public void loadDataSuccess() {

    }

    @Override
    public void onError() {
        // Stops the refresh spinner and shows the empty layout in place of the list.
        mPtrClassic.refreshComplete();
        rl_no_data.setVisibility(View.VISIBLE);
        mPtrClassic.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each time it is set the list reloads only once;
        // the reload keeps the current row count.
        if (PrefUtils.getBoolean(this, "isRui", false)) {
            PrefUtils.putBoolean(this, "isRui", false);
            mPresenter.loadServer(PrefUtilsData.getUserId(), String.valueOf(row));
        }
    }

    @Override
    public void onRefresh() {
        // Reloads with the current row count; unlike pull-down refresh, this does not reset it to
        // 10.
        mPresenter.loadServer(PrefUtilsData.getUserId(), String.valueOf(row));
    }

    @Override
    public void onSuccess(RegistrationRecordBean mBean) {
        mPtrClassic.refreshComplete();
        // Stored in the field so later clicks and load-more use the latest rows.
        this.mBean = mBean;
        if (mBean == null || mBean.getRows().size() == 0) {
            rl_no_data.setVisibility(View.VISIBLE);
            mPtrClassic.setVisibility(View.GONE);
        } else {
            rl_no_data.setVisibility(View.GONE);
            mPtrClassic.setVisibility(View.VISIBLE);
            // A result under 10 rows turns load-more off; 10 or more leaves it on.
            if (mBean.getRows().size() < 10) {
                mPtrClassic.setAutoLoadMoreEnable(false);
                mPtrClassic.loadMoreComplete(false);
            } else {
                mPtrClassic.setAutoLoadMoreEnable(true);
                mPtrClassic.loadMoreComplete(true);
                mPtrClassic.setLoadMoreEnable(true);
            }
        }
        if (mBean != null) {
            // The adapter gets the rows whenever a bean arrives, including an empty list, so an
            // emptied result also clears the list.
            adapter.notifyDataChanged(mBean.getRows());
        }
    }

    @Override
    public void loadMore() {
        // row grows before the check. Example: row 20 with 20 rows held gives 30, which is not
        // above 30, so 30 are requested. With 15 rows held it gives 30, which is above 25, so
        // load-more stops.
        row = row + 10;
        if (row > mBean.getRows().size() + 10) {
            mPtrClassic.setAutoLoadMoreEnable(false);
            mPtrClassic.loadMoreComplete(false);
        } else {
            mPresenter.loadServer(PrefUtilsData.getUserId(), String.valueOf(row));
        }

    }

    @Override
    public void onBtnClick(final int position) {
        DialogUtils.showTipsSelectDialog(this, "您确认取消?", "取消", "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.cancelMake(mBean.getRows().get(position).getUserAppointId());
                    }
                }, true);
    }

    @Override
    public void onItemClick(int position) {
        // Opens the detail mode with this row's data. The row state goes in as "isCancel". The
        // register date is sent with a weekday appended: the year, month and day characters are
        // stripped before TimeUtils.showWeek, but the extra keeps the original date text.
        Intent intent = new Intent(this, ReservationInfoActivity.class);
        intent.putExtra("unitType", mBean.getRows().get(position).getUnitType() + "");
        intent.putExtra("typePage", "2");
        intent.putExtra("isCancel", mBean.getRows().get(position).getState() + "");
        intent.putExtra("userAppointId", mBean.getRows().get(position).getUserAppointId());
        String s = mBean.getRows().get(position).getRegisterDate();
        intent.putExtra("registerDate", s + " " + TimeUtils.showWeek(s.replace("年", "").replace("月", "").replace("日", "")));
        startActivity(intent);
    }
}
