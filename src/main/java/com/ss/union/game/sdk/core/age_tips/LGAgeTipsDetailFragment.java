package com.ss.union.game.sdk.core.age_tips;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * The page with the age rating's details, opened over the page whose badge was tapped.
 */
public class LGAgeTipsDetailFragment extends BaseFragment {
    public static void show(BaseFragment from) {
        from.navigation(new LGAgeTipsDetailFragment());
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_age_tips_detail";
    }

    @Override
    protected void initView() {
        findViewById("lg_btn_back").setOnClickListener(v -> back());
    }
}
