package com.galritra.rlsyxtq;
import java.util.Random;

/**
 * Base for every moving object. Most tables, counters and level values here are static, so all
 * instances share them, including the single RANK.
 */
public class MovingObject extends dSprState {
	public static final byte TXS_STAND = 0;
	public static final byte YXR_STAND = 0;
	public static final byte YXR_RUN = 1;
	public static final byte UNIQUE = 5;
	// weapon
	public static final byte WEAPON_TYPE_SINGLE = 0;
	public static final byte WEAPON_TYPE_MACHINEGUN = 1;
	public static final byte WEAPON_TYPE_LASER = 2;
	public static final byte WEAPON_TYPE_FLAMETHROWER = 3;
	public static final byte WEAPON_TYPE_GRENADE = 4;
	public static final byte WEAPON_TYPE_ROCKET = 5;
	public static final byte WEAPON_TYPE_CANNONBALL = 6;
	public static final byte WEAPON_TYPE_MINE = 7;
	/**
	 * Player weapon types 8, 9 and 10 reuse values inside the enemy range ENEMY_FIRST..ENEMY_LAST
	 * (8..17), so a range check on a type value also matches these.
	 */
	public static final byte WEAPON_TYPE_QK_SWORD = 8;
	public static final byte WEAPON_TYPE_XM_CROSSBOW = 10;
	public static final byte WEAPON_TYPE_DS_SWIP = 9;
	public static final byte WEAPON_TYPE_SATELLITE = 19;
	public static final byte WEAPON_TYPE_ENEMY_FIRST = 8;
	public static final byte WEAPON_TYPE_ENEMY_LAST = 17;
	public static final byte WEAPON_TYPE_ENEMY_GRENADE = 18;
	public static final byte WEAPON_TYPE_ENEMY_SINGLE_LOW_SHORT_LONG = 8;
	public static final byte WEAPON_TYPE_ENEMY_SINGLE_LOW_SHORT_SMALL = 9;
	public static final byte WEAPON_TYPE_ENEMY_SINGLE_LOW_LONG_LONG = 10;
	public static final byte WEAPON_TYPE_ENEMY_SINGLE_LOW_LONG_SMALL = 11;
	public static final byte WEAPON_TYPE_ENEMY_SINGLE_MED_SHORT_LONG = 12;
	public static final byte WEAPON_TYPE_ENEMY_SINGLE_MED_SHORT_SMALL = 13;
	public static final byte WEAPON_TYPE_ENEMY_SINGLE_MED_LONG_LONG = 14;
	public static final byte WEAPON_TYPE_ENEMY_SINGLE_MED_LONG_SMALL = 15;
	public static final byte WEAPON_TYPE_ENEMY_SINGLE_HIGH_LONG_LONG = 16;
	public static final byte WEAPON_TYPE_ENEMY_SINGLE_HIGH_LONG_SMALL = 17;
	public static final byte WEAPON_STATUS_IDLE = 0;
	public static final byte WEAPON_STATUS_PRE = 1;
	public static final byte WEAPON_STATUS_FIRE = 2;
	public static final byte WEAPON_STATUS_POST = 3;
	public static byte[] b_enemy_speed;
	public static byte[] b_enemy_adder;
	public static byte[] b_enemy_energy;
	public static long[] lut_delays;

	public static final int smoke_offset = 6144;
	public static final byte TOILET_VENTOSE = 3;
	public static final byte TOILET_SKILL = 4;

	// enemy
	public static boolean[] lut_params;
	public static final byte enemy_amount = 27;

	public static byte[] groundCells;

	public static byte[] a_list;
	public static boolean[] b_list;
	public static boolean[] np_list;

	public static final byte TXS = 6;
	public static final byte YXR = 7;

