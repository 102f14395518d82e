/*
 * Generic presenter contract that binds a view of type V and later releases it.
 */
package com.talvatia.basic.base;

public interface Presenter<V> {

    void attachView(V view);
    void detachView();
}
