package com.galritra.rlsyxtq;

public class Agent extends MovingObject {

    public boolean ai_canFire;
    public boolean ai_enemySpotted;
    public int ai_best_enemy_dist;
    public int ai_best_enemy_x;
    public int ai_best_enemy_y;
    public Agent ai_best_enemy;
    public Agent ai_closer_friend;
    public int ai_closer_friend_dist;
    public boolean ai_closer_friend_test = true;
    public int ai_fireDistance;
    public boolean ai_checkOnlyOnNode;
    public boolean ai_isFiring;
    public long ai_lastWaitTime;
    public long ai_lastFireTime;
    public int ai_fire_delay_firing;
    public int ai_fire_delay_between;
    public int ai_searchDistance;
    public int skirmish_playerNumber;
    public Agent bot_enemy1;
    public Agent bot_teamate;
    public Agent bot_assigned_enemy;

    public int player_xMove;
    public int player_yMove;
    public OObject agent_spawner;
    public byte agent_type;
    public byte agent_behaviour;
    public byte special_mode;
    public boolean showWeapon = true;
    public boolean tracked;
    public byte type = 0;
    public int enemy_add_y_dir = -1;
    public long enemy_last_add_y;
    public long stationary_last_move;
    public byte stationary_nextMode;

    public int longPresskey;
    public int douKeyCode;

    public int jumpsLeft = 1;

    public byte boss_pattern;

    private long blocked_fix_timer = 0;

    public void initState() {
        System.out.println("bbb驾照是的的的的的的");
        InGame.gameStatus = 1;
        tickKey = true;
        game.story_mode = false;
        InGame.tip_mode = false;
        throw_items_mode = false;
        action_mode = false;
        tracked = false;
    }

