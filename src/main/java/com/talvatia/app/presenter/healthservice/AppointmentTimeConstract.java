/*
 * Declares the appointment time presenter's title date, info, click and grid time requests; View
 * only toggles the title arrows and shows error text.
 */
package com.talvatia.app.presenter.healthservice;

import com.talvatia.basic.base.BaseView;

public interface AppointmentTimeConstract {
    void getTitleDate(int index);
    void getInfo(String date);
    void onClick(int position);
    void getGridTime(boolean isDoctor, String docId, int index);

    interface View extends BaseView{
        void changeTitleArrow(boolean leftArrow, boolean rightArrow);
        void errorInfo(String s);
    }
}
