package com.talvatia.app.bean.friendchat;

import java.util.List;

/**
 * Relations that can be added as a family member (dictionary code and its display value).
 */
public class FamilyAddListBean {

    private List<ListInfoBean> listInfo;

    /**
     * Returns the same list each call; null until filled, as nothing here assigns it.
     */
    public List<ListInfoBean> getListInfo() {
        return listInfo;
    }

    /**
     * One relation of the dictionary.
     */
    public static class ListInfoBean {
        private String dictCode;
        private String dictValue;

        public String getDictCode() {
            return dictCode;
        }

        public String getDictValue() {
            return dictValue;
        }

    }
}
