/*
 * Holds sport statistics as public fields with no methods: a total and a list of rows, each of
 * which can carry child entries with per-activity details. Row and ChildList are non-static inner
 * classes, so each instance needs an enclosing Zjf_sport_bean.
 */
package com.talvatia.app.bean.health;

import java.util.List;

public class Zjf_sport_bean {
    public int total;
    public List<Row> rows;

    public class Row {
        public String measureTime;
        /**
         * minuteSum, valueNumber and the other numeric-looking fields are Strings, so callers must
         * parse them before any arithmetic.
         */
        public String minuteSum;
        public String sourceName;
        public String dicCode;
        public String dicUnit;
        public String valueNumber;
        public List<ChildList> childList;
    }

    public class ChildList {
        public String actionId;
        public String dicCode;
        public String dicName;
        public String dicUnit;
        public String distance;
        public String goalValue;
        public String infoId;
        public String measureTime;
        public String minuteSum;
        public String sourceId;
        public String sourceName;
        public String sportKcal;
        public String sportName;
        public String sportinfoId;
        public String steps;
        public String valueNumber;
    }
}
