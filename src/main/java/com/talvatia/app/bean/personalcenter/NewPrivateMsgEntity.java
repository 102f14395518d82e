/*
 * Carries a list of NewPrivateMsg rows with sender and receiver names, photo fields, content, a
 * message count and a time. All of these are public Strings without accessors.
 */
package com.talvatia.app.bean.personalcenter;

import java.io.Serializable;
import java.util.List;

/**
 * 我的好友接口bean
 *
 */
public class NewPrivateMsgEntity{


    public class NewPrivateMsg implements Serializable{

        public String aliasName;
        public String sendAliasName;
        public String senduserName;
        public String PHOTOSMALL;
        public String content;
        public String mesNum;
        public String userName;
        public String recePHOTOSMALL;
        public String userId;
        public String relationType;
        public String createTime;
    }

    public List<NewPrivateMsg> rowList;
}
