/*
 * Contract pairing an empty view interface with a getInfo action.
 */
package com.talvatia.app.presenter;

import com.talvatia.basic.base.BaseView;

public interface WBShareCallBackConstract {

    interface View extends BaseView {

    }

    void getInfo();
}
