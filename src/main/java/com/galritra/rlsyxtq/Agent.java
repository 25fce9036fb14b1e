/*
 * Agent drives every actor in a level: the local player, computer bots, ordinary enemies and
 * bosses, told apart by the type code a constructor sets. Each frame tick() asks ai_main for a key
 * bit mask, where 0x20 fires, 0x10 goes right, 8 goes left, 2 goes up and 4 goes down. The mask
 * comes from the device input buffer, boss_ai, the bot routines, or the sensor and transition
 * tables in ai_changeState. tick() turns the mask into speeds and jumps, then hands it to
 * tickWeapon for shots, items and skills and to changeState for the animation. Static vectors hold
 * the shared inventory and worn equipment, from which updateEquipAttribute rebuilds the player's
 * stats.
 */
package com.galritra.rlsyxtq;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * One instance per actor. The type field picks the control path in ai_main: 0 reads the device
 * input buffer, 4 runs boss_ai, 3 runs the bot routines, and other values (2 for ordinary enemies)
 * go through the per-type enemy code and ai_changeState.
 */
public class Agent extends MovingObject{
	/**
	 * Shared skills for the star and pound keys. tickWeapon checks their activate flag, MP cost
	 * (useMp) and cooldown (useTime against coolTime) before firing their bullets.
	 */
	public static Skill skyDog;
	public static Skill skyEye;
	public static final int HUD_COLOUR = 0x111A44;
	public boolean showWeapon=true;//是否显示武器
	public static int MAX_COMBONUM;
	/**
	 * Filled by ai_main or bossSearchPlayer. Both consider only game.localPlayer as a candidate,
	 * and record it, with its position and distance, only when it lies within ai_searchDistance.
	 */
	public Agent ai_best_enemy; //最佳敌人
	public int ai_best_enemy_x; //最佳敌人x轴 
	public int ai_best_enemy_y; //最佳敌人y轴 
	/**
	 * Reset to false at the start of each search, so it is true only for the frame in which the
	 * enemy was actually found.
	 */
	public boolean ai_enemySpotted; //敌人确定
	public Agent ai_closer_friend; //最近朋友
	/**
	 * Set by walker_init and cleared in tick when the mount's dismount animation finishes.
	 */
	public static boolean player_useWalker=false;//玩家是否使用工具人
	/**
	 * When one agent finds its nearest teammate, it writes itself and the distance into that
	 * teammate and clears the teammate's flag, so the teammate skips its own search and the pair
	 * is computed once.
	 */
	public boolean ai_closer_friend_test = true; //最近朋友结果
	/**
	 * Event queued through game.queueEvent when tracked movement toward
	 * track_targetX/track_targetY finishes; it is then set to -1.
	 */
	public byte track_event;
	public int track_targetX; //跟踪目标x轴位置
	public int track_targetY; //跟踪目标y轴位置
	public boolean tracked;
	public byte change_weapon_event = -1;
	public boolean weapon_shake = true;
	/**
	 * Boss behaviour stage read by boss_ai. -1 runs the dying branch; 0 to 4 are attack or
	 * movement phases whose meaning depends on agent_type.
	 */
	public byte boss_pattern;
	/**
	 * Control kind: 0 local input, 2 ordinary enemy, 3 bot, 4 boss. Several enemy constructor
	 * cases switch 2 to 4.
	 */
	public byte type = 0;
	/**
	 * Set by the enemy constructor to the frame index minus 5; it indexes the pre_enemy tables and
	 * selects the branches in ai_main, boss_ai and the collision test.
	 */
	public byte agent_type; //代理类型
	public byte agent_behaviour; //代理行为模式
	/**
	 * Copied from facing in tick's key path, by whichever agent passed through that path last.
	 */
	public static int facing_k = 0;
	/**
	 * Timestamps of the last special attacks; boss_ai compares them with 6000, 8000 and 10000 ms
	 * cooldowns.
	 */
	public long ai_actAttTime;//智能体行动时间
	public long ai_actAttTime1;//智能体攻击时间
	public OObject agent_spawner; //代理生成者
	public OObject agent_enemyObject; //代理敌人
	public OObject bot_OOtarget;//获取目标
	/**
	 * Pixel offsets added to the agent's position when bullets are spawned and the weapon is
	 * drawn; mirrored when facing left.
	 */
	public byte weapon_anchor_x; //武器锚点x轴偏移
	public byte weapon_anchor_y; //武器锚点y轴偏移
	/**
	 * -1 means unlimited: shoot() only decrements the count when it is not -1.
	 */
	public int curAmmo = -1; //当前弹药量
	public int oldAmmo = -1; //之前弹药量
	/**
	 * Either 1 or 0. A grounded jump sets it to 0, and it returns to 1 when up is released on the
	 * ground or the agent lands. ai_moveAStar only adds the up bit while it is above 0.
	 */
	public int jumpsLeft = 1; //可跳跃次数
	public boolean hasTalisman; //是否有符箓
	public boolean isOnTalisman;
	public boolean isIndizzy;
	public int hitPointsLost;
	public int hitPointsTaken;
	
	
	/********************* BOSS SPECIFIC ***********************/
	public byte boss_att_count = 0;
	/**
	 * -1 means "roll a new count" in the boss base patterns; 0 moves the boss to its next pattern.
	 */
	public  byte boss_fires_remaining; //剩余攻击次数
	/**
	 * Multi-purpose boss value: a horizontal stand-off distance in the base pattern, an index into
	 * HAND_DELAYS for a hand, and a pattern duration in ms for the remaining boss branch.
	 */
	public int boss_param1;
	/**
	 * Shared bag of Drug stacks (at most 25 stacks, each capped at 99) used by addGoods,
	 * removeGoods and the 7/9 item keys.
	 */
	public static Vector items = new Vector( 0, 1 );
	public static Vector weapons = new Vector( 0, 1 );
	/**
	 * Shared bag of unworn Equip objects, capped at 20 entries by addGear.
	 */
	public static Vector gear = new Vector( 0, 1 );
	public static int myEquipCount = 7;
	/**
	 * Worn equipment, one slot per Equip.type. Slots 4 and 5 also feed the sp effects in
	 * updateSpAttribute.
	 */
	public static Equip[] myEquip = new Equip[ myEquipCount ];

	/**
	 * Swaps in new empty containers instead of clearing the old ones, so any reference taken
	 * earlier still points at the previous contents.
	 */
	public static void initItems(){ 
		items = new Vector( 0, 1 );
		weapons = new Vector( 0, 1 );
		gear = new Vector( 0, 1 );
		myEquip = new Equip[ myEquipCount ];
	}
	
	/**
	 * Constructor for a player-controlled agent, with control kind type_.
	 */
	public Agent(byte type_,int posX, int posY, OObject container, byte playerFrame) {
		type = type_;
		// TEAM must be set before player_initPlayer, because that method reads it to scale posY on
		// levels 0 and 43.
		TEAM=0;
		//配置代理
		player_initPlayer((byte) 1, posX, posY, container, playerFrame);
		MAX_COMBONUM=0;
		// The static player_life and player_mp start at -1, meaning nothing was carried over; only
		// positive saved values replace the defaults set during init.
		if(player_life>0) life=player_life;
		if(player_mp>0) MP=player_mp;
		// Keeps the soul count the stage held when this player was created.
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
		// Bots use control kind 3, so ai_main routes them to the bot routines.
		type = 3;
		if (teamA) {
			TEAM=0;
			player_initPlayer((byte) 1, posX, posY, game.team_a, playerFrame);
		} else {
			TEAM=1;
			player_initPlayer((byte) 1, posX, posY, game.team_b, playerFrame);
		}
		// Integer.MAX_VALUE lets any distance pass the search-range checks in bossSearchPlayer and
		// bot_teamate.
		ai_searchDistance = Integer.MAX_VALUE;
		ai_closer_friend_test = true;
	}

	/**
	 * Small state machine used by the stationary enemy (32), the crab (31) and the collision test;
	 * it is separate from specialMode.
	 */
	public byte special_mode;
	/**
	 * Per-frame vertical speed. For table enemies it is loaded shifted left by 10 and then
	 * rescaled; flying enemies also use it as an animation step delay in ms.
	 */
	public int player_yMove; //y轴移动 
	/**
	 * Per-frame horizontal speed. Boss hands and some bosses treat it as a velocity that boss_ai
	 * accelerates and clamps.
	 */
	public int player_xMove; //x轴移动
	// global player variables
	public static int player_life = -1; //玩家血量
	public static int player_mp = -1; //玩家魔力
	/**
	 * Values from the previous additionalDraw of the local player; any difference sets updateHud.
	 */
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
	 * One static array shared by all agents. ai_changeState writes entries 1 to 34 and reads them
	 * within the same call, so no state carries from one agent to the next except where entries
	 * are left unwritten.
	 */
	public static final boolean[] ai_sensors = new boolean[35];
	
	/**
	 * Set by the constructor for enemy type 13.
	 */
	public static Agent coverPlayer=null;
	/**
	 * Holds the first enemy of type 5 created; later ones do not replace it.
	 */
	public static Agent testAgent=null;
	
	public boolean weapon_createParticle;
	/**
	 * Key flags refreshed by tickWeapon from input bits 10 to 14 and read through is_pressed.
	 */
	boolean is_numsStar; // *
	boolean is_num0;//0
	boolean is_num7;//7
	boolean is_num9;//9
	boolean is_numPound;//#

	/**
	 * Starts at 1 in player_initPlayer. In changeState the first action 16 is replaced by action 0
	 * and the id becomes 2; the next four action changes are also forced to 0, after which the id
	 * becomes 3 and no more substitution happens.
	 */
	public static int xhdz_id = 0;
	public static int xhdz_time = 0;
	/**
	 * Distance within which the enemy may fire, in the same shifted units as positions.
	 */
	public int ai_fireDistance;//智能体开火距离

	/**
	 * Set by additionalDraw when score, life, lives or weapon of the local player changed since
	 * the previous frame.
	 */
	public static boolean updateHud;
	public boolean weapon_auto;
	/**
	 * Weapon phase. tickWeapon moves 2 to 3 when the fire key is released, and with status 0 and
	 * no fire key it clears weapon_must_wait and returns early.
	 */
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
	
	/**
	 * Timestamp reused as a phase timer by flying enemies and by the boss hands in boss_ai.
	 */
	public long enemy_last_add_y;
	public int enemy_add_y_dir = -1;
	public long enemy_weapon_time;
	/**
	 * Shot animation step for enemy weapons 8 to 17 and 19; -1 means no shot is in progress.
	 * tickWeapon advances it every 100 ms.
	 */
	public int enemy_weapon_frame = -1;
	public long stationary_last_move;
	/**
	 * ai_lastWaitTime and ai_lastFireTime bound alternating fire and wait windows measured against
	 * ai_fire_delay_firing and ai_fire_delay_between.
	 */
	public long ai_lastWaitTime;
	public long ai_lastFireTime;
	public boolean ai_canFire;
	/**
	 * Copied from DeviceUtils for the local player in ai_main; bit 4 of douKeyCode requests a drop
	 * through a platform in tick.
	 */
	public int douKeyCode;
	public int longPresskey;
	/**
	 * Shots left in the current burst, reset from weapon_delay_pre by newWeapon; shoot() refuses
	 * when it reaches 0.
	 */
	public long weapon_shoot_current;
	public long weapon_shoot_amount=1L;
	public static GoodsApi selectGoods;
	/**
	 * Base attack after rank scaling; boss_ai sets att_cur_power to multiples of it per attack.
	 */
	public int atk;
	public boolean weapon_make_smoke;
	public int skirmish_playerNumber;
	public int skirmish_protect_tempo;
	/**
	 * Control point a domination bot is heading for; also read from enemy bots to judge whether
	 * they are guarding theirs.
	 */
	public MovingObject skirmish_dom_ctrlPt;
	public short specialMode_angle;
	/**
	 * Bullet id used by some bosses in doTheShoot; -1 makes the boss_toilet branch create no
	 * bullet.
	 */
	public byte curBullet;
	/**
	 * Milliseconds of firing, then of waiting, from the enemy table or boss_ai.
	 */
	public int ai_fire_delay_firing;
	public int ai_fire_delay_between;
	/**
	 * Mode the stationary enemy switches to when its stationary_delays period next elapses.
	 */
	public byte stationary_nextMode;
	public int ai_closer_friend_dist;
	public int ai_best_enemy_dist;
	public boolean ai_isFiring;
	public long curShakeDelay;
	/**
	 * Same limit as the literal used in blocked_fix.
	 */
	public static final long BLOCK_FIX_DELAY = 15000;
	/**
	 * When true, ai_main ignores the player unless both stand on the same level node.
	 */
	public boolean ai_checkOnlyOnNode; //智能体仅在节点上检查
	public int ai_searchDistance;
	public boolean useWalker;
	public MovingObject walker_object;
	/**
	 * True while carrying a flag; tick then scales horizontal speed by 30/32.
	 */
	public boolean bot_gotFlag;//智能体是否拥有旗帜

	public byte bot_behaviour;//智能体行为
	public MovingObject bot_assigned_bonus;//智能体分配奖励
	/**
	 * bot_domination stores a target, fire flags and a 15-call countdown here, then replays them
	 * until the countdown ends.
	 */
	public MovingObject bot_fixedDecision;//智能体固定
	public int bot_fixedFire;
	public byte bot_fixedTimer;
	/**
	 * Teammate bot and the one or two enemy agents a bot chooses between in bot_assign_enemy.
	 */
	public Agent bot_teamate;//智能体队友
	public Agent bot_assigned_enemy;//智能体敌人
	public Agent bot_enemy1;//智能体敌人1
	public Agent bot_enemy2;//智能体敌人2
	public Agent bot_other_enemy;//智能体敌人
	public byte curWeapon = 0;
	public byte oldWeapon = 0;
	/**
	 * Target point captured when boss type 7 picks an attack; a bullet is fired at it once the
	 * attack action ends.
	 */
	private int boss_bullet_x = 0;
	private int boss_bullet_y = 0;
	/**
	 * Milliseconds counted by blocked_fix while the agent is outside the camera span.
	 */
	private long blocked_fix_timer = 0;
	/**
	 * Per-axis completion flags for tracked movement in tick; all three are cleared when the track
	 * ends.
	 */
	boolean finished_x = false;
	boolean finished_y = false;
	boolean finished = false;
	/**
	 * Time of the last regeneration pulse in stateAssist.
	 */
	long splong = 0L;
	/**
	 * Timed mode started by sm_set. tick ends it after 10000 ms for mode 1 and 5000 ms otherwise;
	 * bots will not fire at an enemy in mode 2.
	 */
	public byte specialMode; //特殊模式
	/**
	 * Grows by 1 every 30 ms up to 20 in the first half of the mode, then shrinks toward 0.
	 */
	public byte specialMode_radius; //特殊模式半径
	public byte specialMode_startFrame; //特殊模式开始帧
	public long specialMode_initTime; //特殊模式初始时间
	public long specialMode_lastTime1; //特殊模式最后一次1时间
	public long specialMode_lastTime2; //特殊模式最后一次2时间
	/**
	 * Priority of the action set last by changeState; a new action with a lower grade only
	 * replaces it when the agent moves or the current action is over.
	 */
	byte curActGrade = 0;

	


