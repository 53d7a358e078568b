/*
 * Gives each page of the login window a fixed setup order and ties it to its PageWindow.
 * onViewCreated reads the arguments, builds the views, creates and attaches the presenter, sets
 * the listeners, loads data and calls onVisible, in that order, and onDestroyView detaches the
 * presenter. Pages reach their window through the parent fragment, because PageWindow adds them
 * with its child fragment manager; navigation, back, close and the loading indicator all act on
 * that window.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ss.union.game.sdk.framework.mvp.BasePresenter;
import com.ss.union.game.sdk.framework.mvp.BaseView;
import com.ss.union.game.sdk.framework.utils.ResourceUtils;
import com.ss.union.game.sdk.framework.utils.ToastUtils;

/**
 * A page of the SDK's window: one dialog over the game's Activity holds a stack of pages.
 * navigation pushes a page, back pops it (the page below gets onVisible), close dismisses the
 * window. Layouts and views are named by their resource names.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * Null until initPresenter runs in onViewCreated, and stays null for pages without a
     * presenter.
     */
    protected BasePresenter mPresenter;
    /**
     * True only for pages pushed by navigation, so the first page of a window reports no back.
     */
    private boolean showBack;

    /**
     * Opens a new window over the activity with page as its first page.
     */
    public static void show(Activity activity, BaseFragment page) {
        PageWindow window = new PageWindow();
        window.firstPage = page;
        // Each call creates a new window, even if one is already showing.
        window.show(activity.getFragmentManager(), "lg_page_window");
    }

    protected abstract String getLayoutId();

    protected boolean initArgument(Bundle arguments) {
        return true;
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void initListener() {
    }

    protected BasePresenter initPresenter() {
        return null;
    }

    protected abstract void initView();

    protected void onVisible() {
    }

    protected boolean canShowBack() {
        return showBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getId(getActivity(), getLayoutId(), "layout"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The boolean that initArgument returns is not used here.
        initArgument(getArguments());
        initData();
        initView();
        mPresenter = initPresenter();
        // attachView comes before initListener and loadData, so both may use the presenter.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initListener();
        loadData();
        onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // navigation hides the page below; popping the back stack shows it again and arrives here
        // with hidden false, which calls onVisible.
        if (!hidden) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public View findViewById(String idName) {
        // Works only while the page has a view, between onCreateView and onDestroyView.
        return getView().findViewById(ResourceUtils.getId(getActivity(), idName, "id"));
    }

    private PageWindow window() {
        // Null if the page is not hosted inside a PageWindow.
        return (PageWindow) getParentFragment();
    }

    public Window getWindow() {
        return window().getDialog().getWindow();
    }

    public void close() {
        // Allowing state loss lets the window close even after the activity has saved its state.
        window().dismissAllowingStateLoss();
    }

    public void back() {
        // Pops the last navigation; the first page was added without the back stack, so on that
        // page this does nothing.
        window().getChildFragmentManager().popBackStack();
    }

    public void navigation(BaseFragment page) {
        page.showBack = true;
        // Hides this page instead of replacing it, so its views and state survive until back.
        window().getChildFragmentManager().beginTransaction().hide(this)
                .add(ResourceUtils.getId(getActivity(), "lg_window_pages", "id"), page)
                .addToBackStack(null).commit();
    }

    public void toast(String message) {
        ToastUtils.getInstance().showToast(message);
    }

    @Override
    public void showLoading() {
        window().loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        PageWindow window = window();
        // Tolerates a page without a window, or a window whose view is not created yet.
        if (window != null && window.loadingView != null) {
            window.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog that holds the pages (layout lg_window: the pages and a loading indicator).
     */
    public static class PageWindow extends DialogFragment {
        BaseFragment firstPage;
        View loadingView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(ResourceUtils.getId(getActivity(), "lg_window", "layout"), container, false);
            // Kept so that pages can show and hide the indicator through showLoading and
            // hideLoading.
            loadingView = root.findViewById(ResourceUtils.getId(getActivity(), "lg_window_loading", "id"));
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            FragmentManager pages = getChildFragmentManager();
            // Adds the first page only when the window has no pages yet, so pages restored with a
            // re-created window are not added twice.
            if (firstPage != null && pages.getFragments().isEmpty()) {
                pages.beginTransaction().add(ResourceUtils.getId(getActivity(), "lg_window_pages", "id"), firstPage).commit();
            }
        }
    }
}
