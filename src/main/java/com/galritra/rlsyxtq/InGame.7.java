package com.galritra.rlsyxtq;

import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Description: 游戏内主界面
 */
public class InGame extends GameStage {
    // game status
    public static byte gameStatus = 2;

    // time limit for skirmish mode
    public long skirmish_availableTime;
    public static byte LEVEL_MODE;

    // team points
    public int spoints_team_a, spoints_team_b;
    public int frags_team_a, frags_team_b;

    // moving layers
    public int[][] layerMap1;

    // lists of objects
    public OObject[] obj_list;
    public OObject[] enemy_list;
    public OObject[] event_list;

    public String[] story_list;

    // bonuses of current level
    public short[] bonuses_money;
    public byte[] bonuses_ammo;
    public byte[] bonuses_type;

    // path finding table between nodes
    public byte astar_nodesCnt;
    public byte[][][] astar;

    public OObject[] allNodes;
    public OObject[][] levelNodes;
    public OObject ground_node;
    public short[] ground_leftSides;
    public short[] ground_rightSides;

    // tile types related variables
    public boolean[] tiles_isBlockable;
    public byte[] tiles_angle;
    public boolean[] tiles_isNonPassable;
    public int numTiles;

    // map size related variables
    public int numCellsY;
    public int numCellsX;
    public int mapWidth;
    public int mapHeight;

    public Map map;

    // current map
    public short[][] currentMap;

    // map movement current values
    public int mapStartX;
    public int mapStartY;

    // view size
    public int viewWidth;
    public int viewHeight;
    public int startX;
    public int startY;

    // camera systems to check if the player is outside the lines
    public int camera_left;

    public int camera_right;

    // this is the player!
    public Agent localPlayer;

    Image bufferScene;

    int sparkcontrol;//绘制火花效果
    int actionPauseControl;//连击动画停顿
    int actionPauseControlx;//连击动画停顿
    int actionPauseControlNum;//连击动画停顿
    public boolean sparkScene;//绘制火花效果标志
    public boolean showScene;
    public boolean uiEffect_mode;
    public byte uiEffect_type;
    int ActPausetype;//连击特效
    int bgEffectType;
    public boolean bullet_time_activated_a;
    public boolean bullet_time_activated_b;

    private static int alpha = 0;
    public static int tmpNum = 0;


    @Override
    public void drawRString(Graphics g, String info, int x, int y, int c1, int c2, int anchor) {
        // Draws the text in c2 at the eight one-pixel neighbours as an outline, then in c1 on top.
        g.setColor(c2);
        g.drawString(info, x, y, anchor);
        g.drawString(info, x + 1, y + 1, anchor);
        g.drawString(info, x - 1, y - 1, anchor);
        g.drawString(info, x + 1, y - 1, anchor);
        g.drawString(info, x - 1, y + 1, anchor);
        g.drawString(info, x, y - 1, anchor);
        g.drawString(info, x, y + 1, anchor);
        g.drawString(info, x - 1, y, anchor);
        g.drawString(info, x + 1, y, anchor);
        g.setColor(c1);
        g.drawString(info, x, y, anchor);
    }

    public void drawSceneEffect(Graphics g) {
        // 绘制场景效果
        drawGameLog(g);
        if (sparkScene) {
            drawSparkScene(g);
        }
    }

    public void drawSparkScene(Graphics g) {
        // The counter is incremented before the test. Frame 1 draws 155, frame 2 draws 154, and
        // frame 3 clears the flag without drawing.
        sparkcontrol++;
        int animid = 154;
        if (sparkcontrol >= 1 && sparkcontrol < 2) {
            animid = 155;
        }
        if (sparkcontrol < 3) {
            DeviceImage.sprites[animid][0].drawImage(g, 0, 0, 0, 0);//左上
            DeviceImage.sprites[animid][1].drawImage(g, vWidth, 0, 24, 0);
            DeviceImage.sprites[animid][2].drawImage(g, 0, vHeight, 36, 0);
            DeviceImage.sprites[animid][3].drawImage(g, vWidth, vHeight, 40, 0);
        } else {
            sparkcontrol = 0;
            sparkScene = false;
        }
    }

