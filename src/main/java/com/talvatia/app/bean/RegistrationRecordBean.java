/*
 * Deserializes the registration-record response into a list of row beans that expose getters only;
 * the outer bean carries nothing beyond that list.
 */
package com.talvatia.app.bean;

import java.util.List;

/** The user's registrations (booked outpatient visits), as the server sends them. */
public class RegistrationRecordBean {

    /**
     * Gson leaves this null when the response has no rows key, so callers check it before
     * iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /** One registration: state and unit type are the server's codes, registerDate its visit day. */
    public static class RowsBean {
        private String userAppointId;
        private String code;
        /**
         * state and unitType are ints, so a missing key reads as 0, not null, and cannot be told
         * apart from a 0 the server actually sent.
         */
        private int state;
        private int unitType;
        /**
         * Kept as the raw string the server sends; nothing here parses it.
         */
        private String registerDate;
        private String name;
        /**
         * mobile is kept as text, so leading zeros and plus signs survive.
         */
        private String mobile;
        private String hospitalName;
        private String department;
        private String departmentInfo;
        private String typeName;
        private String docName;
        private String proTitle;

        public String getUserAppointId() {
            return userAppointId;
        }

        public String getCode() {
            return code;
        }

        public int getState() {
            return state;
        }

        public int getUnitType() {
            return unitType;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDepartment() {
            return department;
        }

        public String getDepartmentInfo() {
            return departmentInfo;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getDocName() {
            return docName;
        }

        public String getProTitle() {
            return proTitle;
        }
    }
}
