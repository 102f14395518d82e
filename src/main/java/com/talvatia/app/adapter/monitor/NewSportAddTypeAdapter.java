/*
 * Feeds a PinnedHeaderListView with collapsible groups of SportTypeEntityModel, each expanding to
 * a nested MyListView of Cl_HealthMonitorSportInputEntity items. It reuses the meal layouts.
 * getView builds a fresh ToolsFoodInfoAdapter per bound group, and that inner adapter shares the
 * outer inflater and the single IOnGridItemClickListener. A title tap reports the group, collapses
 * all other groups and toggles this one before redrawing. getPinnedHeaderState and the scroll
 * callback tell the list when the pinned header meets the next group.
 */
package com.talvatia.app.adapter.monitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorSportInputEntity;
import com.talvatia.app.bean.monitor.SportTypeEntityModel;
import com.talvatia.app.view.MyListView;
import com.talvatia.app.view.PinnedHeaderListView;

import java.util.List;

public class NewSportAddTypeAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {

    private LayoutInflater inflater;
    /**
     * The groups are kept as the same list object that was passed in; title taps change isChecked
     * on these objects, so the caller's list holds the expansion state.
     */
    private List<SportTypeEntityModel> list;
    private Context mContext;
    /**
     * Must be set through setOnGridClickListener before any tap, since both click handlers call it
     * with no null check.
     */
    private IOnGridItemClickListener click;

    public NewSportAddTypeAdapter(Context context,
                                 List<SportTypeEntityModel> list) {
        this.inflater = LayoutInflater.from(context);

        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SportTypeEntityModel getItem(int position) {
        // A position past the end gives null rather than throwing, which is what lets isMove look
        // at pos + 1 on the last group.
        if (position >= getCount()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnGridClickListener(IOnGridItemClickListener c) {
        click = c;
    }

    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {
        ViewHolder he;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.fragment_new_meal_add_list_item, null);
            he = new ViewHolder();

            he.itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            he.itemGridView = (MyListView) convertView
                    .findViewById(R.id.itemGridView);
            he.bottomLine = convertView.findViewById(R.id.bottomLine);
            he.tvCheckNum = (TextView) convertView.findViewById(R.id.tv_select_num);
            he.tvAll = (TextView) convertView.findViewById(R.id.tv_all);
            he.ivHead = (ImageView) convertView.findViewById(R.id.iv_headimg);
            he.iv_up_down = (ImageView) convertView.findViewById(R.id.iv_up_down);

            convertView.setTag(he);
        } else {
            he = (ViewHolder) convertView.getTag();
        }

        // Chooses the icon by name from the row position, so group 2 looks up mipmap
        // "sport_tpye2"; getIdentifier yields 0 when no resource has that name.
        he.ivHead.setImageResource(mContext.getResources().getIdentifier("sport_tpye" + postion, "mipmap", mContext.getPackageName()));

        final SportTypeEntityModel entity = getItem(postion);

        he.itemTitle.setText(entity.getTypeName());
        // For example, with no selections the total reads "8种类型"; with 2 selected the count shows
        // "2" and the total "/8种类型".
        if (entity.getSelectNum() == 0) {
            he.tvCheckNum.setText("");
            he.tvAll.setText(entity.getInfoList().size() + "种类型");
        } else {
            he.tvCheckNum.setText("" + entity.getSelectNum());
            he.tvAll.setText("/" + entity.getInfoList().size() + "种类型");
        }
        // Both branches set every view because recycled rows may come from a group in the other
        // state.
        if (entity.isChecked()) {
            he.itemGridView.setVisibility(View.VISIBLE);
            he.bottomLine.setVisibility(View.VISIBLE);

            he.iv_up_down.setImageResource(R.mipmap.helth_tools_arrow_up);
        } else {
            he.itemGridView.setVisibility(View.GONE);
            he.bottomLine.setVisibility(View.GONE);
            he.iv_up_down.setImageResource(R.mipmap.helth_tools_arrow);
        }

        // Rebuilt on every bind so the nested list always matches this group's items and knows the
        // group position.
        ToolsFoodInfoAdapter adapter = new ToolsFoodInfoAdapter(
                entity.getInfoList(), postion);
        he.itemGridView.setAdapter(adapter);

        he.itemTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                click.onTitleItemClick(postion);

                // Closes every other group, so at most one is expanded after the tap.
                for (int i = 0; i < getCount(); i++) {
                    if (postion != i) {
                        list.get(i).setIsChecked(false);
                    }
                }

                // Only this group flips, so tapping the open group closes it.
                entity.setIsChecked(!entity.isChecked());

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder2 {

        TextView mTextView;
        TextView catalog;
        View line;
    }

    class ViewHolder {

        TextView itemTitle;
        MyListView itemGridView;
        TextView tvCheckNum, tvAll;
        ImageView ivHead, iv_up_down;
        View bottomLine;
    }

    /**
     * Adapter for one group's nested sport list; it relies on the outer inflater and listener.
     */
    class ToolsFoodInfoAdapter extends BaseAdapter {

        private List<Cl_HealthMonitorSportInputEntity> infoList;
        private int parentIndex;

        public ToolsFoodInfoAdapter(List<Cl_HealthMonitorSportInputEntity> infoList, int parentIndex) {
            this.infoList = infoList;
            this.parentIndex = parentIndex;
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Cl_HealthMonitorSportInputEntity getItem(int position) {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int postion, View convertView, ViewGroup parent) {
            ViewHolder2 he;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.new_meal_child_item, null);
                he = new ViewHolder2();

                he.mTextView = (TextView) convertView
                        .findViewById(R.id.textview);

                he.catalog = (TextView) convertView
                        .findViewById(R.id.catalog);
                he.line = convertView.findViewById(R.id.view_line);
                convertView.setTag(he);
            } else {
                he = (ViewHolder2) convertView.getTag();
            }
            final Cl_HealthMonitorSportInputEntity infoEntity = this.getItem(postion);
            // Resets to the defaults first, because recycled rows may keep a header or a hidden
            // divider from another position.
            he.catalog.setVisibility(View.GONE);
            he.line.setVisibility(View.VISIBLE);

            //第一个标题固定的显示
            if (postion == 0) {
                he.catalog.setVisibility(View.VISIBLE);
                he.catalog.setText(infoEntity.getSortLetter());
            }

            // A header appears where the sort letter changes: letters A, B, B give headers on
            // items 0 and 1 only.
            if (postion > 0) {
                Cl_HealthMonitorSportInputEntity preEntity = this.getItem(postion - 1);
                String preSortString = preEntity.getSortLetter();
                String str = infoEntity.getSortLetter();
                if (str.equals(preSortString)) {
                    he.catalog.setVisibility(View.GONE);

                } else {
                    he.catalog.setVisibility(View.VISIBLE);
                    he.catalog.setText(infoEntity.getSortLetter());
                }

                // This check sits inside position > 0, so a group with a single item keeps its
                // divider, while the last item of a longer group loses it.
                if (postion == (getCount() - 1)) {
                    he.line.setVisibility(View.GONE);
                }

            }

            he.mTextView.setText(infoEntity.getSportName());

            he.mTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Reports the item, its index in the nested list and its group's index in the
                    // outer list.
                    click.onClick(infoEntity, postion, parentIndex);
                }
            });

