/*
 * Holds a total and a list of outlets, each with contact details, String coordinates, service
 * time, address and distance.
 */
package com.talvatia.app.bean.serve;

import java.util.List;

public class ServeOutletBean {
    public int total;

    public List<RowList> rows;

    public class RowList {
        public String eaId;
        public String eaName;
        public String eaTel;
        public String latitude;
        public String longitude;
        public String shopServiceTime;
        public String eaAddressDetail;
        public String distance;
    }
}