	public static byte[][][] act_commands;
	public static byte[][][] act_effects;
	public static byte[][][] act_transitions;
	public static short[][][] ai_commands;
	public static byte[][][] ai_transitions;
	public static byte[][][] allFrames;
	public static byte[] bonusFrame_to_weapon;
	public static byte[] bullet_info;
	public static byte[] enemy_anchor;
	public static byte[] enemy_explosion_colors;
	public static byte[] enemy_lut_sizes;
	public static byte[] flamet_fire_l;
	public static byte[] flamet_fire_r;
	public static byte[] flamet_idle_l;
	public static byte[] flamet_idle_r;
	public static InGame game;
	public static ItemData[] itemData;
	public static byte[] levelBassId;
	public static byte[][] levelConnsByte;
	public static String[] levelConnsName;
	public static String[] levelDramaDis;
	public static short[] levelMapPos;
	public static byte[] lut_a;
	public static byte[] lut_bullets;
	public static byte[][] lut_frames;
	public static short[][] map;
	public static int newIndex;
	public static long playerScore;
	public static byte[] player_map_head;
	public static byte[] player_map_head2;
	public static short[] players_characteristics;
	public static byte[][][] pre_enemy_byteChars;
	public static byte[] pre_enemy_createSmokeShadow;
	public static int[][] pre_enemy_intChars;
	public static short[][][] pre_enemy_shortChars;
	public static byte[] remapBonuses;
	public static byte[] remapWeaponToBonus;
	public static int s_deaths;
	public static int s_hitPointsLost;
	public static int s_hitPointsTaken;
	public static int s_kills;
	public static short[][] scores_for_enemies;
	public static short[] stationary_delays;
	public static long totalPlayingTime;
	public static long totalScore;
	public static byte[] weapon_gfx;

	// 领命任务等级
	// 经验
	public static long CUR_EXP = 0;
	// 领命等级
	public static byte RANK = 1;
	// 最大领命等级
	public static byte MAX_RANK = 50;

	// 领命点数和货币
	public static int soulTip = 0;
	public static int soul = 0;
	// 灵魂值上限
	public static int soulMax = 100000;

	// 金钱
	public static int money = 0;

	// 前置灵魂值
	public static int preSoul = 0;

	// 每级属性的成长值
	public static short hpGrowth = 0;
	public static short mpGrowth = 0;
	public static short defGrowth = 0;
	public static short critGrowth = 0;
	public static short att_low_Growth = 0;
	public static short att_high_Growth = 0;
	// 每级所需要的经验
	public static short expGrowth = 0;

	// 每级属性的修正值
	public static short hpCorr = 0;
	public static short mpCorr = 0;
	public static short defCorr = 0;
	public static short critCorr = 0;
	public static short att_low_Corr = 0;
	public static short att_high_Corr = 0;
	// 每级所需要的经验的修正值
	public static short expCorr = 0;

	// 等级1的属性初始值
	public static byte hp_init = 0;
	public static byte mp_init = 0;
	public static byte def_init = 0;
	public static short crit_init = 20;
	public static byte att_low_init = 0;
	public static byte att_high_init = 0;
	public static short combo_init = 5;

	public static int BLOCK_0 = 16384;
	public static int DIV_X = 16384;
	public static int DIV_Y = 16384;
	public static byte curAniWeapon = 8;
	public static final short[] static_remap = { 0, 0, 0, 1, 0, 136, 137, 32 };
	/**
	 * Each of these arrays has seven slots; an index of 7 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] bulletsFired = new int[7];
	public static final int[] bulletsHits = new int[7];
	public static final int[] GbulletsFired = new int[7];
	public static final int[] GbulletsHits = new int[7];
	public static Random rand = new Random();

	public int MAX_MP = 300;
	public int MP = 300;
	public int att_power_high;
	public int att_power_low;
	public int att_cur_power;
	public long lastComboTime;

	public int rankEXP = 90;
	public int prevPosX = 0;
	public int prevPosY = 0;

	public byte prevFacing = 0;

	public DeviceImage[] frm_body;

	public DeviceImage[] frm_head;

	public boolean isneedDraw = false;

	// 当前动画帧
	public byte[] cur_frm;

	public boolean isUsejumpDown = true;

	public boolean isAttCombo;

	public long lastAtflyTime;

	public long lastAnimeTime;

	public int def = 0;

	public int CriticalHitRate = 20;

	public int hitMoveDis = 3000;
	public int bullet_speedX;
	public int bullet_speedY;

	public int speedSoul = 30;
	public boolean hitHorizontaly;
	public boolean hitEnemy;
	public static int[][] collision_map;
	public static int map_test_x_min;
	public static int map_test_x_max;
	public static int map_test_y_min;
	public static int map_test_y_max;
	public static int collision_dist;
	public static int artefact_counter = 0;

	public boolean isHitSomeBody;
	public boolean isOnGround;

	public boolean hitBottom;
	public boolean killOnGround = true;

	public long last_groundTime;
	public short groundDelay;
	public byte hit_facing;

	public byte type = 0;
	public byte parent_weapon = -1;

	public long hitDelay = 600;

	public long last_hitTime;

	public long bullet_delay = 500;

	public long bullet_time;

	public long last_moveTime;

	public boolean isGravityApplicable = true;

	public boolean isGravityApplicableOld = true;

	public boolean isAnimated;
	public boolean airing_cycleFrames = true;

	public boolean isHittable = true;

	public boolean mustRecalculateLevelNode = true;

	public byte mo_type = 0;

	public byte curFrame;
	public byte facing = 1;
	/**
	 * Copies facing when the object is built, so it starts at 1 only because facing is declared
	 * and set above it.
	 */
	public byte old_facing = facing;

