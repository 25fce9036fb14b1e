package com.galritra.rlsyxtq;
import java.util.Random;

/**
 * Game object base. Static fields hold game-wide state (score, soul, money, the walker arrow,
 * per-weapon bullet hit counts). Instance fields hold one object's position, team, combat values
 * and state flags, and mo_type chooses its collision behaviour.
 */
public class MovingObject extends dSprState {
    static public InGame game;

    static public ItemData itemData[];

    static public long playerScore = 0;
    static public int soulTip = 0;
    static public int soul = 0;
    static public int money=0;
    static public MovingObject walker_arrow = null;
    /**
     * Indexed by a bullet's parent_weapon.
     */
    static public final int bulletsHits[];
    static public Random rand;
    static public int sp[];

    public long OObjectTime = 0;
    public long lastAnimeTime = 0;

    boolean isThrowOver=false;

    public int posX = 0;
    public int posY = 0;
    public boolean isOnGround = false;

    public int width2 = 0;
    public byte hit_facing;
    public int col_colX, col_colY;
    public  boolean isneedDraw=false;
    public boolean isColAttBox = false;
    public int def = 0;
    public int CriticalHitRate = 20;
    public int hitMoveDis = 3000;
    public MovingObject parent;

    public boolean isTraversable;
    public byte type = 0;

    public boolean egg_cannotCreateEnemy;
    public byte parent_weapon = -1;
    public boolean hitEnemy;
    public long bullet_time;
    public long bullet_delay = 500;
    public int bullet_energy;
    public int bullet_speedX;
    public boolean isHittable = true;

    public byte frame;
    public byte mo_type = 0;
    public byte facing = 1;
    public byte TEAM = 0;
    public short anim_offs_y;
    public byte anim_offs_y_dir_skirmish_index = 1;
    public boolean isUseAni;
    public int life = 255;
    public int comboNum = 0;
    public long lastComboTime;
    /**
     * The combo window, compared against differences of OObjectTime.
     */
    public int COMBO_TICK_TIME = 1000;

    public int speedX = 0;
    public int speedY = 0;

    /**
     * Indexed by state number, for example 12.
     */
    public boolean curAct_sensors[] = new boolean[MovingObject.amountOfState];
    public byte run = -1, stop_run = -1, att_trick_end = -1, beaten = -1;
    public int height;
    public int att_power_low, att_power_high;
    public int att_cur_power;

