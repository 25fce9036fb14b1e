package com.galritra.rlsyxtq;

public class Agent extends MovingObject {

    public byte agent_behaviour;
    /**
     * Shared by every agent, so values are only meaningful during one ai_changeState call. Indices
     * 1 to 34 are used; index 0 cannot be required true through a negative code, since -0 is 0.
     */
    public static final boolean[] ai_sensors = new boolean[35];
    public OObject agent_spawner;
    public Agent ai_closer_friend;
    public int ai_closer_friend_dist;
    public boolean ai_enemySpotted;
    public Agent ai_best_enemy;
    public int ai_best_enemy_dist;
    public int ai_best_enemy_x;
    public int ai_best_enemy_y;
    public boolean ai_canFire;
    public int ai_searchDistance;
    public int ai_fireDistance;
    public byte agent_type;
    public byte curWeapon = 0;
    public byte specialMode;
    public long specialMode_initTime;
    public long specialMode_lastTime1;
    public long specialMode_lastTime2;
    public byte specialMode_startFrame;
    public byte specialMode_radius;
    /** For Skirmish/CTF */
    public Agent bot_teamate;
    public Agent bot_enemy1;
    public Agent bot_enemy2;
    public Agent bot_assigned_enemy;
    public Agent bot_other_enemy;
    public boolean bot_gotFlag;
    public byte weapon_status = 0;
    public boolean weapon_must_wait;
    public boolean weapon_auto;
    public boolean isIndizzy;

