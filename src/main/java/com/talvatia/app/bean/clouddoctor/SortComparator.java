/*
 * Orders time strings of the form hour:minute in half-hour slots, and any nonzero minute adds one
 * slot. So 9:00 maps to 18, while 9:15 and 9:45 both map to 19 and compare equal.
 */
package com.talvatia.app.bean.clouddoctor;

import java.util.Comparator;

/**
 * 排序条件(按时间排序)
 */

public class SortComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        String time1 = (String) lhs;
        String time2 = (String) rhs;
        return timeToNum(time1) - timeToNum(time2);
    }

    //将时间转换为对应的数字
    private int timeToNum(String time) {
        String[] strs = time.split(":");
        int hour = Integer.parseInt(strs[0]);
        int min = Integer.parseInt(strs[1]);
        if (min != 0) {
            return hour * 2 + 1;
        } else {
            return hour * 2;
        }
    }
}
