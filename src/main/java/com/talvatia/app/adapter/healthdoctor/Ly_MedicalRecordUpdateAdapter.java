/*
 * Builds one row per medical record dictionary entry, each showing the entry's name, its text
 * value and a strip of image thumbnails taken from the entry's case details. getView walks the
 * details of the entry: type "1" supplies the text and type "2" supplies image URLs. Tapping a
 * thumbnail opens MainFeedPicPreViewActivity on all images of that row, starting at the tapped
 * one. Tapping the update text calls the CallBack with the row position, case manage id and dict
 * code. The context must be an Activity because the constructor casts it to read the screen width,
 * and setOnButtonClickListener must be called before any update tap.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.bean.health.Ly_HealthMedicationRecordCaseDetailEntity;
import com.talvatia.app.bean.health.Ly_HealthMedicationRecordDicInfoEntity;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.ArrayList;
import java.util.List;

public class Ly_MedicalRecordUpdateAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<Ly_HealthMedicationRecordDicInfoEntity> healthMedicationDicInfoList;
    private CallBack callBack;
    /**
     * Scratch reference to the detail under examination in getView's loop; afterwards it holds the
     * last detail of the most recently bound row.
     */
    Ly_HealthMedicationRecordCaseDetailEntity detailbean;
    /**
     * Details of the most recently bound row, replaced on every getView call.
     */
    ArrayList<Ly_HealthMedicationRecordCaseDetailEntity> detailEntityList;
    private Context mContext;
    /**
     * Thumbnail side length in pixels; the constructor replaces the initial value.
     */
    private int eachWidth = 40;
    /*计算每一个item的宽度*/
    private final LinearLayout.LayoutParams mParams;
    /**
     * Kept as fields, not locals; each is set again for every row.
     */
    String caseManageId="",dictName ="",dictCode="";

    public Ly_MedicalRecordUpdateAdapter(Context mContext,ArrayList<Ly_HealthMedicationRecordDicInfoEntity> healthMedicationDicInfoList){
        inflater = LayoutInflater.from(mContext);
        this.healthMedicationDicInfoList = healthMedicationDicInfoList;
        this.mContext = mContext;
        // Five thumbnails fit across the screen after 50dp is removed. For example, a 1080px
        // screen at density 3 loses 150px and gives (1080 - 150) / 5 = 186px per thumbnail.
        eachWidth = (DisUtil.getScreenWidth((Activity) mContext) - DisUtil.dip2px(mContext, 50))/5;
        // One square LayoutParams instance, shared by every thumbnail added in getView.
        mParams = new LinearLayout.LayoutParams(eachWidth, eachWidth);
    }

    @Override
    public int getCount() {
        return healthMedicationDicInfoList.size();
    }

    @Override
    public Ly_HealthMedicationRecordDicInfoEntity getItem(int i) {
        return healthMedicationDicInfoList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            view = inflater.inflate(R.layout.ly_medicalrecord_update_item,null);
            holder = new ViewHolder();
            holder.tv_hint_medical_record_history = (TextView)view.findViewById(R.id.tv_hint_medical_record_history);
            holder.edit_medical_record_history = (TextView) view.findViewById(R.id.edit_medical_record_history);
            holder.tv_hint_medical_update = (TextView)view.findViewById(R.id.tv_hint_medical_update);
            holder.picLayout_history = (LinearLayout) view.findViewById(R.id.picLayout_history);

            view.setTag(holder);
        } else{
            holder = (ViewHolder)view.getTag();
        }
        Ly_HealthMedicationRecordDicInfoEntity entity = getItem(position);
                dictName = entity.getDictName();
                dictCode = entity.getDictCode();
        detailEntityList = entity.getCaseDetail();
                // Takes the id from the first detail, so each entry is expected to have at least
                // one case detail.
                caseManageId = detailEntityList.get(0).getCaseManageId();

        // A local, so a previous row's text does not carry over.
        String caseInfoValue = "";
        List<String> cloudFeedPictureEntities = new ArrayList<>();
        // If several type "1" details exist, the last one wins because each overwrites
        // caseInfoValue. Type "2" details with a null or empty URL are dropped, so thumbnail
        // indices match the list handed to the preview.
        for (int k = 0; k < detailEntityList.size(); k++) {
            detailbean = detailEntityList.get(k);
           if(detailbean.getCaseInfoType().equals("2")){
              String imageUrl = detailbean.getImageUrl();
               if (imageUrl != null && !"".equals(imageUrl)) {
                   cloudFeedPictureEntities.add(imageUrl);
               }
           }
            if(detailbean.getCaseInfoType().equals("1")){
                caseInfoValue = detailbean.getCaseInfoValue();
            }

        }

        holder.tv_hint_medical_record_history.setText(dictName);
        holder.edit_medical_record_history.setText(caseInfoValue);
        // Copied into finals so the listener keeps this row's values, since the fields change
        // again on the next getView call.
        final String finalCaseManageId = caseManageId;
        final String finalDictCode = dictCode;
        holder.tv_hint_medical_update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callBack.onUpdateButtonClick(position, finalCaseManageId, finalDictCode);
            }
        });
        // A recycled row still holds the previous row's thumbnails, so they are cleared before new
        // ones are added.
        holder.picLayout_history.removeAllViews();

        if (cloudFeedPictureEntities.size() > 0) {
            for (int i = 0; i < cloudFeedPictureEntities.size(); i++) {
                // From the second thumbnail on, a 5dp left margin separates each one from the one
                // before.
                if (i > 0) {
                    mParams.setMargins(DisUtil.dip2px(mContext, 5), 0, 0, 0);
                }

                View picLayout = LayoutInflater.from(mContext).inflate(R.layout.ly_pic_layout_item, null);
                ImageView picImageView = (ImageView) picLayout.findViewById(R.id.picImageView);
                final int finalI = i;
                picImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the preview on every image of this row, starting at the tapped
                        // index.
                        MainFeedPicPreViewActivity.jumpTo(mContext, getImageInfos(cloudFeedPictureEntities), finalI, "");
                    }
                });
                String url = cloudFeedPictureEntities.get(i);
                ImageControl.getInstance().showImage(picImageView, url);
                holder.picLayout_history.addView(picLayout, mParams);
            }
        }

        return view;

    }

    /**
     * Wraps each URL in an ImageInfo with only the big image URL set, keeping input order so
     * indices line up with the thumbnails.
     */
    private List<ImageInfo> getImageInfos(List<String> sourceData) {
        List<ImageInfo> result = new ArrayList<>();

        for (String url : sourceData) {
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(url);
            result.add(info);
        }

        return result;
    }


    class ViewHolder{
        private TextView tv_hint_medical_record_history,tv_hint_medical_update;
        private TextView  edit_medical_record_history;
        private LinearLayout picLayout_history;
    }

    /**
     * Receives update taps: the row position plus the case manage id and dict code captured when
     * the row was bound.
     */
    public static interface CallBack{
        void onUpdateButtonClick(int position,String caseManageId,String dictCode);
    }

    public void setOnButtonClickListener(CallBack call) {
        this.callBack = call;
    }
}
