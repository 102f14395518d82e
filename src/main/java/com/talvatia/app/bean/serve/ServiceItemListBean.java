/*
 * Holds a list of service items, each with a name, money, a description and a check flag.
 */
package com.talvatia.app.bean.serve;

import java.io.Serializable;
import java.util.List;

public class ServiceItemListBean implements Serializable{
    public List<RowList> rows;
    public static class RowList implements Serializable{
        public String serviceItemName;
        public double money;
        public String descibe;
        /**
         * The boxed Boolean starts at false, not null.
         */
        public Boolean isCheck=false;
    }
}
