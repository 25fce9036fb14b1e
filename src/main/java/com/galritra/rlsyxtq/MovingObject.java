package com.galritra.rlsyxtq;

import java.util.Random;
import javax.microedition.lcdui.Graphics;
import java.io.DataInputStream;
import javax.microedition.lcdui.Image;

/**
 * Objects whose mo_type is 1, 5 or 12 are cast to Agent throughout this class, so only Agent
 * instances may carry those types.
 */
public class MovingObject extends dSprState
{
 
    public static final int FRAME_ID=0;		    //关键帧ID
    public static final int ACTION_ID=1;	        //动作帧ID
    public static final int PAGE_ID=2;		        //对象内存抽象，指定对象存放位置


    /**
     * Column indices into one frame's attack or collision box row, in the order
     * col_precalcBoundingBox reads them: 0 left, 1 top, 2 right, 3 bottom.
     */
    public static final int BOX_L = 0;
    public static final int BOX_T = 1;
    public static final int BOX_R = 2;
    public static final int BOX_B = 3;

    public static final int AMMO_UNLIMITED = -1;
    public static final int DUR_COUNT = 3;

    /**
     * Values stored in mo_type. tick, draw, col_feedback and delete branch on the bare numbers (3
     * for bullets, 13 for floating numbers and so on), so this list and those literals must stay
     * in step.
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
    /**
     * Diagonal directions are bitwise unions of the single ones: 5 is LEFT (1) plus UP (4), 10 is
     * RIGHT (2) plus DOWN (8).
     */
    public static final byte DIR_LEFT_UP = 5;
    public static final byte DIR_RIGHT_UP = 6;
    public static final byte DIR_LEFT_DOWN = (byte)9;
    public static final byte DIR_RIGHT_DOWN = (byte)10;

    //通用
    public static final byte NONE = 0;

    //AI状态
    public static final byte SHOCK = 1;
    /**
     * Matches the facing field: 0 selects the left-facing boxes and frame slots and makes
     * drawSprite mirror the sprite; any other value is treated as right.
     */
    public static final byte FACING_LEFT = 0;
    public static final byte FACING_RIGHT = 1;
    public static final byte PATTERN_FALL = -1;
    public static final byte SHOW = 4;
    public static final byte BEDOWN = 3;
    public static final byte ATFLY = 2;



    //生存时间
    public static final long SHAKE_DELAY = 25;              //屏幕震动间隔 ms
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
     * Bullet type codes from different families share values (9 here and in BULLET_TYPE_ENEMY, 0
     * to 3 again below), so a code only has meaning next to the createBullet case or tick case
     * that reads it.
     */
    public static final byte BULLET_TYPE_ENEMY_LOW_SHORT		= 9;
    public static final byte BULLET_TYPE_ENEMY_MED_SHORT		= 11;
    public static final byte BULLET_TYPE_ENEMY_MED_LONG			= 12;
    public static final byte BULLET_TYPE_ENEMY_HIGH_LONG		= 13;
    public static final byte BULLET_TYPE_ENEMY_GRENADE		    = 14;
    public static final byte BULLET_TYPE_ENEMY_SATELLITE		= 15;

    /**
     * These codes reuse 0 to 3 from the block above; createBullet and tick follow the numeric
     * value, whichever name a caller used.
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
    public static final byte GFX_AMOUNT             = 34;


    //敌人AI类型
    public static final byte ENEMY_FLYINGROBOT	    = -1;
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
    /**
     * Two enemy names share the value 22, so code comparing an enemy code against either will
     * match both.
     */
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
     * Number of slots in a frame-cycle table from allFrames; animate reads slots 0 to 11 in the
     * layout given by the FRAME_ constants below.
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






    /**
     * TEAM values; tick(int,int) tests TEAM 1 against game.team_a and every other value against
     * game.team_b, and col_check_and_move only reacts to objects whose TEAM differs.
     */
    public static final byte TEAM_A = 0;
    public static final byte TEAM_B = 1;
    public static final byte TEAM_NONE = -1;


    public static final byte PLAYER_TYPE_PLAYER	= 0;
    public static final byte PLAYER_TYPE_MECH	= 1;
    public static final byte PLAYER_TYPE_ENEMY	= 2;
    public static final byte PLAYER_TYPE_BOT	= 3;
    public static final byte PLAYER_TYPE_BOSS	= 4;




    public static final byte TALISMAN_TYPE_THUNDER = 0;
    public static final byte TALISMAN_TYPE_ICE	= 1;
    public static final byte TALISMAN_TYPE_FIRE	= 2;

    /**
     * specialMode values as read in this file: 1 multiplies new bullets' energy by 4 in
     * createBullet, 2 blocks incoming damage in col_feedback and picks sprite set 29 for the ring
     * drawn in draw.
     */
    public static final byte SPECIAL_MODE_NONE 				= 0;
    public static final byte SPECIAL_MODE_QUADDAMAGE 		= 1;
    public static final byte SPECIAL_MODE_INVINCIBILITY 	= 2;

    public static final short SPECIAL_TIME_QUAD = 10000;
    public static final short SPECIAL_TIME_INVINCIBILITY = 5000;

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
    public static final byte SCORE_BONUS                    = 50;
    public static final byte SCORE_HIT                      = 5;
    public static final byte SCORE_STATIC_CRATE             = 100;
    public static final short SCORE_STATIC_FREEZER          = 250;
    public static final short SCORE_TOILET              = 12000;
    public static final byte BULLET_TIME_MIN_VALUE_TO_ACTIVATE = 100;

    /**
     * Distances in fixed point: 125 << 12 is 512000, i.e. 500 pixels; 5 << 10 is 5 pixels; 130 <<
     * 10 is 130 pixels; 5 << 12 is 20 pixels.
     */
    public static final int BOT_MIN_DISTANCE_TO_CHANGE = 125 << 12;     //距离多远变为正在攻击玩家
    public static final int BOT_MIN_DISTAMCE_CLOSE = 5 << 10;           //距离多近开始攻击
    public static final int BOT_MIN_DISTANCE_TO_FIRE = 130 << 10;       //距离多近不会发出攻击
    public static final int BOT_MIN_DISTAMCE_FIRE_MIN = 5 << 12;
    public static short[] HAND_DELAYS;
    public static int MAX_X;
    public static int MAX_Y;

    public static final byte BONUS_TYPE_GOODS = 0;
    public static final byte BONUS_TYPE_MONEY = 1;




    //卫星行进路线

    public static final short SATELLITE_MAX_SPEED_X = 2 << 10;
    /**
     * Satellite speeds and accelerations are fixed point per tick, so 1 << 10 means one pixel per
     * tick.
     */
    public static final short SATELLITE_MAX_SPEED_Y = 1 << 10;
    public static final short SATELLITE_ACCEL_X = 150;
    public static final short SATELLITE_ACCEL_Y = 100;
    /**
     * 96 << 10 is a 96-pixel vertical gap in fixed point.
     */
    public static final int SATELLITE_MIN_DY = 96 << 10;                    //玩家与卫星最小距离
    public static final short SATELLITE_CLOSE_RANGE = 10000;    //离玩家这么近的时候我就会发射
    public static final int SATELLITE_CLOSE_XRANGE = 26000;    //离玩家这么近的时候我就会发射


    /**
     * Default pull subtracted from the vertical speed on each gravity-enabled tick; GRAVITY_USED
     * starts at the same 1500, about 1.5 pixels per tick.
     */
    public static final int GRAVITY = 1500;
    /**
     * -60 << 8 equals -15360, the downward speed cap that tick(int,int) applies as a literal: at
     * most 15 pixels per tick.
     */
    public static final int GRAVITY_MAX = -60 << 8;
    public static byte[] SATELLITE_SHOT;

    public static final byte SPECIAL_FRAMES_CNT = 7;
    public static final byte SPECIAL_FRAMES_ANGLE_OFFSET = 10; //每个点的偏移角
    public static final byte SPECIAL_FRAMES_MAXRADIUS = 20;

    public static int[] BG_OFFSETS;
    public static int[] BG_COLOR;
    public static byte[] BG_ADDER;
    public static int MAITE_MIN_DURATIONS[];
    public static int MAITE_MAX_DURATIONS[];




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

	/**
	 * 6144 is 6 pixels in fixed point; animate uses the same literal to shift landing smoke when
	 * facing right.
	 */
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

	/**
	 * Defaults only; initForGame overwrites BLOCK_0 from Map.BLOCK_0 and DIV_X/DIV_Y with the tile
	 * size shifted into fixed point, so a 16-pixel tile gives 16384.
	 */
	public static int BLOCK_0 = 16384;
	public static int DIV_X = 16384;
	public static int DIV_Y = 16384;
	public static byte curAniWeapon = 8;
	public static final short[] static_remap = { 0, 0, 0, 1, 0, 136, 137, 32 };
	/**
	 * Per-weapon counters indexed by parent_weapon, which createBullet copies from the local
	 * player's curWeapon; seven slots.
	 */
	public static final int[] bulletsFired = new int[7];
	public static final int[] bulletsHits = new int[7];
	/**
	 * Game-wide counterparts of the per-level counters; within this class only resetAllStatistics
	 * touches them.
	 */
	public static final int[] GbulletsFired = new int[7];
	public static final int[] GbulletsHits = new int[7];
	/**
	 * One generator shared by every rand helper and every object.
	 */
	public static Random rand = new Random();

	/**
	 * Mana; addMp clamps it to 0..MAX_MP, getMp and tick clamp it down when MAX_MP shrinks.
	 */
	public int MAX_MP = 300;
	public int MP = 300;
	public int att_power_high;
	public int att_power_low;
	/**
	 * Damage dealt by a boss's touch in col_feedback and the starting energy of any bullet this
	 * object fires through the six-argument createBullet.
	 */
	public int att_cur_power;
	/**
	 * OObjectTime of the last successful melee hit; a hit within COMBO_TICK_TIME of it extends
	 * comboNum.
	 */
	public long lastComboTime;

	/**
	 * Experience needed for the next rank; updateAttribute refreshes it from getNewExp, and with
	 * loadPlayerData's numbers rank 1 needs (1000*1 + 8000) / 100 = 90, the value it starts with.
	 */
	public int rankEXP = 90;
	/**
	 * Where the local player last stood on solid ground rather than on a platform sprite;
	 * tick(int,int) records it along with prevFacing.
	 */
	public int prevPosX = 0;
	public int prevPosY = 0;

	public byte prevFacing = 0;

	/**
	 * Image frames drawn when the object has no Animation; draw indexes them by cur_frm or
	 * static_frame.
	 */
	public DeviceImage[] frm_body;

	public DeviceImage[] frm_head;

	/**
	 * Lets draw fall back to frm_body when isUseAni is false; with both false nothing is drawn.
	 */
	public boolean isneedDraw = false;

	// 当前动画帧
	public byte[] cur_frm;

	public boolean isUsejumpDown = true;

	public boolean isAttCombo;

	public long lastAtflyTime;

	/**
	 * Time of the last frame step in animate; eggs and skirmish control points also store contact
	 * times here.
	 */
	public long lastAnimeTime;

	/**
	 * Defence, subtracted from incoming hit values before they reach addLife.
	 */
	public int def = 0;

	/**
	 * Percent chance of a critical melee hit: col_feedback tests rand(1, 100) against it, so 20
	 * gives rolls 1 to 19, a 19% chance.
	 */
	public int CriticalHitRate = 20;

	/**
	 * Knock-back distance in fixed point (about 2.9 pixels) applied on each axis by a player's
	 * melee hit.
	 */
	public int hitMoveDis = 3000;
	public int bullet_speedX;
	public int bullet_speedY;

	/**
	 * Speed factor of homing bullets; types 9 and 10 add 10 to it on every tick, so they speed up
	 * the longer they fly.
	 */
	public int speedSoul = 30;
	/**
	 * Set by move when the horizontal map bounds cut the step; a bullet with this flag is set to
	 * life 0 by tick.
	 */
	public boolean hitHorizontaly;
	public boolean hitEnemy;
	/**
	 * Surface height for each slope shape and each pixel column of a tile, built by initForGame as
	 * seven rows of 16 and read as collision_map[a_list[tile]][column].
	 */
	public static int[][] collision_map;
	/**
	 * Horizontal limits used for local-team players in move; initForGame sets them to the whole
	 * map.
	 */
	public static int map_test_x_min;
	public static int map_test_x_max;
	public static int map_test_y_min;
	public static int map_test_y_max;
	public static int collision_dist;
	/**
	 * Count of live artefacts and debris; createArtfact and createDebris refuse new ones at 10
	 * unless forced, and delete decrements it.
	 */
	public static int artefact_counter = 0;

	public boolean isHitSomeBody;
	public boolean isOnGround;

	/**
	 * Set when a step runs into a non-passable tile; tick removes bullets that have it.
	 */
	public boolean hitBottom;
	/**
	 * When true, a bullet that reaches the ground is removed; several bullet types clear it so
	 * they survive landing.
	 */
	public boolean killOnGround = true;

	/**
	 * Time the object was knocked to the ground; tick waits groundDelay after it before firing
	 * state 14.
	 */
	public long last_groundTime;
	public short groundDelay;
	public byte hit_facing;

	/**
	 * Subtype code: the bullet kind for mo_type 3, compared against agent type codes elsewhere.
	 */
	public byte type = 0;
	/**
	 * Slot in bulletsHits credited on a bullet's first hit; stays -1 unless the local player fired
	 * it.
	 */
	public byte parent_weapon = -1;

	/**
	 * How long animate keeps showing the hit frames after setHit.
	 */
	public long hitDelay = 600;

	public long last_hitTime;

	/**
	 * For bullet type 10, tick and col_feedback do nothing until this many milliseconds after
	 * bullet_time.
	 */
	public long bullet_delay = 500;

	public long bullet_time;

	public long last_moveTime;

	/**
	 * When true, tick(int,int) subtracts GRAVITY_USED from the vertical speed before moving.
	 */
	public boolean isGravityApplicable = true;

	/**
	 * Saved gravity flag while effect 2 holds the object in the air; effect 3 restores it.
	 */
	public boolean isGravityApplicableOld = true;

	public boolean isAnimated;
	/**
	 * Whether a finished frame cycle restarts (true) or holds on its last frame; animate sets it
	 * false while airborne so jump frames stop on the last image.
	 */
	public boolean airing_cycleFrames = true;

	public boolean isHittable = true;

	/**
	 * Asks tick(int,int) to refresh levelNode; set when the object lands and by skirmish objects
	 * each tick.
	 */
	public boolean mustRecalculateLevelNode = true;

	/**
	 * Kind of object, one of the MO_TYPE_ values; decides the branch taken in tick, draw,
	 * col_feedback and delete.
	 */
	public byte mo_type = 0;

	public byte curFrame;
	public byte facing = 1;
	/**
	 * Copy of facing from the previous tick; a difference makes tick(int,int) call setDir so the
	 * boxes follow the new side.
	 */
	public byte old_facing = facing;

	public byte TEAM = 0;

	/**
	 * Index of this control point in game's skirmish timer, team and object arrays.
	 */
	public byte anim_offs_y_dir_skirmish_index = 1;

	/**
	 * Hit points; -1 marks an object that addLife leaves untouched, and skirmish flags use -1 and
	 * -2 as home and taken markers.
	 */
	public int maxLife = 255;
	public int life = 255;
	/**
	 * Added to life on each tick by particles, numbers, words, logs and bullets; with life 255 and
	 * -10 a number lasts 26 ticks.
	 */
	public int life_adder = -5;

	/**
	 * Damage a bullet deals; askToKill zeroes it, so a bullet queued for removal cannot hit again
	 * before it is deleted.
	 */
	public int bullet_energy;
	public int speedX;
	public int speedY;
	/**
	 * Size in fixed point; init shifts the pixel arguments left by 10.
	 */
	public int width;
	public int height;
	/**
	 * Half the width, used to find the horizontal centre.
	 */
	public int width2;
	public int addOffsetY;

	/**
	 * Gravity applied by this object; a falling skill bullet uses 10000, special effects use 0.
	 */
	public int GRAVITY_USED = 1500;

	/**
	 * Live particle count; createPart refuses to spawn while it is zero, and delete decrements it
	 * for each particle removed.
	 */
	public static int particles_counter;
	/**
	 * Horizontal offset per character of a floating word; tick shifts them along the string so
	 * each character follows the one before it.
	 */
	public int[] wordX;

	/**
	 * Quarter-wave table for angles 0 to 90 read by sin and cos; draw multiplies results by a
	 * radius and shifts right by 10, so entries are fractions of 1024.
	 */
	public static int[] cos;

	/**
	 * Number shown by hurt, soul and money displays; 0 on a hurt display draws a separate image
	 * instead of digits.
	 */
	public int hurtNum = 0;

	/**
	 * True while standing on a platform sprite found by moveIsOnSprite; the platform's speed is
	 * then added to this object's.
	 */
	public boolean isOnSpirit;
	public boolean isInRest;
	public boolean isAiring;
	/**
	 * Level object that spawned this one; delete reports destruction and position back to it.
	 */
	public OObject staticCreator;
	/**
	 * Marker shown above a landed walker; only one exists at a time and it is removed when a
	 * walker is mounted or a new one lands.
	 */
	public static MovingObject walker_arrow;
	public boolean isHit;
	public Animation ani;
	public boolean isUseAni;
	/**
	 * Fixed objects skip tile collision in move and are drawn with static_frame rather than
	 * cur_frm.
	 */
	public boolean isFixed;
	public boolean isMoving;
	/**
	 * Trail images drawn behind the local player, offset by its speed.
	 */
	public MovingObject shadow1;
	public MovingObject shadow2;
	/**
	 * Position before the latest move; with posX/posY it spans the swept area
	 * col_precalcBoundingBox builds in ray mode.
	 */
	public int col_oldPosX;
	public int col_oldPosY;
	/**
	 * Current bounding box in world fixed point; sY is the bottom and eY the top, since world y
	 * grows upward.
	 */
	public int col_sX;
	public int col_eX;
	public int col_sY;
	public int col_eY;
	public int posX;
	public int posY;
	/**
	 * Shortest contact distance found so far this pass; col_testMove lowers it and reports when it
	 * did.
	 */
	public int col_colX;
	public int col_colY;
	public OObject levelNode;
	public boolean getNodes;
	/**
	 * Vertical draw offset, also used by bonuses to hold their amount, read back as unsigned 0 to
	 * 255.
	 */
	public short anim_offs_y;
	public boolean wordLeft;
	/**
	 * True once an Animation action has played its last page; drawSprite and draw update it from
	 * nextFrame.
	 */
	public boolean isActionOver;
	/**
	 * Object that fired this bullet; damage, bullet time, frags and throw flags go back to it.
	 */
	public MovingObject parent;
	/**
	 * Whether the last box built was the attack box; player melee in col_feedback only counts when
	 * it is.
	 */
	public boolean isColAttBox;
	public int temp;
	/**
	 * A traversable bullet is not removed when it hits and adds 1 instead of 2 to the bullet-time
	 * meter.
	 */
	public boolean isTraversable;
	public static int[] walker_offsets;

	public String anime_String;

	public byte[] map_head;

	public static byte[] player_frm_die_l;
	public static byte[] player_frm_die_r;
	public static byte[] player_frm_die_l2;
	public static byte[] player_frm_die_r2;
	public boolean isUseThrow;
	/**
	 * Per-frame attack and collision boxes for the current side; setDir chooses between the
	 * Animation's left and right sets.
	 */
	byte[][] attBox;
	byte[][] colBox;
	public int[][] head_offsets;
	public static int[][] player_head_offsets_3;
	public static int[][] player_head_offsets_1;
	public static int[][] player_head_offsets_33;
	public static int[][] player_head_offsets_11;
	public boolean isUseShadow;
	/**
	 * Two skill slots; a slot holding 0 doubles soul gain in col_feedback and cuts incoming player
	 * damage to 70% in addLife. updateAttribute clears both to -1.
	 */
	public static int[] sp = { -1, -1 };
	/**
	 * List this object is linked into; delete unlinks it from there.
	 */
	public OObject container;
	public byte[] resList;
	public byte artefact_type;
	public static int s_frag_a = 0;
	public static int s_frag_b = 0;
	public static int s_flag_a = 0;
	public static int s_flag_b = 0;

	/**
	 * Nine behaviour bytes filled by loadEnemies.
	 */
	public static byte[] bots_behaviours = new byte[9];

	public static int AIR_STEP_X = 1 << 11;
	public static byte[] flying_frames = { 3, 4, 0, 0, 2, 5, 0, 6, 6, 6 };
	public static byte b_paras = 0;
	/**
	 * Minimum gap between smoke puffs left by type 47 rockets in tick.
	 */
	public static long ROCKET_TIME = 0;
	/**
	 * While false, moving platforms stand still; tick sets it back to true when a non-looping
	 * animated bullet finishes.
	 */
	public static boolean tickKey = true;
	/**
	 * The eye bullet (type 2) currently on screen; tick clears it when that bullet's action ends.
	 */
	public static MovingObject screenDamageHitter = null;
	/**
	 * Alternates 0 and 1 so consecutive bullet launch sounds use the two channels of an effect in
	 * turn.
	 */
	public static int explode = 0;
	/**
	 * Size of the sensor arrays; getActIDBySensors indexes them with transition sensor ids.
	 */
	public static int amountOfState = 22;

	/**
	 * Game clock of this object's team, copied in at the start of each tick; timers in this class
	 * compare against it.
	 */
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
	/**
	 * Milliseconds per frame in animate; floating numbers (mo_type 13) store the value to display
	 * here instead.
	 */
	public long anime_delay = 70;
	public int comboNum = 0;
	/**
	 * Window for chaining melee hits into a combo, compared against OObjectTime differences.
	 */
	public int COMBO_TICK_TIME = 1000;
	public int ATFLY_TICK_TIME = 1000;
	/**
	 * True while effect 2 holds the object in the air; effect 3 and death clear it.
	 */
	public boolean BEATFLY = false;
	public int RIGIDITY_TICK_TIME = 500;
	public boolean RIGIDITY = false;
	public int BOT_TEAMATE_MIN_DISTANCE = 60000;
	/**
	 * Marks a moving platform; moveIsOnSprite only returns static objects with this set, and a
	 * platform never looks for one itself.
	 */
	public boolean isOn = false;
	/**
	 * Nonzero while a screen-wide attack runs; tick resets a bullet's parent to 0 when its
	 * non-looping action ends.
	 */
	long actTime = 0;
	long actStartTime = 0;
	boolean specialPause = false;
	public int deadMusic = 5;
	/**
	 * Frame number at which a hit by this bullet triggers execShockSpark instead of the firer's
	 * action effects.
	 */
	public int screenCurActEndFrame = -1;
	/**
	 * Union of the effect codes applied by execHitterActEffect, e.g. 1 then 2 gives 3.
	 */
	public byte ActEffType = 0;
	int actEffectType = 0;
	/**
	 * Sensor flags: getcurs reads the current set, setnstrue and sets write the next one.
	 */
	public boolean[] newAct_sensors = new boolean[MovingObject.amountOfState];
	public boolean[] curAct_sensors = new boolean[MovingObject.amountOfState];
	/**
	 * Index into effMusic played when the bullet is created; -1 plays nothing.
	 */
	int birthMusic = -1;
	/**
	 * Animation state: [0] sprite frame to draw, [1] action id, [2] page within the action, [3]
	 * ticks spent on that page.
	 */
	public int[] aniData = new int[4];
	/**
	 * Page a looping action returns to when it ends, -1 meaning page 0; initialised from
	 * aniData[0], which is still 0 here.
	 */
	public int restoreActionID = aniData[0];
	/**
	 * When not -1, drawSprite draws this frame instead of aniData[0].
	 */
	public int actFrame = -1;
	public boolean isNeedloop = true;
	/**
	 * Action ids for each move; -1 means the object has no such action.
	 */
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
	/**
	 * When not -1, the four-argument setAction ignores every action except this one.
	 */
	public byte cg_action = -1;
	/**
	 * Subtype index: picks static object and skirmish object kinds, and is the row of act_commands
	 * and act_transitions used by action lookups.
	 */
	public byte frame;
	/**
	 * Frame drawn by fixed objects and by non-animated ones.
	 */
	public byte static_frame;
	public boolean createSmoke;

	/**
	 * Builds a bonus: speeds arrive in whole pixels and ammo is kept in anim_offs_y. Only when
	 * frameIndex names an entry of STATE_SORT_NAME is the bonus given graphics, a team and a place
	 * in game.bonuses.
	 */
	public MovingObject(int posX, int posY, int orgSpeedX, int orgSpeedY,
			byte frameIndex, short ammo) {

		// Provisional size from sprites[23][0]; replaced below once the bonus's own animation or
		// images are known. init also turns it toward the local player.
		init((byte) 8, posX, posY,
				DeviceImage.sprites[23][0].width,
				DeviceImage.sprites[23][0].height, false);
		isAnimated = false;
		// Pixel speeds to fixed point: 2 becomes 2048.
		speedX = orgSpeedX << 10;
		speedY = orgSpeedY << 10;
		frame = frameIndex;
		static_frame = frameIndex;
		// Tries the Animation first and loads the resource once if it is not yet available.
		if (frameIndex < DeviceImage.STATE_SORT_NAME.length) {
			ani = DeviceImage.res_ani_get(DeviceImage.STATE_SORT_NAME[frameIndex]);
			if (ani == null) {
				DeviceImage.res_load(DeviceImage.STATE_SORT_NAME[frameIndex]);
				ani = DeviceImage.res_ani_get(DeviceImage.STATE_SORT_NAME[frameIndex]);
			}

			if (ani != null) {
				isUseAni = true;

				setDir(facing);
				// Size from the first right-facing collision box, right minus left and bottom
				// minus top; a box from 0 to 20 gives 20480.
				width = (ani.cBoxR[0][2] - ani.cBoxR[0][0]) << 10;
				height = (ani.cBoxR[0][3] - ani.cBoxR[0][1]) << 10;

			} else {

				// Without an Animation the bonus is drawn from frm_body and sized from its first
				// image.
				isneedDraw = true;

				frm_body = DeviceImage
						.res_img_get(DeviceImage.STATE_SORT_NAME[frameIndex]);
				width = frm_body[0].width << 10;
				height = frm_body[0].height << 10;
			}

			curFrame = (byte) (0);
			createSmoke = true;
			// life -1 makes addLife ignore the bonus, so it can be touched but not damaged.
			life = -1;

			TEAM = 1;
			container = game.bonuses;
			// container is set before linking so delete() can unlink from the same list.
			container.addElementBefore(this, null);
			// Stored as a short; col_feedback adds 256 when it is negative, so amounts of 128 to
			// 255 passed as bytes still read back correctly.
			anim_offs_y = ammo;
			getNodes = true;
		}

	}

