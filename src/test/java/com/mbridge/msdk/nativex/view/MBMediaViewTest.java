/*
 * Checks MBMediaView's click handling on a view set as the Activity's content. With full screen
 * off, a click opens the click address and records one CLICK. With full screen on, a click moves
 * the player into a full-screen container once the video is prepared.
 */
package com.mbridge.msdk.nativex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MBMediaViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private MBMediaView adView(boolean allowFullScreen) {
        MBMediaView view = new MBMediaView(activity);
        view.setVideo(Uri.parse("https://example.com/ad.mp4"));
        view.setClickUrl("https://example.com/ad");
        view.setAllowFullScreen(allowFullScreen);
        // Setting the view as content gives the full-screen container a content root to be added
        // to.
        activity.setContentView(view);
        return view;
    }

    @Test
    public void clickWithoutFullScreenOpensTheAddressAndRecordsClick() {
        MBMediaView view = adView(false);
        view.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/ad", opened.getDataString());
        assertEquals(Collections.singletonList(f.d.a.a.a.e.o.a_2.CLICK), view.videoEvents.events);
        assertFalse(view.isFullScreen);
    }

    @Test
    public void clickOnAPlayingVideoEntersFullScreen() {
        MBMediaView view = adView(true);
        view.performClick();
        // Before the video is prepared, a click does not enter full screen.
        assertFalse("still loading", view.isFullScreen);

        // Fires the prepared listener that the view registered on its VideoView, as if loading had
        // finished.
        shadowOf(view.playerView.videoView).getOnPreparedListener().onPrepared(null);
        view.performClick();
        assertTrue(view.isFullScreen);
        assertSame(view.fullScreenView, view.playerView.getParent());
        assertSame(activity.findViewById(android.R.id.content), view.fullScreenView.getParent());

        // A click in full screen keeps it, starts no Activity and records no event.
        view.fullScreenView.performClick();
        assertTrue(view.isFullScreen);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(view.videoEvents.events.isEmpty());
    }
}
