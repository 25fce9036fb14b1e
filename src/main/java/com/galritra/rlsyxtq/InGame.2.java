package com.galritra.rlsyxtq;
import javax.microedition.lcdui.Image;

public class InGame extends GameStage {

    public static boolean isBack = false;
    public static boolean doLoadMenu = false;
    public static boolean save = false;
    public static InGame daGame = null;
    public static byte LEVEL_MODE;
    public Agent localPlayer = null;
    public Map map = null;
    public boolean isNeedaddLevel = true;
    public OObject spawnerPlayer = null;
    public int camera_left = 0;
    public int camera_right = 0;
    public int camera_real_pos_x = 0;
    public int mapWidth = 0;
    public int mapHeight = 0;
    public int numCellsX = 0;
    public int viewHeight;
    public int levelFacing = 0;
    public int boss_life = 0;
    public boolean boss_activated = false;
    public OObject skirmish_spawnPoint_1 = null;
    public OObject skirmish_spawnPoint_2 = null;
    public OObject particles;
    public OObject bonuses;
    public OObject team_a;
    public OObject team_b;
    public OObject pool_objectsToFire;
    public OObject pool_eventsToFire;
    public OObject[] obj_list;
    public OObject[] event_list;
    public OObject[] enemy_list;
    public byte[] bonuses_type;
    public short[] bonuses_money;
    public byte[] bonuses_ammo;
    public static byte gameStatus = 2;
    public long gameStatusTime = 0;
    public static boolean is_zd = false;
    public long lastShockTime = 0L;
    public boolean shockScene = false;
    public int shockX = 0;
    public int shockY = 3;
    public byte oldStatus;
    public boolean menuVisible = false;
    public byte airStrikeRemaining = 0;
    public byte BYROADSHOPSTATE = -1;
    public boolean BYROAD = false;
    public long SHOCK_TIME = 500;
    public static boolean showHUD = false;
    public long lastWinTime = 0;
    public static byte dramaedId = -1;
    public boolean story_mode_pending = true;
    public boolean story_forceClose=false;
    public boolean story_showPanel;
    public String story_s_all_string;
    public String story_tudi2;
    public static int maxTime = 0;
    public int close_shop_event = -1;
    int temp;
    /**
     * for bulletTime disallow entity of the same team to move
     */
    public byte bullettime_nonAffectedTeam = -1;
    /**
     * Bullet time
     */
    public boolean bullet_time_activated_a = false;
    public boolean bullet_time_activated_b = false;

    @Override
    public void hideNotify() {
    }

    /**
     * Callers pass an index into obj_list; the object is put on the queue on every call, with no
     * count or duplicate check.
     */
    public void queueObject(int index) {
        pool_objectsToFire.addElementBefore(obj_list[index], null);
    }

    public void queueEvent(int index) {
        // the event fires once its remaining trigger count drops to zero
        if (index >= 0 && --event_list[index].static_life <= 0) {
            pool_eventsToFire.addElementBefore(event_list[index], null);
        }
    }

    /**
     * Picks a spawner for the team from the skirmish lists that spawn_player fills when LEVEL_MODE
     * is 1. The list must hold at least one entry, and more entries than the step count randAbs
     * returns, or the walk runs off the list.
     */
    public OObject skirmish_getSpawner(boolean teamA) {
        int cnt = 0;
        OObject start = skirmish_spawnPoint_1;
        if (!teamA) {
            start = skirmish_spawnPoint_2;
        }
        OObject who = start.next;
        OObject xxx = (OObject) who.data;
        // Steps cnt links past the first entry. The head's hash sets the range of the random
        // choice.
        cnt = MovingObject.randAbs(start.hash);
        for (int i = 0; i < cnt; i++) {
            who = who.next;
            xxx = (OObject) who.data;
        }
        return xxx;
    }
    public byte needLevel;
    public boolean dimScene = false;
    public boolean open_tip_finish;
    /**
     * Positions are fixed point with 10 fraction bits, so >> 10 gives whole units. For example,
     * 300 << 10 becomes 300.
     */
    public void spawn_player(OObject spawner) {
        localPlayer = new Agent((byte) 0, (spawner.posX >> 10), (spawner.posY >> 10), team_a, (byte) player_type);

        localPlayer.lives = PLAYER_LIVES;
        spawner.associatedObject = localPlayer;
        // The camera is ticked once right after the player is created, before the cache refresh,
        // so both use the new player's position.
        camera_tick();
        glCacheRefresh();
        if(!OObject.isFire){
            story_mode =false;
            story_mode_pending = false;
            if (localPlayer != null && !showHUD) {
                showHUD = true;
            }
        }
    }

