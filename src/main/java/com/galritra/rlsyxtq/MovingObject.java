package com.galritra.rlsyxtq;

/**
 * Holds only shared constants and static tables. Many of the id groups reuse the same numbers, so
 * a value is only meaningful together with the group it was taken from.
 */
public class MovingObject extends dSprState
{
 
    public static final int FRAME_ID=0;		    //关键帧ID
    public static final int ACTION_ID=1;	        //动作帧ID
    public static final int PAGE_ID=2;		        //对象内存抽象，指定对象存放位置


    /**
     * Indices into a four-element box, in left, top, right, bottom order.
     */
    public static final int BOX_L = 0;
    public static final int BOX_T = 1;
    public static final int BOX_R = 2;
    public static final int BOX_B = 3;

    /**
     * -1 is a sentinel, so a plain count of shots should not be negative.
     */
    public static final int AMMO_UNLIMITED = -1;
    public static final int DUR_COUNT = 3;

    /**
     * -1 lies outside the 0..20 range of the other object types.
     */
    public static final byte MO_TYPE_GAME = -1;
    public static final byte MO_TYPE_GENERIC = 0;
    public static final byte MO_TYPE_PLAYER = 1;
    public static final byte MO_TYPE_PARTICLE = 2;
    public static final byte MO_TYPE_BULLET = 3;
    public static final byte MO_TYPE_ARTEFACT = 4;
    public static final byte MO_TYPE_ENEMY = 5;
    public static final byte MO_TYPE_DEBRIS = 6;
    public static final byte MO_TYPE_STATIC = 7;
    public static final byte MO_TYPE_BONUS = 8;
    public static final byte MO_TYPE_SPECIAL_FX = 9;
    public static final byte MO_TYPE_SKIRMISH = 10;
    public static final byte MO_TYPE_WALKER = 11;
    public static final byte MO_TYPE_BOSS = 12;
    public static final byte MO_TYPE_NUMBER = 13;
    public static final byte MO_TYPE_WORD = 14;
    public static final byte MO_TYPE_COMBO = 15;
    public static final byte MO_TYPE_HURT_NUM = 16;
    public static final byte MO_TYPE_HUN = 17;
    public static final byte MO_TYPE_SINGLE_IMG = 18;
    public static final byte MO_TYPE_MONEY = 19;
    public static final byte MO_TYPE_LOG = 20;

    //通用方向
    public static final byte DIR_LEFT = 1;
    public static final byte DIR_RIGHT = 2;
    public static final byte DIR_UP = 4;
    public static final byte DIR_DOWN = 8;
    public static final byte DIR_LEFT_UP = 5;
    public static final byte DIR_RIGHT_UP = 6;
    public static final byte DIR_LEFT_DOWN = (byte)9;
    public static final byte DIR_RIGHT_DOWN = (byte)10;

    //通用
    public static final byte NONE = 0;

    //AI状态
    public static final byte SHOCK = 1;
    public static final byte FACING_LEFT = 0;
    public static final byte FACING_RIGHT = 1;
    /**
     * -1 stays clear of the non-negative AI state values.
     */
    public static final byte PATTERN_FALL = -1;
    public static final byte SHOW = 4;
    public static final byte BEDOWN = 3;
    public static final byte ATFLY = 2;



    //生存时间
    public static final long SHAKE_DELAY = 25;              //屏幕震动间隔 ms
    /**
     * Both are ms. 5000 is below 7000, which leaves 2000 ms between the two values.
     */
    public static final long EGG_ACTIVATION_TIME = 7000;    //从蛊变为活动状态需要的时间（蛊破时间）ms
    public static final long EGG_ACTIVATION_WARNING = 5000; //从蛊变为活动状态的警告时间间隔（震动等） ms

    //子弹及图像类型
    public static final int MAX_BULLET_NUM = 1;

    public static final byte BULLET_TYPE_DEFAULT	= 0;
    public static final byte BULLET_TYPE_DOG	 	= 1;
    public static final byte BULLET_TYPE_EYE		= 2;
    public static final byte BULLET_TYPE_TALISMAN	= 3;
    public static final byte BULLET_TYPE_XUANFENG_THROW	= 4;
    public static final byte BULLET_TYPE_DITING_SKILL		= 5;
    public static final byte BULLET_TYPE_BINGQIU	= 6;
    public static final byte BULLET_TYPE_SP_WEAPON	= 7;
    public static final byte BULLET_TYPE_CANNONBALL	= 8;
    public static final byte BULLET_TYPE_ENEMY		= 9;
    public static final byte BULLET_TYPE_ENEMY_SOUL		= 10;

