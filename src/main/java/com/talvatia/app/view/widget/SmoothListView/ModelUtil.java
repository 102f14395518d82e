package com.talvatia.app.view.widget.SmoothListView;

import com.talvatia.app.bean.serve.ServeListBean;
import com.talvatia.app.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/** The fixed choices of the service list's filters and of the order form's pickers. */
public class ModelUtil {

    /** Ordering menu; the service list maps positions 0-3 to sort types 1, 2, 4, 5. */
    public static List<FilterEntity> getzhData() {
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("综合排序", "1"));
        list.add(new FilterEntity("销量优先", "2"));
        list.add(new FilterEntity("距离最近", "4"));
        list.add(new FilterEntity("评价最高", "5"));
        return list;
    }

    /** Way-of-service menu: all, in the clinic, at home, online (picture and text). */
    public static List<FilterEntity> getSortData() {
        List<FilterEntity> list = new ArrayList<>();
        // The "all" row carries an empty value instead of a code.
        list.add(new FilterEntity("全部", ""));
        list.add(new FilterEntity("门诊(店)", "2"));
        list.add(new FilterEntity("上门服务", "3"));
        list.add(new FilterEntity("图文(线上)", "2"));
        return list;
    }

    /** Type menu: "all" first, then the service types of the channel grid, one higher. */
    public static List<FilterEntity> getFilterData() {
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("全部", ""));
        // Each code is the index plus one: the first entry of serverTypeArr gets "1", the third
        // gets "3". An empty array leaves only the "all" row.
        for (int i = 0; i < AppConstants.serverTypeArr.length; i++) {
            list.add(new FilterEntity(AppConstants.serverTypeArr[i], String.valueOf(i + 1)));
        }
        return list;
    }

    /** Marital states as the order form sends them (customerMaritalState 1-5). */
    public static List<FilterEntity> getMaritalData() {
        List<FilterEntity> list = new ArrayList<>();
        String[] names = {"未婚", "已婚", "丧偶", "离婚", "其他"};
        // Position i becomes code i + 1, so 未婚 is "1" and 其他 is "5".
        for (int i = 0; i < names.length; i++) {
            list.add(new FilterEntity(names[i], String.valueOf(i + 1)));
        }
        return list;
    }

    /** Ways to pay: online (0) or offline (2), as ConfirmAppointmentActivity reads them. */
    public static List<FilterEntity> getPayWay() {
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("在线支付", "0"));
        list.add(new FilterEntity("线下支付", "2"));
        return list;
    }

    /** One placeholder row that fills the list's height when there are no services. */
    public static List<ServeListBean.RowList> getNoDataEntity(int height) {
        List<ServeListBean.RowList> list = new ArrayList<>();
        ServeListBean.RowList row = new ServeListBean.RowList();
        // The single row is flagged with isNoData, so the list can tell it apart from a real
        // service. Its height is taken from the caller.
        row.isNoData = true;
        row.height = height;
        list.add(row);
        return list;
    }
}
