/*
 * Contract for a view that a caller can tell to show or hide a waiting indicator.
 */
package com.talvatia.basic.base;

public interface BaseView {

    /**
     * 显示等待
     */
    void showLoading();

    /**
     * 隐藏等待
     */
    void hideLoading();
}