    /**
     * Same value as BULLET_TYPE_ENEMY, so the two cannot be told apart at runtime.
     */
    public static final byte BULLET_TYPE_ENEMY_LOW_SHORT		= 9;
    public static final byte BULLET_TYPE_ENEMY_MED_SHORT		= 11;
    public static final byte BULLET_TYPE_ENEMY_MED_LONG			= 12;
    public static final byte BULLET_TYPE_ENEMY_HIGH_LONG		= 13;
    public static final byte BULLET_TYPE_ENEMY_GRENADE		    = 14;
    public static final byte BULLET_TYPE_ENEMY_SATELLITE		= 15;

    /**
     * These reuse 0..3, which overlap BULLET_TYPE_DEFAULT..TALISMAN. Whoever reads a bullet type
     * must already know which set it belongs to.
     */
    public static final byte BULLET_TYPE_SWIP	= 0;
    public static final byte BULLET_TYPE_ARROW = 1;
    public static final byte BULLET_TYPE_CROSSBOW = 2;
    public static final byte BULLET_TYPE_KULOU_THROW = 3;

    public static final byte BULLET_TYPE_JZY_THUNDER = 19;
    public static final byte BULLET_TYPE_JZY_ELEBALL = 20;

    public static final byte BULLET_TYPE_DRAGON_WATER = 21;
    public static final byte BULLET_TYPE_DRAGON_BIG = 22;

    public static final byte BULLET_TYPE_DARGON_WATERWALL = 23;

    public static final byte BULLET_TYPE_KING_SWORD = 24;
    public static final byte BULLET_TYPE_DAJI_WIND = 25;

    public static final byte BULLET_TYPE_DSB = 17;
    public static final byte BULLET_TYPE_XMN = 18;

    public static final byte BULLET_TYPE_EXPLODEFLAME = 45;
    public static final byte BULLET_TYPE_EXPLODEFLAME_HURT = 46;

    public static final byte BULLET_TYPE_BAOTA = 16;

    public static final byte BULLET_TYPE_ROCKET = 47;

    public static final int BULLET_SPEED = 5;

    public static final byte ARTEFACT_EXPLOSION_RED   = 0;
    public static final byte ARTEFACT_EXPLOSION_GREEN = 1;
    public static final byte ARTEFACT_SMOKE           = 2;
    public static final byte ARTEFACE_DEBRIS_GREEN	  = 3;
    public static final byte ARTEFACE_DEBRIS_METAL	  = 4;
    public static final byte ARTEFACE_BLOOD	          = 5;

    public static final byte DEBRIS_METAL = 1;
    public static final byte DEBRIS_ALIEN = 2;
    public static final byte DEBRIS_GUN_LEFT = 3;
    public static final byte DEBRIS_GUN_RIGHT = 4;

    public static final byte GFX_CRATE	    = 0;
    public static final byte GFX_EGG        = 1;
    public static final byte GFX_EGG_DEAD	= 2;
    public static final byte GFX_FREEZER	= 3;
    public static final byte GFX_EXPLOSION_RED   	= 4;
    public static final byte GFX_EXPLOSION_GREEN_L  = 5;
    public static final byte GFX_EXPLOSION_GREEN_R  = 6;
    public static final byte GFX_SMOKE		= 7;
    public static final byte GFX_FLYING     = 8;
    public static final byte GFX_LIGHTUNIT  = 9;
    public static final byte GFX_HEAVYUNIT  = 10;
    public static final byte GFX_ROLLING_HIT_LEFT   = 11;
    public static final byte GFX_ROLLING_HIT_RIGHT  = 12;
    public static final byte GFX_ROLLING_UP_LEFT    = 13;
    public static final byte GFX_ROLLING_UP_RIGHT   = 14;
    public static final byte GFX_ROLLING_DOWN_LEFT   = 15;
    public static final byte GFX_ROLLING_DOWN_RIGHT  = 16;
    public static final byte GFX_ROLLING_FIRE_LEFT   = 17;
    public static final byte GFX_ROLLING_FIRE_RIGHT  = 18;
    public static final byte GFX_ROLLING_ROL_LEFT   = 19;
    public static final byte GFX_ROLLING_ROL_RIGHT  = 20;
    public static final byte GFX_BULLET_ENEMY1  = 21;
    public static final byte GFX_BULLET_ENEMYGRENADE    = 22;
    public static final byte GFX_BULLET_MACHINEGUN  = 23;
    public static final byte GFX_BULLET_SINGLE      = 24;
    public static final byte GFX_BULLET_LASER       = 25;
    public static final byte GFX_BULLET_FLAME       = 26;
    public static final byte GFX_BULLET_GRENADE     = 27;
    public static final byte GFX_BULLET_EXPLODEFRAME       = 28;
    public static final byte GFX_BULLET_ROCKET      = 29;
    public static final byte GFX_BULLET_CANNONBALL  = 30;
    public static final byte GFX_WALKER             = 31;
    public static final byte GFX_PLAYER             = 32;
    public static final byte GFX_BLOOD_L            = 33;
    /**
     * Equals the count of GFX_ ids 0..33, so it can size a table indexed by them.
     */
    public static final byte GFX_AMOUNT             = 34;


