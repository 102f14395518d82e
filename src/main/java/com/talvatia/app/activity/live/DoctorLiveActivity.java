/*
 * Shows a doctor's live-stream list under a header with the doctor's name, department, hospital,
 * photo and an expandable résumé. The identity fields come from the launching intent, while the
 * rows and the résumé come from DoctorLivePresenter, which hands each result to loadSuccess.
 * Paging passes a growing row count to the presenter: row starts at 10, pull-to-refresh resets it
 * and each load-more adds 10. Row buttons go through payState, which either places an order
 * through the presenter, opens DoctorLivePayActivity for an unpaid row or lets the action
 * continue; likes are toggled through the presenter, and the list then reloads.
 */
package com.talvatia.app.activity.live;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.adapter.live.DoctorLiveAdapter;
import com.talvatia.app.bean.HealthCloudLiveBean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.live.DoctorLivePresenter;
import com.talvatia.app.presenter.live.IDoctorLive;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

/**
 * 名医直播主页
 */

public class DoctorLiveActivity extends BaseActivity<DoctorLivePresenter> implements IDoctorLive.View, OnLoadMoreListener, View.OnClickListener, DoctorLiveAdapter.OnItemClickListener {

    private CommonPullToRefresh mPtrClassic;
    private RelativeLayout rl_no_data;
    private ListView listView;
    /**
     * The four fields below and name are read once from the intent extras and are shown on every
     * load.
     */
    private String eaName;
    private String departmentStr;
    private String photosma;
    private String userId;
    private TextView tvDoctorDescribe, tvOccupation;
    private TextView tvName;
    private TextView tvHospitalAddress;
    /**
     * True shows the whole résumé, false cuts it to three lines; clicks on tvDoctorDescribe flip
     * it, and it is passed to each toggleEllipsize call.
     */
    private boolean isExpandDescripe = false;
    private DoctorLiveAdapter adapter;
    /**
     * Latest result from loadSuccess; the row click handlers and onActivityResult index into its
     * rows by adapter position.
     */
    private HealthCloudLiveBean mBean;
    private CircleImageView iv_head;
    private String name;
    /**
     * Row count passed to loadServerData: it starts at 10, grows by 10 on each load-more and goes
     * back to 10 on pull-to-refresh.
     */
    private int row = 10;
    private LinearLayout vHead;
    /**
     * Layout shown when a result has no rows, and hidden when it has some.
     */
    private LinearLayout title;
    /**
     * Résumé text for the header; it stays empty until a result with rows supplies the first row's
     * docResume.
     */
    String doctorResume = "";

