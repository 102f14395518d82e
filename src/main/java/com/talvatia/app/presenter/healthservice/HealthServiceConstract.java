/*
 * Contract pairing a marker view type with a click handler keyed by view id.
 */
package com.talvatia.app.presenter.healthservice;

import com.talvatia.basic.base.BaseView;

public interface HealthServiceConstract {

    public interface View extends BaseView{

    }

    void onClick(int id);

}
