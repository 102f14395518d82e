/*
 * Institution detail screen: a header with the institution's data and actions sits above a paged
 * list of its services, with pull-to-refresh and load-more. onLoadData2Remote and every refresh
 * ask the presenter for the header data and a page of services. updateEadUi fills the header, and
 * onSuccess merges rows into mServeList. The follow and subscribe buttons choose their request
 * from mIsAttention and mIsSubscribe, which the success callbacks flip, and every action except
 * dialing requires login.
 */
package com.talvatia.app.activity.eaddetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthservice.ChooseDepartmentActivity;
import com.talvatia.app.activity.healthservice.ServiceDetailsActivity;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.adapter.healthservice.AvailableServeListAdapter;
import com.talvatia.app.bean.Ead_Detail_Bean;
import com.talvatia.app.bean.serve.ServeListBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.ead.EadDetailConstract;
import com.talvatia.app.presenter.ead.EadDetailPresenter;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情: 机构信息, 关注/订阅, 机构的服务列表(每页20条)
 */
public class Wyw_Ead_Detail_Activity extends BaseActivity<EadDetailPresenter> implements EadDetailConstract.View, View.OnClickListener {

    /**
     * Institution id from the extras, sent with every presenter request.
     */
    private String mEaId;
    private TextView vAttention;
    private TextView vSubscribe;
    private ImageView vShopPic;
    private TextView vShopName, vScope, vAddress, vServiceTime, vTel, vRegister;
    private CommonPullToRefresh vPullToRefresh;
    private ListView vServeList;
    private AvailableServeListAdapter mAdapter;
    /**
     * All rows loaded so far across pages, in load order; the adapter receives this list together
     * with the server total.
     */
    private List<ServeListBean.RowList> mServeList = new ArrayList<>();
    /**
     * These flags mirror the server state shown on the buttons and decide whether a click follows
     * or unfollows, subscribes or unsubscribes.
     */
    private boolean mIsAttention;
    private boolean mIsSubscribe;
    private String mTel;
    /**
     * 1-based number of the last page requested: refresh resets it, load-more advances it, and a
     * failure steps it back.
     */
    private int page = 1;

