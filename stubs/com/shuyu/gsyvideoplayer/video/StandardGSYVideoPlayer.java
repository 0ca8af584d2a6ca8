/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer): plays its url
 * through the platform VideoView, with a thumb shown until playback starts, a start/pause button, a
 * back button, a title and a full-screen button; full screen moves the player over the whole window. */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static WeakReference<StandardGSYVideoPlayer> fullscreenPlayer = new WeakReference<>(null);

    private final VideoView videoView;
    private final FrameLayout thumbContainer;
    private final ImageView backButton;
    private final TextView titleView;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private String url;
    private VideoAllCallBack callBack;
    private boolean started;
    private boolean prepared;
    private boolean pausedByLifecycle;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        top.addView(backButton, size, size);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        top.addView(titleView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));

        startButton.setOnClickListener(v -> clickStart());
        videoView.setOnPreparedListener(mp -> {
            thumbContainer.setVisibility(GONE);
            if (!prepared) {
                prepared = true;
                report(Event.PREPARED);
            }
        });
        videoView.setOnCompletionListener(mp -> {
            started = false;
            startButton.setImageResource(android.R.drawable.ic_media_play);
            thumbContainer.setVisibility(VISIBLE);
            report(Event.AUTO_COMPLETE);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            started = false;
            startButton.setImageResource(android.R.drawable.ic_media_play);
            report(Event.PLAY_ERROR);
            return true;
        });
    }

    private enum Event { START_PREPARED, PREPARED, AUTO_COMPLETE, PLAY_ERROR, CLICK_START, STOP, RESUME, ENTER_FULL, QUIT_FULL }

    private void report(Event event) {
        if (callBack == null) {
            return;
        }
        // Callbacks get only the title after the url. The library also passes its player after the
        // title, so reading objects[1] fails with this stub.
        Object title = titleView.getText().toString();
        boolean full = isFullscreen();
        switch (event) {
            case START_PREPARED: callBack.onStartPrepared(url, title); break;
            case PREPARED: callBack.onPrepared(url, title); break;
            case AUTO_COMPLETE: callBack.onAutoComplete(url, title); break;
            case PLAY_ERROR: callBack.onPlayError(url, title); break;
            case CLICK_START: callBack.onClickStartIcon(url, title); break;
            case STOP:
                if (full) callBack.onClickStopFullscreen(url, title); else callBack.onClickStop(url, title);
                break;
            case RESUME:
                if (full) callBack.onClickResumeFullscreen(url, title); else callBack.onClickResume(url, title);
                break;
            case ENTER_FULL: callBack.onEnterFullscreen(url, title); break;
            case QUIT_FULL: callBack.onQuitFullscreen(url, title); break;
        }
    }

    public void setUp(String url, String title) {
        this.url = url;
        titleView.setText(title);
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The player showing now: this one, in or out of full screen. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        // The library returns its separate full-screen player while one is showing. Here full
        // screen moves this same view, so the result is always this.
        return this;
    }

    public void startPlayLogic() {
        prepared = false;
        report(Event.START_PREPARED);
        if (url == null || url.isEmpty()) {
            report(Event.PLAY_ERROR);
            return;
        }
        videoView.setVideoURI(url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url)));
        videoView.start();
        started = true;
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    private void clickStart() {
        if (!started) {
            report(Event.CLICK_START);
            startPlayLogic();
        } else if (videoView.isPlaying()) {
            videoView.pause();
            startButton.setImageResource(android.R.drawable.ic_media_play);
            report(Event.STOP);
        } else {
            videoView.start();
            startButton.setImageResource(android.R.drawable.ic_media_pause);
            report(Event.RESUME);
        }
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            pausedByLifecycle = true;
        }
    }

    public void onVideoResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            videoView.start();
        }
    }

    public void release() {
        videoView.stopPlayback();
        started = false;
        pausedByLifecycle = false;
    }

    private boolean isFullscreen() {
        return normalParent != null;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * The library builds a new player to show in full screen and returns it. This stub moves
     * itself into the window's content view and returns this, so both callers keep the same
     * instance.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        if (isFullscreen() || activity == null || !(getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        moveTo(content, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
        fullscreenPlayer = new WeakReference<>(this);
        report(Event.ENTER_FULL);
        return this;
    }

    private void backFromFull(Activity activity) {
        ViewGroup parent = normalParent;
        normalParent = null;
        moveTo(parent, normalIndex, normalParams);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.show();
            }
        }
        fullscreenPlayer = new WeakReference<>(null);
        report(Event.QUIT_FULL);
    }

    /** Re-parents the player; the VideoView's surface is made anew, so the place and state are kept. */
    private void moveTo(ViewGroup parent, int index, ViewGroup.LayoutParams params) {
        int position = videoView.getCurrentPosition();
        boolean playing = videoView.isPlaying();
        ((ViewGroup) getParent()).removeView(this);
        parent.addView(this, index, params);
        if (started) {
            videoView.seekTo(position);
            if (playing) {
                videoView.start();
            }
        }
    }

    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer player = fullscreenPlayer.get();
        Activity activity = activityOf(context);
        if (player == null || activity == null || activityOf(player.getContext()) != activity) {
            return false;
        }
        player.backFromFull(activity);
        return true;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isFullscreen()) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else {
            if (isFullscreen()) {
                backFromFull(activity);
            }
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }
}
