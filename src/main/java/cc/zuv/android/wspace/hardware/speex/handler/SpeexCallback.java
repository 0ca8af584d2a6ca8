/*
 * Receives the end events of playback and recording, each on the thread that played or recorded.
 */
package cc.zuv.android.wspace.hardware.speex.handler;

/**
 * Ends of a voice recording or playback: playOverStop when a playback reached its end,
 * recordTimerLimit when a recording reached its time limit.
 */
public abstract class SpeexCallback {

    public abstract void playOverStop();

    public abstract void recordTimerLimit();
}
