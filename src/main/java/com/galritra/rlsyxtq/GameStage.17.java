package com.galritra.rlsyxtq;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Calendar;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.meteoroid.core123.DeviceManager;

public class GameStage implements Runnable {
    public static final Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public byte mode;
    public byte MENU_BORDER_TOP;
    public String strCurString;
    public char strNxtChar;
    public boolean scroller_done;
    public String scroller_texts[];
    public int scroller_currentPosY,  scroller_destPosY;
    public int strStartX;
    public String strLast;
    public String strToDraw;
    public int bgHeight;
    public int vWidth;
    public int vHeight;
    
    public static int guanIndex;
    public static byte game_rank;
    public static DeviceImage logo1;
    public static DeviceImage smallArrow;
    public boolean isSplash;
    public static boolean splash_isSecond;
    public static DeviceUtils deviceScreen;
    public DeviceImage menuLogo;
    public DeviceImage bgPicture;
    public DeviceImage[] bgTiles;
    public DeviceImage[] select,  select2,  chars;
    public DeviceImage[] menu_images;
    public DeviceImage[] menu_arrows;
    
    public static boolean flashing_visible;
    public int fontHeight;
    public int hs_offset,  hs_lastY;
    public boolean hs_mode_single;
    public boolean splashVisible;
    public boolean wasHidden;
    public boolean readyToDraw;

    public static long rms_highScores_skirmish[];
    public static long rms_highScores_single[];

    public static byte selectedLevel;
    public static boolean veryFirstBoot;
    public static byte LEVEL_TYPE;
    public static byte LEVEL_GRADE;
    public static byte LEVEL_ENV;
    public static boolean LEVEL_INGAME;
    public static String LEVEL_NAME,  LEVEL_DESCRIPTION,  LEVEL_MAP;
    public static byte menu_curIndex;

    public static boolean game_shop = false;
    public static boolean game_shopK = false;
    public static DataInputStream is;
    public static String fileList[];
    public static int fileLength[];

