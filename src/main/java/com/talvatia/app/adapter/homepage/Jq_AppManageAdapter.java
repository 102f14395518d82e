/*
 * Builds a two-level app-management list. The outer BaseAdapter gives one row per group bean, and
 * each row holds a MyGridView whose MyGridAdapter shows that group's apps. The isManage flag is
 * shared by both levels. In normal mode, grid taps and long taps go to CallBack with the group and
 * app positions. In manage mode those taps are ignored and the mark buttons are shown. Group 0 is
 * treated specially: its mark calls onDelOneClick, while marks in other groups call onAddOneClick
 * for apps not yet added. setOnChildItemClick must be called before any tap.
 */
package com.talvatia.app.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.homepage.Jq_AppManagerBean;
import com.talvatia.app.bean.homepage.Jq_GridBean;
import com.talvatia.app.view.MyGridView;

import java.util.List;

public class Jq_AppManageAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<Jq_AppManagerBean> beanList;
    private Boolean isManage;
    private CallBack callBack;

    public Jq_AppManageAdapter(Context context, List<Jq_AppManagerBean> beanList, boolean isManage) {
        inflater = LayoutInflater.from(context);
        this.beanList = beanList;
        this.mContext = context;
        this.isManage = isManage;
    }

    /**
     * List and mode change together. notifyDataSetChanged reruns getView for visible rows, and
     * getView builds new grid adapters that pick up the new mode.
     */
    public void updateList(List<Jq_AppManagerBean> beanlist, boolean isManage) {
        this.beanList = beanlist;
        this.isManage = isManage;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Jq_AppManagerBean getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jq_item_appmanager_parent, null);
            viewHolder = new ViewHolder();
            viewHolder.smallTitleText = (TextView) convertView
                    .findViewById(R.id.smallTitleText);
            viewHolder.textTip = (TextView) convertView.findViewById(R.id.tv_tip);
            viewHolder.textNodata = (TextView) convertView.findViewById(R.id.tv_nomyapp);
            viewHolder.myGridView = (MyGridView) convertView.findViewById(R.id.myGridView);
            viewHolder.textEnd = (TextView) convertView.findViewById(R.id.tv_end);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // Tip and end texts are hidden first because convertView may be a reused row. Without the
        // reset, a recycled row could keep showing them.
        viewHolder.textTip.setVisibility(View.GONE);
        viewHolder.textEnd.setVisibility(View.GONE);
        // The empty-state text shows only on the first row, and only when group 0 has no apps. The
        // position check comes first, so beanList.get(0) is only read for that row.
        if (position == 0 && beanList.get(0).getGridList().size()==0) {
            viewHolder.textNodata.setVisibility(View.VISIBLE);
        }else{
            viewHolder.textNodata.setVisibility(View.GONE);
        }

        // The tip appears only on the first group, and only outside manage mode.
        if (position == 0 && isManage == false) {
            viewHolder.textTip.setVisibility(View.VISIBLE);
        }

        // The end text marks the last row. For 3 groups that is position 2.
        if (position == getCount()-1){
            viewHolder.textEnd.setVisibility(View.VISIBLE);
        }

        Jq_AppManagerBean item = getItem(position);

        viewHolder.smallTitleText.setText(item.getItemName());

        // A new child adapter is built on every getView from the row's position. Each grid
        // therefore reads the current beanList and isManage.
        MyGridAdapter adapter2 = new MyGridAdapter(position);

        viewHolder.myGridView.setAdapter(adapter2);

        viewHolder.myGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position2, long id) {
                // In manage mode the long press returns false, so it is not consumed. In normal
                // mode it returns true after the callback.
                if (isManage) {
                    return false;
                } else {
                    // position is the outer group row captured from getView. position2 is the app
                    // index inside that group's grid.
                    callBack.onItemLongClick(position, position2);
                    return true;
                }
            }
        });
        viewHolder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                if (isManage) {
                    return;
                } else {
                    callBack.onItemClick(position, position2);
                }
            }
        });
        return convertView;
    }

    public void setOnChildItemClick(CallBack callBack) {
        this.callBack = callBack;
    }

    //第二层
    protected class MyGridAdapter extends BaseAdapter {

        private List<Jq_GridBean> childList;
        private int parentPosition;

        public MyGridAdapter(int parentPosition) {
            this.parentPosition = parentPosition;
            // Holds the group's own list object, read once when this adapter is built.
            childList = beanList.get(parentPosition).getGridList();
        }

        @Override
        public int getCount() {
            return childList.size();
        }

        @Override
        public Object getItem(int position) {
            return childList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder2 viewHolder = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.jq_item_appmanager_gridview, null);
                viewHolder = new ViewHolder2();
                viewHolder.gridview = (LinearLayout) convertView.findViewById(R.id.gridView);
                viewHolder.textName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.btnMark = (ImageView) convertView.findViewById(R.id.btn_mark);
                viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) convertView.getTag();

            }


            viewHolder.imgIcon.setImageResource(childList.get(position).getResPic());
            // Manage mode shows the mark with its own background. Normal mode uses INVISIBLE, not
            // GONE, so the mark still takes up space in the cell.
            if (isManage) {
                viewHolder.gridview.setBackgroundResource(R.drawable.appmanager_gridview_bg_shape);
                viewHolder.btnMark.setVisibility(View.VISIBLE);
            } else {
                viewHolder.gridview.setBackgroundResource(R.drawable.appmanager_grid_onclick_bg);
                viewHolder.btnMark.setVisibility(View.INVISIBLE);
            }

            viewHolder.textName.setText(childList.get(position).getAppName());

            //非首组显示已添加/添加标记
            if (parentPosition != 0) {

                // Only non-first groups set the mark image. Group 0 keeps whatever background its
                // layout gives the mark.
                if (childList.get(position).getIsAdd()) {
                    viewHolder.btnMark.setBackgroundResource(R.mipmap.ac_added);
                } else {
                    viewHolder.btnMark.setBackgroundResource(R.mipmap.ac_add);
                }
            }

            viewHolder.btnMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In group 0 the mark deletes the app by its child index. In other groups only
                    // an app not yet added reaches onAddOneClick, and a tap on an added app does
                    // nothing.
                    if (parentPosition == 0) {
                        callBack.onDelOneClick(position);
                    } else {
                        if (childList.get(position).getIsAdd()) {

                        } else {
                            callBack.onAddOneClick(parentPosition, position);
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds a grid cell's views in the cell's tag so findViewById runs only on first
         * inflation.
         */
        class ViewHolder2 {
            LinearLayout gridview;
            ImageView imgIcon;
            TextView textName;
            ImageView btnMark;
        }
    }


    /**
     * Holds a group row's views in the row's tag. convertView.getTag casts back to this type on
     * reuse.
     */
    class ViewHolder {
        TextView smallTitleText;
        MyGridView myGridView;
        TextView textTip;
        TextView textNodata;
        TextView textEnd;
    }


    /**
     * position is the group index in beanList, and childPosition is the index in that group's grid
     * list. Delete carries only childPosition because it always refers to group 0.
     */
    public interface CallBack {
        void onItemClick(int position, int childPosition);

        void onAddOneClick(int position, int childPosition);

        void onDelOneClick(int childPosition);

        void onItemLongClick(int position, int childPosition);
    }

}
