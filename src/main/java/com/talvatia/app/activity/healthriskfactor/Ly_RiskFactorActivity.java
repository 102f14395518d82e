/*
 * Shows a health risk factor screen built only from a Ly_HealthScore passed in the intent extra
 * "healthScore". Nothing is loaded remotely and no presenter is created. onInitView reads the
 * extra, then initView binds the views and chooses between the scrolling content and the no-data
 * layout. If the three counts sum to more than zero, initView copies out three lists and showView
 * builds the rows. For each list, showView inflates one risk_factor_item row per entry and appends
 * it to that list's container, or hides the section wrapper when the list is empty. Each row's
 * icon comes from the first keyword found in the entry's display name, tested in a fixed order.
 */
package com.talvatia.app.activity.healthriskfactor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.health.Ly_HealthScore;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;

public class Ly_RiskFactorActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Null when the intent has no "healthScore" extra; initView then shows only the no-data
     * layout.
     */
    private Ly_HealthScore healthScore;
    /**
     * This list and the two below are assigned only in initView's non-empty branch, and showView
     * reads all three.
     */
    private ArrayList<Ly_HealthScore.Ly_HealthScore_abnormalList> abnormalList;
    private ArrayList<Ly_HealthScore.Ly_HealthScore_abnormalList> diseasegwlist;
    private ArrayList<Ly_HealthScore.Ly_HealthScore_abnormalList> diseasepersonalList;
    private ListView lv_listview;

    /**
     * Row containers for the three sections. showView appends inflated rows to them.
     */
    private LinearLayout lin_diseasePersonal;
    private LinearLayout lin_abnormal;
    private LinearLayout lin_diseasegw;
    private ScrollView sv_scrollview;
    private RelativeLayout no_data_layout;
    /**
     * Section wrappers: showView hides lin_one, lin_two or lin_thress when the personal, abnormal
     * or gw list is empty, respectively.
     */
    private LinearLayout lin_one,lin_two,lin_thress;


    @Override
    protected void onInitView() {
        // The extra must be read before initView, because initView decides what to show from
        // healthScore.
        healthScore = (Ly_HealthScore) getIntent().getSerializableExtra("healthScore");
        initView();
    }

    @Override
    public int setLayoutResource() {
        return R.layout.risk_factor_activity;
    }

    private void initView() {
        setDefaultTitle("健康风险因素");
        sv_scrollview = findViewById(R.id.sv_scrollview);
        lin_diseasePersonal = findViewById(R.id.lin_diseasePersonal);
        lin_abnormal = findViewById(R.id.lin_abnormal);
        lin_diseasegw = findViewById(R.id.lin_diseasegw);
        lin_one = findViewById(R.id.lin_one);
        lin_two = findViewById(R.id.lin_two);
        lin_thress = findViewById(R.id.lin_thress);
        no_data_layout = findViewById(R.id.no_data_layout);
        if (healthScore!=null){
            // The decision uses the three count getters, not the list sizes. For example, counts
            // 0, 2 and 0 sum to 2, so the scroll view is shown and showView runs; a sum of 0 shows
            // the no-data layout instead.
            int pos = healthScore.getAbnormalNum()+healthScore.getDiseaseGwNum()+healthScore.getDiseasePersonalNum();
            if (pos==0){
                sv_scrollview.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
            }else {
                sv_scrollview.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                // showView calls size() on all three lists, so each of these getters must return a
                // non-null list for the screen to build.
                diseasepersonalList = healthScore.getDiseasePersonalList();
                abnormalList = healthScore.getAbnormalList();
                diseasegwlist = healthScore.getDiseaseGwList();
                showView();
            }
        }else {
            sv_scrollview.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the three sections in a fixed order: personal, abnormal, then gw. Each row gets an
     * icon, a name, a source line and a time. Only the abnormal and gw sections look at the _l
     * fields.
     */
    private void showView() {

        if (diseasepersonalList.size() != 0) {
            for (int i = 0; i < diseasepersonalList.size(); i++) {
                String typeStr = diseasepersonalList.get(i).getShowDicName();
                // A fresh LayoutParams is made for each row, full width and wrapping height, and
                // applied when the row is added to its container.
                LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The row is inflated with no parent, so its size comes from the params passed to
                // addView below.
                View view = LayoutInflater.from(this).inflate(R.layout.risk_factor_item, null);
                ImageView iv_imgicon = view.findViewById(R.id.iv_imgicon);
                TextView tv_risk_factor_name = view.findViewById(R.id.tv_risk_factor_name);
                TextView tv_risk_factor_source = view.findViewById(R.id.tv_risk_factor_source);
                TextView tv_risk_factor_time = view.findViewById(R.id.tv_risk_factor_time);
                // The first keyword contained in the name wins, so order matters. A name
                // containing both 肠息肉 and 大肠癌 gets the changxirou icon because that test comes
                // first. A name that matches no keyword falls through to risk_factor_qita.
                if (typeStr.contains("吸烟")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xiyan);
                } else if (typeStr.contains("饮酒")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_yinjiu);
                } else if (typeStr.contains("肝癌")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_ganai);
                } else if (typeStr.contains("体力活动")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_tilihuodong);
                } else if (typeStr.contains("血压")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xueya);
                } else if (typeStr.contains("肠息肉")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_changxirou);
                } else if (typeStr.contains("大肠癌")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_dachangai);
                } else if (typeStr.contains("肥胖")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_feipang);
                } else if (typeStr.contains("肺癌")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_feiai);
                } else if (typeStr.contains("肺结核")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_feijiehe);
                } else if (typeStr.contains("肺炎")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_feiyan);
                } else if (typeStr.contains("骨折")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_guzhe);
                } else if (typeStr.contains("骨质酥松")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_guzhisusong);
                } else if (typeStr.contains("关节")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_guanjie);
                } else if (typeStr.contains("气管炎")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_qiguanyan);
                } else if (typeStr.contains("前列腺")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_qianliexian);
                } else if (typeStr.contains("乳腺")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_ruxian);
                } else if (typeStr.contains("睡眠")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_shuimian);
                } else if (typeStr.contains("心脑血管")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xinnaoxuguan);
                } else if (typeStr.contains("血便")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xuebian);
                } else if (typeStr.contains("血糖")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xuetang);
                } else if (typeStr.contains("血脂")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xuezhi);
                } else if (typeStr.contains("腰围")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_yaowei);
                } else if (typeStr.contains("乙肝")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_yigan);
                } else if (typeStr.contains("饮食")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_yinshi);
                } else {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_qita);
                }
                // Personal entries show the display name unchanged, and the source is prefixed
                // with the "来源：" label.
                tv_risk_factor_name.setText(typeStr);
                tv_risk_factor_source.setText("来源：" + diseasepersonalList.get(i).getShowSourceText());
                tv_risk_factor_time.setText(diseasepersonalList.get(i).getCreateTime());

                lin_diseasePersonal.addView(view, paras);
            }
        } else {
            // An empty personal list hides its whole wrapper instead of leaving an empty section
            // on screen.
            lin_one.setVisibility(View.GONE);
        }

        // Abnormal rows also build a short label, text, that is placed in front of the detail
        // string when one exists.
        if (abnormalList.size() != 0) {
            for (int i = 0; i < abnormalList.size(); i++) {
                LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View view = LayoutInflater.from(this).inflate(R.layout.risk_factor_item, null);
                ImageView iv_imgicon = view.findViewById(R.id.iv_imgicon);
                TextView tv_risk_factor_name = view.findViewById(R.id.tv_risk_factor_name);
                TextView tv_risk_factor_source = view.findViewById(R.id.tv_risk_factor_source);
                TextView tv_risk_factor_time = view.findViewById(R.id.tv_risk_factor_time);
                String typeStr = abnormalList.get(i).getShowDicName();
                // Only some branches set a label. Entries matching 吸烟, 饮酒, 体力活动, 睡眠, BMI or 饮食
                // keep the empty label, so with a detail the name becomes a leading space plus the
                // detail; without one, it is empty.
                String text = "";
                if (typeStr.contains("吸烟")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xiyan);
                } else if (typeStr.contains("饮酒")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_yinjiu);
                } else if (typeStr.contains("肝癌")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_ganai);
                    text = "肝癌";
                } else if (typeStr.contains("体力活动")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_tilihuodong);

                } else if (typeStr.contains("血压")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xueya);
                    text = "血压";
                } else if (typeStr.contains("肠息肉")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_changxirou);
                    text = "肠息肉";
                } else if (typeStr.contains("大肠癌")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_dachangai);
                    text = "大肠癌";
                } else if (typeStr.contains("肥胖")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_feipang);
                    text = "肥胖";
                } else if (typeStr.contains("肺癌")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_feiai);
                    text = "肺癌";
                } else if (typeStr.contains("肺结核")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_feijiehe);
                    text = "肺结核";
                } else if (typeStr.contains("肺炎")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_feiyan);
                    text = "肺炎";
                } else if (typeStr.contains("骨折")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_guzhe);
                    text = "骨折";
                } else if (typeStr.contains("骨质酥松")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_guzhisusong);
                    text = "骨质酥松";
                } else if (typeStr.contains("关节")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_guanjie);
                    text = "关节";
                } else if (typeStr.contains("气管炎")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_qiguanyan);
                    text = "气管炎";
                } else if (typeStr.contains("前列腺")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_qianliexian);
                    text = "前列腺";
                } else if (typeStr.contains("乳腺")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_ruxian);
                    text = "乳腺";
                } else if (typeStr.contains("睡眠")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_shuimian);
                } else if (typeStr.contains("心脑血管")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xinnaoxuguan);
                    text = "心脑血管";
                } else if (typeStr.contains("血便")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xuebian);
                    text = "血便";
                } else if (typeStr.contains("血糖")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xuetang);
                    text = "血糖";
                } else if (typeStr.contains("血脂")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xuezhi);
                    text = "血脂";
                } else if (typeStr.contains("腰围")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_yaowei);
                    text = "腰围";
                } else if (typeStr.contains("乙肝")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_yigan);
                    text = "乙肝";
                } else if (typeStr.contains("BMI")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_yigan);

                } else if (typeStr.contains("饮食")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_yinshi);

                } else {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_qita);
                    text = "其他";


                }
                // When the _l detail is present, the name, source and time all come from the _l
                // getters; otherwise the row uses the plain getters.
                if (abnormalList.get(i).getShowDicName_l() != null) {
                    String detail = abnormalList.get(i).getShowDicName_l();
                    // For the 血脂 label, each full-width comma in the detail starts a new line
                    // indented by two tabs. For example, detail "A，B" gives "血脂\n\t\tA\n\t\tB".
                    // Any other case joins label and detail with one space.
                    if (text.equals("血脂") && detail.contains("，")) {
                        tv_risk_factor_name.setText(text + "\n\t\t" + detail.replace("，", "\n\t\t"));
                    } else {
                        tv_risk_factor_name.setText(text + " " + detail);
                    }
                    tv_risk_factor_source.setText("来源：" + abnormalList.get(i).getSourceText_l());
                    tv_risk_factor_time.setText(abnormalList.get(i).getCreateTime_l());
                } else {
                    // Without a detail, the name is only the label, which is empty for the keyword
                    // branches that set no label.
                    tv_risk_factor_name.setText(text);
                    tv_risk_factor_source.setText("来源：" + abnormalList.get(i).getShowSourceText());
                    tv_risk_factor_time.setText(abnormalList.get(i).getCreateTime());
                }
                lin_abnormal.addView(view, paras);
            }
        } else {
            // An empty abnormal list hides the second section's wrapper.
            lin_two.setVisibility(View.GONE);
        }
        // The gw section uses the same icon chain, but without the BMI test and without labels.
        if (diseasegwlist.size() != 0) {
            for (int i = 0; i < diseasegwlist.size(); i++) {
                LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View view = LayoutInflater.from(this).inflate(R.layout.risk_factor_item, null);
                ImageView iv_imgicon = view.findViewById(R.id.iv_imgicon);
                TextView tv_risk_factor_name = view.findViewById(R.id.tv_risk_factor_name);
                TextView tv_risk_factor_source = view.findViewById(R.id.tv_risk_factor_source);
                TextView tv_risk_factor_time = view.findViewById(R.id.tv_risk_factor_time);
                String typeStr = diseasegwlist.get(i).getShowDicName();

                if (typeStr.contains("吸烟")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xiyan);
                } else if (typeStr.contains("饮酒")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_yinjiu);
                } else if (typeStr.contains("肝癌")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_ganai);
                } else if (typeStr.contains("体力活动")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_tilihuodong);

                } else if (typeStr.contains("血压")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xueya);
                } else if (typeStr.contains("肠息肉")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_changxirou);
                } else if (typeStr.contains("大肠癌")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_dachangai);
                } else if (typeStr.contains("肥胖")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_feipang);
                } else if (typeStr.contains("肺癌")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_feiai);
                } else if (typeStr.contains("肺结核")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_feijiehe);
                } else if (typeStr.contains("肺炎")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_feiyan);
                } else if (typeStr.contains("骨折")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_guzhe);
                } else if (typeStr.contains("骨质酥松")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_guzhisusong);
                } else if (typeStr.contains("关节")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_guanjie);
                } else if (typeStr.contains("气管炎")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_qiguanyan);
                } else if (typeStr.contains("前列腺")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_qianliexian);
                } else if (typeStr.contains("乳腺")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_ruxian);
                } else if (typeStr.contains("睡眠")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_shuimian);
                } else if (typeStr.contains("心脑血管")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xinnaoxuguan);

                } else if (typeStr.contains("血便")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xuebian);

                } else if (typeStr.contains("血糖")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xuetang);

                } else if (typeStr.contains("血脂")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_xuezhi);

                } else if (typeStr.contains("腰围")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_yaowei);

                } else if (typeStr.contains("乙肝")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_yigan);

                }  else if (typeStr.contains("饮食")) {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_yinshi);
                } else {
                    iv_imgicon.setImageResource(R.mipmap.risk_factor_qita);

                }
                if (diseasegwlist.get(i).getShowDicName_l() != null) {
                    if (diseasegwlist.get(i).getShowDicName_l() != null) {
                        // The name comes only from the _l detail, with each full-width colon
                        // replaced by two spaces. For example, "X：Y" shows as "X  Y".
                        tv_risk_factor_name.setText(diseasegwlist.get(i).getShowDicName_l().replace("：", "  "));
                    }
                    tv_risk_factor_source.setText("来源：" + diseasegwlist.get(i).getSourceText_l());
                    tv_risk_factor_time.setText(diseasegwlist.get(i).getCreateTime_l());
                } else {
                    // Without an _l detail, the row falls back to the display name, plain source
                    // and plain creation time.
                    tv_risk_factor_name.setText(typeStr);
                    tv_risk_factor_source.setText("来源：" + diseasegwlist.get(i).getShowSourceText());
                    tv_risk_factor_time.setText(diseasegwlist.get(i).getCreateTime());
                }
                lin_diseasegw.addView(view, paras);
            }
        } else {
            // An empty gw list hides the third section's wrapper.
            lin_thress.setVisibility(View.GONE);
        }
    }

    /**
     * Empty because all data arrives through the intent extra read in onInitView.
     */
    @Override
    protected void onLoadData2Remote() {

    }


    /**
     * Returns no presenter, since this screen makes no remote calls.
     */
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