    /**
     * Outside skirmish, only team 0, player 0 is handled, and only while no local player exists.
     * Every other spawner is ignored. Skirmish mode only records spawners per team.
     */
    public void spawn_player(byte team, byte playerNumber, OObject spawner, boolean createIT) {
        System.out.println("InGame>>spawn_player");
        if (!(LEVEL_MODE == 1)) {
            if (team == 0) {
                if (playerNumber == 0 && localPlayer == null) {
                    // isLeft is true for the left half of the map, and isUp is true for the half
                    // with larger y. For example, with mapWidth 800, a spawner at x 300 is left.
                    boolean isLeft = (spawner.posX >> 10) < mapWidth >> 1;
                    boolean isUp = (spawner.posY >> 10) > (mapHeight >> 1);
                    System.out.println("getLevelFacingById(selectedLevel):" + getLevelFacingById(selectedLevel) + "__isBack:" + isBack+"//////spawn_player isLeft:" + isLeft + "__isUp:" + isUp+"//////spawner.posY:"+(spawner.posY >> 10)+" (mapHeight >> 1):"+(mapHeight >> 1));
                    // Level facing picks the axis, and isBack picks the side. Facing 0 and 2 enter
                    // at the left or isUp side when going forward. Facing 1 and 3 enter at the
                    // opposite side. Going back flips this.
                    switch (getLevelFacingById(selectedLevel)) {
                        case 0:
                            if (isBack != isLeft) {
                                spawn_player(spawner);
                            }
                            break;
                        case 1:
                            if (isBack == isLeft) {
                                spawn_player(spawner);
                            }
                            break;

                        case 2:
                            if (isBack != isUp) {
                                spawn_player(spawner);
                            }
                            break;
                        case 3:
                            if (isBack == isUp) {
                                spawn_player(spawner);
                            }
                            break;
                    }
                    // Set for each spawner checked until one matches, so it ends as the matching
                    // spawner, or the last one if none matched.
                    spawnerPlayer = spawner;
                }
                return;
            }
        } else {
            if (team == 0) {
                skirmish_spawnPoint_1.addElementBefore(spawner, null);
            } else {
                skirmish_spawnPoint_2.addElementBefore(spawner, null);
            }
            if (createIT) {
                MovingObject.createSkirmishObject(this, 0, spawner.posX, spawner.posY);
            }
            return;
        }
    }

