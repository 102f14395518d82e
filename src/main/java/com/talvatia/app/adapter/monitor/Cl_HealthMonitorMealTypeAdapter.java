/*
 * Shows a checkable list of foods. Each row holds a name, an optional note taken from brackets in
 * that name, a check box and an amount field. On every click, checked models are counted across
 * the whole list so that at most nine can be checked, and unchecking clears the stored amount.
 * Each bind inflates a new row and attaches a MyWatcher, which limits typed amounts and stores
 * them on the object held in the field's tag. The registered CallBack hears about every accepted
 * check-box click with the row's amount field, position and model.
 */
package com.talvatia.app.adapter.monitor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorMealInputEntity;
import com.talvatia.app.bean.monitor.MonitorMealSortModel;
import com.talvatia.app.utils.StringUtils;

import java.util.List;

public class Cl_HealthMonitorMealTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<MonitorMealSortModel> list;

    private CallBack callBack;

    public Cl_HealthMonitorMealTypeAdapter(Context context, List<MonitorMealSortModel> list) {

        this.inflater = LayoutInflater.from(context);

        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int index, View result, ViewGroup parent) {

        // A new row is inflated on every call and the passed-in view is ignored. Each bind
        // therefore gets its own listeners and watcher, with nothing left over from another row.
        final ViewHolder holder = new ViewHolder();

        result = inflater.inflate(R.layout.cl_meal_type_list_item, null);

        holder.checkBox = (CheckBox)result.findViewById(R.id.mealCheckBox);

        holder.mealNameText = (TextView)result.findViewById(R.id.mealNameText);

        holder.mealTipsText = (TextView)result.findViewById(R.id.mealTipsText);

        holder.mealNumText = (EditText)result.findViewById(R.id.mealNumText);

        holder.contentLayout = (RelativeLayout)result.findViewById(R.id.contentLayout);

        final MonitorMealSortModel entity = getItem(index);

        //注：部分餐食名里面有括号，需要并删除括号里面的内容，显示在下方

        //过滤餐食名里面的括号 当前括号 一律使用 英文括号

        String name  = entity.getFoodName().replace("（","(").replace("）",")");
        String tipName = "";
        // Full-width brackets were converted above, so both kinds are handled by one search. The
        // text between the first "(" and the first ")" becomes the note and is cut out of the
        // name. For example, "Rice（cooked）" becomes name "Rice" with note "cooked".
        if(name.contains("(") && name.contains(")")){

            tipName = name.substring(name.indexOf("(")+1,name.indexOf(")"));

            name = name.substring(0,name.indexOf("("))
                    +name.substring(name.indexOf(")")+1,name.length());

        }

        holder.mealNameText.setText(name); //餐食名


        // With no bracketed note the tip line is removed from the layout entirely. Otherwise it is
        // shown with a "注:" prefix.
        if(StringUtils.isEmpty(tipName)){
            holder.mealTipsText.setVisibility(View.GONE);
        }else{
            holder.mealTipsText.setText("注:"+tipName);
            holder.mealTipsText.setVisibility(View.VISIBLE);
        }

        holder.checkBox.setChecked(entity.isCheck());

        if(entity.isCheck()){


            String intakeNumStr = entity.getIntakeNum();
            if(StringUtils.isEmpty(intakeNumStr))
                holder.mealNumText.setText(""+intakeNumStr);
            //不是空 并且是0的时候 设置为1
            else if(!StringUtils.isEmpty(intakeNumStr) && Integer.parseInt(intakeNumStr) == 0)
                holder.mealNumText.setText("1");
            //大于等于1000的数据 设置为1000
            else if(!StringUtils.isEmpty(intakeNumStr) && Integer.parseInt(intakeNumStr) >= 1000){
                holder.mealNumText.setText("1000");
            }

        }else{
            holder.mealNumText.setText("");
        }

        final CheckBox mCheckBox = holder.checkBox;
        final EditText et = holder.mealNumText;
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //控制所有的选中个数 最多只能选择9个
                int count = getCurrentCheckedCount();

                // The count includes this row only if it is already checked. With nine rows
                // checked, a click on an unchecked row returns here, while a checked row can still
                // be unchecked.
                if(count > 8 && !entity.isCheck()){
                    return;
                }

                entity.setIsCheck(!entity.isCheck());

                // The check box has already toggled itself when clicked, so its state is set from
                // the model to keep the two in step.
                mCheckBox.setChecked(entity.isCheck());

                // Unchecking clears both the stored amount and the visible field.
                if(!mCheckBox.isChecked()){
                    entity.setIntakeNum("");
                    et.setText("");
                }

                callBack.onItemClick(holder.mealNumText,index,entity);
            }
        });

        // The model is stored in the field's tag so that MyWatcher can reach the object to update
        // from the EditText alone.
        holder.mealNumText.setTag(entity);

        holder.mealNumText.clearFocus();

        // A watcher is added on every bind. Because the row was just inflated, the field carries
        // only this one.
        holder.mealNumText.addTextChangedListener(new MyWatcher(holder.mealNumText,index,entity));

        // The field is finally set from the model's stored amount, or to empty text when that is
        // empty.
        if(!StringUtils.isEmpty(entity.getIntakeNum()))
            holder.mealNumText.setText(entity.getIntakeNum());
        else
            holder.mealNumText.setText("");


        return  result;
    }

    public void setCallBack(CallBack callBack){

        this.callBack = callBack;
    }

    class ViewHolder{

        TextView mealNameText;

        TextView mealTipsText;

        CheckBox checkBox;

        EditText mealNumText;

        RelativeLayout contentLayout;


    }

    public interface CallBack{

        public void onItemClick(EditText et,int index, MonitorMealSortModel entity);
    }

    /**
     * Acts only after the text changes. Non-empty input is parsed as an int and written to the tag
     * object: "0" for zero, "1000" for 1000 or more, and the typed text otherwise. For example,
     * "1500" is stored as "1000". Empty input leaves the stored amount unchanged.
     */
    public class MyWatcher implements TextWatcher {

        private EditText editText;

        private int index;

        private MonitorMealSortModel entitys;

        public MyWatcher (EditText editText, int index, MonitorMealSortModel entitys){

            this.editText = editText;

            this.index = index;

            this.entitys = entitys;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if(!StringUtils.isEmpty(s.toString())){

                //不为空的数据 设置值

                Cl_HealthMonitorMealInputEntity m = (Cl_HealthMonitorMealInputEntity)editText.getTag();

                if(Integer.parseInt(s.toString()) == 0)
                    m.setIntakeNum("0");
                else if(Integer.parseInt(s.toString()) >= 1000)
                    m.setIntakeNum("1000");
                else
                    m.setIntakeNum(""+s);

            }
        }
    }

    /**
     * Walks the whole list on each call, so the count includes checks made in any row, including
     * rows not on screen.
     */
    private int getCurrentCheckedCount(){

        int count = 0;

        for (int i = 0; i < list.size(); i++) {

            MonitorMealSortModel model = list.get(i);

            if(model.isCheck()){
                count++;
            }
        }

        return count;
    }


}