	public byte TEAM = 0;

	public byte anim_offs_y_dir_skirmish_index = 1;

	public int maxLife = 255;
	public int life = 255;
	public int life_adder = -5;

	public int bullet_energy;
	public int speedX;
	public int speedY;
	public int width;
	public int height;
	public int width2;
	public int addOffsetY;

	public int GRAVITY_USED = 1500;

	public static int particles_counter;
	public int[] wordX;

	public static int[] cos;

	public int hurtNum = 0;

	public boolean isOnSpirit;
	public boolean isInRest;
	public boolean isAiring;
	public OObject staticCreator;
	public static MovingObject walker_arrow;
	public boolean isHit;
	public Animation ani;
	public boolean isUseAni;
	public boolean isFixed;
	public boolean isMoving;
	public MovingObject shadow1;
	public MovingObject shadow2;
	public int col_oldPosX;
	public int col_oldPosY;
	public int col_sX;
	public int col_eX;
	public int col_sY;
	public int col_eY;
	public int posX;
	public int posY;
	public int col_colX;
	public int col_colY;
	public OObject levelNode;
	public boolean getNodes;
	public short anim_offs_y;
	public boolean wordLeft;
	public boolean isActionOver;
	public MovingObject parent;
	public boolean isColAttBox;
	public int temp;
	public boolean isTraversable;
	public static int[] walker_offsets;

	public String anime_String;

	public byte[] map_head;

	public static byte[] player_frm_die_l;
	public static byte[] player_frm_die_r;
	public static byte[] player_frm_die_l2;
	public static byte[] player_frm_die_r2;
	public boolean isUseThrow;
	byte[][] attBox;
	byte[][] colBox;
	public int[][] head_offsets;
	public static int[][] player_head_offsets_3;
	public static int[][] player_head_offsets_1;
	public static int[][] player_head_offsets_33;
	public static int[][] player_head_offsets_11;
	public boolean isUseShadow;
	public static int[] sp = { -1, -1 };
	public OObject container;
	public byte[] resList;
	public byte artefact_type;
	public static int s_frag_a = 0;
	public static int s_frag_b = 0;
	public static int s_flag_a = 0;
	public static int s_flag_b = 0;

	public static byte[] bots_behaviours = new byte[9];

	/**
	 * 2048, that is 2 whole units when values are held shifted left by 10 bits, as the
	 * constructors below do.
	 */
	public static int AIR_STEP_X = 1 << 11;
	public static byte[] flying_frames = { 3, 4, 0, 0, 2, 5, 0, 6, 6, 6 };
	public static byte b_paras = 0;
	public static long ROCKET_TIME = 0;
	public static boolean tickKey = true;
	public static MovingObject screenDamageHitter = null;
	public static int explode = 0;
	public static int amountOfState = 22;

