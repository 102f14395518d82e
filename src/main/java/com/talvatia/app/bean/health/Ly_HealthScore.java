/*
 * Holds one health-score result as plain state: a score and status kept as strings, boolean flags
 * for which profile and measurement items are present, integer counts per item, and lists of
 * source entries or abnormal-indicator rows. Every member is a field with a matching getter and
 * setter, so there is no derived value, no validation and no required call order; callers fill it
 * field by field and read it back. Counts and lists are set separately, and nothing keeps a count
 * equal to the size of its list. The two nested classes are non-static, so each of their instances
 * needs an enclosing Ly_HealthScore to be created.
 */
package com.talvatia.app.bean.health;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description (健康评分数据结果模型)
 */

public class Ly_HealthScore implements Serializable {
    /**
     * Status text is stored as given; no value is checked or mapped here, and it stays null until
     * setState is called.
     */
    private String state;
    /**
     * The score is held as a String, not a number, so any arithmetic or comparison needs the
     * caller to parse it; for example "85" and "85.0" are different values here.
     */
    private String healScore;
    /**
     * Every boolean flag in this class defaults to false, so an object whose flag was never set
     * reads the same as one explicitly set to false.
     */
    private boolean prePTimes;//有无血压
    private boolean preATimes;//有无血压
    private boolean regionInfo;//收货地址
    private boolean certNo;//身份证
    private boolean email;//邮箱
    private boolean mobile;//手机号
    private boolean wtTcmTimes;//有无体重体成分
    private boolean riskTimes;//无已有病
    private boolean identifyMobile;//是否认证手机号
    /**
     * Count fields are plain ints that default to 0; the 1/0 meaning given in some field comments
     * below is not checked, so any int, including a negative one, is stored as passed.
     */
    private int sportNum;//运动次数
    private int dietNum;//饮食
    private int weightNum;//体重1-有，0-无
    private int waistNum;//腰围1-有，0-无
    private int ECGNum;//心电1-有，0-无
    /**
     * bloPreNum and bloLifFouNum are separate counts, named after bloPreList and bloLifFouList
     * respectively; setting one leaves the other unchanged.
     */
    private int bloPreNum;//心率、血压
    private int bloLifFouNum;//心率、血压
    private int temNum;//体温1-有，0-无
    private int bloOxyNum;//血氧1-有，0-无
    private int smokeNum;//吸烟统计次数
    private int drinkNum;//饮酒统计次数
    private int fatContentNum;//体脂率1-有，0-无
    private int abnormalNum;//体检数据指标异常
    /**
     * diseaseGwNum and diseasePersonalNum are not derived from diseaseGwList and
     * diseasePersonalList, so a count of 2 can sit beside a list that is null or holds a different
     * number of rows.
     */
    private int diseaseGwNum;// 过往史
    private int diseasePersonalNum;// 家族史
    /**
     * Every list field starts null rather than empty, so a reader must check for null before
     * iterating or calling size().
     */
    private ArrayList<Ly_HealthScore_abnormalList> abnormalList;//体检数据指标异常下拉
    private ArrayList<FromSourceBean> waistList;//腰围列表
    private ArrayList<FromSourceBean> weightList;//体重体成分列表
    private ArrayList<FromSourceBean> smokeList;//吸烟统计数据
    private ArrayList<FromSourceBean> drinkList;//饮酒统计数据
    private ArrayList<FromSourceBean> fatContentList;//体脂率统计数据
    private ArrayList<FromSourceBean> bloLifFouList;//心率/四肢血压统计数据
    private ArrayList<FromSourceBean> bloPreList;//血压统计数据
    private ArrayList<FromSourceBean> sportList;//运动统计数据
    private ArrayList<FromSourceBean> ECGList;//心电统计数据
    private ArrayList<FromSourceBean> bloOxyList;//血氧统计数据
    private ArrayList<FromSourceBean> temList;//体温统计数据
    private ArrayList<Ly_HealthScore_abnormalList> diseaseGwList;//过往病史统计数据
    private ArrayList<Ly_HealthScore_abnormalList> diseasePersonalList;//家族病史统计数据

    public boolean isRegionInfo() {
        return regionInfo;
    }

    public void setRegionInfo(boolean regionInfo) {
        this.regionInfo = regionInfo;
    }

    public int getDiseasePersonalNum() {
        return diseasePersonalNum;
    }

    public void setDiseasePersonalNum(int diseasePersonalNum) {
        this.diseasePersonalNum = diseasePersonalNum;
    }

    public boolean isIdentifyMobile() {
        return identifyMobile;
    }