    //敌人AI类型
    public static final byte ENEMY_FLYINGROBOT	    = -1;
    /**
     * Several enemy ids share a value: LIGHTUNIT and HUYAO are 15, HEAVYUNIT and JIFA are 3,
     * SKELETON and KULOUSHANGDAOBING are 16, and SATELLITE and XUANFENG are 22. The FAT, CRAB,
     * THIN and FLYINGALIEN ids below also repeat 18..21. A switch cannot list both names of a pair
     * as separate cases.
     */
    public static final byte ENEMY_LIGHTUNIT        = 15;


    public static final byte ENEMY_HEAVYUNIT	    = 3;


    public static final byte ENEMY_SKELETON         = 16;
    public static final byte ENEMY_SKELETON_THROW   = 17;

    public static final byte ENEMY_DENGLONG_1		= 1;
    public static final byte ENEMY_JIFA				= 3;
    public static final byte ENEMY_LG				= 5;
    public static final byte ENEMY_RANDENGDAOREN	= 9;

    public static final byte ENEMY_YANGZHAO_1		= 12;

    public static final byte ENEMY_YUDINGZHENGREN	= 13;
    public static final byte ENEMY_YUTUJING			= 14;

    public static final byte ENEMY_HUYAO			= 15;

    public static final byte ENEMY_SHANZEI			= 10;
    public static final byte ENEMY_SHUGUAI			= 11;


    public static final byte ENEMY_KULOUSHANGDAOBING			= 16;
    public static final byte ENEMY_KULOUTOUZHIBING			= 17;

    public static final byte ENEMY_TIANGONGXIAOGUAISHOUZI			= 18;
    public static final byte ENEMY_TIANGONGXIAOGUAIPANGZI			= 19;

    public static final byte ENEMY_WAGUAI			= 20;
    public static final byte ENEMY_XIEJIANG			= 21;
    public static final byte ENEMY_SATELLITE		= 22;
    public static final byte ENEMY_XUANFENG			= 22;
    public static final byte ENEMY_TUXINGSUN		= 24;
    public static final byte ENEMY_LIJING			= 25;
    public static final byte ENEMY_YUANHUN			= 26;

    public static final byte ENEMY_ROLLING		= 31;
    public static final byte ENEMY_STATIONARY           = 32;


    public static final byte ENEMY_FAT	 				    = 19;
    public static final byte ENEMY_CRAB	 					= 21;
    public static final byte ENEMY_THIN	 					= 18;
    public static final byte ENEMY_FLYINGALIEN 				= 20;

    public static final byte NPC_PLAYER_2 				= 1;
    public static final byte NPC_PLAYER_3 				    = 2;
    public static final byte NPC_JZY 				        = 3;

    public static final byte NPC_TXS 				        = 4;

    public static final byte ENEMY_NPC_NW                   = 45;


    //boss种类
    public static final byte ENEMY_BOSS_ZHOUWANG     = 0;
    /**
     * The boss ids are not contiguous, and ZHOUWANG and KING share 0.
     */
    public static final byte ENEMY_BOSS_DRAGONKING   = 47;

