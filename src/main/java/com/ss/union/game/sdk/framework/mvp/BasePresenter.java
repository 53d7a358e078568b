package com.ss.union.game.sdk.framework.mvp;

/**
 * Holds the attached view; loading calls are passed to it while one is attached.
 */
public class BasePresenter<V extends BaseView> implements IPresenter<V> {
    public V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void showLoading() {
        if (view != null) {
            view.showLoading();
        }
    }

    public void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }
}