	/**
	 * Builds a level object placed at its creator's position: frameIndex selects drawing, gravity
	 * and movement, and lifeValue becomes its life (or frame, or travel range, depending on the
	 * kind).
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
		// Unlike the bonus constructor, this one does not load a missing Animation; it only loads
		// the image frames.
		ani = DeviceImage.res_ani_get(DeviceImage.STATE_SORT_NAME[frameIndex]);
		int width;
		int height;
		if (ani != null) {
			isUseAni = true;
			// setDir treats any value but 0 as right, so 5 selects the right-facing boxes; init
			// may change facing afterwards.
			facing = 5;
			setDir(facing);
			// Size here stays in pixels because init shifts it into fixed point.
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
		// frameIndex chooses the kind: 0 and 1 fall under gravity, 2 floats, 3 is a fixed
		// unhittable marker, 4 is a moving platform and 5 exists only with fire enabled.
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
			if (OObject.isFire) {
				isneedDraw = true;
				isAnimated = false;
				isGravityApplicable = false;
				static_frame = 0;
			} else {
				// With fire disabled the object is left unlinked and uninitialised.
				return;
			}
			break;
		case 3: {
			isneedDraw = true;
			isHittable = false;
			willBeFixed = true;
			isAnimated = false;
			isGravityApplicable = false;
			// A marker shows the frame given in lifeValue, or frame 0 when it is -1.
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
			// 1500 is about 1.5 pixels per tick; a non-negative lifeValue moves the platform
			// horizontally, a negative one vertically, and tick restores this speed from
			// bullet_speedX/Y after a pause.
			int biga = 1500;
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
		// For moving platforms this is the travel range in pixels that tick compares against the
		// distance from the creator.
		maxLife = lifeValue;
		life = maxLife;
		TEAM = 1;

		// Position comes from the creator shifted back to pixels, since init shifts it left again.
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
		// Rank 1 returns init; otherwise adds (RANK-1)*corr/100 plus (RANK+2)*growth*(RANK-1)/200
		// with integer division. With hp values 40, 100, 40 at rank 3: 40 + 2 + 400/200 = 44.
		int z = init;
		if (RANK != 1) {
			z = init + (RANK - 1) * corr / 100 + (RANK + 2) * growth * (RANK - 1)
					/ 200;
		}
		return z;
	}

	// 计算新的属性值和经验值
	public int getNewValue(byte init, short corr, short growth) {
		// Same formula for byte-typed start values; at rank 10 with hp values: 40 + 9 + 4320/200 =
		// 70.
		int z = init;
		if (RANK != 1) {
			z = z + (RANK - 1) * corr / 100 + (RANK + 2) * growth * (RANK - 1)
					/ 200;
		}
		return z;
	}

	// 计算新的经验值
	public int getNewExp() {
		// With loadPlayerData's values rank 1 needs (1000*1 + 8000)/100 = 90 and rank 2 needs
		// (4000 + 8000)/100 = 120.
		return (expCorr * (RANK * RANK) + expGrowth) / 100;

	}

	// 更新人物属性
	public void updateAttribute() {
		// Recomputes the stats from the shared RANK; life and MP are not raised here, and tick
		// clamps them down to the new maxima on its next call.
		System.out.println("更新人物属性MovingObject>>updateAttribute");
		maxLife = getNewValue(hp_init, hpCorr, hpGrowth);
		MAX_MP = getNewValue(mp_init, mpCorr, mpGrowth);
		def = getNewValue(def_init, defCorr, defGrowth);
		att_power_low = getNewValue(att_low_init, att_low_Corr, att_low_Growth);
		att_power_high = getNewValue(att_high_init, att_high_Corr,
				att_high_Growth);
		// With loadPlayerData's numbers the rate is 6 at rank 1, giving a 5% critical chance.
		CriticalHitRate = getNewValue(crit_init, critCorr, critGrowth);
		rankEXP = getNewExp();

		System.out.println("maxLife:" + maxLife + "////MAX_MP:" + MAX_MP
				+ "\ndef:" + def + "///att_power_low:" + att_power_low
				+ "//att_power_high:" + att_power_high + "\nCriticalHitRate:"
				+ CriticalHitRate + "///rankEXP:" + rankEXP);
		// Empties both skill slots, so neither the soul doubling nor the damage absorption applies
		// until a slot holds 0 again.
		sp[0] = -1;
		sp[1] = -1;

	}

	/**
	 * Picks the frame-cycle table for gfxIndex and starts on slot 0.
	 */
	public void initFrames(byte gfxIndex) {
		myFrames = allFrames[gfxIndex];
		curFrame = 0;
		cur_frm = myFrames[0];
	}

	/**
	 * Clamps the new life to 0..maxLife; unlike the three-argument addLife it sends no
	 * notification and can heal.
	 */
	public void addLife(int num) {
		life += num;
		if (life > maxLife) {
			life = maxLife;
		} else {
			if (life < 0) {
				life = 0;
			}
		}
	}

  public final static void initForGame(InGame game) {
    // Must run before any object is created, since constructors and factories read the static game
    // reference.
    MovingObject.game = game;
    Map.game = game;

    ////////////////////////////////////////////////////////////////////////////////////////////
    // attributs temporaires statiques
    ////////////////////////////////////////////////////////////////////////////////////////////
    MAX_X = map_test_x_max = game.mapWidth << 10;
    // Map limits in fixed point; the map_test bounds start as the whole map.
    MAX_Y = map_test_y_max = game.mapHeight << 10;
    map_test_y_min = 0;
    map_test_x_min = 0;

    ////////////////////////////////////////////////////////////////////////////////////////////
    // rappatriement des données de la map en cours
    ////////////////////////////////////////////////////////////////////////////////////////////
    map = game.currentMap;
    b_list = game.tiles_isBlockable;
    a_list = game.tiles_angle;
    np_list = game.tiles_isNonPassable;

    ////////////////////////////////////////////////////////////////////////////////////////////
    // initialisation
    ////////////////////////////////////////////////////////////////////////////////////////////
    artefact_counter = 0;
    // Tile size in fixed point; move divides positions by these to find the tile.
    BLOCK_0 = Map.BLOCK_0;
    DIV_X = game.map.TILE_WIDTH << 10;
    DIV_Y = game.map.TILE_HEIGHT << 10;

    // The slope table is only rebuilt when BLOCK_0 changes, so repeated calls with the same block
    // height reuse it.
    if (MovingObject.collision_dist != MovingObject.BLOCK_0) {
      MovingObject.collision_dist = MovingObject.BLOCK_0;
      MovingObject.collision_map = new int[7][16];

      int delta = (512 << 4) / 16;

      // Rows 1 to 3 rise 512 units (half a pixel) per pixel column from different starting
      // heights; row 0 is flat at BLOCK_0.
      for (int j = 0; j < 16 * 2; j++) {
        int i = MovingObject.BLOCK_0 + j * 512;
        if (j < 16) {
          MovingObject.collision_map[0][j] = MovingObject.BLOCK_0;
          MovingObject.collision_map[1][j] = i;
          MovingObject.collision_map[2][j] = i + (512 << 1) - (512 << 5);
        } else {
          MovingObject.collision_map[3][j - 16] = i - (512 << 5);
        }

      }

      // Rows 4 to 6 are rows 1 to 3 read right to left, the same slopes falling instead of rising.
      for (int j = 0; j < 16; j++) {
        MovingObject.collision_map[4][j] = MovingObject.collision_map[1][16 - 1 - j];
        MovingObject.collision_map[5][j] = MovingObject.collision_map[2][16 - 1 - j];
        MovingObject.collision_map[6][j] = MovingObject.collision_map[3][16 - 1 - j];
      }

    }

  }

  /**
   * Inclusive range: rand(1, 100) gives abs(r) % 100 + 1, i.e. 1 to 100.
   */
  public final static int rand(int start, int end) {
    int rand = (abs(rand()) % ((end - start) + 1)) + start;
    return rand;
  }

  /**
   * The sign follows the generator's value, so rand(5) gives -4 to 4; callers use this for
   * symmetric jitter.
   */
  public final static int rand(int modulo) {
    return rand() % modulo;
  }

  /**
   * 0 to modulo-1.
   */
  public final static int randAbs(int modulo) {
    return abs(rand()) % modulo;
  }

  /**
   * Raw value from the shared generator, any int.
   */
  public final static int rand() {
    return rand.nextInt();
  }

  /**
   * Floating image (mo_type 18) that rises about 2 pixels per tick without collision and lasts 20
   * ticks at a lifeAdder of -1.
   */
  public final static void createSingelImg(DeviceImage[] img, int posX,
      int posY, boolean left, int lifeAdder) {
    MovingObject number = new MovingObject();

    // Passing true makes the object fixed, so move skips tile collision for it.
    number.init((byte) 18, posX >> 10, posY >> 10, 30, 10, true);
    number.life_adder = lifeAdder;
    number.life = 20;
    number.isHittable = false;
    number.isAnimated = false;
    number.isGravityApplicable = false;
    number.container = game.particles;
    number.container.addElementBefore(number, null);
    number.speedY = 2024;
    number.frm_body = img;
  }

  /**
   * Floating number (mo_type 13); draw prints anime_delay, which holds the number.
   */
  public final static void createNumber(int posX, int posY,
      int numberToDisplay, int lifeAdder) {
    MovingObject number = new MovingObject();

    number.init((byte) 13, posX >> 10, posY >> 10, 0, 0, true);
    number.life_adder = lifeAdder;
    number.isGravityApplicable = false;
    number.isHittable = false;
    number.isAnimated = false;
    // anime_delay is not used for timing here because isAnimated is false.
    number.anime_delay = numberToDisplay;
    number.container = game.particles;
    number.container.addElementBefore(number, null);
    number.speedY = 512 << 1;
  }

  /**
   * Floating word (mo_type 14) whose characters wave sideways while it rises.
   */
  public final static void createWord(int posX, int posY, String theString,
      int lifeAdder) {
    MovingObject word = new MovingObject();

    word.init((byte) 14, posX >> 10, posY >> 10, 0, 0, true);
    word.life_adder = lifeAdder;
    word.isGravityApplicable = false;
    word.isHittable = false;
    word.isAnimated = false;

    // A leading '$' drops the first three characters from the text shown; wordX still gets one
    // slot per character of the full string.
    if (theString.charAt(0) != '$') {
      word.anime_String = theString;

    } else {
      word.anime_String = theString.substring(3);
    }
    word.container = game.particles;
    word.wordX = new int[theString.length()];
    word.wordLeft = true;
    for (int i = 0; i < theString.length(); i++) {
      word.wordX[i] = i;
    }
    // Five ticks of life per character at a lifeAdder of -1; level 36 fixes it at 350.
    word.life = word.maxLife = theString.length() * 5;
    if (GameStage.selectedLevel == 36) {
      word.maxLife = 350;
      word.life = 350;
    }
    word.container.addElementBefore(word, null);
    word.speedY = 512 << 3;
    // tick moves words with zero horizontal speed, so move replaces this value with 0 on the first
    // tick.
    word.speedX = -512 << 2;
  }

  public final static void createComboNumber(int posX, int posY,
      int numberToDisplay, int lifeAdder) {
    // 判断重复连击特效
    for (OObject node = game.particles.next; node != null; node = node.next) {
      // Queues every combo counter already shown, so only the new one remains.
      if (((MovingObject) node.data).mo_type == 15) {
        ((MovingObject) node.data).askToKill();
      }
    }
    // draw places combo counters at a fixed screen position, so the world position only matters
    // for culling.
    MovingObject number = new MovingObject();

    number.init((byte) 15, posX >> 10, posY >> 10, 0, 0, true);
    number.life_adder = lifeAdder;
    number.isGravityApplicable = false;
    number.isHittable = false;
    number.isAnimated = false;
    number.comboNum = numberToDisplay;
    number.container = game.particles;
    number.container.addElementBefore(number, null);
    number.speedY = 512 << 1;
  }

  public final static void createHurtNumber(int posX, int posY,
      int numberToDisplay, boolean left, int lifeAdder) {
    MovingObject number = new MovingObject();

    // Hurt numbers are fixed (no tile collision) but keep gravity, so after the first tick pulls
    // 1500 from speedY 1024 they fall while drifting 1 pixel per tick sideways.
    number.init((byte) 16, posX >> 10, posY >> 10, 50, 30, true);
    number.life_adder = lifeAdder;
    number.life = 100;
    number.isHittable = false;
    number.isAnimated = false;
    number.isGravityApplicable = true;
    number.hurtNum = numberToDisplay;
    number.container = game.particles;
    number.container.addElementBefore(number, null);
    number.speedY = 512 << 1;
    number.getNodes = true;
    // 方向
    if (left) {
      // left moves the number toward negative x.
      number.speedX = -(512 << 1);
    } else {
      number.speedX = (512 << 1);
    }
  }

  /**
   * Soul gain display (mo_type 17), rising about 2 pixels per tick for 30 ticks at a lifeAdder of
   * -1.
   */
  public final static void createHunNumber(int posX, int posY,
      int numberToDisplay, boolean left, int lifeAdder) {
    MovingObject number = new MovingObject();

    number.init((byte) 17, posX >> 10, posY >> 10, 30, 10, true);
    number.life_adder = lifeAdder;
    number.life = 30;
    number.isHittable = false;
    number.isAnimated = false;
    number.isGravityApplicable = false;
    number.hurtNum = numberToDisplay;
    number.container = game.particles;
    number.container.addElementBefore(number, null);
    number.speedY = 2024;
  }

  /**
   * Log message (mo_type 20): the text is split into 240-pixel lines and pushed into game.logs;
   * tick removes those lines again when life runs out.
   */
  public final static void createLog(String logContent, int lifeAdder) {
    MovingObject log = new MovingObject();

    log.init((byte) 20, 0, 0, 30, 10, true);
    log.life_adder = lifeAdder;
    log.life = 80;
    log.isHittable = false;
    log.isAnimated = false;
    log.isGravityApplicable = false;
    log.container = game.particles;
    log.container.addElementBefore(log, null);
    // '\n' marks the line breaks parseTxt splits on.
    log.logContent = FromQY.parseTxt(logContent, 240, DeviceUtils.smallFont, '\n');

    // 载入日志到管道
    for (int i = 0; i < log.logContent.length; i++) {
      // Keeps at most five lines; the oldest is dropped first.
      game.logs.addElement(log.logContent[i]);
      if (game.logs.size() > 5) {
        game.logs.removeElementAt(0);
      }
    }

  }

  /**
   * Money gain display (mo_type 19), rising like soul numbers.
   */
  public final static void createMoneyNumber(int posX, int posY,
      int numberToDisplay, boolean left, int lifeAdder) {
    MovingObject number = new MovingObject();

    number.init((byte) 19, posX >> 10, posY >> 10, 30, 10, true);
    number.life_adder = lifeAdder;
    number.life = 30;
    number.isHittable = false;
    number.isAnimated = false;
    number.isGravityApplicable = false;
    number.hurtNum = numberToDisplay;
    number.container = game.particles;
    number.container.addElementBefore(number, null);
    number.speedY = 2024;
  }

  /**
   * Positive or negative change, clamped to 0..MAX_MP.
   */
  public void addMp(int num) {
    MP += num;
    if (MP > MAX_MP) {
      MP = MAX_MP;
    } else if (MP < 0) {
      MP = 0;
    }
  }

  /**
   * Clamps only downward; a negative MP is returned as is.
   */
  public int getMp() {
    if (MP > MAX_MP) {
      MP = MAX_MP;
    }

    return MP;
  }

  public int getLife() {
    return life;
  }

  /**
   * Sets kind, position and size (pixels in, fixed point stored) and whether the object skips tile
   * collision, then decides facing.
   */
  public void init(byte type, int x, int y, int w, int h, boolean isFixed_) {
    mo_type = type;
    // Old and new positions start equal, so the first swept box has no length.
    posX = col_oldPosX = x << 10;
    posY = col_oldPosY = y << 10;
    width = w << 10;
    height = h << 10;
    width2 = width >> 1;
    isFixed = isFixed_;

    // Enemies face right in levels entered from the back; bosses face left. Both can be overridden
    // just below.
    switch (type) {
    case 5:
      if (InGame.isBack) {
        facing = 1;
      }
      break;
    case 12:
      facing = 0;
      break;
    default:
      break;
    }

    // face the local player
    if (type != 3 && game.localPlayer != null && parent != game.localPlayer) {
      if (posX > game.localPlayer.posX) {
        facing = 0;
        bullet_speedX = -bullet_speedX;
      } else {
        facing = 1;
      }
    } else if (type == 1) {
      if (x > game.map.mapWidth >> 1) {
        facing = 0;
      } else {
        facing = 1;
      }
    }
  }

  /**
   * Returns the first platform in game.staticObjects under this object, or null. Uses col_sX,
   * col_eX and col_eY as left by the latest col_precalcBoundingBox call.
   */
  public MovingObject moveIsOnSprite(int nextSpeedX, int nextSpeedY) {
    // Platforms never ride other platforms, and nothing rising looks for one.
    if (!isOn && nextSpeedY <= 0)
      for (OObject nodes = game.staticObjects.next; nodes != null; nodes = nodes.next) {
        MovingObject theObject = (MovingObject) nodes.data;

        // The platform must overlap horizontally, have nonzero width and reach above the old feet
        // height while its bottom lies at or below them.
        if (theObject.isOn &&

            theObject.posX < col_eX && theObject.posX + theObject.width > col_sX &&
            theObject.posY < col_eY &&
            theObject.posY + theObject.height > col_oldPosY &&

            theObject.posX != theObject.posX + theObject.width &&
            (col_oldPosY >= theObject.posY)) {
          return theObject;
        }
      }
    return null;
  }

  /**
   * Moves by the given fixed-point step, resolves it against tiles and platforms unless fixed,
   * stores the resolved speed, then runs hit tests against possibleCollisionObjects while on
   * camera.
   */
  public void move(int nextSpeedX, int nextSpeedY,
      OObject possibleCollisionObjects) {
    // Bullet time slows every team but the exempt one to a third: 3072 becomes 1024.
    if (game.bullettime_nonAffectedTeam != -1 &&
        TEAM != game.bullettime_nonAffectedTeam) {
      nextSpeedX /= 3;
      nextSpeedY /= 3;
    }
    // Objects alive and not in the fall sequence always move; others only while within four
    // heights of the map bottom.
    if (life > 0 && !game.playerfall || posY + (height << 2) >= 0) {
      // Keeps posX within 0..map width so later tile lookups stay on the map.
      if (posX + nextSpeedX > (game.mapWidth << 10)) {
        nextSpeedX = (game.mapWidth << 10) - posX;
      } else if (posX + nextSpeedX < 0) {
        nextSpeedX = -posX;
      }

      // Saved before moving; the swept boxes and the resolved step are measured from here.
      col_oldPosX = posX;
      col_oldPosY = posY;

      speedX = nextSpeedX;
      speedY = nextSpeedY;

      posX += speedX;
      posY += speedY;

      // Fixed objects keep the raw step; everything below adjusts it against tiles.
      if (!isFixed) {

        boolean replacable = true;

        // Tile tests use the horizontal centre and the feet, since posY is the bottom edge.
        int spx = col_oldPosX + width2, spy = col_oldPosY;
        int dpx = posX + width2;

        int vx = speedX;
        int vy = speedY;

        int minX = 0;
        int maxX = MAX_X;

        // Local-team players are held inside the map_test bounds rather than the full map.
        if (TEAM == 0 && mo_type == 1) {
          minX = map_test_x_min;
          maxX = map_test_x_max;
        }

        int max;
        max = dpx - width2;

        {
          // Left edge past minX: pull back by the overshoot and flag the horizontal hit.
          int a = max - minX;
          if (a < 0) {
            dpx -= a;
            vx -= a;

            hitHorizontaly = true;
          }
        }

        // Same for the right edge against maxX.
        max = maxX - (dpx + width2);
        {
          int a = max;
          if (a < 0) {
            dpx += a;
            vx += a;

            hitHorizontaly = true;
          }
        }

        // Rising always leaves the ground; landing sets the flag again below.
        if (vy > 0) {
          isOnGround = false;
        }

        int x = spx;
        int y = spy;

        int max_yy = MAX_Y;

        // step the move in slices of half a tile
        int DIV_XX = DIV_X / 2;
        int nb;
        int nb_x, nb_y;
        // Slices of half a tile: with 16-pixel tiles DIV_XX is 8192, so vx 20000 gives 4 slices
        // and vy -5000 gives 2; the larger count, 4, is used, making dx 5000 and dy -1250.
        nb_x = vx / DIV_XX + 2;
        nb_y = vy / DIV_XX + 2;

        nb = nb_x > nb_y ? nb_x : nb_y;

        int dx = vx / nb;
        int dy = vy / nb;

        // One slice ahead horizontally: a non-passable tile, a blockable tile while airborne and
        // not rising, or a blockable tile entered from above while rising all cancel horizontal
        // motion.
        if (dx != 0) {
          if (y >= 0) {
            int sx_, sy_;
            sx_ = (x + dx) / DIV_X;
            sy_ = y / DIV_Y;
            if (y < max_yy) {
              int index = map[sx_][sy_];
              if (index != -1 && (np_list[index] ||
                  b_list[index] && !isOnGround && vy <= 0 ||
                  b_list[index] && vy > 0 && y > DIV_Y * sy_ + BLOCK_0)) {
                dx = 0;

                hitBottom = true;
              }
            }

          }
        }

        int old_y = spy;
        int delta_x;
        int delta_y;
        boolean finished = false;

        // Bullets stop stepping at the first surface they land on instead of sliding along it.
        if (mo_type == 3 && type == 3) {
          replacable = false;
        }

        MovingObject colOnObj = moveIsOnSprite(nextSpeedX, nextSpeedY);

        if (colOnObj != null) {
          // More than 5 pixels from the platform's mid-height: the fall is cut so it ends there,
          // plus the platform's own vertical speed.
          if (abs(col_oldPosY - (colOnObj.posY + (colOnObj.height >> 1))) > (5 << 10)) {
            if (vy <= 0) {
              int a = colOnObj.posY + (colOnObj.height >> 1) - col_oldPosY;
              if (abs(vy) > abs(a)) {
                vy = a;
                if (colOnObj.speedY != 0) {
                  vy = vy + colOnObj.speedY;
                }
              }
            }
            isOnSpirit = false;
          } else {
            // standing on the sprite: follow its movement
            isOnGround = true;
            isOnSpirit = true;
            // Standing on the platform: carried horizontally by it and, unless jumping, vertically
            // too.
            vx += colOnObj.speedX;
            if (vy <= 0) {
              vy = colOnObj.speedY;
            }
          }
        } else {
          isOnSpirit = false;
          // Falling or level: step slice by slice, snapping to surfaces.
          if (vy <= 0) {
            x = spx;
            y = spy;

            for (int i = 0; i < nb && !finished; i++) {
              x += dx;
              y += dy;

              int sx = x / DIV_X;
              int sy = y / DIV_Y;

              int corrected_x = sx * DIV_X;
              int corrected_y = sy * DIV_Y;

              // Pixel column inside the tile and height above the tile's base, used to look up the
              // slope surface.
              int xx_ = (x - corrected_x) >> 10;
              int yy_ = y - corrected_y;

              if (y < max_yy) {

                if (sx > -1 && sy > -1) {
                  {
                    int index;
                    index = map[sx][sy];
                    // groundCells holds the tile row treated as ground for each column; that row
                    // is solid from any direction.
                    int groundY = groundCells[sx];
                    if (sy > 0 && sy == groundY && index != -1) {
                      int angle = a_list[index];
                      int xx = collision_map[angle][xx_];

                      // At or below the surface: snap onto it.
                      if (yy_ <= xx && vy <= 0) {
                        y = xx + corrected_y;
                        isOnGround = true;

                        if (!replacable) {
                          finished = true;
                        }
                      }
                    } else if (index != -1) {
                      // Other blockable tiles only catch objects that were above their surface
                      // before the move, so they can be jumped through from below.
                      if (b_list[index] && vy <= 0) {
                        int angle = a_list[index];
                        int xx = collision_map[angle][xx_];

                        if (yy_ <= xx && vy <= 0 &&
                            old_y >= corrected_y + xx) {
                          y = xx + corrected_y;
                          isOnGround = true;

                          if (!replacable) {
                            finished = true;
                          }
                        }
                      } else {
                        isOnGround = false;
                      }

                      // Non-passable tile: undo this slice and stop horizontal motion; replaceable
                      // objects keep stepping vertically with one fewer slice.
                      if (np_list[index]) {
                        x -= dx;
                        y -= dy;
                        dx = 0;

                        hitBottom = true;
                        if (!replacable) {
                          finished = true;
                        } else {
                          dx = 0;
                          nb--;
                        }
                      }

                    } else {
                      isOnGround = false;
                    }

                  }
                }
              }
            }
          } else {
            x = spx;
            y = spy;

            // Rising: only non-passable tiles stop the step.
            for (int i = 0; i < nb && !finished; i++) {
              x += dx;
              y += dy;

              int sx = x / DIV_X;
              int sy = y / DIV_Y;

              if (y < max_yy) {
                {
                  int index = map[sx][sy];

                  if (index != -1) {
                    if (np_list[index]) {
                      x -= dx;
                      y -= dy;
                      dx = 0;

                      hitBottom = true;
                      if (!replacable) {
                        finished = true;
                      } else {
                        dx = 0;
                        nb--;
                      }

                    }

                  }
                }
              }
            }
          }

          // The resolved displacement replaces the requested speed.
          delta_x = x - spx;
          delta_y = y - spy;

          vx = delta_x;
          vy = delta_y;
        }

        speedX = vx;
        speedY = vy;

        posX = col_oldPosX + vx;
        posY = col_oldPosY + vy;

        // Hit tests run only while the object is on camera and hittable.
        if (isHittable && posX > game.camera_left &&
            posX < game.camera_right) {
          col_check_attack(possibleCollisionObjects);
          col_check_and_move(possibleCollisionObjects);

        }
      } else if ((mo_type == 12

          || type == 3 || type >= 5

          || type == 10 || mo_type == 5

          || type == 17

          || type == 18 || type == 2

          || type == 1

      ) &&

      isHittable && posX > game.camera_left &&
          posX < game.camera_right) {
        // Fixed objects skip tile checks but still run hit tests when one of the listed type codes
        // matches and they are hittable and on camera.
        col_check_attack(possibleCollisionObjects);
        col_check_and_move(possibleCollisionObjects);
      }
    }
  }

