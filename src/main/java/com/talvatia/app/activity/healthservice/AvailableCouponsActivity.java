/*
 * Coupon picker for one service: jumpTo hands over the service price, the platform and
 * organization coupon lists and the earlier picks through static fields, and onInitView binds them
 * to two list adapters. Each tick in a list clears the other ticks in that same list. isLess0 then
 * reprices the ticked set through toCalculate and reverts the tick if the settlement would fall
 * under 0.01. The confirm button rebuilds checkedList from the hascheck flags, prices it again and
 * returns the deductions, the settled price and all three lists in the result intent.
 */
package com.talvatia.app.activity.healthservice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthservice.ServeAvailableOrganizationCouponsListAdapter;
import com.talvatia.app.adapter.healthservice.ServeAvailablePlatformCouponsListAdapter;
import com.talvatia.app.bean.serve.ServeCouponsListBean;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.Arith;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AvailableCouponsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The static fields are shared by every instance of this screen and are written only by
     * jumpTo, so a screen shows whatever the latest jumpTo call supplied.
     */
    private static String serviceDictId;
    private ListView lv_platform_coupons;
    private ListView lv_organization_coupons;
    private ServeAvailablePlatformCouponsListAdapter platformCouponsListAdapter;
    private ServeAvailableOrganizationCouponsListAdapter organizationCouponsListAdapter;
    private static List<ServeCouponsListBean.RowList> platformCouponsList;
    private static List<ServeCouponsListBean.RowList> organizationCouponsList;

    private Dialog myDialog;
    //选中的优惠券
    private static List<ServeCouponsListBean.RowList> checkedList = new ArrayList<ServeCouponsListBean.RowList>();
    /**
     * Scratch list that isLess0 refills from the hascheck flags on every tick, so checkedList is
     * left alone until the user confirms.
     */
    private List<ServeCouponsListBean.RowList> tempList = new ArrayList<ServeCouponsListBean.RowList>();
    /**
     * Becomes true on confirm once any coupon in either list is ticked; it selects between the
     * priced result and the zero result.
     */
    private boolean hasCheck = false;
    //平台优惠券抵扣服务价格
    private double platformCoupons = 0;
    //机构优惠券抵扣服务价格
    private double organizationCoupons = 0;
    //结算金额
    private double resultsPrice = 0;
    //中间结算金额
    private double resultsPriceOld = 0;
    //服务价格
    private static double servePrice;
    /**
     * Holds the amount a discount coupon removed, as an intermediate value in toCalculate.
     */
    private double discount;
    private DecimalFormat df;

    /**
     * The statics are assigned right after the launch call and are only read in onInitView, so
     * every argument must be given here; a null list makes the new screen close itself.
     */
    public static void jumpTo(Context context, String serviceDictIds, List<ServeCouponsListBean.RowList> platformCouponsLists, List<ServeCouponsListBean.RowList> organizationCouponsLists, List<ServeCouponsListBean.RowList> checkedLists, double servePrices) {
        AppUtils.openForResult(context, AvailableCouponsActivity.class);
        serviceDictId = serviceDictIds;
        platformCouponsList = platformCouponsLists;
        organizationCouponsList = organizationCouponsLists;
        checkedList = checkedLists;
        servePrice = servePrices;
    }

    @Override
    protected void onInitView() {
        // With no lists from jumpTo there is nothing to show or return, so the screen closes
        // before any view is built.
        if (platformCouponsList == null || organizationCouponsList == null || checkedList == null) {
            finish();
            return;
        }
        setDefaultTitle("可用优惠券");
        myDialog = DialogUtils.showRefreshDialog(this);
        initViews();
        df = new DecimalFormat("######0.00");
        // Both adapters receive the shared checkedList together with their own list, so earlier
        // picks can be shown against the new rows.
        platformCouponsListAdapter.setData(platformCouponsList,checkedList,true);
        organizationCouponsListAdapter.setData(organizationCouponsList,checkedList,true);
        // The coupons are already in memory, so the refresh dialog is dismissed as soon as the
        // adapters are filled.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    private void initViews() {
        platformCouponsListAdapter = new ServeAvailablePlatformCouponsListAdapter(this);
        organizationCouponsListAdapter = new ServeAvailableOrganizationCouponsListAdapter(this);
        lv_platform_coupons = (ListView) findViewById(R.id.lv_platform_coupons);
        lv_organization_coupons = (ListView) findViewById(R.id.lv_organization_coupons);
        findViewById(R.id.btn_ensure).setOnClickListener(this);
        setData();
    }

    private void setData() {
        lv_platform_coupons.setAdapter(platformCouponsListAdapter);
        lv_organization_coupons.setAdapter(organizationCouponsListAdapter);

        /** 平台 **/
        platformCouponsListAdapter.setCallBack(new ServeAvailablePlatformCouponsListAdapter.CallBack() {
            @Override
            public void onCheckClick(ServeCouponsListBean.RowList rowList, boolean isChecked, int position) {

                //勾选,其余取消
                rowList.hascheck = !rowList.hascheck;
                for(int i = 0; i < platformCouponsList.size(); i++){
                    if(i == position){
                        continue;
                    }else {
                        platformCouponsList.get(i).hascheck = false;
                    }
                }
                if(rowList.hascheck){
                    //判断是否小于0.01
                    if(isLess0()){
                        ToastUtils.popUpToast("结算金额应大于等于0.01元");
                        rowList.hascheck = false;
                        platformCouponsListAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                // Redraws the list with the new flags; checkedList itself is not changed until
                // confirm.
                platformCouponsListAdapter.setData(platformCouponsList,checkedList,false);
            }
        });

        /** 机构 **/
        organizationCouponsListAdapter.setCallBack(new ServeAvailableOrganizationCouponsListAdapter.CallBack() {
            @Override
            public void onCheckClick(ServeCouponsListBean.RowList rowList, boolean isChecked, int position) {
                //勾选,其余取消
                rowList.hascheck = !rowList.hascheck;
                // Same single-pick rule as the platform list, applied to the organization list.
                for(int i = 0; i < organizationCouponsList.size(); i++){
                    if(i == position){
                        continue;
                    }else {
                        organizationCouponsList.get(i).hascheck = false;
                    }
                }
                if(rowList.hascheck){
                    //判断是否小于0.01
                    if(isLess0()){
                        ToastUtils.popUpToast("结算金额应大于等于0.01元");
                        rowList.hascheck = false;
                        organizationCouponsListAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                organizationCouponsListAdapter.setData(organizationCouponsList,checkedList,false);

            }
        });
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter, because this screen loads nothing remotely.
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.available_coupons_activity;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure:
                //收集选中的优惠券并返回结果
                checkedList.clear();
                for(int i = 0 ; i< platformCouponsList.size(); i++){
                    if(platformCouponsList.get(i).hascheck){
                        checkedList.add(platformCouponsList.get(i));
                        hasCheck = true;
                    }
                }

                for(int j = 0 ; j< organizationCouponsList.size(); j++){
                    if(organizationCouponsList.get(j).hascheck){
                        checkedList.add(organizationCouponsList.get(j));
                        hasCheck = true;
                    }
                }
                if(hasCheck){ //有选择
                    toCalculate(checkedList);
                    //验证
                    if(resultsPrice > 0){
                        Intent intent = new Intent();
                        intent.putExtra("platformCoupons",platformCoupons);
                        intent.putExtra("organizationCoupons",organizationCoupons);
                        intent.putExtra("resultsPrice",resultsPrice);
                        intent.putExtra("checkedList",(Serializable)checkedList);
                        intent.putExtra("platformCouponsList",(Serializable)platformCouponsList);
                        intent.putExtra("organizationCouponsList",(Serializable)organizationCouponsList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        ToastUtils.popUpToast("结算金额应大于等于0.01元");
                    }
                }else { //无选择
                    // With nothing ticked, all three amounts go back as 0.00, together with the
                    // empty checkedList.
                    checkedList.clear();
                    Intent intent = new Intent();
                    intent.putExtra("platformCoupons",0.00);
                    intent.putExtra("organizationCoupons",0.00);
                    intent.putExtra("resultsPrice",0.00);
                    intent.putExtra("checkedList",(Serializable)checkedList);
                    intent.putExtra("platformCouponsList",(Serializable)platformCouponsList);
                    intent.putExtra("organizationCouponsList",(Serializable)organizationCouponsList);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
        }
    }

    //计算结算金额; 选两个时先按机构券计算, 再在结果上按平台券计算
    private void toCalculate(List<ServeCouponsListBean.RowList> listBeanRowList){
        // Both deductions restart at zero, so a coupon side that was not picked reports 0;
        // resultsPrice is only overwritten by the branches below.
        platformCoupons = 0.00;
        organizationCoupons =0.00;
        if(listBeanRowList.size()==1){  //只选了一个
            if(listBeanRowList.get(0).couponType.equals("1")){    //折扣
                // couponDiscount is a tenths rate: "8.5" divided by 10 gives 0.85, and for a price
                // of 200 resultsPrice is 170 and discount is 30.
                double multiply = Arith.div(Double.parseDouble(listBeanRowList.get(0).couponDiscount),10.0,3);
                resultsPrice = Arith.mul(servePrice,multiply);
                discount = Arith.sub(servePrice,resultsPrice);
                // couponEaType "2" books the deduction as platform; any other value books it as
                // organization.
                if(listBeanRowList.get(0).couponEaType.equals("2")){ //平台
                    platformCoupons = discount;
                }else { //机构
                    organizationCoupons = discount;
                }
            }else { //满减
                // A full-reduction coupon subtracts its fixed amount, so 200 − 30 gives 170.
                double couponAmount = listBeanRowList.get(0).couponAmount;
                if(listBeanRowList.get(0).couponEaType.equals("2")){ //平台
                    platformCoupons = couponAmount;
                }else { //机构
                    organizationCoupons = couponAmount;
                }
                resultsPrice = Arith.sub(servePrice,couponAmount);
            }
        }else if(listBeanRowList.size()==2){//选了两个
            for(int i=0; i< 2 ; i++){
                if(listBeanRowList.get(i).couponEaType.equals("1")){     //机构
                    // x is the index of the other entry (1 when the organization coupon is at 0,
                    // else 0), and that entry is priced as the platform coupon.
                    int x;
                    if(i==0){
                       x = 1;
                    }else {
                       x = 0;
                    }
                    //机构 折扣
                    if(listBeanRowList.get(i).couponType.equals("1")){
                        double multiply = Arith.div(Double.parseDouble(listBeanRowList.get(i).couponDiscount),10.0,3);
                        resultsPrice = Arith.mul(servePrice,multiply);
                        discount = Arith.sub(servePrice,resultsPrice);
                        organizationCoupons = discount;
                    }else {       //机构 满减
                        organizationCoupons = listBeanRowList.get(i).couponAmount;
                        resultsPrice = Arith.sub(servePrice,organizationCoupons);
                    }
                    //平台
                    if(listBeanRowList.get(x).couponType.equals("1")){//平台 折扣
                        double multiply = Arith.div(Double.parseDouble(listBeanRowList.get(x).couponDiscount),10.0,3);
                        // The amount before the platform step is kept so the platform discount is
                        // measured against it and not against servePrice.
                        resultsPriceOld = resultsPrice;
                        resultsPrice = Arith.mul(resultsPrice,multiply);
                        discount = Arith.sub(resultsPriceOld,resultsPrice);
                        platformCoupons = discount;
                    }else {    //平台 满减
                        platformCoupons = listBeanRowList.get(x).couponAmount;
                        resultsPrice = Arith.sub(resultsPrice,platformCoupons);
                    }

                }
            }
        }
    }

    //判断结算金额是否小于0.01
    private boolean isLess0(){
        // resultsPrice is reset so a set that toCalculate cannot price reads as 0 and counts as
        // too low.
        resultsPrice = 0;
        // The ticked rows are gathered from both lists, platform first, in the same order that
        // confirm uses.
        tempList.clear();
        for(int i = 0 ; i< platformCouponsList.size(); i++){
            if(platformCouponsList.get(i).hascheck){
                tempList.add(platformCouponsList.get(i));
            }
        }

        for(int j = 0 ; j< organizationCouponsList.size(); j++){
            if(organizationCouponsList.get(j).hascheck){
                tempList.add(organizationCouponsList.get(j));
            }
        }
        toCalculate(tempList);
        // 0.01 is the smallest settlement accepted here; at exactly 0.01 the tick is kept.
        if(resultsPrice >= 0.01){
            return false;
        }else {
            return true;
        }
    }
}
