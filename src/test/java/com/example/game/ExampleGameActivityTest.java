/*
 * Starts ExampleGameActivity under Robolectric, ticks the agreement checkbox in its login window
 * and closes it. The test then expects the window removed, the agreement left unstored, and the
 * close reported to the game as a failure with code -1004.
 */
package com.example.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.privacy.SdkSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleGameActivityTest {
    @Test
    public void opensLoginWindowAndHearsTheClose() {
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // Runs posted main-thread work so the window's fragment is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment window = game.getFragmentManager().findFragmentByTag("lg_page_window");
        // The first child fragment is taken as the page in front.
        BaseFragment page = (BaseFragment) window.getChildFragmentManager().getFragments().get(0);
        assertEquals("手机号登录", ((TextView) page.findViewById("lg_tt_ss_base_container_title")).getText().toString());

        page.findViewById("lg_privacy_checkbox").performClick();
        View close = page.findViewById("lg_btn_close");
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(game.getFragmentManager().findFragmentByTag("lg_page_window"));
        // The tick was not kept once the window closed.
        assertFalse(SdkSettings.isAgreementChecked());
        assertEquals("login failed -1004: 您好，您已取消操作", game.result.getText().toString());
    }
}