    /**
     * ids are read from last to first, and each must index the three parallel bonus tables. Types
     * -1 and 0 give nothing.
     */
    public void spawn_bonus(byte[] ids, int xpos, int ypos, boolean creepBonus, OObject staticCreator) {
        if (ids == null) {
            return;
        }
        int i = 0;
        int t = 0;
        int id = 0;
        short money = 0;
        byte todoBonus = 0;
        byte ammo = 0;
        int xplus = 0;
        for (i = ids.length - 1; i >= 0; i--) {
            id = ids[i];
            money = bonuses_money[id];
            todoBonus = bonuses_type[id];
            ammo = bonuses_ammo[id];

            switch (todoBonus) {
                case -1:
                case 0:
                    break;
                case 12: {
                    // t is a quarter of the view height in fixed point. Each of the four strikes
                    // starts that much lower than the one before.
                    t = ((viewHeight << 10) / 4);
                    // Starts six cells left of the camera. camera_left must be at least six cells
                    // from the map start, or the groundCells index goes negative.
                    int strikeX = camera_left - (MovingObject.DIV_X * 6);
                    int strikeY = (MovingObject.groundCells[strikeX / MovingObject.DIV_X] + 1) * MovingObject.DIV_Y;

                    xplus = 90000;
                    // The left shifts are 90000, 45000, 30000 and 22500, so the strikes end about
                    // 88, 132, 161 and 183 units further left.
                    for (int jj = 0; jj < 4; jj++) {
                        strikeX -= (xplus / (1 + jj));
                        strikeY += (t);
                        MovingObject.createBullet(null, this, (byte) 47, (strikeX >> 10), (strikeY >> 10), 0);
                    }

                    // Matches the four bullets created just above.
                    airStrikeRemaining = (byte) 4;
                    break;
                }
                case 40: {
                    // The mount graphics are loaded before the object is built with them.
                    DeviceImage.res_load(DeviceImage.SGFX_PLAYER_MOUNT);
                    MovingObject won = new MovingObject();
                    won.init((byte) 11, (xpos >> 10), (ypos >> 10), 80, 50, false);
                    // For example, RANK 2 gives 1000 + 600 = 1600 life.
                    won.life = won.maxLife = 1000 + MovingObject.RANK * 300;
                    won.isUseAni = true;
                    won.resList = DeviceImage.SGFX_PLAYER_MOUNT;
                    won.initAniSprites(4);
                    won.setAction(8, won.facing, true, false);
                    won.static_frame = 0;
                    won.container = particles;
                    won.container.addElementBefore(won, null);

                    won.isAnimated = false;
                    won.isneedDraw = false;
                    won.TEAM = 1;
                    break;
                }
                case 41: {
                    // In this type, the ammo column is used as the argument to OObject.get, not as
                    // a percentage.
                    MovingObject.createWord(xpos, ypos, OObject.get(ammo), -1);
                    break;
                }
                default: {
                    int n = MovingObject.randAbs(100);
                    System.out.println(n+" --------------spawn_bonus--type:"+todoBonus+" ------ammo:"+ammo);

                    // Only type 1 can drop ammo, and ammo is the chance: it drops when n is no
                    // more than ammo. Ammo and money land 2 units either side of the drop point.
                    if (todoBonus - 1  == 0 && n <= ammo) {
                        MovingObject hosoro = new MovingObject((xpos >> 10) - 2, (ypos >> 10), 0, 0, (byte) 0, (short) 1);
                        hosoro.staticCreator = staticCreator;
                    }
                    if (money > 0) {
                        MovingObject hosome = new MovingObject((xpos >> 10) + 2, (ypos >> 10), 0, 0, (byte) 1, money);
                        hosome.staticCreator = staticCreator;
                    }


                    break;
                }
            } // switch
        } // for
    }

    public void spawn_static(OObject data, byte todo, short data_short) {
        data.associatedObject = new MovingObject(data, todo, data_short);
    }

