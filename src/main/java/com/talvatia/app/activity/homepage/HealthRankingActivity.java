/*
 * Shows a monthly health-contribution ranking: a scrolling list of other users plus a header row
 * for the signed-in user, with pull-to-refresh, load-more paging, likes and a red-packet claim.
 * The activity only builds views and forwards taps. RankingListPresenter fetches data and calls
 * back through the View methods here: gsonSuccess fills the list, gsonMineSuccess fills the
 * header, and showFirstNoData or noNetWork swap in the error page. A like tap on a row stores that
 * row's position and count in fields before the request is sent. The success callback then reads
 * those fields to update the row, and also updates the header if the row belongs to the current
 * user.
 */
package com.talvatia.app.activity.homepage;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.ZjlGrabAlertDialog;
import com.talvatia.app.activity.homepageinclude.EncourageHistoryListActivity;
import com.talvatia.app.activity.homesquare.HomeSquareUserInfoActivity;
import com.talvatia.app.adapter.homepageinclude.RankingListAdapter;
import com.talvatia.app.bean.encourage.RankingBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.encourage.RankingListConstract;
import com.talvatia.app.presenter.encourage.RankingListPresenter;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.DateUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.view.widget.common_customview.DefaultErrorRelativeLayout;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.util.ArrayList;
import java.util.List;

