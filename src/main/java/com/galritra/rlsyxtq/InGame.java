/*
 * Runs one playable level. The constructor reads the level stream through level_load into a tile
 * map, object, enemy and event tables, story strings and platform nodes, then sorts the position
 * triggers into pool_test by their left edge. Each tick advances game time by 40 ms, fires the
 * queued objects and events, tests the local player against the trigger pools, and drives
 * tutorials, tips, the story panel and the shop toggles before ticking every moving-object list.
 * paintScreen draws the intro text or the map, objects, HUD, story panel, overlays, fades and
 * status screens, and some status changes such as READY to PLAYING and WIN to WINMENU happen while
 * painting. Much state is static and shared: gameStatus, isBack and dramaedId choose the next
 * level, the constructor points OObject.game and SMS.game at the instance, and exitInGame clears
 * them with daGame so the next tick can swap in a new GameStage.
 */
package com.galritra.rlsyxtq;

import java.io.DataInputStream;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import java.io.IOException;

/**
 * Inherits selectedLevel, the fonts, menu_init, menu_tick and the draw helpers from GameStage;
 * most game-wide values are static so other classes reach them through InGame or through daGame.
 */
public class InGame extends GameStage {
	public static final short		BOSS_MAX_SPEED							= 1200;
	public static final byte		BOSS_MAX_AMPLITUDE_X					= 7;
	public static final byte		BOSS_MAX_AMPLITUDE_Y					= 7;
	public static final byte		BOSS_AMOUNT_OF_NODE						= 10;
	public static final byte		BOSS_DANGLE								= 3;
	public static final int			CAMERA_VIRTUAL_OFFSCREEN				= 20000;
	public static final int			BG_SPEED								= 2;
	public static final int			BG_ANIME_TIME							= 25;
	public static final short		K										= 51;
	public static final int			POINTS_DOM_TIME							= 200;
	public static final int			POINTS_DOM_FRAG							= 100000;
	public static final int			WIN_BEFORE_MENU							= 2000;
	public static final int			TILE_WIDTH								= 16;
	public static final int			TILE_HEIGHT								= 16;
	public static final short		SKIRMISH_DOMINATION_TIME_TO_OCCUPATE	= 1000;
	public static byte[]			angle_ltzd;
	public static boolean[]			isNonPassable_ltzd;
	public static boolean[]			isBlockable_ltzd;
	public static boolean[]			isRemapped_ltzd;
	public static byte[]			angle_xd;
	public static boolean[]			isNonPassable_xd;
	public static boolean[]			isBlockable_xd;
	public static boolean[]			isRemapped_xd;
	public static byte[]			angle_out1;
	public static boolean[]			isNonPassable_out1;
	public static boolean[]			isBlockable_out1;
	public static boolean[]			isRemapped_out1;
	public static byte[]			angle_out2;
	public static boolean[]			isNonPassable_out2;
	public static boolean[]			isBlockable_out2;
	public static boolean[]			isRemapped_out2;
	public static byte[]			angle_in1;
	public static boolean[]			isNonPassable_in1;
	public static boolean[]			isBlockable_in1;
	public static boolean[]			isRemapped_in1;
	public static byte[]			angle_in2;
	public static boolean[]			isNonPassable_in2;
	public static boolean[]			isBlockable_in2;
	public static boolean[]			isRemapped_in2;
	public static byte[]			angle_zwd;
	public static boolean[]			isNonPassable_zwd;
	public static boolean[]			isBlockable_zwd;
	public static boolean[]			isRemapped_zwd;
	public static byte[]			angle_nvg;
	public static boolean[]			isNonPassable_nvg;
	public static boolean[]			isBlockable_nvg;
	public static boolean[]			isRemapped_nvg;
	public static byte[]			remap_friend;
	public static byte[]			story_remap_char;
	public static byte[]			vertical_readjust_index;
	public static int[]				domination_times;
	public static int[]				flags_modes;
	public static int[]				frags_modes;
	public static long[]			skirmish_times;
	/**
	 * LEVEL_TEAM, LEVEL_MODE, LEVEL_ENV and LEVEL_MULTIPLAYER are copied from the constructor
	 * arguments and stay static, so they remain readable after the instance is dropped; LEVEL_MODE
	 * 1 selects the skirmish paths and LEVEL_ENV picks background and scroll rules.
	 */
	public static byte				LEVEL_TEAM;
	public static byte				LEVEL_MODE;
	public static byte				LEVEL_ENV;
	public static boolean			LEVEL_MULTIPLAYER;
	public static byte				WINNING_TEAM;
	public static int				targetPosX;
	public static int				targetPosY;
	/**
	 * Set by exitInGame; while true, tick skips all gameplay and only replaces
	 * deviceScreen.currentGameStage, and paintScreen defers to the GameStage painter.
	 */
	public static boolean			doLoadMenu;
	/**
	 * Direction of travel through the level chain. It decides which spawner the player appears at,
	 * which neighbour setToEnd and tick move to, and whether trigger points are mirrored in the
	 * constructor.
	 */
	public static boolean			isBack;
	public static boolean			isBackTop;
	public static boolean			isMeetNW;
	public static int				cd_k									= 0;
	public static int				player_xuni_k							= 0;
	public static int				passTime								= 0;
	public static int				player_teach;
	public static boolean			isEnterlevel_28;
	public static boolean			isEnterLevel_10;
	public static boolean			isEnterlevel_21;
	/**
	 * The level with the illustrated intro: its opening text is string 71 followed by string 72,
	 * with sprite 22 as background, while every other level shows LEVEL_DESCRIPTION.
	 */
	public static byte				firstCgLevel							= 46;
	/**
	 * Highest drama id reached so far, -1 before any; compared with getDramaById and
	 * getDramaNeedById to enable arrows, skip levels and set OObject.isFire. initPlayerData puts
	 * it back to -1.
	 */
	public static byte				dramaedId								= -1;
	public static boolean			isOverStory;
	public static boolean			isFightDaji;
	public static boolean			isFightDragonKing;
	public static boolean			isFightJZY;
	public static boolean			isFightKing;
	public static boolean			isFightSGB;
	public static boolean			isSgbActive;
	public static boolean			isFinishNormal;
	public static boolean			save;
	/**
	 * Set once WINMENU is reached; on the next tick the doLoadMenu branch reads it to build the
	 * next level stage instead of returning to the main menu, then clears it.
	 */
	public static boolean			wasEndLoadGame;
	public static int				ax_id;
	/**
	 * The live level, set at the end of the constructor and cleared by exitInGame; static code
	 * such as the shop toggles reaches the instance through it.
	 */
	public static InGame			daGame;
	/**
	 * Every platform node found by level_load, ground first; each node's hash is set to its index
	 * in this array.
	 */
	public OObject					allNodes[];
	/**
	 * Indexed [from][to][k]; entries on the diagonal stay zero, and k 1 is read from the stream
	 * only when k 0 is non-zero.
	 */
	public byte						astar[][][];
	public byte						astar_nodesCnt;
	public int						jiaoc_time;
	public OObject					ground_node;
	/**
	 * Per ground column, the first column and the exclusive end column of the stretch whose ground
	 * height changes by at most one cell between neighbours; filled at the end of level_load.
	 */
	public short					ground_leftSides[], ground_rightSides[];
	public int						colx, coly, soulx, souly;
	public boolean					camera_locked, camera_blocked, camera_smooth, camera_moving;
	public MovingObject				camera_target_movingobject;
	public OObject					camera_target_oobject;
	public int						camera_left, camera_right, camera_pos_x, camera_pos_y, camera_real_pos_x, camera_real_pos_y;
	public Agent					localPlayer;
	public Agent					target;
	/**
	 * Bonus tables indexed by bonus id, read by level_load and looked up by spawn_bonus; they stay
	 * null when the level declares no bonuses.
	 */
	public byte[]					bonuses_type;
	public short[]					bonuses_money;
	public byte[]					bonuses_ammo;
	public boolean					mo_action;
	public int						mapWidth, mapHeight;
	public boolean					menuVisible, camera_lockY;
	public Agent					tudi;
	public Agent					myTeamate, myEnemy;
	public byte						walker_oldWeapon;
	public int						walker_oldAmmo;
	public boolean					skirmish_ready;
	public MovingObject				skirmish_ctrls_mo[];
	public short					skirmish_ctrls_timers[][];
	public byte						skirmish_ctrls_assignedTeams[];
	public Agent					skirmish_players[];
	public int						frags_team_a, frags_team_b;
	public MovingObject				skirmish_flag_a, skirmish_flag_b;
	public MovingObject				skirmish_flag_moving_a, skirmish_flag_moving_b;
	public OObject					skirmish_flag_a_spawner, skirmish_flag_b_spawner;
	public int						skirmish_flag_cnt_a, skirmish_flag_cnt_b;
	public OObject					enemy_list[], obj_list[];
	public OObject					event_list[];
	/**
	 * Platform nodes per cell row, each row in ascending start column because level_load scans
	 * left to right; level_getNode depends on that order.
	 */
	public OObject					levelNodes[][];
	public MovingObject				skirmish_ctfspawner_a, skirmish_ctfspawner_b;
	/**
	 * Tile index per [column][row] copied from the Map; -1 marks an empty cell.
	 */
	public short					currentMap[][];
	public int						spoints_team_a, spoints_team_b;
	public long						skirn_fragTeamTime;
	public byte						airStrikeRemaining;
	/**
	 * Two arms, one per first index, of ten nodes stored as x,y pairs in scaled coordinates, so
	 * indices 18 and 19 are the hand node; boss_vel has the same layout.
	 */
	public int						boss_pos[][], boss_vel[][];
	public int						boss_index, boss_startX, boss_startY;
	public boolean					boss_activated, boss_armReady;
	public boolean					boss_dying;
	public int						boss_life, boss_maxLife;
	public Agent					boss_rightHand, boss_leftHand, boss_maite, boss_toilet;
	public int						boss_left_targetX, boss_left_targetY, boss_right_targetX, boss_right_targetY;
	public int						boss_speedX_r, boss_speedY_r, boss_speedX_l, boss_speedY_l;
	public long						boss_nextLeftAttack, boss_nextRightAttack;
	public short					boss_angle;
	public DeviceImage				dialogImg;																// 对话框
	public Map						map;																	// 地图
	public int						mapStartX, mapStartY;
	public int[][]					layerMap1;
	public static final byte		wq_key1									= 0;
	public static final byte		wq_key2									= 1;
	public static final byte		wq_key3									= 2;
	public static final byte		wq_key4									= 3;
	public static final byte		wq_key5									= 4;
	public static final byte		logCount								= 5;
	public final static byte		LEVEL_ENV_ZHULIN						= 0;
	public final static byte		LEVEL_ENV_LUWEI							= 1;
	public final static byte		LEVEL_ENV_WUYUJING						= 2;
	public final static byte		LEVEL_ENV_TTS							= 3;
	public final static byte		LEVEL_ENV_ZWD							= 4;
	public final static byte		LEVEL_ENV_LTZD							= 5;
	public final static byte		LEVEL_ENV_XD							= 6;
	public final static byte		LEVEL_ENV_NVG							= 7;
	/**
	 * Eight slots, one for each LEVEL_ENV_* value from 0 to 7.
	 */
	public static byte[][]			angle_lut								= new byte[8][];
	public static boolean[][]		isRemapped_lut							= new boolean[8][];
	public static boolean[][]		blockable_lut							= new boolean[8][];
	public static boolean[][]		isNonPassable_lut						= new boolean[8][];
	/**
	 * Objects to delete; tick calls delete on each only after every list has been ticked, then
	 * empties it.
	 */
	public OObject					deleteList								= new OObject();
	/**
	 * Each of these OObjects is the head of a linked list: next walks the nodes and data holds the
	 * stored object, and the lists are ticked and drawn separately, so the list an object sits in
	 * decides its update and draw order.
	 */
	public OObject					particles								= new OObject();
	public OObject					bullets_a								= new OObject();
	public OObject					bullets_b								= new OObject();
	public OObject					staticObjects							= new OObject();
	public OObject					specialBoss								= new OObject();
	public OObject					bonuses									= new OObject();
	public OObject					specialFX								= new OObject();
	public OObject					team_a									= new OObject();
	public OObject					team_b									= new OObject();
	public OObject					pool_test								= new OObject();
	/**
	 * Area triggers the player is currently inside; tick drops an entry as soon as the player
	 * leaves its rectangle and queues its deActivateEvent then.
	 */
	public OObject					pool_aera								= new OObject();
	/**
	 * Filled by queueObject and queueEvent and drained once per tick, so a fire that queues more
	 * work runs that work on the following tick.
	 */
	public OObject					pool_objectsToFire						= new OObject();
	public OObject					pool_eventsToFire						= new OObject();
	public OObject					skirmish_random							= new OObject();
	/**
	 * Spawn points per team in skirmish mode, filled by spawn_player and picked from by
	 * skirmish_getSpawner.
	 */
	public OObject					skirmish_spawnPoint_1					= new OObject();
	public OObject					skirmish_spawnPoint_2					= new OObject();
	/**
	 * Objects whose spawnX is used as a millisecond countdown; when it runs out tick spawns one
	 * random bonus from their bonusPack.
	 */
	public OObject					pool_skirmish_timedObject				= new OObject();
	public OObject					skirmish_ctrPts							= new OObject();
	public OObject					spawnerPlayer;
	public final static byte		LEVEL_TEAM_A							= 0;
	public final static byte		LEVEL_TEAM_B							= 1;
	public final static byte		LEVEL_MODE_STORY						= 0;
	public final static byte		LEVEL_MODE_SKIRMISH						= 1;
	/**
	 * Values of gameStatus: tick and paintScreen move through READY, PLAYING, then DEAD, WIN,
	 * WINMENU or ALLEND, with PAUSE while a menu or scene effect holds the game.
	 */
	public final static byte		GAME_STATUS_PAUSE						= 0;
	public final static byte		GAME_STATUS_PLAYING						= 1;
	public final static byte		GAME_STATUS_READY						= 2;
	public final static byte		GAME_STATUS_DEAD						= 3;
	public final static byte		GAME_STATUS_WIN							= 4;
	public final static byte		GAME_STATUS_WINMENU						= 5;
	public final static byte		GAME_STATUS_ALLEND						= 6;
	public final static long		bullet_time_delay						= 50;
	public final static int			BULLET_TIME_RECT_HEIGHT					= 4;
	public final static int			BULLET_TIME_RECT_WIDTH					= 40;
	public final static short		bullet_time_offset						= 5;
	public final static int			BULLET_TIME_FACTOR						= 3;
	public final static byte		SPAWN_FLASHES_2							= 95;
	public final static int			NUM_TILE_DODGY_NUMBER					= 12;
	public static int				bcolor;
	public int						camera_speed							= 1024;
	public int						startX, startY, start_index, startS_index, startChar_H;
	public int						startString_x, startString_W;
	public String					startString[];
	public int						tryTime									= 0;
	public int						spawn_amount;
	public long						spawn_lastTime;
	public boolean					spawn_visible;
	public long						lastWinTime;
	public long						lastShockTime;
	public OObject					cameraFocusedObject;
	public int						numTiles, numCellsX, numCellsY;
	public int						viewWidth, viewHeight, halfViewWidth, halfViewHeight;
	public DeviceImage[]			tiles;
	public byte[]					tiles_angle;
	public boolean[]				tiles_isNonPassable, tiles_isBlockable;
	public boolean[]				tiles_isRemaped;
	public byte[][]					layerMap2;
	public DeviceImage[]			layertile;
	public int						bg_posX;
	public int						timeAdder;
	public String					byRoad;
	public byte						oldStatus;
	public static byte				tutorial_index;
	public int						TXS_INDEX								= 0;
	public boolean					isNeedaddLevel							= true;
	public static byte				tutorial_curindex;
	public boolean					canDraw									= false;
	public boolean					notInitMap								= true;
	public static boolean			tip_mode;
	public static int				TIP_BOARD_WIDTH							= 60;
	public String					tip_all_string;
	public boolean					show_tip;
	public static boolean			tutorial_mode;
	public boolean					open_tip_finish;
	public boolean					close_tip;
	public int						shockY									= 3;
	public int						shockX									= 0;
	public static boolean			showHUD									= false;
	public static byte				star_Accesskey							= -1;
	public static byte				pound_Accesskey							= -1;
	public static int				star_num								= 0;
	public static int				pound_num								= 0;
	/**
	 * gameStatusk mirrors gameStatus at a few points (dead, all-end, revive) and is reset to PAUSE
	 * when leaving after death.
	 */
	public static byte				gameStatus								= GAME_STATUS_READY, gameStatusk = gameStatus;
	public static boolean			is_init									= true;
	/**
	 * Accumulator for the nine-argument screenShots: grows by deltaTime per call and returns to 0
	 * when the fade completes; setToEnd also clears it so the win fade starts fresh.
	 */
	public static int				maxTime									= 0;
	public static boolean			is_qieHuan								= false;
	/**
	 * Shared between levels; the constructor loads the three images only while slot 0 is still
	 * null.
	 */
	public static DeviceImage		anj[]									= new DeviceImage[3];
	public static int				teachid									= 0, teach_id = 0;
	/**
	 * Screen positions for updateindicate, chosen by its _k argument; tutorial code passes 0, 1, 2
	 * and teachid values 0, 3, 4, 7 and 8.
	 */
	public static int				indicatexy[][]							= { { 395, 235 }, { 340, 245 }, { 395, 185 },
																					{ 415, 65 }, { 415, 120 }, { 140, 55 }, { 190, 55 }, { 45, 50 }, { 15, 180 }, { 320, 240
																					}
																					};
	public static boolean			is_drawR								= true;
	public static boolean			is_zd									= false;
	public static String[]			jfStrs									= new String[] { "您的积分为：0" };
	public static int				shop_storage							= 0;
	public static int				shop_storage_k							= 0;
	/**
	 * Current fade alpha shared by both screenShots variants; drawNineActEffect also resets it to
	 * 0 when its sequence ends.
	 */
	private static int				alpha									= 0;
	public byte						BYROADSHOPSTATE							= -1;
	public int						byRoad_index							= 0;
	public int						byRoad_max								= 1;
	public int						story_lines_per_page;
	public static long				playingTime;
	/**
	 * Game clocks in milliseconds: curTime is global, curTime_a and curTime_b belong to the two
	 * teams and are the ones slowed differently during bullet time.
	 */
	public long						bullet_time_lastAnime, bg_lastAnime, curTime, curTime_a, curTime_b;
	public long						SHOCK_TIME								= 500;
	public long						DEFAULT_SHOCK_TIME						= 500;
	/**
	 * story_mode freezes play for dialogue; story_mode_pending waits to enter it until the player
	 * is grounded; story_showPanel keeps the panel on screen during its close animation;
	 * story_forceClose starts closing once the text is exhausted.
	 */
	public boolean					story_mode, story_mode_pending			= true, story_showPanel, story_forceClose;
	public int						tutorial_event							= -1;
	public int						tip_endEvent							= -1;
	public int						close_shop_event						= -1;
	public byte						story_endEvent;
	public boolean					story_panel_noise						= true;
	public byte						story_char_index;
	public byte						story_face_index						= -1;
	public int						story_s_amountOfPages;
	public int						story_panel_height;
	public final byte				story_panel_height_var					= 10;
	public int						story_head_x;
	public final byte				story_head_x_var						= 10;
	public int						story_s_currentPage;
	public String					story_list[];
	public String					story_name;
	public String					story_s_currentString[];
	public String					story_s_all_string;
	public boolean					story_Sideleft							= false;
	public boolean					uiEffect_mode;
	public byte						uiEffect_type;
	public int						ui_effect_endEvent						= -1;
	/**
	 * ui_effect_time is in seconds for the tick timeout (multiplied by 1000) and uiEffectStartTime
	 * is a gameStatusTime stamp; -1 in either means not armed.
	 */
	public byte						ui_effect_time							= -1;
	public long						uiEffectStartTime						= -1;
	/**
	 * Index of the last arm node burst while the boss dies; boss_paintBigBossArm starts drawing
	 * from the next node.
	 */
	public int						boss_currentNodeDying					= -1;
	public long						boss_lastNodeDying;
	public boolean					createSpecialFx							= true;
	public byte						bullettime_nonAffectedTeam				= -1;
	public boolean					bullet_time_activated_a;
	public boolean					bullet_time_activated_b;
	public short					bullet_time_a, bullet_time_b;
	public byte						skirm_fragTeam							= -1;
	public byte						camera_event_to_send					= -1;
	public int						oldMapStartX							= 0, oldMapStartY = 0;
	public int						oldStartXCell							= 0, oldStartYCell = 0;
	/**
	 * Remaining skirmish time in milliseconds; -1 means no limit, otherwise tick lowers it by 40
	 * per free-play tick and floors it at 0.
	 */
	public long						skirmish_availableTime					= -1;
	public DeviceImage				jt										= null;
	public DeviceImage				diushi									= null;
	int								nineActType								= 0;
	int								bgEffectType							= 0;
	boolean							tmpBln									= false;
	public int						jtContorl								= 0;
	public int						HP_MP_K									= 0;
	public int						HP_MP_I									= 0;
	public int						jty										= 0;
	public int						jtfacing								= 0;
	String							dramaDis								= null;
	int								temp									= 0;
	public byte						needLevel								= -1;
	/**
	 * When non-null, paintScreen renders the scene into this image and then blits it to the
	 * screen, either directly or enlarged; tickSceneEffect drops it once neither shock nor dim is
	 * on.
	 */
	Image							bufferScene								= null;
	/**
	 * Memory for the eight-argument screenShots: the last colour, the last shot type (a type
	 * change restarts alpha) and the flash frame counter.
	 */
	public static int				preColor								= 0;
	public static int				preType									= -1;
	public static int				tmpNum									= 0;
	public boolean					is_jian									= false;
	public boolean					is_shiy									= false;
	public int						shiy									= 0, bossSoul = 0;
	public int						bossorientation							= 0;
	public boolean					isLevel									= false;

	/**
	 * Dialogue in the $-tagged format that story_nextString parses, used when the roadside vendor
	 * opens and closes its shop.
	 */
	public String					story_tudi1								= "$7R:拆迁甩卖!包邮额，亲!";
	public String					story_tudi2								= "$7R:不多买点？我可真走了";
	public int						measure									= 2;
	int								qieHuanID								= 0;
	/**
	 * Messages for drawGameLog; the last element is drawn lowest on screen.
	 */
	public Vector					logs									= new Vector<>();
	/**
	 * Shown by drawGameInterFace for about 20 frames, then set to null.
	 */
	private String					gameTip									= "";
	public boolean					playerfall;
	public long						playerfalltime;

	int								sparkcontrol							= 0;
	/**
	 * Frame counters for drawNineActEffect: actionPauseControl counts hold frames,
	 * actionPauseControlx is the slide offset in pixels and actionPauseControlNum is the hold
	 * length before the banner squashes.
	 */
	int								actionPauseControl = 0,actionPauseControlx = 0,actionPauseControlNum = 5;
	int								ActPausetype = 0;

	/**
	 * jtLeft and jtRight say whether a neighbouring level may be entered and are set once in the
	 * constructor; jtlshow and jtrshow are recomputed every tick and actually make the arrows
	 * blink.
	 */
	public boolean					jtLeft, jtRight;
	public boolean					jtlshow, jtrshow;
	public boolean					BYROAD;
	public boolean					isStrOut;
	public boolean					shockScene, whiteFlash, sparkScene, showScene, dimScene, clearScene;
	/**
	 * Game time in milliseconds that advances 40 per tick only while gameplay ticks, so delays
	 * measured with it pause during menus and the intro.
	 */
	public long						gameStatusTime;

	/**
	 * When set, tick ends the level through setToEnd as soon as the player's current action
	 * finishes.
	 */
	public boolean					useWalkerNext							= false;

	/**
	 * Level orientation from getLevelFacingById: 0 and 1 are horizontal levels that show side
	 * arrows, 2 and 3 use the vertical half of the map to pick the spawner.
	 */
	public int						levelFacing								= 0;

