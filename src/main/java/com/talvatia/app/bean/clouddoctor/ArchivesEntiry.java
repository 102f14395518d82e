/*
 * Holds an archive result: an int total plus a list of rows, where each row groups three lists of
 * records named maternal, person and child. The three record classes declare identical fields, so
 * code that reads one kind can read the others the same way. Only RowList is a static nested
 * class; PersonList, ChildList and MaternalList are inner classes, so each of their instances must
 * be created through, and stays tied to, an enclosing ArchivesEntiry.
 */
package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;
import java.util.List;

/**
 * 档案类
 */

public class ArchivesEntiry implements Serializable {

    /**
     * Fixed at 1, so the outer class keeps the same serialized identity when fields are added or
     * removed; the nested classes declare no value of their own, so Java computes theirs from
     * their shape.
     */
    private static final long serialVersionUID = 1L;

    public int total;
    public List<RowList> rows;


    public static class RowList implements Serializable {
        public List<MaternalList> maternal;
        public List<PersonList> person;
        public List<ChildList> child;
    }

    public class PersonList implements Serializable {
        public String healthId;
        public String name0;
        public String value0;
        public String name1;
        public String value1;
        public String name2;
        public String value2;
        public String name3;
        public String value3;
        public String name4;
        public String value4;
        public String inputTime;
        public String healthTypeName;
        public String createName;
        public String jarCode;
        public String ROrgName;
        public String docName;
        public String eaName;
    }

    public class ChildList implements Serializable {
        public String healthId;
        public String name0;
        public String value0;
        public String name1;
        public String value1;
        public String name2;
        public String value2;
        public String name3;
        public String value3;
        public String name4;
        public String value4;
        public String inputTime;
        public String healthTypeName;
        public String createName;
        public String jarCode;
        public String ROrgName;
        public String docName;
        public String eaName;
    }

    public class MaternalList implements Serializable {
        public String healthId;
        public String name0;
        public String value0;
        public String name1;
        public String value1;
        public String name2;
        public String value2;
        public String name3;
        public String value3;
        public String name4;
        public String value4;
        public String inputTime;
        public String healthTypeName;
        public String createName;
        public String jarCode;
        public String ROrgName;
        public String docName;
        public String eaName;
    }
}
