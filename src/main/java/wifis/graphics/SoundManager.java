package wifis.graphics;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

import wifis.totofull.R;

/**
 * Singleton for sounds: SoundPool effects keyed 1..48 plus MediaPlayer music players.
 */
public class SoundManager {
	public static SoundManager instance;
	private static SoundPool soundPool;
	private static HashMap soundIds;
	static MediaPlayer musicPlayer;
	private static MediaPlayer effectPlayer;
	private static Context appContext;
	private static int[] soundResIds;
	private static int soundCount;
	
	static {
		// Sound ids passed to playSound are this index + 1, so the order here sets each id, e.g.
		// id 20 is ready.
		int[] arrayOfInts = new int[48];
		arrayOfInts[0] = R.raw.eat;
		arrayOfInts[1] = R.raw.hit;
		arrayOfInts[2] = R.raw.hurt;
		arrayOfInts[3] = R.raw.hurt2;
		arrayOfInts[4] = R.raw.hurt3;
		arrayOfInts[5] = R.raw.birddie;
		arrayOfInts[6] = R.raw.birddie2;
		arrayOfInts[7] = R.raw.birddie3;
		arrayOfInts[8] = R.raw.shoot;
		arrayOfInts[9] = R.raw.touchmenu;
		arrayOfInts[10] = R.raw.worddown;
		arrayOfInts[11] = R.raw.bullettennis;
		arrayOfInts[12] = R.raw.bulletwater;
		arrayOfInts[13] = R.raw.menuair;
		arrayOfInts[14] = R.raw.fart;
		arrayOfInts[15] = R.raw.shit;
		arrayOfInts[16] = R.raw.button;
		arrayOfInts[17] = R.raw.buy;
		arrayOfInts[18] = R.raw.getgoods;
		arrayOfInts[19] = R.raw.ready;
		arrayOfInts[20] = R.raw.growup;
		arrayOfInts[21] = R.raw.winaward;
		arrayOfInts[22] = R.raw.tstart;
		arrayOfInts[23] = R.raw.tmove;
		arrayOfInts[24] = R.raw.tstop;
		arrayOfInts[25] = R.raw.baozha;
		arrayOfInts[26] = R.raw.dianji;
		arrayOfInts[27] = R.raw.timestop;
		arrayOfInts[28] = R.raw.shangtang;
		arrayOfInts[29] = R.raw.pop;
		arrayOfInts[30] = R.raw.newgoods;
		arrayOfInts[31] = R.raw.vomit;
		arrayOfInts[32] = R.raw.ufoopen;
		arrayOfInts[33] = R.raw.ufoclose;
		arrayOfInts[34] = R.raw.ufostop;
		arrayOfInts[35] = R.raw.ufodown;
		arrayOfInts[36] = R.raw.fu;
		arrayOfInts[37] = R.raw.duo;
		arrayOfInts[38] = R.raw.eggbreak;
		arrayOfInts[39] = R.raw.lovehit;
		arrayOfInts[40] = R.raw.lovedie;
		arrayOfInts[41] = R.raw.loveerror;
		arrayOfInts[42] = R.raw.hei;
		arrayOfInts[43] = R.raw.cut;
		arrayOfInts[44] = R.raw.xl1;
		arrayOfInts[45] = R.raw.xl2;
		arrayOfInts[46] = R.raw.xlf;
		arrayOfInts[47] = R.raw.clothes;
		
		soundResIds = arrayOfInts;
	}
	
	private SoundManager(Context context) {
		appContext = context;
		// Up to 5 streams at once; 3 is the music stream type and 100 the source quality.
		soundPool = new SoundPool(5, 3, 100);
		soundIds = new HashMap();
		
		soundCount = soundResIds.length;
		int i;
		for (i = 0; i < soundCount; i++) {
			int soundId = soundPool.load(context, soundResIds[i], 1);
			// Keys are 1-based to match the range check in playSoundWithVolume.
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
		if ((GameState.musicEnabled) && 
				(effectPlayer != null) && (!effectPlayer.isPlaying())) {
			effectPlayer.start();
		}
	}
	
	public static void playSound(int soundId) {
		// Sound 2 (hit) plays quieter.
		float volume = soundId == 2 ? 0.6F : 1.0F;
		playSoundWithVolume(soundId, volume);
	}
	
	/**
	 * Play a sound effect with volume clamped to [0.2, 1.0]
	 */
	public static void playSoundWithVolume(int soundId, float volume) {
		if (GameState.soundEnabled) {
			float vol = 0.2F;
			if (volume > 1.0F) {
				vol = 1.0F;
			} else if (!(volume < 0.2F)) {
				vol = volume;
			}
			
			// Calling before getInstance leaves soundCount 0, so every id is rejected here rather
			// than failing on a null pool.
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
		// Each of these replaces effectPlayer without releasing the old one; call releaseMusic
		// first. They only load; resumeBackground starts playback.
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
		// Stopped then prepared again so it sits prepared and not playing until resumeBackground
		// starts it.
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
		// Cleared so resumeBackground and pauseMusic skip the released player.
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
		// Gated on the music flag, unlike the other effects, which use soundEnabled.
		if (GameState.musicEnabled) {
			soundPool.play(((Integer) soundIds.get(Integer.valueOf(20))).intValue(), 1.0F, 1.0F, 1, 0, 1.0F);
		}
	}
	
	public static void prepareMoveMusic() {
		musicPlayer = MediaPlayer.create(appContext, R.raw.tmove);
		musicPlayer.setVolume(1.0F, 1.0F);
		musicPlayer.setLooping(false);
	}
	
	public static void playMoveSound() {
		if ((GameState.soundEnabled) && (musicPlayer != null)) {
			if (!musicPlayer.isPlaying()) {
				try {
					// Rewind so each call replays from the start; it only starts when not already
					// playing.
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
