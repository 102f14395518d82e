/*
 * Shows the activity square: a pull-to-refresh list of activities, with a header holding a
 * ViewPager of team pages and a RadioGroup as its page indicator. CircleTeamListPresenter fills
 * both through callbacks. The loadData call made on every resume returns in gsonSuccess, which
 * rebuilds the team pages. getAcivityInfos(page) returns in onSuccess, which replaces the list
 * data. onLoadData2Remote creates the adapter, registers with EventBus and requests a page, so it
 * must run after onInitView has bound mListView; onDestroy unregisters. Tapping an activity opens
 * ActionDetailsActivity once an access check passes.
 */
package com.talvatia.app.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.ActionDetailsActivity;
import com.talvatia.app.activity.homesquare.HealthTeamActivity;
import com.talvatia.app.activity.homesquare.HomeSquareSearchActivity;
import com.talvatia.app.adapter.homeSquare.HomeSquareActivityAdapter;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.bean.square.ActionByRelationBean;
import com.talvatia.app.fragment.CircleFragment;
import com.talvatia.app.presenter.square.team.CircleTeamListConstract;
import com.talvatia.app.presenter.square.team.CircleTeamListPresenter;
import com.talvatia.app.utils.EventBusContants;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.view.xlistview.XListView;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityCircleFragment extends BaseFragment<CircleTeamListPresenter> implements CircleTeamListConstract.View, View.OnClickListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private TextView moreTeamText;
    private RadioGroup rg;
    private XListView mListView;
    /**
     * The page number of the latest activity request. onRefresh resets it to 1, and onLoadMore
     * increases it before each request.
     */
    private int page = 1;
    private HomeSquareActivityAdapter mAdapter;
    /**
     * Each onSuccess call replaces this list, and onItemClick reads it to map rows to beans; it is
     * null until the first response.
     */
    private List<ActionByRelationBean.RowListBean> list;
    private List<HomeSquareTeamListBean.RowListBean> mTeamList = new ArrayList<>();
    private View headView;
    private ViewPager viewpager;
    private MyFragmentPagerAdapter mfpa;
    private RelativeLayout vFooter;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        BaseTitleView titleView = setDefaultTitle("\u6d3b\u52a8\u5e7f\u573a");
        titleView.addRightImgButton(R.mipmap.home_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HomeSquareSearchActivity.class);
                intent.putExtra("key", "2");
                startActivity(intent);
            }
        });
        titleView.addStatusBarHeight();


        mListView = (XListView) bindView(R.id.activity_listView);


        headView = getActivity().getLayoutInflater().inflate(R.layout.include_circle_activity_head, null);
        rg = (RadioGroup) headView.findViewById(R.id.rg);
        // Header rows take up list positions, which is why onItemClick subtracts 2 before indexing
        // into the data.
        mListView.addHeaderView(headView);
        moreTeamText = (TextView) headView.findViewById(R.id.activity_circle_more_team);

        initViewPager();
        setClick();

        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());

        // The no-more-data footer stays hidden until onSuccess reports hasMore as false, and
        // onRefresh hides it again.
        View view = View.inflate(getContext(), R.layout.no_more_data, null);
        vFooter = (RelativeLayout) view.findViewById(R.id.re_footer);
        mListView.addFooterView(view);
        vFooter.setVisibility(View.GONE);
    }

    private String getTime() {
        // The pattern gives year, month and day with a 24-hour time, which is used as the
        // pull-refresh time label.
        SimpleDateFormat format = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }

    private void initViewPager() {
        viewpager = (ViewPager) headView.findViewById(R.id.viewpage);
        viewpager.addOnPageChangeListener(this);
        // A limit of 5 keeps every page alive, since notifyDataChange always builds exactly five.
        viewpager.setOffscreenPageLimit(5);
        FragmentManager fm = getChildFragmentManager();
        mfpa = new MyFragmentPagerAdapter(fm);
        viewpager.setAdapter(mfpa);
    }

    @Override
    public void gsonSuccess(List<HomeSquareTeamListBean.RowListBean> list, boolean hasMore) {
        // The previous list object is cleared before the field switches to the new one, so
        // anything still holding the old list sees it empty.
        if (mTeamList != null)
            mTeamList.clear();
        this.mTeamList = list;
        // The raw cast requires the presenter to pass an ArrayList; any other List type throws
        // ClassCastException here.
        mfpa.notifyDataChange((ArrayList) this.mTeamList);
        rg.setVisibility(View.VISIBLE);
        ((RadioButton) rg.getChildAt(viewpager.getCurrentItem())).setChecked(true);
        hideLoading();
    }


    @Override
    public void onSuccess(List<ActionByRelationBean.RowListBean> list, boolean hasMore) {
        if (!hasMore) {
            mListView.setPullLoadEnable(false);
            vFooter.setVisibility(View.VISIBLE);
        } else {
            mListView.setPullLoadEnable(true);
        }
        // Both stop calls run on every path, so the spinner ends whether a refresh or a load-more
        // started the request.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        this.list = list;
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected CircleTeamListPresenter onInitLogicImpl() {
        return new CircleTeamListPresenter(this, getActivity());
    }

    /**
     * Keeps the indicator in step with swipes; the child at the selected position must be a
     * RadioButton, or the cast throws.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) rg.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void showErrMsg(String msg) {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_circle;
    }

    @Override
    public void notNetwork() {

    }

    @Override
    public void setDisplayedChildForVSquareFillper(int position) {

    }

    @Override
    public void noNetWork() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are not data rows, so position 2 maps to list index 0. Anything before
        // that or past the end, such as the footer, is ignored.
        if (list == null || position - 2 < 0 || position - 2 >= list.size()) {
            return;
        }
        ActionByRelationBean.RowListBean bean = list.get(position - 2);
        int isCircleMember = bean.getIsCircleMember();
        String sUserId = PrefUtilsData.getUserId();
        // An access-rights value of 1 opens the activity to everyone. Otherwise only the creator
        // or a circle member may open it, and anyone else gets a toast and stays on this screen.
        if (bean.getAccessRights() != 1) {
            if (!bean.getCreateUser().equals(sUserId)) {
                if (isCircleMember == 0) {
                    ToastUtils.popUpToast("\u6e38\u5ba2\u65e0\u6cd5\u8bbf\u95ee");
                    return;
                }
            }
        }
        openActivity(bean.getActionId(), bean.getCircleName(), bean.getRelationId(), isCircleMember, bean.getIsActionMember());
    }

    private void openActivity(String actionId, String circleName, String relationId, int isCircleMember, int isActionMember) {
        Intent intent = new Intent(getContext(), ActionDetailsActivity.class);
        intent.putExtra("actionId", actionId);
        intent.putExtra("circleName", circleName);
        intent.putExtra("relationId", relationId);
        intent.putExtra("isCircleMember", isCircleMember);
        intent.putExtra("isActionMember", isActionMember);
        startActivity(intent);
    }

    /**
     * A refresh restarts at page 1 and hides the footer. Pull-to-load is re-enabled only when the
     * response's hasMore is true.
     */
    @Override
    public void onRefresh() {
        vFooter.setVisibility(View.GONE);
        page = 1;
        mPresenter.getAcivityInfos(page);
    }

    @Override
    public void onLoadMore() {
        page++;
        mPresenter.getAcivityInfos(page);
    }

    private void setClick() {
        moreTeamText.setOnClickListener(this);
    }

    /**
     * Team data reloads on every resume, and the loading view stays up until gsonSuccess hides it.
     */
    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        mPresenter.loadData("1", "20");
    }

    @Override
    public void onLoadData2Remote() {
        // This registration pairs with the unregister in onDestroy. EventBus throws if the same
        // subscriber registers twice, so this must run only once per instance.
        EventBus.getDefault().register(this);
        mAdapter = new HomeSquareActivityAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0);
        setOnClickListener();
        mPresenter.getAcivityInfos(page);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_circle_more_team:
                HealthTeamActivity.jump(getContext(), "ActivityCircle");
                break;
        }
    }

    @Override
    public void showFirstNoData() {

    }


    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Clearing the list and notifying the adapter first empties the visible list before
        // onRefresh requests page 1 again.
        if (event.getMsg().equals(EventBusContants.ISSUE_ACTION)) {
            if (list != null)
                list.clear();
            mAdapter.notifyDataSetChanged();
            showLoading();
            onRefresh();
        }
    }

    private void setOnClickListener() {


    }

    /**
     * Caches one CircleFragment per page index. getCount returns 0 until notifyDataChange fills
     * listHashMap, and 5 afterwards.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private HashMap<Integer, CircleFragment> mFragmentHashMap = new HashMap<>();
        HashMap<Integer, ArrayList<HomeSquareTeamListBean.RowListBean>> listHashMap = new HashMap<>();

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Splits the team list into 5 pages of 4 items each
        public void notifyDataChange(ArrayList<HomeSquareTeamListBean.RowListBean> list) {
            listHashMap.clear();
            ArrayList<HomeSquareTeamListBean.RowListBean> alist;
            int alen;
            for (int j = 0; j < 5; j++) {
                alist = new ArrayList<>();
                alen = list.size() / 4;
                if (alen > j) {
                    alen = list.size() % 4;
                }
                // Page j takes items 4j to 4j+3 while they exist. With 10 teams, pages 0 and 1 get
                // 4 each, page 2 gets 2, and pages 3 and 4 stay empty; any team past the twentieth
                // is never shown.
                for (int i = 0; i < 4 && j * 4 + i < list.size(); i++) {
                    alist.add(list.get(j * 4 + i));
                }
                listHashMap.put(j, alist);
                // On first use, getItem creates the fragment with this page's list, and setNewView
                // then hands it the same list; later calls reuse the cached fragment.
                getItem(j).setNewView(listHashMap.get(j));
            }
            notifyDataSetChanged();
        }

        @Override
        public CircleFragment getItem(int position) {
            CircleFragment fg = mFragmentHashMap.get(position);
            if (fg == null) {
                fg = CircleFragment.getInstance(listHashMap.get(position));
                mFragmentHashMap.put(position, fg);
            }
            return fg;
        }

        @Override
        public int getCount() {
            return listHashMap.size();
        }
    }

}
