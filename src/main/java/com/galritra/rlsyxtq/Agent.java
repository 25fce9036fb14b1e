package com.galritra.rlsyxtq;

import java.util.Vector;

public class Agent extends MovingObject{
	public static Skill skyDog;
	public static Skill skyEye;
	public static final int HUD_COLOUR = 0x111A44;
	public boolean showWeapon=true;//是否显示武器
	public static int MAX_COMBONUM;
	public Agent ai_best_enemy; //最佳敌人
	public int ai_best_enemy_x; //最佳敌人x轴 
	public int ai_best_enemy_y; //最佳敌人y轴 
	public boolean ai_enemySpotted; //敌人确定
	public Agent ai_closer_friend; //最近朋友
	public static boolean player_useWalker=false;//玩家是否使用工具人
	public boolean ai_closer_friend_test = true; //最近朋友结果
	public byte track_event;
	public int track_targetX; //跟踪目标x轴位置
	public int track_targetY; //跟踪目标y轴位置
	public boolean tracked;
	public byte change_weapon_event = -1;
	public boolean weapon_shake = true;
	public byte boss_pattern;
	public byte type = 0;
	public byte agent_type; //代理类型
	public byte agent_behaviour; //代理行为模式
	public static int facing_k = 0;
	public long ai_actAttTime;//智能体行动时间
	public long ai_actAttTime1;//智能体攻击时间
	public OObject agent_spawner; //代理生成者
	public OObject agent_enemyObject; //代理敌人
	public OObject bot_OOtarget;//获取目标
	public byte weapon_anchor_x; //武器锚点x轴偏移
	public byte weapon_anchor_y; //武器锚点y轴偏移
	public int curAmmo = -1; //当前弹药量
	public int oldAmmo = -1; //之前弹药量
	public int jumpsLeft = 1; //可跳跃次数
	public boolean hasTalisman; //是否有符箓
	public boolean isOnTalisman;
	public boolean isIndizzy;
	public int hitPointsLost;
	public int hitPointsTaken;
	
	
	/********************* BOSS SPECIFIC ***********************/
	public byte boss_att_count = 0;
	public  byte boss_fires_remaining; //剩余攻击次数
	public int boss_param1;
	/**
	 * Vector(0, 1) starts with capacity 0 and grows by one slot each time it fills.
	 */
	public static Vector items = new Vector( 0, 1 );
	public static Vector weapons = new Vector( 0, 1 );
	public static Vector gear = new Vector( 0, 1 );
	public static int myEquipCount = 7;
	public static Equip[] myEquip = new Equip[ myEquipCount ];

	/**
	 * Replaces the shared inventory lists and equipment slots with new empty ones, so every Agent
	 * sees the reset. The slot array takes its length from myEquipCount at call time, 7 unless
	 * changed.
	 */
	public static void initItems(){ 
		items = new Vector( 0, 1 );
		weapons = new Vector( 0, 1 );
		gear = new Vector( 0, 1 );
		myEquip = new Equip[ myEquipCount ];
	}
	
	/**
	 * Life and MP are applied after player_initPlayer, so carried-over values override whatever
	 * the init set. They are copied only when positive, so the -1 default and 0 both leave the
	 * init values in place.
	 */
	public Agent(byte type_,int posX, int posY, OObject container, byte playerFrame) {
		type = type_;
		TEAM=0;
		//配置代理
		player_initPlayer((byte) 1, posX, posY, container, playerFrame);
		// MAX_COMBONUM is static, so building any agent this way resets the combo cap for all
		// agents.
		MAX_COMBONUM=0;
		if(player_life>0) life=player_life;
		if(player_mp>0) MP=player_mp;
		preSoul = GameStage.game_sim_soul;
	}

	/**
	 * 
	 * @param posX x轴位置
	 * @param posY y轴位置
	 * @param playerFrame 帧
	 * @param teamA 是否为队伍A
	 */
	public Agent(int posX, int posY, byte playerFrame, boolean teamA) {
		// The team flag picks both TEAM and the container the agent is placed in. Team A is 0 with
		// game.team_a, otherwise 1 with game.team_b.
		type = 3;
		if (teamA) {
			TEAM=0;
			player_initPlayer((byte) 1, posX, posY, game.team_a, playerFrame);
		} else {
			TEAM=1;
			player_initPlayer((byte) 1, posX, posY, game.team_b, playerFrame);
		}
		// Integer.MAX_VALUE as the search distance means no int distance can exceed it.
		ai_searchDistance = Integer.MAX_VALUE;
		ai_closer_friend_test = true;
	}