    public void sm_set(byte newMode) {
            game.bulletTime_disable();

            specialMode = newMode;
            // All three timers start 100 behind the current playing time.
            specialMode_lastTime2
                    = specialMode_lastTime1
                    = specialMode_initTime
                    = InGame.playingTime - 100L;
            specialMode_startFrame = 0;
            specialMode_radius = 0x01;

            if (newMode == 2) {

                // Acts on game.localPlayer, not this agent: restores its previous X, its previous
                // Y plus 64 * 256 = 16384, and its previous facing.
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
         * With a null enemy, takes bot_enemy2 only when it exists and the teammate has not taken
         * it, otherwise bot_enemy1. bot_other_enemy becomes the remaining one, which is null when
         * bot_enemy2 is null.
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
         * Scans the opposing team's list after its head node, keeping only agents on the same
         * level node. Those agents must already have a levelNode. If none qualifies,
         * ai_best_enemy_dist is left at Integer.MAX_VALUE.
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
                        // 133120 = 130 * 1024. bot_ctf uses the same range to allow firing.
                        if (curDist <= 133120) {

                            ai_best_enemy_dist = curDist;
                            bestAgent = curAgent;
                        }
                    }
                }
            }
            return bestAgent;
        }

    public int ai_changeState() {
// SENSOR CHECK
        int sensorLeft = 0;
        int sensorRight = 0;
        int sensorStay = 0;
        int sensorJump = 0;
        ensureLevelNode();
        int nodeCellLeft = levelNode.posX;
        // static_life is used as the node's width in cells, e.g. left 10 and static_life 4 give
        // cells 10 to 13.
        int nodeCellRight = nodeCellLeft + levelNode.static_life - 1;
        int cellXL = (posX + width2) / DIV_X;
        int cellXR = (posX + width) / DIV_X;
        int cellX = posX / DIV_X;
        if (cellX < 0) {
            cellX = 0;
        }
        int cellBottom = posY / DIV_Y;
        // Node hash 0 takes its bounds from the per-column ground tables, with the left side
        // shifted one cell in and clamped at 0.
        if (levelNode.hash == 0) {
            nodeCellLeft = game.ground_leftSides[cellX] + 1;
            nodeCellRight = game.ground_rightSides[cellX];
            if (nodeCellLeft < 0) {
                nodeCellLeft = 0;
            }
        }

        ai_sensors[1] = speedX < 0;
        ai_sensors[2] = speedX > 0;
        ai_sensors[3] = speedX == 0;
        ai_sensors[4] = isAiring;
        // For integers abs(x) < 1 holds only when x is 0, so sensor 5 always equals 7 and 6 equals
        // 8.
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
            ai_sensors[15] = e.posX < 0;
            ai_sensors[16] = e.posX > 0;
            ai_sensors[17] = (e.weapon_status == 2);
            ai_sensors[18] = e.isAiring;
            ai_sensors[19] = (e.isHit);
            ai_sensors[20] = (ex <= posX);
            ai_sensors[21] = (ex >= posX);
            ai_sensors[22] = (ey > posY);
            ai_sensors[23] = (ey < posY);
            // Order matters: being airborne forces "same node" true, then an enemy with no
            // vertical speed at another height forces it false, overriding that.
            ai_sensors[24] = (e.levelNode.hash == levelNode.hash);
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
            // A -1 or non-blocking cell under the agent falls back to the next column in the
            // facing direction, clamped at 0 on the left.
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



        // 33 means the friend is ahead in the facing direction, 34 means behind. Both stay false
        // unless the friend is within width2 and faces the same way.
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
                // A null row has no conditions and always votes. Positive codes require that
                // sensor true, negative codes require sensor -code false, and the loop stops at
                // the first failed condition.
                if (transitions[i] != null) {
                    int nbSensorRequired = transitions[i].length;
                    for (int j = 0; (j < nbSensorRequired) && canDoCommand; j++) {
                        int sensor = transitions[i][j];
                        if (sensor > 0) {
                            canDoCommand = canDoCommand & ai_sensors[sensor];
                        } else {
                            canDoCommand = canDoCommand & !ai_sensors[-sensor];
                        }
                    }


                }
                if (canDoCommand) {
                    sensorLeft += commands[i][0];
                    sensorRight += commands[i][1];
                    sensorStay += commands[i][2];
                    sensorJump += commands[i][3];
                    int globalModif = commands[i][4];
                    // Clearing the field, not just sensor 12, blocks firing for later rows and
                    // drops the fire bit from the final action. The field stays false until set
                    // elsewhere.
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
            // A tie goes to left. A side only moves the agent if its votes exceed the stay votes,
            // e.g. left 3, right 3, stay 2 gives 8 and facing 0.
            if (sensorLeft < sensorRight) {
                bigger = sensorRight;
                if (bigger > sensorStay) {
                    action |= 16;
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

    public Agent(byte[] res_list) {
            resList = res_list;
        }
    /**
     * shadowCur is set to name only while the animation loads, then reset to "zhujue".
     */
    public Agent(String name) {
        DeviceImage.shadowCur = name;
        ani = DeviceImage.res_ani_get(name);
        DeviceImage.shadowCur = "zhujue";
    }


    /**
     * Returns the nearest bonus whose life is not -2, or null if it has no levelNode. curType
     * tracks the last accepted candidate rather than this agent's weapon. With no teammate, the
     * defaults 15 and true make both skips unlikely to apply.
     */
    public MovingObject ai_findBestBonus() {
        OObject curNode = game.bonuses.next;
        MovingObject ai_closer_bonus = null;
        int ai_closer_bonus_dist = Integer.MAX_VALUE;

        byte curType = curWeapon;
        boolean isInvicible = (specialMode == 5000);

        byte curTypeTeamate = 15;
        boolean isTeamateInvicible = true;
        if (bot_teamate != null) {
            curTypeTeamate = bot_teamate.curWeapon;
            isTeamateInvicible = (bot_teamate.specialMode == 5000);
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

                    if (isInvicible && !isTeamateInvicible) {
                        // teamate is ok, so do not interfere
                        continue;
                    }
                } else {


                    // Frames below 5 are weapon bonuses mapped to a weapon number; a better weapon
                    // is left for a teammate who has the lower weapon.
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


        // When no enemy is found the distance stays Integer.MAX_VALUE, so the first term
        // short-circuits before closerEnemy is dereferenced. Every later use of closerEnemy is
        // reached only when can_fire is true.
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
        // bot_enemy1 must be non-null here; bot_enemy2 may be null.
        boolean otherTeamGotFlag = bot_enemy1.bot_gotFlag || (bot_enemy2 != null && bot_enemy2.bot_gotFlag);
        MovingObject myMovingFlag = (TEAM == 0 ? game.skirmish_flag_moving_a : game.skirmish_flag_moving_b);
        boolean myFlagIsDropped = myMovingFlag != null;


        MovingObject myBase = (TEAM == 0 ? game.skirmish_flag_a : game.skirmish_flag_b);
        MovingObject otherBase = (TEAM == 0 ? game.skirmish_flag_b : game.skirmish_flag_a);

        // Priority order: own dropped flag, then the enemy's dropped flag if this bot is nearer
        // than its teammate, then the flag carriers, then the enemy base.
        if (myFlagIsDropped) {
            mask |= ai_moveAStar(myMovingFlag, false);
        } else {

            myMovingFlag = (TEAM == 0 ? game.skirmish_flag_moving_b : game.skirmish_flag_moving_a);
            myFlagIsDropped = myMovingFlag != null;
            if (myFlagIsDropped
                    && (bot_teamate == null || getDistanceTo(this, myMovingFlag) < getDistanceTo(bot_teamate, myMovingFlag))) {
                mask |= ai_moveAStar(myMovingFlag, false);
            } else if (otherTeamGotFlag) {
                // otherTeamGotFlag guarantees bot_enemy2 carries the flag when bot_enemy1 does
                // not.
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
                        int diff = posX - closerEnemy.posX;
                        if (isHit) {
                            mask |= 2;
                        }
                        // Exactly 2000 leaves facing unchanged; below it faces right (1), above it
                        // faces left (0).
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
                        // Plain assignment, so a jump bit set just above is discarded and only
                        // fire is kept.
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

                // With nobody carrying a flag, only the member nearer the enemy base (or a lone
                // bot) goes for it, taking a bonus first when it is nearer than the base.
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
                                // Plain assignment, so the jump bit from isHit is dropped.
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
}
