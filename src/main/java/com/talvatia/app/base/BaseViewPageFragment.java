/*
 * Base fragment exposing a pagination value, which is zero unless a subclass overrides
 * getPagination.
 */
package com.talvatia.app.base;

import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;

public abstract class BaseViewPageFragment<P extends BasePresenter> extends BaseFragment<P> {
    /**
     * 分页控制，默认返回0
     *
     * @return
     */
    public int getPagination() {
        return 0;
    }
}