    public void setIdentifyMobile(boolean identifyMobile) {
        this.identifyMobile = identifyMobile;
    }

    public int getSportNum() {
        return sportNum;
    }

    public void setSportNum(int sportNum) {
        this.sportNum = sportNum;
    }

    public boolean isRiskTimes() {
        return riskTimes;
    }

    public void setRiskTimes(boolean riskTimes) {
        this.riskTimes = riskTimes;
    }

    public boolean isWtTcmTimes() {
        return wtTcmTimes;
    }

    public void setWtTcmTimes(boolean wtTcmTimes) {
        this.wtTcmTimes = wtTcmTimes;
    }

    public boolean isPreATimes() {
        return preATimes;
    }

    public void setPreATimes(boolean preATimes) {
        this.preATimes = preATimes;
    }

    public boolean isPrePTimes() {
        return prePTimes;
    }

    public void setPrePTimes(boolean prePTimes) {
        this.prePTimes = prePTimes;
    }

    public int getDiseaseGwNum() {
        return diseaseGwNum;
    }

    public void setDiseaseGwNum(int diseaseGwNum) {
        this.diseaseGwNum = diseaseGwNum;
    }

    public int getDietNum() {
        return dietNum;
    }

    public void setDietNum(int dietNum) {
        this.dietNum = dietNum;
    }

    public int getBloPreNum() {
        return bloPreNum;
    }

    public void setBloPreNum(int bloPreNum) {
        this.bloPreNum = bloPreNum;
    }

    public int getBloLifFouNum() {
        return bloLifFouNum;
    }

    public void setBloLifFouNum(int bloLifFouNum) {
        this.bloLifFouNum = bloLifFouNum;
    }

    /**
     * Returns the score text unchanged, with no trimming or formatting; null until setHealScore
     * has been called.
     */
    public String getHealScore() {
        return healScore;
    }