  /**
   * Collects opposing objects that touch this one's collision box, keeping the nearest contact,
   * then calls col_feedback for each that still overlaps and is not playing its death action.
   */
  public final void col_check_and_move(OObject possibleCollisionObjects) {
    OObject nodes = null;

    // Scratch list of candidates; rebuilt on every call.
    OObject collisionObjects = new OObject();
    if (possibleCollisionObjects != null) {
      nodes = possibleCollisionObjects.next;
      MovingObject mo;
      // Animated bullets do no body contact here; their damage comes from col_check_attack.
      if (isUseAni) {
        if (mo_type == 3) {
          return;
        }
        col_precalcBoundingBox(true, true, false);
      } else {
        col_precalcBoundingBox(true, false, false);
      }

      // Contact distance starts at the full step and only shrinks as closer contacts are found.
      col_colX = abs(speedX);
      col_colY = abs(speedY);

      while (nodes != null) {
        mo = (MovingObject) nodes.data;
        nodes = nodes.next;

        // Only hittable, on-camera objects of another team whose box overlaps this one count.
        if (mo.isHittable && mo != this &&

        mo.posX > game.camera_left && mo.posX < game.camera_right &&

        mo.TEAM != this.TEAM &&

        mo.col_hasCollidedWithObject(this)) {
          // A closer contact than any so far empties the list, so it holds the nearest object plus
          // later ones that came no closer.
          if (mo.col_testMove(this)) {
            collisionObjects.removeAll();
          }
          collisionObjects.addElementBefore(mo, null);

          // col_testMove leaves this object's box as a plain, unswept one, so the swept box is
          // rebuilt before the next test.
          if (this.type == 10 || this.type == 16 ||
              this.type == 17 ||
              this.type == 18) {

            col_precalcBoundingBox(true, false, false);
          } else if (isUseAni) {
            col_precalcBoundingBox(true, true, false);
          } else {
            col_precalcBoundingBox(true, false, false);
          }
        }
      }
      nodes = collisionObjects.next;
      {
        if (nodes != null) {
          mo = (MovingObject) nodes.data;
          while (nodes != null) {
            mo = (MovingObject) nodes.data;
            // skip objects that are playing their death action
            while (mo.isUseAni && mo.getActionID() == mo.dead) {
              // When every remaining candidate is dying, nothing gets feedback.
              nodes = nodes.next;
              if (nodes == null) {
                return;
              }
              mo = (MovingObject) nodes.data;
            }

            // Overlap is tested again because boxes may have changed while other candidates were
            // tested.
            if (mo.col_hasCollidedWithObject(this)) {
              col_feedback(mo);
            }
            nodes = nodes.next;
          }
        }
      }
    }
  }


    // Collects the objects touched by this object's attack box and applies the feedback to each of them.
    public void col_check_attack (OObject collisionObjects) {
        // Scratch list, rebuilt on every call.
        OObject collisionMovingObjects = new OObject();
        MovingObject mo;

        if (collisionObjects != null) {
            collisionObjects = collisionObjects.next;
            // Objects without an Animation deal no attack damage here.
            if (isUseAni) {
                if (mo_type == 3) {
                    col_precalcBoundingBox(true, true, true);
                } else {
                    // Animated attackers other than bullets must be enemies, players or bosses.
                    if (mo_type != 5 && mo_type != 1 && mo_type != 12) {
                        return;
                    }
                    Agent agent = (Agent) this;
                    // Sensor 15 enables the attack box; without it only agent_type 39 enemies
                    // running or stopping after level 9 attack.
                    if (agent.getcurs(15)) {
                        col_precalcBoundingBox(true, true, true);
                    } else {
                        if (mo_type != 5 || GameStage.selectedLevel <= 9) {
                            return;
                        }
                        if (agent.agent_type == 39
                                && ((getActionID() == stop_run) || (getActionID() == run))) {
                            col_precalcBoundingBox(true, true, true);
                        }
                    }
                }
                // Contact distances start at the full step, as in col_check_and_move.
                col_colX = abs(speedX);
                col_colY = abs(speedY);
                // 未移动时，colX和colY均为0

                while (collisionObjects != null) {
                    //逐一遍历可能发生碰撞的对象
                    mo = (MovingObject) collisionObjects.data;
                    // Targets are skipped when animated while this object's own sensor 12 is set,
                    // when dead, or when not hittable.
                    if (!(mo.isUseAni && curAct_sensors[12])
                            && (mo.life > 0)
                            && mo.isHittable
                            && (mo != this)) {
                        // Each target's collision box is built before the overlap test.
                        if (mo.isUseAni)
                            mo.col_precalcBoundingBox(true, true, false);
                        else
                            mo.col_precalcBoundingBox(true, false, false);
                        if (mo.col_hasCollidedWithObject(this))
                        {
                            // A closer contact empties the list, as in col_check_and_move.
                            if ((mo.col_testMove(this))) {
                                collisionMovingObjects.removeAll();
                            }

                            collisionMovingObjects.addElementBefore(mo, null);

                            // The attack box is rebuilt because col_testMove left a plain box
                            // behind.
                            if (isUseAni) {
                                col_precalcBoundingBox(true, true, true);
                            } else {
                                col_precalcBoundingBox(true, false, false);
                            }
                        }
                    }
                    collisionObjects = collisionObjects.next;
                }
                //现在我们选好了我们的colliderList，我们需要根据碰撞对象的过滤器进行可能的反馈：
                collisionObjects = collisionMovingObjects.next;
                // No contacts means no feedback.
                if (collisionObjects == null) {
                    return;
                }

                mo = (MovingObject) collisionObjects.data;
                while (collisionObjects != null) {
                    mo = (MovingObject) collisionObjects.data;

                    // Targets with sensor 11 set are skipped.
                    if (!(mo.isUseAni && mo.getcurs(11))) {
                        if (mo.col_hasCollidedWithObject(this)) {
                            col_feedback(mo);
                        }
                    }
                    collisionObjects = collisionObjects.next;
                }

            }
        }
    }

