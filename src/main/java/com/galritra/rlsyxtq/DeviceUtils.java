/*
 * Runs the game's single full-screen canvas: the constructor starts a thread whose run() calls
 * tick() every 40 ms to advance whichever layer is active (emulator notice, pause, intro, SMS
 * panel, first stage creation or the game stage) and then repaints, while paint() draws the same
 * layers in priority order with the purchase overlays on top. Key presses are turned by remapKey
 * into single-bit FF_KEY flags, ORed into the shared static inputBuffer and removed again on
 * release. The touch handlers turn screen rectangles into those same key presses, including an
 * on-screen joystick whose direction comes from getMOxy. Saved flags go through Android
 * SharedPreferences, and purchase results come back through cg and sb.
 */
package com.galritra.rlsyxtq;

import android.content.SharedPreferences;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.media.MySoundPool;
import javax.microedition.midlet.MIDlet;

import org.meteoroid.plugin.vd.DefaultVirtualDevice;

/**
 * Combines the MIDP Canvas with the Runnable game loop; the constructor stores the single object
 * in instance, and much of the state is static so other classes read and write it directly.
 */
public class DeviceUtils extends Canvas implements Runnable {
	static String[] aboute;
	public static int douKeyCode;
	public static int zs_xtime;
	public static int zs_ytime;
	/**
	 * Logical screen size; drawing and hit rectangles throughout use fixed coordinates in this 480
	 * by 320 space.
	 */
	public static final int height = 320;
	public static final int width = 480;
	public static DeviceUtils instance;
	public static final boolean AUTOSWITCHTOMENU = false;
	public static int stageIn = 0;
	public static Image menu;
	public static int jx1;
	public static int jx2;
	public static int jy1;
	public static int jy2;
	public static long gameTime;
	public static boolean mob1;
	public static boolean sizeWasChanged;
	public static final boolean USE_HUD = false;
	public static final boolean USE_SIZECHANGED = false;
	public static final boolean PRELOAD = false;
	public static final boolean NPRELOAD_SEPARATE = true;
	public static final boolean PRELOAD_AUTOFREEPICTURES = true;
	public static final boolean PRELOAD_AUTOFREEPICTURES_USETWOPACKS = false;
	public static final boolean SHOW_INFO = true;
	public static final boolean SHOW_MEMORY = false;
	public static final int MAX_PARTICLES = 5;
	public static final int MAX_ARTEFACT = 10;
	public static int sdtime = 0;
	public static int xuni_time = 0;
	public static boolean painting;
	/**
	 * Three codes each for the left and the right soft key; remapKey maps every one of them to
	 * FF_KEY_SOFT_LEFT or FF_KEY_SOFT_RIGHT.
	 */
	public static final int DEVICE_KEY_SOFT_LEFT = -6;
	public static final int DEVICE_KEY_SOFT_LEFT_2 = -21;
	public static final int DEVICE_KEY_SOFT_LEFT_3 = 21;
	public static final int DEVICE_KEY_SOFT_RIGHT = -7;
	public static final int DEVICE_KEY_SOFT_RIGHT_2 = -22;
	public static final int DEVICE_KEY_SOFT_RIGHT_3 = 22;
	public static int zs_k1 = 0;
	public static int zs_k2 = 1;

	/**
	 * Apart from FF_KEY_NOKEY (0), each FF_KEY constant here and up to FF_KEY_NUM5 is a distinct
	 * single bit, so held keys combine in inputBuffer with OR and are removed with AND NOT;
	 * FF_KEY_BULLET_SKIP takes bit 13, between STAR (bit 12) and POUND (bit 14).
	 */
	public static final int FF_KEY_NOKEY = 0;
	public static final int FF_KEY_UP = 2; // 1 << 1;
	public static final int FF_KEY_WALKER = 4;// 1 << 2;
	public static final int FF_KEY_LEFT = 8; // 1 << 3;
	public static final int FF_KEY_RIGHT = 16; // 1 << 4
	public static final int FF_KEY_FIRE = 32; // 1 << 5;
	public static final int FF_KEY_SOFT_LEFT = 64;
	public static final int FF_KEY_SOFT_RIGHT = 128;
	public static final int FF_KEY_UPLEFT = 256;
	public static final int FF_KEY_UPRIGHT = 512;
	public static final int FF_KEY_7 = 1024;
	public static final int FF_KEY_9 = 2048;
	public static final int FF_KEY_STAR = 4096;
	public static final int FF_KEY_POUND = 16384;
	public static final int FF_KEY_BULLET_SKIP = 8192;
	/**
	 * Unlike the flags above these hold raw key codes: 42 is '*', 35 '#', 48 '0', 55 '7' and 57
	 * '9', the values of the MIDP KEY_STAR, KEY_POUND and KEY_NUM constants; keySet collects them.
	 */
	public static int FF_KEY_ADD_HP = 42;
	public static int FF_KEY_ADD_MP = 35;
	public static int FF_KEY_SWITCH_WEAPON = 48;
	public static int FF_KEY_WEAPON_SKILL = 55; // 7
	public static int FF_KEY_TALISMAN_SKILL = 57; // 9

	public static final int FF_KEY_NUM4 = 1 << 16;// 65536 // 小键盘
	public static final int FF_KEY_NUM6 = 1 << 17;// 131072
	public static final int FF_KEY_NUM5 = 1 << 18;// 262144
	public static final int FF_KEY_ANY = 1 << 15;
	/**
	 * Set of FF_KEY bits for keys and touch buttons now held; written by keyPressed, keyReleased
	 * and the pointer handlers, and set to 0 when pause ends.
	 */
	public static int inputBuffer = 0;
	/**
	 * oldinput holds the first press of a possible double click, douKeyCode the input once
	 * confirmed as double clicked.
	 */
	public static int oldinput = 0;
	/**
	 * Ticks allowed between the two presses of a double click before doubleClick_updata resets the
	 * detector.
	 */
	public static byte UN_doubleClick_TimeCount = 8;
	public static byte keyTick;
	public static int stat_k;
	public static Image[] dlbtb;
	public static int indlb;
	public static int indlb1;
	public static int indlb2;
	public static int indlb3;
	public static String info = "";
	/**
	 * Used as a mode flag: above 0 the soft key and touch handlers treat the screen as the in-game
	 * HUD, at 0 as a menu; the main menu tap handler sets it to 0.
	 */
	public static int HUD_HEIGHT = 0;
	public static boolean is_dlb;
	public static boolean is_jhts;
	public static boolean is_dlb1;
	/**
	 * Input buffer recorded by the last key press and zeroed on release; while it is nonzero,
	 * presses skip double-click detection.
	 */
	public static int longkey;
	static int lineNum;
	/**
	 * Flips every 200 ms in tick; paint draws the pause text only while it is true, so the text
	 * blinks.
	 */
	public static boolean lastVisible;
	public static long lastVisibleTime;
	public static int[] keySet = { FF_KEY_SWITCH_WEAPON, FF_KEY_WEAPON_SKILL,
			FF_KEY_TALISMAN_SKILL, FF_KEY_ADD_HP, FF_KEY_ADD_MP };
	static MySoundPool sound;

	/**
	 * Font.getFont(face, style, size) with MIDP constants: 64 proportional, 0 plain, 1 bold, 8
	 * small, 16 large; the third font is system face, plain, medium.
	 */
	static Font smallFont = Font.getFont(64, 0, 8);
	static Font largeFont = Font.getFont(64, 1, 16);
	static Font mediumFont = Font.getFont(0, 0, 0);
	static String str = "关于";
	/**
	 * Target frame period in milliseconds for run(), and also the amount gameTime advances per
	 * frame.
	 */
	public static final short REFRESH_DELAY = 40;

	public Display display;
	public Music bgMusic;
	public GameStage currentGameStage; /* current GameStage (if any) */
	/**
	 * Two Music objects per entry of Music.EffectMusic, filled in by the constructor.
	 */
	public Music[][] effMusic = new Music[Music.EffectMusic.length][];
	public Music[] effMusic1 = new Music[Music.EffectMusic1.length];

	public SMS sms;
	public SMS sms_level_1;
	public SMS sms_level_2;
	public SMS sms_live;
	public boolean SMSVisible;
	public SMS[] sms_shop = new SMS[4];
	public boolean mob;
	public CG cg;
	public boolean CGVisible;
	public static String loadingString = "读取中";
	/**
	 * Frame count of the loading screen; paint switches from showLoading to the game stage only
	 * once it exceeds loadingMax + 2.
	 */
	public static int loadingCnt = 0;
	public static int loadingMax = 320;
	public static Image img_Loading = null;
	public static Image img_Loading1 = null;
	public static int smsID = 0;
	/**
	 * Wrapped tip text for the loading screen, built on first use and reused afterwards.
	 */
	static String[] smallJQSz = null;
	public static int game_sim_k = 0;
	/**
	 * True while showLoading draws; pointerPressed ignores ordinary taps while it is set.
	 */
	public static boolean LoadK = false;
	/**
	 * True while the pause screen is up; tick then only checks for resuming, and paint draws the
	 * pause layer.
	 */
	public static boolean pausedMode = false;
	public static boolean depression = false;
	public int TishiTime;
	static long beginTime2 = 0;
	static long endTime2 = 180000;
	public static int player_aim_k = 0;
	public static int player_80_k = 0;
	public static boolean player_aim_j = false;
	public static boolean player_aim_b = false;
	public static String str0 = "激活游戏";
	public static String str1 = "购买3000精华";
	public static String str2 = "购买8000精华";
	public static String str3 = "购买15000精华";
	public static String str4 = "购买24000精华";

	public static String str_GamePay1 = "获得3000精华，仅需花费3.99元！";
	public static String str_GamePay2 = "获得8000精华，仅需花费7.99元！";
	public static String str_GamePay3 = "获得15000精华，仅需花费11.99元！";
	public static String str_GamePay4 = "获得24000精华，仅需花费15.99元！";

	public static String str_GamePay0 = "激活正版游戏，迎接全新挑战，需花费3.99元，更多精彩等待着你！";
	public static int player_aim_dq = 0;
	/**
	 * When false, tick neither advances the stage nor lets the right soft key end pause.
	 */
	public static boolean tickAllowed = true;
	public static int sendsb = 0;
	public static boolean is_num4 = false;
	public static boolean is_left = false;
	public static boolean is_num6 = false;
	public static boolean is_right = false;
	public static boolean is_softR = false;
	private long frameTime;