    public void paintScreen(Graphics g) {
        g.setFont(boldFont);
        g.setColor(0);
        g.fillRect(0, 0, vWidth, vHeight);
        // The other player's ranking view replaces every mode while isInPHB is set.
        if (isInPHB){//进入他人排行榜
        	drawQQPHB(g);
        	return;
        }
        DeviceUtils.laidian = false;
        final int fixedScreenWidth = vWidth;
        final int fixedScreenHeight = vHeight;

        switch (mode) {
            case -1: // splash
                if (splashVisible) {
                    if (splash_isSecond) {
                        g.setColor(0);
                        g.fillRect(0, 0, vWidth, vHeight);

                        DeviceImage img = DeviceImage.sprites[172][0];
                        img.drawImage(g, (vWidth - img.width) >> 1, (vHeight - img.height) >> 1);
                        if (flashing_visible) {
                            g.setColor(0xffffffff);
                            g.drawString("游戏暂停", 240, 160, Graphics.HCENTER | Graphics.TOP);
                        }
                    } else {
                        g.setColor(0xffffffff);
                        g.fillRect(0, 0, vWidth, vHeight);
                        logo1.drawImage(g, (vWidth - logo1.width) >> 1, (vHeight - logo1.height) >> 1);
                    }
                }
                break;

            case 2: // menu
                if (!readyToDraw) {
                    DeviceUtils.showLoading(g);
                    return;
                }

                if (menu_curIndex == 18) {
                    DeviceImage hs_img = DeviceImage.sprites[(hs_mode_single ? 103 : 5)][0];
                    final int hs_bottom = vHeight - hs_img.height;
                    CG.drawBg(g);
                    int nextY = hs_lastY;
                    int drawHeight = 9;
                    int totalY = vHeight - MENU_BORDER_TOP * 2;
                    // Ten rows share the height between the top and bottom borders.
                    int step = (totalY) / 10;
                    // Centers the 120-pixel rows with 4 pixels of extra left shift, e.g. vWidth
                    // 480 gives (370 >> 1) - 4 = 181.
                    int hsX = ((vWidth - 70 - 40) >> 1) - 4;
                    long myHs[] = hs_mode_single ? rms_highScores_single : rms_highScores_skirmish;
                    boolean isDarkColor = false;
                    for (int i = 0; i < 10; i++) {
                        String tempHS = (i + 1) + "";
                        // Pads ranks to two digits, so 1 shows as "01" and 10 stays "10".
                        if (tempHS.length() < 2) {
                            tempHS = "0" + tempHS;
                        }
                        
                        g.setColor(0);
                        g.drawRect(hsX - 2, nextY - 2, 121, 10);
                        g.setColor(isDarkColor ? 0xff121c46 : 0x733f84);
                        // Rows alternate between the two fill colors.
                        isDarkColor = !isDarkColor;
                        g.fillRect(hsX - 1, nextY - 1, 120, drawHeight);
                        DeviceImage.drawBitmapString(g, ":" + tempHS + ":", hsX, nextY, 0);
                        DeviceImage.drawBitmapString(g, "" + myHs[i], hsX + 75, nextY, 8);
                        nextY += step;
                    }
                } else {
                	
                    if (menu_curIndex == 0) {
						d3d_drawBackground(g);
					}
                    // Keeps the line effect 16 pixels inside every screen edge.
                    g.setClip(16, 16, fixedScreenWidth - 32, fixedScreenHeight - 32);
                    lines_paint(g);
                    g.setClipOver();
                }
                // The shop covers the menu, so menu_paint is skipped while both shop flags are
                // set.
                if (game_shop && game_shopK) { 
					draw_game_shop(g);
					return;
				}
                menu_paint(g);
                return;

            case 3: // exit screen
                g.setColor(0);
                // The exit screen always uses a fixed 480x320 area, whatever vWidth and vHeight
                // are.
                g.fillRect(0, 0, 480, 320);
                g.setColor(0xffffff);
                drawQY(g, 480, 320, FromQY.parseTxt(SMS.strExit, 480, titleFont, '\n'));
                return;

            case -2:
            case 0:
            case 1:
                break;
            case -3: // paused
                // The bottom bar is one font line plus 2 pixels high.
                final int hHeight = vHeight - boldFont.getHeight() - 2;
                g.setColor(0);
                g.fillRect(0, 0, vWidth, vHeight);
                if (wasHidden) {
                    if (flashing_visible) {
                        g.setColor(0xffffffff);
                        g.drawString("游戏暂停", 240, 160, Graphics.HCENTER | Graphics.TOP);
                    }
                } else {
                    //draw Scroll
                    g.setClip(0, 0, vWidth, hHeight);
                    g.setFont(boldFont);
                    if (!scroller_done) {
                        final int centerTxt = vWidth >> 1;
                        // Lines at or above this Y are skipped, so the text does not draw over the
                        // picture band. With no picture, a line is still drawn while partly above
                        // the top.
                        final int minPosition = -fontHeight + (bgPicture == null ? 0 : bgHeight + (bgPicture.height >> 1));
                        int destPosY = scroller_currentPosY;
                        int idx = 0;

                        // Stops at the first line below the screen or when the texts run out.
                        while (destPosY < vHeight && idx < scroller_texts.length) {
                            if (destPosY > minPosition) {
                                g.setColor(0xff7f7f7f);
                                // Grey copy offset by 1 pixel, drawn first as a shadow under the
                                // white text.
                                g.drawString(scroller_texts[idx], centerTxt + 1, 0 + destPosY + 1 - 1, Graphics.HCENTER | Graphics.TOP);
                                g.setColor(0xffffffff);
                                g.drawString(scroller_texts[idx], centerTxt, 0 + destPosY - 1, Graphics.HCENTER | Graphics.TOP);
                            }
                            destPosY += fontHeight;
                            idx++;
                        }
                    }
                    g.setClipOver();
                    if (bgPicture != null && bgPicture.height != 2) {
                        int HEIGHT7 = bgPicture.height >> 1;
                        // Clip is a band 2 * bgHeight tall, centered on half the picture height.
                        g.setClip(0, HEIGHT7 - bgHeight, vWidth, bgHeight * 2);
                        if (bgHeight > 2) {
                            bgPicture.drawImage(g, (vWidth - bgPicture.width) >> 1, 0);
                        }
                        g.setClipOver();
                        g.setColor(0xffffffff);
                        g.drawRect(-1, HEIGHT7 - bgHeight, vWidth + 1, 2 * bgHeight);
                    }

                    g.setColor(0xffffffff);
                    g.drawLine(0, hHeight, vWidth, hHeight);
                    g.setColor(0xff551155);
                    g.fillRect(0, hHeight + 1, vWidth, vHeight - hHeight);

                    if (flashing_visible) {
                        String skip_str = OObject.get(3);
                        skip_str = OObject.replace(skip_str, "%B", OObject.get(14));

                        g.setColor(0x000000);
                        g.drawString(skip_str, (vWidth >> 1) - 1, hHeight + 4 - 1, Graphics.HCENTER | Graphics.TOP);
                        g.setColor(0xffffffff);
                        g.drawString(skip_str, vWidth >> 1, hHeight + 3 - 1, Graphics.HCENTER | Graphics.TOP);
                    }
                }
                return;
            default:
                return;
        }
        // Modes -2, 0 and 1 end here. Once loading is flagged, this stage is replaced with a menu
        // stage.
        g.setColor(0);
        g.fillRect(0, 0, vWidth, vHeight);
        if (DeviceImage.SHOW_LOADING) {
            loadGameStageMenu();
            deviceScreen.currentGameStage = new GameStage((byte) 2);
        }
    }
    
