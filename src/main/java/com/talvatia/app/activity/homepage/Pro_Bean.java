/*
 * A three-level tree of plain data holders: a Pro_Bean holds a list of City_Bean, and each
 * City_Bean holds a list of Node_Bean. Every level carries the same three strings: name, codename
 * and gdcodename. The lists start empty, so a newly built object can be walked without null checks
 * until a setter replaces a list. Each toString includes its child list, so printing the outer
 * object prints the whole tree.
 */
package com.talvatia.app.activity.homepage;

import java.util.ArrayList;

public class Pro_Bean {
    private String name;
    private String codename;
    private String gdcodename;
    /**
     * Starts as an empty list, so getCitylist returns null only after setCitylist(null) has been
     * called.
     */
    private ArrayList<City_Bean> citylist = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    public String getGdcodename() {
        return gdcodename;
    }

    public void setGdcodename(String gdcodename) {
        this.gdcodename = gdcodename;
    }

    public ArrayList<City_Bean> getCitylist() {
        return citylist;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * also show up through getCitylist.
     */
    public void setCitylist(ArrayList<City_Bean> citylist) {
        this.citylist = citylist;
    }

    @Override
    public String toString() {
        // ArrayList's own toString calls each City_Bean's toString, which in turn prints that
        // city's nodes, so the whole tree ends up in one string.
        return "Pro_Bean{" +
                "name='" + name + '\'' +
                ", codename='" + codename + '\'' +
                ", gdcodename='" + gdcodename + '\'' +
                ", citylist=" + citylist +
                '}';
    }

    public static class City_Bean {
        private String name;
        private String codename;
        private String gdcodename;
        /**
         * Like citylist, this starts as an empty list and is replaced only by setNodelist.
         */
        private ArrayList<Node_Bean> nodelist = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCodename() {
            return codename;
        }

        public void setCodename(String codename) {
            this.codename = codename;
        }

        public String getGdcodename() {
            return gdcodename;
        }

        public void setGdcodename(String gdcodename) {
            this.gdcodename = gdcodename;
        }

        public ArrayList<Node_Bean> getNodelist() {
            return nodelist;
        }

        public void setNodelist(ArrayList<Node_Bean> nodelist) {
            this.nodelist = nodelist;
        }

        @Override
        public String toString() {
            return "City_Bean{" +
                    "name='" + name + '\'' +
                    ", codename='" + codename + '\'' +
                    ", gdcodename='" + gdcodename + '\'' +
                    ", nodelist=" + nodelist +
                    '}';
        }

        /**
         * This is the leaf level of the tree: it has the same three strings but no child list, so
         * its toString ends the recursion.
         */
        public static class Node_Bean {
            private String name;
            private String codename;
            private String gdcodename;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCodename() {
                return codename;
            }

            public void setCodename(String codename) {
                this.codename = codename;
            }

            public String getGdcodename() {
                return gdcodename;
            }

            public void setGdcodename(String gdcodename) {
                this.gdcodename = gdcodename;
            }

            @Override
            public String toString() {
                return "Node_Bean{" +
                        "name='" + name + '\'' +
                        ", codename='" + codename + '\'' +
                        ", gdcodename='" + gdcodename + '\'' +
                        '}';
            }
        }
    }
}
