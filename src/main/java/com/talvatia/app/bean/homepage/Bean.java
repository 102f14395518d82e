/*
 * Three static classes for province, city and node, nested only as types and each holding a name.
 * No field links a province to its cities or a city to its nodes. ProvinceBean alone also carries
 * a boolean flag.
 */
package com.talvatia.app.bean.homepage;

/**
 * 省、市、区三级地区
 */
public class Bean {

    public static class ProvinceBean {
        private String name;
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public String getName() {
            return name;
        }

        public static class CityBean {
            private String name;

            public String getName() {
                return name;
            }

            public static class NodeBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
