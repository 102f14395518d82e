/*
 * Feeds a PinnedHeaderListView with collapsible groups of MealTypeEntitySortModel. Each group row
 * shows a title, an icon and a selected-of-total count, and when expanded it also shows a nested
 * MyListView of its MonitorMealSortModel items. getView builds a fresh ToolsFoodInfoAdapter for
 * every bound group, and that inner adapter uses the outer inflater and listener, so both levels
 * report to one IOnGridItemClickListener. A title tap reports the group, collapses every other
 * group and toggles this one before redrawing. The scroll callback and getPinnedHeaderState tell
 * the list when the pinned header meets the next group.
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
import com.talvatia.app.bean.monitor.MealTypeEntitySortModel;
import com.talvatia.app.bean.monitor.MonitorMealSortModel;
import com.talvatia.app.view.MyListView;
import com.talvatia.app.view.PinnedHeaderListView;

import java.util.List;

public class NewMealAddTypeAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {

    private LayoutInflater inflater;
    /**
     * The groups are kept as the same list object that was passed in, and the title click handler
     * flips isChecked on these objects, so the caller's list holds the expansion state too.
     */
    private List<MealTypeEntitySortModel> list;
    private Context mContext;
    /**
     * Must be set through setOnGridClickListener before any title or item tap, because both click
     * handlers call it with no null check.
     */
    private IOnGridItemClickListener click;

    public NewMealAddTypeAdapter(Context context,
                                 List<MealTypeEntitySortModel> list) {
        this.inflater = LayoutInflater.from(context);

        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MealTypeEntitySortModel getItem(int position) {
        // A position past the end gives null instead of throwing, which lets isMove probe pos + 1
        // on the last group; a negative position still reaches list.get.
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
            he.bottomLine =  convertView.findViewById(R.id.bottomLine);
            he.tvCheckNum = (TextView) convertView.findViewById(R.id.tv_select_num);
            he.tvAll = (TextView) convertView.findViewById(R.id.tv_all);
            he.ivHead = (ImageView) convertView.findViewById(R.id.iv_headimg);
            he.iv_up_down = (ImageView) convertView.findViewById(R.id.iv_up_down);

            convertView.setTag(he);
        } else {
            he = (ViewHolder) convertView.getTag();
        }

        // Picks the icon by name from the row position, so group 0 looks up mipmap "add_meal0" and
        // group 3 looks up "add_meal3". The icon follows the position, not the group's data, and
        // getIdentifier yields 0 when no resource has that name.
        he.ivHead.setImageResource(mContext.getResources().getIdentifier("add_meal"+postion, "mipmap",mContext.getPackageName()));

        final MealTypeEntitySortModel entity = getItem(postion);

        he.itemTitle.setText(entity.getTypeName());
        // With nothing selected the count field is cleared and only the total shows, for example
        // "12种类型". With 3 selected the count reads "3" and the total reads "/12种类型".
        if (entity.getSelectNum() == 0) {
            he.tvCheckNum.setText("");
            he.tvAll.setText(entity.getInfoList().size() + "种类型");
        }else {
            he.tvCheckNum.setText("" + entity.getSelectNum());
            he.tvAll.setText("/" + entity.getInfoList().size() + "种类型");
        }
        // Both branches set every view because the row may be recycled from a group that was in
        // the other state.
        if (entity.isChecked()){
            he.itemGridView.setVisibility(View.VISIBLE);
            he.bottomLine.setVisibility(View.VISIBLE);

            he.iv_up_down.setImageResource(R.mipmap.helth_tools_arrow_up);
        }else {
            he.itemGridView.setVisibility(View.GONE);
            he.bottomLine.setVisibility(View.GONE);
            he.iv_up_down.setImageResource(R.mipmap.helth_tools_arrow);
        }

        // A new child adapter is built on every bind, carrying the group position so item taps can
        // say which group they belong to.
        ToolsFoodInfoAdapter adapter = new ToolsFoodInfoAdapter(
                entity.getInfoList(),postion);
        he.itemGridView.setAdapter(adapter);

        he.itemTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener hears the group position before any expansion state changes.
                click.onTitleItemClick(postion);

                // Collapses every other group, so at most one group stays expanded after the tap.
                for (int i = 0; i <getCount(); i++) {
                    if (postion!=i){
                        list.get(i).setIsChecked(false);
                    }
                }

                // Only this group is toggled, so tapping the open group closes it, and tapping a
                // closed one opens it while the loop has shut the rest.
                entity.setIsChecked(!entity.isChecked());

                // Redraws all groups so the arrows and nested lists match the new states.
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
        TextView tvCheckNum,tvAll;
        ImageView ivHead,iv_up_down;
        View bottomLine;
    }

    /**
     * Adapter for one group's nested list. It relies on the outer inflater and click listener, so
     * it only works inside a live outer adapter.
     */
    class ToolsFoodInfoAdapter extends BaseAdapter {

        private List<MonitorMealSortModel> infoList;
        private int parentIndex;

        public ToolsFoodInfoAdapter(List<MonitorMealSortModel> infoList, int parentIndex) {
            this.infoList = infoList;
            this.parentIndex=parentIndex;
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public MonitorMealSortModel getItem(int position) {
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
                he.line=convertView.findViewById(R.id.view_line);
                convertView.setTag(he);
            } else {
                he = (ViewHolder2) convertView.getTag();
            }
            final MonitorMealSortModel infoEntity = this.getItem(postion);
            // Resets to the defaults first, because a recycled row may still carry a header or a
            // hidden divider from another position.
            he.catalog.setVisibility(View.GONE);
            he.line.setVisibility(View.VISIBLE);

            //第一个标题固定的显示
            if (postion == 0) {
                he.catalog.setVisibility(View.VISIBLE);
                he.catalog.setText(infoEntity
                        .getSortLetter());
            }

            // The last item drops its divider, since nothing follows it.
            if(postion==(getCount()-1)){
                he.line.setVisibility(View.GONE);
            }

            // A header appears whenever the sort letter differs from the previous item. For
            // example, letters A, A, B give headers on items 0 and 2 only, so each letter shows
            // once only if the list is already ordered by letter.
            if (postion>0) {

                MonitorMealSortModel preEntity = this
                        .getItem(postion - 1);

                String preSortString = preEntity.getSortLetter();
                String str = infoEntity.getSortLetter();
                if (str.equals(preSortString)) {
                    he.catalog.setVisibility(View.GONE);

                } else {
                    he.catalog.setVisibility(View.VISIBLE);
                    he.catalog.setText(infoEntity
                            .getSortLetter());

                }
            }

            he.mTextView.setText(infoEntity.getFoodName());

            he.mTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Reports the tapped item with its index in the nested list and its group's
                    // index in the outer list.
                    click.onClick(infoEntity, postion,parentIndex);
                }
            });

            return convertView;
        }

    }

    /**
     * 监听
     */
    public interface IOnGridItemClickListener {
        /**
         * Receives the tapped item, its row within the group and the group's position in the outer
         * list.
         */
        public void onClick(MonitorMealSortModel entity, int position,int parentIndex);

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
        // Returns 0 for an empty list or a negative position, 2 when the next group has a
        // different type name, and 1 otherwise. For example, with two groups named A and B,
        // position 0 gives 2, and position 1 gives 1 because getItem(2) is null.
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
        // With fewer than two groups there is nothing to compare, so the header is never pushed.
        if (this.getCount() <= 1) {
            return false;
        }
        MealTypeEntitySortModel current = this.getItem(pos);
        MealTypeEntitySortModel back = this.getItem(pos + 1);

        // A null here means pos is the last group, since getItem returns null past the end.
        if (current == null || back == null) {
            return false;
        }
        String currentStr = current.getTypeName();
        String backStr = back.getTypeName();

        // A missing name is treated the same as a matching one, so no push is reported.
        if (currentStr == null || backStr == null) {
            return false;
        }

        return !(currentStr.equals(backStr));

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
