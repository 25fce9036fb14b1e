package com.galritra.rlsyxtq;

public class Agent extends MovingObject
{
    public MovingObject walker_object;
    public boolean useWalker;
    public static boolean player_useWalker;
    public byte type = 0;
    public byte specialMode;
    public byte specialMode_radius;
    public byte specialMode_startFrame;
    public short specialMode_angle;
    public long specialMode_initTime;
    public long specialMode_lastTime1;
    public long specialMode_lastTime2;
    public byte weapon_status = 0;
    public int lives;
    public int jumpsLeft = 1;
    public byte agent_type;
    public byte agent_behaviour;
    
   
    public int player_yMove;
    public int player_xMove;
    
  
   
    boolean finished_x = false;
    boolean finished_y = false;
    boolean finished = false;
    long splong = 0L;
    byte curActGrade = 0;
    
    
    public long ai_lastWaitTime;
    public byte bot_behaviour;
    public boolean bot_gotFlag;
    public boolean tracked;
    public int track_targetX;
    public int track_targetY;
    public byte track_event;
    public int douKeyCode;
    public static int facing_k = 0;//主角转身值
    public static int xhdz_id = 0;
    public boolean weapon_must_wait;
    
    public void player_initPlayer(final byte mo_type_, final int posX, int posY, final OObject container_, final byte frame) {
        // On team 0, level 0 scales posY by 30 and level 43 by 20. Other levels use posY as given.
        if (Agent.TEAM == 0 && GameStage.selectedLevel == 0) {
            posY *= 30;
        }
        else if (Agent.TEAM == 0 && GameStage.selectedLevel == 43) {
            posY *= 20;
        }
        Agent.xhdz_id = 1;
        this.container = container_;
        this.frame = frame;
        this.isUseAni = true;
        this.ani = DeviceImage.res_ani_get(DeviceImage.ANI_SORT_NAME[this.frame]);
        // Both shadows are created before init so the first tick can sync their actions.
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
    
    public void stateAssist() {
        // Only the local player regenerates, and only when some sp entry is 4. It gains 2% of max
        // life and mana once every 5000 ms. Integer division gives nothing below 50 max.
        if (this == Agent.game.localPlayer && OObject.OObjectTime - this.splong >= 5000L) {
            for (int i = 0; i < this.sp.length; ++i) {
                if (this.sp[i] == 4) {
                	addLife(this.maxLife * 2 / 100);
                    this.addMp(this.MAX_MP * 2 / 100);
                    System.out.println("每5秒回生命2%，法力2%..........");
                    this.splong = OObject.OObjectTime;
                    // Stops after the first match so several matching entries still heal once per
                    // interval.
                    break;
                    
                }
            }
        }
        if (Agent.BEATFLY && OObject.OObjectTime - this.lastAtflyTime > Agent.ATFLY_TICK_TIME) {
            Agent.BEATFLY = false;
            Agent.game.dimScene = false;
            this.isGravityApplicable = this.isGravityApplicableOld;
        }
        if (Agent.RIGIDITY && OObject.OObjectTime - this.lastRigidityTime > Agent.RIGIDITY_TICK_TIME) {
            Agent.RIGIDITY = false;
        }
        if (this.screenDamageHitter != null && this.screenDamageHitter.TEAM != this.TEAM) {
            // Positions are scaled by 1024 (<<10). The hit applies only while posX lies inside the
            // visible window, which starts at -mapStartX and is vWidth wide.
            final int disx = -Agent.game.mapStartX << 10;
            if (this.posX >= disx && this.posX <= (Agent.game.vWidth << 10) + disx && this.screenDamageHitter.getIsCol() && ((MovingObject)this.screenDamageHitter).type == 2) {
                // Three normal ticks deal a quarter each, and the end frame deals the remainder,
                // so the four hits always add up to bullet_energy. For energy 10 that is 2, 2, 2,
                // then 10 - 6 = 4.
                int damage = this.screenDamageHitter.bullet_energy >> 2;
                if (this.screenDamageHitter.getFrame() == this.screenDamageHitter.screenCurActEndFrame) {
                    damage = this.screenDamageHitter.bullet_energy - damage * 3;
                    this.ExecuteOneStateTrue(13);
                    this.last_groundTime = OObject.OObjectTime;
                    this.execShockSpark();
                    this.tickKey = true;
                }
                this.addLife(-damage, true, this.screenDamageHitter);
            }
        }
    }
    
    @Override
    public void tick() {
        if (this.life > this.maxLife) {
            this.life = this.maxLife;
        }
        if (this.MP > this.MAX_MP) {
            this.MP = this.MAX_MP;
        }
        // Special mode only runs while gameStatus is 1. Any other status drops it at once.
        if (InGame.gameStatus != 1 && this.specialMode != 0) {
            this.specialMode = 0;
        }
        // Allocated fresh every tick, so sensor flags set here never carry over to the next tick.
        this.newAct_sensors = new boolean[this.amountOfState];

        //恢复血蓝
        stateAssist();
        // Removal waits until the current action has ended, so the death animation can finish.
        if (this.life < 0 && this.curAct_sensors[11] && this.isActionOver) {
            this.askToKill();
        }
        if (this.jumpsLeft == 0 && this.isOnGround) {
            this.jumpsLeft = 1;
        }
        int player_xMove_used = this.player_xMove;
        int player_yMove_used = this.player_yMove;
        if (this.bot_gotFlag) {
            // A flag carrier moves at 30/32 speed, for example 320 becomes 300.
            player_xMove_used = player_xMove_used * 30 / 32;
        }
        long SPECIAL_TIME;
        long diff;
        long middle;
        long sinceFrame2;
        long sinceFrame1;
        if (this.specialMode != 0) {
            diff = InGame.playingTime - this.specialMode_initTime;
            sinceFrame1 = InGame.playingTime - this.specialMode_lastTime1;
            sinceFrame2 = InGame.playingTime - this.specialMode_lastTime2;
            SPECIAL_TIME = 5000L;
            // Mode 1 lasts 10000 ms and every other mode lasts 5000 ms. The mode is cleared once
            // that time has passed.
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
                // The angle advances 10 degrees after each gap of more than 30 ms and wraps below
                // 360.
                this.specialMode_angle = (short)((this.specialMode_angle + 10) % 360);
                if (diff <= middle) {
                    // In the first half the radius grows by one per angle step and is capped at
                    // 20.
                    ++this.specialMode_radius;
                    if (this.specialMode_radius > 20) {
                        this.specialMode_radius = 20;
                    }
                }
                else {
                    // In the second half the radius shrinks linearly from 20 to 0. With mode 1
                    // (10000 ms, middle 5000) and diff 7500 it gives 2500 * 20 / 5000 = 10.
                    this.specialMode_radius = (byte)((int)((SPECIAL_TIME - diff) * 20L / middle));
                }
            }
            if (diff > SPECIAL_TIME) {
                this.sm_set((byte)0);
            }
        }
        // Time comparisons after this point use the clock of this agent's team.
        if (this.TEAM == 0) {
            MovingObject.OObjectTime = Agent.game.curTime_a;
        }
        else {
            MovingObject.OObjectTime = Agent.game.curTime_b;
        }
        // In story mode the agent is held to stand, walk, dead or hujia actions. Any other action
        // is reset to state 0.
        if (Agent.game.story_mode && !InGame.tutorial_mode) {
            if (!this.tracked && !this.action_mode && !this.throw_items_mode) {
                if (InGame.gameStatus == 5) {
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
        // Behaviour 3 falls until it lands, then resumes control. Behaviour 1 falls, plays the
        // dead action on landing and becomes 2. Behaviour 2 resolves the death 1000 ms later.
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
                    this.ai_lastWaitTime = OObject.OObjectTime;
                }
            }
            else if (this.agent_behaviour == 2 && OObject.OObjectTime - this.ai_lastWaitTime > 1000L) {
                // With no lives left the whole game ends. Otherwise the outcome depends on the
                // level mode and on whether this agent is the teammate, the enemy or another
                // agent.
                if (this.lives <= 0) {
                    Agent.game.setToDead();
                }
                else if (InGame.LEVEL_MODE == 1) {
                    this.resetPlayer();
                    final OObject newSpawner = Agent.game.skirmish_getSpawner(this.TEAM == 0);
                    this.posX = newSpawner.posX;
                    this.posY = newSpawner.posY;
                    // Facing 0 moves the respawn 6144 (6 << 10) to the left of the spawner.
                    if (this.facing == 0) {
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
            if (this.tickKey && !this.tracked && !this.action_mode && !this.throw_items_mode && InGame.gameStatus == 1 && !InGame.tip_mode && !Agent.game.story_mode) {
                canTick = true;
            }
            else {
                canTick = false;
            }
            // Input runs unless gameStatus is 3. While the local player is tracked, or during the
            // tutorial, only the local player itself is ticked here and every other agent just
            // calls changeState(0).
            if (InGame.gameStatus != 3 && (Agent.game.localPlayer == null || (!InGame.tutorial_mode && !Agent.game.localPlayer.tracked) || this == Agent.game.localPlayer)) {
                if (canTick) {
                    keys = this.ai_main();
                }
                else {
                    if (this.mo_type == 12 && Agent.game.localPlayer != null) {
                        this.facing = ((this.posX > Agent.game.localPlayer.posX) ? ((byte)0) : ((byte)1));
                    }
                    if (this.tracked && InGame.gameStatus != 2) {
                        int speedx = player_xMove_used;
                        int speedy = player_yMove_used;
                        // Each axis stops once the next step would reach or pass the target. The
                        // step is never clipped, so the agent may overshoot by up to one step.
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
                        // Vertical tracking only applies while airborne with gravity. On the
                        // ground the Y axis counts as finished at once.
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
                        // Turns the tracked step into the same key bits ai_main returns. Positive
                        // speedy means up. When both speeds are zero the result is 4 (down).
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
                        // Clears all tracking flags before the next target is set. The event is
                        // queued only once, and track_event returns to -1.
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
                if (this.isUseAni && this.isUseThrow && this.getcurs(15) && this.isActionOver && this.life > 0) {
                    this.doTheShoot();
                }
                // ai_main returns -1 for a tick with no movement. Weapon and physics still advance
                // with zero input.
                if (keys == -1) {
                    this.tickWeapon(0);
                    this.tick(0, 0);
                    this.changeState(keys);
                }
                else {
                    if (this.useWalker) {
                        // Bit 0x2000 forces the dead action on the rider while the walker is used.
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
                    // Key bits: 2 up, 4 down, 8 left, 16 right, 256 up-left, 512 up-right, 1024
                    // down with left diagonal, 2048 down with right diagonal. 1024 and 2048 are
                    // outside the left and right masks, so they count only as down unless the
                    // tracked branch below adds the side.
                    final boolean up = (keys & 0x302) != 0x0;
                    boolean left = (keys & 0x108) != 0x0;
                    boolean right = (keys & 0x210) != 0x0;
                    final boolean down = (keys & 0xC04) != 0x0;
                    final boolean leftDiag = (keys & 0x400) != 0x0;
                    final boolean rightDiag = (keys & 0x800) != 0x0;
                    final boolean jumpdown = (this.douKeyCode & 0x4) != 0x0;
                    
                    // Static copy of the facing for code without an instance. Facing values other
                    // than 0 and 1 leave it unchanged.
                    if (facing==0) {
						facing_k=0;
					} else if (facing==1) {
						facing_k=1;
					}
                    
                    
                    
                    // Tracked movement can emit 1024 or 2048. Without this, a scripted diagonal
                    // descent would lose its horizontal part.
                    if (this.tracked) {
                        if (leftDiag) {
                            left = true;
                        }
                        if (rightDiag) {
                            right = true;
                        }
                    }
                    // Kept to detect a direction reversal on the ground, which spawns dust further
                    // down.
                    final int oldSx = this.speedX;
                    // Landing re-arms the air jump: isUsedAA is set and up must be released in the
                    // air before it fires.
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
                                this.last_moveTime = OObject.OObjectTime;
                            }
                            this.speedX = 0;
                        }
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
                        // Dropping through a node needs a node hash other than 0 and an empty
                        // input buffer. posY moves at once so the next tick no longer stands on
                        // that node.
                        if (jumpdown && this.levelNode.hash != 0 && DeviceUtils.inputBuffer == 0) {
                            this.speedY = -this.player_yMove;
                            this.posY += this.speedY;
                        }
                    }
                    else {
                        // Without gravity and with no keys pressed, the agent hovers in place.
                        if (keys == 0 && !this.isGravityApplicable) {
                            this.speedY = 0;
                        }
                        if (left) {
                            // Air steering adds at most AIR_STEP_X per tick, and speed never goes
                            // beyond ±AIR_STEP_X.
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
                        // The second jump needs up to be released after leaving the ground. It can
                        // be used once until the next landing.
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
                    if (this.useWalker && this == Agent.game.localPlayer) {
                        this.walker_object.posX = this.posX - 2048;
                        // Shift binds looser than minus, so this is (14 - offset) << 10. An offset
                        // of 4 lowers the walker by 10 << 10 = 10240 below... relative to the
                        // rider, that is posY + 10240.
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
                        // The walker blinks faster as its life drops: every 150 ms below 100, 70
                        // ms below 70 and 30 ms below 30. Each toggle also emits an effect.
                        if (this.walker_object.life < 100) {
                            long delay = 150L;
                            if (this.walker_object.life < 70) {
                                delay = 70L;
                            }
                            if (this.walker_object.life < 30) {
                                delay = 30L;
                            }
                            if (OObject.OObjectTime - this.walker_object.egg_lastBlinkTime > delay) {
                                this.walker_object.egg_isActivated = !this.walker_object.egg_isActivated;
                                this.walker_object.egg_lastBlinkTime = OObject.OObjectTime;
                                createArtfact(Agent.game, (byte)2, this.posX + 4096, this.posY + 10000, this.speedX >> 1, 2048, 15, 15, 255);
                            }
                            if (this.walker_object.egg_isActivated) {
                                this.walker_object.static_frame = 0;
                            }
                        }
                    }
                    if (this.type == 0 && this.isOnGround && ((oldSx < 0 && this.speedX > 0) || (oldSx > 0 && this.speedX < 0))) {
                        final InGame game = Agent.game;
                        final int n = this.posX - this.speedX;
                        createArtfact(game, (byte)2, n + ((this.facing == 0) ? this.width2 : (this.width2 - 6144)), this.posY, -this.speedX / 2, 2048, 1, 1, 255);
                    }
                    // The weapon ticks before changeState so the state sees this tick's weapon
                    // result.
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
                        // Shadows copy the local player's action only while curActGrade is below
                        // 4, the player is alive and story mode is off.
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
}