    // Applies the effect of touching or hitting mo, depending on this object's type.
    public void col_feedback (MovingObject mo) {
        // Effect of contact depends on this object's kind: bullet, player, enemy, skirmish object,
        // static object, bonus, walker or boss.
        if (mo_type == 3) {
            // Bullets only act while they carry energy, only on players, enemies, static objects
            // and bosses, and never on their own firer.
            if (bullet_energy != 0
                    && (((mo.mo_type == 1)
                    || (mo.mo_type == 5) || (mo.mo_type == 7) || (mo.mo_type == 12)
            ) && mo != parent)) {
                if (TEAM != mo.TEAM) {
                    // Only the first hit of a bullet counts toward the firing weapon's hit total.
                    if ((!hitEnemy) && parent_weapon != -1) {
                        hitEnemy = true;
                        bulletsHits[parent_weapon]++;
                    }

                    // Targets that are not enemies or bosses: players and static objects.
                    if ((mo.mo_type != 5) && (mo.mo_type != 12)) {
                        if (mo.mo_type == 1) {
                            Agent agent = (Agent) mo;
                            // Bots of the local team are spared outside skirmish mode, and
                            // specialMode 2 blocks damage.
                            if ((agent.type != 3
                                    || InGame.LEVEL_MODE == 1
                                    || mo.TEAM != game.localPlayer.TEAM)
                                    && agent.specialMode != 2) {
                                System.out.println("agent.curActGrade" + (int) agent.curActGrade);
                                // Soul bullets (type 10) hurt nobody; after their start delay they
                                // add souls to the collector.
                                if (type == 10) {
                                    if (System.currentTimeMillis() - bullet_time < bullet_delay) {
                                        return;
                                    }
                                    // One soul per hit, 30 from a boss's bullet, doubled when a
                                    // skill slot holds 0.
                                    int soulnum = 1;
                                    if (parent.mo_type == 12)
                                        soulnum = 30;
                                    Soul:
                                    for (int i = 0; i < sp.length; i++) {
                                        int s = sp[i];
                                        if (s == 0) {
                                            System.out.println("双倍魂力。。。。");
                                            soulnum <<= 1;
                                            break Soul;
                                        }
                                    }
                                    GameStage.game_sim_soul += soulnum;
                                    // Sends the upgrade hint once, when soul first reaches 100 or
                                    // more.
                                    if (soulTip == 0 && soul / 100 > 0) {
                                        soulTip = soul;
                                        createLog("系统提示:你的魂力达到了" + soul + ",可以在界面中升级武器、法宝和技能", -1);
                                    }
                                    createHunNumber(mo.posX, mo.posY, soulnum, false, -1);
                                } else if (agent.curActGrade < 3 || parent.mo_type == 12) {
                                    // Hits land only below action grade 3 or from a boss's bullet;
                                    // a walker in use takes the damage instead of its rider.
                                    if (agent.useWalker) {
                                        agent.walker_object.addLife(-bullet_energy, true, this);
                                        if (this.life != 0)
                                            agent.ExecuteOneStateTrue(12);
                                    } else {
                                        System.out.println("aaaaaaaaaaaa");
                                        // Defence cuts damage: energy 120 against def 30 sends
                                        // -90, and addLife turns anything not below 0 into -1, so
                                        // every hit costs at least 1.
                                        mo.addLife(-bullet_energy + mo.def, true, this);
                                    }

                                    // A player killed by another player's bullet credits a frag to
                                    // the shooter.
                                    if (agent.getLife() == 0
                                            && parent != null
                                            && parent.mo_type == 1) {
                                        game.addFragFor(parent);
                                    }
                                }
                            }
                        } else {
                            // Static objects take the full energy.
                            mo.addLife(-bullet_energy, true, this);
                        }
                    } else if (type != 18 && type != 17 && type != 16) {
                        // Enemies and bosses; thrown types 16 to 18 deal nothing and only tell
                        // their firer the throw is over.
                        Agent agent = (Agent) mo;
                        // agent_type 31 takes half damage with no hit reaction unless its
                        // special_mode is 3 or 5.
                        if (agent.agent_type == 31) {
                            if (agent.special_mode != 3 && agent.special_mode != 5) {
                                agent.addLife(-bullet_energy / 2, false, this);
                            } else {
                                agent.addLife(-bullet_energy, true, this);
                            }
                        } else {
                            agent.addLife(-bullet_energy, true, this);
                        }
                    } else {
                        parent.isThrowOver = true;
                        Agent localPlayer = game.localPlayer;
                    }

                    //击中面朝方向
                    if (bullet_speedX < 0) {

                    }
                    // Hit direction is always recorded as 0 for bullet hits.
                    mo.hit_facing = 0;
                    // Each hit fills the firer's team bullet-time meter by 2, or 1 for traversable
                    // bullets; flame types 45 and 46 add nothing.
                    if (parent != null
                            && type != 45
                            && type != 46) {
                        int adder = 2;
                        if (isTraversable) {
                            adder = 1;
                        }
                        if (parent.TEAM == 0) {
                            game.bullet_time_a += adder;
                        } else if (parent.TEAM == 1) {
                            game.bullet_time_b += adder;
                        }
                    }
                }
                // Non-traversable bullets other than types 0 and 2 are removed on their first hit.
                if (!isTraversable
                        && (type != 0 && type != 2)) {
                    askToKill();
                }
            }

        } else if (mo_type == 1) {
            //玩家对敌方攻击
            if (att_power_low != 0
                    && (!isUseAni || (getcurs(15)
                    && isColAttBox && !mo.getcurs(17) && !mo.getcurs(18)))
                    && (mo.mo_type == 5
                    || mo.mo_type == 7 || mo.mo_type == 12)
                    && TEAM != mo.TEAM) {

                // Player melee on a target that is neither enemy nor boss only hurts non-static
                // ones.
                if (mo.mo_type != 5 && mo.mo_type != 12) {
                    if (mo.mo_type != 7) {
                        mo.addLife(-att_power_low, true, this);
                    }
                } else {
                    Agent agent = (Agent) mo;
                    if (agent.agent_type == 31) {
                        if (agent.special_mode != 3 && agent.special_mode != 5) {
                            agent.addLife(-att_power_low / 2, false, this);
                        } else {
                            agent.addLife(-att_power_low, true, this);
                        }
                    } else {
                        // Damage pick: the finishing move deals twice the low power, sensor 17
                        // twice the high power; other hits roll between low and high.
                        int hurt = 0;
                        if (getActionID() == att_trick_end) {
                            hurt = att_power_low * 2;
                        }
                        if (getcurs(17)) {
                            hurt = att_power_high * 2;
                        }
                        // With rate 20, rolls 1 to 19 are critical: a plain hit deals low*3, a
                        // finisher or sensor-17 hit is doubled. Low 10, high 20: plain crit 30,
                        // finisher crit 40, sensor-17 crit 80.
                        int cri = rand(1, 100);
                        if ((cri < CriticalHitRate)) {
                            game.shockScene = true;
                            game.lastShockTime = game.gameStatusTime;
                            //暴击效果
                            if (!getcurs(17) && (getActionID() != att_trick_end)) {
                                hurt = att_power_low * 3;
                            } else {
                                hurt = hurt << 1;
                            }
                            MovingObject.createSingelImg(DeviceImage.sprites[153], game.localPlayer.posX, game.localPlayer.posY, false, -1);
                        } else if ((getActionID() != att_trick_end) && !getcurs(17)) {
                            hurt = rand(att_power_low, att_power_high);
                        }
                        // Defence is subtracted here; addLife still charges at least 1.
                        agent.addLife(-hurt + agent.def, true, this);
                    }

                    // agent_type 39 and 0 are knocked back hitMoveDis on both axes, away from the
                    // attacker.
                    if (agent.agent_type == 39 || agent.agent_type == 0) {
                        int dX, dY;
                        if (posX < mo.posX) {
                            dX = hitMoveDis;
                        } else {
                            dX = -hitMoveDis;
                        }
                        if (posY < mo.posY) {
                            dY = hitMoveDis;
                        } else {
                            dY = -hitMoveDis;
                        }
                        // The list passed to move follows the same rules tick(int,int) uses for
                        // this object.
                        OObject target;
                        if (TEAM == 1) {
                            target = game.team_a;
                        } else {
                            target = game.team_b;
                        }
                        if (TEAM == 1 && mo_type == 7) {
                            target = game.bullets_a;
                        }
                        if (TEAM == 1 && mo_type == 12 && ((Agent) this).agent_type == 43) {
                            target = game.team_a;
                        }
                        // No knock-back in level 34.
                        if (GameStage.selectedLevel != 34) {
                            mo.move(dX, dY,
                                    target); // bounce
                        }
                    }
                }

                // Hits within COMBO_TICK_TIME of the previous one extend the combo; otherwise it
                // restarts at 1.
                if (OObjectTime - lastComboTime < COMBO_TICK_TIME) {
                    comboNum += 1;
                } else {
                    comboNum = 1;
                }
                // Tracks the highest combo reached.
                if (comboNum > Agent.MAX_COMBONUM) {
                    Agent.MAX_COMBONUM = comboNum;
                }
                lastComboTime = OObjectTime;
                // The counter appears from the second hit on.
                if (comboNum > 1) {
                    createComboNumber(mo.posX + mo.width2,
                            mo.posY + mo.height, comboNum,
                            -10);
                }
                if ((mo.mo_type == 5)) {

                }
            }

        } else if (mo_type == 5) {
            // Enemy melee needs nonzero power and, when animated, sensor 15.
            if (att_power_low != 0) {
                if (isUseAni && !((Agent) this).getcurs(15))
                {
                    return;
                }
                if ((mo.mo_type == 1)
                        && (TEAM != mo.TEAM)) {
                    Agent agent = (Agent) mo;
                    // Same exemptions as bullet hits: local-team bots outside skirmish mode and
                    // specialMode 2 are spared.
                    if ((agent.type != 3 || InGame.LEVEL_MODE == 1 || mo.TEAM != game.localPlayer.TEAM)) {
                        if (!((agent.specialMode == 2))) {
                            mo.hit_facing = facing;
                            // Rolled between the enemy's low and high power, inclusive.
                            int hurt = rand(att_power_low, att_power_high);

                            // Only targets below action grade 3 are hurt; a walker in use absorbs
                            // the full roll.
                            if (agent.curActGrade < 3) {
                                if (agent.useWalker) {
                                    agent.walker_object.addLife(-hurt, true, this);
                                    if (life != 0)
                                        agent.ExecuteOneStateTrue(12);
                                } else {
                                    // When the roll does not exceed defence, rand(1,5) < 3 (2
                                    // chances in 5) shows a 0 without damage; otherwise the target
                                    // loses 1.
                                    if (hurt <= mo.def) {
                                        if (rand(1, 5) < 3) {
                                            int posX = this.posX + this.width2;
                                            // Add a little random value to the position
                                            posX += rand(40960);
                                            int posY = this.posY + this.height;
                                            posY += randAbs(51200);
                                            // The hurt shown is 0 when it does not exceed the def
                                            createHurtNumber(posX, posY, 0, this.posX < mo.posX, -10);
                                        } else {
                                            mo.addLife(-1, true, this);
                                        }
                                    } else {
                                        // Otherwise damage is roll minus defence.
                                        mo.addLife(-hurt + mo.def, true, this);
                                    }
                                }
                            }

                            if (agent.getLife() == 0
                                    && parent != null
                                    && parent.mo_type == 1) {
                                game.addFragFor(parent);
                            }
                        }
                    }
                }
            }
        } else if (mo_type == 10) {
            // Frame 3 is a dropped flag; touching it as a player picks it up or returns it.
            if (frame == 3 && mo.mo_type == 1) {
                Agent bot = (Agent) mo;
                // Team 0 picks up team b's dropped flag; anyone else sends it home by setting the
                // base flag to life -1.
                if (this == game.skirmish_flag_moving_b) {
                    game.skirmish_flag_moving_b = null;
                    askToKill();
                    if (bot.TEAM == 0) {
                        bot.bot_gotFlag = true;
                        createArtfact(game, (byte) 2, posX, posY + height, 0, 1024, 0, 0, 255);
                    } else {
                        game.skirmish_flag_b.life = -1;
                    }
                } else {
                    game.skirmish_flag_moving_a = null;
                    askToKill();
                    if (bot.TEAM == 1) {
                        bot.bot_gotFlag = true;
                    } else {
                        game.skirmish_flag_a.life = -1;
                    }
                }
            } else if (frame == 2) {
                // Frame 2 is a flag base; life -1 means its flag is at home.
                if (life == -1 && mo.mo_type == 1) {
                    Agent bot = (Agent) mo;
                    if (mo.TEAM == 0) {
                        if (this == game.skirmish_flag_b) {
                            // Taking the enemy flag marks it taken (life -2) and gives the carrier
                            // the flag.
                            life = -2;
                            bot.bot_gotFlag = true;
                            for (int i = 0; i < 5; i++) {
                                createArtfact(game, (byte) 2, posX, posY + height, 0, 1024, 5, 5, 255);
                            }
                        } else if (bot.bot_gotFlag) {
                            // Bringing a carried flag to the own base scores a capture and sends
                            // the enemy flag home; the local player gets 700 points.
                            Agent.updateHud = true;
                            bot.bot_gotFlag = false;
                            game.skirmish_flag_cnt_a++;
                            Agent.updateHud = true;
                            game.skirm_fragTeam = bot.TEAM;
                            game.skirn_fragTeamTime = InGame.playingTime;
                            game.skirmish_flag_b.life = -1;
                            if (bot == game.localPlayer) {
                                playerScore += 700;
                            }
                        }
                    } else if (this == game.skirmish_flag_a) {
                        life = -2;
                        bot.bot_gotFlag = true;
                        for (int i = 0; i < 5; i++) {
                            createArtfact(game, (byte) 2, posX, posY + height, 0, 1024, 5, 5, 255);
                        }
                    } else if (bot.bot_gotFlag) {
                        bot.bot_gotFlag = false;
                        Agent.updateHud = true;
                        game.skirmish_flag_cnt_b++;
                        game.skirm_fragTeam = bot.TEAM;
                        game.skirn_fragTeamTime = InGame.playingTime;
                        game.skirmish_flag_a.life = -1;
                    }
                }
            } else if (frame == 1 && mo.mo_type == 1) {
                // Frame 1 is a control point; contact time is stored for reference.
                lastAnimeTime = OObjectTime;
                byte currentTeam = game.skirmish_ctrls_assignedTeams[anim_offs_y_dir_skirmish_index];
                // The owner touching its point restores its timer to 0 and the other team's to
                // 1000.
                if (currentTeam == mo.TEAM && currentTeam != -1) {
                    if (currentTeam == 0) {
                        game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][0] = 0;
                        game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][1] = 1000;
                    } else {
                        game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][0] = 1000;
                        game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][1] = 0;
                    }
                } else if (mo.TEAM == 0) {
                    // Each contact by a challenger drains that team's timer by 50; tick hands the
                    // point over when a timer reaches 0.
                    game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][0] -= 50;
                    if (game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][0] <= 0 && mo == game.localPlayer) {
                        playerScore += 200;
                    }
                } else {
                    game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][1] -= 50;
                }
            }
        } else if (mo_type == 7) {
            // A signpost reacts only to the local player standing on the ground.
            if (mo == game.localPlayer && mo.isOnGround) {
                System.out.println("MovingObject>>col_feedback>>路牌提示");
                String test1 = "不可通过";
                String test2 = "不可通过";
                // Neighbouring levels are named only when their drama requirement is -1 or already
                // reached; otherwise the placeholder label stays.
                byte level = InGame.getBackById(InGame.selectedLevel);
                if (level >= 0 &&
                        (InGame.getDramaNeedById(level) == -1 || InGame.dramaedId >= InGame.getDramaNeedById(level)))
                    test1 = InGame.getLevelNameById(level);
                level = InGame.getNextById(InGame.selectedLevel);

                if (level >= 0 &&
                        (InGame.getDramaNeedById(level) == -1 || InGame.dramaedId >= InGame.getDramaNeedById(level)))
                    test2 = InGame.getLevelNameById(level);
                game.byRoad = "左方：" + test1 + "|右方：" + test2 + "|召唤土地";
                // Lines are wrapped to seven wide characters of the small font.
                int strWidth = GameStage.smallFont.charWidth('字') * 7;
                String[] strSz = FromQY.parseTxt(game.byRoad, strWidth, GameStage.smallFont, '|');
                game.byRoad_max = strSz.length - 1;
                game.show_tip = true;
                game.BYROAD = true;
                game.open_tip_finish = true;
                game.story_mode = true;
                // Clears pending input so the key press does not leak into the tip screen.
                DeviceUtils.inputBuffer = 0x00;
            }
        } else if (mo_type == 8) {
            // Bonuses can only be picked up after landing, and only by the local player.
            if (isOnGround) {
                Agent agent = (Agent) mo;

                if (mo == game.localPlayer)
                {
                    // Amount as unsigned: -56 stored becomes 200.
                    int realAmmo = (int) (anim_offs_y);
                    if (realAmmo < 0)
                        realAmmo += 256;
                    agent.bot_assigned_bonus = null;
                    playerScore += 50;

                    // Frame 0 gives goods: rand(2) yields -1, 0 or 1, so item 24 comes only on 1,
                    // about a quarter of the time, and item 28 otherwise.
                    if (frame == 0) {
                        byte num = (byte) realAmmo;
                        byte idRanbody = (byte) rand(1);
                        byte id = 0;
                        if (rand(2) == 1) {
                            id = 24;
                        } else {
                            id = 28;
                        }
                        String str = "获得:" + itemData[id].name + " x" + num;
                        System.out.println("得到物品 -------- " + id + "//" + str);
                        createLog(str, -1);
                        Agent.addGoods(id, num);

                    } else {
                        // Other frames add the amount as money.
                        int addMoney = realAmmo;
                        money += addMoney;
                        createMoneyNumber(mo.posX, mo.posY, addMoney, false, -1);
                    }
                    GameStage.deviceScreen.effMusic1[0].bass_start_k();
                    askToKill();
                    // The bonus is queued for removal and its life set to -2.
                    life = -2;

                }

            }

        } else if (mo_type == 11) {
            // A walker is mounted by the local player pressing the key with bit 0x4, or by any
            // other player in skirmish mode, unless it is still blinking out.
            if (((mo != game.localPlayer && InGame.LEVEL_MODE == 1) ||
                    (mo == game.localPlayer && (DeviceUtils.inputBuffer & 0x4) != 0)) && (mo.mo_type == 1) && !egg_cannotCreateEnemy) {
                DeviceUtils.inputBuffer = 0x00;
                Agent agent = (Agent) mo;
                // The player takes over this object as its walker and the landing marker is
                // removed.
                if (!agent.useWalker) {
                    isUseAni = false;
                    agent.walker_init();
                    agent.walker_object = this;
                    this.isneedDraw=false;
                    if (walker_arrow != null) {
                        walker_arrow.askToKill();
                        walker_arrow=null;
                    }
                    frame = 2;
                }
            }
        }
        else if (mo_type == 12) {
            // Boss touches need nonzero power and, when animated, sensor 15, 17 or 18.
            if (att_power_low != 0) {
                if (isUseAni && !(getcurs(15) || getcurs(17) || getcurs(18))) {
                    return;
                }
                if ((mo.mo_type == 1)
                        && (TEAM != mo.TEAM)) {
                    Agent agent = (Agent) mo;
                    if ((agent.type != 3 || InGame.LEVEL_MODE == 1 || mo.TEAM != game.localPlayer.TEAM)) {
                        if (!((agent.specialMode == 2))) {
                            // A target already playing its beaten action takes no further hit.
                            if(mo.getActionID()==beaten)
                            {return;				}
                            mo.hit_facing = facing;
                            // A walker in use takes the full power and its rider is forced into
                            // the beaten action.
                            if (agent.useWalker) {
                                agent.walker_object.addLife(-att_cur_power, false, this);
                                System.out.println("att_cur_power-="+att_cur_power);
                                if (this.life != 0)
                                    agent.setAction(agent.beaten,facing,true,false);
                            }
                            else{
                                // Otherwise power minus defence, with addLife's minimum of 1.
                                mo.addLife(-att_cur_power + mo.def, true, this);
                                System.out.println("att_cur_power=="+att_cur_power);
                            }
                        }
                    }
                }
            }
        }
    }

	
	/**
	 * Walks the move of mo from its old position to its current one in cell-sized steps
	 * and records in mo how far it got before touching this object.
	 */
	public boolean col_testMove(MovingObject mo) {
		// Result: whether mo's travel toward this object stopped closer than mo.col_colX/col_colY,
		// in which case those fields are lowered to the new distance.
		boolean ismapCross = false;

		int tposX = mo.posX;
		int tposY = mo.posY;
		int spx = mo.col_oldPosX;
		int spy = mo.col_oldPosY;

		int dpx = mo.posX;
		int dpy = mo.posY;
		int curX;
		int curY;

		int i;

		int totalSpeedX = dpx - spx;
		int totalSpeedY = dpy - spy;

		// Moving right, the front edge is the right side, so both ends are measured from there.
		if (totalSpeedX > 0) {
			spx += (mo.width);
			dpx += (mo.width);
		}
		int scx = (spx) / (DIV_X);
		int dcx = (dpx) / (DIV_X);
		int spy_ = spy;
		int dpy_ = dpy;
		int scy = spy_ / DIV_Y;
		int dcy = dpy_ / DIV_Y;

		// Step count is the larger number of tiles crossed on either axis plus one: from tile 2 to
		// tile 4 gives 3 steps of a third of the move each.
		int nbX = scx - dcx;
		int nbY = scy - dcy;
		nbX = abs(nbX) + 1;
		nbY = abs(nbY) + 1;
		int nb = nbY;
		if (nbX > nbY) {
			nb = nbX;
		}
		int deltaX = (-spx + dpx) / nb;
		int deltaY = (-spy + dpy) / nb;
		boolean isStop = false;
		curX = spx;
		curY = spy;
		// The loop runs nb+1 steps and stops at the first step whose plain box overlaps this
		// object.
		for (i = 0; i <= nb && !isStop; i++) {
			curX += deltaX;
			curY += deltaY;
			mo.posX = curX;
			mo.posY = curY;
			mo.col_precalcBoundingBox(false, false, false);
			if (col_hasCollidedWithObject(mo)) {
				isStop = true;
			}
		}
		// mo's position is restored; its box is left at the last tested step, so callers rebuild
		// it.
		mo.posX = tposX;
		mo.posY = tposY;

		// Distance covered before the contact step, with the final delta removed.
		totalSpeedX = curX - spx - deltaX;
		totalSpeedY = curY - spy - deltaY;
		if (totalSpeedX < 0) {
			totalSpeedX = -totalSpeedX;
		}
		if (totalSpeedY < 0) {
			totalSpeedY = -totalSpeedY;
		}
		// A shorter distance on either axis replaces the recorded one.
		if ((totalSpeedX < mo.col_colX) || (totalSpeedY < mo.col_colY)) {
			mo.col_colX = totalSpeedX;
			mo.col_colY = totalSpeedY;
			ismapCross = true;
		}

		return ismapCross;
	}

	public void col_precalcBoundingBox(boolean useRayMode, boolean isPrecalcAni, boolean col_attbox) {

		// Records which box was built so player melee can check it was the attack box.
		isColAttBox = col_attbox;

		int boxB = 0;
		int boxT = 0;
		// Animation boxes are offsets from the horizontal centre and from the feet; plain boxes
		// cover 0..width and 0..height.
		int boxR = width >> 1;
		int boxL = boxR;
		if (useRayMode) {
			if (isPrecalcAni) {
				// Attack or collision box for the current frame: with width 20480 and box left -8,
				// right 8, boxL is 2048 and boxR 18432. Vertical values are negated because world
				// y grows upward.
				if (col_attbox) {
					boxL = boxL + (getAttBox(0) << 10);
					boxR = boxR + (getAttBox(2) << 10);
					boxB = boxB - (getAttBox(3) << 10);
					boxT = boxT - (getAttBox(1) << 10);

				} else {
					boxL = boxL + (getColBox(0) << 10);
					boxR = boxR + (getColBox(2) << 10);
					boxB = boxB - (getColBox(3) << 10);
					boxT = boxT - (getColBox(1) << 10);
				}
			} else {
				// Plain box spanning the full size.
				boxL = 0;
				boxR = width;
				boxT = height;
			}

			// Ray mode spans old and new positions, so fast objects cannot pass through others
			// between ticks.
			if (col_oldPosX > posX) {
				col_sX = posX + boxL;
				col_eX = col_oldPosX + boxR;
			} else {
				col_sX = col_oldPosX + boxL;
				col_eX = posX + boxR;
			}
			// Same span vertically, from the lower to the higher position.
			if (col_oldPosY > posY) {
				col_sY = posY + boxB;
				col_eY = col_oldPosY + boxT;
			} else {
				col_sY = col_oldPosY + boxB;
				col_eY = posY + boxT;
			}

		} else {
			// Static mode: box at the current position only.
			if (isPrecalcAni) {
				boxL = boxL + (getColBox(0) << 10);
				boxR = boxR + (getColBox(2) << 10);
				boxB = boxB - (getColBox(3) << 10);
				boxT = boxT - (getColBox(1) << 10);
			} else {
				boxR = width;
				boxT = height;
			}
			col_sX = posX + boxL;
			col_eX = posX + boxR;
			col_sY = posY + boxB;
			col_eY = posY + boxT;
		}
	}

	/**
	 * Strict overlap: touching edges do not count.
	 */
	public boolean col_hasCollidedWithObject(MovingObject theObject) {
		boolean hasCollided = false;
		hasCollided = (theObject.col_sX < col_eX && theObject.col_eX > col_sX && theObject.col_sY < col_eY
				&& theObject.col_eY > col_sY);

		// A zero-width box of the other object never collides.
		if (theObject.col_sX == theObject.col_eX)
			hasCollided = false;

		return hasCollided;
	}

	/**
	 * Integer absolute value for the shifted fixed-point math.
	 */
	public static final int abs(int nb) {
		if (nb < 0) {
			return -nb;
		} else {
			return nb;
		}
	}
	/**
	 * Per-tick update: clamps stats, reads the team clock, then runs the behaviour of this
	 * object's kind. Any exception is logged and the object is queued for removal.
	 */
	public void tick() {


		try {
			// Keeps life and MP inside maxima that updateAttribute may have lowered.
			if(life>maxLife) life=maxLife;
			if(MP>MAX_MP)MP=MAX_MP;
			
			// Team 0 reads game.curTime_a and any other team curTime_b, so bullet time can slow
			// one side's clock.
			if (TEAM == 0) {
				OObjectTime = game.curTime_a;
			} else {
				OObjectTime = game.curTime_b;
			}
	
			if (mo_type == 3) {

				if (TEAM == 0) {
					OObjectTime = game.curTime_a;
				} else {
					OObjectTime = game.curTime_b;
				}
				
				// Bullets move according to their type code.
				switch (type) {
				
				case 0:
				case 1:
				case 2:
					// Straight-line bullets keep their launch speed.
					case 15:case 19:case 20:case 21:case 22:case 24:case 25:case 45:
				tick(bullet_speedX, bullet_speedY);
					break;
					
					case 46: {
						// Flames jitter: rand(2) gives -1, 0 or 1, adding -1024, 0 or 1024
						// sideways and 0, 1024 or 2048 upward.
						tick(bullet_speedX+(rand(2)<<10), bullet_speedY+(rand(2)+1<<10));
					}
					
					

					break;
					
					case 3:case 4:case 14:
						
						// Thrown bullets keep their horizontal speed while gravity bends their
						// vertical speed, which move stores back into speedY.
						tick(bullet_speedX, speedY);
					break;
					
				
					case 7: {
						
						// Type 7 does not move; when its animation ends it grants gear 34 to the
						// local player and closes the throw.
						if (isActionOver) {
							parent.isThrowOver = true;
							game.localPlayer.isThrowOver=true;
							
							GoodsApi g= GoodsFactory.createGoods((byte) 34);
							
							InGame.daGame.localPlayer.addGear(g.id,1);
							
							askToKill();
							
						}
					}
						break;
					
						

				

					case 8: {
						tick(bullet_speedX, speedY);
						// Cannonballs leave smoke on the side they came from.
						if (speedX > 0) {
							createArtfact(game, (byte) 0, posX-6000, posY + 6000, 0, 0, 2, 2, 140);

						} else {
							createArtfact(game, (byte) 0, posX + width-11000, posY + 6000, 0, 0, 2, 2, 140);

						}
					}


					break;

					case 9:case 10: {
						// Homing bullets of type 10 wait out bullet_delay before moving.
						if (type == 10 && System.currentTimeMillis() - bullet_time < bullet_delay)
							return;
						
						// Aims at the local player's feet; cos and sin come from the offset
						// divided by the distance.
						int dis = calcDis(posX, posY + height, game.localPlayer.posX,
								game.localPlayer.posY + game.localPlayer.height);
						int dcos = MathFP.div(MathFP.sub(game.localPlayer.posX, posX), dis);
						int dsin = MathFP.div(MathFP.sub(game.localPlayer.posY + game.localPlayer.height, posY + height), dis);

						// speedSoul grows by 10 per tick, so these bullets accelerate while
						// homing.
						int vt = MathFP.mul(90, MathFP.toFP(speedSoul += 10));
						bullet_speedX = MathFP.mul(vt, dcos);
						bullet_speedY = MathFP.mul(vt, dsin);
						tick(bullet_speedX, bullet_speedY);
					}

					break;
					
					case 16:case 17:case 18: {
						// Types 16 to 18 home on game.target at constant speed.
						int dis = calcDis(posX, posY + height, game.target.posX,
								game.target.posY + game.target.height);
						int dcos = MathFP.div(MathFP.sub(game.target.posX, posX), dis);
						int dsin = MathFP.div(MathFP.sub(game.target.posY + game.target.height, posY + height), dis);

						int vt = MathFP.mul(90, MathFP.toFP(speedSoul));
						bullet_speedX = MathFP.mul(vt, dcos);
						bullet_speedY = MathFP.mul(vt, dsin);
						tick(bullet_speedX, bullet_speedY);
					}

					break;

					case 47:
						tick(bullet_speedX, bullet_speedY);
						// Rockets leave one smoke puff per ROCKET_TIME, forced past the artefact
						// cap.
						if(game.curTime-bullet_time>ROCKET_TIME) {
							bullet_time = game.curTime;
							if (speedX > 0) {
								createArtfact(game, (byte) 0, posX - width - 4096, posY + 5120, 0, 0, 2, 2, 200,true);

							} else {
								createArtfact(game, (byte) 0, posX + width, posY + 5120, 0, 0, 2, 2, 200,true);
							}
						}
						break;
					default:
						tick(bullet_speedX, bullet_speedY);
						break;
					}


				// Bullets lose life_adder per tick; hitting the map edge or a horizontal wall also
				// ends them.
				life += life_adder;
				if (posX<=0||posY<=0||posX + width>=MAX_X||hitHorizontaly) {
					life=0;
					
				}

				// Non-passable tiles end bullets too.
				if (life <= 0||hitBottom) {
					askToKill();
				} else {
					
					
					// Landing ends bullets that are removed on ground.
					if (isOnGround && killOnGround) {
						askToKill();
					}else 
					if (isUseAni && !isNeedloop && isActionOver) {
						// A non-looping animated bullet ends with its action, also ending the
						// parent's screen attack and the platform pause.
						if (parent.actTime > 0) {
							parent.actTime = 0;
							tickKey=true;
							
							
							if(screenDamageHitter == this){
								
								screenDamageHitter = null;
								System.out.println("MovingObject>>tick>>清空screenDamageHitter");
							}
						}



						askToKill();
					}
				}
			} else if (mo_type == 8) {
				// In skirmish mode bonuses tick twice: once frozen as team 0 and once moving as
				// team 1, so both teams' lists are tested for pickup.
				if (InGame.LEVEL_MODE == 1) {

					// Gravity is off for the frozen pass so only the second pass moves the bonus.
					isGravityApplicable = false;
					int osx = speedX;
					int osy = speedY;
					TEAM = 0;
					tick(0, 0);
					isGravityApplicable = true;
					TEAM = 1;
					tick(osx, osy);
				} else {
					tick(speedX, speedY);
				}

				if (isOnGround) {
					speedX = 0;
				}

			} else if (mo_type == 10) {

				// Skirmish objects refresh their level node on every tick.
				mustRecalculateLevelNode = true;
				if (InGame.LEVEL_MODE == 1) {
					if (!game.skirmish_ready) {
						return;
					}
					isGravityApplicable = false;
					int osx = speedX;
					int osy = speedY;
					TEAM = 0;
					tick(0, 0);
					isGravityApplicable = true;
					TEAM = 1;
					tick(osx, osy);
					// Level node refreshed directly, as the object moves with its timers.
					levelNode = game.level_getNode(posX + width2, posY);

					if (frame == 1) {
						if (game.skirmish_ctrls_timers == null) {
							return;
						}
						// A timer drained to 0 hands the point over: team 0 drains timer 0, so
						// reaching 0 gives ownership to team 0 and resets both timers to 1000.
						if (game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][0] <= 0) {
							game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][0] = 1000;
							game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][1] = 1000;
							game.skirmish_ctrls_assignedTeams[anim_offs_y_dir_skirmish_index] = 0;
							game.skirmish_ctrls_mo[anim_offs_y_dir_skirmish_index].static_frame = 3;
						}
						if (game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][1] <= 0) {
							game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][0] = 1000;
							game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][1] = 1000;
							game.skirmish_ctrls_assignedTeams[anim_offs_y_dir_skirmish_index] = 1;
							game.skirmish_ctrls_mo[anim_offs_y_dir_skirmish_index].static_frame = 2;
						}
						// The owner earns 200 domination points on every tick.
						game.addDomPoints(game.skirmish_ctrls_assignedTeams[anim_offs_y_dir_skirmish_index], 200);
					}

				} else {
					tick(speedX, speedY);
				}
				if (isOnGround) {
					speedX = 0;
				}


			} else if (mo_type == 7) {
				// Frame 4 is a moving platform: it reverses when its distance from the creator
				// reaches life pixels, e.g. life 40 reverses at 40960.
				if (frame == 4) {
					if (speedY != 0) {
						int dis = abs(posY - staticCreator.posY);
						if (dis >= abs((life << 10))) {
							speedY = -speedY;
						}
					} else {
						int dis = abs(posX - staticCreator.posX);
						if (dis >= abs((life << 10))) {
							speedX = -speedX;
						}
					}
					// Platforms stand still while tickKey is false or while paused with the scene
					// shown; a stopped platform restarts with its launch speed.
					if (tickKey &&(InGame.gameStatus!=InGame.GAME_STATUS_PAUSE||!game.showScene)) {
						if (speedX == 0 && speedY == 0) {
							speedX = bullet_speedX;
							speedY = bullet_speedY;
						}
						tick(speedX, speedY);
					} else {
						tick(0, 0);
					}

				} else {
					tick(speedX, speedY);
				}
			} else if (mo_type == 6) {
				tick(speedX, speedY);
				// Debris is removed once it lands or stops.
				if (isOnGround || (speedX == 0 && speedY == 0)) {
					askToKill();
				}
			} else if (mo_type == 2) {
				// Particles fade their colour by the per-tick step set in createPart and move at
				// half speed.
				color_part_sR = color_part_sR + color_fadeR;
				color_part_sG = color_part_sG + color_fadeG;
				color_part_sB = color_part_sB + color_fadeB;
				life += life_adder;
				if (life <= 0) {
					life = 0;
					askToKill();
				}
				tick(speedX / 2, speedY / 2);
			} else if (mo_type == 4) {
				// Artefacts move without collision or gravity; animate removes them at the end of
				// their cycle.
				posX += speedX;
				posY += speedY;
// Smoke loses three quarters of its horizontal speed on each tick.
if(artefact_type==2) {
	speedX/=4;
}
				if (myFrames != null) {
					animate();
				}

			} else if (mo_type == 13) {
				// Floating numbers only rise and expire.
				tick(0, speedY);
				life += life_adder;
				if (life <= 0) {
					askToKill();
				}
			} else if (mo_type == 15) {
				tick(0, speedY);
				life += life_adder;
				if (life <= 0) {
					askToKill();
				}
			} else if (mo_type == 16) {
				tick(speedX, speedY);
				life += life_adder;
				if (life <= 0) {
					askToKill();
				}
			} else if (mo_type == 17) {
				tick(0, speedY);
				life += life_adder;
				if (life <= 0) {
					askToKill();
				}
			} else if (mo_type == 19) {
				tick(0, speedY);
				life += life_adder;
				if (life <= 0) {
					askToKill();
				}
			} else if (mo_type == 20) {
				// Logs do not move; when they expire their lines are taken back out of game.logs.
				life += life_adder;
				if (life <= 0) {
					askToKill();
					for(int j=0;j<logContent.length;j++) {
						game.logs.removeElement(logContent[j]);
					}
				}
			} else if (mo_type == 18) {
				tick(0, speedY);
				life += life_adder;
				if (life <= 0) {
					askToKill();
				}
			} else if (mo_type == 14) {
				
				// Each character takes the previous character's offset, so the wave travels along
				// the word.
				for(int i=wordX.length-1;i>0;i--) {
					wordX[i] = wordX[i-1];
				}
			// The first character swings between -11 and 11, one step per tick.
			if(wordLeft) {
				wordX[0]--;
				if(wordX[0]<-10) {
					wordLeft=false;
				}
			}
			else
			{
				wordX[0]++;
				if(wordX[0]>10) {
					wordLeft=true;
				}
				
			}
			tick(0, speedY);
			life += life_adder;
			if (life <= 0) {
				askToKill();
			}
				
				
			} else if (mo_type == 11) {
				// A walker egg falls until it lands, then stops and drops its gravity.
				if (isGravityApplicable) {
					tick(speedX, speedY);

					if (isOnGround) {
						isGravityApplicable = false;
						speedY = 0;
						speedX = 0;

						// A landed egg shows a marker above it unless the player already rides a
						// walker.
						if (!egg_cannotCreateEnemy) {
							if (walker_arrow != null) {
								walker_arrow.askToKill();
							}
							if (!Agent.player_useWalker) {

								// Throwaway anchor giving the marker constructor its position, 6
								// pixels right and above the egg; the link back is cleared right
								// after.
								OObject helper = new OObject();
								helper.posX = posX + 6000;
								helper.posY = posY + height + 4000;
								walker_arrow = new MovingObject(helper, (byte) 3, (short) -1);
								walker_arrow.staticCreator = null;
								frame = 1;
							}
						}
					}

				} else {
					tick(0, 0);
				}
				// While blinking out, the egg toggles its frame every 30 time units with a puff of
				// smoke and is removed 2000 units after the stored contact time.
				if (egg_cannotCreateEnemy) {
					if (OObjectTime - egg_lastBlinkTime > 30) {
						egg_isActivated = !egg_isActivated;
						egg_lastBlinkTime = OObjectTime;
						createArtfact(game, (byte) 2, posX + 4096, posY + 10000, speedX >> 1, 2048,
								15, 15, 255);
					}
					if (egg_isActivated) {
						static_frame = 3;
					} else {
						static_frame = 0;
					}

					if (OObjectTime - lastAnimeTime > 2000) {
						egg_cannotCreateEnemy = false;
						askToKill();
					}
				}
			}else if(mo_type==9){
				// Special effects of kinds 0 and 1 move by hand and end on reaching a tile surface
				// inside the visible map.
				if (artefact_type == 0 || artefact_type == 1) {
					posX += speedX;
					posY += speedY;
					int cellX = posX / DIV_X;
					int cellY = posY / DIV_Y;
									
					// Anything outside the map columns, above row 0, stopped or left of the camera
					// is removed.
					if (cellX >= 0 && posX > 0 && cellX < (game.numCellsX - 1) && cellY > 0 && speedY != 0
							&& posX >= game.camera_left) {
						if (cellY < game.numCellsY) {
							int index = map[cellX][cellY];
							if (index > 0 && b_list[index]) {
								index = a_list[index];
								int offsetX = ((posX - DIV_X * cellX) >> 10);
								int offsetY = (posY - DIV_Y * cellY);
								// Kind 0 stops on any blockable tile surface, kind 1 only on the
								// ground row.
								if ((offsetY < collision_map[index][offsetX])
										&& ((groundCells[cellX] == cellY) || (artefact_type == 0))) {
									posY = collision_map[index][offsetX] + DIV_Y * cellY;
									askToKill();
								}
							}
						}

					} else {
						askToKill();
					}
				} else {
					// Other kinds fall under normal movement and end on landing.
					tick(speedX, speedY);
					if (isOnGround || speedY == 0) {
						askToKill();
					}
				}
			}
			else {
				tick(0, 0);
			}

		} catch (Exception e) {
			// A failure in one object's update removes that object rather than stopping the
			// caller's loop.
			System.out.println("Error in MO/tick : ");
			e.printStackTrace();
			System.out.println("mo_type=" + mo_type);
				askToKill();
		}
	}


    /**
     * Spawns one 2x2 pixel particle that fades from the start colour toward the end colour and
     * flies upward with random speed.
     */
    public static final void createPart(InGame game, int startX10, int startY10, int amplitudeX, int amplitudeY, int color_sr, int color_sg, int color_sb, int color_er, int color_eg, int color_eb, int speed)
    {
            int i = startX10>>10;
            int i1 = startY10>>10;
            int pw = 2;
            int ph = 2;
            // Nothing is spawned while the counter is zero.
            if(particles_counter==0) return;
            // Particles are only placed strictly inside the map.
            if(i<=0 || i1<=0 || i+pw>=game.mapWidth || i1+ph>=game.mapHeight) return;
            particles_counter++;
            MovingObject mo = new MovingObject();
            mo.init((byte)2, i, i1, pw, ph, false);
            mo.color_part_sR=(color_sr<<8);
            mo.color_part_sG=(color_sg<<8);
            mo.color_part_sB=(color_sb<<8);
            // Colours carry 8 fractional bits; with speed 40 the divisor is 255/40 = 6, so red
            // fading 255 to 0 drops 65280/6 = 10880 per tick.
            mo.color_fadeR=(color_er-color_sr<<8)/(255/speed);
            mo.color_fadeG=(color_eg-color_sg<<8)/(255/speed);
            mo.color_fadeB=(color_eb-color_sb<<8)/(255/speed);
            // Default life 255 at -40 per tick lasts 7 ticks.
            mo.life_adder=(-speed);
            mo.speedX=(rand(amplitudeX)<<10);
            mo.speedY=(rand(amplitudeY)<<10);
            // Vertical speed is forced upward; horizontal speed can go either way.
            mo.speedY=(abs(mo.speedY));
            (mo.container=game.particles).addElementBefore(mo, null);
            mo.mo_type=2;
            mo.isHittable=false;
            // Fixed, so particles skip tile collision.
            mo.isFixed=true;
    }

    /**
     * Hook called by draw after the sprite; empty here.
     */
    public void additionalDraw(Graphics g, int x, int y)
    {
    }

    /**
     * Hook called by draw before the sprite; empty here.
     */
    public void preDraw(Graphics g, int x, int y)
    {
    }

    /**
     * Moves by (X, Y) after gravity, against the opposing list, then updates facing, frame
     * animation and the level node.
     */
    public void tick(int X, int Y)
    {
        // Fallen below the map bottom: the local player starts the fall sequence, other
        // non-bullets are removed at once.
        if(this.posY + this.height < 0){
        	if (this == game.localPlayer){
        		if(!game.playerfall){
        			// A fall costs a quarter of maximum life.
        			this.addLife(-(this.maxLife>>2), false, null);
        			System.out.println(this.life+"----------------------life --");
        			// With no lives left and life gone, one of GameStage.retlife revives the
        			// player with 600 life and MP and one life.
        			if (game.localPlayer.lives <= 0&&this.life<=0&&GameStage.retlife>0){
        				game.localPlayer.life = 600;
        				game.localPlayer.maxLife = 600;

        				game.localPlayer.MP = 600;
        				game.localPlayer.MAX_MP = 600;

        				game.localPlayer.lives = 1;

        				GameStage.retlife--;
        			}
        			// Still dead with no lives: removed. Otherwise the fall sequence starts and
        			// any walker is dropped.
        			if (game.localPlayer.lives <= 0&&this.life<=0){
        				this.askToKill();
    				}else{
    					System.out.println("game.playerfall------------->>"+game.playerfall);
    					this.speedX = 0;
    					game.playerfall = true;
    					game.playerfalltime = this.OObjectTime;
    					if (game.localPlayer.useWalker){
    						game.localPlayer.walker_object.askToKill();
    						game.localPlayer.useWalker = false;
    					}
    				}
        		}

        	}else if(this.mo_type !=3){
				this.askToKill();
				return;
			}
		}


		// Animated agents: sensor 13 fires state 14 once landed, the action is over and
		// groundDelay has passed since the knock-down.
		if(this.isUseAni)
		{
			if (getcurs(13)) {
				if(isActionOver && OObjectTime - last_groundTime > groundDelay && isOnGround)
					((Agent) this).ExecuteOneStateTrue(14);
			} else if (getcurs(11)) {
				// A dead non-local agent with a finished action is removed unless its agent_type
				// is 0; frame 4 also clears the road tip.
				if (this != game.localPlayer) {
					if (life <= 0 && isActionOver) {
						if (((Agent)this).agent_type != 0)
							this.askToKill();

						if (((Agent)this).frame==4) {
							game.BYROAD = false;
						}
					}
				}
			}
		}
        // Records the local player's last safe spot; while falling, prevFacing follows the
        // horizontal drift.
        if(this == game.localPlayer)
        {
            if(isOnGround && !isOnSpirit)
            {
                prevPosX = posX;
                prevPosY = posY;
                prevFacing = facing;
            } else
            if((isOnGround || !isOnGround) && posY > prevPosY)
            {
                if(posX > prevPosX)
                    prevFacing = 1;
                else
                if(posX < prevPosX)
                    prevFacing = 0;
            }
        }
        // Gravity pulls downward, capped at -15360 (15 pixels per tick).
        if(isGravityApplicable)
        {
            Y -= GRAVITY_USED;
            if(Y < -15360)
                Y = -15360;
        }

        OObject collisionObjects;
        // Team 1 is tested against team_a, everything else against team_b.
        if (TEAM == 1)
        {
            collisionObjects = game.team_a;
        } else
        {
            collisionObjects = game.team_b;
        }
        // Team-1 static objects other than frame 2 are tested against player bullets instead.
        if(TEAM==1 && mo_type == 7 && frame!=2)
            collisionObjects = game.bullets_a;
        // A team-1 boss of agent_type 43 keeps team_a as its list.
        if(TEAM==1 && mo_type == 12 && ((Agent)this).agent_type==43)
            collisionObjects = game.team_a;
        // A jump starts from the air, so landing after it counts as a new landing.
        boolean wasOnGround = isOnGround;
        if(Y > 0)
            wasOnGround = false;
        move(X, Y, collisionObjects);
        // Landing this tick forces a level-node refresh.
        mustRecalculateLevelNode = (!wasOnGround && isOnGround);

        // Facing follows the actual displacement after collision, not the requested speed.
        if(posX - col_oldPosX > 0)
        {
            // A rider carried by its platform keeps facing when it gives no input of its own.
            if(!isOnSpirit || X!=0)
            facing = 1;
            isMoving = true;
        } else
        if(col_oldPosX - posX > 0)
        {
            if(!isOnSpirit || X!=0)
            facing = 0;
            isMoving = true;
        } else
        {
            isMoving = false;
        }

        // A new facing swaps the box set for animated objects.
        if(old_facing != facing)
        {
            old_facing = facing;
            if(isUseAni)
                setDir(facing);
        }
        if(isAnimated)
            animate();
        // levelNode is refreshed when missing or when the object just landed.
        if(getNodes)
        {
            if(levelNode==null)
            {
                mustRecalculateLevelNode = true;
            }
            if(mustRecalculateLevelNode)
            {
                mustRecalculateLevelNode = false;
                levelNode = game.level_getNode(posX + width2, posY);
            }
        }

    }

    /**
     * Starts the hit display window that animate checks against hitDelay.
     */
    public void setHit()
    {
        isHit = true;
        last_hitTime = OObjectTime;
    }

    /**
     * Chooses the frame cycle from ground, air and hit state, then advances curFrame once
     * anime_delay has passed; exceptions are printed and ignored.
     */
    public void animate()
    {
    	try{
    	/* Si le personnage a des cycles d'images spécifiques... */
        byte[] oldFrm = cur_frm;
        // Objects without frame tables keep their single frame.
        if(myFrames != null)
        {
        	/* Si aucune chute, on choisie l'image à afficher pour le "sol" */
            if(isOnGround)
            {
                airing_cycleFrames = true;

                // Landing with isAiring set leaves a puff of smoke at the feet, shifted 6 pixels
                // when facing right.
                if(isAiring && createSmoke)
                    createArtfact(game, (byte)2, (posX-speedX)+(facing==0? width2 : width2-6144), posY, -speedX/2, 2048, 1, 1, 255);

                // Landing frames play once when they exist and the object has stopped; otherwise
                // walk or idle frames for the facing side are used.
                if(isAiring && myFrames[4] != null && speedX==0)
                {
                	/* si la chute et les anims de "landing" existes */
                    isAiring = false;
                    if(facing == 0)
                        cur_frm = myFrames[4];
                    else
                        cur_frm = myFrames[5];
                } else
                {
                	/* Sinon, si le perso marche ou s'arrête */
                    isAiring = false;
                    if(facing == 0)
                    {/* reculer */
                        if(isMoving)
                            cur_frm = myFrames[0];
                        else
                            cur_frm = myFrames[2];
                    } else
                    {/* ou avancer */
                        if(isMoving)
                            cur_frm = myFrames[1];
                        else
                            cur_frm = myFrames[3];
                    }
                }
            } else
            {
            	/* Sinon, le personnage chute */
                airing_cycleFrames = false;
                isAiring = true;
                // In the air: rising frames while speedY is positive, falling frames otherwise.
                if(speedY > 0)
                {
                	/* sauter */
                    if(facing == 0)
                        cur_frm = myFrames[6];
                    else
                        cur_frm = myFrames[8];
                } else
                if(facing == 0)
                {/* chuter en marchant à gauche */
                    cur_frm = myFrames[7];
                } else
                {/* chuter en marchant à droite */
                    cur_frm = myFrames[9];
                }
            }


            // Hit frames override the rest for hitDelay after setHit; after that the hit flag is
            // cleared.
            if(isHit && OObjectTime - last_hitTime < hitDelay && myFrames[10] != null)
            {
                if(facing == 0)
                    cur_frm = myFrames[10];
                else
                    cur_frm = myFrames[11];
            } else
            if(isHit && OObjectTime - last_hitTime > hitDelay)
                isHit = false;


            // A new cycle starts from its first frame.
            if(cur_frm != oldFrm)
            {
            	/* Si l'animation a changée, on reset les variables d'animation */
                curFrame = 0;
                lastAnimeTime = OObjectTime;
            } else
            if(OObjectTime - lastAnimeTime > anime_delay)
            {
            	/* On incrémente l'animation si le temps est passé */
                lastAnimeTime = OObjectTime;
                // Past the last frame: cyclic animations restart, others hold their last frame.
                // Bullets always restart.
                curFrame++;
                if(curFrame == cur_frm.length)
                {
                	/* Gestion de la fin de l'image */
                    if(this.mo_type==3)
                        airing_cycleFrames = true;
                    // airing_cycleFrames decides between restarting and holding.
                    if(airing_cycleFrames)
                    {
                    	/*
                    	 * Si l'animation doit cycliquement se répéter(ex: "running"),
                    	 * on la reset
                    	 */
                        curFrame = 0;
                        if(isAiring)
                        {
                            isAiring = false;
                        }
                    } else
                    {
                    	/* Sinon, on reste sur la dernière image (ex: "jumping") */
                        curFrame--;
                    }
                    // Artefacts live for one cycle.
                    if(this.mo_type==4)
                        this.askToKill();
                    if(this.mo_type==5)
                    {
                        Agent a=(Agent)this;
                        // agent_type 31 swaps frame sets when a cycle ends: special_mode 4 becomes
                        // 2, 3 becomes 5.
                        if(a.agent_type==31)
                        {
                            boolean left=false;
                            if(facing==0) left=true;
                            switch(a.special_mode)
                            {
                                case 4:
                                a.special_mode=2;
                                initFrames((byte)(left?19:20));
                                break;
                                case 3:
                                a.special_mode=5;
                                initFrames((byte)(left?17:18));
                                break;
                            }
                        }
                    }
                    // Flame bullets end with their cycle.
                    if(this.mo_type==3 && (type==45 || type==46))
                        this.askToKill();
                } else
                if(curFrame == cur_frm.length-1 && this.mo_type==7 && this.frame==2)
                {
                    // Static objects of frame 2 emit smoke on the next-to-last frame, with a
                    // slower frame delay.
                    MovingObject mo=MovingObject.createArtfact(game,(byte)2,this.posX+this.width2-2048,this.posY+this.height+2048,0,2048,5,5,255);
                    if(mo!=null) {mo.anime_delay=250;}
                }
            }
        }
    	}catch(Exception e){
    		e.printStackTrace();
    	}

    }

    /**
     * Draws at screen offset (i, j); world y is flipped into screen space.
     */
    public void draw(Graphics g, int i, int j)
    {
    	/* Hauteur de la boite de hit */
        int h = (height >> 10);
        /* Largeur de la boite de hit */
        int w = (width >> 10);
        /* Abscisse de la boite de hit */
        int x = (posX >> 10);
        /* Ordonnée du perso */
        int y = (posY >> 10);

        // Objects over 100 pixels outside the view are skipped, except players and bosses;
        // animated ones still advance their action so it stays in step.
        int finalp=i+x;
        if((finalp > game.viewWidth + 100) || (finalp + w < -100))
        {
        	/* Ne pas afficher le personnage si hors de viewport, mais faire avancer son animation */
            if(mo_type == 1 || mo_type == 12)
            {

            } else
            {
                if(isUseAni)
                    isActionOver = nextFrame();
                return;
            }
        }

        /* Cas des particules */
        if(mo_type==2)
        {
            // Particle colours hold 8 fractional bits; masking 0xff00 keeps each channel's integer
            // part, placed at its position in the RGB value.
            int cr=(color_part_sR&0xff00)<<8,cg=(color_part_sG&0xff00),cb=(color_part_sB&0xff00)>>8;
            g.setColor(0xff000000|cr|cg|cb);
            // 320 is the baseline used to flip world y into screen y for overlays.
            g.fillRect(i + x, j + 320 - y - h, w, h);
        }
        else if(mo_type==13)
        {
            // Floating numbers print anime_delay, which holds the value.
            DeviceImage.drawBitmapString(g, ""+anime_delay, i + x - 7, j + 320 - y, 3);
        }/* Cas du combo */
        else if(mo_type==15)
        {
            // Combo counters are drawn at a fixed screen spot, not at the object's position.
            DeviceImage img=DeviceImage.sprites[118][0];
            img.drawImage(g,0,115);
            DeviceImage.drawImageNum(g,DeviceImage.sprites[119],""+this.comboNum, 60, 115, 19);
        }
        else if(mo_type==16)
        {
        	// A hurt of 0 shows a separate image instead of digits.
        	if (hurtNum==0) {
				game.diushi.drawImage(g, i + x - 7 - 15,j + 320 - y - h+10);
			}else {
				 DeviceImage.sprites[134][1].drawImage(g, i + x - 7-15,j + 320 - y - h+10);
				 DeviceImage.drawImageNum(g, DeviceImage.sprites[119], ""+this.hurtNum, i + x - 7,j + 320 - y - h, 19);
			}
        }
        else if(mo_type==18)
        {
            frm_body[0].drawImage(g, i + x-30-7,j + 320 - y - h-85);
        }
        else if(mo_type==19)
        {
        	DeviceImage img = DeviceImage.sprites[64][5];
        	img.drawImage(g, i + x -30-7, j + 320 - y -h- 85);

            DeviceImage.sprites[178][0].drawImage(g, i + x -7-3, j + 320 - y -h- 83);
            DeviceImage.drawImageNum(g, DeviceImage.sprites[177],""+hurtNum, i + x -7+7, j + 320 - y -h- 86,12);
        }
        else if(mo_type==17)
        {
         	DeviceImage img = DeviceImage.sprites[135][0];
         	img.drawImage(g, i + x -30-7, j + 320 - y -h- 85);

            DeviceImage.sprites[134][0].drawImage(g, i + x -7-8, j + 320 - y -h- 80);
           	DeviceImage.drawImageNum(g, DeviceImage.sprites[119],""+hurtNum, i + x -7, j + 320 - y -h- 87,19);
        }/* Cas du texte */
        else if(mo_type==14)
        {
            // Words are drawn one character per line, each shifted by its wordX offset.
            for(int nn=0; nn<anime_String.length(); nn++)
            {
                char lp=anime_String.charAt(nn);
                g.drawChar(lp, i + x - 7+wordX[nn], j + 320 - y +InGame.titleFont.getHeight()*nn+2, 0);
            }
        }
        else
        {
            // Screen position of the object's bottom-left corner; the HUD height and screen shake
            // shift it.
            int sx = i + x;
            int sy = game.viewHeight + j - y - h;


            if(game.shockScene)
                sy += game.shockY;

            sy -= DeviceUtils.HUD_HEIGHT;
            if(mo_type==7)
            {
                // Frame 3 static objects draw only while game.jtContorl is below 5, flipped on the
                // map's left half.
                if(frame==3)
                {
                    if(game.jtContorl < 5)
                        if((posX>>10)<(game.mapWidth>>1))
                            frm_body[0].draw180Image(g,sx+40,sy+addOffsetY+anim_offs_y-5,0);
                        else
                            frm_body[0].drawImage(g,sx+40,sy+addOffsetY+anim_offs_y-5);

                    return;
                }
                // Frame 7 static objects draw only while spawns are visible.
                if(frame==7)
                {
                    if(game.spawn_visible)
                    {
                        frm_body[static_frame].drawImage(g,sx,sy+addOffsetY);
                    }
                    return;
                }
            }
            // Fixed objects and those without frame tables use static_frame.
            byte cur=0;
            if(!isFixed && cur_frm!=null)
                cur=cur_frm[curFrame];
            else
                cur = static_frame;

            // Hook gets the object's screen x and its screen baseline.
            preDraw(g,sx,game.viewHeight + j - y);

            if(mo_type==1 && ((Agent)this).specialMode!=0)
            {
                /* Sprites disposés en cercle autour du centre de l'agent */
                Agent a=(Agent)this;

                // In special mode seven sprites circle the agent's centre at 51-degree intervals,
                // cycling through the sprite set from specialMode_startFrame.
                int oy = j + 320 - y;
                int centerX = i + ((posX + width2) >> 10);
                int centerY = oy - (height >> 11) - 6;
                int angle = a.specialMode_angle;
                DeviceImage[] finalized;

                if(a.specialMode==2){
                    finalized = DeviceImage.sprites[29];
                }else {
                    finalized = DeviceImage.sprites[24];
                }
                centerX-=finalized[0].width >>1;
                centerY-=35;
                int l=finalized.length;
                a.specialMode_startFrame%=l;
                int cur_=a.specialMode_startFrame;
                int interval=51;
                for(int n=0;n<7;n++)
                {
                    // cos and sin are fractions of 1024, so shifting right by 10 scales by the
                    // radius.
                    int tx = centerX + ((cos(angle) * a.specialMode_radius) >> 10);
                    int ty = centerY + ((sin(angle) * a.specialMode_radius) >> 10);
                    finalized[cur_].drawImage(g,tx,ty);
                    cur_ = (cur_ + 1) % l;
                    angle = (angle + interval) % 360;
                }
            }
            if(mo_type==5 && isHit)
            {
                Agent a = (Agent)this;
                // Enemies below agent_type 0x27 show a health bar while flagged as hit.
                if(a.agent_type < 0x27)
                {
                    DeviceImage.sprites[19][0].drawImage(g, sx, sy-20);
                    // Life scaled to 0..255.
                    int curLife = (life*255/maxLife);


                    int w_ = DeviceImage.sprites[19][0].width-4;

                    // Colour runs from red at zero life to blue at full life: full life gives r 0,
                    // b 254; half (127) gives r 128, b 126.
                    if(curLife<0)curLife=0;
                    if(curLife>255)curLife = 255;
                    /* Calcul de la couleur de la barre de vie qui passe de 255|0|0 à 0|0|255 */
                    int color_r = ((curLife * -255)>>8) + 255;
                    int color_g = ((curLife * 0)>>8) + 0;
                    int color_b = ((curLife * 255)>>8) + 0;

                    // Bar width rounded to the nearest pixel.
                    w_= ((w_*curLife)+127)>>8;

                    g.setColor(color_r,color_g,color_b);
                    g.fillRect(sx+2,sy-18, w_, 3);
                }
            }

            if(isUseAni){
                // The local player's shadows trail by speed/256 and speed/512 while alive, not on
                // a platform and below action grade 4.
                if(game.localPlayer!=null && this==game.localPlayer && !isOnSpirit && game.localPlayer.curActGrade < 4 && life>0)
                {//有影子
                    if(shadow1!=null && !game.story_mode)
                        shadow1.drawSprite(g, sx+(w>>1)-(speedX>>8),sy+h+(speedY>>8), (InGame.gameStatus == InGame.GAME_STATUS_PAUSE), facing==0, false);
                    if(shadow2!=null && !game.story_mode)
                        shadow2.drawSprite(g, sx+(w>>1)-(speedX>>9),sy+h+(speedY>>9), (InGame.gameStatus == InGame.GAME_STATUS_PAUSE), facing==0, false);
                }


                // Stores the local player's screen top.
                if(this==game.localPlayer)
                    game.jty = sy-h;
                // drawSprite advances the action unless paused, with specialPause letting it run
                // while no menu is open.
                drawSprite(g, sx +(w>>1), sy+h+addOffsetY,(InGame.gameStatus == InGame.GAME_STATUS_PAUSE) && (!specialPause || game.menuVisible), facing==0, false);
            } else if(this.isneedDraw){
                // Out-of-range frames fall back to frame 0.
                if(cur >= frm_body.length)
                    cur = 0;
                frm_body[cur].drawImage(g, sx, sy+addOffsetY);
            }


            if(this.mo_type==10 && this.frame==2)
            {
            }
            // Hook gets the screen x and the 320-based baseline.
            additionalDraw(g,sx,j+320-y);
        }
    }

    /**
     * Only queues the object in game.deleteList; delete() does the actual removal.
     */
    public void askToKill()
    {
        game.deleteList.addElementBefore(this, null);
        // Zeroed so a queued bullet deals no more damage.
        bullet_energy = 0;
    }


	/**
	 * Unlinks the object from its container and runs the effects of its kind: counter updates,
	 * spawner notifications, explosions and level end checks.
	 */
	public void delete() {
		// Animated enemies: agent_type 39 stays linked from level 12 on unless life is -1,
		// agent_type 0 stays linked from level 5 on; every other kind is unlinked.
		if (isUseAni && mo_type == 5) {
			Agent a = (Agent) this;
			System.out.println("delete --------------- " + (int) a.agent_type);
			if (a.agent_type == 39) {
				if (GameStage.selectedLevel < 12 || life == -1) {
					if (container != null) {
						container.removeElement(container.contains(this));
					}
					container = null;
					if (life == -1) {
						return;
					}
				}
			} else if (a.agent_type == 0) {
				
				// agent_type 0 with life -1 skips unlinking and all effects below.
				if (life == -1) {
					return;
				}
				if (GameStage.selectedLevel < 5) {
					if (container != null) {
						container.removeElement(container.contains(this));
					}
					container = null;
				}
			} else {
				if (container != null) {
					container.removeElement(container.contains(this));
				}
				container = null;
			}
		} else if (mo_type == 12){
			// Bosses are unlinked and their displayed health reset.
			if (container != null) {
				container.removeElement(container.contains(this));
			}
			container = null;
			Agent a = (Agent) this;
			game.boss_life = 0;
			System.out.println("delete -------------MO_TYPE_BOSS-- " + (int) a.agent_type);
		}else {
			if (container != null) {
				container.removeElement(container.contains(this));
			}
			container = null;
		}
		// Effects by kind.
		switch (mo_type) {

		// Artefacts and debris free a slot under the cap of 10.
		case 4:
		case 6:
			artefact_counter--;
			break;

		// Particles free a slot.
		case 2:
			particles_counter--;
			break;

		case 1:
		case 5:
		case 12:
			// agents: release the friend link and notify the spawners
			Agent a = ((Agent) this);
			// Breaks the mutual friend link and lets the friend look for a new one.
			if (a.ai_closer_friend != null) {
				a.ai_closer_friend.ai_closer_friend_test = true;
				a.ai_closer_friend.ai_closer_friend = null;
				a.ai_closer_friend = null;
			}
			// Spawned agents report their death spot and tell their spawner (and enemy object,
			// when present) to continue.
			if ((a.type == 2 || a.type == 4)
					&& a.agent_spawner != null) {
				if (a.agent_enemyObject != null) {
					a.agent_enemyObject.spawnX = posX + width2;
					a.agent_enemyObject.spawnY = posY + height / 2;
					a.agent_enemyObject.static_life--;
					a.agent_enemyObject.fireNextAction();
				} else {
					a.agent_spawner.spawnX = posX + width2;
					a.agent_spawner.spawnY = posY + height / 2;
				}
				a.agent_spawner.static_life--;
				a.agent_spawner.fireNextAction();
			} else {
				// The local player's death ends the game through setToDead_k.
				if (a.type == 0) {
					game.setToDead_k();
				}
			}

			break;
		case 8:
			// Bonuses tell their creator one fewer is alive.
			if (staticCreator != null) {
				staticCreator.static_life--;
				staticCreator.fireNextAction();
				staticCreator = null;
			}
			break;
		case 3:
			// Bullets that were not already at life -1 leave effects by type.
			if (life >= 0) {
				switch (type) {
				case 47:
					// An enemy's rocket bursts into four large flames (type 46) in a cross around
					// the spot.
					if (parent != null && parent.mo_type == 5) {
						createBullet(
								parent,
								game,
								(byte) 46,
								posX >> 10,
								posY >> 10,
								0);
						createBullet(
								parent,
								game,
								(byte) 46,
								(posX >> 10) - 1,
								(posY >> 10) + 1,
								0);
						createBullet(
								parent,
								game,
								(byte) 46,
								(posX >> 10) - 1,
								(posY >> 10) - 1,
								0);
						createBullet(
								parent,
								game,
								(byte) 46,
								(posX >> 10) + 1,
								(posY >> 10) + 1,
								0);
						break;
					}
					// Other rockets burst into four small flames; each of those also creates a
					// large one.
					createBullet(
							parent,
							game,
							(byte) 45,
							posX >> 10,
							posY >> 10,
							0);
					createBullet(
							parent,
							game,
							(byte) 45,
							(posX >> 10) - 1,
							(posY >> 10) + 1,
							0);
					createBullet(
							parent,
							game,
							(byte) 45,
							(posX >> 10) - 1,
							(posY >> 10) - 1,
							0);
					createBullet(
							parent,
							game,
							(byte) 45,
							(posX >> 10) + 1,
							(posY >> 10) + 1,
							0);
					// A rocket with no parent is an air strike: it flashes the screen and, when
					// the last one lands, the level is won.
					if (parent == null) {
						game.whiteFlash = true;
						if (--game.airStrikeRemaining <= 0) {
							game.story_mode = true;
							InGame.gameStatus = InGame.GAME_STATUS_WIN;
						}
					}
					break;
				case 0:
				case 2:
				case 10:
				case 15:
				case 9:
					// Explosion artefact whose starting frame depends on the remaining life.
					createArtfact(
							game,
							(byte) 0,
							posX - (speedX / 2),
							posY,
							0,
							1024,
							3,
							3,
							life);
					// Three bursts of fading particles.
					createPart(
							game,
							posX + width2,
							posY + (height / 2),
							20,
							60,
							255,
							0,
							60,
							0,
							0,
							0,
							40);
		
					createPart(
							game,
							posX + width2,
							posY + (height / 2),
							20,
							60,
							255,
							0,
							60,
							0,
							0,
							0,
							40);
					createPart(
							game,
							posX + width2,
							posY + (height / 2),
							20,
							60,
							255,
							100,
							100,
							0,
							0,
							0,
							60);
					break;
		
				// Arrow-type bullets leave a green explosion sliding with half their speed.
				case 1:
					createArtfact(
							game,
							(byte) 1,
							posX,
							posY,
							bullet_speedX / 2,
							3072,
							3,
							3,
							life - 30);
					break;
		
				case 4:
				case 14:
					// Parentless thrown bullets scatter three debris pieces 17 pixels up.
					if (parent == null) {
						createDebris(game, 1, posX, posY + 17000);
						createDebris(game, 1, posX, posY + 17000);
						createDebris(game, 1, posX, posY + 17000);
					}
					break;
		
				// Cannonballs burst into four small flames.
				case 8:
					createBullet(
							parent,
							game,
							(byte) 45,
							posX >> 10,
							posY >> 10,
							0);
					createBullet(
							parent,
							game,
							(byte) 45,
							(posX >> 10) - 1,
							(posY >> 10) + 1,
							0);
					createBullet(
							parent,
							game,
							(byte) 45,
							(posX >> 10) - 1,
							(posY >> 10) - 1,
							0);
					createBullet(
							parent,
							game,
							(byte) 45,
							(posX >> 10) + 1,
							(posY >> 10) + 1,
							0);
					break;

				default:
					break;
				}
			}
			break;
		case 7:
			// Static objects other than moving platforms report destruction to their creator; all
			// but frame 3 also explode, and frame 1 leaves no debris.
			if (frame != 4) {
				if (frame != 3) {
					// Centre of the destroyed object.
					int cX = posX + width2;
					int cY = posY + (height >> 1);
					int sX = 512;
					createArtfact(game, (byte) 0, cX, cY, sX, 1024, 1, 8, 255);
					createArtfact(game, (byte) 0, cX, cY, -sX, 1024, 2, 8, 255);
					createArtfact(game, (byte) 0, cX, cY, sX, 1024, 3, 8, 200);
					if (frame != 1) {
						createDebris(game, 1, cX, cY);
						createDebris(game, 1, cX, cY);
					}
				}
				// tell the creator where this object was destroyed
				if (staticCreator != null) {
					// The creator learns the spot and that its object is gone, then moves on.
					staticCreator.static_life = 0;
					staticCreator.am_collision_x1 = posX + width2;
					staticCreator.am_collision_y1 = posY + height / 2;
					staticCreator.associatedObject = null;
					staticCreator.fireNextAction();
					staticCreator = null;
				}
			}
			break;
		case 9:
			// Each removed effect of kind 0 spawns a replacement, plus particles when on camera;
			// other kinds spawn kind 1.
			if (artefact_type == 0) {
				createSpecialFx(game, 0);
				if (posX >= game.camera_left && posX <= game.camera_right) {
					createPart(game, posX, posY, 20, 30, 255, 255, 255, 30, 30, 128, 30);
					createPart(game, posX, posY, 20, 30, 255, 255, 255, 30, 30, 128, 30);
					createPart(game, posX, posY, 20, 30, 255, 255, 255, 30, 30, 128, 30);
				}
				break;
			}
			createSpecialFx(game, 1);
			break;
		case 11:
			// Losing the walker kills its rider.
			if (game.localPlayer.useWalker) {
				game.localPlayer.setAction(game.localPlayer.dead, facing, true, false);
			}
			break;
		case 14:
			// Words in level 0 end the game.
			if (GameStage.selectedLevel == 0) {
				game.setToEnd();
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * Same as the full version without forcing past the artefact cap.
	 */
	public static final MovingObject createArtfact(InGame game,
			byte artefact_type, int posX_10, int posY_10, int sX_10, int sY_10,
			int rndX, int rndY, int energy) {
		return createArtfact(game, artefact_type, posX_10, posY_10, sX_10, sY_10, rndX,
				rndY, energy, false);
	}

	/**
	 * Spawns an explosion, smoke or blood artefact at a jittered position, or returns null when 10
	 * exist and force is false.
	 */
	public static final MovingObject createArtfact(InGame game,
			byte artefact_type, int posX_10, int posY_10, int sX_10, int sY_10,
			int rndX, int rndY, int energy, boolean force) {
		if (!force && artefact_counter >= 10) {
			return null;
		}
		artefact_counter++;
		MovingObject artefact = new MovingObject();
		int width, height;
		width = 0;
		height = 0;
		int rnd_sY;
		{
			int cur_posY = posY_10 >> 10;
			// rndY 0 is treated as 2.
			if (rndY == 0) {
				rnd_sY = 2;
			} else {
				rnd_sY = rndY;
			}

			// Symmetric pixel jitter: rand(3) moves up to 2 pixels either way.
			int cur_sX = (posX_10 >> 10) + rand(rndX == 0 ? 2 : rndX);
			int cur_sY = cur_posY + rand(rnd_sY);

			artefact.isGravityApplicable = false;
			artefact.isHittable = false;
			artefact.artefact_type = artefact_type;

			// animated entity
			artefact.isAnimated = true;
			artefact.speedX = sX_10;
			artefact.speedY = sY_10;
			// Kind picks sprite set, frame table and size in pixels.
			switch (artefact_type) {
			case 0:
				artefact.anime_delay = 70;
				artefact.frm_body = DeviceImage.sprites[16];
				artefact.initFrames((byte) 4);
				width = 16;
				height = width;
				break;

			case 1:
				artefact.anime_delay = 70;
				artefact.frm_body = DeviceImage.sprites[16];
				// Kinds 1 and 5 pick frame tables by direction of travel.
				artefact.initFrames(sX_10 > 0 ? (byte) 6 : (byte) 33);
				width = 16;
				height = width;
				break;

			case 2:
				artefact.anime_delay = 70;
				artefact.frm_body = DeviceImage.sprites[30];
				artefact.initFrames((byte) 7);
				width = 8;
				height = 6;
				artefact.isneedDraw = true;
				break;

			case 5:
				artefact.anime_delay = 70;
				artefact.frm_body = DeviceImage.sprites[16];
				artefact.initFrames(sX_10 > 0 ? (byte) 4 : (byte) 33);
				width = 61;
				height = 38;
				artefact.isneedDraw = true;
				break;

			default:
				break;
			}
			// energy picks the starting frame: the more energy, the earlier the frame
			if(energy > 255) {
				// Energy sets the starting frame: more energy starts earlier.
				energy = 255;
			}
			// Frame = (255 - energy) * length / 256: energy 140 on an 8-frame table starts at 920
			// >> 8 = 3; 255 starts at 0, negative energy at the last frame.
			artefact.curFrame = (byte) (((255 -  (energy < 0?0:energy)) * 
					artefact.cur_frm.length) >> 8);
			// Centred vertically on the jittered point.
			artefact.init((byte) 4, cur_sX, cur_sY
					- (height / 2), width, height,
					false);
			artefact.container = game.particles;
			artefact.container.addElementBefore(artefact, null);
		}
		return artefact;
	}

	/**
	 * Spawns a screen effect near the camera: kind 0 falls from above the map, kind 1 drifts from
	 * the top of the view.
	 */
	public static final void createSpecialFx(InGame game, int particle_type) {
		MovingObject artefact = new MovingObject();
		byte cur_anim_frm;
		int pos_x, pos_y;
		// Camera centre plus a random offset of up to half the camera width either way.
		pos_x = (game.camera_right + game.camera_left) >> 1;
		pos_x += rand((game.camera_right - game.camera_left) >> 1);
		// Half a map height above the top.
		pos_y = MAX_Y + (MAX_Y >> 1);
		pos_x >>= 10;
		// When the spot fails the check, the method retries with a new random spot.
		if (pos_x >= 0 && pos_x < MAX_X) {
			pos_y >>= 10;
			pos_x = pos_x + rand(5);
			if (particle_type == 0) {
				artefact.isGravityApplicable = false;
				artefact.isHittable = false;

				artefact.isAnimated = false;
				artefact.speedX = 0;

				// Kind 0 falls 6000 to 8999 units per tick with no drift.
				artefact.speedY = rand(3000);
				if (artefact.speedY > 0) {
					artefact.speedY = -artefact.speedY;
				}
				artefact.speedY -= 6000;

				artefact.GRAVITY_USED = 0;
				artefact.life_adder = 0;
				artefact.isFixed = true;
				artefact.frm_body = DeviceImage.sprites[38];
				cur_anim_frm = 0;
				artefact.static_frame = cur_anim_frm;
				artefact.init((byte) 9, pos_x, pos_y, 1, 7, false);
			} else {
				// Kind 1 starts at the top of the visible area.
				pos_y = (game.camera_real_pos_y >> 10) + game.viewHeight;

				artefact.isGravityApplicable = false;
				artefact.isHittable = false;

				artefact.isAnimated = false;
				artefact.isFixed = true;
				// Drifts left up to 9 pixels per tick; faster drift than 5000 units switches to
				// frame 1.
				artefact.speedX = rand(10) << 10;
				artefact.speedY = rand(3000);
				if (artefact.speedY > 0) {
					artefact.speedY = -artefact.speedY;
				}
				if (artefact.speedX > 0) {
					artefact.speedX = -artefact.speedX;
				}
				artefact.speedY -= 6000;

				pos_x = pos_x + ((game.viewWidth * 1) / 2);

				artefact.GRAVITY_USED = 0;
				artefact.life_adder = 0;
				artefact.frm_body = DeviceImage.sprites[31];
				cur_anim_frm = 0;
				if (artefact.speedX < -5000) {
					cur_anim_frm = 1;
				}

				artefact.static_frame = cur_anim_frm;
				artefact.init((byte) 9, pos_x, pos_y, 3, 3, false);
			}

			// Effects live in game.specialFX.
			artefact.container = game.specialFX;
			artefact.container.addElementBefore(artefact, null);
			artefact.artefact_type = (byte) particle_type;
			artefact.isneedDraw = true;

		} else {
			createSpecialFx(game, particle_type);
		}
	}

	/**
	 * Builds a flag, base or control point; type picks the frame and life -1 marks it as at home.
	 */
	public static final MovingObject createSkirmishObject(InGame game,
			int type, int posX_10, int posY_10) {
		MovingObject mo = new MovingObject();
		byte staticFrame;

		mo.isAnimated = false;
		// Types below 3 show frame 0 for type 0 and 1 otherwise, lifted 4 pixels.
		if(type < 3){
			staticFrame = (byte)(type == 0? 0: 1);
			mo.addOffsetY = 4;
		}
		else
		{
			staticFrame = 0;
		}

		mo.static_frame = staticFrame;
		mo.container = game.staticObjects;
		mo.container.addElementBefore(mo, null);
		mo.getNodes = true;
		mo.frame = (byte)type;
		mo.ensureLevelNode();
		mo.life = -1;

		return mo;
	}

	/**
	 * Spawns one debris piece sharing the artefact cap of 10; returns null at the cap.
	 */
	public static final MovingObject createDebris(InGame game, int type,
			int posX_10, int posY_10) {
		MovingObject artefact;
		// Shares artefact_counter with createArtfact.
		if (artefact_counter >= 10) {
			artefact = null;
		} else {
			artefact_counter++;

			artefact = new MovingObject();
			byte cur_anim_frm;
			// Jittered up to 4 pixels each way.
			int cur_sX = (posX_10 >> 10) + rand(5);
			int cur_sY = (posY_10 >> 10) + rand(5);
			artefact.isHittable = false;
			artefact.isAnimated = false;
			artefact.speedX = rand(6) << 10;
			artefact.speedY = rand(4) << 10;
			artefact.life_adder = 0;
			// rand(4) << 10 is at most 3072, so speedY always becomes 5120 minus it: 2048 to 8192
			// upward.
			if (artefact.speedY < 5120) {
				artefact.speedY = 5120 - artefact.speedY;
			}
			// Types 1 and 2 choose frame 0 or 1, type 2 offset by 2; type 3 uses frame 1 and
			// others frame 0.
			if (type == 1 || type == 2) {
				cur_anim_frm = (byte) (randAbs(2));
				if (type != 1) {
					cur_anim_frm += 2;
				}
			} else {
				cur_anim_frm = (byte) (type == 3?1:0);
			}

			artefact.static_frame = cur_anim_frm;
			artefact.init((byte) 6, cur_sX, cur_sY - 4, 8,
					8, false);
			artefact.container = game.particles;
			artefact.container.addElementBefore(artefact, null);
		}

		return artefact;
	}

	/**
	 * Applies damage to this object; any value not below 0 is charged as -1, so this never heals.
	 * With invert_hits set, obj must be non-null.
	 */
	public void addLife(int life_val, boolean invert_hits, MovingObject obj) {
		if (mo_type == 1) {
			// Invincibility cheat protects only the local player.
			if (GameStage.CHEATMODE_INVINCIBILITY && this == game.localPlayer) {
				return;
			}
			Agent a = (Agent) this;
			// Damage totals for statistics; a player's bullet hitting a player credits its firer.
			if (life_val < 0)
				a.hitPointsLost -= life_val;
			if (obj != null && obj.mo_type == 3
					&& obj.parent != null
					&& obj.parent.mo_type == 1) {
				((Agent) obj.parent).hitPointsTaken -= life_val;
			}
		
			// a skill id of 0 absorbs part of the damage
			for (int i = 0; i < sp.length; i++) {
				int cur_skill = sp[i];
				if (cur_skill == 0) {
					// A skill slot holding 0 absorbs 30%: -50 becomes -35.
					life_val = (life_val * 70) / 100;
					System.out.println("吸收伤害。。。。");
					break;
				}
			}
		} else if (mo_type == 5 || mo_type == 12) {
			Agent a = (Agent) this;
			// Enemies and bosses above half life record when they were last hit.
			if (life > (maxLife >> 1)) {
				a.ai_lastWaitTime = OObjectTime;
			}
		}

		// Life -1 marks objects that cannot be damaged.
		if (life == -1) {
			return;
		}
		// Anything not below 0 becomes a 1-point hit.
		if (life_val > -1) {
			life_val = -1;
		}

		int new_life = life + life_val;

		if (new_life < 0) {
			new_life = 0;
		} else if (new_life > maxLife) {
			new_life = maxLife;
		}

		if (life_val < 0) {

			// Hit flash and a hurt number jittered around the head, drifting away from the
			// attacker.
			if (invert_hits) {
				setHit();
				createHurtNumber(posX+ width2 + rand(40960), posY + height
						+ randAbs(51200), -life_val,
						posX < obj.posX, -10);
			}
		}

		// Notification only fires on an actual change, so a target already at 0 is not notified
		// again.
		if (new_life != life) {
			life = new_life;

			// Boss life is mirrored for the HUD.
			if(mo_type != 5){
				if (mo_type == 12) {
					game.boss_life = life;
				}
			}
			
			statusChangedNotification(obj);
		}
		// Any hit on the local player plays its hit sound.
		if(this == game.localPlayer){
			DeviceUtils.bass_wPlayer();
		}
	
	}

	/**
	 * Sets a sensor in the next set; getcurs reads the current set.
	 */
	public void setnstrue(int n) { // sensor Change Happened
		newAct_sensors[n] = true;
	}

	/**
	 * Writes a sensor in the next set.
	 */
	public void sets(final int index, boolean val) {
		newAct_sensors[index] = val;
	}

	/**
	 * Reads a sensor from the current set.
	 */
	public boolean getcurs(final int index) {
		return curAct_sensors[index];
	}

	/**
	 * Reads a sensor from the next set.
	 */
	public boolean getnews(final int index) {
		return newAct_sensors[index];
	}


    /**
     * Reacts to a life change: death handling and rewards at 0, hit reactions otherwise for
     * animated objects.
     */
    public void statusChangedNotification(MovingObject hitter) {
        // Rewards need the local player or one of its bullets as the hitter.
        if (life == 0) {
            if (hitter != null && hitter == game.localPlayer
                    || hitter != null && hitter.parent == game.localPlayer && hitter.mo_type == 3) {
                // Static crates (frame 0) give 100 points and freezers (frame 2) 250.
                if (mo_type != 5 && mo_type != 12) {
                    if (mo_type == 7) {
                        if (frame == 0) {
                            playerScore += 100L;
                            createNumber(posX + width2, posY + (height >> 1), 100, -10);
                        } else if (frame == 2) {
                            playerScore += 250L;
                            createNumber(posX + width2, posY + (height >> 1), 250, -10);
                        }
                    }
                } else {
                    // Enemies and bosses give rankEXP as score and rankEXP times the experience
                    // multiplier.
                    playerScore += (long) rankEXP;
                    CUR_EXP += (long) (rankEXP * GameStage.EXP_Multiple);
                    if (RANK < MAX_RANK) {
                        if (CUR_EXP >= game.localPlayer.rankEXP) {
                            // Several ranks can be gained at once: with 200 experience and a need
                            // of 90, the loop upgrades until the remainder is below the newly read
                            // need.
                            do {
                                CUR_EXP -= (long) game.localPlayer.rankEXP;
                                game.localPlayer.upgrade(1);
                            } while (CUR_EXP >= game.localPlayer.rankEXP);
                            createSingelImg(DeviceImage.sprites[152], game.localPlayer.posX, game.localPlayer.posY,
                                    false, -1);
                            GameStage.deviceScreen.effMusic1[1].bass_start_k();
                        }
                    } else if (CUR_EXP > game.localPlayer.rankEXP) {
                        // At the top rank experience is capped at one rank's worth.
                        CUR_EXP = game.localPlayer.rankEXP;
                    }
                    game.localPlayer.kills++;
                    // Ends the air-hold dimming.
                    if (BEATFLY) {
                        game.dimScene = false;
                    }
                    if (mo_type == 12) {
                        // A boss advances the story once per level and drops a soul bullet toward
                        // the player.
                        byte id = InGame.getDramaById(InGame.selectedLevel);
                        if (id > InGame.dramaedId) {
                            InGame.dramaedId = id;
                            int orientation;
                            if (game.localPlayer.posX < posX) {
                                orientation = 1;
                            } else {
                                orientation = 0;
                            }
                            createBullet(this, game, (byte) 10, posX >> 10, (posY >> 10) + 20, orientation);
                            System.out.println("111111111111111sdfasdfasdfasdfwInGame.dramaedId\uff1a"
                                    + (int) InGame.dramaedId);
                        }
                    } else if (deadMusic >= 0) {
                        // play whichever of the two channels is idle
                        boolean firstPlaying = GameStage.deviceScreen.effMusic[deadMusic][0].bass_playing;
                        // The death sound starts only when exactly one of the two channels is
                        // playing; with both idle or both busy nothing starts.
                        boolean secondPlaying = GameStage.deviceScreen.effMusic[deadMusic][1].bass_playing;
                        if (firstPlaying && !secondPlaying) {
                            GameStage.deviceScreen.effMusic[deadMusic][1].bass_start_k();
                        } else if (!firstPlaying && secondPlaying) {
                            GameStage.deviceScreen.effMusic[deadMusic][0].bass_start_k();
                        }
                    }
                }
            }
            // Dead walkers are removed at once.
            if (mo_type == 11) {
                askToKill();
            } else if (mo_type == 5) {
                Agent agent = (Agent) this;
                // Enemy bots fall as bodies; animated enemies drop a soul bullet and enter the
                // dying state 11; others are removed.
                if (agent.type == 3) {
                    killBOT(agent);
                } else if (isUseAni) {
                    int orientation;
                    if (game.localPlayer.posX < posX) {
                        orientation = 1;
                    } else {
                        orientation = 0;
                    }
                    createBullet(this, game, (byte) 10, posX >> 10, (posY >> 10) + 20, orientation);
                    agent.ExecuteOneStateTrue(11);
                } else {
                    askToKill();
                }
            } else if (mo_type == 1) {
                // A dead player falls, loses a life and credits a kill to a player firing the
                // bullet.
                Agent agent = (Agent) this;
                killBOT(agent);
                agent.deaths++;
                agent.lives--;
                GameStage.PLAYER_LIVES--;
                if (hitter != null && hitter.mo_type == 3 && hitter.parent != null && hitter.parent.mo_type == 1) {
                    ((Agent) hitter.parent).kills++;
                }
            } else if (mo_type == 7) {
                askToKill();
            } else if (mo_type == 12) {
                game.boss_activated = false;
            }
        } else if (isUseAni) {
            // Surviving animated agents react to the hit.
            Agent agent = (Agent) this;
            if (hitter != null) {
                hitter.isHitSomeBody = true;
                // Spark position: the centre, or the left side when the hitter is to the right.
                int cX = posX + width2;
                int cY = posY + (height >> 1);
                int sX = 512;
                if (hitter.posX > posX) {
                    cX = posX - width;
                    sX = -sX;
                }
                // Soul and thrown bullets cause no reaction.
                if (hitter.type != 10 && 18 != hitter.type && 17 != hitter.type && 16 != hitter.type) {
                    if (hitter.isUseAni) {
                        if (hitter.mo_type != 3) {
                            execHitterActEffect((Agent) hitter);
                        } else if (hitter.screenCurActEndFrame == hitter.getFrame()) {
                            // A bullet landing on its screenCurActEndFrame shakes the screen
                            // instead of applying action effects.
                            execShockSpark();
                        } else if (hitter.mo_type == 3 && hitter.parent != null) {
                            execHitterActEffect((Agent) hitter.parent);
                        }
                        // The finishing move of a multi-step combo knocks the target down (state
                        // 13); other hits play state 12, nudged 2 pixels away while held in the
                        // air.
                        if (hitter.getActionID() == hitter.att_trick_end
                                && hitter.att_trick_end != hitter.att_trick_start) {
                            agent.ExecuteOneStateTrue(13);
                            last_groundTime = OObjectTime;
                        } else {
                            if (BEATFLY) {
                                if (agent.posX < hitter.posX) {
                                    posX -= 2048;
                                } else {
                                    posX += 2048;
                                }
                            }
                            agent.ExecuteOneStateTrue(12);
                        }
                    } else {
                        agent.ExecuteOneStateTrue(12);
                    }
                    // Blood artefact at the spark position.
                    createArtfact(game, (byte) 5, cX, cY, sX, 1024, 1, 8, 255);
                }
                // Thrown bullets signal their firer that the throw is over.
                if (16 == hitter.type || hitter.type == 17 || hitter.type == 18) {
                    hitter.parent.isThrowOver = true;
                }
            } else {
                // Without a known hitter the plain hit state 12 is played.
                agent.ExecuteOneStateTrue(12);
            }
        }
    }

    /**
     * Screen shake with spark, timed from the current game status time.
     */
    public void execShockSpark() {
        game.lastShockTime = game.gameStatusTime;
        game.shockScene = true;
        game.sparkScene = true;
    }

    /**
     * Runs the effects listed for the hitter's current action on this object.
     */
    public void execHitterActEffect(Agent hitter) {
        byte num = hitter.getNumByActID();
        if (num >= 0 && hitter.act_effect[num] != null) {
            Agent me = (Agent) this;
            for (int i = 0; i < hitter.act_effect[num].length; i++) {
                int effect = hitter.act_effect[num][i];
                // Effect 1 shakes the screen.
                switch (effect) {
                    case 1:
                        game.lastShockTime = game.gameStatusTime;
                        game.shockScene = true;
                        break;
                    case 2:
                        // Effect 2 lifts a grounded target 16 pixels and holds it without gravity;
                        // a target already held only sparks.
                        if (BEATFLY) {
                            System.out.println("\u95ea\u5149>>......>>....");
                            game.sparkScene = true;
                        } else {
                            System.out.println("\u6d6e\u7a7a..........");
                            isGravityApplicableOld = isGravityApplicable;
                            isGravityApplicable = false;
                            posY += 16384;
                            BEATFLY = true;
                            game.dimScene = true;
                        }
                        lastAtflyTime = OObjectTime;
                        break;
                    // Effect 3 knocks down, releases the hold and restores gravity; the local
                    // player also gets hitfly.
                    case 3:
                        System.out.println("\u51fb\u5012----------------");
                        me.ExecuteOneStateTrue(13);
                        if (this == game.localPlayer) {
                            hitfly((Agent) this);
                        }
                        if (BEATFLY) {
                            System.out.println("\u95ea\u5149>>......>>....");
                            game.sparkScene = true;
                        }
                        last_groundTime = OObjectTime;
                        isGravityApplicable = isGravityApplicableOld;
                        BEATFLY = false;
                        game.dimScene = false;
                        break;
                    default:
                        // unknown effects are not recorded
                        continue;
                }
                // Unknown codes are skipped by the continue above.
                ActEffType |= effect;
            }
        }
    }

    /**
     * Start effects: 4 shows the scene, 5 only logs. Always returns false.
     */
    public boolean executeActStartEffect(int id) {
        byte num = getNumByActID(id);
        if (num >= 0 && act_effect[num] != null) {
            for (int i = 0; i < act_effect[num].length; i++) {
                int effect = act_effect[num][i];
                switch (effect) {
                    case 4:
                        System.out.println("\u7279\u663e....................id:" + id);
                        game.showScene = true;
                        break;
                    case 5:
                        System.out.println("\u5fc5\u6740\u6280..................>>");
                        break;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Hook for launching the local player; empty here.
     */
    public void hitfly(Agent agent) {}

    /**
     * Turns an agent into a falling body once: behaviour 1 marks it, so later calls do nothing.
     */
    public void killBOT(Agent agent) {
        if (agent.agent_behaviour != 1) {
            agent.agent_behaviour = 1;
            if (isUseShadow) {
                isUseShadow = false;
            }
            if (agent.isUseAni) {
                agent.ExecuteOneStateTrue(13);
            }
            // The body flies away from the side it was hit from.
            facing = hit_facing == 0 ? (byte) 1 : (byte) 0;
            agent.static_frame = 0;
            agent.isAnimated = false;
            agent.curFrame = 0;
            agent.isHittable = false;
            agent.speedY = agent.player_yMove / 1;
            agent.speedX = (hit_facing == 0 ? -1 : 1) * agent.player_xMove / 1;
            game.bulletTime_disable();
            // A carried flag drops as a moving flag object that the team lists treat as lost.
            if (agent.bot_gotFlag) {
                // drop the carried flag
                agent.bot_gotFlag = false;
                MovingObject mo = createSkirmishObject(game, 3, agent.posX, agent.posY);
                mo.speedY = agent.player_yMove / 1;
                // The flag flies in the hit direction at half speed.
                int direction = agent.hit_facing != 0 ? 1 : -1;
                mo.speedX = agent.player_xMove * direction / 2;
                // Team 0's carried flag is team b's; team 1 carries team a's, drawn with frame 1.
                if (agent.TEAM == 0) {
                    game.skirmish_flag_moving_b = mo;
                } else {
                    game.skirmish_flag_moving_a = mo;
                    mo.static_frame = 1;
                }
            }
            agent.weapon_status = 0;
            if (this == game.myEnemy) {
                game.boss_life = 0;
            }
        }
    }

    /**
     * Approximate distance between positions.
     */
    public static int getDistanceTo(MovingObject m1, MovingObject m2) {
        return dApprox_optim(m1.posX - m2.posX, m1.posY - m2.posY);
    }

    /**
     * Approximates sqrt(dx*dx + dy*dy) with integer arithmetic only.
     */
    public static int dApprox_optim(int dx, int dy) {
        // max*1007 + min*441, less max*40 when max < 16*min, then rounded and divided by 1024. dx
        // 3, dy 4: 4028 + 1323 - 160 = 5191, plus 512 is 5703, giving 5.
        if (dx < 0) {
            dx = -dx;
        }
        if (dy < 0) {
            dy = -dy;
        }
        int min;
        int max;
        if (dx < dy) {
            min = dx;
            max = dy;
        } else {
            min = dy;
            max = dx;
        }
        // Weights near 1024 times the exact factors.
        int approx = max * 1007 + min * 441;
        if (max < min << 4) {
            approx -= max * 40;
        }
        // + binds before >>, so this rounds to nearest.
        return approx + 512 >> 10;
    }

    // uses the cos table, which covers 0..90 degrees
    public static int sin(int angle) {
        // sin(30) reads cos[60]; angles of 180 or more use the negated first half.
        int a = angle % 360;
        int result;
        if (a < 180) {
            result = a > 90 ? cos[a - 90] : cos[90 - a];
        } else {
            a -= 180;
            result = a > 90 ? -cos[a - 90] : -cos[90 - a];
        }
        return result;
    }

    /**
     * cos(120) is -cos[60]; cos(200) is -cos[20].
     */
    public static int cos(int angle) {
        int a = angle % 360;
        int result;
        if (a < 180) {
            result = a > 90 ? -cos[180 - a] : cos[a];
        } else {
            a -= 180;
            result = a > 90 ? cos[180 - a] : -cos[a];
        }
        return result;
    }

    /**
     * Looks up the level node only when none is set.
     */
    public void ensureLevelNode() {
        if (levelNode == null) {
            levelNode = game.level_getNode(posX, posY);
        }

    }

    /**
     * Reads level links: count and drama count, then per level a byte, a UTF name, six bytes, an
     * optional drama text, a map position and a sound id. Errors are printed and swallowed.
     */
    public static final void loadLevelConn(DataInputStream dis) throws Exception {
        try{
        byte amount=dis.readByte();
        int dramaAmount=dis.readByte();
        System.out.println(amount+"///////////////");
        levelConnsByte=new byte[amount][7];
        levelConnsName=new String[amount];
        levelDramaDis=new String[dramaAmount];
        levelMapPos=new short[amount<<1];
        levelBassId=new byte[amount];
        // Byte 4 of each row, when not negative, is the drama slot whose text follows.
        for (int i=0;i<amount;i++) {
        	levelConnsByte[i][0]=dis.readByte();
        	levelConnsName[i]=dis.readUTF();
        	for (int j=0;j<6;j++) {
            	levelConnsByte[i][j+1]=dis.readByte();
            }
        	if(levelConnsByte[i][4]>=0){
        		levelDramaDis[levelConnsByte[i][4]]=dis.readUTF();
        	}
        	// Two shorts per level, x then y.
        	levelMapPos[i<<1]=dis.readShort();
        	levelMapPos[(i<<1)+1]=dis.readShort();
        	levelBassId[i]=dis.readByte();
        }

        }catch(Exception e){
        	e.printStackTrace();
        }
    }
    /**
     * Reads item data and fills both shops.
     */
    public static final void loadItems(DataInputStream dis) throws Exception {
        byte amountOfItems=dis.readByte();
        itemData=new ItemData[amountOfItems];
        for (int i=0;i<amountOfItems;i++) {
            try
            {
            itemData[i]=new ItemData(dis);
            } catch (Exception e){
                e.printStackTrace();
                // Stops at the first item that fails to read; later entries stay null.
                break;
            }
        }
        System.out.println("MovingObject>>loadItems>>加载商店物品.........");
        GoodsApi g =null;
        // Goods 1 to 22 go to the equipment shop, 24 to 33 to the drug shop.
        for(int i=1;i<=22;i++)
        {
            g = GoodsFactory.createGoods((byte)i);
            InGame.equipShop.addElement(g);
        }
        for(int i=24;i<=33;i++)
        {
            g = GoodsFactory.createGoods((byte)i);
            InGame.drugShop.addElement(g);
        }
    }
    /**
     * 初始化游戏人物数据
     */
    public static final void loadPlayerData(){
        // Fixed growth and start values; getNewValue and getNewExp turn them into per-rank stats.
        hpGrowth=40;
        mpGrowth=20;
        defGrowth=15;
        critGrowth=1;
        att_low_Growth=18;
        att_high_Growth=20;
        expGrowth=8000;
        hpCorr=100;
        mpCorr=100;
        defCorr=100;
        critCorr=1;
        att_low_Corr=50;
        att_high_Corr=100;
        expCorr=1000;
//初始数据
        hp_init=40;
        mp_init=20;
        def_init=6;
        crit_init=6;
        att_low_init=5;
        att_high_init=8;
        combo_init=5;
    }
    public static final void loadEnemies(DataInputStream dis) throws Exception {
        // Four shorts of characteristics per enemy.
        int amountOfEnemies=dis.readByte();
        players_characteristics=new short[amountOfEnemies<<2];
        for (int j=0;j<(amountOfEnemies<<2);j++) {
        	players_characteristics[j]=dis.readShort();
        }

        // Then per enemy a smoke flag and five records of 3 bytes, 4 shorts, an int, a byte, 2
        // shorts and a byte; short slot 4 is never read and stays 0.
        pre_enemy_createSmokeShadow=new byte[amountOfEnemies=dis.readByte()];
        pre_enemy_byteChars=new byte[amountOfEnemies][5][5];
        pre_enemy_shortChars=new short[amountOfEnemies][5][7];
        pre_enemy_intChars=new int[amountOfEnemies][5];

        for (int i=0;i<amountOfEnemies;i++) {
        	pre_enemy_createSmokeShadow[i]=dis.readByte();
            for (int j=0;j<5;j++) {
            pre_enemy_byteChars[i][j][0]=dis.readByte();
            pre_enemy_byteChars[i][j][1]=dis.readByte();
            pre_enemy_byteChars[i][j][2]=dis.readByte();
            pre_enemy_shortChars[i][j][0]=dis.readShort();
            pre_enemy_shortChars[i][j][1]=dis.readShort();
            pre_enemy_shortChars[i][j][2]=dis.readShort();
            pre_enemy_shortChars[i][j][3]=dis.readShort();
            pre_enemy_intChars[i][j]=dis.readInt();
            pre_enemy_byteChars[i][j][3]=dis.readByte();

            pre_enemy_shortChars[i][j][5]=dis.readShort();
            pre_enemy_shortChars[i][j][6]=dis.readShort();
            pre_enemy_byteChars[i][j][4]=dis.readByte();
            }

        }
        // Count is read but exactly nine behaviour bytes follow.
        amountOfEnemies=dis.readByte();
        System.out.println(amountOfEnemies+"-----------------------behaviours");

        for (int j=0;j<9;j++) {
            bots_behaviours[j]=dis.readByte();
        }

        // AI tables: per entry a command count, then for each command a transition list and five
        // shorts.
        ai_transitions=new byte[amountOfEnemies][][];
        ai_commands=new short[amountOfEnemies][][];

        for (int i=0;i<amountOfEnemies;i++) {
            int amountOfCommands=dis.readByte();
            ai_transitions[i]=new byte[amountOfCommands][];
            ai_commands[i]=new short[amountOfCommands][5];

            for (int j=0;j<amountOfCommands;j++) {
                ai_transitions[i][j]=OObject.readLUT(dis);
                for (int k=0;k<5;k++) {
                    ai_commands[i][j][k]=dis.readShort();
                    // Negative shorts gain 256, so -1 reads as 255.
                    if(ai_commands[i][j][k]<0)
                        ai_commands[i][j][k]+=256;
                }

            }

        }

        // Action tables: per entry a transition list, four command bytes and an effect list for
        // each command.
        amountOfEnemies=dis.readByte();
        System.out.println(amountOfEnemies+"-----------------------amountOfActions");
        act_transitions=new byte[amountOfEnemies][][];
        act_commands=new byte[amountOfEnemies][][];
        act_effects=new byte[amountOfEnemies][][];

        for (int i=0;i<amountOfEnemies;i++) {
            int amountOfCommands=dis.readByte();
            act_transitions[i]=new byte[amountOfCommands][];
            act_commands[i]=new byte[amountOfCommands][4];
            act_effects[i]=new byte[amountOfCommands][];

            for (int j=0;j<amountOfCommands;j++) {
                act_transitions[i][j]=OObject.readLUT(dis);
                for (int k=0;k<4;k++) {
                    act_commands[i][j][k]=dis.readByte();
                    if(act_commands[i][j][k]<0)
                        act_commands[i][j][k]+=256;
                }
                act_effects[i][j]=OObject.readLUT(dis);
            }

        }

        // Bullet info: b_paras bytes per entry, stored flat at b_paras*i + j.
        amountOfEnemies=dis.readByte();
        b_paras=dis.readByte();

        bullet_info=new byte[b_paras*amountOfEnemies];

        for (int i=0;i<amountOfEnemies;i++)
            for (int j=0;j<b_paras;j++)
                bullet_info[b_paras*i+j]=dis.readByte();

    }

	
	/**
	 * Moves the level's score and time into the totals and starts the level counters again.
	 */
	public static final void resetLevelStatistics(InGame daGame) {
		totalScore += MovingObject.playerScore;
		playerScore = 0;
		
		totalPlayingTime += InGame.playingTime;
		InGame.playingTime = 0;
	}
	
	/**
	 * Clears the game-wide counters; per-level counters are left as they are.
	 */
	public static final void resetAllStatistics() {
		for (int i=0; i<7; i++) {
			GbulletsFired[i] = GbulletsHits[i] = 0;
		}
		totalScore = 0;
		totalPlayingTime = 0;
	}

	/**
	 * Sums the per-weapon hit or fired counts.
	 */
	public static final long getBulletsCnt(boolean wantHits) {
		int[] cnt = wantHits ? bulletsHits : bulletsFired;
		long res = 0;
		for (int i=0; i<cnt.length; i++) {
			res += cnt[i];
		}
		return res;
	}
	
	/***************************** 攻击创建 *************************************/	
	public static final void createBullet(MovingObject parent, InGame game, byte type, int posX,
			int posY, int speedX, int speedY, int goToLeft) {
		// Variant with explicit pixel speeds; only type 21 sets energy, speed and graphics, other
		// types keep the defaults.
		MovingObject bullet = new MovingObject();
		bullet.bullet_time = System.currentTimeMillis();
		bullet.isneedDraw = true;
		bullet.parent = parent;
		bullet.type = type;

		bullet.isAnimated = true;
		
		// Parentless bullets belong to team 0.
		bullet.TEAM = parent != null ? parent.TEAM  : 0;
		
		int bw = 0;
		int bh = 0;
		
		/* 统计我放了多少箭 */
		if (parent != null && parent == game.localPlayer) {
			// The local player's shots count toward the current weapon.
			bullet.parent_weapon = ((Agent) parent).curWeapon;
			bulletsFired[bullet.parent_weapon]++;
		}

		switch (type) {
		case 21: //大招
			bullet.isGravityApplicable = false;
			bullet.bullet_energy = 500;

			// Speeds arrive in pixels.
			bullet.bullet_speedX = (speedX << 10);
			bullet.bullet_speedY = (speedY << 10);
			((Agent) parent).boss_fires_remaining--;

			bullet.isUseAni = true;
			bullet.resList = DeviceImage.SGFX_DARGON_EFF;
			bullet.setAction( 0, goToLeft, true, true);
			
			bullet.isneedDraw = false;

			bullet.isAnimated = false;
			bullet.initFrames((byte) 23);

			bw = 13;
			bh = 4;
			bullet.life_adder = 0;
			
			break;
		default:
			break;
		}
		bullet.curFrame = 0;

		// With frame tables, slot 3 is the default and slot 2 is used for goToLeft 1, which also
		// mirrors the offset and speed.
		if (bullet.myFrames != null) {
			bullet.cur_frm = bullet.myFrames[3];
			if (goToLeft == 1) {
				posX -= bw;
				bullet.bullet_speedX = -bullet.bullet_speedX;
				bullet.cur_frm = bullet.myFrames[2];
			}
		}

		// Centred vertically on the given point.
		bullet.init((byte) 3, posX, posY - bh / 2, bw,
				bh, false);
		
		
		if (type == 10 || type == 3) {
			bullet.isFixed = true;
		}

		// Bullets of team_a parents go to bullets_a, others to bullets_b; parentless ones to
		// bullets_a.
		if (parent != null) {
			bullet.container = (parent.container == game.team_a ? game.bullets_a
					: game.bullets_b);
		} else {
			bullet.container = game.bullets_a;
		}

		bullet.container.addElementBefore(bullet, null);
		
		// Quad damage from specialMode 1 multiplies energy by 4.
		if (parent != null && parent.mo_type == 1) {
			if (((Agent)parent).specialMode == 1) {
				bullet.bullet_energy *= 4;
			}
		}
	}
	

	public static final void createBullet(MovingObject parent, InGame game,
			byte type, int posX, int posY, int goToLeft) {
		// Creates a bullet of the given type at a pixel position, with goToLeft choosing
		// direction.
		MovingObject bullet = new MovingObject();
		bullet.bullet_time = System.currentTimeMillis();
		bullet.isneedDraw = true;
		bullet.parent = parent;
		bullet.type = type;

		bullet.isAnimated = true;
		
		boolean isFixed_x = false;
		
		bullet.TEAM =  parent != null ? parent.TEAM  : 0;
		
		int bw = 0;
		int bh = 0;
		
		/* 统计我放了多少子弹 */
		if (parent != null && parent == game.localPlayer) {
			bullet.parent_weapon = ((Agent) parent).curWeapon;
			bulletsFired[bullet.parent_weapon]++;
		}

		// Graphics come from the bullet's Animation, loaded once when missing, or its images.
		if (type < DeviceImage.ANI_BULLET_NAME.length) {
			bullet.ani = DeviceImage.res_ani_get(DeviceImage.ANI_BULLET_NAME[type]);
			if (bullet.ani == null) {
				DeviceImage.res_load(DeviceImage.ANI_BULLET_NAME[type]);
				bullet.ani = DeviceImage.res_ani_get(DeviceImage.ANI_BULLET_NAME[type]);
			}
			if (bullet.ani == null) {
				bullet.frm_body = DeviceImage.res_img_get(DeviceImage.ANI_BULLET_NAME[type]);
			}
		}
		
		
		bullet.isAnimated = false;
		bullet.isneedDraw = false;

		bullet.isGravityApplicable = false;
		
		// A bullet without a parent starts with no power; the cases below may set it.
		bullet.bullet_energy = parent != null ? parent.att_cur_power : 0;  //攻击力
		
		// Per-type setup of energy, speed, size, sound and action.
		switch (type) {
		
		case 1: {	 //哮天犬
			System.out.println("createBullet创建哮天犬...");
			bullet.birthMusic = 1;
			bullet.isUseAni = true;
			bullet.isTraversable = true;
			isFixed_x = true;
			// Dog bullet: four times the high power, 20 giving 80.
			bullet.bullet_energy = parent.att_power_high << 2;
			bullet.setAction( 0, goToLeft, true, false);
			bullet.screenCurActEndFrame = 21;
			break;
		}
		
		case 2: {
			bullet.birthMusic = 2;
			System.out.println("createBullet创建天眼...");
			isFixed_x = true;
			bullet.isUseAni = true;
			bullet.isTraversable = true;
			// Eye bullet: ten times the low power; it also becomes screenDamageHitter.
			bullet.bullet_energy = parent.att_power_low * 10;
			bullet.setAction( 0, goToLeft, true, false);
			bullet.screenCurActEndFrame = 8;
			screenDamageHitter = bullet;
			System.out.println(posX+"//BULLET_TYPE_EYE//"+posY);

			break;
		}

		case 3:
			bullet.isUseAni = true;
			bullet.isGravityApplicable = true;
			// Thrown skull: 6 pixels sideways and 8 up, bent by gravity.
			bullet.bullet_speedX = 6144;
			bullet.bullet_speedY = 8192;
			bullet.speedY = 8192;
			bw = 8;
			bh = 8;
			bullet.life_adder = 0;
			bullet.anime_delay = 150;
			
			System.out.println("BULLET_TYPE_KULOU_THROW:"+goToLeft);
			bullet.setAction( 0, goToLeft, true, true);
			break;
		case 4: // grenade
			bullet.isGravityApplicable = true;
			bullet.static_frame = 0;
			
			bw = 18;
			bh = 18;
			bullet.addOffsetY = bh;
			
			bullet.life_adder = 0;
			// Grenade speed -3000 points downward, in fixed point.
			bullet.bullet_speedY = -3000;
			bullet.isAnimated = false;
			bullet.isneedDraw = true;
			
			break;
			
		case 5:
		case 6:
			bullet.isUseAni = true;
			bullet.birthMusic = 4;
			
			bullet.isTraversable = true;
			bullet.bullet_energy = parent.att_cur_power;
			int actID = 0;
			// Action 1 when the firer has sensor 18 in either set.
			if (parent.getcurs(18) || parent.getnews(18)) {
				actID = 1;
				bullet.birthMusic = 4;
			}
			bullet.setAction( actID, goToLeft, true, false);
			
			bullet.isHittable = true;
			bullet.isFixed = true;
			bullet.killOnGround = false;
			break;
		case 7:  //导弹
			bullet.isUseAni = true;
			bullet.isTraversable = true;
			bullet.setAction( 1, goToLeft, true, false);
			bullet.bullet_speedX = 6144;
			bullet.bullet_speedY = 8192;
			bullet.speedY = 8192;
			break;
		case 8:
			bullet.bullet_energy = 60;
			if (parent != null && parent.mo_type == 12) {
				// A boss's cannonball flies 4 to 9 pixels per tick.
				bullet.bullet_speedX = (randAbs(6) + 4 << 10);
			} else {
				bullet.bullet_speedX = (6144);
			}
			
			bullet.bullet_speedY = 3548;
			bullet.speedY = bullet.bullet_speedY;
			
			bullet.frm_body = DeviceImage.sprites[13];
			bullet.initFrames((byte) 30);

			bw = 8;
			bh = 8;
			bullet.life_adder = 0;
			break;
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			bullet.bullet_time = System.currentTimeMillis();
			bullet.isGravityApplicable = false;
			bullet.bullet_speedX = 2048;
			bullet.bullet_speedY = 2048;

			// Types 9 to 13 share one setup: 9 and 10 use sprite set 10, 11 to 13 set 9, and every
			// type but 10 becomes 9 afterwards.
			bullet.frm_body = DeviceImage.sprites[type < 11 ? 10 : 9];
			bullet.initFrames((byte) 21);

			bw = 15;
			bh = 15;
			bullet.isneedDraw = true;

			bullet.life_adder = 0;
			
			bullet.type = (type == 10 ? (byte) 10 : (byte) 9);
			bullet.anime_delay = 100;
			bullet.isAnimated = false;
			break;
			
		case 14:
			bullet.isAnimated = false;
			bullet.bullet_speedX = (6144);
			bullet.bullet_speedY = (10240);
			bullet.speedY = bullet.bullet_speedY;
			// A boss's version flies slower and uses up one of its shots.
			if (parent != null && parent.mo_type == 12) {
				bullet.bullet_speedX = (6144);
				bullet.bullet_speedY = (6144);
				bullet.speedY = bullet.bullet_speedY;

				((Agent) parent).boss_fires_remaining--;
			}
			bullet.frm_body = DeviceImage.sprites[15];
			bullet.initFrames((byte) 22);
			bw = 8;
			bh = 8;
			bullet.life_adder = 0;
			bullet.anime_delay = 150;
			break;
		case 15: // grenade
			bullet.frm_body = DeviceImage.sprites[26];
			bullet.static_frame = 0;
			
			bw = 18;
			bh = 18;
			bullet.addOffsetY = bh;
			
			bullet.life_adder = 0;
			bullet.bullet_speedY = -3000;
			bullet.isAnimated = false;
			break;
		case 16:
			bullet.isGravityApplicable = false;
			bullet.bullet_speedX = 512;
			bullet.bullet_speedY = 512;
			bullet.isUseAni = true;
			bullet.isTraversable = true;
			bullet.setAction( 1, goToLeft, true, false);
			bw = 6;
			bh = 10;
			bullet.isneedDraw = true;
			bullet.life_adder = 0;
			bullet.anime_delay = 100;
			bullet.isAnimated = false;
			break;
		case 17:
		case 18:
			bullet.isGravityApplicable = false;
			bullet.bullet_speedX = 512;
			bullet.bullet_speedY = 512;
			bullet.frm_body = DeviceImage.sprites[69];
			// Type 17 shows frame 1, type 18 frame 2.
			bullet.static_frame = (byte) (type == 17 ? 1 : 2);
			bw = 16;
			bh = 16;
			bullet.isneedDraw = true;
			bullet.life_adder = 0;
			bullet.type = (type == 18 ? (byte) 18 : (byte) 17);
			bullet.anime_delay = 100;
			bullet.isAnimated = false;
			break;
		case 19:  //军政印
			bullet.isGravityApplicable = false;
			bullet.isTraversable = true;
			bullet.isUseAni = true;
			bullet.resList = DeviceImage.SGFX_JZY_ATT;
			bullet.setAction( 0, goToLeft, true, false);
			
			bullet.isneedDraw = false;
			bullet.bullet_energy = 700;
			// Placed 70 pixels up from the local player's feet.
			posX = (game.localPlayer.posX >> 10);//骰子和印 在人的中央
			posY = (game.localPlayer.posY >> 10) + 70;
			
			bullet.static_frame = 0;
			
			bw = 18;
			bh = 18;
			bullet.addOffsetY = bh;
			
			bullet.life_adder = 0;
			
			bullet.life = 18;
			bullet.isAnimated = false;
			break;
		// Sideways 10 pixels per tick.
		case 20:
			bullet.isGravityApplicable = false;
			bullet.bullet_energy = 400;
			bullet.bullet_speedX = 10240;
			bullet.bullet_speedY = 0;
			
			bullet.isUseAni = true;
			bullet.resList = DeviceImage.SGFX_JZY_ATT;
			bullet.setAction( 1, goToLeft, true, true);
			bullet.isneedDraw = false;

			bullet.isAnimated = false;
			bullet.initFrames((byte) 23);

			bw = 13;
			bh = 4;
			bullet.life_adder = 0;
			break;
		// Same setup as the other createBullet's type 21, but with a fixed speed.
		case 21: //大招
			bullet.isGravityApplicable = false;
			
			bullet.bullet_energy = 500;
			bullet.bullet_speedX = 10240;
			bullet.bullet_speedY = 0;
			if (parent != null && parent.mo_type == 12) {
				((Agent) parent).boss_fires_remaining--;
			}

			bullet.isUseAni = true;
			bullet.resList = DeviceImage.SGFX_DARGON_EFF;
			bullet.setAction( 0, goToLeft, true, true);
			
			bullet.isneedDraw = false;

			bullet.isAnimated = false;
			bullet.initFrames((byte) 23);

			bw = 13;
			bh = 4;
			bullet.life_adder = 0;
			
			break;

		case 22: //王八拳
			bullet.isGravityApplicable = false;
			bullet.isTraversable = true;
			bullet.isUseAni = true;
			if (parent != null && parent.mo_type == 12) {
				((Agent) parent).boss_fires_remaining--;
			}
			bullet.resList = DeviceImage.SGFX_DARGON_EFF;
			bullet.setAction( 1, goToLeft, true, false);
			
			bullet.isneedDraw = false;
			bullet.bullet_energy = 700;
			bullet.killOnGround = false;
			// Placed over the local player, 150 pixels up.
			posX = (game.localPlayer.posX >> 10);
			posY = 150; //右边屏幕离顶150 
			bullet.static_frame = 0;
			
			bw = 18;
			bh = 18;
			bullet.addOffsetY = bh;
			
			bullet.life_adder = 0;
			
			bullet.life = 38;
			bullet.isAnimated = false;
			break;
		case 24:  //俺粪拳
			bullet.isGravityApplicable = true;
			bullet.isTraversable = true;
			bullet.isUseAni = true;
			bullet.resList = DeviceImage.SGFX_KING_EFF;
			bullet.setAction( 0, goToLeft, true, true);
			bullet.isneedDraw = false;
			bullet.bullet_energy = 800;
			bullet.killOnGround = true;			
			// Falls with 10000 per tick of gravity, against the default 1500.
			bullet.GRAVITY_USED = 10000; //下降比正常快
			posX = (game.localPlayer.posX >> 10);
			posY = 300;
			bullet.static_frame = 0;	
			bw = 18;
			bh = 18;
			bullet.addOffsetY = bh;			
			bullet.life_adder = 0;
			
			bullet.life = 38;
			bullet.isAnimated = false;
			break;
			
		case 25:  //狂风暴雨
			bullet.isGravityApplicable = false;
			bullet.isTraversable = true;
			bullet.isUseAni = true;
			if (parent != null && parent.mo_type == 12) {
				((Agent) parent).boss_fires_remaining--;
			}
			bullet.resList = DeviceImage.SGFX_DAJI_EFF;
			bullet.setAction( 0, goToLeft, true, false);
			
			bullet.isneedDraw = false;
			bullet.bullet_energy = 900;
			bullet.killOnGround = false;
			
			// Placed 30 pixels up from the local player's feet.
			posX = (game.localPlayer.posX >> 10);
			posY = (game.localPlayer.posY >> 10) + 30;
			bullet.static_frame = 0;	
			bw = 8;
			bh = 8;
			bullet.addOffsetY = 18;			
			bullet.life_adder = 0;
			
			bullet.life = 38;
			bullet.isAnimated = false;

			break;
		case 45:
		case 46: {
				bullet.isTraversable = true;

				int rX = 2;
				int rY = 2;
				bullet.anime_delay = 150;
				
				// Large flames (46) last longer without a parent and spray two bursts of
				// particles.
				if (type == 46) {
					if (parent != null) {
						bullet.anime_delay = 50;
					} else {
						bullet.anime_delay = 200;
					}
					rX = 5;
					rY = 3;
					
					bw = 60;
					bh = 255;
					
					createPart(game, posX << 10,
							posY << 10, 60, bw,
							bh, 255, 0, 129, 129, 129, 30);
					createPart(game, posX << 10,
							posY << 10, 60, 60, 255, 0,
						 	0, 129, 129, 129, 30);
				} else {
					// the small one also spawns the large one at the same spot
					bw = bh = 0;
					// A small flame also creates a large one at the same spot, with goToLeft 0.
					createBullet(parent,
							game, (byte) 46, posX, posY, bh);
				}

				bullet.isGravityApplicable = false;
				bullet.bullet_energy = 1;
				// Random drift: rand(5) sideways, and upward between -1 and 5 pixels for large
				// flames.
				bullet.bullet_speedX = (rand(rX)) << 10;
				bullet.bullet_speedY = (rand(rY) + (rY >> 1)) << 10;

				bullet.frm_body = DeviceImage.sprites[16];
				bullet.initFrames((byte) 28);

				bw = 16;
				bh = 16;
				bullet.life_adder = 0;
								
				bullet.killOnGround = false;
				break;
			}
		case 47: // 近
				bullet.isGravityApplicable = false;
				// Rockets deal 20 from enemies and 50 from others.
				if (parent != null && parent.mo_type == 5) {
					bullet.bullet_energy = 20;
				} else {
					bullet.bullet_energy = 50;
				}

				bullet.bullet_speedX = 7168;
				bullet.bullet_speedY = 0;

				bullet.initFrames((byte) 29);

				bw = 8;
				bh = 8;
				bullet.life_adder = 0;
				break;
			default:
				break;
		
		}

		bullet.curFrame = 0;

		// With frame tables, goToLeft 1 picks slot 2 and flips the speed.
		if (bullet.myFrames != null) {
			bullet.cur_frm = bullet.myFrames[3];
			if (goToLeft == 1) {
				posX -= bw;
				bullet.bullet_speedX = -bullet.bullet_speedX;
				bullet.cur_frm = bullet.myFrames[2];
				
			}
		}

		// The launch sound alternates between the two channels of its effect.
		if (bullet.birthMusic >= 0) {
			explode %= 2;
		
			GameStage.deviceScreen.effMusic[bullet.birthMusic][explode].bass_start_k();
			explode++;

		}
	
		// goToLeft 0 faces left and flips the speed, after any flip made above.
		if (goToLeft == 0) {
			bullet.facing = 0;
			bullet.bullet_speedX = -bullet.bullet_speedX;
			System.out.println("left--------------------");
		}else {
			bullet.facing = 1;
		}

		
		// isFixed_x makes dog and eye bullets fixed from the start.
		bullet.init((byte) 3, posX, posY - bh / 2, bw,
				bh, isFixed_x);
		
		// These types never run tile collision.
		if (type == 10 || type == 3 ||
				type == 18 ||
				type == 17 ||
				type == 16 ||
				type == 25) {
			bullet.isFixed = true;
		}

		// Container chosen the same way as in the other createBullet.
		if (parent != null) {
			bullet.container = (parent.container == game.team_a ? game.bullets_a
					: game.bullets_b);
		} else {
			bullet.container = game.bullets_a;
		}

		bullet.container.addElementBefore(bullet, null);
		
		// Quad damage multiplies energy by 4.
		if (parent != null && parent.mo_type == 1) {
			if (((Agent)parent).specialMode == 1) {
				bullet.bullet_energy *= 4;
			}
		}
	}
	
	
	/**
	 * Distance between two MathFP points.
	 */
	public int calcDis(int x1, int y1, int x2, int y2){
		int xc = MathFP.sub(x2 ,x1);
		int yc = MathFP.sub(y2 ,y1);
		xc = MathFP.mul(xc, xc);
		yc = MathFP.mul(yc, yc);
		int dis = MathFP.add(xc, yc);		
		dis = MathFP.sqrt(dis);

		return dis;
	}
	
	/**
	 * Row of act_commands for this object's frame whose first entry equals the current action, or
	 * -1.
	 */
	public byte getNumByActID()
	{
		int actID = this.getActionID();
		byte i = 0;
		for( ; i < act_commands[frame].length; i++ )
		{
			if( act_commands[frame][i][0] == actID )
				break;
		}
		if( i < act_commands[frame].length )
			return i;
		return -1;
	}
	
	/**
	 * Same lookup for a given action; -1 when the tables are not loaded.
	 */
	public byte getNumByActID(int actID)
	{
		if (act_commands == null || act_commands[frame] == null) {
			return -1;
		}
		byte i = 0;
		for( ; i < act_commands[frame].length; i++ )
		{
			if( act_commands[frame][i][0] == actID )
				break;
		}

		if( i < act_commands[frame].length )
			return i;
		return -1;
	} 

	/**
	 * Returns the four command bytes of the first transition whose sensor conditions all hold, or
	 * four -1 values.
	 */
	public byte[] getActIDBySensors(boolean[] act_sensors) {
		byte[] acts = new byte[4];
		for(int i=0; i<acts.length; i++) {
			acts[i] = -1;
		}
		
		int a_type = frame;

		// Frames without a table get all -1.
		if (act_transitions == null || a_type >= act_transitions.length) {
			return acts;
		}
		
		int nbTransitions = act_transitions[a_type].length;

		byte[][] transitions = act_transitions[a_type];
		byte[][] commands = act_commands[a_type];

		int nbSensorRequired;
		
		for (int i = 0; i < nbTransitions; i++) {
			boolean canDoCommand = true;
			
			// A transition with no conditions always matches.
			if (transitions[i] == null) {
				// This transition has null preconditions...
			} else {
				nbSensorRequired = transitions[i].length;
				
				// Check all possible sensors.  Assume true,
				// and AND in each new value; a negative id requires the sensor to be off.
				for (int j = 0; j < nbSensorRequired && canDoCommand; j++) {
					// A negative id requires that sensor to be off.
					int sensor = transitions[i][j];
					if (sensor >= 0) {
						canDoCommand &= act_sensors[sensor];
					}
					else {
						canDoCommand &= (!act_sensors[-sensor]);
					}
				}
			}

			// First match wins, so transition order sets priority.
			if (canDoCommand) {
				acts[0] = commands[i][0];
				acts[1] = commands[i][1];
				acts[2] = commands[i][2];
				acts[3] = commands[i][3];
				return acts;
			}
		}
		return acts;
	}


	/**
	 * Blank object; factories fill it in and call init.
	 */
	public MovingObject() {

		stand = (byte) -1; // 站立
		ready_run = (byte) -1; // 准备跑
		run = (byte) -1; // 跑
		stop_run = (byte) -1; // 停止跑
		att_trick = (byte) -1; // 攻击动画
		att_trick_start = att_trick; // 起始攻击动画
		att_trick_end = (byte) -1; // 终止攻击动画
		squat = (byte) -1; // 蹲下
		squat_att = (byte) -1; // 蹲下攻击
		jump = (byte) -1; // 跳
		falling = (byte) -1; // 正在下落
		falling_stand = (byte) -1; // 下落至地面
		jump_att = (byte) -1; // 跳跃攻击
		beaten = (byte) -1; // 被击
		ground = (byte) -1; // 倒地
		pick_up = (byte) -1; // 物品拾取
		stand_wepon2 = (byte) -1; // 打伞
		stand_wepon3 = (byte) -1; // 吟唱
		stand_wepon4 = (byte) -1; // 使用道具
		ventose = (byte) -1; // 风车
		skill = (byte) -1; // 技能
		dead = (byte) -1; // 死亡

		cg_stand = (byte) -1;
		cg_walk = (byte) -1;
		cg_beaten = (byte) -1;
		cg_ground = (byte) -1;
		cg_pick_up = (byte) -1;
		cg_hujia = (byte) -1;
	}

	/**
	 * Finds the attack start and end actions by asking the transition table which action sensors 0
	 * and 15, then 0, 15 and 16, select.
	 */
	public final void initAniSprites(int type) {
		boolean[] sensors = new boolean[amountOfState];
		sensors[0] = true;
		sensors[15] = true;
		att_trick_start = (this.getActIDBySensors(sensors))[0];
		sensors[16] = true;
		att_trick_end = (this.getActIDBySensors(sensors))[0];
		att_trick = att_trick_start;

		// Any type other than -100 returns after the lookup.
		if (type != -100) {
			return;
		}

		stand = (byte) -1; // 站立
		ready_run = (byte) -1; // 准备跑
		run = (byte) -1; // 跑
		stop_run = (byte) -1; // 停止跑
		att_trick = (byte) -1; // 攻击动画
		att_trick_start = att_trick; // 起始攻击动画
		att_trick_end = (byte) -1; // 终止攻击动画
		squat = (byte) -1; // 蹲下
		squat_att = (byte) -1; // 蹲下攻击
		jump = (byte) -1; // 跳
		falling = (byte) -1; // 正在下落
		falling_stand = (byte) -1; // 下落至地面
		jump_att = (byte) -1; // 跳跃攻击
		beaten = (byte) -1; // 被击
		ground = (byte) -1; // 倒地
		pick_up = (byte) -1; // 物品拾取
		stand_wepon2 = (byte) -1; // 打伞
		stand_wepon3 = (byte) -1; // 吟唱
		stand_wepon4 = (byte) -1; // 使用道具
		ventose = (byte) -1; // 风车
		skill = (byte) -1; // 技能
		dead = (byte) -1; // 死亡
		cg_stand = (byte) -1;
		cg_walk = (byte) -1;
		cg_beaten = (byte) -1;
		cg_ground = (byte) -1;
		cg_pick_up = (byte) -1;
		cg_hujia = (byte) -1;

		switch (type) {
		case 0:
			stand = 0; // 站立
			ready_run = 1; // 准备跑
			run = 2; // 跑
			stop_run = 3; // 停止跑
			att_trick = 4; // 攻击动画
			att_trick_start = 4; // 起始攻击动画
			att_trick_end = 12; // 终止攻击动画
			squat = 13; // 蹲下
			squat_att = 14; // 蹲下攻击
			jump = 15; // 跳
			falling = 16; // 正在下落
			falling_stand = 17; // 下落至地面
			jump_att = 18; // 跳跃攻击
			beaten = 19; // 被击
			ground = 20; // 倒地
			pick_up = 21; // 物品拾取
			stand_wepon2 = 22; // 打伞
			stand_wepon3 = 23; // 吟唱
			stand_wepon4 = 24; // 使用道具
			ventose = 22; // 风车
			skill = 23; // 技能
			dead = 20;// 死亡
			break;
		case 3:
			stand = 0; // 站立
			ready_run = 1; // 准备跑
			run = 2; // 跑
			stop_run = 3; // 停止跑
			att_trick = 4; // 攻击动画
			att_trick_start = 4; // 起始攻击动画
			att_trick_end = 12; // 终止攻击动画
			squat = 13; // 蹲下
			squat_att = 14; // 蹲下攻击
			jump = 15; // 跳
			falling = 16; // 正在下落
			falling_stand = 17; // 下落至地面
			jump_att = 18; // 跳跃攻击
			beaten = 19; // 被击
			ground = 20; // 倒地
			pick_up = 21; // 物品拾取
			stand_wepon2 = 22; // 打伞
			stand_wepon3 = 23; // 吟唱
			stand_wepon4 = 24; // 使用道具
			ventose = 22; // 风车
			skill = 23; // 技能
			dead = 20;// 死亡
			break;
		case 4:
			stand = 0; // 站立
			run = 1; // 跑
			att_trick = 2; // 攻击动画
			att_trick_start = 2; // 起始攻击动画
			att_trick_end = 2; // 终止攻击动画
			beaten = 3; // 被击
			jump = 4; // 跳
			jump_att = 2; // 跳跃攻击动画
			falling = 5; // 正在下落
			falling_stand = 6; // 下落至地面
			dead = 7; // 死亡
			break;
		case 5:
			stand = 0; // 站立
			run = 0; // 跑
			att_trick = 1; // 攻击动画
			break;
		case 6: // 狐狼
			stand = 0;// 站立
			cg_walk = 1;// 走路
			att_trick = 2;// 攻击动画
			dead = 3;// 死亡
			break;
		case 8:
			stand = 0; // 站立
			ready_run = 1; // 准备跑
			run = 3; // 跑
			stop_run = 4; // 停止跑
			att_trick = 2; // 攻击动画
			att_trick_start = 2; // 起始攻击动画
			att_trick_end = 2; // 终止攻击动画
			ground = 5; // 倒地
			beaten = 6; // 被击
			dead = 7; // 死亡
			cg_walk = 8;// 移动
			break;
		case 9: // 乓兵
			stand = 0;// 站立
			run = 1;// 移动
			att_trick = 2; // 攻击动画
			att_trick_start = 2; // 起始攻击动画
			att_trick_end = 2; // 终止攻击动画
			beaten = 3;// 被击
			dead = 4;// 死亡
			break;
		case 11: // 阴阳师
			stand = 0; // 站立
			ready_run = 1; // 准备跑
			run = 2; // 跑
			stop_run = 3; // 停止跑
			att_trick = 4; // 攻击动画
			att_trick_start = 4; // 起始攻击动画
			att_trick_end = 4; // 终止攻击动画
			squat = 5; // 蹲下
			squat_att = 6; // 蹲下攻击
			jump = 7; // 跳
			falling = 8; // 正在下落
			falling_stand = 9; // 下落至地面
			jump_att = 10; // 跳跃攻击
			beaten = 11; // 被击
			ground = 12; // 倒地
			pick_up = 13; // 物品拾取
			stand_wepon2 = 14; // 淬毒
			stand_wepon3 = 15; // 毒蜂
			stand_wepon4 = 16; // 开枪
			ventose = 17; // 风车
			skill = 18; // 技能
			dead = 19;// 死亡

			cg_stand = 20;// 站立CG
			cg_walk = 21;// 移动CG
			cg_beaten = 22;// 被击CG
			cg_pick_up = 23;// 拾取CG
			cg_ground = 12;// 倒地CG
			break;
		case 15:
			stand = 0;// 站立
			run = 1;// 奔跑
			break;

		case 16:
			stand = 0;// 站立
			run = 1;// 奔跑
			cg_hujia = 2;// 护甲CG
			att_trick = 3;// 攻击
			att_trick_start = 3;
			att_trick_end = 3;
			skill = 4;
			ventose = 5;
			ground = 6;
			beaten = 7; // 被击
			dead = 8;// 死亡

			break;
		case 17: // 皇权
			stand = 0;
			run = 0;
			att_trick = 3;
			att_trick_start = 3;
			att_trick_end = 3;
			beaten = 4;
			dead = 5;
			break;
		case 26:// 禁：腊禄
			stand = 7; // 站立
			run = 8;// 移动
			att_trick = 9; // 攻击动画
			att_trick_start = 9; // 起始攻击动画
			att_trick_end = 9; // 终止攻击动画
			beaten = 10; // 被击
			ground = 11; // 倒地
			pick_up = 12; // 物品拾取
			dead = 13; // 死亡
			break;
		case 24: // 潘多拉炮台
		case 25: // 瑟雷斯的宝箱炮台
			stand = 0; // 站立
			run = 1; // 转向
			att_trick = 2; // 攻击动画
			att_trick_start = 2; // 起始攻击动画
			att_trick_end = 2; // 终止攻击动画
			ventose = 3; // 龙吸水
			skill = 4; // 求治
			beaten = 5; // 被击
			dead = 6; // 死亡
			cg_walk = 7; // 移动
			break;
		default:
			break;
		}
	}

	/**
	 * True when the current box has nonzero width and height.
	 */
	public boolean getIsCol() {
		return (((col_eX - col_sX) != 0) && ((col_eY - col_sY) != 0)) ? true
				: false;

	}

	/**
	 * Current action id.
	 */
	public int getActionID() {
		return aniData[1];
	}

	/**
	 * Current page within the action.
	 */
	public int getActionPage() {
		return aniData[2];
	}

	/**
	 * Ticks spent on the current page.
	 */
	public int getDurCount() {
		return aniData[3];
	}

	/**
	 * Attack box value for the current sprite frame, or 0 without boxes.
	 */
	public int getAttBox(int i) {
		return attBox == null ? 0 : ((int) attBox[getFrame()][i]);
	}

	/**
	 * Collision box value for the current sprite frame, or 0 without boxes.
	 */
	public int getColBox(int i) {
		return colBox == null ? 0 : ((int) colBox[getFrame()][i]);
	}

	/**
	 * Current sprite frame.
	 */
	public int getFrame() {
		return aniData[0];
	}

	/**
	 * Starts an action, honouring cg_action; negative ids are ignored.
	 */
	public void setAction(int actionID, int dir, boolean forceSet,
			boolean isNeedloop) {
		if (cg_action == -1 || cg_action == actionID) {
			// Enemies and players run the action's start effects first.
			if (game != null && (mo_type == 5 || mo_type == 1))
				executeActStartEffect(actionID);
			if (actionID > -1)
				this.setAction(actionID, -1, dir, forceSet, isNeedloop);
		}

	}

	/**
	 * Reset action function
	 * 
	 * @param actionID
	 *            action ID
	 * @param resetActID
	 *            restore action page to this action ID when end
	 * @param forceSet
	 *            set this action directly
	 */
	public boolean setAction(int actionID, int resetActID, int dir,
			boolean forceSet, boolean isNeedloop) {
		// Uses the object's own Animation, or the one for resList.
		Animation ani1;
		if (ani != null) {
			ani1 = ani;
		} else {
			ani1 = DeviceImage.getAnimation(resList);
		}

		// Restarts only for a new action or when forced, so repeated calls keep the action
		// running.
		if ((actionID != aniData[1]) | forceSet) {
			aniData[1] = actionID;
			aniData[2] = 0;
			aniData[3] = 0;
			aniData[0] = this.getFrame(ani1, aniData[1], aniData[2]);
			this.isActionOver = false;
			this.isNeedloop = isNeedloop;
			actFrame = -1;
			restoreActionID = aniData[1];
			this.setDir(dir);
			// Page to return to when the action loops.
			restoreActionID = (byte) resetActID;
		}
		return this.isActionOver;
	}

	/**
	 * Picks the left box set for dir 0 and the right set for any other value.
	 */
	public void setDir(int dir) {
		Animation ani1;
		if (ani != null) {
			ani1 = ani;
		} else {
			ani1 = DeviceImage.getAnimation(resList);
		}
		if (ani1 != null) {
			if (dir == 0) {
				attBox = ani1.aBoxL;
				colBox = ani1.cBoxL;
			} else {
				attBox = ani1.aBoxR;
				colBox = ani1.cBoxR;
			}
		}

	}

	/**
	 * set actor next frame
	 * 
	 * @return return the action is end
	 */

	public boolean nextFrame() {
		// Advances one tick; returns true on the tick the action runs past its last page.
		boolean isEnd = false;
		Animation ani;
		if (this.ani != null) {
			ani = this.ani;
		} else {
			ani = DeviceImage.getAnimation(resList);
		}
		aniData[3]++;
		// act[action] holds pairs of frame and duration: {5,3, 6,2} shows frame 5 for three ticks,
		// then frame 6 for two.
		if (aniData[3] >= ani.act[aniData[1]][(aniData[2] << 1) + 1]) {
			aniData[2]++;
			// Past the last page a looping action returns to restoreActionID (page 0 when -1); a
			// non-looping one holds its last page.
			if (aniData[2] > ani.nFra[aniData[1]] - 1) {
				if (isNeedloop) {
					aniData[2] = restoreActionID != -1 ? restoreActionID : 0;
				} else {
					aniData[2]--;
				}
				isEnd = true;
			}
			aniData[0] = this.getFrame(ani, aniData[1], aniData[2]);

			aniData[3] = 0;
		}
		return isEnd;
	}

	/**
	 * Return sprite frame by action ID and action page ID
	 * 
	 * @param actionID
	 *            action ID
	 * @param pageID
	 *            action page ID
	 * @return sprite frame number
	 */
	public int getFrame(Animation ani, int actionID, int pageID) {
		// Frame ids are unsigned, 0 to 255.
		return (ani.act[actionID][(pageID << 1)] & 0xff);

	}

	/**
	 * Draws the current frame, then advances the action unless ghost is set.
	 */
	public void drawSprite(Graphics g, int x, int y, boolean ghost,
			boolean isMirror, boolean isVertical) {
		drawSpriteFrame(ani != null ? ani.res_img : resList, g, x, y,
				actFrame != -1 ? actFrame : aniData[0], isMirror, isVertical);
		if (!ghost) {

			isActionOver = nextFrame();

		}
	}

	/**
	 * draw sprite frame by resource ID and frame ID
	 * 
	 * @param sprRID
	 *            sprite resource id
	 * @param frameNum
	 *            sprite frame
	 * @param isHFlip
	 *            is flip horizontality
	 * @param isVFlip
	 *            is flip vertical
	 */
	public void drawSpriteFrame(byte[] sprRID, Graphics g, int x, int y,
			int frameNum, boolean isHFlip, boolean isVFlip) {

		// Draws each part of a frame from its module, mirroring offsets and flip flags as asked.
		Animation ani1;
		if (ani != null) {
			ani1 = ani;
		} else {
			ani1 = DeviceImage.getAnimation(sprRID);
		}

		short[] curFrames = ani1.fra[frameNum];
		short[] m_modules = ani1.mod;

		int len = curFrames.length;

		// Each part is four shorts: module id, flag, x and y offset.
		for (int i = 0; i < len; i += 4) {
			// Modules are five shorts: image slot, x, y, width and height.
			int modID = (curFrames[i] & 0xffff) * 5;
			int flag = curFrames[i + 1] & 0xff;
			// The module's image slot indexes sprRID for the image id.
			int imgID = ((int) sprRID[m_modules[modID]]);
			int modX = m_modules[modID + 1];
			int modY = m_modules[modID + 2];
			int modW = m_modules[modID + 3];
			int modH = m_modules[modID + 4];

			// A part flipped in the data and drawn mirrored ends up unflipped.
			boolean flipXs = isHFlip ^ (flag & 0x1) != 0;
			boolean flipYs = isVFlip ^ (flag & 0x2) != 0;

			int posX = x, posY = y;

			// Mirroring moves each part to the other side of the anchor.
			if (isHFlip) {
				posX -= curFrames[i + 2];
			} else {
				posX += curFrames[i + 2];
			}

			if (isVFlip) {
				posY -= curFrames[i + 3];
			} else {
				posY += curFrames[i + 3];
			}

			// A flipped part is shifted by its size to cover the same area.
			posX -= flipXs ? modW : 0;
			posY -= flipYs ? modH : 0;

			try {
				// Flags map to 0 none, 1 horizontal, 2 vertical, 3 both.
				if (!flipXs && !flipYs) {
					flag = 0;
				} else if (flipXs && !flipYs) {
					flag = 1;
				} else if (!flipXs && flipYs) {
					flag = 2;
				} else {
					flag = 3;
				}
				// Images come from the Animation's own set, or from DeviceImage.res.
				drawRegion(g, ani != null ? DeviceImage.ani_img_res[imgID].image
						: (Image) DeviceImage.res[imgID], modX,
						modY, modW, modH, flag, posX, posY, 0);

			} catch (Exception e) {
				e.printStackTrace();
				System.out
						.println(ani + "______" + DeviceImage.ani_img_res[imgID]+"___" + imgID);
			}

		}

	}

	/**
	 * Draws one image region at (x2, y2) with the given flip.
	 */
	public static void drawRegion(Graphics g, Image image, int clipX, int clipY,
			int clipW, int clipH, int trans, int x2, int y2, int anchor) {
		// Unflipped regions are clipped and drawn whole, shifted by the anchor.
		if (trans == 0) {
			int[] offsetXY = getAnchorOffset(anchor, clipW, clipH);
			g.setClip(x2 + offsetXY[0], y2 + offsetXY[1], clipW, clipH);
			g.drawImage(image, (x2 - clipX) + offsetXY[0], (y2 - clipY)
					+ offsetXY[1], 0);
			g.setClipOver();
		} else {

			// Swaps codes 1 and 2 into the MIDP Sprite values, where TRANS_MIRROR is 2 and
			// TRANS_MIRROR_ROT180 is 1; 3 is TRANS_ROT180, the same as flipping both ways.
			if (trans == 2) {
				trans = 1;
			} else if (trans == 1) {
				trans = 2;
			}

			// Failures while drawing are ignored.
			try {
				g.drawRegion(image, clipX, clipY, clipW, clipH, trans, x2, y2,
						anchor);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Offset from an anchor point to the top-left corner for common MIDP anchor sums (HCENTER 1,
	 * VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32).
	 */
	public static int[] getAnchorOffset(int anchor, int clipW, int clipH) {
		int offX = 0, offY = 0;
		switch (anchor) {
		case 17: // hcenter | top;
			offX = clipW >> 1;
			break;
		case 40: // right | bottom ;
			offX = clipW;
			offY = clipH;
			break;
		case 24: // right | top ;
			offX = clipW;
			break;
		case 36: // left | bottom ;
			offY = clipH;
			break;
		case 33: // hcenter | bottom ;
			offX = clipW >> 1;
			offY = clipH;
			break;
		case 10: // vcenter | right ;
			offX = clipW;
			offY = clipH >> 1;
			break;
		case 3: // vcenter | hcenter ;
			offX = clipW >> 1;
			offY = clipH >> 1;
			break;
		case 6: // vcenter | left ;
			offY = clipH >> 1;
			break;
		default:
			break;
		}
		// Negated so it can be added to the anchor point: anchor 3 on a 20x10 region gives (-10,
		// -5); any other anchor gives (0, 0).
		return new int[] { -offX, -offY };
	}
}
