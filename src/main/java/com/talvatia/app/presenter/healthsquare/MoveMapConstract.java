/*
 * Contract for the movement map screen: the presenter receives view click ids.
 */
package com.talvatia.app.presenter.healthsquare;

import android.support.annotation.IdRes;

import com.talvatia.basic.base.BaseView;

public interface MoveMapConstract {
    interface View extends BaseView {

    }


    void onClick(@IdRes int id);

}
