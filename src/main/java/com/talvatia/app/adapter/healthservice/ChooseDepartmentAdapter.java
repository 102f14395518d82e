/*
 * Shows departments as an accordion list, where each title row holds its own list of second-level
 * departments. A row's children are visible only while its isChecked flag is set. A title tap
 * tells the listener, then clears every other row's flag and toggles the tapped one, so at most
 * one row is open after a tap. Child taps report the entry, its position and the parent row index.
 * As scroll listener and pinned-header adapter, onScroll passes the first visible position to
 * PinnedHeaderListView, which asks getPinnedHeaderState how to draw the header.
 */
package com.talvatia.app.adapter.healthservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.serve.ChooseDepartmentListBean;
import com.talvatia.app.view.MyListView;
import com.talvatia.app.view.PinnedHeaderListView;

import java.util.List;

/**
 * 选择科室适配器
 */
public class ChooseDepartmentAdapter extends BaseAdapter  implements  AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter{

   /**
    * Rows are kept by reference, and their isChecked flags are changed in place by title taps.
    */
   private List<ChooseDepartmentListBean.RowList> list;

   private LayoutInflater inflater;

   private Context mContext;

   /**
    * Dereferenced without a null check on every title and child tap, so setOnGridClickListener
    * must be called before the user can tap.
    */
   private IOnGridItemClickListener click;


   public ChooseDepartmentAdapter(Context context) {

      inflater = LayoutInflater.from(context);

      mContext = context;

   }
   /** 设置数据 */
   public void setData(List<ChooseDepartmentListBean.RowList> listBean){
      // Not copied; expansion changes made later write into the caller's row objects.
      this.list=listBean;
      notifyDataSetChanged();
   }
   @Override
   public int getCount() {
      return list == null ? 0 : list.size();
   }
   @Override
   public ChooseDepartmentListBean.RowList getItem(int arg0) {
      return list == null ? null : list.get(arg0);
   }

   @Override
   public long getItemId(int arg0) {
      return arg0;
   }
   public void setOnGridClickListener(IOnGridItemClickListener click) {
      this.click = click;
   }

