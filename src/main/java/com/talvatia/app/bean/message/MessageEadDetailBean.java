/*
 * Wraps one ShopInfoMapBean, which carries a name, a logo image, a subscribe flag and a scope
 * string; both classes only store and return what is set.
 */
package com.talvatia.app.bean.message;

public class MessageEadDetailBean {

    /**
     * Null until setShopInfoMap is called, so readers must check it before calling the nested
     * getters.
     */
    private ShopInfoMapBean shopInfoMap;

    public ShopInfoMapBean getShopInfoMap() {
        return shopInfoMap;
    }

    public void setShopInfoMap(ShopInfoMapBean shopInfoMap) {
        this.shopInfoMap = shopInfoMap;
    }

    public static class ShopInfoMapBean {

        private String eaName;
        private String logoImage;
        /**
         * Primitive boolean, so it reads false when never set rather than null.
         */
        private boolean subscribe;
        private String strScope;

        public String getStrScope() {
            return strScope;
        }

        public void setStrScope(String strScope) {
            this.strScope = strScope;
        }

        public String getEaName() {
            return eaName;
        }

        public void setEaName(String eaName) {
            this.eaName = eaName;
        }

        public String getLogoImage() {
            return logoImage;
        }

        public void setLogoImage(String logoImage) {
            this.logoImage = logoImage;
        }

        public boolean isSubscribe() {
            return subscribe;
        }

        public void setSubscribe(boolean subscribe) {
            this.subscribe = subscribe;
        }
    }
}