	public long OObjectTime;
	public byte[][] act_effect;
	public byte action_event;
	public boolean action_mode;
	public boolean airReleasekey;
	public int color_fadeB;
	public int color_fadeG;
	public int color_fadeR;
	public int color_part_sB;
	public int color_part_sG;
	public int color_part_sR;
	public long egg_activation_time;
	public boolean egg_cannotCreateEnemy;
	public boolean egg_isActivated;
	public long egg_lastBlinkTime;
	public boolean isUsedAA;
	public long lastRigidityTime;
	public String[] logContent;
	public byte[][] myFrames;
	public int score;
	public int standDelay;
	public boolean throw_items_mode;
	public byte throw_items_event = -1;
	boolean isThrowOver = false;
	public long anime_delay = 70;
	public int comboNum = 0;
	public int COMBO_TICK_TIME = 1000;
	public int ATFLY_TICK_TIME = 1000;
	public boolean BEATFLY = false;
	public int RIGIDITY_TICK_TIME = 500;
	public boolean RIGIDITY = false;
	public int BOT_TEAMATE_MIN_DISTANCE = 60000;
	public boolean isOn = false;
	long actTime = 0;
	long actStartTime = 0;
	boolean specialPause = false;
	public int deadMusic = 5;
	public int screenCurActEndFrame = -1;
	public byte ActEffType = 0;
	int actEffectType = 0;
	/**
	 * Sized from amountOfState when the object is built; changing that static later leaves
	 * existing arrays at their old length.
	 */
	public boolean[] newAct_sensors = new boolean[MovingObject.amountOfState];
	public boolean[] curAct_sensors = new boolean[MovingObject.amountOfState];
	int birthMusic = -1;
	public int[] aniData = new int[4];
	/**
	 * Reads the freshly created array, so this is always 0, and later writes to aniData[0] do not
	 * change it.
	 */
	public int restoreActionID = aniData[0];
	public int actFrame = -1;
	public boolean isNeedloop = true;
	public byte stand = -1;
	public byte ready_run = -1;
	public byte run = -1;
	public byte stop_run = -1;
	public byte att_trick = -1;
	public byte att_trick_start = -1;
	public byte att_trick_end = -1;
	public byte squat = -1;
	public byte squat_att = -1;
	public byte jump = -1;
	public byte falling = -1;
	public byte falling_stand = -1;
	public byte jump_att = -1;
	public byte beaten = -1;
	public byte ground = -1;
	public byte pick_up = -1;
	public byte stand_wepon2 = -1;
	public byte stand_wepon3 = -1;
	public byte stand_wepon4 = -1;
	public byte ventose = -1;
	public byte skill = -1;
	public byte dead = -1;
	public byte cg_stand = -1;
	public byte cg_walk = -1;
	public byte cg_beaten = -1;
	public byte cg_ground = -1;
	public byte cg_pick_up = -1;
	public byte cg_hujia = -1;
	public byte cg_action = -1;
	public byte frame;
	public byte static_frame;
	public boolean createSmoke;

	public MovingObject() {

	}