	public static int csx, csy;
	/**
	 * Joystick geometry: r is the radius, and getMOxy measures directions from the base point (r,
	 * gameHeight - r) = (54, 266); yuanx1/yuany1 receive the knob position it computes.
	 */
	static int gameWidth = 480;
	static int gameHeight = 320;
	static int r = 54;
	static int jux = 0, juy = 5;
	static int yuanx0 = 54, yuany0 = 266;
	static int yuanx1 = 54, yuany1 = 266;
	public static Image[] imgtuodong = new Image[2];
	/**
	 * Guard for tutorial step 5 so one tap on the star button sends only one press; steps 1, 2 and
	 * 6 clear it.
	 */
	public static int besdd = 0;
	public static boolean mustSwitchToPausedMode = true;
	/**
	 * Which pointer holds the fire button (point_x1) and the joystick (point_x2): 0 none, 1
	 * pointer ID 0, 2 pointer ID 1; pointerReleased uses them to clear only the lifted finger's
	 * bits.
	 */
	public static int point_x1 = 0;
	public static int point_x2 = 0;
	/**
	 * True until the first tick after the intro, which builds the first GameStage.
	 */
	public boolean noLaunch = true;
	public static boolean laidian = false;
	public static boolean is_shoppk = false;
	public static int story_Panel_k = 0;

	public int logtime = 0;
	int beginTime_k = 0;
	/**
	 * Page of the activation overlay: 0 shows the prompt page with one button, 1 the page with two
	 * buttons.
	 */
	int injh = 0;
	int injhqd;
	int injhqd1;
	/**
	 * Overlay images loaded lazily by paint; cg(0) and sb(0) set them back to null.
	 */
	public Image jihuo0,jihuo1,jhjx;
	public Image[] jhqd;
	public Image tc,lingqu,tuichu;

	/**
	 * Pairs with waitForPaint: paint calls this to clear painting and wake any thread blocked
	 * there; it is synchronized on this canvas so notifyAll is legal.
	 */
	public synchronized void endPaint() {
		painting = false;
		notifyAll();
	}

	/**
	 * Fills the area black and draws each string centred in white, one smallFont height apart from
	 * y = 5; the clip stops a smallFont height plus 5 pixels short of the bottom, so lines
	 * reaching that strip are cut off. Spacing always uses smallFont's height, whatever font g
	 * currently has.
	 */
	public static void drawQY(Graphics g, int gameWidth, int gameHeight,
			String[] str) {
		g.setColor(0x000000);
		g.fillRect(0, 0, gameWidth, gameHeight);
		g.setColor(0xffffff);
		g.setClip(0, 0, gameWidth, gameHeight - smallFont.getHeight() - 5);
		for (int i = 0; i < str.length; i++) {
			g.drawString(str[i], gameWidth >> 1, smallFont.getHeight() * i + 5,
					Graphics.HCENTER | Graphics.TOP);
		}
		g.setClipOver();
	}

	/**
	 * Same as drawQY except the first line starts at gameHeight / 2 - 13, so for a 320 high area
	 * line i sits at y = 147 + i × smallFont height.
	 */
	public static void drawWeb(Graphics g, int gameWidth, int gameHeight,
			String[] str) {
		g.setColor(0x000000);
		g.fillRect(0, 0, gameWidth, gameHeight);
		g.setColor(0xffffff);
		g.setClip(0, 0, gameWidth, gameHeight - smallFont.getHeight() - 5);
		for (int i = 0; i < str.length; i++) {
			g.drawString(str[i], gameWidth >> 1, gameHeight / 2 - 18 + 5
					+ smallFont.getHeight() * i, Graphics.HCENTER
					| Graphics.TOP);
		}
		g.setClipOver();
	}

	/**
	 * Order matters here: GameStage.deviceScreen must point at this canvas before GameStage image
	 * setup, and instance and SMS.instance are assigned before SMS.initQY and the sound and text
	 * setup. The saved preference values are read early through MeteoroidActivity.instance, which
	 * must already exist. CGVisible starts true so the first ticks run the intro, and the loop
	 * thread starts only after this canvas is the current display. Any exception from these steps
	 * propagates to the caller.
	 */
	public DeviceUtils(MIDlet theMidlet) throws Exception {
		display = Display.getDisplay(theMidlet);
		setFullScreenMode(true);
		GameStage.deviceScreen = this; /* initialize game screen */
		GameStage.Ininewimge();
		GameStage.loadRMS_K();
		levaelread();
		loadshiwan();
		GameStage.OVERLAY_HEIGHT = 14;
		GameStage.MENU_BUTTON_HEIGHT = 19;
		GameStage.MENU_TEXT_HEIGHT = (byte) (GameStage.titleFont.getHeight() + 1);
		GameStage.INGAME_SELECT_Y_OFF = -2;
		instance = this;
		SMS.instance = this;
		SMS.initQY();
		DeviceImage.ani_res_init();
		Music.bass_fixFlashBug();
		bgMusic = new Music("/t_0", "mpeg", (byte) (-1), false, (byte) 0);
		// Each effect gets two independent Music objects with identical settings.
		for (int i = 0; i < effMusic.length; i++) {
			effMusic[i] = new Music[2];
			effMusic[i][0] = new Music(Music.EffectMusic[i], "x-wav",
					(byte) 1, false, (byte) 1);
			effMusic[i][1] = new Music(Music.EffectMusic[i], "x-wav",
					(byte) 1, false, (byte) 1);
		}
		for (int i = 0; i < effMusic1.length; i++) {
			effMusic1[i] = new Music(Music.EffectMusic1[i], "x-wav",
					(byte) 1, false, (byte) 1);
		}

		// A one-slot Android sound pool holding raw resource w_3 at index 0, played by
		// bass_wPlayer.
		sound = new MySoundPool(1);
		sound.put(0,MeteoroidActivity.instance.getApplicationContext(),R.raw.w_3,1);

		levaelread_k();
		OObject.init("/lang.dat");/* read language from rom */
		CGVisible = true;
		cg = new CG();
		// Starts at wall-clock time; run() then advances it by a fixed 40 per frame instead of
		// reading the clock again.
		gameTime = System.currentTimeMillis();
		GameStage.rms_read();
		MathFP.setPrecision(10);
		display.setCurrent(this);
		new Thread(this).start();
		Tools.HEIGHT = 320;
		Tools.WIDTH = 480;
	}

	/**
	 * Plays pool slot 0 only when the background volume is above zero; any Throwable from the pool
	 * is swallowed, so a sound failure never reaches the game loop.
	 */
	public static void bass_wPlayer() {
		if (Music.bgvol > 0) {
			try {
				sound.playSound(0, 0, 1,
						MeteoroidActivity.instance);
			} catch (Throwable t) {
			}
		}
	}

	public static void InitWPlayer(int index) {

		switch (index) {
		default:
			break;
		}

	}

	/**
	 * Called by paint each frame until the stage takes over. Returns at once with LoadK false when
	 * the count is past loadingMax + 3 or either image is missing; otherwise it marks loading
	 * active, draws the background, a progress bar revealed through a clip and the tip text, and
	 * advances loadingCnt.
	 */
	public static void showLoading(Graphics g) {

		if (loadingCnt > loadingMax + 3 || img_Loading == null
				|| img_Loading1 == null) {

			LoadK = false;
			return;
		}

		LoadK = true;
		GameStage.gamestate_g = 1;

		g.drawImage(img_Loading, 0, 0, 0);

		// Side effects keyed to the count: game_sim_k is reset on the first frame, and
		// InGame.shop_storage becomes 2 from frame 30 on.
		if (loadingCnt == 0) {
			game_sim_k = 0;
		}

		if (loadingCnt >= 30) {
			InGame.shop_storage = 2;
		}

		// / binds tighter than <<, so the bar width is (image width / loadingMax) × 2 ×
		// loadingCnt. With a 480 wide image: 480 / 320 = 1, times 2 is 2 pixels per frame,
		// reaching 480 at frame 240; an image narrower than 320 gives width 0 until the count
		// reaches loadingMax.
		if (loadingCnt < loadingMax) {
			g.setClip(0, 260, (img_Loading1.getWidth() / loadingMax << 1)
					* loadingCnt, 60);
		} else {
			g.setClip(0, 260, 480, 60);
		}
		g.drawImage(img_Loading1, 0, 0, 0);

		// Tip text is language entry 88 followed by one entry from 75 upward picked with
		// MovingObject.randAbs(7), wrapped at 470 pixels and cached in smallJQSz.
		if (smallJQSz == null) {
			String smallJQ = OObject.get(88);
			smallJQ += OObject.get(MovingObject.randAbs(7) + 75);
			smallJQSz = FromQY.parseTxt(smallJQ, 470, smallFont, '\n');
		}
		g.setClipOver();
		g.setColor(0xffffff);
		g.setFont(smallFont);
		// Lines are stacked so the block ends at y = 225: line i of n starts at 225 - (n - i) ×
		// font height.
		for (int i = 0; i < smallJQSz.length; i++) {
			g.drawString(smallJQSz[i], 240, 225 - smallJQSz.length
					* smallFont.getHeight() + smallFont.getHeight() * i,
					Graphics.HCENTER | Graphics.TOP);
		}
		// Counting from zero, paint hands over to an existing stage after 323 frames, about 13 s
		// at 40 ms per frame; the count stops rising at loadingMax + 11 and freeLoading runs from
		// loadingMax + 10 on.
		if (loadingCnt <= loadingMax + 10) {
			loadingCnt++;
		}
		if (loadingCnt >= loadingMax + 10) {
			freeLoading();
		}
	}

	/**
	 * Alternative loading view: background centred horizontally; the bar clip starts at (320 - bar
	 * height) >> 1, since subtraction binds before the shift, and grows by bar width / loadingMax
	 * per count. The count moves 2 per frame below loadingMax / 2 and 1 after, so with loadingMax
	 * 320 it reaches 160 in 80 frames and 320 after 240; unlike showLoading it never sets LoadK.
	 */
	public static void showLoading_k(Graphics g) {

		if (loadingCnt > loadingMax || img_Loading == null
				|| img_Loading1 == null) {
			return;
		}

		g.drawImage(img_Loading, 240, 0, Graphics.HCENTER | Graphics.TOP);
		g.setClip(0, 320 - img_Loading1.getHeight() >> 1,
				img_Loading1.getWidth() / loadingMax * loadingCnt, 320);
		g.drawImage(img_Loading1, 0, 0, 0);

		if (smallJQSz == null) {
			String smallJQ = OObject.get(88);
			smallJQ += OObject.get(MovingObject.randAbs(7) + 75);
			smallJQSz = FromQY.parseTxt(smallJQ, 470, smallFont, '\n');
		}
		g.setClipOver();
		g.setColor(0xffffff);
		g.setFont(smallFont);
		for (int i = 0; i < smallJQSz.length; i++) {
			g.drawString(smallJQSz[i], 240, 225 - smallJQSz.length
					* smallFont.getHeight() + smallFont.getHeight() * i,
					Graphics.HCENTER | Graphics.TOP);
		}
		if (loadingCnt < loadingMax) {
			if (loadingCnt < loadingMax >> 1) {
				loadingCnt += 2;
			} else {
				loadingCnt++;
			}
		}
		if (loadingCnt >= loadingMax) {
			freeLoading();
		}
	}