    /**
     * @param type 入口: "0" 我的关注, "2" 服务机构列表
     */
    public static void jumpToEx(Context context, String eaId, String type) {
        Intent intent = new Intent(context, Wyw_Ead_Detail_Activity.class);
        intent.putExtra("eaId", eaId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.wyw_activity_ead_detail;
    }

    @Override
    protected EadDetailPresenter onInitLogicImpl() {
        return new EadDetailPresenter(this, this);
    }

    @Override
    protected void onInitView() {
        mEaId = getIntent().getStringExtra("eaId");
        // The title-bar text button is the follow toggle; updateAttention sets its label.
        vAttention = setDefaultTitle("机构详情").addRightTextButton("关注", this);
        View vHead = View.inflate(this, R.layout.wyw_ead_detail_head, null);
        vShopPic = (ImageView) vHead.findViewById(R.id.iv_shop_pic);
        vShopName = (TextView) vHead.findViewById(R.id.tv_shop_name);
        vScope = (TextView) vHead.findViewById(R.id.tv_scope);
        vAddress = (TextView) vHead.findViewById(R.id.tv_address);
        vServiceTime = (TextView) vHead.findViewById(R.id.tv_service_time);
        vTel = (TextView) vHead.findViewById(R.id.tv_tel);
        vSubscribe = (TextView) vHead.findViewById(R.id.tv_subscribe);
        vRegister = (TextView) vHead.findViewById(R.id.tv_ead_register);
        vTel.setOnClickListener(this);
        vRegister.setOnClickListener(this);
        vSubscribe.setOnClickListener(this);

        vServeList = bindView(R.id.lv_sever_item);
        // The head view is a list header, so item positions are shifted by the header count.
        vServeList.addHeaderView(vHead);
        mAdapter = new AvailableServeListAdapter(this);
        vServeList.setAdapter(mAdapter);
        vServeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, and the range check also drops positions past the
                // loaded rows.
                int index = position - vServeList.getHeaderViewsCount();
                if (index < 0 || index >= mServeList.size()) {
                    return;
                }
                ServeListBean.RowList row = mServeList.get(index);
                // A reservation flag of "1" opens the details as type 2; anything else opens them
                // as type 1.
                int type = "1".equals(row.serviceDictReservation) ? 2 : 1;
                ServiceDetailsActivity.jumpFormEad(Wyw_Ead_Detail_Activity.this, type, row.serviceDictId, "", "", mEaId);
            }
        });

        vPullToRefresh = bindView(R.id.list_view_frame);
        vPullToRefresh.setPullToRefresh(true);
        // Load-more starts off and is switched on by onSuccess only while more rows remain.
        vPullToRefresh.setLoadMoreEnable(false);
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Page 1 makes onSuccess replace the list; the old rows stay on screen until that
                // page arrives.
                page = 1;
                mPresenter.loadEadTitleData(mEaId);
                mPresenter.loadEadServer(page, PrefUtilsData.getUserId(), mEaId);
            }
        });
        vPullToRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advanced before the request, so onSuccess sees the page being loaded and
                // loadDataFail can step it back.
                page++;
                mPresenter.loadEadServer(page, PrefUtilsData.getUserId(), mEaId);
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {
        mPresenter.loadEadTitleData(mEaId);
        mPresenter.loadEadServer(page, PrefUtilsData.getUserId(), mEaId);
    }

    @Override
    public void onClick(View v) {
        if (v == vTel) {
            // Dialing works without login, and an empty number does nothing.
            if (!StringUtils.isEmpty(mTel)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTel)));
            }
            return;
        }
        // Follow, subscribe and reservation need a logged-in user; otherwise the login screen
        // opens and no request is sent.
        if (!PrefUtilsData.getIsLogin()) {
            startActivity(new Intent(this, Whn_LoginActivity.class));
            return;
        }
        if (v == vRegister) { // 预约: 科室, 专家, 预约信息
            ChooseDepartmentActivity.jumpTo(this, mEaId, "2", "");
        } else if (v == vAttention) {
            if (mIsAttention) {
                mPresenter.cancelAttentionEad(mEaId);
            } else {
                mPresenter.attentionEad(mEaId);
            }
        } else if (v == vSubscribe) {
            if (mIsSubscribe) {
                mPresenter.cancelSubscribeEad(mEaId);
            } else {
                mPresenter.subscribeEad(mEaId);
            }
        }
    }

    @Override
    public void updateEadUi(Ead_Detail_Bean bean) {
        hideLoading();
        // The refresh indicator stops even when bean is null.
        vPullToRefresh.refreshComplete();
        if (bean == null) {
            return;
        }
        mTel = bean.getShopTel();
        vShopName.setText(bean.getShopName());
        vScope.setText(bean.getStrScope());
        // Distance "3.2" in district X gives "X  3.2km"; with no distance, only the district
        // shows.
        String distance = StringUtils.isEmpty(bean.getDistance()) ? "" : "  " + bean.getDistance() + "km";
        vAddress.setText((bean.getStrDistrict() == null ? "" : bean.getStrDistrict()) + distance);
        vServiceTime.setText(bean.getShopServiceTime());
        vTel.setText(mTel);
        ImageControl.getInstance().showImage(vShopPic, R.mipmap.serve_no_img, bean.getShopPic());
        // attention: "1" 已关注
        updateAttention("1".equals(bean.getAttention()));
        updateSubscribe(bean.getIsSubscribe());
        // registerHospital "1": the institution takes reservations, offered from the service institution list
        boolean register = "2".equals(getIntent().getStringExtra("type")) && "1".equals(bean.getRegisterHospital());
        vRegister.setVisibility(register ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadDataSuccess(Ead_Detail_Bean infoObject) {
        updateEadUi(infoObject);
    }

    @Override
    public void loadDataFail() {
        hideLoading();
        vPullToRefresh.refreshComplete();
        // Stepping back after a failed load-more makes the next one ask for the same page: a
        // failure on page 3 leaves page 2, and the next loadMore requests 3 again.
        if (page > 1) {
            page--;
            vPullToRefresh.loadMoreComplete(true);
        }
        ToastUtils.popUpToast(R.string.no_data_serve);
    }

    @Override
    public void onSuccess(List<ServeListBean.RowList> rows, int total) {
        vPullToRefresh.refreshComplete();
        vPullToRefresh.loadMoreComplete(true);
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            mServeList.clear();
        }
        if (rows != null) {
            mServeList.addAll(rows);
        }
        mAdapter.setData(mServeList, total);
        // With total 45, page 1 gives 20 rows and load-more stays on; the third page brings the
        // count to 45 and turns it off.
        vPullToRefresh.setLoadMoreEnable(mServeList.size() < total);
    }

    private void updateAttention(boolean attention) {
        mIsAttention = attention;
        // The label follows the flag, so the next click picks the opposite request.
        vAttention.setText(attention ? "已关注" : "关注");
    }

    private void updateSubscribe(boolean subscribe) {
        mIsSubscribe = subscribe;
        vSubscribe.setText(subscribe ? "取消订阅" : "订阅");
    }

    @Override
    public void attentionSuc() {
        // State changes only on success, so a failed request leaves the button as it was.
        updateAttention(true);
        ToastUtils.popUpToast("关注成功");
    }

    @Override
    public void attentionFail() {
        ToastUtils.popUpToast("关注失败");
    }

    @Override
    public void cancelAttentionSuc() {
        updateAttention(false);
        ToastUtils.popUpToast("取消关注成功");
    }

    @Override
    public void cancelAttentionFail() {
        ToastUtils.popUpToast("取消关注失败");
    }

    @Override
    public void subscribeSuc() {
        updateSubscribe(true);
        ToastUtils.popUpToast("订阅成功");
    }

    @Override
    public void subscribeFail() {
        ToastUtils.popUpToast("订阅失败");
    }

    @Override
    public void cancelSubscribeSuc() {
        updateSubscribe(false);
        ToastUtils.popUpToast("取消订阅成功");
    }

    @Override
    public void cancelSubscribeFail() {
        ToastUtils.popUpToast("取消订阅失败");
    }
}
