package com.galritra.rlsyxtq;
import java.util.Vector;
import javax.microedition.lcdui.Font;

/**
 * Holds the menu, shop and save-slot state. Most of it is static, so it outlives the GameStage
 * instance that a new game creates. Branches that cast this to InGame must run only on an InGame
 * instance, or the cast throws ClassCastException.
 */
public class GameStage implements Runnable {

    public static boolean GOTNAME;
    public static OObject LEVELS_STORY_name;
    public static byte MENU_1;
    public static boolean MENU_MODE_INGAME;
    public static byte PLAYER_LIVES;
    public static int buttonsCnt;
    public static boolean createAProfile;
    public static DeviceUtils deviceScreen;
    public static int firstGoodsIndex;
    public static boolean first_launch;
    public static boolean hsShouldHaveBack;
    public static boolean isTab;
    public static int menu_selButton;
    public static int s_btnCnt;
    public static int selectGoods;
    public static int game_shop_button_time = 0;
    public static int game_shop_button_K = 0;
    public static int game_shop_state = 0;
    public static int game_shop_state_k = 0;
    public static int game_shop_state_2 = 0;
    public static boolean game_shop = false;
    public static int menu_botton_k = 0;
    /**
     * A value above 1 blocks shop button 0 in menu 9.
     */
    public static int EXP_Multiple = 1;
    /**
     * One record name per save slot. Every RMS_ array below is indexed by the same slot number,
     * 0..2.
     */
    public static final String[] RMS_PLAYER_DB = {"s24_player0", "s24_player1", "s24_player2"};
    public static boolean[] RMS_PLAYER = new boolean[3];
    public static byte[] RMS_PLAYER_LEVEL_NUM = new byte[3];
    public static byte[] RMS_PLAYER_RANK = new byte[3];
    public static String[] RMS_SAVETIME = new String[3];
    public static byte selectedLevel;
    public static byte menu_curIndex;
    public static Vector drugShop;
    public static Vector equipShop;
    public static String guanName;
    public static boolean isChangeLevel;
    public static boolean neice;
    public static int juqinId;
    public static int juqinIdMax;
    public static int guanIndex;
    public static boolean is_shop;
    public static boolean is_upgrade;
    public static boolean is_sale;
    public static boolean is_use;
    public static boolean is_in;
    static boolean is_jiah;
    static boolean is_jianh;
    public static boolean is_use2;
    public static byte game_rank;
    static byte menuIndex;
    static Font smallFont;
    public static boolean is_gameMenu;
    public static String[] gamePnl;
    public static int game_sim_soul;
    public static int game_storage_k;
    public static int game_storage_shop_k;
    public static int[] lodk;
    static byte gearIndex;
    static byte gearMaxLine;
    static byte gearLineNum;
    public static int[] bg_is;
    public static int bg_f;
    public static int gamestate_k;
    public int amountOfPages;
    public Agent ani_body;
    public Agent ani_weapon;
    Skill curSkill;
    public int currentPage;
    public int firstIndex;
    public int hs_lastY;
    public boolean hs_mode_single;
    public boolean isScroller;
    boolean is_num0;
    boolean is_num7;
    boolean is_num9;
    boolean is_numPound;
    boolean is_numsStar;
    public int menu_btnVisible;
    public byte menu_length;
    public byte[] menu_types;
    public int overlay_destWidth;
    public int overlay_destY;
    public int overlay_posY;
    int yd_y;
    /**
     * Index of the last bag row. The grid is 4 cells wide, so 6 gives cells 0..27.
     */
    public int lastGoodsIndex = 6;
    public int readstroe_index = 0;
    public byte mode;
    public byte MENU_BORDER_TOP;
    public int overlay_curWidth;
    public int WIDTH;
    int moveY;
    boolean is_lianJie;
    boolean is_cglianjie;
    boolean is_startPHB;
    boolean is_startBox;
    int leftKey;
    int rightKey;
    byte shanMove;
    public int shopState;
    public int shopIndex;
    public boolean isOnlyBuy;
    byte shopMenuIndex;
    byte shopMenuCount;
    boolean isInQQ;
    boolean isInPHB;
    int menuX;
    public int moveLine;
    byte kuanTemp;
    int kuanAdd;
    public int menuItemCount;
    int tcmenu;
    int yd_x;
    boolean is_buy;
    int buy_state;
    int buy_number;
    int buy_Index;
    int i_ge;
    int i_shi;
    public boolean buy_noKey;
    public boolean is_close;
    boolean is_sold;
    boolean is_good;
    private String shoptip;
    byte add;
    int temp;
    public boolean is_name;
    public byte facing;
    int keyIndex;
    byte keyState;
    int keyPress;
    int tempKey;
    int myWeapon;
    boolean is_fb;
    boolean is_fb2;
    public int weaponsState;
    public int shouondo;
    byte gearMove;
    byte dzMove2;
    public byte is_jinX;

