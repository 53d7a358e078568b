package com.mbridge.msdk.nativex.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A native ad's video: plays in place, enters full screen on a click when allowed, else opens the
 * click-through address. The static methods are the steps the click listener takes.
 */
public class MBMediaView extends FrameLayout {
    boolean isFullScreen;
    boolean allowFullScreen;
    FrameLayout fullScreenView;
    Context hostContext;
    final MediaPlayerView playerView;
    final f.d.a.a.a.e.o.b videoEvents = new f.d.a.a.a.e.o.b();
    private Uri video;
    private String clickUrl;

    public MBMediaView(Context context) {
        super(context);
        playerView = new MediaPlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new MBMediaViewClickListener(this));
    }

    public void setVideo(Uri video) {
        this.video = video;
        playerView.play(video);
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setAllowFullScreen(boolean allowFullScreen) {
        this.allowFullScreen = allowFullScreen;
    }

    public void setHostContext(Context hostContext) {
        this.hostContext = hostContext;
    }

    /**
     * Before a click in place: a video that stopped plays again.
     */
    static void replayIfStopped(MBMediaView view) {
        if (view.video != null && !view.playerView.isPlaying() && !view.playerView.halfLoadingViewisVisible()) {
            view.playerView.videoView.start();
        }
    }

    /**
     * Moves the player into a full-screen view over the Activity.
     */
    static void enterFullScreen(MBMediaView view) {
        Context context = view.hostContext != null ? view.hostContext : view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        view.removeView(view.playerView);
        view.fullScreenView = new FrameLayout(context);
        view.fullScreenView.setBackgroundColor(Color.BLACK);
        view.fullScreenView.addView(view.playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.fullScreenView.setOnClickListener(new MBMediaViewClickListener(view));
        ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(view.fullScreenView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.isFullScreen = true;
    }

    /**
     * Brings the full-screen view back to the front with its indicators.
     */
    static void showFullScreenUI(MBMediaView view) {
        view.fullScreenView.bringToFront();
        view.playerView.showSoundIndicator(true);
        view.playerView.showProgressView(true);
    }

    /**
     * Opens the click-through address.
     */
    static void openClickUrl(MBMediaView view, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(view.clickUrl));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