    @Override
    public void run() {

        // Paused mode loads nothing and only asks DeviceUtils to switch modes.
        if (mode == -3) {
            DeviceUtils.mustSwitchToPausedMode = true;
            return;
        } else if (mode == 0 || mode == -1 || mode == -2) {
            // Sprite and frame tables are loaded only once, while DeviceImage.sprites is still
            // null. A read error skips the rest of the try block, but the code after it still
            // runs.
            if (DeviceImage.sprites == null) {
                try {
                    DataInputStream is = new DataInputStream(DeviceManager.device.getResourceAsStream("/s24lut_s60.dat"));
                    MovingObject.cos = readLUT_int(is);
                    MovingObject.flying_frames = OObject.readLUT(is);
                    final int files = 34;
                    final int dirs = 12;
                    byte[] frameLUT;
                    byte[][][] allFrames = (new byte[files][dirs][]);

                    for (int j = 0; j < files; j++) {
                        // Each of the 34 records is a short bit mask and a default frame table,
                        // then one extra table for each of the 12 direction bits that is set.
                        // Directions 0 to 3 always get the default, and 6 to 9 get it too when bit
                        // 0x1000 is set.
                        short framesBitfield = is.readShort();
                        frameLUT = OObject.readLUT(is);
                        if ((framesBitfield & 0x1000) != 0) {
                            allFrames[j][8] 
							= allFrames[j][6] 
							= allFrames[j][9] 
							= allFrames[j][7] = frameLUT;
                        }
                        allFrames[j][1] = allFrames[j][0] = allFrames[j][3] 
						= allFrames[j][2] = frameLUT;
                        // This loop runs after the defaults are assigned, so a direction's own
                        // table replaces the default. Directions 4, 5, 10 and 11 stay null unless
                        // their own bit is set.
                        for (int i = 0; i < dirs; i++) {
                            if ((framesBitfield & (1 << i)) != 0) {
                                allFrames[j][i] = OObject.readLUT(is);
                            }
                        }
                    }
                    MovingObject.allFrames = allFrames;
                    is.close();
                    DeviceImage.initSprites(vWidth);
                } catch (Exception error) {
                }
                if (veryFirstBoot) {
                    veryFirstBoot = false;
                    if (logo1 == null) {
                        smallArrow = new DeviceImage("a2.png");
                    }
                }

                DeviceImage.loadGenericPictures();
            }
            System.out.println(isSplash + "<----------isSplash");
            if (!isSplash) {
                loadGameStageMenu();
                deviceScreen.currentGameStage = new GameStage((byte) 2);
            } else {
                DeviceImage.loadSprite(172);
                splashVisible = true;
            }
            return;
        }

        try {
            DeviceImage.initSprites(vWidth);
            // Reads the level header before the menu is freed. The same open stream is then handed
            // to InGame below.
            DataInputStream is = preInitLevel();
            freeMenu();
            DeviceImage.loadLevel();
            if (selectedLevel == InGame.firstCgLevel) {
                DeviceImage.loadSprite(22);
            }
            InGame ing = new InGame(is, LEVEL_TYPE, LEVEL_ENV, false, (byte) 0);
            ing.wasHidden = wasHidden;
            deviceScreen.currentGameStage = ing;
            DeviceUtils.loadingCnt = DeviceUtils.loadingMax;
        } catch (Exception error) {
			DeviceUtils.info += error;
        }
    }

