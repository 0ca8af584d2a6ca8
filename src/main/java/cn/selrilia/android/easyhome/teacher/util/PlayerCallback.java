package cn.selrilia.android.easyhome.teacher.util;

/**
 * 音频播放接口
 *
 */
public interface PlayerCallback {

	/**
	 * onPrepared runs when the player is ready. onCompletion runs when playback ends.
	 */
	public void onPrepared();

	public void onCompletion();
}
