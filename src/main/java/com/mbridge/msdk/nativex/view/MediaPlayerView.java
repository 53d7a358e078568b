/*
 * Stacks a VideoView, a sound label, a horizontal progress bar and a loading spinner in one frame,
 * with later children drawn over earlier ones. play shows the spinner and starts the video, and
 * the prepared listener hides the spinner, so its visibility tells whether the current video is
 * ready. MBMediaView drives this view: it reads isPlaying and the spinner state to decide on a
 * replay, and it turns the two indicators on for full screen.
 */
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * The media view's player: the video with a sound indicator, a progress bar and a loading view
 * over it. The loading view shows until the video is prepared.
 */
public class MediaPlayerView extends FrameLayout {
    /**
     * Package-private so MBMediaView can restart playback directly without going through play.
     */
    final VideoView videoView;
    private final View soundIndicator;
    private final ProgressBar progressView;
    /**
     * Visible from play until the prepared listener fires; halfLoadingViewisVisible reports it.
     */
    private final ProgressBar loadingView;

    public MediaPlayerView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView sound = new TextView(context);
        sound.setText("\u58f0\u97f3");
        soundIndicator = sound;
        addView(soundIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Both indicators start hidden; MBMediaView.showFullScreenUI turns them on.
        showSoundIndicator(false);
        showProgressView(false);
        // Registered once for the life of the view, so every video set through play hides the
        // spinner once it is prepared.
        videoView.setOnPreparedListener(player -> loadingView.setVisibility(GONE));
    }

    void play(Uri video) {
        // Shown before the new address is set, so the spinner covers the video until preparation
        // ends; start may be called earlier because VideoView begins playing once prepared.
        loadingView.setVisibility(VISIBLE);
        videoView.setVideoURI(video);
        videoView.start();
    }

    public void showSoundIndicator(boolean show) {
        soundIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void showProgressView(boolean show) {
        progressView.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean halfLoadingViewisVisible() {
        return loadingView.getVisibility() == VISIBLE;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }
}
