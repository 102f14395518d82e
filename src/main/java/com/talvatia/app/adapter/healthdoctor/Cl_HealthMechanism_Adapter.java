/*
 * Lists service organisations, one row each. A row shows a logo loaded by Picasso from the base
 * URL plus the entity's path, then the name, address, phone, a formatted distance and a nested
 * list of that organisation's services. setData replaces the rows and the search string together.
 * On every bind the ViewHolder's setContent rebuilds the service list, collapsed to two entries
 * with an expand row, or showing all with a collapse row, according to the entity's showAll flag.
 * Characters of the search string are tinted in service names, and tapping a service opens the
 * service details screen.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthservice.ServiceDetailsActivity;
import com.talvatia.app.bean.clouddoctor.HealthMechanismEntity;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Cl_HealthMechanism_Adapter extends BaseAdapter {

    private Activity activity;
    private Context context;
    /**
     * Owned by the adapter: setData copies entries into it, so the caller's list can change
     * without affecting the rows until the next setData.
     */
    private List<HealthMechanismEntity.RowsBean> list = new ArrayList<>();

    /**
     * Read by inflateView at bind time, so a new value from setData applies to every row drawn
     * afterwards.
     */
    private String searchStr;
    public Cl_HealthMechanism_Adapter(Activity activity, Context context, String searchStr) {
        this.activity = activity;
        this.context = context;
        this.searchStr = searchStr;
    }

    /**
     * Formats kilometres to one decimal: 1534 metres gives "1.5".
     */
    private DecimalFormat df = new DecimalFormat("######0.0");

    public void setData(List<HealthMechanismEntity.RowsBean> entity, String searchStr) {
        this.searchStr = searchStr;
        // Clears, then refills; a null argument leaves the adapter empty.
        list.clear();
        if (entity != null) {

            list.addAll(entity);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HealthMechanismEntity.RowsBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.sever_mechanism_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HealthMechanismEntity.RowsBean entity = list.get(i);

        Picasso.with(context).load(Host.BASE_URL + entity.getLogoImg()).placeholder(R.mipmap.serve_no_img).error(R.mipmap.serve_no_img).into(viewHolder.iconteamhead);
        viewHolder.name.setText(entity.getEaName());
        viewHolder.address.setText(entity.getEaAddress());
        viewHolder.phone.setText(entity.getEaTel());

        // The distance arrives as a string. Empty or "-1" hides the location icon and clears the
        // text. Otherwise it must parse as a number: values above 1000 show in kilometres, and the
        // rest are truncated to whole metres, so 850.7 gives "850米".
        if (!TextUtils.isEmpty(entity.getDistance()) && !"-1".equals(entity.getDistance())) {
            viewHolder.locationicon.setVisibility(View.VISIBLE);
            double distance = Double.valueOf(entity.getDistance());
            if (distance > 1000) {
                viewHolder.distance.setText(df.format(distance / 1000) + "公里");
            } else {
                viewHolder.distance.setText((int) distance + "米");
            }

        } else {
            viewHolder.distance.setText("");
            viewHolder.locationicon.setVisibility(View.GONE);
        }

        viewHolder.setContent(entity);

        return convertView;
    }

    public class ViewHolder {

        public final ImageView iconteamhead;
        public final View root;
        public final TextView name;
        public final TextView address;
        public final TextView phone;
        public final TextView distance;
        public final LinearLayout llcontent;
        public final ImageView locationicon;
        public final TextView vRegitation;

        public ViewHolder(View root) {
            iconteamhead = (ImageView) root.findViewById(R.id.icon_team_head);
            name = (TextView) root.findViewById(R.id.name);
            address = (TextView) root.findViewById(R.id.address);
            phone = (TextView) root.findViewById(R.id.phone);
            distance = (TextView) root.findViewById(R.id.distance);
            llcontent = (LinearLayout) root.findViewById(R.id.ll_content);
            locationicon = (ImageView) root.findViewById(R.id.location_icon);
            vRegitation = (TextView) root.findViewById(R.id.tv_regitation);

            this.root = root;
        }

        public void setContent(final HealthMechanismEntity.RowsBean entity) {
            // Children are removed first because the holder may be reused for another row, and
            // because the expand and collapse clicks call this method again on the same container.
            llcontent.removeAllViews();

            if (entity.getServiceList() == null || entity.getServiceList().size() <= 0) {
                return;
            }

            final List<HealthMechanismEntity.RowsBean.ServiceListBean> serviceList = entity.getServiceList();
            // Three cases. With showAll set, every service shows plus a collapse row. With two or
            // fewer services, all show with no toggle. Otherwise the first two show plus a row
            // reading 查看其它N个服务; for example, 5 services gives N=3.
            if (entity.isShowAll()) {
                for (int k = 0; k < serviceList.size(); k++) {
                    View view = inflateView(serviceList.get(k));
                    llcontent.addView(view);
                }
                // Toggle rows reuse the service item layout, hiding its content part and showing
                // only the tip part.
                View hideView = View.inflate(Cl_HealthMechanism_Adapter.this.context, R.layout.service_organization_item, null);
                hideView.findViewById(R.id.item_content).setVisibility(View.GONE);
                hideView.findViewById(R.id.item_tip).setVisibility(View.VISIBLE);
                // Rotating the arrow 180 degrees marks this row as collapse rather than expand.
                hideView.findViewById(R.id.iv_sort).setRotation(180);
                ((TextView) hideView.findViewById(R.id.count)).setText("收起");
                hideView.findViewById(R.id.item_tip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is stored on the entity, so the expanded state survives
                        // scrolling and view recycling.
                        entity.setShowAll(false);
                        setContent(entity);
                    }
                });
                llcontent.addView(hideView);

            } else if (serviceList.size() <= 2) {
                for (int k = 0; k < serviceList.size(); k++) {
                    View view = inflateView(serviceList.get(k));
                    llcontent.addView(view);
                }
            } else {
                for (int k = 0; k < 2; k++) {
                    View view = inflateView(serviceList.get(k));
                    llcontent.addView(view);
                }
                View hideView = View.inflate(Cl_HealthMechanism_Adapter.this.context, R.layout.service_organization_item, null);
                hideView.findViewById(R.id.item_content).setVisibility(View.GONE);
                hideView.findViewById(R.id.item_tip).setVisibility(View.VISIBLE);
                ((TextView) hideView.findViewById(R.id.count)).setText("查看其它" + (serviceList.size() - 2) + "个服务");
                hideView.findViewById(R.id.item_tip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        entity.setShowAll(true);
                        setContent(entity);
                    }
                });
                llcontent.addView(hideView);
            }
        }

        private View inflateView(final HealthMechanismEntity.RowsBean.ServiceListBean entity) {
            View view = View.inflate(Cl_HealthMechanism_Adapter.this.context, R.layout.service_organization_item, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            // Highlighting runs only when both the service name and the search text are non-empty.
            if (!StringUtils.isEmpty(entity.getServiceName()) && !StringUtils.isEmpty(searchStr)) {
                initHighLight(name, searchStr, entity.getServiceName());
            } else {
                name.setText(entity.getServiceName());
            }

            // serviceMoney is parsed with Double.valueOf, so it must be numeric, and is then
            // reformatted by StringUtils.formatDouble.
            String price = StringUtils.formatDouble(Double.valueOf(entity.getServiceMoney()));

            ((TextView) view.findViewById(R.id.price)).setText(price);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String adCode = PrefUtils.getString(context, "adCode", "11010100");
                    // Opens the details screen with the fixed arguments 1 and two empty strings
                    // plus the service's dict id.
                    ServiceDetailsActivity.jumpTo(context, 1, entity.getServiceDictId(),"","");
                }
            });
            return view;
        }


        /**
         * Highlights each character of the keyword on its own, not the keyword as a whole. With
         * the keyword "血压", every 血 and every 压 anywhere in the name is tinted. A character
         * repeated in the keyword adds its spans again.
         */
        private void initHighLight(TextView tvOrderName, String keyword, String mStringInfo) {
            SpannableString ss = new SpannableString(mStringInfo);
            for (int itemIndex = 0; itemIndex < keyword.length(); itemIndex++) {
                char key = keyword.charAt(itemIndex);
                // 按字面字符匹配，避免关键字中的正则特殊字符
                Pattern p = Pattern.compile(Pattern.quote(String.valueOf(key)));
                Matcher m = p.matcher(ss);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_background)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tvOrderName.setText(ss);
        }

    }
}
