/*
 * Holds the result of an authentication lookup: an outer wrapper carrying one ReturnMap, whose
 * string fields describe a person's identity record and several states. Both levels implement
 * Serializable, so the pair can travel whole through Java serialization. The outer object only
 * stores and returns the nested instance.
 */
package com.talvatia.app.bean;

import java.io.Serializable;

public class Ly_IsAuthentication implements Serializable {
    /**
     * Null until setReturnMap is called, so callers reading through getReturnMap must handle that
     * case.
     */
    private ReturnMap returnMap;

    public ReturnMap getReturnMap() {
        return returnMap;
    }

    public void setReturnMap(ReturnMap returnMap) {
        this.returnMap = returnMap;
    }

    /**
     * ReturnMap is a non-static inner class. Each instance keeps a hidden reference to its
     * enclosing Ly_IsAuthentication, and serializing a ReturnMap on its own writes that outer
     * object too. Creating one in Java needs an outer instance, as in outer.new ReturnMap().
     */
    public class ReturnMap implements Serializable {
        private String address;
        private String cancelState;
        private String certNo;
        private String certNoFile;
        private String certNoSideFile;
        private String contractState;
        /**
         * Every state here, isAuth included, is a String rather than a boolean or number, so
         * checks against it must compare text. Each field is null until set.
         */
        private String isAuth;
        private String name;
        private String registeredAddress;
        private String state;

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public String getContractState() {
            return contractState;
        }

        public void setContractState(String contractState) {
            this.contractState = contractState;
        }

        public String getCancelState() {
            return cancelState;
        }

        public void setCancelState(String cancelState) {
            this.cancelState = cancelState;
        }

        //身份证背面照片
        public String getCertNoSideFile() {
            return certNoSideFile;
        }

        public void setCertNoSideFile(String certNoSideFile) {
            this.certNoSideFile = certNoSideFile;
        }

        //身份证正面照片
        public String getCertNoFile() {
            return certNoFile;
        }

        public void setCertNoFile(String certNoFile) {
            this.certNoFile = certNoFile;
        }

        //户籍地址
        public String getRegisteredAddress() {
            return registeredAddress;
        }

        public void setRegisteredAddress(String registeredAddress) {
            this.registeredAddress = registeredAddress;
        }

        //身份证号
        public String getCertNo() {
            return certNo;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        //认证状态
        public String getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        //真实姓名
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