    @Override
    protected void onInitView() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        setDefaultTitle(name + "直播主页");
        userId = intent.getStringExtra("userId");
        departmentStr = intent.getStringExtra("departmentStr");
        eaName = intent.getStringExtra("eaName");
        photosma = intent.getStringExtra("photosma");
        //添加头部
        vHead = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.doctor_live_title, null);
        rl_no_data = (RelativeLayout) bindView(R.id.rl_no_data);
        listView = (ListView) bindView(R.id.listView);
        // The header's own views are looked up from vHead, not from the activity layout.
        listView.addHeaderView(vHead);
        tvDoctorDescribe = (TextView) vHead.findViewById(R.id.tvDoctorDescribe);
        tvName = (TextView) vHead.findViewById(R.id.tvName);
        tvHospitalAddress = (TextView) vHead.findViewById(R.id.tvHospitalAddress);
        tvOccupation = (TextView) vHead.findViewById(R.id.tvOccupation);
        iv_head = (CircleImageView) vHead.findViewById(R.id.iv_head);
        title = (LinearLayout) bindView(R.id.title);

        mPtrClassic = (CommonPullToRefresh) bindView(R.id.mPtrClassic);
        //上下拉监听设置
        mPtrClassic.setLoadMoreEnable(true);
        mPtrClassic.setPtrHandler(mPtrDefaultHandler);
        mPtrClassic.setOnLoadMoreListener(this);
        tvDoctorDescribe.setOnClickListener(this);

        adapter = new DoctorLiveAdapter(this);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // Runs once with the still-empty résumé, so the description starts collapsed before any
        // data arrives.
        AppUtils.toggleEllipsize(this, tvDoctorDescribe, 3, doctorResume, "[详细介绍]", R.color.color_999, isExpandDescripe);
    }

    @Override
    public void loadMore() {
        // Stops once row runs more than 10 past the rows last returned. Example: 15 rows come back
        // for a request of 20, so row becomes 30, 30 > 25, and load-more ends; had 20 come back,
        // 30 > 30 fails and 30 rows are requested.
        row += 10;
        if (row > (mBean.getRows().size()) + 10) {
            mPtrClassic.setAutoLoadMoreEnable(false);
            mPtrClassic.loadMoreComplete(false);
        } else {
            mPresenter.loadServerData(userId, row);
        }
    }

    /**
     * Pull-to-refresh starts over from a request of 10 rows.
     */
    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            row = 10;
            mPresenter.loadServerData(userId, row);
        }
    };

    @Override
    protected void onLoadData2Remote() {
        mPresenter.loadServerData(userId, row);
    }

    @Override
    protected DoctorLivePresenter onInitLogicImpl() {
        return new DoctorLivePresenter(this, this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.doctor_live_activity;
    }

    @Override
    public void showErr() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDoctorDescribe:    //控制展开
                // Expanding removes the line limit and collapsing puts back the three-line cap;
                // toggleEllipsize then runs again with the new state.
                if (isExpandDescripe) {
                    isExpandDescripe = false;
                    tvDoctorDescribe.setMaxLines(3);
                } else {
                    isExpandDescripe = true;
                    tvDoctorDescribe.setMaxLines(Integer.MAX_VALUE);
                }
                AppUtils.toggleEllipsize(this, tvDoctorDescribe, 3, doctorResume, "[详细介绍]", R.color.color_999, isExpandDescripe);
                break;
        }
    }

    @Override
    public void loadSuccess(HealthCloudLiveBean bean) {
        // The refresh indicator is ended first, whatever the result.
        mPtrClassic.refreshComplete();
        mBean = bean;
        if (bean != null && bean.getRows().size() != 0) {
            // Fewer than 10 rows means there is no further page, so load-more is turned off; 10 or
            // more turns it back on, and loadMore's own check ends paging after that.
            if (bean.getRows().size() < 10) {
                mPtrClassic.setAutoLoadMoreEnable(false);
                mPtrClassic.loadMoreComplete(false);
            } else {
                mPtrClassic.setAutoLoadMoreEnable(true);
                mPtrClassic.loadMoreComplete(true);
                mPtrClassic.setLoadMoreEnable(true);
            }
        } else {
            // With no rows the empty-state view takes the place of the whole refresh layout.
            rl_no_data.setVisibility(View.VISIBLE);
            mPtrClassic.setVisibility(View.GONE);
        }
        if (bean != null && bean.getRows().size() > 0) {
            title.setVisibility(View.GONE);
            // The résumé is taken from the first row only.
            doctorResume = bean.getRows().get(0).getDocResume();
            AppUtils.toggleEllipsize(this, tvDoctorDescribe, 3, doctorResume, "[详细介绍]", R.color.color_999, isExpandDescripe);
        } else {
            // Without rows the `title` layout is shown, and the header fields are looked up again
            // by id through the activity's findViewById, so the text set below goes to the views
            // found there.
            title.setVisibility(View.VISIBLE);
            tvDoctorDescribe = (TextView) findViewById(R.id.tvDoctorDescribe);
            tvName = (TextView) findViewById(R.id.tvName);
            tvHospitalAddress = (TextView) findViewById(R.id.tvHospitalAddress);
            tvOccupation = (TextView) findViewById(R.id.tvOccupation);
            iv_head = (CircleImageView) findViewById(R.id.iv_head);
        }
        tvName.setText(name);
        tvOccupation.setText(departmentStr);
        tvHospitalAddress.setText(eaName);
        Picasso.with(this).load(photosma)
                .placeholder(R.mipmap.serve_no_img_circle)
                .error(R.mipmap.serve_no_img_circle)
                .into(iv_head);

        // Passes mBean's rows only when a result was delivered.
        if (mBean != null) {
            adapter.notifyDataChanged(mBean.getRows());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply carries an updated row under "live_bean" and its index under
        // "position"; a missing position (-1) leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            HealthCloudLiveBean.RowsBean bean = (HealthCloudLiveBean.RowsBean) data.getSerializableExtra("live_bean");
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                mBean.getRows().set(position, bean);
                adapter.notifyDataChanged(mBean.getRows());
            }
        }
    }

    @Override
    public void onPraiseClick(int position) {
        // Shows the purchased toast whenever payState did not open the pay screen.
        if (payState(position))
            return;
        ToastUtils.popUpToast("已购买");
    }

    @Override
    public void fabulousSuccess() {
        // Reloads with the current row count so the new like state shows without losing the rows
        // already loaded.
        mPresenter.loadServerData(userId, row);
    }

    @Override
    public void onFabulousClick(int position) {
        // Sends "-1" when the row is currently liked (dzIsSuppoutNow 1) and "1" otherwise, with
        // type "live_comment" and the stored user id.
        String isFlag = mBean.getRows().get(position).getDzIsSuppoutNow() == 1 ? "-1" : "1";    //是否点赞
        mPresenter.clickFabulous(mBean.getRows().get(position).getLiveStreamingId(), isFlag, "live_comment", PrefUtilsData.getUserId());
    }

    @Override
    public void onCommentClick(int position) {

    }

    @Override
    public void onShareClick(int position) {

    }

    @Override
    public void onDetailsClick(int position) {
        // Rows whose liveStreamingState is 0 do nothing on tap.
        if (mBean.getRows().get(position).getLiveStreamingState() == 0)
            return;
        if (payState(position))
            return;
        // Opens the viewer with the position and the row only after the pay check let it through.
        CloudLiveActivity.startAudience(this, position, true, mBean.getRows().get(position));
    }

    @Override
    public void onSignUpClick(int position) {
        // Any non-zero isBuy counts as bought.
        if (mBean.getRows().get(position).getIsBuy() != 0) {
            ToastUtils.popUpToast("已购买");
            return;
        }
        if (payState(position)) {
            return;
        }
    }

    /**
     * 是否付费直播
     */
    private boolean payState(int position) {
        // Returns true only when it opened DoctorLivePayActivity, which tells callers to stop.
        // isFree "1" with isBuy 0 places an order through the presenter and returns false; any
        // other isFree with isBuy 0 sends the row as JSON under "beanJson" to the pay screen; a
        // bought row returns false and does nothing.
        if (mBean.getRows().get(position).getIsFree().equals("1") && mBean.getRows().get(position).getIsBuy() == 0) {  //点击的是免费课程
            mPresenter.payOrder(mBean.getRows().get(position).getLiveStreamingId());
            return false;
        } else {
            if (mBean.getRows().get(position).getIsBuy() == 0) {
                Intent intent = new Intent(getContext(), DoctorLivePayActivity.class);
                intent.putExtra("beanJson", new Gson().toJson(mBean.getRows().get(position)));
                getContext().startActivity(intent);
                return true;
            } else {
                return false;
            }
        }
    }

}
