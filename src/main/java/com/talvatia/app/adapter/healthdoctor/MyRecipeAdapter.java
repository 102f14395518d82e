/*
 * Lists prescriptions, one Cl_HealthRecipeBean per row, showing a status label, the doctor's name,
 * a release date and a formatted execution time. Each row has a button that reports the row
 * position to the CallBack. Rows are recycled through a ViewHolder in the view tag, so each bind
 * resets the divider and overwrites the texts. setOnButtonClickListener must be called before the
 * button is tapped.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.Cl_HealthRecipeBean;
import com.talvatia.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class MyRecipeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<Cl_HealthRecipeBean> list;
    private CallBack callBack;
    private int txt_color;
    private int grayColor;
    /**
     * Created once in the constructor and reused across binds.
     */
    private Calendar calendar;

    public MyRecipeAdapter(Context mContext,ArrayList<Cl_HealthRecipeBean> list){
        this.list = list;
        inflater = LayoutInflater.from(mContext);
        txt_color = mContext.getResources().getColor(R.color.green_background);
        grayColor = mContext.getResources().getColor(R.color.colorPrimaryDark);
        calendar = Calendar.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Cl_HealthRecipeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if(view == null){
            view = inflater.inflate(R.layout.cl_item_health_recipe,null);
            holder = new ViewHolder();
            holder.recipeTime = (TextView)view.findViewById(R.id.recipeTime);
            holder.recipeState = (TextView)view.findViewById(R.id.recipeState);
            holder.doctorNameText = (TextView)view.findViewById(R.id.doctorNameText);
            holder.runTimeText = (TextView)view.findViewById(R.id.runTimeText);
            holder.lookRecipeBtn = (Button)view.findViewById(R.id.lookRecipeBtn);
            holder.view_line = view.findViewById(R.id.view_line);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        Cl_HealthRecipeBean entity = getItem(position);
        // The divider is hidden only under the last row; the else branch restores it for a
        // recycled view that was last before.
        if(getCount() - 1 ==  position){
            holder.view_line.setVisibility(View.GONE);
        }else{
            holder.view_line.setVisibility(View.VISIBLE);
        }
        // prescState is parsed as an integer, and states 2 and 6 share one label. A non-numeric
        // value is caught and logged, and a number outside 1 to 6 matches no case; either way the
        // label keeps its previous text.
        try {
            switch (Integer.parseInt(entity.getPrescState())) {
                case 1:
                    holder.recipeState.setText("已发布");
                    break;
                case 2:
                    holder.recipeState.setText("未发布");
                    break;
                case 3:
                    holder.recipeState.setText("已执行");
                    break;
                case 4:
                    holder.recipeState.setText("执行中");
                    break;
                case 5:
                    holder.recipeState.setText("未执行");
                    break;
                case 6:
                    holder.recipeState.setText("未发布");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Release time must look like yyyy-MM-ddT followed by a time. The date part is split on
        // dashes and rejoined with the year, month and day characters, so yyyy-MM-dd becomes
        // yyyy年MM月dd日.
        String[] strs = entity.getReleaseTime().split("T")[0].split("-");
        holder.doctorNameText.setText(entity.getDocName());
        holder.recipeTime.setText(strs[0]+"年"+strs[1]+"月"+strs[2]+"日");
        TimeUtils.formatDateYYYYMMDD3(calendar.getTime());
        TimeUtils.formatDateYYYYMMDDHHMM1(entity.getExecTime());
        // The execution time text comes from TimeUtils.formatDateYYYY_MM1 applied to the raw exec
        // time string.
        holder.runTimeText.setText(TimeUtils.formatDateYYYY_MM1(entity.getExecTime()));
        holder.runTimeText.setText(TimeUtils.formatDateYYYY_MM1(entity.getExecTime()));
        // The listener is replaced on every bind so a recycled row reports its current position.
        holder.lookRecipeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onLookReportButtonClick(position);
            }
        });

        return view;
    }

    class ViewHolder{
        /*处方时间*/
        TextView recipeTime;
        /*处方状态*/
        TextView recipeState;
        /*医生*/
        TextView doctorNameText;
        /* 执行时间*/
        TextView runTimeText;
        /* 查看处方*/
        Button lookRecipeBtn;
        /*分割线*/
        View view_line;

    }

    /**
     * Receives the position of the row whose view-prescription button was tapped.
     */
    public static interface CallBack{
        void onLookReportButtonClick(int postion);
    }

    public void setOnButtonClickListener(CallBack call) {
        this.callBack = call;
    }
}
