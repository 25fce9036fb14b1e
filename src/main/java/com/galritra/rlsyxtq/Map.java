/*
 * Loads a tile map and its background rows from a binary resource, tracks a fixed-point camera,
 * and paints both each frame. LoadMap reads tile sizes, per-layer tilesets, run-length-coded tile
 * words and collision tables, and through loadBgMap the background rows, filling the fields the
 * drawing methods read later. camera_tick has to run before draw: it follows or moves the camera
 * in 1/1024-pixel units, clamps it to the static bounds in MovingObject, and derives
 * mapStartX/mapStartY, the visible cell range and the first tile's screen position. draw paints
 * background rows and then the tile layers, and drawMapFg paints the rows flagged as foreground.
 * Several tables (the collision lookups, colLayer, BLOCK_0, names) are static, so loading another
 * map replaces them for every instance.
 */
package com.galritra.rlsyxtq;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.meteoroid.core123.DeviceManager;

public class Map {

    /**
     * Margin in camera units (1/1024 pixel, about 19.5 pixels) that camera_tick adds on each side
     * of the view when it sets camera_left and camera_right.
     */
    public static final int CAMERA_VIRTUAL_OFFSCREEN = 20 * 1000;
    public byte mapPhysicsLayer = 1;
    /**
     * When true, the constructor builds an offscreen cache of tile columns and draw blits that
     * cache instead of drawing each tile; while it is false the gl* methods shown do nothing.
     */
    public static boolean USE_BUGIMG = false;
    public boolean[] cache_bg_fixed;
    public boolean[] cache_bg_fg;
    public byte[][] cache_bg_type;
    public byte[][] cache_bg_fzType;
    /**
     * Per background row and entry: either a loaded Image or a String holding the index of an
     * earlier entry in the same row that shares its picture, or null when loading failed. The
     * parallel cache_bg_* arrays hold each entry's offsets, gaps, draw type and flip mode.
     */
    public Object[][] cache_bg;
    public short[][] cache_bg_offx;
    public short[][] cache_bg_offy;
    public short[][] cache_bg_disx;
    public short[][] cache_bg_disy;
    /**
     * One counter per background row, advanced while drawing: the drift position for type 4
     * entries and the frame tick for type 5 entries.
     */
    public short[] cache_bg_var;
    public OObject camera_target_oobject;
    public boolean camera_locked;
    public boolean camera_lockX;
    public boolean camera_lockY;
    /**
     * Camera centre after camera_tick clamps it to the MovingObject bounds, in 1/1024-pixel units;
     * camera_unBlock copies it back into camera_pos_x/y.
     */
    public int camera_real_pos_x;
    public int camera_real_pos_y;
    /**
     * Fixed-point with 10 fractional bits; camera_tick rounds it to pixels with (v + 512) >> 10
     * before placing the map.
     */
    public int camera_pos_x;

    /*
     *  This is the most Important Thing on screen!
     *  camera_pos_x is the center of the screen
     */
    public int camera_pos_y;
    public int camera_left;
    public int camera_right;
    public int camera_top;
    public int camera_bottom;
    public MovingObject camer_focusSpr;
    /**
     * Shared game instance read by camera_tick and the drawing code; it has to be set before they
     * run.
     */
    public static InGame game = null;
    public int TILE_HEIGHT;
    public int TILE_WIDTH;
    /**
     * Per distinct tileset image, its tiles cut out row by row; indexed first by
     * map_layerUseResID[layer], then by the tile id.
     */
    public DeviceImage mapRes[][];
    /**
     * Tile words as [layer][column][row]; row 0 is the bottom of the map, since draw paints upward
     * from it. Bits 12 and 13 carry flip flags, and draw skips negative words.
     */
    public short map_iddata[][][];
    /**
     * Maps each layer to its slot in mapRes, so layers naming the same image file share one set of
     * tiles.
     */
    public byte map_layerUseResID[];
    public int numCellsX;
    public int numCellsY;
    public MovingObject camera_target_movingobject;
    public boolean camera_smooth;

    /*
     * Scrolling
     */
    public static byte bg_type[] = { 0, 0, 0, 0, 2, 0, 1 };
    public int shaketick; // Shaking Screen
    public boolean camera_moving;
    public boolean camera_blocked;
    public int map_moveSpeedY;
    public int map_moveSpeedX;
    /**
     * Collision lookup tables filled by LoadMap; blockable_lut, isNonPassable_lut and angle_lut
     * all take their length from the same count read from the file.
     */
    public static boolean[] isNonPassable_lut;
    public static boolean[] blockable_lut;
    public static byte[] angle_lut;
    public int bufferLayerNum;
    /**
     * Event queued through game.queueEvent when a camera move ends; a negative value queues
     * nothing.
     */
    public byte camera_event_to_send = -1;
    /**
     * Step per tick of a moving camera in 1/1024-pixel units; camera_moveCameraTo sets it from a
     * speed in pixels.
     */
    public int camera_speed = 1;
    public int tickTime; // oldTime for BG slide
    public int bufSlipY; // MapY
    public int bufSlipX; // MapX
    public int viewSlipX; // ViewX
    public int viewSlipY; // ViewY
    public static short offx[] = { 0, 0, 0, 0, 900, 0, 0 };
    public static short offy[] = { 50, 20, 240, 98, 170, 140, 140 };
    public static short disx[] = { 0, 0, 0, 0, 900, 0, 0 };
    public int curBgNum;
    /**
     * Screen x of the first visible tile column and screen y of the top of the lowest visible tile
     * row, both set by camera_tick and used by draw as its starting point.
     */
    int drawX;
    int drawY;
    /**
     * Cleared when a tileset named t2_1.png is loaded; decides whether BLOCK_0 uses half or full
     * tile height.
     */
    boolean inTile = true;
    byte tmpNum = 0;
    public int mapWidth;
    public int mapHeight;
    public int viewWidth = 480;
    public int viewHeight = 320;
    int startCellX;
    int endCellX;
    int startCellY;
    int endCellY;
    /**
     * Screen offset of the map origin, set by camera_tick; mapStartX stays between viewWidth -
     * mapWidth and 0, while mapStartY is not clamped.
     */
    public int mapStartX;
    public int mapStartY;
    int oldStartCellX;
    int oldStartCellY;
    int oldEndCellX;
    int oldEndCellY;
    /**
     * Offscreen image of cached tile columns, used only when USE_BUGIMG is true; a column sits in
     * slot tileX % gl_tilesInCacheW, so the image works as a ring buffer.
     */
    public Image glCacheImage;
    public Graphics glCacheImage_g;
    public int gl_tilesInCacheW;
    public int gl_tilesInCacheH;
    public int layerNum;

