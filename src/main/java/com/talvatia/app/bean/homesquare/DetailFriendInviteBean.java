/*
 * Pairs a total count with a typed list of DetailFriendInviteItemBean rows and an untyped
 * rowListStr value, each set and read independently.
 */
package com.talvatia.app.bean.homesquare;

import java.util.List;

public class DetailFriendInviteBean {

   private int total;

   /**
    * Typed Object, so any value is accepted; nothing ties it to rowList, and total is never
    * checked against rowList.size().
    */
   private Object rowListStr;

   public Object getRowListStr() {
      return rowListStr;
   }

   public void setRowListStr(Object rowListStr) {
      this.rowListStr = rowListStr;
   }

   private List<DetailFriendInviteItemBean> rowList;

   public int getTotal() {
      return total;
   }

   public void setTotal(int total) {
      this.total = total;
   }

   public List<DetailFriendInviteItemBean> getRowList() {
      return rowList;
   }

   public void setRowList(List<DetailFriendInviteItemBean> rowList) {
      this.rowList = rowList;
   }

}