    /**
     * Returns this frame's key bitmask for the agent. Bit 8 steers left, 0x10 right, 0x20 fires; 2
     * and 4 are the vertical bits. A dead agent always returns 0.
     */
    public int ai_main() {
        int key = 0;
        if (life <= 0) {
            return key;
        }
        if (type == 0) {
            longPresskey = DeviceUtils.longkey;
            douKeyCode = DeviceUtils.douKeyCode;
            // The local player's keys come straight from the device buffer, and status 5 mutes
            // them.
            key = InGame.gameStatus == 5 ? 0 : DeviceUtils.inputBuffer;
            return key;
        }
        if (type == 4) {
            if (this == game.boss_maite) {
                if (boss_pattern != -1) {
                    // the boss body follows a closed curve around its start point
                    game.boss_angle = (short) ((game.boss_angle + 3) % 360);
                    int angle = game.boss_angle;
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
        // Without level nodes no distance or node test can run, so the agent only repairs its node
        // and returns -1.
        if (levelNode == null || game.localPlayer == null || game.localPlayer.levelNode == null) {
            ensureLevelNode();
            return -1;
        }
        // A type 3 agent outside level mode 1 gets much wider search and fire ranges, and it skips
        // the friend pairing.
        if (type == 3 && InGame.LEVEL_MODE != 1) {
            ai_searchDistance = 80000;
            ai_fireDistance = 60000;
            ai_checkOnlyOnNode = false;
            ai_closer_friend_test = false;
            if (TEAM == 1) {
                if (game.boss_activated) {
                    // The skirmish table is built once, on the first frame after the boss is
                    // activated. Only slots 0 and 2 are filled.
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
                    // The boss health values are copied from this agent on every frame, so they
                    // follow its life.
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
        // The opposing team list is only tested for being non-empty. The agent examined is always
        // the local player.
        OObject curNode = container == game.team_a ? game.team_b.next : game.team_a.next;
        ai_best_enemy_dist = Integer.MAX_VALUE;
        // only the local player is considered as an enemy
        while (curNode != null) {
            Agent curAgent = game.localPlayer;
            // Clearing the cursor makes the loop run at most once, and each continue ends it.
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
            // A target counts only if it is within the search distance of both this agent and its
            // spawner. This keeps the agent tied to its spawn point. agent_spawner must be
            // non-null here.
            if (curDist < ai_best_enemy_dist && curDist <= ai_searchDistance) {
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
        // Finds the nearest other agent in the same container. Every node's data must be an Agent,
        // or the cast fails.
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
            // The pairing is written into the friend too, and the friend's own search is switched
            // off. This gives a pair one shared distance, set from one side.
            if (ai_closer_friend != null) {
                ai_closer_friend.ai_closer_friend_test = false;
                ai_closer_friend.ai_closer_friend = this;
                ai_closer_friend.ai_closer_friend_dist = ai_closer_friend_dist;
            }
        }
        boolean possibleFire;
        possibleFire = ai_enemySpotted && ai_best_enemy_dist <= ai_fireDistance;
        // Non-bot agents fire in bursts. After a wait of ai_fire_delay_between they fire for
        // ai_fire_delay_firing, then wait again. If no target is in range when the wait ends, the
        // check repeats each frame and the burst starts as soon as one is.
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
                // Agents on team 0 return no keys after the fire timing is updated.
                case 0:
                    return key;
            }
        } else {
            // Bots skip the burst timing and may fire whenever a target is in range.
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
                    // Vertical dead zone: 40 * 256 = 10240. Inside it the agent moves only
                    // horizontally.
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
                    } else if (InGame.gameStatus != 0) {
                        tick(speedX, 0);
                    }
                    // Setting the key to 0x20 alone drops any movement bits chosen above.
                    if (ai_canFire && abs(disY) <= ai_fireDistance && abs(disX) <= ai_fireDistance) {
                        key = 0x20;
                    }
                } else {
                    // With no target, the agent walks back toward its spawner once it is more than
                    // 64 * 256 = 16384 away on either axis.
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
            case 32:
                // Stationary cycle: 0 moves to 1 when it may fire, 1 to 2, 2 stays while firing
                // and then moves to 3, and 3 returns to 0. A chosen mode takes effect only after
                // stationary_delays[agent_behaviour] has passed.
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
                        // Firing is allowed only in mode 2.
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
                // Mode 3 is shown with frame 1. A hit in mode 2 shows frame 3. The weapon is shown
                // only for frames 2 and 3.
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
            case -1:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                byte[] frames = flying_frames;
                // Every 70 time units the bob direction flips when addOffsetY reaches -3 or -8.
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
                // In this case player_yMove is the animation delay, and key bit 8 runs the frames
                // backward.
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
                // For 100 units after the hit delay ends, the agent is pushed left or right
                // according to its current frame.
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
                    // Frames below frames[2] wrap to frames[3], and frames above frames[9] wrap to
                    // frames[8]. frames[0] and frames[1] are skipped to frames[4] or frames[5].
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
            case 22:
                int accelX = 0;
                int accelY = 0;
                int offsY = 0;
                // With no target, offsX stays Integer.MAX_VALUE and offsY stays 0, so the fire
                // test below cannot pass.
                int offsX = Integer.MAX_VALUE;
                if (ai_enemySpotted) {
                    int targetY = ai_best_enemy.posY + ai_best_enemy.height;
                    offsY = posY - targetY;
                    offsX = posX + width2 - (ai_best_enemy_x + ai_best_enemy.width2);
                    int curDis = getDistanceTo(this, ai_best_enemy);
                    // The agent steers toward a vertical offset of 98304 from the target's bottom
                    // edge. It holds still only when it is exactly there and within 10000 of the
                    // target.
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
                    // player_yMove is reset to 0 while the agent returns to its spawner.
                    player_yMove = 0;
                    if (agent_spawner.posX - posX > 0) {
                        accelX = 150;
                    } else {
                        accelX = -150;
                    }
                }
                boolean wasLeft = player_xMove < 0;
                player_xMove += accelX;
                // Speed is capped at ±2048 horizontally and ±1024 vertically. From rest at +150
                // per call, the horizontal cap is reached on the 14th call (14 * 150 = 2100,
                // clamped to 2048).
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
                // The action is restarted only when the horizontal direction changes sign.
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
                // Fires only while beyond the hover offset and within 26000 horizontally of the
                // target's center.
                if (offsY > 98304 && ai_canFire && abs(offsX) < 26000) {
                    key = 0x20;
                }
                break;
            case 31:
                key = ai_changeState();
                boolean left = facing == 0;
                boolean fire = (key & 0x20) != 0;
                boolean goLeft = (key & 8) != 0;
                boolean goRight = (key & 0x10) != 0;
                boolean move = goLeft || goRight;
                // Modes: 1 is hit, 5 is recovering, 4 is moving, 2 turns or fires, and 3 is
                // firing. Modes 1 and 3 suppress all keys. The first frame after a hit enters mode
                // 5.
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

    private void blocked_fix() {
        // Any call while on camera resets the timer. Off camera the timer grows by 50 per call, so
        // 301 calls in a row off camera lead to askToKill.
        if (posX >= game.camera_left && posX <= game.camera_right) {
            blocked_fix_timer = 0;
        } else {
            blocked_fix_timer += 50L;
        }
        if (blocked_fix_timer > 15000) {
            askToKill();
        }
    }

}