    public static final byte ENEMY_BOSS_HAND         = 43;
    public static final byte ENEMY_BOSS_JZY          = 44;
    public static final byte ENEMY_BOSS_MAITE        = 42;
    public static final byte ENEMY_BOSS_TOILET       = 41;
    public static final byte ENEMY_BOSS_SGB          = 39;

    public static final byte ENEMY_BOSS_BOSS1		= 8;


    public static final byte ENEMY_BOSS_LH			= 6;
    public static final byte ENEMY_BOSS_XL			= 4;
    public static final byte ENEMY_BOSS_BOSS2	    = 7;

    public static final byte ENEMY_BOSS_DITING		= 2;
    public static final byte ENEMY_BOSS_DAJI		= 23;

    public static final byte ENEMY_BOSS_KING		= 0;


    //角色种类
    public static final byte FROG           = 1;
    public static final byte FOX            = 2;
    public static final byte MOUNT          = 4;
    public static final byte NW             = 5;
    public static final byte SGB            = 8;
    public static final byte JZY            = 9;
    public static final byte SKELETON       = 12;
    public static final byte SKELETON_THROW = 13;
    public static final byte CRAB           = 14;
    public static final byte KING           = 16;
    public static final byte BEE            = 17;
    public static final byte THIN           = 19;
    public static final byte FAT            = 20;
    public static final byte TAVENTOSE      = 21;
    public static final byte SWIP           = 22;
    public static final byte CROSSBOW       = 23;
    public static final byte DAJI           = 24;
    public static final byte DRAGON_KING    = 25;


    /**
     * Equals the number of FRAME_ ids below, 0..11. Keep them in step if a frame is added.
     */
    public static final byte FRAME_AMOUNT = 12;

    //jie对象帧动作
    public static final byte FRAME_WALK_LEFT  = 0;
    public static final byte FRAME_WALK_RIGHT = 1;
    public static final byte FRAME_IDLE_LEFT  = 2;
    public static final byte FRAME_IDLE_RIGHT = 3;
    public static final byte FRAME_LAND_LEFT  = 4;
    public static final byte FRAME_LAND_RIGHT = 5;

    public static final byte FRAME_AIR_UP_LEFT    = 6;
    public static final byte FRAME_AIR_DOWN_LEFT  = 7;
    public static final byte FRAME_AIR_UP_RIGHT   = 8;
    public static final byte FRAME_AIR_DOWN_RIGHT = 9;

    public static final byte FRAME_HIT_LEFT  = 10;
    public static final byte FRAME_HIT_RIGHT = 11;

    public static final int   GFX_HEALTH_X = 3;
    public static final int   GFX_HEALTH_Y = 24;
    public static final int GFX_HEALTH_Y2 = 31;

    /**
     * Colour channels run 0..255 and are held in short because a signed byte stops at 127.
     */
    public static final short GFX_HEALTH_COLOR_BOSS_R = 0;
    public static final short GFX_HEALTH_COLOR_BOSS_G = 0;
    public static final short GFX_HEALTH_COLOR_BOSS_B = 255;

    public static final short GFX_HEALTH_COLOR_DEAD_R = 255;
    public static final short GFX_HEALTH_COLOR_DEAD_G = 0;
    public static final short GFX_HEALTH_COLOR_DEAD_B = 0;

    public static final int   GFX_WEAPON_X = 3;
    public static final int   GFX_WEAPON_Y = 3;

    public static final byte LIFE_POS_X_END = 15;
    public static final byte LIFE_POS_Y = 3;






    public static final byte TEAM_A = 0;
    public static final byte TEAM_B = 1;
    /**
     * -1 marks no team, apart from TEAM_A 0 and TEAM_B 1.
     */
    public static final byte TEAM_NONE = -1;


    public static final byte PLAYER_TYPE_PLAYER	= 0;
    public static final byte PLAYER_TYPE_MECH	= 1;
    public static final byte PLAYER_TYPE_ENEMY	= 2;
    public static final byte PLAYER_TYPE_BOT	= 3;
    public static final byte PLAYER_TYPE_BOSS	= 4;




    public static final byte TALISMAN_TYPE_THUNDER = 0;
    public static final byte TALISMAN_TYPE_ICE	= 1;
    public static final byte TALISMAN_TYPE_FIRE	= 2;

    public static final byte SPECIAL_MODE_NONE 				= 0;
    public static final byte SPECIAL_MODE_QUADDAMAGE 		= 1;
    public static final byte SPECIAL_MODE_INVINCIBILITY 	= 2;

