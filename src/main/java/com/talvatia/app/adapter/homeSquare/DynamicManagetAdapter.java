/*
 * Binds each string to a row's name text and forwards clicks on that row's toggle to the listener
 * set through onclickListener, with the view, the row position and the string.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;

import java.util.List;

public class DynamicManagetAdapter extends CommonAdapter<String> {

    private Onclick mOnclick;

    /**
     * Overwritten on every convert call, so it holds only the most recently bound row's toggle.
     */
    private ToggleButton signImg;

    public DynamicManagetAdapter(Context context, List<String> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    public DynamicManagetAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void setData(List<String> data) {
        super.setData(data);
    }

    @Override
    public void convert(ViewHolder holder, final String s, final int position) {
        holder.setText(R.id.item_dynamic_manage_name_txt,s);
        signImg = (ToggleButton) holder.getView(R.id.dynamic_management_plan);


        // The listener captures this row's position and string; mOnclick has to be registered
        // before the first click.
        signImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnclick.setOnSignClick(view,position,s);
            }
        });

    }

    public void onclickListener(Onclick onclick){
        this.mOnclick = onclick;
    }

    public interface Onclick{
        void setOnSignClick(View view,int position,String name);
    }

}
