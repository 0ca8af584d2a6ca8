/*
 * Plays short sounds from assets through a SoundPool, keyed by asset path. poolsound loads a sound
 * and playsound plays it.
 */
package cc.zuv.android.wspace.hardware.player;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZuvSoundPlayer {
	private static final Logger	logger		= LoggerFactory.getLogger(ZuvSoundPlayer.class);
	private SoundPool			soundpool;
	private Map<String, Integer> soundpoolmap;

	public ZuvSoundPlayer() {
		super();
		// Allows at most 10 streams at once on the music stream; 100 is the source-quality
		// argument.
		soundpool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		soundpoolmap = new HashMap<String, Integer>();
	}

	public void poolsound(AssetManager assest, String asspath) {
		try {
			AssetFileDescriptor afd = assest.openFd(asspath);
			// Loading again with the same path replaces the stored sound id.
			soundpoolmap.put(asspath, soundpool.load(afd, 1));
		} catch (IOException e) {
			logger.error("poolsound", e);
		}
	}

	public void playsound(String asspath) {
		Integer pool_id = soundpoolmap.get(asspath);
		if (pool_id != null) {
			// Plays at half volume on both channels, with priority 1, no loop and normal rate.
			// Unknown paths are ignored.
			soundpool.play(pool_id, 0.5f, 0.5f, 1, 0, 1f);
		}
	}

}
