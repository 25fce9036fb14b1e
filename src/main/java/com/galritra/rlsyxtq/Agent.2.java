package com.galritra.rlsyxtq;

/**
 * An enemy or boss whose setup is chosen by its frame index. Positions and speeds use fixed point
 * with 10 fractional bits, so 1024 is one unit.
 */
public class Agent extends MovingObject {
    public static Agent coverPlayer = null;
    public static Agent testAgent = null;
    public boolean showWeapon = true;
    public byte type = 0;
    public byte curWeapon = 0;
    public int ai_searchDistance;
    public byte agent_type;
    public byte agent_behaviour;
    public OObject agent_spawner;
    public OObject agent_enemyObject;
    public boolean weapon_createParticle;
    public int player_yMove;
    public int player_xMove;
    public int bot_fixedFire;
    public byte weapon_anchor_x;
    public byte weapon_anchor_y;
    public byte boss_fires_remaining;
    public int boss_param1;
    public byte curBullet;
    public boolean ai_checkOnlyOnNode;
    public int ai_fireDistance;
    public int ai_fire_delay_firing;
    public int ai_fire_delay_between;
    public int atk;
    public boolean weapon_make_smoke;
    public byte special_mode;

    /**
     * The frame index picks the kind. The behaviour index picks the row in the pre_enemy tables.
     * spawnX and spawnY are fixed-point, and the agent joins container_ at once.
     */
    public Agent(OObject spawner, OObject enemyObject, byte enemy_type, byte behaviour, int posX_, int posY_, OObject container_) {
        this.type = 2;
        this.frame = enemy_type;
        // the agent type is the frame index shifted down by 5
        enemy_type = (byte) (enemy_type - 5);
        System.out.println("Agent>> ------------ enemy_type:" + enemy_type + "__behaviour:" + behaviour);
        this.agent_type = enemy_type;
        this.act_effect = act_effects[this.frame];
        this.agent_behaviour = behaviour;
        this.agent_spawner = spawner;
        this.agent_enemyObject = enemyObject;
        this.container = container_;
        // The agent is added to its container before any setup, so it is already in the list while
        // the rest of the constructor runs.
        container_.addElementBefore(this, null);
        this.TEAM = 1;
        // Only the team_a container gives team 0; any other container leaves the agent on team 1.
        if (container_ == game.team_a) {
            this.TEAM = 0;
        }
        if (this.agent_type >= 50) {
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
                // init takes whole units, so the fixed-point spawn position is shifted down by 10
                // bits. For example, 5120 becomes 5.
                init((byte) 12, posX_ >> 10, posY_ >> 10, 38, 41, true);
                // On level 34 this boss gets only 3 life in place of 30000.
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
                // Each of these bosses overwrites game.boss_toilet, so it refers to the last one
                // built.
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
                // This replaces the position init was given: the boss is pinned to the right map
                // edge, 94 above the bottom of the view.
                this.posX = map_test_x_max - this.width;
                // With viewHeight 320 this is (226 << 10) = 231424 minus the height.
                this.posY = ((game.viewHeight - 94) << 10) - this.height;
                this.GRAVITY_USED = 500;
                this.maxLife = 5000;
                this.life = 5000;
                this.boss_fires_remaining = -1;
                game.boss_maite = this;
                game.boss_startX = this.posX;
                game.boss_startY = this.posY;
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
                this.maxLife = -1;
                this.life = -1;
                this.boss_fires_remaining = -1;
                this.weapon_anchor_x = -12;
                this.weapon_anchor_y = 0 + 13;
                newWeapon((byte) 16, -1);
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
            int w, h;
            this.facing = 0;
            this.def = 0;
            try {
                // Only bit 1 of the table value is read, and only for values 2 or 3. For example,
                // 2 >> 1 = 1 gives true, but 6 >> 1 = 3 gives false.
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
                // The tables hold whole units; << 10 turns them into the fixed-point scale used
                // for positions. For example, 3 becomes 3072.
                this.player_xMove = pre_enemy_byteChars[enemy_type][behaviour][1] << 10;
                this.player_yMove = pre_enemy_byteChars[enemy_type][behaviour][2] << 10;
                this.ai_checkOnlyOnNode = pre_enemy_byteChars[enemy_type][behaviour][3] == 1;
                this.ai_searchDistance = pre_enemy_shortChars[enemy_type][behaviour][0] << 10;
                // The cap is compared in whole units, before the shift into fixed point. With
                // vWidth 240 the search distance is at most 480 units, so it becomes 480 << 10 =
                // 491520.
                if (pre_enemy_shortChars[enemy_type][behaviour][0] > (game.vWidth << 1)) {
                    this.ai_searchDistance = (game.vWidth << 1) << 10;
                }
                this.ai_fireDistance = pre_enemy_shortChars[enemy_type][behaviour][1] << 10;
                this.ai_fire_delay_firing = pre_enemy_shortChars[enemy_type][behaviour][2];
                this.ai_fire_delay_between = pre_enemy_shortChars[enemy_type][behaviour][3];
                this.atk = pre_enemy_shortChars[enemy_type][behaviour][5];
                this.rankEXP = pre_enemy_shortChars[enemy_type][behaviour][6];
                // Both values are rank-scaled after the table read, and the attack powers below
                // derive from the scaled atk, so this order must stay.
                this.rankEXP = GameStage.getGameEXPByV(this.rankEXP);
                this.atk = GameStage.getGameRankVByV(this.atk);
                this.att_cur_power = this.atk;
                // The low power is 80% of atk, with integer division. For example, atk 100 gives
                // 80.
                this.att_power_low = this.atk * 8 / 10;
                this.att_power_high = this.atk + Tools.round(this.atk * 12, 10) / 10;
                // Life and maxLife start equal, then both are replaced together by the rank-scaled
                // value.
                this.life = this.maxLife = pre_enemy_intChars[enemy_type][behaviour];
                this.life = this.maxLife = GameStage.getGameRankVByV(this.maxLife);
                newWeapon(pre_enemy_byteChars[enemy_type][behaviour][0], -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isUseAni = true;
            this.ani = DeviceImage.res_ani_get(DeviceImage.ANI_SORT_NAME[enemy_type + 5]);
            if (game.localPlayer != null) {
                if (this.posX < game.localPlayer.posX) {
                    this.speedX = 1;
                } else {
                    this.speedY = -1;
                }
            }
            // Cases 10 and 11 fall through into default: 10 sets deadMusic, then 11's node flag,
            // then the shared setup. Default ends with break, so the cases listed after it are
            // reached only by their own labels.
            switch (enemy_type) {
            case -1:
            case 20:
                GRAVITY_USED = 200;
                this.initFrames((byte) 8);
                this.showWeapon = false;
                this.hitDelay = 200;
                // Only enemy_type -1 throws. It gets sprite set 26 and a low power of 0; type 20
                // uses set 1.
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
                // The multiply runs before the shift, so this scales the fixed-point move by
                // 20/1024. For example, a table value of 5 becomes 5120, then 5120 * 20 >> 10 =
                // 100.
                this.player_yMove = this.player_yMove * 20 >> 10;
                break;
            case 0:
                this.maxLife = 30000;
                this.life = 30000;
                // Life is set to 30000 above, so the boss HUD on level 33 copies these values, not
                // the table ones.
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
                this.type = 4;
                this.mo_type = 12;
                this.isUseAni = true;
                this.initAniSprites(0);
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
                // Only the first agent of this kind is kept; later ones leave testAgent unchanged.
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
                // This returns from the whole constructor, so an agent of this kind never reaches
                // the bossx image loading below.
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
            case 13:
                // Each new agent of this kind overwrites coverPlayer, so the last one created
                // wins.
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
                // 2048 is two whole units in the fixed-point scale, so the agent starts two units
                // higher.
                this.posY -= 2048;
                this.showWeapon = false;
                break;
            case 39:
                // Here the HUD copies the rank-scaled table life from the try block, and only
                // above level 11.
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
            // The two boss images are shared and created only once, by the first agent that became
            // type 4 here (cases 2, 4, 6 and 7). The boss path above sets type 4 in the other
            // branch, so it never loads them.
            if ((this.type == 4) && (DeviceImage.bossx == null)) {
                DeviceImage.bossx = new DeviceImage[2];
                DeviceImage.bossx[0] = new DeviceImage("bossx0.png");
                DeviceImage.bossx[1] = new DeviceImage("bossx1.png");
            }
        }
    }
}
