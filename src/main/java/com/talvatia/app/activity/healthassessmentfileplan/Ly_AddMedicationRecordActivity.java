/*
 * Builds a screen for entering one or more medication entries, checks them, and uploads them as a
 * single list. The list of HealthRiskAssesssment entries feeds a ListView through the inner
 * adapter. Each row writes its edits back to its own entry in three ways: text watchers,
 * DialogUtils picker dialogs, and a time picker activity whose result comes back through
 * onActivityResult. The title's save button checks the network and then each entry's required
 * fields. It shows a progress dialog and passes the list to MedicineCmd together with mHandler,
 * which reads the reply, closes the screen on success and dismisses the dialog.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.Whn_TimePickDialog;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.net.MedicineCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 健康评估完善计划-用药记录.
 */

public class Ly_AddMedicationRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Time field of the row whose time was last tapped; onActivityResult writes the picked value
     * into it, so it is only set once a time field has been tapped.
     */
    private EditText editText;
    private Dialog myDialog;

    /**
     * Preselected index handed to each picker dialog; every row listener overwrites its value from
     * the TextView tag just before opening, so these initial values are replaced on first use.
     */
    private int DEFAULT_YONGFA_ONE = 0;
    private int DEFAULT_YONGFA_TWO = -1;
    private int DEFAULT_PINGLV_ONE = 0;
    private int DEFAULT_PINGLV_TWO = 1;
    private int DEFAULT_JILIANG_TWO = 0;
    /**
     * Index of the entry whose time field opened the time picker, used by onActivityResult to
     * store the result in the right entry.
     */
    private int itemPosition;//当前选中的item

    //用法、用药时间、频率、单位选项
    private String[] yongfaArr = new String[]{"口服", "外用","吸入","肌肉注射","静脉点滴"};
    /**
     * Entries store 1-based option codes as strings and getView shows the label at code minus one,
     * e.g. usage type "3" shows yongfaArr[2], "吸入".
     */
    private String[] yongfaArr2 = new String[]{"饭前", "饭后","饭时","晨起","睡前"};
    private String[] pinlvArr = new String[]{"每日", "每2小时","每4小时","每晨","每晚"};
    private String[] unitArr = new String[]{"毫克", "毫升","克"};

    /**
     * Index of the last entry, so always the list size minus one; adding inserts at mPosition + 1
     * (the end), deleting decrements it, and 0 means only one entry is left.
     */
    private int mPosition = 0;
    private AddMedicationBaseAdapter myAdapter;
    private List<HealthRiskAssesssment> addMedicationList = new ArrayList<>();

    /**
     * Last time text sent to the picker as the "dateTime" extra; it is shared by all rows, so a
     * row still showing a "请选择" placeholder reuses the previous row's value.
     */
    private String dateTime = "";
    /**
     * Passed to the shared small dialog to say which picker is open: 1 usage, 2 usage time, 3
     * frequency period, 4 unit, matching the titles passed with it.
     */
    private int type = 1;
    @Override
    protected void onInitView() {
        setDefaultTitle("用药记录").addRightImgButton(R.mipmap.title_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交

                if(!NetUtils.isNetworkconnected(  getContext() )){
                    ToastUtils.popUpToast( R.string.app_connection_failed );
                    return;
                }
                // Stops at the first missing field of the first incomplete entry, checked in a
                // fixed order; the message uses a 1-based index, so a second entry without a name
                // reports "第2个". Usage time is required only when usage type is "1" (口服).
                for(int i=0;i<addMedicationList.size();i++){
                    HealthRiskAssesssment entry = addMedicationList.get(i);
                    if(StringUtils.isEmpty(entry.getMedicineName())){
                        ToastUtils.popUpToast("请输入第"+(i+1)+"个的药品名称！");
                        return;
                    }else if(StringUtils.isEmpty(entry.getMedicineTime())){
                        ToastUtils.popUpToast("请选择第"+(i+1)+"个的用药时间！");
                        return;
                    }else if(StringUtils.isEmpty(entry.getUsageType())){
                        ToastUtils.popUpToast("请选择第"+(i+1)+"个的用药方式！");
                        return;
                    }
                    else if(entry.getUsageType().equals("1") && StringUtils.isEmpty(entry.getUsageTime())){
                        ToastUtils.popUpToast("请选择第"+(i+1)+"个的用法时间！");
                        return;
                    }else if(StringUtils.isEmpty(entry.getTimesType())){
                        ToastUtils.popUpToast("请选择第"+(i+1)+"个的频率时间段！");
                        return;
                    }else if(StringUtils.isEmpty(entry.getTimesDay())){
                        ToastUtils.popUpToast("请选择第"+(i+1)+"个的频率次数！");
                        return;
                    }else if(StringUtils.isEmpty(entry.getDosage())){
                        ToastUtils.popUpToast("请输入第"+(i+1)+"个每次剂量值！");
                        return;
                    }else if(StringUtils.isEmpty(entry.getUnit())){
                        ToastUtils.popUpToast("请输入第"+(i+1)+"个每次剂量值！");
                        return;
                    }
                }
                // Kept in a field so mHandler can dismiss it when the reply arrives.
                myDialog = DialogUtils.showRefreshDialog(getContext());
                MedicineCmd.INSTANCE.getAddMedicationRecord(addMedicationList, getContext(), mHandler, UPLOAD_MEDICATION_WHAT);

            }
        });

       // Seeds the first entry and builds the adapter, which the add button relies on.
       initView();
    }

    private void initView() {

        ListView listView = (ListView) findViewById(R.id.hospital_list);
        Button addBtn = (Button) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);

        // Starts the list with one empty entry at index 0, which matches mPosition being 0.
        addMedicationList.add(mPosition,new HealthRiskAssesssment());
        myAdapter = new  AddMedicationBaseAdapter();
        listView.setAdapter(myAdapter);
    }


    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is used; all logic stays in this activity.
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.jq_add_hospital_activity;
    }

    /*************
     * 添加服药记录
     *******************/
    private final int UPLOAD_MEDICATION_WHAT = 10;
    /**
     * Handles only what 10. A null obj is reported as a timeout. A reply whose "state" is not
     * "suc" shows an error and keeps the screen open. A JSON error, including a missing "state",
     * is only logged. The dialog dismissal sits after the try, so it runs in every one of these
     * cases.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_MEDICATION_WHAT:
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            String state = obj.getString("state");
                            if (state.equals("suc")) {
                                ToastUtils.popUpToast("添加记录成功!");
                                // RESULT_OK tells the calling screen that records were added
                                // before this one finishes.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.popUpToast("服务器返回异常!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBtn:      //点击
                    // Incrementing first makes the insert index equal the old size, so the new
                    // entry is appended: with 2 entries mPosition goes from 1 to 2 and the entry
                    // lands at index 2.
                    mPosition++;
                    addMedicationList.add(mPosition,new HealthRiskAssesssment());
                    myAdapter.notifyDataSetChanged();
                break;
        }
    }

    private int REQUEST = 21;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the time picker (request 21) is taken; it updates both the
        // tapped field and the entry at itemPosition.
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
            editText.setText(data.getStringExtra("value"));
            addMedicationList.get(itemPosition).setMedicineTime(data.getStringExtra("value"));
        }
    }

    private class AddMedicationBaseAdapter extends BaseAdapter {

        /**
         * Row views keyed by list position, filled on first display of each position.
         */
        HashMap<Integer, View> mHashMap = new HashMap<>();
        @Override
        public int getCount() {
            return addMedicationList.size();
        }

        @Override
        public Object getItem(int position) {
            return addMedicationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change when an earlier entry is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // itemPosition is set when the time field of a row is tapped, so the time result is
            // written to that row's entry. The text watchers use the position kept in the holder
            // and the picker dialogs get the row's own position.
            // Each position keeps its own inflated row in mHashMap, and convertView from the
            // ListView is ignored. A row view is therefore never rebound to another position, and
            // the map is cleared when an entry is removed so every row is inflated again.
            if (mHashMap.get(position) == null) {

                holder = new ViewHolder();
                convertView = LayoutInflater.from(Ly_AddMedicationRecordActivity.this).inflate(R.layout.jq_add_medication_listitem, null);
                holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
                holder.ed_input = (ContainsEmojiEditText) convertView.findViewById(R.id.inputEdit);
                holder.ed_time = (EditText) convertView.findViewById(R.id.tv_intime);
                holder.rl_yongfa1 = (RelativeLayout) convertView.findViewById(R.id.rl_yongfa1);
                holder.rl_yongfa2  = (RelativeLayout) convertView.findViewById(R.id.rl_yongfa2);
                holder.rl_pinlv1 = (RelativeLayout) convertView.findViewById(R.id.rl_pinlv1);
                holder.rl_pinlv2 = (RelativeLayout) convertView.findViewById(R.id.rl_pinlv2);
                holder.rl_unit    = (RelativeLayout) convertView.findViewById(R.id.rl_jiliang2);

                holder.tv_yongfa1 = (TextView)convertView.findViewById(R.id.tv_yongfa1);
                holder.tv_yongfa2 = (TextView)convertView.findViewById(R.id.tv_yongfa2);
                holder.tv_pinlv1 = (TextView)convertView.findViewById(R.id.tv_pinlv1);
                holder.tv_pinlv2 = (TextView)convertView.findViewById(R.id.tv_pinlv2);
                holder.ed_jiliang1= (EditText) convertView.findViewById(R.id.tv_jiliang1);
                holder.tv_jiliang2 = (TextView) convertView.findViewById(R.id.tv_jiliang2);

                //下拉箭头
                holder.down_icon= getResources().getDrawable(R.mipmap.medication_down);
                // Shrinks the arrow to half its intrinsic size; setCompoundDrawables draws using
                // these bounds, so they must be set before the icon is attached.
                holder.down_icon.setBounds(0,0, holder.down_icon.getIntrinsicWidth()/2, holder.down_icon.getIntrinsicHeight()/2);
                holder.tv_yongfa1.setCompoundDrawables(null,null, holder.down_icon,null);
                holder.tv_yongfa2.setCompoundDrawables(null,null, holder.down_icon,null);
                holder.tv_pinlv1.setCompoundDrawables(null,null, holder.down_icon,null);
                holder.tv_pinlv2.setCompoundDrawables(null,null, holder.down_icon,null);
                holder.tv_jiliang2.setCompoundDrawables(null,null, holder.down_icon,null);
                mHashMap.put(position, convertView);
                // The holder travels with the cached view so a later call can get it back from
                // mHashMap.
                convertView.setTag(holder);
            } else {
                convertView = mHashMap.get(position);
                holder  = (ViewHolder) convertView.getTag();
            }
            // Refreshed on every bind; the text watchers read it when text changes to find which
            // entry to update.
            holder.position = position;

            HealthRiskAssesssment list = addMedicationList.get(position);
            // Only non-empty values are written, so unset fields keep the layout's own placeholder
            // text.
            if(!StringUtils.isEmpty(list.getMedicineName())){
                holder.ed_input.setText(list.getMedicineName());
            }
            if(!StringUtils.isEmpty(list.getMedicineTime())){
                holder.ed_time.setText(list.getMedicineTime());
            }
            if(!StringUtils.isEmpty(list.getUsageType())){
                // Converts the stored code back to a label, e.g. "1" gives yongfaArr[0], "口服".
                holder.tv_yongfa1.setText(yongfaArr[Integer.parseInt(list.getUsageType())-1]);
            }
            if(!StringUtils.isEmpty(list.getUsageTime())){
                holder.tv_yongfa2.setText(yongfaArr2[Integer.parseInt(list.getUsageTime())-1]);
            }
            if(!StringUtils.isEmpty(list.getTimesType())){
                holder.tv_pinlv1.setText(pinlvArr[Integer.parseInt(list.getTimesType())-1]);
            }
            if(!StringUtils.isEmpty(list.getTimesDay())){
                // The count is shown with a "次" suffix, e.g. "3" becomes "3次".
                holder.tv_pinlv2.setText(list.getTimesDay()+"次");
            }
            if(!StringUtils.isEmpty(list.getDosage())){
                holder.ed_jiliang1.setText(list.getDosage());
            }
            if(!StringUtils.isEmpty(list.getUnit())){
                holder.tv_jiliang2.setText(unitArr[Integer.parseInt(list.getUnit()) - 1]);
            }
            // Final copy of the holder so the click listeners below can reach this row's views.
            final ViewHolder finalHolder = holder;

            //输入时间
            holder.ed_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText = finalHolder.ed_time;
                    itemPosition = position;
                    // Placeholder text containing "请选择" is not sent as the picker's start value.
                    if(editText.getText().toString() != null && !editText.getText().toString().contains("请选择")){
                        dateTime = editText.getText().toString();
                    }
                    Intent mIntent = new Intent(Ly_AddMedicationRecordActivity.this, Whn_TimePickDialog.class);
                    mIntent.putExtra("dateTime", dateTime);
                    startActivityForResult(mIntent, REQUEST);      //跳到时间
                }
            });

            //用法 选择
            holder.rl_yongfa1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 1;
                    // A tag, when present, holds the index string of the earlier choice and is
                    // used as the dialog's preselected item; without it -1 is passed.
                    Object values = finalHolder.tv_yongfa1.getTag();
                    if(values != null){
                        DEFAULT_YONGFA_ONE = Integer.parseInt(values.toString());
                    }else{
                        DEFAULT_YONGFA_ONE = -1;
                    }
                    // Unlike the other pickers, the usage picker also receives the usage-time row
                    // and its text view, while the other calls pass null for these two arguments.
                    DialogUtils.showCustomTextSmallDialog(Ly_AddMedicationRecordActivity.this, addMedicationList,position,type,finalHolder.rl_yongfa2,finalHolder.tv_yongfa2,finalHolder.tv_yongfa1,"请选择用法",yongfaArr,DEFAULT_YONGFA_ONE);
                }
            });

            //用药时间
            holder.rl_yongfa2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 2;
                    Object values = finalHolder.tv_yongfa2.getTag();
                    if(values != null){
                        DEFAULT_YONGFA_TWO = Integer.parseInt(values.toString());
                    }else{
                        DEFAULT_YONGFA_TWO = -1;
                    }
                    DialogUtils.showCustomTextSmallDialog(Ly_AddMedicationRecordActivity.this,addMedicationList,position,type,null,null,finalHolder.tv_yongfa2,"请选择用药时间",yongfaArr2,DEFAULT_YONGFA_TWO);
                }
            });

            //频率   时间选择
            holder.rl_pinlv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 3;
                    Object values = finalHolder.tv_pinlv1.getTag();
                    if(values != null){
                        DEFAULT_PINGLV_ONE = Integer.parseInt(values.toString());
                    }else{
                        DEFAULT_PINGLV_ONE = -1;
                    }
                    DialogUtils.showCustomTextSmallDialog(Ly_AddMedicationRecordActivity.this,addMedicationList,position,type,null,null,finalHolder.tv_pinlv1,"请选择频率时间段",pinlvArr,DEFAULT_PINGLV_ONE);
                }
            });


            //频率  次数选择
            holder.rl_pinlv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count picker does not change type; it gets 10 and 1 as its range
                    // arguments, a default of 1 when the row has no tag, and the suffix "次".
                    Object values = finalHolder.tv_pinlv2.getTag();
                    if(values != null){
                        DEFAULT_PINGLV_TWO = Integer.parseInt(values.toString());
                    }else{
                        DEFAULT_PINGLV_TWO = 1;
                    }
                    DialogUtils.showSelectMedicationNumberDialog(Ly_AddMedicationRecordActivity.this,addMedicationList,position,finalHolder.tv_pinlv2,"请选择次数",10,  1, DEFAULT_PINGLV_TWO,"次");
                }
            });

            //剂量单位选择
            holder.rl_unit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 4;
                    Object values = finalHolder.tv_jiliang2.getTag();
                    if(values != null){
                        DEFAULT_JILIANG_TWO = Integer.parseInt(values.toString());
                    }else{
                        DEFAULT_JILIANG_TWO = -1;
                    }
                    DialogUtils.showCustomTextSmallDialog(Ly_AddMedicationRecordActivity.this,addMedicationList,position,type,null,null,finalHolder.tv_jiliang2,"请选择单位", unitArr,DEFAULT_JILIANG_TWO);
                }
            });

            //删除列表
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除记录
                    if (mPosition == 0) {
                        ToastUtils.popUpToast("请至少保留一项用药记录");
                        return ;
                    }
                    DialogUtils.showTipsSelectDialog(Ly_AddMedicationRecordActivity.this, "您确定删除吗？", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Runs only after the user confirms. Removing the entry shifts later
                            // ones down by one (removing index 1 of 3 moves index 2 to 1), so
                            // mPosition drops to keep matching size minus one.
                            mPosition--;
                            addMedicationList.remove(position);
                            mHashMap.clear();
                            myAdapter.notifyDataSetChanged();
                        }
                    }, true);
                }
            });

            // Both watchers share the holder, so edits go to the entry at the holder's current
            // position.
            holder.ed_input.addTextChangedListener(new MyWatcher(holder.ed_input, holder));        //判断输入内容是否改变
            holder.ed_jiliang1.addTextChangedListener(new MyWatcher(holder.ed_jiliang1,holder));
            return convertView;
        }

        //监听器
        public class MyWatcher implements TextWatcher{
            private EditText editId = null;
            private ViewHolder holder;

            public MyWatcher(EditText editId,ViewHolder holder){
                this.editId = editId;
                this.holder = holder;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares the watched field by identity to decide whether the name or the dosage
                // of the entry is updated.
                if(editId == holder.ed_input ){
                    addMedicationList.get(holder.position).setMedicineName(holder.ed_input.getText().toString());
                }else if(editId == holder.ed_jiliang1){
                    addMedicationList.get(holder.position).setDosage(holder.ed_jiliang1.getText().toString());
                }
            }
        }

        /**
         * Views of one row plus the position of the entry that row currently shows.
         */
        private class ViewHolder {
            ImageView iv_del;     //删除图标
            ContainsEmojiEditText ed_input;          //药品名称
            EditText ed_time;           //用药时间
            RelativeLayout rl_yongfa1;
            RelativeLayout rl_yongfa2;
            RelativeLayout rl_pinlv1;
            RelativeLayout rl_pinlv2;
            RelativeLayout rl_unit;
            TextView tv_yongfa1;
            TextView tv_yongfa2;
            TextView tv_pinlv1;
            TextView tv_pinlv2;
            EditText ed_jiliang1;
            TextView tv_jiliang2;
            Drawable down_icon;
            int position;
        }
    }
}
