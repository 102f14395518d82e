/*
 * Gathers the values of one order submission in a single serializable holder: invoice choice,
 * address, payment type, item count, SKU id and quantity strings, money totals, freight, remarks
 * as a JSONArray, reservation entries and an integer-to-integer map. Every accessor reads or
 * writes its field directly, with no checks and no derived values, so totals and counts stay
 * whatever the caller last set. Serializing it also writes the nested reservation beans, whose
 * items are handled by their own stream methods.
 */
package com.talvatia.app.bean.shop;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Cl_ShopCartOrderSubmitBean implements Serializable{
    private String cartitemIdold;
    /**
     * setBillType accepts any int, and only -1, 0 and 1 carry the meanings listed beside the
     * field.
     */
    private int billType;//-1不需要发票，0个人发票，1单位发票
    private String billDetail;
    private String billtt;
    private String address;//收货地址
    private int zhifuType;//支付方式

    /**
     * qingdan_num is set separately from skuIds and shuliang, so nothing here keeps the count in
     * step with those strings.
     */
    private int qingdan_num;    //清单数量
    private String skuIds;      //skuid字符串
    private String shuliang;    //数量字符串
    /**
     * The money fields and freight are stored separately, and no method here combines h_totalMoney
     * and order_express into toOrderMoney, so the caller must keep them consistent.
     */
    private double h_totalMoney;//商品总价格
    private double toOrderMoney;//订单金额
    private String express_str; //运送
    private double order_express;  //运费
    private JSONArray order_remark;  //备注
    private List<Wj_ReservaTionInfoBean> reservationJson; //预约
    /**
     * state maps integer keys to integer values with no meaning fixed by this class, and the
     * setter keeps the caller's map object.
     */
    private Map<Integer,Integer> state;

    public String getCartitemIdold() {
        return cartitemIdold;
    }

    public void setCartitemIdold(String cartitemIdold) {
        this.cartitemIdold = cartitemIdold;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public String getBillDetail() {
        return billDetail;
    }

    public void setBillDetail(String billDetail) {
        this.billDetail = billDetail;
    }

    public String getBilltt() {
        return billtt;
    }

    public void setBilltt(String billtt) {
        this.billtt = billtt;
    }




    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getZhifuType() {
        return zhifuType;
    }

    public void setZhifuType(int zhifuType) {
        this.zhifuType = zhifuType;
    }


    public int getQingdan_num() {
        return qingdan_num;
    }

    public void setQingdan_num(int qingdan_num) {
        this.qingdan_num = qingdan_num;
    }

    public String getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(String skuIds) {
        this.skuIds = skuIds;
    }

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public double getH_totalMoney() {
        return h_totalMoney;
    }

    public void setH_totalMoney(double h_totalMoney) {
        this.h_totalMoney = h_totalMoney;
    }

    public double getToOrderMoney() {
        return toOrderMoney;
    }

    public void setToOrderMoney(double toOrderMoney) {
        this.toOrderMoney = toOrderMoney;
    }
    public String getExpress_str() {
        return express_str;
    }

    public void setExpress_str(String express_str) {
        this.express_str = express_str;
    }

    public double getOrder_express() {
        return order_express;
    }

    public void setOrder_express(double order_express) {
        this.order_express = order_express;
    }

    public JSONArray getOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(JSONArray order_remark) {
        this.order_remark = order_remark;
    }

    /**
     * Returns the stored list object itself, so adding to it changes this bean's reservations.
     */
    public List<Wj_ReservaTionInfoBean> getReservationJson() {
        return reservationJson;
    }

    public void setReservationJson(List<Wj_ReservaTionInfoBean> reservationJson) {
        this.reservationJson = reservationJson;
    }

    public Map<Integer, Integer> getState() {
        return state;
    }

    public void setState(Map<Integer, Integer> state) {
        this.state = state;
    }

    /**
     * Doubles print through Double.toString, so 12 shows as 12.0. order_remark prints as its JSON
     * text, and reservationJson in the list's bracketed form built from each bean's own toString.
     */
    @Override
    public String toString() {
        return "Cl_ShopCartOrderSubmitBean{" +
                "cartitemIdold='" + cartitemIdold + '\'' +
                ", billType=" + billType +
                ", billDetail='" + billDetail + '\'' +
                ", billtt='" + billtt + '\'' +
                ", address='" + address + '\'' +
                ", zhifuType=" + zhifuType +
                ", qingdan_num=" + qingdan_num +
                ", skuIds='" + skuIds + '\'' +
                ", shuliang='" + shuliang + '\'' +
                ", h_totalMoney=" + h_totalMoney +
                ", toOrderMoney=" + toOrderMoney +
                ", express_str='" + express_str + '\'' +
                ", order_express=" + order_express +
                ", order_remark=" + order_remark +
                ", reservationJson=" + reservationJson +
                ", state=" + state +
                '}';
    }
}