    /**
     * Creates blueprint.OT enemies and counts each one in spawner.static_life. Only the last one
     * created is stored in associatedObject.
     */
    public void spawn_enemy(OObject spawner, byte todo, boolean asMob) {
        OObject blueprint = enemy_list[todo];
        Agent last = null;
        int startx = spawner.posX;
        int starty = spawner.posY;
        int xxx = 0;
        int yyy = 0;
        System.out.println(todo+"enemyIndex、、、、、enemyInfo.OT................"+blueprint.OT);
        for (int i = 0; i < blueprint.OT; i++) {

            spawner.static_life++;
            int finalx = startx;
            // The low four bits of AM give the side: 0 is the left edge, 2 is random, and anything
            // else is the right edge.
            int facing = blueprint.AM & 0xf;
            int finaly = starty;
            //surely bring the enemy into the viewport
            if (!asMob) {
                // Equal edges mean the camera has not been computed yet, so it is ticked once
                // first.
                if (camera_left == camera_right) {
                    camera_tick();
                }
                xxx = camera_real_pos_x;
                facing = blueprint.AM & 0xf;
                if (facing == 2) {
                    facing = MovingObject.rand(2);
                }
                if (facing < 0) {
                    facing = -facing;
                }

                if (facing == 0) {
                    xxx = camera_left;
                    facing = -1;
                } else {
                    xxx = camera_right;
                    facing = 1;
                }

                // Converts to a cell one step outside the visible edge, kept within cells 1 to
                // numCellsX - 3. For example, camera_left at cell 10 gives cell 9.
                xxx /= MovingObject.DIV_X;
                xxx += facing;
                if (xxx < 1) {
                    xxx = 1;
                }
                if (xxx >= numCellsX - 2) {
                    xxx = numCellsX - 3;
                }
                yyy = MovingObject.groundCells[xxx] + 1;
                finalx = xxx * MovingObject.DIV_X;
                // rand(2048) adds up to two units of horizontal scatter within the cell.
                finalx += MovingObject.rand(2048);
                finaly = MovingObject.BLOCK_0 + MovingObject.DIV_Y * yyy;
            }
            // 24576 is 24 << 10, so enemies stay at least 24 units from both map edges.
            if (finalx < 24576) {
                finalx = 24576;
            }
            if (finalx + 24576 >= MovingObject.MAX_X) {
                finalx = MovingObject.MAX_X - 24577;
            }
            if (blueprint.frame >= 5) {
                last = new Agent(spawner, blueprint, blueprint.frame, (byte) blueprint.hash, finalx, finaly, blueprint.oe_bool ? team_b : team_a);
            } else {
                // Frame 4 ignores the computed place and appears 40 units to the left of the
                // player when the player's facing is 0, and to the right otherwise. This needs
                // localPlayer to be non-null.
                if (blueprint.frame == 4) {
                    int ccc=0;
                    if(localPlayer.facing == 0){
                        ccc = -40;
                    }else{
                        ccc = 40;
                    }
                    finalx = localPlayer.posX +(ccc << 10);
                    finaly = localPlayer.posY;
                }
                last = new Agent(finalx >> 10, finaly >> 10, blueprint.frame, !blueprint.oe_bool);
            }

            last.TEAM = (byte) (blueprint.oe_bool ? 1 : 0);
        }
        spawner.associatedObject = last;
    }

    public void bulletTime_disable() {
        bullet_time_activated_a = bullet_time_activated_b = false;
        // -1 means no team is exempt from bullet time.
        bullettime_nonAffectedTeam = -1;
    }

    public void exitInGame(boolean save) {
        DeviceUtils.loadingCnt = 0;
        InGame.save = save;
        // The static back-references to the game are cleared so the game can be collected by the
        // gc calls below.
        InGame.daGame = null;
        DeviceUtils.loadLoading();
        deviceScreen.currentGameStage.mode = 1;
        doLoadMenu = true;
        // The loading screen is painted synchronously before the slow teardown, and again after
        // it.
        deviceScreen.repaint();
        deviceScreen.serviceRepaints();
        MovingObject.game = null;
        Map.game = null;
        Agent.game = null;
        OObject.game = null;
        OObject.instance = null;
        SMS.game = null;
        System.gc();
        Runtime.getRuntime().gc();
        deviceScreen.repaint();
        deviceScreen.serviceRepaints();
    }