    public void drawNineActEffect(Graphics g)//绘制连击特效
    {
        localPlayer.lastComboTime = localPlayer.OObjectTime;  //保持连击效果
        boolean last = localPlayer.getcurs(17);
        if (last)  //连击结束
        {
            localPlayer.specialPause = true;

            DeviceImage sp1 = DeviceImage.sprites[160][0];
            // Shift binds looser than minus, so this is (vHeight - height) >> 1.
            sp1.drawImage(g, actionPauseControlx - sp1.width, vHeight - sp1.height >> 1);
            sp1 = DeviceImage.sprites[161][0];
            sp1.drawImage(g, vWidth - actionPauseControlx, vHeight - (sp1.height >> 1) >> 1);
            // Slides in 20 pixels per frame until past (vWidth + 20) / 2. It then holds 4 frames
            // and slides back out 20 per frame. At 0, all effect state is cleared and play
            // resumes.
            if (ActPausetype == 0 && actionPauseControlx < (vWidth + 20) >> 1) {
                actionPauseControlx += 20;
            } else if (actionPauseControlx > 0) {
                ActPausetype = 1;
                if (actionPauseControl > 3) {
                    actionPauseControlx -= 20;
                } else {
                    actionPauseControl++;
                }
            } else {
                // Both phases share actionPauseControl and actionPauseControlx, so every exit
                // resets them to 0.
                uiEffect_type = 0;
                bgEffectType = 0;
                bufferScene = null;
                actionPauseControl = 0;
                actionPauseControlx = 0;
                showScene = false;
                tmpNum = 0;
                alpha = 0;
                gameStatus = 1;
                ActPausetype = 0;
                sparkScene = true;
                localPlayer.specialPause = false;
            }
        } else  //绘制场景
        {
            if (ActPausetype == 0)  //停顿结束后，从右到左场景移动过渡
            {
                DeviceImage sp1 = DeviceImage.sprites[156][0];
                // Slides in 40 per frame. actionPauseControl only starts counting once the image
                // reaches vWidth. After actionPauseControlNum frames, the image shrinks to half,
                // then to a quarter, then becomes a 5-pixel white line, two frames each.
                if (actionPauseControlx >= vWidth) {
                    actionPauseControl++;
                    actionPauseControlx = vWidth;
                } else {
                    actionPauseControlx += 40;
                }
                if (actionPauseControl < actionPauseControlNum) {
                    sp1.drawImagek(g, actionPauseControlx - vWidth, vHeight - sp1.height >> 1, 480, 48, 0, 0, 0, 0);
                } else if (actionPauseControl < actionPauseControlNum + 2) {
                    Image im1 = resizeImage(sp1.image, sp1.width, sp1.height >> 1);
                    g.drawImage(im1, 0, vHeight - im1.getHeight() >> 1, 0);
                } else if (actionPauseControl < actionPauseControlNum + 4) {
                    Image im1 = resizeImage(sp1.image, sp1.width, sp1.height >> 2);
                    g.drawImage(im1, 0, vHeight - im1.getHeight() >> 1, 0);
                } else if (actionPauseControl < actionPauseControlNum + 6) {
                    g.setColor(0XFFFFFF);
                    g.fillRect(0, vHeight - 5 >> 1, vWidth, 5);
                } else {
                    actionPauseControl = 0;
                    actionPauseControlx = 0;
                    uiEffect_mode = false;//游戏继续
                    uiEffect_type = 1;
                    ActPausetype = 1;
                    tmpNum = 0;

                    alpha = 0;
                }
            } else  //九连击完成
            {
                // Holds the player for 10 frames, then shows sprites 157, 158 and 159 for two
                // frames each. At frame 16 the counters reset and the corner spark is queued.
                actionPauseControl++;
                if (actionPauseControl < 10) {
                    localPlayer.specialPause = true;
                } else {
                    localPlayer.specialPause = false;

                    int id = 0;

                    DeviceImage sp = null;
                    if (actionPauseControl < 12) {
                        sp = DeviceImage.sprites[157][id];
                        sp.drawImage(g, vWidth >> 1, vHeight - sp.height >> 1);
                    } else if (actionPauseControl < 14) {
                        sp = DeviceImage.sprites[158][id];
                        sp.drawImage(g, vWidth - sp.width >> 1, vHeight - sp.height >> 1);
                    } else if (actionPauseControl < 16) {
                        sp = DeviceImage.sprites[159][id];
                        sp.drawImage(g, vWidth - sp.width >> 1, vHeight - sp.height >> 1);
                    }

                    if (actionPauseControl >= 16) {
                        uiEffect_type = 0;
                        actionPauseControl = 0;
                        showScene = false;
                        gameStatus = 1;
                        ActPausetype = 0;

                        sparkScene = true;

                        tmpNum = 0;

                        alpha = 0;
                    }

                }

            }

        }
    }

