/*
 * Shows one month of daily summed readings on a bar chart, the latest record on a fan gauge, and
 * three horizontal bar charts broken down from that record. initData sends two requests: a 30-day
 * sum tagged one and a record list tagged three. The case-three reply supplies a record id, and
 * requestNewData uses it to send three more requests tagged three_energy, three_diet and
 * three_nutrition. Those three charts therefore fill only after the record reply succeeds.
 * getDataSuc dispatches every reply on its tag, and each formatting helper sorts its rows from
 * largest to smallest and sets its chart's maximum.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.bean.DietEnergy;
import com.talvatia.app.bean.DietNutrition;
import com.talvatia.app.bean.DietStructure;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.chartview.view.HorizontalBarChartView;
import com.talvatia.app.chartview.view.HorizontalBarChartView.Data;
import com.talvatia.app.net.MonitorCmd;
import com.talvatia.app.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JianCe_ShanShiFragment extends Zjf_HealthJianCeBaseFragment{

    /**
     * Tags passed with each MonitorCmd request and matched by getDataSuc's switch; they must stay
     * distinct, or one reply would be handled as another.
     */
    private static final int one = 1;
    private static final int two = 2;
    private static final int three = 3;
    private static final int three_diet = 4;
    private static final int three_nutrition = 5;
    private static final int three_energy = 6;

    private BarChartView mChartView;
    private FanChartView mFanChartView;
    private HorizontalBarChartView mDietView;
    private HorizontalBarChartView mNutritionView;
    private HorizontalBarChartView mEnergyView;
    private DecimalFormat df;

    @Override
    protected void initView() {
        // One decimal for the gauge text, so a value of 1850 shows as "1850.0Kcal".
        df = new DecimalFormat("0.0");
        mFanChartView = new FanChartView(getActivity());
        mFanChartView.setMinProgress(100).setTopText("0Kcal").setMaxProgress(3100)
                .setTextSize(15).setScaleInterval(10)
                .setDotsAngle(12).setShowSmallScale(false)
                .setNumberSpace(200)
                .setTitle("摄入热量");
        addView(mFanChartView);

        // The zero titles are placeholders that case one replaces with the computed daily average
        // and total.
        mChartView = new BarChartView(getContext())
                .setLeftTitle("膳食趋势", "日平均:0千卡")
                .setRightTitle("总能量:0千卡")
                .setBackground(0xFFF79E3C);
        addView(mChartView);

        mNutritionView = new HorizontalBarChartView(getContext());
        mNutritionView.setTitle("营养分析").setBackground(0xFF84CB86);
        mDietView = new HorizontalBarChartView(getContext());
        mDietView.setTitle("膳食结构").setBackground(0xFF6BBFDE);
        addView(mNutritionView); addView(mDietView);

        mEnergyView = new HorizontalBarChartView(getContext());
        mEnergyView.setMiddleProportion(36.15f).setRightProportion(25.39f).setTitle("能量来源").setBackground(0xFFF79E3C);
        addView(mEnergyView);
    }

    @Override
    protected void initData() {
        super.initData();
        // 30 * 1000L * 60 * 60 * 24 is 2,592,000,000 ms; the long literal keeps the product from
        // overflowing int (maximum 2,147,483,647), so the start date lands 30 days back.
        MonitorCmd.INSTANCE.getMonitorChartList(context, getUserId(), "1", "31", mDataType, "10769", "sum", "day", getDate(System.currentTimeMillis() - 30 * 1000L * 60 * 60 * 24), getDate(System.currentTimeMillis()), mHandler, one, 0);
        MonitorCmd.INSTANCE.getMonitorList(context, 1, 1, mDataType, "10769", mHandler, three, getUserId());
    }

    @Override
    public void getDataSuc(String dataStr, int what) {
        switch (what) {
            case one:
                ChartBean chartBean = new Gson().fromJson(dataStr, ChartBean.class);
                // A null or empty reading list returns early and leaves the trend chart as it was.
                if (chartBean.getWtMonitorMap() == null || chartBean.getWtMonitorMap().size() <= 0) return;
                ChartBean.WtMonitorMapBean wtMonitorMapBean = chartBean.getWtMonitorMap().get(0);
                // Columns are set to width 9, and both titles are rebuilt from the same list that
                // becomes the bars.
                ArrayList<BarChartView.Data> datas = ChartViewUtils.dataFormatForAMonth(chartBean);
                mChartView.setColumnWidth(9).setMaxValue(getBarChartMaxValue(datas)).setNumberSpace(ChartViewUtils.getShowNumberSpace(datas.size())).setData(datas)
                        .setLeftTitle("膳食趋势", "日平均:" + getAverageValue(datas) + "千卡")
                        .setRightTitle("总能量:" + getSum(datas) + "千卡")
                        .notifyChangeView();
                break;
            case three:
                try {
                    // Only the first row is read; a missing rows array, an empty one or a missing
                    // key throws JSONException before any view is touched, and the catch only logs
                    // it.
                    JSONObject jsonObject = new JSONObject(dataStr).getJSONArray("rows").getJSONObject(0);
                    String nurrecordId = jsonObject.getString("nurinfoId");
                    String measureTime = jsonObject.getString("measureTime");
                    // A non-numeric valueNumber raises NumberFormatException, which the
                    // JSONException catch does not cover.
                    float value = Float.parseFloat(jsonObject.getString("valueNumber"));
                    // The short month-day form goes into the three detail titles, while the
                    // gauge's bottom text uses the full year-month-day form.
                    String date =  TimeUtils.formatDateMM_dd(measureTime);
                    mNutritionView.setTitle("营养分析 " + date);
                    mDietView.setTitle("膳食结构 " + date);
                    mEnergyView.setTitle("能量来源 " + date);
                    mFanChartView.setProgress(value).setTopText(df.format(value) + "Kcal")
                            .setBottomText(TimeUtils.formatDateyyyy_MM_dd(measureTime))
                            .notifyChangeView();
                    // Detail requests are sent only from here, once the record id is known, so if
                    // this reply fails the three horizontal charts receive no data.
                    requestNewData(nurrecordId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case three_diet:
                DietStructure[] data_diet = new Gson().fromJson(dataStr, DietStructure[].class);
                ArrayList<Data> data_diets = listFormatDiet(data_diet);
                mDietView.setData(data_diets).requestLayout();
                break;
            case three_nutrition:
                DietNutrition[] data_nutrition = new Gson().fromJson(dataStr, DietNutrition[].class);
                // This call resolves to the DietNutrition[] overload, which builds the nutrient
                // rows; the DietEnergy[] overload below serves case three_energy.
                ArrayList<Data> datas_nutrition = listFormatEnergy(data_nutrition);
                mNutritionView.setData(datas_nutrition).requestLayout();
                break;
            case three_energy:
                DietEnergy[] data_energy = new Gson().fromJson(dataStr, DietEnergy[].class);
                ArrayList<Data> datas_energy = listFormatEnergy(data_energy);
                mEnergyView.setData(datas_energy).requestLayout();
                break;
        }
    }

    /**
     * The second argument pairs 1 with three_energy, 2 with three_diet and 3 with three_nutrition;
     * each tag must match the bean array its case deserialises.
     */
    private void requestNewData(String nurrecordId) {
        MonitorCmd.INSTANCE.getMealMonitorChartList(context, nurrecordId, 1, mHandler, three_energy);
        MonitorCmd.INSTANCE.getMealMonitorChartList(context, nurrecordId, 2, mHandler, three_diet);
        MonitorCmd.INSTANCE.getMealMonitorChartList(context, nurrecordId, 3, mHandler, three_nutrition);
    }

    private ArrayList<Data> listFormatEnergy(DietNutrition[] data_nutrition) {
        // Only element 0 is read, so the array must hold at least one entry; a null first element
        // is replaced by a fresh DietNutrition so the getters below can be called.
        DietNutrition nutrition = data_nutrition[0];
        if (nutrition == null) nutrition = new DietNutrition();
        ArrayList<Data> list = new ArrayList<>();
        list.add(new Data("碘", nutrition.getMu(), "/μg"));
        list.add(new Data("烟酸", nutrition.getNaicin(), "/mg"));
        list.add(new Data("磷", nutrition.getP(), "/mg"));
        list.add(new Data("膳食纤维", nutrition.getDietFiber(), "/g"));
        list.add(new Data("铜", nutrition.getCu(), "/mg"));
        list.add(new Data("维生素E", nutrition.getVitE(), "/mg"));
        list.add(new Data("钠", nutrition.getNa(), "/mg"));
        list.add(new Data("锌", nutrition.getZn(), "/mg"));
        list.add(new Data("维生素A", nutrition.getVitA(), "/μgRE"));
        list.add(new Data("镁", nutrition.getMg(), "/mg"));
        list.add(new Data("钙", nutrition.getCa(), "/mg"));
        list.add(new Data("铁", nutrition.getFe(), "/mg"));
        list.add(new Data("硒", nutrition.getSe(), "/μg"));
        list.add(new Data("维生素C", nutrition.getVitC(), "/mg"));
        list.add(new Data("维生素B6", nutrition.getVitB6(), "/mg"));
        list.add(new Data("维生素B12", nutrition.getVitB12(), "/μg"));

        // Swaps whenever row i is larger than row j, which leaves the list descending: for 1, 3,
        // 2, the pass at i=1 gives 3, 1, 2 and the pass at i=2 gives 3, 2, 1.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(i).getValue() > list.get(j).getValue()) {
                    Data data = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, data);
                }
            }
        }

        // After sorting, element 0 holds the largest amount, which becomes the chart's full-scale
        // value.
        mNutritionView.setMaxNumber(list.get(0).getValue());
        return list;
    }

    /**
     * 格式化数据
     */
    private ArrayList<Data> listFormatDiet(DietStructure[] data_diet) {
        DietStructure structure = data_diet[0];
        if (structure == null) structure = new DietStructure();
        ArrayList<Data> list = new ArrayList<>();
        list.add(new Data("谷类及制品", structure.getN_1(), "/g"));
        list.add(new Data("小吃、糕点、速食食品", structure.getN_2(), "/g"));
        list.add(new Data("蔬菜", structure.getN_3(), "/g"));
        list.add(new Data("菌、藻类", structure.getN_4(), "/g"));
        list.add(new Data("水果", structure.getN_5(), "/g"));
        list.add(new Data("坚果", structure.getN_6(), "/g"));
        list.add(new Data("肉类", structure.getN_7(), "/g"));
        list.add(new Data("水产类", structure.getN_8(), "/g"));
        list.add(new Data("蛋及制品", structure.getN_9(), "/g"));
        list.add(new Data("奶及奶制品", structure.getN_10(), "/g"));
        list.add(new Data("干豆及豆制品", structure.getN_11(), "/g"));

        for (int i = 0; i < list.size(); i++) { // 排序，从多到少
            for (int j = 0; j < list.size(); j++) {
                if (list.get(i).getValue() > list.get(j).getValue()) {
                    Data data = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, data);
                }
            }
        }
        mDietView.setMaxNumber(list.get(0).getValue()); // 把数据最多的放到最大值
        return list;
    }

    /**
     * 能量格式化
     */
    private ArrayList<Data> listFormatEnergy(DietEnergy[] data_energy) {
        float fat = 0, cho = 0, protein = 0;
        // Totals each of the three amounts across every element; an empty array leaves all three
        // totals at zero.
        for (int i = 0; i < data_energy.length; i++) {
            fat += data_energy[i].getFat();
            cho += data_energy[i].getCho();
            protein += data_energy[i].getProtein();
        }
        float sum = fat + cho + protein;
        // Here the maximum is the combined total, not the largest row as in the other two
        // formatters.
        mEnergyView.setMaxNumber(sum);
        ArrayList<Data> list = new ArrayList<>();
        // This local format shadows the field df and gives two decimals: totals of 50, 30 and 20
        // make sum 100 and the first label "[50.00%]". If sum is 0, float division yields NaN
        // rather than throwing.
        DecimalFormat df = new DecimalFormat("######0.00");
        list.add(new Data("碳水化合物供能比", cho, "/g", "[" + df.format(((cho / sum) * 100)) + "%]"));
        list.add(new Data("蛋白质供能比", protein, "/g", "[" + df.format(((protein / sum) * 100)) + "%]"));
        list.add(new Data("脂肪供能比", fat, "/g", "[" + df.format(((fat / sum) * 100)) + "%]"));

        for (int i = 0; i < list.size(); i++) { // 排序，从多到少
            for (int j = 0; j < list.size(); j++) {
                if (list.get(i).getValue() > list.get(j).getValue()) {
                    Data data = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, data);
                }
            }
        }
        return list;
    }

    /**
     * Days with value 0 or less are skipped so they do not lower the average. Integer division
     * truncates, so 3 and 4 give 3, and if every day is skipped, the average shown is
     * 0.
     */
    private String getAverageValue(ArrayList<BarChartView.Data> datas) {
        int sum = 0, size = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getValue() <= 0) continue;
            size++;
            sum += datas.get(i).getValue();
        }
        return size == 0 ? "0" : sum / size + "";
    }

    /**
     * Unlike getAverageValue, every day is added, including zero or negative ones, so the right
     * title shows the plain total of the month's bars.
     */
    private String getSum(ArrayList<BarChartView.Data> datas) {
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i).getValue();
        }
        return sum + "";
    }
}
