/*
 * Turns step callbacks into the day's running totals, saves them and pushes them to its listeners.
 * Single-step events increment mSteps, while count events are converted to today's steps against
 * baselines kept in preferences. Each counted step goes through saveEachHourStep, which either
 * closes out the previous day or calls upload to derive duration, distance and calories and save
 * them to SportDAO for a time slot. setStepValues sets oldString, the date the day-change check
 * compares against.
 */
package com.talvatia.app.sport.options;

import android.content.Context;

import com.talvatia.app.db.SportDAO;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class StepDisplayer implements StepListener {

    private Context mContext;
    private Calendar mCalendar;
    private int mSteps = 0;
    String oldString;
    private float mDistance = 0.0f;
    private float mCalories = 0.0f;
    private float mDate = 0.0f;
    private float mStepLength = 0.0f;
    private float weight = 0.0f;
    private ArrayList<Listener> mListeners = new ArrayList<Listener>();
    String targetSport = "10000";
    private long oldTime = 0L;

    public StepDisplayer(Context mContext, Listener listener) {
        mListeners.add(listener);
        this.mContext = mContext;
        mCalendar = Calendar.getInstance();
        updateSetDatas();
    }

    /**
     * 更新本地缓存
     */
    public void updateSetDatas() {
        // Step length is a third of the stored height; for height 170 it is about 56.7, which
        // upload divides by 100000 to get distance.
        mStepLength = (PrefUtilsData.getHeight() / 3.0F);
        weight = PrefUtilsData.getWeight();
    }

    /**
     * 更新计步数据
     */
    public void setStepValues(int steps, float distance, float calories, float date) {
        mSteps = steps;
        mDistance = distance;
        mCalories = calories;
        mDate = date;
        oldString = TimeUtils.formatDateYYYYMMDD(mCalendar);
        notifyListener();
    }

    @Override
    public void onStep() {
        int previousSteps = mSteps;
        // Here "eachFirstStep" is only a flag: 0 means the day has no steps yet, so the counters
        // restart before this step is added.
        int nowFirstStep = PrefUtils.getInt(mContext, "eachFirstStep", 0);
        if (nowFirstStep == 0) {
            mSteps = 0;
            mDate = 0;
            PrefUtils.putInt(mContext, "eachFirstStep", 1);
        }
        mSteps++;
        saveEachHourStep(previousSteps);

        notifyListener();
    }

    @Override
    public void onStep(int val) {
        int previousSteps = mSteps;
        int nowFirstStep = PrefUtils.getInt(mContext, "eachFirstStep", 0);
        // The day's first count becomes the baseline, shifted by steps already saved today: with
        // 200 saved and val 5000 the baseline is 4800, so a later 5100 yields 300 steps; this
        // first reading is not saved.
        if (nowFirstStep == 0) {
            // 第一次运动
            mSteps = 0;
            int lastStep = SportDAO.INSTANCE.getCurrentDateStep(mContext);
            if (lastStep == 0) {
                mDate = 0;
            } else if (val > lastStep) {
                val -= lastStep;
            } else {
                val = val + lastStep;
            }
            PrefUtils.putInt(mContext, "eachFirstStep", val);
        } else {
            // A count below the baseline means the sensor restarted; the steps saved at that
            // moment, cached in "closeFirstStep", are added to the new count.
            if (val < nowFirstStep) {
                // 关机或者重启后初始值重新计数
                int olsStep = PrefUtils.getInt(mContext, "closeFirstStep", 0);
                if (val == 0 || olsStep == 0) {
                    olsStep = SportDAO.INSTANCE.getCurrentDateStep(mContext);
                    PrefUtils.putInt(mContext, "closeFirstStep", olsStep);
                }
                mSteps = val + olsStep;
            } else {
                // 累加差值
                mSteps = Math.abs(val - nowFirstStep);
            }
            saveEachHourStep(previousSteps);
        }
        notifyListener();
    }

    private void saveEachHourStep(int previousSteps) {
        String newString = TimeUtils.formatDateYYYYMMDD(Calendar.getInstance());
        // A changed date files the current total under the previous date in the last slot, then
        // clears all persisted counters and baselines so the next count starts a new day.
        if (!newString.equals(oldString)) {
            // 当前时间与上一笔数据不是同一天，（处理跨天问题）
            upload(oldString, 1);
            PrefUtils.putInt(mContext, "steps", 0);
            PrefUtils.putFloat(mContext, "distance", 0f);
            PrefUtils.putFloat(mContext, "calories", 0f);
            PrefUtils.putInt(mContext, "eachFirstStep", 0);
            PrefUtils.putInt(mContext, "closeFirstStep", 0);
            PrefUtils.putFloat(mContext, "sportDate", 0);
            oldString = newString;
            mSteps = 0;
        } else {
            upload(newString, 0);

        }
    }

    private void upload(String date, int type) {
        int numDate = 60;
        int hour = 0;
        int halfHour = 0;
        // Duration is 0.75 per step and calories are weight × 0.076 × duration / 60: 1000 steps at
        // weight 60 give 750 and 57.
        mDate = mSteps * 0.75f;
        mDistance = mSteps * mStepLength / 100000;
        // 单位MET
        float mi = 0.076f;
        mCalories = weight * mi * (mDate / numDate);

        if (type == 1) {
            // 跨天处理
            hour = 23;
            halfHour = 59;
        } else {
            // 当天没过去
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            halfHour = calendar.get(Calendar.MINUTE);
        }
        // Each hour splits into three 20-minute slots numbered from 1: 14:25 gives 14*3+2 = 44,
        // and the day-change case 23:59 gives 72.
        int halfNum = hour * 3;
        if (halfHour < 20) {
            halfHour = halfNum + 1;
        } else if (halfHour < 40) {
            halfHour = halfNum + 2;
        } else if (halfHour < 60) {
            halfHour = halfNum + 3;
        }
        targetSport = PrefUtils.getInt(mContext, "targetStep", 10000) + "";
        // 将数据保存到数据库
        SportDAO.INSTANCE.saveSportStepInfo(mContext, mSteps, mDistance, mCalories, mDate, date, hour, halfHour, targetSport);

    }


    public void notifyListener() {
        for (StepDisplayer.Listener listener : mListeners) {
            listener.stepsChanged(mSteps, mDistance, mCalories, mDate);
        }
    }

    @Override
    public void passValue() {

    }

    public interface Listener {
        public void stepsChanged(int value, float mdistance, float mcalories, float mDate);

        public void passValue();
    }
}
