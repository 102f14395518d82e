/*
 * Holds a total count and a list of institution rows. Each row has a logo, name, phone, address,
 * distance, an int xiaoliang, a registerHospital string, a list of services priced as doubles and
 * a boolean isShowAll. None of the three classes implements Serializable, so they cannot be passed
 * where a Serializable is required. All members are plain fields with accessors and no logic.
 */
package com.talvatia.app.bean.clouddoctor;

import java.util.List;

/**健康机构*/
public class HealthMechanismEntity {

    /**
     * Not tied to rows.size(); it holds whatever was last set.
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        /**
         * Defaults to false. Its accessors isShowAll and setShowAll lead bean introspection to
         * call the property showAll, and it changes only through setShowAll.
         */
        private boolean isShowAll;

        public boolean isShowAll() {
            return isShowAll;
        }

        public void setShowAll(boolean showAll) {
            isShowAll = showAll;
        }

        private String logoImg;
        private String eaName;
        private String eaTel;
        private String distance;
        /**
         * Int count, so an unset value reads as 0, not null.
         */
        private int xiaoliang;
        private String eaId;
        private String eaAddress;
        private String registerHospital;
        /**
         * Null until setServiceList is called.
         */
        private List<ServiceListBean> serviceList;

        public String getRegisterHospital() {
            return registerHospital;
        }

        public void setRegisterHospital(String registerHospital) {
            this.registerHospital = registerHospital;
        }

        /**
         * Explicit public no-arg constructor with the same effect as the default one; it leaves
         * every field null, false or 0.
         */
        public RowsBean() {
        }

        /**
         * Static nested class, so an instance needs no enclosing RowsBean and can be built on its
         * own.
         */
        public static class ServiceListBean {

            private String serviceName;
            private String upTime;
            /**
             * A double, so decimal prices are binary approximations: 0.1 + 0.2 gives
             * 0.30000000000000004, and sums of prices can drift by such fractions.
             */
            private double serviceMoney;
            /**
             * Only stored here; nothing in these classes sorts by it.
             */
            private int showOrder;
            private String serviceDictId;


            public String getServiceDictId() {
                return serviceDictId;
            }

            public void setServiceDictId(String serviceDictId) {
                this.serviceDictId = serviceDictId;
            }

            public String getUpTime() {
                return upTime;
            }

            public void setUpTime(String upTime) {
                this.upTime = upTime;
            }

            public int getShowOrder() {
                return showOrder;
            }

            public void setShowOrder(int showOrder) {
                this.showOrder = showOrder;
            }

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public double getServiceMoney() {
                return serviceMoney;
            }

            public void setServiceMoney(double serviceMoney) {
                this.serviceMoney = serviceMoney;
            }
        }

        public String getLogoImg() {
            return logoImg;
        }

        public void setLogoImg(String logoImg) {
            this.logoImg = logoImg;
        }

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
        }

        public String getEaTel() {
            return eaTel;
        }

        public void setEaTel(String eaTel) {
            this.eaTel = eaTel;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getXiaoliang() {
            return xiaoliang;
        }

        public void setXiaoliang(int xiaoliang) {
            this.xiaoliang = xiaoliang;
        }

        public String getEaId() {
            return eaId;
        }

        public void setEaId(String eaId) {
            this.eaId = eaId;
        }

        public String getEaAddress() {
            return eaAddress;
        }

        public void setEaAddress(String eaAddress) {
            this.eaAddress = eaAddress;
        }

        public List<ServiceListBean> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<ServiceListBean> serviceList) {
            this.serviceList = serviceList;
        }
    }
}
