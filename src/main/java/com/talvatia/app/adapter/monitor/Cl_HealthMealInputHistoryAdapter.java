/*
 * Lists previously entered meal items, one row per MonitorMealSortModel, with the food name and
 * the intake amount in an editable field. Row views are recycled through a ViewHolder kept in the
 * view tag. The adapter handles no taps itself: tapping the amount field passes that EditText to
 * the registered DeleteCallBack, and tapping the delete icon passes the row position.
 * setOnDeleteClick must therefore be called before rows can be tapped.
 */
package com.talvatia.app.adapter.monitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.MonitorMealSortModel;

import java.util.List;

public class Cl_HealthMealInputHistoryAdapter extends BaseAdapter{


    private LayoutInflater inflater;

    private List<MonitorMealSortModel> list;

    private DeleteCallBack callBack;

    public Cl_HealthMealInputHistoryAdapter(Context context, List<MonitorMealSortModel> list) {

        this.inflater = LayoutInflater.from(context);

        this.list = list;
    }

    @Override
    public int getCount() {

        // A null or empty list gives zero rows, so getView is never asked for a row before data is
        // present.
        if(this.list == null || this.list.size() == 0 ){
            return 0;
        }

        return this.list.size();
    }

    @Override
    public MonitorMealSortModel getItem(int position) {

        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if(convertView == null){

            // A row is inflated only when no recycled view is offered. Later binds reuse the
            // holder stored by setTag.
            convertView = inflater.inflate(R.layout.cl_meal_history_item, null);

            holder = new ViewHolder();

            holder.mealNameText = (TextView)convertView.findViewById(R.id.mealNameText);

            holder.mealWeightText = (EditText)convertView.findViewById(R.id.mealWeightText);

            holder.layout = (RelativeLayout)convertView.findViewById(R.id.layout);

            holder.deleteImg = (ImageView)convertView.findViewById(R.id.deleteImg);

            convertView.setTag(holder);
        }
        else{

            holder = (ViewHolder)convertView.getTag();
        }

        //餐食名称
        MonitorMealSortModel mealSortModel = getItem(index);

        holder.mealNameText.setText(mealSortModel.getFoodName());

        // Concatenating with an empty string turns whatever getIntakeNum returns into text, so the
        // field shows the stored amount as it is.
        holder.mealWeightText.setText(""+mealSortModel.getIntakeNum());

        final EditText et = holder.mealWeightText;

        // Listeners are set again on every bind and replace those of the recycled view, so the
        // captured EditText and index always belong to the row now shown.
        holder.mealWeightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callBack.editText(et);
            }
        });

        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callBack.deleteClick(index);
            }
        });

        return convertView;
    }

    class ViewHolder{
        TextView mealNameText;

        EditText mealWeightText;

        RelativeLayout layout;

        ImageView deleteImg;
    }

    public void setOnDeleteClick(DeleteCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * Receives row actions: deleteClick gets the position of the row whose delete icon was tapped,
     * and editText gets that row's amount field.
     */
    public interface DeleteCallBack{
        void deleteClick(int index);

        void editText(EditText editText);
    }
}
