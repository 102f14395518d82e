/*
 * Lucky-draw contract: the presenter runs the draw check, and the view is told on success.
 */
package com.talvatia.app.presenter.healthsquare;

import com.talvatia.basic.base.BaseView;

/**
 * 幸运抽奖
 */

public interface LuckyDrawConstract {

    interface View extends BaseView {
        void showInfoToJs();
    }

    void isLuckyDraw();

}
