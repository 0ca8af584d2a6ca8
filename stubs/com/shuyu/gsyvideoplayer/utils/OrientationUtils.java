/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils.OrientationUtils): turns the activity to
 * landscape or portrait on a click, and, while enabled and not paused, as the device turns. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final OrientationEventListener listener;
    private int isLand; // 0 portrait, 1 landscape, 2 reverse landscape
    private boolean enable = true;
    private boolean isPause;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player, OrientationOption option) {
        this.activity = activity;
        listener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!enable || isPause || rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (rotation <= 30 || rotation >= 330) {
                    if (isLand != 0) {
                        turn(0);
                    }
                } else if (rotation >= 240 && rotation <= 300) {
                    if (isLand != 1) {
                        turn(1);
                    }
                } else if (rotation >= 60 && rotation <= 120) {
                    if (isLand != 2) {
                        turn(2);
                    }
                }
            }
        };
        listener.enable();
    }

    private void turn(int land) {
        isLand = land;
        activity.setRequestedOrientation(land == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : land == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    public int getIsLand() {
        return isLand;
    }

    /**
     * The library remembers a click, so the sensor leaves the new orientation alone until the
     * device is turned to match it. Here nothing holds the click, so the listener turns back at
     * its next reading in another range.
     */
    public void resolveByClick() {
        turn(isLand == 0 ? 1 : 0);
    }

    public void backToProtVideo() {
        if (isLand > 0) {
            turn(0);
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIsPause(boolean isPause) {
        this.isPause = isPause;
    }

    public void releaseListener() {
        listener.disable();
    }
}