    public void setToEnd() {
        byte temp = -1;
        boolean needDelete = true;
        // dramaedId keeps the highest drama id reached. It never decreases here.
        if (getDramaById(selectedLevel) > dramaedId) {
            dramaedId = getDramaById(selectedLevel);
            System.out.println(dramaedId + "_________________________setToEnd");
        }
        if (story_mode) {
            // In story mode, direction is decided by whether a next level exists.
            if (getNextById(selectedLevel) < 0) {
                isBack = true;
                isNeedaddLevel = false;
                System.out.println("setToEnd >>InGame.isBack = true;");
            } else {
                System.out.println("setToEnd >>InGame.isBack = false;");
                isBack = false;
                isNeedaddLevel = true;
            }
        }

        // Facing 0 and 2 treat "next" as forward. Facing 1 and 3 are reversed.
        switch (getLevelFacingById(selectedLevel)) {
            case 0:
            case 2:
                if (!isBack) {
                    temp = getNextById(selectedLevel);
                } else {
                    temp = getBackById(selectedLevel);
                }
                break;
            case 1:
            case 3:
                if (isBack) {
                    temp = getNextById(selectedLevel);
                } else {
                    temp = getBackById(selectedLevel);
                }
                break;
        }
        // Level 31 routes by direction alone, overriding the lookup.
        if (selectedLevel == 31) {
            if (isBack) {
                temp = 30;
            } else {
                temp = 32;
            }
        }
        System.out.println(isBack + "_isBack____" + dramaedId + "///level:" + temp + "/////selectedLevel:" + selectedLevel + "/////////");

        // No transition happens when there is no destination, when its drama need is not yet met,
        // or when the need is met and the drama type is 0.
        if (temp < 0) {
            needDelete = false;
        } else if (dramaedId < getDramaNeedById(temp)) {
            needDelete = false;
            System.out.println("setToEnd>>1111111111111111'");
        } else if (dramaedId >= getDramaNeedById(temp) && getDramaNeedById(temp) >= 0 && getDramaTypeById(temp) == 0) {
            needDelete = false;
            System.out.println("setToEnd>>2222222222222");
        }


        // The last level always ends the stage. Other levels end it only when needDelete is still
        // true.
        if (selectedLevel == levelEnd || needDelete) {
            if (selectedLevel == levelEnd) {
                temp = levelEnd;
            } else if (getDramaById(temp) >= 0 && dramaedId >= 0) {
                if (dramaedId >= getDramaById(temp) && getDramaTypeById(temp) == 0) {
                    System.out.println("111111111111111递归");
                    return;
                }
            }
            if (!isBack && selectedLevel == 12) {
                if (dramaedId >= 6) {
                    temp = 52;
                }
            }
            // Uses the 4 status. maxTime and boss_life are reset for the next level.
            needLevel = (byte) temp;
            System.out.println("下一关needLevel:" + needLevel);
            story_mode = true;
            gameStatus = 4;
            maxTime = 0;
            boss_life = 0;
        }
    }

    public void setToReady() {
        gameStatus = 2;
        DeviceUtils.inputBuffer = 0;
        lastFlashTime = gameStatusTime;
    }

    public void setToDead() {
        // While retlife is above zero, the player is revived at 600 life and MP instead of dying,
        // and the status is left unchanged. setToDead_k always skips this.
        if (retlife>0){
            localPlayer.life = 600;
            localPlayer.maxLife = 600;
            localPlayer.MP = 600;
            localPlayer.MAX_MP = 600;
            retlife--;
            localPlayer.resetPlayer();
            return;
        }
        gameStatus = 3;
        DeviceUtils.inputBuffer = 0;
        lastWinTime = gameStatusTime;
    }

    public void setToDead_k() {
        gameStatus = 3;
        DeviceUtils.inputBuffer = 0;
        lastWinTime = gameStatusTime;
    }

    /**
     * Toggles the in-game menu, saving gameStatus in oldStatus to restore on close. The shop
     * toggles share menuVisible and oldStatus, so only one of them may be open at a time.
     */
    public void switchMenu() {
        daGame.BYROAD = false;
        daGame.byRoad_index = 0;
        is_gameMenu = false;
        gearIndex = -1;
        DeviceUtils.inputBuffer = 0;
        if (menuVisible) {
            Agent.updateHud = true;
            gameStatus = oldStatus;
            if (is_zd) {
                is_zd = false;
            }
        } else {
            oldStatus = gameStatus;
            gameStatus = 0;

            if (daGame.localPlayer != null) {
                // The menu without a player opens at a different page and index.
                menu_init((byte) 3, false);
                menuIndex = 0;
            } else { 
                menuIndex = 4;
                menu_init((byte) 6, false);

            }
        }
        menuVisible = !menuVisible ? true : false;
    }

