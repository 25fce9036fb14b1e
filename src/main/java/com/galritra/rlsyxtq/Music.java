/*
 * Plays background music and sound effects through MIDP Player objects loaded from resources, with
 * volume levels and on/off switches held in statics that every instance shares. The constructor
 * sends effect instances (vol 1) to init_L, which fills a sound pool that bass_start_k plays, and
 * sends all others to init. init, init_k and bass_play follow the same path: they stop the current
 * player, create a new one, realize and prefetch it, set its loop count, fetch its VolumeControl
 * and may start it. bass_start refuses to play while the matching volume is 0. control_setting
 * moves that volume in steps of 10 through bass_volumControl.
 */
package com.galritra.rlsyxtq;

import javax.microedition.media.Manager;
import javax.microedition.media.MySoundPool;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.meteoroid.core123.DeviceManager;

public class Music {
	public VolumeControl bass_vc;
	public VolumeControl bass_effectVc;
	/**
	 * Set by bass_start and cleared by bass_stop and bass_close; init and bass_play load a new
	 * player only while this is false or the name changes.
	 */
	public boolean bass_playing;
	public Player bass_activePlayer;
	/**
	 * Name of the last requested track, which bass_continue replays and bass_volumControl
	 * restarts.
	 */
	public String bass_last_s;
	public static final byte ZJ_ATT = 0;// 主角攻击音效
	public static final byte ZJ_SP1 = 1;// 主角小大招音效
	public static final byte ZJ_SP2 = 2;// 主角天眼音效
	public static final byte BOSS1_SP = 3;// boss大招
	public static final byte BOSS2_SP = 4;
	public static final byte DEAD1 = 5;// 死亡音效1
	public static final byte DEAD2 = 5;// 死亡音效2
	public static final byte DEAD3 = 5;// 死亡音效3
	public static final byte BAOZHA = 4;// 爆炸音
	public static final byte BEAT = 5;// 挨打音效
	/**
	 * These names match the names that init_L loads into the sound pool.
	 */
	public static String[] EffectMusic = { "zhujuegj", "xiaotianquan","tianyan", "boss1dazhao", "boss2dazhao",  "byhit"};
	public static String[] EffectMusic1 = { "chidaoju", "up"};
	/**
	 * Both volumes start at 0, so bass_start plays nothing for voltype 0 or 1 until
	 * control_setting or bass_volumControl raises them.
	 */
	public static int bgvol = 0;
	public static int effectVol = 0;
	public static boolean SOUND_ACTIVATED = true;
	public static boolean EFFECT_ACTIVATED = true;
	public static String SOUNDE_TYPE = "midi";
	public static String EFFECT_TYPE = "x-wav";
	/**
	 * True sends volume changes to bgvol, false sends them to effectVol.
	 */
	public static boolean controlIndex = true;
	public String type;
	public byte voltype;

	/**
	 * In MIDP, a loop count of -1 repeats the media without end.
	 */
	public byte loopCount = -1;
	/**
	 * Compared in init to skip a reload when the same track is requested while it plays.
	 */
	String oldBgMusic = "";
	boolean noStop = false;

	/**
	 * Filled by init_L and played by bass_start_k.
	 */
	MySoundPool sound;
	Thread thread;

	/**
	 * An instance built with vol 1 only fills the pool and plays nothing; any other vol loads a
	 * player at once and starts it when bl is true.
	 */
	public Music(String s, String type, byte loopCount, boolean bl,
			byte vol) {
		if (vol == 1) {
			init_L(s, type, loopCount, bl, vol);
		} else {
			init(s, type, loopCount, bl, vol);
		}
	}

	public static void bass_fixFlashBug() {
		try {
			// Creates players from a null stream for three content types; any exception these
			// calls raise is swallowed.
			Manager.createPlayer(null, "audio/midi");
			Manager.createPlayer(null, "audio/x-wav");
			Manager.createPlayer(null, "audio/mpeg");
		} catch (Exception e) {
		}
	}