   @Override
   public View getView(final int postion, View view, ViewGroup arg2) {
      ViewHolder holder;
      if (view == null) {
         view = inflater.inflate(R.layout.choose_keshi_list_item, null);
         holder = new ViewHolder();
         holder.rl_itemTitle = (RelativeLayout) view.findViewById(R.id.rl_itemTitle);
         holder.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
         holder.itemGridView = (MyListView) view.findViewById(R.id.itemGridView);
         holder.iv_up_down =(ImageView) view.findViewById(R.id.iv_up_down);
         holder.tv_num = (TextView)view.findViewById(R.id.tv_num);
         view.setTag(holder);
      } else {
         holder = (ViewHolder) view.getTag();
      }
      final ChooseDepartmentListBean.RowList entity = list.get(postion);
      // Set on every bind, because a recycled row reuses the same nested list view.
      holder.itemGridView.setDividerHeight(0);
      holder.itemTitle.setText(entity.depName);
      holder.tv_num.setText("(" + entity.docNum + "人)");

      // The arrow icon follows isChecked, the same flag that shows or hides the nested list.
      if (entity.isChecked) {
         holder.itemGridView.setVisibility(View.VISIBLE);
         holder.iv_up_down.setImageResource(R.mipmap.helth_tools_arrow_up);
      }else{
         holder.itemGridView.setVisibility(View.GONE);
         holder.iv_up_down.setImageResource(R.mipmap.helth_tools_arrow);
      }
      // Made visible first, then INVISIBLE when there are no children, so recycled rows get reset;
      // depSecond must not be null.
      holder.iv_up_down.setVisibility(View.VISIBLE);
      if (entity.depSecond.size() == 0){
         holder.iv_up_down.setVisibility(View.INVISIBLE);
      }

      // A new child adapter is built on every bind and holds this row's position, so child taps
      // can report their parent.
      ToolsFoodInfoAdapter adapter = new ToolsFoodInfoAdapter(entity.depSecond,postion);
      holder.itemGridView.setAdapter(adapter);
      holder.rl_itemTitle.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            // The listener runs before the flags change, so it still sees the old expansion state.
            // For example, with row 2 open, a tap on row 5 closes row 2 and opens row 5, and a
            // second tap on row 5 leaves every row closed.
            click.onTitleItemClick(postion);
            for (int i = 0; i < getCount(); i++) {
               if (postion != i) {
                  list.get(i).isChecked = false;
               }
            }
            entity.isChecked = !entity.isChecked;
            notifyDataSetChanged();
         }
      });
      return view;
   }
   /**
    * Lists one department's second-level entries; its rows use the outer inflater and click
    * listener.
    */
   class ToolsFoodInfoAdapter extends BaseAdapter {

      private List<ChooseDepartmentListBean.DepSecondList> infoList;
      private int parentIndex;
      public ToolsFoodInfoAdapter(List<ChooseDepartmentListBean.DepSecondList> list,int parent) {
         this.infoList = list;
         this.parentIndex = parent;
      }
      @Override
      public int getCount() {
         return infoList == null ? 0 : infoList.size();
      }
      @Override
      public ChooseDepartmentListBean.DepSecondList getItem(int arg0) {
         return infoList == null ? null : infoList.get(arg0);
      }
      @Override
      public long getItemId(int arg0) {
         return arg0;
      }

      @Override
      public View getView(final int postion, View view, ViewGroup arg2) {
         ViewHolder2 holder2;
         if (view == null) {
            view = inflater.inflate(R.layout.choose_keshi_child_item, null);
            holder2 = new ViewHolder2();
            holder2.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            holder2.mTextView = (TextView) view.findViewById(R.id.textview);
            holder2.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holder2.line =  view.findViewById(R.id.view_line);
            view.setTag(holder2);
         } else {
            holder2 = (ViewHolder2) view.getTag();
         }
         // getItem returns null only when infoList is null, and then getCount is 0, so this line
         // is not reached.
         final ChooseDepartmentListBean.DepSecondList infoEntity = getItem(postion);

         holder2.mTextView.setText(infoEntity.depName);
         holder2.tv_num.setText("(" + infoEntity.docNum + "人)");

         holder2.ll_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
               // Reports the entry, its index inside the child list, and the title row's index.
               click.onClick(infoEntity, postion, parentIndex);
            }
         });
         return view;
      }
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {

   }

   @Override
   public void onScroll(AbsListView view, int top, int visibleItemCount, int totalItemCount) {
      // top is the first visible position; nothing happens unless the list is a
      // PinnedHeaderListView.
      if (view instanceof PinnedHeaderListView) {
         ((PinnedHeaderListView) view).controlPinnedHeader(top);
      }
   }

   @Override
   public void configurePinnedHeader(View header, int position, int alpha) {
   }

   /**
    * 0: 隐藏, 1: 显示, 2: 被推上
    */
   @Override
   public int getPinnedHeaderState(int position) {
      if (getCount() == 0 || position < 0) {
         return 0;
      }

      if (isMove(position)) {

         return 2;
      } else {
         return 1;
      }
   }

   /**
    * 判断是否移动
    */
   private boolean isMove(int position) {
      // True only when a next row exists and both rows have non-null, different depName values.
      // For names "A","B", position 0 is true and the last position is false.
      int realPosition = position;

      if (getCount() <= 1) {
         return false;
      }
      if (realPosition + 1 >= getCount()) {
         return false;
      }
      ChooseDepartmentListBean.RowList currentItem = getItem(realPosition);
      ChooseDepartmentListBean.RowList nextItem = getItem(realPosition + 1);

      if (currentItem == null || nextItem == null)
         return false;

      String currentItemCatalog = currentItem.depName;
      String nextItemCatalog = nextItem.depName;

      if (currentItemCatalog == null || nextItemCatalog == null)
         return false;

      if (currentItemCatalog.equals(nextItemCatalog)) {
         return false;
      }

      return true;
   }

   /**
    * Title-row views found once per inflated row and cached in its tag.
    */
   class ViewHolder{
      TextView itemTitle,tv_num;
      RelativeLayout rl_itemTitle;
      MyListView itemGridView;
      ImageView iv_up_down;

   }
   class ViewHolder2{
      TextView mTextView;
      LinearLayout ll_item;
      TextView tv_num;
      View line;

   }

   /**
    * onClick receives child taps with their parent index; onTitleItemClick receives title taps
    * before the expansion state changes.
    */
   public interface IOnGridItemClickListener {
      void onClick(ChooseDepartmentListBean.DepSecondList info, int position, int parent);
      void onTitleItemClick(int position);
   }
}
