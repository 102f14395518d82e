/*
 * Shows the latest body measurement record: height, weight, BMI, a dream-weight range and a dial
 * pointer rotated to match the BMI. Each onResume requests the first page of monitor history
 * through MonitorCmd, passing myHandler and request_what. The reply string arrives in the handler,
 * getInfo parses it into list, and only the first entry drives the display. onInitView runs
 * earlier from onActivityCreated, binding the views and reading the gender, context and userId
 * that the request and handler need. showSharesdk and imagePath reuse the displayed values and
 * layout for sharing.
 */
package com.talvatia.app.activity.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthsquare.Sharesdk_Activity;
import com.talvatia.app.bean.health.Zjf_sport_bean;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntity;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.app.net.MonitorCmd;
import com.talvatia.app.utils.FileUtils;
import com.talvatia.app.utils.PrefUtilsData;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *体重界面
 */

public class Wjh_WeightActivity extends Fragment {

    private TextView height;
    private TextView weight;
    private TextView bmiText;
    private TextView dreamWeight;
    private TextView date;

    /**
     * Parsed from the first record and left at 0 until a reply with at least one row arrives;
     * showSharesdk sends whatever they hold.
     */
    private float bmiValue;
    private float heightValue;
    private float weightValue;

    private ImageView imgPoint;
    /**
     * Target rotation in degrees for the dial pointer, derived from bmiValue in the handler.
     */
    private float pointerAngle;
    private LinearLayout ll_sharesdkImage;

    private MonitorEntity monitorEntity;
    private Zjf_sport_bean sportBean;
    /**
     * Message code matched in myHandler; it must equal the what value passed to getMonitorList in
     * onResume, or replies are ignored.
     */
    private final int request_what = 1;