	public void init(String s, String type, byte loopCount, boolean bl,
			byte vol) {
		// With sound off, only the name, type, volume kind and loop count are kept so that
		// bass_continue can start this track later.
		this.type = type;
		voltype = vol;
		bass_last_s = s;
		this.loopCount = loopCount;
		if (SOUND_ACTIVATED) {
			String file = "";
			if (type.equals("midi")) {
				file = ".mid";
			} else if (type.equals("x-wav")) {
				file = ".wav";
			} else if (type.equals("mpeg")) {
				file = ".mp3";
			}
			try {
				// type, voltype and loopCount are already stored above, even when this check skips
				// the reload.
				if (!oldBgMusic.equals(s) || (!bass_playing)) {
					// Releases the old player before its reference is replaced.
					bass_stop();
					// With voltype 1, "byhit" and "x-wav" load "/byhit.wav" as audio/x-wav; any
					// other voltype ignores type, so "1" loads "/music1.mp3" as audio/mpeg. An
					// unknown type adds no extension.
					if (voltype == 1) {
						bass_activePlayer = Manager.createPlayer(
								DeviceManager.device
										.getResourceAsStream("/" + s + file),
								"audio/" + type);
						
					} else {
						bass_activePlayer = Manager.createPlayer(
								DeviceManager.device
										.getResourceAsStream("/music" + s
												+ ".mp3"), "audio/mpeg");
					}
					// Reached only if createPlayer succeeded; if it fails, the empty catch leaves
					// oldBgMusic and the stopped state as they are.
					oldBgMusic = s;

					// getControl needs at least a realized player, so these calls come before the
					// switch.
					bass_activePlayer.realize();
					bass_activePlayer.prefetch();
					bass_activePlayer.setLoopCount(loopCount);

					// 通过播放控制器实现音量控制
					switch (voltype) {
					case 1:
						bass_effectVc = (VolumeControl) bass_activePlayer
								.getControl("VolumeControl");
						break;
					default:
						bass_vc = (VolumeControl) bass_activePlayer
						.getControl("VolumeControl");
						break;
					}
					// Even with bl true, bass_start may still decline when the matching volume is
					// 0.
					if (bl)
						bass_start();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Repeats init step for step, including the SOUND_ACTIVATED check and both resource paths.
	 */
	public void init_k(String s, String type, byte loopCount, boolean bl,
			byte vol) {
		this.type = type;
		voltype = vol;
		bass_last_s = s;
		this.loopCount = loopCount;
		if (SOUND_ACTIVATED) {
			String file = "";
			if (type.equals("midi")) {
				file = ".mid";
			} else if (type.equals("x-wav")) {
				file = ".wav";
			} else if (type.equals("mpeg")) {
				file = ".mp3";
			}
			try {
				if (!oldBgMusic.equals(s) || (!bass_playing)) {
					bass_stop();
					if (voltype == 1) {
						bass_activePlayer = Manager.createPlayer(
								DeviceManager.device
										.getResourceAsStream("/" + s + file),
								"audio/" + type);
						
					} else {
						bass_activePlayer = Manager.createPlayer(
								DeviceManager.device
										.getResourceAsStream("/music" + s
												+ ".mp3"), "audio/mpeg");
					}
					oldBgMusic = s;

					bass_activePlayer.realize();
					bass_activePlayer.prefetch();
					bass_activePlayer.setLoopCount(loopCount);

					// 通过播放控制器实现音量控制
					switch (voltype) {
					case 1:
						bass_effectVc = (VolumeControl) bass_activePlayer
								.getControl("VolumeControl");
						break;
					default:
						bass_vc = (VolumeControl) bass_activePlayer
						.getControl("VolumeControl");
						break;
					}
					if (bl)
						bass_start();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Unlike init, it ignores SOUND_ACTIVATED and always loads "/" + s + extension as "audio/" +
	 * type, whatever the voltype.
	 */
	public void init_H(String s, String type, byte loopCount, boolean bl,
			byte vol) {
		this.type = type;
		voltype = vol;
		bass_last_s = s;
		this.loopCount = loopCount;
		String file = "";
		if (type.equals("midi")) {
			file = ".mid";
		} else if (type.equals("x-wav")) {
			file = ".wav";
		} else if (type.equals("mpeg")) {
			file = ".mp3";
		}
		try {
			if (!oldBgMusic.equals(s) || (!bass_playing)) {
				bass_stop();
				bass_activePlayer = Manager.createPlayer(
						DeviceManager.device.getResourceAsStream("/" + s + file),
						"audio/" + type);
				oldBgMusic = s;

				bass_activePlayer.realize();
				bass_activePlayer.prefetch();
				bass_activePlayer.setLoopCount(loopCount);

				// 通过播放控制器实现音量控制
				switch (voltype) {
				case 1:
					bass_effectVc = (VolumeControl) bass_activePlayer
							.getControl("VolumeControl");
					break;

				default:
					bass_vc = (VolumeControl) bass_activePlayer
					.getControl("VolumeControl");
					break;
				}
				if (bl)
					bass_start();
			}
		} catch (Exception e) {
		}
	}

	public void init_L(String s, String type, byte loopCount, boolean bl,
			byte vol) {
		if(type.equals("midi")){
			
		}else if(type.equals("x-wav")){
			
		}else if(type.equals("mpeg")){
			
		}
		
		try {
		
			// Each matching name gets a new one-slot pool with its raw resource put at slot 0. A
			// name that matches none leaves sound unchanged.
			if (s.equals("boss1dazhao")) {
				sound = new MySoundPool(1);
				sound.put(0, MeteoroidActivity.instance.getApplicationContext(), R.raw.boss1dazhao, 1);
			}
		
			if (s.equals("boss2dazhao")) {
				sound = new MySoundPool(1);
				sound.put(0, MeteoroidActivity.instance.getApplicationContext(), R.raw.boss2dazhao, 1);
			}
			if (s.equals("byhit")) {
				sound = new MySoundPool(1);
				sound.put(0, MeteoroidActivity.instance.getApplicationContext(), R.raw.byhit, 1);
			}
		
			if (s.equals("chidaoju")) {
				sound = new MySoundPool(1);
				sound.put(0, MeteoroidActivity.instance.getApplicationContext(), R.raw.chidaoju, 1);
			}
			
			if (s.equals("tianyan")) {
				sound = new MySoundPool(1);
				sound.put(0, MeteoroidActivity.instance.getApplicationContext(), R.raw.tianyan, 1);
			}
			if (s.equals("up")) {
				sound = new MySoundPool(1);
				sound.put(0, MeteoroidActivity.instance.getApplicationContext(), R.raw.up, 1);
			}
		
			if (s.equals("xiaotianquan")) {
				sound = new MySoundPool(1);
				sound.put(0, MeteoroidActivity.instance.getApplicationContext(), R.raw.xiaotianquan, 1);
			}
			if (s.equals("zhujuegj")) {
				sound = new MySoundPool(1);
				sound.put(0, MeteoroidActivity.instance.getApplicationContext(), R.raw.zhujuegj, 1);
			}
			
		} catch (Exception e) {			
		}
	}
	public void bass_continue() {
		// Uses the name, type, loop count and voltype saved by the last init or bass_play call.
		if (!bass_playing)
			bass_play(bass_last_s, type, loopCount, voltype);
	}

	public void bass_play(String str_music, String type, byte count,
			byte vol) {
		System.out.println("bass_play-------->>>"+str_music);
		// With sound off, only the name is kept, so a later bass_continue can start it.
		if (!SOUND_ACTIVATED) {
			bass_last_s = str_music;
		} else if (!str_music.equals(bass_last_s) || !bass_playing) {
			this.type = type;
			bass_last_s = str_music;
			voltype = vol;
			String file = "";
			if (type.equals("midi")) {
				file = ".mid";
			} else if (type.equals("x-wav")) {
				file = ".wav";
			} else if (type.equals("mpeg")) {
				file = ".mp3";
			}
			try {
				loopCount = count;
				bass_stop();
				System.out.println("============init------/" + str_music + file);
				if (voltype == 1) {
					bass_activePlayer = Manager.createPlayer(
							DeviceManager.device
									.getResourceAsStream("/" + str_music + file),
							"audio/" + type);
				} else {
					bass_activePlayer = Manager.createPlayer(
							DeviceManager.device
									.getResourceAsStream("/music" + str_music
											+ ".mp3"), "audio/mpeg");
				}
				bass_activePlayer.realize();
				bass_activePlayer.prefetch();
				bass_activePlayer.setLoopCount(count);
				// Unlike init, this always stores the control in bass_vc, even for voltype 1.
				bass_vc = (VolumeControl) bass_activePlayer
						.getControl("VolumeControl");
				switch (voltype) {
				case 1:
					System.out.println("effectVol ------------ "+effectVol);
					break;
				default:
					break;
				}
				// Called whatever the caller wanted; bass_start still checks the volume for
				// voltype 0 and 1.
				bass_start();
			} catch (Exception ex) {

			}
		}
	}

	public void bass_stop() {
		// The flag is cleared even when sound is off and no player is touched.
		bass_playing = false;
		if (SOUND_ACTIVATED) {
			try {
				if (bass_activePlayer != null) {
					bass_activePlayer.deallocate();
					bass_activePlayer.close();
					bass_activePlayer = null;
				}
			} catch (Exception s) {
				s.printStackTrace();
			}
		}
	}

	public void bass_close() {
		bass_playing = false;
		// Zeroing bgvol keeps bass_start from playing voltype 0 music until the volume is raised
		// again. The player is stopped but not released.
		bgvol = 0;
		if (SOUND_ACTIVATED) {
			try {
				if (bass_activePlayer != null) {
					bass_activePlayer.stop();
				}
			} catch (Exception s) {
			}
		}
	}

	// 音量控制
	public void bass_volumControl(int volum, boolean bl) {
		// Values outside 0..100 are dropped, so at bgvol 100 a step to 110 leaves the volume at
		// 100.
		if (volum < 0 || volum > 100)
			return;
		if (controlIndex) {
			bgvol = volum;
			// If the volume is raised while nothing plays, the last track is reloaded and started
			// through init with bl set to true.
			if (!bass_playing) {
				if (volum<=0)return ;
				init(bass_last_s, type, loopCount, true, voltype);
			} else if (volum == 0) {
				try {
					bass_activePlayer.stop();
				} catch (Exception e) {

				}
				return;
			}
			if (bl)
				bass_start();
		} else {
			// In effect mode, only the level is stored here, and bl decides whether bass_start
			// runs.
			effectVol = volum;
		}

	}

	public void bass_start_k() {
	   // This is gated by effectVol. Throwable is caught, so an empty pool is ignored.
	   if(effectVol>0){
	    	
	    	try{
	    		sound.playSound(0, 0, 1, MeteoroidActivity.instance);
	    	}catch (Throwable b) {
			}
	    	
	    	
		}
	       
	}

	public void bass_start() {
		// voltype 0 is gated by bgvol and voltype 1 by effectVol; other voltypes are never gated.
		switch (voltype) {
		case 0:
			if (bgvol <= 0)
				return;
			break;
		case 1:
			if (effectVol <= 0)
				return;
			break;

		default:
			break;
		}

		try {
			// A player that has finished its loops goes back to PREFETCHED, so the flag is cleared
			// and the track can start again.
			if (bass_playing&&bass_activePlayer.getState() == Player.PREFETCHED) {
				bass_playing = false;
			}
			// voltype 1 calls start again even while it plays. A null player throws here, and the
			// second catch prints the exception.
			if (!bass_playing || voltype == 1) {
				bass_activePlayer.start();
				bass_playing = true;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * left lowers the active volume by 10 and any other value raises it. Background changes pass
	 * bl false, while effect changes pass true, so mu.bass_start runs.
	 */
	public static void control_setting(Music mu,boolean left) {
		
		if (controlIndex) {
		
			 if(left)
				mu.bass_volumControl(bgvol - 10, false);
			else
				mu.bass_volumControl(bgvol + 10, false);
		
		} else {
			if(left)
				mu.bass_volumControl(effectVol - 10, true);
			else
				mu.bass_volumControl(effectVol + 10, true);

		}
	}

}
