package com.talvatia.basic.base;

/**
 * Holds the attached view between attachView and detachView; subclasses post their results to it.
 */
public class BasePresenter<V extends BaseView> implements Presenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // After detach, mView is null; subclasses check it before posting results.
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
