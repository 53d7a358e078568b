/*
 * Handles taps on a media view by reading its shared fields and calling its static helpers.
 * Outside full screen, a tap first replays a stopped video. The sound indicator and progress view
 * are then shown, and the tap either switches to full screen, re-shows full-screen controls, or
 * opens the click URL and reports a click.
 */
package com.mbridge.msdk.nativex.view;

import android.view.View;

import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.widget.BaseClickListener;

final class MBMediaViewClickListener extends BaseClickListener {
    /**
     * The view whose flags, player and listeners every tap reads; set once in the constructor.
     */
    final MBMediaView mediaView;

    MBMediaViewClickListener(MBMediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    protected final void onViewClick(View view) {
        try {
            if (!this.mediaView.isFullScreen) {
                MBMediaView.replayIfStopped(this.mediaView);
            }
            this.mediaView.playerView.showSoundIndicator(true);
            this.mediaView.playerView.showProgressView(true);
            // Enter full screen when allowed and the full screen view is not attached yet
            if (this.mediaView.allowFullScreen && !this.mediaView.isFullScreen
                    && (this.mediaView.fullScreenView == null || this.mediaView.fullScreenView.getParent() == null)) {
                // While loading or paused, entering full screen is refused, so the tap only
                // reveals the indicators shown above.
                if (this.mediaView.playerView.halfLoadingViewisVisible() || !this.mediaView.playerView.isPlaying()) {
                    LogUtil.logDebug("MBMediaView", "is loading or no playing return;");
                    return;
                }
                MBMediaView.enterFullScreen(this.mediaView);
            } else {
                // Also reached when full screen is disallowed or its view is already attached.
                if (this.mediaView.isFullScreen) {
                    LogUtil.logDebug("MBMediaView", "fullScreenShowUI");
                    MBMediaView.showFullScreenUI(this.mediaView);
                    return;
                }
                // Uses the stored host context, falling back to the tapped view's context when it
                // is null.
                if (this.mediaView.hostContext != null) {
                    MBMediaView.openClickUrl(this.mediaView, this.mediaView.hostContext);
                } else {
                    MBMediaView.openClickUrl(this.mediaView, view.getContext());
                }
                LogUtil.logInfo("MBMediaView", "\u4e0d\u5141\u8bb8\u5168\u5c4f \u8df3gp");
                if (this.mediaView.videoEvents != null) {
                    this.mediaView.videoEvents.a(f.d.a.a.a.e.o.a_2.CLICK);
                }
            }
        } catch (Throwable e) {
            LogUtil.logDebug("MBMediaView", e.getMessage(), e);
        }
    }
}