    // Collects the objects touched by this object's attack box and applies the feedback to each of them.
    public void col_check_attack (OObject collisionObjects) {
        OObject collisionMovingObjects = new OObject();
        MovingObject mo;

        if (collisionObjects != null) {
            // The list begins with a head node that holds no object; the first candidate is its
            // next node. The same holds for the list built below.
            collisionObjects = collisionObjects.next;
            if (isUseAni) {
                if (mo_type == 3) {
                    col_precalcBoundingBox(true, true, true);
                } else {
                    if (mo_type != 5 && mo_type != 1 && mo_type != 12) {
                        return;
                    }
                    Agent agent = (Agent) this;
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
                col_colX = abs(speedX);
                col_colY = abs(speedY);
                // 未移动时，colX和colY均为0

                while (collisionObjects != null) {
                    //逐一遍历可能发生碰撞的对象
                    mo = (MovingObject) collisionObjects.data;
                    if (!(mo.isUseAni && curAct_sensors[12])
                            && (mo.life > 0)
                            && mo.isHittable
                            && (mo != this)) {
                        if (mo.isUseAni)
                            mo.col_precalcBoundingBox(true, true, false);
                        else
                            mo.col_precalcBoundingBox(true, false, false);
                        if (mo.col_hasCollidedWithObject(this))
                        {
                            // When col_testMove reports true for this candidate, every collider
                            // gathered so far is dropped, so the list restarts from this one.
                            if ((mo.col_testMove(this))) {
                                collisionMovingObjects.removeAll();
                            }

                            collisionMovingObjects.addElementBefore(mo, null);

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
                if (collisionObjects == null) {
                    return;
                }

                mo = (MovingObject) collisionObjects.data;
                while (collisionObjects != null) {
                    mo = (MovingObject) collisionObjects.data;

                    // Collision is tested again just before feedback because earlier feedback in
                    // this pass can move a target (the bounce in col_feedback) or change this
                    // object.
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
        if (mo_type == 3) {
            if (bullet_energy != 0
                    && (((mo.mo_type == 1)
                    || (mo.mo_type == 5) || (mo.mo_type == 7) || (mo.mo_type == 12)
            ) && mo != parent)) {
                if (TEAM != mo.TEAM) {
                    // hitEnemy makes a bullet count toward its weapon's bulletsHits only once. A
                    // parent_weapon of -1 means no weapon is counted.
                    if ((!hitEnemy) && parent_weapon != -1) {
                        hitEnemy = true;
                        bulletsHits[parent_weapon]++;
                    }

                    if ((mo.mo_type != 5) && (mo.mo_type != 12)) {
                        if (mo.mo_type == 1) {
                            Agent agent = (Agent) mo;
                            // Type 3 agents on the local player's team are spared unless
                            // LEVEL_MODE is 1. Agents in specialMode 2 are never hurt here.
                            if ((agent.type != 3
                                    || InGame.LEVEL_MODE == 1
                                    || mo.TEAM != game.localPlayer.TEAM)
                                    && agent.specialMode != 2) {
                                System.out.println("agent.curActGrade" + (int) agent.curActGrade);
                                if (type == 10) {
                                    // Type 10 bullets gather soul instead of dealing damage. They
                                    // are ignored until bullet_delay milliseconds (500 by default)
                                    // have passed since bullet_time.
                                    if (System.currentTimeMillis() - bullet_time < bullet_delay) {
                                        return;
                                    }
                                    int soulnum = 1;
                                    if (parent.mo_type == 12)
                                        soulnum = 30;
                                    // Only the first zero in sp matters, so the amount is doubled
                                    // at most once: 1 becomes 2, and 30 (shooter of type 12)
                                    // becomes 60.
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
                                    // The tip is logged once. soulTip stays 0 until soul reaches
                                    // 100 (soul / 100 > 0), then keeps that value and blocks
                                    // further tips.
                                    if (soulTip == 0 && soul / 100 > 0) {
                                        soulTip = soul;
                                        createLog("系统提示:你的魂力达到了" + soul + ",可以在界面中升级武器、法宝和技能", -1);
                                    }
                                    createHunNumber(mo.posX, mo.posY, soulnum, false, -1);
                                } else if (agent.curActGrade < 3 || parent.mo_type == 12) {
                                    if (agent.useWalker) {
                                        // A walker absorbs the full energy, with no def reduction,
                                        // in place of the rider.
                                        agent.walker_object.addLife(-bullet_energy, true, this);
                                        if (this.life != 0)
                                            agent.ExecuteOneStateTrue(12);
                                    } else {
                                        System.out.println("aaaaaaaaaaaa");
                                        // def lowers the damage: energy 50 against def 10 calls
                                        // addLife(-40).
                                        mo.addLife(-bullet_energy + mo.def, true, this);
                                    }

                                    if (agent.getLife() == 0
                                            && parent != null
                                            && parent.mo_type == 1) {
                                        // A frag is credited only to an agent shooter (type 1)
                                        // whose shot left the target at 0 life.
                                        game.addFragFor(parent);
                                    }
                                }
                            }
                        } else {
                            mo.addLife(-bullet_energy, true, this);
                        }
                    } else if (type != 18 && type != 17 && type != 16) {
                        Agent agent = (Agent) mo;
                        if (agent.agent_type == 31) {
                            // Agent type 31 takes half damage with the false flag unless
                            // special_mode is 3 or 5. Integer division rounds down, so 45 becomes
                            // 22.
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
                    mo.hit_facing = 0;
                    if (parent != null
                            && type != 45
                            && type != 46) {
                        // The shooter team's bullet time grows by 2 per hit, or by 1 for
                        // traversable bullets. Types 45 and 46, and bullets without a parent, add
                        // nothing.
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
                // Non-traversable bullets other than types 0 and 2 are removed after any
                // qualifying contact, including one with a same-team target.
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

                // This point is reached only for type 5, 7 or 12 targets of another team. For
                // animated attackers it also needs state 15, an attack box, and a target not in
                // state 17 or 18. Type 7 targets take no damage but still count toward the combo.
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
                        int hurt = 0;
                        if (getActionID() == att_trick_end) {
                            hurt = att_power_low * 2;
                        }
                        // State 17 overrides the finisher bonus. With low 10 and high 20, a
                        // finisher deals 20, state 17 deals 40, and a plain hit deals a random
                        // value from 10 to 20.
                        if (getcurs(17)) {
                            hurt = att_power_high * 2;
                        }
                        int cri = rand(1, 100) * 100;
                        // On a critical, a plain attack deals triple the low power (30 for low
                        // 10), and a finisher or state 17 hit is doubled (20 becomes 40).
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
                        agent.addLife(-hurt + agent.def, true, this);
                    }

                    // Agent types 39 and 0 are pushed hitMoveDis (3000 by default) away from the
                    // attacker on both axes. Level 34 skips the push.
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
                        if (GameStage.selectedLevel != 34) {
                            mo.move(dX, dY,
                                    target); // bounce
                        }
                    }
                }

                // A hit within COMBO_TICK_TIME of the previous one, measured in OObjectTime,
                // extends the combo; otherwise it restarts at 1. The counter is shown from the
                // second hit on.
                if (OObjectTime - lastComboTime < COMBO_TICK_TIME) {
                    comboNum += 1;
                } else {
                    comboNum = 1;
                }
                // Agent.MAX_COMBONUM keeps the highest combo reached.
                if (comboNum > Agent.MAX_COMBONUM) {
                    Agent.MAX_COMBONUM = comboNum;
                }
                lastComboTime = OObjectTime;
                if (comboNum > 1) {
                    createComboNumber(mo.posX + mo.width2,
                            mo.posY + mo.height, comboNum,
                            -10);
                }
                if ((mo.mo_type == 5)) {

                }
            }

        } else if (mo_type == 5) {
            if (att_power_low != 0) {
                // An animated type 5 attacker hurts only while in state 15.
                if (isUseAni && !((Agent) this).getcurs(15))
                {
                    return;
                }
                if ((mo.mo_type == 1)
                        && (TEAM != mo.TEAM)) {
                    Agent agent = (Agent) mo;
                    // This uses the same sparing rule as bullets: specialMode 2 agents and
                    // friendly type 3 agents outside LEVEL_MODE 1 are skipped.
                    if ((agent.type != 3 || InGame.LEVEL_MODE == 1 || mo.TEAM != game.localPlayer.TEAM)) {
                        if (!((agent.specialMode == 2))) {
                            mo.hit_facing = facing;
                            int hurt = rand(att_power_low, att_power_high);

                            if (agent.curActGrade < 3) {
                                if (agent.useWalker) {
                                    agent.walker_object.addLife(-hurt, true, this);
                                    if (life != 0)
                                        agent.ExecuteOneStateTrue(12);
                                } else {
                                    // When the damage does not exceed def, the hit either shows a
                                    // 0 number near the attacker or takes exactly 1 life. It never
                                    // does negative damage here. For example, hurt 15 against def
                                    // 10 removes 5.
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
            // Flags: frame 3 is a carried flag, frame 2 a flag base, and frame 1 a control point.
            if (frame == 3 && mo.mo_type == 1) {
                Agent bot = (Agent) mo;
                // Touching a carried flag removes it. The side that does not own it takes it; the
                // owning side sends its base flag back to life -1.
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
                // A base flag at life -1 can be taken by the opposing team, which sets it to -2. A
                // bot carrying the enemy flag scores at its own base.
                if (life == -1 && mo.mo_type == 1) {
                    Agent bot = (Agent) mo;
                    if (mo.TEAM == 0) {
                        if (this == game.skirmish_flag_b) {
                            life = -2;
                            bot.bot_gotFlag = true;
                            for (int i = 0; i < 5; i++) {
                                createArtfact(game, (byte) 2, posX, posY + height, 0, 1024, 5, 5, 255);
                            }
                        } else if (bot.bot_gotFlag) {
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
                lastAnimeTime = OObjectTime;
                // The owning team's touch resets the timers to 1000/0. Other touches drain 50
                // each, and the local player on team 0 gets 200 points on every touch once team
                // 0's timer is at or below 0.
                byte currentTeam = game.skirmish_ctrls_assignedTeams[anim_offs_y_dir_skirmish_index];
                if (currentTeam == mo.TEAM && currentTeam != -1) {
                    if (currentTeam == 0) {
                        game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][0] = 0;
                        game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][1] = 1000;
                    } else {
                        game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][0] = 1000;
                        game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][1] = 0;
                    }
                } else if (mo.TEAM == 0) {
                    game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][0] -= 50;
                    if (game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][0] <= 0 && mo == game.localPlayer) {
                        playerScore += 200;
                    }
                } else {
                    game.skirmish_ctrls_timers[anim_offs_y_dir_skirmish_index][1] -= 50;
                }
            }
        } else if (mo_type == 7) {
            // Signpost tip: only the local player on the ground triggers it. A neighbour's name is
            // shown only when it needs no drama (-1) or dramaedId has reached the needed one.
            if (mo == game.localPlayer && mo.isOnGround) {
                System.out.println("MovingObject>>col_feedback>>路牌提示");
                String test1 = "不可通过";
                String test2 = "不可通过";
                byte level = InGame.getBackById(InGame.selectedLevel);
                if (level >= 0 &&
                        (InGame.getDramaNeedById(level) == -1 || InGame.dramaedId >= InGame.getDramaNeedById(level)))
                    test1 = InGame.getLevelNameById(level);
                level = InGame.getNextById(InGame.selectedLevel);

                if (level >= 0 &&
                        (InGame.getDramaNeedById(level) == -1 || InGame.dramaedId >= InGame.getDramaNeedById(level)))
                    test2 = InGame.getLevelNameById(level);
                game.byRoad = "左方：" + test1 + "|右方：" + test2 + "|召唤土地";
                int strWidth = GameStage.smallFont.charWidth('字') * 7;
                String[] strSz = FromQY.parseTxt(game.byRoad, strWidth, GameStage.smallFont, '|');
                // byRoad_max is the index of the last wrapped line.
                game.byRoad_max = strSz.length - 1;
                game.show_tip = true;
                game.BYROAD = true;
                game.open_tip_finish = true;
                game.story_mode = true;
                // The input is cleared so the same key press is not handled again while the tip
                // opens.
                DeviceUtils.inputBuffer = 0x00;
            }
        } else if (mo_type == 8) {
            if (isOnGround) {
                Agent agent = (Agent) mo;

                // Pickups react only to the local player.
                if (mo == game.localPlayer)
                {
                    // The amount is kept as a sign-extended byte; adding 256 to a negative value
                    // reads it as unsigned. For example, -56 becomes 200, so 200 money is added.
                    int realAmmo = (int) (anim_offs_y);
                    if (realAmmo < 0)
                        realAmmo += 256;
                    agent.bot_assigned_bonus = null;
                    playerScore += 50;

                    if (frame == 0) {
                        byte num = (byte) realAmmo;
                        byte idRanbody = (byte) rand(1);
                        byte id = 0;
                        // Frame 0 pickups give item 24 or item 28. Other frames give money.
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
                        int addMoney = realAmmo;
                        money += addMoney;
                        createMoneyNumber(mo.posX, mo.posY, addMoney, false, -1);
                    }
                    GameStage.deviceScreen.effMusic1[0].bass_start_k();
                    askToKill();
                    life = -2;

                }

            }

        } else if (mo_type == 11) {
            // A walker egg is mounted by other bots in LEVEL_MODE 1, or by the local player
            // pressing the 0x4 input bit. egg_cannotCreateEnemy blocks both.
            if (((mo != game.localPlayer && InGame.LEVEL_MODE == 1) ||
                    (mo == game.localPlayer && (DeviceUtils.inputBuffer & 0x4) != 0)) && (mo.mo_type == 1) && !egg_cannotCreateEnemy) {
                DeviceUtils.inputBuffer = 0x00;
                Agent agent = (Agent) mo;
                if (!agent.useWalker) {
                    isUseAni = false;
                    agent.walker_init();
                    agent.walker_object = this;
                    this.isneedDraw=false;
                    // Only one walker_arrow exists at a time; it is removed once a walker is
                    // mounted.
                    if (walker_arrow != null) {
                        walker_arrow.askToKill();
                        walker_arrow=null;
                    }
                    frame = 2;
                }
            }
        }
        else if (mo_type == 12) {
            if (att_power_low != 0) {
                // Type 12 attackers hurt in states 15, 17 and 18, using att_cur_power instead of a
                // random low-to-high value.
                if (isUseAni && !(getcurs(15) || getcurs(17) || getcurs(18))) {
                    return;
                }
                if ((mo.mo_type == 1)
                        && (TEAM != mo.TEAM)) {
                    Agent agent = (Agent) mo;
                    if ((agent.type != 3 || InGame.LEVEL_MODE == 1 || mo.TEAM != game.localPlayer.TEAM)) {
                        if (!((agent.specialMode == 2))) {
                            // A target already in this object's beaten action is not hit again.
                            if(mo.getActionID()==beaten)
                            {return;				}
                            mo.hit_facing = facing;
                            if (agent.useWalker) {
                                agent.walker_object.addLife(-att_cur_power, false, this);
                                System.out.println("att_cur_power-="+att_cur_power);
                                if (this.life != 0)
                                    agent.setAction(agent.beaten,facing,true,false);
                            }
                            else{
                                mo.addLife(-att_cur_power + mo.def, true, this);
                                System.out.println("att_cur_power=="+att_cur_power);
                            }
                        }
                    }
                }
            }
        }
    }

}
