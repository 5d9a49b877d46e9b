/*
 * Holds one view reference set by attachView; getView is null before attachView as well as after
 * detachView.
 */
package com.wz.searchtool.ui.base.mvp;

/**
 * Presenter基类：持有View，View销毁时解除，之后 getView() 为 null
 */
public abstract class MVPBasePresenter<V> implements IMVPBasePresenter {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
