/*
 * Lists service outlets with number, name, address, phone, opening hours and distance, and
 * forwards two taps per row to a caller-supplied callback. setData stores the rows and a flag that
 * hides each row's go button, then refreshes. Within getView the go button reports onToThisPlace
 * and the left-hand layout reports onToShowInMap, both with the row position. setCallBack must be
 * called before either can be tapped, since neither handler checks for null.
 */
package com.talvatia.app.adapter.healthservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.serve.ServeOutletBean;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.StringUtils;

import java.util.List;

public class ServeOutletsListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ServeOutletBean.RowList> list;
    /**
     * When true, every row's go button is made invisible.
     */
    private boolean isHas = false;

    public ServeOutletsListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<ServeOutletBean.RowList> list, boolean isHas) {
        this.list = list;
        this.isHas = isHas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mholder = null;
        if (convertView == null) {
            mholder = new ViewHolder();
            // 初始化View
            convertView = mInflater.inflate(R.layout.serve_outlets_list_item, null);
            mholder.tv_distance = (TextView) convertView.findViewById(R.id.tv_discount);
            mholder.text_sever = (TextView) convertView.findViewById(R.id.text_sever);
            mholder.text_address = (TextView) convertView.findViewById(R.id.text_address);
            mholder.bt_go = (Button) convertView.findViewById(R.id.bt_go);
            mholder.text_phone = (TextView) convertView.findViewById(R.id.text_phone);
            mholder.text_time = (TextView) convertView.findViewById(R.id.text_time);
            mholder.iv_time = (ImageView) convertView.findViewById(R.id.iv_time);
            mholder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            mholder.left_linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
            convertView.setTag(mholder);
        } else {
            mholder = (ViewHolder) convertView.getTag();
        }

        // INVISIBLE rather than GONE keeps the button's space in the row; both branches run so a
        // recycled row picks up the current flag.
        if (isHas) {
            mholder.bt_go.setVisibility(View.INVISIBLE);
        } else {
            mholder.bt_go.setVisibility(View.VISIBLE);
        }

        ServeOutletBean.RowList rowlist = list.get(position);
        String distance = rowlist.distance;
        // An empty distance or the value "-1" leaves the text blank; any other value must parse as
        // a number or Double.valueOf throws. Above 1000 it is divided by 1000 and shown with the
        // kilometre label (1500 passes 1.5 to formatDouble1); otherwise it is truncated and shown
        // in metres (800.7 gives 800, and exactly 1000 gives 1000 metres because the test is
        // strict).
        if (!TextUtils.isEmpty(distance) && !"-1".equals(distance)) {
            double distanceTemp = Double.valueOf(distance);
            if (distanceTemp > 1000) {
                mholder.tv_distance.setText(DateUtil.formatDouble1(distanceTemp / 1000) + "公里");
            } else {
                mholder.tv_distance.setText((int) distanceTemp + "米");
            }
        } else {
            mholder.tv_distance.setText("");
        }
        // With no service time both the text and its icon are removed with GONE, so the row
        // collapses; otherwise both are made visible again, as a recycled row may have hidden
        // them.
        if (StringUtils.isEmpty(rowlist.shopServiceTime)) {
            mholder.text_time.setVisibility(View.GONE);
            mholder.iv_time.setVisibility(View.GONE);
        } else {
            mholder.text_time.setVisibility(View.VISIBLE);
            mholder.iv_time.setVisibility(View.VISIBLE);
            mholder.text_time.setText("营业时间：" + rowlist.shopServiceTime);
        }
        // Row numbers are 1-based: position 0 shows 1.
        mholder.tv_num.setText((position + 1) + "");
        mholder.text_sever.setText(rowlist.eaName);
        mholder.text_address.setText(rowlist.eaAddressDetail);
        mholder.text_phone.setText(rowlist.eaTel);
        // Listeners are reattached on every bind so a recycled row reports its current position.
        mholder.bt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onToThisPlace(position);
            }
        });
        mholder.left_linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onToShowInMap(position);
            }
        });
        return convertView;
    }


    class ViewHolder {
        ImageView iv_time;
        LinearLayout left_linearLayout;
        TextView tv_num;
        TextView tv_distance;
        TextView text_sever;
        TextView text_address;
        TextView text_phone;
        TextView text_time;
        Button bt_go;
    }

    public interface CallBack {
        void onToThisPlace(int position);

        void onToShowInMap(int position);
    }

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

}
