/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.GSYVideoManager). */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    /** Takes the player of this screen out of full screen; false when none is in full screen. */
    public static boolean backFromWindowFull(Context context) {
        return StandardGSYVideoPlayer.backFromWindowFull(context);
    }
}