    /**
     * Both are ms held in short, so a duration above 32767 would need a wider type.
     */
    public static final short SPECIAL_TIME_QUAD = 10000;
    public static final short SPECIAL_TIME_INVINCIBILITY = 5000;

    /**
     * Several states alias one another: SWIP and STOP_RUN are 3, ATT_8 and CBOW are 11, ATT_9 and
     * ATT_DOWN are 12, CG and JUMP_ATT are 18, STAND_WEPON2 and VENTOSE are 22, and STAND_WEPON3
     * and SKILL1 are 23. SWORD, PLAYER_STAND and FOX_STAND are all 0. A state check cannot tell
     * the names of a pair apart.
     */
    public static final byte PLAYER_SWORD   = 0;
    public static final byte PLAYER_READY_RUN 	= 1;
    public static final byte PLAYER_RUN   = 2;
    public static final byte PLAYER_SWIP = 3;                     //普通攻击
    public static final byte PLAYER_STOP_RUN  = 3;
    public static final byte PLAYER_ATT_1    = 4;
    public static final byte PLAYER_ATT_2    = 5;
    public static final byte PLAYER_ATT_3    = 6;
    public static final byte PLAYER_ATT_4    = 7;
    public static final byte PLAYER_ATT_5    = 8;
    public static final byte PLAYER_ATT_6    = 9;
    public static final byte PLAYER_ATT_7    = 10;
    public static final byte PLAYER_ATT_8    = 11;
    public static final byte PLAYER_ATT_9    = 12;


    public static final byte PLAYER_CBOW = 11;

    public static final byte PLAYER_ATT_DOWN = 12;      //向下砍
    public static final byte PLAYER_SQUAT 	= 13;
    public static final byte PLAYER_SQUAT_ATT  = 14;

    public static final byte PLAYER_JUMP	= 15;
    public static final byte PLAYER_FALLING	= 16;
    public static final byte PLAYER_FALLING_STAND = 17;
    public static final byte PLAYER_CG	= 18;
    public static final byte PLAYER_JUMP_ATT      = 18;
    public static final byte PLAYER_BEATEN	= 19;
    public static final byte PLAYER_GROUND  = 20;
    public static final byte PLAYER_DEAD	= 20;              //与死亡动画相同
    public static final byte PLAYER_PICK_UP = 21;

    public static final byte PLAYER_STAND_WEPON2 = 22;
    public static final byte PLAYER_VENTOSE  = 22;              //乘坐状态

    public static final byte PLAYER_STAND_WEPON3 = 23;
    public static final byte PLAYER_SKILL1  = 23;

    public static final byte PLAYER_STAND_WEPON4 = 24;


    public static final byte FOX_STAND   = 0;
    public static final byte PLAYER_STAND = 0;
    public static final byte FOX_STEP 	= 1;
    public static final byte FROG_THROW	= 26;
    public static final byte FOX_ATT  = 2;
    public static final byte FOX_BEATEN    = 3;
    public static final byte FOX_GROUND    = 4;
    public static final byte FOX_STAND_UP   = 5;
    public static final byte FOX_DEAD = 6;


    public static final byte MOUNT_STAND        = 0;
    public static final byte MOUNT_STEP         = 1;
    public static final byte MOUNT_ATT          = 2;
    public static final byte MOUNT_BEATEN       = 3;
    public static final byte MOUNT_JUMP         = 4;
    public static final byte MOUNT_FALLING      = 5;
    public static final byte MOUNT_FALLING_DOWN = 6;
    public static final byte MOUNT_DEAD         = 7;



    public static final byte TOILET_PATTERN_STAY	= 0;
    public static final byte TOILET_PATTERN_PREPARE	= 1;
    public static final byte TOILET_PATTERN_ATTACK	= 2;




    public static final byte MAITE_NORMAL = 0;
    public static final byte MAITE_ATTACK	= 1;
    public static final byte MAITE_ANGRY	= 2;
    public static final byte MAITE_HATTACK	= 3;
    public static final int SCORE_MAITE = 150000;

    /**
     * These numbers overlap MAITE_ATTACK and MAITE_ANGRY, so they form a separate set from
     * MAITE_NORMAL..HATTACK.
     */
    public static final byte MAITE_HPREPARE	= 1;
    public static final byte MAITE_HPREPARE_2	= 2;
    public static final byte MAITE_HRETREAT	= 4;



