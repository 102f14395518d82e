/*
 * Shows how much of each of thirteen nutrients a given weight of a named food contains. onInitView
 * reads the gram count "num" and the food name "food" from the intent extras. It fetches the
 * stored values from WellKoolDAO and divides each by 100 to get an amount per gram. initView then
 * sets the heading and binds the text views, and initData writes each amount multiplied by the
 * gram count. The order matters: the fields and views must be filled before setNurtritionNum runs.
 */
package com.talvatia.app.activity.healthtools;

import android.text.Html;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.db.WellKoolDAO;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 营养摄入量界面
 */
public class Jq_FoodsFragment_NutritionNum extends BaseActivity {
    private TextView nutrition_protein;       //蛋白质
    private TextView nutrition_fat;           //脂肪
    private TextView nutrition_carbohydrate;  //碳水化合物
    private TextView nutrition_DF;            //膳 食 纤 维
    private TextView nutrition_SulfurAmmonia; //硫 酸 胺
    private TextView nutrition_riboflavin;    //核 黄 素
    private TextView nutrition_niacin;        //烟     酸
    private TextView nutrition_VA;            //维生素A
    private TextView nutrition_VC;            //维生素C
    private TextView nutrition_VE;            //维生素E
    private TextView nutrition_Ca;            //钙
    private TextView nutrition_Fe;            //铁
    private TextView nutrition_Zn;            //锌

    /**
     * Per-gram amounts, each the stored value divided by 100.
     */
    private float protein, fat, cho, diet_Fiber, thiamin, riboflavin, naicin, vit_A, vit_C, vit_E, ca, fe, zn;
    /**
     * The gram count is kept as text and parsed with Integer.parseInt at each use, so it must be
     * whole-number text.
     */
    private String foodnum, foodName;

    @Override
    protected void onInitView() {
        setDefaultTitle("营养摄入");

        foodnum = this.getIntent().getExtras().getString("num");
        foodName = this.getIntent().getExtras().getString("food");

        // Each value is unboxed from the map, so every key read below must be present with a
        // value.
        HashMap<String, Float> hashMap = WellKoolDAO.INSTANCE.getToolsMealAllInfo(this, foodName);
        // Dividing by 100 and later multiplying by the gram count treats stored values as amounts
        // per 100 grams. For example, a stored 12.0 becomes 0.12 per gram.
        protein = hashMap.get("protein") / 100;
        fat = hashMap.get("fat") / 100;
        cho = hashMap.get("cho") / 100;
        diet_Fiber = hashMap.get("diet_Fiber") / 100;
        thiamin = hashMap.get("thiamin") / 100;
        riboflavin = hashMap.get("riboflavin") / 100;
        naicin = hashMap.get("naicin") / 100;
        vit_A = hashMap.get("vit_A") / 100;
        vit_C = hashMap.get("vit_C") / 100;
        vit_E = hashMap.get("vit_E") / 100;
        ca = hashMap.get("ca") / 100;
        fe = hashMap.get("fe") / 100;
        zn = hashMap.get("zn") / 100;

        initView();
        initData();
    }

    public void initView() {
        TextView nutrition_num = (TextView) findViewById(R.id.nutrition_num);
        // The heading reads "each N grams" followed by the food name, which Html.fromHtml colours
        // orange.
        nutrition_num.setText(Html.fromHtml("每" + foodnum + "克" + "<font color = '#FF8503' >" + foodName + "</font>所含营养素"));
        initNutrition();
    }

    private void initNutrition() {
        nutrition_protein = (TextView) findViewById(R.id.nutrition_protein);
        nutrition_fat = (TextView) findViewById(R.id.nutrition_fat);
        nutrition_carbohydrate = (TextView) findViewById(R.id.nutrition_carbohydrate);
        nutrition_DF = (TextView) findViewById(R.id.nutrition_DF);
        nutrition_SulfurAmmonia = (TextView) findViewById(R.id.nutrition_SulfurAmmonia);
        nutrition_riboflavin = (TextView) findViewById(R.id.nutrition_riboflavin);
        nutrition_niacin = (TextView) findViewById(R.id.nutrition_niacin);
        nutrition_VA = (TextView) findViewById(R.id.nutrition_VA);
        nutrition_VC = (TextView) findViewById(R.id.nutrition_VC);
        nutrition_VE = (TextView) findViewById(R.id.nutrition_VE);
        nutrition_Ca = (TextView) findViewById(R.id.nutrition_Ca);
        nutrition_Fe = (TextView) findViewById(R.id.nutrition_Fe);
        nutrition_Zn = (TextView) findViewById(R.id.nutrition_Zn);
    }


    public void initData() {
        setNurtritionNum();
    }

    private void setNurtritionNum() {
        String str = null;
        // Formats with one decimal place and at least one integer digit. For example, 0.12 × 150
        // gives "18.0" and 0.004 × 50 gives "0.2".
        DecimalFormat format = new DecimalFormat("##0.0");

        // Only positive amounts are written; a zero or negative value leaves the view with
        // whatever text the layout gives it.
        if (protein > 0) {
            str = format.format(protein * Integer.parseInt(foodnum));
            nutrition_protein.setText(str);
        }
        if (fat > 0) {
            str = format.format(fat * Integer.parseInt(foodnum));
            nutrition_fat.setText(str);
        }

        if (cho > 0) {
            str = format.format(cho * Integer.parseInt(foodnum));
            nutrition_carbohydrate.setText(str);
        }
        if (diet_Fiber > 0) {
            str = format.format(diet_Fiber * Integer.parseInt(foodnum));
            nutrition_DF.setText(str);
        }

        // The thiamin amount is written into nutrition_SulfurAmmonia.
        if (thiamin > 0) {
            str = format.format(thiamin * Integer.parseInt(foodnum));
            nutrition_SulfurAmmonia.setText(str);
        }
        if (riboflavin > 0) {
            str = format.format(riboflavin * Integer.parseInt(foodnum));
            nutrition_riboflavin.setText(str);
        }

        if (naicin > 0) {
            str = format.format(naicin * Integer.parseInt(foodnum));
            nutrition_niacin.setText(str);
        }
        if (vit_A > 0) {
            str = format.format(vit_A * Integer.parseInt(foodnum));
            nutrition_VA.setText(str);
        }

        if (vit_C > 0) {
            str = format.format(vit_C * Integer.parseInt(foodnum));
            nutrition_VC.setText(str);
        }
        if (vit_E > 0) {
            str = format.format(vit_E * Integer.parseInt(foodnum));
            nutrition_VE.setText(str);
        }

        if (ca > 0) {
            str = format.format(ca * Integer.parseInt(foodnum));
            nutrition_Ca.setText(str);
        }
        if (fe > 0) {
            str = format.format(fe * Integer.parseInt(foodnum));
            nutrition_Fe.setText(str);
        }
        if (zn > 0) {
            str = format.format(zn * Integer.parseInt(foodnum));
            nutrition_Zn.setText(str);
        }
    }


    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.fragment_nutrition_num;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }
}