	/**
	 * Creates a pickup in game.bonuses. If frameIndex is at or above the length of
	 * STATE_SORT_NAME, only init runs and the object is never added to any list.
	 */
	public MovingObject(int posX, int posY, int orgSpeedX, int orgSpeedY,
			byte frameIndex, short ammo) {

		init((byte) 8, posX, posY,
				DeviceImage.sprites[23][0].width,
				DeviceImage.sprites[23][0].height, false);
		isAnimated = false;
		// Speeds are stored shifted left by 10 bits, so a speed of 3 becomes 3072.
		speedX = orgSpeedX << 10;
		speedY = orgSpeedY << 10;
		frame = frameIndex;
		static_frame = frameIndex;
		if (frameIndex < DeviceImage.STATE_SORT_NAME.length) {
			ani = DeviceImage.res_ani_get(DeviceImage.STATE_SORT_NAME[frameIndex]);
			// On a miss the resource is loaded once and the lookup retried; the image fallback
			// below gets no such retry.
			if (ani == null) {
				DeviceImage.res_load(DeviceImage.STATE_SORT_NAME[frameIndex]);
				ani = DeviceImage.res_ani_get(DeviceImage.STATE_SORT_NAME[frameIndex]);
			}

			if (ani != null) {
				isUseAni = true;

				setDir(facing);
				// Size comes from the first collision box (element 2 minus 0, element 3 minus 1)
				// and replaces the sprite 23 size passed to init above.
				width = ani.cBoxR[0][2] - ani.cBoxR[0][0];
				height = ani.cBoxR[0][3] - ani.cBoxR[0][1];

			} else {

				isneedDraw = true;

				frm_body = DeviceImage
						.res_img_get(DeviceImage.STATE_SORT_NAME[frameIndex]);
				width = frm_body[0].width << 10;
				height = frm_body[0].height << 10;
			}

			curFrame = (byte) (0);
			createSmoke = true;
			life = -1;

			TEAM = 1;
			container = game.bonuses;
			container.addElementBefore(this, null);
			// The ammo amount is kept in anim_offs_y.
			anim_offs_y = ammo;
			getNodes = true;
		}

	}

	/**
	 * Creates a static object in game.staticObjects at staticCreator's position, shifted right by
	 * 10 bits before it is passed to init.
	 */
	public MovingObject(OObject staticCreator, byte frameIndex, short lifeValue) {
		frame = frameIndex;
		this.staticCreator = staticCreator;
		isAnimated = true;
		anime_delay = 150;

		hitDelay = 200;
		System.out
				.println(frameIndex + "<<<<<<<<<<<<<<<<<<<<<<"
						+ DeviceImage.STATE_SORT_NAME[frameIndex]);
		// A missing animation is not loaded here; only the image path below loads and retries
		// once.
		ani = DeviceImage.res_ani_get(DeviceImage.STATE_SORT_NAME[frameIndex]);
		int width;
		int height;
		if (ani != null) {
			isUseAni = true;
			facing = 5;
			setDir(facing);
			width = ani.cBoxR[0][2] - ani.cBoxR[0][0];
			height = ani.cBoxR[0][3] - ani.cBoxR[0][1];
		} else {
			frm_body = DeviceImage.res_img_get(DeviceImage.STATE_SORT_NAME[frameIndex]);
			if (frm_body == null) {
				DeviceImage.res_load(DeviceImage.STATE_SORT_NAME[frameIndex]);
				frm_body = DeviceImage.res_img_get(DeviceImage.STATE_SORT_NAME[frameIndex]);
			}
			width = frm_body[0].width;
			height = frm_body[0].height;
		}
		container = game.staticObjects;
		boolean willBeFixed = false;
		// Frame indices not listed keep the defaults: not drawn, animated, gravity on.
		switch (frameIndex) {
		case -1:
			isneedDraw = false;
			isAnimated = false;
			break;
		case 0:
		case 1:
			isneedDraw = true;
			isAnimated = false;
			isGravityApplicable = true;
			static_frame = (byte) 0;

			break;
		case 2:
			isneedDraw = true;
			isAnimated = false;
			isGravityApplicable = false;
			static_frame = 0;
			break;
		case 5:
			// When OObject.isFire is false the constructor returns here. The object is never added
			// to a container, init never runs, and maxLife and life stay at 255.
			if (OObject.isFire) {
				isneedDraw = true;
				isAnimated = false;
				isGravityApplicable = false;
				static_frame = 0;
			} else {
				return;
			}
			break;
		case 3: {
			isneedDraw = true;
			isHittable = false;
			willBeFixed = true;
			isAnimated = false;
			isGravityApplicable = false;
			// lifeValue doubles as the frame here; -1 maps to frame 0.
			static_frame = (lifeValue != -1) ? (byte) lifeValue : 0;
		}
			break;
		case 4: {
			isneedDraw = true;
			isAnimated = false;
			isGravityApplicable = false;
			willBeFixed = true;
			static_frame = 0;
			isOn = true;
			int biga = 1500;
			// The sign of lifeValue picks the axis: zero or above moves along X at 1500, below
			// zero moves along Y at 1500.
			if (lifeValue >= 0) {
				bullet_speedX = biga;
				speedX = biga;
				bullet_speedY = 0;
				speedY = 0;
			} else {
				bullet_speedX = 0;
				speedX = 0;
				bullet_speedY = biga;
				speedY = biga;
			}
		}
			break;
		}
		// lifeValue becomes the life in every case, including where it also served as frame or
		// direction, so -1 gives a life of -1.
		maxLife = lifeValue;
		life = maxLife;
		TEAM = 1;

		// Added to the container before init, so the element is already listed when init runs.
		container.addElementBefore(this, null);
		if (frame > -1) {
			init(
					(byte) 7,
					staticCreator.posX >> 10,
					staticCreator.posY >> 10,
					width,
					height,
					willBeFixed);
		} else {
			init((byte) 7, (staticCreator.posX >> 10),
					(staticCreator.posY >> 10), 0, 0, willBeFixed);
		}
	}