	public static void freeLoading() {

	}

	/**
	 * Loads each loading image only while its field is null; a failure is swallowed and leaves the
	 * field null, which makes showLoading skip drawing.
	 */
	public static void loadLoading() {

		try {
			if (img_Loading == null) {
				img_Loading = Image.createImage("/loading.png");
			}
			if (img_Loading1 == null) {
				img_Loading1 = Image.createImage("/loading1.png");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stores player_aim_b under key "sw" in the preferences file "player_aim_b" (mode 0 is
	 * Context.MODE_PRIVATE); commit writes synchronously.
	 */
	public static void saveshiwan() {

		SharedPreferences.Editor sharedata = MeteoroidActivity.instance
				.getSharedPreferences("player_aim_b", 0).edit();
		sharedata.putBoolean("sw", player_aim_b);
		sharedata.commit();

	}

	/**
	 * Reads the flag back, defaulting to false when nothing was saved.
	 */
	public static void loadshiwan() {
		SharedPreferences sharedata = MeteoroidActivity.instance
				.getSharedPreferences("player_aim_b", 0);
		player_aim_b = sharedata.getBoolean("sw", false);

	}

	/**
	 * Saves player_aim_k and player_80_k as cun_0 and cun_1 in "simfsmj2"; cg sets each to 1
	 * before calling this.
	 */
	public static void levelrms() {

		SharedPreferences.Editor sharedata = MeteoroidActivity.instance
				.getSharedPreferences("simfsmj2", 0).edit();
		sharedata.putInt("cun_0", player_aim_k);
		sharedata.putInt("cun_1", player_80_k);
		sharedata.commit();
	}

	/**
	 * Restores both values, each defaulting to 0.
	 */
	public static void levaelread() {
		SharedPreferences sharedata = MeteoroidActivity.instance
				.getSharedPreferences("simfsmj2", 0);
		player_aim_k = sharedata.getInt("cun_0", 0);
		player_80_k = sharedata.getInt("cun_1", 0);

	}

	/**
	 * Saves the first three GameStage.RMS_PLAYER flags as cc0 to cc2 in "fsmj2"; the array needs
	 * at least three entries.
	 */
	public static void levelrms_k() {

		SharedPreferences.Editor sharedata = MeteoroidActivity.instance
				.getSharedPreferences("fsmj2", 0).edit();
		sharedata.putBoolean("cc0", GameStage.RMS_PLAYER[0]);
		sharedata.putBoolean("cc1", GameStage.RMS_PLAYER[1]);
		sharedata.putBoolean("cc2", GameStage.RMS_PLAYER[2]);
		sharedata.commit();

	}

	/**
	 * Reads the three flags back, each defaulting to false.
	 */
	public static void levaelread_k() {

		SharedPreferences sharedata = MeteoroidActivity.instance
				.getSharedPreferences("fsmj2", 0);
		GameStage.RMS_PLAYER[0] = sharedata.getBoolean("cc0", false);
		GameStage.RMS_PLAYER[1] = sharedata.getBoolean("cc1", false);
		GameStage.RMS_PLAYER[2] = sharedata.getBoolean("cc2", false);

	}

	/**
	 * Handles a purchase result by item id: 0 drops the activation overlay and its images, records
	 * player_aim_k = 1, saves it and resets sendsb; 1 records player_80_k = 1 and saves it; 2 to 5
	 * only pick a game_shop_state_1 value; 6 closes the is_dlb overlay and, if play was paused
	 * while the is_shop flag is off, restores the status saved in lsby. Known ids then call
	 * GameStage.is_okshop1, and every call ends with showNotify to resume music.
	 */
	public void cg(int shopID) {
		switch (shopID) {
		case 0:
			is_jhts = false;
			jihuo0=null;
			jihuo1=null;
			jhjx=null;
			jhqd=null;
			player_aim_k = 1;
			levelrms();
			GameStage.game_shop_state_1 = 4;
			GameStage.is_okshop1();
			sendsb = 0;
			break;
		case 1:
			player_80_k = 1;
			levelrms();
			GameStage.game_shop_state_1 = 0;
			GameStage.is_okshop1();
			break;
		case 2:
			GameStage.game_shop_state_1 = 1;
			GameStage.is_okshop1();
			break;
		case 3:
			GameStage.game_shop_state_1 = 2;
			GameStage.is_okshop1();
			break;
		case 4:
			GameStage.game_shop_state_1 = 3;
			GameStage.is_okshop1();
			break;
		case 5:
			GameStage.game_shop_state_1 = 5;
			GameStage.is_okshop1();
			break;
		case 6:
			is_dlb = false;
			if (InGame.gameStatus == InGame.GAME_STATUS_PAUSE && !GameStage.is_shop) {
				InGame.gameStatus = lsby;
			}
			GameStage.game_shop_state_1 = 6;
			GameStage.is_okshop1();
			break;
		}
		Main.instance.canvas.showNotify();
	}

	/**
	 * For id 0 closes the activation overlay, drops its images, returns it to the first page and
	 * sets sendsb to 2, where cg(0) sets 0; other ids only trigger showNotify.
	 */
	public void sb(int smsId) {
		switch (smsId) {
		case 0:
			is_jhts = false;
			jihuo0=null;
			jihuo1=null;
			jhjx=null;
			jhqd=null;
			injh = 0;
			sendsb = 2;
			break;
		}
		Main.instance.canvas.showNotify();
	}
	/**
	 * InGame.gameStatus saved when the is_dlb overlay pauses play, and restored when the overlay
	 * closes.
	 */
	byte lsby;
	/**
	 * Layers are chosen in priority order: the activation overlay (is_jhts) replaces everything;
	 * otherwise the emulator notice, the pause screen, the intro, or the game stage or loading
	 * screen, with the SMS panel drawn over the last two. Paths that finish call endPaint so a
	 * thread in waitForPaint resumes. The is_dlb overlay is drawn last, after endPaint, on top of
	 * whatever was painted.
	 */
	@Override
	public void paint(Graphics g) {
		DefaultVirtualDevice.smoothScale = true;
		// Activation images load on first need and stay until cg(0) or sb(0) sets them to null.
		if (is_jhts) {
			try {
				if (jihuo0 == null) {
					jihuo0 = Image.createImage("/jihuo0.png");
					jihuo1 = Image.createImage("/jihuo1.png");
					jhjx = Image.createImage("/jhjx.png");
					jhqd = new Image[2];
					for(int i=0;i<jhqd.length;i++)
					{
						jhqd[i] = Image.createImage("/jhqd"+i+".png");
					}
				}
			} catch (Exception e) {
					e.printStackTrace();
			}
			// Page 0 draws the prompt with one button at (185, 285); page 1 draws two buttons at
			// (60, 275) and (300, 275); pointerPressed tests the same rectangles.
			switch (injh) {
			case 0:
				g.drawImage(jihuo0, 0, 0, 0);
				g.drawImage(jhjx, 185, 285, Graphics.TOP | Graphics.LEFT);
					break;
			case 1:
				g.drawImage(jihuo1, 0, 0, 0);
				g.drawImage(jhqd[0], 60, 275, Graphics.TOP | Graphics.LEFT);
				g.drawImage(jhqd[1], 300, 275, Graphics.TOP | Graphics.LEFT);
					break;
				}
			endPaint();
		} else {

			try {

				if (SMS.isShieldEmulator) {
					g.setColor(0x000000);
					g.fillRect(0, 0, 480, 320);
					g.setFont(Font.getFont(64, 0, 8));
					g.setColor(0xffffff);
					g.drawString("请使用真机", 240, 160, Graphics.HCENTER
							| Graphics.TOP);
					return;
				}

				if (Main.instance == null) {
					endPaint();
					return;
				}

				// SMS panels and isSCJF screens skip the pause layer and are drawn normally; tick
				// also ends pause in those cases.
				if (pausedMode && !SMSVisible && !GameStage.isSCJF) {
					/* paused */
					g.setColor(0x000000);
					g.fillRect(0, 0, 480, 320);
					g.setFont(GameStage.titleFont);
					// Without loaded sprites the pause text comes from language entry 6 and no
					// back hint is drawn.
					if (DeviceImage.sprites != null) {
						g.setColor(0xffffff);
						if (lastVisible)
							g.drawString("游戏暂停", 240, 160, Graphics.HCENTER
									| Graphics.TOP);
						g.drawString("返回", 479, 319, Graphics.RIGHT
								| Graphics.BOTTOM);
					} else {
						g.setColor(0xffffff);
						String tmp = OObject.get(6);
						if (lastVisible)
							g.drawString(tmp, 240, 160, Graphics.HCENTER
									| Graphics.TOP);
					}
					endPaint();
					return;
				}

				if (CGVisible) {
					cg.paint(g);
					endPaint();
					return;
				}

				// The stage is drawn only once the loading count passes loadingMax + 2, so the
				// loading screen shows for that many frames even when the stage already exists.
				if (currentGameStage != null && loadingCnt > loadingMax + 2) {
					LoadK = false;
					currentGameStage.paintScreen(g);
					if (GameStage.menu_curIndex == 15) {
						g.drawImage(GameStage.new_is_back, 240, 120,
								Graphics.HCENTER | Graphics.TOP);
					}
					// info is drawn twice, black and then white one pixel to the right, giving a
					// shadow; 20 is Graphics.TOP | Graphics.LEFT.
					g.setColor(0);
					g.drawString(info, 0, 15, 20);
					g.setColor(-1);
					g.drawString(info, 1, 15, 20);
				} else {
					showLoading(g);
				}

				if (SMSVisible) {
					System.out.println("短信");
					sms.paint(g, null);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			endPaint();
			if(is_dlb)
			{
				try {
					if (tc == null) 
					{
						tc = Image.createImage("/tc.png");
						lingqu = Image.createImage("/lingqu.png");
						tuichu = Image.createImage("/tuichu.png");
					}
				} catch (Exception e) {
				}
				// Overlay centred at x 240 and raised 19 pixels above the vertical centre; the
				// buttons sit where pointerPressed tests them: claim at (188, 187), close at (410,
				// 55).
				g.drawImage(tc, 240, 160 - tc.getHeight() / 2-19,Graphics.HCENTER | Graphics.TOP); 
				g.drawImage(lingqu, 188, 187, 0);
				g.drawImage(tuichu, 410, 55, 0);
			}
		}
	}

	//寻找按键
	public int remapKey(int key) {
		// remapKey turns a raw key code into one FF_KEY bit or FF_KEY_NOKEY. i starts as
		// FF_KEY_FIRE because many tutorial branches return it when 5 or the FIRE game action is
		// pressed. keyReleased calls this too, so side effects such as setting is_num4, is_num6,
		// is_left, is_right or clearing inputBuffer also happen on release.
		int i = FF_KEY_FIRE;
		if ((InGame.tutorial_mode) && (!pausedMode)) {
			switch (InGame.tutorial_index) {
			case 0:
			case 1:
				switch (InGame.tutorial_curindex) {
				case 0:
				case 5:
				case 8:
					// Fire-only steps: 5 or FIRE passes as FF_KEY_FIRE, every other key gives no
					// bit.
					if ((key != KEY_NUM5) && (getGameAction(key) != FIRE)) {
						i = FF_KEY_NOKEY;
					}
					return i;
				// Left soft key codes also count as fire at these steps; any other key yields
				// FF_KEY_ANY.
				case 1:
				case 10:
					if ((key != KEY_NUM5) && (getGameAction(key) != FIRE)) {
						switch (key) {
						case -21:
						case -6:
						case 21:
							return i;
						default:
							return FF_KEY_ANY;
						}
					}
					return i;
				// Both soft keys count as fire at these steps; any other key yields FF_KEY_ANY.
				case 3:
				case 9:
				case 12:
					if ((key != KEY_NUM5) && (getGameAction(key) != FIRE)) {
						switch (key) {
						case -22:
						case -21:
						case -7:
						case -6:
						case 21:
						case 22:
							return i;
						default:
							return FF_KEY_ANY;
						}
					}
					return i;
				// Movement step: checks fire, then up, left, right and down, each by number key or
				// game action, then the soft keys, and returns the first match.
				case 4:
					if ((key != KEY_NUM5) && (getGameAction(key) != FIRE)) {
						if ((key != KEY_NUM2) && (getGameAction(key) != UP)) {
							if ((key != KEY_NUM4) && (getGameAction(key) != LEFT)) {
								if ((key != KEY_NUM6) && (getGameAction(key) != RIGHT)) {
									if ((key != KEY_NUM8) && (getGameAction(key) != DOWN)) {
										switch (key) {
										case -22:
										case -7:
										case 22:
											return FF_KEY_SOFT_RIGHT;
										case -21:
										case -6:
										case 21:
											return FF_KEY_SOFT_LEFT;
										default:
											return FF_KEY_ANY;
										}
									}
									return FF_KEY_WALKER;
								}
								return FF_KEY_RIGHT;
							}
							return FF_KEY_LEFT;
						}
						i = FF_KEY_UP;
					}
					return i;
				case 6:
					// Clears inputBuffer before answering, so after keyPressed ORs in the result
					// only * (keys_n 0) or # (keys_n 1) remains.
					inputBuffer = 0;
					switch (InGame.keys_n) {
					case 0:
						System.out.println(key + "____KEY_STAR____" + KEY_STAR);
						return key == KEY_STAR ? FF_KEY_STAR : FF_KEY_NOKEY;
					case 1:
						System.out.println(key + "____KEY_POUND____" + KEY_POUND);
						return key == KEY_POUND ? FF_KEY_POUND : FF_KEY_NOKEY;
					default:
						return FF_KEY_NOKEY;
					}
				case 7:
					// Only the 7 key passes at this step.
					return key == 55 ? FF_KEY_7 : FF_KEY_NOKEY;
				default:
					break;
				}
				// the remaining steps are handled like tutorial 2
			case 2:
				switch (InGame.tutorial_curindex) {
				case 0:
					inputBuffer = 0;
					switch (InGame.keys_n) {
					case 0:
						if (key == KEY_STAR) {
							return FF_KEY_STAR;
						}
						break;
					case 1:
						if (key == KEY_POUND) {
							return FF_KEY_POUND;
						}
						break;
					}
					return FF_KEY_NOKEY;
				case 2:
					if ((key != KEY_NUM5) && (getGameAction(key) != FIRE)) {
						if ((key != KEY_NUM2) && (getGameAction(key) != UP)) {
							if ((key != KEY_NUM4) && (getGameAction(key) != LEFT)) {
								if ((key != KEY_NUM6) && (getGameAction(key) != RIGHT)) {
									if ((key != KEY_NUM8) && (getGameAction(key) != DOWN)) {
										switch (key) {
										case -22:
										case -7:
										case 22:
											return FF_KEY_SOFT_RIGHT;
										case -21:
										case -6:
										case 21:
											return FF_KEY_SOFT_LEFT;
										default:
											return FF_KEY_ANY;
										}
									}
									return FF_KEY_WALKER;
								}
								return FF_KEY_RIGHT;
							}
							return FF_KEY_LEFT;
						}
						i = FF_KEY_UP;
					}
					return i;
				case 3:
				case 5:
					if ((key != KEY_NUM5) && (getGameAction(key) != FIRE)) {
						i = FF_KEY_NOKEY;
					}
					return i;
				case 4:
					// Only the 9 key passes at this step.
					return key == 57 ? FF_KEY_9 : FF_KEY_NOKEY;
				default:
					break;
				}
				break;
			case 3:
				switch (InGame.tutorial_curindex) {
				case 0:
					if ((key != KEY_NUM5) && (getGameAction(key) != FIRE)) {
						switch (key) {
						case -21:
						case -6:
						case 21:
							return i;
						default:
							return FF_KEY_ANY;
						}
					}
					return i;
				case 2:
					if ((key != KEY_NUM5) && (getGameAction(key) != FIRE)) {
						switch (key) {
						case -22:
						case -21:
						case -7:
						case -6:
						case 21:
						case 22:
							return i;
						default:
							return FF_KEY_ANY;
						}
					}
					return i;
				case 3:
					if ((key != KEY_NUM5) && (getGameAction(key) != FIRE)) {
						if ((key != KEY_NUM2) && (getGameAction(key) != UP)) {
							if ((key != KEY_NUM4) && (getGameAction(key) != LEFT)) {
								if ((key != KEY_NUM6) && (getGameAction(key) != RIGHT)) {
									if ((key != KEY_NUM8) && (getGameAction(key) != DOWN)) {
										switch (key) {
										case -22:
										case -7:
										case 22:
											return FF_KEY_SOFT_RIGHT;
										case -21:
										case -6:
										case 21:
											return FF_KEY_SOFT_LEFT;
										default:
											return FF_KEY_ANY;
										}
									}
									return FF_KEY_WALKER;
								}
								return FF_KEY_RIGHT;
							}
							return FF_KEY_LEFT;
						}
						i = FF_KEY_UP;
					}
					return i;
				default:
					break;
				}
				break;
			default:
				break;
			}
			// Any tutorial path that did not return ends here with no key.
			i = FF_KEY_NOKEY;
		} else {
			// Codes 48 to 57 are the digit keys, 35 is # and 42 is *, matching the MIDP KEY_NUM,
			// KEY_POUND and KEY_STAR constants.
			switch (key) {
			case 53:
				i = FF_KEY_FIRE;
				break;

			case 56:
				i = FF_KEY_WALKER;
				break;

			case 50:
				i = FF_KEY_UP;
				break;
			case 35:
				i = FF_KEY_POUND;
				break;
			case 52:
				is_num4 = true;
				i = FF_KEY_LEFT;
				break;
			case 42:
				i = FF_KEY_STAR;
				break;
			case 54:
				is_num6 = true;
				i = FF_KEY_RIGHT;
				break;
			case 49:
				i = FF_KEY_UPLEFT;
				break;
			case 51:
				i = FF_KEY_UPRIGHT;
				break;
			case 55:
				i = FF_KEY_7;
				break;
			case 57:
				i = FF_KEY_9;
				break;
			case 48:
				i = FF_KEY_BULLET_SKIP;
				break;
			default:
				// Codes with no digit mapping go through getGameAction, so device arrow keys still
				// steer; a code with neither a game action nor a soft key mapping becomes
				// FF_KEY_ANY.
				switch (getGameAction(key)) {
				case LEFT:
					is_left = true;

					i = FF_KEY_LEFT;
					break;
				case RIGHT:
					is_right = true;
					i = FF_KEY_RIGHT;
					break;
				case UP:
					i = FF_KEY_UP;
					break;
				case DOWN:
					i = FF_KEY_WALKER;
					break;
				case FIRE:
					i = FF_KEY_FIRE;
					break;
				default:
					switch (key) {
					case DEVICE_KEY_SOFT_LEFT_3:
					case DEVICE_KEY_SOFT_LEFT:
					case DEVICE_KEY_SOFT_LEFT_2:
						i = FF_KEY_SOFT_LEFT;
						break;
					case DEVICE_KEY_SOFT_RIGHT_3:
					case DEVICE_KEY_SOFT_RIGHT:
					case DEVICE_KEY_SOFT_RIGHT_2:
						i = FF_KEY_SOFT_RIGHT;
						break;
					default:
						i = FF_KEY_ANY;
					}

					break;
				}
				break;
			}
		}
		return i;
	}
	
	/**
	 * Ignores every key while the activation overlay is shown, and the right soft key during
	 * tutorials. The right soft key is then routed by screen: MeteoroidActivity.showSB on the main
	 * menu, a soft key bit in the HUD, closing the storage shop, or clearing the selection on menu
	 * 5. Otherwise the key is mapped by remapKey and ORed into inputBuffer, with tutorial steps
	 * limiting which steps take input, and the buffer then feeds double-click and long-press
	 * tracking.
	 */
	@Override
	public void keyPressed(int keyCode) {
		
		if (is_jhts==false&&!(InGame.tutorial_mode && keyCode == DEVICE_KEY_SOFT_RIGHT)) {
			
			// The SMS panel over the main menu takes its own soft right (back), so no exit dialog then.
			if (GameStage.menu_curIndex == 0 && keyCode == DEVICE_KEY_SOFT_RIGHT
					&& GameStage.GamemeunK && !SMSVisible) {
				MeteoroidActivity.instance.showSB();
			} else if (keyCode == DEVICE_KEY_SOFT_RIGHT && HUD_HEIGHT > 0
					&& GameStage.menuIndex != 11 && GameStage.is_gameMenu == false
					&& !GameStage.game_shop) {
				// In the HUD the right soft key sets the left soft bit when no in-game menu is
				// open and the right soft bit when one is; the key is not remapped in these
				// branches.
				inputBuffer = DeviceUtils.FF_KEY_SOFT_LEFT;
			} else if (keyCode == DEVICE_KEY_SOFT_RIGHT && HUD_HEIGHT > 0
					&& GameStage.menuIndex != 11 && GameStage.is_gameMenu == true
					&& !GameStage.game_shop) {
				inputBuffer = DeviceUtils.FF_KEY_SOFT_RIGHT;
			} else if (keyCode == DEVICE_KEY_SOFT_RIGHT && GameStage.game_storage_shop_k == 1) {
				GameStage.game_storage_shop_k = 0;
			} else if (keyCode == DEVICE_KEY_SOFT_RIGHT && GameStage.menuIndex == 5) {
				GameStage.menu_selButton = 0;
				GameStage.menu_botton_k = 0;
			} else {
				//右软键
				if (keyCode == DEVICE_KEY_SOFT_RIGHT) {
					// keyPressed_right acts on the key first, and the same key is still remapped
					// below, so it also sets FF_KEY_SOFT_RIGHT in normal play.
					keyPressed_right(keyCode);
				}

				// During tutorials only the listed step indexes accept input; for any other step
				// the key never reaches remapKey.
				if (InGame.tutorial_mode && !pausedMode) {
					switch (InGame.tutorial_index) {
					case 0:
					case 1:
						switch (InGame.tutorial_curindex) {
					case 0:
					case 1:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 12:
						inputBuffer |= remapKey(keyCode);
						break;
					}
						break;
					case 2:
						switch (InGame.tutorial_curindex) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						inputBuffer |= remapKey(keyCode);
						break;
					}
						break;
					case 3:
						switch (InGame.tutorial_curindex) {
					case 0:
					case 2:
					case 3:
						inputBuffer |= remapKey(keyCode);
						break;
					}
						break;
				}
				} else {
					//寻找按键
					inputBuffer |= remapKey(keyCode);	
				}
			/* 双击 */
			if (longkey == 0)
				doubleClick_key(inputBuffer);

			/* 长按 */
			longPresskey(inputBuffer);

			}
		}
	}

	/**
	 * Releases count only outside is_zd or while paused: the key is remapped again and its bit
	 * removed from inputBuffer, long press ends, and the is_jiah and is_jianh flags are cleared on
	 * any such release.
	 */
	@Override
	public void keyReleased(int keyCode) {
		if (InGame.is_zd == false || pausedMode) {
			GameStage.is_jiah = false;
			GameStage.is_jianh = false;
			inputBuffer &= ~remapKey(keyCode);
			longPresskey_reset();
		}
	}

	/**
	 * Strict point-in-circle test: the distance is the square root cast to int and must be below
	 * radius. Example: centre (70, 250), point (100, 290) gives dx 30, dy 40, distance 50 < 54, so
	 * true; a distance of exactly 54 gives false.
	 */
	public static boolean mob1(int centerX, int centerY, int x, int y, int radius) {
		/* 判读一点是否在圆内 */
		return (radius > (int) MathME.sqrt((x - centerX)
				* (x - centerX) + (y - centerY) * (y - centerY)));
	}

	/**
	 * Maps a touch to a joystick direction. It resets the circle centre and knob fields, stores
	 * the touch in csx/csy, and measures it from the base point (54, 266) with y flipped upward:
	 * jx1 = x - 54, jy1 = 266 - y, and cos1/sin1 are that vector's cosine and sine times 1000.
	 * Returns 0 for none, 1 up, 2 down, 3 left, 4 right, 5 up-left, 6 up-right, 7 down-left or 8
	 * down-right; index 0 allows four of these, 1 six and 2 all eight.
	 */
	public static int getMOxy(int index, int x, int y) {

		jux = 0;
		juy = 0;

		yuanx0 = 70;
		yuany0 = 250;
		yuanx1 = 70;
		yuany1 = 250;
		csx = x;
		csy = y;
		jx1 = x - jux - r;
		jy1 = gameHeight - y - r - juy;
		// A touch exactly on the base point gives 0 for both parts; bumping each zero part to 1
		// keeps xie1 at least 1, so the divisions below never divide by zero.
		if (jx1 == 0) {
			jx1 = 1;
		}
		if (jy1 == 0) {
			jy1 = 1;
		}
		int xie1 = (int) MathME.sqrt(jx1 * jx1 + jy1 * jy1);
		int cos1 = jx1 * 1000 / xie1;
		int sin1 = jy1 * 1000 / xie1;
		// (x2, y2) is the direction scaled to radius r in the flipped frame; subtracting 2 × y3
		// below turns y2 back into screen coordinates, giving the rim point (54 + r·cos, 266 -
		// r·sin) where the knob stops.
		int x2 = r * cos1 / 1000 + r + jux;
		int y2 = r * sin1 / 1000 + gameHeight - r
				- juy;
		int y3 = r * sin1 / 1000;
		// 触屏点在摇杆圆内时摇杆跟随触屏点，否则停在圆周上
		if (mob1(yuanx0, yuany0, x, y, r)) {

			yuanx1 = x;
			yuany1 = y;

		} else {
			yuanx1 = x2;
			yuany1 = y2 - y3 * 2;
		}
		// 按摇杆触屏点所在区域返回方向

		cos1 = cos1 / 10;
		switch (index) {
		case 0:
			if (cos1 < 70 && cos1 >= -70 && y < gameHeight - r
					- juy)
			{
				return 1; // 上
			} else if (cos1 < 70 && cos1 >= -70 && y >= gameHeight
					- r - juy)
			{
				return 2; // 下
			} else if (cos1 <= -70 && x <= r + jux)
			{
				return 3; // 左
			} else if (cos1 >= 70 && x > r + jux)
			{
				return 4; // 右
			}
			break;

		case 1:
			// Within 12 pixels of the base point only a clear left or right (cosine at least 0.9
			// in size) counts, a dead zone for the vertical and diagonal bands.
			if (xie1 >= 12) {
				if (cos1 < 35 && cos1 >= -40 && y < gameHeight - r
						- juy)
				{
					return 1; // 上
				} else if (cos1 < -40 && cos1 >= -90 && y < gameHeight
						- r - juy)
				{
					return 5; // 左上
				} else if (cos1 < 90 && cos1 >= 35 && y < gameHeight
						- r - juy)
				{
					return 6; // 右上
				} else if (cos1 < 90 && cos1 >= -90 && y >= gameHeight
						- r - juy)
				{
					return 2; // 下
				} else if (cos1 <= -90 && x <= r + jux)
				{
					return 3; // 左
				} else if (cos1 >= 90 && x > r + jux)
				{
					return 4; // 右
				}
				break;
			} else {
				if (cos1 <= -90 && x <= r + jux)
				{
					return 3; // 左
				} else if (cos1 >= 90 && x > r + jux)
				{
					return 4; // 右
				}
				break;
			}

		case 2:
			if (xie1 >= 12)
			{
			if (cos1 < 35 && cos1 >= -40 && y < gameHeight - r
					- juy)
			{
				return 1; // 上
			} else if (cos1 < -40 && cos1 >= -90 && y < gameHeight
					- r - juy)
			{
				return 5; // 左上
			} else if (cos1 < 90 && cos1 >= 35 && y < gameHeight
					- r - juy)
			{
				return 6; // 右上
			} else if (cos1 < 35 && cos1 >= -40 && y >= gameHeight
					- r - juy)
			{
				return 2; // 下
			} else if (cos1 < -40 && cos1 >= -90 && y >= gameHeight
					- r - juy)
			{
				return 7; // 左下
			} else if (cos1 < 90 && cos1 >= 35 && y >= gameHeight
					- r - juy)
			{
				return 8; // 右下
			} else if (cos1 <= -90 && x <= r + jux)
			{
				return 3; // 左
			} else if (cos1 >= 90 && x > r + jux)
			{
				return 4; // 右
			}
			break;
			}else{
				if (cos1 <= -90 && x <= r + jux)
				{
					return 3; // 左
				} else if (cos1 >= 90 && x > r + jux)
				{
					return 4; // 右
				}
				break;
			}
		}
		return 0;
	}

	/**
	 * Same strict circle test as mob1, as an instance method.
	 */
	public boolean mob(int centerX, int centerY, int x,
			int y, int radius) {
		/* 判读一点是否在圆内 */
		return (radius > (int) MathME.sqrt((x - centerX) * (x - centerX)
				+ (y - centerY) * (y - centerY)));
	}

	/**
	 * Rectangle hit test with exclusive edges: (0, 170, 125, 150) accepts x from 1 to 124 and y
	 * from 171 to 319.
	 */
	public boolean setPointer(int x, int y, int cx, int cy, int w, int h) {
		if ((x > cx && x < cx + w) && (y > cy && y < cy + h)) {
			return true;
		}
		return false;
	}

	/**
	 * Touch dispatch for HUD buttons: in the joystick area it presses the key for getMOxy's
	 * eight-way direction, first releasing the other direction keys so at most one stays held,
	 * with down-left and down-right both pressing 8. Otherwise the buttons on the right press 7,
	 * 9, #, * or 5 and record ax_id.
	 */
	public void Virtual_key(int x, int y) {
		if (setPointer(x, y, 0, 170, 125, 150)) {
			// getMOxy runs again for each else-if; its result depends only on the touch, so every
			// call agrees. key_id becomes 1 up, 2 down, 3 right, 4 left, 5 up-right, 6 up-left.
			// Codes -3 and -4 have no digit case in remapKey and are resolved through
			// getGameAction.
			if (getMOxy(2, x, y) == 1) {
				GameStage.key_id = 1;
				keyReleased(56);
				keyReleased(49);
				keyReleased(51);
				keyReleased(-3);
				keyReleased(-4);
				keyPressed(50);
			} else if (getMOxy(2, x, y) == 2) {
				GameStage.key_id = 2;
				keyReleased(50);
				keyReleased(49);
				keyReleased(51);
				keyReleased(-3);
				keyReleased(-4);
				keyPressed(56);
			} else if (getMOxy(2, x, y) == 3) {
				GameStage.key_id = 4;
				keyReleased(56);
				keyReleased(49);
				keyReleased(51);
				keyReleased(50);
				keyReleased(-4);
				keyPressed(-3);
			} else if (getMOxy(2, x, y) == 4) {
				GameStage.key_id = 3;
				keyReleased(56);
				keyReleased(49);
				keyReleased(51);
				keyReleased(-3);
				keyReleased(50);
				keyPressed(-4);
			} else if (getMOxy(2, x, y) == 5) {
				GameStage.key_id = 6;
				keyReleased(56);
				keyReleased(50);
				keyReleased(51);
				keyReleased(-3);
				keyReleased(-4);
				keyPressed(49);
			} else if (getMOxy(2, x, y) == 6) {
				GameStage.key_id = 5;
				keyReleased(56);
				keyReleased(49);
				keyReleased(50);
				keyReleased(-3);
				keyReleased(-4);
				keyPressed(51);
			} else if (getMOxy(2, x, y) == 7) {
				GameStage.key_id = 2;
				keyReleased(50);
				keyReleased(49);
				keyReleased(51);
				keyReleased(-3);
				keyReleased(-4);
				keyPressed(56);
			} else if (getMOxy(2, x, y) == 8) {
				GameStage.key_id = 2;
				keyReleased(50);
				keyReleased(49);
				keyReleased(51);
				keyReleased(-3);
				keyReleased(-4);
				keyPressed(56);
			}
		} else if (setPointer(x, y, 430, 85, 50, 40)) {
			keyPressed(55);
		} else if (setPointer(x, y, 430, 135, 50, 40)) {
			keyPressed(57);
		} else if (setPointer(x, y, 415, 200, 45, 45)) {
			keyPressed(35);
			InGame.ax_id = 2;
		} else if (setPointer(x, y, 360, 260, 45, 45)) {
			keyPressed(42);
			InGame.ax_id = 3;
		} else if (setPointer(x, y, 415, 255, 75, 75)) {
			keyPressed(53);
			InGame.ax_id = 1;
		}
	}

	/**
	 * Only while no overlay is shown: forwards drags to the help view on menu 11, and in the HUD
	 * with no in-game menu keeps the joystick key in step with the finger, using the same
	 * release-then-press pattern as Virtual_key.
	 */
	@Override
	protected void pointerDragged(int x, int y) {
		if (is_dlb == false&&is_jhts==false) {
			if (GameStage.menuIndex == 11) {
				GameStage.qyhelp.pointerDragged(x, y);
			}

			if (HUD_HEIGHT > 0 && GameStage.menuIndex != 11
					&& GameStage.is_gameMenu == false) {
				if (setPointer(x, y, 0, 170, 125, 150)) {
					if (getMOxy(2, x, y) == 1) {
						GameStage.key_id = 1;
						keyReleased(56);
						keyReleased(49);
						keyReleased(51);
						keyReleased(-3);
						keyReleased(-4);
						keyPressed(50);
					} else if (getMOxy(2, x, y) == 2) {
						GameStage.key_id = 2;
						keyReleased(50);
						keyReleased(49);
						keyReleased(51);
						keyReleased(-3);
						keyReleased(-4);
						keyPressed(56);
					} else if (getMOxy(2, x, y) == 3) {
						GameStage.key_id = 4;

						keyReleased(56);
						keyReleased(49);
						keyReleased(51);
						keyReleased(50);
						keyReleased(-4);
						keyPressed(-3);
					} else if (getMOxy(2, x, y) == 4) {
						GameStage.key_id = 3;

						keyReleased(56);
						keyReleased(49);
						keyReleased(51);
						keyReleased(-3);
						keyReleased(50);
						keyPressed(-4);
					} else if (getMOxy(2, x, y) == 5) {
						GameStage.key_id = 6;

						keyReleased(56);
						keyReleased(50);
						keyReleased(51);
						keyReleased(-3);
						keyReleased(-4);
						keyPressed(49);
					} else if (getMOxy(2, x, y) == 6) {
						GameStage.key_id = 5;

						keyReleased(56);
						keyReleased(49);
						keyReleased(50);
						keyReleased(-3);
						keyReleased(-4);
						keyPressed(51);
					} else if (getMOxy(2, x, y) == 7) {
						GameStage.key_id = 2;
						keyReleased(50);
						keyReleased(49);
						keyReleased(51);
						keyReleased(-3);
						keyReleased(-4);
						keyPressed(56);
					} else if (getMOxy(2, x, y) == 8) {
						GameStage.key_id = 2;
						keyReleased(50);
						keyReleased(49);
						keyReleased(51);
						keyReleased(-3);
						keyReleased(-4);
						keyPressed(56);
					}
				}
			}
		}
	}

	/**
	 * In-game tap dispatch. The two in-game menu buttons send the soft keys and return. The fire
	 * button and the joystick area also note which pointer (ID 0 or 1) pressed them in point_x1 or
	 * point_x2, so pointerReleased clears only that finger's bits. The joystick presses without
	 * releasing other directions and does nothing while the storage shop flag is 1; a tap in the
	 * top-left 100 by 100 sends the left soft key unless an in-game menu is open.
	 */
	public void pointr(int x, int y) {
		if (setPointer(x, y, 290, 210, 65, 75)) {
			if (GameStage.is_gameMenu) {
				keyPressed(DEVICE_KEY_SOFT_RIGHT);
				return;
			}
		} else if (setPointer(x, y, 128, 210, 72, 75)) {
			if (GameStage.is_gameMenu) {
				keyPressed(DEVICE_KEY_SOFT_LEFT);
				return;
			}
		}

		// A separate if, so fire is tested on its own before the button chain below; its rectangle
		// lies apart from the joystick area.
		if (setPointer(x, y, 415, 255, 75, 75)) {
			keyPressed(53);
			InGame.ax_id = 1;
			if (DefaultVirtualDevice.pointerID == 0)
				point_x1 = 1;
			if (DefaultVirtualDevice.pointerID == 1)
				point_x1 = 2;
		}

		if (setPointer(x, y, 0, 170, 125, 150)) {
			if (GameStage.game_storage_shop_k != 1) {

				if (getMOxy(2, x, y) == 1) {
					GameStage.key_id = 1;
					keyPressed(50);
				} else if (getMOxy(2, x, y) == 2) {
					GameStage.key_id = 2;
					keyPressed(56);
				} else if (getMOxy(2, x, y) == 3) {
					GameStage.key_id = 4;
					keyPressed(-3);
				} else if (getMOxy(2, x, y) == 4) {
					GameStage.key_id = 3;
					keyPressed(-4);
				} else if (getMOxy(2, x, y) == 5) {
					GameStage.key_id = 6;

					keyPressed(49);
				} else if (getMOxy(2, x, y) == 6) {
					GameStage.key_id = 5;

					keyPressed(51);
				} else if (getMOxy(2, x, y) == 7) {
					GameStage.key_id = 2;
					keyPressed(56);
				} else if (getMOxy(2, x, y) == 8) {
					GameStage.key_id = 2;
					keyPressed(56);
				}
			}
			if (DefaultVirtualDevice.pointerID == 0)
				point_x2 = 1;
			if (DefaultVirtualDevice.pointerID == 1)
				point_x2 = 2;
		} else if (setPointer(x, y, 430, 85, 50, 40)) {
			keyPressed(55);

		} else if (setPointer(x, y, 430, 135, 50, 40)) {
			keyPressed(57);
		} else if (setPointer(x, y, 415, 200, 45, 45)) {
			keyPressed(35);
			InGame.ax_id = 2;
		} else if (setPointer(x, y, 360, 260, 45, 45)) {
			keyPressed(42);
			InGame.ax_id = 3;
		} else if (setPointer(x, y, 0, 0, 100, 100)) {
			if (GameStage.is_gameMenu == false) {
				keyPressed(DEVICE_KEY_SOFT_LEFT);
			}
		}
	}

	/**
	 * Right soft key actions: when InGame.cd_k is 1 it acts as the 5 key by calling keyPressed
	 * again. Otherwise it leaves help (menu 11) for the main menu and steps the shop back: state 0
	 * closes the shop, while states 1 and 2 return to state 0 and clear the selection fields.
	 */
	public void keyPressed_right(int keyCode) {
		if (InGame.cd_k == 1) {
			keyPressed(53);
		} else {
			if (GameStage.menuIndex == 11) {
				GameStage.playermenu = 0;
				GameStage.menuIndex = 0;
			}

			if (GameStage.game_shop) {
				if (GameStage.game_shop_state == 0) {
					GameStage.game_shop_state = 0;
					GameStage.game_shop_button_time = 0;
					GameStage.game_shop_state_k = 0;
					GameStage.game_shop = false;
				} else if (GameStage.game_shop_state == 1) {

					GameStage.game_shop_state_1 = 0;

					GameStage.game_shop_button_time = 0;

					GameStage.game_shop_state = 0;
					GameStage.game_shop_button_K = 0;
					GameStage.game_shop_a = 0;
					GameStage.game_shop_b = 0;
				} else if (GameStage.game_shop_state == 2) {
					GameStage.game_shop_state_1 = 0;

					GameStage.game_shop_button_time = 0;

					GameStage.game_shop_state = 0;
					GameStage.game_shop_button_K = 0;
					GameStage.game_shop_a = 0;
					GameStage.game_shop_b = 0;
				}
			}
		}
	}
	/**
	 * Splits txt into lines no wider than width pixels in font, also breaking at newLine, which is
	 * dropped; a newline at the current start gives an empty line. Each line takes at least one
	 * character, so the loop always advances, and lineNum ends equal to the number of lines.
	 * Example: "ab\ncd" gives "ab", broken at the newline, then "cd", the rest; a trailing newline
	 * adds no empty line, and empty text gives an empty array.
	 */
	public static String[] parseTxt1(String txt, int width, Font font,
			char newLine) {
		lineNum = 0;
		Vector vector = new Vector();

		int offset = 0;
		boolean flag;
		int k = txt.length();

		while (offset < k) {
			lineNum++;
			if (txt.charAt(offset) == newLine) {
				vector.addElement("");
				offset++;
				continue;
			}
			flag = false;
			for (int i = 1; offset + i < k; i++) {
				if (txt.charAt(offset + i) == newLine) {
					vector.addElement(txt.substring(offset, offset + i));
					offset = offset + i + 1;
					flag = true;
					break;
				}
				// Measures the i + 1 characters from offset; when character i makes them overflow,
				// the line ends before it and the next line starts with it.
				if (font.charsWidth(txt.toCharArray(), offset, i + 1) > width) {
					vector.addElement(txt.substring(offset, offset + i));
					offset += i;
					flag = true;
					break;
				}
			}
			if (!flag) {
				vector.addElement(txt.substring(offset));
				break;
			}
		}

		int size = vector.size();
		String[] strArr = new String[size];
		for (int i = 0; i < size; i++) {
			strArr[i] = (String) (vector.elementAt(i));
		}
		return strArr;
	}
	/**
	 * Routes a tap by what is on screen, first match wins: the is_dlb overlay, the activation
	 * overlay, then, only when not loading and either outside is_zd or paused, the end and death
	 * screens, menu 22, help, shop, tips, story panels, difficulty choice, main menu, volume
	 * screen, save slots, tutorial steps and HUD taps. Many screens confirm by sending the 5 key
	 * through keyPressed.
	 */
	@Override
	protected void pointerPressed(int x, int y)
	{
		if (is_dlb)
		{
			// These rectangles match the images paint draws: the claim button calls jifei(6), the
			// close button restores the status saved in lsby when play was paused and the is_shop
			// flag is off.
			if (x > 188 && x < 300 && y > 187 && y < 217)
			{
				System.out.println("大礼包购买");
				GameStage.game_shop_a = 0;
				GameStage.game_shop_b = 0;
				MeteoroidActivity.instance.jifei(6);
			}
			else if (x > 410 && x < 430 && y > 55 && y < 85)
			{
				is_dlb = false;
				if (InGame.gameStatus == InGame.GAME_STATUS_PAUSE && !GameStage.is_shop)
				{
					InGame.gameStatus = lsby;
				}
			}
		} 
		else if(is_jhts)
		{
			// Page 0 has one button that moves to page 1; on page 1 the left button calls
			// checkFeeA and the right one calls sb(0), which closes the overlay.
			if(injh==0)
			{
				if(x > 185 && x < 295 && y > 285 && y < 315)
				{
					injh = 1;
				}
			} else {
				if(x > 60 && x < 170 && y > 275 && y < 305)
				{
					GameStage.game_shop_a = 0;
					GameStage.game_shop_b = 0;
					MeteoroidActivity.instance.checkFeeA();
					System.out.println("进激活");
				}
				else if(x > 300 && x < 410 && y > 275 && y < 305)
				{
					Main.instance.canvas.sb(0);
				}
			}
		}
		else if ((LoadK != true)
				&& ((InGame.is_zd == false) || (pausedMode))) {

			System.out.println("InGame.gameStatus ="+InGame.gameStatus);
			System.out.println("InGame.gameStatusk ="+InGame.gameStatusk);
			// On the end or death screens the bottom-left corner opens the shop at fixed states;
			// otherwise the end screen takes a tap anywhere and the death screen only the
			// bottom-right button, both setting gameStatusk to pause and pressing 5.
			if ((InGame.gameStatusk == InGame.GAME_STATUS_ALLEND
					|| InGame.gameStatusk == InGame.GAME_STATUS_DEAD)
					&& !GameStage.game_shop) {

				if (setPointer(x, y, 0, 260, 60, 60)) {
					GameStage.game_shop = true;
					GameStage.playermenu = 1;
					GameStage.game_shop_state = 1;
					GameStage.game_shop_state_1 = 4;
					GameStage.game_shop_state_k = 1;
					GameStage.game_shop_state_2 = 5;

				} else if (InGame.gameStatusk == InGame.GAME_STATUS_ALLEND || setPointer(x, y, 430 - 10, 270 - 10, 60, 60)) {
					// The end screen asks for a tap anywhere ("点击屏幕返回"); the death veil for "否".
					InGame.gameStatusk = InGame.GAME_STATUS_PAUSE;
					keyPressed(53);
				}
			} else if (GameStage.menuIndex == 22
					&& setPointer(x, y, 430, 270, 50, 50)) {
				keyPressed(DEVICE_KEY_SOFT_RIGHT);
			} else if (GameStage.menuIndex == 11) {
				GameStage.qyhelp.pointerPressed(x, y);
				if (setPointer(x, y, 0, 0, 50, 50)) {
					GameStage.playermenu = 0;
					GameStage.menuIndex = 0;
					keyPressed(DEVICE_KEY_SOFT_RIGHT);
				}
			} else if (GameStage.game_shop) {
				/* 商店界面 */
				if ((GameStage.game_shop_state_k == 2)
						&& (setPointer(x, y, 0, 260, 60, 60))) {
					keyPressed(48);
					GameStage.game_shop = false;
				} else if (currentGameStage.mode != 2
						&& setPointer(x, y, 404, 5, 71, 60)) {
					is_dlb = true;
				} else {
					GameStage.pointer_game_shop(x, y);
				}
			} else if (InGame.tip_mode == true) {
				keyPressed(53);
			} else if (currentGameStage != null && GameStage.MENU_MODE_INGAME
					&& (currentGameStage.mode == 0 || story_Panel_k == 1)) {
				if (setPointer(x, y, 0, 0, 480, 50)) {
					keyPressed(53);
				} else {
					keyPressed(53);
				}
			} else if (GameStage.menu_curIndex == 21 && HUD_HEIGHT <= 0) {
				if (setPointer(x, y, 15 + 100, 95, 100, 150)) {
					if (GameStage.game_rank == 0) {
						keyPressed(53);
					}
					GameStage.game_rank = 0;

				} else if (setPointer(x, y, 15 + 200, 95, 65, 150)) {
					if (GameStage.game_rank == 1) {
						keyPressed(53);
					}
					GameStage.game_rank = 1;
				} else if (setPointer(x, y, 15 + 265, 95, 80, 150)) {
					if (InGame.isFinishNormal) {
						if (GameStage.game_rank == 2) {
							keyPressed(53);
						}
						GameStage.game_rank = 2;
					}
				} else if (x > 400 && y > 240) {
					GameStage.menu_curIndex = 0;
					keyPressed(DEVICE_KEY_SOFT_RIGHT);
				}
				/* 主菜单点击 */
			} else {

				// About screen: the bottom-right button returns to the main menu and releases the
				// about images.
				if (GameStage.menu_curIndex == 97 && GameStage.GamemeunK) {
					if (setPointer(x, y, 430, 270, 50, 50)) {
						GameStage.menu_curIndex = 0;
						GameStage.gybj = null;
						GameStage.gyfh = null;
					}
					/* 关于返回操作 */
				}

				if (GameStage.menu_curIndex == 0 && GameStage.GamemeunK) {
					/* 主菜单 */
					InGame.player_xuni_k = 0;
					HUD_HEIGHT = 0;
					// About button: wraps str at 480 pixels in mediumFont into aboute for the
					// about screen.
					if (setPointer(x, y, 10 - 10, 225 - 80, 73, 73)) {
						GameStage.menu_curIndex = 97;
						aboute = parseTxt1(str, 480, mediumFont, '\n');
					}
					/* 关于 */

					if (setPointer(x, y, 5, 128 + 80, 115, 108)) {
						HUD_HEIGHT = 0;
						GameStage.menuIndex = 1;
						keyPressed(53);
						GameStage.GamemeunK = false;
						/* 闯关 */
					} else if (setPointer(x, y, 10 - 10, 150 - 75, 73, 73)) {
						GameStage.menu_curIndex = 11;
						GameStage.menuIndex = 11;
						keyPressed(53);
					} else if (setPointer(x, y, 10 - 10, 225 - 225, 79, 77)) {
						// CG.soundyici toggles between 0 (volume 0) and 1 (volume 10) for both
						// music and effects. bass_volumControl sets the music only while
						// controlIndex is true; the volume screen leaves it false on the effects row.
						Music.controlIndex = true;
						if (CG.soundyici == 0) {
							instance.bgMusic.bass_volumControl(10, true);
							Music.effectVol = 10;
							CG.soundyici = 1;
						} else if (CG.soundyici == 1) {
							instance.bgMusic.bass_volumControl(0, false);
							Music.effectVol = 0;
							CG.soundyici = 0;
						}

						/* 音效设置 */
					} else if (setPointer(x, y, 420, 0, 60, 60)
							&& is_shoppk == false) {
						/* 购买精华 */
						GameStage.game_shop = true;
						GameStage.playermenu = 1;
						GameStage.game_shop_state_1 = 4;
						GameStage.game_shop_state = 1;
						GameStage.game_shop_state_k = 0;
						GameStage.game_shopK = true;
					}
				} else if (GameStage.menuIndex == 20) {
					// Volume screen: the left area toggles sound the same way as the main-menu
					// button; the right area sends the left soft key code -6.
					if (setPointer(x, y, 168, 113, 118 - 1, 69)) {

						if (CG.soundyici == 0) {
							instance.bgMusic.bass_volumControl(10, true);
							Music.effectVol = 10;
							CG.soundyici = 1;
						} else if (CG.soundyici == 1) {
							instance.bgMusic.bass_volumControl(0, false);
							Music.effectVol = 0;
							CG.soundyici = 0;
						}

					}

					if (setPointer(x, y, 287, 80, 69 + 2 - 1, 70)) {

						keyPressed(-6);

					}

				} else {
					// Save slot screen outside the game: each right-hand icon calls showsc for its
					// slot (showsc_state 0 to 2) with showsc_id 0 when RMS_PLAYER has that slot
					// set, else 2. A tap on a row selects it, and a tap on the already selected
					// row presses 5.
					if (GameStage.menu_curIndex == 10
							&& !GameStage.MENU_MODE_INGAME) {

						if (setPointer(x, y, 340, 30, 55, 50)) {
							if (GameStage.RMS_PLAYER[0]) {
								MeteoroidActivity.showsc_id = 0;
							} else {
								MeteoroidActivity.showsc_id = 2;
							}
							MeteoroidActivity.showsc_state = 0;
							MeteoroidActivity.instance.showsc();
						}

						else if (setPointer(x, y, 340, 110, 55, 50)) {
							if (GameStage.RMS_PLAYER[1]) {
								MeteoroidActivity.showsc_id = 0;
							} else {
								MeteoroidActivity.showsc_id = 2;
							}
							MeteoroidActivity.showsc_state = 1;
							MeteoroidActivity.instance.showsc();
						}

						else if (setPointer(x, y, 340, 190, 55, 50)) {
							if (GameStage.RMS_PLAYER[2]) {
								MeteoroidActivity.showsc_id = 0;
							} else {
								MeteoroidActivity.showsc_id = 2;
							}
							MeteoroidActivity.showsc_state = 2;
							MeteoroidActivity.instance.showsc();
						}

						else if (setPointer(x, y, 120, 40, 280, 70)) {
							if (GameStage.menu_selButton == 0) {
								keyPressed(53);
							}
							GameStage.menu_selButton = 0;
						} else if (setPointer(x, y, 100, 125, 280, 65)) {
							if (GameStage.menu_selButton == 1) {
								keyPressed(53);
							}
							GameStage.menu_selButton = 1;
						} else if (setPointer(x, y, 120, 205, 280, 65)) {
							if (GameStage.menu_selButton == 2) {
								keyPressed(53);
							}
							GameStage.menu_selButton = 2;
						}

						// Bottom corners end handling here: the left one does nothing, the right
						// one sends the right soft key when its 50 by 50 button is hit.
						if (x < 80 && y > 240) {
							return;
						}
						if (x > 400 && y > 240) {
							if (setPointer(x, y, 430, 270, 50, 50)) {
								keyPressed(DEVICE_KEY_SOFT_RIGHT);
							}
							return;
						}
					}

					// Tutorial taps follow InGame.player_teach: steps 1, 5 and 6 need a specific
					// button, while steps 2, 3 and 7 accept any tap as 5; besdd keeps step 5 from
					// sending * more than once.
					if (InGame.tutorial_mode
							&& InGame.gameStatusk != InGame.GAME_STATUS_PAUSE) {
						switch (InGame.player_teach) {
						case 1:
							if (setPointer(x, y, 415, 255, 75, 75)) {
								keyPressed(53);
								InGame.ax_id = 1;
								besdd = 0;
							}
							break;
						case 2:
							keyPressed(53);
							besdd = 0;
							break;
						case 3:
						case 7:
							keyPressed(53);
							break;
						case 5:
							if (setPointer(x, y, 360, 260, 45, 45) && besdd == 0) {
								InGame.ax_id = 3;
								keyPressed(42);
								besdd = 1;
							}
							break;
						case 6:
							if (setPointer(x, y, 415, 200, 45, 45)) {
								InGame.ax_id = 2;
								besdd = 0;
								keyPressed(35);
							}
							break;
						}

					} else {
						// In the HUD the is_shop gift button opens is_dlb, then pointr handles the
						// controls; the top-right corner opens the shop, and the button left of it
						// opens is_dlb with play paused and its status saved in lsby, both barred
						// on level 43 or while is_shoppk is set.
						if (HUD_HEIGHT > 0 && GameStage.menuIndex != 11) {
							if (GameStage.is_shop) {
								if (setPointer(x, y, 404, 5, 71, 60)) {
									is_dlb = true;
									return;
								}

							}
							pointr(x, y);
							if (x >= 420 && y <= 60) {
								if (GameStage.selectedLevel != 43
										&& is_shoppk == false) {
									GameStage.game_shop = true;
									return;
								}
							} else if (setPointer(x, y, 340, 0, 60, 60)) {
								if (GameStage.selectedLevel != 43
										&& is_shoppk == false) {
									is_dlb = true;
									lsby = InGame.gameStatus;
									InGame.gameStatus = InGame.GAME_STATUS_PAUSE;
									return;
								}
							}

						} else {
							// Menus without the HUD: the bottom-left and bottom-right corners act
							// as the left and right soft keys.
							if (x < 80 && y > 240) {
								keyPressed(DEVICE_KEY_SOFT_LEFT);
							}
							if (x > 400 && y > 240) {
								keyPressed(DEVICE_KEY_SOFT_RIGHT);
							}
						}
						// Each clause is false only inside one strip at y ≥ 288: x in 50–71,
						// 76–97, 380–401 or 407–429; taps outside all four reach the top-right
						// shop check.
						if((x < 50 || y < 288 || x >= 72) && (x < 76 || y < 288 || x >= 98) && (x < 380 || y < 288 || x >= 402) && (x < 407 || y < 288 || x >= 430))
						{
							if (x >= 420 && y <= 60) {
								if (HUD_HEIGHT > 0) {
									if (GameStage.selectedLevel != 43
											&& is_shoppk == false) {
										GameStage.game_shop = true;
									}
								}
							}
						}

					}
				}
			}
		}
	}
	/**
	 * While no overlay is shown, every release drops * and #, ax_id, key_id and stat_k. Outside
	 * is_zd or while paused it clears the fire or direction bits owned by the lifted pointer, then
	 * masks inputBuffer down to bits still held. Example: stick on pointer 0 (point_x2 1), fire on
	 * pointer 1 (point_x1 2); lifting pointer 1 clears FF_KEY_FIRE and point_x1, and the mask
	 * keeps only the direction bits.
	 */
	@Override
	protected void pointerReleased(int x, int y)

	{
		if (is_dlb == false&&is_jhts==false) {
			inputBuffer &= ~DeviceUtils.FF_KEY_STAR;
			inputBuffer &= ~DeviceUtils.FF_KEY_POUND;
			InGame.ax_id = 0;
			GameStage.key_id = 0;
			stat_k = 0;
			if ((InGame.is_zd == false) || (pausedMode)) {

				if (GameStage.menuIndex == 11) {
					GameStage.qyhelp.pointerReleased(x, y);
				}
				if (((point_x1 == 1 && DefaultVirtualDevice.pointerID == 0) || (point_x1 == 2 && DefaultVirtualDevice.pointerID == 1))) {
					point_x1 = 0;
					inputBuffer &= ~DeviceUtils.FF_KEY_FIRE;
				}
				if (((point_x2 == 1 && DefaultVirtualDevice.pointerID == 0) || (point_x2 == 2 && DefaultVirtualDevice.pointerID == 1))) {
					point_x2 = 0;
					inputBuffer &= ~DeviceUtils.FF_KEY_UP;
					inputBuffer &= ~DeviceUtils.FF_KEY_WALKER;
					inputBuffer &= ~DeviceUtils.FF_KEY_LEFT;
					inputBuffer &= ~DeviceUtils.FF_KEY_RIGHT;
					inputBuffer &= ~DeviceUtils.FF_KEY_UPLEFT;
					inputBuffer &= ~DeviceUtils.FF_KEY_UPRIGHT;
				}
				// A finger still on the stick or on fire keeps its bits; every other bit is cleared.
				inputBuffer &= (point_x2 != 0 ? DeviceUtils.FF_KEY_UP | DeviceUtils.FF_KEY_WALKER | DeviceUtils.FF_KEY_LEFT
						| DeviceUtils.FF_KEY_RIGHT | DeviceUtils.FF_KEY_UPLEFT | DeviceUtils.FF_KEY_UPRIGHT : 0)
						| (point_x1 != 0 ? DeviceUtils.FF_KEY_FIRE : 0);
			}
		}
	}

	/* 长按 */
	public void longPresskey(int key) {
		// Records the whole input buffer after the press; keyReleased zeroes it through
		// longPresskey_reset.
		longkey = key;
	}

	/* 重置长按状态 */
	public void longPresskey_reset() {
		longkey = 0;
	}

	/* 双击 */
	public void doubleClick_key(int key) {

		// Two-press detector on the whole input buffer: the first call stores it and restarts the
		// tick count, and a later call with the same buffer before a reset sets douKeyCode; a
		// different second buffer leaves the first stored. After a confirmed double click the next
		// press is stored again, and on the press after that everything resets if the stored one
		// differs from douKeyCode.
		if (oldinput == 0) {
			oldinput = key;
			keyTick = 0;
		} else {
			if (douKeyCode == 0 && oldinput == key) {
				oldinput = 0;
				douKeyCode = key;
			} else {
				if (douKeyCode != 0
						&& oldinput != 0
						&& oldinput != douKeyCode) {
					doubleClick_reset();
				}
			}
		}

	}

	public void doubleClick_updata() {
		// The post-increment compares the old value, so the reset happens on the call where
		// keyTick was already 8, the ninth call after a reset, about 360 ms at 40 ms per tick.
		if (keyTick++ >= UN_doubleClick_TimeCount) {

			doubleClick_reset();
		}

	}

	public void doubleClick_reset() {
		oldinput = 0;
		keyTick = 0;
		douKeyCode = 0;
	}

	/**
	 * Blocks the caller until paint runs endPaint: sets painting and waits on this canvas, looping
	 * so a wakeup that leaves painting true waits again; interruptions are swallowed.
	 */
	public synchronized void waitForPaint() {
		painting = true;
		while (painting) {
			try {
				wait();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * While a text box is shown mustSwitchToPausedMode is false; switchToMainScreen puts the
	 * canvas back and sets it true after the repaint.
	 */
	public void switchToTextBox(TextBox tb) {
		mustSwitchToPausedMode = false;
		display.setCurrent(tb);
		repaint();
		serviceRepaints();
	}

	public void switchToMainScreen() {
		display.setCurrent(this);
		repaint();
		serviceRepaints();
		mustSwitchToPausedMode = true;
	}

	/**
	 * showhd acts as a one-shot: when set, this call only clears it; otherwise background music
	 * continues unless paused. cg and sb also call this directly after a purchase result.
	 */
	@Override
	public void showNotify() {
		if (MeteoroidActivity.showhd) {
			MeteoroidActivity.showhd = false;
		} else {

			if (!pausedMode) {
				if (bgMusic != null) {
					bgMusic.bass_continue();
				}
			}
		}

	}

	/**
	 * Unless showhd or is_pb is set, stops background music and, in the HUD outside help, sets
	 * laidian; bgMusic must already exist.
	 */
	@Override
	public void hideNotify() {
		if (!MeteoroidActivity.showhd) {
			if (!GameStage.is_pb) {
				bgMusic.bass_stop();
				if (HUD_HEIGHT > 0 && GameStage.menuIndex != 11) {
					laidian = true;
				}
			}
		}
	}

	/**
	 * Advances one frame, returning after the first active layer: emulator notice, pause, intro,
	 * SMS panel, first stage creation, then the stage itself.
	 */
	public void tick() {
		if (SMS.isShieldEmulator) {
			repaint();
			return;
		}
		/* called each ticks */

		doubleClick_updata();
		long t = System.currentTimeMillis();
		// Blink timer for the pause text: lastVisible flips once more than 200 ms have passed,
		// about every sixth frame at 40 ms.
		if (t - lastVisibleTime > 200) {
			lastVisibleTime = t;
			lastVisible = !lastVisible;
		}

		if (pausedMode) {
			// Pause ends by itself when an SMS panel or isSCJF screen is up, or when the right
			// soft key bit is set and ticks are allowed; inputBuffer is cleared either way so that
			// key does not also act in the game.
			if (SMSVisible || GameStage.isSCJF) {
				inputBuffer = 0;
				pausedMode = false;
				bgMusic.bass_continue();
				return;
			}
			if ((tickAllowed) && ((inputBuffer & FF_KEY_SOFT_RIGHT) != 0)) {
				inputBuffer = 0;
				pausedMode = false;
				bgMusic.bass_continue();
				return;
			}
			return;
		}

		if (CGVisible) {// 动画
			cg.tick();
			return;
		}

		if (SMSVisible) {
			sms.tick();
			return;
		}

		// First tick after the intro: drops the intro object, loads the loading images and creates
		// a GameStage with mode -2; returning here means the stage first ticks on the next frame.
		if (noLaunch /* 程序加载 */) {
			cg = null;
			loadLoading();
			currentGameStage = new GameStage((byte) -2);
			currentGameStage.isSplash = false;
			noLaunch = false;
			return;
		}

		if (currentGameStage != null) { /*游戏界面刷新*/
			if (tickAllowed) {
				currentGameStage.tick();
			}
		}

	}

	/**
	 * repaint queues a paint and serviceRepaints waits for it, so each loop pass finishes drawing
	 * before it sleeps.
	 */
	public void repaintAll() {
		instance.repaint();
		instance.serviceRepaints();
	}

	/**
	 * Game loop while Main.running is true: each pass ticks, repaints through repaintAll, advances
	 * gameTime by 40 and sleeps for what remains of 40 ms. Example: a 15 ms frame sleeps 25 ms, a
	 * 50 ms frame skips the sleep. An exception in a frame is printed and the loop goes on; on
	 * exit, or when running was already false, music stops and the MIDlet is destroyed.
	 */
	@Override
	public void run() {
		if (Main.running == true) {
			while (Main.running == true) {
				try {
					long mRedrawTime = System.currentTimeMillis();
					tick();
					repaintAll();
					gameTime += REFRESH_DELAY;
					frameTime = System.currentTimeMillis() - mRedrawTime;
					if (frameTime >= REFRESH_DELAY) {
						continue;
					}
					try {
						Thread.sleep(REFRESH_DELAY - frameTime);
					} catch (Exception e) {
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			bgMusic.bass_stop();
			Main.instance.notifyDestroyed();
		} else {
			bgMusic.bass_stop();
			Main.instance.notifyDestroyed();
		}
	}
}
