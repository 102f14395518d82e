/*
 * Holds a list of ListInfo entries exposed as public fields without accessors.
 */
package com.talvatia.app.bean;

import java.util.List;

public class LeiDaItemBean {

    public List<ListInfo> listInfo;

    /**
     * Inner rather than static, so each instance needs an enclosing LeiDaItemBean and is created
     * as outer.new ListInfo().
     */
    public class ListInfo{
        public String aliasName;
        public String gender;
        public String isFriends;
        public String name;
        public String userCode;
        public String userId;
        public String userName;
        public float distance;
        public String photosmall;
    }

}