    /**
     * Loads the map, sets camera_left, camera_right and camera_top from its pixel size, and
     * prepares the tile column cache, which does work only when USE_BUGIMG is true.
     */
    public Map(String map) {
        LoadMap(map); // Load Map
        camera_left = 0;
        camera_right = mapWidth;
        camera_top = mapHeight;
        bufferLayerNum = layerNum;

        glInitCacheImage(viewWidth, numCellsY);
        glCacheRefresh(bufferLayerNum);
    }

    /**
     * Reads /map/<u>.map and fills the tile, tileset, collision and background fields; returns
     * false only when an IOException reaches the outer catch. The read order is fixed: header,
     * tileset paths, one run-length block per layer, collision layer and tables, then background
     * rows, so any change to the file format has to keep these reads in step.
     */
    public boolean LoadMap(String u) {
        boolean ok = true;
        DataInputStream is = null;

        try {
            is = new DataInputStream(
                    DeviceManager.device.getResourceAsStream("/map/" + u + ".map"));
            int i;

            // Header: tile width and height as signed bytes, cell counts as shorts, then the layer
            // count as a byte.
            TILE_WIDTH = is.readByte();
            TILE_HEIGHT = is.readByte();

            numCellsX = is.readShort();
            numCellsY = is.readShort();
            // Pixel size of the map; for example 125 cells of 16 pixels give mapWidth 2000.
            mapWidth = numCellsX * TILE_WIDTH;
            mapHeight = numCellsY * TILE_HEIGHT;
            System.out.println("path ---- " + "/map/" + u + ".map");
            layerNum = is.readByte();

            map_layerUseResID = new byte[layerNum];
            String imgPath[] = new String[layerNum];
            // One tileset path per layer, in layer order.
            for (i = 0; i < imgPath.length; i++) {
                imgPath[i] = is.readUTF();
                System.out.println(i + " imgPath:" + imgPath[i]);
            }
            int mapResNum = layerNum;

            boolean tmp[] = new boolean[layerNum];
            // First pass marks every later layer that repeats an earlier path (tmp[j]) and points
            // it at that earlier layer, lowering mapResNum once per repeat.
            for (i = 0; i < imgPath.length - 1; i++) {
                if (tmp[i] == false)
                    map_layerUseResID[i] = (byte) i;
                for (int j = i + 1; j < imgPath.length; j++) {
                    if (tmp[j] == false)
                        if (imgPath[i].equals(imgPath[j])) {
                            mapResNum--;
                            tmp[j] = true;
                            map_layerUseResID[j] = (byte) i;
                        }
                }

            }
            // Second pass packs the distinct paths into rimap and rewrites map_layerUseResID to
            // packed slots. Example: paths A, B, A give tmp false, false, true and slots 0, 1, 0
            // with mapResNum 2; a repeat copies the slot already given to the layer it points at,
            // which has a lower index and is therefore already rewritten.
            String rimap[] = new String[mapResNum];
            int pathindex = 0;
            for (i = 0; i < layerNum; i++) {
                if (!tmp[i]) {
                    rimap[pathindex] = imgPath[i];
                    map_layerUseResID[i] = (byte) pathindex;
                    pathindex++;
                    // For the last layer the counter steps back, so the assignment after the loop
                    // writes the same slot this layer just received.
                    if (i == layerNum - 1)
                        pathindex--;
                } else {
                    map_layerUseResID[i] = map_layerUseResID[map_layerUseResID[i]];
                }
            }
            if (!tmp[layerNum - 1])
                map_layerUseResID[layerNum - 1] = (byte) pathindex;

            mapRes = new DeviceImage[mapResNum][];
            for (i = 0; i < mapResNum; i++) {

                // Any tileset named t2_1.png switches BLOCK_0 to the full tile height further
                // down.
                if (inTile && rimap[i].equals("t2_1.png"))
                    inTile = false;

                DeviceImage mapResBig = new DeviceImage("map/" + rimap[i]);

                // Cuts the image into tiles numbered row by row: a 64x32 image with 16x16 tiles
                // gives 4 columns and 2 rows, and the tile at column 1, row 1 is id 5. Integer
                // division drops leftover pixels that do not fill a whole tile.
                int numCellsResX = mapResBig.width / TILE_WIDTH;
                int numCellsResY = mapResBig.height / TILE_HEIGHT;
                mapRes[i] = new DeviceImage[numCellsResX * numCellsResY];

                for (int yx = 0; yx < numCellsResY; yx++) {
                    for (int xy = 0; xy < numCellsResX; xy++) {
                        mapRes[i][yx * numCellsResX + xy] = new DeviceImage(
                                mapResBig, xy * TILE_WIDTH, yx * TILE_HEIGHT,
                                TILE_WIDTH, TILE_HEIGHT);
                    }
                }
            }
            // The per-layer grids are filled by the run-length reader, one block per layer in
            // order.
            map_iddata = new short[layerNum][numCellsX][numCellsY];
            System.out.println(layerNum + "____ " + numCellsX + "////"
                    + numCellsY);
            for (i = 0; i < layerNum; i++) {
                LoadTileRLEValue(i, is);
            }

            // Collision and background data have their own try: an exception here is printed, and
            // loading still returns true with the tile data already read.
            try {

                // Tile layer that getCellIndexByCol reads.
                colLayer = is.readByte();
                System.out.println(colLayer + "/////////////////////");
                int num = is.readShort();
                blockable_lut = new boolean[num];
                for (int j = 0; j < blockable_lut.length; j++) {
                    blockable_lut[j] = is.readBoolean();
                }
                System.out.println("num====" + num);
                isNonPassable_lut = new boolean[num];
                for (int j = 0; j < isNonPassable_lut.length; j++) {
                    isNonPassable_lut[j] = is.readBoolean();
                }

                angle_lut = new byte[num];
                is.readFully(angle_lut);

                // If the background section fails, cache_bg is set to null, which makes draw and
                // drawMapFg skip backgrounds entirely.
                try {
                    loadBgMap(is);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    cache_bg = null;
                    System.out.println("Map>>loadBgMap读取地图背景出错!!!");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            System.gc();
            System.out.println(InGame.selectedLevel + " <<<<<<<<InGame.selectedLevel");
            // BLOCK_0 is in 1/1024-pixel units: with 16-pixel tiles it becomes 8192 (half a tile)
            // while inTile holds and 16384 otherwise. The shift parses as (TILE_HEIGHT >> 1) <<
            // 10.
            if (inTile) {
                BLOCK_0 = TILE_HEIGHT >> 1 << 10;
            } else {
                BLOCK_0 = TILE_HEIGHT << 10;
            }
        } catch (IOException ex) {
            // Read failures in the header or the path list end up here; fields filled so far keep
            // their values.
            System.out.println("Load Map:" + u + "  Err");
            ok = false;
        } finally {
            // The stream is closed on every path out of the method, including after a failed read.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ok;
    }

    /**
     * Per background row, the names of images that actually loaded; entries that reuse an earlier
     * image or failed to load stay null. Static, so shared across maps.
     */
    public static String names[][];
    /**
     * Default until LoadMap sets it from the tile height.
     */
    public static int BLOCK_0 = 16;
    /**
     * Read from the map file; static, so the map loaded last decides it for all instances.
     */
    public static int colLayer = 0;

    /**
     * Reads the background section: a row count, then for each row an entry count and
     * foreground/fixed flags, then for each entry a name, four shorts (offset x, offset y, gap x,
     * gap y) and two bytes (draw type, flip mode). All cache_bg_* arrays are sized together, so
     * drawMapBackGround can index them with the same i and j.
     */
    public void loadBgMap(DataInputStream is) throws IOException {
        int i, j;
        int bg_num = is.readByte(); // BG size
        names = new String[bg_num][];
        cache_bg = new Object[bg_num][];
        cache_bg_offy = new short[bg_num][];
        cache_bg_offx = new short[bg_num][];
        cache_bg_disx = new short[bg_num][];
        cache_bg_disy = new short[bg_num][];
        cache_bg_type = new byte[bg_num][];
        cache_bg_fzType = new byte[bg_num][];
        cache_bg_fg = new boolean[bg_num];
        cache_bg_fixed = new boolean[bg_num];
        cache_bg_var = new short[bg_num];
        System.out.println(bg_num + "-----------bg_num");
        for (i = 0; i < bg_num; i++) {
            int num = is.readByte();
            System.out.println("/num//////////" + num);
            cache_bg_fg[i] = is.readBoolean(); // draw in FG
            cache_bg_fixed[i] = is.readBoolean(); // fixed
            names[i] = new String[num];
            cache_bg[i] = new Object[names[i].length];
            cache_bg_type[i] = new byte[num];
            cache_bg_offx[i] = new short[num];
            cache_bg_offy[i] = new short[num];
            cache_bg_disx[i] = new short[num];
            cache_bg_disy[i] = new short[num];
            cache_bg_fzType[i] = new byte[num];
            for (j = 0; j < names[i].length; j++) {
                String name = is.readUTF();
                // Two names are replaced by their _480 counterparts before anything is loaded.
                if (name.equals("bgt2_1_320")) {
                    name = "bgt2_1_480";
                } else if (name.equals("bgt2_0_320")) {
                    name = "bgt2_0_480";
                }
                // Searches the images already loaded in this row for the same name; only loaded
                // entries carry a name, so a match always points at an entry that holds the Image.
                int nIndex = -1;
                for (int nameIdx = 0; nameIdx < names[i].length; nameIdx++) {
                    if (names[i][nameIdx] != null) {
                        if (names[i][nameIdx].equals(name)) {
                            nIndex = nameIdx;
                            break;
                        }
                    }
                }
                try {
                    if (nIndex == -1) {
                        cache_bg[i][j] = Image.createImage("/map/" + name + ".png");
                        names[i][j] = name;
                    } else {
                        // an image already loaded in this row is referenced by its index
                        cache_bg[i][j] = nIndex + "";
                    }
                } catch (Exception e) {
                    // A failed load leaves both the image and its name null, so a later entry with
                    // the same name tries to load it again.
                    cache_bg[i][j] = null;
                    System.out.println("//LOAD MAP ERR:" + name);
                }

                // Placement fields are read even after a failed image load, which keeps the stream
                // aligned with the next entry.
                cache_bg_offx[i][j] = is.readShort();
                cache_bg_offy[i][j] = is.readShort();
                // Negating keeps a larger file offset meaning higher on screen, as for fixed rows:
                // for these rows drawMapBackGround adds the stored offset, while the fixed-row
                // formula subtracts it.
                if (cache_bg_fg[i] && !cache_bg_fixed[i]) {
                    cache_bg_offy[i][j] = (short) (-cache_bg_offy[i][j]);
                }
                cache_bg_disx[i][j] = is.readShort();
                cache_bg_disy[i][j] = is.readShort();
                cache_bg_type[i][j] = is.readByte();
                cache_bg_fzType[i][j] = is.readByte();
            }
        }
    }

    /**
     * Reads one layer as plain shorts, row 0 first and columns within each row. The (byte) cast
     * keeps only the low 8 bits, sign-extended, so stored values lie in -128..127. A failed read
     * is printed and the loop goes on with the next cell.
     */
    public void LoadTileValue(int index, DataInputStream is) {
        for (int y = 0; y < numCellsY; y++) {
            for (int x = 0; x < numCellsX; x++) {
                try {
                    map_iddata[index][x][y] = (byte) is.readShort();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads one layer as run-length-coded shorts, from the top row (numCellsY - 1) down to row 0,
     * which draw treats as the bottom. An IOException stops this layer and is printed; cells not
     * yet reached stay 0.
     */
    public void LoadTileRLEValue(int index, DataInputStream is) {
        try {
            int x, y, t;
            short data;
            for (y = numCellsY - 1; y >= 0; y--) {
                for (x = 0; x < numCellsX; x++) {

                    data = is.readShort();
                    // Bit 15 marks a run; its low 15 bits are the count.
                    if ((data & 0x8000) != 0) {
                        // run of identical tiles: count, then value
                        short value = is.readShort();
                        // x moves to the run's last cell, and the loop's own x++ steps past it.
                        // Example at x = 2 with word 0x8003: data becomes 2, x becomes 4, cells 2
                        // to 4 are filled, and the next read is for x = 5. A count of 0 consumes
                        // the value and fills nothing.
                        data = (short) ((data & 0x7FFF) - 1);
                        x += data;
                        for (t = data; t >= 0; t--) {
                            map_iddata[index][x - t][y] = value;
                        }
                    } else {
                        // A literal word has bit 14 copied into bit 15, so a set bit 14 gives a
                        // negative word that draw skips: 0x4007 becomes 0xC007. The flip flags in
                        // bits 12 and 13 pass through unchanged.
                        map_iddata[index][x][y] = (short) ((data & 0x4000) << 1 | data);
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when the cell at column c, row r of the given layer counts as blocking: c is
     * outside the map, r is negative, the word is -1, or bit 3 of the word is set.
     */
    public boolean getTileBlock(int index, int r, int c) {
        short pass;
        if (c >= 0 && c < numCellsX && r >= 0) {
            if (map_iddata[index][c][r] != -1) {
                // Shifting left by 12 moves bit 3 into the short's sign bit: 9 gives 0x9000,
                // negative, so the result is true; 7 gives 0x7000, positive, and pass can then
                // never equal 1, so the result is false.
                pass = (short) (map_iddata[index][c][r] << 12);
                if (pass < 0) {
                    pass = 1;
                }
                return pass == 1;
            }
        }
        return true;
    }

    /**
     * Converts a pixel y to a row with a fixed 16-pixel cell, independent of TILE_HEIGHT; every
     * negative y maps to -1, so -20 gives -1 rather than -2.
     */
    public int getRowInMap(int y) {
        int t = y >> 4;
        if (y < 0) {
            t = -1;
        }
        return t;
    }

    /**
     * Same conversion for x, with the same fixed 16-pixel cell and the same -1 result for any
     * negative input.
     */
    public int getColInMap(int x) {
        int t = x >> 4;
        if (x < 0) {
            t = -1;
        }
        return t;
    }

    /**
     * Updates the camera once per frame, then derives everything draw needs. Free mode (neither
     * moving nor locked) snaps to the centre of the target moving object or, when there is none,
     * the local player; moving mode steps toward the target set by camera_moveCameraTo; locked but
     * not moving keeps the last position. The result is clamped, rounded to pixels and turned into
     * mapStartX/Y, the visible cell range and drawX/drawY.
     */
    public void camera_tick() {
        int target_x, target_y;
        if (!camera_moving && !camera_locked) {
            if (camera_target_movingobject != null) {
                camera_pos_x = camera_target_movingobject.posX
                        + camera_target_movingobject.width / 2;
                camera_pos_y = camera_target_movingobject.posY
                        + camera_target_movingobject.height / 2;

                game.canDraw = true;

            } else {
                if (game.localPlayer != null) {
                    camera_pos_x = game.localPlayer.posX
                            + game.localPlayer.width / 2;
                    camera_pos_y = game.localPlayer.posY
                            + game.localPlayer.height / 2;

                    game.canDraw = true;
                }
            }
        } else if (camera_moving) {

            // While a scripted camera move runs, story mode is switched on once the local player
            // stands on the ground.
            if (game.localPlayer != null && game.localPlayer.isOnGround) {
                game.story_mode = true;
            }

            // A static object target is used at its position as is; a moving object target is used
            // at its centre.
            if (camera_target_oobject != null) {
                target_x = camera_target_oobject.posX;
                target_y = camera_target_oobject.posY;
            } else {
                target_x = camera_target_movingobject.posX
                        + camera_target_movingobject.width / 2;
                target_y = camera_target_movingobject.posY
                        + camera_target_movingobject.height / 2;
            }
            // Each axis moves by camera_speed and is clamped so it never passes the target; an
            // axis already on target stays there.
            if (target_x < camera_pos_x) {
                camera_pos_x -= camera_speed;
                if (camera_pos_x < target_x) {
                    camera_pos_x = target_x;
                }
            } else {
                camera_pos_x += camera_speed;
                if (camera_pos_x > target_x) {
                    camera_pos_x = target_x;
                }
            }
            if (target_y < camera_pos_y) {
                camera_pos_y -= camera_speed;
                if (camera_pos_y < target_y) {
                    camera_pos_y = target_y;
                }
            } else {
                camera_pos_y += camera_speed;
                if (camera_pos_y > target_y) {
                    camera_pos_y = target_y;
                }
            }
            // Without smoothing the camera jumps straight to the target, so the move ends in the
            // same tick.
            if (!camera_smooth) {
                camera_pos_x = target_x;
                camera_pos_y = target_y;
            }
            // On arrival the pending event is queued once and, if a moving object was the target,
            // the lock is released, so free mode follows that object from the next tick.
            if (camera_pos_x == target_x && camera_pos_y == target_y) {

                camera_moving = false;

                if (camera_event_to_send >= 0) {
                    game.queueEvent(camera_event_to_send);
                }

                camera_event_to_send = 0;
                if (camera_target_movingobject != null) {
                    camera_locked = false;
                }
            }
        }

        // Horizontal map offset kept from before the recompute below.
        oldMapStartX = mapStartX;

        int x = camera_pos_x;
        int y = camera_pos_y;
        // Half the view in camera units; clamping the centre by it keeps the view edges inside the
        // map_test bounds. With halfViewWidth 240 the centre cannot go below map_test_x_min +
        // 245760.
        int adder = game.halfViewWidth << 10;
        int adder_y = game.halfViewHeight << 10;
        if (x < MovingObject.map_test_x_min + adder) {
            x = MovingObject.map_test_x_min + adder;
        }
        if (x > MovingObject.map_test_x_max - adder) {
            x = MovingObject.map_test_x_max - adder;
        }
        if (y < MovingObject.map_test_y_min + adder_y) {
            y = MovingObject.map_test_y_min + adder_y;
        }
        // y is clamped against map_test_y_min always, but against map_test_y_max only while
        // camera_lockY is set by camera_block_y.
        if (y > MovingObject.map_test_y_max - adder_y && camera_lockY) {
            y = MovingObject.map_test_y_max - adder_y;
        }

        camera_real_pos_x = x;
        camera_real_pos_y = y;

        // Horizontal extent in camera units around the clamped centre, widened by
        // CAMERA_VIRTUAL_OFFSCREEN on each side.
        camera_left = x - adder - CAMERA_VIRTUAL_OFFSCREEN;
        camera_right = x + adder + CAMERA_VIRTUAL_OFFSCREEN;

        // Rounds to the nearest pixel: 103000 becomes (103000 + 512) >> 10 = 101.
        x = (x + 512) >> 10;
        y = (y + 512) >> 10;

        // Screen x of the map's left edge, kept between viewWidth - mapWidth and 0 so the view
        // never shows past either end. With halfViewWidth 240, viewWidth 480 and mapWidth 2000:
        // centre 100 gives 140, clamped to 0; centre 1900 gives -1660, clamped to -1520.
        mapStartX = (short) (game.halfViewWidth - x);

        if (mapStartX > 0) {
            mapStartX = 0;
        } else if (mapStartX < viewWidth - mapWidth) {
            mapStartX = (short) (viewWidth - mapWidth);
        }

        // The vertical offset is used as is; only the camera clamp above bounds it.
        mapStartY = (short) (game.halfViewHeight - y);

        // Visible cell range: with mapStartX -1520 and 16-pixel tiles, columns 95 to 125 come out,
        // and on a 125-column map 125 is cut to numCellsX - 1 = 124.
        startCellX = -mapStartX / TILE_WIDTH;
        startCellY = -mapStartY / TILE_HEIGHT;

        endCellX = (-mapStartX + viewWidth) / TILE_WIDTH;
        endCellY = (-mapStartY + viewHeight) / TILE_HEIGHT;
        if (endCellX >= numCellsX) {
            endCellX = numCellsX - 1;
        }
        if (endCellY >= numCellsY) {
            endCellY = numCellsY - 1;
        }
        // Java's remainder keeps the sign of mapStartX, so drawX lies between -(TILE_WIDTH - 1)
        // and 0; -1525 gives -5, the part of the first column hidden at the left.
        drawX = mapStartX % TILE_WIDTH;
        // Top of the lowest tile row on screen; draw moves up one TILE_HEIGHT per row from here.
        drawY = viewHeight - mapStartY % TILE_HEIGHT - TILE_HEIGHT;
    }

    /**
     * Starts a scripted camera move toward either a static object or a moving object and locks the
     * camera so free following stops; camera_tick ends the move and queues evnttocall, if it is
     * not negative, once the target is reached.
     */
    public void camera_moveCameraTo(OObject type,
            MovingObject movingobject, byte evnttocall, boolean smooth,
            byte speed) {

        camera_locked = true;
        camera_moving = true;
        camera_target_movingobject = movingobject;
        camera_target_oobject = type;
        camera_event_to_send = evnttocall;
        camera_smooth = smooth;
        // Converts pixels per tick to camera units: speed 4 gives 4096.
        camera_speed = (speed << 10);
        game.canDraw = true;
    }

    /**
     * Narrows the horizontal bounds by writing MovingObject's static map_test limits in camera
     * units; camera_tick clamps the view against them.
     */
    public void camera_block(int lt, int rt) {
        MovingObject.map_test_x_min = lt;
        MovingObject.map_test_x_max = rt;
        camera_blocked = true;
    }

    /**
     * Sets map_test_y_max and turns on camera_lockY, which camera_tick needs before it clamps
     * against that limit; camera_unBlock resets the limit but does not clear camera_lockY.
     */
    public void camera_block_y(int to) {

        MovingObject.map_test_y_max = to;
        camera_lockY = true;
        System.out.println(MovingObject.map_test_y_max + "<<<<<MovingObject.map_test_y_max");
    }

    /**
     * Restores the bounds to the whole map in camera units and moves camera_pos to the last
     * clamped position, so a locked camera stays where the view really was instead of jumping once
     * the clamp no longer holds it.
     */
    public void camera_unBlock() {
        MovingObject.map_test_x_min = 0;
        MovingObject.map_test_x_max = (mapWidth << 10);
        MovingObject.map_test_y_min = 0;
        MovingObject.map_test_y_max = (mapHeight << 10);
        camera_blocked = false;
        camera_pos_x = camera_real_pos_x;
        camera_pos_y = camera_real_pos_y;
    }

    /**
     * Draws the whole image with its top-left corner at x, y; flip mode 1 selects transformation
     * 1, mode 2 transformation 2 and any other value entry 0, the same codes draw builds from the
     * tile flip bits.
     */
    public void drawImage(Graphics g, Image image, int x, int y, int fzType) {
        int trans = 0;

        if (fzType == 1) {
            trans |= 1;
        }
        if (fzType == 2) {
            trans |= 2;
        }
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
                DeviceImage.transformations[trans], x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static final int BULLET_TIME_FACTOR = 3;

    /**
     * Paints every background row whose foreground flag equals fg, rows and entries in file order,
     * so later ones overlap earlier ones. The entry's draw type picks the layout: 0 repeats
     * horizontally, 1 stacks in one column, 2 places a single image, 3 tiles both ways, 4 drifts
     * over time and 5 shows one entry at a time as animation frames. drawY is the image's bottom
     * edge, measured from viewHeight upward.
     */
    public void drawMapBackGround(Graphics g, int drawStartX, int viewWidth, int viewHeight, boolean fg) {

        int i, j;
        Image cache_img;
        // tmpMapStartX is the horizontal scroll in pixels, 0 at the map's left edge.
        int tmpMapStartX = -mapStartX; // TODO Perhaps change sign of mapStartX data to simplify access
        int tmpMapStartY = -mapStartY;
        int offsetY = 0;

        // scroll the screen
        if (game.shockScene) {
            offsetY += game.shockY;
        }
        // Screen shock and the HUD height shift every layout except the type 2 branch for levels
        // 33 to 35.
        offsetY -= DeviceUtils.HUD_HEIGHT; // TODO Also add Screen OffsetX and OffsetY if a map is bigger than the screen
        for (i = 0; i < cache_bg.length; i++) {
            // The same method serves both the background (false) and the foreground (true) pass.
            if (fg == cache_bg_fg[i]) {
                for (j = 0; j < cache_bg[i].length; j++) {
                    if (cache_bg[i][j] != null) {
                        // A String entry is the index of an earlier entry in the same row whose
                        // Image it reuses.
                        if (cache_bg[i][j] instanceof Image) {
                            cache_img = (Image) cache_bg[i][j];
                        } else {
                            int bgIndex = Integer.parseInt("" + cache_bg[i][j]);
                            cache_img = (Image) (cache_bg[i][bgIndex]);
                        }
                        int drawX, drawY;
                        switch (cache_bg_type[i][j]) {
                            // Type 0: a horizontal strip repeated with gap disx.
                            case 0: {
                                int imgHeight = cache_img.getHeight();

                                // Fixed rows move with the map one to one.
                                if (cache_bg_fixed[i]) {
                                    drawX = cache_bg_offx[i][j] - tmpMapStartX;
                                    drawY = viewHeight
                                            - (cache_bg_offy[i][j] - tmpMapStartY);
                                } else {
                                    // Non-fixed rows scroll at 1 / 2^(rows - i) of the map speed,
                                    // so earlier rows move slower. With 3 rows, i = 0 and
                                    // mapStartX -800: -800 >> 3 = -100; with a 256-pixel image and
                                    // no gap, -100 % 256 = -100, so copies start at -100 plus offx
                                    // and repeat at 156 and 412.
                                    drawX = ((-tmpMapStartX >> (cache_bg.length - i))
                                            % (cache_img.getWidth() + cache_bg_disx[i][j]))
                                            + cache_bg_offx[i][j];
                                    // Foreground strips follow vertical scrolling one to one.
                                    if (cache_bg_fg[i]) {
                                        drawY = cache_bg_offy[i][j] + viewHeight + tmpMapStartY;
                                    } else {
                                        // Row 0 has its own vertical rule: shifted by the row
                                        // count when the next row is also background, by 1
                                        // otherwise; other rows shift by rows - i, as on the x
                                        // axis.
                                        if (i == 0) {
                                            if (i + 1 < cache_bg_fg.length && !cache_bg_fg[i + 1]) {
                                                drawY = viewHeight
                                                        - ((tmpMapStartY >> (cache_bg.length - i))
                                                                % (cache_bg_disy[i][j] + imgHeight))
                                                        + cache_bg_offy[i][j];
                                            } else {
                                                drawY = ((tmpMapStartY >> 1) % imgHeight)
                                                        + viewHeight + cache_bg_offy[i][j];
                                            }
                                        } else {
                                            drawY = viewHeight
                                                    - ((-tmpMapStartY >> (cache_bg.length - i))
                                                            % (cache_bg_disy[i][j] + imgHeight))
                                                    + cache_bg_offy[i][j];
                                        }

                                        // Row 0's top edge is not allowed below screen y -offy: if
                                        // it would be, drawY is reset so that drawY - imgHeight
                                        // equals -offy.
                                        if (i == 0) {
                                            if (drawY - imgHeight > -cache_bg_offy[i][j]) {
                                                drawY = imgHeight - cache_bg_offy[i][j];
                                            }
                                        }
                                    }
                                }
                                drawY += offsetY;
                                // Copies are drawn left to right until past the right edge;
                                // nothing is drawn once the bottom edge is at or above the top of
                                // the screen.
                                while (drawX < viewWidth && drawY > 0) {
                                    drawImage(g, cache_img, drawX, drawY - imgHeight,
                                            cache_bg_fzType[i][j]);
                                    drawX += cache_img.getWidth() + cache_bg_disx[i][j];
                                }
                                break;
                            }
                            // Type 1: a single column of copies stacked upward with gap disy; its
                            // non-fixed vertical shift is 2 - i rather than one based on the row
                            // count.
                            case 1: {
                                int imgHeight = cache_img.getHeight();
                                if (cache_bg_fixed[i]) {
                                    drawX = cache_bg_offx[i][j] - tmpMapStartX;
                                    drawY = viewHeight
                                            - (cache_bg_offy[i][j] - tmpMapStartY);
                                } else {
                                    drawX = ((-tmpMapStartX >> (cache_bg.length - i))
                                            % (cache_img.getWidth() + cache_bg_disx[i][j]))
                                            + cache_bg_offx[i][j];
                                    drawY = viewHeight
                                            - ((-tmpMapStartY >> (2 - i)) % cache_img.getHeight())
                                            + cache_bg_offy[i][j];
                                }

                                drawY += offsetY;
                                // Walks upward while the bottom edge is below offy, drawing only
                                // copies whose bottom is no more than one image height past the
                                // view.
                                while (drawY > cache_bg_offy[i][j]) {
                                    if (drawY <= viewHeight + imgHeight) {
                                        drawImage(g, cache_img, drawX, drawY - imgHeight,
                                                cache_bg_fzType[i][j]);
                                    }
                                    drawY -= cache_img.getHeight()
                                            + cache_bg_disy[i][j];
                                }

                                break;
                            }
                            // Type 2: one image, either pinned to a screen edge or placed in map
                            // space.
                            case 2: { // @case2分景走直接画图模式
                                // For row 1 on levels 33 to 35 the image is pinned to the left
                                // edge (flip mode 0) or the right edge and only scrolls vertically
                                // at half speed; offsetY is not applied here.
                                if ((i == 1) && ((InGame.selectedLevel == 33) || (InGame.selectedLevel == 34) || (InGame.selectedLevel == 35))) {
                                    drawY = viewHeight - ((-tmpMapStartY >> (2 - i)) % cache_img.getHeight()) + cache_bg_offy[i][j];
                                    if (cache_bg_fzType[i][j] == 0) {
                                        drawX = 0;
                                    } else {
                                        drawX = viewWidth - cache_img.getWidth();
                                    }
                                    drawImage(g, cache_img, drawX, drawY - cache_img.getHeight(),
                                            cache_bg_fzType[i][j]);
                                } else {
                                    drawX = cache_bg_offx[i][j] - tmpMapStartX;
                                    drawY = viewHeight - (cache_bg_offy[i][j] - tmpMapStartY);
                                    int imgWidth = cache_img.getWidth();
                                    int imgHeight = cache_img.getHeight();
                                    drawY += offsetY;
                                    // Drawn only when it overlaps the view horizontally.
                                    if (drawX <= viewWidth && drawX + imgWidth >= 0) {
                                        drawImage(g, cache_img, drawX, drawY - imgHeight,
                                                cache_bg_fzType[i][j]);
                                    }
                                }
                                break;
                            }
                            // Type 3: tiles in both directions, one vertical stack for each
                            // horizontal step.
                            case 3: {
                                if (cache_bg_fixed[i]) {
                                    drawX = cache_bg_offx[i][j] - tmpMapStartX;
                                } else {
                                    drawX = ((-tmpMapStartX >> (cache_bg.length - i))
                                            % (cache_img.getWidth() + cache_bg_disx[i][j]))
                                            + cache_bg_offx[i][j];
                                }
                                int imgHeight = cache_img.getHeight();
                                while (drawX < viewWidth) {
                                    // drawY is recomputed for each column because the inner loop
                                    // has moved it up.
                                    if (cache_bg_fixed[i]) {
                                        drawY = viewHeight
                                                - (cache_bg_offy[i][j] - tmpMapStartY);
                                    } else {
                                        drawY = viewHeight
                                                - ((-tmpMapStartY >> (cache_bg.length - i))
                                                        % (cache_bg_disy[i][j] + imgHeight))
                                                + cache_bg_offy[i][j];
                                    }
                                    drawY += offsetY;
                                    while (drawY > cache_bg_offy[i][j]) {
                                        if (drawY <= viewHeight + imgHeight) {
                                            drawImage(g, cache_img, drawX, drawY - imgHeight,
                                                    cache_bg_fzType[i][j]);
                                        }
                                        drawY -= cache_img.getHeight() + cache_bg_disy[i][j];
                                    }
                                    drawX += cache_img.getWidth() + cache_bg_disx[i][j];
                                }
                                break;
                            }
                            // Type 4: a strip that drifts on its own while also following the map
                            // horizontally one to one.
                            case 4: { // 滚动背景
                                int imgHeight = cache_img.getHeight();
                                if (cache_bg_fixed[i]) {
                                    drawY = viewHeight - (cache_bg_offy[i][j] - tmpMapStartY);
                                } else {
                                    if (cache_bg_fg[i]) {
                                        drawY = cache_bg_offy[i][j] + viewHeight + tmpMapStartY;
                                    } else {
                                        if (i == 0) {
                                            if (i + 1 < cache_bg_fg.length && !cache_bg_fg[i + 1]) {
                                                drawY = viewHeight
                                                        - ((tmpMapStartY >> (cache_bg.length - i))
                                                                % (cache_bg_disy[i][j] + imgHeight))
                                                        + cache_bg_offy[i][j];
                                            } else {
                                                drawY = ((tmpMapStartY >> 1) % imgHeight)
                                                        + viewHeight + cache_bg_offy[i][j];
                                            }
                                        } else {
                                            drawY = viewHeight
                                                    - ((-tmpMapStartY >> (cache_bg.length - i))
                                                            % (cache_bg_disy[i][j] + imgHeight))
                                                    + cache_bg_offy[i][j];
                                        }
                                        if (i == 0) {
                                            if (drawY - imgHeight > -cache_bg_offy[i][j]) {
                                                drawY = imgHeight - cache_bg_offy[i][j];
                                            }
                                        }
                                    }
                                }
                                // The row's counter advances once for each type 4 entry drawn and
                                // wraps at the image width, so two such entries in one row advance
                                // it by 2 per frame.
                                cache_bg_var[i]++;
                                if (cache_bg_var[i] >= cache_img.getWidth()) {
                                    cache_bg_var[i] = 0;
                                }
                                // Even entries drift left, odd entries drift right. With a
                                // 200-pixel image, counter 50 and no scroll, an even entry starts
                                // at -50 and an odd one at -150.
                                if (j % 2 == 0) {
                                    drawX = -cache_bg_var[i] - tmpMapStartX;
                                } else {
                                    drawX = cache_bg_var[i] - cache_img.getWidth() - tmpMapStartX;
                                }

                                drawY += offsetY;
                                while (drawX < viewWidth && drawY > 0) {
                                    drawImage(g, cache_img, drawX, drawY - imgHeight, cache_bg_fzType[i][j]);
                                    drawX += cache_img.getWidth() + cache_bg_disx[i][j];
                                }
                                break;

                            }
                            // Type 5: the row's entries are animation frames, each shown for 7
                            // draws.
                            case 5: {
                                // TIME
                                cache_bg_var[i]++;
                                int index = 7;
                                if (cache_bg_var[i] >= cache_bg[i].length * index) {
                                    cache_bg_var[i] = 0;
                                }
                                // Every entry bumps the shared counter, and only the entry whose
                                // number equals counter / 7 keeps the bump; the others undo it,
                                // and this break leaves the switch, not the loop. With all entries
                                // of the row type 5 and loaded, the counter grows by one per draw:
                                // with 3 frames, from 6 entry 1 draws and it becomes 7; from 20
                                // entry 0 wraps it to 0 and draws.
                                if (j != cache_bg_var[i] / index) {
                                    --cache_bg_var[i];
                                    break;
                                }
                                int imgHeight = cache_img.getHeight();

                                if (cache_bg_fixed[i]) {
                                    // Fix the bg
                                    drawX = cache_bg_offx[i][j] - tmpMapStartX;
                                    drawY = viewHeight
                                            - (cache_bg_offy[i][j] - tmpMapStartY);
                                } else {
                                    drawX = ((-tmpMapStartX >> (cache_bg.length - i))
                                            % (cache_img.getWidth() + cache_bg_disx[i][j]))
                                            + cache_bg_offx[i][j];
                                    if (cache_bg_fg[i]) {

                                        drawY = cache_bg_offy[i][j] + viewHeight + tmpMapStartY;
                                    } else {
                                        if (i == 0) {
                                            if (i + 1 < cache_bg_fg.length && !cache_bg_fg[i + 1]) {
                                                drawY = viewHeight
                                                        - ((tmpMapStartY >> (cache_bg.length - i))
                                                                % (cache_bg_disy[i][j] + imgHeight))
                                                        + cache_bg_offy[i][j];
                                            } else {
                                                drawY = ((tmpMapStartY >> 1) % imgHeight)
                                                        + viewHeight + cache_bg_offy[i][j];
                                            }
                                        } else {
                                            drawY = viewHeight
                                                    - ((-tmpMapStartY >> (cache_bg.length - i))
                                                            % (cache_bg_disy[i][j] + imgHeight))
                                                    + cache_bg_offy[i][j];
                                        }

                                        if (i == 0) {
                                            if (drawY - imgHeight > -cache_bg_offy[i][j]) {
                                                drawY = imgHeight - cache_bg_offy[i][j];
                                            }
                                        }
                                    }
                                }

                                drawY += offsetY;
                                while (drawX < viewWidth && drawY > 0) {
                                    drawImage(g, cache_img, drawX, drawY - imgHeight,
                                            cache_bg_fzType[i][j]);
                                    drawX += cache_img.getWidth() + cache_bg_disx[i][j];
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the tileset id of a tile word; any result below -1 becomes -1. Example: 0x1005 gives
     * 5 and 0x2003 gives 3.
     */
    public static short getRetIndex(short index) {
        // strip the horizontal (0x1000) and vertical (0x2000) flip flags
        short newindex = (short) ((index) & (0xFFFFCFFF));
        if (newindex < -1) {
            newindex = -1;
        }
        return newindex;
    }

    /**
     * Reads the collision layer colLayer at column col; the second argument is used as the row
     * index.
     */
    public short getCellIndexByCol(int col, int PassableNum) {
        short t = Map.getRetIndex(map_iddata[colLayer][col][PassableNum]);
        return t;
    }

    /**
     * Foreground pass: paints only the rows flagged as foreground, and only when the background
     * section has loaded.
     */
    public void drawMapFg(Graphics g) {
        int drawStartX = drawX;
        if (cache_bg != null) {
            drawMapBackGround(g, drawStartX, viewWidth, viewHeight, true);
        }
    }

    /**
     * Paints one frame: optional shake offset, black clear, background rows, then every tile layer
     * in order. camera_tick has to run first, since it sets the cell range and drawX/drawY used
     * here.
     */
    public void draw(Graphics g) {
        int x, y;
        // Both shake offsets flip sign on every call, so with the default shakeaddery 2 the
        // picture alternates between -2 and +2 while shaketick is positive.
        shakeadderx = -shakeadderx;
        shakeaddery = -shakeaddery;
        if (shaketick > 0) {
            g.translate(shakeadderx, shakeaddery);
        }
        // The clear covers only the viewWidth by viewHeight area.
        g.setColor(0);
        g.fillRect(0, 0, viewWidth, viewHeight); // clear screen

        int drawStartX = drawX;
        int drawStartY = drawY;
        int dx = drawStartX;
        int dy = drawStartY;
        if (game.shockScene) {
            dy += game.shockY;
        }
        // Shock offset and HUD height move the tile layers by the same amount that
        // drawMapBackGround moves the backgrounds.
        dy -= DeviceUtils.HUD_HEIGHT;
        drawStartX = dx;
        drawStartY = dy;
        // Background rows go first, so tiles cover them.
        if (cache_bg != null) {
            drawMapBackGround(g, drawX, viewWidth, viewHeight, false);
        }
        // Draw Map

        if (USE_BUGIMG) { // DRAW BUGIMG
            // Cached path: the cache is a ring of columns, so the view is drawn in two clipped
            // pieces, first from slot startCellX % gl_tilesInCacheW to the cache's end, then the
            // wrapped remainder starting at x = drawn.
            int start_posY = (viewHeight - glCacheImage.getHeight() - mapStartY);
            int offsetFrameX = (-mapStartX - (startCellX * TILE_WIDTH));
            int start_tileX = startCellX % gl_tilesInCacheW;
            int start_posX = start_tileX * TILE_WIDTH;
            int drawn = glCacheImage.getWidth() - offsetFrameX - start_posX;
            g.setClip(0, 0, drawn, viewHeight);
            g.drawImage(glCacheImage, -offsetFrameX - start_posX, start_posY, 0);
            g.setClipOver();
            g.setClip(drawn, 0, viewWidth - drawn, viewHeight);
            g.drawImage(glCacheImage, drawn, start_posY, 0);
            g.setClipOver();
        } else {
            // Direct path: for each layer, columns startCellX to endCellX inclusive, each drawn
            // from the bottom row upward one TILE_HEIGHT per row.
            for (int layer = 0; layer < layerNum; layer++) {

                for (x = startCellX; x <= endCellX; x++) {
                    dy = drawStartY;
                    for (y = startCellY; y < endCellY; y++) {
                        short index = map_iddata[layer][x][y];
                        // Negative words are empty cells; ids past the end of the layer's tileset
                        // are skipped as well.
                        if (index > -1) {
                            int id = getRetIndex(index);
                            if (id < mapRes[map_layerUseResID[layer]].length) {
                                // Bit 12 sets transformation bit 1 and bit 13 sets bit 2, giving 3
                                // when both flags are set.
                                short tX = (short) (index & 0x1000);
                                short tY = (short) (index & 0x2000);
                                int trans = 0;
                                if (tX > 0)
                                    trans |= 1;
                                if (tY > 0)
                                    trans |= 2;

                                mapRes[map_layerUseResID[layer]][id].drawImage(g, dx, dy, 0, trans);

                            }
                        }
                        dy -= TILE_HEIGHT;
                    }
                    dx += TILE_WIDTH;
                }
                dx = drawStartX;
            }

        }

        // The translation is undone before the counter drops, so the graphics state is restored
        // each frame and the shaking stops after shaketick frames.
        if (shaketick > 0) {
            g.translate(-shakeadderx, -shakeaddery);
            shaketick--;
        }

    }

    /**
     * Sizes the column cache: visible columns plus 2 slots wide and gl_tilesVisibleH rows tall, in
     * an image 16 pixels larger than the view each way. With 480 pixels and 16-pixel tiles that is
     * 32 slots.
     */
    public void glInitCacheImage(int screenWidth, int gl_tilesVisibleH) {
        if (USE_BUGIMG) {
            int gl_tilesVisibleW = (screenWidth / TILE_WIDTH) + 2;
            gl_tilesInCacheW = gl_tilesVisibleW;
            gl_tilesInCacheH = gl_tilesVisibleH;
            glCacheImage = Image.createImage(screenWidth + 16, viewHeight + 16);
            glCacheImage_g = glCacheImage.getGraphics();
        }
    }

    public void glCacheRefresh() {

    }

    /**
     * Fills the cache with gl_tilesInCacheW + 1 columns starting one before oldStartCellX; at
     * construction mapStartX is still 0, so with 32 slots columns -1 to 31 are requested and
     * column -1 is dropped by glBorderCachingW's range check.
     */
    public void glCacheRefresh(int numlayer) {
        if (USE_BUGIMG) {
            oldStartCellX = mapStartX / TILE_WIDTH;
            oldEndCellX = (mapStartX + viewWidth) / TILE_WIDTH;
            int startTileX = oldStartCellX - 1;
            for (int i = 0; i <= gl_tilesInCacheW; i++) {
                glBorderCachingW(startTileX, numlayer);
                startTileX++;
            }
        }
    }

    /**
     * Paints one map column into its ring slot tileXPos % gl_tilesInCacheW, starting with the
     * bottom row at the cache's bottom and moving up one tile per row; each layer restarts at the
     * bottom, so later layers overdraw earlier ones. Columns outside the map are ignored.
     */
    public void glBorderCachingW(int tileXPos, int numlayer) {
        if (USE_BUGIMG && tileXPos >= 0 && tileXPos < numCellsX) {
            int start_tileX = tileXPos % gl_tilesInCacheW;
            int start_posX = start_tileX * TILE_WIDTH;
            int drawY = glCacheImage.getHeight() - TILE_HEIGHT;
            for (int layer = 0; layer < numlayer; layer++) {
                for (int j = 0; j < gl_tilesInCacheH; j++) {
                    short index = map_iddata[layer][tileXPos][j];
                    if (index > -1) {
                        int id = getRetIndex(index);
                        if (id < mapRes[map_layerUseResID[layer]].length) {
                            short tX = (short) (index & 0x1000);
                            short tY = (short) (index & 0x2000);
                            int trans = 0;
                            if (tX > 0)
                                trans |= 1;
                            if (tY > 0)
                                trans |= 2;

                            mapRes[map_layerUseResID[layer]][id].drawImage(glCacheImage_g, start_posX, drawY, 0, trans);
                        }
                    }
                    drawY -= TILE_HEIGHT;
                }
                drawY = glCacheImage.getHeight() - TILE_HEIGHT;
            }
        }
    }
    /**
     * Set by camera_tick to mapStartX's value before the recompute.
     */
    public int oldMapStartX = 0;
    public int oldMapStartY = 0;
    /**
     * Shake offsets, negated on every draw call and applied only while shaketick is positive.
     */
    public int shakeaddery = 2;
    public int shakeadderx = 0;
    public int oldStartXCell = 0;
    public int oldStartYCell = 0;
    public int mapbg_color = -1;
}
