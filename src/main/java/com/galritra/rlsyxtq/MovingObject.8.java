package com.galritra.rlsyxtq;

import java.io.DataInputStream;

public class MovingObject extends dSprState {
    public static InGame game;
    public static ItemData[] itemData;
    public static byte[][] levelConnsByte;
    public static String[] levelConnsName;
    public static String[] levelDramaDis;
    public static byte[] levelBassId;
    public static short[] levelMapPos;
    public static int[] cos;
    public static long CUR_EXP = 0L;
    public static long playerScore;
    public static byte RANK = 1;
    public static byte MAX_RANK = 50;
    public static short hpGrowth = 0;
    public static short mpGrowth = 0;
    public static short defGrowth = 0;
    public static short critGrowth = 0;
    public static short att_low_Growth = 0;
    public static short att_high_Growth = 0;
    public static short expGrowth = 0;
    public static short hpCorr = 0;
    public static short mpCorr = 0;
    public static short defCorr = 0;
    public static short critCorr = 0;
    public static short att_low_Corr = 0;
    public static short att_high_Corr = 0;
    public static short expCorr = 0;
    public static byte hp_init = 0;
    public static byte mp_init = 0;
    public static byte def_init = 0;
    public static short crit_init = 20;
    public static byte att_low_init = 0;
    public static byte att_high_init = 0;
    public static short combo_init = 5;
    public static short[] players_characteristics;
    public static byte[] pre_enemy_createSmokeShadow;
    public static byte[][][] pre_enemy_byteChars;
    public static short[][][] pre_enemy_shortChars;
    public static int[][] pre_enemy_intChars;
    public static byte[] bots_behaviours;
    public static byte[][][] ai_transitions;
    public static byte[][][] act_transitions;
    public static byte[][][] act_commands;
    public static short[][][] ai_commands;
    public static byte[][][] act_effects;
    public static byte b_paras;
    public static byte[] bullet_info;
    public long OObjectTime;
    public MovingObject parent;
    public byte type = 0;
    public boolean isGravityApplicable = true;
    public boolean isGravityApplicableOld = true;
    public boolean isAnimated;
    public boolean isHittable = true;
    public byte mo_type = 0;
    public byte facing = 1;
    public byte TEAM = 0;
    public int life = 255;
    public int speedX;
    public int speedY;
    public int posX;
    public int posY;
    public int width2;
    public byte hit_facing;
    public boolean BEATFLY = false;
    public int deadMusic = 5;
    public byte[][] act_effect;
    public int screenCurActEndFrame = -1;
    public byte ActEffType = 0;
    public byte att_trick_start = -1;
    public byte att_trick_end = -1;
    public long lastAtflyTime;
    public boolean isHitSomeBody;
    public long last_groundTime;
    public byte static_frame;
    public byte frame;
    public boolean isUseAni;
    public int width;
    public int height;
    public OObject levelNode;
    public boolean isUseShadow;
    public byte curFrame;
    boolean isThrowOver = false;
    /**
     * The experience needed for the next level when this object is the local player. It is also
     * the score and experience granted when a mo_type 5 or 12 object dies.
     */
    public int rankEXP = 90;

