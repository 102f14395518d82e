/*
 * Formats durations as display text. getTime and getTimeElse take milliseconds, and getTimes and
 * getTimess take seconds. Each splits the value into hours, minutes and seconds with integer
 * division, and pads minutes and seconds below 10 with a leading zero. All four return "0:00" for
 * zero or negative input, a form none of them produces for positive input. Unit text comes from
 * the shared static fields fengzhong, shi, fen and miao.
 */
package com.talvatia.app.utils;

public class SecondUtils {

    /**
     * Result is "HH:MM:SS": 3725000 ms gives allSecond 3725, hh 1, temp 3725000-3600000 = 125000,
     * mm 2, ss 5, so "01:02:05". Inputs from 1 to 999 ms give "00:00:00".
     */
    public static String getTime(int hms) {
        String time = "";
        if (hms > 0) {
            // Integer division drops leftover milliseconds, so 1999 ms counts as 1 second.
            int allSecond = hms / 1000;
            int hh = allSecond / 3600;
            int mm = 0;
            int ss = 0;

            if (hh >= 1) {

                int temp = hms;
                //如果超过一小时
                temp = temp - 3600 * 1000 * hh;
                mm = temp / (1000 * 60);
                //求余数
                ss = allSecond % 60;

            } else {

                mm =  allSecond/ 60;
                ss = allSecond % 60;
            }

            String secondsStr = null;
            if (ss >= 10) {
                secondsStr = String.valueOf(ss);
            } else {
                secondsStr = "0" + String.valueOf(ss);
            }

            String minutesStr = null;
            if (mm >= 10) {
                minutesStr = String.valueOf(mm);
            } else {
                minutesStr = "0" + String.valueOf(mm);
            }
            String hourStr = null;
            // Hours of 10 or more are not padded, and 100 hours or more give three digits, such as
            // "100:00:00".
            if (hh >= 10) {
                hourStr = String.valueOf(hh);
            } else {
                hourStr = "0" + String.valueOf(hh);
            }
            String symbol = ":";
            if (hh >= 1) {
                 time = hourStr + symbol + minutesStr + symbol + secondsStr;
            }
            else {
                // Under an hour the hour field is the literal "00", so 125000 ms gives "00:02:05".
                time="00"+symbol+minutesStr + symbol + secondsStr;
            }
            return time;
        }
        time="0:00";
        return time;
    }

    /**
     * Input in seconds: 125 gives mm 2, ss 5 and "02分05秒". Minutes are not capped at 59, so 3725
     * gives "62分05秒".
     */
    public static String getTimes(int time) {
        String timeStr = "";
        if (time > 0) {
            int mm = time / 60;
            //求余数
            int ss = time % 60;
            String minutesStr = null;
            if (mm >= 10) {
                minutesStr = String.valueOf(mm);
            } else {
                minutesStr = "0" + String.valueOf(mm);
            }
            String secondsStr = null;
            if (ss >= 10) {
                secondsStr = String.valueOf(ss);
            } else {
                secondsStr = "0" + String.valueOf(ss);
            }
            // From 1 to 59 seconds the text is "<1分钟" with no seconds, so the padded strings go
            // unused in that case.
            if (mm < 1) {
                timeStr = "<1分钟";
            } else {
                timeStr = minutesStr + fengzhong + secondsStr + miao;
            }
            return timeStr;
        }
        timeStr = "0:00";
        return timeStr;
    }

    /**
     * Unit suffixes used by getTimes, getTimeElse and getTimess; fengzhong and fen hold the same
     * text.
     */
    private static String fengzhong = "分";
    private static String shi = "小时";
    private static String fen = "分";
    private static String miao = "秒";
    /**
     * Milliseconds to "h小时MM分SS秒" with unpadded hours: 3725000 gives "1小时02分05秒", and under an
     * hour 125000 gives "02分05秒".
     */
    public static String getTimeElse(int time) {
        String timeHomeStr = "";
        if (time > 0) {
            int allSecond = time / 1000;
            int hh = allSecond / 3600;
            int mm = 0;
            int ss = 0;

            if (hh >= 1) {

                ss = allSecond % 60;
                //如果超过一小时
                int temp = time;
                // Same subtraction as in getTime, leaving the milliseconds past whole hours, which
                // are then divided into minutes.
                temp = temp - 3600 * 1000 * hh;
                mm = temp / (1000 * 60);


            } else {
                //求余数
                mm = allSecond / 60;
                ss = allSecond % 60;

            }

            String secondsStr = null;
            if (ss >= 10) {
                secondsStr = String.valueOf(ss);
            } else {
                secondsStr = "0" + String.valueOf(ss);
            }

            String minutesStr = null;
            if (mm >= 10) {
                minutesStr = String.valueOf(mm);
            } else {
                minutesStr = "0" + String.valueOf(mm);
            }

            if (hh >= 1) {
                timeHomeStr =hh+shi+minutesStr+fen+secondsStr+miao;
            }else{
                if (hh >= 1) {
                timeHomeStr = hh + shi + minutesStr + fen;
            }

                else{
                timeHomeStr = minutesStr + fen + secondsStr + miao;
            }
            }
            return timeHomeStr;
        }
        timeHomeStr = "0:00";
        return timeHomeStr;
    }


    /**
     * Input in seconds; from one hour on the seconds are dropped: 3725 gives hh 1, temp 125, mm 2
     * and "1小时02分", while 125 gives "02分05秒".
     */
    public static String getTimess(int time) {
        String timeStr = "";
        if (time > 0) {

            int allSecond = time;
            int hh = allSecond / 3600;
            int mm = 0;
            int ss = 0;

            if (hh >= 1) {

                int temp = time;
                //如果超过一小时
                temp = temp - 3600 * hh;
                mm = temp / (60);
                //求余数
                ss = allSecond % 60;

            } else {

                mm = allSecond / 60;
                // Same remainder as allSecond % 60, so 125 - 2*60 = 5.
                ss = allSecond - mm * 60;
            }

            String secondsStr = null;
            if (ss >= 10) {
                secondsStr = String.valueOf(ss);
            } else {
                secondsStr = "0" + String.valueOf(ss);
            }
            String minutesStr = null;
            if (mm >= 10) {
                minutesStr = String.valueOf(mm);
            } else {
                minutesStr = "0" + String.valueOf(mm);
            }
            if (hh >= 1) {
                timeStr = hh + shi + minutesStr + fen;
            }
            else {
                timeStr = minutesStr + fen + secondsStr + miao;
            }
            return timeStr;
        }
        timeStr = "0:00";
        return timeStr;

    }

}
