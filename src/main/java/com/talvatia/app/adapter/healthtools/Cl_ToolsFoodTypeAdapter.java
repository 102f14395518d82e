/*
 * Shows food categories as expandable rows, each with a title and a grid of food names, for a list
 * with a pinned group header. A title tap expands that group and collapses all others. A food tap
 * is reported through IOnGridItemClickListener, which must be set before any tap. As the list
 * scrolls, onScroll passes the first visible position to PinnedHeaderListView, which then queries
 * getPinnedHeaderState and configurePinnedHeader.
 */
package com.talvatia.app.adapter.healthtools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_ToolsFoodInfoEntity;
import com.talvatia.app.bean.monitor.Cl_ToolsFoodTypeEntity;
import com.talvatia.app.view.MyGridView;
import com.talvatia.app.view.PinnedHeaderListView;

import java.util.List;

public class Cl_ToolsFoodTypeAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {



    /**
     * Receives taps from the adapter. onClick gets the tapped food and its index in its group's
     * grid, and onTitleItemClick gets the index of the tapped group.
     */
    public interface IOnGridItemClickListener {

        public void onClick(Cl_ToolsFoodInfoEntity itemEntity, int postion);
        //点击分组事件
        public void onTitleItemClick(int postion);

    }

    private IOnGridItemClickListener click;

    public void setOnGridClickListener(IOnGridItemClickListener listener){
        this.click=listener;
    }



    private Context mContext;

    private List<Cl_ToolsFoodTypeEntity> list;


    private LayoutInflater inflater;
    public Cl_ToolsFoodTypeAdapter(Context context,List<Cl_ToolsFoodTypeEntity> list){
        this.inflater=LayoutInflater.from(context);
        this.list=list;
        this.mContext=context;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Cl_ToolsFoodTypeEntity getItem(int position) {
        // Returns null for positions at or past the end, which isMove relies on when it looks one
        // row ahead of the last group.
        if (position >= getCount())
            return null;
        return list.get(position);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(final int postion, View view, ViewGroup viewGroup) {
        final ViewHolder vh;
        if (view==null){
            view=inflater.inflate(R.layout.cl_fragment_food_list_item,null);
            vh=new ViewHolder();
            vh.itemTitle=(TextView)view.findViewById(R.id.itemTitle);
            vh.itemGridView=(MyGridView)view.findViewById(R.id.itemGridView);
            vh.bottomLine=view.findViewById(R.id.bottomLine);
            view.setTag(vh);
        }else{
            vh=(ViewHolder)view.getTag();
        }
        final Cl_ToolsFoodTypeEntity entity=getItem(postion);
        vh.itemTitle.setText(entity.getTypeName());
        // The checked flag decides whether the grid and bottom line show, and whether the title's
        // arrow points up or down.
        if (entity.isChecked()){
            vh.itemGridView.setVisibility(View.VISIBLE);
            vh.bottomLine.setVisibility(View.VISIBLE);

            //这一步必须要做,否则不会显示.
            Resources res=mContext.getResources();
            Drawable drawable= res.getDrawable(R.mipmap.helth_tools_arrow_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vh.itemTitle.setCompoundDrawables(null, null, drawable, null);
        }else{
            vh.itemGridView.setVisibility(View.GONE);
            vh.bottomLine.setVisibility(View.GONE);
            //这一步必须要做,否则不会显示.
            Resources res=mContext.getResources();
            Drawable drawable = res.getDrawable(R.mipmap.helth_tools_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vh.itemTitle.setCompoundDrawables(null, null, drawable, null);
        }
        // A new grid adapter is built on every bind from the group's own food list. It shares the
        // outer inflater and listener.
        ToolsFoodInfoAdapter mAdapter=new ToolsFoodInfoAdapter(entity.getInfoList());
        vh.itemGridView.setAdapter(mAdapter);

        vh.itemTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told about the tap before the checked flags change.
                click.onTitleItemClick(postion);

                //如果点第二个,第一个就隐藏.
                for(int i=0;i<getCount();i++){
                    if(postion!=i){
                        list.get(i).setIsChecked(false);
                    }
                }

                entity.setIsChecked(!entity.isChecked());
                // Redrawing rebinds every row, which updates grid visibility and arrows from the
                // new flags.
                notifyDataSetChanged();
            }
        });

        return view;
    }

    class ToolsFoodInfoAdapter extends BaseAdapter{
        private List<Cl_ToolsFoodInfoEntity> infoList;


        public ToolsFoodInfoAdapter(List<Cl_ToolsFoodInfoEntity> infoList){
            this.infoList=infoList;

        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Cl_ToolsFoodInfoEntity getItem(int position) {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView==null){
                convertView=inflater.inflate(R.layout.cl_fragment_food_grid_item,null);
            }
            // The text view is looked up on each call because this grid keeps no holder. The
            // listener reports the food with its index inside this group.
            final TextView titleView=(TextView)convertView.findViewById(R.id.textview);
            final Cl_ToolsFoodInfoEntity infoEntity=getItem(position);
            titleView.setText(infoEntity.getFood_Name());
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click.onClick(infoEntity,position);
                }
            });

            return convertView;
        }
    }


    class ViewHolder{
        TextView itemTitle;
        MyGridView itemGridView;
        View bottomLine;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView receives the first visible position.
        if(view instanceof  PinnedHeaderListView){
            ((PinnedHeaderListView)view).controlPinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    // Header state for the given first visible position: 0, 1, or 2 when the next group pushes it.
    @Override
    public int getPinnedHeaderState(int position) {
        if(getCount() == 0 || position < 0 ){
            return 0;
        }
        if(isMove(position)){
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The header follows the group at the given position. An empty or null type name leaves
        // the header text and arrow as they were.
        final Cl_ToolsFoodTypeEntity entity= getItem(position);
        String title=entity.getTypeName();
        if(!TextUtils.isEmpty(title)){
        final TextView headerText = (TextView) header.findViewById(R.id.header);
        headerText.setText(title);
        // The arrow direction matches the group's expanded state, as in the row title.
        if (entity.isChecked()){
            //这一步必须要做,否则不会显示.
            Resources res=mContext.getResources();
            Drawable drawable= res.getDrawable(R.mipmap.helth_tools_arrow_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            headerText.setCompoundDrawables(null, null, drawable, null);
        }else{
            //这一步必须要做,否则不会显示.
            Resources res=mContext.getResources();
            Drawable drawable = res.getDrawable(R.mipmap.helth_tools_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            headerText.setCompoundDrawables(null, null, drawable, null);
        }

        }
    }

    /**
     * 判断是否需要移动HEADER
     * @param position 只传入第一个可视的POSITION
     */
    private boolean isMove(int position){
        // With zero or one group there is no next group to push the header, so the result is
        // false.
        int size = getCount();
        if(size <= 1){
            return false;
        }

        //当前如果可见的第一项分组POSITION.
        Cl_ToolsFoodTypeEntity curEntity = getItem(position);
        //下一个分组POSITION
        Cl_ToolsFoodTypeEntity nextEntity = getItem(position +1);
        // A null next entry happens when position is the last index. A missing title on either
        // side also yields false.
        if(curEntity == null || nextEntity == null){
            return false;
        }
        String curTitle = curEntity.getTypeName();
        String nextTitle = nextEntity.getTypeName();

        if(curTitle == null || nextTitle == null){
            return false;
        }

        // The header counts as moving when the next row belongs to a group with a different title.
        // For example, titles "Fruit" then "Meat" return true, so getPinnedHeaderState returns 2.
        return !curTitle.equals(nextTitle);
    }



}