	// 计算新的属性值和经验值
	public int getNewValue(int init, short corr, short growth) {
		// Grows a level-1 value using the shared RANK, with integer division evaluated left to
		// right. Example: init 10, corr 50, growth 20, RANK 3 gives 10 + 2*50/100 + 5*20*2/200 =
		// 10 + 1 + 1 = 12. At RANK 1 both terms are zero anyway, so the check only skips work. At
		// RANK 50 with the largest short growth, the product stays within int range.
		int z = init;
		if (RANK != 1) {
			z = init + (RANK - 1) * corr / 100 + (RANK + 2) * growth * (RANK - 1)
					/ 200;
		}
		return z;
	}

	// 计算新的属性值和经验值
	public int getNewValue(byte init, short corr, short growth) {
		// Same formula for byte start values. A short start such as crit_init calls the int
		// version, since short does not narrow to byte.
		int z = init;
		if (RANK != 1) {
			z = z + (RANK - 1) * corr / 100 + (RANK + 2) * growth * (RANK - 1)
					/ 200;
		}
		return z;
	}

	// 计算新的经验值
	public int getNewExp() {
		// Example: expCorr 100, expGrowth 50, RANK 3 gives (900 + 50) / 100 = 9. This replaces the
		// starting rankEXP of 90 once updateAttribute runs.
		return (expCorr * (RANK * RANK) + expGrowth) / 100;

	}

	// 更新人物属性
	public void updateAttribute() {
		System.out.println("更新人物属性MovingObject>>updateAttribute");
		// Every value is recomputed from the level-1 start values rather than added to the current
		// ones, so calling this twice at the same rank gives the same result.
		maxLife = getNewValue(hp_init, hpCorr, hpGrowth);
		MAX_MP = getNewValue(mp_init, mpCorr, mpGrowth);
		def = getNewValue(def_init, defCorr, defGrowth);
		att_power_low = getNewValue(att_low_init, att_low_Corr, att_low_Growth);
		att_power_high = getNewValue(att_high_init, att_high_Corr,
				att_high_Growth);
		CriticalHitRate = getNewValue(crit_init, critCorr, critGrowth);
		rankEXP = getNewExp();

		System.out.println("maxLife:" + maxLife + "////MAX_MP:" + MAX_MP
				+ "\ndef:" + def + "///att_power_low:" + att_power_low
				+ "//att_power_high:" + att_power_high + "\nCriticalHitRate:"
				+ CriticalHitRate + "///rankEXP:" + rankEXP);
		// sp goes back to {-1, -1}, its starting value.
		sp[0] = -1;
		sp[1] = -1;

	}

	/**
	 * gfxIndex must be a valid index into allFrames, and that entry must hold at least one frame.
	 */
	public void initFrames(byte gfxIndex) {
		myFrames = allFrames[gfxIndex];
		curFrame = 0;
		cur_frm = myFrames[0];
	}

	public void addLife(int num) {
		// The result is clamped to 0..maxLife when maxLife is not negative; the upper bound is
		// checked first.
		life += num;
		if (life > maxLife) {
			life = maxLife;
		} else {
			if (life < 0) {
				life = 0;
			}
		}
	}

}