    public static DataInputStream preInitLevel() {
        DataInputStream is = null;
        try {
            System.out.println("level ***************>>> /levels/level" + (selectedLevel + 1) + ".env");
            is = new DataInputStream(DeviceManager.device.getResourceAsStream("/levels/level" + (selectedLevel + 1) + ".env"));
            LEVEL_INGAME = is.readByte() == 1;
            if (LEVEL_INGAME) {
                LEVEL_NAME = is.readUTF();
                LEVEL_DESCRIPTION = is.readUTF();
            } else {
                LEVEL_NAME = is.readUTF();
                LEVEL_DESCRIPTION = is.readUTF();
            }
            LEVEL_MAP = is.readUTF();
            LEVEL_TYPE = is.readByte();
            LEVEL_GRADE = is.readByte();
            // The grade byte must still be read so the stream moves past it, but its value is
            // always replaced by the current game_rank.
            LEVEL_GRADE = game_rank;

        } catch (Exception error) {
            error.printStackTrace();
            Main.quit();
        }
        // The stream is returned open and positioned after the header, so InGame reads the level
        // body from this point. If any read fails, Main.quit() is called and the stream may be
        // null or only partly read.
        return is;
    }

    public static void glInitCacheImage(int screenWidth, int screenHeight) {
        DeviceImage.FIX_BOTTOM_LINES = 0;
    }

    public static short[] readLUT_short(DataInputStream is) throws Exception {
        short[] bytes = null;
        // The count is a signed byte, so there are at most 127 entries. A count of zero or less
        // gives null, not an empty array, so callers must check for null.
        int length = is.readByte();
        if (length > 0) {
            bytes = new short[length];
            for (int i = 0; i < length; i++) {
                short t = is.readShort();
                bytes[i] = t;
            }
        }
        return bytes;
    }

    public static int[] readLUT_int(DataInputStream is) throws Exception {
        int[] bytes = null;
        int length = is.readByte();
        if (length > 0) {
            bytes = new int[length];
            for (int i = 0; i < length; i++) {
                int t = is.readInt();
                bytes[i] = t;
            }
        }
        return bytes;
    }

    public static long[] readLUT_long(DataInputStream is) throws Exception {
        long[] bytes = null;
        int length = is.readByte();
        if (length > 0) {
            bytes = new long[length];
            for (int i = 0; i < length; i++) {
                long t = is.readLong();
                bytes[i] = t;
            }
        }
        return bytes;
    }

