package com.galritra.rlsyxtq;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameStage implements Runnable {
    public static boolean MENU_MODE_INGAME = false;
    public static int MENU_X_SELECT_OFFSET;
    public static boolean forceMenuFocus;
    public int readstroe_index = 0;
    public static Image gybj,gyfh,img_bg;
    public static Image[] imgkey_jn;
    public static boolean isTab = false;
    public static int menu_selButton, playermenu;
    public static int s_btnCnt;
    public static boolean soft_left = false;
    public static boolean soft_right = false;
    public static Image quedingx = null, fanhuix = null, imgpalyer_psound1 = null, imgpalyer_psound2 = null;
    public static int zbtip = 0;
    public static Image jb_bj = null;
    public static final Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font mediumFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
    public static byte MENU_BUTTON_HEIGHT, MENU_TEXT_HEIGHT;
    public static byte menu_curIndex;
    public static QYHelp qyhelp;
    public static Image new_souk;
    public static Image new_cdx;
    public static Image new_qd;
    public static Image new_fh;

    public static Vector drugShop;
    public static Vector equipShop;
    public static boolean is_shop = false;
    public static boolean is_use = false;
    static byte menuIndex;
    static Font smallFont;
    public static String[] gamePnl;
    public static int argb;
    public static boolean GamemeunK;

    public int currentPage,                        //当前页(仅非滚动)
            linesPerPage;                            //每页显示行数(仅非滚动)
    public boolean isScroller;                                    //是否文本滚动

    public DeviceImage[] menu_arrows;                        // 按钮外形 图片
    public byte menu_length;                        // 按钮总数
    public int menu_btnVisible;                    // 可见按钮总数
    public DeviceImage[] menu_images;                        // 按钮上的 图片
    public String[] menu_strings;
    public String[][] menu_bigStrings;
    public byte[] menu_types;
    public int[] menu_colors;
    public boolean menu_textmode;
    public boolean drawBorder = false;                    // 图片描边
    public int firstIndex;        // 按钮可见状态

    public int overlay_destWidth,            // 动画宽度
            overlay_destY,            // 动画最终位置
            overlay_posY;            // 动画当前位置
    public static int bg_f;
    public static int[] bg_is;

    int yd_y;
    public byte MENU_BORDER_TOP;
    public int WIDTH;
    public int HEIGHT;
    public int shopState;
    public int shopIndex;
    byte shopMenuIndex;
    DeviceImage imgTemp;
    byte kuanTemp;
    int kuanAdd;
    int yd_x;
    public boolean buy_noKey;
    public boolean is_close;
    boolean is_sold;
    public int LINE;
    boolean kongzhi;
    public int vWidth;
    public int vHeight;
    public int textOffsetY;

    /**
     * This paints the whole menu screen for one frame. In game mode, it draws either the shop or a
     * tabbed page over the game; otherwise it draws the front-end screen chosen by menu_curIndex.
     * It then lays out the menu_types entries from top to bottom and draws the soft keys.
     */
    public void menu_paint(Graphics g) {
        kongzhi = false;
        boolean isFirstText = true;        // 是否第一次绘制 文本
        int len;
        int visibleFinish = firstIndex + menu_btnVisible;
        int num = 0;
        g.setFont(titleFont);
        boolean j = false, j1 = false;
        // Both values are reset on every paint, so each stays non-zero only while the branch that
        // sets it is being painted.
        playermenu = 0;
        zbtip = 0;
        if (MENU_MODE_INGAME) {
            DeviceUtils.stageIn = 1;
            // In game mode, nothing above the entry list is drawn once InGame.gameStatus reaches
            // 4. The entry list and soft keys are still drawn.
            if (InGame.gameStatus < 4) {
                // With no local player there are no player tabs. Here case 4 is the system page,
                // whereas in the tabbed branch below it is the skill page and the system page is
                // 5.
                if (InGame.daGame.localPlayer == null) {
                    isTab = false;
                    int TAB_Y;
                    DeviceImage img;
                    img = DeviceImage.sprites[54][0];
                    // The two tab-background halves meet at x = 240, the centre of the 480-wide
                    // screen.
                    img.drawImage(g, 240 - img.width, 0);
                    DeviceImage.sprites[54][1].drawImage(g, 240, 0);
                    TAB_Y = 37;
                    img = DeviceImage.sprites[52][4];
                    img.drawImage(g, (480 - img.width) >> 1, TAB_Y);
                    switch (menuIndex) {
                        case 4:
                            // Screen 15 suppresses the system panel.
                            if (menu_curIndex != 15)
                                paintSystem(g);


                            break;
                        case 10:
                            paintStore_k(g);
                            if (readstroe_index == 1) {
                                if (is_close) {
                                    // When drawCloseKuang2 returns true, the overwrite dialog
                                    // state is reset and readstroe_index returns to 0, so the
                                    // dialog stops being painted.
                                    buy_noKey = drawCloseKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, smallFont, 0x11);
                                    if (buy_noKey) {
                                        kuanAdd = 0;
                                        kuanTemp = 1;
                                        yd_x = 0;
                                        yd_y = 0;
                                        is_use = false;
                                        is_close = false;
                                        readstroe_index = 0;
                                    }
                                } else {
                                    buy_noKey = drawOpenKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, true, smallFont, 0x11);
                                }
                            }
                            break;
                        case 11:
                            g.setColor(0x000001);
                            // The screen is cleared before the background is drawn.
                            g.fillRect(0, 0, WIDTH, HEIGHT);
                            CG.drawBg(g);
                            g.drawImage(img_bg, 0, 0, Graphics.TOP | Graphics.LEFT);
                            qyhelp.drawHelp(g);
                            break;
                        case 20:
                            g.drawImage(imgpalyer_psound1, 240, 90, Graphics.TOP | Graphics.HCENTER);
                            // The second sound image is drawn only when CG.soundyici is 1.
                            if (CG.soundyici == 1) {
                                g.drawImage(imgpalyer_psound2, 239, 122, Graphics.TOP | Graphics.HCENTER);
                            }
                            break;
                        case 22:
                            drawSmallMap(g);
                            break;
                        case 33:
                            paintStore_k(g);
                            if (readstroe_index == 1) {
                                if (is_close) {
                                    buy_noKey = drawCloseKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, smallFont, 0x11);
                                    if (buy_noKey) {
                                        kuanAdd = 0;
                                        kuanTemp = 1;
                                        yd_x = 0;
                                        yd_y = 0;
                                        is_use = false;
                                        is_close = false;
                                        readstroe_index = 0;
                                    }
                                } else {
                                    buy_noKey = drawOpenKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, true, smallFont, 0x11);
                                }
                            }
                            break;
                    }
                    draw_xunijp_stage(g);
                } else {
                    if (is_shop) {
                        g.drawImage(jb_bj, 0, 0, 0);

                        // Everything up to the matching translate back is drawn relative to x =
                        // 135. The undo must come before the confirm/back buttons and keys, which
                        // use absolute screen coordinates.
                        int _kt = 135;
                        g.translate(_kt, 0);
                        int TAB_X, TAB_Y;
                        DeviceImage img;
                        int TAB_W = DeviceImage.sprites[54][0].width;

                        int w3 = DeviceImage.sprites[51][0].width;
                        int wb = 160;
                        int hb = 72;

                        int x3, y3;
                        img = DeviceImage.sprites[54][0];
                        // x3 spans both tab halves, so x3 >> 1 below is the horizontal centre of
                        // the panel for the buy/sell labels.
                        x3 = img.width * 2;
                        y3 = 97;
                        TAB_X = 0;
                        TAB_Y = 0;
                        img = DeviceImage.sprites[54][0];
                        img.drawImage(g, TAB_X, TAB_Y);
                        DeviceImage.sprites[54][1].drawImage(g, TAB_X + img.width, TAB_Y);
                        switch (shopState) {
                            case 0:
                                int c2 = 0xFEF205;
                                int c1 = 0xCE1111;

                                drawSideString(g, c1, c2, "神秘商城", TAB_X + img.width, 35, Graphics.TOP | Graphics.HCENTER);
                                // Subtraction binds tighter than >>, so this is (TAB_W * 2 - wb)
                                // >> 1, which centres the 160-wide box across both tab halves. For
                                // example, TAB_W = 120 gives (240 - 160) >> 1 = 40.
                                paintBigBorder3(g, null, DeviceImage.sprites[51], TAB_W * 2 - wb >> 1, 80, wb, hb, w3 >> 1, LINE, TAB_W * 2);
                                if (shopIndex == 0) {
                                    g.setColor(0x99CC00);
                                    StrokeString(g, "买入", x3 >> 1, y3, Graphics.TOP | Graphics.HCENTER, 0, 0x99CC00);
                                } else {
                                    g.setColor(0xffffff);
                                    StrokeString(g, "买入", x3 >> 1, y3, Graphics.TOP | Graphics.HCENTER, 0, 0xffffff);
                                }
                                if (shopIndex == 1) {
                                    g.setColor(0x99CC00);
                                    // The second option sits one small-font line plus 3 pixels
                                    // below the first.
                                    StrokeString(g, "卖出", x3 >> 1, y3 + smallFont.getHeight() + 3, Graphics.TOP | Graphics.HCENTER, 0, 0x99CC00);
                                } else {
                                    g.setColor(0xffffff);
                                    StrokeString(g, "卖出", x3 >> 1, y3 + smallFont.getHeight() + 3, Graphics.TOP | Graphics.HCENTER, 0, 0xffffff);
                                }
                                break;
                            case 1:
                            case 2:
                                // These are the indices in sprites[65] of the two shop tab icons,
                                // in tab order. The loop below runs exactly twice, so ARRAY[i]
                                // always stays in range.
                                int[] ARRAY = {6, 1};
                                x3 = TAB_X + 80;
                                y3 = TAB_Y + 35;
                                img = DeviceImage.sprites[43][1];
                                img.drawImage(g, 44 + 22, y3);

                                y3 = 35 - 2;
                                for (int i = 0; i < 2; i++) {
                                    if (i == shopMenuIndex && isTab) {
                                        img = DeviceImage.sprites[73][0];
                                        img.drawImage(g, x3 - 5, 33);
                                        DeviceImage.sprites[65][ARRAY[i]].drawImage(g, x3, y3 + 2);
                                    } else {
                                        if (i < ARRAY.length) {
                                            DeviceImage.sprites[65][ARRAY[i]].drawImage(g, x3, y3 + 2);
                                        }
                                    }
                                    x3 += 30;
                                }
                                img = DeviceImage.sprites[43][0];
                                img.drawImage(g, x3, y3 + 2);

                                Vector items = null;
                                switch (shopMenuIndex) {
                                    case 0:
                                        // With is_sold set, the list comes from the player's own
                                        // Agent inventory rather than the shop stock. Any
                                        // shopMenuIndex other than 0 or 1 leaves items null.
                                        if (is_sold)
                                            items = Agent.items;
                                        else
                                            items = drugShop;
                                        break;

                                    case 1:
                                        if (is_sold)
                                            items = Agent.gear;
                                        else
                                            items = equipShop;
                                        break;
                                    default:
                                        break;
                                }
                                paintShopItems(g, items);

                                break;

                        }
                        // This undoes the shift made above; without it, everything drawn
                        // afterwards in this frame would also be 135 pixels to the right.
                        g.translate(-_kt, 0);
                        g.drawImage(quedingx, 135, 230, 0);
                        g.drawImage(fanhuix, 310, 230, 0);
                        draw_xnkey(g);
                        // This sits in the bottom-right corner, 1 pixel above the bottom edge of
                        // the 480x320 screen.
                        g.drawImage(imgkey_jn[0], 480 - imgkey_jn[0].getWidth(), 320 - imgkey_jn[0].getHeight() - 1, 0);
                        // The three frames are loaded only once, on the first shop paint. Any load
                        // failure is swallowed, and because the array is already allocated, the
                        // load is not retried.
                        try {
                            if (DeviceUtils.dlbtb == null) {
                                DeviceUtils.dlbtb = new Image[3];
                                for (int i = 0; i < DeviceUtils.dlbtb.length; i++) {
                                    DeviceUtils.dlbtb[i] = Image.createImage("/dlbtb" + i + ".png");
                                }
                            }
                        } catch (Exception e) {
                        }
                        // indlb3 advances on every second frame, and indlb3 % 4 cycles the frames
                        // 0, 1, 2, 1 as a back-and-forth animation. Until indlb3 first advances,
                        // frame 0 is shown.
                        DeviceUtils.indlb2++;
                        if (DeviceUtils.indlb2 % 2 == 0)
                            DeviceUtils.indlb3++;
                        if (DeviceUtils.indlb3 != 0) {
                            switch (DeviceUtils.indlb3 % 4) {
                                case 0:
                                    // All frames take their x from frame 0's width, so they share
                                    // the same anchor near the right edge (x = 475).
                                    g.drawImage(DeviceUtils.dlbtb[0], 475 - DeviceUtils.dlbtb[0].getWidth(), 5, 0);
                                    break;
                                case 1:
                                    g.drawImage(DeviceUtils.dlbtb[1], 475 - DeviceUtils.dlbtb[0].getWidth(), 5, 0);
                                    break;
                                case 2:
                                    g.drawImage(DeviceUtils.dlbtb[2], 475 - DeviceUtils.dlbtb[0].getWidth(), 5, 0);
                                    break;
                                case 3:
                                    g.drawImage(DeviceUtils.dlbtb[1], 475 - DeviceUtils.dlbtb[0].getWidth(), 5, 0);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            g.drawImage(DeviceUtils.dlbtb[0], 475 - DeviceUtils.dlbtb[0].getWidth(), 5, 0);
                        }
                    } else {
                        int TAB_X, TAB_Y;
                        DeviceImage img;
                        img = DeviceImage.sprites[54][0];
                        img.drawImage(g, 240 - img.width, 0);
                        DeviceImage.sprites[54][1].drawImage(g, 240, 0);
                        // Tab icons start 34 pixels into the left tab half; the left end cap is
                        // drawn 14 pixels before them.
                        TAB_X = 240 - img.width + 20 + 14;
                        TAB_Y = 37;
                        if (menuIndex != 9) {
                            img = DeviceImage.sprites[43][1];
                            img.drawImage(g, TAB_X - 14, TAB_Y);
                            int si = 0;
                            // At most five tab icons are shown. From menuIndex 5 upward, the
                            // window starts at menuIndex - 4, so the current tab is the last one
                            // shown; for example, menuIndex 5 shows tabs 1 to 5.
                            if (menuIndex >= 5)
                                si = menuIndex - 5 + 1;
                            for (int i = si; i < si + 5; i++) {
                                // The highlight is drawn before the icon so that the icon stays on
                                // top of it.
                                if (i == menuIndex && isTab) {
                                    img = DeviceImage.sprites[73][0];
                                    img.drawImage(g, TAB_X - 5, 35);
                                    img = DeviceImage.sprites[65][i];
                                    img.drawImage(g, TAB_X, TAB_Y);
                                } else {
                                    // Slots beyond gamePnl.length draw nothing but still advance
                                    // by 30 pixels.
                                    if (i < gamePnl.length) {
                                        img = DeviceImage.sprites[65][i];
                                        img.drawImage(g, TAB_X, TAB_Y);
                                    }
                                }
                                TAB_X += 30;
                            }
                            img = DeviceImage.sprites[43][0];
                            img.drawImage(g, TAB_X, TAB_Y);
                        }
                        // zbtip is set to 1 only while the gear page is shown.
                        zbtip = 0;
                        switch (menuIndex) {
                            case 0:
                                paintState(g);
                                break;
                            case 1:
                                zbtip = 1;
                                paintGear(g);
                                break;
                            case 2:
                                paintGoods2(g);
                                break;
                            case 3:
                                paintWeapons(g);
                                break;
                            case 4:
                                paintSkill(g);
                                break;
                            case 5:
                                if (menu_curIndex != 15)
                                    paintSystem(g);
                                break;
                            case 9:
                                paintRealShop(g);
                                break;
                            case 10:
                                paintStore_k(g);
                                if (readstroe_index == 1) {
                                    if (is_close) {
                                        buy_noKey = drawCloseKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, smallFont, 0x11);
                                        if (buy_noKey) {
                                            kuanAdd = 0;
                                            kuanTemp = 1;
                                            yd_x = 0;
                                            yd_y = 0;
                                            is_use = false;
                                            is_close = false;
                                            readstroe_index = 0;
                                        }
                                    } else {
                                        buy_noKey = drawOpenKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, true, smallFont, 0x11);
                                    }
                                }
                                break;
                            case 11:
                                g.setColor(0x000001);
                                g.fillRect(0, 0, WIDTH, HEIGHT);
                                CG.drawBg(g);
                                g.drawImage(img_bg, 0, 0, Graphics.TOP | Graphics.LEFT);
                                qyhelp.drawHelp(g);
                                break;
                            case 20:
                                g.drawImage(imgpalyer_psound1, 240, 90, Graphics.TOP | Graphics.HCENTER);
                                if (CG.soundyici == 1) {
                                    g.drawImage(imgpalyer_psound2, 239, 122, Graphics.TOP | Graphics.HCENTER);
                                }
                                break;
                            case 22:
                                drawSmallMap(g);
                                break;
                            case 33:
                                paintStore_k(g);
                                if (readstroe_index == 1) {
                                    if (is_close) {
                                        buy_noKey = drawCloseKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, smallFont, 0x11);
                                        if (buy_noKey) {
                                            kuanAdd = 0;
                                            kuanTemp = 1;
                                            yd_x = 0;
                                            yd_y = 0;
                                            is_use = false;
                                            is_close = false;
                                            readstroe_index = 0;
                                        }
                                    } else {
                                        buy_noKey = drawOpenKuang2(g, WIDTH >> 1, 60, 12, "确定覆盖?", true, true, smallFont, 0x11);
                                    }
                                }
                                break;
                        }
                        draw_xunijp_stage(g);
                    }
                }
            }
        } else {
            playermenu = 0;
            // Screens 10/33 and 11/12 return early, skipping the entry list and the soft keys.
            switch (menu_curIndex) {
                case 0:
                    DeviceUtils.HUD_HEIGHT = 0;
                    GamemeunK = true;
                    playermenu = 1;
                    // The main menu is held back until bg_is[3] reaches three times bg_f.
                    if (bg_is[3] >= bg_f * 3)
                        drawMainMenu(g);
                    DeviceUtils.is_shoppk = false;
                    DeviceUtils.sendsb = 0;
                    break;
                case 10:
                case 33:
                    g.setColor(0);
                    g.fillRect(0, 0, 480, 320);
                    CG.drawBg(g);
                    paintStore(g);
                    g.drawImage(new_cdx, 0, 0, 0);
                    g.drawImage(new_fh, 480 - new_fh.getWidth(), 320 - new_fh.getHeight(), 0);
                    return;

                case 11:
                case 12:
                    CG.drawBg(g);
                    g.drawImage(img_bg, 0, 0, Graphics.TOP | Graphics.LEFT);
                    qyhelp.drawHelp(g);
                    return;
                case 20:
                    g.drawImage(imgpalyer_psound1, 240, 90, Graphics.TOP | Graphics.HCENTER);
                    if (CG.soundyici == 1) {
                        g.drawImage(imgpalyer_psound2, 239, 122, Graphics.TOP | Graphics.HCENTER);
                    }
                    break;
                case 21:
                    GamemeunK = false;
                    drawSet(g);
                    g.drawImage(fanhuix, 480 - fanhuix.getWidth(), 320 - fanhuix.getHeight(), 0);
                    if (!InGame.isFinishNormal) {
                        g.drawImage(new_souk, 50, 0, 0);
                        String[] str;
                        // The hint is wrapped at 440 pixels, and its lines are stacked so that the
                        // last one ends at vHeight. For example, 2 lines of height 16 with vHeight
                        // 320 go at y = 288 and 304.
                        str = FromQY.parseTxt("完成普通模式才可选择困难模式", 440, titleFont, '|');
                        for (int i = 0; i < str.length; i++) {
                            StrokeString(g, str[i], 240, vHeight - str.length * smallFont.getHeight() + smallFont.getHeight() * i, Graphics.TOP | Graphics.HCENTER, 0, 0xffffff);
                        }
                    }
                    break;
                case 22:
                    drawSmallMap(g);
                    break;
                case 24:
                    drawCourse(g);
                    break;
                case 31:
                    CG.drawBg(g);
                    break;
                case 32:
                    CG.drawBg(g);
                    g.setColor(0xffffff);
                    g.drawString("确定退出游戏？", 240, 160, Graphics.TOP | Graphics.HCENTER);
                    break;
                case 97:
                    // The images are loaded on first use. If loading fails, they stay null and
                    // loading is tried again on the next paint.
                    if (gybj == null) {
                        try {
                            gybj = Image.createImage("/title_bg.png");
                            gyfh = Image.createImage("/fanhui.png");
                        } catch (Exception e) {
                        }
                    }
                    g.drawImage(gybj, 0, 0, Graphics.TOP | Graphics.LEFT);
                    // A full-screen argb overlay sits between the background and the text.
                    Tools.drawAlphaRect(g, argb, 0, 0, 480, 320, false);
                    g.drawImage(gyfh, 430, 270, Graphics.TOP | Graphics.LEFT);
                    for (int i = 0; i < DeviceUtils.aboute.length; i++) {
                        g.drawString(DeviceUtils.aboute[i], 240, mediumFont.getHeight() * i + 20, Graphics.TOP | Graphics.HCENTER);
                    }
                    break;
            }
        }

        // len is the running y position and starts at 20; image entries are drawn at len - 20, so
        // a leading image starts at the top.
        len = 20;
        byte menuMarginHeight = 4;
        // Entry types: 0 is an image, 3 is text, 4 is a rule, 5 is a space, and anything else is a
        // button. Every entry also gets menuMarginHeight added after its case.
        for (int i = 0; i < menu_length; i++) {
            switch (menu_types[i]) {
                case 0:                // 绘制 图片
                    if (menu_images[i] != null) {
                        menu_images[i].drawImage(g, (vWidth - menu_images[i].width) >> 1, len - 20);
                        if (drawBorder) {
                            g.setColor(0xffffff);
                            g.drawRect(((vWidth - menu_images[i].width) >> 1) - 1, len - 1, menu_images[i].width + 1, menu_images[i].height + 1);
                        }
                    }
                    if (menu_images[i] != null) {
                        len += menu_images[i].height;
                    }
                    len += menuMarginHeight;                            // 间距
                    break;
                case 3:                            // 绘制 文本
                    g.setColor(0xEEDDEE);
                    if (menu_bigStrings[i] != null) {
                        int s = 0;
                        int e = menu_bigStrings[i].length;
                        if (menu_textmode) {
                            s = currentPage * linesPerPage;
                            e = s + linesPerPage;
                            if (e > menu_bigStrings[i].length)
                                e = menu_bigStrings[i].length;
                        }

                        for (int k = s; k < e; k++) {
                            g.drawString(menu_bigStrings[i][k], vWidth >> 1, len - 1 + textOffsetY, Graphics.TOP | Graphics.HCENTER);


                            len += MENU_TEXT_HEIGHT;
                        }
                    } else {
                        if (menu_strings[i] != null) {
                            g.setFont(boldFont);
                            // Only the first plain-text entry gets a shadow: a dark copy 1 pixel
                            // to the left, in titleFont, with the light copy on top. Later entries
                            // use boldFont in the last colour set.
                            if (isFirstText) {
                                isFirstText = false;
                                g.setColor(0x4A5D73);
                                g.setFont(titleFont);
                                g.drawString(menu_strings[i], (vWidth >> 1) - 1, len + 1 - 1 + textOffsetY, Graphics.TOP | Graphics.HCENTER);
                                g.setColor(0xACB2C5);
                                g.drawString(menu_strings[i], vWidth >> 1, len - 1 + textOffsetY, Graphics.TOP | Graphics.HCENTER);
                            } else {
                                g.drawString(menu_strings[i], vWidth >> 1, len - 1 + textOffsetY, Graphics.TOP | Graphics.HCENTER);
                            }
                            len += MENU_TEXT_HEIGHT;
                        }
                    }
                    len += menuMarginHeight;                    // 间距
                    break;
                case 4:                            // 绘制线段
                    // The rule is 100/255 of the view width, centred. For example, vWidth 480
                    // gives w = 188 and x = 146.
                    int w = vWidth * 100 / 255;
                    int x = (vWidth - w) >> 1;
                    int y = len + 2;
                    g.setColor(0xffffff);
                    g.drawLine(x, y, x + w, y);
                    len += 4;
                    break;
                case 5:                            // 绘制空格
                    len += 2;
                    break;

                default:                            // 绘制按钮
                    // num counts only button entries, not images, text, lines or spaces. So
                    // menu_selButton, firstIndex and menu_colors are indexed by button number,
                    // while menu_strings and menu_types use the entry index i.
                    if (num == menu_selButton) {
                        // The selection overlay's target is recorded even when the selected button
                        // is outside the visible range. forceMenuFocus makes the overlay jump
                        // straight to the target on this one frame, and is then cleared.
                        overlay_destY = len;
                        if (forceMenuFocus) {
                            overlay_posY = overlay_destY;
                            forceMenuFocus = false;
                        }
                        overlay_destWidth = boldFont.stringWidth(menu_strings[i]) + MENU_X_SELECT_OFFSET;
                    }
                    // Buttons from firstIndex through visibleFinish inclusive are drawn as text;
                    // the rest fall to the arrow branch.
                    if (num >= firstIndex && num <= visibleFinish) {

                        int color = menu_colors[num];
                        // 0xff is drawn as plain grey. Any other value becomes the blue channel,
                        // with red 0x25 lower and green 0x30 lower, both clamped at 0. For
                        // example, 0x80 gives (0x5B, 0x50, 0x80) and 0x20 gives (0, 0, 0x20).
                        if (color != 0xff) {
                            int c1 = color - 0x25;
                            if (c1 < 0)
                                c1 = 0;
                            int c2 = color - 0x30;
                            if (c2 < 0)
                                c2 = 0;
                            g.setColor(c1, c2, color);
                        }
                        else
                            g.setColor(color, color, color);
                        g.drawString(menu_strings[i], vWidth >> 1, len - 1 + textOffsetY, Graphics.TOP | Graphics.HCENTER);

                        len += MENU_BUTTON_HEIGHT;

                        // A button directly followed by a text entry pulls that text up by 8
                        // pixels. The i != menu_length - 1 test keeps i + 1 inside menu_types.
                        if (i != menu_length - 1 && menu_types[i + 1] == 3)
                            len -= 8;
                    }

                    // 绘制 顶部和下部 箭头
                    else {
                        // A button scrolled out of view takes back 4 here, and the loop then adds
                        // menuMarginHeight (4), so its net height is -4 + 4 = 0. Hidden buttons
                        // therefore take up no space between the visible ones.
                        len -= 4;
                        if (num < firstIndex) {
                            // The up arrow is drawn only once, above the first hidden leading
                            // button, and j marks that it has been drawn.
                            if (!j) {
                                j = true;
                                menu_arrows[1].drawImage(g, (vWidth - menu_arrows[1].width) >> 1, len - 3 - menu_arrows[1].height);
                            }
                        }
                        if (num > visibleFinish) {
                            if (!j1) {
                                j = true;
                                if (menu_curIndex == 2) {
                                }
                                menu_arrows[0].drawImage(g, (vWidth - menu_arrows[1].width) >> 1, len + 3 + 0);
                            }
                        }
                    }
                    num++;
                    break;
            }
            len += menuMarginHeight;
        }
        // Because && binds tighter than ||, soft_left alone is enough; otherwise all three
        // conditions must hold. Together with the checks below, the confirm key needs HUD_HEIGHT
        // <= 0 and no tutorial, and is hidden on screens 21 and 0.
        if (soft_left || !isScroller && s_btnCnt >= 0 && (menu_curIndex != 18)) {
            if (DeviceUtils.HUD_HEIGHT <= 0 || InGame.tutorial_mode) {
                if (!InGame.tutorial_mode) {
                    if (menu_curIndex != 21) {
                        if (menu_curIndex != 0)
                            g.drawImage(new_qd, 0, 320 - new_qd.getHeight(), 0);
                    }
                }
            }
        }
        if (soft_right) {
            if (DeviceUtils.HUD_HEIGHT <= 0 || InGame.tutorial_mode) {
                if (!InGame.tutorial_mode) {
                    // The back key is hidden on screen 0 and during the tutorial.
                    if (menu_curIndex != 0)
                        g.drawImage(new_fh, 480 - new_fh.getWidth(), 320 - new_fh.getHeight(), 0);
                }
            }
        }
    }

}
