/*
 * Shows one page of team tiles in a strip, one inflated item per team, and opens a team's detail
 * page when its tile is tapped. The list given to getInstance or setNewView is drawn by showTeams,
 * which runs after the view is inflated and again on every setNewView. showTeams does nothing
 * until mTeamLayout exists, so a list set before onCreateView is drawn once the view is built.
 */
package com.talvatia.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.SquareTeamDetailActivity;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.ArrayList;

/**
 * 活动广场顶部团队条的一页（最多4个团队），点击团队进入团队详情
 */
public class CircleFragment extends Fragment {

    private ArrayList<HomeSquareTeamListBean.RowListBean> mList;
    private LinearLayout mTeamLayout;

    /**
     * The list is kept only in the field and not in the arguments bundle.
     */
    public static CircleFragment getInstance(ArrayList<HomeSquareTeamListBean.RowListBean> list) {
        CircleFragment fragment = new CircleFragment();
        fragment.mList = list;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        mTeamLayout = (LinearLayout) view.findViewById(R.id.ll_circle_team);
        showTeams();
        return view;
    }

    public void setNewView(ArrayList<HomeSquareTeamListBean.RowListBean> list) {
        mList = list;
        showTeams();
    }

    private void showTeams() {
        if (mTeamLayout == null) {
            return;
        }
        // Clearing first makes each call replace the tiles rather than append to them, and a null
        // list leaves the strip empty.
        mTeamLayout.removeAllViews();
        if (mList == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mTeamLayout.getContext());
        for (final HomeSquareTeamListBean.RowListBean bean : mList) {
            View item = inflater.inflate(R.layout.item_circle_team, mTeamLayout, false);
            ((TextView) item.findViewById(R.id.tv_team_name)).setText(bean.getCircleName());
            ImageControl.getInstance().showImage((ImageView) item.findViewById(R.id.iv_team_icon), bean.getCircleThemeFile());
            // bean is final, so each listener keeps the team its own tile was built for.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SquareTeamDetailActivity.jumpTo(getContext(), bean.getRelationId());
                }
            });
            mTeamLayout.addView(item);
        }
    }
}