    public static boolean[] readLUT_bool(DataInputStream is) throws Exception {
        boolean[] bytes = null;
        // Unlike the other readers, this count is a short.
        int length = is.readShort();
        if (length > 0) {
            bytes = new boolean[length];
            for (int i = 0; i < length; i++) {
                boolean t = is.readBoolean();
                bytes[i] = t;
            }
        }
        return bytes;
    }

    public static int[][] readLUT_intTbl(DataInputStream is) throws Exception {
        // Entries may be null when their own count is zero. A negative table count throws
        // NegativeArraySizeException.
        int length = is.readByte();
        int[][] bytes = new int[length][];
        for (int i = 0; i < length; i++) {
            int[] t = readLUT_int(is);
            bytes[i] = t;
        }
        return bytes;
    }

    public static boolean[][] readLUT_boolTbl(DataInputStream is) throws Exception {
        int length = is.readByte();
        boolean[][] bytes = new boolean[length][];
        for (int i = 0; i < length; i++) {
            boolean[] t = readLUT_bool(is);
            bytes[i] = t;
        }
        return bytes;
    }

    public static byte[][] readLUT_byteTbl(DataInputStream is) throws Exception {
        int length = is.readByte();
        byte[][] bytes = new byte[length][];
        for (int i = 0; i < length; i++) {
            byte[] t = OObject.readLUT(is);
            bytes[i] = t;
        }
        return bytes;
    }

    public static short[][] readLUT_shortTbl(DataInputStream is) throws Exception {
        int length = is.readByte();
        short[][] bytes = new short[length][];
        for (int i = 0; i < length; i++) {
            short[] t = readLUT_short(is);
            bytes[i] = t;
        }
        return bytes;
    }

    public static ByteArrayInputStream getResourceAsBAIS(String str) throws Exception {
        ByteArrayInputStream BAIS = null;
        try {
            // Only a ByteArrayInputStream is returned. Any other stream type fails the cast, which
            // is caught, so the result is null.
            BAIS = (ByteArrayInputStream) DeviceManager.device.getResourceAsStream("/" + str);
        }
        catch (Exception e) {
        }
        return BAIS;
    }

    public static Image getResourceAsImage(String str) throws Exception {
        Image img = null;
        img = Image.createImage("/" + str);
        return img;
    }

    public static byte[] getResource_ex(String str) throws Exception {
        byte[] data = null;
        try {
            // A resource is stored under its index in fileList, not under its name. A name not in
            // the list gives null.
            for (int i = 0; i < fileList.length; i++) {
                if (str.equals(fileList[i])) {
                    is = new DataInputStream(DeviceManager.device.getResourceAsStream("/" + i));
                    data = new byte[fileLength[i]];
                    is.readFully(data);
                    is.close();
                    is = null;
                    // The first byte is lowered by 8 before return. An empty file makes this line
                    // throw, and the catch turns that into null.
                    data[0] -= 8;
                    return data;
                }
            }
        } catch (Exception e) {
            data = null;
        }
        return data;
    }

    public static void closeStream() {
        if (is != null) {
            try {
                is.close();
                is = null;
            } catch (Exception e) {
            }
        }
    }

    public void strInit(String nextString) {
        strLast = strToDraw;
        strToDraw = nextString;
        strCurString = "";
        strNxtChar = ' ';
        // Centers the full string, e.g. vWidth 240 and width 100 gives x 70.
        strStartX = (vWidth - boldFont.stringWidth(nextString)) >> 1;
    }

    public void initScroller(int stringId) {
        scroller_texts = OObject.getStrings(OObject.replace(OObject.get(stringId), "%U", getRealName(false)), vWidth - 3 - 3, boldFont);
        fontHeight = boldFont.getHeight() + 1;
        // The end point is one line more than the whole text above the top, e.g. 10 lines at
        // height 13 gives -143. A picture lowers this by its height.
        scroller_destPosY = -fontHeight * (scroller_texts.length + 1);
        if (bgPicture != null) {
            scroller_destPosY += bgPicture.height;
        }
        scroller_done = false;
        // Scrolling starts at the bottom edge of the screen.
        scroller_currentPosY = vHeight;
    }

