/*
 * Plays short effects through a SoundPool and longer tracks through MediaPlayer, all held in
 * static fields. The first getInstance call loads every resource in soundResIds and maps key i + 1
 * to the pool id of entry i; the effect methods play by those 1-based keys. Each play*Music method
 * puts a new, unstarted MediaPlayer into effectPlayer, and resumeBackground, pauseMusic and
 * releaseMusic act on whichever track was set last. GameState.soundEnabled and musicEnabled gate
 * playback.
 */
package wifis.graphics;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

import wifis.totofull.R;

public class SoundManager {
	public static SoundManager instance;
	private static SoundPool soundPool;
	/**
	 * Key k holds the SoundPool id for soundResIds[k - 1].
	 */
	private static HashMap soundIds;
	static MediaPlayer musicPlayer;
	private static MediaPlayer effectPlayer;
	private static Context appContext;
	/**
	 * Array position fixes each sound's key: position i plays as id i + 1, so inserting an entry
	 * shifts every later id.
	 */
	private static int[] soundResIds;
	/**
	 * Upper bound for valid ids in playSoundWithVolume; the constructor sets it and clearInstance
	 * resets it to 0.
	 */
	private static int soundCount;
	
	static {
		soundResIds = new int[48];
		soundResIds[0] = R.raw.eat;
		soundResIds[1] = R.raw.hit;
		soundResIds[2] = R.raw.hurt;
		soundResIds[3] = R.raw.hurt2;
		soundResIds[4] = R.raw.hurt3;
		soundResIds[5] = R.raw.birddie;
		soundResIds[6] = R.raw.birddie2;
		soundResIds[7] = R.raw.birddie3;
		soundResIds[8] = R.raw.shoot;
		soundResIds[9] = R.raw.touchmenu;
		soundResIds[10] = R.raw.worddown;
		soundResIds[11] = R.raw.bullettennis;
		soundResIds[12] = R.raw.bulletwater;
		soundResIds[13] = R.raw.menuair;
		soundResIds[14] = R.raw.fart;
		soundResIds[15] = R.raw.shit;
		soundResIds[16] = R.raw.button;
		soundResIds[17] = R.raw.buy;
		soundResIds[18] = R.raw.getgoods;
		soundResIds[19] = R.raw.ready;
		soundResIds[20] = R.raw.growup;
		soundResIds[21] = R.raw.winaward;
		soundResIds[22] = R.raw.tstart;
		soundResIds[23] = R.raw.tmove;
		soundResIds[24] = R.raw.tstop;
		soundResIds[25] = R.raw.baozha;
		soundResIds[26] = R.raw.dianji;
		soundResIds[27] = R.raw.timestop;
		soundResIds[28] = R.raw.shangtang;
		soundResIds[29] = R.raw.pop;
		soundResIds[30] = R.raw.newgoods;
		soundResIds[31] = R.raw.vomit;
		soundResIds[32] = R.raw.ufoopen;
		soundResIds[33] = R.raw.ufoclose;
		soundResIds[34] = R.raw.ufostop;
		soundResIds[35] = R.raw.ufodown;
		soundResIds[36] = R.raw.fu;
		soundResIds[37] = R.raw.duo;
		soundResIds[38] = R.raw.eggbreak;
		soundResIds[39] = R.raw.lovehit;
		soundResIds[40] = R.raw.lovedie;
		soundResIds[41] = R.raw.loveerror;
		soundResIds[42] = R.raw.hei;
		soundResIds[43] = R.raw.cut;
		soundResIds[44] = R.raw.xl1;
		soundResIds[45] = R.raw.xl2;
		soundResIds[46] = R.raw.xlf;
		soundResIds[47] = R.raw.clothes;
	}
	
	private SoundManager(Context context) {
		appContext = context;
		// At most 5 streams play at once; stream type 3 is AudioManager.STREAM_MUSIC.
		soundPool = new SoundPool(5, 3, 100);
		soundIds = new HashMap();
		
		soundCount = soundResIds.length;
		int i;
		for (i = 0; i < soundCount; i++) {
			int soundId = soundPool.load(context, soundResIds[i], 1);
			soundIds.put(Integer.valueOf(i + 1), Integer.valueOf(soundId));
		}
	}
	
