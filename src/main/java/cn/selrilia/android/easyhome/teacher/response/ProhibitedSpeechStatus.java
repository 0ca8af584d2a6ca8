/*
 * Holds three independent boolean flags, mute, coc and notice, each false until set.
 */
package cn.selrilia.android.easyhome.teacher.response;

public class ProhibitedSpeechStatus {
    /**
     * No method combines the flags; each getter reports only its own field.
     */
    private boolean mute;
    private boolean coc;
    private boolean notice;

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isCoc() {
        return coc;
    }

    public void setCoc(boolean coc) {
        this.coc = coc;
    }

    public boolean isNotice() {
        return notice;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }
}