    public void statusChangedNotification(MovingObject hitter) {
        if (life == 0) {
            // Score and experience are credited only for kills by the local player or by its
            // mo_type 3 objects. The removal below runs whoever the hitter is.
            if (hitter != null && hitter == game.localPlayer
                    || hitter != null && hitter.parent == game.localPlayer && hitter.mo_type == 3) {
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
                    playerScore += (long) rankEXP;
                    CUR_EXP += (long) (rankEXP * GameStage.EXP_Multiple);
                    if (RANK < MAX_RANK) {
                        if (CUR_EXP >= game.localPlayer.rankEXP) {
                            // The threshold is read again on every pass, so if upgrade raises
                            // rankEXP the next level costs more. rankEXP must be positive or this
                            // never ends. With rankEXP 90 and CUR_EXP going from 80 to 110, one
                            // upgrade leaves 20.
                            do {
                                CUR_EXP -= (long) game.localPlayer.rankEXP;
                                game.localPlayer.upgrade(1);
                            } while (CUR_EXP >= game.localPlayer.rankEXP);
                            createSingelImg(DeviceImage.sprites[152], game.localPlayer.posX, game.localPlayer.posY,
                                    false, -1);
                            GameStage.deviceScreen.effMusic1[1].bass_start_k();
                        }
                    } else if (CUR_EXP > game.localPlayer.rankEXP) {
                        CUR_EXP = game.localPlayer.rankEXP;
                    }
                    game.localPlayer.kills++;
                    if (BEATFLY) {
                        game.dimScene = false;
                    }
                    if (mo_type == 12) {
                        byte id = InGame.getDramaById(InGame.selectedLevel);
                        // dramaedId only increases, so this drop happens once per drama id.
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
                        boolean secondPlaying = GameStage.deviceScreen.effMusic[deadMusic][1].bass_playing;
                        // If both channels are idle or both are playing, no sound starts.
                        if (firstPlaying && !secondPlaying) {
                            GameStage.deviceScreen.effMusic[deadMusic][1].bass_start_k();
                        } else if (!firstPlaying && secondPlaying) {
                            GameStage.deviceScreen.effMusic[deadMusic][0].bass_start_k();
                        }
                    }
                }
            }
            if (mo_type == 11) {
                askToKill();
            } else if (mo_type == 5) {
                // Objects with mo_type 5 or 1 must be Agent instances, or these casts throw.
                Agent agent = (Agent) this;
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
                Agent agent = (Agent) this;
                killBOT(agent);
                agent.deaths++;
                agent.lives--;
                GameStage.PLAYER_LIVES--;
                // A mo_type 3 hit is credited to its owner only when that owner is mo_type 1.
                if (hitter != null && hitter.mo_type == 3 && hitter.parent != null && hitter.parent.mo_type == 1) {
                    ((Agent) hitter.parent).kills++;
                }
            } else if (mo_type == 7) {
                askToKill();
            } else if (mo_type == 12) {
                game.boss_activated = false;
            }
        } else if (isUseAni) {
            Agent agent = (Agent) this;
            if (hitter != null) {
                hitter.isHitSomeBody = true;
                int cX = posX + width2;
                int cY = posY + (height >> 1);
                int sX = 512;
                // A hitter on the right moves the spark to this object's left and reverses its
                // speed.
                if (hitter.posX > posX) {
                    cX = posX - width;
                    sX = -sX;
                }
                // Hitters of type 10, 16, 17 and 18 cause no stagger and no spark. Types 16 to 18
                // need a non-null parent.
                if (hitter.type != 10 && 18 != hitter.type && 17 != hitter.type && 16 != hitter.type) {
                    if (hitter.isUseAni) {
                        if (hitter.mo_type != 3) {
                            execHitterActEffect((Agent) hitter);
                        } else if (hitter.screenCurActEndFrame == hitter.getFrame()) {
                            execShockSpark();
                        } else if (hitter.mo_type == 3 && hitter.parent != null) {
                            execHitterActEffect((Agent) hitter.parent);
                        }
                        // Being hit by the final action of a multi-action trick knocks the target
                        // down. Any other hit only staggers it.
                        if (hitter.getActionID() == hitter.att_trick_end
                                && hitter.att_trick_end != hitter.att_trick_start) {
                            agent.ExecuteOneStateTrue(13);
                            last_groundTime = OObjectTime;
                        } else {
                            if (BEATFLY) {
                                if (agent.posX < hitter.posX) {
                                    // When airborne, the target is also pushed 2048 away from the
                                    // hitter.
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
                    createArtfact(game, (byte) 5, cX, cY, sX, 1024, 1, 8, 255);
                }
                if (16 == hitter.type || hitter.type == 17 || hitter.type == 18) {
                    hitter.parent.isThrowOver = true;
                }
            } else {
                agent.ExecuteOneStateTrue(12);
            }
        }
    }

    public void execShockSpark() {
        game.lastShockTime = game.gameStatusTime;
        game.shockScene = true;
        game.sparkScene = true;
    }

    public void execHitterActEffect(Agent hitter) {
        byte num = hitter.getNumByActID();
        // A negative num means the action has no effect entry.
        if (num >= 0 && hitter.act_effect[num] != null) {
            Agent me = (Agent) this;
            for (int i = 0; i < hitter.act_effect[num].length; i++) {
                int effect = hitter.act_effect[num][i];
                switch (effect) {
                    case 1:
                        game.lastShockTime = game.gameStatusTime;
                        game.shockScene = true;
                        break;
                    case 2:
                        if (BEATFLY) {
                            System.out.println("\u95ea\u5149>>......>>....");
                            game.sparkScene = true;
                        } else {
                            System.out.println("\u6d6e\u7a7a..........");
                            // The gravity flag is saved only when not already airborne, so a
                            // second launch cannot overwrite the saved value with false.
                            isGravityApplicableOld = isGravityApplicable;
                            isGravityApplicable = false;
                            posY += 16384;
                            BEATFLY = true;
                            game.dimScene = true;
                        }
                        lastAtflyTime = OObjectTime;
                        break;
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
                        // Restores the flag saved at launch. If no launch happened, this copies
                        // the initial value, which is true.
                        isGravityApplicable = isGravityApplicableOld;
                        BEATFLY = false;
                        game.dimScene = false;
                        break;
                    // Unknown codes skip the OR below, so they leave ActEffType unchanged.
                    default:
                        // unknown effects are not recorded
                        continue;
                }
                // Codes 1, 2 and 3 are ORed together, so 1 and 2 together leave the same value as
                // a lone 3.
                ActEffType |= effect;
            }
        }
    }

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
        // Always returns false, whatever effects ran.
        return false;
    }

    public void hitfly(Agent agent) {}

    public void killBOT(Agent agent) {
        // Runs once per agent. Later calls return without doing anything while agent_behaviour
        // stays 1.
        if (agent.agent_behaviour != 1) {
            agent.agent_behaviour = 1;
            if (isUseShadow) {
                isUseShadow = false;
            }
            if (agent.isUseAni) {
                agent.ExecuteOneStateTrue(13);
            }
            facing = hit_facing == 0 ? (byte) 1 : (byte) 0;
            agent.static_frame = 0;
            agent.isAnimated = false;
            agent.curFrame = 0;
            agent.isHittable = false;
            agent.speedY = agent.player_yMove / 1;
            // The agent flies away from the hit: negative when hit_facing is 0, positive
            // otherwise.
            agent.speedX = (hit_facing == 0 ? -1 : 1) * agent.player_xMove / 1;
            game.bulletTime_disable();
            if (agent.bot_gotFlag) {
                // drop the carried flag
                agent.bot_gotFlag = false;
                // A team 0 carrier's flag becomes moving flag b. Any other team's becomes flag a
                // and is shown with frame 1.
                MovingObject mo = createSkirmishObject(game, 3, agent.posX, agent.posY);
                mo.speedY = agent.player_yMove / 1;
                int direction = agent.hit_facing != 0 ? 1 : -1;
                mo.speedX = agent.player_xMove * direction / 2;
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

    public static int getDistanceTo(MovingObject m1, MovingObject m2) {
        return dApprox_optim(m1.posX - m2.posX, m1.posY - m2.posY);
    }

    /**
     * Approximates sqrt(dx*dx + dy*dy) with integer arithmetic only.
     */
    public static int dApprox_optim(int dx, int dy) {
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
        // Approximates the length as (1007*max + 441*min) / 1024, less 40*max/1024 unless max is
        // at least 16 times min. For dx=3, dy=4: 4028 + 1323 - 160 = 5191, and (5191 + 512) >> 10
        // = 5. Keep both magnitudes below about 2,000,000 so max * 1007 stays within int.
        int approx = max * 1007 + min * 441;
        if (max < min << 4) {
            approx -= max * 40;
        }
        // Parsed as (approx + 512) >> 10, which rounds to the nearest whole number.
        return approx + 512 >> 10;
    }

    // uses the cos table, which covers 0..90 degrees
    public static int sin(int angle) {
        // Expects angle >= 0. Java's % keeps the sign, so a negative angle gives a negative a and
        // an index outside 0..90. For example, sin(120) reads cos[30].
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

    public static int cos(int angle) {
        // cos(120) reads -cos[60], and cos(300) reduces to a = 120 and reads cos[60].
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

    public void ensureLevelNode() {
        // Resolved once and cached. Later moves do not refresh it.
        if (levelNode == null) {
            levelNode = game.level_getNode(posX, posY);
        }

    }

    public static final void loadLevelConn(DataInputStream dis) throws Exception {
        try{
        // Counts are signed bytes. A count above 127 is negative and makes the array allocation
        // throw.
        byte amount=dis.readByte();
        int dramaAmount=dis.readByte();
        System.out.println(amount+"///////////////");
        levelConnsByte=new byte[amount][7];
        levelConnsName=new String[amount];
        levelDramaDis=new String[dramaAmount];
        levelMapPos=new short[amount<<1];
        levelBassId=new byte[amount];
        for (int i=0;i<amount;i++) {
        	levelConnsByte[i][0]=dis.readByte();
        	levelConnsName[i]=dis.readUTF();
        	for (int j=0;j<6;j++) {
            	levelConnsByte[i][j+1]=dis.readByte();
            }
        	// A non-negative byte 4 indexes a drama text that follows and must be below
        	// dramaAmount.
        	if(levelConnsByte[i][4]>=0){
        		levelDramaDis[levelConnsByte[i][4]]=dis.readUTF();
        	}
        	// Map positions are stored as pairs: x at 2i, y at 2i+1.
        	levelMapPos[i<<1]=dis.readShort();
        	levelMapPos[(i<<1)+1]=dis.readShort();
        	levelBassId[i]=dis.readByte();
        }

        }catch(Exception e){
        	e.printStackTrace();
        }
    }
    public static final void loadItems(DataInputStream dis) throws Exception {
        byte amountOfItems=dis.readByte();
        itemData=new ItemData[amountOfItems];
        for (int i=0;i<amountOfItems;i++) {
            try
            {
            itemData[i]=new ItemData(dis);
            } catch (Exception e){
                e.printStackTrace();
                break;
            }
        }
        System.out.println("MovingObject>>loadItems>>加载商店物品.........");
        GoodsApi g =null;
        // Shops are appended to and never cleared here, so a second call adds duplicates. Id 23
        // goes to neither shop.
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
        // These values replace the field initializers. For example, crit_init changes from 20 to
        // 6.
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
        int amountOfEnemies=dis.readByte();
        // Four shorts per character.
        players_characteristics=new short[amountOfEnemies<<2];
        for (int j=0;j<(amountOfEnemies<<2);j++) {
        	players_characteristics[j]=dis.readShort();
        }

        pre_enemy_createSmokeShadow=new byte[amountOfEnemies=dis.readByte()];
        pre_enemy_byteChars=new byte[amountOfEnemies][5][5];
        pre_enemy_shortChars=new short[amountOfEnemies][5][7];
        pre_enemy_intChars=new int[amountOfEnemies][5];

        for (int i=0;i<amountOfEnemies;i++) {
        	pre_enemy_createSmokeShadow[i]=dis.readByte();
            // Five slots per enemy, read in stream order. shortChars index 4 is never read and
            // stays 0.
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
        // This count sizes the AI tables below even though the nine behaviour bytes come between.
        amountOfEnemies=dis.readByte();
        System.out.println(amountOfEnemies+"-----------------------behaviours");

        // bots_behaviours must already hold at least nine entries.
        for (int j=0;j<9;j++) {
            bots_behaviours[j]=dis.readByte();
        }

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
                    // A negative short becomes unsigned: -1 becomes 255.
                    if(ai_commands[i][j][k]<0)
                        ai_commands[i][j][k]+=256;
                }

            }

        }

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

        amountOfEnemies=dis.readByte();
        b_paras=dis.readByte();

        // A flat table with b_paras bytes per bullet type. With b_paras 6, type 2 parameter 3 is
        // at index 15.
        bullet_info=new byte[b_paras*amountOfEnemies];

        for (int i=0;i<amountOfEnemies;i++)
            for (int j=0;j<b_paras;j++)
                bullet_info[b_paras*i+j]=dis.readByte();

    }

}
