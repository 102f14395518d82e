/*
 * Reply page of health stewards. It holds rows and a total, but the total has no getter, so only
 * rows can be read. Each RowsBean holds a steward's id, name, gender, photo, hospital, department
 * and title, followed by a contract state and the ids for contract team, protocol, request,
 * application and relation.
 */
package com.talvatia.app.bean.service;

import java.util.List;

/**
 * Reply of request 660034: the health stewards of the service center, one page of rows.
 */
public class HealthExpertsBean {

    private List<RowsBean> rows;
    /**
     * Nothing in this class reads the total, though deserialization can still fill it.
     */
    private int total;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String userId;
        private String name;
        /**
         * Gender is an int code, and this class gives no mapping from codes to genders.
         */
        private int gender;
        private String photosmall;
        private String hospital;
        private String department;
        private String proTitle;
        /**
         * From here on, a state and several ids are all kept as strings, and nothing here checks
         * that they agree with one another.
         */
        private String contractState;
        private String contractTeamProtocolId;
        private String rfqId;
        private String applyId;
        private String familyContractTeamId;
        private String relationId;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public int getGender() {
            return gender;
        }

        public String getPhotosmall() {
            return photosmall;
        }

        public String getHospital() {
            return hospital;
        }

        public String getDepartment() {
            return department;
        }

        public String getProTitle() {
            return proTitle;
        }

        public String getContractState() {
            return contractState;
        }

        public String getContractTeamProtocolId() {
            return contractTeamProtocolId;
        }

        public String getRfqId() {
            return rfqId;
        }

        public String getApplyId() {
            return applyId;
        }

        public String getFamilyContractTeamId() {
            return familyContractTeamId;
        }

        public String getRelationId() {
            return relationId;
        }
    }
}