	public byte special_mode;
	public int player_yMove; //y轴移动 
	public int player_xMove; //x轴移动
	// global player variables
	public static int player_life = -1; //玩家血量
	public static int player_mp = -1; //玩家魔力
	public static long prevScore = -1;
	public static int prevLife = -1;
	public static int prevWeapon = -1;
	public static int prevLifes = -1;
	public int lives; //剩余条命
	public int deaths; //死亡次数
	public int kills; //杀戮次数
	public long weapon_delay_curTime; //当前延迟攻击时间
	public int weapon_shake_offsX;
	public int weapon_shake_offsY;
	public boolean weapon_must_wait; //是否需要等待
	/**
	 * One sensor array is shared by every Agent. It is final, but its 35 entries stay writable.
	 */
	public static final boolean[] ai_sensors = new boolean[35];
	
	public static Agent coverPlayer=null;
	public static Agent testAgent=null;
	
	public boolean weapon_createParticle;
	boolean is_numsStar; // *
	boolean is_num0;//0
	boolean is_num7;//7
	boolean is_num9;//9
	boolean is_numPound;//#

	public static int xhdz_id = 0;
	public static int xhdz_time = 0;
	public int ai_fireDistance;//智能体开火距离

	public static boolean updateHud;
	public boolean weapon_auto;
	public byte weapon_status = 0;
	public long weapon_delay_fire;
	public long weapon_delay_post;
	public long weapon_delay_pre;
	public DeviceImage[] weapon_images;
	public byte[] weapon_frames_pre;
	public byte[] weapon_frames_fire;
	public byte[] weapon_frames_post;
	public byte[] weapon_frames_cur;
	public int weapon_shake_amplitudeX;
	public int weapon_shake_amplitudeY;
	public long weapon_delay_pause;
	
	public long enemy_last_add_y;
	public int enemy_add_y_dir = -1;
	public long enemy_weapon_time;
	public int enemy_weapon_frame = -1;
	public long stationary_last_move;
	public long ai_lastWaitTime;
	public long ai_lastFireTime;
	public boolean ai_canFire;
	public int douKeyCode;
	public int longPresskey;
	public long weapon_shoot_current;
	public long weapon_shoot_amount=1L;
	public static GoodsApi selectGoods;
	public int atk;
	public boolean weapon_make_smoke;
	public int skirmish_playerNumber;
	public int skirmish_protect_tempo;
	public MovingObject skirmish_dom_ctrlPt;
	public short specialMode_angle;
	public byte curBullet;
	public int ai_fire_delay_firing;
	public int ai_fire_delay_between;
	public byte stationary_nextMode;
	public int ai_closer_friend_dist;
	public int ai_best_enemy_dist;
	public boolean ai_isFiring;
	public long curShakeDelay;
	public static final long BLOCK_FIX_DELAY = 15000;
	public boolean ai_checkOnlyOnNode; //智能体仅在节点上检查
	public int ai_searchDistance;
	public boolean useWalker;
	public MovingObject walker_object;
	public boolean bot_gotFlag;//智能体是否拥有旗帜

	public byte bot_behaviour;//智能体行为
	public MovingObject bot_assigned_bonus;//智能体分配奖励
	public MovingObject bot_fixedDecision;//智能体固定
	public int bot_fixedFire;
	public byte bot_fixedTimer;
	public Agent bot_teamate;//智能体队友
	public Agent bot_assigned_enemy;//智能体敌人
	public Agent bot_enemy1;//智能体敌人1
	public Agent bot_enemy2;//智能体敌人2
	public Agent bot_other_enemy;//智能体敌人
	public byte curWeapon = 0;
	public byte oldWeapon = 0;
	private int boss_bullet_x = 0;
	private int boss_bullet_y = 0;
	private long blocked_fix_timer = 0;
	boolean finished_x = false;
	boolean finished_y = false;
	boolean finished = false;
	long splong = 0L;
	public byte specialMode; //特殊模式
	public byte specialMode_radius; //特殊模式半径
	public byte specialMode_startFrame; //特殊模式开始帧
	public long specialMode_initTime; //特殊模式初始时间
	public long specialMode_lastTime1; //特殊模式最后一次1时间
	public long specialMode_lastTime2; //特殊模式最后一次2时间
	byte curActGrade = 0;

	
}