    /**
     * Handles one tick of menu input. Many branches set DeviceUtils.inputBuffer to 0 once they
     * have acted, so a key press is acted on only once. Several branches return early, and the
     * rest fall through to the generic per-menu handling below.
     */
    public void menu_tick() {
        // keyMask is the key state captured at the start of the tick. Bits read: 2 up, 4 down, 8
        // left, 0x10 right, 0x60 soft left (either bit), 0x80 soft right, 0x400 key 7, 0x800 key
        // 9, 0x1000 star, 0x2000 key 0, 0x4000 pound.
        int keyMask = DeviceUtils.inputBuffer;
        boolean keyUp = (keyMask & 2) != 0;
        boolean keyDown = (keyMask & 4) != 0;
        boolean keyLeft = (keyMask & 8) != 0;
        boolean keyRight = (keyMask & 0x10) != 0;
        boolean softLeftKey = (keyMask & 0x60) != 0;
        boolean softRightKey = (keyMask & 0x80) != 0;
        is_numsStar = (keyMask & 0x1000) != 0;
        is_numPound = (keyMask & 0x4000) != 0;
        is_num0 = (keyMask & 0x2000) != 0;
        is_num7 = (keyMask & 0x400) != 0;
        is_num9 = (keyMask & 0x800) != 0;

        // The leaderboard overlay takes every key each tick. Soft keys act only when left and
        // right are both up, and soft left starts the box only while no connection is running.
        if (isInPHB) {
            if (!keyLeft && !keyRight) {
                if (softRightKey) {
                    isInPHB = false;
                } else if (softLeftKey && !is_lianJie && !is_cglianjie) {
                    is_startBox = true;
                }
            }
            DeviceUtils.inputBuffer = 0;
        } else if (is_use2 && softLeftKey) {
            is_close = true;
        } else if (InGame.daGame != null && InGame.daGame.localPlayer == null && softRightKey
                && GameStage.menu_curIndex == 6) {
            DeviceUtils.inputBuffer = 0;
            ((InGame) this).switchMenu();
            yd_x = 0;
            yd_y = 0;
            is_use = false;
            gearIndex = 0;
            gearMove = 0;
        } else {
            if (MENU_MODE_INGAME && !is_shop && InGame.daGame != null && InGame.daGame.localPlayer != null) {
                boolean is_tt1 = false;
                switch (GameStage.menu_curIndex) {
                    case 3://base
                    case 5://weapons
                    case 6:
                        // During the tutorial steps listed, soft right in the in-game menu opens
                        // the hint (is_use2) instead of closing. Tabs 3, 5 and 6 use steps 0 to 2.
                        if (!InGame.is_zd && InGame.tutorial_index == 0 && InGame.tutorial_mode && !is_use && getGearWqLengthZB() < 3) {
                            if (softRightKey && is_gameMenu) {
                                is_use2 = true;
                                return;
                            }
                        }
                        if (InGame.tutorial_index == 1 && InGame.tutorial_mode && !is_use) {
                            if (softRightKey && is_gameMenu) {
                                is_use2 = true;
                                return;
                            }
                        }
                        if (!InGame.is_zd && InGame.tutorial_index == 2 && InGame.tutorial_mode && !is_use && !is_tt1) {
                            if (softRightKey && is_gameMenu) {
                                is_use2 = true;
                                return;
                            }
                        }

                        if (softRightKey) {
                            DeviceUtils.inputBuffer = 0;
                            ((InGame) this).switchMenu();
                            yd_x = 0;
                            yd_y = 0;
                            is_use = false;
                            gearIndex = 0;
                            gearMove = 0;
                        }
                        break;
                    case 4://Bags
                    case 7://gears
                        // Tabs 4 and 7 use tutorial steps 1 to 3 for the same hint.
                        if (!InGame.is_zd && InGame.tutorial_index == 1 && InGame.tutorial_mode && !is_use && getGearWqLengthZB() < 3) {
                            if (softRightKey && is_gameMenu) {
                                is_use2 = true;
                                return;
                            }
                        }
                        if (InGame.tutorial_index == 2 && InGame.tutorial_mode && !is_use) {
                            if (softRightKey && is_gameMenu) {
                                is_use2 = true;
                                return;
                            }
                        }
                        if (!InGame.is_zd && InGame.tutorial_index == 3 && InGame.tutorial_mode && !is_use && !is_tt1) {
                            if (softRightKey && is_gameMenu) {
                                is_use2 = true;
                                return;
                            }
                        }
                        if (softRightKey) {
                            DeviceUtils.inputBuffer = 0;
                            // With a popup open, soft right closes only the popup and clears the
                            // side-menu state. Otherwise it closes the whole menu.
                            if (is_use || is_in) {
                                is_close = true;
                                InGame.daGame.BYROAD = false;
                                InGame.daGame.byRoad_index = 0;
                            } else {
                                ((InGame) this).switchMenu();
                                yd_x = 0;
                                yd_y = 0;
                                is_use = false;
                                gearIndex = 0;
                                gearMove = 0;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            // Java binds && tighter than ||, so this reads (menu is not 31, 21 or 29) or (soft
            // right not pressed). Soft right on menu 31, 21 or 29 skips everything below and lands
            // in the final else, which returns to the main menu.
            if (GameStage.menu_curIndex != 31 && GameStage.menu_curIndex != 21 && GameStage.menu_curIndex != 29 || !softRightKey) {
                // Menu 32 is the exit prompt. Soft left leaves (mode 3 when SMS.is_exitweb is set,
                // otherwise Main.quit()) and soft right goes back to the main menu.
                if (GameStage.menu_curIndex == 32) {
                    if (softLeftKey) {
                        if (SMS.is_exitweb) {
                            mode = 3;
                        } else {
                            Main.quit();
                        }
                    } else if (softRightKey) {
                        menu_init((byte) 0, false);
                    }
                }

                if (GameStage.menu_curIndex == 29) {
                    // moveY only scrolls down past 0 (up decrements it without limit), and down
                    // stops at 0, so moveY never becomes positive.
                    if (keyUp) {
                        moveY--;
                    } else if (keyDown) {
                        if (moveY < 0)
                            moveY++;
                    }
                }
                // Everything from here to the end of the method runs only while buy_noKey is set,
                // and that includes the shop handling. With buy_noKey clear, the only key handling
                // on this path is the in-game tab block above and menus 32 and 29.
                if (buy_noKey) {
                    // Up/down toggles which volume left/right controls: 0 is music and 1 is
                    // effects.
                    if (GameStage.menu_curIndex == 20 && (keyUp || keyDown)) {
                        if (CG.bassType == 0) {
                            CG.bassType = 1;
                        } else {
                            CG.bassType = 0;
                        }
                        CG.add = 0;
                        DeviceUtils.inputBuffer = 0;
                    } else if (GameStage.menu_curIndex == 23) {
                        int temp2 = keyPress;
                        if (keyLeft && keyState == 0) {
                            if (keyIndex > 0) {
                                keyIndex--;
                            } else {
                                keyIndex = 4;
                            }
                        } else if (keyRight && keyState == 0) {
                            // keyIndex walks the five remappable slots 0..4 and wraps at both
                            // ends.
                            if (keyIndex < 4) {// 五个按键
                                keyIndex++;
                            } else {
                                keyIndex = 0;
                            }
                        } else if (softRightKey) {
                            // 键值状态：正常-捕捉-显示已选键
                            switch (keyState) {
                                case 0:
                                    if (is_use) {
                                        is_close = true;
                                    } else if (isNoKey()) {
                                        is_use = true;
                                    } else {
                                        rms_write();
                                        menu_init((byte) 0, false);
                                    }
                                    break;
                                case 1:
                                    keyIndex = 0;
                                    keyPress = -1;
                                    keyState = 0;
                                    break;
                                case 2:
                                    keyPress = -1;
                                    keyState = 1;
                                default:
                                    break;
                            }
                        } else if (softLeftKey) {
                            // Soft left moves forward: 0 starts capture, 1 moves to 2 only once a
                            // key has been caught (keyPress != -1), and 2 applies it through
                            // getKey and resets the state.
                            switch (keyState) {
                                case 0:
                                    if (is_use) {
                                        is_close = true;
                                    } else
                                        keyState = 1;
                                    break;
                                case 1:
                                    if (keyPress != -1) {
                                        keyState = 2;
                                    }
                                    break;
                                case 2:
                                    getKey(keyPress);
                                    tempKey = 0;
                                    keyState = 0;
                                    keyIndex = 0;
                                    keyPress = -1;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // 键值映射替换
                        else if (is_num0) {
                            if (keyState == 1)
                                keyPress = 2;
                            else {
                                // && binds tighter than ||. The preview may change only when there
                                // is no weapon animation or the current one has finished its
                                // action.
                                if (ani_weapon != null && ani_weapon.isActionOver || ani_weapon == null) {
                                    // Weapon ids cycle 8, 9, 10, 8. An id outside 8..10 is left as
                                    // it is and still passed to changeWeapon.
                                    switch (myWeapon) {
                                        case 8:
                                            myWeapon = 9;
                                            break;
                                        case 9:
                                            myWeapon = 10;
                                            break;
                                        case 10:
                                            myWeapon = 8;
                                        default:
                                            break;
                                    }
                                    changeWeapon(myWeapon);
                                }
                            }
                        } else if (is_num7) {
                            if (keyState == 1) {
                                keyPress = 3;
                            } else {
                                if (ani_weapon != null && ani_weapon.isActionOver || ani_weapon == null) {
                                    if (ani_weapon != null && ani_weapon.isActionOver || ani_weapon == null) {
                                        switch (myWeapon) {
                                            case 8:
                                                ani_weapon = new Agent(DeviceImage.SGFX_PLAYER_SWORD);
                                                ani_weapon.initAniSprites(0);
                                                ani_weapon.setAction(ani_weapon.ventose, facing, true, true);
                                                break;
                                            case 9:
                                                is_fb = true;
                                                ani_body.setAction(ani_body.ventose, facing, true, false);
                                                break;
                                            case 10:
                                                ani_weapon = new Agent(DeviceImage.SGFX_CROSSBOW);
                                                ani_weapon.initAniSprites(23);
                                                ani_weapon.setAction(0, facing, true, true);
                                                ani_body.setAction(ani_body.ventose, facing, true, false);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }

                        } else if (is_num9) {
                            if (keyState == 1)
                                keyPress = 3;
                            else {
                                if (ani_weapon != null && ani_weapon.isActionOver || ani_weapon == null) {
                                    // is_fb2 limits this preview to a single start; nothing in
                                    // this method clears it.
                                    if (!is_fb2) {
                                        ani_weapon = new Agent(DeviceImage.SGFX_TAVENTOSE);
                                        ani_weapon.initAniSprites(21);
                                        ani_weapon.setAction(0, facing, true, true);
                                        is_fb2 = true;
                                        ani_body.setAction(ani_body.skill, facing, true, false);
                                    }
                                }
                            }
                            // This runs whatever keyState is, so key 9 always leaves keyPress at
                            // 4. It also overrides the 3 set just above during capture.
                            keyPress = 4;
                        } else if ((keyMask & 0x1000) != 0 && keyState == 1) {
                            keyPress = 0;
                        } else if ((keyMask & 0x4000) != 0 && keyState == 1) {
                            keyPress = 1;
                        }

                        // During capture, a key that matches the slot being edited is refused, and
                        // keyPress goes back to the value it had before this tick (temp2).
                        // Example: editing slot 2 and pressing 0 (keyPress 2) leaves keyPress
                        // unchanged.
                        if (keyState == 1) {
                            switch (keyIndex) {
                                case 0:
                                    if (keyPress == 0) {
                                        keyPress = temp2;
                                    }
                                    break;
                                case 1:
                                    if (keyPress == 1) {
                                        keyPress = temp2;
                                    }
                                    break;
                                case 2:
                                    if (keyPress == 2) {
                                        keyPress = temp2;
                                    }
                                    break;
                                case 3:
                                    if (keyPress == 3) {
                                        keyPress = temp2;
                                    }
                                    break;
                                case 4:
                                    if (keyPress == 4) {
                                        keyPress = temp2;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        DeviceUtils.inputBuffer = 0;
                    } else if (GameStage.menu_curIndex == 22) {
                        // List mode (neice, outside the game): juqinId wraps within 0..juqinIdMax.
                        // Entry 0 starts level 46. Any other entry is looked up with
                        // getLevelIdByDId(juqinId - 1), and 1 is subtracted from the result for
                        // the 0-based selectedLevel.
                        if (neice && !MENU_MODE_INGAME) {
                            if (keyUp) {
                                juqinId--;
                                if (juqinId < 0) {
                                    juqinId = juqinIdMax;
                                }
                            } else if (keyDown) {
                                juqinId++;
                                if (juqinId > juqinIdMax) {
                                    juqinId = 0;
                                }
                            } else if (softLeftKey) {
                                is_name = true;
                                if (juqinId == 0) {
                                    selectedLevel = 46;
                                } else {
                                    selectedLevel = (byte) (getLevelIdByDId(juqinId - 1) - 1);
                                }
                                System.out.println(selectedLevel + "<<<<" + "关卡Id" + " juqinId>>" + juqinId);
                            } else if (softRightKey) {
                                menu_init((byte) 21, false);
                            }
                            DeviceUtils.inputBuffer = 0;
                        } else {
                            // Map mode: guanIndex is 1-based, and selectedLevel and
                            // getLevelNameById take guanIndex - 1. Moves between map nodes are
                            // listed by hand for nodes whose neighbours are not given by
                            // getBackById/getNextById.
                            if (keyLeft && !is_name) {
                                System.out.println("left........................." + guanIndex);
                                if (guanIndex != 47 && guanIndex != 44) {
                                    if (guanIndex == 11) {
                                        guanIndex = 10;
                                    } else if (guanIndex == 53 || guanIndex == 14) {
                                        guanIndex = 13;
                                    } else if (guanIndex == 29) {
                                        guanIndex = 48;
                                    } else if (guanIndex == 28) {
                                        guanIndex = 27;
                                    } else {
                                        int tg = getBackById(guanIndex - 1) + 1;
                                        System.out.println(tg + "<<<<<<<<<<" + "guan：" + "guanIndex" + guanIndex);
                                        // A negative result from getBackById means there is no
                                        // neighbour, and the cursor stays where it is.
                                        if (tg >= 0) {
                                            guanIndex = tg;
                                        }
                                    }
                                } else {
                                    guanIndex = 5;
                                }
                                System.out.println(guanIndex + "////");
                                // Nodes 53 and 15 are never left selected after a horizontal move.
                                // Both become 14.
                                if (guanIndex == 53 || guanIndex == 15) {
                                    guanIndex = 14;
                                }
                            } else if (keyRight && !is_name) {
                                if (guanIndex != 47 && guanIndex != 44) {
                                    if (guanIndex == 42) {
                                        guanIndex = 41;
                                    } else if (guanIndex == 53 || guanIndex == 14) {
                                        guanIndex = 15;
                                    } else if (guanIndex == 33) {
                                        // 33 stays where it is
                                    } else if (guanIndex == 43) {
                                        guanIndex = 42;
                                    } else if (guanIndex == 28) {
                                        guanIndex = 48;
                                    } else {
                                        int tg = getNextById(guanIndex - 1) + 1;
                                        System.out.println(tg + "<<<<<<<<<<" + "guan：" + "guanIndex" + guanIndex);
                                        if (tg >= 0) {
                                            guanIndex = tg;
                                        }
                                    }
                                } else {
                                    guanIndex = 1;
                                }
                                if (guanIndex == 53 || guanIndex == 15) {
                                    guanIndex = 14;
                                }

                            } else if (keyDown && !is_name) {
                                // Only nodes 10, 23 and 33 step down by one. 20 and 53/14 jump to
                                // set nodes, and every other node ignores down.
                                if (guanIndex != 10 && guanIndex != 23 && guanIndex != 33) {
                                    if (guanIndex == 20) {
                                        guanIndex = 22;
                                    } else if (guanIndex == 53 || guanIndex == 14) {
                                        guanIndex = 16;
                                    } else if (guanIndex == 33) {
                                        guanIndex = 34;
                                    }
                                } else {
                                    guanIndex++;
                                }
                            } else if (keyUp && !is_name) {
                                // Only nodes 11, 24 and 34 step up by one. 22 and 16 jump back,
                                // and every other node ignores up.
                                if (guanIndex != 11 && guanIndex != 24 && guanIndex != 34) {
                                    if (guanIndex == 22) {
                                        guanIndex = 20;
                                    } else if (guanIndex == 16) {
                                        guanIndex = 14;
                                    } else if (guanIndex == 34) {
                                        guanIndex = 33;
                                    }
                                } else {
                                    guanIndex--;
                                }

                            } else if (softRightKey) {
                                if (MENU_MODE_INGAME) {
                                    menuIndex = 5;
                                    menu_init((byte) 6, true);
                                } else {
                                    menu_init((byte) 21, false);
                                }
                            } else if (softLeftKey && !MENU_MODE_INGAME) {
                                is_name = true;
                                selectedLevel = (byte) (guanIndex - 1);
                            }
                            // The level name is refreshed on every tick in map mode, even when no
                            // key was pressed.
                            guanName = getLevelNameById(guanIndex - 1);
                            DeviceUtils.inputBuffer = 0;
                        }
                    } else {
                        // On the weapons tab, up returns focus to the tab strip and ends the tick.
                        if (GameStage.menu_curIndex == 5 && !isTab) {
                            if (keyUp) {
                                isTab = true;
                                weaponsState = 0;
                                return;
                            }
                            if (weaponsState > 0) {
                                is_jianh = false;
                                is_jiah = false;
                                if (keyRight) {
                                    is_jiah = true;
                                }
                                if (keyLeft) {
                                    is_jianh = true;
                                }
                                // The buffer is cleared before the left/right checks. When neither
                                // key was pressed, the generic up/down/confirm handling further
                                // down finds an empty buffer and does nothing this tick.
                                DeviceUtils.inputBuffer = 0;
                                Equip wp = Agent.myEquip[6];
                                if (is_jianh) {
                                    DeviceUtils.inputBuffer = 0;
                                    // Refunds only the most recent deposit (shouondo) and then
                                    // zeroes it. A second left press with no new deposit returns
                                    // nothing.
                                    if (wp.currentSoul > 0 && shouondo > 0 && wp.isUpgrade()) {
                                        game_sim_soul += shouondo;
                                        wp.currentSoul -= shouondo;
                                        shouondo = 0;
                                    }
                                    return;
                                } else if (is_jiah) {
                                    DeviceUtils.inputBuffer = 0;
                                    // Moves soul from the shared pool into the weapon, capped at
                                    // the amount still needed and at what the pool holds. Example:
                                    // need 100, have 70, pool 20 gives temp 20, so currentSoul
                                    // becomes 90 and the pool 0. shouondo keeps only this last
                                    // amount so that left can return it.
                                    if (game_sim_soul > 0 && wp.isUpgrade()) {
                                        int temp = wp.nextGradeNeedSoul - wp.currentSoul;
                                        if (temp > game_sim_soul) {
                                            temp = game_sim_soul;
                                        }
                                        wp.currentSoul += temp;
                                        game_sim_soul -= temp;
                                        shouondo = temp;
                                        if (wp.upgrade()) {
                                            InGame.daGame.localPlayer.updateEquipAttribute();
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                        if (GameStage.menu_curIndex == 4) {
                            if (!isTab) {
                                if (keyRight && !is_use) {
                                    if (is_in) {
                                        buy_Index = buy_Index == 0 ? 1 : 0;
                                    } else {
                                        // The bag is a grid of gearMaxLine rows by gearLineNum
                                        // columns, indexed row by row. Example: 5 x 4 gives
                                        // indices 0..19, and right stops at 19.
                                        if (gearIndex < gearMaxLine * gearLineNum - 1) {
                                            moveLine = 0;
                                            gearIndex++;
                                        }
                                    }
                                } else if (keyLeft && !is_use) {
                                    if (is_in) {
                                        buy_Index = buy_Index == 0 ? 1 : 0;
                                    } else {
                                        if (gearIndex > 0) {
                                            moveLine = 0;
                                            gearIndex--;
                                        }
                                    }
                                } else if (keyUp) {
                                    if (is_use) {
                                        if (InGame.daGame.byRoad_index > 0) {
                                            InGame.daGame.byRoad_index--;
                                        } else {
                                            InGame.daGame.byRoad_index = menuItemCount - 1;
                                        }
                                    } else if (is_in) {
                                        if (buy_Index == 0) {
                                            if (i_ge == 0) {
                                                i_ge = 9;
                                            } else {
                                                i_ge--;
                                            }
                                        } else {
                                            if (i_shi == 0) {
                                                i_shi = 9;
                                            } else {
                                                i_shi--;
                                            }
                                        }
                                        // The quantity is two decimal digits, so it runs 0..99 and
                                        // each digit wraps 0 to 9. If the quantity is above what
                                        // is owned, the digits (not buy_number) are reset to the
                                        // owned amount. Example: owned 37 gives digits 3 and 7.
                                        // buy_number is recomputed from the digits when the sale
                                        // is confirmed.
                                        buy_number = i_shi * 10 + i_ge;
                                        GoodsApi gd = (GoodsApi) Agent.items.elementAt(gearIndex);
                                        if (buy_number > gd.amount) {
                                            i_shi = gd.amount / 10;
                                            i_ge = gd.amount % 10;
                                        }
                                    } else {
                                        moveLine = 0;
                                        // Pressing up on the top row sets gearIndex to -1 and
                                        // hands focus back to the tab strip.
                                        if (gearIndex >= gearLineNum) {
                                            gearIndex -= gearLineNum;
                                        } else {
                                            gearIndex = -1;
                                            isTab = true;
                                        }
                                    }

                                } else if (keyDown) {
                                    if (is_use) {
                                        if (InGame.daGame.byRoad_index < menuItemCount - 1) {
                                            InGame.daGame.byRoad_index++;
                                        } else {
                                            InGame.daGame.byRoad_index = 0;
                                        }
                                    } else if (is_in) {
                                        if (buy_Index == 0) {
                                            if (i_ge == 9) {
                                                i_ge = 0;
                                            } else {
                                                i_ge++;
                                            }
                                        } else {
                                            if (i_shi == 9) {
                                                i_shi = 0;
                                            } else {
                                                i_shi++;
                                            }
                                        }
                                        buy_number = i_shi * 10 + i_ge;
                                        GoodsApi gd = (GoodsApi) Agent.items.elementAt(gearIndex);
                                        if (buy_number > gd.amount) {
                                            i_shi = gd.amount / 10;
                                            i_ge = gd.amount % 10;
                                        }
                                    } else {
                                        if (gearIndex + gearLineNum < gearMaxLine * gearLineNum) {
                                            moveLine = 0;
                                            gearIndex += gearLineNum;
                                        }
                                    }
                                } else if (softLeftKey) {
                                    // Opens the use/sell popup. is_use is set only when the cell
                                    // holds an item, while BYROAD and its index are reset in
                                    // either case.
                                    if (gearIndex >= 0 && !is_use && !is_in) {
                                        if (gearIndex < Agent.items.size())
                                            is_use = true;
                                        InGame.daGame.BYROAD = true;
                                        InGame.daGame.byRoad_index = 0;
                                    } else {
                                        if (is_use) {
                                            // Popup row 0 uses the item and row 1 opens the sale
                                            // quantity entry, starting at quantity 1.
                                            if (InGame.daGame.byRoad_index == 0) {
                                                GoodsApi gd = (GoodsApi) Agent.items.elementAt(gearIndex);
                                                gd.use();
                                                // Keeps the star/pound shortcut counters equal to
                                                // the stack that was just used. The stack is removed
                                                // when it reaches 0, and that shifts every later bag
                                                // index down by one.
                                                if (gd.id == InGame.pound_Accesskey) {
                                                    InGame.pound_num = gd.amount;
                                                }
                                                if (gd.id == InGame.star_Accesskey) {
                                                    InGame.star_num = gd.amount;
                                                }
                                                if (gd.amount <= 0) {
                                                    Agent.items.removeElementAt(gearIndex);
                                                }
                                                is_close = true;
                                            } else if (InGame.daGame.byRoad_index == 1) {
                                                is_sale = true;
                                                is_in = true;
                                                is_use = false;
                                                kuanAdd = 0;
                                                kuanTemp = 1;
                                                yd_x = 0;
                                                yd_y = 0;
                                                i_ge = 1;
                                                buy_number = 0;
                                                buy_Index = 0;
                                                i_shi = 0;
                                            }
                                        } else if (is_sale) {
                                            is_close = true;
                                            buy_number = i_shi * 10 + i_ge;
                                            GoodsApi gd = (GoodsApi) Agent.items.elementAt(gearIndex);
                                            if (buy_number > gd.amount) {
                                                buy_number = gd.amount;
                                            }
                                            // The sale is credited at Agent.selectGoods.sellPrice
                                            // per unit, after the quantity has been capped to the
                                            // owned amount. The goods are removed only when
                                            // shopMenuIndex is 0.
                                            MovingObject.money += Agent.selectGoods.sellPrice * buy_number;
                                            if (shopMenuIndex == 0) {
                                                InGame.daGame.localPlayer.removeGoods(gearIndex, (byte) buy_number);
                                            }
                                        }
                                    }
                                } else if (softRightKey) {
                                    if (!is_use && !is_in) {
                                        yd_x = 0;
                                        yd_y = 0;
                                        is_use = false;
                                        is_in = false;
                                        is_close = false;
                                        gearIndex = -1;
                                        shanMove = 0;
                                        isTab = true;
                                    } else {
                                        is_close = true;
                                    }
                                } else if (is_pressed(3)) {
                                    // Binds the selected goods to the star shortcut. One id cannot
                                    // sit on both shortcuts: binding it here clears pound (set to
                                    // -1) if pound held the same id.
                                    if (gearIndex < Agent.items.size()) {
                                        if (isGoods(gearIndex)) {
                                            GoodsApi gd = (GoodsApi) Agent.items.elementAt(gearIndex);
                                            InGame.star_Accesskey = gd.id;
                                            InGame.star_num = gd.amount;
                                            if (InGame.pound_Accesskey == InGame.star_Accesskey) {
                                                InGame.pound_Accesskey = -1;
                                            }
                                        }
                                    }
                                } else if (is_pressed(4)) {
                                    // Binds the selected goods to the pound shortcut, and clears
                                    // star in the same way if star held this id.
                                    if (gearIndex < Agent.items.size()) {
                                        if (isGoods(gearIndex)) {
                                            GoodsApi gd = (GoodsApi) Agent.items.elementAt(gearIndex);
                                            InGame.pound_Accesskey = gd.id;
                                            InGame.pound_num = gd.amount;
                                            if (InGame.pound_Accesskey == InGame.star_Accesskey) {
                                                InGame.star_Accesskey = -1;
                                            }
                                        }
                                    }
                                }
                                // Inside the bag grid every key ends the tick here, so none of the
                                // generic handling below applies to it.
                                DeviceUtils.inputBuffer = 0;
                                return;
                            }
                            // Reached only while the tab strip has focus. A confirm there is
                            // swallowed.
                            if (GameStage.menu_curIndex == 4 && softLeftKey) {
                                DeviceUtils.inputBuffer = 0;
                                return;
                            }
                        }
                        // Every path inside this block ends in a return. The shop handling after
                        // the block is therefore reached only when the menu index is 8.
                        if (GameStage.menu_curIndex != 8) {

                            // Menu -1: the first call after launch only clears first_launch. The
                            // next call opens the main menu.
                            if (GameStage.menu_curIndex == -1) {
                                if (first_launch)
                                    first_launch = false;
                                else
                                    menu_init((byte) 0, false);
                            }

                            // 排行榜处理
                            if (GameStage.menu_curIndex == 18) {
                                // The high-score list scrolls up 5 pixels per tick and stops at
                                // MENU_BORDER_TOP.
                                hs_lastY -= 5;
                                if (hs_lastY < MENU_BORDER_TOP)
                                    hs_lastY = MENU_BORDER_TOP;
                            }
                            // flag re-reads the live buffer instead of using keyMask. Any key
                            // already consumed earlier in this tick (buffer set to 0) is not
                            // handled a second time.
                            int flag = DeviceUtils.inputBuffer;
                            if ((flag & 4) != 0) {
                                DeviceUtils.inputBuffer = 0;

                                // 游戏内部菜单
                                if (MENU_MODE_INGAME) {
                                    if (isTab) {
                                        switch (GameStage.menu_curIndex) {
                                            case 4:// 背包
                                                isTab = false;
                                                gearIndex = 0;
                                                break;
                                            case 5:// 武器
                                                weaponsState = 1;
                                                isTab = false;
                                                break;
                                            case 6:// 主菜单
                                                isTab = false;
                                                menu_selButton = 0;
                                                break;
                                            case 7:// 装备
                                                isTab = false;
                                                gearIndex = 0;
                                                break;
                                            case 9:// 黑市
                                                return;
                                            case 36:// 技能
                                                isTab = false;
                                                gearIndex = 0;
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        switch (GameStage.menu_curIndex) {
                                            case 4:
                                                if (!is_use) {
                                                    // The bag grid is 4 cells wide. firstGoodsIndex is
                                                    // the first visible row, and three rows are shown.
                                                    // Example: moving down to row 3 with firstGoodsIndex
                                                    // 0 scrolls it to 1.
                                                    if (selectGoods < lastGoodsIndex * 4) {
                                                        selectGoods += 4;
                                                        if (firstGoodsIndex + 3 <= selectGoods / 4) {
                                                            firstGoodsIndex++;
                                                        }
                                                    }
                                                }
                                                break;
                                            case 6:
                                            case 10:
                                            case 33:
                                                break;
                                            case 7:
                                                if (!is_use && !is_in) {
                                                    // Equipment slots 0..5 form two columns of three.
                                                    // Down goes 0 to 2, 1 to 3, 2 to 4, 3 to 5, and 4 or
                                                    // 5 to 6, the first bag cell. Bag cells from 6 on
                                                    // step by gearLineNum.
                                                    if (gearIndex >= 4 && gearIndex < 6) {
                                                        dzMove2 = 0;
                                                        gearIndex = 6;
                                                        moveLine = 0;
                                                    } else if (gearIndex == 3) {
                                                        gearIndex = 5;
                                                        moveLine = 0;
                                                    } else if (gearIndex == 2) {
                                                        gearIndex = 4;
                                                        moveLine = 0;
                                                    } else if (gearIndex == 1) {
                                                        gearIndex = 3;
                                                        moveLine = 0;
                                                    } else if (gearIndex == 0) {
                                                        gearIndex = 2;
                                                        moveLine = 0;
                                                    } else if (gearIndex >= 6 && gearIndex - 6 + gearLineNum < gearLineNum * gearMaxLine) {
                                                        gearIndex += gearLineNum;
                                                        moveLine = 0;
                                                    }
                                                } else {
                                                    if (is_in) {
                                                        if (InGame.daGame.byRoad_index < menuItemCount - 1) {
                                                            InGame.daGame.byRoad_index++;
                                                        } else {
                                                            InGame.daGame.byRoad_index = 0;
                                                        }
                                                    }
                                                }
                                                break;
                                            case 36: {// 技能
                                                Agent localPlayer = InGame.daGame.localPlayer;
                                                if (gearIndex < 1) {
                                                    // Skill rows: down from -1 needs skyEye to be
                                                    // active, and down from 0 needs skyDog to be active.
                                                    // A locked skill cannot be reached from above.
                                                    if (gearIndex == -1 && Agent.skyEye.activate || gearIndex == 0 && Agent.skyDog.activate) {
                                                        gearIndex++;
                                                        moveLine = 0;
                                                    }
                                                }
                                                break;
                                            }
                                            case 9:// 黑市
                                                if (is_sale && !is_close) {
                                                    is_close = true;
                                                    DeviceUtils.inputBuffer = 0;
                                                    return;
                                                }
                                                break;
                                            default:
                                                break;
                                        }

                                        switch (GameStage.menu_curIndex) {
                                            case 6:
                                                // Button 1 is skipped and goes straight to 2.
                                                // menu_botton_k counts presses up to 5, and the
                                                // fifth press jumps the selection to button 6. Once
                                                // on 6, down does nothing.
                                                if (menu_selButton != 6) {
                                                    if (menu_selButton != buttonsCnt - 1) {
                                                        menu_selButton++;
                                                        moveLine = 0;
                                                    }
                                                    DeviceUtils.inputBuffer = 0;
                                                    if (menu_selButton > firstIndex + menu_btnVisible) {
                                                        firstIndex++;
                                                    }
                                                    if (menu_selButton == 1 && GameStage.menu_curIndex == 6) {
                                                        menu_selButton = 2;// 玩家面板跳过提示
                                                    }
                                                    if (GameStage.menu_curIndex == 6 && menu_botton_k < 5) {
                                                        menu_botton_k++;
                                                        if (menu_botton_k == 5) {
                                                            menu_selButton = 6;// 玩家面板弹出霸气按钮部分按钮选中
                                                        }
                                                    }
                                                }
                                                break;
                                            case 9:
                                            case 10:
                                            case 33:
                                                if (menu_selButton != buttonsCnt - 1) {
                                                    menu_selButton++;
                                                    moveLine = 0;
                                                }
                                                DeviceUtils.inputBuffer = 0;
                                                if (menu_selButton > firstIndex + menu_btnVisible) {
                                                    firstIndex++;
                                                }
                                                if (menu_selButton == 1 && GameStage.menu_curIndex == 6) {
                                                    menu_selButton = 2;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else {

                                    switch (GameStage.menu_curIndex) {
                                        case 0:
                                            // The main menu ignores up/down until bg_is[3] reaches
                                            // three times bg_f. Example: bg_f 4 needs bg_is[3] >=
                                            // 12. Until then the tick returns without moving
                                            // menu_selButton.
                                            if (bg_is[3] >= bg_f * 3) {// 菜单有动画则播完才响应菜单
                                                if (menuX <= 0) {
                                                    // Down order on the main menu. With SMS.is_web the
                                                    // order is 0,1,7,8,9,2,3,4,5 and then back to 0.
                                                    // Without it the order is 0..5 and then 0.
                                                    if (menuIndex == 5) {
                                                        menuIndex = 0;
                                                    } else if (menuIndex == 9) {
                                                        menuIndex = 2;
                                                    } else if (menuIndex == 7) {
                                                        menuIndex = 8;
                                                    } else if (menuIndex == 8) {
                                                        menuIndex = 9;
                                                    } else if (SMS.is_web && menuIndex == 1) {
                                                        menuIndex = 7;
                                                    } else {
                                                        menuIndex++;
                                                    }
                                                    initMenuPointer();
                                                }
                                                break;
                                            }
                                            return;
                                        case 21:
                                            // game_rank cycles 0, 1, 2. Rank 2 is reachable only
                                            // after InGame.isFinishNormal is set; without it, down
                                            // from 1 stays at 1. add is reset on every change.
                                            switch (game_rank) {
                                                case 0:
                                                    game_rank = 1;
                                                    break;
                                                case 1:
                                                    if (InGame.isFinishNormal) {// 通关普通模式之后可以打噩梦模式
                                                        game_rank = 2;
                                                    }
                                                    break;
                                                case 2:
                                                    game_rank = 0;
                                                    break;
                                            }
                                            add = 0;
                                            break;
                                        default:
                                            break;
                                    }
                                    if (menu_selButton != buttonsCnt - 1)
                                        menu_selButton++;
                                    DeviceUtils.inputBuffer = 0;
                                    if (menu_selButton > firstIndex + menu_btnVisible)
                                        firstIndex++;
                                }
                            }
                            if ((flag & 2) != 0) {
                                DeviceUtils.inputBuffer = 0;
                                if (MENU_MODE_INGAME) {
                                    if (!isTab) {
                                        switch (GameStage.menu_curIndex) {
                                            case 4:
                                                if (!is_use) {
                                                    if (selectGoods >= 4) {
                                                        selectGoods -= 4;
                                                        if (selectGoods / 4 < firstGoodsIndex)
                                                            firstGoodsIndex--;
                                                    } else {
                                                        isTab = true;
                                                    }
                                                }
                                                break;
                                            case 5:
                                                switch (weaponsState) {
                                                    case 1:// 武器
                                                        weaponsState = 0;
                                                        isTab = true;
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case 6:
                                                if (menu_selButton != 0)
                                                    menu_selButton--;
                                                DeviceUtils.inputBuffer = 0;
                                                if (menu_selButton < firstIndex)
                                                    firstIndex--;
                                                // Up also skips button 1. menu_botton_k counts back
                                                // down, and one more up at 0 hands focus to the tab
                                                // strip.
                                                if (menu_selButton == 1)
                                                    menu_selButton = 0;
                                                if (menu_botton_k != 0)
                                                    menu_botton_k--;
                                                else if (menu_botton_k == 0)
                                                    isTab = true;
                                                break;
                                            case 7:
                                                if (!is_use && !is_in) {
                                                    // Equipment up moves: the top row (0,1) goes to the
                                                    // tab strip, and 2..5 move up a row. The first bag
                                                    // row (6..gearLineNum+5) goes to slot 4, and deeper
                                                    // bag rows step back by gearLineNum.
                                                    if (gearIndex == 0 || gearIndex == 1) {
                                                        gearIndex = -1;
                                                        moveLine = 0;
                                                        isTab = true;
                                                    } else if (gearIndex == 3) {
                                                        gearIndex = 1;
                                                        moveLine = 0;
                                                    } else if (gearIndex == 2) {
                                                        gearIndex = 0;
                                                        moveLine = 0;
                                                    } else if (gearIndex == 4) {
                                                        gearIndex = 2;
                                                        moveLine = 0;
                                                    } else if (gearIndex == 5) {
                                                        gearIndex = 3;
                                                        moveLine = 0;
                                                    } else if (gearIndex <= gearLineNum + 5) {
                                                        gearIndex = 4;
                                                        moveLine = 0;
                                                    } else {
                                                        gearIndex -= gearLineNum;
                                                        moveLine = 0;
                                                    }
                                                } else if (is_in) {
                                                    if (InGame.daGame.byRoad_index > 0) {
                                                        InGame.daGame.byRoad_index--;
                                                    } else {
                                                        InGame.daGame.byRoad_index = menuItemCount - 1;
                                                    }
                                                }
                                                break;
                                            case 36:
                                                if (gearIndex > 0) {
                                                    gearIndex--;
                                                    moveLine = 0;
                                                } else {
                                                    isTab = true;
                                                    gearIndex = -1;
                                                    moveLine = 0;
                                                }
                                                break;
                                            // With no sale popup open, this case falls through on
                                            // purpose to the shared button-list movement of cases
                                            // 10 and 33.
                                            case 9:
                                                if (is_sale && !is_close) {
                                                    is_close = true;
                                                    DeviceUtils.inputBuffer = 0;
                                                    return;
                                                }
                                            case 10:
                                            case 33:
                                                if (menu_selButton != 0) {
                                                    menu_selButton--;
                                                    moveLine = 0;
                                                }
                                                DeviceUtils.inputBuffer = 0;
                                                if (menu_selButton < firstIndex)
                                                    firstIndex--;
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else {
                                    switch (GameStage.menu_curIndex) {
                                        case 0:
                                            if (bg_is[3] >= bg_f * 3) {// 菜单有动画则播完才响应菜单
                                                if (menuX <= 0) {
                                                    // Up order is the exact reverse of the down mapping,
                                                    // so the two directions stay inverse: 0 to 5, 2 to 9
                                                    // when is_web, 9 to 8, 8 to 7, 7 to 1.
                                                    if (menuIndex == 0) {
                                                        menuIndex = 5;
                                                    } else if (menuIndex == 9) {
                                                        menuIndex = 8;
                                                    } else if (menuIndex == 7) {
                                                        menuIndex = 1;
                                                    } else if (menuIndex == 8) {
                                                        menuIndex = 7;
                                                    } else if (SMS.is_web && menuIndex == 2) {
                                                        menuIndex = 9;
                                                    } else {
                                                        menuIndex--;
                                                    }
                                                    initMenuPointer();
                                                }
                                                break;
                                            }
                                            return;
                                        case 21:
                                            // Up mirrors down: 2 to 1, 1 to 0, and 0 wraps to 2
                                            // only when normal mode is finished. Otherwise 0 stays
                                            // at 0.
                                            switch (game_rank) {
                                                case 0:
                                                    if (InGame.isFinishNormal) {
                                                        game_rank = 2;
                                                    }
                                                    break;
                                                case 1:
                                                    game_rank = 0;
                                                    break;
                                                case 2:
                                                    game_rank = 1;
                                                    break;
                                            }
                                            add = 0;
                                            break;
                                        default:
                                            break;
                                    }
                                    if (menu_selButton != 0)
                                        menu_selButton--;
                                    DeviceUtils.inputBuffer = 0;
                                    if (menu_selButton < firstIndex)
                                        firstIndex--;
                                }
                            }
                            if (GameStage.menu_curIndex == 16) {
                                overlay_posY = overlay_destY;
                            }
                            overlay_curWidth = goToPosition(overlay_curWidth, overlay_destWidth, 5);
                            menu_initColors(false);
                            // Finds the menu entry behind the selected button. Only entries of
                            // type 1 or 2 count as buttons. Example: types {0,1,0,2} with
                            // menu_selButton 1 gives s_btnCnt 0 at i=1 and 1 at i=3, so
                            // menu_realIndex is 3 and isScroller is true. If no button matches,
                            // menu_realIndex ends at menu_length - 1 and isScroller keeps its old
                            // value.
                            int menu_realIndex = -1;
                            s_btnCnt = -1;
                            for (int i = 0; i < menu_length; i++) {
                                menu_realIndex++;
                                if (menu_types[i] == 1 || menu_types[i] == 2) {
                                    s_btnCnt++;
                                    if (s_btnCnt == menu_selButton) {
                                        isScroller = menu_types[i] == 2;
                                        break;
                                    }
                                }
                            }
                            boolean menuLeft = (flag & 0x08) != 0;
                            boolean menuRight = (flag & 0x10) != 0;
                            if ((flag & 0x60) != 0) {// 确定
                                DeviceUtils.inputBuffer = 0;
                                switch (GameStage.menu_curIndex) {
                                    case 0:
                                        if (bg_is[3] >= bg_f * 3) {// 菜单有动画则播完才响应菜单
                                            if (menuX <= 0)
                                                System.out.println("menuIndex>>>>" + menuIndex);
                                            switch (menuIndex) {
                                                case 0:
                                                    // The start entry opens the sms_level_1 prompt and
                                                    // returns. It goes straight to mode selection (menu
                                                    // 21) when any of the four flags says no prompt is
                                                    // needed.
                                                    if (!SMS.is_BBX && !SMS.isNoStartFee && !SMS.isTryPlay
                                                            && !DeviceUtils.instance.sms_level_1.isActive) {
                                                        DeviceUtils.instance.sms = DeviceUtils.instance.sms_level_1;
                                                        DeviceUtils.instance.SMSVisible = !DeviceUtils.instance.SMSVisible;
                                                        return;
                                                    } else {
                                                        menuIndex = 0;
                                                        menu_init((byte) 21, false);
                                                    }
                                                    break;
                                                case 1:
                                                    menu_init((byte) 10, false);
                                                    break;
                                                case 2:
                                                    menu_init((byte) 11, false);
                                                    break;
                                                case 3:
                                                    menu_init((byte) 20, false);
                                                    break;
                                                case 4:
                                                    menu_init((byte) 12, false);
                                                    break;
                                                case 5:
                                                    menu_init((byte) 32, false);
                                                    break;
                                                case 7:
                                                    System.out.println("进入qq社区");
                                                    is_startBox = true;
                                                    isInQQ = true;
                                                    break;
                                                case 8:
                                                    System.out.println("进入积分榜单");
                                                    is_startPHB = true;
                                                    break;
                                                case 9:
                                                    if (SMS.menuLinkAffirm) {
                                                        mode = 3;
                                                    } else {
                                                        try {
                                                            Main.instance.platformRequest(SMS.SmsUrl);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                            return;
                                        }
                                        break;
                                    case 1:
                                        if (menu_realIndex == MENU_1) {
                                            if (GOTNAME) {
                                                // While LEVELS_STORY_name.hash is below 2, level 0
                                                // starts at once. Otherwise the level list (menu 2)
                                                // opens.
                                                if (LEVELS_STORY_name.hash < 2) {
                                                    PLAYER_LIVES = 1;
                                                    System.out.println("MENU_INDEX_LEVEL_MODE>>>>>>>");
                                                    selectedLevel = 0;
                                                    MovingObject.resetAllStatistics();
                                                    deviceScreen.currentGameStage = new GameStage((byte) 1);
                                                } else {
                                                    menu_init((byte) 2, false);
                                                }
                                            }
                                        }
                                        break;
                                    case 2:
                                        PLAYER_LIVES = 1;
                                        System.out.println("MENU_INDEX_NEWGAME>>>>>>>>>>.");
                                        // Entries before the first level are not levels, so two
                                        // are subtracted. Example: menu_realIndex 2 selects level
                                        // 0.
                                        selectedLevel = (byte) (menu_realIndex - 1 - 1);
                                        MovingObject.resetAllStatistics();
                                        deviceScreen.currentGameStage = new GameStage((byte) 1);
                                        break;
                                    case 4:
                                        if (!is_use && !is_in) {
                                            if (selectGoods < Agent.items.size()) {
                                                is_use = true;
                                            }
                                            InGame.daGame.BYROAD = true;
                                            InGame.daGame.byRoad_index = 0;
                                        } else {
                                            GoodsApi gd = (GoodsApi) Agent.items.elementAt(selectGoods);
                                            gd.use();
                                            if (gd.amount <= 0) {
                                                Agent.items.removeElementAt(selectGoods);
                                            }
                                            is_use = false;
                                        }
                                        break;
                                    case 6:
                                        if (!isTab) {
                                            switch (menu_selButton) {
                                                case 0:
                                                    InGame.daGame.switchMenu();
                                                    break;
                                                case 1:
                                                    System.out.println("游戏内部菜单 进入qq社区");
                                                    is_startBox = true;
                                                    isInQQ = true;
                                                    break;
                                                case 2:
                                                    menu_init((byte) 22, false);
                                                    menuIndex = 22;
                                                    break;
                                                case 3:
                                                    // Button 3 needs two confirms. The first sets
                                                    // game_storage_shop_k, and the second opens the gold
                                                    // shop and clears it. When game_storage_k is 1, the
                                                    // save menu (33) opens instead.
                                                    if (game_storage_shop_k == 1) {
                                                        game_shop = true;
                                                        game_storage_shop_k = 0;
                                                        game_shop_state = 1;
                                                        game_shop_state_k = 1;
                                                        game_shop_state_2 = 6;
                                                    } else {
                                                        if (game_storage_k == 1) {
                                                            menu_init((byte) 33, false);
                                                            menuIndex = 33;
                                                        } else {
                                                            game_storage_shop_k = 1;
                                                        }
                                                    }
                                                    break;
                                                case 4:
                                                    menu_init((byte) 11, false);
                                                    menuIndex = 11;
                                                    break;
                                                case 5:
                                                    menu_init((byte) 20, false);
                                                    menuIndex = 20;
                                                    break;
                                                case 6:
                                                    menu_init((byte) 15, false);
                                                    menuIndex = 15;
                                                    break;
                                            }
                                        }
                                        break;

                                    case 7:
                                        if (!is_use && !is_in) {
                                            // Slots below 6 open a popup only if something is
                                            // equipped for the selected goods' type. Bag cells map
                                            // to Agent.gear[gearIndex - 6].
                                            if (gearIndex < 6 && gearIndex >= 0 && Agent.selectGoods != null && Agent.myEquip[Agent.selectGoods.type] != null) {
                                                is_in = true;
                                            } else if (gearIndex >= 6 && gearIndex - 6 < Agent.gear.size()) {
                                                is_in = true;
                                            }
                                            InGame.daGame.BYROAD = true;
                                            InGame.daGame.byRoad_index = 0;
                                        } else {
                                            if (is_in) {
                                                kuanAdd = 0;
                                                kuanTemp = 1;
                                                yd_x = 0;
                                                yd_y = 0;
                                                is_use = true;
                                                is_in = false;
                                                Equip equip = (Equip) Agent.selectGoods;
                                                // Popup rows: 0 equips or unequips. 1 upgrades when
                                                // the item has ranks (rankMax > 0) and sells
                                                // otherwise. 2 always sells.
                                                if (InGame.daGame.byRoad_index == 1) {
                                                    if (equip.rankMax > 0) {
                                                        is_upgrade = true;
                                                    } else {
                                                        System.out.println("卖出......");
                                                        is_sale = true;
                                                    }
                                                } else if (InGame.daGame.byRoad_index == 2) {
                                                    System.out.println("卖出......");
                                                    is_sale = true;
                                                }
                                                return;
                                            } else if (is_upgrade) {
                                                Equip equip = (Equip) Agent.selectGoods;
                                                if (equip.rank < equip.rankMax) {
                                                    // An upgrade needs the full nextGradeNeedSoul from
                                                    // the pool in one step. Attributes are recomputed
                                                    // only when the upgraded item is the one equipped in
                                                    // its slot.
                                                    if (equip.nextGradeNeedSoul <= game_sim_soul) {
                                                        equip.currentSoul = equip.nextGradeNeedSoul;
                                                        game_sim_soul -= equip.currentSoul;
                                                        equip.upgrade();
                                                        if (Agent.myEquip[equip.type] == equip) {
                                                            System.out.println("已经装备、升级成功");
                                                            InGame.daGame.localPlayer.updateEquipAttribute();
                                                        }
                                                    }
                                                }
                                            } else if (is_sale) {
                                                is_close = true;
                                                MovingObject.money += Agent.selectGoods.sellPrice * buy_number;
                                                InGame.daGame.localPlayer.removeGear((byte) (gearIndex - 6), (byte) buy_number);
                                            } else {
                                                // Slot indices below 6 unequip, and only when
                                                // is_jinX is non-zero. Bag cells equip the item at
                                                // gearIndex - 6.
                                                if (gearIndex < 6) {
                                                    if (is_jinX != 0) {
                                                        InGame.daGame.localPlayer.updateMyEquipByGear(Agent.selectGoods.type, true);
                                                    }
                                                } else {
                                                    InGame.daGame.localPlayer.updateMyEquipByGear((byte) (gearIndex - 6), false);
                                                }
                                                if (gearMove > 0) {
                                                    gearMove--;
                                                }
                                                is_close = true;
                                                gearMove += dzMove2;
                                            }
                                            InGame.daGame.BYROAD = false;
                                            InGame.daGame.byRoad_index = 0;
                                        }
                                        break;
                                    case 9:
                                        // 游戏内部黑市
                                        if (menu_selButton == 0 && EXP_Multiple > 1) {
                                            if (is_sale && !is_close) {
                                                is_close = true;
                                            } else {
                                                is_sale = true;
                                                is_in = true;
                                            }
                                            shoptip = "已购买双倍经验！";
                                            DeviceUtils.inputBuffer = 0;
                                            return;
                                        } else if (menu_selButton == 1 && MovingObject.RANK >= MovingObject.MAX_RANK) {
                                            if (is_sale && !is_close) {
                                                is_close = true;
                                            } else {
                                                is_sale = true;
                                                is_in = true;
                                            }
                                            shoptip = "等级已满！";
                                            DeviceUtils.inputBuffer = 0;
                                            return;
                                        }
                                        // menu_selButton indexes sms_shop, so it must be a valid
                                        // index there. The prompt is toggled only when that entry
                                        // is not already active.
                                        DeviceUtils.instance.sms = DeviceUtils.instance.sms_shop[menu_selButton];
                                        if (!DeviceUtils.instance.sms.isActive)
                                            DeviceUtils.instance.SMSVisible = !DeviceUtils.instance.SMSVisible;
                                        break;
                                    case 10:
                                        // A lodk entry of 0 starts a new game tied to that slot
                                        // (gamestate_k). Otherwise the slot is loaded.
                                        if (lodk[menu_selButton] == 0) {
                                            gamestate_k = menu_selButton;
                                            menuIndex = 0;
                                            menu_init((byte) 21, true);
                                        } else {
                                            // In game, loading over a used slot asks first. The
                                            // first confirm sets readstroe_index to 1 and returns,
                                            // and the second loads.
                                            if (readstroe_index == 0 && RMS_PLAYER[menu_selButton])
                                                if (MENU_MODE_INGAME) {
                                                    readstroe_index = 1;
                                                    return;
                                                }
                                            if (readstroe_index == 1 || !MENU_MODE_INGAME && RMS_PLAYER[menu_selButton]) {
                                                gamestate_k = menu_selButton;
                                                // menu_selButton indexes the three RMS_PLAYER
                                                // arrays, so it must be 0..2 here.
                                                rms_read_player(RMS_PLAYER_DB[menu_selButton]);
                                                MovingObject.RANK = RMS_PLAYER_RANK[menu_selButton];
                                                selectedLevel = RMS_PLAYER_LEVEL_NUM[menu_selButton];
                                                PLAYER_LIVES = 1;
                                                // A save made on level 46 resumes at level 43.
                                                if (selectedLevel == 46) {
                                                    selectedLevel = 43;
                                                }
                                                if (selectedLevel == 43) {
                                                    selectedLevel = 43;
                                                }
                                                is_close = true;
                                                DeviceUtils.loadingCnt = 0;
                                                MovingObject.resetAllStatistics();
                                                deviceScreen.currentGameStage = new GameStage((byte) 1);
                                            }
                                        }
                                        break;
                                    case 13:
                                        if (menu_realIndex != MENU_1) {
                                            menu_init((byte) 14, false);
                                        }
                                        break;
                                    case 14:
                                        menu_init((byte) 1, false);
                                        break;
                                    case 15:
                                        // Statistics are reset and loading is flagged before the
                                        // player data is cleared and the game is left. Menu state
                                        // is reset last, so the main menu opens at its first
                                        // entry.
                                        MovingObject.resetLevelStatistics((InGame) this);
                                        DeviceUtils.loadingCnt = 0;
                                        DeviceImage.SHOW_LOADING = true;
                                        InGame.clearPlayerDate();
                                        ((InGame) this).exitInGame(false);
                                        menuIndex = 0;
                                        menu_curIndex = 0;
                                        menu_botton_k = 0;
                                        break;
                                    case 16:
                                        InGame.wasEndLoadGame = true;
                                        InGame.daGame.exitInGame(true);
                                        break;
                                    case 17:// 排行榜选择单人双人
                                        hs_mode_single = menu_realIndex == MENU_1;
                                        hsShouldHaveBack = true;
                                        menu_init((byte) 18, false);
                                        break;
                                    case 20:
                                        if (MENU_MODE_INGAME) {
                                            menuIndex = 5;
                                            menu_init((byte) 6, true);
                                        } else {
                                            menu_init((byte) 0, true);
                                        }
                                        break;
                                    case 21:
                                        add = 0;
                                        menuIndex = 0;
                                        // InGame.initPlayerData() runs on both paths. Without
                                        // isChangeLevel, a new game always starts at level 43 and
                                        // shows the loading hint first.
                                        if (isChangeLevel) {
                                            menu_init((byte) 22, false);
                                        } else {
                                            PLAYER_LIVES = 1;
                                            guanIndex = 43;
                                            selectedLevel = 43;
                                            DeviceUtils.loadingCnt = 0;
                                            String load = OObject.get(88) + "第一次加载耗时会比较长，请稍事休息，见谅！";
                                            DeviceUtils.smallJQSz = FromQY.parseTxt(load, WIDTH - 20, smallFont, '\n');
                                            MovingObject.resetAllStatistics();
                                            deviceScreen.currentGameStage = new GameStage((byte) 1);
                                        }
                                        InGame.initPlayerData();
                                        break;
                                    case 22:
                                        menu_init((byte) 21, false);
                                        break;
                                    case 33:
                                        // Saving over a used slot needs a second confirm. The slot
                                        // metadata is filled only after the player record is
                                        // written, and rms_write() then stores that metadata.
                                        if (readstroe_index == 0 && RMS_PLAYER[menu_selButton]) {
                                            readstroe_index = 1;
                                            return;
                                        }
                                        is_close = true;
                                        rms_write_player(RMS_PLAYER_DB[menu_selButton]);
                                        RMS_PLAYER[menu_selButton] = true;
                                        RMS_PLAYER_LEVEL_NUM[menu_selButton] = selectedLevel;
                                        RMS_PLAYER_RANK[menu_selButton] = MovingObject.RANK;
                                        RMS_SAVETIME[menu_selButton] = getCurrentTime();
                                        rms_write();
                                        break;
                                    case 36:
                                        if (gearIndex >= 0) {
                                            if (curSkill.rank < curSkill.rankMax) {
                                                if (!is_use) {
                                                    is_use = true;
                                                } else {
                                                    // Gold and soul are taken only when both are enough.
                                                    // The popup closes whether or not the upgrade
                                                    // happened.
                                                    if (MovingObject.money >= curSkill.doGold && game_sim_soul >= curSkill.doSoul) {
                                                        MovingObject.money -= curSkill.doGold;
                                                        game_sim_soul -= curSkill.doSoul;
                                                        curSkill.upgrade();
                                                        System.out.println("技能升级成功");
                                                    }
                                                    is_close = true;
                                                }
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else if (menuLeft || menuRight) {
                                DeviceUtils.inputBuffer = 0;
                                int adder;
                                if (menuLeft) {
                                    adder = -1;
                                } else {
                                    adder = 1;
                                }
                                if (MENU_MODE_INGAME) {
                                    if (isTab) {
                                        if (menuLeft) {
                                            if (menuIndex > 0) {
                                                menuIndex--;
                                            } else {
                                                // Left wraps to gamePnl.length - 1 while right wraps
                                                // after 5. The two directions agree only when
                                                // gamePnl has six entries.
                                                menuIndex = (byte) (gamePnl.length - 1);
                                            }
                                            // Tab positions 0..5 map to menu ids 3, 7, 4, 5, 36
                                            // and 6.
                                            switch (menuIndex) {
                                                case 0:// 基础
                                                    menuIndex = 0;
                                                    GameStage.menu_curIndex = 3;
                                                    menu_init((byte) 3, true);
                                                    break;
                                                case 1:// 装备
                                                    GameStage.menu_curIndex = 7;
                                                    menu_init((byte) 7, true);
                                                    break;
                                                case 2:// 背包
                                                    GameStage.menu_curIndex = 4;
                                                    menu_init((byte) 4, true);
                                                    break;
                                                case 3:// 武器
                                                    GameStage.menu_curIndex = 5;
                                                    menu_init((byte) 5, true);
                                                    break;
                                                case 4:// 技能
                                                    GameStage.menu_curIndex = 36;
                                                    menu_init((byte) 36, true);
                                                    break;
                                                case 5:// 主菜单
                                                    GameStage.menu_curIndex = 6;
                                                    menu_init((byte) 6, true);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            if (menuIndex == 0) {
                                                tcmenu = 0;
                                            }
                                        }

                                        if (menuRight) {
                                            if (menuIndex < 5) {
                                                menuIndex++;
                                            } else {
                                                menuIndex = 0;
                                            }
                                            switch (menuIndex) {
                                                case 0:// 基础
                                                    GameStage.menu_curIndex = 3;
                                                    menu_init((byte) 3, true);
                                                    break;
                                                case 1:// 装备
                                                    GameStage.menu_curIndex = 7;
                                                    menu_init((byte) 7, true);
                                                    break;
                                                case 2:// 背包
                                                    GameStage.menu_curIndex = 4;
                                                    menu_init((byte) 4, true);
                                                    break;
                                                case 3:// 武器
                                                    GameStage.menu_curIndex = 5;
                                                    menu_init((byte) 5, true);
                                                    break;
                                                case 4:// 技能
                                                    GameStage.menu_curIndex = 36;
                                                    menu_init((byte) 36, true);
                                                    break;
                                                case 5:// 主菜单
                                                    GameStage.menu_curIndex = 6;
                                                    menu_init((byte) 6, true);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            // Stepping right onto the skill tab returns at once
                                            // with tcmenu 1, so nothing after this point runs for
                                            // that move.
                                            if (menuIndex == 4) {
                                                tcmenu = 1;
                                                return;
                                            }
                                        }
                                    } else {
                                        switch (GameStage.menu_curIndex) {
                                            case 4:
                                                if (!is_use) {
                                                    if (menuLeft) {
                                                        if (selectGoods > 0) {
                                                            selectGoods--;
                                                            if (selectGoods / 4 < firstGoodsIndex)
                                                                firstGoodsIndex--;
                                                        } else {
                                                            // Left from the first cell wraps to the last one and
                                                            // scrolls to show the last three rows. Example:
                                                            // lastGoodsIndex 6 gives cell 27 and firstGoodsIndex
                                                            // 4.
                                                            selectGoods = (lastGoodsIndex + 1) * 4 - 1;
                                                            firstGoodsIndex = lastGoodsIndex - 3 + 1;
                                                        }
                                                    }
                                                    if (menuRight) {
                                                        if (selectGoods + 1 < (lastGoodsIndex + 1) * 4) {
                                                            selectGoods++;
                                                            if (firstGoodsIndex + 3 <= selectGoods / 4)
                                                                firstGoodsIndex++;
                                                        } else {
                                                            selectGoods = 0;
                                                            firstGoodsIndex = 0;
                                                        }
                                                    }
                                                }
                                                break;
                                            case 7:
                                                if (!is_use && !is_in) {
                                                    if (menuRight) {
                                                        // Right moves through slots 4 and 5 into the bag
                                                        // cells and stops at gearMaxLine*gearLineNum + 5. In
                                                        // the top rows it goes only 0 to 1 and 2 to 3.
                                                        if (gearIndex >= 4 && gearIndex < gearMaxLine * gearLineNum + 5) {
                                                            gearIndex++;
                                                            moveLine = 0;
                                                        } else if (gearIndex == 2) {
                                                            gearIndex = 3;
                                                            moveLine = 0;
                                                        } else if (gearIndex == 0) {
                                                            gearIndex = 1;
                                                            moveLine = 0;
                                                        }
                                                    } else if (menuLeft) {
                                                        if (gearIndex == 3) {
                                                            gearIndex = 2;
                                                            moveLine = 0;
                                                        } else if (gearIndex == 1) {
                                                            gearIndex = 0;
                                                            moveLine = 0;
                                                        } else if (gearIndex > 0) {
                                                            gearIndex--;
                                                            moveLine = 0;
                                                        }
                                                    }
                                                }
                                                break;
                                            case 9:// 黑市
                                                // Shop buttons wrap at both ends of 0..buttonsCnt-1.
                                                if (menuRight) {
                                                    menu_selButton++;
                                                    if (menu_selButton >= buttonsCnt)
                                                        menu_selButton = 0;
                                                    moveLine = 0;
                                                } else if (menuLeft) {
                                                    menu_selButton--;
                                                    if (menu_selButton < 0)
                                                        menu_selButton = buttonsCnt - 1;
                                                    moveLine = 0;
                                                }
                                                if (is_sale && !is_close) {
                                                    is_close = true;
                                                    DeviceUtils.inputBuffer = 0;
                                                    return;
                                                }
                                                break;
                                            case 11:
                                            case 12:
                                                // amountOfPages is added before the modulo so that
                                                // left from page 0 does not go negative. Example: 3
                                                // pages, page 0, left gives (0+3-1)%3 = 2.
                                                // amountOfPages must be at least 1.
                                                currentPage = (currentPage + amountOfPages + adder) % amountOfPages;
                                                menu_info_update();
                                                break;
                                            case 20:
                                                // CG.bassType 0 adjusts music through
                                                // bass_volumControl and 1 adjusts Music.effectVol.
                                                // Both change in steps of 10 within 0..100.
                                                if (CG.bassType == 0) {
                                                    Music.controlIndex = true;
                                                    if (menuLeft) {
                                                        if (Music.bgvol > 0) {
                                                            DeviceUtils.instance.bgMusic.bass_volumControl(Music.bgvol - 10, false);
                                                        }
                                                    }
                                                    if (menuRight) {
                                                        if (Music.bgvol < 100) {
                                                            DeviceUtils.instance.bgMusic.bass_volumControl(Music.bgvol + 10, false);
                                                        }
                                                    }
                                                } else {
                                                    Music.controlIndex = false;
                                                    if (menuLeft) {
                                                        if (Music.effectVol > 0) {
                                                            Music.effectVol -= 10;
                                                        }
                                                    }
                                                    if (menuRight) {
                                                        if (Music.effectVol < 100) {
                                                            Music.effectVol += 10;
                                                        }
                                                    }
                                                }
                                                break;
                                        }
                                    }
                                } else {
                                    switch (GameStage.menu_curIndex) {
                                        case 21:
                                            // Left/right follow the same rank rules as up/down.
                                            // Rank 1 can step to 2 only after normal mode is
                                            // finished, and 0 wraps to 2 only under the same
                                            // condition.
                                            if (menuLeft) {
                                                if (game_rank != 0) {
                                                    game_rank--;
                                                } else {
                                                    if (InGame.isFinishNormal) {
                                                        game_rank = 2;
                                                    }
                                                }
                                                add = 0;
                                            } else {
                                                if (game_rank == 2) {
                                                    game_rank = 0;
                                                } else {
                                                    if (game_rank == 0 || InGame.isFinishNormal) {
                                                        game_rank++;
                                                    }
                                                }
                                                add = 0;
                                            }
                                            break;
                                        case 11:
                                        case 12:
                                            currentPage = (currentPage + amountOfPages + adder) % amountOfPages;
                                            menu_info_update();
                                            break;
                                        case 20:
                                            if (CG.bassType == 0) {
                                                Music.controlIndex = true;
                                                if (menuLeft) {
                                                    if (Music.bgvol > 0) {
                                                        DeviceUtils.instance.bgMusic.bass_volumControl(Music.bgvol - 10, false);
                                                    }
                                                }
                                                if (menuRight) {
                                                    if (Music.bgvol < 100) {
                                                        DeviceUtils.instance.bgMusic.bass_volumControl(Music.bgvol + 10, false);
                                                    }
                                                }
                                            } else {
                                                Music.controlIndex = false;
                                                if (menuLeft) {
                                                    if (Music.effectVol > 0) {
                                                        Music.effectVol -= 10;
                                                    }
                                                }
                                                if (menuRight) {
                                                    if (Music.effectVol < 100) {
                                                        Music.effectVol += 10;
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }
                            } else if ((flag & 0x80) != 0) {
                                // Soft right returns from each menu to its parent. In-game parents
                                // go to menu 6 with menuIndex 5, the main-menu tab position.
                                switch (GameStage.menu_curIndex) {
                                    case 1:
                                    case 11:
                                        if (MENU_MODE_INGAME) {
                                            menu_init((byte) 6, true);
                                            menuIndex = 5;
                                        } else
                                            menu_init((byte) 0, true);
                                        break;
                                    case 2:
                                        menu_init((byte) 1, true);
                                        break;
                                    case 4:
                                    case 5:
                                        yd_x = 0;
                                        yd_y = 0;
                                        is_use = false;
                                        is_close = false;
                                        break;
                                    case 9:// 购买
                                        if (is_sale && !is_close) {
                                            is_close = true;
                                            DeviceUtils.inputBuffer = 0;
                                            System.out.println("111111111111111111111");
                                            return;
                                        }
                                        yd_x = 0;
                                        yd_y = 0;
                                        is_use = false;
                                        gearIndex = 0;
                                        gearMove = 0;
                                        ((InGame) this).switchMenu();
                                        break;
                                    case 10:
                                    case 33:
                                        if (MENU_MODE_INGAME) {
                                            // In game with a slot confirmation open
                                            // (readstroe_index 1), back closes the confirmation
                                            // instead of leaving the menu.
                                            if (readstroe_index == 0) {
                                                menu_init((byte) 6, true);
                                                menuIndex = 5;
                                            } else if (readstroe_index == 1) {
                                                is_close = true;
                                            }
                                        } else {
                                            menu_init((byte) 0, true);
                                        }
                                        break;
                                    case 12:
                                        menu_init((byte) 0, true);
                                        break;
                                    case 13:
                                        rms_write();
                                        // Right after a profile is created, back goes to menu 1
                                        // instead of the main menu. The profile is written first
                                        // in both cases.
                                        if (createAProfile) {
                                            createAProfile = false;
                                            menu_init((byte) 1, false);
                                            return;
                                        }
                                        menu_init((byte) 0, true);
                                        break;
                                    case 14:
                                        menu_init((byte) 13, true);
                                        break;
                                    case 15:
                                        menuIndex = 5;
                                        menu_init((byte) 6, true);
                                        break;
                                    case 16:
                                        InGame.wasEndLoadGame = true;
                                        InGame.daGame.exitInGame(true);
                                        break;
                                    case 17:
                                        menu_init((byte) 0, true);
                                        break;
                                    case 18:
                                        menu_init((byte) 0, true);
                                        break;
                                    case 36:
                                        if (!is_use && !is_in) {
                                            ((InGame) this).switchMenu();
                                        } else
                                            is_close = true;
                                        break;
                                    default:
                                        break;
                                }
                                DeviceUtils.inputBuffer = 0;
                                return;
                            }
                            return;
                        }

                        if (buy_noKey) {
                            DeviceUtils.inputBuffer = 0;
                            if (softRightKey) {
                                // shopState 0 is the buy/sell choice (shopIndex 0 buy, 1 sell).
                                // States 1 and 2 are the item grid. Soft right from 0 leaves the
                                // shop.
                                switch (shopState) {
                                    case 0:
                                        shopIndex = 0;
                                        gearIndex = -1;
                                        shanMove = 0;
                                        ((InGame) this).switchShop();
                                        break;
                                    // 买卖东西
                                    case 1:
                                    case 2:
                                        // With the quantity popup open, soft right closes only the
                                        // popup. Otherwise the shop goes back to the buy/sell
                                        // choice with quantity 1.
                                        if (is_buy) { // 购买时取消关闭购买面板
                                            is_close = true;
                                            break;
                                        }
                                        i_ge = 1;
                                        i_shi = 0;
                                        buy_number = 1;
                                        shopState = 0;
                                        shopIndex = 0;
                                        gearIndex = 0;
                                        shanMove = 0;
                                        shopMenuIndex = 0;
                                        // A shop opened only for buying returns straight to the
                                        // in-game menu, with the last button selected and the
                                        // gold-shop flags reset.
                                        if (isOnlyBuy) {
                                            System.out.println("金币商店返回");
                                            game_shop = true;
                                            game_shop_state = 0;
                                            game_shop_button_K = 0;
                                            game_shop_button_time = 0;
                                            game_shop_state_k = 0;
                                            DeviceUtils.inputBuffer = 0;
                                            is_shop = false;
                                            menu_selButton = buttonsCnt - 1;
                                            shopState = 0;
                                            is_sold = false;
                                            isOnlyBuy = false;
                                            yd_x = 0;
                                            yd_y = 0;
                                            is_use = false;
                                            gearIndex = 0;
                                            gearMove = 0;
                                            ((InGame) this).switchMenu();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else if (softLeftKey) {
                                switch (shopState) {
                                    case 0:
                                        // Confirm on the choice opens the grid. shopIndex 1 opens
                                        // it in sell mode (is_sold).
                                        if (shopIndex == 0) {
                                            shopState = 1;
                                            is_sold = false;
                                        } else {
                                            is_sold = true;
                                            shopIndex = 0;
                                            shopState = 1;
                                        }
                                        moveLine = 0;
                                        break;
                                    case 1:
                                    case 2:
                                        if (isTab) {
                                            return;
                                        }
                                        if (is_sold) {
                                            Vector v = null;
                                            // Sell mode lists the player's own goods (0) or gear
                                            // (1). Buy mode lists drugShop or equipShop.
                                            switch (shopMenuIndex) {
                                                case 0:
                                                    v = Agent.items;
                                                    break;
                                                case 1:
                                                    v = Agent.gear;
                                                    break;
                                                default:
                                                    break;
                                            }

                                            if (!is_buy) {
                                                if (gearIndex >= 0 && gearIndex < v.size()) {
                                                    is_buy = true;
                                                    yd_x = 0;
                                                    yd_y = 0;
                                                }
                                            } else if (buy_state == 0) {
                                                buy_state = 1;
                                            } else if (buy_state == 1) {
                                                GoodsApi gd = (GoodsApi) v.elementAt(gearIndex);

                                                // Selling more than owned shows the error state and
                                                // sells nothing.
                                                if (buy_number > gd.amount) {
                                                    buy_state = 2;
                                                } else {
                                                    is_close = true;
                                                    MovingObject.money += gd.sellPrice * buy_number;
                                                    if (shopMenuIndex == 0) {
                                                        InGame.daGame.localPlayer.removeGoods(gearIndex, (byte) buy_number);
                                                    } else {
                                                        InGame.daGame.localPlayer.removeGear(gearIndex, (byte) buy_number);
                                                    }
                                                }
                                                i_ge = 1;
                                                i_shi = 0;
                                                buy_number = 1;
                                            } else if (buy_state == 2) {
                                                is_close = true;
                                                i_ge = 1;
                                                i_shi = 0;
                                                buy_number = 1;
                                            }
                                        } else {
                                            Vector v = null;
                                            switch (shopMenuIndex) {
                                                case 0:
                                                    v = drugShop;
                                                    break;
                                                case 1:
                                                    v = equipShop;
                                                    break;
                                                default:
                                                    break;
                                            }

                                            if (!is_buy) {
                                                if (buy_state == 0) {
                                                    if (gearIndex < v.size()) {
                                                        is_buy = true;
                                                        yd_x = 0;
                                                        yd_y = 0;
                                                    }
                                                }
                                            } else if (buy_state == 0) {
                                                buy_state = 1;
                                            } else if (buy_state == 1) {
                                                GoodsApi g = (GoodsApi) v.elementAt(gearIndex);
                                                // The full price is checked before buying. Goods are
                                                // charged only while the bag holds fewer than 25
                                                // entries.
                                                if (MovingObject.money >= g.getPrice() * buy_number) {
                                                    if (shopMenuIndex == 0) {
                                                        if (Agent.items.size() < 25) {
                                                            MovingObject.money -= g.getPrice() * buy_number;
                                                        }
                                                        Agent.addGoods(g.id, (byte) buy_number);
                                                    } else {
                                                        // Gear is charged only for the free places out of
                                                        // 20, never below 0. Example: 18 owned and 5 bought
                                                        // gives 2 charged.
                                                        int n = buy_number;
                                                        if (20 - Agent.gear.size() < buy_number) {
                                                            n = 20 - Agent.gear.size();
                                                            if (n < 0)
                                                                n = 0;
                                                        }
                                                        MovingObject.money -= g.getPrice() * n;
                                                        InGame.daGame.localPlayer.addGear(g.id, buy_number);
                                                    }
                                                    is_close = true;
                                                } else {
                                                    buy_state = 2;
                                                }
                                                i_ge = 1;
                                                i_shi = 0;
                                                buy_number = 1;
                                            } else if (buy_state == 2) {
                                                is_close = true;
                                                i_ge = 1;
                                                i_shi = 0;
                                                buy_number = 1;
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else if (keyRight && shopState == 1) { // 按右键。
                                if (isTab) {
                                    if (shopMenuIndex >= shopMenuCount - 1) {
                                        shopMenuIndex = 0;
                                    } else {
                                        shopMenuIndex++;
                                    }
                                } else if (is_buy) {
                                    buy_Index = buy_Index == 0 ? 1 : 0;
                                } else {
                                    if (gearIndex < gearLineNum * gearMaxLine - 1) {
                                        gearIndex++;
                                        moveLine = 0;
                                    }
                                }

                            } else if (keyLeft && shopState == 1) { // 按左键。
                                if (isTab) {
                                    if (shopMenuIndex == 0) {
                                        shopMenuIndex = (byte) (shopMenuCount - 1);
                                    } else {
                                        shopMenuIndex--;
                                    }
                                } else if (is_buy) {
                                    buy_Index = buy_Index == 0 ? 1 : 0;
                                } else {
                                    if (gearIndex > 0) {
                                        gearIndex--;
                                        moveLine = 0;
                                    }
                                }

                            } else if (keyUp) {
                                switch (shopState) {
                                    case 0:
                                        if (!is_buy) {
                                            if (shopIndex == 0) {
                                                shopIndex = 1;
                                                is_sold = true;
                                            } else {
                                                shopIndex = 0;
                                                is_sold = false;
                                            }
                                        }
                                        break;
                                    case 1:
                                    case 2:
                                        if (isTab) {
                                            isTab = false;
                                        } else if (is_buy) {
                                            if (buy_Index == 0) {
                                                if (i_ge == 0) {
                                                    i_ge = 9;
                                                } else {
                                                    i_ge--;
                                                }
                                            } else {
                                                if (i_shi == 0) {
                                                    i_shi = 9;
                                                } else {
                                                    i_shi--;
                                                }
                                            }
                                        } else {
                                            moveLine = 0;
                                            // Pressing up on the first grid row hands focus to the
                                            // tab row (gearIndex -1).
                                            if (gearIndex < gearLineNum) {
                                                moveLine = 0;
                                                isTab = true;
                                                gearIndex = -1;
                                            } else {
                                                gearIndex -= gearLineNum;
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else if (keyDown) {
                                switch (shopState) {
                                    case 0:
                                        if (!is_buy) {
                                            if (shopIndex == 0) {
                                                shopIndex = 1;
                                                is_sold = true;
                                            } else {
                                                shopIndex = 0;
                                                is_sold = false;
                                            }
                                        }
                                        break;
                                    case 1:
                                    case 2:
                                        if (isTab) {
                                            isTab = false;
                                            gearIndex = 0;
                                            moveLine = 0;
                                        } else if (is_buy) {
                                            if (buy_Index == 0) {
                                                if (i_ge == 9) {
                                                    i_ge = 0;
                                                } else {
                                                    i_ge++;
                                                }
                                            } else {
                                                if (i_shi == 9) {
                                                    i_shi = 0;
                                                } else {
                                                    i_shi++;
                                                }
                                            }
                                        } else {
                                            if (gearIndex + gearLineNum < gearMaxLine * gearLineNum) {
                                                moveLine = 0;
                                                gearIndex += gearLineNum;
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // The quantity is rebuilt from the two digits after every key and is
                            // not capped here. Selling checks it against the owned amount on
                            // confirm.
                            buy_number = i_shi * 10 + i_ge;

                            // Negative gearIndex values -2 to -5 set the is_good and is_sold flags
                            // as written. They are checked after the key handling on every shop
                            // tick.
                            if (gearIndex == -2) {
                                is_good = true;
                                is_sold = true;
                            }
                            if (gearIndex == -3) {
                                is_good = true;
                                is_sold = false;
                            }
                            if (gearIndex == -4) {
                                is_good = true;
                            }
                            if (gearIndex == -5) {
                                is_good = false;
                            }
                        }
                    }
                }
            } else {
                // Leaving mode selection (menu 21) resets its cursor and animation counter before
                // the main menu opens.
                if (GameStage.menu_curIndex == 21) {
                    menuIndex = 0;
                    add = 0;
                }
                menu_init((byte) 0, false);
            }
        }
    }
}