    public static final byte MAITE_RANDOM_MOVE = 0;


    public static final byte SGB_STAND	= 0;
    public static final byte SGB_SKILL_PREPARE = 1;
    public static final byte SGB_ATT 	= 2;
    public static final byte SGB_BE_BEATEN	= 5;

    public static final byte SGB_SKILL_RUN 	= 3;
    public static final byte SGB_SKILL_ATT	= 4;


    public static final byte SGB_BEATEN	= 6;
    public static final byte SGB_DEAD   = 7;


    public static final byte JZY_STAND  = 0;
    public static final byte JZY_WALK   = 15;
    public static final byte JZY_RUN   = 1;
    public static final byte JZY_ATT = 2;
    public static final byte JZY_BEATEN    = 3;

    public static final byte JZY_ATT_E    = 10;



    public static final byte NW_STAND   = 0;
    public static final byte NW_MAGIC = 1;


    public static final short SCORE_DOM                     = 200;
    public static final short SCORE_FLAG                    = 700;
    public static final short SCORE_BOT                     = 500;
    /**
     * These byte constants must stay within -128..127. SCORE_STATIC_CRATE at 100 has little room
     * left, and a larger value needs a wider type.
     */
    public static final byte SCORE_BONUS                    = 50;
    public static final byte SCORE_HIT                      = 5;
    public static final byte SCORE_STATIC_CRATE             = 100;
    public static final short SCORE_STATIC_FREEZER          = 250;
    public static final short SCORE_TOILET              = 12000;
    /**
     * This is a byte, so it is also capped at 127.
     */
    public static final byte BULLET_TIME_MIN_VALUE_TO_ACTIVATE = 100;

    /**
     * Fixed-point distances with mixed shifts: 125<<12 = 512000, 5<<10 = 5120, 130<<10 = 133120
     * and 5<<12 = 20480, so only values on the same scale compare directly.
     */
    public static final int BOT_MIN_DISTANCE_TO_CHANGE = 125 << 12;     //距离多远变为正在攻击玩家
    public static final int BOT_MIN_DISTAMCE_CLOSE = 5 << 10;           //距离多近开始攻击
    public static final int BOT_MIN_DISTANCE_TO_FIRE = 130 << 10;       //距离多近不会发出攻击
    public static final int BOT_MIN_DISTAMCE_FIRE_MIN = 5 << 12;
    /**
     * These statics have no initializer, so the arrays are null and MAX_X and MAX_Y are 0 until
     * something assigns them.
     */
    public static short[] HAND_DELAYS;
    public static int MAX_X;
    public static int MAX_Y;

    public static final byte BONUS_TYPE_GOODS = 0;
    public static final byte BONUS_TYPE_MONEY = 1;




    //卫星行进路线

    public static final short SATELLITE_MAX_SPEED_X = 2 << 10;
    public static final short SATELLITE_MAX_SPEED_Y = 1 << 10;
    public static final short SATELLITE_ACCEL_X = 150;
    public static final short SATELLITE_ACCEL_Y = 100;
    /**
     * 96<<10 = 98304 is above the short range, which is why this one is an int.
     */
    public static final int SATELLITE_MIN_DY = 96 << 10;                    //玩家与卫星最小距离
    public static final short SATELLITE_CLOSE_RANGE = 10000;    //离玩家这么近的时候我就会发射
    public static final int SATELLITE_CLOSE_XRANGE = 26000;    //离玩家这么近的时候我就会发射


    public static final int GRAVITY = 1500;
    /**
     * The shift keeps the sign: -60<<8 = -15360.
     */
    public static final int GRAVITY_MAX = -60 << 8;
    /**
     * Null until assigned, like the arrays above.
     */
    public static byte[] SATELLITE_SHOT;

    public static final byte SPECIAL_FRAMES_CNT = 7;
    public static final byte SPECIAL_FRAMES_ANGLE_OFFSET = 10; //每个点的偏移角
    public static final byte SPECIAL_FRAMES_MAXRADIUS = 20;

    /**
     * Null until assigned. Code that reads these tables must run after they are filled.
     */
    public static int[] BG_OFFSETS;
    public static int[] BG_COLOR;
    public static byte[] BG_ADDER;
    public static int MAITE_MIN_DURATIONS[];
    public static int MAITE_MAX_DURATIONS[];



}