	public static synchronized SoundManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoundManager(context);
		}
		return instance;
	}
	
	/**
	 * Resume playing the current background effect player
	 */
	public static void resumeBackground() {
		// Starts the track from the last play*Music call. It does nothing if music is off, no
		// track is loaded or the track is already playing.
		if ((GameState.musicEnabled) && 
				(effectPlayer != null) && (!effectPlayer.isPlaying())) {
			effectPlayer.start();
		}
	}
	
	public static void playSound(int soundId) {
		// Only key 2, which maps to R.raw.hit, plays quieter, at 0.6.
		float volume = soundId == 2 ? 0.6F : 1.0F;
		playSoundWithVolume(soundId, volume);
	}
	
	/**
	 * Play a sound effect with volume clamped to [0.2, 1.0]
	 */
	public static void playSoundWithVolume(int soundId, float volume) {
		if (GameState.soundEnabled) {
			// Clamps into 0.2..1.0: 1.5 gives 1.0, 0.1 gives 0.2, and 0.5 passes through.
			float vol = 0.2F;
			if (volume > 1.0F) {
				vol = 1.0F;
			} else if (!(volume < 0.2F)) {
				vol = volume;
			}
			
			// After clearInstance soundCount is 0, so every id falls to the error branch until
			// getInstance loads again.
			if ((soundId <= soundCount) && (soundId >= 1)) {
				Integer id = (Integer) soundIds.get(Integer.valueOf(soundId));
				soundPool.play(id.intValue(), vol, vol, 1, 0, 1.0F);
			} else {
				System.out.println("soundPool ID error");
			}
		}
	}
	
	/**
	 * Load win music (not looping)
	 */
	public static void playWinMusic() {
		effectPlayer = MediaPlayer.create(appContext, R.raw.win);
		effectPlayer.setVolume(1.0F, 1.0F);
		effectPlayer.setLooping(false);
	}
	
	/**
	 * Load lose music (not looping)
	 */
	public static void playLoseMusic() {
		effectPlayer = MediaPlayer.create(appContext, R.raw.lose);
		effectPlayer.setVolume(1.0F, 1.0F);
		effectPlayer.setLooping(false);
	}
	
	/**
	 * Load running music (looping)
	 */
	public static void playRunMusic() {
		effectPlayer = MediaPlayer.create(appContext, R.raw.run);
		effectPlayer.setVolume(0.5F, 0.5F);
		effectPlayer.setLooping(true);
	}
	
	/**
	 * Load menu music (looping)
	 */
	public static void playMenuMusic() {
		effectPlayer = MediaPlayer.create(appContext, R.raw.menu);
		// MediaPlayer.create returns a prepared player; stop moves it to the stopped state and
		// prepare brings it back to prepared, ready for start.
		effectPlayer.stop();
		effectPlayer.setVolume(1.0F, 1.0F);
		effectPlayer.setLooping(true);
		try {
			effectPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Pause current background music
	 */
	public static void pauseMusic() {
		if (effectPlayer != null) {
			boolean playing = effectPlayer.isPlaying();
			if (playing) {
				effectPlayer.pause();
			}
		}
	}
	
	/**
	 * Release all resources held by the music player
	 */
	public static void releaseMusic() {
		if (effectPlayer != null) {
			effectPlayer.release();
		}
		effectPlayer = null;
	}
	
	/**
	 * Clear static instance (for cleanup between sessions)
	 */
	public static void clearInstance() {
		// Releases the SoundPool; the next getInstance builds a new SoundPool and reloads every
		// sound.
		if (soundPool != null) {
			soundPool.release();
		}
		soundCount = 0;
		instance = null;
	}
	
	/**
	 * Play sound 20 (ready) when music is enabled
	 */
	public static void playTickSound() {
		if (GameState.musicEnabled) {
			// Gated by musicEnabled, not soundEnabled, and reads key 20 (soundResIds[19],
			// R.raw.ready) without the range check.
			soundPool.play(((Integer) soundIds.get(Integer.valueOf(20))).intValue(), 1.0F, 1.0F, 1, 0, 1.0F);
		}
	}
	
	public static void prepareMoveMusic() {
		// Uses musicPlayer, separate from effectPlayer, so loading it leaves the background track
		// in place; playMoveSound plays nothing until this has run.
		musicPlayer = MediaPlayer.create(appContext, R.raw.tmove);
		musicPlayer.setVolume(1.0F, 1.0F);
		musicPlayer.setLooping(false);
	}
	
	public static void playMoveSound() {
		if ((GameState.soundEnabled) && (musicPlayer != null)) {
			// A call while the sound is still playing is ignored; otherwise seekTo(0) rewinds it
			// so each start plays from the beginning.
			if (!musicPlayer.isPlaying()) {
				try {
					musicPlayer.seekTo(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				musicPlayer.start();
			}
		}
	}
	
	public static void noOp() {
	}
}