	/**
	 * Builds the level state from dis. OObject.game and SMS.game are pointed at this instance
	 * before level_load reads the stream, and MovingObject.initForGame and the trigger sorting run
	 * only after it has filled obj_list.
	 */
	public InGame( DataInputStream dis, byte mode, byte env, boolean multiplayer, byte team) {
		super((byte) -3);
		showHUD = false;
		DeviceUtils.HUD_HEIGHT = 0;
		BYROAD = false;
		tutorial_mode = false;
		isBackTop = false;
		isLevel = false;
		// The three images are static, so they are loaded on the first level only; the third slot
		// reads anj3.png.
		if (anj[0] == null) {
			anj[0] = new DeviceImage("anj0.png");
			anj[1] = new DeviceImage("anj1.png");
			anj[2] = new DeviceImage("anj3.png");
		}
		Agent.updateHud = true;
		MENU_MODE_INGAME = true;
		useWalkerNext = false;
		// Subtraction binds before the shift, so this is (MENU_BUTTON_HEIGHT - fontHeight) / 2,
		// the top offset that centres text in a button; for example (30 - 16) >> 1 = 7.
		textOffsetY = MENU_BUTTON_HEIGHT - boldFont.getHeight() >> 1;
		MENU_BORDER_TOP = 20;
		Agent.coverPlayer = null;
		getGuanIndex(selectedLevel);
		System.out.println(selectedLevel + "////////////selectedLevel<<inGame");
		
		guanName = getLevelNameById(selectedLevel);
		
		dramaDis = getDramaDis();
		isdrawMapName = true;
		System.out.println(dramaedId+"/////////////////////////dramaedId");
		System.out.println("getDramaById(selectedLevel):" + getDramaById(selectedLevel));
		// Objects stop firing when the drama of this level has already been reached and its drama
		// type is 1; spawn_player then skips the story and shows the HUD at once.
		if(dramaedId>=getDramaById(selectedLevel)&&getDramaTypeById(selectedLevel)==1){
			OObject.isFire=false;				
		}else{
			OObject.isFire=true;			
		}
		
		MovingObject.walker_arrow = null;

		LEVEL_MODE = mode;
		LEVEL_ENV = env;
		LEVEL_MULTIPLAYER = multiplayer;
		LEVEL_TEAM = team;
		viewWidth = 480;
		viewHeight = 320;
		halfViewWidth = viewWidth / 2;
		halfViewHeight = viewHeight / 2;
		// An exception while reading the level is printed and construction continues with whatever
		// level_load had filled in.
		try {
			OObject.game = this;
			SMS.game = this;
			level_load(dis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tiles = DeviceImage.cached_tiles_i;
		MovingObject.initForGame(this);
		// The low nibble of AM sorts each object: 0 is queued to fire on the first tick, 1 and 2
		// become position triggers kept in pool_test, and other values are left alone.
		for (int i = 0; i < obj_list.length; i++) {
			byte am = (byte) (obj_list[i].AM & 0xf);
			if (am == 0) {
				queueObject(i);
			} else if (am == 2 || am == 1) {
				int x = obj_list[i].am_collision_x1;
				/** 从 X1位置增大增大 的顺序 排序pool_test内 */
				OObject node = pool_test.next;
				while (node != null && ((OObject) node.data).am_collision_x1 < x) {
					node = node.next;
				}
				// 放入pool_test
				if (isBack && am == 2 && obj_list[i].OT != 2) {
					// coming back: mirror the trigger point around the object's position
					if (obj_list[i].posX > x) {
						// Reflection across posX, that is 2*posX - x: with posX 5000 and x 3000
						// the trigger moves to 7000; the else branch gives the same formula when x
						// is right of posX.
						obj_list[i].am_collision_x1 = x + ((obj_list[i].posX - x) << 1);
					} else {
						obj_list[i].am_collision_x1 = obj_list[i].posX - ((x - obj_list[i].posX) << 1);
					}
					// Shift binds after subtraction, so the limit is (mapWidth - 100) << 10; a
					// reflected point outside the map is clamped and the object fires at once
					// instead of waiting in pool_test.
					if (obj_list[i].am_collision_x1 > map.mapWidth - 100 << 10) {
						obj_list[i].am_collision_x1 = map.mapWidth - 100 << 10;
						obj_list[i].fire();
					} else if (obj_list[i].am_collision_x1 < 0) {
						obj_list[i].am_collision_x1 = 0;
						obj_list[i].fire();
					} else {
						pool_test.addElementBefore(obj_list[i], node);
					}
				} else {
					pool_test.addElementBefore(obj_list[i], node);
				}
			}
		}
		lines_init(30);
		daGame = this;

		closeStream();

		// The intro text runs only when entering fresh, not when LEVEL_INGAME is set or when
		// walking back; mode 0 makes tick and paintScreen show it instead of the game.
		if (!LEVEL_INGAME && !isBack) {
			String start = LEVEL_DESCRIPTION;
			if (selectedLevel == firstCgLevel) {
				start_index = 0;
				start = OObject.get(71);
			} else {
				start_index = 1;
			}

			startString = FromQY.parseTxt(start, viewWidth - 20, titleFont, 'n');
			startX = 10;
			// Centres the block vertically: with viewHeight 320, a 20 pixel font and 5 lines,
			// startY = (320 - 100) >> 1 = 110.
			startY = viewHeight - titleFont.getHeight() * startString.length >> 1;
			startS_index = 0;
			startChar_H = titleFont.getHeight();
			this.mode = 0;
		}
		// The left arrow is enabled when the previous level exists and either it needs no drama
		// (need < 0) and its own drama is not reached yet or is reached with a non-zero drama
		// type, or its needed drama has already been reached.
		int l = getBackById(selectedLevel);
		if (l >= 0) {

			int ndid = getDramaNeedById(l);
			int did = getDramaById(l);
			if (l >= 0) {
				if (ndid < 0) {
					if (did <= dramaedId) {
						if (getDramaTypeById(l) != 0) {
							jtLeft = true;
						}
					} else {
						jtLeft = true;
					}
				} else if (ndid <= dramaedId) {
					jtLeft = true;
				}
			}
		}
		// Same rule as above for the next level, setting jtRight.
		l = getNextById(selectedLevel);
		if (l >= 0) {

			int ndid = getDramaNeedById(l);
			int did = getDramaById(l);
			if (l >= 0) {
				if (ndid < 0) {
					if (did <= dramaedId) {
						if (getDramaTypeById(l) != 0) {
							jtRight = true;
						}
					} else {
						jtRight = true;
					}
				} else if (ndid <= dramaedId) {
					jtRight = true;
				}
			}
		}
		System.out.println("jtRight------------>>>" + jtRight);

		levelFacing = getLevelFacingById(selectedLevel);
		try {
			// The arrow image is only loaded for horizontal levels (facing 0 or 1), the only ones
			// where tickSceneEffect shows arrows; a load failure is swallowed and leaves jt or
			// diushi null.
			if (levelFacing <= (byte) 1) {
				jt = new DeviceImage("spawn.png");
			}
			diushi = new DeviceImage("ds.png");
		} catch (Exception e) {
		}
		loadShopImg();
		System.gc();
		// Clears any key pressed during loading so it does not act on the first tick.
		DeviceUtils.inputBuffer = 0;
	}



    @Override
    public void hideNotify() {
    }

    /**
     * Appends the object to the fire queue; tick fires the queued objects from the last array
     * entry down to the first.
     */
    public void queueObject(int index) {
        pool_objectsToFire.addElementBefore(obj_list[index], null);
    }

    /**
     * A negative index is ignored, which is why the end-event fields can rest at -1. With
     * static_life 2, the first call lowers it to 1 and queues nothing, the second lowers it to 0
     * and queues the event.
     */
    public void queueEvent(int index) {
        // the event fires once its remaining trigger count drops to zero
        if (index >= 0 && --event_list[index].static_life <= 0) {
            pool_eventsToFire.addElementBefore(event_list[index], null);
        }
    }

    /**
     * Picks a spawn point for a team by stepping randAbs(hash) links past the first entry of that
     * team's list; the list must hold at least one spawner, since the first node's data is read
     * before any step.
     */
    public OObject skirmish_getSpawner(boolean teamA) {
        int cnt = 0;
        OObject start = skirmish_spawnPoint_1;
        if (!teamA) {
            start = skirmish_spawnPoint_2;
        }
        OObject who = start.next;
        OObject xxx = (OObject) who.data;
        cnt = MovingObject.randAbs(start.hash);
        for (int i = 0; i < cnt; i++) {
            who = who.next;
            xxx = (OObject) who.data;
        }
        return xxx;
    }
    /**
     * Creates the local player at the spawner, converting the scaled position with >> 10, ties the
     * spawner to it and moves the camera onto it straight away.
     */
    public void spawn_player(OObject spawner) {
        localPlayer = new Agent((byte) 0, (spawner.posX >> 10), (spawner.posY >> 10), team_a, (byte) player_type);

        localPlayer.lives = PLAYER_LIVES;
        spawner.associatedObject = localPlayer;
        camera_tick();
        glCacheRefresh();
        // When objects are not firing (drama already seen) no story will start, so pending story
        // is cancelled and the HUD appears immediately.
        if(!OObject.isFire){
            story_mode =false;
            story_mode_pending = false;
            if (localPlayer != null && !showHUD) {
                showHUD = true;
            }
        }
    }

    /**
     * In story mode only team 0, player 0 is spawned, and only while no local player exists; every
     * other call in story mode does nothing. In skirmish mode each spawner is just filed under its
     * team, optionally creating a skirmish object there.
     */
    public void spawn_player(byte team, byte playerNumber, OObject spawner, boolean createIT) {
        System.out.println("InGame>>spawn_player");
        if (!(LEVEL_MODE == 1)) {
            if (team == 0) {
                if (playerNumber == 0 && localPlayer == null) {
                    // isLeft is true for a spawner in the left half of the map, isUp for one whose
                    // y is above half the map height numerically; together with facing and isBack
                    // they pick one of the two level spawners.
                    boolean isLeft = (spawner.posX >> 10) < mapWidth >> 1;
                    boolean isUp = (spawner.posY >> 10) > (mapHeight >> 1);
                    System.out.println("getLevelFacingById(selectedLevel):" + getLevelFacingById(selectedLevel) + "__isBack:" + isBack+"//////spawn_player isLeft:" + isLeft + "__isUp:" + isUp+"//////spawner.posY:"+(spawner.posY >> 10)+" (mapHeight >> 1):"+(mapHeight >> 1));
                    switch (getLevelFacingById(selectedLevel)) {
                        case 0:
                            // Facing 0 spawns on the left half when moving forward and on the
                            // right half when coming back; for example isBack false and isLeft
                            // true gives false != true, so the player spawns. Facing 1 reverses
                            // this, and 2 and 3 do the same with isUp.
                            if (isBack != isLeft) {
                                spawn_player(spawner);
                            }
                            break;
                        case 1:
                            if (isBack == isLeft) {
                                spawn_player(spawner);
                            }
                            break;

                        case 2:
                            if (isBack != isUp) {
                                spawn_player(spawner);
                            }
                            break;
                        case 3:
                            if (isBack == isUp) {
                                spawn_player(spawner);
                            }
                            break;
                    }
                    // Remembered for every team 0 player 0 call, including calls whose spawner was
                    // not chosen.
                    spawnerPlayer = spawner;
                }
                return;
            }
        } else {
            if (team == 0) {
                skirmish_spawnPoint_1.addElementBefore(spawner, null);
            } else {
                skirmish_spawnPoint_2.addElementBefore(spawner, null);
            }
            if (createIT) {
                MovingObject.createSkirmishObject(this, 0, spawner.posX, spawner.posY);
            }
            return;
        }
    }

    /**
     * Spawns each bonus id in ids, last to first; the type read from bonuses_type chooses an air
     * strike, a mount, a floating word or, by default, dropped pickups. Null ids does nothing.
     */
    public void spawn_bonus(byte[] ids, int xpos, int ypos, boolean creepBonus, OObject staticCreator) {
        if (ids == null) {
            return;
        }
        int i = 0;
        int t = 0;
        int id = 0;
        short money = 0;
        byte todoBonus = 0;
        byte ammo = 0;
        int xplus = 0;
        for (i = ids.length - 1; i >= 0; i--) {
            id = ids[i];
            money = bonuses_money[id];
            todoBonus = bonuses_type[id];
            ammo = bonuses_ammo[id];

            switch (todoBonus) {
                case -1:
                case 0:
                    break;
                case 12: {
                    // Air strike: t is a quarter of the view height in scaled units, 320 * 1024 /
                    // 4 = 81920. Four bullets of type 47 start six cells left of camera_left; x
                    // steps back by 90000, 45000, 30000 and 22500 and y rises by t each time.
                    t = ((viewHeight << 10) / 4);
                    int strikeX = camera_left - (MovingObject.DIV_X * 6);
                    int strikeY = (MovingObject.groundCells[strikeX / MovingObject.DIV_X] + 1) * MovingObject.DIV_Y;

                    xplus = 90000;
                    for (int jj = 0; jj < 4; jj++) {
                        strikeX -= (xplus / (1 + jj));
                        strikeY += (t);
                        MovingObject.createBullet(null, this, (byte) 47, (strikeX >> 10), (strikeY >> 10), 0);
                    }

                    airStrikeRemaining = (byte) 4;
                    break;
                }
                case 40: {
                    DeviceImage.res_load(DeviceImage.SGFX_PLAYER_MOUNT);
                    // Mount: an invisible, non-animated object of team 1 put in the particles
                    // list, with life 1000 + 300 * RANK, so 1900 at rank 3.
                    MovingObject won = new MovingObject();
                    won.init((byte) 11, (xpos >> 10), (ypos >> 10), 80, 50, false);
                    won.life = won.maxLife = 1000 + MovingObject.RANK * 300;
                    won.isUseAni = true;
                    won.resList = DeviceImage.SGFX_PLAYER_MOUNT;
                    won.initAniSprites(4);
                    won.setAction(8, won.facing, true, false);
                    won.static_frame = 0;
                    won.container = particles;
                    won.container.addElementBefore(won, null);

                    won.isAnimated = false;
                    won.isneedDraw = false;
                    won.TEAM = 1;
                    break;
                }
                case 41: {
                    // Shows text entry number ammo as a floating word at the bonus position.
                    MovingObject.createWord(xpos, ypos, OObject.get(ammo), -1);
                    break;
                }
                default: {
                    // For type 1, ammo is the threshold the roll n from randAbs(100) must not
                    // exceed, so a larger ammo makes the pickup more likely; a positive money
                    // value always drops coins 2 units to the right.
                    int n = MovingObject.randAbs(100);
                    System.out.println(n+" --------------spawn_bonus--type:"+todoBonus+" ------ammo:"+ammo);

                    if (todoBonus - 1  == 0 && n <= ammo) {
                        MovingObject hosoro = new MovingObject((xpos >> 10) - 2, (ypos >> 10), 0, 0, (byte) 0, (short) 1);
                        hosoro.staticCreator = staticCreator;
                    }
                    if (money > 0) {
                        MovingObject hosome = new MovingObject((xpos >> 10) + 2, (ypos >> 10), 0, 0, (byte) 1, money);
                        hosome.staticCreator = staticCreator;
                    }


                    break;
                }
            } // switch
        } // for
    }

    /**
     * Creates the moving object for a static placement and stores it on the data object.
     */
    public void spawn_static(OObject data, byte todo, short data_short) {
        data.associatedObject = new MovingObject(data, todo, data_short);
    }

    /**
     * Spawns blueprint.OT enemies from the enemy table and raises the spawner's static_life once
     * per enemy. Only the last agent created is stored in associatedObject.
     */
    public void spawn_enemy(OObject spawner, byte todo, boolean asMob) {
        OObject blueprint = enemy_list[todo];
        Agent last = null;
        int startx = spawner.posX;
        int starty = spawner.posY;
        int xxx = 0;
        int yyy = 0;
        System.out.println(todo+"enemyIndex、、、、、enemyInfo.OT................"+blueprint.OT);
        for (int i = 0; i < blueprint.OT; i++) {

            spawner.static_life++;
            int finalx = startx;
            // The low nibble of AM picks the side: 2 means random, 0 places the enemy one cell
            // outside the left camera edge with facing -1, anything else one cell outside the
            // right edge with facing 1.
            int facing = blueprint.AM & 0xf;
            int finaly = starty;
            //surely bring the enemy into the viewport
            if (!asMob) {
                // When camera_left equals camera_right the camera has not been computed yet, so it
                // is ticked once before its edges are read.
                if (camera_left == camera_right) {
                    camera_tick();
                }
                xxx = camera_real_pos_x;
                facing = blueprint.AM & 0xf;
                if (facing == 2) {
                    facing = MovingObject.rand(2);
                }
                if (facing < 0) {
                    facing = -facing;
                }

                if (facing == 0) {
                    xxx = camera_left;
                    facing = -1;
                } else {
                    xxx = camera_right;
                    facing = 1;
                }

                xxx /= MovingObject.DIV_X;
                xxx += facing;
                // The spawn cell stays within 1 to numCellsX - 3, and y is the cell just above the
                // ground height of that column, plus up to 2048 scaled units of random x jitter.
                if (xxx < 1) {
                    xxx = 1;
                }
                if (xxx >= numCellsX - 2) {
                    xxx = numCellsX - 3;
                }
                yyy = MovingObject.groundCells[xxx] + 1;
                finalx = xxx * MovingObject.DIV_X;
                finalx += MovingObject.rand(2048);
                finaly = MovingObject.BLOCK_0 + MovingObject.DIV_Y * yyy;
            }
            // 24576 is 24 units in scaled form; the spawn x is kept that far from both map edges.
            if (finalx < 24576) {
                finalx = 24576;
            }
            if (finalx + 24576 >= MovingObject.MAX_X) {
                finalx = MovingObject.MAX_X - 24577;
            }
            // Frames of 5 and above build a full agent tied to the spawner and team list; lower
            // frames use the simple constructor, and frame 4 is placed 40 units in front of the
            // local player (facing 0 means -40), which needs localPlayer to exist.
            if (blueprint.frame >= 5) {
                last = new Agent(spawner, blueprint, blueprint.frame, (byte) blueprint.hash, finalx, finaly, blueprint.oe_bool ? team_b : team_a);
            } else {
                if (blueprint.frame == 4) {
                    int ccc=0;
                    if(localPlayer.facing == 0){
                        ccc = -40;
                    }else{
                        ccc = 40;
                    }
                    finalx = localPlayer.posX +(ccc << 10);
                    finaly = localPlayer.posY;
                }
                last = new Agent(finalx >> 10, finaly >> 10, blueprint.frame, !blueprint.oe_bool);
            }

            last.TEAM = (byte) (blueprint.oe_bool ? 1 : 0);
        }
        spawner.associatedObject = last;
    }

    /**
     * Turns off both teams' slow-motion at once; tick also calls it when a gauge runs empty.
     */
    public void bulletTime_disable() {
        bullet_time_activated_a = bullet_time_activated_b = false;
        bullettime_nonAffectedTeam = -1;
    }

    /**
     * Leaves the level: shows loading, marks doLoadMenu so the next tick builds the next stage,
     * repaints twice and clears the static game references held by other classes. The rest of the
     * current tick still runs on this instance afterwards.
     */
    public void exitInGame(boolean save) {
        DeviceUtils.loadingCnt = 0;
        InGame.save = save;
        InGame.daGame = null;
        DeviceUtils.loadLoading();
        deviceScreen.currentGameStage.mode = 1;
        doLoadMenu = true;
        deviceScreen.repaint();
        deviceScreen.serviceRepaints();
        MovingObject.game = null;
        Map.game = null;
        Agent.game = null;
        OObject.game = null;
        OObject.instance = null;
        SMS.game = null;
        System.gc();
        Runtime.getRuntime().gc();
        deviceScreen.repaint();
        deviceScreen.serviceRepaints();
    }

    /**
     * Finishes the level when the route allows it. It records the drama, fixes the direction in
     * story mode, picks the neighbour to load and, when that level may be entered, sets needLevel
     * and switches to WIN; otherwise only dramaedId and the direction change.
     */
    public void setToEnd() {
        byte temp = -1;
        boolean needDelete = true;
        if (getDramaById(selectedLevel) > dramaedId) {
            dramaedId = getDramaById(selectedLevel);
            System.out.println(dramaedId + "_________________________setToEnd");
        }
        if (story_mode) {
            // In story mode the direction follows the chain: with no next level the player turns
            // back, otherwise continues forward.
            if (getNextById(selectedLevel) < 0) {
                isBack = true;
                isNeedaddLevel = false;
                System.out.println("setToEnd >>InGame.isBack = true;");
            } else {
                System.out.println("setToEnd >>InGame.isBack = false;");
                isBack = false;
                isNeedaddLevel = true;
            }
        }

        // Facings 0 and 2 take the next level when going forward, facings 1 and 3 take it when
        // going back; level 31 is then routed to 30 or 32 directly.
        switch (getLevelFacingById(selectedLevel)) {
            case 0:
            case 2:
                if (!isBack) {
                    temp = getNextById(selectedLevel);
                } else {
                    temp = getBackById(selectedLevel);
                }
                break;
            case 1:
            case 3:
                if (isBack) {
                    temp = getNextById(selectedLevel);
                } else {
                    temp = getBackById(selectedLevel);
                }
                break;
        }
        if (selectedLevel == 31) {
            if (isBack) {
                temp = 30;
            } else {
                temp = 32;
            }
        }
        System.out.println(isBack + "_isBack____" + dramaedId + "///level:" + temp + "/////selectedLevel:" + selectedLevel + "/////////");

        // The level stays open when there is no target, when the target needs more drama than
        // reached, or when its need is met and its drama type is 0.
        if (temp < 0) {
            needDelete = false;
        } else if (dramaedId < getDramaNeedById(temp)) {
            needDelete = false;
            System.out.println("setToEnd>>1111111111111111'");
        } else if (dramaedId >= getDramaNeedById(temp) && getDramaNeedById(temp) >= 0 && getDramaTypeById(temp) == 0) {
            needDelete = false;
            System.out.println("setToEnd>>2222222222222");
        }


        if (selectedLevel == levelEnd || needDelete) {
            if (selectedLevel == levelEnd) {
                temp = levelEnd;
            } else if (getDramaById(temp) >= 0 && dramaedId >= 0) {
                if (dramaedId >= getDramaById(temp) && getDramaTypeById(temp) == 0) {
                    System.out.println("111111111111111递归");
                    return;
                }
            }
            // Going forward from level 12 after drama 6 is reached leads to level 52 instead.
            if (!isBack && selectedLevel == 12) {
                if (dramaedId >= 6) {
                    temp = 52;
                }
            }
            needLevel = (byte) temp;
            System.out.println("下一关needLevel:" + needLevel);
            story_mode = true;
            gameStatus = GAME_STATUS_WIN;
            // maxTime is cleared so the win fade in paintScreen starts from its first step, and
            // boss_life 0 hides the boss bar.
            maxTime = 0;
            boss_life = 0;
        }
    }

    /**
     * Back to the intro state; lastFlashTime is stamped with the current game time and pending
     * input is dropped.
     */
    public void setToReady() {
        gameStatus = GAME_STATUS_READY;
        DeviceUtils.inputBuffer = 0;
        lastFlashTime = gameStatusTime;
    }

    /**
     * With spare lives (retlife) the player is refilled to 600 life and MP, one life is spent and
     * play continues; only without them does the game enter DEAD, stamping lastWinTime for the two
     * second delay before leaving.
     */
    public void setToDead() {
        if (retlife>0){
            localPlayer.life = 600;
            localPlayer.maxLife = 600;
            localPlayer.MP = 600;
            localPlayer.MAX_MP = 600;
            retlife--;
            localPlayer.resetPlayer();
            return;
        }
        gameStatus = GAME_STATUS_DEAD;
        DeviceUtils.inputBuffer = 0;
        lastWinTime = gameStatusTime;
    }

    /**
     * Enters DEAD without consulting retlife.
     */
    public void setToDead_k() {
        gameStatus = GAME_STATUS_DEAD;
        DeviceUtils.inputBuffer = 0;
        lastWinTime = gameStatusTime;
    }

    /**
     * Toggles the pause menu. Opening saves gameStatus in oldStatus and pauses; menu 3 is used
     * with a player and menu 6 without one. Closing restores oldStatus and clears is_zd.
     */
    public void switchMenu() {
        daGame.BYROAD = false;
        daGame.byRoad_index = 0;
        is_gameMenu = false;
        gearIndex = -1;
        DeviceUtils.inputBuffer = 0;
        if (menuVisible) {
            Agent.updateHud = true;
            gameStatus = oldStatus;
            if (is_zd) {
                is_zd = false;
            }
        } else {
            oldStatus = gameStatus;
            gameStatus = GAME_STATUS_PAUSE;

            if (daGame.localPlayer != null) {
                menu_init((byte) 3, false);
                menuIndex = 0;
            } else { 
                menuIndex = 4;
                menu_init((byte) 6, false);

            }
        }
        menuVisible = !menuVisible ? true : false;
    }

    /**
     * Toggles the shop. Closing fires close_shop_event and, when the vendor scene is active,
     * restarts its dialogue with story_tudi2 and sets BYROADSHOPSTATE to 1 so the story close path
     * in tick dismisses the vendor. Opening loads the shop sprites and menu 8.
     */
    public void switchShop() {
        gearIndex = -1;
        DeviceUtils.inputBuffer = 0;
        if (menuVisible) {
            gearIndex=-1;
            is_shop=false;
            Agent.updateHud = true;
            gameStatus = oldStatus;
            open_tip_finish=true;
            queueEvent(close_shop_event);
            if (BYROADSHOPSTATE > -1) { //如果林中商店,需要开始接着刚才的剧情
                
                story_forceClose = false;
                story_mode_pending = true;
                story_showPanel=true;
                story_s_all_string = story_tudi2;
                story_nextString();
            DeviceUtils.inputBuffer = 0;
            if (showHUD) {
                showHUD = false;
            }
            
                BYROADSHOPSTATE = 1;
                BYROAD = false;
            
            }
            close_shop_event = -1;
        } else {

            DeviceImage.loadSprite(89);
            DeviceImage.sgfx_read(DeviceImage.SGFX_INGAME_MENU);
            gearIndex = 0;
            is_shop=true;
            oldStatus = gameStatus;
            gameStatus = GAME_STATUS_PAUSE;
            menu_init((byte) 8, false);
        }
        menuVisible = !menuVisible ? true : false;
    }

    /**
     * Toggles menu 9 with the same pause and restore of gameStatus through oldStatus.
     */
    public void switchRealShop() {
        DeviceUtils.inputBuffer = 0;
        daGame.BYROAD = false;
        daGame.byRoad_index = 0;
        if (menuVisible) {
            Agent.updateHud = true;
            gameStatus = oldStatus;
        } else {
            oldStatus = gameStatus;
            gameStatus = GAME_STATUS_PAUSE;
            menu_init((byte) 9, false);
            menuIndex = 9;
        }
        menuVisible = !menuVisible ? true : false;
    }
    /**
     * Toggles the buy-only version of menu 8, setting the shop flags the menu code reads.
     */
    public void switchBuyShop() {
        DeviceUtils.inputBuffer = 0;
        daGame.BYROAD = false;
        daGame.byRoad_index = 0;
        if (menuVisible) {
            Agent.updateHud = true;
            gameStatus = oldStatus;
        } else {
            System.out.println("金币商店确定");
            oldStatus = gameStatus;
            gameStatus = GAME_STATUS_PAUSE;
            gearIndex = -1;
            is_shop=true;
            menu_init((byte) 8, true);
            shopState =1;
            is_sold=false;
            isOnlyBuy=true;
            menuIndex = 8;
        }
        menuVisible = !menuVisible ? true : false;
    }
    /**
     * The shake ends once SHOCK_TIME ms of game time have passed since lastShockTime; flipping the
     * signs each tick makes the drawn offsets alternate, +3 and -3 vertically with the default
     * shockY.
     */
    public void tickShock() {
        if (gameStatusTime - lastShockTime > SHOCK_TIME) {
            shockScene = false;
        }
        shockX = -shockX;
        shockY = -shockY;
    }
    /**
     * Runs the shake and drops the buffered scene when neither shake nor dim is on, then decides
     * the blinking side arrows for this tick.
     */
    public void tickSceneEffect() {



        if (shockScene) {
            tickShock();
        } else {
            if (!dimScene) {
                if (bufferScene != null) {
                    bufferScene = null;
                }
            }
        }

//exec effect



        if (showScene) {
            switch (bgEffectType) {
                case 1: {
                }
            }
        }
//tick the arrows
        jtlshow = false;
        jtrshow = false;
        // The left arrow shows while playing, with no active boss, on a horizontal level, while
        // the player's x is left of half the view width.
        if (jtLeft) {
            if (gameStatus == GAME_STATUS_PLAYING) {
                if (localPlayer != null) {
                    if ((localPlayer.posX >> 10) < vWidth >> 1) {
                        if (!boss_activated) {
                            if (levelFacing == 0
                                    || levelFacing == 1) {
                                jtlshow = true;
                            }
                        }
                    }
                }
            }
        }
        // The right arrow uses the player's x plus map.mapStartX against half the view width.
        if (jtRight) {
            if (gameStatus == GAME_STATUS_PLAYING) {
                if (localPlayer != null) {
                    if ((localPlayer.posX >> 10) + map.mapStartX > vWidth >> 1) {
                        if (!boss_activated) {
                            if (levelFacing == 0
                                    || levelFacing == 1) {
                                jtrshow = true;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Nearest-neighbour scaling: each target pixel copies the source pixel at x * oldw / w, y *
     * oldh / h. Enlarging 480 to 720, target x 3 reads source x 3 * 480 / 720 = 2.
     */
    public static Image resizeImage(Image imgbit, int w, int h) {
        int oldw = imgbit.getWidth();
        int oldh = imgbit.getHeight();
        int[] newImg = new int[w * h];
        int[] oldImg = new int[oldw * oldh];
        imgbit.getRGB(oldImg, 0, oldw, 0, 0, oldw, oldh);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int xx = x * oldw / w;
                int yy = y * oldh / h;
                newImg[y * w + x] = oldImg[yy * oldw + xx];
            }
        }
        return Image.createRGBImage(newImg, w, h, true);
    }

    /**
     * Mirrors each row in place by swapping pixel x with its partner counted from the row end t -
     * 1 - x; with an odd width the centre column stays put.
     */
    public Image effect_mirror(Image src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] data = getPixels(src);
        int t = 0;
        for (int y = 0; y < h; y++) {
            t = (y + 1) * w;
            for (int x = 0; x < w / 2; x++) {
                int a = data[y * w + x];
                data[y * w + x] = data[t - 1 - x];
                data[t - 1 - x] = a;
            }
        }

        return drawPixels(data, w, h);
    }

    public Image effect_hoodwink(Image src) {
//replaces each pixel's colour with the average of its left and right neighbours

        int w = src.getWidth();
        int h = src.getHeight();
        int[] data = getPixels(src);
        int aa = 0;
        int rr = 0;
        int gg = 0;
        int bb = 0;
        int argb = 0;
        int r1 = 0;
        int g1 = 0;
        int b1 = 0;
        int r2 = 0;
        int g2 = 0;
        int b2 = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
//1 get
                argb = data[y * w + x];
                // The alpha byte is extracted with a signed shift, so 0xff becomes -1, but aa <<
                // 24 puts back exactly 0xff000000 when the pixel is rebuilt.
                aa = (argb & 0xff000000) >> 24;
                rr = (argb & 0x00ff0000) >> 16;
                gg = (argb & 0x0000ff00) >> 8;
                bb = argb & 0x000000ff;
                if (x - 1 >= 0) {
                    argb = data[y * w + (x - 1)];
                    r1 = (argb & 0x00ff0000) >> 16;
                    g1 = (argb & 0x0000ff00) >> 8;
                    b1 = argb & 0x000000ff;
                }
                if (x + 1 < w) {
                    argb = data[y * w + (x + 1)];
                    r2 = (argb & 0x00ff0000) >> 16;
                    g2 = (argb & 0x0000ff00) >> 8;
                    b2 = argb & 0x000000ff;
                }
                rr = getAvg(r1, rr, r2);
                gg = getAvg(g1, gg, g2);
                bb = getAvg(b1, bb, b2);
//2 set
                data[y * w + x] = aa << 24 | rr << 16 | gg << 8 | bb;
            }
        }

        return drawPixels(data, w, h);
    }

    /**
     * Returns (a + c) / 2; the middle argument does not enter the result.
     */
    public static int getAvg(int a, int b, int c) {
        return (a + 0 + c) / 2;
    }

    /**
     * Integer mean of five values, truncated toward zero.
     */
    public static int getAvg(int a, int b, int c, int d, int e) {
        return (a + b + c + d + e) / 5;
    }

    public Image drawPixels(int[] data, int w, int h) {
        return Image.createRGBImage(data, w, h, true);
    }

    /**
     * Copies all pixels of src row by row, one ARGB int each, with scan length equal to the width.
     */
    public int[] getPixels(Image src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] data = new int[w * h];
        src.getRGB(data, 0, w, 0, 0, w, h);
        return data;
    }

	
	
	/**
	 * Per-frame update with three exclusive branches: after exitInGame it swaps in the next stage;
	 * during pause-after-hide, intro or menu it only handles input; otherwise it advances the
	 * level by 40 ms.
	 */
	@Override
	public void tick() {
		
		
		runBos();
		if( doLoadMenu ) {
			
			deviceScreen.repaint();
			deviceScreen.serviceRepaints();
			 DeviceUtils.inputBuffer = 0;
			 
			// After a win: a level-change trigger (isLevel) already set selectedLevel, so a level
			// stage is built directly; otherwise the level comes from needLevel or the neighbours.
			if( wasEndLoadGame ) {
				if ( isLevel ) {
					
					if( DeviceUtils.smallJQSz != null ) DeviceUtils.smallJQSz = null;
					 deviceScreen.currentGameStage = new GameStage( (byte) 1 );
				}else {
					byte level = needLevel;
					
					
					 System.out.println("needLevel>>>>>>>>>>"+needLevel);
					 if( level== 12 && selectedLevel == 52) {
							InGame.isBack= true;
					 }
					 
					 // Without needLevel the neighbour in the travel direction is taken, and when
					 // dramaedId already meets that level's need it is skipped as well. For
					 // example from level 5 going forward, with next 6, need of 6 at 3 and
					 // dramaedId 4, level 7 is loaded.
					 if( needLevel < 0 ) {
						 byte selectedLevel = InGame.selectedLevel;
						 
						 if (isBack) {
							 level = getBackById(InGame.selectedLevel);
						 }else {
							 level = getNextById(InGame.selectedLevel);
						 }
					 
					 if (dramaedId >= 0) {
						 if (dramaedId >= getDramaNeedById(level)) {
							 if (isBack) {
								 level = getBackById(level);
								} else {
									level = getNextById(level);
								}
						}
					}
						 
						 System.out.println( "TICK:isBack:"+isBack+"__"+InGame.selectedLevel+"____level>>"+level+"//dramaedId:"+dramaedId);
						
					 }
					 
					 // Walking back onto level 0, or from a facing-1 level into a facing-0 level,
					 // turns the direction forward again.
					 if( isBack && (InGame.selectedLevel == 0 
							 ||getLevelFacingById( InGame.selectedLevel) == 1 && getLevelFacingById(level) ==0)) {
						 isBack = !isBack;
						 System.out.println("InGame>>tick>>isBack = false;");
					 }
					 
					 // Arriving at level 12 from level 52 always counts as walking back.
					 if( level == 12 && selectedLevel == 52) {
							InGame.isBack= true;
					}
					 
					InGame.selectedLevel = level;
					deviceScreen.repaint();
					deviceScreen.serviceRepaints();
			        if( DeviceUtils.smallJQSz != null ) DeviceUtils.smallJQSz = null;
					 System.out.println("进入关卡===t="+GameStage.selectedLevel);
					 deviceScreen.currentGameStage = new GameStage((byte) 1);
				}
				wasEndLoadGame = false;
			}else {
				
				deviceScreen.repaint();
				deviceScreen.serviceRepaints();
				
				// Without a win the game returns to the main-menu stage; with save set, level
				// statistics are reset and the high score processed first.
				if( DeviceUtils.smallJQSz != null ) DeviceUtils.smallJQSz = null;
				
			    deviceScreen.currentGameStage = new GameStage((byte) -2);
			    deviceScreen.currentGameStage.isSplash = false;
			    
			    if ( save ) {
				    	MovingObject.resetLevelStatistics(this );
				    	processHighScore( LEVEL_MODE == 1 );
						menuIndex = 0;
						deviceScreen.currentGameStage.menu_init( (byte) 0, false);
			    
				}
			}
			
			doLoadMenu = false;
		}else {
			tick_tooltips();
			// After the app was hidden, the first key press only clears the pause screen.
			if( wasHidden ) {
				if( DeviceUtils.inputBuffer != 0 ) {
					 DeviceUtils.inputBuffer = 0;
					wasHidden = false;
				}
				
			}else if( mode == 0 ) {
				// During the intro a 0x20 press jumps to the last line with its reveal already
				// complete, so the intro ends on the following frame; input is cleared every intro
				// tick so keys do not pile up.
				if( (DeviceUtils.inputBuffer & 0x20 ) != 0 && !isStrOut) {
					
					if(startS_index < startString.length - 1 )
					{
						startS_index = startString.length - 1;
						startChar_H = vWidth;
						startString_W = viewWidth - 10;
						System.out.println("\u6309\u4e0b\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u300200");
					}
				}
				 DeviceUtils.inputBuffer = 0;
			}else if( menuVisible ) {
				menu_tick(); 
			}else {
				
				final boolean isSCJF =  InGame.isSCJF ;
				final int refresh = 40;
				
				// Game time advances only in this branch; gameStatusTime stays still while the
				// intro or a menu is up.
				gameStatusTime += refresh;
				
				tickSceneEffect();
				
				// A scene effect pauses play, saving the current status in oldStatus for
				// drawNineActEffect to end later.
				if( showScene && gameStatus != GAME_STATUS_PAUSE ) {
					oldStatus = gameStatus;
					gameStatus = GAME_STATUS_PAUSE;
				}
				
				final boolean canTick = !story_mode && gameStatus == GAME_STATUS_PLAYING ; 
				
				// While WIN lasts the win menu is rebuilt each tick and the player's life and MP
				// are copied to Agent statics; paintScreen moves WIN on to WINMENU after its fade.
				if( gameStatus == GAME_STATUS_WIN ) {
					menu_init( (byte) 16  ,false);
					MovingObject.resetLevelStatistics( this );
					lastWinTime = gameStatusTime;
					
					if( localPlayer != null ) {
						Agent.player_life = localPlayer.life;
						Agent.player_mp = localPlayer.MP;
					}
				}
				
				if( gameStatus ==  GAME_STATUS_WINMENU ) {
					 wasEndLoadGame = true;
					 byte ranks = MovingObject.RANK;
					 
					 System.out.println("tick>>>>gameStatus == GAME_STATUS_WINMENU");
					 // The 2000 ms wait matches WIN_BEFORE_MENU; exitInGame below runs on the
					 // first WINMENU tick either way, so the next tick loads the following level.
					 if( gameStatusTime - lastWinTime > 2000L ) {
						 menu_tick();
					}else {
						 DeviceUtils.inputBuffer = 0;
						 localPlayer.initState();
					}
					 // Left after initState, which still needs Agent.game that exitInGame clears.
					 exitInGame( true);
				}else {
					
					 if( canTick == false ) {
						 
					 final int input = DeviceUtils.inputBuffer;
					 
					 // Dead or finished: after two seconds any key resets statistics and player
					 // data and leaves with save; until then every tick returns here so nothing
					 // else updates.
					 switch( gameStatus ) {
					 	
						case GAME_STATUS_DEAD:
						case GAME_STATUS_ALLEND:
							
							if( !GameStage.game_shop ) {
								
								if(  gameStatusTime - lastWinTime >  2000L && input  != 0) {
									MovingObject.resetLevelStatistics( this );
									
								    DeviceUtils.loadingCnt = 0 ;
									DeviceImage.SHOW_LOADING = true;
									
									clearPlayerDate();
									
									exitInGame( true);
									menuIndex =  0 ;
									menu_curIndex = 0;
									
									 GameStage.menu_botton_k = 0;
									 gameStatusk = GAME_STATUS_PAUSE;
								}
							}
							return;
						default:
							break;
					 	} 
					}
					// The world only advances once loadingCnt has reached loadingMax.
					final boolean displayLoading =  DeviceUtils.loadingCnt >= DeviceUtils.loadingMax;
					 
					if( displayLoading ) {

					 	 	
					 	boolean slowDown = false;
					 	
					 	// slowDown becomes true at most once per 50 ms of curTime; only those
					 	// ticks drain the bullet-time gauge.
					 	if( curTime - bullet_time_lastAnime > 50L ) {
					 		slowDown = true;
					 		bullet_time_lastAnime = curTime;
					 	}
					 	
					 	if( bullet_time_a > 255 ) bullet_time_a = 255;
					 	if( bullet_time_b > 255 ) bullet_time_b = 255;
					 	
					 	// During a team's bullet time that team's clock advances the full 40 ms
					 	// while the global clock and the other team advance 40 / 3 = 13 ms. The
					 	// gauge loses 5 per drain, so a full 255 lasts 51 drains, about 2.5 s of
					 	// curTime.
					 	if( bullet_time_activated_a ) {
		 					
					 		curTime += refresh / 3;
		 					curTime_a += refresh;
					 		curTime_b += refresh / 3;
		 					
		 					if( slowDown ) {
		 						bullet_time_a -= 5;
		 						if( bullet_time_a <= 0 ) {
		 							bullet_time_a = 0;
		 							bulletTime_disable();
		 						}
		 					}
		 					
		 					lines_tick(true);
		 					
		 				}else if( bullet_time_activated_b ) {
		 					
		 					curTime += refresh / 3;
		 					curTime_a += refresh / 3;
		 					curTime_b += refresh;
		 					if( slowDown ) {
		 						bullet_time_b -= 5;
		 						if( bullet_time_b <= 0 ) {
		 							bullet_time_b = 0;
		 							bulletTime_disable();
		 						}
		 					}
		 					lines_tick(true);
		 				}else {
		 					
		 					curTime += refresh;
		 					curTime_a += refresh;
		 					curTime_b += refresh;
		 					
		 				}
						
						if( skirm_fragTeam != -1 && playingTime - skirn_fragTeamTime > 3000L ) {
							skirm_fragTeam  = -1;
						}
						
						// Timed objects only count down while free play is running.
						timeAdder = 0;
						if( canTick || gameStatus == GAME_STATUS_DEAD ) timeAdder = refresh;
						
						// Both queues are copied and emptied before anything fires, so anything
						// queued by a fire runs next tick; each copy is fired from its last entry
						// to its first.
						OObject[] run_objs = pool_objectsToFire.toArray();
						pool_objectsToFire.removeAll();
						OObject[] run_evts = pool_eventsToFire.toArray();
						pool_eventsToFire.removeAll();
						
						int i;
						
						if( run_objs != null ) {
							for( i = run_objs.length - 1; i >= 0 ; i-- ) 
								run_objs[ i ].fire();	
						}
						
						if( run_evts != null ) {
							for( i = run_evts.length - 1; i >= 0 ; i-- ) 
								run_evts[ i ].fire();
						}
						
						OObject oo;
						OObject tmp = pool_skirmish_timedObject.next;
						while (tmp != null) {
							oo = (OObject) tmp.data;
		
							// When a countdown reaches zero, one random pack from bonusPack is
							// spawned through the shared single-slot bonus_spawner array and
							// static_life is set to 1; the count is then at or below zero and does
							// not fire again unless reset.
							if( oo.spawnX > 0 ) {
								oo.spawnX -= timeAdder;
								if( oo.spawnX  <= 0 ) {
									
									OObject.bonus_spawner[ 0 ] = oo.bonusPack[ MovingObject.randAbs( oo.bonusPack.length ) ];
									spawn_bonus( OObject.bonus_spawner, oo.posX, oo.posY, true, oo );
									oo.static_life = 1;

								}
							}
							tmp = tmp.next;
						}
						
						// 1.5 s after a fall the player loses any walker, is set to state 2 and
						// stopped, and the level returns to READY.
						if( localPlayer != null && playerfall && gameStatusTime - playerfalltime > 1500L ) {
							if( localPlayer.useWalker ) localPlayer.walker_object.askToKill();
							localPlayer.sm_set((byte) 2);
							localPlayer.speedX = 0;
							DeviceUtils.inputBuffer = 0;
							setToReady();
							playerfall = false;
						}
						if ( localPlayer != null && localPlayer.life > 0 ) {
							// The player's right edge is used in the right half of the map and the
							// left edge otherwise, and y is taken at mid-height, for all trigger
							// tests below.
							int curX = localPlayer.posX;
				    		if( (curX >> 10) > (mapWidth >> 1) ) curX = localPlayer.posX + localPlayer.width;
				    		
				    		final int curY = localPlayer.posY + (localPlayer.height >> 1);
				    		
							OObject node = pool_test.next;
						    OObject obj;
						    OObject newNode ;
						    
							while (node != null) {
								obj = (OObject) node.data;
								newNode = node.next;
								
								// Only triggers whose left edge the player has passed are tested.
								// Kind 2 fires only while the player is less than 16 units (16384
								// scaled) past it; kind 1 is an area also needing x at most 5
								// units (5120) past x2 and y between y1 and y2.
								if( obj.am_collision_x1 < curX && ( curX - obj.am_collision_x1 < 16384 || (obj.AM & 0xF ) == 1 )) {
									
									if( (obj.AM & 0xF ) == 1 ) {
										
										if ( (curX <= obj.am_collision_x2 + 5120)
												&& (curY >= obj.am_collision_y1) 
												&& (curY <= obj.am_collision_y2) 
												) {
											pool_test.removeElement(node);
											obj.fire();
											
											// A trigger of OT 2 with a change_level stores
											// change_level - 1 as selectedLevel and sets isLevel,
											// so the next load goes straight there.
											if( obj.OT == 2 && obj.change_level != -1) {
												selectedLevel = (byte)(obj.change_level - 1);
												isLevel = true;
											}
											// These areas move to pool_aera so leaving them can
											// later fire their deactivate event.
											if(( obj.OT == 0 && obj.frame == -2 ) || obj.OT == 2 ) {
												pool_aera.addElementBefore( obj, null );
											}
											
										}
									}
									else{
										pool_test.removeElement(node);
										obj.fire();
									}
								}else if( (obj.AM & 0xF ) != 1 && (obj.AM & 0xF ) !=2) break;
								node = newNode;
							}
							
							node = pool_aera.next;
							while (node != null) {
								obj = (OObject) node.data;
								newNode = node.next;
								
								// Leaving the rectangle in any direction removes the area and
								// queues its deActivateEvent once, then marks it -1.
								if( curX < obj.am_collision_x1 || curX > obj.am_collision_x2 ||  curY < obj.am_collision_y1 || curY > obj.am_collision_y2 ) {
									pool_aera.removeElement(node);
									if( obj.deActivateEvent >= 0) queueEvent( obj.deActivateEvent );
									obj.deActivateEvent = -1;
								}
								node = newNode;
							}
						}	
						
						
						
						// Key 0x40 opens the pause menu outside death, READY, tips, story and UI
						// effects; with a player at zero life the press is ignored but the tick
						// still ends.
						if( gameStatus != GAME_STATUS_DEAD &&  gameStatus != GAME_STATUS_READY 
															  &&  !tip_mode && !story_mode
															  &&  !uiEffect_mode
								&& (DeviceUtils.inputBuffer & 0x40 ) != 0 ) { 
							
							
							if( localPlayer != null )  {
								if( localPlayer.life > 0 ) switchMenu();
								return;
							}
						    switchMenu();
						    return;
						}
						
						if (!SMS.is_BBX
								&& gameStatus != GAME_STATUS_DEAD
								&& gameStatus != GAME_STATUS_READY && !tutorial_mode
								&& !tip_mode && !story_mode && !BYROAD) {

							// Key 0x80 opens the real-money shop only when sms_level_1 is active,
							// 0x2000 opens the buy shop; both need a player and end the tick.
							if ((DeviceUtils.inputBuffer & 0x80) != 0
									&& daGame.localPlayer != null && !SMS.is_BBX) {

								if (deviceScreen.sms_level_1.isActive) {

									switchRealShop();

								}

								DeviceUtils.inputBuffer = 0;

								return;

							} else if ((DeviceUtils.inputBuffer & 0x2000) != 0
									&& daGame.localPlayer != null) {
								switchBuyShop();

								DeviceUtils.inputBuffer = 0;
								return;
							}

						}
					
						if( tutorial_mode && gameStatus == GAME_STATUS_PLAYING) {
								System.out.println( "tutorial_index="+tutorial_index );
								System.out.println( "tutorial_curindex="+tutorial_curindex );
							switch( tutorial_index ) {
							case 0:
								
								// Tutorial 0: once 0x20 is pressed, is_zd holds and the input is
								// forced to 32 on every later tick, keeping the attack held.
								if((DeviceUtils.inputBuffer & 0x20) != 0) {
									is_zd = true;
								}
								if( is_zd){
									
									DeviceUtils.inputBuffer = 32;	
								}
								break;
								
							case 1:
								switch( tutorial_curindex ) {
								case 0:
									
									// Tutorial 1 step 0: the panel grows by 10 per tick, 10, 20,
									// 30, 40, then is clamped to 38, and pages only turn at
									// exactly 38; when the text is used up is_jian shrinks it by
									// 10 per tick, then step 2 starts with the HUD shown.
									if( story_panel_height == 38
											&& !is_jian  ) {
										
										if( (DeviceUtils.inputBuffer & 0x20) != 0) {
											DeviceUtils.inputBuffer = 0;
											
											story_s_currentPage ++;
											
											if(story_s_currentPage == story_s_amountOfPages  ) {
												if( story_nextString()) {
													
													is_jian = true;
												}
											}
										}
										
									}
									
									if( is_jian) {
										if( story_panel_height > 0 ) {
											story_panel_height -= 10;
										}else {
											is_jian = false;
											tutorial_curindex = 2;
											story_panel_height = 0;
											jiaoc_time = 0;
											InGame.showHUD = true;
										}
									}else {
										if( story_panel_height < 38 ) {
											story_panel_height += 10;
										}else {
											story_panel_height = 38;
										}
										
									}
									DeviceUtils.inputBuffer = 0;
									break;
									
									
									
								case 1:
								case 10:
									// These steps only react to 0x20 once buy_noKey reports the
									// box is open, setting is_close so paintScreen plays the close
									// animation and advances the step.
									if( (DeviceUtils.inputBuffer & 0x20) != 0) {
										
										DeviceUtils.inputBuffer = 0; 
										if( buy_noKey ) {
											
											 is_close = true;
										}
										
									}
									DeviceUtils.inputBuffer = 0; 
									break;
								case 2:
								case 3:
								case 4:
								case 5:
								case 9:
									if( (DeviceUtils.inputBuffer & 0x20) != 0) {
										DeviceUtils.inputBuffer = 0;
										if(buy_noKey)
										 is_close = true;
									}
									
										DeviceUtils.inputBuffer = 0; 
										keys_n = 0;
									
									break;
								}
								break;
								
								
								
							case 2:
								switch( tutorial_curindex ) {
								
								
								case 0:
									
									is_zd = false;
									// Tutorial 2 step 0 compares the whole buffer, so only a lone
									// 4096 press starts the skill countdown and a lone 16384 press
									// ends the tutorial and fires tutorial_event.
									switch ( keys_n ) {
									case 0:
										if((DeviceUtils.inputBuffer == 4096)) {
											is_shiy = true;
											shiy = 0;
										}
										break;
									case 1:
										if( DeviceUtils.inputBuffer == 16384) {
											System.out.println( "按下#键，教程结束" );
											localPlayer.initState();
											story_panel_height = 0;
											
											 tutorial_mode = false;
											 tutorial_curindex = 0;
											 jiaoc_time = 0;
											 queueEvent( tutorial_event );
											 tutorial_event = -1;
										}
										break;
									}
									
									
									break;
								case 1:
									if( (DeviceUtils.inputBuffer & 0x20) != 0) {
										
										DeviceUtils.inputBuffer = 0;
										
										if( buy_noKey ) {
											
											 is_close = true;
										}
									}
									break;
								case 3:
									if( (DeviceUtils.inputBuffer & 0x20) != 0) {
										
										DeviceUtils.inputBuffer = 0;
										
										story_s_currentPage ++;
										
										if(story_s_currentPage == story_s_amountOfPages  ) {
											
											if( story_nextString()) {
												
												tutorial_curindex++;
												jiaoc_time = 0;
												story_panel_height = 0;
											
											}
										}
										
									}
									
									if( is_jian) {
										if( story_panel_height > 0 ) {
											story_panel_height -= 10;
										}else {
											is_jian = false;
											tutorial_curindex++;
											story_panel_height = 0;
											jiaoc_time = 0;
										}
									}else {
										if( story_panel_height < 38 ) {
											story_panel_height += 10;
										}
									}
									DeviceUtils.inputBuffer = 0;
									break;
								case 4:
									// Waits until the player's current action is its skill and
									// that action has finished, then loads the next line of
									// dialogue.
									if( localPlayer.getActionID() == localPlayer.skill
											&& localPlayer.isActionOver) {
										jiaoc_time = 0;
										tutorial_curindex++;
										story_s_all_string = "$3N好了，看来玲珑塔的使用方法你也学会了，我再召唤点小兵，你在实战中了解一下玲珑塔的威力吧。";
										story_nextString();
										story_panel_height = 0;
									}
									break;
								case 5:
									// Last tutorial page: when its text runs out the tutorial
									// ends, its event is queued and the panel is cleared.
									if( story_panel_height == 38
											&& !is_jian) {
										if( (DeviceUtils.inputBuffer & 0x20) != 0) {
											DeviceUtils.inputBuffer = 0;
											
											story_s_currentPage ++;
											
											if(story_s_currentPage == story_s_amountOfPages  ) {
												if( story_nextString()) {
													
													tutorial_curindex++;
													jiaoc_time = 0;
													story_panel_height = 0;
													
													tutorial_mode = false;
													tutorial_curindex = 0;
													queueEvent( tutorial_event );
													tutorial_event = -1;
													story_panel_height = 0;
												}
											}
										}
										
									}
									
									if( is_jian) {
										if( story_panel_height > 0 ) {
											story_panel_height -= 10;
										}else {
											is_jian = false;
											tutorial_curindex++;
											story_panel_height = 0;
											jiaoc_time = 0;
										}
									}else {
										if( story_panel_height < 38 ) {
											story_panel_height += 10;
										}
									}
									DeviceUtils.inputBuffer = 0;
									break;
									
								}
								break;
							}
						}
					
						if( tip_mode && gameStatus == GAME_STATUS_PLAYING) {
							// Any key after the tip box has finished opening starts closing it;
							// close_tip is set by paintScreen when the close animation ends, which
							// ends tip mode and fires tip_endEvent.
							if( DeviceUtils.inputBuffer  != 0 && open_tip_finish ) {
								DeviceUtils.inputBuffer = 0; 
								show_tip = false;
								open_tip_finish = false;
							}
							if( close_tip ) {
								tip_mode = false;
								queueEvent( tip_endEvent );
								tip_endEvent = -1;
							}
						}
						
						if( uiEffect_mode) {
							// ui_effect_time is in seconds, so 3 means 3000 ms or 75 ticks. Type 1
							// stays on after its event fires; other types end here.
							if( uiEffectStartTime != -1 && gameStatusTime - uiEffectStartTime >= ui_effect_time * 1000) {
							  
							   if( uiEffect_type != 1 )  uiEffect_mode = false;
							   
				               queueEvent( ui_effect_endEvent );
								ui_effect_endEvent = -1;
								
								uiEffectStartTime = -1;
							}
						}
						
						if( useWalkerNext ) {
							if( localPlayer.isActionOver ) {
								setToEnd();
							}
						}
						
						if( BYROAD && show_tip) {
							// Vendor selection: key 4 raises and key 2 lowers byRoad_index within
							// 0 to byRoad_max; 0x20 on the last entry summons the vendor beside
							// the player and starts its dialogue; 0x80 closes the box.
							if( (DeviceUtils.inputBuffer  & 4 ) != 0 ) {
								byRoad_index ++;
								if( byRoad_index  > byRoad_max  ) {
									byRoad_index = byRoad_max ;
								}
								DeviceUtils.inputBuffer = 0;
								return;
							}else if( (DeviceUtils.inputBuffer  & 2 ) != 0 ) {
								byRoad_index --;
								if( byRoad_index  < 0  ) {
									byRoad_index = 0 ;
								}
								DeviceUtils.inputBuffer = 0;
								return;
							}else if( (DeviceUtils.inputBuffer  & 0x20 ) != 0 ) {
								if( byRoad_index == byRoad_max ){
									localPlayer.facing = 1;
									final int px = localPlayer.posX + localPlayer.width + localPlayer.width2;
									final int py = localPlayer.posY;
									// The vendor agent is placed at the player's right edge plus
									// width2, and BYROADSHOPSTATE 0 makes the end of this dialogue
									// open the shop.
									tudi = new Agent( null, null, (byte)29, (byte)0, px, py, team_b );
									tudi.ExecuteOneStateTrue( 17 );
									 
									 BYROADSHOPSTATE = 0;
									 story_forceClose = false;
									 story_mode_pending = true;
									 story_showPanel = true;
									 story_s_all_string =  story_tudi1;
									 
									 story_endEvent = -1;
									 
									 story_nextString();
									 DeviceUtils.inputBuffer = 0;
									 

									if (InGame.showHUD) {
										InGame.showHUD = false;
									}
									show_tip = false;
									open_tip_finish = true;
									System.out.println("open_tip_finish = true <<22222222");
								}else if( byRoad_index == byRoad_max - 1 ) {//路标传送
									System.out.println("路标传送。。。");
									
								}
								DeviceUtils.inputBuffer = 0;
								return;
							}else if( (DeviceUtils.inputBuffer  & 0x80 ) != 0 ) {
								story_mode = false;
								show_tip = false;
								DeviceUtils.inputBuffer = 0;
								return;
							}
							
						}
						// HUD_HEIGHT is either 0 or 4: showing jumps 0 to 4, hiding drops 4 by 10
						// and is clamped back to 0. The story panel only opens while it is 0.
						if(  InGame.showHUD)  {
							if(  DeviceUtils.HUD_HEIGHT < 4) DeviceUtils.HUD_HEIGHT += 4;
						}else  if( ! InGame.showHUD)  {
							if(  DeviceUtils.HUD_HEIGHT > 0) {
								DeviceUtils.HUD_HEIGHT -= 10;
							} 
						}
						if(  DeviceUtils.HUD_HEIGHT < 0) DeviceUtils.HUD_HEIGHT = 0;
						if(  DeviceUtils.HUD_HEIGHT > 4) DeviceUtils.HUD_HEIGHT = 4;
						
						
						
						
						OObject node;
						
						if( gameStatus == GAME_STATUS_PLAYING ) {
							
							if( story_mode_pending) {
							
								// Story is held back while any team-b bullet of type 10 is still
								// alive and while the player is airborne; entering it stops the
								// player.
								boolean isHunAllOver = true;
									
								for( node = bullets_b.next;node != null ;node= node.next ) {
			                        if(((MovingObject)node.data).type == 10) {
			                        	isHunAllOver = false;
			                        	break;
			                        }
								}
							
								if( isHunAllOver ) {
									
									if( localPlayer != null && localPlayer.isOnGround ) {
										
										story_mode = true;
										story_mode_pending = false;
										
										localPlayer.isAiring = false;
										localPlayer.speedY =localPlayer.speedX= 0;
										
										localPlayer.lastAnimeTime = 0L;
									}else if( localPlayer == null ) {
										
										story_mode = true;
										story_mode_pending = false;
									}
								}
								
							}
							else {
								if( story_mode && DeviceUtils.HUD_HEIGHT == 0 && story_showPanel) {
								
									// At full height 38 the panel reads input: 0x2000 skips the
									// rest of the dialogue, 0x20 turns a page and, after the last
									// page, loads the next entry; story_nextString returns true
									// when no entries remain, and the panel then starts closing.
									if(story_panel_height >= 38) {
									    story_panel_noise = false;                 				// 不需要噪声
									    if( story_Sideleft ) {
									    	story_head_x = 0;
									    }else {
									    	if( dialogImg != null)story_head_x = 480 - dialogImg.width;

									    }
										boolean story_finished = false;
										
										if ((DeviceUtils.inputBuffer & 0x2000) != 0) {
											story_finished = true;
											DeviceUtils.inputBuffer = 0;
											story_s_amountOfPages = 0;
										}

										if ((DeviceUtils.inputBuffer & 0x20) != 0) {
											DeviceUtils.inputBuffer = 0;
											story_s_currentPage++;

											if (story_s_currentPage == story_s_amountOfPages) {
											
												story_finished = story_nextString();
											}

										}

										if(  story_finished  ) {
											story_s_amountOfPages = 0;                  			// 所有的字已经输出完毕
											story_panel_height -= 10;
											story_forceClose = true;
										}
									
									}else {
										
										// While opening, height grows 10 per tick and the portrait
										// slides 10 pixels inward; 0x2000 opens it at once.
										if( !story_forceClose ) {											// 如果不是强制关闭
											
											if( (DeviceUtils.inputBuffer & 0x2000) != 0 ) {	// 快速打开
												
												DeviceUtils.inputBuffer = 0;
												
												story_panel_height = 38;
												if( story_Sideleft ) {
											    	story_head_x = 0;
											    }else {
											    	if( dialogImg != null) story_head_x = - dialogImg.width;
											    }

											}else {
												story_panel_height += 10;
												if( story_Sideleft ) {
											    	story_head_x += 10;
											    }else {
											    	story_head_x -= 10;
											    }
											}
										}
									}
								}
								
								if( (!story_mode || story_forceClose) && story_showPanel ) {
									
									// At height zero the dialogue ends: story_endEvent is queued
									// and the vendor state either opens the shop (0) or sends the
									// vendor away and resumes play (1).
									if( story_panel_height <= 0 ) {
										
										story_forceClose = false;
										
										story_showPanel = false;
										queueEvent( story_endEvent );
										if( BYROADSHOPSTATE > -1 ) {
											if( BYROADSHOPSTATE==0 ) {
												switchShop();
											}else {
												tudi.ExecuteOneStateTrue( 11 );
												BYROADSHOPSTATE = -1;
												story_mode = false;
												story_mode_pending = false;
												
												if (localPlayer != null) {
													if (!InGame.showHUD) {
												    	InGame.showHUD = true;
													}
									    		} 
											}
										}
										
										story_endEvent = -1;
									}else {
										// While closing, 0x2000 hides the panel at once; otherwise
										// it shrinks 10 per tick and the portrait slides out.
										if( (DeviceUtils.inputBuffer & 0x2000) != 0 ) {	// 快速关闭
											
											DeviceUtils.inputBuffer = 0;
											
											story_panel_height = 0;
											if( story_Sideleft ) {
												if( dialogImg != null)  story_head_x = -dialogImg.width;
											}else {
												story_head_x =  480 ;
											}
										}else {
											
											story_panel_height -= 10;
											if( story_Sideleft ) {
												story_head_x -= 10;
											}else {
												story_head_x += 10;
											}
										}
									}
									
									story_panel_noise = true;								// 加大噪点
								}
							}
						}
		
						// Play time and the skirmish clock only run during free play, not during
						// story or while it is pending.
						if( !story_mode  &&  !story_mode_pending && gameStatus == GAME_STATUS_PLAYING ) {
							playingTime +=  refresh ;
							
							if( skirmish_availableTime != -1) { 
	                         skirmish_availableTime -= refresh;
	                         if( skirmish_availableTime <=0 ) skirmish_availableTime =0;
	                     }
						}
						
						// The spawn arrow blinks every 150 ms of curTime while spawn_amount is
						// positive; paintScreen shows it on level 7 only.
						if( spawn_amount > 0 && curTime - spawn_lastTime > 150L ) {
							spawn_lastTime = curTime;
							spawn_visible = !spawn_visible;
						}	
						
						switch(LEVEL_ENV) {
						case 0:
						case 1:
							// The cloud layer moves 2 pixels per 25 ms and wraps by one image
							// width: with width 200, position -202 becomes -2.
							if( DeviceImage.cached_clouds != null && curTime - bg_lastAnime > 25 ) {
								bg_lastAnime = curTime;
								bg_posX -= 2;
								
								if( bg_posX < -DeviceImage.cached_clouds.width ) {
									bg_posX += DeviceImage.cached_clouds.width;
								}
							}
							break;
						case 4:
						
						if( DeviceImage.cached_bg_3 != null && curTime - bg_lastAnime > 25 ) {
							bg_lastAnime = curTime;
							bg_posX -= 2;
							if( bg_posX < -DeviceImage.cached_bg_3.width )  bg_posX += DeviceImage.cached_bg_3.width;
						}
							break;
						default:
							break;
						}

						// Lists are ticked in this order each frame; specialFX is frozen during
						// bullet time, and the per-tick agent flag is reset after all ticks.
						run_movingObject(particles);
						run_movingObject(staticObjects);
						run_movingObject(specialBoss);
						run_movingObject(team_a);
						run_movingObject(team_b);
						run_movingObject(bonuses);
						run_movingObject(bullets_a);
						run_movingObject(bullets_b);
						
						if (!bullet_time_activated_a && !bullet_time_activated_b)	run_movingObject(specialFX);
						
						run_resetAgent(team_a);
						run_resetAgent(team_b);
						
						// Deletion happens only after every list has been ticked and before the
						// camera follows.
						node = deleteList.next;
						
						while (node != null) {
							((MovingObject) node.data).delete();
							node = node.next;
						}
						deleteList.removeAll();
						
						camera_tick();
						
						// Runs once per level on the first ticking frame: starts the music named
						// by the level's sound id, and environment 6 adds 40 special effects.
						if( createSpecialFx ) {
							
							int index =  getLevelBassIdById( InGame.selectedLevel ); 
							deviceScreen.bgMusic.init( "/t_"+index  , "mpeg" , (byte) -1 ,true,(byte)0);
							
							switch( LEVEL_ENV ) {
							case 6:
								for( int i1 = 0 ; i1<40 ; i1++ )
								MovingObject.createSpecialFx( this , 1 );
								break;
							default:
								break;
							}
							createSpecialFx = false;
						
						}
						return;
					}
				}
			}
		}
	}


    /**
     * Formats milliseconds as [h:]mm:ss with minutes padded only when hours show: 3725000 gives
     * 1:02:05, and 65000 gives 1:05.
     */
    public String longToTime(long mss)
    {
        long seconds = mss / 1000L;
        long minutes = seconds / 60L;
        long hours = minutes / 60L;
        seconds -= minutes * 60L;
        minutes -= hours * 60L;
        String temp = "";
        if (hours > 0L)
        {
            temp += hours + ":";
            if (minutes < 10L)
            {
                temp += "0";
            }
        }
        temp += minutes + ":";
        if (seconds < 10L)
        {
            temp += "0";
        }
        return temp + seconds;
    }

    /**
     * Ticks every moving object in the list; node.next is read after each tick.
     */
    public void run_movingObject(OObject oo)
    {
        for (OObject node = oo.next; node != null; node = node.next)
        {
            MovingObject mo = (MovingObject)node.data;
            mo.tick();
        }

    }

    /**
     * Takes the next node before touching the agent, then marks each agent for a new closer-friend
     * test.
     */
    public void run_resetAgent(OObject oo)
    {
        for (OObject node = oo.next; node != null;)
        {
            Agent a = (Agent)node.data;
            node = node.next;
            a.ai_closer_friend_test = true;
        }

    }

    // Takes the next '$'-separated entry of the story text and splits it into pages.
    public boolean story_nextString()
    {
        if (story_s_all_string == null || story_s_all_string.length() == 0)
        {
            story_s_amountOfPages = 0;
            story_s_currentPage = 0;
            story_s_currentString = null;
            return true;
        }
        String tmp = story_s_all_string;
        int nextStrPos = tmp.length();
        int nextPos = tmp.indexOf("$", 1);
        if (nextPos != -1)
        {
            nextStrPos = nextPos;
        }
        char head = tmp.charAt(1);
        int facingPos = 2;
        char isLeft = tmp.charAt(facingPos);
        try
        {
            if (head == 'N')
            {
                story_char_index = -1;
                story_name = null;
            } else
            {
                Integer.parseInt(new Character(isLeft).toString());
                story_char_index = (byte)Integer.parseInt(tmp.substring(1, 3));
                facingPos++;
            }
        }
        catch (Exception e)
        {
            story_char_index = (byte)Integer.parseInt((new Character(head)).toString());
        }
        // A speaker name comes from text entry 89 plus the speaker index.
        if (story_char_index >= 0)
        {
            story_name = OObject.get(story_char_index + 89);
        }
        isLeft = tmp.charAt(facingPos);
        story_Sideleft = isLeft == 'L';
        try
        {
            // Speakers above 5 never get a portrait; otherwise the portrait is frame 0 (left) or 1
            // (right) of sprite 82 plus the index, starting just off the matching screen edge.
            // Load failures leave the previous dialogImg in place.
            if (story_char_index > 5)
            {
                isLeft = 'N';
            }
            if (isLeft == 'N')
            {
                dialogImg = null;
            } else
            if (story_Sideleft)
            {
                DeviceImage.loadSprite(story_char_index + 82);
                dialogImg = DeviceImage.sprites[story_char_index + 82][0];
                story_head_x = 0 - dialogImg.width;
            } else
            {
                DeviceImage.loadSprite(story_char_index + 82);
                dialogImg = DeviceImage.sprites[story_char_index + 82][1];
                story_head_x = 480;
            }
        }
        catch (Exception e)
        {
        }
        if (story_char_index >= 10)
        {
            tmp = tmp.substring(5, nextStrPos);
        } else
        {
            tmp = tmp.substring(4, nextStrPos);
        }
        // A # followed by one digit sets the face icon drawn after the last line and is cut from
        // the text.
        int spec = tmp.indexOf('#');
        if (spec != -1)
        {
            head = tmp.charAt(spec + 1);
            story_face_index = (byte)Integer.parseInt((new Character(head)).toString());
            tmp = tmp.substring(0, spec);
        } else
        {
            story_face_index = -1;
        }
        if (story_name != null)
        {
            tmp = story_name + ":" + tmp;
        }
        // The consumed entry is cut off, so the next call starts at the following $ and a string
        // with no $ left ends the dialogue.
        story_s_all_string = story_s_all_string.substring(nextStrPos, story_s_all_string.length());
        tmp = OObject.replace(tmp, "%U", getRealName(false));
        tmp = OObject.replace(tmp, "%B", OObject.get(14));
        story_s_currentString = OObject.getStrings(tmp, viewWidth-36, titleFont);
        int sh = titleFont.getHeight();
        // Lines per page is 30 divided by the font height, so a 14 pixel font gives 2 lines and 5
        // wrapped lines need 3 pages.
        story_lines_per_page = 30 / sh;
        story_s_amountOfPages = story_s_currentString.length / story_lines_per_page;
        if (story_s_currentString.length % story_lines_per_page != 0)
        {
            story_s_amountOfPages++;
        }
        story_s_currentPage = 0;
        return false;
    }

    public void glCacheRefresh()
    {
    }

    /**
     * Draws up to five parallax layers. Each layer's y depends on LEVEL_ENV, the HUD and the story
     * panel, and its x is mapStartX divided by a factor modulo the image width, tiled rightwards
     * until viewWidth plus the cached tile margin; larger factors move slower.
     */
    public void drawIngameBg(Graphics g)
    {   
        int offsetX = mapStartX < 0 ? mapStartX % 16 : mapStartX;
        int offsetY = mapStartY < 0 ? mapStartY % 16 : mapStartY;
        int height = viewHeight -  offsetY - story_panel_height - 16 - DeviceUtils.HUD_HEIGHT;
        if (shockScene)
        {
            int shakenY = height + shockY;
            int shakenX = offsetX + shockX;
        }
        g.setColor(0xffffff00);
        if (DeviceImage.cached_bg_2 != null)
        {  
            height = -DeviceUtils.HUD_HEIGHT;
            switch (LEVEL_ENV)
            {
            case 0: 
                height = -DeviceUtils.HUD_HEIGHT + ( ( selectedLevel != 17 )?(viewHeight - DeviceImage.cached_bg_2.height  - story_panel_height + MovingObject.BG_ADDER[LEVEL_ENV] - 10 - mapStartY):(viewHeight - DeviceImage.cached_bg_2.height  - story_panel_height - mapStartY));
                break;

            case 1: 
                height = -DeviceUtils.HUD_HEIGHT + ( - story_panel_height + (mapStartY * 1 / 2) % DeviceImage.cached_bg_2.height);
                break;

            case 2: 
                height = -DeviceUtils.HUD_HEIGHT + ( - story_panel_height + DeviceImage.cached_bg_2.height + (mapStartY >> 3) % DeviceImage.cached_bg_2.height);
                break;

            case 3: 
                height = -DeviceUtils.HUD_HEIGHT + (- story_panel_height + DeviceImage.cached_bg_2.height + 10 + (mapStartY >> 5) % DeviceImage.cached_bg_2.height);
                break;
                
            case 4: 
                height = -DeviceUtils.HUD_HEIGHT + (-story_panel_height + (mapStartY * 1 >> 1) % DeviceImage.cached_bg_2.height);
                break;
                
            case 7:
                height = -DeviceUtils.HUD_HEIGHT + ( ( - mapStartY + 320 - DeviceImage.cached_bg_2.height - story_panel_height - 80));
                break;

            default:
                break;
            }
            // bg_2 moves at 1/7 of the map scroll (environment 7 at full speed): mapStartX -700
            // with width 300 gives -100, so copies are drawn at -100, 200 and 500.
            int sx =  LEVEL_ENV == 7 ? (mapStartX % DeviceImage.cached_bg_2.width)  : (mapStartX * 1 / 7) % DeviceImage.cached_bg_2.width;
            if ( shockScene )
            {
                height = height + shockY;
                sx = sx + shockX;
            }

            while(sx < viewWidth + gl_tilesInCache * 16)
            {
                DeviceImage.cached_bg_2.drawImage(g, sx, height);

                sx += DeviceImage.cached_bg_2.width;
            }
        }
        if (DeviceImage.cached_bg_1 != null)
        {
            height = -DeviceUtils.HUD_HEIGHT;
            switch (LEVEL_ENV)
            {
            default:
                break;

            case 2: // '\002'
                // Environments 2 and 3 place this layer relative to cached_bg_2.height, so bg_2
                // must be loaded with it.
                height = -DeviceUtils.HUD_HEIGHT + (DeviceImage.cached_bg_2.height + 40 - story_panel_height + (mapStartY >> 4) % DeviceImage.cached_bg_1.height);
                break;

            case 1: // '\001'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_1.height - story_panel_height - 60 + (mapStartY * 1 / 4) % DeviceImage.cached_bg_1.height);
                break;

            case 4: // '\004'
                height = -DeviceUtils.HUD_HEIGHT + (-story_panel_height);
                break;

            case 3: // '\003'
                height = -DeviceUtils.HUD_HEIGHT + (DeviceImage.cached_bg_2.height + 50 - story_panel_height + (mapStartY >> 6) % DeviceImage.cached_bg_1.height);
                break;

            case 5: // '\005'
                height = -DeviceUtils.HUD_HEIGHT + (-story_panel_height - (mapStartY * 1 / 2) % DeviceImage.cached_bg_1.height);
                break;

            case 0: // '\0'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_1.height * 3 + 10 - story_panel_height - mapStartY);
                break;
            }
            // bg_1 moves at 1/2 of the scroll in environments 0 and 4 and at 1/6 otherwise;
            // environment 4 wraps over twice the width and alternates it with frame 1 of sprite
            // 97.
            int sx = LEVEL_ENV == 4 ? (mapStartX * 1 / 2) % (DeviceImage.cached_bg_1.width * 2) : (LEVEL_ENV == 0 ? (mapStartX * 1 / 2) % DeviceImage.cached_bg_1.width : (mapStartX * 1 / 6) % DeviceImage.cached_bg_1.width);
            if ( shockScene )
            {
                height = height + shockY;
                sx = sx + shockX;
            }
            while(sx < viewWidth + gl_tilesInCache * 16)
            {
                DeviceImage.cached_bg_1.drawImage(g, sx, height);
                sx += DeviceImage.cached_bg_1.width;
                if (LEVEL_ENV == 4 && sx < viewWidth)
                {
                    DeviceImage.sprites[97][1].drawImage(g, sx, height);
                    sx += DeviceImage.cached_bg_1.width;
                }
            }
        }
        if (DeviceImage.cached_bg_3 != null)
        {
            height = -DeviceUtils.HUD_HEIGHT;
            switch (LEVEL_ENV)
            {
            case 3: // '\003'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_3.height - story_panel_height - 5);
                break;

            case 4: // '\004'
                height = -DeviceUtils.HUD_HEIGHT + ((viewHeight >> 1) - 40 - story_panel_height + (mapStartY *  1 / 3) % DeviceImage.cached_bg_3.height);
                break;

            case 1: // '\001'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_3.height - story_panel_height - 40 - (mapStartY *  1 / 2) % DeviceImage.cached_bg_3.height);
                break;

            case 2: // '\002'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_3.height - story_panel_height - 10 - (mapStartY >> 4) % DeviceImage.cached_bg_3.height);
                break;

            case 0: // '\0'
                height = viewHeight - DeviceImage.cached_bg_3.height - story_panel_height + MovingObject.BG_ADDER[LEVEL_ENV] - 10 - mapStartY;
                break;
            }
            int sx = (mapStartX *  1 / 5) % DeviceImage.cached_bg_3.width;
            if ( shockScene )
            {
                height = height + shockY;
                sx = sx + shockX;
            }
            // In environment 4 this layer follows bg_posX, which tick scrolls on its own, instead
            // of the map position.
            if (LEVEL_ENV != 4)
            {
                while(sx < viewWidth + gl_tilesInCache * 16)
                {
                    DeviceImage.cached_bg_3.drawImage(g, sx, height);

                    sx += DeviceImage.cached_bg_3.width;
                }
            } else
            if (DeviceImage.cached_bg_3 != null)
            {
                int w = DeviceImage.cached_bg_3.width;
                int max = gl_tilesInCache * 16 + 480;
                for (int i = bg_posX; i <= max; i += w)
                {
                    DeviceImage.cached_bg_3.drawImage(g, i, -story_panel_height);
                }

            }
        }
        if (DeviceImage.cached_bg_4 != null)
        {
            height = -DeviceUtils.HUD_HEIGHT;
            switch (LEVEL_ENV)
            {
            case 3: // '\003'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_4.height - story_panel_height - 5 - (mapStartY >> 6) % (DeviceImage.cached_bg_4.height + 20));
                break;

            case 4: // '\004'
                height = - story_panel_height + (mapStartY *  1 / 3) % DeviceImage.cached_bg_4.height;
                break;

            case 1: // '\001'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_4.height - story_panel_height - 20 - (mapStartY  >> 1) % DeviceImage.cached_bg_4.height);
                break;

            case 2: // '\002'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_4.height - story_panel_height - 25 - (mapStartY >> 5) % DeviceImage.cached_bg_4.height);
                break;

            case 0: // '\0'
                height = viewHeight - DeviceImage.cached_bg_4.height - story_panel_height + MovingObject.BG_ADDER[LEVEL_ENV] + 10 - mapStartY;
                break;
            }
            int  sx= (mapStartX *  1 / 4) % DeviceImage.cached_bg_4.width;
            // Pushed 5 pixels down while the story panel is open.
            if ( story_panel_height > 4 )
            {
                height += 5;
            }
            if ( shockScene )
            {
                height = height + shockY;
                sx = sx + shockX;
            }

            while(sx < viewWidth + gl_tilesInCache * 16)
            {
                DeviceImage.cached_bg_4.drawImage(g, sx, height);
                sx += DeviceImage.cached_bg_4.width;
            }
        }
        if (DeviceImage.cached_bg_5 != null)
        {
            height = -DeviceUtils.HUD_HEIGHT;
            switch (LEVEL_ENV)
            {
            default:
                break;

            case 2: // '\002'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_5.height - story_panel_height - 20 - (mapStartY >> 3) % DeviceImage.cached_bg_5.height);
                break;

            case 3: // '\003'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_5.height - story_panel_height - (mapStartY >> 5) % (DeviceImage.cached_bg_5.height + 20));
                break;
            }
            int  sx = (mapStartX * 1 / 3) % DeviceImage.cached_bg_5.width;
            if ( shockScene )
            {
                height = height + shockY;
                sx = sx + shockX;
            }

            while(sx < viewWidth + gl_tilesInCache * 16)
            {
                DeviceImage.cached_bg_5.drawImage(g, sx, height);
                sx += DeviceImage.cached_bg_5.width;
            }
        }
        if (DeviceImage.cached_bg_6 != null)
        {
            height = -DeviceUtils.HUD_HEIGHT;
            switch (LEVEL_ENV)
            {
            default:
                break;

            case 3: // '\003'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_6.height - story_panel_height - mapStartY);
                break;

            case 2: // '\002'
                height = -DeviceUtils.HUD_HEIGHT + (viewHeight - DeviceImage.cached_bg_6.height - story_panel_height - 15 - (mapStartY >> 2) % DeviceImage.cached_bg_6.height);
                break;
            }
            int  sx = (mapStartX *  1 / 2) % DeviceImage.cached_bg_6.width;
            if ( shockScene )
            {
                height = height + shockY;
                sx = sx + shockX;
            }

            while(sx < viewWidth + gl_tilesInCache * 16)
            {
                DeviceImage.cached_bg_6.drawImage(g, sx, height);
                sx += DeviceImage.cached_bg_6.width;
            }
        }
        DeviceImage bg7 = DeviceImage.cached_bg_7;
    }

    public void glBorderCaching(Graphics g)
    {
        drawIngameBg(g);
    }

    public void drawStory(Graphics g)
    {
        g.setColor(0x481b18);    
        g.fillRect(0, viewHeight - story_panel_height+4, viewWidth, story_panel_height);
        
        DeviceImage iBorder = DeviceImage.sprites[101][0];
        
        g.setColor(0x000000);    
        g.drawLine(12, viewHeight - story_panel_height, 468, viewHeight - story_panel_height);
        g.setColor(0xff9d07);    
        g.drawLine(12, viewHeight - story_panel_height + 1, 468, viewHeight - story_panel_height + 1);
        g.setColor(0xfb7100);    
        g.drawLine(12, viewHeight - story_panel_height + 2, 468, viewHeight - story_panel_height + 2);
        g.setColor(0xffa50a);    
        g.drawLine(12, viewHeight - story_panel_height + 3, 468, viewHeight - story_panel_height + 3);
        
        
        g.setColor(0x000000);    
        g.drawLine(12,viewHeight - story_panel_height + 38 - 1, 468, viewHeight - story_panel_height + 38 - 1);
        g.setColor(0xff9d07);    
        g.drawLine(12,viewHeight - story_panel_height + 38 - 2, 468, viewHeight - story_panel_height + 38 - 2);
        g.setColor(0xfb7100);    
        g.drawLine(12,viewHeight - story_panel_height + 38 - 3, 468, viewHeight - story_panel_height + 38 - 3);
        g.setColor(0xffa50a);    
        g.drawLine(12,viewHeight - story_panel_height + 38 - 4, 468, viewHeight - story_panel_height + 38 - 4);
        
        DeviceImage.sprites[101][0].drawImage(g, 0,  viewHeight - story_panel_height);
        DeviceImage.sprites[101][2].drawImage(g, 0, viewHeight - story_panel_height + 38 - iBorder.height);
        DeviceImage.sprites[101][1].drawImage(g, viewWidth - iBorder.width,  viewHeight - story_panel_height);
        DeviceImage.sprites[101][3].drawImage(g, viewWidth - iBorder.width, viewHeight - story_panel_height + 38 - iBorder.height);
        
        
        if (story_s_amountOfPages > 0)
        {
            g.setColor(0xffffffff);            
            g.setFont(titleFont);
            int fh = titleFont.getHeight();
            int start = story_lines_per_page * story_s_currentPage;
            int end = start + story_lines_per_page;
            if (end > story_s_currentString.length)
            {
                end = story_s_currentString.length;
            }
            
            int ypos = (viewHeight - story_panel_height + fh / 2 + 1)  - 5;
            int xpos = 18;
            for (int i = start; i < end; i++)
            {
                g.drawString(story_s_currentString[i], xpos, ypos - 1, 0x14);
                ypos += fh;
            }

        }
    }

    /**
     * Draws log messages centred, the last one 30 pixels above the bottom and earlier ones stacked
     * above, each on a translucent box at least 65 pixels wide; anchor 0x11 is TOP|HCENTER.
     */
    public void drawGameLog(Graphics g)
    {
        Font f = DeviceUtils.smallFont;
        g.setFont(f);
        int logH = f.getHeight();
        int start = 30;
        int y = vHeight - start;
        for (int i = logs.size() - 1; i >= 0; i--)
        {
            String log = (String)logs.elementAt(i);
            int logWidth = f.charsWidth(log.toCharArray(), 0, log.length());
            if (logWidth < 65)
            {
                logWidth = 65;
            }
            drawAlpha(g, (480 - logWidth) / 2, y - logH, logWidth, logH + 3, 80);
            g.setColor(0x000000);
            g.drawString(log, 480 / 2, y - logH, 0x11);
            y -= logH + 1;
        }

    }

    /**
     * temp is also the scroll offset of the caption in paintScreen, so setting a tip restarts that
     * scroll.
     */
    public void setGameTip(String str)
    {
        gameTip = str;
        temp = 0;
    }

    @Override
    public void draw_fangxiang(Graphics g) {
		draw_xnkey(g);
	}
    

	public void shop_big(Graphics g) {
		int i;

		i = MovingObject.soul;
	}

	/**
	 * Bounces the hint image diagonally: the offsets climb to 5, the direction flags flip, they
	 * fall to 0 and flip again, then it draws key image _i at position _k plus the offset.
	 */
	public static void updateindicate(Graphics g, int _k, int _i) {
		if (DeviceUtils.zs_k1 == 0 && DeviceUtils.zs_k2 == 1) {
			DeviceUtils.zs_xtime++;
			DeviceUtils.zs_ytime++;
		} else if (DeviceUtils.zs_k2 == 0 && DeviceUtils.zs_k1 == 1) {
			DeviceUtils.zs_xtime--;
			DeviceUtils.zs_ytime--;
		}
		if (DeviceUtils.zs_xtime >= 5) {
			DeviceUtils.zs_k1 = 1;
			DeviceUtils.zs_k2 = 0;
		}
		if (DeviceUtils.zs_xtime <= 0) {
			DeviceUtils.zs_k2 = 1;
			DeviceUtils.zs_k1 = 0;
		}
		g.drawImage(GameStage.imgkey_s[_i], indicatexy[_k][0]
				+ DeviceUtils.zs_xtime, indicatexy[_k][1] + DeviceUtils.zs_ytime, 0);
	}

	/**
	 * Draws the on-screen keys and skill icons; while a skill is not usable its cover image is
	 * clipped to its height minus getHW of that height, and ax_id picks the highlighted icon
	 * variant.
	 */
	public static void draw_xuni(Graphics g) {

		draw_xnkey(g);

		g.drawImage(imgkey_jn[0], 480 - imgkey_jn[0].getWidth(),
				320- imgkey_jn[0].getHeight() - 1, 0);

		if (Agent.skyEye.activate) {
			if (ax_id == 2) {
				g.drawImage(imgkey_jn[4], 480 - imgkey_jn[4].getWidth() - 13,
						320 - imgkey_jn[4].getWidth() - 70, 0);
			} else
				g.drawImage(imgkey_jn[2], 480 - imgkey_jn[2].getWidth() - 13,
						320 - imgkey_jn[2].getWidth() - 70, 0);
			if (!Agent.skyEye.getIsUse()) {
				int th = imgkey_jn[3].getHeight();
				th = Agent.skyEye.getHW(th);
				g.setClip(480 - imgkey_jn[3].getWidth() - 13,
						320 - imgkey_jn[3].getWidth() - 70,
						imgkey_jn[3].getWidth(),
						imgkey_jn[3].getHeight() - th);
				g.drawImage(imgkey_jn[3], 480 - imgkey_jn[3].getWidth() - 13,
						320 - imgkey_jn[3].getWidth() - 70, 0);
				g.setClipOver();
			}
		}
		if (Agent.skyDog.activate) {
			if (ax_id == 3) {
				g.drawImage(imgkey_jn[7], 410 - imgkey_jn[7].getWidth(),
						258, 0);
			} else
				g.drawImage(imgkey_jn[5], 410 - imgkey_jn[5].getWidth(),
						258, 0);
			if (!Agent.skyDog.getIsUse()) {
				int th = imgkey_jn[6].getHeight();
				th = Agent.skyDog.getHW(th);
				g.setClip(410 - imgkey_jn[6].getWidth(),
						258,
						imgkey_jn[6].getWidth(),
						imgkey_jn[6].getHeight() - th);
				g.drawImage(imgkey_jn[6], 410 - imgkey_jn[6].getWidth(),
						258, 0);
				g.setClipOver();
			}
		}

		g.drawImage(xuni_k, 480 - xuni_k.getWidth() - 1,
				130, 0);
		g.drawImage(xuni_k, 480 - xuni_k.getWidth() - 1,
				80, 0);
	}                                     


	// 绘制游戏界面
	public void drawGameInterFace(Graphics g) {

		g.setClip(0, 320 - 7, 480, 7);
		g.drawImage(xuni_bg, 0, 320 - xuni_bg.getHeight(), 0);
		g.drawRegion(xuni_bg, 0, 0, xuni_bg.getWidth(), xuni_bg.getHeight(), 2, 240, 320 - xuni_bg.getHeight(), 0);
		g.setClipOver();

		draw_fangxiang(g);

		// 主角技能
		if (InGame.ax_id == 1) {
			g.drawImage(imgkey_jn[1], 480 - imgkey_jn[1].getWidth(), 320 - imgkey_jn[1].getHeight() - 1, 0);
		} else {
			g.drawImage(imgkey_jn[0], 480 - imgkey_jn[0].getWidth(), 320 - imgkey_jn[0].getHeight() - 1, 0);
		}
		// 药水底图
		g.drawImage(xuni_k, 480 - xuni_k.getWidth() - 1, 130, 0);
		g.drawImage(xuni_k, 480 - xuni_k.getWidth() - 1, 80, 0);
		// 绘制金币或者灵魂
		DeviceImage img = DeviceImage.sprites[164][0];// 获取金币图标
		int my_x = img.height;// 获取金币图标高度
		int my_y, w;
		my_y = 320 - img.height - DeviceUtils.HUD_HEIGHT + 18;// y 座标位置

		int drawSoul_x = (vWidth - img.width) >> 1; // X 座标位置
		w = ("" + GameStage.game_sim_soul).length() * 5 + 1;

		// 经验条
		int hw = vWidth - 12;
		long maxEXP = localPlayer.rankEXP;
		// Experience is scaled to 0..255 and then to the bar width with rounding: with 468 pixels
		// and value 128, (468 * 128 + 127) >> 8 = 234 pixels.
		long curEXP = (MovingObject.CUR_EXP * 0xffL / maxEXP);
		if (curEXP < 0)
			curEXP = 0;
		if (curEXP > 0xff)
			curEXP = 0xff;
		hw = (int) ((hw * curEXP + 0x7f) >> 0x8);
		g.setColor(0x00ff33);
		g.fillRect(2, 315, hw, 2);

		if (Agent.skyEye.activate) {
			if (InGame.ax_id == 2) {
				g.drawImage(imgkey_jn[4], 480 - imgkey_jn[4].getWidth() - 13, 320 - imgkey_jn[4].getWidth() - 70,
						0);
			} else {
				g.drawImage(imgkey_jn[2], 480 - imgkey_jn[2].getWidth() - 13, 320 - imgkey_jn[2].getWidth() - 70,
						0);
			}

			// 冷却遮罩
			if (!Agent.skyEye.getIsUse()) {
				int th = imgkey_jn[3].getHeight();
				th = Agent.skyEye.getHW(th);
				g.setClip(480 - imgkey_jn[3].getWidth() - 13, 320 - imgkey_jn[3].getWidth() - 70,
						imgkey_jn[3].getWidth(), imgkey_jn[3].getHeight() - th);
				g.drawImage(imgkey_jn[3], 480 - imgkey_jn[3].getWidth() - 13, 320 - imgkey_jn[3].getWidth() - 70,
						0);
				g.setClipOver();
			}

		}
		
		if (Agent.skyDog.activate){
			if (InGame.ax_id == 3) {
				g.drawImage(imgkey_jn[7], 410-imgkey_jn[7].getWidth(), 258,0);
			}else{
				g.drawImage(imgkey_jn[5], 410-imgkey_jn[5].getWidth(), 258,0);
			}
			if (!Agent.skyDog.getIsUse()) {
				int th = imgkey_jn[6].getHeight();
				th = Agent.skyDog.getHW(th);
				g.setClip(410-imgkey_jn[6].getWidth(), 258,imgkey_jn[6].getWidth(), imgkey_jn[6].getHeight() - th);
				g.drawImage(imgkey_jn[6], 410-imgkey_jn[6].getWidth(), 258,0);
				g.setClipOver();
			}
		}

		int x = WIDTH - 84;
		img = DeviceImage.sprites[163][2];
		int wp_x = 10;
		final int wp_y = 90;
		int id;
		// A quick slot whose item is no longer in the inventory is cleared to -1.
		if (star_Accesskey >= 0) {
			id = localPlayer.getInVectorID(star_Accesskey);
			if (id >= 0 && id < Agent.items.size()) {
				Drug drug = (Drug) Agent.items.elementAt(id);
				int itemX = x - w - (img.width >> 1) - 1;

				drawGoods_j(g, null, drug, 480 - xuni_k.getWidth() + wp_x, wp_y, false, true, false);
				drawGoods_H(g, null, drug, 480 - xuni_k.getWidth() + wp_x, wp_y, false, true, false);
			} else {
				star_Accesskey = -1;
			}
		}
		x = WIDTH - 58;
		img = DeviceImage.sprites[163][3];
		if (pound_Accesskey >= 0) {
			id = localPlayer.getInVectorID(pound_Accesskey);
			if (id >= 0 && id < Agent.items.size()) {
				Drug drug = (Drug) Agent.items.elementAt(id);
				int itemX = x - w - (img.width >> 1) - 1;
				drawGoods_k(g, null, drug, 480 - xuni_k.getWidth() + wp_x, 140, false, true, false);
			} else {
				pound_Accesskey = -1;
			}
		}

		if (selectedLevel == 43) {
			localPlayer.life = 600;
			localPlayer.maxLife = 600;
			localPlayer.MP = 600;
			localPlayer.MAX_MP = 600;
		}
		// 血量或魔法不足时缓慢回复
		if (GameStage.regain_HM_k) {

			// Every 50th frame with regeneration on, life and MP gain 1 each when the bar was
			// under 85 pixels wide; the flags are updated further down, so this uses the previous
			// frame's widths.
			regain_HM_time++;
			if (regain_HM_time >= 50) {
				if (HP_MP_K == 1) {
					localPlayer.life++;
				}
				if (HP_MP_I == 1) {
					localPlayer.MP++;
				}
				regain_HM_time = 0;
			}
		}
		img = DeviceImage.sprites[166][0];
		img.drawImage(g, 0, 0);

		int controlx = 50;

		// Same scaling as the experience bar: 300 of 600 life gives 127, and an image 100 wide is
		// drawn (100 * 127 + 127) >> 8 = 50 pixels wide.
		int curLife = (localPlayer.life * 0xff / localPlayer.maxLife);
		img = DeviceImage.sprites[167][0];
		hw = img.width;
		if (curLife < 0)
			curLife = 0;
		if (curLife > 255)
			curLife = 255;
		hw = ((hw * curLife + (127)) >> 0x8);
		if (hw >= 85) {
			HP_MP_K = 0;
		} else {
			HP_MP_K = 1;
		}
		g.setClip(controlx, 0, hw, vHeight >> 1);
		img.drawImage(g, controlx, 27);
		g.setClipOver();

		img = DeviceImage.sprites[168][0];
		hw = img.width;
		int curMP = (localPlayer.MP * 0xff / localPlayer.MAX_MP);
		if (curMP < 0)
			curMP = 0;
		if (curMP > 255)
			curMP = 255;
		hw = ((hw * curMP + (127)) >> 0x8);
		if (hw >= 85) {
			HP_MP_I = 0;
		} else {
			HP_MP_I = 1;
		}
		g.setClip(controlx, 0, hw, vHeight >> 1);
		img.drawImage(g, controlx, 36);
		g.setClipOver();
		

		DeviceImage.drawImageNum(g, DeviceImage.sprites[176], ""+ Integer.toString(MovingObject.RANK), 60, 45, 9);
		
		g.drawImage(fuhuo, 0, 0, 0);
		DeviceImage.drawImageNum(g, DeviceImage.sprites[176], ""+ Integer.toString(retlife), 60, 75, 9);
		// 箭头闪烁
		jtContorl++;
		int count = 10;
		if (jtContorl > count) {
			jtContorl = 0;
		}
		if (jtlshow && jtContorl < 5) {
			jt.draw180Image(g, 0, jty, 0);
		}
		if (jtrshow && jtContorl < 5) {
			jt.drawImage(g, vWidth - jt.width, jty);
		}

		drawGameSmallMap(g);
		if (gameTip != null && !gameTip.equals("")) {
			int shadowColor = 0xFEF205;
			int textColor = 0xCE1111;
			drawSideString(g, textColor, shadowColor, gameTip, vWidth >> 1, (vHeight >> 1) - 85, 17);
			temp++;
			if (temp > 20) {
				gameTip = null;
				temp = 0;
			}
		}

	}

	public void drawGameSmallMap(Graphics g) {
	}

	public void drawSCJF(Graphics g) {
	}

	public void drawSCJFJG(Graphics g) {
	}


	/**
	 * Draws one frame. Apart from the layers it advances animations, enables the special gameplay
	 * transitions (READY to PLAYING, WIN onward, revive), and may leave the level.
	 */
	@Override
	public void paintScreen(Graphics g)
	{
		if (doLoadMenu==true) {
			super.paintScreen(g);
		}
		else {
			// On this flag the pause menu opens unless the game is already paused or in a
			// tutorial.
			if(DeviceUtils.laidian){
				DeviceUtils.laidian =false;

				if(gameStatus == GAME_STATUS_PAUSE)
					return;
				if(tutorial_mode==false)
					switchMenu();
			}
			// Outside level 43 the first call records beginTime2; when player_aim_k is not 1 and
			// sendsb is 0, it sets smsID 0, sendsb 1 and is_jhts and skips this frame's drawing.
			if(GameStage.selectedLevel!=43){
				if(!DeviceUtils.player_aim_j){
					DeviceUtils.player_aim_j= true;
					DeviceUtils.beginTime2 = System.currentTimeMillis();
				}
				DeviceUtils.levaelread();
				if(DeviceUtils.player_aim_k!=1 && DeviceUtils.sendsb==0)
				{
					DeviceUtils.smsID=0;
					DeviceUtils.sendsb=1;

					DeviceUtils.is_jhts = true;
					return;
				}
			}
			// sendsb 2 leaves the level without saving, clears the player's data and puts sendsb
			// back to 1.
			if(DeviceUtils.sendsb==2){
				MovingObject.resetLevelStatistics(this);
				DeviceUtils.loadingCnt = 0;
				DeviceImage.SHOW_LOADING = true;
				clearPlayerDate();
				exitInGame(false);
				menuIndex = 0;
				menu_curIndex = 0;
				GameStage.menu_botton_k = 0;
				DeviceUtils.sendsb = 1;
			}
			g.setFont(titleFont);
			if(wasHidden)
			{
				g.setColor(0x000000);
				g.fillRect(0, 0, vWidth, vHeight);
				if(flashing_visible)
				{
					g.setColor(0xffffffff);
					g.drawString("游戏暂停", 240, 160, Graphics.TOP | Graphics.HCENTER);
				}
			}
			else
			{
				GamemeunK = false;
				if( DeviceUtils.loadingCnt < DeviceUtils.loadingMax )
				{
					DeviceUtils.showLoading(g);
				}
				else if(GameStage.game_shop) {
					GameStage.draw_game_shop(g);
					if(GameStage.storage_k)
					{
						GameStage.storage_k = false;
						paint_storage();
					}
				}
				else {
					DeviceUtils.stageIn=1;
					// Intro text with two styles. For firstCgLevel each line slides in from the
					// left 6 pixels per frame to the centre; after a 200 ms wait on the last line
					// the lines are removed one per frame, then string 72 is loaded with
					// start_index 1. With start_index 1 each line is revealed by widening a clip 3
					// pixels per frame from 10 to viewWidth - 10, and after the last line mode -1
					// starts the game and sprite 22 is released.
					if(mode == 0) {
						// opening text shown before the level starts
						g.setColor(0);
						g.fillRect(0, 0, viewWidth, viewHeight);
						String tip = "触摸此位置跳过";
						if( selectedLevel == firstCgLevel )
						{
							DeviceImage.sprites[22][0].drawImagek(g, 0, 0, 480, 320, 0, 0, 0, 0);
							g.setColor(0);
						}
						else
						{
							start_index = 1;
						}

						g.setColor(0xffffffff);
						drawRString(g, tip, vWidth/2, 0, 0x000000, 0xffffffff, Graphics.TOP | Graphics.HCENTER);
						int c2 = 0xffcc00;
						if(start_index != 0)
						{
							if(startS_index < startString.length-1)
							{
								if(startString_W<(viewWidth-10))
									startString_W+=3;
								else {
									startS_index++;
									startChar_H+=titleFont.getHeight()+2;
									if(startS_index <= startString.length )
										startString_W =10;
								}
							}
							else
							{
								if(startString_W<viewWidth-10)
									startString_W+=3;
								else {
									mode = -1;
									DeviceImage.sprites[22] = null;
								}

							}

							if(selectedLevel != firstCgLevel)
							{
								c2 = 0xffffffff;
							}
							g.setColor(c2);
							for (int i = 0; i < startS_index; i++) {
								if(selectedLevel == firstCgLevel)
									drawSideString(g, 0, c2, startString[i], viewWidth>>1, startY+((titleFont.getHeight()+2)*i), (byte)(Graphics.TOP|Graphics.HCENTER));
								else
									g.drawString(startString[i], viewWidth>>1, startY+((titleFont.getHeight()+2)*i), Graphics.TOP|Graphics.HCENTER);
							}
							if(startS_index == startString.length)
								startChar_H = vHeight;
							g.setClip(startX, startY, startString_W, startChar_H);
							if(selectedLevel == firstCgLevel)
								drawSideString(g, 0, c2,startString[startS_index], startX+2, startY+(startS_index*(titleFont.getHeight()+2)), (byte)0);
							else{
								if(startS_index < startString.length)
									g.drawString(startString[startS_index], startX+2, startY+(startS_index*(titleFont.getHeight()+2)), 0);
							}
							g.setClipOver();
							return;
						}
						if(isStrOut)
						{
							if(startS_index >= 0)
							{
								if(startS_index == 0)
								{
									start_index++;
									isStrOut =false;
									String start = OObject.get(72);
									startString = FromQY.parseTxt(start, viewWidth-20, titleFont, 'n');
									startX = 10;
									startY = ((viewHeight-(titleFont.getHeight()) * startString.length) >> 1);
									startS_index = 0;
									startChar_H = titleFont.getHeight();
								}
								else
								{
									startS_index--;
									startString_x = viewWidth>>1;
								}
							}

						}
						else
						{
							if(startS_index < startString.length)
							{
								if(startString_x < viewWidth>>1)
								{
									startString_x+=6;
								}
								else
								{
									if(startS_index == startString.length-1){
										try {
											Thread.sleep(200L);
										} catch (Exception e) {
										}
										isStrOut =true;
									}
									else
									{
										startString_x = 0;
										startS_index++;
										startChar_H+=titleFont.getHeight()+2;
									}
								}

							}
						}

						for (int i = 0; i <= startS_index; i++) {
							if(i == startS_index)
								drawSideString(g, 0, c2, startString[i], startString_x, startY+((titleFont.getHeight()+2)*i), (byte)(Graphics.TOP|Graphics.HCENTER));
							else
								drawSideString(g, 0, c2, startString[i], viewWidth>>1, startY+((titleFont.getHeight()+2)*i), (byte)(Graphics.TOP|Graphics.HCENTER));
						}
						return;
					}	else if(!canDraw){
						if(!menuVisible)
							if(isSCJF){
								if(JFSTATE==-1)
									drawSCJF(g);
								else{
									drawSCJFJG(g);
								}
							}
						return;
					}

					// draw the scene, into the buffer image when there is one
					Graphics g1 = g;
					// The scene goes into bufferScene when one exists, so the effect and scaling
					// below can treat it as one image.
					if(bufferScene != null)
						g1 = bufferScene.getGraphics();

					if( map != null)
					{
						if(GameStage.selectedLevel == 43){
							if(gameStatus != GAME_STATUS_READY)
								map.draw(g1);
						}
						else
							map.draw(g1);
					}
					if(showScene){
						if(bgEffectType==1)
							screenShots(g1,1,0,0,480,320,30,200);
					}
					if(g1 != g)
						g1 = bufferScene.getGraphics();

					// Normal levels draw effects, statics, bonuses, team b, team a, the cover
					// player on top, particles (directly only when not buffering) and bullets;
					// levels 0 and 43 hide objects while READY and count xuni_time up then down by
					// 4 to time the HUD.
					if( (GameStage.selectedLevel != 0) &&(GameStage.selectedLevel != 43) )	{
						draw_movingObject(g1, specialFX);
						draw_movingObject(g1, staticObjects);
						draw_movingObject(g1, bonuses);
						draw_movingObject(g1, team_b);
						draw_movingObject(g1, team_a);

						if(Agent.coverPlayer != null)
						{
							if(Agent.coverPlayer.life <= 0)
								Agent.coverPlayer = null;
							else
								Agent.coverPlayer.draw(g, mapStartX, -mapStartY);
						}
						if(g1 == g)
							draw_movingObject(g1, particles);

						draw_movingObject(g1, bullets_a);

						draw_movingObject(g1, bullets_b);
					}
					else	{
						if(gameStatus == GAME_STATUS_READY)
							DeviceUtils.xuni_time++;
						else
						{
							if(DeviceUtils.xuni_time > 0)
								DeviceUtils.xuni_time -= 4;
						}
						if(gameStatus != GAME_STATUS_READY) {
							draw_movingObject(g1, specialFX);
							draw_movingObject(g1, staticObjects);
							draw_movingObject(g1, bonuses);
							draw_movingObject(g1, team_b);
							draw_movingObject(g1, team_a);

							if(Agent.coverPlayer != null)
							{
								if(Agent.coverPlayer.life <= 0)
									Agent.coverPlayer = null;
								else
									Agent.coverPlayer.draw(g, mapStartX, -mapStartY);
							}
							if(g1 == g)
							{
								draw_movingObject(g1, particles);
							}

							draw_movingObject(g1, bullets_a);

							draw_movingObject(g1, bullets_b);
						}
					}
					// draw map overlay
					if(map != null)
					{
						if(bgEffectType!=1)
							map.drawMapFg(g1);
					}

					if(g1 != g)
					{
						if(bgEffectType==1)
							g.drawImage(bufferScene, 0, 0, 0);
						else
						{
							// enlarged buffer, scrolled with the player
							int w = vWidth +(vWidth>>1);
							int h = vHeight +(vHeight>>1);
							int disx = 0;
							int disy = 0;
							if(localPlayer != null)
							{
								disx = (localPlayer.posX >> 10) + mapStartX;
								disx = -disx>>1;
								disy = (vHeight-(localPlayer.posY >> 10) + mapStartY);
								disy = -disy>>1;
								if(disx+w < vWidth)
									disx = vWidth-w;
								else if(disx > 0)
									disx = 0;
								if(disy+h < vHeight)
									disy = vHeight-h;
								else if(disy > 0)
									disy = 0;
								if(localPlayer.facing == 0)
									disx +=20;
								else
									disx -=20;
							}
							g.drawImage(resizeImage(bufferScene, w, h), disx, disy, 0);
							draw_movingObject(g, particles);
						}
					}


					// boss life bar
					if(boss_life>0 &&!story_mode&&boss_activated)
					{
						int i = DeviceImage.sprites[12][0].width+17+30;
						int sy = 79;

						int hw1 = DeviceImage.bossx[0].width;
						int sx = vWidth-hw1-2;
						int hw = hw1;
						DeviceImage.bossx[0].drawImage(g, sx, sy);
						hw--;
						hw = (((boss_life*hw)<<8)/boss_maxLife)>>8;
						g.setClip(sx, sy, hw, DeviceImage.bossx[1].height);
						DeviceImage.bossx[1].drawImage(g,sx, sy);
						g.setClipOver();
						String name = OObject.get(boss_index + 89);
						int c2 = 0xfef205,c1 = 0xce1111;
						g.setFont(smallFont);
						drawSideString(g, c1, c2, name + "", sx +hw1, sy-2, (byte)(Graphics.RIGHT|Graphics.BOTTOM));
					}
					// scrolling caption
					if(dramaDis!= null&&!dramaDis.equals(""))
					{
						int c2 = 0xfef205;
						g.setFont(smallFont);
						int y = 2;
						int x = 50;
						String dis = dramaDis;
						int w = smallFont.charsWidth(dis.toCharArray(), 0, dis.length());
						if(temp<WIDTH+w-x)
							temp = temp +1;
						else
							temp =0;
						g.setColor(c2);
						g.setClip(x, 0, 430, 320);
						g.drawString(dis, WIDTH-temp, y, 0);
						g.setClipOver();
					}
					// The HUD appears only while HUD_HEIGHT is positive and a player exists, and
					// not on tutorial screens 5 and 6; on levels 0 and 43 it also waits for READY
					// to end and xuni_time to drain. player_xuni_k records whether it was drawn.
					if(GameStage.selectedLevel!=0&&GameStage.selectedLevel!=43){
					if(DeviceUtils.HUD_HEIGHT > 0 && localPlayer!=null && player_teach!=5 && player_teach!=6)	{
						drawGameInterFace(g);
						if(selectedLevel!=43){
						g.drawImage(shop_player, 480-shop_player.getWidth()-5, 5, 0);
						try {
							if(DeviceUtils.dlbtb==null) {
								DeviceUtils.dlbtb= new Image[3];
								for(int i=0;i<DeviceUtils.dlbtb.length;i++){
									DeviceUtils.dlbtb[i]=Image.createImage("/dlbtb"+i+".png");
								}
							}
						} catch (Exception e) {
						}
						DeviceUtils.indlb++;
						// The badge frame advances every second frame and cycles through images 0,
						// 1, 2, 1; the images are loaded once, and a failed load is ignored.
						if(DeviceUtils.indlb%2==0){
							DeviceUtils.indlb1++;
						}

						if(DeviceUtils.indlb1!=0){
							switch (DeviceUtils.indlb1%4) {
							case 0:
								g.drawImage(DeviceUtils.dlbtb[0], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
								break;
							case 1:
								g.drawImage(DeviceUtils.dlbtb[1], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
								break;
							case 2:
								g.drawImage(DeviceUtils.dlbtb[2], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
								break;
							case 3:
								g.drawImage(DeviceUtils.dlbtb[1], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
								break;

							default:
								break;
							}
						}
						}
						player_xuni_k =1;
					}
					else
						player_xuni_k =0;
					}else{
						if(DeviceUtils.HUD_HEIGHT > 0 && localPlayer!=null && player_teach!=5 && player_teach!=6 && gameStatus != GAME_STATUS_READY && DeviceUtils.xuni_time <=0 )	{
							drawGameInterFace(g);
							if(selectedLevel!=43){
							g.drawImage(shop_player, 480-shop_player.getWidth()-5, 5, 0);
							try {
								if(DeviceUtils.dlbtb==null) {
									DeviceUtils.dlbtb= new Image[3];
									for(int i=0;i<DeviceUtils.dlbtb.length;i++){
										DeviceUtils.dlbtb[i]=Image.createImage("/dlbtb"+i+".png");
									}
								}
							} catch (Exception e) {
							}
							DeviceUtils.indlb++;
							if(DeviceUtils.indlb%2==0){
								DeviceUtils.indlb1++;
							}

							if(DeviceUtils.indlb1!=0){
								switch (DeviceUtils.indlb1%4) {
								case 0:
									g.drawImage(DeviceUtils.dlbtb[0], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;
								case 1:
									g.drawImage(DeviceUtils.dlbtb[1], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;
								case 2:
									g.drawImage(DeviceUtils.dlbtb[2], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;
								case 3:
									g.drawImage(DeviceUtils.dlbtb[1], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;

								default:
									break;
								}
							}
							}
							player_xuni_k =1;
						}
						else
							player_xuni_k =0;
					}
					DeviceUtils.story_Panel_k =0;
					// While the panel animates (noise) only its frame and portrait are drawn; at
					// rest the current page, the face icon after the last line of the last page
					// and the skip hint are added.
					if(story_showPanel )	{
						DeviceUtils.story_Panel_k =1;

						if(story_panel_noise)	{
							if(story_panel_height  > 0)	{
								if(dialogImg!=null)
									dialogImg.drawImage(g, story_head_x, vHeight-story_panel_height-dialogImg.height);
								g.setColor(0x481b18);
								g.fillRect(0, viewHeight-story_panel_height+4, viewWidth, story_panel_height);

								DeviceImage fx = DeviceImage.sprites[101][0];

								// top border
								g.setColor(0x00);
								g.drawLine(12, viewHeight-story_panel_height,468 , viewHeight-story_panel_height);
								g.setColor(0xff9d07);
								g.drawLine(12, viewHeight-story_panel_height+1,468 , viewHeight-story_panel_height+1);
								g.setColor(0xfb7100);
								g.drawLine(12, viewHeight-story_panel_height+2,468 , viewHeight-story_panel_height+2);
								g.setColor(0xffa50a);
								g.drawLine(12, viewHeight-story_panel_height+3,468 , viewHeight-story_panel_height+3);

								// bottom border
								g.setColor(0x00);
								g.drawLine(12, viewHeight-story_panel_height + 38-1,468 , viewHeight- story_panel_height + 38-1);
								g.setColor(0xff9d07);
								g.drawLine(12, viewHeight-story_panel_height + 38-2,468 , viewHeight- story_panel_height +38-2);
								g.setColor(0xfb7100);
								g.drawLine(12, viewHeight-story_panel_height + 38-3,468 , viewHeight- story_panel_height+38-3);
								g.setColor(0xffa50a);
								g.drawLine(12, viewHeight-story_panel_height + 38-4,468 , viewHeight- story_panel_height + 38-4);

								// corners
								DeviceImage.sprites[101][0].drawImage(g, 0, viewHeight-story_panel_height);
								DeviceImage.sprites[101][2].drawImage(g, 0, viewHeight-story_panel_height+38-fx.height);
								DeviceImage.sprites[101][1].drawImage(g, viewWidth-fx.width, viewHeight-story_panel_height );
								DeviceImage.sprites[101][3].drawImage(g, viewWidth-fx.width, viewHeight-story_panel_height + 38-fx.height);

							}
						}
						else
						{
							int skipAnimsTo = story_char_index+1;
							byte character = story_char_index;
							DeviceImage fx = DeviceImage.sprites[101][0];

							// speaker portrait
							if(dialogImg!=null)
							{
								dialogImg.drawImage(g, story_head_x, vHeight-story_panel_height-dialogImg.height);
							}

							g.setColor(0x481b18);
							g.fillRect(0, viewHeight-story_panel_height+4, viewWidth, story_panel_height);

							// top border
							g.setColor(0x00);
							g.drawLine(12, viewHeight-story_panel_height,468 , viewHeight-story_panel_height);
							g.setColor(0xff9d07);
							g.drawLine(12, viewHeight-story_panel_height+1,468 , viewHeight-story_panel_height+1);
							g.setColor(0xfb7100);
							g.drawLine(12, viewHeight-story_panel_height+2,468 , viewHeight-story_panel_height+2);
							g.setColor(0xffa50a);
							g.drawLine(12, viewHeight-story_panel_height+3,468 , viewHeight-story_panel_height+3);

							// bottom border
							g.setColor(0x00);
							g.drawLine(12, viewHeight-story_panel_height + 38-1,468 , viewHeight- story_panel_height + 38-1);
							g.setColor(0xff9d07);
							g.drawLine(12, viewHeight-story_panel_height + 38-2,468 , viewHeight- story_panel_height +38-2);
							g.setColor(0xfb7100);
							g.drawLine(12, viewHeight-story_panel_height + 38-3,468 , viewHeight- story_panel_height+38-3);
							g.setColor(0xffa50a);
							g.drawLine(12, viewHeight-story_panel_height + 38-4,468 , viewHeight- story_panel_height + 38-4);

							// corners
							DeviceImage.sprites[101][0].drawImage(g, 0, viewHeight-story_panel_height);
							DeviceImage.sprites[101][2].drawImage(g, 0, viewHeight-story_panel_height+38-fx.height);
							DeviceImage.sprites[101][1].drawImage(g, viewWidth-fx.width, viewHeight-story_panel_height );
							DeviceImage.sprites[101][3].drawImage(g, viewWidth-fx.width, viewHeight-story_panel_height + 38-fx.height);

							if(story_s_amountOfPages > 0)
							{
								g.setColor(0xffffffff);
								g.setFont(titleFont);
								int fh = titleFont.getHeight();
								int fw = titleFont.charWidth('我');
								int l = story_lines_per_page*story_s_currentPage;
								int ll = l+story_lines_per_page;
								if(ll > story_s_currentString.length)
									ll = story_s_currentString.length;
								int y = viewHeight-story_panel_height+fh/2+1;
								int x = 18;
								for (;l<ll;l++) {
									g.drawString(story_s_currentString[l], x, y-1, 20);
									y+=fh;
								}
								if(story_s_currentPage==story_s_amountOfPages-1
										&&story_face_index!=-1
										){
									// After the loop l equals the end, so l - 1 is the last drawn
									// line; the icon is placed after it, counting each character
									// as wide as a full-width glyph.
									DeviceImage.sprites[67][story_face_index].drawImage(g,
											story_s_currentString[l-1].length()*fw+x,y-fh);
								}
								// skip hint
								String b = "触摸此位置跳过";
								g.setColor(0);
								g.drawString(b, 240, 2, Graphics.TOP | Graphics.HCENTER);
								g.setColor(0xffff00);
								g.drawString(b, 239, 1, Graphics.TOP | Graphics.HCENTER);

							}

						}
					}
					// Reset each frame so only the tutorial code below sets it; the HUD test above
					// sees the value from the previous frame.
					player_teach =0;

					if(tutorial_mode){
						if(DeviceImage.sprites[122]==null)
							DeviceImage.loadSprite(122);
						int tempW =DeviceImage.sprites[122][0].width;
						DeviceImage.sprites[122][0].drawImage(g, (WIDTH-tempW)/2, 13);
						// On the first tutorial frame the opening dialogue is loaded; is_init is
						// static, so this happens once per run.
						if(tutorial_curindex==0&&is_init){
							is_init=false;
							if(tutorial_index==1){
								story_s_all_string = "$NN:首先触摸人物头像调出菜单，然后触摸方向盘移动光标，将装备放到装备栏里。";
							}
							story_nextString();
							story_panel_height=0;
						}
						switch (tutorial_index) {
						case 0:
						{
							player_teach=1;
							if(DeviceImage.sprites[123]==null)
								DeviceImage.sgfx_read(DeviceImage.SGFX_KEY_SETTING);
							DeviceImage temp1Image[] = DeviceImage.sprites[123];
							DeviceImage images[] = DeviceImage.sprites[126];
							DeviceImage temp1Image3[] = DeviceImage.sprites[128];

							int tempY=30;
							int tempHeight=150;
							int tempX1 = (WIDTH - temp1Image[0].width) / 2;
							int tempY1 = tempY + (tempHeight - temp1Image[0].height) / 2;
							Tools.drawAlphaRect(g, Tools.argb, 0, 70, 480, 50, false);
							drawGameInterFace(g);
							if(selectedLevel!=43){
							g.drawImage(shop_player, 480-shop_player.getWidth()-5, 5, 0);
							try {
								if(DeviceUtils.dlbtb==null) {
									DeviceUtils.dlbtb= new Image[3];
									for(int i=0;i<DeviceUtils.dlbtb.length;i++){
										DeviceUtils.dlbtb[i]=Image.createImage("/dlbtb"+i+".png");
									}
								}
							} catch (Exception e) {
							}
							DeviceUtils.indlb++;
							if(DeviceUtils.indlb%2==0){
								DeviceUtils.indlb1++;
							}

							if(DeviceUtils.indlb1!=0){
								switch (DeviceUtils.indlb1%4) {
								case 0:
									g.drawImage(DeviceUtils.dlbtb[0], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;
								case 1:
									g.drawImage(DeviceUtils.dlbtb[1], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;
								case 2:
									g.drawImage(DeviceUtils.dlbtb[2], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;
								case 3:
									g.drawImage(DeviceUtils.dlbtb[1], 480-shop_player.getWidth()-10-DeviceUtils.dlbtb[0].getWidth(), 5, 0);
									break;

								default:
									break;
								}
							}
							}
							// blinking attack key
							DeviceUtils.sdtime++;
							if(DeviceUtils.sdtime>=5) {
								g.drawImage(imgkey_jn[1], 480-imgkey_jn[1].getWidth(), 320-imgkey_jn[1].getHeight()-1, 0);
							}
							if(DeviceUtils.sdtime>=6) {

								DeviceUtils.sdtime=0;
							}
							 updateindicate(g, 0, 0);
							 g.setColor(255, 212, 23);
							 g.drawString("点击攻击图标不放", WIDTH/2, 85, 17);
							 int i = tempX1+(temp1Image[0].width-temp1Image3[0].width)/2;
								int i1 = tempY1-temp1Image3[0].height+5;

								if (jiaoc_time < 5) {
									System.out.println("---1");
								} else if (jiaoc_time < 9) {
									System.out.println("---2");
								} else
									jiaoc_time = 0;
							break;
						}
						case 1:
							switch (tutorial_curindex) {
							case 0:
								g.setColor(1);
								drawStory(g);
								player_teach=3;
								break;
							case 1:
								player_teach=2;
								break;

							case 2:
								// scripted input demonstration
								is_zd=true;
								// Scripted demonstration: at fixed frame counts the tutorial
								// writes key codes into inputBuffer and moves the pointer with
								// teachid and teach_id; at frame 150 it presses 128 and goes to
								// the next step.
								if(jiaoc_time == 1){
									teachid=7;
									teach_id=1;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 64;
								}else if(jiaoc_time == 30){
									teachid=8;
									teach_id=0;
									GameStage.key_id=3;
									DeviceUtils.inputBuffer = 16;
								}else if(jiaoc_time == 45){
									teachid=8;
									teach_id=0;
									GameStage.key_id=3;
									DeviceUtils.inputBuffer = 16;
								}else if(jiaoc_time == 60){
									teachid=8;
									teach_id=0;
									GameStage.key_id=2;
									DeviceUtils.inputBuffer = 4;
								}else if(jiaoc_time == 75){
									teachid=0;
									teach_id=0;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 32;
								}else if(jiaoc_time == 90){
									teachid=0;
									teach_id=0;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 32;
								}else if(jiaoc_time == 105){
									teachid=8;
									teach_id=0;
									GameStage.key_id=3;
									DeviceUtils.inputBuffer = 16;
								}else if(jiaoc_time == 120){
									teachid=0;
									teach_id=0;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 32;
								}else if(jiaoc_time == 135){
									teachid=0;
									teach_id=0;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 32;
								}else if(jiaoc_time == 150){
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 128;
									jiaoc_time=0;
									tutorial_curindex=(byte) (tutorial_curindex+1);
								}
								updateindicate(g, teachid, teach_id);
								break;

							case 3:
								player_teach=7;
								// The box is shown opening until tick sets is_close; once the
								// close animation reports done, the box state is reset and the
								// step advances.
								if (is_close) {
									buy_noKey = drawCloseKuang2(g, WIDTH / 2, 0, 12, "药品也可以选中后点击物品槽把药品放到槽里", true, smallFont, 4);
									if (buy_noKey) {
										kuanAdd = 0;
										kuanTemp = 1;
										yd_x = 0;
										yd_y = 0;
										is_use = false;
										is_close = false;
										jiaoc_time = 0;
										tutorial_curindex = (byte) (tutorial_curindex + 1);
									}
								} else {
									buy_noKey = drawOpenKuang2(g, WIDTH / 2, 0, 12, "药品也可以选中后点击物品槽把药品放到槽里", true, true, smallFont, 4);
								}
								break;
							case 4:
								is_zd=true;
								if(jiaoc_time == 1){
									teachid=7;
									teach_id=1;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 64;
								}else if(jiaoc_time == 30){
									teachid=8;
									teach_id=0;
									GameStage.key_id=3;
									DeviceUtils.inputBuffer = 16;
								}else if(jiaoc_time == 45){
									teachid=8;
									teach_id=0;
									GameStage.key_id=3;
									DeviceUtils.inputBuffer = 16;
								}else if(jiaoc_time == 60){
									teachid=8;
									teach_id=0;
									GameStage.key_id=2;
									DeviceUtils.inputBuffer = 4;
								}else if(jiaoc_time == 75){
									teachid=3;
									teach_id=0;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 1024;
								}else if(jiaoc_time == 90){
									teachid=8;
									teach_id=0;
									GameStage.key_id=3;
									DeviceUtils.inputBuffer = 16;
								}else if(jiaoc_time == 105){
									teachid=4;
									teach_id=0;
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 2048;
								}else if(jiaoc_time == 120){
									GameStage.key_id=0;
									DeviceUtils.inputBuffer = 128;
									jiaoc_time=0;
									story_panel_height = 0;
									tutorial_mode = false;
									tutorial_curindex = 0;
									jiaoc_time = 0;
									queueEvent(tutorial_event);
									tutorial_event = -1;
								}
								updateindicate(g, teachid, teach_id);
								GameStage.draw_xnkey(g);
								break;
							case 5:
								player_teach=7;
								if (is_close) {
									buy_noKey = drawCloseKuang2(g, WIDTH / 2, 0, 12, "物品快捷键使用已经知道了，接下来试试你的技能吧！", true, smallFont, 4);
									if (buy_noKey) {
										kuanAdd = 0;
										kuanTemp = 1;
										yd_x = 0;
										yd_y = 0;
										is_use = false;
										is_close = false;
										jiaoc_time = 0;
										tutorial_curindex = (byte) (tutorial_curindex + 1);
										showHUD=false;

									}
								} else {
									buy_noKey = drawOpenKuang2(g, WIDTH / 2, 0, 12, "物品快捷键使用已经知道了，接下来试试你的技能吧！", true, true, smallFont, 4);
								}
								g.setColor(0);
								g.drawString("触摸屏幕跳过", 240, 2, Graphics.TOP | Graphics.HCENTER);
								g.setColor(0x00ffff00);
								g.drawString("触摸屏幕跳过", 239, 1, Graphics.TOP | Graphics.HCENTER);
								break;

							case 6:
							{
								if(DeviceImage.sprites[123]==null)
									DeviceImage.sgfx_read(DeviceImage.SGFX_KEY_SETTING);
								DeviceImage temp2Image[] = DeviceImage.sprites[123];
								DeviceImage images2[] = DeviceImage.sprites[126];
								DeviceImage temp2Image3[] = DeviceImage.sprites[128];

								int tempY2=30;
								int tempHeight2=150;
								Tools.drawAlphaRect(g, Tools.argb, 0, 70, 480, 50, false);
								int tempX2 = (WIDTH - temp2Image[0].width) / 2;
								int tempY2_1 = tempY2 + (tempHeight2 - temp2Image[0].height) / 2;
								drawGameInterFace(g);
								// keys_n 0 points at one skill icon with indicator 1, keys_n 1 at
								// the other with indicator 2.
								switch(keys_n){
								case 0:
									player_teach=5;
									DeviceUtils.sdtime++;
									if(DeviceUtils.sdtime>=5) {
										g.drawImage(imgkey_jn[7], 410-imgkey_jn[7].getWidth(), 258, 0);
									}
									if(DeviceUtils.sdtime>=6) {

										DeviceUtils.sdtime=0;
									}
									 updateindicate(g, 1, 0);
									break;
								case 1:
									player_teach=6;
									DeviceUtils.sdtime++;
									if(DeviceUtils.sdtime>=5) {
										g.drawImage(imgkey_jn[4], 480-imgkey_jn[4].getWidth()-13, 320-imgkey_jn[4].getWidth()-70, 0);
									}
									if(DeviceUtils.sdtime>=6) {

										DeviceUtils.sdtime=0;
									}
									 updateindicate(g, 2, 0);
									break;
								}
								g.setColor(255, 212, 23);
								String temp1=null;
								switch(keys_n){
								case 0:
									temp1="触摸技能图标释放天犬破军";
									break;
								case 1:
									temp1="触摸技能图标释放三眼天目";
									break;
									}
								g.drawString(temp1, WIDTH/2, 85, 17);
								int i2 = tempX2+(temp2Image[0].width-temp2Image3[0].width)/2;
								int i3 = tempY2_1-temp2Image3[0].height+5;
								if (jiaoc_time >= 5 && jiaoc_time >= 9) {
									jiaoc_time = 0;
								}
								break;
							}
							case 7:
							case 8:
								drawStory(g);
								break;
							case 12:
								if(DeviceUtils.HUD_HEIGHT!=0)
									return;
								drawStory(g);
								break;

							}
							break;
						case 2:
							switch (tutorial_curindex) {
							case 0:
								if(DeviceImage.sprites[123]==null)
									DeviceImage.sgfx_read(DeviceImage.SGFX_KEY_SETTING);
								DeviceImage temp1Image[] = DeviceImage.sprites[123];
								DeviceImage images[] = DeviceImage.sprites[126];
								DeviceImage temp1Image3[] = DeviceImage.sprites[128];

								int tempY=30;
								int tempHeight=150;
								Tools.drawAlphaRect(g, Tools.argb, 0, 70, 480, 50, false);
								int tempX1 = (WIDTH - temp1Image[0].width) / 2;
								int tempY1 = tempY + (tempHeight - temp1Image[0].height) / 2;
								drawGameInterFace(g);

								switch(keys_n){
								case 0:
									player_teach=5;
									DeviceUtils.sdtime++;
									if(DeviceUtils.sdtime>=5) {
										g.drawImage(imgkey_jn[7], 410-imgkey_jn[7].getWidth(), 258, 0);
									}
									if(DeviceUtils.sdtime>=6) {

										DeviceUtils.sdtime=0;
									}
									 updateindicate(g, 1, 0);
									break;
								case 1:
									player_teach=6;
									DeviceUtils.sdtime++;
									if(DeviceUtils.sdtime>=5) {
										g.drawImage(imgkey_jn[4], 480-imgkey_jn[4].getWidth()-13, 320-imgkey_jn[4].getWidth()-70, 0);
									}
									if(DeviceUtils.sdtime>=6) {

										DeviceUtils.sdtime=0;
									}
									 updateindicate(g, 2, 0);
									break;
								}
								g.setColor(255, 212, 23);
								String temp1=null;
								switch(keys_n){
								case 0:
									temp1="触摸技能图标释放天犬破军";
									break;
								case 1:
									temp1="触摸技能图标释放三眼天目";
									break;
									}
								g.drawString(temp1, WIDTH/2, 85, 17);
								int i = tempX1+(temp1Image[0].width-temp1Image3[0].width)/2;
								int i1 = tempY1-temp1Image3[0].height+5;
								// After the skill key starts it, 30 frames pass before the second
								// skill is demonstrated.
								if (is_shiy) {
									shiy++;
									if (shiy >30) {
										shiy = 0;
										is_shiy = false;
										keys_n=1;
									}
								}
								break;
							case 1:
								player_teach=7;
								if (is_close) {
									buy_noKey = drawCloseKuang2(g, WIDTH / 2, 0, 12, "【点击人物头像调出菜单，并装备法宝大招】", true, smallFont, 4);
									if (buy_noKey) {
										kuanAdd = 0;
										kuanTemp = 1;
										yd_x = 0;
										yd_y = 0;
										is_use = false;
										is_close = false;
										jiaoc_time = 0;
										tutorial_curindex = (byte) (tutorial_curindex + 1);
									}
								} else {
									buy_noKey = drawOpenKuang2(g, WIDTH / 2, 0, 12, "【点击人物头像调出菜单，并装备法宝大招】", true, true, smallFont, 4);
								}
								break;

							case 3:
								drawStory(g);
								break;
							case 5:
								drawStory(g);
								break;
							}
							break;
							case 3:
							switch (tutorial_curindex) {
							case 0:
								player_teach=7;
								if (is_close) {
									buy_noKey = drawCloseKuang2(g, WIDTH / 2, 0, 12, "自动演示", true, smallFont, 4);
									if (buy_noKey) {
										kuanAdd = 0;
										kuanTemp = 1;
										yd_x = 0;
										yd_y = 0;
										is_use = false;
										is_close = false;
										jiaoc_time = 0;
										tutorial_curindex = (byte) (tutorial_curindex + 1);
									}
								} else {
									buy_noKey = drawOpenKuang2(g, WIDTH / 2, 0, 12, "自动演示", true, false, smallFont, 4);
								}
								break;

							case 1:
								is_zd=true;

								// Scripted input by frame: 64 at frame 1, 16 at 15, 30 and 45, 4
								// at 60 and 75, 16 on every frame from 76 to 90, then at 120 key
								// 128 and the next step.
								if(jiaoc_time == 1){
									DeviceUtils.inputBuffer = 64;
								}else if(jiaoc_time <= 45){
									switch (jiaoc_time) {
									case 15:
									case 30:
									case 45:
										DeviceUtils.inputBuffer = 16;
										break;
									}
								}else if(jiaoc_time <= 75){
									switch (jiaoc_time) {
									case 60:
									case 75:
										DeviceUtils.inputBuffer = 4;
										break;
									}
								}else if(jiaoc_time <= 90){
									DeviceUtils.inputBuffer = 16;
								}else if(jiaoc_time == 120){
									GameStage.is_jiah=false;
									DeviceUtils.inputBuffer = 128;
									jiaoc_time=0;
									tutorial_curindex=(byte) (tutorial_curindex+1);
								}else {
									GameStage.is_jiah=false;
								}
								break;
							}
							break;
						}
						// The tutorial frame counter advances once per painted frame.
						jiaoc_time++;
					}
					if(BYROAD&&open_tip_finish){
						if(show_tip){
							drawOpenKuang2(g, (WIDTH>>1), 160, 12, byRoad, false, false, smallFont, 4);
						}
						else{
							if(drawCloseKuang2(g, (WIDTH>>1), 160, 12, byRoad, false, smallFont, 4)){
								BYROAD = false;
								open_tip_finish = false;
							}
						}
					}

					if(uiEffect_mode)
					{
						// Type 0 fades out the colour of a previous type 1 or 2 fade and ends at
						// once otherwise; types 1 to 3 fade to black, fade to white or flash; type
						// 4 starts the shake, with a negative time falling back to the default
						// length.
						switch(uiEffect_type){
						case 0:
							if(preType!=1&&preType!=2)
							{
								uiEffect_mode =false;
								ui_effect_time = -1;
								break;
							}
							if(screenShots(g,0,0,0,480,320,10,100))
								ui_effect_time =-1;

							break;
						case 1:
							screenShots(g,1,0,0,480,320,30,200);
							break;
						case 2:
							screenShots(g,2,0,0,480,320,30,200);
							break;
						case 3:
							screenShots(g,3,0,0,480,320,5,100);
							break;
						case 4:
							shockScene = true;
							SHOCK_TIME = ui_effect_time;
							if(SHOCK_TIME < 0)
								SHOCK_TIME = DEFAULT_SHOCK_TIME;
							break;
						}
					}
					else SHOCK_TIME = DEFAULT_SHOCK_TIME;

					if(tip_mode){
						if(show_tip){
							open_tip_finish = drawOpenKuang2(g, WIDTH / 2, 160, 12, tip_all_string, false, false, smallFont, 4);
						}else{
							close_tip = drawCloseKuang2(g, WIDTH / 2, 160, 12, tip_all_string, false, smallFont, 4);
						}

						String b = "触摸屏幕跳过";
						g.setColor(0);
						g.drawString(b, 240, 2, Graphics.TOP | Graphics.HCENTER);
						g.setColor(0xffff00);
						g.drawString(b, 239, 1, Graphics.TOP | Graphics.HCENTER);
					}

					// Blinking arrow at the right edge, only on level 7 during play.
					if(spawn_visible && selectedLevel == 7 && story_mode == false && gameStatus == GAME_STATUS_PLAYING)
					{
						DeviceImage arrow = DeviceImage.cached_spawn_arrow;
						arrow.drawImage(g, viewWidth-arrow.width-5, (viewHeight-arrow.height)>>1);
					}

					if(whiteFlash)
					{
						whiteFlash = false;
						g.setColor(0xffffffff);
						g.fillRect(0, 0, viewWidth, viewHeight);
					}

					DeviceImage img = null;
					cd_k =0;
					if(gameStatus == GAME_STATUS_PLAYING)
					{
						GameStage.menu_curIndex =0;
						GameStage.menuIndex = 0;
					}
					if(gameStatus == GAME_STATUS_PAUSE)
					{
						DeviceUtils.is_shoppk =true;
						GameStage.is_gameMenu =true;
					}
					else{
						GameStage.menu_botton_k =0;
						DeviceUtils.is_shoppk =false;
						GameStage.is_gameMenu =false;
					}

					// PAUSE and WINMENU draw the menu (WINMENU after its two seconds); a pause
					// caused by a scene effect plays drawNineActEffect instead. READY fades in
					// from black, or shows the level name, before play starts.
					switch(gameStatus)	{
						case GAME_STATUS_PAUSE:
						case GAME_STATUS_WINMENU:
							if(DeviceUtils.is_dlb && !GameStage.is_shop)
								break;
							if(gameStatus == GAME_STATUS_PAUSE && showScene && !menuVisible)
							{
								drawNineActEffect(g);
								draw_movingObject(g1, particles);
								break;
							}
							if(gameStatus != GAME_STATUS_PAUSE && gameStatusTime - lastWinTime <= 2000L)
								break;
							menu_paint(g);
							break;

						case GAME_STATUS_READY:
							// With time 5000 and step 100, screenShots completes on its 50th call,
							// so the fade lasts 50 frames with alpha falling 5 per frame.
							if(!LEVEL_INGAME&&screenShots(g,1,0,0,480,320,5,5000,100)){
								gameStatus = GAME_STATUS_PLAYING;
								System.out.println("gameStatus = GAME_STATUS_PLAYING 1111111111111111");
							}
							else if(isdrawMapName){
								drawmapNameW = guanName.length() * titleFont.charWidth('我') +20;
								drawMapNameAction(g, WIDTH/2, HEIGHT/2-18, guanName);
							}
							else
							{
								gameStatus = GAME_STATUS_PLAYING;
								System.out.println("gameStatus = GAME_STATUS_PLAYING 222222222222222");
							}
							Agent.updateHud = true;
							break;

						case GAME_STATUS_DEAD:
							// player dead: offer a revive
							gameStatusk= gameStatus;
							cd_k = 1;
							img = DeviceImage.sprites[17][0];
							break;

						case GAME_STATUS_WIN:
							// The win fades to white over 50 frames, then either the final screen
							// for levelEnd or the win menu.
							if(screenShots(g,2,0,0,480,320,5,5000,100))
							{
								if(selectedLevel == levelEnd)
								{
									lastWinTime = gameStatusTime;
									gameStatus = GAME_STATUS_ALLEND;
									if(game_rank == 1)
										isFinishNormal=true;
									return;
								}
								gameStatus = GAME_STATUS_WINMENU;
							}
							break;
						case GAME_STATUS_ALLEND:
							gameStatusk= gameStatus;
							g.setColor(0);
							g.fillRect(0, 0, WIDTH, HEIGHT);
							String texts = "全剧终";
							if(texts!=null)
							{
								String[] strings = OObject.getStrings(texts, vWidth-10, largeFont);
								int h = largeFont.getHeight();
								g.setFont(largeFont);
								int startY = (vHeight-((h+2)*strings.length)>>1);
								for (int i = 0; i < strings.length; i++) {
									DeviceImage.draw_textOutline(g, strings[i], vWidth>>1, startY);
									startY+=h+2;
								}
							}
							g.setColor(0xffffffff);
							g.setFont(smallFont);
							if(DeviceUtils.lastVisible)
								g.drawString("点击屏幕返回", WIDTH >>1,HEIGHT-20, 17);
							break;
					}
					// Death: with spare lives the player is revived at 600 and play resumes;
					// otherwise the shop prompt is drawn over a dark layer.
					if(img != null)
					{
					if(GameStage.retlife>0)
					{
						localPlayer.life = 600;
						localPlayer.maxLife = 600;
						localPlayer.MP = 600;
						localPlayer.MAX_MP = 600;
						GameStage.retlife --;
						localPlayer.resetPlayer();
						gameStatus = GAME_STATUS_PLAYING;
						gameStatusk= gameStatus;
					}
					else{
						Tools.drawAlphaRect(g, Tools.argb , 0, 0, 480,320 , false);
						g.setColor(0xffffffff);
						g.drawString("是否进入商城购买复活？",240,160,17);
						g.drawString("是", 5, 315-smallFont.getHeight(), 0);
						g.drawString("否", 475-smallFont.stringWidth("否"), 315-smallFont.getHeight(), 0);
						}

					}
					if(flashing_visible)
					{
					}
					if( (gameStatus != GAME_STATUS_DEAD)
							&& (gameStatus != GAME_STATUS_READY)
							&& (!tip_mode)
							&& (!story_mode)
						)
					{
					}

					drawSceneEffect(g);

					if(!menuVisible)
						if(isSCJF){
							if(JFSTATE==-1)
								drawSCJF(g);
							else{
								drawSCJFJG(g);
							}
						}
				}

			}

		}
	}



    /**
     * Outlined text: c2 is drawn at the centre and its eight neighbours, then c1 on top at the
     * centre.
     */
    @Override
    public void drawRString(Graphics g, String info, int x, int y, int c1, int c2, int anchor) {
        g.setColor(c2);
        g.drawString(info, x, y, anchor);
        g.drawString(info, x + 1, y + 1, anchor);
        g.drawString(info, x - 1, y - 1, anchor);
        g.drawString(info, x + 1, y - 1, anchor);
        g.drawString(info, x - 1, y + 1, anchor);
        g.drawString(info, x, y - 1, anchor);
        g.drawString(info, x, y + 1, anchor);
        g.drawString(info, x - 1, y, anchor);
        g.drawString(info, x + 1, y, anchor);
        g.setColor(c1);
        g.drawString(info, x, y, anchor);
    }

    public void drawSceneEffect(Graphics g) {
        // 绘制场景效果
        drawGameLog(g);
        if (sparkScene) {
            drawSparkScene(g);
        }
    }

    /**
     * Shows the corner sparks for two frames, sprite 155 then 154, then ends the effect; anchors
     * 24, 36 and 40 equal TOP|RIGHT, BOTTOM|LEFT and BOTTOM|RIGHT.
     */
    public void drawSparkScene(Graphics g) {
        sparkcontrol++;
        int animid = 154;
        if (sparkcontrol >= 1 && sparkcontrol < 2) {
            animid = 155;
        }
        if (sparkcontrol < 3) {
            DeviceImage.sprites[animid][0].drawImage(g, 0, 0, 0, 0);//左上
            DeviceImage.sprites[animid][1].drawImage(g, vWidth, 0, 24, 0);
            DeviceImage.sprites[animid][2].drawImage(g, 0, vHeight, 36, 0);
            DeviceImage.sprites[animid][3].drawImage(g, vWidth, vHeight, 40, 0);
        } else {
            sparkcontrol = 0;
            sparkScene = false;
        }
    }

    /**
     * Combo scene that keeps the combo timer alive. Once state 17 is reached two images slide in
     * 20 pixels per frame, hold 4 frames and slide out, then play resumes with sparks; before that
     * a banner slides in 40 pixels per frame, holds 5 frames, squashes to half then quarter
     * height, shows a white line, and switches to the finishing phase.
     */
    public void drawNineActEffect(Graphics g)//绘制连击特效
    {
        localPlayer.lastComboTime = localPlayer.OObjectTime;  //保持连击效果
        boolean last = localPlayer.getcurs(17);
        if (last)  //连击结束
        {
            localPlayer.specialPause = true;

            DeviceImage sp1 = DeviceImage.sprites[160][0];
            sp1.drawImage(g, actionPauseControlx - sp1.width, vHeight - sp1.height >> 1);
            sp1 = DeviceImage.sprites[161][0];
            // Precedence gives (vHeight - height / 2) / 2 here, while the first image uses
            // (vHeight - height) / 2.
            sp1.drawImage(g, vWidth - actionPauseControlx, vHeight - (sp1.height >> 1) >> 1);
            if (ActPausetype == 0 && actionPauseControlx < (vWidth + 20) >> 1) {
                actionPauseControlx += 20;
            } else if (actionPauseControlx > 0) {
                ActPausetype = 1;
                if (actionPauseControl > 3) {
                    actionPauseControlx -= 20;
                } else {
                    actionPauseControl++;
                }
            } else {
                uiEffect_type = 0;
                bgEffectType = 0;
                bufferScene = null;
                actionPauseControl = 0;
                actionPauseControlx = 0;
                showScene = false;
                tmpNum = 0;
                alpha = 0;
                gameStatus = GAME_STATUS_PLAYING;
                ActPausetype = 0;
                sparkScene = true;
                localPlayer.specialPause = false;
            }
        } else  //绘制场景
        {
            if (ActPausetype == 0)  //停顿结束后，从右到左场景移动过渡
            {
                DeviceImage sp1 = DeviceImage.sprites[156][0];
                if (actionPauseControlx >= vWidth) {
                    actionPauseControl++;
                    actionPauseControlx = vWidth;
                } else {
                    actionPauseControlx += 40;
                }
                if (actionPauseControl < actionPauseControlNum) {
                    sp1.drawImagek(g, actionPauseControlx - vWidth, vHeight - sp1.height >> 1, 480, 48, 0, 0, 0, 0);
                } else if (actionPauseControl < actionPauseControlNum + 2) {
                    Image im1 = resizeImage(sp1.image, sp1.width, sp1.height >> 1);
                    g.drawImage(im1, 0, vHeight - im1.getHeight() >> 1, 0);
                } else if (actionPauseControl < actionPauseControlNum + 4) {
                    Image im1 = resizeImage(sp1.image, sp1.width, sp1.height >> 2);
                    g.drawImage(im1, 0, vHeight - im1.getHeight() >> 1, 0);
                } else if (actionPauseControl < actionPauseControlNum + 6) {
                    g.setColor(0XFFFFFF);
                    g.fillRect(0, vHeight - 5 >> 1, vWidth, 5);
                } else {
                    actionPauseControl = 0;
                    actionPauseControlx = 0;
                    uiEffect_mode = false;//游戏继续
                    uiEffect_type = 1;
                    ActPausetype = 1;
                    tmpNum = 0;

                    alpha = 0;
                }
            } else  //九连击完成
            {
                // Finishing phase: the player is held for 10 frames, sprites 157, 158 and 159 show
                // for two frames each, and at 16 play resumes with sparks.
                actionPauseControl++;
                if (actionPauseControl < 10) {
                    localPlayer.specialPause = true;
                } else {
                    localPlayer.specialPause = false;

                    int id = 0;

                    DeviceImage sp = null;
                    if (actionPauseControl < 12) {
                        sp = DeviceImage.sprites[157][id];
                        sp.drawImage(g, vWidth >> 1, vHeight - sp.height >> 1);
                    } else if (actionPauseControl < 14) {
                        sp = DeviceImage.sprites[158][id];
                        sp.drawImage(g, vWidth - sp.width >> 1, vHeight - sp.height >> 1);
                    } else if (actionPauseControl < 16) {
                        sp = DeviceImage.sprites[159][id];
                        sp.drawImage(g, vWidth - sp.width >> 1, vHeight - sp.height >> 1);
                    }

                    if (actionPauseControl >= 16) {
                        uiEffect_type = 0;
                        actionPauseControl = 0;
                        showScene = false;
                        gameStatus = GAME_STATUS_PLAYING;
                        ActPausetype = 0;

                        sparkScene = true;

                        tmpNum = 0;

                        alpha = 0;
                    }

                }

            }

        }
    }

    // draws the game time left on screen in skirmish mode
    public void drawSkirmishHud(Graphics g) {
        if (LEVEL_MODE == 1 && skirmish_availableTime != -1) {
            String clock = longToTime(skirmish_availableTime);

            DeviceImage heart = DeviceImage.sprites[14][0];
            int startX = ((viewWidth - (clock.length() * 5) - heart.width) >> 1);
            int startY = viewHeight - 9 + 1;
            heart.drawImage(g, startX, startY);
            DeviceImage.drawBitmapString(g, clock, startX + 1 + heart.width, startY, 0);
        }
    }

    /**
     * The cover player is skipped because paintScreen draws it separately on top of the other
     * objects.
     */
    public void draw_movingObject(Graphics palette, OObject currentNode) {

        OObject ccNode = currentNode.next;
        while (ccNode != null) {
            if (Agent.coverPlayer != (MovingObject) ccNode.data) {
                ((MovingObject) ccNode.data).draw(palette, mapStartX, -mapStartY);
            }

            ccNode = ccNode.next;
        }

    }

    // loads moving layers from layer file
    public void layer_load(String layer) throws Exception {
        try {
            DataInputStream dis = new DataInputStream(getResourceAsBAIS(layer));
            layerMap1 = new int[dis.readShort()][dis.readShort()];
            for (int x1 = 0; x1 < layerMap1.length; x1++) {
                for (int y1 = 0; y1 < layerMap1[x1].length; y1++) {
                    layerMap1[x1][y1] = dis.readUnsignedByte();
                }
            }
            dis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // loads level from selected level descriptor file
    public void level_load(DataInputStream dis) throws Exception {
        map = new Map(LEVEL_MAP);

        // a tile is blockable if it is in the blockable_lut
        tiles_isBlockable = Map.blockable_lut;
        // this will get the tiles information from the map, a tile has an angle
        // if it is in the angle_lut
        tiles_angle = Map.angle_lut;
        // this will get the tiles information from the map, a tile is not
        // passable if it is in the isNonPassable_lut
        tiles_isNonPassable = Map.isNonPassable_lut;
        numTiles = tiles_angle.length;

        numCellsX = map.numCellsX;
        numCellsY = map.numCellsY;
        mapWidth = map.mapWidth;
        mapHeight = map.mapHeight;

        currentMap = new short[numCellsX][numCellsY];//map cell index
        for (int x = 0; x < numCellsX; x++) {
            for (int y = 0; y < numCellsY; y++) {
                currentMap[x][y] = map.getCellIndexByCol(x, y);
            }
        }

        int amountOfObject = dis.readByte();//OBJ number

        // loads objects, enemies and events of current level from level
        // descriptor file
        obj_list = new OObject[amountOfObject];
        for (int i = 0; i < amountOfObject; i++) {
            obj_list[i] = new OObject(dis, (byte) 0);
            obj_list[i].ID = (byte) i;
        }

        int numOfBonus = dis.readByte();
        if (numOfBonus > 0) {
            bonuses_money = new short[numOfBonus];
            bonuses_ammo = new byte[numOfBonus];
            bonuses_type = new byte[numOfBonus];
            for (int i = 0; i < numOfBonus; i++) {
                bonuses_money[i] = dis.readShort();
                bonuses_type[i] = dis.readByte();
                bonuses_ammo[i] = dis.readByte();
                // Bonus types of 1 and above load resource STATE_SORT_NAME[type - 1] while the
                // table is read.
                if (bonuses_type[i] - 1 >= 0) {
                    DeviceImage.res_load(DeviceImage.STATE_SORT_NAME[(byte) (bonuses_type[i] - 1)]);
                }
            }
        }

        int amountOfEnemy = dis.readByte();//monster
        if (amountOfEnemy > 0) {
            enemy_list = new OObject[amountOfEnemy];
            for (int i = 0; i < amountOfEnemy; i++) {
                enemy_list[i] = new OObject(dis, (byte) 1);
            }
        }

        int amountOfEvent = dis.readByte();//event
        event_list = new OObject[amountOfEvent];
        for (int i = 0; i < amountOfEvent; i++) {
            event_list[i] = new OObject(dis, (byte) 2);
        }
        byte amountOfStory=dis.readByte();
        System.out.println("amountOfStory======"+amountOfStory);
        story_list = new String[amountOfStory];//text number
        for(int i=0; i<amountOfStory; i++){
            story_list[i]=dis.readUTF();
            System.out.println(story_list[i]);
        }

        if (dis.readByte() != 0) {
            astar_nodesCnt = dis.readByte();
            astar = new byte[astar_nodesCnt][astar_nodesCnt][2];
            for (byte nodeA = 0; nodeA < astar_nodesCnt; nodeA++) {
                for (byte nodeB = 0; nodeB < astar_nodesCnt; nodeB++) {
                    if (nodeA == nodeB) continue;
                    astar[nodeA][nodeB][0] = dis.readByte();
                    if (astar[nodeA][nodeB][0] == 0) continue;
                    astar[nodeA][nodeB][1] = dis.readByte();
                }
            }
        }

        try {
            dis.close();
        } catch (Exception e) {
        }
        OObject[] levelNodes_lut = new OObject[numCellsY];
        for (int i = 0; i < levelNodes_lut.length; i++) {
            levelNodes_lut[i] = new OObject();
        }
        boolean[] isGround = new boolean[numCellsX];
        for (int x = 0; x < numCellsX; x++) {
            isGround[x] = true;
        }
        OObject allNodes_lut = new OObject();

        ground_node = new OObject(0, 0, numCellsX);

        //add ground to allNodes lookup table
        allNodes_lut.addElementBefore(ground_node, null);

        MovingObject.groundCells = new byte[numCellsX];//create the temp buffer to find the ground line.

        // Columns scanned left to right in each row from y 0: the first vertical run of blockable
        // cells met in a column is ground, and groundCells[x] keeps the last y of that run. Later
        // blockable cells form horizontal platform runs.
        for (int y = 0; y < numCellsY - 1; y++) {
            for (int x = 0; x < numCellsX; x++) {
                int cellVal = currentMap[x][y];
                //if the tile is null, no use to find the ground
                if (cellVal == -1 || !tiles_isBlockable[cellVal]) {
                    continue;
                }
                if (isGround[x]) {
                    //the tile check if it belongs to ground
                    cellVal = currentMap[x][y + 1];
                    isGround[x] = (cellVal != -1 && tiles_isBlockable[cellVal]);
                    //set temp ground array val with index of lowest point on this ground position x
                    if (!isGround[x]) {
                        MovingObject.groundCells[x] = (byte) y;
                    }
                    continue;
                }

                // A run continues right while cells are blockable: cells 3 to 6 of row 5 make a
                // node at 3, length 4, and x steps back one so the loop resumes at the cell that
                // ended the run.
                int node_startX = x;

                x++;//try to find where is the  end of the ground
                for (; x < numCellsX; x++) {
                    cellVal = currentMap[x][y];
                    if (cellVal == -1 || !tiles_isBlockable[cellVal]) {
                        break;
                    }
                }

                //create node
                OObject newNode = new OObject(node_startX, y, x - node_startX);
                allNodes_lut.addElementBefore(newNode, null);
                levelNodes_lut[y].addElementBefore(newNode, null);
                x--;
            }
        }
        System.out.println("allNodes_lut.hash------------->>"+allNodes_lut.hash);
        //convert levelLinkedLists to levelArrays
        levelNodes = new OObject[numCellsY][];
        for (int i = 0; i < levelNodes.length; i++) {
            levelNodes[i] = levelNodes_lut[i].toArray();
            levelNodes_lut[i].removeAll();
            levelNodes_lut[i] = null;
        }
        //convert allNodes LinkedList to Array
        allNodes = allNodes_lut.toArray();
        int nodesNumb = allNodes.length;
        allNodes_lut.removeAll();

        for (int i = 0; i < nodesNumb; i++) {
            allNodes[i].hash = i;
        }


        ground_leftSides = new short[numCellsX];
        ground_rightSides = new short[numCellsX];


        // A ground height change of more than one cell starts a new stretch. For heights 3, 3, 4,
        // 7, 7 the left sides are 0, 0, 0, 3, 3 and the exclusive right ends 3, 3, 3, 5, 5.
        int val2 = 0;
        int val = MovingObject.groundCells[val2];
        for (int x = 1; x < numCellsX; x++) {
            int crtGroundVal = MovingObject.groundCells[x];
            if (crtGroundVal < val - 1 || crtGroundVal > val + 1) {
                val2 = x;
            }
            val = crtGroundVal;
            ground_leftSides[x] = (short) val2;
        }
        val2 = numCellsX - 1;
        val = MovingObject.groundCells[val2];
        ground_rightSides[val2] = (short) (val2 + 1);
        for (int x = numCellsX - 2; x >= 0; x--) {
            int crtGroundVal = MovingObject.groundCells[x];
            if (crtGroundVal < val - 1 || crtGroundVal > val + 1) {
                val2 = x;
            }
            val = crtGroundVal;
            ground_rightSides[x] = (short) (val2 + 1);
        }

    }

    // returns the node under the given position, or the ground node if none
    public OObject level_getNode(int posX, int posY) {
        int cellX = posX / MovingObject.DIV_X;
        int cellY = posY / MovingObject.DIV_Y;
        OObject result;
        do {
            if (cellY < 0 || cellY >= numCellsY
                    || cellX < 0 || cellX >= numCellsX) {
                break;
            }

            OObject[] ccNodes = levelNodes[cellY];
            if (ccNodes == null) {
                break;
            }

            for (int i = 0, j = ccNodes.length; i < j; i++) {
                OObject ccNode = ccNodes[i];
                if (ccNode.posX > cellX) {
                    result = ground_node;
                    return result;
                }
                if (cellX < ccNode.posX + ccNode.static_life) {
                    return ccNode;
                }
            }

            result = ground_node;
            return result;
        } while (false);

        result = ground_node;
        return result;
    }

    /**
     * Counts a frag for the object's team; a frag for the local player also adds 500 to the score.
     */
    public void addFragFor(MovingObject movingObject) {
        Agent.updateHud = true;

        if (movingObject.TEAM == 0) {
            frags_team_a++;
            if (movingObject == localPlayer) {
                MovingObject.playerScore += 500l;
            }
        } else {
            frags_team_b++;
        }
    }

    /**
     * Domination points count down per team and stop at 0; spoints_team_a of -1 turns scoring off.
     */
    public void addDomPoints(byte team, int pts) {
        if (spoints_team_a == -1) {
            return;
        }
        if (team == 0) {
            spoints_team_a -= pts;
        } else if (team == 1) {
            spoints_team_b -= pts;
        }
        if (spoints_team_a < 0) {
            spoints_team_a = 0;
        }
        if (spoints_team_b < 0) {
            spoints_team_b = 0;
        }
    }

    //moving layers & background
    public void draw_background(Graphics g) {
        if (bullet_time_activated_a || bullet_time_activated_b) {
            g.setColor(0x131C47);
            g.fillRect(0, 0, viewWidth, viewHeight);

            // draw some lines
            lines_paint(g);
        }
    }

    /**
     * Updates the map camera and copies its edges and scroll position here, where spawning and
     * drawing read them.
     */
    public void camera_tick() {
        map.camera_tick();

        camera_left = map.camera_left;
        camera_right = map.camera_right;
        mapStartX = map.mapStartX;
        mapStartY = map.mapStartY;
    }

    public void camera_moveCameraTo(OObject targetObject, MovingObject targetObject2, byte whenDone, boolean CENTER, byte SPEED) {
        map.camera_moveCameraTo(targetObject, targetObject2, whenDone, CENTER, SPEED);
    }

    public void camera_block(int x, int width) {
        map.camera_block(x, width);
    }

    public void camera_block_y(int y) {
        map.camera_block_y(y);
    }

    public void camera_unBlock() {
        map.camera_unBlock();
    }

    /**
     * Animates one boss arm per call. While dying, every 70 ms of boss time one node per arm
     * bursts, nodes 0 to 8, then both hands are killed at step 9. Otherwise node 0 is pinned to
     * the body, the hand node follows or drives the hand, and nodes 1 to 8 act as springs.
     */
    public void boss_tick(int arm_num) {

        if (boss_dying) {
            if (arm_num == 0) {
                if (boss_maite.OObjectTime - boss_lastNodeDying > 70) {
                    boss_lastNodeDying = boss_maite.OObjectTime;
                    boss_currentNodeDying++;
                    if (boss_currentNodeDying < 9) {
                        MovingObject.createArtfact(this,
                                (byte) 0,
                                boss_pos[0][boss_currentNodeDying * 2],
                                boss_pos[0][(boss_currentNodeDying * 2) + 1],
                                0, 0, 0, 0, 0xff, true);
                        MovingObject.createArtfact(this,
                                (byte) 0,
                                boss_pos[1][boss_currentNodeDying * 2],
                                boss_pos[1][(boss_currentNodeDying * 2) + 1],
                                0, 0, 0, 0, 0xff, true);

                    } else if (boss_currentNodeDying == 9) {
                        boss_rightHand.askToKill();
                        boss_leftHand.askToKill();
                    }
                }
            }
        } else {
            // The offsets match boss_initBigBoss: 0x8800 is 34816, 34 units, and 0x1800 is 6144;
            // the second arm uses 0x2c00 (11 units) and 0x400.
            boss_pos[0][0] = boss_maite.posX + 0x8800;
            boss_pos[0][1] = boss_maite.posY + boss_maite.height - 0x1800;

            boss_pos[1][0] = boss_maite.posX + 0x2c00;
            boss_pos[1][1] = boss_maite.posY + boss_maite.height - 0x400;

            // Once the arms are ready the hand agents lead and node 9 copies them; before that the
            // hands are placed on node 9.
            if (boss_armReady) {
                boss_pos[1][18] = boss_rightHand.posX + boss_rightHand.width2;
                boss_pos[1][19] = boss_rightHand.posY + (boss_rightHand.height >> 1);

                boss_pos[0][18] = boss_leftHand.posX + boss_leftHand.width2;
                boss_pos[0][19] = boss_leftHand.posY + (boss_leftHand.height >> 1);
            } else {
                boss_rightHand.posX = boss_pos[1][18] - boss_rightHand.width2;
                boss_rightHand.posY = boss_pos[1][19] - (boss_rightHand.height >> 1);

                boss_leftHand.posX = boss_pos[0][18] - boss_leftHand.width2;
                boss_leftHand.posY = boss_pos[0][19] - (boss_leftHand.height >> 1);
            }

            int fix = 1200;
            int ff = 962;
            int K = 51;
            int[] crtArr = boss_pos[arm_num];
            int[] vel = boss_vel[arm_num];
            // inner nodes 1..8 of the arm chain, pulled towards both neighbours
            for (int i = 2; i < 18; i += 2) {
                int dx1 = crtArr[(i) - 2] - crtArr[i];
                int dy1 = crtArr[(i) - 1] - crtArr[i + 1];
                int dx2 = crtArr[i + 2] - crtArr[i];
                int dy2 = crtArr[i + 3] - crtArr[i + 1];
                int dist1 = MovingObject.dApprox_optim(dx1, dy1);
                int dist2 = MovingObject.dApprox_optim(dx2, dy2);
                dx1 *= dist1;
                dy1 *= dist1;
                dx2 *= dist2;
                dy2 *= dist2;
                dx1 >>= 18;
                dy1 >>= 18;
                dx2 >>= 18;
                dy2 >>= 18;
                vel[i] += (dx1 + dx2) * K;
                vel[i + 1] += (dy1 + dy2) * K;
                vel[i] *= ff;
                vel[i] >>= 10;
                vel[i + 1] *= ff;
                vel[i + 1] >>= 10;
                if (vel[i] > fix) {
                    vel[i] = fix;

                }
                if (vel[i] < -fix) {
                    vel[i] = -fix;
                }
                if (vel[i + 1] > fix) {
                    vel[i + 1] = fix;
                }
                if (vel[i + 1] < -fix) {
                    vel[i + 1] = -fix;
                }
                crtArr[i] += vel[i];
                crtArr[i + 1] += vel[i + 1];
            }
        }
    }


    /**
     * Schedules both arm attacks 2 to 17 seconds ahead and lays out both arms leftward from the
     * body: 480 * 256 / 10 = 12288 apart, 12 units. The two hand agents start on node 9 in the
     * specialBoss list on team 1.
     */
    public void boss_initBigBoss() {
        boss_nextLeftAttack = (2000 + MovingObject.randAbs(15000));
        boss_nextRightAttack = (2000 + MovingObject.randAbs(15000));
        boss_pos = new int[2][20];
        boss_vel = new int[2][20];

        int x, y, delX;
        x = boss_maite.posX + 34816;
        y = boss_maite.posY + boss_maite.height - 6144;
        delX = (viewWidth << 8) / 10;
        int i;
        for (i = 0; i < 10; i++) {
            boss_pos[0][i * 2] = x;
            boss_pos[0][i * 2 + 1] = y;
            x -= delX;
        }
        x = boss_maite.posX + 11264;
        y = boss_maite.posY + boss_maite.height - 1024;
        for (i = 0; i < 10; i++) {
            boss_pos[1][i * 2] = x;
            boss_pos[1][i * 2 + 1] = y;
            x -= delX;
        }

        // 手部代理放在每条手臂的最后一个节点上
        boss_leftHand = new Agent(null, null, (byte) 46, (byte) 0,
                boss_pos[0][18], boss_pos[0][19], specialBoss);
        boss_rightHand = new Agent(null, null, (byte) 46, (byte) 0,
                boss_pos[1][18], boss_pos[1][19], specialBoss);
        boss_leftHand.TEAM = 1;
        boss_rightHand.TEAM = 1;
    }

    /**
     * Draws each arm node as an 8 by 8 image centred on it, flipping y; nodes that already burst
     * are skipped while dying.
     */
    public void boss_paintBigBossArm(Graphics g, int id, int sX, int sY) {
        int first = 0;
        if (boss_dying)
            first = boss_currentNodeDying + 1;
        DeviceImage img = DeviceImage.sprites[8][0];
        sX = sX - (boss_maite.posX >> 10);
        sY = sY + (boss_maite.posY >> 10);
        for (int i = first; i < 10; i++) {
            img.drawImage(g, sX + (boss_pos[id][i * 2] >> 10) - 4, sY
                    - (boss_pos[id][i * 2 + 1] >> 10) - 4);

        }
    }

    /**
     * Locks vertical scrolling and hands arm control to the hand agents.
     */
    public void boss_setBigBoss() {
        camera_lockY = true;
        boss_armReady = true;
    }

    /**
     * Fills the rectangle with a translucent black row repeated height times. alpha starts at 255
     * (type 1, fading in) or 0 (type 2, fading out) only when maxTime is 0, moves by vel per call,
     * and the call returns true once maxTime has grown by deltaTime to time: 100 per call and 5000
     * finish on the 50th call.
     */
    public static boolean screenShots(Graphics g, int shotType, int x, int y,
            int width, int height, int vel, int time, int deltaTime) {
        boolean isCompleted = false;
        int[] rgbdata = new int[width];
        if (maxTime == 0) {
            if (shotType == 1) {
                alpha = 255;
            } else if (shotType == 2) {
                alpha = 0;
            }
        }

        int t = alpha << 24;
        int i = 0;

        for (i = 0; i < rgbdata.length; i++) {
            rgbdata[i] = t;
        }
        Image im = Image.createRGBImage(rgbdata, width, 1, true);
        for (i = 0; i < height; i++) {
            g.drawImage(im, x, y + i, Graphics.TOP | Graphics.LEFT);
        }

        maxTime += deltaTime;

        if (maxTime >= time) {
            isCompleted = true;
            maxTime = 0;
        } else {
            if (shotType == 1) {
                alpha -= vel;
            } else if (shotType == 2) {
                alpha += vel;
            }
        }
        return isCompleted;
    }

    /**
     * Same row fill with the type kept in preType: a new type restarts alpha at 255 (types 0 and
     * 3) or 0, alpha is clamped to 0..255, and only type 0 can return true, once it has faded
     * below zero. Type 1 darkens to black, type 2 whitens, and type 3 flashes full white every
     * vel-th call.
     */
    public static boolean screenShots(Graphics g, int shotType, int x, int y,
            int width, int height, int vel, int deltaTime) {
        boolean isCompleted = false;
        int[] rgbdata = new int[width];
        if (shotType != preType) {
            if (shotType == 0) {
                alpha = 255;
            } else if (shotType == 3) {
                alpha = 255;
            } else {
                alpha = 0;
            }
        }

        preType = shotType;
        if (alpha < 0) {
            alpha = 0;
            if (shotType == 0)
                return true;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        int c = 0;

        if (shotType == 0) {
            c = preColor;
        } else if (shotType == 2 || shotType == 3) {
            c = 0x00ffffff;
        } else {
            c = 0x00000000;
        }
        preColor = c;
        int t = (alpha << 24) | c;
        int i = 0;
        for (i = 0; i < rgbdata.length; i++) {
            rgbdata[i] = t;
        }
        Image im = Image.createRGBImage(rgbdata, width, 1, true);
        for (i = 0; i < height; i++) {
            g.drawImage(im, x, y + i, Graphics.TOP | Graphics.LEFT);
        }
        if (shotType == 0) {
            alpha -= vel;
        } else if (shotType == 3) {
            // 闪烁：每 vel 帧亮一次
            tmpNum++;
            if (tmpNum == vel) {
                alpha = 255;
                tmpNum = 0;
            } else {
                alpha = 0;
            }
        } else {
            alpha += vel;
        }
        return isCompleted;
    }

    /**
     * Starting inventory: two equipment items, goods 24 and 28 ten each, and the two skills; drama
     * progress starts over.
     */
    public static void initPlayerData() {
        Agent.initItems();
        // 最开始两件装备
        Agent.addMyEquip((Equip) GoodsFactory.createGoods((byte) 0));
        Agent.addMyEquip((Equip) GoodsFactory.createGoods((byte) 23));
        Agent.addGoods((byte) 24, (byte) 10);
        Agent.addGoods((byte) 28, (byte) 10);
        Agent.skyEye = new Skill(0);
        Agent.skyDog = new Skill(1);
        System.out.println("TODO:InGame>>initPlayerData>>\u5c5e\u6027\u521d\u59cb\u5316\u6807\u8bc611111111111111111111111");
        dramaedId = -1;
    }

    // 清空器械和装备
    public static void clearPlayerDate() {
        System.out.println("TODO:InGame>>clearPlayerDate>>清空");
        MovingObject.CUR_EXP = 0;
        MovingObject.RANK = 1;
        Agent.player_life = -1;
        Agent.player_mp = -1;
        Agent.gear.removeAllElements();
        Agent.items.removeAllElements();
        Agent.myEquip = new Equip[Agent.myEquipCount];// 装备
        MovingObject.curAniWeapon = 8;// 当前动画武器
        MovingObject.preSoul = 0;// 魂力数
        isFightSGB = false;
        isFightJZY = false;
        isFightDragonKing = false;
        isEnterLevel_10 = false;
        isEnterlevel_28 = false;
        isEnterlevel_21 = false;
        isFightKing = false;
        isFightDaji = false;
        isMeetNW = false;
        isBack = false;
        pound_Accesskey = -1;
        star_Accesskey = -1;
        star_num = 0;
        pound_num = 0;
    }

    // 黑色遮罩矩形随时间收缩或展开，完成时返回 true
    public boolean maskRectMoveScaleScreenshots(Graphics g, int scaleType,
            int moveType, int x, int y, int width, int height, int movev,
            int time, int changeMaxTime, int nowMaxTime) {
        boolean isSuc = false;
        g.setColor(0);
        if (moveType == 1) {
            if (scaleType == 1) {
                g
                        .fillRect(x, y, width
                                - (nowMaxTime / changeMaxTime) * movev, height);
                g
                        .fillRect(x + width + 3 - (nowMaxTime / changeMaxTime)
                                * movev, y, 8, height);
                g
                        .fillRect(x + width + 18 - (nowMaxTime / changeMaxTime)
                                * movev, y, 5, height);
            } else if (scaleType == 2) {
                g.fillRect(x, y, width
                        + (nowMaxTime / changeMaxTime) * movev - width, height);
                g.fillRect(x + width + 3 + (nowMaxTime / changeMaxTime) * movev
                        - width, y, 8, height);
                g.fillRect(x + width + 18 + (nowMaxTime / changeMaxTime)
                        * movev - width, y, 5, height);
            }
        } else if (moveType == 2) {
            if (scaleType == 1) {
                g
                        .fillRect(x, y, width, height
                                - (nowMaxTime / changeMaxTime) * movev);
                g
                        .fillRect(x, y + height + 3 - (nowMaxTime / changeMaxTime)
                                * movev, width, 8);
                g
                        .fillRect(x, y + height + 18 - (nowMaxTime / changeMaxTime)
                                * movev, width, 5);
            } else if (scaleType == 2) {
                g.fillRect(x, y, width,
                        height + (nowMaxTime / changeMaxTime) * movev - height);
                g.fillRect(x, y + height + 3 + (nowMaxTime / changeMaxTime)
                        * movev - height, width, 8);
                g.fillRect(x, y + height + 18 + (nowMaxTime / changeMaxTime)
                        * movev - height, width, 5);
            }
        }
        if (time <= nowMaxTime) {
            isSuc = true;
        }
        return isSuc;
    }
}
