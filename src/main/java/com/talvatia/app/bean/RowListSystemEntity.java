/*
 * Holds the ranking reply: a list of rows, each with a user name, alias, small photo and health
 * score.
 */
package com.talvatia.app.bean;

import java.util.List;

/** The health-score ranking of all users, as the server sends it. */
public class RowListSystemEntity {

    /**
     * There are no setters, and getRows returns null until the field has been filled.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /** One ranked user. */
    public static class RowsBean {
        private String userName;
        private String aliasName;
        private String photosmall;
        /**
         * This is a primitive int, so a missing score reads as 0.
         */
        private int healthScore;

        public String getUserName() {
            return userName;
        }

        public String getAliasName() {
            return aliasName;
        }

        public String getPhotosmall() {
            return photosmall;
        }

        public int getHealthScore() {
            return healthScore;
        }
    }
}