    public void freeMenu() {
        // Clears menu references before the level loads, so the gc calls can reclaim them.
        bgTiles = null;
        menuLogo = null;
        select = select2 = chars = null;
        menu_arrows = null;
        bgPicture = null;
        menu_images = null;
        System.gc();
        Runtime.getRuntime().gc(); 
    }

    boolean isInPHB;
    
    
    int index;
    private static String getCurrentTime() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added.
        int month = (byte) (cal.get(Calendar.MONTH) + 1);
        int day = (byte) cal.get(Calendar.DAY_OF_MONTH);
        String dateS = cal.getTime().toString();
        // Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to 18 are
        // HH:mm:ss.
        String time = dateS.substring(11, 19);
        String s = month + "月" + day + "日" + time ;

        return s;
    }
    public static int getLevelIndexById(int id)
    {
        int i = 0;
        for (;
                (i < MovingObject.levelConnsByte.length) && (MovingObject.levelConnsByte[i][0] != id);
                i++);
        return i;
    }

    public static String getLevelNameById(int id) {
        
    	// Column 0 holds ids one higher than the level numbers used here, hence id + 1.
    	String str = MovingObject.levelConnsName[getLevelIndexById(id + 1)];
    	return str;
    }

    public static byte getBackById(int id) {
        // Subtracts 1 to turn the stored id back into a level number, e.g. stored 5 gives level 4.
        return (byte) (MovingObject.levelConnsByte[getLevelIndexById(id + 1)][1] - 1);
    }

    public static byte getNextById(int id) {
        return (byte) (MovingObject.levelConnsByte[getLevelIndexById(id + 1)][2] - 1);
    }

    public static byte getLevelBassIdById(int id)
    {
        return MovingObject.levelBassId[getLevelIndexById(id + 1)];
    }

    public static byte getLevelFacingById(int id) {
        return MovingObject.levelConnsByte[getLevelIndexById(id + 1)][3];
    }

    public static byte getLevelIdByDId(int id) {
        // Returns -1 when no row has this drama id. Otherwise it returns the raw column-0 id,
        // which is one higher than the level number.
        byte i = -1;
        for (int ii = 0; ii < MovingObject.levelConnsByte.length; ii++) {
            if (MovingObject.levelConnsByte[ii][4] == id) {
                i = MovingObject.levelConnsByte[ii][0];
                break;
            }
        }
        return i;
    }

    public static byte getDramaById(int id) {
        return MovingObject.levelConnsByte[getLevelIndexById(id + 1)][4];
    }

    public static byte getDramaNeedById(int id) {
        return MovingObject.levelConnsByte[getLevelIndexById(id + 1)][5];
    }

    public static byte getDramaTypeById(int id) {
        return MovingObject.levelConnsByte[getLevelIndexById(id + 1)][6];
    }

    public static String getDramaDis() {
        String s = null;
        // Never gives text for selectedLevel 43 or 46, or while the level's drama id is still
        // above InGame.dramaedId.
        if (selectedLevel != 46 && selectedLevel != 43 ) {
            int sdid = getDramaById(selectedLevel);
            if (sdid < 0 || InGame.dramaedId >= sdid) {
                // Shows the entry after the last drama played, e.g. dramaedId 2 gives index 3.
                int did = InGame.dramaedId + 1;
                if (did >= 0) {
                    s = MovingObject.levelDramaDis[did];
                }
            }
        }
        return s;
    }
    
    public int getGuanIndex(int index)
    {
    	
    	// Stores and returns index + 1, e.g. 0 gives guanIndex 1.
    	return guanIndex = index+=1;
    	
    }

}
