/*
 * Renders a vertical timeline of service-record entries in a ListView. setList replaces the
 * backing list and triggers a redraw. getView then inflates or recycles a row and sets its icon,
 * its connector lines and its text colours from the row's position in the list. It also maps the
 * record's numeric flow state onto a fixed title and shows the remark text only for some states.
 * The list starts empty, so the adapter reports zero rows until setList is called.
 */
package com.talvatia.app.adapter.healthservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.service.ServiceInfoElseBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceInfoElseAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is kept by reference, and getCount and getView read it directly; it must
     * not be null because getCount calls size on it.
     */
    private List<ServiceInfoElseBean.RowsBean> list;

    /**
     * notifyDataSetChanged makes the ListView query getCount again and rebind the visible rows
     * against the new list.
     */
    public void setList(List<ServiceInfoElseBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ServiceInfoElseAdapter(Context c) {
        mContext = c;
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        // findViewById runs only when a row is first inflated; a recycled row reuses the Holder
        // stored in its tag, so every bind below must set each view's state again.
        if(convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_serviceinfo_else, null);
            holder.imgOne = convertView.findViewById(R.id.item_serviceinfo_else_img);
            holder.imgTwo = convertView.findViewById(R.id.item_serviceinfo_else_img_else);
            holder.lineTop = convertView.findViewById(R.id.item_serviceinfo_else_linetop);
            holder.lineBottom = convertView.findViewById(R.id.item_serviceinfo_else_linebottom);
            holder.textDate = convertView.findViewById(R.id.item_serviceinfo_else_date);
            holder.textTitle = convertView.findViewById(R.id.item_serviceinfo_else_title);
            holder.lineElse = convertView.findViewById(R.id.item_serviceinfo_else_lineElse);
            holder.textInfo = (TextView) convertView.findViewById(R.id.item_serviceinfo_else_info);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The single-record check comes first because a lone row is both first and last; it gets
        // neither connector line. With three rows, positions 0, 1 and 2 take the first, middle and
        // last branches in turn.
        if(list.size() == 1) {/**只有一个服务记录时的样式*/
            holder.imgOne.setVisibility(View.VISIBLE);
            holder.imgTwo.setVisibility(View.GONE);
            holder.lineTop.setVisibility(View.INVISIBLE);
            holder.lineBottom.setVisibility(View.INVISIBLE);
        } else if(position == 0) {/**第一个item时的样式*/
            holder.lineElse.setVisibility(View.GONE);
            holder.imgOne.setVisibility(View.VISIBLE);
            holder.imgTwo.setVisibility(View.GONE);
            holder.lineTop.setVisibility(View.INVISIBLE);
            holder.lineBottom.setVisibility(View.VISIBLE);

            holder.textTitle.setTextColor(mContext.getResources().getColor(R.color.green_background));
            holder.textDate.setTextColor(mContext.getResources().getColor(R.color.green_background));
        } else if(position == list.size()-1) {/**最后一个item时的样式*/
            holder.lineElse.setVisibility(View.VISIBLE);
            holder.imgOne.setVisibility(View.GONE);
            holder.imgTwo.setVisibility(View.VISIBLE);
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.INVISIBLE);

            holder.textTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            holder.textDate.setTextColor(mContext.getResources().getColor(R.color.color_999));
        } else {/**中间item时的样式*/
            holder.lineElse.setVisibility(View.VISIBLE);
            holder.imgOne.setVisibility(View.GONE);
            holder.imgTwo.setVisibility(View.VISIBLE);
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.VISIBLE);

            holder.textTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            holder.textDate.setTextColor(mContext.getResources().getColor(R.color.color_999));
        }

        // The info text is hidden on every bind so a recycled row does not keep a remark from an
        // earlier record; only states 2, 6 and 17 turn it back on below.
        holder.textInfo.setVisibility(View.INVISIBLE);
        // createTime must contain a T between its date and time parts. The T is replaced by a
        // space for display, and a value with no T throws when the second part is read.
        String date[] = list.get(position).getCreateTime().split("T");
        holder.textDate.setText(date[0] + " " + date[1]);

        // flowContent is the default title. The chain below overrides it with a fixed string for
        // each listed state code, and any other code keeps flowContent.
        holder.textTitle.setText(list.get(position).getFlowContent());
        if(list.get(position).getFlowState() == 0) {
            holder.textTitle.setText("订单已提交");/**flowContent为订单提交时  0 */
        }else if(list.get(position).getFlowState() == 2) {
            holder.textInfo.setVisibility(View.VISIBLE);
            holder.textInfo.setText(list.get(position).getRemark());
            holder.textTitle.setText("服务完成");/**flowContent为完成服务时  2 */
        }else if(list.get(position).getFlowState() == 3) {
            holder.textTitle.setText("待接单");/**flowContent为购买服务时  3 */
        }else if(list.get(position).getFlowState() == 4) {
            holder.textTitle.setText("服务已接单");/**flowContent为已接单时  4 */
        }else if(list.get(position).getFlowState() == 6) {
            holder.textTitle.setText("服务取消");/**flowContent为取消服务时  6 */
            holder.textInfo.setVisibility(View.VISIBLE);
            holder.textInfo.setText(list.get(position).getRemark());
        }else if(list.get(position).getFlowState() == 13) {
            holder.textTitle.setText("发起完成确认");
        }else if(list.get(position).getFlowState() == 14) {
            holder.textTitle.setText("开始服务");/**flowContent为开始服务  14 */
        }else if(list.get(position).getFlowState() == 17) {
            holder.textTitle.setText("退款处理中");/**flowContent为退款中  17*/
            holder.textInfo.setVisibility(View.VISIBLE);
            holder.textInfo.setText(list.get(position).getRemark());
        }else if(list.get(position).getFlowState() == 18) {
            holder.textTitle.setText("退款已完成");/**flowContent为退款完成  18 */
        }else if(list.get(position).getFlowState() == 30) {
            holder.textTitle.setText("支付成功");/**flowContent为服务支付成功  30 */
        }else if(list.get(position).getFlowState() == 99) {
            holder.textTitle.setText("订单已完成");/**flowContent为完成确认  99 */
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row so that binding skips repeated findViewById
     * lookups.
     */
    class Holder {
        ImageView imgOne;
        ImageView imgTwo;
        View lineTop;
        View lineBottom;
        TextView textDate;
        TextView textTitle;
        View lineElse;
        TextView textInfo;
    }
}