    private final int request_whatElse = 2;
    /**
     * Request parameters passed unchanged to getMonitorList: page 1 with up to 20 rows, of which
     * only the first is displayed.
     */
    private int page = 1;
    private int rows = 20;
    private String dataType = "1";
    private String dicCode = "10001,10003,10004";
    private String userId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmnet_weight,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInitView();
    }



    protected void onInitView() {
        ll_sharesdkImage = ((LinearLayout) getView().findViewById(R.id.ll_sharesdkImage));
        date = ((TextView) getView().findViewById(R.id.weight_date));
        imgPoint = ((ImageView) getView().findViewById(R.id.weight_pointer));
        height = ((TextView) getView().findViewById(R.id.weight_height));
        weight = ((TextView) getView().findViewById(R.id.weight_weight));
        dreamWeight = ((TextView) getView().findViewById(R.id.weight_dreamweight));
        bmiText = ((TextView) getView().findViewById(R.id.weight_bmi));

        // Gender selects the dream-weight formula in the handler: 1 uses one formula, any other
        // value the other.
        sex = PrefUtilsData.getGender();
        context = getActivity();
        Bundle extras = getActivity().getIntent().getExtras();
        // Read from the hosting activity's intent; null if the extra is absent, and passed
        // straight to the history request.
        userId = getActivity().getIntent().getStringExtra("userId");


    }
    private List<Cl_HealthMonitorHistoryEntity> list;
    /**
     * Created during field initialisation, so it is bound to the Looper of the thread constructing
     * the fragment, and replies are handled on that thread.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case request_what:
                    String result = (String) msg.obj;
                    try {
                        // If msg.obj is null, getInfo throws on result.equals. The exception is
                        // caught here and list keeps its previous contents, which onResume has
                        // just cleared, so nothing is redrawn.
                        list = getInfo(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (list != null && list.size() > 0) {
                        // valueNumber is read as bmi;height;weight. For example, 22.5;170;65 gives
                        // BMI 22.5, height 170 and weight 65.
                        String[] chang = list.get(0).getValueNumber().split(";");
                        bmiValue = Float.parseFloat(chang[0]);
                        heightValue = Float.parseFloat(chang[1]);
                        weightValue = Float.parseFloat(chang[2]);
                        // BMI maps linearly onto the dial as 15 + (bmi-15)/30*270 degrees, so 24
                        // gives 15+81 = 96 and 45 gives 285. Below 13.5 the pointer stays at 0,
                        // and above 45 it is set to 295.
                        if (bmiValue < 13.5) {
                            pointerAngle = 0;
                        } else {
                            if (bmiValue > 45) {
                                pointerAngle = 295;
                            } else {
                                pointerAngle = 15 + (bmiValue - 15)
                                        / (float) 30 * 270;
                            }
                        }
                        DecimalFormat df = new DecimalFormat("######0.0");
                        // measureTime is split at T into a date and a time. The date's second and
                        // third dash fields and the time's first two colon fields form a month-day
                        // hour:minute label.
                        String[] ss = list.get(0).getMeasureTime().split("T");
                        height.setText(String.valueOf(heightValue));
                        weight.setText(String.valueOf(weightValue));
                        String[] str = ss[0].split("-");
                        String[] sss = ss[1].split(":");
                        date.setText(str[1] + "月" + str[2] + "日 " + sss[0] + ":" + sss[1]);
                        double b = Double.parseDouble(chang[1]);
                        double hope;
                        String s;
                        //根据身高计算出梦想体重范围
                        if (sex == 1) {
                            // The range is hope minus and plus 10%. With sex 1 and height 180,
                            // hope = 100*0.7 = 70, shown as 63.0-77.0.
                            hope = (b - 80) * 0.7;
                            s = df.format(hope * 0.9f) + "-" + df.format(hope * 1.1f);
                        } else {
                            hope = (b - 70) * 0.6;
                            s = df.format(hope * 0.9f) + "-" + df.format(hope * 1.1f);
                        }
                        // A height at or below 80 (sex 1) or 70 (otherwise) makes hope
                        // non-positive, so the range view is hidden instead of filled.
                        if (hope <= 0)
                            dreamWeight.setVisibility(View.GONE);
                        else
                            dreamWeight.setText(s);

                        bmiText.setText(String.valueOf(df.format(bmiValue)));
                        AnticipateOvershootInterpolator anim = new AnticipateOvershootInterpolator(0.5f);
                        // Rotates from 0 to pointerAngle about the image centre over two seconds.
                        // The interpolator swings back slightly first and overshoots the target,
                        // and fill-after keeps the pointer at the final angle.
                        RotateAnimation rotate = new RotateAnimation(
                                0, pointerAngle, Animation.RELATIVE_TO_SELF,
                                0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(2000);
                        rotate.setInterpolator(anim);
                        rotate.setFillAfter(true);
                        imgPoint.startAnimation(rotate);
                    }
                    break;
            }
        }

    };
    private int sex = 1;
    private Context context ;

    /**
     * Returns an empty list for an empty string. Each row needs all seven keys, so a missing key
     * or malformed JSON stops parsing and returns the rows read so far.
     */
    private List<Cl_HealthMonitorHistoryEntity> getInfo(String result) {
        List<Cl_HealthMonitorHistoryEntity> list = new ArrayList<Cl_HealthMonitorHistoryEntity>();
        if (!(result.equals(""))) {

            try {
                JSONObject reasonObjectJson = new JSONObject(result);
                JSONArray reasonArray;
                reasonArray = reasonObjectJson.getJSONArray("rows");

                for (int i = 0; i < reasonArray.length(); i++) {
                    Cl_HealthMonitorHistoryEntity healthMonitorHistoryEntity = new Cl_HealthMonitorHistoryEntity();
                    JSONObject itemObjectJson = reasonArray.getJSONObject(i);
                    healthMonitorHistoryEntity.setInfoId(itemObjectJson.getString("infoId"));
                    healthMonitorHistoryEntity.setMeasureTime(itemObjectJson.getString("measureTime"));
                    healthMonitorHistoryEntity.setReadonly(itemObjectJson.getInt("readonly"));
                    healthMonitorHistoryEntity.setSourceName(itemObjectJson.getString("sourceName"));
                    healthMonitorHistoryEntity.setValueNumber(itemObjectJson.getString("valueNumber"));
                    healthMonitorHistoryEntity.setDicCode(itemObjectJson.getString("dicCode"));
                    healthMonitorHistoryEntity.setDicName(itemObjectJson.getString("dicName"));
                    list.add(healthMonitorHistoryEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public void showSharesdk() {

        Intent intent = new Intent(getActivity(),
                Sharesdk_Activity.class);
        // Hands the last displayed values to the share screen: f carries the pointer angle, i the
        // BMI and type 2, while dream weight and time are taken from the views' current text.
        intent.putExtra("height", String.valueOf(heightValue));
        intent.putExtra("weight", String.valueOf(weightValue));
        intent.putExtra("dreamWeight", dreamWeight.getText().toString());
        intent.putExtra("time", date.getText().toString());
        intent.putExtra("name", "我的体重");
        intent.putExtra("f", pointerAngle);
        intent.putExtra("i", bmiValue);
        intent.putExtra("type", 2);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Emptied before each reload; on a successful reply the handler replaces it with the newly
        // parsed list.
        if (list != null) {
            list.clear();
        }
        MonitorCmd.INSTANCE.getMonitorList(context,
                page,
                rows,
                dataType,
                dicCode,
                myHandler,
                request_what,
                userId);
    }

    public String imagePath(){
        // Replaces image.png in the share directory with a snapshot of ll_sharesdkImage and
        // returns its absolute path, or null if any step throws.
        File file = new File(FileUtils.getShareDir(), "image.png");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();


            ll_sharesdkImage.setDrawingCacheEnabled(true);
            Bitmap bitmap = ll_sharesdkImage.getDrawingCache();
            // The cached bitmap is copied before the cache is disabled, because disabling the
            // cache can release that bitmap.
            Bitmap rBitmap = Bitmap.createBitmap(bitmap);
            ll_sharesdkImage.setDrawingCacheEnabled(false);

            //和输出流程连接
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect here.
            rBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

    }


}
