/*
 * Contract with a click handler, an info loader and an empty view.
 */
package com.talvatia.app.presenter.healthservice;

import com.talvatia.basic.base.BaseView;

public interface SymptomInfoConstract {

    void onClick(int what);

    void getInfo();

    interface View extends BaseView{
    }
}
