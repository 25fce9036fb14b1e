package com.galritra.rlsyxtq;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InGame extends GameStage {

    public static boolean isBack;
    public static boolean isEnterLevel_10;
    public static boolean isEnterlevel_21;
    public static boolean isEnterlevel_28;
    public static boolean isFightDaji;
    public static boolean isFightDragonKing;
    public static boolean isFightJZY;
    public static boolean isFightKing;
    public static boolean isFightSGB;
    public static boolean isMeetNW;

    public boolean camera_lockY;
    public int viewWidth;

    public boolean boss_dying;
    public int boss_currentNodeDying;
    public Agent boss_maite;
    public Agent boss_leftHand;
    public Agent boss_rightHand;
    public long boss_nextLeftAttack;
    public long boss_nextRightAttack;
    public int[][] boss_pos; // [0]左手, [1]右手, 每只手10个节点的x,y
    public int[][] boss_vel; // 左右手的速度
    public boolean boss_armReady;
    public OObject specialBoss;

    public void boss_initBigBoss() {
        boss_nextLeftAttack = (2000 + MovingObject.randAbs(15000));
        boss_nextRightAttack = (2000 + MovingObject.randAbs(15000));
        boss_pos = new int[2][20];
        boss_vel = new int[2][20];

        int x, y, delX;
        // Each arm holds 10 nodes as x,y pairs laid out leftward from an anchor near the boss;
        // node 9, at indices 18 and 19, carries the hand agent.
        x = boss_maite.posX + 34816;
        y = boss_maite.posY + boss_maite.height - 6144;
        // Positions are in 1/1024 pixel units, since painting shifts by 10; with viewWidth 240 the
        // step is 6144, 6 pixels between nodes.
        delX = (viewWidth << 8) / 10;
        int i;
        for (i = 0; i < 10; i++) {
            boss_pos[0][i * 2] = x;
            boss_pos[0][i * 2 + 1] = y;
            x -= delX;
        }
        x = boss_maite.posX + 11264;
        y = boss_maite.posY + boss_maite.height - 1024;
        for (i = 0; i < 10; i++) {
            boss_pos[1][i * 2] = x;
            boss_pos[1][i * 2 + 1] = y;
            x -= delX;
        }

        // 手部代理放在每条手臂的最后一个节点上
        boss_leftHand = new Agent(null, null, (byte) 46, (byte) 0,
                boss_pos[0][18], boss_pos[0][19], specialBoss);
        boss_rightHand = new Agent(null, null, (byte) 46, (byte) 0,
                boss_pos[1][18], boss_pos[1][19], specialBoss);
        boss_leftHand.TEAM = 1;
        boss_rightHand.TEAM = 1;
    }

    public void boss_paintBigBossArm(Graphics g, int id, int sX, int sY) {
        int first = 0;
        // While dying, nodes up to boss_currentNodeDying are skipped, so the arm vanishes from its
        // base toward the hand.
        if (boss_dying)
            first = boss_currentNodeDying + 1;
        DeviceImage img = DeviceImage.sprites[8][0];
        sX = sX - (boss_maite.posX >> 10);
        sY = sY + (boss_maite.posY >> 10);
        for (int i = first; i < 10; i++) {
            // Screen y is sY minus world y, so world y grows upward; the 4-pixel offset shifts the
            // sprite up and left of the node.
            img.drawImage(g, sX + (boss_pos[id][i * 2] >> 10) - 4, sY
                    - (boss_pos[id][i * 2 + 1] >> 10) - 4);

        }
    }

    public void boss_setBigBoss() {
        camera_lockY = true;
        boss_armReady = true;
    }

    // //////////////////////////////////////////////////////////////////////////

    private static int alpha = 0;
    public static byte dramaedId = -1;


    public static byte star_Accesskey = -1;
    public static byte pound_Accesskey = -1;
    public static int star_num = 0;
    public static int pound_num = 0;
    public static int maxTime = 0;
    public static int preColor = 0;
    public static int preType = -1;

    public static boolean screenShots(Graphics g, int shotType, int x, int y,
            int width, int height, int vel, int time, int deltaTime) {
        boolean isCompleted = false;
        int[] rgbdata = new int[width];
        // Alpha is reset only when maxTime is 0, at the start of a run; maxTime is shared static
        // state, so only one timed fade can run at a time.
        if (maxTime == 0) {
            if (shotType == 1) {
                alpha = 255;
            } else if (shotType == 2) {
                alpha = 0;
            }
        }

        int t = alpha << 24;
        int i = 0;

        for (i = 0; i < rgbdata.length; i++) {
            rgbdata[i] = t;
        }
        // MIDP fillRect has no alpha, so a one-pixel-high ARGB row is built and drawn once per
        // line of the area.
        Image im = Image.createRGBImage(rgbdata, width, 1, true);
        for (i = 0; i < height; i++) {
            g.drawImage(im, x, y + i, Graphics.TOP | Graphics.LEFT);
        }

        maxTime += deltaTime;

        if (maxTime >= time) {
            isCompleted = true;
            maxTime = 0;
        } else {
            if (shotType == 1) {
                alpha -= vel;
            } else if (shotType == 2) {
                alpha += vel;
            }
        }
        return isCompleted;
    }

    public static boolean screenShots(Graphics g, int shotType, int x, int y,
            int width, int height, int vel, int deltaTime) {
        boolean isCompleted = false;
        int[] rgbdata = new int[width];
        // The level restarts only when the type changes, so the same type on later frames
        // continues the fade from where it stopped.
        if (shotType != preType) {
            if (shotType == 0) {
                alpha = 255;
            } else if (shotType == 3) {
                alpha = 255;
            } else {
                alpha = 0;
            }
        }

        preType = shotType;
        // Clamp before building the pixel because alpha << 24 would spill outside the alpha byte
        // if alpha went beyond 0..255.
        if (alpha < 0) {
            alpha = 0;
            if (shotType == 0)
                return true;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        int c = 0;

        // Type 0 reuses the colour of the previous fade, so a white or black cover fades out in
        // its own colour.
        if (shotType == 0) {
            c = preColor;
        } else if (shotType == 2 || shotType == 3) {
            c = 0x00ffffff;
        } else {
            c = 0x00000000;
        }
        preColor = c;
        int t = (alpha << 24) | c;
        int i = 0;
        for (i = 0; i < rgbdata.length; i++) {
            rgbdata[i] = t;
        }
        Image im = Image.createRGBImage(rgbdata, width, 1, true);
        for (i = 0; i < height; i++) {
            g.drawImage(im, x, y + i, Graphics.TOP | Graphics.LEFT);
        }
        // Only type 0 ever reports completion, on the call after alpha falls below 0; other types
        // always return false and the caller must stop them.
        if (shotType == 0) {
            alpha -= vel;
        } else if (shotType == 3) {
            // 闪烁：每 vel 帧亮一次
            tmpNum++;
            // With vel 3, alpha runs 0, 0, 255, so every third frame flashes; vel below 1 never
            // matches and the flash never shows.
            if (tmpNum == vel) {
                alpha = 255;
                tmpNum = 0;
            } else {
                alpha = 0;
            }
        } else {
            alpha += vel;
        }
        return isCompleted;
    }

    public static int tmpNum = 0;

    public static void initPlayerData() {
        Agent.initItems();
        // 最开始两件装备
        Agent.addMyEquip((Equip) GoodsFactory.createGoods((byte) 0));
        Agent.addMyEquip((Equip) GoodsFactory.createGoods((byte) 23));
        Agent.addGoods((byte) 24, (byte) 10);
        Agent.addGoods((byte) 28, (byte) 10);
        Agent.skyEye = new Skill(0);
        Agent.skyDog = new Skill(1);
        System.out.println("TODO:InGame>>initPlayerData>>\u5c5e\u6027\u521d\u59cb\u5316\u6807\u8bc611111111111111111111111");
        dramaedId = -1;
    }

    // 清空器械和装备
    public static void clearPlayerDate() {
        System.out.println("TODO:InGame>>clearPlayerDate>>清空");
        MovingObject.CUR_EXP = 0;
        MovingObject.RANK = 1;
        Agent.player_life = -1;
        Agent.player_mp = -1;
        Agent.gear.removeAllElements();
        Agent.items.removeAllElements();
        Agent.myEquip = new Equip[Agent.myEquipCount];// 装备
        MovingObject.curAniWeapon = 8;// 当前动画武器
        MovingObject.preSoul = 0;// 魂力数
        isFightSGB = false;
        isFightJZY = false;
        isFightDragonKing = false;
        isEnterLevel_10 = false;
        isEnterlevel_28 = false;
        isEnterlevel_21 = false;
        isFightKing = false;
        isFightDaji = false;
        isMeetNW = false;
        isBack = false;
        pound_Accesskey = -1;
        star_Accesskey = -1;
        star_num = 0;
        pound_num = 0;
    }

    // 黑色遮罩矩形随时间收缩或展开，完成时返回 true
    public boolean maskRectMoveScaleScreenshots(Graphics g, int scaleType,
            int moveType, int x, int y, int width, int height, int movev,
            int time, int changeMaxTime, int nowMaxTime) {
        boolean isSuc = false;
        g.setColor(0);
        if (moveType == 1) {
            if (scaleType == 1) {
                // Integer division makes the edge move in whole steps of movev for each full
                // changeMaxTime; with changeMaxTime 100, nowMaxTime 250 and movev 10 the offset is
                // 20, and changeMaxTime 0 throws.
                g
                        .fillRect(x, y, width
                                - (nowMaxTime / changeMaxTime) * movev, height);
                // Two strips, 8 and 5 wide, trail the edge with gaps of 3 and 7 pixels.
                g
                        .fillRect(x + width + 3 - (nowMaxTime / changeMaxTime)
                                * movev, y, 8, height);
                g
                        .fillRect(x + width + 18 - (nowMaxTime / changeMaxTime)
                                * movev, y, 5, height);
            } else if (scaleType == 2) {
                // width + offset - width is just the offset, so type 2 grows from zero while type
                // 1 shrinks from full size.
                g.fillRect(x, y, width
                        + (nowMaxTime / changeMaxTime) * movev - width, height);
                g.fillRect(x + width + 3 + (nowMaxTime / changeMaxTime) * movev
                        - width, y, 8, height);
                g.fillRect(x + width + 18 + (nowMaxTime / changeMaxTime)
                        * movev - width, y, 5, height);
            }
        } else if (moveType == 2) {
            if (scaleType == 1) {
                g
                        .fillRect(x, y, width, height
                                - (nowMaxTime / changeMaxTime) * movev);
                g
                        .fillRect(x, y + height + 3 - (nowMaxTime / changeMaxTime)
                                * movev, width, 8);
                g
                        .fillRect(x, y + height + 18 - (nowMaxTime / changeMaxTime)
                                * movev, width, 5);
            } else if (scaleType == 2) {
                g.fillRect(x, y, width,
                        height + (nowMaxTime / changeMaxTime) * movev - height);
                g.fillRect(x, y + height + 3 + (nowMaxTime / changeMaxTime)
                        * movev - height, width, 8);
                g.fillRect(x, y + height + 18 + (nowMaxTime / changeMaxTime)
                        * movev - height, width, 5);
            }
        }
        // The mask is still drawn on the call that reports completion.
        if (time <= nowMaxTime) {
            isSuc = true;
        }
        return isSuc;
    }

}