    public void setHealScore(String healScore) {
        this.healScore = healScore;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getAbnormalNum() {
        return abnormalNum;
    }

    public void setAbnormalNum(int abnormalNum) {
        this.abnormalNum = abnormalNum;
    }

    public int getWaistNum() {
        return waistNum;
    }

    public void setWaistNum(int waistNum) {
        this.waistNum = waistNum;
    }

    public int getECGNum() {
        return ECGNum;
    }

    public void setECGNum(int ECGNum) {
        this.ECGNum = ECGNum;
    }

    public int getTemNum() {
        return temNum;
    }

    public void setTemNum(int temNum) {
        this.temNum = temNum;
    }

    public int getBloOxyNum() {
        return bloOxyNum;
    }

    public void setBloOxyNum(int bloOxyNum) {
        this.bloOxyNum = bloOxyNum;
    }

    public int getSmokeNum() {
        return smokeNum;
    }

    public void setSmokeNum(int smokeNum) {
        this.smokeNum = smokeNum;
    }

    public int getDrinkNum() {
        return drinkNum;
    }

    public void setDrinkNum(int drinkNum) {
        this.drinkNum = drinkNum;
    }

    public boolean isEmail() {
        return email;
    }

    public void setEmail(boolean email) {
        this.email = email;
    }

    public boolean isCertNo() {
        return certNo;
    }

    public void setCertNo(boolean certNo) {
        this.certNo = certNo;
    }

    public int getWeightNum() {
        return weightNum;
    }

    public void setWeightNum(int weightNum) {
        this.weightNum = weightNum;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public int getFatContentNum() {
        return fatContentNum;
    }

    public void setFatContentNum(int fatContentNum) {
        this.fatContentNum = fatContentNum;
    }

    /**
     * This and the other list getters hand back the stored list itself, so adding to or clearing
     * the result changes this object's data.
     */
    public ArrayList<FromSourceBean> getECGList() {
        return ECGList;
    }

    /**
     * List setters keep the caller's reference without copying, so later changes the caller makes
     * to that list show up here as well.
     */
    public void setECGList(ArrayList<FromSourceBean> ECGList) {
        this.ECGList = ECGList;
    }

    public ArrayList<FromSourceBean> getDrinkList() {
        return drinkList;
    }

    public void setDrinkList(ArrayList<FromSourceBean> drinkList) {
        this.drinkList = drinkList;
    }

    public ArrayList<FromSourceBean> getSmokeList() {
        return smokeList;
    }

    public void setSmokeList(ArrayList<FromSourceBean> smokeList) {
        this.smokeList = smokeList;
    }

    public ArrayList<FromSourceBean> getTemList() {
        return temList;
    }

    public void setTemList(ArrayList<FromSourceBean> temList) {
        this.temList = temList;
    }

    public ArrayList<FromSourceBean> getFatContentList() {
        return fatContentList;
    }

    public void setFatContentList(ArrayList<FromSourceBean> fatContentList) {
        this.fatContentList = fatContentList;
    }

    public ArrayList<FromSourceBean> getBloLifFouList() {
        return bloLifFouList;
    }

    public void setBloLifFouList(ArrayList<FromSourceBean> bloLifFouList) {
        this.bloLifFouList = bloLifFouList;
    }

    public ArrayList<FromSourceBean> getBloOxyList() {
        return bloOxyList;
    }

    public void setBloOxyList(ArrayList<FromSourceBean> bloOxyList) {
        this.bloOxyList = bloOxyList;
    }

    public ArrayList<FromSourceBean> getBloPreList() {
        return bloPreList;
    }

    public void setBloPreList(ArrayList<FromSourceBean> bloPreList) {
        this.bloPreList = bloPreList;
    }

    public ArrayList<FromSourceBean> getSportList() {
        return sportList;
    }

    public void setSportList(ArrayList<FromSourceBean> sportList) {
        this.sportList = sportList;
    }

    public ArrayList<FromSourceBean> getWaistList() {
        return waistList;
    }

    public void setWaistList(ArrayList<FromSourceBean> waistList) {
        this.waistList = waistList;
    }

    public ArrayList<FromSourceBean> getWeightList() {
        return weightList;
    }

    public void setWeightList(ArrayList<FromSourceBean> weightList) {
        this.weightList = weightList;
    }

    /**
     * abnormalList, diseaseGwList and diseasePersonalList all hold the nested row type
     * Ly_HealthScore_abnormalList, while every other list field holds FromSourceBean entries.
     */
    public ArrayList<Ly_HealthScore_abnormalList> getAbnormalList() {
        return abnormalList;
    }

    public void setAbnormalList(ArrayList<Ly_HealthScore_abnormalList> abnormalList) {
        this.abnormalList = abnormalList;
    }

    public ArrayList<Ly_HealthScore_abnormalList> getDiseaseGwList() {
        return diseaseGwList;
    }

    public void setDiseaseGwList(ArrayList<Ly_HealthScore_abnormalList> diseaseGwList) {
        this.diseaseGwList = diseaseGwList;
    }

    public ArrayList<Ly_HealthScore_abnormalList> getDiseasePersonalList() {
        return diseasePersonalList;
    }

    public void setDiseasePersonalList(ArrayList<Ly_HealthScore_abnormalList> diseasePersonalList) {
        this.diseasePersonalList = diseasePersonalList;
    }



    /**
     *
     * 统计数据的来源
     *
     */
    public class FromSourceBean implements Serializable {
        /**
         * Single text field naming where a statistic came from; as a non-static inner class, an
         * instance is built as outer.new FromSourceBean() and keeps a reference to that outer
         * object, which is serialized along with it.
         */
        private String fromSource;

        public String getFromSource() {
            return fromSource;
        }

        public void setFromSource(String fromSource) {
            this.fromSource = fromSource;
        }
    }


    /**
     *
     * 展示异常字段的数据类
     *
     */
    public class Ly_HealthScore_abnormalList implements Serializable {
        /**
         * Rows carry paired strings such as createTime and createTime_l; the class never fills one
         * from the other, so each must be set on its own, and being non-static, a row also needs
         * an enclosing Ly_HealthScore instance.
         */
        private String createTime;//体检时间
        private String createTime_l;//体检时间文案
        private String showDicName;//异常指标名称
        private String showDicName_l;//异常指标名称
        private String showSourceText;//异常指标值
        private String sourceText_l;//异常指标值

        /**
         * Accessors in this row class neither copy nor check anything, so a field that was never
         * set is returned as null.
         */
        public String getShowDicName_l() {
            return showDicName_l;
        }

        public void setShowDicName_l(String showDicName_l) {
            this.showDicName_l = showDicName_l;
        }

        public String getShowSourceText() {
            return showSourceText;
        }

        public void setShowSourceText(String showSourceText) {
            this.showSourceText = showSourceText;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime_l() {
            return createTime_l;
        }

        public void setCreateTime_l(String createTime_l) {
            this.createTime_l = createTime_l;
        }

        public String getShowDicName() {
            return showDicName;
        }

        public void setShowDicName(String showDicName) {
            this.showDicName = showDicName;
        }

        public String getSourceText_l() {
            return sourceText_l;
        }

        public void setSourceText_l(String sourceText_l) {
            this.sourceText_l = sourceText_l;
        }
    }

}