    /**
     * Enemy and boss constructor. The frame index selects resources and act effects; agent_type is
     * frame minus 5, so frame 28 gives agent_type 23. Types 23, 41 to 45 and 47 are set up by hand
     * as bosses; all others read their stats from the pre_enemy tables by [agent_type][behaviour]
     * and then get per-type adjustments.
     */
    public Agent(OObject spawner, OObject enemyObject, byte enemy_type, byte behaviour, int posX_, int posY_, OObject container_) {
        this.type = 2;
        this.frame = enemy_type;
        // the agent type is the frame index shifted down by 5
        enemy_type = (byte) (enemy_type - 5);
        System.out.println("Agent>> ------------ enemy_type:" + enemy_type + "__behaviour:" + behaviour);
        this.agent_type = enemy_type;
        // Indexed with the unshifted frame, unlike the pre_enemy tables.
        this.act_effect = act_effects[this.frame];
        this.agent_behaviour = behaviour;
        this.agent_spawner = spawner;
        this.agent_enemyObject = enemyObject;
        this.container = container_;
        // The agent joins its list before TEAM is derived from that same container below.
        container_.addElementBefore(this, null);
        this.TEAM = 1;
        // Any container other than game.team_a leaves TEAM at 1.
        if (container_ == game.team_a) {
            this.TEAM = 0;
        }
        // Boss set: these get type 4 and fixed stats instead of table values.
        if (this.agent_type == 23 || (this.agent_type >= 41 && this.agent_type <= 45) || this.agent_type == 47) {
            type = 4;
            switch (this.agent_type) {
            case 23:
                DeviceImage.res_load(DeviceImage.SGFX_DAJI);
                DeviceImage.res_load(DeviceImage.SGFX_DAJI_EFF);
                game.boss_index = 4;
                isUseAni = true;
                this.resList = DeviceImage.SGFX_DAJI;
                initAniSprites(24);
                this.setAction(7, facing, true, false);
                rankEXP = 6000;
                this.att_power_low = 1000;
                this.isUseThrow = true;
                this.isAnimated = false;
                this.createSmoke = true;
                this.isGravityApplicable = false;
                this.showWeapon = true;
                this.weapon_createParticle = true;
                this.player_yMove = 2048;
                this.player_xMove = 2048;
                this.hitDelay = 530;
                this.anime_delay = 70;
                this.bot_fixedFire = 0;
                // init receives positions shifted right by 10; mo_type 12 keeps ai_changeState
                // from changing facing and makes the agent face the player while it cannot act.
                init((byte) 12, posX_ >> 10, posY_ >> 10, 38, 41, true);
                // Level 34 gives this boss only 3 life points.
                if (GameStage.selectedLevel == 34) {
                    this.maxLife = 3;
                    this.life = 3;
                } else {
                    this.maxLife = 30000;
                    this.life = 30000;
                }
                this.GRAVITY_USED = 1000;
                this.weapon_anchor_x = 0;
                this.weapon_anchor_y = 23;
                newWeapon((byte) 18, -1);
                this.boss_fires_remaining = -1;
                // doTheShoot routes the agent referenced here to its boss bullet logic.
                game.boss_toilet = this;
                break;
            case 41:
                isUseAni = true;
                this.resList = DeviceImage.SGFX_JZY;
                initAniSprites(9);
                this.setAction(stand, facing, true, true);
                this.isAnimated = false;
                this.createSmoke = true;
                this.isGravityApplicable = false;
                this.showWeapon = true;
                this.weapon_createParticle = true;
                this.player_yMove = 0;
                this.player_xMove = 0;
                this.hitDelay = 230;
                this.anime_delay = 70;
                this.bot_fixedFire = 0;
                init((byte) 12, posX_ >> 10, posY_ >> 10, 38, 41, true);
                this.maxLife = 3000;
                this.life = 3000;
                this.GRAVITY_USED = 1000;
                this.weapon_anchor_x = 0;
                this.weapon_anchor_y = 23;
                newWeapon((byte) 18, -1);
                this.boss_fires_remaining = -1;
                game.boss_toilet = this;
                break;
            case 42:
                this.isAnimated = false;
                this.createSmoke = false;
                this.isGravityApplicable = false;
                this.showWeapon = false;
                this.weapon_createParticle = false;
                this.player_yMove = 0;
                this.player_xMove = 0;
                this.hitDelay = 230;
                this.anime_delay = 170;
                init((byte) 12, posX_ >> 10, posY_ >> 10, 29, 30, true);
                // Placed at the right map limit at a fixed height above the view bottom, ignoring
                // the spawn position given.
                this.posX = map_test_x_max - this.width;
                this.posY = ((game.viewHeight - 94) << 10) - this.height;
                this.GRAVITY_USED = 500;
                this.maxLife = 5000;
                this.life = 5000;
                this.boss_fires_remaining = -1;
                game.boss_maite = this;
                game.boss_startX = this.posX;
                game.boss_startY = this.posY;
                // Run after boss_maite and boss_startX/Y are set, which it reads.
                game.boss_initBigBoss();
                newWeapon((byte) 6, -1);
                this.weapon_anchor_x = -6;
                this.weapon_anchor_y = 33 + 23;
                break;
            case 43:
                this.isAnimated = false;
                this.createSmoke = false;
                this.isGravityApplicable = false;
                this.showWeapon = true;
                this.weapon_createParticle = true;
                this.player_yMove = 0;
                this.player_xMove = 0;
                init((byte) 12, posX_ >> 10, posY_ >> 10, 24, 26, true);
                this.posX = map_test_x_max - this.width;
                this.posY = ((game.viewHeight - 94) << 10) - this.height;
                this.GRAVITY_USED = 150;
                // Hands start with life -1.
                this.maxLife = -1;
                this.life = -1;
                this.boss_fires_remaining = -1;
                this.weapon_anchor_x = -12;
                this.weapon_anchor_y = 0 + 13;
                newWeapon((byte) 16, -1);
                // Random starting index into HAND_DELAYS for the idle timing in boss_ai.
                this.boss_param1 = randAbs(HAND_DELAYS.length);
                break;
            case 44:
                DeviceImage.res_load(DeviceImage.SGFX_JZY);
                DeviceImage.res_load(DeviceImage.SGFX_JZY_ATT);
                game.boss_index = 1;
                isUseAni = true;
                this.resList = DeviceImage.SGFX_JZY;
                initAniSprites(9);
                this.setAction(stand, facing, true, true);
                rankEXP = 2500;
                this.curBullet = 19;
                this.isUseThrow = true;
                this.isAnimated = false;
                this.createSmoke = true;
                this.isGravityApplicable = false;
                this.showWeapon = true;
                this.weapon_createParticle = true;
                this.player_yMove = 0;
                this.player_xMove = 0;
                this.hitDelay = 530;
                this.anime_delay = 70;
                this.bot_fixedFire = 0;
                init((byte) 12, posX_ >> 10, posY_ >> 10, 38, 41, true);
                this.maxLife = 20000;
                this.life = 20000;
                this.GRAVITY_USED = 1000;
                this.weapon_anchor_x = 0;
                this.weapon_anchor_y = 23;
                newWeapon((byte) 18, -1);
                this.boss_fires_remaining = -1;
                game.boss_toilet = this;
                break;
            case 45:
                DeviceImage.res_load(DeviceImage.SGFX_NW);
                isUseAni = true;
                this.resList = DeviceImage.SGFX_NW;
                initAniSprites(5);
                this.setAction(stand, facing, true, true);
                this.isAnimated = false;
                this.createSmoke = true;
                this.isGravityApplicable = false;
                this.showWeapon = true;
                this.weapon_createParticle = true;
                this.player_yMove = 1500;
                this.player_xMove = 1500;
                this.hitDelay = 530;
                this.anime_delay = 70;
                this.bot_fixedFire = 0;
                // Unlike the other bosses this one is not stored in game.boss_toilet, so
                // doTheShoot uses its generic branch with curWeapon.
                init((byte) 5, posX_ >> 10, posY_ >> 10, 38, 41, true);
                this.maxLife = 3000;
                this.life = 3000;
                this.GRAVITY_USED = 1000;
                this.weapon_anchor_x = 0;
                this.weapon_anchor_y = 23;
                newWeapon((byte) 18, -1);
                this.boss_fires_remaining = -1;
                break;
            case 47:
                DeviceImage.res_load(DeviceImage.SGFX_DARGON_KING);
                DeviceImage.res_load(DeviceImage.SGFX_DARGON_EFF);
                game.boss_index = 2;
                isUseAni = true;
                this.resList = DeviceImage.SGFX_DARGON_KING;
                initAniSprites(25);
                this.setAction(stand, facing, true, true);
                rankEXP = 3500;
                this.isUseThrow = true;
                this.curBullet = 22;
                this.isAnimated = false;
                this.createSmoke = true;
                this.isGravityApplicable = false;
                this.showWeapon = true;
                this.weapon_createParticle = true;
                this.player_yMove = 1024;
                this.player_xMove = 1024;
                this.hitDelay = 530;
                this.anime_delay = 70;
                this.bot_fixedFire = 0;
                init((byte) 12, posX_ >> 10, posY_ >> 10, 38, 41, true);
                this.maxLife = 30000;
                this.life = 30000;
                this.GRAVITY_USED = 1000;
                this.weapon_anchor_x = 0;
                this.weapon_anchor_y = 23;
                newWeapon((byte) 18, -1);
                this.boss_fires_remaining = -1;
                game.boss_toilet = this;
                break;
            default:
                break;
            }
        } else {
            // Ordinary enemies: stats from the tables, then per-type setup.
            int w, h;
            this.facing = 0;
            this.def = 0;
            try {
                // Bit 1 of the table entry enables smoke.
                this.createSmoke = (pre_enemy_createSmokeShadow[enemy_type] >> 1) == 1;
                this.getNodes = true;
                w = 32;
                h = 50;
                init((byte) 5,
                        posX_ >> 10,
                        posY_ >> 10,
                        w,
                        h,
                        false);
                this.isAnimated = false;
                this.weapon_anchor_x = 0;
                this.weapon_anchor_y = 15;
                // byteChars per [type][behaviour]: [0] weapon, [1] and [2] speeds, [3] node-only
                // search, [4] transition set for ai_changeState.
                this.player_xMove = pre_enemy_byteChars[enemy_type][behaviour][1] << 10;
                this.player_yMove = pre_enemy_byteChars[enemy_type][behaviour][2] << 10;
                this.ai_checkOnlyOnNode = pre_enemy_byteChars[enemy_type][behaviour][3] == 1;
                // shortChars per [type][behaviour]: [0] search distance, [1] fire distance, [2]
                // firing time, [3] wait time, [5] attack, [6] experience.
                this.ai_searchDistance = pre_enemy_shortChars[enemy_type][behaviour][0] << 10;
                // Caps the search range at twice the view width; with vWidth 240 a table value of
                // 600 becomes 480 before the shift.
                if (pre_enemy_shortChars[enemy_type][behaviour][0] > (game.vWidth << 1)) {
                    this.ai_searchDistance = (game.vWidth << 1) << 10;
                }
                this.ai_fireDistance = pre_enemy_shortChars[enemy_type][behaviour][1] << 10;
                this.ai_fire_delay_firing = pre_enemy_shortChars[enemy_type][behaviour][2];
                this.ai_fire_delay_between = pre_enemy_shortChars[enemy_type][behaviour][3];
                this.atk = pre_enemy_shortChars[enemy_type][behaviour][5];
                this.rankEXP = pre_enemy_shortChars[enemy_type][behaviour][6];
                this.rankEXP = GameStage.getGameEXPByV(this.rankEXP);
                this.atk = GameStage.getGameRankVByV(this.atk);
                this.att_cur_power = this.atk;
                // Damage range around the scaled attack: an atk of 100 gives att_power_low 80.
                this.att_power_low = this.atk * 8 / 10;
                this.att_power_high = this.atk + Tools.round(this.atk * 12, 10) / 10;
                this.life = this.maxLife = pre_enemy_intChars[enemy_type][behaviour];
                // The table life is scaled by the game rank just like the attack.
                this.life = this.maxLife = GameStage.getGameRankVByV(this.maxLife);
                newWeapon(pre_enemy_byteChars[enemy_type][behaviour][0], -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isUseAni = true;
            // enemy_type + 5 equals the frame index, so this picks the animation by frame.
            this.ani = DeviceImage.res_ani_get(DeviceImage.ANI_SORT_NAME[enemy_type + 5]);
            // Initial horizontal direction points toward the local player when one exists.
            if (game.localPlayer != null) {
                if (this.posX < game.localPlayer.posX) {
                    this.speedX = 1;
                } else {
                    this.speedX = -1;
                }
            }
            // Cases 10 and 11 fall through into default, and cases placed after default are still
            // reached by their own labels.
            switch (enemy_type) {
            case -1:
            case 20:
                GRAVITY_USED = 200;
                this.initFrames((byte) 8);
                this.showWeapon = false;
                this.hitDelay = 200;
                // Only type -1 throws; type 20 uses the plain frog setup.
                this.isUseThrow = (enemy_type == (byte) -1);
                isUseAni = true;
                this.resList = DeviceImage.SGFX_ENEMY_FROG;
                initAniSprites(isUseThrow ? 26 : 1);
                this.setAction(stand, facing, true, true);
                if (enemy_type == (byte) -1) {
                    this.att_power_low = 0;
                }
                this.static_frame = 2;
                this.addOffsetY = 0;
                this.weapon_createParticle = true;
                this.weapon_make_smoke = false;
                // player_yMove holds table value << 10, so this yields table value * 20; a value
                // of 3 gives 3072 * 20 >> 10 = 60, later used as a frame delay in ms.
                this.player_yMove = this.player_yMove * 20 >> 10;
                break;
            case 0:
                // Table life is overridden with a fixed boss value.
                this.maxLife = 30000;
                this.life = 30000;
                // Level 33 shows this enemy on the boss life bar.
                if (GameStage.selectedLevel == 33) {
                    game.boss_maxLife = maxLife;
                    game.boss_life = life;
                    game.boss_index = 3;
                }
                this.rankEXP = 5000;
                this.standDelay = 6000;
                this.facing = 1;
                this.isUseAni = true;
                this.resList = DeviceImage.SGFX_KING;
                initAniSprites(16);
                this.setAction(stand, facing, true, true);
                this.curBullet = 24;
                GRAVITY_USED = 200;
                this.initFrames((byte) 8);
                this.showWeapon = false;
                this.hitDelay = 500;
                this.att_power_low = 900;
                this.att_power_high = 950;
                this.static_frame = 2;
                this.addOffsetY = -7;
                this.weapon_createParticle = true;
                this.weapon_make_smoke = false;
                this.player_yMove = this.player_yMove * 20 >> 10;
                break;
            case 1:
                this.deadMusic = -1;
                this.isUseAni = true;
                this.setAction(run, facing, true, true);
                this.isGravityApplicable = false;
                this.isFixed = true;
                this.hitDelay = 500;
                System.out.println(player_xMove + "//ENEMY_DENGLONG_1//" + player_yMove);
                break;
            case 2:
                game.boss_index = 11;
                // Becomes a boss at runtime, so ai_main sends it to the agent_type 2 branch of
                // boss_ai.
                this.type = 4;
                this.mo_type = 12;
                this.isUseAni = true;
                this.initAniSprites(0);
                // Loads the bullet animation for the weapon assigned from the table above.
                DeviceImage.res_load(DeviceImage.ANI_BULLET_NAME[this.curWeapon]);
                break;
            case 3:
                this.isUseAni = true;
                this.resList = DeviceImage.SGFX_SKELETON;
                initAniSprites(12);
                this.setAction(stand, facing, true, true);
                this.hitDelay = 200;
                this.isAnimated = true;
                initFrames((byte) 10);
                this.cur_frm = this.myFrames[0];
                this.curFrame = 0;
                this.anime_delay = 70;
                break;
            case 4:
                game.boss_index = 1;
                this.type = 4;
                this.mo_type = 12;
                this.isUseAni = true;
                this.initAniSprites(0);
                break;
            case 5:
                this.isUseAni = true;
                initAniSprites(2);
                this.setAction(stand, facing, true, true);
                if (testAgent == null) {
                    testAgent = this;
                }
                break;
            case 6:
                game.boss_index = 10;
                this.type = 4;
                this.mo_type = 12;
                this.isUseAni = true;
                this.initAniSprites(0);
                break;
            case 7:
                this.deadMusic = 5;
                game.boss_index = 2;
                this.type = 4;
                this.mo_type = 12;
                this.isUseAni = true;
                this.initAniSprites(0);
                DeviceImage.res_load(DeviceImage.ANI_BULLET_NAME[this.curWeapon]);
                System.out.println(life + "__lfe____" + maxLife + "boss2---------" + atk);
                break;
            case 8:
                game.boss_index = 12;
                this.type = 4;
                this.mo_type = 12;
                this.isUseAni = true;
                this.initAniSprites(0);
                // Returns early, so this type skips the bossx image loading below.
                return;
            case 9:
                this.isUseAni = true;
                initAniSprites(0);
                this.player_yMove = 0;
                this.isGravityApplicable = false;
                this.setAction(stand, facing, true, true);
                break;
            case 10:
                this.deadMusic = 5;
            // Types 10 and 11 add their own flags before the default frog setup.
            case 11:
                ai_checkOnlyOnNode = true;
            default:
                System.out.println("-----------------------default-agent_type:" + agent_type);
                GRAVITY_USED = 200;
                this.initFrames((byte) 8);
                this.showWeapon = false;
                this.hitDelay = 200;
                this.isUseThrow = (enemy_type == (byte) -1);
                isUseAni = true;
                this.resList = DeviceImage.SGFX_ENEMY_FROG;
                initAniSprites(isUseThrow ? 26 : 1);
                this.setAction(stand, facing, true, true);
                if (enemy_type == (byte) -1) {
                    this.att_power_low = 0;
                }
                this.static_frame = 2;
                this.addOffsetY = 0;
                this.weapon_createParticle = true;
                this.weapon_make_smoke = false;
                this.player_yMove = this.player_yMove * 20 >> 10;
                break;
            // Reachable through its label even though default sits above.
            case 13:
                coverPlayer = this;
                this.isUseAni = true;
                break;
            case 15:
                this.deadMusic = 5;
                this.isUseAni = true;
                this.resList = DeviceImage.SGFX_ENEMY_FOX;
                initAniSprites(2);
                this.setAction(stand, facing, true, true);
                this.hitDelay = 200;
                this.isAnimated = true;
                initFrames((byte) 9);
                this.cur_frm = this.myFrames[0];
                this.curFrame = 0;
                this.anime_delay = 70;
                break;
            case 16:
                this.isUseAni = true;
                this.resList = DeviceImage.SGFX_SKELETON;
                initAniSprites(12);
                this.setAction(stand, facing, true, true);
                this.groundDelay = 2000;
                GRAVITY_USED = 200;
                this.initFrames((byte) 8);
                this.showWeapon = false;
                this.hitDelay = 200;
                this.static_frame = 2;
                this.addOffsetY = 0;
                this.weapon_createParticle = true;
                this.weapon_make_smoke = false;
                this.player_yMove = this.player_yMove * 20 >> 10;
                break;
            case 17:
                this.isUseAni = true;
                this.resList = DeviceImage.SGFX_SKELETON_THROW;
                initAniSprites(13);
                this.setAction(stand, facing, true, true);
                this.groundDelay = 1500;
                this.isUseThrow = true;
                GRAVITY_USED = 200;
                this.initFrames((byte) 8);
                this.showWeapon = false;
                this.hitDelay = 200;
                this.att_power_low = 0;
                this.static_frame = 2;
                this.addOffsetY = 0;
                this.weapon_anchor_y = 23 + 20;
                this.weapon_createParticle = true;
                this.weapon_make_smoke = false;
                this.player_yMove = this.player_yMove * 20 >> 10;
                break;
            case 18:
                this.deadMusic = 5;
                this.isUseAni = true;
                this.resList = DeviceImage.SGFX_THIN;
                initAniSprites(19);
                GRAVITY_USED = 200;
                this.initFrames((byte) 8);
                this.showWeapon = false;
                this.hitDelay = 200;
                this.static_frame = 2;
                this.addOffsetY = -(6);
                this.weapon_createParticle = true;
                this.weapon_make_smoke = false;
                this.player_yMove = this.player_yMove * 20 >> 10;
                break;
            case 19:
                this.deadMusic = 5;
                this.isUseAni = true;
                this.resList = DeviceImage.SGFX_FAT;
                initAniSprites(20);
                GRAVITY_USED = 200;
                this.initFrames((byte) 8);
                this.showWeapon = false;
                this.hitDelay = 200;
                this.static_frame = 2;
                this.addOffsetY = -(6);
                this.weapon_createParticle = true;
                this.weapon_make_smoke = false;
                this.player_yMove = this.player_yMove * 20 >> 10;
                break;
            case 21:
                this.isUseAni = true;
                this.resList = DeviceImage.SGFX_CRAB;
                initAniSprites(14);
                this.setAction(stand, facing, true, true);
                GRAVITY_USED = 200;
                this.initFrames((byte) 8);
                this.showWeapon = false;
                this.hitDelay = 200;
                this.static_frame = 2;
                this.addOffsetY = 0;
                this.weapon_createParticle = true;
                this.weapon_make_smoke = false;
                this.player_yMove = this.player_yMove * 20 >> 10;
                break;
            case 22:
                this.deadMusic = -1;
                this.isUseAni = true;
                this.resList = DeviceImage.SGFX_BEE;
                initAniSprites(17);
                this.setAction(run, facing, true, true);
                this.weapon_anchor_x = -21;
                this.weapon_anchor_y = 15;
                this.isUseThrow = true;
                GRAVITY_USED = 200;
                this.isGravityApplicable = false;
                this.isFixed = true;
                this.showWeapon = false;
                this.hitDelay = 500;
                this.weapon_createParticle = false;
                this.weapon_make_smoke = false;
                this.anime_delay = 70;
                break;
            case 26:
                this.deadMusic = 5;
                this.isGravityApplicable = false;
                this.player_yMove = 1024;
                initAniSprites(0);
                this.isFixed = true;
                this.hitDelay = 200;
                break;
            case 31:
                this.isUseAni = true;
                this.resList = DeviceImage.SGFX_CRAB;
                initAniSprites(14);
                this.setAction(stand, facing, true, true);
                this.isAnimated = true;
                initFrames((byte) 19);
                this.showWeapon = false;
                this.hitDelay = 150;
                this.special_mode = 2;
                this.anime_delay = 80;
                break;
            case 32:
                this.isGravityApplicable = false;
                this.isFixed = true;
                this.hitDelay = 150;
                // Raised by 2048, two units after the >> 10 used for drawing.
                this.posY -= 2048;
                this.showWeapon = false;
                break;
            case 39:
                // Levels above 11 show this enemy on the boss life bar.
                if (GameStage.selectedLevel > 11) {
                    game.boss_maxLife = maxLife;
                    game.boss_life = life;
                    game.boss_index = 0;
                }
                this.rankEXP = 1100;
                DeviceImage.res_load(DeviceImage.SGFX_SGB);
                this.isUseAni = true;
                this.resList = DeviceImage.SGFX_SGB;
                initAniSprites(8);
                this.setAction(stand, facing, true, true);
                GRAVITY_USED = 200;
                this.initFrames((byte) 8);
                this.showWeapon = false;
                this.hitDelay = 550;
                this.att_power_low = 150;
                this.att_power_high = 170;
                this.static_frame = 2;
                this.addOffsetY = -4;
                this.weapon_createParticle = true;
                this.weapon_make_smoke = false;
                this.player_yMove = 2048;
                break;
            }
            // The two bossx images are loaded once, shared by all bosses.
            if ((this.type == 4) && (DeviceImage.bossx == null)) {
                DeviceImage.bossx = new DeviceImage[2];
                DeviceImage.bossx[0] = new DeviceImage("bossx0.png");
                DeviceImage.bossx[1] = new DeviceImage("bossx1.png");
            }
        }
    }


    /**
     * Starts timed mode newMode. The timers are set 100 ms in the past, so the first tick already
     * passes the 30 ms angle step but not the 100 ms frame step. Mode 2 also pulls
     * game.localPlayer, whichever agent this is called on, back to its previous position when its
     * posY is 0 or less.
     */
    public void sm_set(byte newMode) {
            game.bulletTime_disable();

            specialMode = newMode;
            specialMode_lastTime2
                    = specialMode_lastTime1
                    = specialMode_initTime
                    = InGame.playingTime - 100L;
            specialMode_startFrame = 0;
            specialMode_radius = 0x01;

            if (newMode == 2) {

                if (game.localPlayer.posY <= 0) {

                    System.out.println("SPECIAL_MODE_INVINCIBILITY...............");
                    game.localPlayer.posX = game.localPlayer.prevPosX;
                    game.localPlayer.posY = game.localPlayer.prevPosY + 64 * 256;
                    System.out.println("////////////////////sm_set>>SPECIAL_MODE_INVINCIBILITY facing:" + (int) game.localPlayer.prevFacing);
                    System.out.println("" + game.localPlayer.posX + "<<x_y>>" + game.localPlayer.posY);


                    System.out.println("game.localPlayer.prevFacing------- " + (int) game.localPlayer.prevFacing);
                    game.localPlayer.facing = game.localPlayer.prevFacing;
                }

            }

        }

        /**
         * Chooses whom a bot attacks. With null it takes enemy1 when the teammate already hunts
         * enemy2 or enemy2 is absent, else enemy2. bot_other_enemy becomes the one not chosen, or
         * enemy1 when the chosen one is neither.
         */
        public void bot_assign_enemy(Agent enemy) {

            Agent alreadyAssignedEnemy = null;
            if (bot_teamate != null) {
                alreadyAssignedEnemy = bot_teamate.bot_assigned_enemy;
            }
            // assign an enemy
            if (enemy == null) {
                // check if our teammate has already been assigned
                if (alreadyAssignedEnemy == bot_enemy2 || bot_enemy2 == null) {
                    bot_assigned_enemy = bot_enemy1;
                } else {
                    bot_assigned_enemy = bot_enemy2;
                }
            } else {
                bot_assigned_enemy = enemy;
            }
            //evaluate the other enemy:
            if (bot_assigned_enemy == bot_enemy1) {
                bot_other_enemy = bot_enemy2;
            } else {
                bot_other_enemy = bot_enemy1;
            }
        }

        /**
         * Returns the nearest agent of the opposite team standing on the same level node and
         * within 133120, or null; ai_best_enemy_dist holds that distance afterwards.
         */
        public MovingObject bot_findCloserEnemy() {
            MovingObject bestAgent = null;
            ensureLevelNode();
            int node = levelNode.hash;
            OObject curNode
                    = ((container == game.team_a) ? game.team_b : game.team_a).next;

            ai_best_enemy_dist = Integer.MAX_VALUE;
            while (curNode != null) {
                Agent curAgent = (Agent) curNode.data;
                curNode = curNode.next;
                if (curAgent.levelNode.hash == node) {
                    int dX = curAgent.posX - posX;
                    int dY = curAgent.posY - posY;
                    int curDist = dApprox_optim(dX, dY);
                    if (curDist < ai_best_enemy_dist) {
                        if (curDist <= 133120) {

                            ai_best_enemy_dist = curDist;
                            bestAgent = curAgent;
                        }
                    }
                }
            }
            return bestAgent;
        }

    /**
     * Runs the table-driven enemy AI: it fills the shared sensor array, sums the command votes of
     * every transition whose sensors match, and returns a key mask. It returns 0 when the enemy
     * table gives no transition set.
     */
    public int ai_changeState() {
// SENSOR CHECK
        int sensorLeft = 0;
        int sensorRight = 0;
        int sensorStay = 0;
        int sensorJump = 0;
        ensureLevelNode();
        // A node spans cells posX to posX + static_life - 1.
        int nodeCellLeft = levelNode.posX;
        int nodeCellRight = nodeCellLeft + levelNode.static_life - 1;
        // cellXL uses the centre (width2) and cellXR the right edge, both divided by the cell
        // width DIV_X.
        int cellXL = (posX + width2) / DIV_X;
        int cellXR = (posX + width) / DIV_X;
        int cellX = posX / DIV_X;
        if (cellX < 0) {
            cellX = 0;
        }
        int cellBottom = posY / DIV_Y;
        // Node 0 is the ground, whose extent per column comes from the ground side tables instead.
        if (levelNode.hash == 0) {
            nodeCellLeft = game.ground_leftSides[cellX] + 1;
            nodeCellRight = game.ground_rightSides[cellX];
            if (nodeCellLeft < 0) {
                nodeCellLeft = 0;
            }
        }

        // Sensors: 1 to 3 motion, 4 airborne, 5 to 8 node edges, 9 life below 300, 10 hit, 11 on
        // the ground node, 12 can fire, 13 enemy seen, 14 to 27 enemy relations, 28 and 29 facing,
        // 32 slope ahead, 33 and 34 friend ahead or behind.
        ai_sensors[1] = speedX < 0;
        ai_sensors[2] = speedX > 0;
        ai_sensors[3] = speedX == 0;
        ai_sensors[4] = isAiring;
        ai_sensors[5] = (abs(cellXL - nodeCellLeft) < 1);
        ai_sensors[6] = (abs(cellXR - nodeCellRight) < 1);
        ai_sensors[7] = (cellXL == nodeCellLeft);
        ai_sensors[8] = (cellXR == nodeCellRight);
        ai_sensors[9] = (life < 300);
        ai_sensors[10] = isHit;
        ai_sensors[11] = (levelNode.hash == 0);
        ai_sensors[12] = ai_canFire;

        ai_sensors[13] = ai_enemySpotted;
        if (ai_enemySpotted) {
            Agent e = ai_best_enemy;
            int ex = ai_best_enemy_x;
            int ey = ai_best_enemy_y;
            int ed = ai_best_enemy_dist;
            ai_sensors[14] = (e.life < 30);
            ai_sensors[15] = e.speedX < 0;
            ai_sensors[16] = e.speedX > 0;
            ai_sensors[17] = (e.weapon_status == 2);
            ai_sensors[18] = e.isAiring;
            ai_sensors[19] = (e.isHit);
            ai_sensors[20] = (ex <= posX);
            ai_sensors[21] = (ex >= posX);
            ai_sensors[22] = (ey > posY);
            ai_sensors[23] = (ey < posY);
            ai_sensors[24] = (e.levelNode.hash == levelNode.hash);
            // An airborne agent counts as sharing the enemy's node, but a standing enemy at a
            // different height clears that again.
            if (!isOnGround) {
                ai_sensors[24] = true;
            }
            // If the enemy is unbalanced, must go away !!!
            if (e.speedY == 0 && e.posY != posY) {
                ai_sensors[24] = false;
            }
            ai_sensors[25] = (ed < ai_fireDistance);
            ai_sensors[26] = (ed < ai_fireDistance / 2);
            ai_sensors[27] = (e.levelNode.hash == 0);


        } else {
            // clear all the enemy sensors
            for (int i = 14; i <= 27; i++) {
                ai_sensors[i] = false;
            }
        }
        ai_sensors[28] = (facing == 0);
        ai_sensors[29] = (facing == 1);

// MANAGE SPECIAL BEHAVIOURS
        if ((ai_sensors[7] || ai_sensors[8])
                && (agent_type == 39)
                && (!isIndizzy)
                && (getActionID() != ground)) {
// Slipped on a wrong angle of floor
            if (ai_sensors[7] && ai_sensors[28]
                    || ai_sensors[8] && ai_sensors[29]) {
                setAction(ground, facing, true, false);
                isIndizzy = true;
            }

        }

// sloped ground in front of the being
        ai_sensors[32] = false;
        if (isOnGround) {
            // Tile under the agent; if empty or not solid, the tile one cell ahead in the facing
            // direction is tried, clamped at column 0.
            int cellIndex = game.currentMap[cellX][cellBottom];
            if ((cellIndex == -1) || (!game.tiles_isBlockable[cellIndex])) {
                cellIndex = game.currentMap[(ai_sensors[28] ? cellX - 1 : cellX + 1) < 0 ? 0 : (ai_sensors[28] ? cellX - 1 : cellX + 1)][cellBottom];
            }
            if ((cellIndex != -1) && game.tiles_isBlockable[cellIndex]) {
// so the being is exactly on the ground
// get the seen wall
                if (ai_sensors[28]) {
                    cellIndex = game.tiles_angle[cellIndex];
                    ai_sensors[32] = ((cellIndex >= 4) && (cellIndex <= 6));
                } else {
                    cellIndex = game.tiles_angle[cellIndex];
                    ai_sensors[32] = ((cellIndex >= 1) && (cellIndex <= 3));
                }
            }
        }
// Other being
        for (int i = 34; i >= 33; --i) {
            ai_sensors[i] = false;
        }



        // Sensor 33 marks a same-facing friend within half a width in front; 34 marks one behind.
        if (ai_closer_friend != null && ai_closer_friend_dist <= width2 && ai_closer_friend.facing == facing) {

            if (facing == 0) {
                if (posX > ai_closer_friend.posX) {
                    ai_sensors[33] = true;

                } else {
                    ai_sensors[34] = true;

                }
            } else {
                if (posX < ai_closer_friend.posX) {
                    ai_sensors[33] = true;
                } else {
                    ai_sensors[34] = true;
                }
            }
        }


        // DECISION PROCESS
        int key = pre_enemy_byteChars[agent_type][agent_behaviour][4];
        if (key >= 0) {
            byte[][] transitions = ai_transitions[key];
            short[][] commands = ai_commands[key];
            int nbTransitions = transitions.length;
            for (int i = 0; i < nbTransitions; i++) {
                boolean canDoCommand = true;
                if (transitions[i] != null) {
                    int nbSensorRequired = transitions[i].length;
                    for (int j = 0; (j < nbSensorRequired) && canDoCommand; j++) {
                        int sensor = transitions[i][j];
                        if (sensor > 0) {
                            // A positive entry s requires sensor s true; any other entry requires
                            // sensor -s false. A null row matches always.
                            canDoCommand = canDoCommand & ai_sensors[sensor];
                        } else {
                            canDoCommand = canDoCommand & !ai_sensors[-sensor];
                        }
                    }


                }
                if (canDoCommand) {
                    // Columns 0 to 3 are votes for left, right, stay and jump; column 4 equal to 1
                    // cancels firing for the rest of this call.
                    sensorLeft += commands[i][0];
                    sensorRight += commands[i][1];
                    sensorStay += commands[i][2];
                    sensorJump += commands[i][3];
                    int globalModif = commands[i][4];
                    if (globalModif == 1) {
                        // kill usual transitions asking to fire
                        ai_sensors[12] = false;
                        ai_canFire = false;
                    }
                }
            }
// COMPUTE ACTION
            int action = ((ai_canFire ? 32 : 0)
                    | (sensorJump > 0 ? 2 : 0));
// SENSOR SIZE
            int bigger;
            if (sensorLeft < sensorRight) {
                bigger = sensorRight;
                if (bigger > sensorStay) {
                    action |= 16;
                    // mo_type 12 agents keep their facing.
                    if (mo_type != 12) {
                        facing = 1;
                    }
                }
            } else {
                bigger = sensorLeft;
                if (bigger > sensorStay) {
                    action |= 8;
                    if (mo_type != 12) {
                        facing = 0;
                    }
                }
            }
// COME BACK HOME
            if (!ai_enemySpotted && abs(agent_spawner.posX - posX) > ai_searchDistance) {
                if (agent_spawner.posX - posX > 0) {
                    action = 16;
                } else {
                    action = 8;
                }
            }
// TEAM_MODE
            // avoid to run over teammate
            if (ai_closer_friend != null && ai_closer_friend.levelNode != null
                    && ai_closer_friend.levelNode.hash == levelNode.hash
                    && ai_closer_friend.agent_type == agent_type
                    && ai_closer_friend.facing == facing) {
                int fdis = ai_closer_friend.posX - posX;
                int fac = (fdis > 0 ? 1 : 0);
                if (fac == facing && abs(fdis) < 24 * 1024) {
                    if (ai_canFire) {
                        return 32;
                    }
                    // lock
                    return 0;
                }
            }
            return action;
        }
        return 0;

    }

    /**
     * Holder created with just a resource list.
     */
    public Agent(byte[] res_list) {
            resList = res_list;
        }
    /**
     * Holder for a named animation, used as the player's shadow. shadowCur is set for the lookup
     * and then set to "zhujue".
     */
    public Agent(String name) {
        DeviceImage.shadowCur = name;
        ani = DeviceImage.res_ani_get(name);
        DeviceImage.shadowCur = "zhujue";
    }


    /**
     * Picks the nearest pickup still in play (life not -2). With a teammate it skips pickups the
     * teammate is better placed to use; with none, the defaults 15 and true stop the invincibility
     * skip from applying. Returns null when the pick has no level node.
     */
    public MovingObject ai_findBestBonus() {
        OObject curNode = game.bonuses.next;
        MovingObject ai_closer_bonus = null;
        int ai_closer_bonus_dist = Integer.MAX_VALUE;

        byte curType = curWeapon;
        boolean isInvicible = (specialMode == 2);

        byte curTypeTeamate = 15;
        boolean isTeamateInvicible = true;
        if (bot_teamate != null) {
            curTypeTeamate = bot_teamate.curWeapon;
            isTeamateInvicible = (bot_teamate.specialMode == 2);
        }
        while (curNode != null) {
            MovingObject curAgent = (MovingObject) curNode.data;
            curNode = curNode.next;
            int dX = curAgent.posX - posX;
            int dY = curAgent.posY - posY;
            int curDist = dApprox_optim(dX, dY);
            byte bonusFrame = curAgent.static_frame;


            if (curAgent.life != -2 && curDist < ai_closer_bonus_dist) {
                if (bonusFrame >= 5) {

                    // Frames 5 and above: an invincible bot leaves them to a teammate who is not
                    // invincible.
                    if (isInvicible && !isTeamateInvicible) {
                        // teamate is ok, so do not interfere
                        continue;
                    }
                } else {


                    // Frames below 5 map to a weapon id; the bot skips weapons better than its
                    // teammate's when the teammate's weapon is weaker than the candidate so far.
                    bonusFrame = bonusFrame_to_weapon[bonusFrame];
                    if (curTypeTeamate < curType && bonusFrame > curTypeTeamate) {
                        // teamate is ok, so do not interfere
                        continue;
                    }
                }
                ai_closer_bonus_dist = curDist;
                ai_closer_bonus = curAgent;
                curType = bonusFrame;
            }
        }
        if (ai_closer_bonus == null || ai_closer_bonus.levelNode == null) {
            ai_closer_bonus = null;
        }
        return ai_closer_bonus;
    }

    /**
     * Capture-the-flag decision returning a key mask. It recovers a dropped flag first, then
     * chases or escorts carriers, and otherwise heads for the enemy base, collects pickups or
     * falls back to bot_deathmatch.
     */
    public int bot_ctf(boolean allowFire) {
        ensureLevelNode();
        MovingObject bestBonus = ai_findBestBonus();
        if (bestBonus != null) {
            bestBonus.ensureLevelNode();

        }

        Agent closerEnemy = (Agent) bot_findCloserEnemy();
        int distanceToBestEnemy = Integer.MAX_VALUE;
        if (closerEnemy != null) {
            distanceToBestEnemy = getDistanceTo(this, closerEnemy);
            closerEnemy.ensureLevelNode();

        }


        // Firing needs an enemy within 133120 on the same node that is airborne or not below the
        // bot.
        boolean can_fire
                = (distanceToBestEnemy < 133120)
                && (levelNode.hash == closerEnemy.levelNode.hash)
                && (!closerEnemy.isOnGround || posY >= closerEnemy.posY);
// manage I would like to fire/not fire (AI)
        can_fire = (can_fire & allowFire);

        boolean rightFacing = can_fire
                && ((posX < closerEnemy.posX && facing == 1) || (posX >= closerEnemy.posX && facing == 0));
// check if can really fire
        if (weapon_must_wait && !weapon_auto) {
            rightFacing = false;
        }
// If can fire, do it
        int mask = ((rightFacing && (!weapon_must_wait || weapon_auto)) ? 32 : 0);
// check my life status
        boolean hurt = (life < maxLife / 4);
// VERIFY THE STATUS OF FLAGS
        boolean myTeamGotFlag = bot_gotFlag || (bot_teamate != null && bot_teamate.bot_gotFlag);
        boolean otherTeamGotFlag = bot_enemy1.bot_gotFlag || (bot_enemy2 != null && bot_enemy2.bot_gotFlag);
        MovingObject myMovingFlag = (TEAM == 0 ? game.skirmish_flag_moving_a : game.skirmish_flag_moving_b);
        boolean myFlagIsDropped = myMovingFlag != null;


        MovingObject myBase = (TEAM == 0 ? game.skirmish_flag_a : game.skirmish_flag_b);
        MovingObject otherBase = (TEAM == 0 ? game.skirmish_flag_b : game.skirmish_flag_a);

        // This team's dropped flag is recovered first.
        if (myFlagIsDropped) {
            mask |= ai_moveAStar(myMovingFlag, false);
        } else {

            myMovingFlag = (TEAM == 0 ? game.skirmish_flag_moving_b : game.skirmish_flag_moving_a);
            myFlagIsDropped = myMovingFlag != null;
            // Goes for the other dropped flag only when closer to it than the teammate.
            if (myFlagIsDropped
                    && (bot_teamate == null || getDistanceTo(this, myMovingFlag) < getDistanceTo(bot_teamate, myMovingFlag))) {
                mask |= ai_moveAStar(myMovingFlag, false);
            } else if (otherTeamGotFlag) {
                MovingObject target = (bot_enemy1.bot_gotFlag ? bot_enemy1 : bot_enemy2);
                if (bot_gotFlag) {
                    if (!(can_fire && !hurt)) {
                        if (bestBonus == null || getDistanceTo(this, bestBonus)
                                >= getDistanceTo(this, target)) {

                            mask |= ai_moveAStar(target, true);
                        } else {

                            mask |= ai_moveAStar(bestBonus, false);
                        }
                    } else {
                        // More than 2000 away on either side sets facing; exactly 2000 leaves
                        // facing unchanged.
                        int diff = posX - closerEnemy.posX;
                        if (isHit) {
                            mask |= 2;
                        }
                        if (diff < 2000) {
                            facing = 1;
                        } else {
                            if (diff > 2000) {
                                facing = 0;
                            }
                        }
                    }
                } else {
                    if (bot_teamate == null) {
                        mask |= ai_moveAStar(otherBase, false);
                    } else {
                        mask |= ai_moveAStar(target, true);
                    }

                }

            } else if (myTeamGotFlag) {

                myMovingFlag = (TEAM == 0 ? game.skirmish_flag_moving_b : game.skirmish_flag_moving_a);
                if (bot_gotFlag) {
                    if (isHit) {
                        mask |= 2;
                    }
                    if (can_fire && curWeapon > closerEnemy.curWeapon && !hurt) {
                        int diff = posX - closerEnemy.posX;
                        if (diff < 2000) {
                            facing = 1;
                        } else {
                            if (diff > 2000) {
                                facing = 0;
                            }
                        }
                        // Replaces movement bits, so the carrier stands and fires.
                        mask = 32;
                    } else {
                        mask |= ai_moveAStar(myBase, false);
                    }
                } else {
                    if (bot_teamate != null && bot_teamate.isHit) {
                        // help the teammate under attack
                        mask |= ai_moveAStar(bot_teamate, true);
                    } else {
                        mask = bot_deathmatch(allowFire);
                    }
                }
            } else {

                // Only the bot nearer the enemy base attacks it; the other plays deathmatch.
                if (bot_teamate == null || getDistanceTo(this, otherBase) < getDistanceTo(bot_teamate, otherBase)) {
                    if (bestBonus != null && getDistanceTo(this, bestBonus) < getDistanceTo(this, otherBase)) {
                        if (isHit) {
                            mask |= 2;
                        }

                        mask |= ai_moveAStar(bestBonus, false);

                    } else {
                        if (!hurt) {

                            if (isHit) {
                                mask |= 2;
                            }
                            if (can_fire && curWeapon > closerEnemy.curWeapon) {

                                int diff = posX - closerEnemy.posX;
                                if (diff < 2000) {
                                    facing = 1;
                                } else {
                                    if (diff > 2000) {
                                        facing = 0;
                                    }
                                }
                                mask = 32;
                            } else {
                                mask |= ai_moveAStar(otherBase, false);
                            }

                        } else {
                            mask = bot_deathmatch(allowFire);
                        }
                    }
                } else {
                    mask = bot_deathmatch(allowFire);
                }
            }
        }

        return mask;
    }


	/**
	 * bot decision to domination mode
	 */
	public int bot_domination(boolean allowFire) {
		//   0x20 => fire
		//   0x10 => right
		//   0x8  => left
		//   0x2  => up

		if (bot_fixedTimer == 0) {
			// Fresh decision: first ensure nodes exist, then look at bonus, enemy and control
			// points.
			ensureLevelNode();

			MovingObject bot_nearestBonus = ai_findBestBonus();

			int bot_move_as_enemy_dist = (Integer.MAX_VALUE);
			if (bot_nearestBonus != null) {
				bot_nearestBonus.ensureLevelNode();
				bot_move_as_enemy_dist = (getDistanceTo(this, bot_nearestBonus));
			}

			Agent mo = (Agent) bot_findCloserEnemy();
			int bot_fire_dist = Integer.MAX_VALUE;
			if (mo != null) {
				bot_fire_dist = getDistanceTo(this, mo);
				mo.ensureLevelNode();
			}
			// Same firing test as in bot_ctf: within 133120, same node, enemy airborne or not
			// below.
			boolean bCanFire = (bot_fire_dist < 133120 && levelNode.hash == mo.levelNode.hash) && (!mo.isOnGround || posY >= mo.posY);
			bCanFire &= allowFire;
			boolean bFireRight = false;
			if (bCanFire) { //  is enemy on my left or right side of gameWorld?
				boolean bRight = (posX < mo.posX) ? true : false;
				bFireRight = (bRight && facing == 1) || (!bRight && facing == 0);
			}

			if (weapon_must_wait && !weapon_auto) {
				bFireRight = false;
			}

			int fire_flags = (bFireRight) ? 0x20 : 0;
			int _life = ((life < maxLife / 4) ? 1 : 0);

			int closer_ctrl_dist = Integer.MAX_VALUE;
			MovingObject mTmp = skirmish_dom_ctrlPt;
			// When a point is already held, closer_ctrl_dist starts at MAX_VALUE, so the nearest
			// point that passes the tests replaces it; when none is held, the first point seeds
			// both.
			for (int i = 0; i < game.skirmish_ctrls_mo.length; ++i) {
				MovingObject _mo = game.skirmish_ctrls_mo[i];
				int d = getDistanceTo(this, _mo);
				boolean bTest = false;
				if (mTmp == null) {
					mTmp = _mo;
					closer_ctrl_dist = d;
				}
				// Only points not owned by this team are candidates; the teammate's point is
				// avoided unless the teammate is under a quarter life.
				if (game.skirmish_ctrls_assignedTeams[i] != TEAM) {
					if (bot_teamate != null) {
						if (bot_teamate.skirmish_dom_ctrlPt != _mo) {
							if (d < closer_ctrl_dist) {
								bTest = true;
							}
						}
						if (bot_teamate.skirmish_dom_ctrlPt == _mo && bot_teamate.life < bot_teamate.maxLife / 4) {
							bTest = true;
						}
					}
					else {
						if (d < closer_ctrl_dist) {
							bTest = true;
						}
					}
				}
				if (bTest) {
					closer_ctrl_dist = d;
					mTmp = _mo;
				}
			}
			skirmish_dom_ctrlPt = mTmp;

			// This index selects the owner entry in skirmish_ctrls_assignedTeams.
			byte ctrlPt = skirmish_dom_ctrlPt.anim_offs_y_dir_skirmish_index;
			int ctrlPt_dist = getDistanceTo(this, skirmish_dom_ctrlPt);

			// Healthy bots fight for unowned points; hurt bots or owned points fall back to
			// deathmatch.
			if (game.skirmish_ctrls_assignedTeams[ctrlPt] != TEAM && _life == 0) {

				//	 move or facing changes?
				if (bCanFire) {
					int ixTemp;

					ixTemp = posX - mo.posX;
					if (ixTemp < 2000) {
						facing = 1;
					}
					else if (ixTemp > 2000) {
						facing = 0;
					}
				}

				// set fix decision timer if no important events
				bot_fixedFire = fire_flags;
				// The next 15 calls replay this decision and fire flags without re-evaluating.
				bot_fixedTimer = 15;

				// With weapon 0 the bot grabs a nearer pickup before the point.
				if (curWeapon == 0) {
					int fire = bFireRight ? 0x20 : 0;
					if (bot_nearestBonus != null && bot_move_as_enemy_dist < ctrlPt_dist) {
						bot_fixedDecision = bot_nearestBonus;
						return ai_moveAStar(bot_nearestBonus, false) | fire;
					}
					bot_fixedDecision = skirmish_dom_ctrlPt;
					return ai_moveAStar(skirmish_dom_ctrlPt, false) | fire;
				}
				else {
					// Intercepts an enemy that is 20000 nearer than the point and within 40000 of
					// its own point.
					if (mo != null && ctrlPt_dist > getDistanceTo(this, mo) + 20000 &&
							getDistanceTo(mo, mo.skirmish_dom_ctrlPt) < 40000) {
						bot_fixedDecision = mo;
						return ai_moveAStar(mo, true) | ((bCanFire) ? 0x20 : 0);
					}
					else {
						int fire = ((bCanFire) ? 0x20 : 0);
						bot_fixedDecision = skirmish_dom_ctrlPt;
						return ai_moveAStar(skirmish_dom_ctrlPt, false) | fire;
					}
				}
			}
			else {
				return bot_deathmatch(allowFire);
			}

		}
		else {
			--bot_fixedTimer;
			return ai_moveAStar(bot_fixedDecision, false) | bot_fixedFire;
		}
	}

	/**
	 * bot decision to deathmatch mode
	 */
	public int bot_deathmatch(boolean allowFire) {
		// Deathmatch decision returning a key mask; bot_assigned_enemy must already be set, since
		// its distance and node are read directly.
		Agent foe = null;
		MovingObject bot_nearestBonus = ai_findBestBonus();
		MovingObject bot_nearestFriendBonus = null;
		if (bot_teamate != null) {
			foe = bot_teamate.bot_assigned_enemy;
			bot_nearestFriendBonus = bot_teamate.bot_assigned_bonus;
		}
		int bot_fire_dist = (getDistanceTo(this, bot_assigned_enemy));
		int bot_fire_dist_friend = Integer.MAX_VALUE;
		if (bot_other_enemy != null) {
			bot_fire_dist_friend = (getDistanceTo(this, bot_other_enemy));
		}
		boolean bCanFire = (bot_fire_dist < 133120 && levelNode.hash == bot_assigned_enemy.levelNode.hash) && (!bot_assigned_enemy.isOnGround || posY >= bot_assigned_enemy.posY);
		bCanFire &= allowFire;
		if (bCanFire) {
			// An invincible target is not shot at.
			if (bot_assigned_enemy.specialMode == 2) {
				bCanFire = false;
			}
			// Inside the bCanFire check, so this only restores firing cleared by the line above.
			if (specialMode == 2 && curWeapon > 0) {
				bCanFire = true;
			}
		}

		int _life = ((life < maxLife / 4) ? 1 : 0);
		// Hurt and able to fire, the bot heads for a pickup its teammate has not claimed.
		if (bCanFire && _life == 1 && bot_nearestBonus != null && bot_nearestBonus != bot_nearestFriendBonus) {
			bot_assigned_bonus = bot_nearestBonus;
			return ai_moveAStar(bot_nearestBonus, false);
		}
		else {

			//	 check if I should patrol, get bonus, attack... !
			if (!bCanFire) {
				// Switches target to the other enemy when it is within 512000, or when both bots
				// chase the same one and the other is nearer.
				if (bot_fire_dist_friend < 512000) {
					bot_assign_enemy(bot_other_enemy);
				}
				else {
					if (foe == bot_assigned_enemy) {
						if (bot_fire_dist_friend < bot_fire_dist) {
							bot_assign_enemy(bot_other_enemy);
						}
					}
				}

			}
			else {
				if (bCanFire) {
					if (bot_fire_dist < 133120) {
						// ai_lastFireTime marks the start of contact and feeds the 5 s and 10 s
						// patrol timers below.
						if (!ai_isFiring) {
							ai_isFiring = true;
							ai_lastFireTime = OObjectTime;
						}
						//	 face the assigned enemy
						if (posX < bot_assigned_enemy.posX) {
							facing = 1;
						}
						else {
							facing = 0;
						}
						if (weapon_must_wait && !weapon_auto) {
							return 0;
						}
						return 0x20;
					}
					else {
						if (bot_fire_dist > 5120) {
							return ai_moveAStar(bot_assigned_enemy, true);
						}
					}
				}
			}

			//	 patrolling

			if (bot_OOtarget == null || dApprox_optim(posX - bot_OOtarget.posX, posY - bot_OOtarget.posY) < 13000) {
				//	 get random target
				int iRand = game.skirmish_random.hash;
				if (iRand > 0) {
					iRand = randAbs(iRand);
					OObject dataTmp = game.skirmish_random.next;
					do {
						--iRand;
						OObject data;
						data = dataTmp;
						bot_OOtarget = (OObject) data.data;
						dataTmp = dataTmp.next;
					} while (iRand > 0);
				}
			}

			// After 10 s without contact the bot charges its enemy and restarts the timer; between
			// 5 and 10 s it visits its assigned pickup.
			if (OObjectTime - ai_lastFireTime > 5 * 1000) {
				if (OObjectTime - ai_lastFireTime > 10 * 1000) {
					ai_lastFireTime = OObjectTime;
					return ai_moveAStar(bot_assigned_enemy, true);
				}
				else {
					if (bot_assigned_bonus != null) {
						return ai_moveAStar(bot_assigned_bonus, false);
					}
				}
			}

			// A temporary object carries the patrol point and its node, so ai_moveAStar can treat
			// it as a target.
			MovingObject tmp = new MovingObject();
			tmp.posX = bot_OOtarget.posX;
			tmp.posY = bot_OOtarget.posY;
			tmp.levelNode = game.level_getNode(tmp.posX, tmp.posY);

			return ai_moveAStar(tmp, false);
		}
	}

	/**
	 * Turns a target into left, right and up bits. On the same node it walks into a window around
	 * the target, wider by 20 * 1024 each side when bNearest. Otherwise game.astar[from][to] gives
	 * the next node and a link kind telling how to reach it.
	 */
	public int ai_moveAStar(MovingObject mo, boolean bNearest) {
		ensureLevelNode();
		mo.ensureLevelNode();

		boolean bRight = false;
		boolean bLeft = false;
		boolean bUp = false;
		int hashBot = levelNode.hash;
		int hashTarget = mo.levelNode.hash;

		int bot_node_ix_1 = levelNode.posX;
		int bot_node_ix_2 = levelNode.posX + levelNode.static_life - 1;
		int bot_node_ix = (posX + width2) / DIV_X;

		if (hashBot == hashTarget) {
			int radius = 5 * 1024;
			int x1 = mo.posX + mo.width2 - radius;
			int x2 = mo.posX + mo.width2 + radius;
			if (bNearest) { //	 keep a wider distance to the target
				x1 -= 20 * 1024;
				x2 += 20 * 1024;
			}
			if (posX < x1) {
				bRight = true;
			}
			else if (posX > x2) {
				bLeft = true;
			}
			else {
				// Inside the inner window with bNearest, the bot steps away by comparing its
				// offsets to the two window edges.
				if (bNearest && posX > x1 + radius && posX < x2 - radius) { //   is inside
					if (posX - x1 + radius > x2 - radius - posX) {
						bRight = true;
					}
					else {
						bLeft = true;
					}
				}
			}
			// Jumps at its node's left edge, or at the right edge with the target airborne, while
			// the target moves upward.
			if ((bot_node_ix == bot_node_ix_1 || (bot_node_ix == bot_node_ix_2 && !mo.isOnGround)) && mo.speedY > 0) {
				bUp = true;
			}
		}
		else {
			byte ixTemp[] = game.astar[hashBot][hashTarget];

			int node_ix = ixTemp[0];
			int _ix = game.allNodes[node_ix].posX;
			int _ix2 = game.allNodes[node_ix].posX + game.allNodes[node_ix].static_life - 1;
			// Next node 0 is the ground: walk to the nearer node edge, so d1 > d2 goes right.
			if (node_ix == 0) {
				int d1, d2;
				d1 = bot_node_ix - bot_node_ix_1;
				d2 = bot_node_ix_2 - bot_node_ix;
				if (d1 > d2) {
					bRight = true;
				}
				else {
					bLeft = true;
				}
			}
			else {
				// Link kinds: 0 and 1 head for the next node's left or right cell, 2 and 3 walk
				// off the left or right edge jumping at it, 4 climbs to a node above.
				switch (ixTemp[1]) {

				case 0:
					if (bot_node_ix > _ix) {
						bLeft = true;
					}
					else {
						bRight = true;
					}
					break;
				case 1:
					if (bot_node_ix < _ix2) {
						bRight = true;
					}
					else {
						bLeft = true;
					}
					break;
				case 2:
					if (bot_node_ix == bot_node_ix_1) {
						bUp = true;
					}
					bLeft = true;
					break;
				case 3:
					if (bot_node_ix == bot_node_ix_2) {
						bUp = true;
					}
					bRight = true;
					break;

				case 4:
					if (bot_node_ix > _ix) {
						if (bot_node_ix < _ix2) {
							if (hashBot == 0) {
								// From the ground it jumps only when the node above is within 40 *
								// 1024; otherwise it keeps walking in its facing direction.
								if (game.allNodes[node_ix].posY * MovingObject.DIV_Y - posY <= 40 * 1024) {
									bUp = true;
								}
								else {
									if (facing == 0) {
										bLeft = true;
									}
									else {
										bRight = true;
									}
								}
							}
							else {
								bUp = true;
							}
						}
						else {
							bLeft = true;
						}
					}
					else {
						bRight = true;
					}
					// Also jumps when one more step would pass its own node's edge.
					if (bLeft) {
						int calcX = posX + width2 - player_xMove;
						if (calcX <= MovingObject.DIV_X * bot_node_ix_1) {
							bUp = true;
						}
					}
					else if (bRight) {
						int calcX = posX + width2 + player_xMove;
						if (calcX >= MovingObject.DIV_X * bot_node_ix_2) {
							bUp = true;
						}
					}
					break;
				}
			}
		}

		int key = 0;
		if (bLeft) {
			key |= 8;
		}
		if (bRight) {
			key |= 0x10;
		}
		if (bUp) {
			// The up bit is dropped while no jump is left.
			if (jumpsLeft > 0) {
				key |= 2;
			}
		}
		return key;
	}

	/**
	 * Companion AI that follows the local player. Near the player on the same node and while the
	 * player is not hit, it shoots the spotted enemy or the nearest static object level with it;
	 * otherwise it paths to the player. Returns 0 without a player node or A* table.
	 */
	public int bot_teamate() {
		int out = 0;
		ensureLevelNode();
		Agent player = game.localPlayer;
		if (player == null || player.levelNode == null) {
			return out;
		}
		if (game.astar == null) {
			return out;
		}
		int iFlags = 0;
		if (ai_canFire) {
			iFlags = 0x20;
		}
		// A cooling non-automatic weapon clears the fire flag for every return below.
		if (weapon_must_wait && !weapon_auto) {
			iFlags = 0;
		}
		if (player.levelNode.hash == levelNode.hash && getDistanceTo(this, player) <= BOT_TEAMATE_MIN_DISTANCE && !player.isHit) {
			if (ai_canFire) {
				if (ai_best_enemy_x < posX) {
					facing = 0;
				}
				else {
					facing = 1;
				}
				// An enemy not below the bot is shot from where it stands; a floating one, or any
				// while the bot is hit, adds a jump.
				if (ai_best_enemy_y <= posY) {
					return iFlags;
				}
				if (!ai_best_enemy.isGravityApplicable || isHit) {
					return iFlags | 2;
				}
			}
			OObject static1 = game.staticObjects.next;
			MovingObject best = null;
			int _dist = Integer.MAX_VALUE;
			while (static1 != null) {
				MovingObject mo = (MovingObject) static1.data;
				static1 = static1.next;
				if (mo.levelNode == null) {
					mo.ensureLevelNode();
				}
				if (mo.levelNode != null && mo.levelNode.hash == this.levelNode.hash) {
					int dx = mo.posX - posX;
					int dy = mo.posY - posY;
					int ai_tmpDist = dApprox_optim(dx, dy);
					if (ai_tmpDist < _dist && ai_tmpDist <= ai_searchDistance) {
						_dist = ai_tmpDist;
						best = mo;
					}
				}
			}
			// Only objects at exactly the bot's height are engaged: shot within fire distance,
			// approached otherwise.
			if (best != null && best.posY == posY) {
				if (_dist < ai_fireDistance) {
					if (best.posX < posX) {
						facing = 0;
					}
					else {
						facing = 1;
					}
					if (weapon_must_wait && !weapon_auto) {
						return out;
					}
					else {
						return 0x20;
					}
				}
				else {
					if (weapon_must_wait && !weapon_auto) {
						out = ai_moveAStar(best, true);
					}
					else {
						out = ai_moveAStar(best, true) | 0x20;
					}
				}
			}
			return out;
		}
		else {
			return ai_moveAStar(player, false) | iFlags;
		}
	}

	/**
	 * Boss and bot variant of the enemy search that only looks at the local player on the same
	 * node. Non-bots update the fire and wait windows and return 0; bots (type 3) return
	 * bot_teamate's mask. boss_ai treats a non-zero result as already decided.
	 */
	public int bossSearchPlayer() {
		int out = 0;

		ai_best_enemy = game.localPlayer;

		ai_enemySpotted = false; //   no enemy
		ai_canFire = false;
		if (ai_best_enemy.levelNode.hash != levelNode.hash) {
			return out;
		}

		long curTime = OObjectTime;
		OObject portalTexts = (container == game.team_a) ? game.team_b.next : game.team_a.next;

		//		 player
		if (true) {
			ai_best_enemy_dist = Integer.MAX_VALUE;
			Agent _mo = ai_best_enemy;
			if (_mo.levelNode != null) {
				int dx = _mo.posX - posX;
				int dy = _mo.posY - posY;
				int ai_tmpDist = dApprox_optim(dx, dy);
				if (ai_tmpDist < ai_best_enemy_dist && ai_tmpDist <= ai_searchDistance) {
					ai_best_enemy_dist = ai_tmpDist;
					ai_best_enemy_x = _mo.posX;
					ai_best_enemy_y = _mo.posY;
					ai_best_enemy = _mo;
					ai_best_enemy_dist = ai_tmpDist;
					ai_enemySpotted = true; //   got an enemy now !  Keep pointer
				}
			}
		}

		//	 check friend next (closer possibly)

		if (ai_closer_friend_test) {
			// Same nearest-teammate pairing as in ai_main.
			OObject team = container.next;
			ai_closer_friend = null;
			ai_closer_friend_dist = Integer.MAX_VALUE; //   kind of -1 not possible
			while (team != null) {
				Agent other = (Agent) team.data;
				team = team.next;
				if (other == this) {
					continue;
				}
				int dx = other.posX - posX;
				int dy = other.posY - posY;
				int ai_tmpDist = dApprox_optim(dx, dy);
				if (ai_tmpDist < ai_closer_friend_dist) {
					ai_closer_friend_dist = ai_tmpDist;
					ai_closer_friend = other;
				}
			}
			if (ai_closer_friend != null) {
				ai_closer_friend.ai_closer_friend_test = false;
				ai_closer_friend.ai_closer_friend = this;
				ai_closer_friend.ai_closer_friend_dist = ai_closer_friend_dist;
			}
		}

		//	 -- can I attack particular flag
		boolean AI_CAN_I_ATTACK = (ai_enemySpotted && ai_best_enemy_dist < ai_fireDistance);

		if (type != 3) { //   no boss

			//	NON BOSS

			if (ai_isFiring) {
				// With firing 500 and waiting 1500 ms, the agent fires for just over 0.5 s, then
				// waits just over 1.5 s before it may fire again.
				if (curTime - ai_lastFireTime > ai_fire_delay_firing) { //   fired long enough, go to wait mode
					ai_isFiring = false;
					ai_lastWaitTime = curTime; //   record time when it stop fire
					if (AI_CAN_I_ATTACK) { //   continue attack mode
						ai_canFire = true;
					}
				}
			}
			else {
				if (curTime - ai_lastWaitTime > ai_fire_delay_between) {
					ai_lastFireTime = curTime; //   record when did I start fire
					ai_isFiring = AI_CAN_I_ATTACK;
					ai_canFire = AI_CAN_I_ATTACK;
				}
			}
		}
		else {
			//	BOSS

			ai_canFire = AI_CAN_I_ATTACK;
			out = bot_teamate();

			return out;
		}

		return out;
	}


	// boss ai: chooses the boss's movement, attack pattern and fire input for this frame,
	// and returns the resulting key mask
	public int boss_ai() {
		// offset of the boss from where it wants to be, and the offset it tries to keep
		int x2 = Integer.MAX_VALUE, y2 = 0;
		// DISTANCE sets ai_canFire for the next frame from this frame's offsets.
		int mx = 0, my = 0;
		int ax, ay = 0;
		int MAX_SPEED_X = 2048;
		int MAX_SPEED_Y = 1024;
		int accel_x = 75;
		int accel_y = 50;
		int ret = 0;
		boolean do_fire = false;
		int DISTANCE = 108000;
		boolean moving = false;

		if (!game.boss_activated) {
			return ret;
		}
		Agent player = game.localPlayer;
		if (player == null) {
			return ret;
		}
		// Dying: the boss falls with gravity and is removed once posY / DIV_Y is no greater than
		// groundCells for its column.
		if (boss_pattern == -1) // mort
		{
			isGravityApplicable = true;
			game.boss_dying = true;
			if(agent_type == 41 || agent_type == 44 || agent_type == 47)
			{
				if (bot_fixedFire == 0) {static_frame = 1;} else {static_frame = 3;}
			}
			else
				static_frame = 2;
			if (posY / DIV_Y <= groundCells[posX / DIV_X]) {
				isGravityApplicable = false;
				speedY = 0;
				speedX = 0;
				askToKill();
			}
			this.statusChangedNotification(null);
			return ret;
		}

		game.boss_maxLife = maxLife;
		game.boss_life = life;

		boolean tired = false;
		// The threshold is 7 for rolls below 7 and 10 otherwise; a player combo above it makes the
		// boss tired and resets the combo, so a combo of 8 only trips on the 7 threshold.
		int rand = rand(0, 10);
		if(rand < 7) 
			rand = 7;
		else
			rand = 10;
		
		if (player.comboNum > rand) {
			tired = true;
			player.comboNum = 0;
		}

		// Type 6 hits at 160% of atk. Below 70% life each fire request in state 2 counts up; the
		// fourth, or any tired frame, triggers states 17 and 15 at 100% and clears the keys.
		if (agent_type == 6) {
			ret = bossSearchPlayer();
			if(ret == 0)
			{
				ret = ai_changeState();
		            // While attack state 15 plays, no new keys are taken.
		            if (getcurs(15))
		            {
		            	if (!isActionOver)
		            		ret = 0;
		            }
		            att_cur_power = atk * 16 / 10; // 160% atk
		            
		    		if(tired || (life < maxLife * 7 / 10 && (ret & 0x20) != 0 && getcurs(2) ))
		            {
		            	
		            	if (tired || boss_att_count == 3) {
		            		setnstrue(17);
		            		setnstrue(15);
		            		att_cur_power = atk; // 100% atk				
		            		boss_att_count = 0;
		            		ret = 0;
		            	} else
		            		boss_att_count++;
		            }
			}
		} else if (agent_type == 4) {
			 // Type 4 is the same scheme below half life, with the special attack at 220% of atk.
			 ret = bossSearchPlayer();
			 if(ret == 0)
			 {
				 ret = ai_changeState();
			        if (getcurs(15))
			        {
			        	if (!isActionOver)
			        		ret = 0;
			        }
			            
			  		att_cur_power = atk;

			  		if(tired || (life < maxLife >> 1 && (ret & 0x20) != 0 && getcurs(2) ))
			        {
			        	if (tired || boss_att_count == 3) {
			        		setnstrue(17);
			        		setnstrue(15);
			        		
			        		att_cur_power = atk * 22 / 10; // 220%				
			        		boss_att_count = 0;
			        		ret = 0;
			        	} else
			        		boss_att_count++;
			        }
			}
		} else if (agent_type == 2) {
		        // Type 2 attack choice: pattern 1 below 80% life when on another node or 8 s after
		        // the last one, pattern 2 when tired or below 5% life; both fire a bullet at the
		        // player.
		        ret = bossSearchPlayer();if(ret == 0) {

		        ret = ai_changeState();

		        if (getcurs(15))
		        {
		        	if (!isActionOver)
		        		ret = 0;
		        }
		            
		        att_cur_power = atk;
		    		
		         if(tired || ((ret & 0x20) != 0 && isOnGround && getcurs(2)))
		        {
		            setnstrue(15);
		            boss_pattern = 0;
		            ai_fire_delay_between = 1500;
		            ai_fireDistance = 100*1024;
	                if(!tired && life >= maxLife / 20) {

	                    if(life < maxLife * 8 / 10 && (levelNode.hash != ai_best_enemy.levelNode.hash || OObjectTime - ai_actAttTime >= 8000L)) {

	                        boss_pattern = 1;
	                        ai_fire_delay_between = 3000;
	                        ai_fireDistance = 240*1024;
	                        ai_actAttTime = OObjectTime;
		            	    setnstrue(17);
	                    }
	
		            } else {
		            	
		                boss_pattern = 2;
		                ai_fire_delay_between = 3000;
                        ai_fireDistance = 240*1024;
		            	setnstrue(18);
		            }
	
		            if(boss_pattern > 0) {
		                int mx2 = ai_best_enemy.posX >> 10;
		                // Aims at the player's height only when the player stands; otherwise at
		                // the boss's own height.
		                int my2 = (ai_best_enemy.isOnGround ? ai_best_enemy.posY : posY) >> 10;

		                int flag = 1;
		                if(facing == 0)
		                    flag = 0;
		                createBullet(this, game, curWeapon, mx2, my2 - 5, flag);
		            }
		        }
            }
		} else if (agent_type == 7) {
		        // Type 7 takes AI keys only while grounded. Its special attacks jump to the camera
		        // edge on the side away from the player and fire at a saved point once the action
		        // finishes.
		        ret = bossSearchPlayer();if(ret == 0) {

		        if(isOnGround)
		        ret = ai_changeState();

		        if (getcurs(15))
		        {
		        	if (!isActionOver)
		        		ret = 0;
		        }
		            
		        att_cur_power = atk;
		        // True when the player, offset by the map start, is in the right half of the view.
		        boolean isMaxLeft = ai_best_enemy.posX + (game.map.mapStartX << 10) > game.vWidth >> 1 << 10;

		        ai_fire_delay_between = 1500;
                ai_fireDistance = 50*1024;
		            	
                // in the air or in state 12 only the fire key is kept
                if(!isOnGround || getcurs(12))
                {
			    	if((ret & 32) != 0)
			    		{ret = 0; 
			    		ret |= 32;

			    		}
		    		else
			    		ret = 0;
            	}
			    	
		         if(tired || ((ret & 0x20) != 0 && isOnGround && getcurs(2)))
		        {
		        	
		            setnstrue(15);
		            boss_pattern = 0;
                    
		            // Below 40% life it always uses pattern 2; between 40% and 80%, or tired,
		            // pattern 1 needs another node, tiredness or 8 s since the last.
		            if(life < maxLife * 4 / 10) {

		            	if (isMaxLeft)
		            	{
		            		posX = game.map.camera_left + width;
		            		facing = 1;
		            	}
		            	else {
		            		posX = game.map.camera_right - width;
		            		facing = 0;
		            	}

		            	
		            	boss_pattern = 2;
		            	ai_fire_delay_between = 3000;
	                    ai_fireDistance = 240*1024;
		            	setnstrue(18);
		            	boss_bullet_x = ai_best_enemy.posX;
		            	boss_bullet_y = posY;
			            if(ai_best_enemy.isOnGround)
			            	boss_bullet_y = ai_best_enemy.posY;
	        			}
	
		            else if(tired || life < maxLife * 8 / 10) {

		                if((tired || levelNode.hash != ai_best_enemy.levelNode.hash || OObjectTime - ai_actAttTime >= 8000L)) {

		                	if (isMaxLeft)
		            	{
		            		posX = game.map.camera_left + width;
		            		facing = 1;
		            	}
		            	else {
		            		posX = game.map.camera_right - width;
		            		facing = 0;
		            	}
				            boss_pattern = 1;
		                    ai_fire_delay_between = 3000;
		                    ai_fireDistance = 240*1024;
		                    ai_actAttTime = OObjectTime;
		                    setnstrue(17);
				            	boss_bullet_x = ai_best_enemy.posX;
				            	boss_bullet_y = posY;
				            	
				            if(ai_best_enemy.isOnGround)
				            	boss_bullet_y = ai_best_enemy.posY;

		                }
		                
		            }
		           }
		         
		         if((getcurs(17) || getcurs(18)) && isActionOver)
		         {
			             int mx2 = boss_bullet_x  >> 10;
			             int my2 = boss_bullet_y >> 10;

			             int flag = 1;
			             if(facing == 0)
			                 flag = 0;
			             createBullet(this, game, curWeapon, mx2, my2 - 5, flag);
		        }
            }
		}

		else if (agent_type == 8) {
	        // Type 8 below half life prefers pattern 2 (160%) every 10 s, else pattern 1 (120%)
	        // every 6 s; between half and 80% only pattern 1 is used.
	        ret = bossSearchPlayer();if(ret == 0) {

	        ret = ai_changeState();
	        if (getcurs(15))
	        {
	        	if (!isActionOver)
	        		ret = 0;
	        }
	            
	        att_cur_power = atk;
	        
	        if(tired || ((ret & 0x20) != 0 && isOnGround && getcurs(2)))
	        {
	        	setnstrue(15);
	        	boss_pattern = 0;
	            ai_fire_delay_between = 1500;
	            ai_fireDistance = 60*1024;
	            
	            if(life < maxLife >> 1)
	            	{
	            	if(!getcurs(17) && OObjectTime - ai_actAttTime1 >= 10000L)
	            	{
	            		setnstrue(18);
	            		boss_pattern = 2;
	            		ai_actAttTime1 = OObjectTime;
	            		att_cur_power = atk * 160 / 100;
	            	}
	            	else if(OObjectTime - ai_actAttTime >= 6000L)
	            	{
	            		boss_pattern = 1;
	            		ai_fire_delay_between = 3000;
	            		ai_fireDistance = 100*1024;
	            		ai_actAttTime = OObjectTime;
            			setnstrue(17);
	            		att_cur_power = atk * 120 / 100;
	            	}
	            	}
	            	
	            else if(life < maxLife*8/10 && (levelNode.hash != ai_best_enemy.levelNode.hash || OObjectTime - ai_actAttTime >= 6000L))
	            {
            		boss_pattern = 1;
            		ai_fire_delay_between = 3000;
            		ai_fireDistance = 100*1024;
            		ai_actAttTime = OObjectTime;
            		setnstrue(17);
            		att_cur_power = atk * 120 / 100;
	            }
	        }
	        
	        if(boss_pattern == 1)
        	{
        	if( getcurs(17) || getnews(17))
        	{
        		// Dashes at four times its walking speed while state 17 runs.
        		speedX = player_xMove << 2;
            	if(facing == 0)
            	{
            		speedX = -player_xMove << 2;
            	}
                this.tick(speedX, 0);
        	}
    
            }
	        }
		} else if (agent_type == 43) { // hand
			// A boss hand cycles 0 idle, 1 wait 1 s, 2 wind up 300 ms, 3 thrown at the player, 4
			// return for 1 s, then back to 0. It always returns 0 except when idle retargeting
			// returns fire.
			Agent body = game.boss_maite;
			facing = 0;
			boolean left_hand = (this == game.boss_leftHand);
			
			if(!game.boss_armReady)
			return 0;
				
			my = 10000;
			mx = my;
			MAX_SPEED_Y = 1500;
			MAX_SPEED_X = MAX_SPEED_Y;
			accel_x = 300;
			accel_y = 200;
			// return towards the body
			if(boss_pattern == 4)
			{
				if(left_hand)
				{
					game.boss_left_targetX = body.posX;
					game.boss_left_targetY = body.posY;
					// Rescheduled on every frame after the first 500 ms of the return, so the roll
					// on the last frame before idling is the one kept.
					if(OObjectTime - enemy_last_add_y > 500)
						game.boss_nextLeftAttack = OObjectTime + (5000 + randAbs(15000));
				}
				else
				{
					game.boss_right_targetX = body.posX;
					game.boss_right_targetY = body.posY;
					if(OObjectTime - enemy_last_add_y > 500)
						game.boss_nextRightAttack = OObjectTime +(4000 + randAbs(20000));
				}
				
				my = 5000;
				mx = my;
				MAX_SPEED_X = 3000;
				MAX_SPEED_Y = 3000;
				accel_x = 1500;
				accel_y = 2000;
				
				if(OObjectTime - enemy_last_add_y > 1000)
					{
					static_frame = 0;
					boss_pattern = 0;
					lastAnimeTime = OObjectTime;
					}
			}
			
			// thrown towards the player, until it hits the top or leaves the left side
			if(boss_pattern == 3)
			{
				moving = true;
				// The throw ends at the top (posY 10000 or less) or off the left side; particles
				// spawn once, guarded by bot_fixedTimer, and the hand rests 2 s.
				if(posY <= 10000 || posX + width < map_test_x_min)
				{
					if(bot_fixedTimer == 0)
					{
						player_yMove = 0;
						player_xMove = 0;
						bot_fixedTimer = 1;
						createPart(game, posX, 16000, 60, 60,255, 255, 0, 129, 129, 129, 30);
						createPart(game, posX, 16000, 60, 60,255, 0, 0, 129, 129, 129, 30);
						for(int i = 0; i < 5; i++)	
							createArtfact(game, (byte) 0, posX, 16000, -1024, +1024, 2, 2, 255, true);
					}
					
					if(OObjectTime - enemy_last_add_y > 2000)
					{
						boss_pattern = 4;
						static_frame = 1;
						enemy_last_add_y = OObjectTime;
					}
					else
					{

						if(posX + width < map_test_x_min)
						tick(-MAX_SPEED_X, 0);
						return 0;
					}
				}
			}
			
			// wind up, then launch
			if(boss_pattern == 2)
			{
				// Winding up drags the target 4000 left each frame.
				if(left_hand)
					game.boss_left_targetX -= 4000;
				else
					game.boss_right_targetX -= 4000;
				if(OObjectTime - enemy_last_add_y > 300)
				{
					boss_pattern = 3;
					boss_fires_remaining = 1;
					bot_fixedTimer = 0;
					static_frame = 3;
					enemy_last_add_y = OObjectTime;
				
					// aim at the player
					int dx = game.localPlayer.posX - posX;
					int dy = game.localPlayer.posY - posY;
					if(game.localPlayer.posY < 10000)
						dy = 10000 - posY;
					
					// The throw is split into d steps, d being the larger of |dx / 8000| + 1 and
					// |dy / 8000| + 1. dx -40000 and dy -20000 give d 6 and a speed of -6666,
					// -3333 per tick.
					int d1 = abs(dx / 8000) + 1;
					int d2 = abs(dy / 8000) + 1;
					int d = d1;
					if(d2 > d1)
						d = d2;
					
					dx = dx/d;
					dy = dy/d;
					
					if(left_hand)
					{
						game.boss_left_targetY = 10000;
						game.boss_left_targetX = game.localPlayer.posX;
						game.boss_speedX_l = dx;
						game.boss_speedY_l = dy;
					}
					else
					{
						game.boss_right_targetY = 10000;
						game.boss_right_targetX = game.localPlayer.posX;
						game.boss_speedX_r = dx;
						game.boss_speedY_r = dy;
					}
				}
			}
			
			if(boss_pattern == 1)
			{
				if(OObjectTime - enemy_last_add_y > 1000)
				{
					static_frame = 1;
					enemy_last_add_y = OObjectTime;
					boss_pattern = 2;
				}
				
			}
			
			// idle: wander around the body until the next attack
			if(boss_pattern == 0)
			{
				if(left_hand)
				{
					if(OObjectTime > game.boss_nextLeftAttack)
					{
						static_frame = 2;
						boss_pattern = 1;
						game.boss_left_targetX = body.posX;
						enemy_last_add_y = OObjectTime;
					}
				}
				else
				{
					if(OObjectTime > game.boss_nextRightAttack)
					{
						static_frame = 2;
						boss_pattern = 1;
						game.boss_right_targetX = body.posX - body.width;
						enemy_last_add_y = OObjectTime;
					}
				}
			
				// Each HAND_DELAYS period picks a new random spot beside the body.
				if(OObjectTime - lastAnimeTime > HAND_DELAYS[boss_param1])
				{
					boss_param1 = (boss_param1+ 1) % HAND_DELAYS.length;
					lastAnimeTime = OObjectTime;
					
					int tmp1 = 30000;
					int tmp2 = body.height;
					
					if(left_hand)
					{
						game.boss_left_targetX = body.posX - randAbs(tmp1);
						game.boss_left_targetY = body.posY + randAbs(tmp2);
					}
					else
					{
						game.boss_right_targetX = body.posX - randAbs(tmp1) - body.width2;
						game.boss_right_targetY = body.posY + randAbs(tmp2);
					}
					return 32;
				}
			}
			

			int tx = game.boss_right_targetX;
			int ty = game.boss_right_targetY;
			if (left_hand) {
				tx = game.boss_left_targetX;
				ty = game.boss_left_targetY;
			}
			
			
			// Targets are kept right of camera_left + 36000 and left of the body.
			int clip = game.camera_left + 20000 + 16000;

			if(tx < clip)
				tx = clip;
			if(left_hand && tx > body.posX + body.width2)
				tx = body.posX + body.width2;
			if(!left_hand && tx > body.posX - body.width)
				tx = body.posX - body.width;
				
			x2 = posX - tx;
			y2 = posY + (height>>1) - ty;
			
			if(moving)
			{
				if(left_hand)
				{
					player_xMove = game.boss_speedX_l;
					player_yMove = game.boss_speedY_l;
				}
				else
				{
					player_xMove = game.boss_speedX_r;
					player_yMove = game.boss_speedY_r;
				}
			}
			else
			{
				// Steering accelerates toward the point where offsets x2 and y2 equal mx and my,
				// clamped to the maximum speeds.
				if(y2 < my)
					ay = accel_y;
				else
				if(y2 > my)
					ay = -accel_y;
				int accel = accel_x;
				if(x2 > mx)
					accel = -accel;
				player_xMove += accel;
				if(player_xMove < -MAX_SPEED_X)
					player_xMove = -MAX_SPEED_X;
				if(player_xMove > MAX_SPEED_X)
					player_xMove = MAX_SPEED_X;
				player_yMove += ay;
				if(player_yMove < -MAX_SPEED_Y)
					player_yMove = -MAX_SPEED_Y;
				if(player_yMove > MAX_SPEED_Y)
					player_yMove = MAX_SPEED_Y;
			}
			// Hands float: grounded and one jump so tick does not apply falling.
			isOnGround = true;
			jumpsLeft = 1;
			tick(player_xMove, player_yMove);
			facing = 0;
			
			return 0;
		} else if (agent_type == 41 || agent_type == 44) {
			game.boss_maxLife = maxLife;
			game.boss_life = life;
			int border_left = game.camera_left + 20000;
			int border_right = game.camera_right - 20000 - width;
			boolean out_left = false;
			boolean out_right = false;
			
			if (posX < border_left) out_left = true;
			if (posX > border_right) out_right = true;

			if (boss_pattern == 3 || boss_pattern == 4) {
			} else if (boss_pattern == 2) // 2nd pattern
			{
				y2 = posY + (height>>1) - player.posY + 15000;
				accel_x *= 2;
				accel_y *= 2;
				// Once the shots are used up it returns to the far border; otherwise it sweeps
				// past the player and, two widths beyond, resets to pattern 0 facing back.
				if (boss_fires_remaining == 0) {
					if (bot_fixedFire == 0) {
						x2 = posX - (border_right - 40000 + width);
						mx = 10000;
					} else {
						x2 = posX + width - (40000 + border_left);
						mx = -10000;
					}
				} else {
					accel_x *= 2;
					MAX_SPEED_X *= 2;
					if (bot_fixedFire == 0) {
						x2 = posX - (border_left - width * 2 - 40000);
						mx = 10000;
					} else {
						x2 = posX + width - (width * 2 + border_right + 40000);
						mx = -10000;
					}
					if (posX + width * 2 < player.posX) {
						bot_fixedFire = 1;
						boss_pattern = 0;
						curBullet = 19;
						return boss_ai();
					}
					if (posX - width * 2 > player.posX + player.width) {
						bot_fixedFire = 0;
						boss_pattern = 0;
						curBullet = 19;
						return boss_ai();
					}
				}
				my = 96 * 1024;
				// Coming within 96 * 1024 vertically makes the next base pattern roll a new shot
				// count.
				if (abs(y2) < my) {
					boss_fires_remaining = -1;
				}
				do_fire = true;
			} else if (boss_pattern == 1) // 1st pattern
			{
				if (boss_fires_remaining == 0) {
					curBullet = 19;
					boss_pattern = 2;
					return boss_ai();
				}
				y2 = posY - game.camera_real_pos_y;
				if (bot_fixedFire == 0) {
					x2 = posX - (border_right - 80000 + width);
					mx = 10000;
				} else {
					x2 = posX + width - (border_left + 80000);
					mx = -10000;
				}
				my = 96 * 1024;
				if (ai_canFire)
					do_fire = true;

			} else if (boss_pattern == 0) // base pattern
			{
				if (posX < player.posX)
					bot_fixedFire = 1;
				else
					bot_fixedFire = 0;
				// Rolls 1 + randAbs(5) shots and a stand-off of 20000 + randAbs(20000).
				if (boss_fires_remaining == -1) {
					boss_fires_remaining = (byte) (1 + randAbs(6 - 1));
					boss_param1 = 20000 + randAbs(40000 - 20000);
				}
				if (boss_fires_remaining == 0) {
					boss_pattern = 1;
					return boss_ai();
				}
				y2 = posY - player.posY;
				if (bot_fixedFire == 0) {
					x2 = posX - (player.posX + player.width);
					mx = boss_param1;
				} else {
					x2 = posX + width - player.posX;
					mx = -boss_param1;
				}
				my = 96 * 1024;

				// Outside the camera borders, x2 is forced past the stand-off to steer back in.
				if (out_left)
					x2 = - boss_param1 - 5000;
				if (out_right)
					x2 = boss_param1 + 5000;

				// Bullet 20 when roughly level with the player, else 19.
				if (abs(y2) < 48 * 1024) {
					curBullet = 20;
				} else {
					curBullet = 19;
				}

				if (ai_canFire)
					do_fire = true;
			}

			if (y2 < my)
				ay = accel_y;
			else if (y2 > my)
				ay = -accel_y;
			if (x2 < mx)
				ax = accel_x;
			else
				ax = -accel_x;

			// Accelerating toward a player already beyond the boss doubles acceleration and top
			// speed.
			if (ax > 0 && player.posX > posX + width) {
				ax *= 2;
				MAX_SPEED_X *= 2;
			}
			if (ax < 0 && player.posX + player.width < posX) {
				ax *= 2;
				MAX_SPEED_X *= 2;
			}

			player_xMove += ax;
			if (player_xMove < -MAX_SPEED_X)
				player_xMove = -MAX_SPEED_X;
			if (player_xMove > MAX_SPEED_X)
				player_xMove = MAX_SPEED_X;
			player_yMove += ay;
			if (player_yMove < -MAX_SPEED_Y)
				player_yMove = -MAX_SPEED_Y;
			if (player_yMove > MAX_SPEED_Y)
				player_yMove = MAX_SPEED_Y;
			jumpsLeft = 1;
							
			// No movement while the ventose or skill action plays.
			if (this.getActionID() != ventose && this.getActionID() != skill) {
				tick(player_xMove, player_yMove);
			} else {
				tick(0, 0);
			}
			if (isHit && OObjectTime - last_hitTime > hitDelay) {
				isHit = false;
				static_frame = 0;
			} else if (isHit) // hurt animation
				static_frame = 2;
			else if (weapon_status == 2 || weapon_status == 3)
				static_frame = 1;
			else {
				static_frame = 0; // idle
			}

			ai_canFire = dApprox_optim(x2, y2) < DISTANCE;

			// A facing change restarts the current action so it is drawn in the new direction.
			if (facing != (byte) bot_fixedFire)
				setAction(this.getActionID(), (byte) bot_fixedFire, false, false);
			facing = (byte) bot_fixedFire;
			if (getDistanceTo(this, player) < 20000) {
				if (OObjectTime - curShakeDelay > 100L) {
					curShakeDelay = OObjectTime;
				}
			}

			if (do_fire) {
				ret = 32;
			}
		} else if (agent_type == 47)
		{
			game.boss_maxLife = maxLife;
			game.boss_life = life;
			int border_left = game.camera_left + 20000;
			int border_right = game.camera_right - 20000 - width;

			boolean out_left = false;
			boolean out_right = false;

			if (posX < border_left)
				out_left = true;
			if (posX > border_right)
				out_right = true;

			if (boss_pattern == 3 || boss_pattern == 4) {
			} else if (boss_pattern == 2) // 2nd pattern
			{
				y2 = posY + (height>>1) - player.posY + 15000;
				accel_x *= 2;
				accel_y *= 2;
				if (boss_fires_remaining == 0) {
					if (bot_fixedFire == 0) {
						x2 = posX - (border_right - 40000 + width);
						mx = 10000;
					} else {
						x2 = posX + width - (40000 + border_left);
						mx = -10000;
					}
				} else {
					accel_x *= 2;
					MAX_SPEED_X *= 2;
					if (bot_fixedFire == 0) {
						x2 = posX - (border_left - width * 2 - 40000);
						mx = 10000;
					} else {
						x2 = posX + width - (width * 2 + border_right + 40000);
						mx = -10000;
					}
					if (posX + width * 2 < player.posX) {
						bot_fixedFire = 1;
						boss_pattern = 0;
						curBullet = 22;
						return boss_ai();
					}
					if (posX - width * 2 > player.posX + player.width) {
						bot_fixedFire = 0;
						boss_pattern = 0;
						curBullet = 22;
						return boss_ai();
					}
				}
				my = 96 * 1024;
				if (abs(y2) < my) {
					boss_fires_remaining = -1;
				}
				do_fire = true;
			} else if (boss_pattern == 1) // 1st pattern
			{
				if (boss_fires_remaining == 0) {
					curBullet = 23;
					boss_pattern = 2;
					return boss_ai();
				}
				y2 = posY - game.camera_real_pos_y;
				if (bot_fixedFire == 0) {
					x2 = posX - (border_right - 80000 + width);
					mx = 10000;
				} else {
					x2 = posX + width - (border_left + 80000);
					mx = -10000;
				}

				my = 96 * 1024;
				if (ai_canFire)
					do_fire = true;
			} else if (boss_pattern == 0) // base pattern
			{
				if (posX < player.posX)
					bot_fixedFire = 1;
				else
					bot_fixedFire = 0;
				if (boss_fires_remaining == -1) {
					boss_fires_remaining = (byte) (1 + randAbs(6 - 1));
					boss_param1 = 20000 + randAbs(40000 - 20000);
				}
				if (boss_fires_remaining == 0) {
					boss_pattern = 1;
					return boss_ai();
				}
				y2 = posY - player.posY;
				if (bot_fixedFire == 0) {
					x2 = posX - (player.posX + player.width);
					mx = boss_param1;
				} else {
					x2 = posX + width - player.posX;
					mx = -boss_param1;
				}
				my = 96 * 1024;

				if (out_left)
					x2 = - boss_param1 - 5000;
				if (out_right)
					x2 = boss_param1 + 5000;
				if (abs(y2) < 48 * 1024) {
					curBullet = 21;
				} else {
					if (randAbs(2) == 1)
						curBullet = 23;
					else
						curBullet = 22;
				}

				if (ai_canFire)
					do_fire = true;
			}

			if (y2 < my)
				ay = accel_y;
			else if (y2 > my)
				ay = -accel_y;
			if (x2 < mx)
				ax = accel_x;
			else
				ax = -accel_x;
			if (ax > 0 && player.posX > posX + width) {
				ax *= 2;
				MAX_SPEED_X *= 2;
			}
			if (ax < 0 && player.posX + player.width < posX) {
				ax *= 2;
				MAX_SPEED_X *= 2;
			}

			player_xMove += ax;
			if (player_xMove < -MAX_SPEED_X)
				player_xMove = -MAX_SPEED_X;
			if (player_xMove > MAX_SPEED_X)
				player_xMove = MAX_SPEED_X;
			player_yMove += ay;
			if (player_yMove < -MAX_SPEED_Y)
				player_yMove = -MAX_SPEED_Y;
			if (player_yMove > MAX_SPEED_Y)
				player_yMove = MAX_SPEED_Y;

			jumpsLeft = 1;
			if (this.getActionID() != ventose && this.getActionID() != skill) {
				tick(player_xMove, player_yMove);
			} else {
				tick(0, 0);
			}

			if (isHit && OObjectTime - last_hitTime > hitDelay) {
				isHit = false;
				static_frame = 0;
			} else if (isHit) // hurt animation
				static_frame = 2;
			else if (weapon_status == 2 || weapon_status == 3)
				static_frame = 1;
			else {
				static_frame = 0; // idle
			}

			ai_canFire = dApprox_optim(x2, y2) < DISTANCE;

			if (facing != (byte) bot_fixedFire)
				setAction(this.getActionID(), (byte) bot_fixedFire, false, false);
			facing = (byte) bot_fixedFire;
			if (getDistanceTo(this, player) < 20000) {
				if (OObjectTime - curShakeDelay > 100L) {
					curShakeDelay = OObjectTime;
				}
			}

			if (do_fire) {
				ret = 32;
			}
		}
		else if (agent_type == 23)
		{
			game.boss_maxLife = maxLife;
			game.boss_life = life;
			int border_left = game.camera_left + 20000;
			int border_right = game.camera_right - 20000 - width;

			boolean out_left = false;
			boolean out_right = false;

			if (posX < border_left)
				out_left = true;
			if (posX > border_right)
				out_right = true;

			if (boss_pattern == 3 || boss_pattern == 4) {
			} else if (boss_pattern == 2) // 2nd pattern
			{
				if (getActionID() != ventose && isActionOver)
				{
					 this.setAction(ventose, this.facing, true, true);
				}
				y2 = posY + (height>>1) - player.posY + 15000;
				accel_x *= 2;
				accel_y *= 2;
				if (boss_fires_remaining == 0) {
					if (bot_fixedFire == 0) {
						x2 = posX - (border_right - 40000 + width);
						mx = 10000;
					} else {
						x2 = posX + width - (40000 + border_left);
						mx = -10000;
					}
				} else {
					accel_x *= 2;
					MAX_SPEED_X *= 2;
					if (bot_fixedFire == 0) {
						x2 = posX - (border_left - width * 2 - 40000);
						mx = 10000;
					} else {
						x2 = posX + width - (width * 2 + border_right + 40000);
						mx = -10000;
					}
					if (posX + width * 2 < border_left) {
						bot_fixedFire = 1;
						boss_pattern = 0;
						curBullet = 25;
						return boss_ai();
					}
					if (posX - width * 2 > border_right) {
						bot_fixedFire = 0;
						boss_pattern = 0;
						curBullet = 25;
						return boss_ai();
					}
				}
				my = 96 * 1024;
				if (abs(y2) < my) {
					boss_fires_remaining = -1;
				}
			} else if (boss_pattern == 1) // 1st pattern
			{
				if (boss_fires_remaining == 0) {
					// Pattern 2 uses bullet -1, for which doTheShoot creates nothing.
					curBullet = -1;
					boss_pattern = 2;
					return boss_ai();
				}
				y2 = posY - game.camera_real_pos_y;
				if (bot_fixedFire == 0) {
					x2 = posX - (border_right - 80000 + width);
					mx = 50;
				} else {
					x2 = posX + width - (border_left + 80000);
					mx = -50;
				}

				my = 96 * 1024;
				if (ai_canFire)
					do_fire = true;
			} else if (boss_pattern == 0) // base pattern
			{
				if (posX < player.posX)
					bot_fixedFire = 1;
				else
					bot_fixedFire = 0;
				if (boss_fires_remaining == -1) {
					boss_fires_remaining = (byte) (1 + randAbs(6 - 1));
					boss_param1 = 20000 + randAbs(40000 - 20000);
				}
				if (boss_fires_remaining == 0) {
					boss_pattern = 1;
					boss_fires_remaining = (byte) (1 + randAbs(3));
					return boss_ai();
				}
				y2 = posY - player.posY;
				if (bot_fixedFire == 0) {
					x2 = posX - (player.posX + player.width);
					mx = boss_param1;
				} else {
					x2 = posX + width - player.posX;
					mx = -boss_param1;
				}
				my = 96 * 1024;

				if (out_left)
					x2 = - boss_param1 - 5000;
				if (out_right)
					x2 = boss_param1 + 5000;
				if (abs(y2) < 48 * 1024) {
					curBullet = 25;
				} else {
					curBullet = 25;
				}

				if (ai_canFire)
					do_fire = true;
			}

			if (y2 < my)
				ay = accel_y;
			else if (y2 > my)
				ay = -accel_y;
			if (x2 < mx)
				ax = accel_x;
			else
				ax = -accel_x;
			if (ax > 0 && player.posX > posX + width) {
				ax *= 2;
				MAX_SPEED_X *= 2;
			}
			if (ax < 0 && player.posX + player.width < posX) {
				ax *= 2;
				MAX_SPEED_X *= 2;
			}

			player_xMove += ax;
			if (player_xMove < -MAX_SPEED_X)
				player_xMove = -MAX_SPEED_X;
			if (player_xMove > MAX_SPEED_X)
				player_xMove = MAX_SPEED_X;
			player_yMove += ay;
			if (player_yMove < -MAX_SPEED_Y)
				player_yMove = -MAX_SPEED_Y;
			if (player_yMove > MAX_SPEED_Y)
				player_yMove = MAX_SPEED_Y;

			jumpsLeft = 1;
			if (this.getActionID() != skill) {
				tick(player_xMove, player_yMove);
			} else {
				tick(0, 0);
			}

			if (isHit && OObjectTime - last_hitTime > hitDelay) {
				isHit = false;
				static_frame = 0;
			} else if (isHit) // hurt animation
				static_frame = 2;
			else if (weapon_status == 2 || weapon_status == 3)
				static_frame = 1;
			else {
				static_frame = 0; // idle
			}

			ai_canFire = dApprox_optim(x2, y2) < DISTANCE;

			facing = (byte) bot_fixedFire;
			if (getDistanceTo(this, player) < 20000) {
				if (OObjectTime - curShakeDelay > 100L) {
					curShakeDelay = OObjectTime;
				}
			}

			if (do_fire) {
				ret = 32;
			}
		}

		else {
			// Remaining bosses, such as the big body: frame 2 while hurt, 1 below a third of life,
			// else 0. The pattern switches when boss_param1 ms pass.
			game.boss_maxLife = maxLife;
			game.boss_life = life;
			facing = 0;
			if (isHit && OObjectTime - last_hitTime < hitDelay) {
				static_frame = 2;
			} else {
				if (OObjectTime - last_hitTime > hitDelay) {
					isHit = false;
				}
				static_frame = (byte) (life < maxLife / 3 ? 1 : 0);
			}

			boolean must_change = false;
			if (OObjectTime - lastAnimeTime > boss_param1) {
				lastAnimeTime = OObjectTime;
				must_change = true;
			}

			// Pattern 2 fires once, halfway through its duration.
			if (boss_pattern == 2 && OObjectTime - lastAnimeTime > (boss_param1 / 2)
					&& boss_fires_remaining > 0) {
				boss_fires_remaining = 0;
				ret = 32;
				return ret;
			} else {
			
			// A player within 16000 of the body makes the left hand attack at once.
			if (game.localPlayer.posX >= posX - 16000)
				game.boss_nextLeftAttack = 0;

			if(must_change)
			{
				boss_fires_remaining = 1;
				
				if (boss_pattern == 0 )
				{
				if (randAbs(3) == 0)
					boss_pattern = 2;
				else
					boss_pattern = 1;
				}
				else
					boss_pattern = 0;
				
				// Pattern duration is randAbs of the max table value, raised to at least the min
				// table value.
				boss_param1 = randAbs(MAITE_MAX_DURATIONS[boss_pattern]);
				int tmp  = MAITE_MIN_DURATIONS[boss_pattern];
				if(boss_param1 < tmp)
					boss_param1 = tmp;
			}
		}
		}
		
		return ret;
	}


    /**
     * Clears story, tip, throw, action and tracked modes and re-enables input.
     */
    public void initState() {
        System.out.println("bbb驾照是的的的的的的");
        InGame.gameStatus = InGame.GAME_STATUS_PLAYING;
        tickKey = true;
        game.story_mode = false;
        InGame.tip_mode = false;
        throw_items_mode = false;
        action_mode = false;
        tracked = false;
    }

    /**
     * Produces this frame's key mask for the agent. Returns 0 when dead and -1 when level nodes
     * are missing; tick treats -1 as a frame without input.
     */
    public int ai_main() {
        int key = 0;
        if (life <= 0) {
            return key;
        }
        if (type == 0) {
            longPresskey = DeviceUtils.longkey;
            douKeyCode = DeviceUtils.douKeyCode;
            // Input is ignored while the win menu shows.
            key = InGame.gameStatus == InGame.GAME_STATUS_WINMENU ? 0 : DeviceUtils.inputBuffer;
            return key;
        }
        if (type == 4) {
            if (this == game.boss_maite) {
                if (boss_pattern != -1) {
                    // the boss body follows a closed curve around its start point
                    game.boss_angle = (short) ((game.boss_angle + 3) % 360);
                    int angle = game.boss_angle;
                    // The big boss body moves along a fixed sum of trigonometric terms of
                    // boss_angle around its start point.
                    posX = game.boss_startX - 7168
                            + ((cos(angle) + cos(angle * 3)) * 10 + cos(angle * 2) + cos(angle * 4)) * 7 / 10;
                    posY = game.boss_startY + (sin(angle) * 6 + sin(angle * 3) * 10) * 7 / 10;
                }
                // a hand in pattern 2, 3 or 4 is ticked several times per frame
                int leftHandTicks = 1;
                int rightHandTicks = 1;
                if (game.boss_leftHand.boss_pattern == 3 || game.boss_leftHand.boss_pattern == 2
                        || game.boss_leftHand.boss_pattern == 4) {
                    leftHandTicks = 7;
                }
                if (game.boss_rightHand.boss_pattern == 3 || game.boss_rightHand.boss_pattern == 2
                        || game.boss_rightHand.boss_pattern == 4) {
                    rightHandTicks = 7;
                }
                for (int i = 0; i < leftHandTicks; i++) {
                    game.boss_tick(0);
                }
                for (int i = 0; i < rightHandTicks; i++) {
                    game.boss_tick(1);
                }
            }
            key = boss_ai();
            return key;
        }
        // -1 is also read by changeState, where all bits set count as left, right and down.
        if (levelNode == null || game.localPlayer == null || game.localPlayer.levelNode == null) {
            ensureLevelNode();
            return -1;
        }
        // Outside level mode 1 a team-1 bot fights the player one-on-one. On first activation it
        // registers as skirmish player 2 against the player, with weapon 1 and 500 life; its life
        // drives the boss bar, and until activation its life is -1.
        if (type == 3 && InGame.LEVEL_MODE != 1) {
            ai_searchDistance = 80000;
            ai_fireDistance = 60000;
            ai_checkOnlyOnNode = false;
            ai_closer_friend_test = false;
            if (TEAM == 1) {
                if (game.boss_activated) {
                    if (game.skirmish_players == null) {
                        game.skirmish_players = new Agent[4];
                        game.skirmish_players[0] = game.localPlayer;
                        game.skirmish_players[2] = this;
                        game.skirmish_players[2].skirmish_playerNumber = 2;
                        Agent localPlayer = game.localPlayer;
                        bot_enemy1 = localPlayer;
                        bot_assigned_enemy = localPlayer;
                        newWeapon((byte) 1, -1);
                        maxLife = 500;
                        life = maxLife;
                    }
                    game.boss_maxLife = maxLife;
                    game.boss_life = life;
                    key = bot_deathmatch(true);
                } else {
                    life = -1;
                    maxLife = -1;
                    key = 0;
                }
                return key;
            }
        }
        ai_enemySpotted = false;
        ai_canFire = false;
        long curTime = OObjectTime;
        int node = levelNode.hash;
        OObject curNode = container == game.team_a ? game.team_b.next : game.team_a.next;
        ai_best_enemy_dist = Integer.MAX_VALUE;
        // only the local player is considered as an enemy
        while (curNode != null) {
            Agent curAgent = game.localPlayer;
            // The loop body runs once, for the local player only.
            curNode = null;
            if (curAgent.levelNode == null) {
                continue;
            }
            if (ai_checkOnlyOnNode && curAgent.levelNode.hash != node) {
                continue;
            }
            int dX = curAgent.posX - posX;
            int dY = curAgent.posY - posY;
            int curDist = dApprox_optim(dX, dY);
            if (curDist < ai_best_enemy_dist && curDist <= ai_searchDistance) {
                // The player must also be within search range of the spawner.
                dX = curAgent.posX - agent_spawner.posX;
                dY = curAgent.posY - agent_spawner.posY;
                int ocurDist = dApprox_optim(dX, dY);
                if (ocurDist <= ai_searchDistance) {
                    ai_best_enemy_dist = curDist;
                    ai_best_enemy_x = curAgent.posX;
                    ai_best_enemy_y = curAgent.posY;
                    ai_best_enemy = curAgent;
                    ai_best_enemy_dist = curDist;
                    ai_enemySpotted = true;
                }
            }
        }
        if (ai_closer_friend_test) {
            curNode = container.next;
            ai_closer_friend = null;
            ai_closer_friend_dist = Integer.MAX_VALUE;
            while (curNode != null) {
                Agent curAgent = (Agent) curNode.data;
                curNode = curNode.next;
                if (curAgent != this) {
                    int dX = curAgent.posX - posX;
                    int dY = curAgent.posY - posY;
                    int curDist = dApprox_optim(dX, dY);
                    if (curDist < ai_closer_friend_dist) {
                        ai_closer_friend_dist = curDist;
                        ai_closer_friend = curAgent;
                    }
                }
            }
            if (ai_closer_friend != null) {
                ai_closer_friend.ai_closer_friend_test = false;
                ai_closer_friend.ai_closer_friend = this;
                ai_closer_friend.ai_closer_friend_dist = ai_closer_friend_dist;
            }
        }
        boolean possibleFire;
        possibleFire = ai_enemySpotted && ai_best_enemy_dist <= ai_fireDistance;
        // Enemies alternate firing and waiting; team-0 non-bots stop here with key 0.
        if (type != 3) {
            key = 0;
            if (!ai_isFiring) {
                if (curTime - ai_lastWaitTime > ai_fire_delay_between) {
                    ai_lastFireTime = curTime;
                    ai_isFiring = possibleFire;
                    ai_canFire = possibleFire;
                }
            } else if (curTime - ai_lastFireTime > ai_fire_delay_firing) {
                ai_isFiring = false;
                ai_lastWaitTime = curTime;
                if (possibleFire) {
                    ai_canFire = true;
                }
            }
            switch (TEAM) {
                default:
                    break;
                case 0:
                    return key;
            }
        } else {
            ai_canFire = possibleFire;
            key = bot_teamate();
            return key;
        }
        switch (agent_type) {
            default:
                if (isHit && curTime - last_hitTime > hitDelay) {
                    isHit = false;
                }
                key = ai_changeState();
                break;
            case 0:
            case 3:
            case 15:
            case 39:
                if (isHit && curTime - last_hitTime > hitDelay) {
                    isHit = false;
                }
                key = ai_changeState();
                break;
            // Floating types 1 and 26: approach horizontally beyond fire distance and vertically
            // beyond 40 * 256, otherwise stop, face and fire. Without an enemy they drift back to
            // within 64 * 256 of the spawner.
            case 1:
            case 26:
                key = 0;
                if (ai_enemySpotted) {
                    int disY = posY - ai_best_enemy.posY;
                    int disX = posX - ai_best_enemy.posX;
                    if (disX < -ai_fireDistance) {
                        key |= 0x10;
                    } else if (disX > ai_fireDistance) {
                        key |= 8;
                    }
                    int disyy = 40 * 256;
                    if (disY < -disyy) {
                        key |= 2;
                    } else if (disY > disyy) {
                        key |= 4;
                    } else if (abs(disX) < ai_fireDistance - (20 * 256)) {
                        if (disX > 0) {
                            facing = 0;
                        } else {
                            facing = 1;
                        }
                        speedY = 0;
                        speedX = 0;
                        if (ai_canFire) {
                            key = 0x20;
                        }
                    } else if (InGame.gameStatus != InGame.GAME_STATUS_PAUSE) {
                        tick(speedX, 0);
                    }
                    if (ai_canFire && abs(disY) <= ai_fireDistance && abs(disX) <= ai_fireDistance) {
                        key = 0x20;
                    }
                } else {
                    int dis = 64 * 256;
                    int disx = posX - agent_spawner.posX;
                    int disy = posY - agent_spawner.posY;
                    if (disx > dis) {
                        key |= 8;
                    } else if (disx < -dis) {
                        key |= 0x10;
                    }
                    if (disy > dis) {
                        key |= 4;
                    } else if (disy < -dis) {
                        key |= 2;
                    }
                }
                break;
            // Stationary enemy cycles special_mode 0, 1, 2, 3, 0 each stationary_delays period. It
            // fires only in mode 2, shows the weapon from frame 2 up, and collides only outside
            // mode 0.
            case 32:
                if (special_mode == 1) {
                    stationary_nextMode = 2;
                }
                if (special_mode == 3) {
                    stationary_nextMode = 0;
                }
                if (ai_canFire) {
                    if (special_mode == 2) {
                        stationary_nextMode = 2;
                        if (ai_best_enemy_x < posX) {
                            facing = 0;
                        } else {
                            facing = 1;
                        }
                    } else {
                        ai_canFire = false;
                        if (special_mode == 0) {
                            stationary_nextMode = 1;
                        }
                    }
                } else if (special_mode == 2 && !ai_isFiring) {
                    stationary_nextMode = 3;
                }
                if (curTime - stationary_last_move > stationary_delays[agent_behaviour]) {
                    stationary_last_move = curTime;
                    special_mode = stationary_nextMode;
                }
                if (isHit && OObjectTime - last_hitTime > hitDelay) {
                    isHit = false;
                }
                static_frame = special_mode;
                if (static_frame == 3) {
                    static_frame = 1;
                }
                if (isHit && static_frame == 2) {
                    static_frame = 3;
                }
                showWeapon = static_frame >= 2;
                key = ai_canFire ? 0x20 : 0;
                break;
            // Frame-animated walkers: frames[2..3] and frames[8..9] are the left and right loops,
            // stepped every player_yMove ms. frames[0..1] show hits, frames[4..7] are substitutes,
            // and the agent keeps moving only for 100 ms after hit recovery.
            case -1:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                byte[] frames = flying_frames;
                if (curTime - enemy_last_add_y > 70) {
                    enemy_last_add_y = curTime;
                    if (addOffsetY == -3) {
                        enemy_add_y_dir = -1;
                    } else if (addOffsetY == -8) {
                        enemy_add_y_dir = 1;
                    }
                }
                key = ai_changeState();
                int frame_dir = 1;
                if ((key & 8) != 0) {
                    frame_dir = -1;
                }
                if (isHit && curTime - last_hitTime > hitDelay) {
                    isHit = false;
                    if (curFrame == frames[0]) {
                        curFrame = frames[6];
                    } else {
                        curFrame = frames[7];
                    }
                    key = 0;
                    break;
                }
                if (isHit) {
                    if (curFrame <= frames[0]) {
                        curFrame = frames[0];
                    } else {
                        curFrame = frames[1];
                    }
                    key = 0;
                    break;
                }
                if (curFrame <= frames[3] && frame_dir == -1) {
                    if (curTime - lastAnimeTime >= player_yMove) {
                        lastAnimeTime = curTime;
                        curFrame += frame_dir;
                        if (curFrame < frames[2]) {
                            curFrame = frames[3];
                        }
                    }
                    break;
                }
                if (curFrame >= frames[8] && frame_dir == 1) {
                    if (curTime - lastAnimeTime >= player_yMove) {
                        lastAnimeTime = curTime;
                        curFrame += frame_dir;
                        if (curFrame > frames[9]) {
                            curFrame = frames[8];
                        }
                    }
                    break;
                }
                if (curTime - last_hitTime <= hitDelay + 100L) {
                    if (curFrame <= frames[0]) {
                        key = 8;
                    } else {
                        key = 0x10;
                    }
                    break;
                }
                key = 0;
                if (!isHit && curTime - lastAnimeTime >= player_yMove) {
                    lastAnimeTime = curTime;
                    curFrame += frame_dir;
                    if (curFrame < frames[2]) {
                        curFrame = frames[3];
                    } else if (curFrame > frames[9]) {
                        curFrame = frames[8];
                    }
                    if (curFrame == frames[0] || curFrame == frames[1]) {
                        if (frame_dir == -1) {
                            curFrame = frames[4];
                        } else {
                            curFrame = frames[5];
                        }
                    }
                }
                break;
            // Bee: steers to hover 98304 above the player's feet, accelerating 100 vertically and
            // 150 horizontally within ±2048 and ±1024, and fires only when above that height and
            // within 26000 horizontally.
            case 22:
                int accelX = 0;
                int accelY = 0;
                int offsY = 0;
                int offsX = Integer.MAX_VALUE;
                if (ai_enemySpotted) {
                    int targetY = ai_best_enemy.posY + ai_best_enemy.height;
                    offsY = posY - targetY;
                    offsX = posX + width2 - (ai_best_enemy_x + ai_best_enemy.width2);
                    int curDis = getDistanceTo(this, ai_best_enemy);
                    if (curDis > 10000 || offsY != 98304) {
                        if (offsY < 98304) {
                            accelY = 100;
                        } else if (offsY > 98304) {
                            accelY = -100;
                        }
                        if (posX < ai_best_enemy.posX) {
                            accelX = 150;
                        } else {
                            accelX = -150;
                        }
                    }
                } else if (abs(agent_spawner.posX - posX) > ai_searchDistance) {
                    player_yMove = 0;
                    if (agent_spawner.posX - posX > 0) {
                        accelX = 150;
                    } else {
                        accelX = -150;
                    }
                }
                boolean wasLeft = player_xMove < 0;
                player_xMove += accelX;
                if (player_xMove < -2048) {
                    player_xMove = -2048;
                }
                if (player_xMove > 2048) {
                    player_xMove = 2048;
                }
                player_yMove += accelY;
                if (player_yMove < -1024) {
                    player_yMove = -1024;
                }
                if (player_yMove > 1024) {
                    player_yMove = 1024;
                }
                // Flipping horizontal direction replays action 1.
                if (wasLeft && player_xMove > 0) {
                    setAction(1, facing, true, false);
                } else if (!wasLeft && player_xMove < 0) {
                    setAction(1, facing, true, false);
                }
                if (player_yMove > 0) {
                    rand(8);
                }
                isOnGround = true;
                jumpsLeft = 1;
                tick(player_xMove, player_yMove);
                if (isHit && curTime - last_hitTime > hitDelay) {
                    isHit = false;
                    static_frame = 0;
                } else if (isHit) {
                    static_frame = 2;
                } else {
                    if (curTime - lastAnimeTime > anime_delay) {
                        lastAnimeTime = curTime;
                        static_frame = (byte) ((static_frame + 1) % 2);
                    }
                }
                key = 0;
                if (offsY > 98304 && ai_canFire && abs(offsX) < 26000) {
                    key = 0x20;
                }
                break;
            // Crab modes: 1 hit, 5 recovering, 4 moving, 2 ready, 3 firing; each change loads its
            // frame set.
            case 31:
                key = ai_changeState();
                boolean left = facing == 0;
                boolean fire = (key & 0x20) != 0;
                boolean goLeft = (key & 8) != 0;
                boolean goRight = (key & 0x10) != 0;
                boolean move = goLeft || goRight;
                if (isHit) {
                    special_mode = 1;
                    initFrames(left ? (byte) 11 : (byte) 12);
                } else if (special_mode == 1) {
                    special_mode = 5;
                    initFrames(left ? (byte) 17 : (byte) 18);
                }
                switch (special_mode) {
                    case 1:
                        key = 0;
                        break;
                    case 2:
                        if (left && goRight) {
                            initFrames((byte) 20);
                        } else if (!left && goLeft) {
                            initFrames((byte) 19);
                        }
                        if (fire) {
                            special_mode = 3;
                            initFrames(left ? (byte) 13 : (byte) 14);
                            key = 0;
                        }
                        break;
                    case 3:
                        key = 0;
                        break;
                    case 5:
                        if (move) {
                            initFrames(goLeft ? (byte) 15 : (byte) 16);
                            special_mode = 4;
                        }
                        break;
                }
                break;
        }
        return key;
    }

    /**
     * Offscreen time grows 50 per call and resets on screen, so the 301st consecutive offscreen
     * call removes the agent.
     */
    private void blocked_fix() {
        if (posX >= game.camera_left && posX <= game.camera_right) {
            blocked_fix_timer = 0;
        } else {
            blocked_fix_timer += 50L;
        }
        if (blocked_fix_timer > 15000) {
            askToKill();
        }
    }

    
    /**
     * Shared setup for player and bot agents: scales posY for team 0 on levels 0 and 43, arms the
     * xhdz substitution, creates the two shadow holders and adds the agent to container_.
     * walker_free then applies the character stats.
     */
    public void player_initPlayer(final byte mo_type_, final int posX, int posY, final OObject container_, final byte frame) {
        if (this.TEAM == 0 && GameStage.selectedLevel == 0) {
            posY *= 30;
        }
        else if (this.TEAM == 0 && GameStage.selectedLevel == 43) {
            posY *= 20;
        }
        Agent.xhdz_id = 1;
        this.container = container_;
        this.frame = frame;
        this.isUseAni = true;
        this.ani = DeviceImage.res_ani_get(DeviceImage.ANI_SORT_NAME[this.frame]);
        this.shadow1 = new Agent("zhujue2");
        this.shadow2 = new Agent("zhujue1");
        this.lives = 0;
        this.createSmoke = true;
        this.getNodes = true;
        this.init(mo_type_, posX, posY, 23, 20, false);
        this.bot_behaviour = 0;
        this.walker_free();
        this.isAnimated = true;
        container_.addElementBefore(this, (OObject)null);
    }
    
    /**
     * Per-tick helpers: 2% life and MP every 5 s for a local player with sp 4, expiry of BEATFLY
     * and RIGIDITY, and continuous damage from an enemy screen attack while on screen.
     */
    public void stateAssist() {
        if (this == Agent.game.localPlayer && this.OObjectTime - this.splong >= 5000L) {
            for (int i = 0; i < this.sp.length; ++i) {
                if (this.sp[i] == 4) {
                	addLife(this.maxLife * 2 / 100);
                    this.addMp(this.MAX_MP * 2 / 100);
                    System.out.println("每5秒回生命2%，法力2%..........");
                    this.splong = this.OObjectTime;
                    break;
                    
                }
            }
        }
        if (this.BEATFLY && this.OObjectTime - this.lastAtflyTime > this.ATFLY_TICK_TIME) {
            this.BEATFLY = false;
            Agent.game.dimScene = false;
            this.isGravityApplicable = this.isGravityApplicableOld;
        }
        if (this.RIGIDITY && this.OObjectTime - this.lastRigidityTime > this.RIGIDITY_TICK_TIME) {
            this.RIGIDITY = false;
        }
        if (this.screenDamageHitter != null && this.screenDamageHitter.TEAM != this.TEAM) {
            final int disx = -Agent.game.mapStartX << 10;
            if (this.posX >= disx && this.posX <= (Agent.game.vWidth << 10) + disx && this.screenDamageHitter.getIsCol() && ((MovingObject)this.screenDamageHitter).type == 2) {
                // A quarter of the bullet energy per tick; on the final frame the remainder is
                // dealt. Energy 10 gives 2 per tick and then 10 - 6 = 4.
                int damage = this.screenDamageHitter.bullet_energy >> 2;
                if (this.screenDamageHitter.getFrame() == this.screenDamageHitter.screenCurActEndFrame) {
                    damage = this.screenDamageHitter.bullet_energy - damage * 3;
                    this.ExecuteOneStateTrue(13);
                    this.last_groundTime = this.OObjectTime;
                    this.execShockSpark();
                    this.tickKey = true;
                }
                this.addLife(-damage, true, this.screenDamageHitter);
            }
        }
    }
    
    /**
     * Per-frame update. Order matters: clamp life and MP, reset action sensors, regenerate, set
     * the team clock, then run either the fall or respawn routine or key input. Key input feeds
     * movement, then tickWeapon, then changeState.
     */
    @Override
    public void tick() {
        if (this.life > this.maxLife) {
            this.life = this.maxLife;
        }
        if (this.MP > this.MAX_MP) {
            this.MP = this.MAX_MP;
        }
        if (InGame.gameStatus != InGame.GAME_STATUS_PLAYING && this.specialMode != 0) {
            this.specialMode = 0;
        }
        // A fresh sensor array each frame; changeState copies it into curAct_sensors when an
        // action is chosen.
        this.newAct_sensors = new boolean[this.amountOfState];

        //恢复血蓝
        stateAssist();
        if (this.life < 0 && this.curAct_sensors[11] && this.isActionOver) {
            this.askToKill();
        }
        if (this.jumpsLeft == 0 && this.isOnGround) {
            this.jumpsLeft = 1;
        }
        int player_xMove_used = this.player_xMove;
        int player_yMove_used = this.player_yMove;
        if (this.bot_gotFlag) {
            // A flag carrier moves at 30/32 speed, so 5000 becomes 4687.
            player_xMove_used = player_xMove_used * 30 / 32;
        }
        long SPECIAL_TIME;
        long diff;
        long middle;
        long sinceFrame2;
        long sinceFrame1;
        if (this.specialMode != 0) {
            // Special modes are timed on InGame.playingTime, not the team clock set below.
            diff = InGame.playingTime - this.specialMode_initTime;
            sinceFrame1 = InGame.playingTime - this.specialMode_lastTime1;
            sinceFrame2 = InGame.playingTime - this.specialMode_lastTime2;
            SPECIAL_TIME = 5000L;
            if (this.specialMode == 1) {
                SPECIAL_TIME = 10000L;
            }
            middle = (SPECIAL_TIME >> 1);
            if (sinceFrame2 > 100L) {
                this.specialMode_lastTime2 = InGame.playingTime;
                ++this.specialMode_startFrame;
            }
            if (sinceFrame1 > 30L) {
                this.specialMode_lastTime1 = InGame.playingTime;
                this.specialMode_angle = (short)((this.specialMode_angle + 10) % 360);
                if (diff <= middle) {
                    ++this.specialMode_radius;
                    if (this.specialMode_radius > 20) {
                        this.specialMode_radius = 20;
                    }
                }
                else {
                    // After the midpoint the radius shrinks linearly; with 5000 ms and diff 3750
                    // it is 1250 * 20 / 2500 = 10.
                    this.specialMode_radius = (byte)((int)((SPECIAL_TIME - diff) * 20L / middle));
                }
            }
            if (diff > SPECIAL_TIME) {
                this.sm_set((byte)0);
            }
        }
        if (this.TEAM == 0) {
            // Each team runs on its own clock.
            this.OObjectTime = Agent.game.curTime_a;
        }
        else {
            this.OObjectTime = Agent.game.curTime_b;
        }
        // During story scenes idle agents fall back to the story stand, walk or armour actions.
        if (Agent.game.story_mode && !InGame.tutorial_mode) {
            if (!this.tracked && !this.action_mode && !this.throw_items_mode) {
                if (InGame.gameStatus == InGame.GAME_STATUS_WINMENU) {
                    this.tickWeapon(0);
                    this.tick(0, 0);
                }
                if (this.isUseAni) {
                    if (this.getActionID() != this.cg_stand && this.getActionID() != this.cg_walk && this.getActionID() != this.dead && this.getActionID() != this.cg_hujia) {
                        this.changeState(0);
                    }
                    if (((this.agent_type == 23 && this.getActionID() == 7) || (this.frame == 4 && this.getActionID() == 1)) && this.isActionOver) {
                        this.changeState(0);
                    }
                }
            }
        }
        else {
            this.cg_action = -1;
        }
        // Non-zero behaviour on players and bots: 3 is a fall until landing, 1 a death fall that
        // turns into 2, and 2 waits 1 s before respawn or game over.
        if (this.type != 2 && this.type != 4 && this.agent_behaviour != 0) {
            if (this.agent_behaviour == 3) {
                this.tick(this.speedX, this.speedY);
                if (this.isOnGround) {
                    this.agent_behaviour = 0;
                }
            }
            if (this.agent_behaviour == 1) {
                this.tick(this.speedX, this.speedY);
                if (this.isOnGround) {
                    this.agent_behaviour = 2;
                    if (this.isUseAni) {
                        this.setAction(this.dead, this.facing, true, true);
                    }
                    this.curFrame = 1;
                    this.static_frame = 1;
                    this.ai_lastWaitTime = this.OObjectTime;
                }
            }
            else if (this.agent_behaviour == 2 && this.OObjectTime - this.ai_lastWaitTime > 1000L) {
                if (this.lives <= 0) {
                    Agent.game.setToDead();
                }
                else if (InGame.LEVEL_MODE == 1) {
                    this.resetPlayer();
                    final OObject newSpawner = Agent.game.skirmish_getSpawner(this.TEAM == 0);
                    this.posX = newSpawner.posX;
                    this.posY = newSpawner.posY;
                    if (this.facing == 0) {
                        // In skirmish respawn a left-facing agent is placed 6144 left of the
                        // spawner.
                        this.posX -= 6144;
                    }
                    this.levelNode = Agent.game.level_getNode(this.posX + this.width2, this.posY);
                }
                else if (this == Agent.game.myTeamate) {
                    this.agent_behaviour = 4;
                }
                else if (this == Agent.game.myEnemy) {
                	Agent.game.boss_life = this.life = 0;
                    this.agent_behaviour = 4;
                    Agent.game.setToEnd();
                }
                else {
                    this.resetPlayer();
                    Agent.game.setToReady();
                }
            }
        }
        else {
            int keys = 0;
            boolean canTick;
            // Keys are read only while playing with no tracked, scripted action, throw, tip or
            // story mode active, and while tickKey is not locked by changeState.
            if (this.tickKey && !this.tracked && !this.action_mode && !this.throw_items_mode && InGame.gameStatus == InGame.GAME_STATUS_PLAYING && !InGame.tip_mode && !Agent.game.story_mode) {
                canTick = true;
            }
            else {
                canTick = false;
            }
            if (InGame.gameStatus != InGame.GAME_STATUS_DEAD && (Agent.game.localPlayer == null || (!InGame.tutorial_mode && !Agent.game.localPlayer.tracked) || this == Agent.game.localPlayer)) {
                if (canTick) {
                    keys = this.ai_main();
                }
                else {
                    // Agents that cannot act still turn toward the player when mo_type is 12.
                    if (this.mo_type == 12 && Agent.game.localPlayer != null) {
                        this.facing = ((this.posX > Agent.game.localPlayer.posX) ? ((byte)0) : ((byte)1));
                    }
                    // Scripted walk toward track_targetX/Y. Y counts as done at once unless the
                    // agent is airborne with gravity. The moves become keys: 512 up-right, 2048
                    // down-right, 256 up-left, 1024 down-left.
                    if (this.tracked && InGame.gameStatus != InGame.GAME_STATUS_READY) {
                        int speedx = player_xMove_used;
                        int speedy = player_yMove_used;
                        if (this.posX > this.track_targetX) {
                            speedx = -player_xMove_used;
                            if (this.posX + speedx <= this.track_targetX) {
                                this.finished_x = true;
                            }
                        }
                        else if (this.posX + speedx >= this.track_targetX) {
                            this.finished_x = true;
                        }
                        if (this.finished_x) {
                            speedx = 0;
                        }
                        if (!this.isOnGround && this.isGravityApplicable) {
                            if (this.posY > this.track_targetY) {
                                speedy = -player_yMove_used;
                                if (this.posY + speedy <= this.track_targetY) {
                                    this.finished_y = true;
                                }
                            }
                            else if (this.posY + speedy >= this.track_targetY) {
                                this.finished_y = true;
                            }
                        }
                        else {
                            this.finished_y = true;
                        }
                        if (this.finished_y) {
                            speedy = 0;
                        }
                        if (this.finished_x && this.finished_y) {
                            this.finished = true;
                        }
                        if (speedx == 0) {
                            if (speedy > 0) {
                                keys = 2;
                            }
                            else {
                                keys = 4;
                            }
                        }
                        else if (speedy == 0) {
                            if (speedx > 0) {
                                keys = 16;
                            }
                            else if (speedx < 0) {
                                keys = 8;
                            }
                        }
                        else if (speedx > 0) {
                            if (speedy > 0) {
                                keys = 512;
                            }
                            else {
                                keys = 2048;
                            }
                        }
                        else if (speedy > 0) {
                            keys = 256;
                        }
                        else {
                            keys = 1024;
                        }
                        // Arrival queues track_event and clears the per-axis flags for the next
                        // track.
                        if (this.finished) {
                            this.tracked = false;
                            this.speedX = 0;
                            this.speedY = 0;
                            Agent.game.queueEvent(this.track_event);
                            this.track_event = -1;
                            this.finished = false;
                            this.finished_x = false;
                            this.finished_y = false;
                        }
                    }
                    if (this.action_mode && this.isActionOver) {
                        this.action_mode = false;
                        Agent.game.queueEvent(this.action_event);
                        this.action_event = -1;
                    }
                    if (this.throw_items_mode && this.isThrowOver) {
                        this.throw_items_mode = false;
                        Agent.game.queueEvent(this.throw_items_event);
                        this.throw_items_event = -1;
                        this.isThrowOver = false;
                    }
                }
                // A thrower's shot is released when its attack action ends.
                if (this.isUseAni && this.isUseThrow && this.getcurs(15) && this.isActionOver && this.life > 0) {
                    this.doTheShoot();
                }
                if (keys == -1) {
                    this.tickWeapon(0);
                    this.tick(0, 0);
                    this.changeState(keys);
                }
                else {
                    if (this.useWalker) {
                        if ((keys & 0x2000) != 0x0) {
                            this.setAction(this.dead, this.facing, true, false);
                        }
                        else if (this.walker_object.life == 0 || this.getActionID() == this.dead) {
                            if (this.getActionID() != this.dead) {
                                this.setAction(this.dead, this.facing, true, false);
                                return;
                            }
                            if (this.isActionOver) {
                                this.walker_free();
                                Agent.player_useWalker = false;
                                this.newWeapon(Agent.game.walker_oldWeapon, Agent.game.walker_oldAmmo);
                                this.walker_object.askToKill();
                            }
                            return;
                        }
                    }
                    // Combined masks: 0x100 and 0x200 count as up plus left or right, 0x400 and
                    // 0x800 as down plus left or right.
                    final boolean up = (keys & 0x302) != 0x0;
                    boolean left = (keys & 0x108) != 0x0;
                    boolean right = (keys & 0x210) != 0x0;
                    final boolean down = (keys & 0xC04) != 0x0;
                    final boolean leftDiag = (keys & 0x400) != 0x0;
                    final boolean rightDiag = (keys & 0x800) != 0x0;
                    final boolean jumpdown = (this.douKeyCode & 0x4) != 0x0;
                    
                    if (facing==0) {
						facing_k=0;
					} else if (facing==1) {
						facing_k=1;
					}
                    
                    
                    
                    // Diagonal codes steer only during tracked movement.
                    if (this.tracked) {
                        if (leftDiag) {
                            left = true;
                        }
                        if (rightDiag) {
                            right = true;
                        }
                    }
                    final int oldSx = this.speedX;
                    if (this.isOnGround) {
                        if (this.isUseAni && this.life != 0) {
                            this.isUsedAA = true;
                            this.airReleasekey = false;
                        }
                        this.speedY = 0;
                        if (left) {
                            this.speedX = -player_xMove_used;
                            if (!this.isUseAni) {
                                this.speedX = -player_xMove_used;
                            }
                        }
                        else if (right) {
                            this.speedX = player_xMove_used;
                            if (!this.isUseAni) {
                                this.speedX = player_xMove_used;
                            }
                        }
                        else {
                            if (this.speedX != 0) {
                                this.last_moveTime = this.OObjectTime;
                            }
                            this.speedX = 0;
                        }
                        // A grounded jump consumes jumpsLeft; not holding up restores it.
                        if (up) {
                            if (this.jumpsLeft > 0) {
                                this.jumpsLeft = 0;
                                this.speedY = this.player_yMove;
                            }
                            this.newAct_sensors[6] = true;
                        }
                        else {
                            this.jumpsLeft = 1;
                            this.speedY = 0;
                        }
                        // Dropping through works only off the ground node and with no other input.
                        if (jumpdown && this.levelNode.hash != 0 && DeviceUtils.inputBuffer == 0) {
                            this.speedY = -this.player_yMove;
                            this.posY += this.speedY;
                        }
                    }
                    else {
                        if (keys == 0 && !this.isGravityApplicable) {
                            this.speedY = 0;
                        }
                        // Air control adds AIR_STEP_X toward the pressed side, capped at
                        // AIR_STEP_X.
                        if (left) {
                            if (this.speedX > -Agent.AIR_STEP_X) {
                                this.speedX -= Agent.AIR_STEP_X;
                                if (this.speedX < -Agent.AIR_STEP_X) {
                                    this.speedX = -Agent.AIR_STEP_X;
                                }
                            }
                        }
                        else if (right && this.speedX < Agent.AIR_STEP_X) {
                            this.speedX += Agent.AIR_STEP_X;
                            if (this.speedX > Agent.AIR_STEP_X) {
                                this.speedX = Agent.AIR_STEP_X;
                            }
                        }
                        if (!up) {
                            this.airReleasekey = true;
                        }
                        // One air jump per airborne spell, only after up was released once.
                        if (up && this.airReleasekey && this.isUsedAA) {
                            this.speedY = this.player_yMove;
                            if (this.isUseAni && this.life != 0) {
                                this.newAct_sensors[6] = true;
                            }
                            if (!this.isGravityApplicable && this.isUseAni) {
                                this.newAct_sensors[4] = true;
                            }
                            this.isUsedAA = false;
                        }
                        else if (down && !this.isGravityApplicable) {
                            this.speedY = -this.player_yMove;
                        }
                        else if (up && !this.isGravityApplicable) {
                            this.speedY = this.player_yMove;
                        }
                    }
                    this.tick(this.speedX, this.speedY);
                    // The mount follows the rider, offset per frame, and blinks faster as its life
                    // falls below 100, 70 and 30.
                    if (this.useWalker && this == Agent.game.localPlayer) {
                        this.walker_object.posX = this.posX - 2048;
                        this.walker_object.posY = this.posY + (14 - Agent.walker_offsets[this.cur_frm[this.curFrame]] << 10);
                        this.walker_object.static_frame = 0;
                        switch (this.weapon_status) {
                            case 0: {
                                if (!this.weapon_must_wait) {
                                    this.walker_object.static_frame = 0;
                                    break;
                                }
                                break;
                            }
                            case 2:
                            case 1: {
                                this.walker_object.static_frame = 0;
                                break;
                            }
                        }
                        if (this.walker_object.life < 100) {
                            long delay = 150L;
                            if (this.walker_object.life < 70) {
                                delay = 70L;
                            }
                            if (this.walker_object.life < 30) {
                                delay = 30L;
                            }
                            if (this.OObjectTime - this.walker_object.egg_lastBlinkTime > delay) {
                                this.walker_object.egg_isActivated = !this.walker_object.egg_isActivated;
                                this.walker_object.egg_lastBlinkTime = this.OObjectTime;
                                createArtfact(Agent.game, (byte)2, this.posX + 4096, this.posY + 10000, this.speedX >> 1, 2048, 15, 15, 255);
                            }
                            if (this.walker_object.egg_isActivated) {
                                this.walker_object.static_frame = 0;
                            }
                        }
                    }
                    // Reversing on the ground kicks up an artefact behind the player.
                    if (this.type == 0 && this.isOnGround && ((oldSx < 0 && this.speedX > 0) || (oldSx > 0 && this.speedX < 0))) {
                        final InGame game = Agent.game;
                        final int n = this.posX - this.speedX;
                        createArtfact(game, (byte)2, n + ((this.facing == 0) ? this.width2 : (this.width2 - 6144)), this.posY, -this.speedX / 2, 2048, 1, 1, 255);
                    }
                    this.tickWeapon(keys);
                    this.changeState(keys);
                    if (this.useWalker && this.isOnGround && this.isMoving) {
                        if (this.speedX > 0) {
                            createPart(Agent.game, this.posX, this.posY, 20, 40, 169, 131, 79, 0, 0, 0, 10);
                        }
                        else {
                            createPart(Agent.game, this.posX + this.width, this.posY, 20, 40, 169, 131, 79, 0, 0, 0, 10);
                        }
                    }
                    if (Agent.game.localPlayer != null) {
                        // Shadows mirror the player's action while the action grade is below 4.
                        if (this == Agent.game.localPlayer && Agent.game.localPlayer.curActGrade < 4 && this.life > 0 && !Agent.game.story_mode) {
                            if (this.shadow1 != null && this.shadow1.getActionID() != this.getActionID()) {
                                this.shadow1.setAction(this.getActionID(), this.facing, true, this.isNeedloop);
                            }
                            if (this.shadow2 != null && this.shadow2.getActionID() != this.getActionID()) {
                                this.shadow2.setAction(this.getActionID(), this.facing, true, this.isNeedloop);
                            }
                        }
                    }
                }
            }
            else {
                this.changeState(0);
            }
        }
    }


	   /**
	    * Picks the walk or run animation for a direction change: the player steps through
	    * ready_run to run, type 39 chases the player on levels from 12 outside story mode, type 0
	    * runs once its action ends, and others run unless grounded or armoured.
	    */
	   private void aniChangeDirProcess() {
  	/******************************************************************************************************************
	            * 这里实现的是当人物移动方向改变时，重新设置一次跑动动画。
	            *****************************************************************************************************************/
	           if (this == game.localPlayer) {
	               if (!useWalker) { // 是否使用坐骑
	                   if (getActionID() == cg_stand)//待机
	                       setAction(cg_walk, facing, true, true); //行走
	                   else if (getActionID() == cg_walk)//行走
	                   {
	                   } else if (getActionID() == stand || getActionID()==squat || getActionID() == stop_run) //站立
	                   {
	                       
	                           setAction(ready_run, facing, true, false); //准备跑步
	                   } else if (getActionID() == ready_run && isActionOver)//准备跑步
	                   {
	                           setAction(run, facing, true, true);
	                   } else if (isActionOver)//跑步
	                   {
	                           setAction(run, facing, true, true);
	                   }
	               } else {
	                   if (getActionID() != run) {
	                           setAction(run, facing, true, true);
	                   }
	               }
	               
	           } else 
	           if(agent_type==39)
	           {
	        	   if( InGame.selectedLevel>=12 && !game.story_mode){
	                   if (getActionID() == stand)//待机
	                   {
	                	   if ( posX < game.localPlayer.posX )
                           {
                               facing = 1;
                           }
                           else
                           {
                               facing = 0;
                           }
	                    	if( randAbs(2)==1) 
	                           setAction(cg_walk, facing, true, true);
	                    	else
	                    		setAction(ready_run, facing, true, true);
	                         
	                   } else if (getActionID() == ready_run && isActionOver)//准备跑步
	                   {
	                           setAction(run, facing, true, true);
	                   } 
	                   else if(getActionID() == run || getActionID() == cg_walk)
	                   {
	                   
	                   }
	                   else if (isActionOver)//跑步
	                   {
	                		if ( posX < game.localPlayer.posX )
	                        {
	                            facing = 1;
	                        }
	                        else
	                        {
	                            facing = 0;
	                        }
	                 	   if( randAbs(2)==1) 
	                            setAction(cg_walk, facing, true, true);
	                     	else
	                     		setAction(ready_run, facing, true, true);
	                    
	                           isIndizzy = false;
	                   }
	               }else if (getActionID() == stand)//待机
                   {
                           setAction(cg_walk, facing, true, true);
                   }
	           }else
	           if ( agent_type == 0 )
	            {
	                if ( isActionOver )
	                    setAction( run, facing, false, true );
	            } 
	            else
	            if ( getActionID() == ground||getActionID()==cg_hujia ) 
	            {
	            	
	            }
	            else
	            {
	               
	                    setAction(run, facing, true, true);
	                
	            }
	        }


	   /*********************************************************************************************************************************
	    * 本方法实现 不同状态（crouched,grounded...）下，会使人物动作切换的部分代码，根据按键等不同而选取相应动画。
	    *****************************************************************************************************************/
	  
		public  void ExecuteOneStateTrue(int sensorsId) {

			// Forces a single state sensor, starts rigidity if that state is 12, then lets
			// changeState pick the action. Sensors 0 to 4 and 7 are overwritten there.
			newAct_sensors = new boolean[this.amountOfState];

			newAct_sensors[sensorsId] = true;

			if (getnews(12) && (!RIGIDITY)) {
				RIGIDITY = true;
				lastRigidityTime = OObjectTime;
			}
			
				// 设置他的行动序列
				changeState(0);
		}



	  
	   /**
	    * Chooses the action from the key mask and state sensors via getActIDBySensors, which
	    * returns act, force, loop and grade. The switch happens only when the agent moves, the new
	    * grade is at least curActGrade, or the current action is over and no actTime lock runs.
	    */
	   public void changeState(int keys) {
		 
	  	 newAct_sensors[2] = ((keys <= 0) ? true : false);
	      final boolean left=(keys&0x108)!=0;
		final boolean right=(keys&0x210)!=0;
	       
	        newAct_sensors[3] = left || right;
	        newAct_sensors[4] = left || right;
	        newAct_sensors[7] = (((keys & 4) != 0) ? true : false);

	        if (isGravityApplicable) {
	            newAct_sensors[1] = (((isOnGround) ? false : true));
	            newAct_sensors[0] = !(newAct_sensors[1]);
	        } else {
	            newAct_sensors[1] = (false);
	            newAct_sensors[0] = (true);
	        }
	  	
	        byte[] acts;
	        boolean force, needloop;
	        int new_act;

	        	 // An airborne, living player that is not attacking, not rising and whose action
	        	 // is over simply falls.
	        	 if(this==game.localPlayer && life>0 && newAct_sensors[1] &&  !newAct_sensors[15]&&  speedY<=0 && isActionOver)
		        	{
		        		 setAction(falling, facing, false, true);
		        	}
		        	else{
	         if (newAct_sensors[3])
	             newAct_sensors[15] = false;

	         if (life <= 0) setnstrue(11);//血量低于0时 死亡条件

	         if (getnews(13)) setnstrue(12);

	        if (getnews(12)) isAttCombo = false;//停滞时不是combo阶段

	        	// 如果是在地面 并且按下某个快捷键 就执行某个动作
	            if (this == game.localPlayer) {
	                if (isOnGround) {
	                	// On the ground, state 1 becomes 8, and a new state 2 while 4 is current
	                	// becomes 5.
	                	if (getcurs(1))
	                    {
	                        setnstrue(8);
	                    }
	                    else if (getnews(2) && getcurs(4))
	                    {
	                        setnstrue(5);
	                    }
	                	
	                }
	            } 

	         
	         acts = getActIDBySensors(newAct_sensors);
	         new_act = acts[0];
	         force = (acts[1] == 1 ? true : false);
	         needloop = (acts[2] == 1 ? true : false);

	         // During an attack the player's action becomes the current combo step att_trick.
	         if (this == game.localPlayer && newAct_sensors[15] && new_act <= att_trick_end) {
	        	 new_act = att_trick;
	        	
	         } else if (this == game.localPlayer && (getActionID() > att_trick_end || getActionID() < att_trick_start)) att_trick = att_trick_start;

	         boolean bye = true;
	         // While actTime runs, tickKey blocks input in tick; when it expires input returns.
	         if (actTime > 0) {
	             bye = false;
	             tickKey = false;
	             if (OObjectTime - actStartTime > actTime) {
	                 bye = true;
	                 actTime = 0;
	                 tickKey = true;
	             }
	         }

	         final boolean fk = ((life > 0 && speedX != 0) ? true : false);
	         if (fk ||  acts[3] >= curActGrade || (isActionOver && bye)) {
	             if (getActionID() != new_act) {
	            	 
	                 if(this == game.localPlayer && new_act==16 && xhdz_id==1)
	                 {
	                 	new_act=0;
	                 	xhdz_id=2;
	                 }
	                 else if(this == game.localPlayer && xhdz_id==2)
	                 {
	                 	new_act=0;
	                 	xhdz_time++;
	                 	if(xhdz_time>3)
	                 	{
	                 		xhdz_time=0;
	                 		xhdz_id=3;
	                 	}
	                 }
	                 setAction(new_act, facing, force, needloop);
	                 curActGrade = acts[3];
	                 
	                 curAct_sensors = newAct_sensors;
	                 if (this == game.localPlayer && getActionID() == new_act && getActionID() >= att_trick_start && getActionID() <= att_trick_end)//攻击动作效果音乐
	                 {
	                     // Alternates between two attack sounds.
	                     explode %= 2;
	                     GameStage.deviceScreen.effMusic[0][explode].bass_start_k();
	                     explode++;
	                 }
	                 
	             	
	             }

	         }
	     }

	  }

	   /**
	    * Copies only when the lengths match; otherwise nothing is copied.
	    */
	   public static void copyArr1ToArr2(boolean arr1[], boolean arr2[]) {
	       if (arr2.length == arr1.length)
	           for (int i = 0; i < arr1.length; i++)
	               arr2[i] = arr1[i];
	   }
	   

	    /**
	     * Respawn state: faces away from the last hit, refills life, restores the weapon (weapon 0
	     * when oldAmmo is 0), leaves the mount and starts special mode 2. Bots also pick an enemy
	     * again.
	     */
	    public void resetPlayer() {
		  	
		  	 facing=(hit_facing==0?(byte) 1:0);
	        cur_frm = myFrames[facing == 0 ? 0 : 1];
	        curFrame = 0;
	        isAnimated = true;

	        agent_behaviour = 0;
	        life = maxLife;
	        isHittable = true;
	        if (oldAmmo == 0) {
	            newWeapon((byte) 0, -1);
	        } else {
	            newWeapon(oldWeapon, oldAmmo);
	        }
	        speedY = speedX = 0;

	  		 walker_free();
	        sm_set((byte) 2);

	        if (this == game.localPlayer) {
	            game.bullet_time_a = 0;
	        }

	        if ((type == 3)) {
	            bot_assign_enemy(null);
	        }
	    }
	    
	  /**
	   * Mounts the walker: saves the weapon and ammo into game for the dismount, gives weapon 6
	   * with 50 ammo, and sets the mount size of 23552 by 20480.
	   */
	  public void walker_init() {


	      	DeviceImage.res_load(DeviceImage.SGFX_PLAYER_MOUNT);
	      useWalker = true;
	       width2 =width >> 1;

	      player_xMove = 5000;
	      
	      player_yMove = 14000;
	      map_head = player_map_head2;
	      static_frame = 0;
	      att_power_low = MovingObject.RANK * 20;
	      isAnimated = false;
	      if (resList == null) {
	          isUseAni = true;
	          resList=DeviceImage.SGFX_PLAYER_MOUNT;
	      }
	      else {
	      	
	      	   resList=DeviceImage.SGFX_PLAYER_MOUNT;
	      }
	      initAniSprites(4);
	      
	      setAction(stand, facing, true, true);
	      
	      head_offsets = player_head_offsets_11;
	      if( frame==2 )
	          head_offsets = player_head_offsets_33;
	      initFrames((byte) 31);

	      cur_frm = myFrames[1];
	      curFrame = 0;
	      anime_delay = 70;

	      weapon_anchor_y = 27;
	      game.walker_oldWeapon = curWeapon;
	      game.walker_oldAmmo = curAmmo;

	      newWeapon((byte) 6, 50);

	      width = 23552;
	      height = 20480;
	      width2 = width >> 1;

	      addOffsetY = -5;
	      player_useWalker = true;
	  }

	  /**
	   * Dismounts and restores the character by frame: speed from players_characteristics[frame *
	   * 4 + 1], size 23552 by 40960 and weapon 1. Frame 0 becomes game.localPlayer if none exists,
	   * recomputes equipment and refills life and MP.
	   */
	  public void walker_free() {
		 useWalker=false;
	      player_xMove = players_characteristics[frame * 4 + 1];
	      player_yMove	= 16500;
	      width2 = width >> 1;
	      static_frame = 0;
	     
	      if (InGame.LEVEL_MODE == 1) {
	          frm_body = (TEAM == 0 ? DeviceImage.body_blue : DeviceImage.body_red);
	      }
	     
	      head_offsets = player_head_offsets_1;

	     act_effect = act_effects[frame	];

	      switch (frame) {
	          case 0:

	              weapons=null;
	              
	              isUseAni = true;
	              if(game.localPlayer==null)
	              game.localPlayer = this;
				  System.out.println("\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
				  updateEquipAttribute();
	              life=maxLife;
	              MP=MAX_MP;
	              initAniSprites(0);
	              		
	              		falling = 26;
	              
	              break;
	          case 1:
	        	  isUseAni = true;
	              resList=DeviceImage.SGFX_SGB;
	              
	              initAniSprites(8);
	              setAction(stand, facing, true, true);
	              
	              break;
	          case 2:
	              isUseAni = true;
	              resList=DeviceImage.SGFX_KING;
	              
	              initAniSprites(16);
	              setAction(stand, facing, true, true);
	              		
	              break;
	          case 3:
	        	  DeviceImage.res_load(DeviceImage.SGFX_JZY_WALK);
	              facing=0;
	              
	              isUseAni = true;
	              resList=DeviceImage.SGFX_JZY_WALK;

	              initAniSprites(15);
	              setAction(stand, facing, true, true);
	              head_offsets = player_head_offsets_3;
	              player_xMove=1500;
	              break;
	          case 4:
	        	  DeviceImage.res_load(DeviceImage.SGFX_TXS);
	        	  facing=game.localPlayer.facing;
	              isUseAni = true;
	              resList=DeviceImage.SGFX_TXS;

	              initAniSprites(6);
	              setAction(1, facing, true, false);
	              
	              player_xMove=1500;
	              break;
	          default:
	              break;
	      }



	      map_head = player_map_head;

	      initFrames((byte) 32);

	      cur_frm = myFrames[1];
	      curFrame = 0;
	      anime_delay = 70;

	      weapon_anchor_y = 32;

	      width = 23552;
	      height = 40960;
	      width2 = width >> 1;

	      addOffsetY = 0;

	      newWeapon((byte) 1, -1);
	  	
	      System.out.println("player facing----------------------->"+facing);
	     
	  }

    /**
     * Rebuilds stats from the base attributes plus every worn item, then sp effects. It also
     * refills life and MP; base 1000 life with items of 50 and 30 gives 1080 life and max.
     */
    public void updateEquipAttribute() {
    	 updateAttribute();//state里基本属性
    	 System.out.println("更新装备属性Agent>>updateEquipAttribute————maxLife:"+maxLife);
    	 comboNum=0;
    	  for( int i=0;i<myEquip.length;i++ ){
    		  Equip equip = myEquip[i];
    		  if( equip != null ){
    			  life = maxLife += equip.hp;
          		MP=	MAX_MP +=equip.mp;
          		 CriticalHitRate+=equip.crit;
          		 comboNum+=equip.combo;
          		 
          		 att_power_low  += equip.attack;
          		att_power_high += equip.attack;;
          		 def+=equip.def;
    		  }
				
			}
    	updateSpAttribute();
    	// The combo count never falls below combo_init.
    	if( comboNum<combo_init )
    		comboNum=combo_init;
    }
    /**
     * Index in items of the stack with this id, or -1 when none or when there is no local player.
     */
    public int getInVectorID( int id ){
  		if( InGame.daGame.localPlayer != null )
  			if( items != null )
  				for( int i=0;i<items.size();i++ ){
  					GoodsApi gd = (GoodsApi) items.elementAt(i);
					if( gd.id ==id )
						return i;
  				}
  		return -1;
  	}
    /**
     * 0 star, 1 pound, 2 key 0, 3 key 7, 4 key 9.
     */
    public boolean is_pressed(int value) {
       switch(value)
       {
              case 0:
                     if(is_numsStar)
                            return true;
                     break;
              case 1:
                     if(is_numPound)
                            return true;
                     break;
              case 2:
                     if(is_num0)
                            return true;
                     break;
              case 3:
                     if(is_num7)
                            return true;
                     break;
              case 4:
                     if(is_num9)
                            return true;
                     break;
              default:
                     break;
       }
       return false;
    }
    /**
     * mo_type 1 uses strict box overlap and ignores zero-width objects; the stationary enemy
     * collides only outside special_mode 0.
     */
    @Override
    public boolean col_hasCollidedWithObject(MovingObject theObject) {

       if (mo_type == 1) {
          return theObject.col_sX < col_eX && theObject.col_eX > col_sX && theObject.col_sY < col_eY && theObject.col_eY > col_sY && theObject.col_sX != theObject.col_eX;
       }

       switch (agent_type) {
          case -1:
          case 16:
          case 17:
          case 18:
          case 19:
          case 20:
          case 21:
             return super.col_hasCollidedWithObject(theObject);
          case 31:
             return super.col_hasCollidedWithObject(theObject);
          case 32:
             if (special_mode != 0) {
                return super.col_hasCollidedWithObject(theObject);
             } else {
                return false;
             }
          default:
             return super.col_hasCollidedWithObject(theObject);
       }
    }

      @Override
      public void additionalDraw(Graphics g, int x, int y) {
    		
    		// Bosses sync their drawn facing before the weapon overlay.
    		if (type == 4) {
                if ((agent_type == 41) || (agent_type == 44) || (agent_type == 47)) {
                    facing = (byte) bot_fixedFire;
                }else if( agent_type == 42 )
    				game.boss_paintBigBossArm( g, 0, x, y );
    			else if( agent_type == 43 )
    				facing = 0;
            }

            // playerScore is left out once the game is won or lost.
            long score = totalScore + ((InGame.gameStatus >= InGame.GAME_STATUS_WIN || InGame.gameStatus == InGame.GAME_STATUS_DEAD) ? 0 : playerScore);
            
            // Life scaled to 0..255, so 500 of 1000 reads 127.
            int curLife = (life * 255 / maxLife);

            if (this == game.localPlayer) {
                if (prevScore != score || prevLife != curLife || prevLifes != this.lives || prevWeapon != curWeapon) {
                    updateHud = true;
                }
                prevWeapon = this.curWeapon;
                prevScore = score;
                prevLife = curLife;
                prevLifes = this.lives;
            }

            // Ordinary weapons are drawn at the anchor; enemy weapons 8 to 17 and 19 use the shot
            // frame instead.
            if ((curWeapon < 8 || curWeapon > 17) && curWeapon != 19) { 
                if (showWeapon) {
                    if (curWeapon == 3)
                    {
                      
                        int offsX = weapon_shake_offsX + weapon_anchor_x;
                        int yy = (y + weapon_shake_offsY - weapon_anchor_y) - 4;
                        int xx;
                        byte[] dFrm;

                        if (facing == 0) {                            
                            xx = x - offsX - 8;
                            dFrm=weapon_status == 2?flamet_fire_l:flamet_fire_l;
                        } else {                           
                            xx = x + (width >> 10) + offsX;
                            dFrm=weapon_status == 2?flamet_fire_r:flamet_fire_r;
                        }
                        // 随机选取火焰帧
                        int fireIdx = abs(rand()) % dFrm.length;
                       
                    } else if (weapon_status != 0 && weapon_frames_cur != null) {

                        int offsX = weapon_shake_offsX + weapon_anchor_x;
                        int yy = y + weapon_shake_offsY - weapon_anchor_y;
                        int xx;

                        if (facing == 0) {

                            xx = x - offsX;

                        } else {
                            xx = x + (width >> 10) + offsX;
                        }
                    }
                }
            }
            else {

                if (enemy_weapon_frame != -1) {
                    int xx;
                    int yy = y + weapon_shake_offsY - weapon_anchor_y;

                    newIndex = enemy_weapon_frame;

                    if (facing == 0) {
                        xx = x - weapon_anchor_x;
                    } else {
                        xx = (x + (width >>10)) + weapon_anchor_x;
                        newIndex += 4;
                    }

                    if (curWeapon == 19) {
                        DeviceImage img = DeviceImage.sprites[26][0];
                        img.drawImage(g, x + (width >>10) + weapon_anchor_x, yy - (img.height >> 1));
                       
                    }
                }
            }
        }

	
	/**
	 * Handles everything key-driven besides movement: enemy shot animation steps, item keys 7 and
	 * 9, skills on star and pound, the fire key's combo logic and weapon shake.
	 */
	public void tickWeapon (final int input) {
		long time = OObjectTime;
		
		if (curWeapon >= 8 && curWeapon <= 17 || curWeapon==19 ) {
			if (enemy_weapon_frame != -1) {
				// Enemy shots step every 100 ms and fire on frame 2 of 4, or on the second-to-last
				// SATELLITE_SHOT frame for weapon 19.
				if (time - enemy_weapon_time > 100) {
					enemy_weapon_time = time;
					enemy_weapon_frame++;
					if(curWeapon==19)
					{
						if (enemy_weapon_frame >= SATELLITE_SHOT.length) {
							enemy_weapon_frame = -1;
							
						}else
						{
							if(enemy_weapon_frame == SATELLITE_SHOT.length - 2){
								doTheShoot();
							}
						}

					}
					else
					{
						if (enemy_weapon_frame >= 4) {
							enemy_weapon_frame = -1;
						}else
						{
							if(enemy_weapon_frame == 2){
								doTheShoot();

							}
						}
					}
				}
			}

		}
		is_num0 = (input & (1 << 13)) != 0;
		is_num7 = (input & (1 << 10)) != 0;
		is_num9 = (input & (1 << 11)) != 0;
		is_numsStar = (input & (1 << 12)) != 0;
		is_numPound = (input & (1 << 14)) != 0;
		// Key 7 uses the item on star_Accesskey and key 9 the one on pound_Accesskey; empty stacks
		// are removed and the input buffer is cleared.
		if (is_pressed(3)) {
			int id = getInVectorID(InGame.star_Accesskey);
			if (id != -1) {
				Drug gd = (Drug) items.elementAt(id);
				gd.use();
				if (gd.amount <= 0) {
					items.removeElementAt(id);
				}
			}
			DeviceUtils.inputBuffer = 0;
		}
		if (is_pressed(4)) {
			int id = getInVectorID(InGame.pound_Accesskey);
			if (id != -1) {
				Drug gd = (Drug) items.elementAt(id);
				gd.use();
				if (gd.amount <= 0) {
					items.removeElementAt(id);
				}
			}
			DeviceUtils.inputBuffer = 0;
		}
		boolean isSp;
		int Sp; 
		//此处进行天目券和野狗出击的使用检测
		Sp = skyDog.useMp;
		isSp = false;
		for(int i=0; i<sp.length; i++)
		{
			if(sp[i] == 6)
			{
				isSp=true; break;
			}
		}
		// sp 6 cuts skill cost by 40%, so 50 MP becomes 30.
		if(isSp) Sp = Sp -Sp*40/100;

		//判断MP是否够；不够则提示
		if (is_pressed (0)&& skyDog.activate && MP <Sp) {
			game.setGameTip("法力不足!");
		}
		if (is_pressed (1)&& skyEye.activate && MP < (isSp ? skyEye.useMp - skyEye.useMp*40/100 : skyEye.useMp)) {

			game.setGameTip("法力不足!");
		}

		// Sky dog needs the skill active, not already in state 19, ground contact, enough MP (or
		// tutorial), no mount and an elapsed cooldown.
		if (is_pressed (0)&& skyDog.activate && !curAct_sensors[19] && (isOnGround) &&
				(MP >= Sp || InGame.tutorial_mode)
				&& !useWalker  && DeviceUtils.gameTime-skyDog.useTime>=skyDog.coolTime){//野狗出击

			System.out.println("Agent>>tickWeapon>>*键>>天犬破军---------------");
			weapon_anchor_x = 16;
			weapon_anchor_y = (byte)(-height >> 10);
			int newdefaultAnchor_x = weapon_shake_offsX + weapon_anchor_x;
			int newdefaultAnchor_y = weapon_shake_offsY + weapon_anchor_y ;
			int newdefaultAnchor_x1 = bullet_info[4+b_paras*1];
			int newdefaultAnchor_y1 = - bullet_info[5+b_paras*1];
			byte facing0;
			if (facing == 0) { // → left
				newdefaultAnchor_x = - newdefaultAnchor_x1;
				facing0 = 0;
			} else { // → right
				newdefaultAnchor_x = (width  >> 10) + newdefaultAnchor_x1;
				facing0 = 1;
			}
			newdefaultAnchor_x+=(posX >> 10);
			newdefaultAnchor_y = newdefaultAnchor_y1+(posY  >> 10);
			if (skyDog.activate) {
				if(!InGame.tutorial_mode) {
					MP -= Sp;
					skyDog.useTime=DeviceUtils.gameTime;
				}
				setnstrue(15);
				// 添加攻击
				setnstrue(19);
				// Locks input for 5000 ms through changeState's actTime check.
				actTime = 5000;
				actStartTime = OObjectTime;	
				createBullet (this, game, (byte)1, newdefaultAnchor_x, newdefaultAnchor_y, facing0);
			}
			DeviceUtils.inputBuffer = 0;
		}

		Sp = skyEye.useMp;
		if(isSp) Sp = Sp -Sp*40/100;

		if (is_pressed (1)) {
			System.out.println("tickWeapon>>>按键#键");
		}
		if (is_pressed (1)&& skyEye.activate && !curAct_sensors[18] && (isOnGround) &&
				(MP >= Sp || InGame.tutorial_mode)
				&& !useWalker && DeviceUtils.gameTime-skyEye.useTime>=skyEye.coolTime){//三眼天目

			System.out.println("Agent>>tickWeapon>>#键>>三眼天目---------------");
			if(isUseAni){
				if(!InGame.tutorial_mode) {
					MP -= Sp;
					skyEye.useTime=DeviceUtils.gameTime;
				}

				setnstrue(15);
				// 添加攻击
				setnstrue(18);
				actTime = 5000;
				actStartTime = OObjectTime;	
				int newdefaultAnchor_x = weapon_shake_offsX + weapon_anchor_x;
				int newdefaultAnchor_y = weapon_shake_offsY + weapon_anchor_y +50;
				int newdefaultAnchor_x1 = bullet_info[4+b_paras*2];
				int newdefaultAnchor_y1 = - bullet_info[5+b_paras*2];
				byte facing0;
				if (facing == 0) { // → left
					newdefaultAnchor_x = - newdefaultAnchor_x1;
					facing0 = 0;
				} else { // → right
					newdefaultAnchor_x = (width  >> 10) + newdefaultAnchor_x1;
					facing0 = 1;
				}
				newdefaultAnchor_x+=(posX >> 10);
				newdefaultAnchor_y = newdefaultAnchor_y1+(posY  >> 10);
			    createBullet (this, game, (byte)2, newdefaultAnchor_x, newdefaultAnchor_y, facing0);
			}
			DeviceUtils.inputBuffer = 0;
		}
		// Bit 5 (0x20) is fire.
		if ((input & (1 << 5)) == 0) {
			// 未按攻击键
			if (weapon_status == 2) {
				weapon_status = 3;
				weapon_delay_curTime = OObjectTime;
				weapon_frames_cur = weapon_frames_post;
			} else if (weapon_status == 0) {
				weapon_must_wait = false;
				return;
			}
		} else { // 按下攻击键
			
			if (!getcurs(12)) {
				setnstrue(15);// 设置攻击状态							
			}

			if (isUseAni) {
				// 地面攻击
				if (isOnGround && !curAct_sensors[12]) {
					// Inside the attack sequence the combo advances one step each time an action
					// ends, wrapping from att_trick_end to start, after COMBO_TICK_TIME the combo
					// count resets, and with a zero count the step after start + 4 wraps early.
					if (getActionID() >= att_trick_start
							&& getActionID() <= att_trick_end && life > 0) {
						setnstrue(15);
												
						// 如果连击不完整
						if (!isAttCombo && att_trick_start==att_trick_end)//单招
						{
							att_trick=att_trick_start;
						}			
						else if(!isAttCombo && att_trick!=att_trick_end)//连击
						{
							isAttCombo = true;
						}
						else// 如果连击已经完整，则再重置
						{			
								if((OObjectTime - lastComboTime) >= COMBO_TICK_TIME)
								{
									comboNum=0;
								}
								
								if (isAttCombo && isActionOver) {
									if (comboNum == 0 && att_trick == att_trick_start+4)
									{
										att_trick=att_trick_start;
									}
									else
										att_trick = att_trick < att_trick_end ? (byte) (att_trick + 1)
												: (byte)att_trick_start;
									isAttCombo = false;
								
								}	
								else if (isActionOver && (getActionID() > att_trick_start && getActionID() <= att_trick_end))
								{
									att_trick = att_trick < att_trick_end ? (byte) (att_trick) :
										(byte)att_trick_start;	
								}								
						}
						
						// The last combo step adds state 17 when rand(1, 10) gives 3 or less; a
						// pending tutorial step forces 1 once and ends the tutorial.
						if (this == game.localPlayer && att_trick == att_trick_end
								&& isActionOver) {
							// 第九招方案机率
							int r = rand(1, 10);
							if (InGame.tutorial_mode) {
								if (InGame.is_zd) {
									r = 1;
									InGame.is_zd = false;
									game.story_panel_height = 0;
									InGame.tutorial_mode = false;
									InGame.tutorial_curindex = 0;

									game.jiaoc_time = 0;

									DeviceUtils.inputBuffer = 0;
									game.queueEvent(game.tutorial_event);
									game.tutorial_event = -1;
								}
								
							}
							
							System.out.println("第九招方案机率-------------------" + r);
							if(r <= 3) {
								setnstrue(17);
							}
							explode = (byte)(explode % 2);
							GameStage.deviceScreen.effMusic[2][explode].bass_start_k();
							explode++;
							return;
						}
					} else if (getActionID() < 2) {
						if (this != game.localPlayer) {
							return;
						}
					}
				}

				else if (!getcurs(12)) { // 空中攻击
					// Floating bosses start air attacks only when their current action ends; 47
					// offsets by curBullet, 23 waits for a grounded player.
					if (!isGravityApplicable) {
						if(agent_type==44)
						{
							if(isActionOver)//落下动作最后一帧
							{
								setnstrue(15);// 设置攻击状态
							}
						}
						else if(agent_type==47)// 设置攻击状态
						{
							if(isActionOver)//落下动作最后一帧
								setAction(att_trick+curBullet-21,facing,false,false);
						}
						else if(agent_type==23)
						{
							 //    是否播放完	       //主角在地上
							if(isActionOver && game.localPlayer.isOnGround)
							{
								if(curBullet == 25){
									setAction(skill,facing,false,false);
								} else {
									setAction(att_trick,facing,false,false);
								}
							}
						}
						else {							
							setnstrue(15);// 设置攻击状态	
						}
											
					} else {
						setnstrue(15);// 设置攻击状态
					}
				}
			}

		}
		// 武器抖动偏移
		if (weapon_shake) {
			if (weapon_status == 2) {
				curShakeDelay = time;
				if (weapon_shake_amplitudeX != 0) {
					weapon_shake_offsX = randAbs(weapon_shake_amplitudeX);
				}
				if (weapon_shake_amplitudeY != 0) {
					weapon_shake_offsY = rand(weapon_shake_amplitudeY);
				}
			} else {
				weapon_shake_offsY = 0;
				weapon_shake_offsX = 0;
			}
		}
	}

	/**
	 * Raises RANK, capped at MAX_RANK; stats are rebuilt and refilled only when under the cap.
	 */
	public void upgrade(int tempE) {
		RANK += tempE;
		if (RANK > MAX_RANK)
			RANK = MAX_RANK;
		else {				
				System.out.println("MovingObject.RANK>>>>"+RANK);		
				updateEquipAttribute();	
				
				life = maxLife;
				MP= MAX_MP;
				DeviceUtils.inputBuffer = 0;
		}			
	}

	public void changeWeapon(int direction) {
		return;
	}

	/**
	 * Uses one shot of the burst and, unless unlimited, one ammo. Enemy weapons start their shot
	 * animation and fire later from tickWeapon; others fire now. Returns false with no shots left.
	 */
	public boolean shoot() {
		boolean res = false;
		if (weapon_shoot_current != 0) {
			if (curAmmo != -1) {
				curAmmo--;
			}
			weapon_shoot_current--;
			if (curWeapon >= 8 && curWeapon <= 17 || curWeapon==19) {
				if (enemy_weapon_frame == -1) {
					enemy_weapon_frame = 0;
					enemy_weapon_time = OObjectTime;
					res = true;
				} else {
					res = true;
				}
			} else {
				doTheShoot();
				res = true;

			}

		}
		return res;
	}

	/**
	 * Spawns bullets from the anchor, mirrored for left and converted by >> 10. The player only
	 * fires with curAniWeapon 10 during squat, jump or combo attacks; boss_toilet uses curBullet,
	 * and 23 spreads four bullets moving (-5, 0), (5, 0), (0, -5) and (0, 5).
	 */
	public void doTheShoot() {
		System.out.println("shoot>>weapon_shoot_current:"+ weapon_shoot_current);

		int newdefaultAnchor_x = weapon_shake_offsX + weapon_anchor_x;	
		int newdefaultAnchor_y = weapon_shake_offsY + weapon_anchor_y;
		// Known weapons take the anchor from bullet_info, b_paras entries per weapon.
		if( curWeapon < DeviceImage.ANI_BULLET_NAME.length){
			newdefaultAnchor_x = weapon_shake_offsX + bullet_info[4+b_paras*curWeapon];
			newdefaultAnchor_y = weapon_shake_offsY - bullet_info[5+b_paras*curWeapon];
		}	
		
		final byte facing0;
		if (facing == 0) { // → left
			newdefaultAnchor_x = - newdefaultAnchor_x;
			facing0 = 0;
		} else { // → right
			facing0 = 1;
		}
		newdefaultAnchor_x += (posX >> 10);
		newdefaultAnchor_y +=  (posY  >> 10);
		
		if (curWeapon == 19) {
			createBullet(this, game, lut_bullets[curWeapon], (posX + width >> 10) + weapon_anchor_x, newdefaultAnchor_y, 0);
		}else if (this == game.localPlayer) { // 玩家本身.
			if (curAniWeapon == 10) {
				if (getActionID() == squat_att) {
					weapon_anchor_y = 20; // 下蹲攻击时子弹的位置
				} else if (getActionID() == jump_att) {
					weapon_anchor_y = 41;
				} else if (getActionID() == att_trick) {
					weapon_anchor_y = 32;
				} else {
					return;
				}
									
				int newdefaultAnchor_x1 = weapon_shake_offsX + weapon_anchor_x;	
				int newdefaultAnchor_y1 = weapon_shake_offsY + weapon_anchor_y;
				byte Bulletfacing;
				if (facing == 0) { // → left
					newdefaultAnchor_x1 = - newdefaultAnchor_x1;
					Bulletfacing = 1;
				} else { // → right
					newdefaultAnchor_x1 += (width  >> 10);
					Bulletfacing = 0;
				}
				newdefaultAnchor_x1 += (posX >> 10);
				newdefaultAnchor_y1 +=  (posY  >> 10);				
				createBullet (this, game, (byte)1, newdefaultAnchor_x1, newdefaultAnchor_y1, Bulletfacing);
			}
		} else if (this == game.boss_toilet) {
			if(curBullet == 23){
				for(int i= -1; i < 1;i++ ){
					createBullet (this, game, (byte)21, (int)(posX >> 10), (int)(posY >> 10), i*5, ((Math.abs(i)-1)*5), facing0);
					createBullet (this, game, (byte)21, (int)(posX >> 10), (int)(posY >> 10), (-i)*5, ((1-Math.abs(i))*5), facing0);
				}
				return;
			}
					
			if(curBullet!=-1)
			{	
				//分配弹体序号
				createBullet(this, game, curBullet, newdefaultAnchor_x, newdefaultAnchor_y, facing0);
			}
		}
		else if(this != game.localPlayer){			
			System.out.println("doTheShoot>>curWeapon ------- " + curWeapon);	
			//分配弹体序号
			createBullet(this, game, curWeapon, newdefaultAnchor_x, newdefaultAnchor_y, facing0);	
		}
	}

	/**
	 * 改变当前武器，并设置弹药数.
	 * 
	 * @param newWeapon
	 *            新武器.
	 * @param addeffectNum
	 *            弹药数.
	 */
	public void newWeapon(byte newWeapon, int addeffectNum) {
		
		// oldWeapon and oldAmmo become 1 and -1 on each call, which is what resetPlayer later
		// restores from.
		oldWeapon = 1;
		curWeapon = newWeapon;
		oldAmmo = -1;
		curAmmo = addeffectNum;
		weapon_status = 0;		
		weapon_delay_curTime = OObjectTime;
		weapon_shake_offsY = 0;
		weapon_shake_offsX = 0;
		weapon_frames_cur = null;
		weapon_shoot_current = weapon_delay_pre;
		weapon_must_wait = false;
	}

	/**
	 * Merges into a stack with the same id while the result stays at most 99, updating shortcut
	 * counts. Otherwise the old stack is capped at 99 and the excess continues as a new stack,
	 * added only when fewer than 25 stacks exist: 95 + 10 leaves 99 and a new stack of 6.
	 */
	public static void addGoods(final byte static_frame, final byte num) {
		Drug g = new Drug(static_frame, num);
		if (items.size() != 0) {
			for (int i = 0; i < items.size(); i++) {

				Drug gs = (Drug)items.elementAt(i);
				if(gs.id == g.id) {
					if(gs.amount + num <= 99) {

						gs.addNum(num);
						if (gs.id == InGame.pound_Accesskey) {
							InGame.pound_num = gs.amount;
						}
						if (gs.id == InGame.star_Accesskey) {
							InGame.star_num = gs.amount;
						}
						return;
					} else {
						g.setAmount((byte) (gs.amount + num-99));
						gs.setAmount((byte)99);
					}

				}
			}
			if(items.size() >= 25 ) {

				createLog("药品背包已满！", -1);
			} else {
				items.addElement(g);
			}

		} else {
			items.addElement(g);
			if (g.id == InGame.pound_Accesskey) {
				InGame.pound_num = g.amount;
			}
			if (g.id == InGame.star_Accesskey) {
				InGame.star_num = g.amount;
			}	
		}
		
	}

	/**
	 * Adds num separate items, each subject to the 20-item limit.
	 */
	public void addGear (final byte id,final int num) {

		for(int i = 0 ; i < num; i++) {
			Equip g = new Equip(id);
			addGear (g) ;
		}
	}
	//只负责添加到装备背包，并不对原本穿戴装备做操作
	public void addGear (Equip g) {
		if(gear.size() >= 20) {

			createLog("装备背包已满！", -1);
		} else {
			gear.addElement(g);
		}		
	}

	/**
	 * Wears e in its type slot and rebuilds stats.
	 */
	public void updateMyEquip (Equip e) {		
		e.updateAttribute(this, true);
		myEquip[e.type] =  e;
		updateEquipAttribute();

		System.out.println("updateMyEquip>>equipId:"+e.id+"//"+e.rank);		
	
	}
	//只做穿戴赋值
	public static void addMyEquip (  Equip e) {	
		myEquip[e.type] = e;
		System.out.println("addMyEquip>>equipId:"+e.id+"//"+e.rank);
	}

	/**
	 * Empties the slot and rebuilds stats.
	 */
	public void removeMyEquip (Equip e) {
		myEquip[e.type] = null;			
		updateEquipAttribute();	
		System.out.println("removeMyEquip>>equipId:"+e.id+"//"+e.rank);		

	}
	/**
	 * down true moves worn slot id back to the bag as a new item of that id. Otherwise bag entry
	 * id is worn, and the replaced item is appended first, so index id still points to the new
	 * item when it is removed.
	 */
	public void updateMyEquipByGear  (final byte id, boolean down) {	
		if (down) {
			Equip gs = myEquip[id];
			addGear(gs.id,1);
			removeMyEquip (gs);
		}else{
			Equip gs = (Equip)gear.elementAt(id);
			if (myEquip[gs.type] != null) {	
				addGear( myEquip[gs.type]);}
			updateMyEquip (gs);
			gear.removeElementAt(id);

		}
	}

	
	/**
	 * sp[0] comes from slot 5 and sp[1] from slot 4, -1 when empty. Effects apply to
	 * game.localPlayer: 1 adds 20% defence (50 becomes 60), 2 adds 20% attack and 5 sets the shop
	 * discount to 8.
	 */
	public static void updateSpAttribute() {
				Equip equip;
				sp[0] = sp[1] = -1;
				equip = myEquip[5];
				if (equip != null)
					if (equip.sp >= 0)
						sp[0] = equip.sp;
				equip = myEquip[4];
				if (equip != null)
					if (equip.sp >= 0)
						sp[1] = equip.sp;
				System.out.println(game.localPlayer+"<<<<<<<<<<<<game.localPlayer");
				for (int i = 0; i < sp.length; i++) {
					final int s = sp[i];
					switch (s) {
					case 1:game.localPlayer.def =(short) (game.localPlayer. def + game.localPlayer. def * 20 / 100);
						break;
					case 2:
						game.localPlayer.att_power_low =(short) (game.localPlayer. att_power_low + game.localPlayer.att_power_low * 20 / 100);
						game.localPlayer.att_power_high = (short) (game.localPlayer. att_power_high + game.localPlayer.att_power_high * 20 / 100);
						break;
					case 5:
						GoodsApi.discount = 8;
						break;
					}
				}				
			}
	
	
	/**
	 * Takes num from the stack at index static_frame and removes it at zero, keeping the shortcut
	 * counters in step.
	 */
	public void removeGoods(final byte static_frame,final byte num) {		
		GoodsApi gs = (GoodsApi)(items.elementAt(static_frame)); // 目标位置物品。
		gs.amount -= num;
		if(gs.amount <= 0)
		{
			if (gs.id == InGame.pound_Accesskey) {
				InGame.pound_num = 0;
			}
			if (gs.id == InGame.star_Accesskey) {
				InGame.star_num = 0;
			}
			items.removeElement(gs);	
		} else {
			if (gs.id == InGame.pound_Accesskey) {
				InGame.pound_num = gs.amount;
			}
			if (gs.id == InGame.star_Accesskey) {
				InGame.star_num = gs.amount;
			}
		}

		
	}
	
	/**
	 * Takes num from the gear entry at index static_frame and removes it at zero.
	 */
	public void removeGear (final byte static_frame,final byte num) {				
		GoodsApi gs = (GoodsApi)(gear.elementAt(static_frame)); // 目标位置装备。
		gs.amount -= num;
		if(gs.amount <= 0)
		{
			gear.removeElement(gs);
		}

		
	}
}
