/*
 * Shows a checkable list of sports built on the meal row layout, where the amount field holds
 * minutes and the unit label is fixed. Three views react to taps. The whole row toggles the check;
 * the check box toggles it and restyles the field; the minutes field checks an unchecked row but
 * never unchecks one. Every toggle resets the model's minutes to 0 before the registered CallBack
 * receives the position and model, and a row click also asks the list to redraw.
 */
package com.talvatia.app.adapter.monitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorSportInputEntity;

import java.util.List;

public class Cl_HealthMonitorSportTypeAdapter extends BaseAdapter {


    private LayoutInflater inflater;

    private List<Cl_HealthMonitorSportInputEntity> list;

    private CallBack callBack;

    public Cl_HealthMonitorSportTypeAdapter(Context context, List<Cl_HealthMonitorSportInputEntity> list) {

        this.inflater = LayoutInflater.from(context);

        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Cl_HealthMonitorSportInputEntity getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View result, ViewGroup parent) {

        final ViewHolder holder;

        if(result == null){

            holder = new ViewHolder();

            result = inflater.inflate(R.layout.cl_meal_type_list_item, null);

            holder.checkBox = (CheckBox)result.findViewById(R.id.mealCheckBox);

            holder.mealNameText = (TextView)result.findViewById(R.id.mealNameText);

            holder.mealTipsText = (TextView)result.findViewById(R.id.mealTipsText);

            holder.mealNumText = (TextView)result.findViewById(R.id.mealNumText);

            holder.mealUnitsText = (TextView)result.findViewById(R.id.mealUnitsText);

            holder.contentLayout = (RelativeLayout)result.findViewById(R.id.contentLayout);

            result.setTag(holder);
        }else{

            holder = (ViewHolder)result.getTag();
        }

        final Cl_HealthMonitorSportInputEntity entity = getItem(index);

        holder.mealNameText.setText(entity.getSportName()); //运动名

        // INVISIBLE hides the tip line but keeps its space in the row, since sports carry no
        // notes.
        holder.mealTipsText.setVisibility(View.INVISIBLE);

        // The unit label is always the minutes text for sport rows.
        holder.mealUnitsText.setText("分钟");

        holder.checkBox.setChecked(entity.isCheck());

        if(entity.isCheck()){
            // Checked and unchecked rows use different backgrounds for the minutes field. The
            // background is set on every bind because rows are recycled.
            holder.mealNumText.setBackgroundResource(R.drawable.cl_health_monitor_meal_edit_input_shap_checked);
            // Minutes are shown only when they are greater than 0. A checked row with 0 shows an
            // empty field.
            if(entity.getMinuteSum() > 0){
                holder.mealNumText.setText(""+entity.getMinuteSum());
            }else{
                holder.mealNumText.setText("");
            }

        }else{
            holder.mealNumText.setBackgroundResource(R.drawable.cl_health_monitor_meal_edit_input_shap);

            holder.mealNumText.setText("");
        }

        final CheckBox mCheckBox = holder.checkBox;
        final TextView tv = holder.mealNumText;


        // A row click toggles the check and resets minutes without restyling the field here.
        // notifyDataSetChanged makes getView redraw the row, so the background follows the new
        // state.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                entity.setIsCheck(!entity.isCheck());

                mCheckBox.setChecked(entity.isCheck());

                entity.setMinuteSum(0);

                tv.setText("");

                callBack.onItemClick(index,entity);

                notifyDataSetChanged();

            }
        });

        // The check box has already toggled itself on click, so it is set from the model. The
        // background is changed directly because no redraw is requested.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                entity.setIsCheck(!entity.isCheck());

                mCheckBox.setChecked(entity.isCheck());

                if(entity.isCheck()){
                    tv.setBackgroundResource(R.drawable.cl_health_monitor_meal_edit_input_shap_checked);
                }else{

                    tv.setBackgroundResource(R.drawable.cl_health_monitor_meal_edit_input_shap);
                }

                entity.setMinuteSum(0);

                callBack.onItemClick(index,entity);

                tv.setText("");

            }
        });

        // Tapping the minutes field can only check a row, and an already checked row keeps its
        // minutes. The callback fires in both cases.
        holder.mealNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!entity.isCheck()){

                    entity.setIsCheck(!entity.isCheck());

                    mCheckBox.setChecked(entity.isCheck());

                    if(entity.isCheck()){
                        tv.setBackgroundResource(R.drawable.cl_health_monitor_meal_edit_input_shap_checked);
                    }else{

                        tv.setBackgroundResource(R.drawable.cl_health_monitor_meal_edit_input_shap);
                    }

                    entity.setMinuteSum(0);
                }

                callBack.onItemClick(index,entity);

            }
        });


        return  result;
    }

    public void setCallBack(CallBack callBack){

        this.callBack = callBack;
    }

    class ViewHolder{

        TextView mealNameText;

        TextView mealTipsText;

        CheckBox checkBox;

        TextView mealNumText;

        RelativeLayout contentLayout;

        TextView mealUnitsText;
    }

    /**
     * Receives the position and model after each check change and after each tap on the minutes
     * field.
     */
    public interface CallBack{

        public void onItemClick(int index, Cl_HealthMonitorSportInputEntity entity);
    }
}
