/*
 * Holds a single selection flag that reads false until setChoose stores a new value.
 */
package com.talvatia.app.bean.expert;

public class Expert_time_list {
         private boolean isChoose;

         public boolean isChoose() {
             return isChoose;
         }

         public void setChoose(boolean choose) {
             isChoose = choose;
         }
}