    public void switchShop() {
        gearIndex = -1;
        DeviceUtils.inputBuffer = 0;
        if (menuVisible) {
            gearIndex=-1;
            is_shop=false;
            Agent.updateHud = true;
            gameStatus = oldStatus;
            open_tip_finish=true;
            // The stored shop-close event is queued once, then cleared to -1 below so a later
            // close does not queue it again.
            queueEvent(close_shop_event);
            // After a shop reached by road, the story resumes from story_tudi2, and the HUD is
            // hidden while it plays.
            if (BYROADSHOPSTATE > -1) { //如果林中商店,需要开始接着刚才的剧情
                
                story_forceClose = false;
                story_mode_pending = true;
                story_showPanel=true;
                story_s_all_string = story_tudi2;
                story_nextString();
            DeviceUtils.inputBuffer = 0;
            if (showHUD) {
                showHUD = false;
            }
            
                BYROADSHOPSTATE = 1;
                BYROAD = false;
            
            }
            close_shop_event = -1;
        } else {

            DeviceImage.loadSprite(89);
            DeviceImage.sgfx_read(DeviceImage.SGFX_INGAME_MENU);
            gearIndex = 0;
            is_shop=true;
            oldStatus = gameStatus;
            gameStatus = 0;
            menu_init((byte) 8, false);
        }
        menuVisible = !menuVisible ? true : false;
    }

