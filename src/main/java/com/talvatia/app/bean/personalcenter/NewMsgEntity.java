/*
 * Carries a list of NewMsg rows, each a set of public String fields holding message contents,
 * times and per-channel counts. There are no accessors, and because NewMsg is an inner class, each
 * row needs an enclosing NewMsgEntity.
 */
package com.talvatia.app.bean.personalcenter;

import java.io.Serializable;
import java.util.List;

/**
 * 消息接口bean
 *
 */
public class NewMsgEntity{
    public class NewMsg implements Serializable{
        public String systemConent;
        public String systemCreateTime;
        public String friendMessageContent;
        public String allCreateTime;
        public String allConent;
        public String systemCount;
        public String friendCount;
        public String cloudCount;
        public String subscripCount;
        public String squareCount;
        public String allCount;
        public String friendMessageNum;
    }

    public List<NewMsg> messageWayRows;
}
