package com.galritra.rlsyxtq;

import java.io.DataInputStream;
import java.util.Vector;
import javax.microedition.lcdui.Image;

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
	public static byte				LEVEL_TEAM;
	public static byte				LEVEL_MODE;
	public static byte				LEVEL_ENV;
	public static boolean			LEVEL_MULTIPLAYER;
	public static byte				WINNING_TEAM;
	public static int				targetPosX;
	public static int				targetPosY;
	public static boolean			doLoadMenu;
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
	public static byte				firstCgLevel							= 46;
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
	public static boolean			wasEndLoadGame;
	public static int				ax_id;
	public static InGame			daGame;
	public OObject					allNodes[];
	public byte						astar[][][];
	public byte						astar_nodesCnt;
	public int						jiaoc_time;
	public OObject					ground_node;
	public short					ground_leftSides[], ground_rightSides[];
	public int						colx, coly, soulx, souly;
	public boolean					camera_locked, camera_blocked, camera_smooth, camera_moving;
	public MovingObject				camera_target_movingobject;
	public OObject					camera_target_oobject;
	public int						camera_left, camera_right, camera_pos_x, camera_pos_y, camera_real_pos_x, camera_real_pos_y;
	public Agent					localPlayer;
	public Agent					target;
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
	public OObject					levelNodes[][];
	public MovingObject				skirmish_ctfspawner_a, skirmish_ctfspawner_b;
	public short					currentMap[][];
	public int						spoints_team_a, spoints_team_b;
	public long						skirn_fragTeamTime;
	public byte						airStrikeRemaining;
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
	/**
	 * Equals the number of wq_key constants, which run from 0 to 4.
	 */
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
	 * Eight slots, matching the eight LEVEL_ENV_* values 0 to 7.
	 */
	public static byte[][]			angle_lut								= new byte[8][];
	public static boolean[][]		isRemapped_lut							= new boolean[8][];
	public static boolean[][]		blockable_lut							= new boolean[8][];
	public static boolean[][]		isNonPassable_lut						= new boolean[8][];
	public OObject					deleteList								= new OObject();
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
	public OObject					pool_aera								= new OObject();
	public OObject					pool_objectsToFire						= new OObject();
	public OObject					pool_eventsToFire						= new OObject();
	public OObject					skirmish_random							= new OObject();
	public OObject					skirmish_spawnPoint_1					= new OObject();
	public OObject					skirmish_spawnPoint_2					= new OObject();
	public OObject					pool_skirmish_timedObject				= new OObject();
	public OObject					skirmish_ctrPts							= new OObject();
	public OObject					spawnerPlayer;
	public final static byte		LEVEL_TEAM_A							= 0;
	public final static byte		LEVEL_TEAM_B							= 1;
	public final static byte		LEVEL_MODE_STORY						= 0;
	public final static byte		LEVEL_MODE_SKIRMISH						= 1;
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
	 * gameStatusk takes the initial value of gameStatus, which is GAME_STATUS_READY.
	 */
	public static byte				gameStatus								= GAME_STATUS_READY, gameStatusk = gameStatus;
	public static boolean			is_init									= true;
	public static int				maxTime									= 0;
	public static boolean			is_qieHuan								= false;
	public static DeviceImage		anj[]									= new DeviceImage[3];
	public static int				teachid									= 0, teach_id = 0;
	/**
	 * Ten x,y pairs, all inside the 480x320 view.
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
	private static int				alpha									= 0;
	public byte						BYROADSHOPSTATE							= -1;
	public int						byRoad_index							= 0;
	public int						byRoad_max								= 1;
	public int						story_lines_per_page;
	public static long				playingTime;
	public long						bullet_time_lastAnime, bg_lastAnime, curTime, curTime_a, curTime_b;
	public long						SHOCK_TIME								= 500;
	public long						DEFAULT_SHOCK_TIME						= 500;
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
	public byte						ui_effect_time							= -1;
	public long						uiEffectStartTime						= -1;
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
	Image							bufferScene								= null;
	public static int				preColor								= 0;
	public static int				preType									= -1;
	public static int				tmpNum									= 0;
	public boolean					is_jian									= false;
	public boolean					is_shiy									= false;
	public int						shiy									= 0, bossSoul = 0;
	public int						bossorientation							= 0;
	public boolean					isLevel									= false;

	public String					story_tudi1								= "$7R:拆迁甩卖!包邮额，亲!";
	public String					story_tudi2								= "$7R:不多买点？我可真走了";
	public int						measure									= 2;
	int								qieHuanID								= 0;
	public Vector					logs									= new Vector<>();
	private String					gameTip									= "";
	public boolean					playerfall;
	public long						playerfalltime;

	int								sparkcontrol							= 0;
	int								actionPauseControl = 0,actionPauseControlx = 0,actionPauseControlNum = 5;
	int								ActPausetype = 0;

	public boolean					jtLeft, jtRight;
	public boolean					jtlshow, jtrshow;
	public boolean					BYROAD;
	public boolean					isStrOut;
	public boolean					shockScene, whiteFlash, sparkScene, showScene, dimScene, clearScene;
	public long						gameStatusTime;

	public boolean					useWalkerNext							= false;

	public int						levelFacing								= 0;

	/**
	 * Resets the static HUD, menu and tutorial flags left by an earlier level, then loads the
	 * level from dis. Each level that was not entered with LEVEL_INGAME or isBack set gets an
	 * intro text. Finally it works out the left and right level arrows and loads the images.
	 */
	public InGame( DataInputStream dis, byte mode, byte env, boolean multiplayer, byte team) {
		super((byte) -3);
		showHUD = false;
		DeviceUtils.HUD_HEIGHT = 0;
		BYROAD = false;
		tutorial_mode = false;
		isBackTop = false;
		isLevel = false;
		// anj is static, so the three images load once and later InGame instances reuse them.
		if (anj[0] == null) {
			anj[0] = new DeviceImage("anj0.png");
			anj[1] = new DeviceImage("anj1.png");
			anj[2] = new DeviceImage("anj3.png");
		}
		Agent.updateHud = true;
		MENU_MODE_INGAME = true;
		useWalkerNext = false;
		// Subtraction binds tighter than the shift, so this is (MENU_BUTTON_HEIGHT - fontHeight) /
		// 2. That centres text vertically in a menu button.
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
		// Firing is off only when the level's drama is type 1 and dramaedId has already reached
		// it. In every other case it is on.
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
		// The view is fixed at 480x320 whatever the device, so the halves are 240 and 160.
		viewWidth = 480;
		viewHeight = 320;
		halfViewWidth = viewWidth / 2;
		halfViewHeight = viewHeight / 2;
		// The static game references are assigned before level_load, so they already point at this
		// instance while the level loads. A load exception is only printed and construction
		// carries on.
		try {
			OObject.game = this;
			SMS.game = this;
			level_load(dis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tiles = DeviceImage.cached_tiles_i;
		MovingObject.initForGame(this);
		// The low nibble of AM picks how an object starts. 0 queues it at once, and 1 or 2 sends
		// it to pool_test. Any other value is left out of both.
		for (int i = 0; i < obj_list.length; i++) {
			byte am = (byte) (obj_list[i].AM & 0xf);
			if (am == 0) {
				queueObject(i);
			} else if (am == 2 || am == 1) {
				int x = obj_list[i].am_collision_x1;
				/** 从 X1位置增大增大 的顺序 排序pool_test内 */
				OObject node = pool_test.next;
				// Finds the first entry whose am_collision_x1 is not below x, so pool_test stays
				// in ascending x1 order. With entries 100 and 300, a new 200 goes between them. A
				// new entry with an equal key lands ahead of the older equal ones.
				while (node != null && ((OObject) node.data).am_collision_x1 < x) {
					node = node.next;
				}
				// 放入pool_test
				if (isBack && am == 2 && obj_list[i].OT != 2) {
					// coming back: mirror the trigger point around the object's position
					if (obj_list[i].posX > x) {
						// This gives 2*posX - x. For example x=1000 and posX=1500 give 2000.
						obj_list[i].am_collision_x1 = x + ((obj_list[i].posX - x) << 1);
					} else {
						// This gives 3*posX - 2*x. For example x=2000 and posX=1500 give 500.
						obj_list[i].am_collision_x1 = obj_list[i].posX - ((x - obj_list[i].posX) << 1);
					}
					// Subtraction binds before the shift, so the limit is (mapWidth - 100) << 10.
					// A mapWidth of 800 gives 716800. A point past either end is clamped and fired
					// at once instead of being pooled.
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

		// Called only after level_load has finished reading dis.
		closeStream();

		// The intro text is built only on a fresh entry, not when the level is already in progress
		// or re-entered from the far side.
		if (!LEVEL_INGAME && !isBack) {
			String start = LEVEL_DESCRIPTION;
			// The first CG level shows text 71 with start_index 0. Every other level shows
			// LEVEL_DESCRIPTION with start_index 1.
			if (selectedLevel == firstCgLevel) {
				start_index = 0;
				start = OObject.get(71);
			} else {
				start_index = 1;
			}

			// Wrapping to viewWidth - 20 while drawing from startX = 10 leaves a 10-pixel margin
			// on each side.
			startString = FromQY.parseTxt(start, viewWidth - 20, titleFont, 'n');
			startX = 10;
			// This centres the text block vertically, since the shift applies to the whole
			// difference. Five 20-pixel lines give (320 - 100) >> 1 = 110.
			startY = viewHeight - titleFont.getHeight() * startString.length >> 1;
			startS_index = 0;
			startChar_H = titleFont.getHeight();
			this.mode = 0;
		}
		// The left arrow shows for the previous level when its needed drama has been reached. It
		// also shows when it has no needed drama and its own drama is either still ahead or
		// already seen with a type other than 0.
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
		// The right arrow follows the same rule for the next level.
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
			// jt is only loaded for facing values up to 1, so otherwise it stays null. Load
			// failures are ignored. If spawn.png fails, ds.png is not tried and diushi also stays
			// null.
			if (levelFacing <= (byte) 1) {
				jt = new DeviceImage("spawn.png");
			}
			diushi = new DeviceImage("ds.png");
		} catch (Exception e) {
		}
		loadShopImg();
		System.gc();
		// Reset last, after all loading, so input buffered before this point is dropped.
		DeviceUtils.inputBuffer = 0;
	}

}