public class HealthRankingActivity extends BaseActivity<RankingListPresenter> implements RankingListConstract.View, View.OnClickListener,

        OnLoadMoreListener, RankingListAdapter.Onclick, ZjlGrabAlertDialog.RefreshCallBack, AdapterView.OnItemClickListener {

    private ListView listview;

    private View headView;

    private DefaultErrorRelativeLayout vDefaultErrorPage;

    private RoundedImageView rankingHeadImg;//头像


    private TextView rankingNumText;//排名
    private TextView rankingScroeText;//评分

    private TextView redText;//红包

    private TextView rankingNameText;//名字

    private TextView rankingMonthText;//本月健康贡献

    private TextView rankingScroeAllText;//评分

    private TextView rankingUpText;//点赞数量


    private TextView rankingHumanText;//给多少人鼓励了

    private TextView rankingMoneyText;//鼓励金总额

    private ImageView rankingIcon;//排名图标

    private ImageView upImg;//点赞图标

    private LinearLayout upLayout;//点赞

    private RankingListAdapter adapter;

    private CommonPullToRefresh refreshView;

    private List<RankingBean.ListInfoBean> mList = new ArrayList<>();//数据集合


    /**
     * Like count of the row being toggled. It is copied from the adapter callback, moved by one in
     * zanSuc or unzanSuc, then written back into that row.
     */
    private int count;//点赞总的数据


    /**
     * Adapter position of the last row whose like button was tapped. zanSuc and unzanSuc read
     * whatever value the latest tap stored here.
     */
    private int index;//点赞的条目位置


    /**
     * Header like state: 0 means not yet liked, so a header tap sends a like; any other value
     * sends an unlike.
     */
    private int dzIsSuppoutNow;//点赞的状态


    /**
     * Like count shown in the header, seeded by gsonMineSuccess and moved by one on each own like
     * or unlike.
     */
    private int mineUpCounts;//我获得的点赞数量


    @Override
    protected void onInitView() {
        BaseTitleView titleView=setDefaultTitle();
        titleView.setLeftTitle("健康排行");
        titleView.addRightTextButton("鼓励记录",new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                EncourageHistoryListActivity.jumpTo(getContext(),"");
            }
        });
        vDefaultErrorPage = (DefaultErrorRelativeLayout) bindView(R.id.default_error_page_ranking_list);
        vDefaultErrorPage.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoadData2Remote();
            }
        });
        vDefaultErrorPage.setOnClickListener(this);
        // The header is added before the adapter is set, so it sits at list position 0 and each
        // data row is shifted down by one; onItemClick relies on this offset.
        headView = View.inflate(this, R.layout.item_ranking_head, null);
        listview = (ListView) bindView(R.id.ranking_list_listview);
        listview.addHeaderView(headView);
        initHeadView();
        refreshView = (CommonPullToRefresh) bindView(R.id.ranking_list_refresh);
        refreshView.setLoadMoreEnable(true);
        refreshView.setPullToRefresh(true);
        refreshView.setOnLoadMoreListener(this);
        refreshView.setPtrHandler(mPtrDefaultHandler);
        refreshView.autoRefresh(false);
        adapter = new RankingListAdapter(this, R.layout.item_ranking);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        // Tapping the header opens the signed-in user's own profile.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpTo(PrefUtilsData.getUserId());
            }
        });
    }

    private void initHeadView() {
        rankingHeadImg = (RoundedImageView) headView.findViewById(R.id.item_ranking_head_img);

        rankingNameText = (TextView) headView.findViewById(R.id.item_ranking_head_name);

        rankingMonthText = (TextView) headView.findViewById(R.id.item_ranking_month_head_text);

        rankingScroeText = (TextView) headView.findViewById(R.id.item_home_ranking_scroe_head_text);


        redText = (TextView) headView.findViewById(R.id.item_ranking_head_red);


        rankingScroeAllText = (TextView) headView.findViewById(R.id.item_ranking_score_all_head_txt);


        rankingUpText = (TextView) headView.findViewById(R.id.item_ranking_num_head_txt);


        rankingHumanText = (TextView) headView.findViewById(R.id.item_ranking_human_head_text);


        rankingMoneyText = (TextView) headView.findViewById(R.id.item_ranking_money_head_text);


        rankingNumText = (TextView) headView.findViewById(R.id.item_ranking_head_text);


        rankingIcon = (ImageView) headView.findViewById(R.id.item_ranking_head_icon);

        upImg = (ImageView) headView.findViewById(R.id.item_ranking_up_head_img);
        upLayout = (LinearLayout) headView.findViewById(R.id.item_ranking_up_head_ll);


    }


    /**
     * On pull-down, load-more is re-enabled and the footer reset before reloading, so a list that
     * had run out of pages can page again.
     */
    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            refreshView.setLoadMoreEnable(true);
            refreshView.setPullToRefresh(true);
            refreshView.loadMoreComplete(true);
            mPresenter.refreshData();
        }
    };

    /**
     * Reloads every time the screen comes back, for example after visiting a profile or closing
     * the red-packet dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        mPresenter.refreshData();
    }

    @Override
    protected RankingListPresenter onInitLogicImpl() {
        return new RankingListPresenter(this, this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_health_ranking;
    }

    @Override
    protected void onLoadData2Remote() {
    }

    @Override
    protected void setListener() {
        super.setListener();
        adapter.onclickListener(this);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadMore() {
        mPresenter.loadMoreData();
    }

    /**
     * Hides the loading indicator and completes the refresh header and footer, passing true to
     * loadMoreComplete. The message is not shown.
     */
    @Override
    public void showErrMsg(String msg) {
        // Hides the loading indicator and completes the refresh header and footer.
        hideLoading();
        refreshView.refreshComplete();
        refreshView.loadMoreComplete(true);
    }

    /**
     * Stores the presenter's list itself rather than a copy, so later index lookups and like
     * updates act on this same list.
     */
    @Override
    public void gsonSuccess(List<RankingBean.ListInfoBean> list, String page, boolean isHasHomePage) {
        vDefaultErrorPage.setVisibility(View.GONE);
        this.mList = list;
        hideLoading();

        // isHasHomePage is forwarded to the footer's loadMoreComplete.
        refreshView.loadMoreComplete(isHasHomePage);
        refreshView.refreshComplete();
        adapter.setData(mList);

    }

    @Override
    public void showFirstNoData() {
        hideLoading();
        refreshView.refreshComplete();
        vDefaultErrorPage.setVisibility(View.VISIBLE);
        vDefaultErrorPage.setNoData();

    }

    @Override
    public void noNetWork() {
        hideLoading();
        refreshView.refreshComplete();
        vDefaultErrorPage.setVisibility(View.VISIBLE);
        vDefaultErrorPage.setNoNet();

    }

    /**
     * Example: a row showing 5 likes is tapped, so count is 5; on success it becomes 6, the row is
     * flagged liked, and the list redraws.
     */
    @Override
    public void zanSuc() {
        hideLoading();
        count = count + 1;
        mList.get(index).setDzIsSuppoutNow(1);
        mList.get(index).setDzCounts(count);
        adapter.notifyDataSetChanged();
        // If the liked row is the current user, the header is updated too, and zanMineSuc then
        // triggers a reload.
        if (mList.get(index).getFrUserId().equals(PrefUtilsData.getUserId())) {
            zanMineSuc();
        }

    }

    /**
     * Mirror of zanSuc: clears the row's liked flag and lowers its count by one, e.g. 6 becomes 5.
     */
    @Override
    public void unzanSuc() {
        hideLoading();
        mList.get(index).setDzIsSuppoutNow(0);
        count = count - 1;
        mList.get(index).setDzCounts(count);
        adapter.notifyDataSetChanged();
        if (mList.get(index).getFrUserId().equals(PrefUtilsData.getUserId())) {
            unzanMineSuc();
        }

    }

    /**
     * Updates the header at once rather than waiting for the reload. The flag set here is what the
     * header tap listener checks next time.
     */
    @Override
    public void zanMineSuc() {
        hideLoading();
        mineUpCounts = mineUpCounts + 1;
        rankingUpText.setText(mineUpCounts + "");
        upImg.setImageResource(R.mipmap.item_home_page_encourage_zan);
        dzIsSuppoutNow = 1;
        mPresenter.refreshData();
    }

    @Override
    public void unzanMineSuc() {
        mineUpCounts = mineUpCounts - 1;
        rankingUpText.setText(mineUpCounts + "");
        upImg.setImageResource(R.mipmap.item_home_page_encourage_unzan);
        dzIsSuppoutNow = 0;
        mPresenter.refreshData();
    }

    /**
     * Hides the header when the user's own ranking cannot be loaded; gsonMineSuccess makes it
     * visible again.
     */
    @Override
    public void showErrMineMsg(String msg) {

        headView.setVisibility(View.GONE);

    }

    /**
     * Only the first element is read, so the response must hold at least one entry; an empty list
     * throws IndexOutOfBoundsException.
     */
    @Override
    public void gsonMineSuccess( final List<RankingBean.ListInfoBean> mBean) {
        headView.setVisibility(View.VISIBLE);
        ImageControl.getInstance().showImage(rankingHeadImg, R.mipmap.head_pic, mBean.get(0).getFrPhotosmall());

        rankingNameText.setText(mBean.get(0).getFrUserName() + " (我自己)");

        rankingMonthText.setText(DateUtils.getCurrentMonth() + "月健康贡献");

        rankingScroeText.setText(mBean.get(0).getHealthScore() + "");

        rankingScroeAllText.setText(mBean.get(0).getScore() + "");

        mineUpCounts = mBean.get(0).getDzCounts();
        rankingUpText.setText(mineUpCounts + "");

        rankingHumanText.setText(mBean.get(0).getDsTotal() + "人鼓励");

        rankingMoneyText.setText(mBean.get(0).getAllGoldIncentive());

        // Ranks 1 to 3 show a medal icon and hide the number; 4 and above show the number.
        // Example: sortNum 2 shows the second-place icon, and sortNum 7 shows the text "7".
        rankingNumText.setVisibility(mBean.get(0).getSortNum()>3?View.VISIBLE:View.GONE);

        rankingIcon.setVisibility(mBean.get(0).getSortNum()<4?View.VISIBLE:View.GONE);


        if (mBean.get(0).getSortNum()==1){
            rankingIcon.setImageResource(R.mipmap.icon_rank_first);
        }else if (mBean.get(0).getSortNum()==2){
            rankingIcon.setImageResource(R.mipmap.icon_rank_second);
        }else if (mBean.get(0).getSortNum()==3){
            rankingIcon.setImageResource(R.mipmap.icon_rank_third);
        }


        // The rank number uses a typeface held by the application object.
        ksdApplication application = (ksdApplication) getApplicationContext();
        Typeface tf = application.getTypeface();

        rankingNumText.setTypeface(tf);
        rankingNumText.setText(mBean.get(0).getSortNum()+"");

        // The red-packet button is visible only when paStatus is exactly "1".
        redText.setVisibility(mBean.get(0).getPaStatus().equals("1")?View.VISIBLE:View.GONE);

        // The listener captures this response's bean, so a claim uses the packet id from the
        // latest header data.
        redText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redPackage(mBean.get(0).getUserRedpackageId(),mBean.get(0).getFrPhotosmall(),mBean.get(0).getFrUserName());
            }
        });

        // Seeded from the server. The click listener below reads the field at tap time, so flips
        // made by zanMineSuc or unzanMineSuc take effect without rebinding.
        dzIsSuppoutNow = mBean.get(0).getDzIsSuppoutNow();

        upLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dzIsSuppoutNow == 0) {
                    showLoading();
                    mPresenter.loadMineZan(mBean.get(0).getFrUserId());

                } else {
                    showLoading();
                    mPresenter.loadUnMineZan(mBean.get(0).getFrUserId());

                }
            }
        });

        upImg.setImageResource(mBean.get(0).getDzIsSuppoutNow()==0?R.mipmap.item_home_page_encourage_unzan:R.mipmap.item_home_page_encourage_zan );

        adapter.notifyDataSetChanged();


    }


    //红包领取
    private void redPackage(String redPackageId, String url, String userName) {

        new ZjlGrabAlertDialog.Builder(this)
                .redPackageId(redPackageId)
                .photomiddle(url)
                .isOwn(true)
                .userName(userName)
                .show(this);
    }


    /**
     * Adapter callback for liking a row. The count and position must be stored before the request,
     * because zanSuc reads them when the reply arrives.
     */
    @Override
    public void onZanclick(String userId, int pos, int count) {
        showLoading();
        this.count = count;
        this.index = pos;
        mPresenter.loadZan(userId);
    }

    @Override
    public void onUnZanclick(String userId, int pos, int count) {
        this.count = count;
        showLoading();
        this.index = pos;
        mPresenter.loadUnZan(userId);
    }

    /**
     * Marks the row's packet as claimed locally by setting paStatus to "0", so the list redraws
     * without a reload.
     */
    @Override
    public void redPackage(int pos) {
        mList.get(pos).setPaStatus("0");
        adapter.notifyDataSetChanged();
    }

    /**
     * Any result other than "suc" shows a sold-out toast. Both outcomes reload the ranking so
     * packet states match the server.
     */
    @Override
    public void refresh(String data) {
        if (!data.equals("suc")) {
            ToastUtils.popUpToast("该红包被抢光了！");
        }
        mPresenter.refreshData();
    }

    /**
     * Position 0 is the header, whose own click listener handles it. Data rows are offset by one,
     * e.g. i = 3 opens mList.get(2).
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i==0){
            return;
        }
        jumpTo(mList.get(i-1).getFrUserId());
    }

    private void jumpTo(String frUserId) {
        Intent intent = new Intent(this, HomeSquareUserInfoActivity.class);
        intent.putExtra("userId", frUserId);
        startActivity(intent);
    }
}
