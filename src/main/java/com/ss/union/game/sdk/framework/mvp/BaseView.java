/*
 * Loading indicator calls that BasePresenter forwards only while a view is attached.
 */
package com.ss.union.game.sdk.framework.mvp;

public interface BaseView {
    void showLoading();

    void hideLoading();
}