    public void switchRealShop() {
        DeviceUtils.inputBuffer = 0;
        daGame.BYROAD = false;
        daGame.byRoad_index = 0;
        if (menuVisible) {
            Agent.updateHud = true;
            gameStatus = oldStatus;
        } else {
            oldStatus = gameStatus;
            gameStatus = 0;
            menu_init((byte) 9, false);
            menuIndex = 9;
        }
        menuVisible = !menuVisible ? true : false;
    }
    public void switchBuyShop() {
        DeviceUtils.inputBuffer = 0;
        daGame.BYROAD = false;
        daGame.byRoad_index = 0;
        if (menuVisible) {
            Agent.updateHud = true;
            gameStatus = oldStatus;
        } else {
            System.out.println("金币商店确定");
            oldStatus = gameStatus;
            gameStatus = 0;
            gearIndex = -1;
            is_shop=true;
            menu_init((byte) 8, true);
            shopState =1;
            is_sold=false;
            isOnlyBuy=true;
            menuIndex = 8;
        }
        menuVisible = !menuVisible ? true : false;
    }
    public void tickShock() {
        // After SHOCK_TIME ms since lastShockTime, the shake stops. The offsets still flip once on
        // that tick.
        if (gameStatusTime - lastShockTime > SHOCK_TIME) {
            shockScene = false;
        }
        // Flipping signs each tick makes the view jump back and forth by shockX and shockY.
        shockX = -shockX;
        shockY = -shockY;
    }
    public boolean showScene = false;
    Image bufferScene = null;
    int bgEffectType = 0;
    public boolean story_mode = false;
    public boolean jtLeft;
    public boolean jtRight;
    public boolean jtlshow = false;
    public boolean jtrshow = false;
    public void tickSceneEffect() {



        if (shockScene) {
            tickShock();
        } else {
            // The buffered scene image is only kept while a shake or dim is active.
            if (!dimScene) {
                if (bufferScene != null) {
                    bufferScene = null;
                }
            }
        }

//exec effect



        if (showScene) {
            switch (bgEffectType) {
                case 1: {
                }
            }
        }
//tick the arrows
        jtlshow = false;
        jtrshow = false;
        // Arrows show only in status 1 on horizontal levels (facing 0 or 1) with no boss active.
        // The left arrow needs the player in the left half of the view. The right arrow adds
        // mapStartX before comparing.
        if (jtLeft) {
            if (gameStatus == 1) {
                if (localPlayer != null) {
                    if ((localPlayer.posX >> 10) < vWidth >> 1) {
                        if (!boss_activated) {
                            if (levelFacing == 0
                                    || levelFacing == 1) {
                                jtlshow = true;
                            }
                        }
                    }
                }
            }
        }
        if (jtRight) {
            if (gameStatus == 1) {
                if (localPlayer != null) {
                    if ((localPlayer.posX >> 10) + map.mapStartX > vWidth >> 1) {
                        if (!boss_activated) {
                            if (levelFacing == 0
                                    || levelFacing == 1) {
                                jtrshow = true;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Nearest-neighbour scaling, which keeps alpha. w and h must be positive. For example, going
     * from 100 to 50 wide, x 10 samples old x 20.
     */
    public static Image resizeImage(Image imgbit, int w, int h) {
        int oldw = imgbit.getWidth();
        int oldh = imgbit.getHeight();
        int[] newImg = new int[w * h];
        int[] oldImg = new int[oldw * oldh];
        imgbit.getRGB(oldImg, 0, oldw, 0, 0, oldw, oldh);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int xx = x * oldw / w;
                int yy = y * oldh / h;
                newImg[y * w + x] = oldImg[yy * oldw + xx];
            }
        }
        return Image.createRGBImage(newImg, w, h, true);
    }

    public Image effect_mirror(Image src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] data = getPixels(src);
        int t = 0;
        for (int y = 0; y < h; y++) {
            // t is the index one past the end of the row. For odd widths, the middle pixel stays
            // in place.
            t = (y + 1) * w;
            for (int x = 0; x < w / 2; x++) {
                int a = data[y * w + x];
                data[y * w + x] = data[t - 1 - x];
                data[t - 1 - x] = a;
            }
        }

        return drawPixels(data, w, h);
    }

    public Image effect_hoodwink(Image src) {
//replaces each pixel's colour with the average of its left and right neighbours

        int w = src.getWidth();
        int h = src.getHeight();
        int[] data = getPixels(src);
        int aa = 0;
        int rr = 0;
        int gg = 0;
        int bb = 0;
        int argb = 0;
        int r1 = 0;
        int g1 = 0;
        int b1 = 0;
        int r2 = 0;
        int g2 = 0;
        int b2 = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
//1 get
                argb = data[y * w + x];
                // The arithmetic shift makes aa negative when alpha is 128 or more, but aa << 24
                // restores the same top byte.
                aa = (argb & 0xff000000) >> 24;
                rr = (argb & 0x00ff0000) >> 16;
                gg = (argb & 0x0000ff00) >> 8;
                bb = argb & 0x000000ff;
                if (x - 1 >= 0) {
                    argb = data[y * w + (x - 1)];
                    r1 = (argb & 0x00ff0000) >> 16;
                    g1 = (argb & 0x0000ff00) >> 8;
                    b1 = argb & 0x000000ff;
                }
                if (x + 1 < w) {
                    argb = data[y * w + (x + 1)];
                    r2 = (argb & 0x00ff0000) >> 16;
                    g2 = (argb & 0x0000ff00) >> 8;
                    b2 = argb & 0x000000ff;
                }
                rr = getAvg(r1, rr, r2);
                gg = getAvg(g1, gg, g2);
                bb = getAvg(b1, bb, b2);
//2 set
                data[y * w + x] = aa << 24 | rr << 16 | gg << 8 | bb;
            }
        }

        return drawPixels(data, w, h);
    }

    public static int getAvg(int a, int b, int c) {
        return (a + 0 + c) / 2;
    }

    public static int getAvg(int a, int b, int c, int d, int e) {
        return (a + b + c + d + e) / 5;
    }

    public Image drawPixels(int[] data, int w, int h) {
        return Image.createRGBImage(data, w, h, true);
    }

    /**
     * One int per pixel in row order, with the scan length equal to the width.
     */
    public int[] getPixels(Image src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] data = new int[w * h];
        src.getRGB(data, 0, w, 0, 0, w, h);
        return data;
    }
}
