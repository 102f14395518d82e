/*
 * Binds the user's followed circles to list rows through a cached view holder, and forwards taps
 * on a row's cancel area to a listener set through setCancelClick, passing only the row position.
 * The caller owns the list and must map that position back to an entity; the adapter never removes
 * rows itself.
 */
package com.talvatia.app.adapter.healthsquare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.square.Ly_AttentionSquareEntity;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

/**
 * 描述: 我关注的圈子列表，每行带"取消关注"按钮
 */
public class Ly_SquareFragmentAdapter extends BaseAdapter {

    /**
     * Null until setCancelClick runs; taps before then are dropped by the null check in the click
     * handler.
     */
    private onsetCancelAttentionListenter cancelListener;

    public interface onsetCancelAttentionListenter {
        void onClickCancel(int position);
    }

    private LayoutInflater inflater;
    private List<Ly_AttentionSquareEntity> squareList;

    public Ly_SquareFragmentAdapter(Context context, List<Ly_AttentionSquareEntity> squareList) {
        inflater = LayoutInflater.from(context);
        this.squareList = squareList;
    }

    public void setCancelClick(onsetCancelAttentionListenter cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows nothing instead of failing.
        return squareList == null ? 0 : squareList.size();
    }

    @Override
    public Object getItem(int i) {
        return squareList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so the root's layout params from the XML are dropped
            // and the list supplies its defaults.
            view = inflater.inflate(R.layout.ly_item_attention_square, null);
            holder = new ViewHolder();
            holder.iconImg = (ImageView) view.findViewById(R.id.item_attention_square_icon);
            holder.shadowImg = (ImageView) view.findViewById(R.id.item_attention_square_shadow);
            holder.nameText = (TextView) view.findViewById(R.id.item_attention_square_name);
            holder.siteText = (TextView) view.findViewById(R.id.item_attention_square_site);
            holder.numText = (TextView) view.findViewById(R.id.item_attention_square_num);
            holder.cancelLayout = (LinearLayout) view.findViewById(R.id.guanzhuLayout);
            // The holder is stored in the row's tag, so a recycled row skips its six findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Ly_AttentionSquareEntity entity = squareList.get(i);
        holder.nameText.setText(entity.getCircleName());
        // nonNull keeps a missing province or district from printing as the text null; for
        // example, a null province and district X yield 所在地 X.
        holder.siteText.setText("所在地" + nonNull(entity.getProvice()) + " " + nonNull(entity.getDistrict()));
        holder.numText.setText(nonNull(entity.getMumberCount()));
        ImageControl.getInstance().showImage(holder.iconImg, R.mipmap.serve_no_img, entity.getCircleThemeFile());
        // 加密圈子(accessRights 为 "2")盖一层阴影，点击也不进入
        holder.shadowImg.setVisibility("2".equals(entity.getAccessRights()) ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind because the row may have been recycled from another
        // position; the final i captures this bind's position.
        holder.cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClickCancel(i);
                }
            }
        });
        return view;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    class ViewHolder {
        ImageView iconImg, shadowImg;
        TextView nameText, siteText, numText;
        LinearLayout cancelLayout;
    }
}
