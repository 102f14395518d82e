/*
 * Shows a sign-up form as rows of a label and an input, each row tied to one bean from the list.
 * Text typed into an input goes back into the bean that the row's holder currently points to, so
 * the form's values live in the beans and survive view recycling. Rows with key 1 or 8 hide the
 * icon, and key 8 also stops its input from taking focus.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.square.ActionSignUpBean;
import com.talvatia.app.view.ContainsEmojiEditText;

import java.util.List;

public class ActionSignUpAdapter extends BaseAdapter {

    private List<ActionSignUpBean> list;
    private LayoutInflater mInflater;
    private Context mContext;

    public ActionSignUpAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    /**
     * Rows are bound from the list; text typed into an input is written back to its row's bean, so
     * a row scrolled out of view and back shows it again.
     */
    public void setData(List<ActionSignUpBean> list) {
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_sign_up_item, null);
            holder.tv_label_name = (TextView) convertView.findViewById(R.id.tv_label_name);
            holder.et_label_content = (ContainsEmojiEditText) convertView.findViewById(R.id.et_label_content);
            holder.iv_Img = (ImageView) convertView.findViewById(R.id.iv_Img);
            holder.ll_label = (LinearLayout) convertView.findViewById(R.id.ll_label);
            // The watcher is attached once per inflated view and reads the holder's bean when text
            // changes, so it follows whichever bean the row is later bound to.
            final ViewHolder typed = holder;
            holder.et_label_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A null bean means the row is being refilled, and that text is not written
                    // back.
                    if (typed.bean != null)
                        typed.bean.setContent(s.toString());
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActionSignUpBean bean = list.get(position);
        // No bean takes the text while the row is refilled below; typing afterwards goes to this one.
        holder.bean = null;
        holder.tv_label_name.setText(bean.getLableName());
        // A null content clears the input so a recycled row does not show the previous field's
        // text.
        if (bean.getContent() != null)
            holder.et_label_content.setText(bean.getContent());
        else
            holder.et_label_content.setText("");
        holder.bean = bean;

        int key = bean.getKey();
        if (key != 1 || key != 8)
            holder.ll_label.setBackgroundColor(Color.WHITE);

        // Applied after the bean is attached; the icon and focus state depend only on the key.
        isHideView(holder, bean.getKey());

        return convertView;
    }

    /**
     * Only keys 1 and 8 change the view; every row first gets a visible icon and a focusable input,
     * so a recycled row does not keep these from its earlier field.
     */
    private void isHideView(ViewHolder holder, int key) {
        // Reset first so a recycled row does not keep the hidden icon or blocked input of a key 1
        // or 8 field.
        holder.iv_Img.setVisibility(View.VISIBLE);
        holder.et_label_content.setFocusable(true);
        holder.et_label_content.setFocusableInTouchMode(true);
        switch (key) {
            case 1:
                holder.iv_Img.setVisibility(View.GONE);
                break;
            case 8:
                holder.iv_Img.setVisibility(View.GONE);
                // Key 8 inputs can show text but cannot be focused for typing.
                holder.et_label_content.setFocusable(false);
                break;
        }
    }

    /**
     * The bean field names the row currently bound, and it stays null while getView refills the
     * input.
     */
    class ViewHolder {
        public TextView tv_label_name;
        public ContainsEmojiEditText et_label_content;
        public ImageView iv_Img;
        public LinearLayout ll_label;
        public ActionSignUpBean bean;
    }
}