            return convertView;
        }

    }

    /**
     * 监听
     */
    public interface IOnGridItemClickListener {
        public void onClick(Cl_HealthMonitorSportInputEntity entity, int position, int parentIndex);

        /**
         * Called with the group position before any expansion state changes.
         */
        public void onTitleItemClick(int postion);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Passes the first visible position to the list so it can place its pinned header; other
        // list types are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {

    }

    /**
     * 根据position返回置顶头部的状态
     */
    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 for an empty list or a negative position, 2 when the next group's type name
        // differs, and 1 otherwise. The last group always gets 1, because getItem past the end is
        // null.
        if (this.getCount() == 0 || position < 0) {
            return 0;
        }
        if (isMove(position)) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 判断相邻两个item的类型名是否不同，用于判断是否到达下一个头部
     */
    private boolean isMove(int pos) {
        // With fewer than two groups there is nothing to compare, so no push is reported.
        if (this.getCount() <= 1) {
            return false;
        }
        SportTypeEntityModel current = this.getItem(pos);
        SportTypeEntityModel back = this.getItem(pos + 1);

        // A null here means pos is the last group.
        if (current == null || back == null) {
            return false;
        }
        String currentStr = current.getTypeName();
        String backStr = back.getTypeName();

        // A missing name counts as no change, so no push is reported.
        if (currentStr == null || backStr == null) {
            return false;
        }

        return !(currentStr.equals(backStr));

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
