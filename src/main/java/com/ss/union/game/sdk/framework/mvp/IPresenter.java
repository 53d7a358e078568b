/*
 * Presenter lifecycle: attachView binds a view and detachView drops it again.
 */
package com.ss.union.game.sdk.framework.mvp;

public interface IPresenter<T extends BaseView> {
    void attachView(T view);

    void detachView();
}
