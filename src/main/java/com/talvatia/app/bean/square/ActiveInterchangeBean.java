/*
 * Describes a page of activity questions and their answers as public fields with no accessors:
 * total is a count and rowList holds one RowList per question, each carrying its own Answers and
 * file-URL lists. The nested classes are inner, not static, so each instance keeps a reference to
 * an enclosing ActiveInterchangeBean and needs one when created with new.
 */
package com.talvatia.app.bean.square;

import java.util.List;

/**
 * 活动的咨询和回复
 */
public class ActiveInterchangeBean {


    public int total;
    public List<RowList> rowList;
    public class RowList {
        public String AContent;
        public String AId;
        public String AUserId;
        public String AuserName;
        public List<Answers> answers;
        public int Acount;
        public String QCheck;
        public String QContent;
        public String eaName;
        public String QcreateTime;
        public String QId;
        public String Qname;
        public String QuserName;
        public String QcreateUser;
        public String QUserId;
        public String Qphotomiddle;
        public String Aphotomiddle;
        public String QType;
        public String AcreateTime;
        public String AcreateUser;
        public String Qeaid;
        public String QTableName;
        public String QConditionValue;
        public String QCheckTime;
        public String QCondition;
        public List<AnswerfileUrls> questionfileUrls;
        /**
         * Unlike questionfileUrls and Answers.answerfileUrls, which hold AnswerfileUrls objects,
         * this list holds plain Strings.
         */
        public List<String> answerfileUrls;
        public String supportUsers;
        public int supported;
        public String Aname;

    }
    public class Answers {
        public String AId;
        public String AUserId;
        public String AcreateUser;
        public String Aphotomiddle;
        public String Aname;
        public String AuserName;
        public String AcreateTime;
        public List<AnswerfileUrls> answerfileUrls;
        public String AContent;
        /**
         * Acount is a String here but an int in RowList.
         */
        public String Acount;
    }
    public class AnswerfileUrls {
        public String fileUrl;
    }
}