    // draws the game time left on screen in skirmish mode
    public void drawSkirmishHud(Graphics g) {
        // -1 means no time limit.
        if (LEVEL_MODE == 1 && skirmish_availableTime != -1) {
            String clock = longToTime(skirmish_availableTime);

            DeviceImage heart = DeviceImage.sprites[14][0];
            // Centres the clock, assuming 5 pixels per character.
            int startX = ((viewWidth - (clock.length() * 5) - heart.width) >> 1);
            int startY = viewHeight - 9 + 1;
            heart.drawImage(g, startX, startY);
            DeviceImage.drawBitmapString(g, clock, startX + 1 + heart.width, startY, 0);
        }
    }

    public void draw_movingObject(Graphics palette, OObject currentNode) {

        // currentNode is a list head with no data of its own, so drawing starts at next.
        // Agent.coverPlayer is skipped here.
        OObject ccNode = currentNode.next;
        while (ccNode != null) {
            if (Agent.coverPlayer != (MovingObject) ccNode.data) {
                ((MovingObject) ccNode.data).draw(palette, mapStartX, -mapStartY);
            }

            ccNode = ccNode.next;
        }

    }

    // loads moving layers from layer file
    public void layer_load(String layer) throws Exception {
        try {
            DataInputStream dis = new DataInputStream(getResourceAsBAIS(layer));
            // Dimension expressions are evaluated left to right, so the first short sets the outer
            // (x) size. Cells are read as unsigned bytes, 0..255.
            layerMap1 = new int[dis.readShort()][dis.readShort()];
            for (int x1 = 0; x1 < layerMap1.length; x1++) {
                for (int y1 = 0; y1 < layerMap1[x1].length; y1++) {
                    layerMap1[x1][y1] = dis.readUnsignedByte();
                }
            }
            dis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // loads level from selected level descriptor file
    public void level_load(DataInputStream dis) throws Exception {
        map = new Map(LEVEL_MAP);

        // a tile is blockable if it is in the blockable_lut
        tiles_isBlockable = Map.blockable_lut;
        // this will get the tiles information from the map, a tile has an angle
        // if it is in the angle_lut
        tiles_angle = Map.angle_lut;
        // this will get the tiles information from the map, a tile is not
        // passable if it is in the isNonPassable_lut
        tiles_isNonPassable = Map.isNonPassable_lut;
        numTiles = tiles_angle.length;

        numCellsX = map.numCellsX;
        numCellsY = map.numCellsY;
        mapWidth = map.mapWidth;
        mapHeight = map.mapHeight;

        // Indexed [x][y]. A value of -1 marks an empty cell and is never used to index the tile
        // tables.
        currentMap = new short[numCellsX][numCellsY];//map cell index
        for (int x = 0; x < numCellsX; x++) {
            for (int y = 0; y < numCellsY; y++) {
                currentMap[x][y] = map.getCellIndexByCol(x, y);
            }
        }

        // Counts are signed bytes, so a value above 127 reads as negative. For objects, events and
        // stories, that throws when the array is created.
        int amountOfObject = dis.readByte();//OBJ number

        // loads objects, enemies and events of current level from level
        // descriptor file
        obj_list = new OObject[amountOfObject];
        for (int i = 0; i < amountOfObject; i++) {
            obj_list[i] = new OObject(dis, (byte) 0);
            obj_list[i].ID = (byte) i;
        }

        int numOfBonus = dis.readByte();
        // With zero or negative bonuses or enemies, these arrays are left as they were.
        if (numOfBonus > 0) {
            bonuses_money = new short[numOfBonus];
            bonuses_ammo = new byte[numOfBonus];
            bonuses_type = new byte[numOfBonus];
            for (int i = 0; i < numOfBonus; i++) {
                bonuses_money[i] = dis.readShort();
                // File order is money, type, ammo. The type is read before the ammo.
                bonuses_type[i] = dis.readByte();
                bonuses_ammo[i] = dis.readByte();
                // Type 0 loads no resource. Type n loads STATE_SORT_NAME[n - 1].
                if (bonuses_type[i] - 1 >= 0) {
                    DeviceImage.res_load(DeviceImage.STATE_SORT_NAME[(byte) (bonuses_type[i] - 1)]);
                }
            }
        }

        int amountOfEnemy = dis.readByte();//monster
        if (amountOfEnemy > 0) {
            enemy_list = new OObject[amountOfEnemy];
            for (int i = 0; i < amountOfEnemy; i++) {
                enemy_list[i] = new OObject(dis, (byte) 1);
            }
        }

        int amountOfEvent = dis.readByte();//event
        event_list = new OObject[amountOfEvent];
        for (int i = 0; i < amountOfEvent; i++) {
            event_list[i] = new OObject(dis, (byte) 2);
        }
        byte amountOfStory=dis.readByte();
        System.out.println("amountOfStory======"+amountOfStory);
        story_list = new String[amountOfStory];//text number
        for(int i=0; i<amountOfStory; i++){
            story_list[i]=dis.readUTF();
            System.out.println(story_list[i]);
        }

        // A zero flag skips the table and leaves astar and astar_nodesCnt unchanged. Diagonal
        // pairs are not stored. A pair whose first byte is 0 takes one byte; any other pair takes
        // two.
        if (dis.readByte() != 0) {
            astar_nodesCnt = dis.readByte();
            astar = new byte[astar_nodesCnt][astar_nodesCnt][2];
            for (byte nodeA = 0; nodeA < astar_nodesCnt; nodeA++) {
                for (byte nodeB = 0; nodeB < astar_nodesCnt; nodeB++) {
                    if (nodeA == nodeB) continue;
                    astar[nodeA][nodeB][0] = dis.readByte();
                    if (astar[nodeA][nodeB][0] == 0) continue;
                    astar[nodeA][nodeB][1] = dis.readByte();
                }
            }
        }

        try {
            dis.close();
        } catch (Exception e) {
        }
        OObject[] levelNodes_lut = new OObject[numCellsY];
        for (int i = 0; i < levelNodes_lut.length; i++) {
            levelNodes_lut[i] = new OObject();
        }
        boolean[] isGround = new boolean[numCellsX];
        for (int x = 0; x < numCellsX; x++) {
            isGround[x] = true;
        }
        OObject allNodes_lut = new OObject();

        ground_node = new OObject(0, 0, numCellsX);

        //add ground to allNodes lookup table
        allNodes_lut.addElementBefore(ground_node, null);

        MovingObject.groundCells = new byte[numCellsX];//create the temp buffer to find the ground line.

        // Rows are scanned from y = 0 down. The last row is never scanned because the cell below
        // (y + 1) is read. In each column, the first run of blockable cells is the ground.
        // groundCells[x] is the last row of that run, or stays 0 if the run never ends inside the
        // scanned rows.
        for (int y = 0; y < numCellsY - 1; y++) {
            for (int x = 0; x < numCellsX; x++) {
                int cellVal = currentMap[x][y];
                //if the tile is null, no use to find the ground
                if (cellVal == -1 || !tiles_isBlockable[cellVal]) {
                    continue;
                }
                if (isGround[x]) {
                    //the tile check if it belongs to ground
                    cellVal = currentMap[x][y + 1];
                    isGround[x] = (cellVal != -1 && tiles_isBlockable[cellVal]);
                    //set temp ground array val with index of lowest point on this ground position x
                    if (!isGround[x]) {
                        MovingObject.groundCells[x] = (byte) y;
                    }
                    continue;
                }

                // A blockable cell outside a column's ground starts a platform node. The node
                // spans the horizontal run of blockable cells on this row, and the run may cross
                // columns that are still ground.
                int node_startX = x;

                x++;//try to find where is the  end of the ground
                for (; x < numCellsX; x++) {
                    cellVal = currentMap[x][y];
                    if (cellVal == -1 || !tiles_isBlockable[cellVal]) {
                        break;
                    }
                }

                //create node
                OObject newNode = new OObject(node_startX, y, x - node_startX);
                allNodes_lut.addElementBefore(newNode, null);
                levelNodes_lut[y].addElementBefore(newNode, null);
                // Steps back so the outer loop's x++ lands on the cell that ended the run.
                x--;
            }
        }
        System.out.println("allNodes_lut.hash------------->>"+allNodes_lut.hash);
        //convert levelLinkedLists to levelArrays
        levelNodes = new OObject[numCellsY][];
        for (int i = 0; i < levelNodes.length; i++) {
            levelNodes[i] = levelNodes_lut[i].toArray();
            levelNodes_lut[i].removeAll();
            levelNodes_lut[i] = null;
        }
        //convert allNodes LinkedList to Array
        allNodes = allNodes_lut.toArray();
        int nodesNumb = allNodes.length;
        allNodes_lut.removeAll();

        // After this, hash equals the node's index in allNodes.
        for (int i = 0; i < nodesNumb; i++) {
            allNodes[i].hash = i;
        }


        ground_leftSides = new short[numCellsX];
        ground_rightSides = new short[numCellsX];


        // ground_leftSides[x] is the first column of the ground stretch holding x, where a stretch
        // breaks when neighbouring heights differ by more than 1. Example: groundCells 5,5,6,9
        // give left sides 0,0,0,3.
        int val2 = 0;
        int val = MovingObject.groundCells[val2];
        for (int x = 1; x < numCellsX; x++) {
            int crtGroundVal = MovingObject.groundCells[x];
            if (crtGroundVal < val - 1 || crtGroundVal > val + 1) {
                val2 = x;
            }
            val = crtGroundVal;
            ground_leftSides[x] = (short) val2;
        }
        val2 = numCellsX - 1;
        val = MovingObject.groundCells[val2];
        ground_rightSides[val2] = (short) val2;
        // ground_rightSides holds one past the stretch's last column. With heights 5,5,6,9,9,
        // columns 0..2 get 3 and column 3 gets 5.
        for (int x = numCellsX - 2; x >= 0; x--) {
            int crtGroundVal = MovingObject.groundCells[x];
            if (crtGroundVal < val - 1 || crtGroundVal > val + 1) {
                val2 = x;
            }
            val = crtGroundVal;
            ground_rightSides[x] = (short) (val2 + 1);
        }

    }

    // returns the node under the given position, or the ground node if none
    public OObject level_getNode(int posX, int posY) {
        int cellX = posX / MovingObject.DIV_X;
        int cellY = posY / MovingObject.DIV_Y;
        OObject result;
        // do/while(false) is a breakable block. Out-of-range cells and empty rows fall through to
        // ground_node.
        do {
            if (cellY < 0 || cellY >= numCellsY
                    || cellX < 0 || cellX >= numCellsX) {
                break;
            }

            OObject[] ccNodes = levelNodes[cellY];
            if (ccNodes == null) {
                break;
            }

            // The early return to ground_node relies on each row's nodes being in ascending posX.
            // static_life is used as the node's width in cells.
            for (int i = 0, j = ccNodes.length; i < j; i++) {
                OObject ccNode = ccNodes[i];
                if (ccNode.posX > cellX) {
                    result = ground_node;
                    return result;
                }
                if (cellX < ccNode.posX + ccNode.static_life) {
                    return ccNode;
                }
            }

            result = ground_node;
            return result;
        } while (false);

        result = ground_node;
        return result;
    }

    public void addFragFor(MovingObject movingObject) {
        Agent.updateHud = true;

        // Team 0 counts toward team A and any other team toward team B. Only the local player
        // gains the 500 score.
        if (movingObject.TEAM == 0) {
            frags_team_a++;
            if (movingObject == localPlayer) {
                MovingObject.playerScore += 500l;
            }
        } else {
            frags_team_b++;
        }
    }

    public void addDomPoints(byte team, int pts) {
        // -1 turns domination scoring off. Points count down toward 0 and are clamped there.
        if (spoints_team_a == -1) {
            return;
        }
        if (team == 0) {
            spoints_team_a -= pts;
        } else if (team == 1) {
            spoints_team_b -= pts;
        }
        if (spoints_team_a < 0) {
            spoints_team_a = 0;
        }
        if (spoints_team_b < 0) {
            spoints_team_b = 0;
        }
    }

    //moving layers & background
    public void draw_background(Graphics g) {
        // Outside bullet time, nothing is drawn here.
        if (bullet_time_activated_a || bullet_time_activated_b) {
            g.setColor(0x131C47);
            g.fillRect(0, 0, viewWidth, viewHeight);

            // draw some lines
            lines_paint(g);
        }
    }

    public void camera_tick() {
        map.camera_tick();

        // Copies the map's camera state so the drawing code can read it from this class. Values
        // are current only after this call.
        camera_left = map.camera_left;
        camera_right = map.camera_right;
        mapStartX = map.mapStartX;
        mapStartY = map.mapStartY;
    }

    public void camera_moveCameraTo(OObject targetObject, MovingObject targetObject2, byte whenDone, boolean CENTER, byte SPEED) {
        map.camera_moveCameraTo(targetObject, targetObject2, whenDone, CENTER, SPEED);
    }

    public void camera_block(int x, int width) {
        map.camera_block(x, width);
    }

    public void camera_block_y(int y) {
        map.camera_block_y(y);
    }

    public void camera_unBlock() {
        map.camera_unBlock();
    }

    public int[][] boss_pos;
    public int[][] boss_vel;
    public Agent boss_leftHand;
    public Agent boss_rightHand;
    public long boss_lastNodeDying;
    public int boss_currentNodeDying;
    public Agent boss_maite;
    public boolean boss_dying;
    public boolean boss_armReady;

    public void boss_tick(int arm_num) {

        if (boss_dying) {
            // Only the arm 0 call runs the dying sequence, and it handles both arms. A node is
            // consumed only when more than 70 time units have passed since the last one, so nodes
            // 1..8 explode one at a time, then step 9 kills both hands.
            if (arm_num == 0) {
                if (boss_maite.OObjectTime - boss_lastNodeDying > 70) {
                    boss_lastNodeDying = boss_maite.OObjectTime;
                    boss_currentNodeDying++;
                    if (boss_currentNodeDying < 9) {
                        MovingObject.createArtfact(this,
                                (byte) 0,
                                boss_pos[0][boss_currentNodeDying * 2],
                                boss_pos[0][(boss_currentNodeDying * 2) + 1],
                                0, 0, 0, 0, 0xff, true);
                        MovingObject.createArtfact(this,
                                (byte) 0,
                                boss_pos[1][boss_currentNodeDying * 2],
                                boss_pos[1][(boss_currentNodeDying * 2) + 1],
                                0, 0, 0, 0, 0xff, true);

                    } else if (boss_currentNodeDying == 9) {
                        boss_rightHand.askToKill();
                        boss_leftHand.askToKill();
                    }
                }
            }
        } else {
            boss_pos[0][0] = boss_maite.posX + 0x8800;
            boss_pos[0][1] = boss_maite.posY + boss_maite.height - 0x1800;

            boss_pos[1][0] = boss_maite.posX + 0x2c00;
            boss_pos[1][1] = boss_maite.posY + boss_maite.height - 0x400;

            // When the arm is ready, the hands drive the chain's end point. Otherwise the end
            // point drives the hands.
            if (boss_armReady) {
                boss_pos[1][18] = boss_rightHand.posX + boss_rightHand.width2;
                boss_pos[1][19] = boss_rightHand.posY + (boss_rightHand.height >> 1);

                boss_pos[0][18] = boss_leftHand.posX + boss_leftHand.width2;
                boss_pos[0][19] = boss_leftHand.posY + (boss_leftHand.height >> 1);
            } else {
                boss_rightHand.posX = boss_pos[1][18] - boss_rightHand.width2;
                boss_rightHand.posY = boss_pos[1][19] - (boss_rightHand.height >> 1);

                boss_leftHand.posX = boss_pos[0][18] - boss_leftHand.width2;
                boss_leftHand.posY = boss_pos[0][19] - (boss_leftHand.height >> 1);
            }

            int fix = 1200;
            int ff = 962;
            int K = 51;
            int[] crtArr = boss_pos[arm_num];
            int[] vel = boss_vel[arm_num];
            // inner nodes 1..8 of the arm chain, pulled towards both neighbours
            for (int i = 2; i < 18; i += 2) {
                int dx1 = crtArr[(i) - 2] - crtArr[i];
                int dy1 = crtArr[(i) - 1] - crtArr[i + 1];
                int dx2 = crtArr[i + 2] - crtArr[i];
                int dy2 = crtArr[i + 3] - crtArr[i + 1];
                int dist1 = MovingObject.dApprox_optim(dx1, dy1);
                int dist2 = MovingObject.dApprox_optim(dx2, dy2);
                // Each offset is scaled by its own distance and shifted right by 18, so the pull
                // grows faster than linearly with stretch. The product must fit in an int before
                // the shift.
                dx1 *= dist1;
                dy1 *= dist1;
                dx2 *= dist2;
                dy2 *= dist2;
                dx1 >>= 18;
                dy1 >>= 18;
                dx2 >>= 18;
                dy2 >>= 18;
                vel[i] += (dx1 + dx2) * K;
                vel[i + 1] += (dy1 + dy2) * K;
                // Damping is 962/1024, about 0.94 per tick. The clamp below then limits each
                // velocity component to ±1200 per tick.
                vel[i] *= ff;
                vel[i] >>= 10;
                vel[i + 1] *= ff;
                vel[i + 1] >>= 10;
                if (vel[i] > fix) {
                    vel[i] = fix;

                }
                if (vel[i] < -fix) {
                    vel[i] = -fix;
                }
                if (vel[i + 1] > fix) {
                    vel[i + 1] = fix;
                }
                if (vel[i + 1] < -fix) {
                    vel[i + 1] = -fix;
                }
                crtArr[i] += vel[i];
                crtArr[i + 1] += vel[i + 1];
            }
        }
    }
}
