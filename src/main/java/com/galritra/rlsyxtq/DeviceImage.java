/*
 * Loads, caches and draws the game's bitmaps and animation data for a 480×320 screen. initSprites
 * reads "/spr_" + MODEL + ".dat" into static tables that describe 185 sprite slots. loadSprite
 * turns one slot into a DeviceImage array of plain frames, clipped sub-regions, flagged copies and
 * two-layer mixes, and the sgfx_read/sgfx_free pairs load or drop whole groups of slots as the
 * game moves between menu and level. A second cache, whose names come from ani_res_init and which
 * res_load and res_ani_get fill, holds Animation objects parsed from .bin or .bin2 files and the
 * images they use; res/res_get separately caches the entries of SPR_ANI. initSprites and
 * ani_res_init must run before any loader or draw call that indexes their arrays.
 */
package com.galritra.rlsyxtq;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.meteoroid.core123.DeviceManager;

public class DeviceImage {

	/**
	 * When true, drawing uses only the width×height region at tileX/tileY of image instead of the
	 * whole bitmap.
	 */
	public boolean doClip = false;	
	/**
	 * Same as doClip, but for image2 as drawn by drawImageMixed.
	 */
	public boolean doClip2 = false;
	public byte transformation = 0;	// transformation if image is alone
	/**
	 * Flag bits for image2, looked up in transformations by drawImageMixed.
	 */
	public byte transformation2 = 0;
	public static final boolean USE_CHARS = false;
	public static final boolean USE_NEW_MS_LOGO = false;
	public static final boolean USE_MENU_LOGO = true;
	public static final boolean FREEPIXS = true;
	public static final boolean USE_READYIMAGES = true;
	public static final boolean EHANCED_MENU = true;
	public static final String MODEL = "s60";
	public static final boolean GL_FULLCACHING = false;
	public static final boolean GL_PARTIALCACHING = false;
	public static final boolean GL_FULLCACHING_COMPLETE = false;
	public static final boolean GL_USE_DX = true;
	public static final short GL_CACHING_MAX_WIDTH = 155;
	public static final short GL_CACHING_MAX_HEIGHT = 20;
	public static final short GL_CACHING_MAX_ADDHEIGHT = 20;
	public static final boolean NO_SPLASH = true;
	public static final boolean USE_BIG_SPLASH = false;
	public static boolean SOUND_ACTIVATED = false;
	public static final boolean USE_PORTRAITS = true;
	
	public static final int MAX_STORY_LEVELS = 45;
	public static final int MAX_SKIRIMISH_LEVELS = 0;
	public static final int story_size = 3;
	public static final byte MAX_ARTEFACT = 10;
	public static final boolean MENU_USE_BORDERS = false;
	public static final byte MAX_SNOW = 40;
	public static final byte MAX_WATER_DROPS = 60;
	public static final byte INGAME_BORDER_TOP = 20;
	public static final byte MAX_AIR_STRIKE = 4;
	public static final byte BULLET_TIME_FX_COUNT = 30;
	public static final byte MAX_PARTICLES = 0;
	
	public static final byte MENU_BORDER_TOP = 20;
	public static final byte MENU_BORDER_WIDTH = 20;
	public static final byte TEXT_OFFSET = -1;
	public static final byte SOFTKEYS_OFFSET_X = 0;
	public static final byte SOFTKEYS_OFFSET_Y = 0;
	public static final byte STORY_OFFSET_Y = 1;
	public static final int STROY_PANEL_HEIGHT = 38;
	
	//RLSY特有
	public static final int BOSS_OFFSET = 94;
	
	public static final byte MENU_SELECT_OFFSET = 1;
	public static final int MENU_ARROW_LEVEL_OFFSET = 0;
	public static final int SPLASH_TEXT_OFFSET = 0;
	
	public static final int FLAG_OFFSET_2 = 0;
	public static final byte MENU_ADDLINES_INGAME = 0;
	
	public static final int skipKey = 14;
	public static final int continueKey = 18;
	public static final short BITMAP_CHAR_WIDTH = 5;
	public static final short BITMAP_CHAR_HEIGHT = 9;
	/**
	 * 48 is the character code of '0' and 57 that of '9', so a digit character minus
	 * BITMAP_CHAR_FIRST_INDEX is its frame index in the number sheet.
	 */
	public static final short BITMAP_CHAR_FIRST_INDEX = 48;
	public static final short BITMAP_CHAR_LAST_INDEX = 57;
	public static boolean SHOW_LOADING = true;
	public static String instructions;

	public static final String shadow = "zhujue";
	public static final String shadow1 = "zhujue1";
	public static final String shadow2 = "zhujue2";
	public static String shadowCur = "zhujue";
	public static byte MAX_NUMBER_OF_BOTS = 9;
	public static String[] debugs = new String[10];
	public static int deb = 0;

	public static byte MAX_FG_1;
	public static byte MAX_FG_2;
	public static byte MAX_FG_3;
	/**
	 * Negated horizontal positions of foreground pieces, filled by initFG; each array's length
	 * equals the MAX_FG_* count set just before it.
	 */
	public static int[] fg_1_dx;
	public static int[] fg_2_dx;
	public static int[] fg_3_dx;

	public static int bg_color;
	public static int bg_startY;
	public static int bg_endY;

	public static DeviceImage cached_bg_1;
	public static DeviceImage cached_bg_2;
	public static DeviceImage cached_bg_3;
	public static DeviceImage cached_bg_4;
	public static DeviceImage cached_bg_5;
	public static DeviceImage cached_bg_6;
	public static DeviceImage cached_bg_7;
	public static DeviceImage cached_clouds;
	public static DeviceImage cached_fg_1;
	public static DeviceImage cached_fg_2;
	public static DeviceImage cached_fg_3;
	/**
	 * Frame 0 of slot SPR_SPAWN, set by loadLevel.
	 */
	public static DeviceImage cached_spawn_arrow;
	public static DeviceImage[] cached_tiles_i;
	public static DeviceImage[] cached_tiles_layer1;
	
	/**
	 * Shallow copy sharing the same Image; transformation and the image2 fields are not copied, so
	 * the copy draws the source's primary layer untransformed.
	 */
	public DeviceImage(DeviceImage srcImage) {
		image = srcImage.image;
		width = srcImage.width;
		height = srcImage.height;
		tileX = srcImage.tileX;
		tileY = srcImage.tileY;		
		doClip = srcImage.doClip;
	}

	/**
	 * Copy that keeps both layers and ORs trans into the source's flags: a source with flag 1 and
	 * trans 2 gets flag 3, which transformations maps to Sprite.TRANS_ROT180. transformation2 is
	 * not copied and stays 0.
	 */
	public DeviceImage(DeviceImage image, int trans) {
		this.image = image.image;
		this.width = image.width;
		this.height = image.height;
		this.tileX = image.tileX;
		this.tileY = image.tileY;
		this.doClip = image.doClip;
		this.image2 = image.image2;
		this.tileX2 = image.tileX2;
		this.tileY2 = image.tileY2;
		this.doClip2 = image.doClip2;
    	transformation = (byte) (image.transformation | trans);
	}
	
	/**
	 * View onto a rectangle of another image's bitmap with no pixels copied: it starts at (x, y),
	 * has the given size and is always drawn clipped and untransformed.
	 */
	public DeviceImage(DeviceImage image, int x, int y, int width, int height) {
		this.image = image.image;
    	this.width = (short) width;
    	this.height = (short) height;
    	tileX = (short) x;
    	tileY = (short) y;
    	doClip = true;
	}	
	
	/**
	 * Loads the resource "/" + imageName. If loading throws, a message is printed and the object
	 * still exists but holds a null image and zero size; the constructor never yields null.
	 */
	public DeviceImage(String imageName) {
		try {	
			image = Image.createImage("/" + imageName);
	    	width = (short) image.getWidth();
	    	height = (short) image.getHeight();
	    	System.gc();
		} catch (Exception e) {
			System.out.println("err ----------img :/" + imageName);
			
		}
		System.gc();
	}

	/**
	 * Two-layer image built from entries already in srcImage: entry index2 supplies the primary
	 * layer, size and flags, and entry index1 supplies only the secondary layer (image2, its tile
	 * origin, clip flag and flags). Both indices must name slots filled before this call.
	 */
	public DeviceImage(DeviceImage[] srcImage, byte index1, byte index2) {
		transformation = srcImage[index2].transformation;
		width = srcImage[index2].width;
		height = srcImage[index2].height;
		image = srcImage[index2].image;
		tileX = srcImage[index2].tileX;
		tileY = srcImage[index2].tileY;
		doClip = srcImage[index2].doClip;
		image2 = srcImage[index1].image;
		tileX2 = srcImage[index1].tileX;
		tileY2 = srcImage[index1].tileY;
		doClip2 = srcImage[index1].doClip;
		transformation2 =  srcImage[index1].transformation;
	}

	public void drawImageCenter(Graphics g) {
		// Centres on the 480×320 screen: a 100×40 image lands at (190, 140).
		drawImage(g, (480 - width) >> 1, (320 - height) >> 1);
	}

	public void drawImagehorizontalCenter(Graphics g, int y) {
		drawImage(g, (480 - width) >> 1, y);
	}
	
	/**
	 * Draws with extra flags t ORed onto the stored ones and an anchor chosen by the caller. An
	 * unclipped image with no flags at all takes the plain drawImage path; any flag goes through
	 * drawRegion over the whole bitmap. The OR result must be an index that exists in
	 * transformations (0 to 16).
	 */
	public void drawImage(Graphics g, int x, int y, int acho, int t) {
		if (doClip) {	    
			g.drawRegion(image, tileX, tileY, width, height,
					transformations[transformation | t], x, y, acho);
		} else {    	
			if (t == 0 && transformation == 0)
				g.drawImage(image, x, y, acho);
			else
				g.drawRegion(image, 0, 0, width, height,	transformations[transformation | t], x, y, acho);
		}
	}
	
	/**
	 * Same as the five-argument form with no extra flags and anchor 20, which is Graphics.TOP |
	 * Graphics.LEFT, so (x, y) is the top-left corner.
	 */
	public void drawImage(Graphics g, int x, int y) {
		if (doClip) {	    	    	
			g.drawRegion(image, tileX, tileY, width, height,
					transformations[transformation], x, y, 20);
		} else {    	
			if (transformation == 0)
				g.drawImage(image, x, y, 20);
			else
				g.drawRegion(image, 0, 0, width, height,	transformations[transformation], x, y, 20);
		}
	}
	
	/**
	 * Ignores clipping, flags and the stored size; MIDP treats anchor 0 as top-left.
	 */
	public void drawImage1(Graphics g, int x, int y) {
			g.drawImage(image, x, y, 0);
	}
	
	/**
	 * Draws the whole bitmap with no transform, sized from the Image itself rather than from
	 * width/height, so a clipped view still draws its full source image.
	 */
	public void drawImagez(Graphics g, int x, int y) {
			g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
					transformations[0], x, y, 0);
	}
	
	/**
	 * Draws any rectangle (ix, iy, w, h) of the bitmap; _k indexes transformations and _h is the
	 * anchor, and the stored clip and flags are ignored.
	 */
	public void drawImagek(Graphics g, int x, int y, int w,int h,int ix,int iy,int _k,int _h)
	{
			g.drawRegion(image, ix,iy, w,h,
					transformations[_k], x, y, _h);		
	}
	
	/**
	 * Transform 3 is Sprite.TRANS_ROT180; k is the anchor.
	 */
	public void draw180Image(Graphics g, int i, int j,int k) {
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
				3, i, j, k);
	}
	
	/**
	 * Transform 6 is Sprite.TRANS_ROT270; k is the anchor.
	 */
	public void draw90Image(Graphics g, int i, int j,int k) {
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
				6, i, j, k);
	}
	
	/**
	 * Transform 5 is Sprite.TRANS_ROT90; k is the anchor.
	 */
	public void draw270Image(Graphics g, int i, int j,int k) {
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
				5, i, j, k);
	}
	
	/**
	 * Draws the secondary layer first and then the primary layer over it at the same top-left
	 * point, so the primary covers image2 where they overlap. The secondary region uses the
	 * primary's width and height. Without image2 this is just drawImage.
	 */
	public void drawImageMixed(Graphics g, int x, int y) {
		if (image2 != null) {
			if (doClip2) {	    	    	
				g.drawRegion(image2, tileX2, tileY2, width, height,
						transformations[transformation2], x, y, 20);
			} else {    	
				if (transformation2 == 0)
					g.drawImage(image2, x, y, 20);
				else
					g.drawRegion(image2, 0, 0, width, height,
							transformations[transformation2], x, y, 20);
			}
		}	
		drawImage(g, x, y);
	}
	
	/**
	 * Builds sprites[j] once; later calls do nothing until sgfx_free nulls the slot. The array
	 * holds nb base frames followed by the derived entries listed in sprites_infos[j], so frame
	 * numbers used by drawing code depend on both counts.
	 */
	public static final void loadSprite(int j) {
		if (sprites[j] == null) {			
			DeviceImage[] res;
			DeviceImage tmp;
			int tileWidth, tileHeight, nbX, nbY;

			int nb;
			// A first info entry whose flag byte is 32 or 64 marks a sprite stored as numbered
			// files instead of one sheet, and its base byte then gives the file count.
			if (sprite_sizes[j * 3 + 2] > 0	
					&& (sprites_infos[j][0][0] == 32 || sprites_infos[j][0][0] == 64)) 
			{
				// sprite split into separate numbered image files
				nb = sprites_infos[j][0][1];
				// The count is stored as a signed byte, so values past 127 come back negative;
				// adding 256 restores them, e.g. -56 becomes 200.
				if( nb < 0 )
					nb += 256;
				// With marker 64 only half the count is loaded, e.g. 200 gives 100 files.
				if( sprites_infos[j][0][0] == 64 )
					nb /= 2;
				// The marker entry gets no slot, hence the minus one.
				res = new DeviceImage[(sprite_sizes[j * 3 + 2] - 1) + nb];
				for (int i = 0; i < nb; i++) {
					// Each file name is the sheet name without its extension plus "_" and the
					// index, so "sheet.png" gives "sheet_0.png", "sheet_1.png" and so on.
					res[i] = new DeviceImage(names[j].substring(0, 
						names[j].lastIndexOf('.'))+ "_" + i + ".png");
				}
			} 
			else {
		
				if ((tmp = new DeviceImage(names[j])) == null) {
				System.out.println("err --- DeviceImage>>loadSprite>>name -- " + names[j]);
				return;
				}
			
                // Tile width, tile height and derived-entry count sit in sprite_sizes at 3j, 3j+1
                // and 3j+2.
                tileWidth = sprite_sizes[j * 3];
                tileHeight = sprite_sizes[j * 3 + 1];
                // Sizes above 127 may come back negative and are mapped into 0..255 in the same
                // way as the file count.
                if (tileWidth < 0)tileWidth += 256;
                if (tileHeight < 0)tileHeight += 256;
                nbX = 1;
                // A zero tile size, or one at least as large as the sheet, means one tile in that
                // direction. Example: a 120×40 sheet with 40×40 tiles gives nbX 3, nbY 1 and nb 3;
                // with 2 derived entries the array has 5 slots and the derived ones go to 3 and 4.
                if (tileWidth < tmp.width && tileWidth != 0)
                    nbX = tmp.width / tileWidth;
                nbY = 1;
                if (tileHeight < tmp.height && tileHeight != 0)
                    nbY = tmp.height / tileHeight;
                nb = nbX * nbY;
                int total = nb + sprite_sizes[j * 3 + 2];
                res = new DeviceImage[total];
                // A single tile reuses the loaded image directly instead of wrapping it in a
                // clipped view.
                if (nb == 1) {
                    res[0] = tmp;
                } else {
                    // Tiles are numbered row by row, left to right, so tile (x, y) goes to slot
                    // y*nbX + x.
                    for (int y = 0; y < nbY; y++) {
                        for (int x = 0; x < nbX; x++) {
                            res[y * nbX + x] = new DeviceImage(tmp, tileWidth * x,
                                    tileHeight * y, tileWidth, tileHeight);
                        }
                    }
                }
			}

			// Derived entries are placed right after the nb plain frames. With marker 32 or 64 they
			// shift back by one because entry 0 is the marker and gets no slot.
			int start_res = 0;
			
			// A derived entry can only refer to slots already built here: base frames, or derived
			// entries earlier in this list.
			for (int i = 0; i < sprite_sizes[j * 3 + 2]; i++) {
				if( sprites_infos[j][0][0] == 64 || sprites_infos[j][0][0] == 32 )
					start_res = -1;
				
				// Two-byte entries hold (flags, base slot) and become a flagged copy of res[base].
				// Three-byte entries, which initSprites creates for flag 4, hold (4, index1,
				// index2) and become a two-layer mix.
				if (sprites_infos[j][i].length == 2) {
					if (!((sprites_infos[j][0][0] == 32 || sprites_infos[j][0][0] == 64)
							&& i == 0)) {
						// With marker 32 or 64, entry 0 is the marker and is not built here.
						int i1 = nb + i + start_res;
						
						// A failing copy, such as one whose base slot is still null, is printed
						// and leaves its slot null; the remaining entries are still built.
						try{
							res[i1] = new DeviceImage(
									res[sprites_infos[j][i][1]], sprites_infos[j][i][0]);
						}catch(Exception e){
							e.printStackTrace();
						
							}					
					}
				} else {	
					res[nb + i + start_res] = new DeviceImage(res,
							sprites_infos[j][i][1], sprites_infos[j][i][2]);				
				}
			}
			// The array is published only after every entry is built, so if an exception escapes
			// earlier, the null check at the top still treats the sprite as unloaded.
			sprites[j] = res;
		}
	}
	

	/**
	 * Runs once: later calls do nothing while sprites is non-null. w is passed to
	 * GameStage.glInitCacheImage together with height 320 before any sprite data is read.
	 */
	public static final void initSprites(int w) throws Exception {
		if (sprites == null) {
			GameStage.glInitCacheImage(w, 320);
			// 185 equals SPR_AMOUNT; every table is indexed by the SPR_ constants.
			sprites = new DeviceImage[185][];
			names = new String[185];
			sprites_infos = new byte[185][][];
			sprite_sizes = new short[185 * 3];

			try {
				DataInputStream dis = new DataInputStream(
						DeviceManager.device.getResourceAsStream("/spr_" + DeviceImage.MODEL + ".dat"));
				GameStage.closeStream();
				// One leading byte is read and ignored before the 185 records.
				dis.readByte();
				for (int i = 0; i < 185; i++) {
					// Record layout: a UTF name, a short tile width, a short tile height and a
					// byte derived-entry count, then per derived entry a flag byte and a base
					// byte, plus a third byte when the flag is 4.
					String resource = dis.readUTF();
					names[i] = resource;
					sprite_sizes[i * 3] = dis.readShort();
					sprite_sizes[i * 3 + 1] = dis.readShort();
					sprite_sizes[i * 3 + 2] = dis.readByte();
					// A sprite with no derived entries keeps a null sprites_infos row; loadSprite
					// reads that row only when the count is positive.
					if (sprite_sizes[i * 3 + 2] > 0) {
						sprites_infos[i] = new byte[sprite_sizes[i * 3 + 2]][];
						for (int j = 0; j < sprite_sizes[i * 3 + 2]; j++) {
							short transformation = dis.readByte();
							short base = dis.readByte();
							// Flag 4 marks a two-layer entry, which needs a second index.
							if (transformation != 4) {
								sprites_infos[i][j] = new byte[2];
							} else {
								sprites_infos[i][j] = new byte[3];
								sprites_infos[i][j][2] = dis.readByte();
							}
							sprites_infos[i][j][0] = (byte) transformation;
							sprites_infos[i][j][1] = (byte) base;
						}
					}
				}
				// Any read failure is swallowed, and records past that point keep their default
				// values.
				dis.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Draws digits from the SPR_NUMS sheet 5 pixels apart, after padding with leading zeros up to
	 * minLength. Example: "7" with minLength 3 becomes "007" and draws frames 0, 0 and 7 at drawX,
	 * drawX+5 and drawX+10. A ':' draws frame 10 and moves one pixel less, so the next glyph sits
	 * 4 pixels on. Any other character maps to itself minus '0' and must land on an existing
	 * frame.
	 */
	public static void drawBitmapString(Graphics g, String theString, int drawX, int drawY, int minLength) {
		int stringLength = theString.length();
		while (stringLength < minLength) {
			theString = "0" + theString;
			stringLength++;
		}
		stringLength = theString.length();
		int charIndex = 0;
		int curX = drawX;
		for (int i = 0; i < stringLength; i++) {
			char index = theString.charAt(charIndex);
			if (index == ':') {
				DeviceImage.sprites[SPR_NUMS][10].drawImage(g, curX, drawY);
				curX--;
			} else {
				DeviceImage.sprites[SPR_NUMS][index - BITMAP_CHAR_FIRST_INDEX].drawImage(g, curX, drawY);
			}
			curX += BITMAP_CHAR_WIDTH;
			charIndex++;
		}
	}

	/**
	 * Like drawBitmapString, but with no padding and with a sheet and advance w chosen by the
	 * caller. Frames 0–9 are digits, and '/', '%', '~' and '+' use frames 10 to 13; e.g. "5/9"
	 * with w 8 draws frames 5, 10 and 9 at drawX, drawX+8 and drawX+16.
	 */
	public static void drawImageNum(Graphics g, DeviceImage[] img, String num, int drawX, int drawY, int w) {
		int stringLength = num.length();
		int charIndex = 0;
		int curX = drawX;
		for (int i = 0; i < stringLength; i++) {
			char index = num.charAt(charIndex);

			if (index == '/')
				img[10].drawImage(g, curX, drawY);
			else if (index == '%')
				img[11].drawImage(g, curX, drawY);
			else if (index == '~')
				img[12].drawImage(g, curX, drawY);
			else if (index == '+')
				img[13].drawImage(g, curX, drawY);
			else
				img[index - BITMAP_CHAR_FIRST_INDEX].drawImage(g, curX, drawY);
			curX += w;
			charIndex++;
		}
	}

	/**
	 * dir is ignored, and MIDP treats anchor 0 as top-left.
	 */
	public static void drawString(Graphics g, String theString, int drawX, int drawY, int dir) {
		g.drawString(theString, drawX, drawY, 0);
	}

	/**
	 * Nulling a slot makes the next loadSprite for it rebuild the whole entry from its files.
	 * There are byte and short overloads because lists that hold slots above 127 must be short
	 * arrays.
	 */
	public static void sgfx_free(byte[] what) {
		for (int i = 0; i < what.length; i++) {
			sprites[what[i]] = null;
		}
		System.gc();
	}

	public static void sgfx_free(short[] what) {
		for (int i = 0; i < what.length; i++) {
			sprites[what[i]] = null;
		}
		System.gc();
	}

	/**
	 * loadSprite skips slots that are already loaded, so reading a group twice, or reading groups
	 * that share a slot, loads nothing extra.
	 */
	public static void sgfx_read(byte[] what) {
		for (int i = 0; i < what.length; i++) {
			loadSprite(what[i]);
		}
	}

	public static void sgfx_read(short[] what) {
		for (int i = 0; i < what.length; i++) {
			loadSprite(what[i]);
		}
	}

	/**
	 * Switches memory from a level to the menu: it drops the background caches, the animation
	 * resources and every in-game sprite group, then loads the menu and rank-choice groups.
	 * Clearing gameLoaded makes the next loadLevel read the game groups again.
	 */
	public static void loadMenu() {

		cached_clouds = null;
		cached_bg_1 = null;
		cached_bg_2 = null;
		cached_bg_3 = null;
		cached_bg_4 = null;
		cached_bg_5 = null;
		cached_bg_6 = null;
		cached_bg_7 = null;
		cached_fg_1 = null;
		cached_fg_2 = null;
		cached_fg_3 = null;
		cached_tiles_i = null;
		cached_tiles_layer1 = null;
		releaseGame();
				
		sgfx_free(SGFX_DIALOG);
		sgfx_free(SGFX_ADD_INGAME);
		sgfx_free(SGFX_ENV_WYJ);
		sgfx_free(SGFX_ENV_OUT1);
		sgfx_free(SGFX_ALLENV);
		
		// SPR_T_0, SPR_T_1 and SPR_LAYER1 belong to no group freed here, so they are dropped one
		// by one.
		sprites[SPR_T_0] = null;
		sprites[SPR_T_1] = null;		
		sprites[SPR_LAYER1] = null;
		
		sgfx_free(SGFX_ENV_ALL_LAYER);
		sgfx_free(SGFX_GAME);
		sgfx_free(SGFX_HUD);
		// bossx is dropped directly, not through a group.
		bossx = null;
		sgfx_free(SGFX_HUD_ICON);
		sgfx_free(SGFX_GAME_SKIRMISH);
		sgfx_free(SGFX_GAME_STORY);
		sgfx_free(SGFX_BOSS_ICON);
		sgfx_free(SGFX_INGAME_MENU);
		sgfx_free(SGFX_INGAME_MENU2);
		res_releaseAll();
		sgfx_read(SGFX_MENU);
		sgfx_read(SGFX_RANK_CHOOSE);
		gameLoaded = false;
	}

	public static void load_ingameMenu() {
		sgfx_read(SGFX_HUD);
	
	}

	public static void loadGenericPictures() {
		sgfx_read(SGFX_GENERAL);
	}

	public static boolean gameLoaded = false;

	/**
	 * Prepares a level. The environment, key-setting, boss-icon and dialog sprites and all
	 * animation caches are dropped on every call, but the swap from menu groups to game groups
	 * happens only on the first level after loadMenu, as gameLoaded records.
	 */
	public static void loadLevel() throws Exception {		
		sgfx_free(SGFX_ALLENV);		
		sgfx_free(SGFX_ENV_ALL_LAYER);		
	
		sgfx_free(SGFX_KEY_SETTING);
		sgfx_free(SGFX_BOSS_ICON);
		sgfx_free(SGFX_DIALOG);
		res_releaseAll();
		releaseGame();
		System.out.println( "infoo " + gameLoaded);
		if (gameLoaded == false) {
			sgfx_free(SGFX_MENU);
			sgfx_free(SGFX_RANK_CHOOSE);
			sgfx_read(SGFX_GAME);
			sgfx_read(SGFX_ADD_INGAME);
			sgfx_read(SGFX_HUD);
			sgfx_read(SGFX_HUD_ICON);
			sgfx_read(SGFX_INGAME_MENU2);
			gameLoaded = true;
			sgfx_read(SGFX_INGAME_MENU);
			// LEVEL_MODE 0 loads the story group; any other value loads the skirmish group, and
			// the second read of SGFX_HUD there loads nothing new because it was read just above.
			if (InGame.LEVEL_MODE == 0) {
				sgfx_read(SGFX_GAME_STORY);
				
			} else {
				sgfx_read(SGFX_GAME_SKIRMISH);
				sgfx_read(SGFX_HUD);			
			}
		}
		// Slot SPR_SPAWN must be loaded by this point; among the groups this method reads, only
		// SGFX_GAME_STORY contains it.
		cached_spawn_arrow = sprites[SPR_SPAWN][0];
		// Resets the background band to the full 320-pixel screen height.
		bg_startY = 0;
		bg_endY = 320;
		
	}
	
	
	/**
	 * Places the foreground pieces for environment ENV at random offsets that do not overlap. Each
	 * new candidate dx is checked against the earlier pieces; if it falls strictly inside an
	 * earlier piece's span (-fg[j], -fg[j] + width), a new dx is drawn and the scan starts again.
	 * Positions are stored negated. A layer that gets two or more pieces needs its cached_fg image
	 * loaded, because that image's width is read.
	 */
	private static void initFG(int ENV) {
		int dx,i;
		switch (ENV) {

		case 0:
			MAX_FG_3 = 5;
			fg_3_dx = new int[MAX_FG_3];
			dx =  MovingObject.randAbs(1900);
			for (i = 0; i < MAX_FG_3; i++) {
					
				if (i != 0) {			
					for (int j = 0; j < i; j++) {

						// Example: piece 0 stored at -300 with width 100 covers 300..400, so a dx
						// of 350 is redrawn, while 450 is kept and stored as -450.
						if (dx < -fg_3_dx[j] + cached_fg_3.width
								&& dx > -fg_3_dx[j]) {							
							j = 0;
							dx =  MovingObject.randAbs(1900);
						}
					}
					fg_3_dx[i] = -dx;
				} else
					fg_3_dx[0] = -dx;

				dx =  MovingObject.randAbs(1900);	

				
			}		
					
			// Environment 0 also gets four pieces on layer 2 and none on layer 1.
			MAX_FG_2 = 4;
			fg_2_dx = new int[MAX_FG_2];
			dx = MovingObject.randAbs(1900);
			for (i = 0; i < MAX_FG_2; i++) {
					
				if (i != 0) {			
					for (int j = 0; j < i; j++) {

						if (dx < -fg_2_dx[j] + cached_fg_2.width
								&& dx > -fg_2_dx[j]) {							
							j = 0;
							dx =  MovingObject.randAbs(1900);
						}
					}
					fg_2_dx[i] = -dx;
				} else
					fg_2_dx[0] = -dx;

				dx =  MovingObject.randAbs(1900);	

				
			}
			
			
			// A zero count gives an empty array, so the loop body never runs and cached_fg_1 is
			// not read.
			MAX_FG_1 = 0;
			fg_1_dx = new int[MAX_FG_1];
			dx =  MovingObject.randAbs(1900);
			for (i = 0; i < MAX_FG_1; i++) {
					
				if (i != 0) {			
					for (int j = 0; j < i; j++) {

						if (dx < -fg_1_dx[j] + cached_fg_1.width
								&& dx > -fg_1_dx[j]) {							
							j = 0;
							dx =  MovingObject.randAbs(1900);
						}
					}
					fg_1_dx[i] = -dx;
				} else
					fg_1_dx[0] = -dx;

				dx =  MovingObject.randAbs(1900);	

				
			}
			

			break;
		// Environment 1 gets five pieces on layer 3 and five on layer 1, and fg_2_dx keeps
		// whatever it held before.
		case 1:
			MAX_FG_3 = 5;
			fg_3_dx = new int[MAX_FG_3];
			dx =  MovingObject.randAbs(1900);
			for (i = 0; i < MAX_FG_3; i++) {
					
				if (i != 0) {			
					for (int j = 0; j < i; j++) {

						if (dx < -fg_3_dx[j] + cached_fg_3.width
								&& dx > -fg_3_dx[j]) {							
							j = 0;
							dx =  MovingObject.randAbs(1900);
						}
					}
					fg_3_dx[i] = -dx;
				} else
					fg_3_dx[0] = -dx;

				dx =  MovingObject.randAbs(1900);	

				
			}	
			
			MAX_FG_1 = 5;
			fg_1_dx = new int[MAX_FG_1];
			dx =  MovingObject.randAbs(1900);
			for (i = 0; i < MAX_FG_1; i++) {
					
				if (i != 0) {			
					for (int j = 0; j < i; j++) {

						if (dx < -fg_1_dx[j] + cached_fg_1.width
								&& dx > -fg_1_dx[j]) {							
							j = 0;
							dx =  MovingObject.randAbs(1900);
						}
					}
					fg_1_dx[i] = -dx;
				} else
					fg_1_dx[0] = -dx;

				dx =  MovingObject.randAbs(1900);	

			}	
		
			
				
			break;
		
		// Environments 2 and 3 place three pieces on layer 1 only; any other value leaves every
		// array unchanged.
		case 2:	
			MAX_FG_1 = 3;
			fg_1_dx = new int[MAX_FG_1];
			dx =  MovingObject.randAbs(1900);
			for (i = 0; i < MAX_FG_1; i++) {
					
				if (i != 0) {			
					for (int j = 0; j < i; j++) {

						if (dx < -fg_1_dx[j] + cached_fg_1.width
								&& dx > -fg_1_dx[j]) {							
							j = 0;
							dx =  MovingObject.randAbs(1900);
						}
					}
					fg_1_dx[i] = -dx;
				} else
					fg_1_dx[0] = -dx;

				dx =  MovingObject.randAbs(1900);	

			}
			
			break;		
			
			
		case 3:	
			MAX_FG_1 = 3;
			fg_1_dx = new int[MAX_FG_1];
			dx =  MovingObject.randAbs(1900);
			for (i = 0; i < MAX_FG_1; i++) {
					
				if (i != 0) {			
					for (int j = 0; j < i; j++) {

						if (dx < -fg_1_dx[j] + cached_fg_1.width
								&& dx > -fg_1_dx[j]) {							
							j = 0;
							dx =  MovingObject.randAbs(1900);
						}
					}
					fg_1_dx[i] = -dx;
				} else
					fg_1_dx[0] = -dx;

				dx =  MovingObject.randAbs(1900);	

			}
			
			break;		
		}
	}


	/**
	 * Stores the text returned by OObject.get(1) in instructions.
	 */
	public static final void initInstructions() {
			
			String res;
		
			res = OObject.get(1);
		
			instructions = res;
	
		}	
	
	/**
	 * Returns a new image in which every pixel that contains all the set bits of alphaColor is
	 * reduced to exactly alphaColor; other pixels keep their colour and alpha. Because
	 * processAlpha is true, the top byte of alphaColor becomes the alpha of those pixels:
	 * 0x00FFFFFF makes every white pixel fully transparent. The original image is not changed.
	 */
	public static Image createAlphaImage(Image originalImg, int alphaColor) 
	{
		// w and h are cast to short, so the image must be smaller than 32768 in each direction.
		short w = (short)originalImg.getWidth();
		short h = (short)originalImg.getHeight();
		int[] imgData = new int[w * h];
		originalImg.getRGB(imgData, 0, w, 0, 0, w, h);
		for (int i = 0; i < imgData.length; i++) 
		{
			if ((imgData[i] & alphaColor) == alphaColor) 
			{
				imgData[i] &= alphaColor;
			}
		}
		Image mutableImage = Image.createRGBImage(imgData, w, h, true);
		
		return mutableImage;
	}
	
	
	
	/**
	 * Draws four copies in the outline colour at the diagonal one-pixel offsets, then the text in
	 * white on top. Anchor 17 is Graphics.TOP | Graphics.HCENTER, so posX is the horizontal centre
	 * of the text. setColor(int) uses only the low 24 bits, so the top byte of each colour is
	 * ignored.
	 */
	public static void draw_textOutline(Graphics g, String txt, int posX, int posY) {
		// Poor man's text outline
		g.setColor(0x1079408D);
		g.drawString(txt, (posX - 1), (posY + 1), 17); // bottom left
		g.drawString(txt, (posX - 1), (posY - 1), 17);  // top left
		
		g.drawString(txt, (posX + 1), (posY - 1), 17);  // top right
		g.drawString(txt, (posX + 1), (posY + 1), 17); // bottom right

		g.setColor(0xffffffff);
		g.drawString(txt, (posX), (posY), 17);  // text in front of outline
	}

	/**
	 * Drops every cached image and animation in ani_img_res and ani_res without calling
	 * System.gc(); both arrays exist only after ani_res_init has run.
	 */
	public static void releaseGame() {
		System.out.println("释放游戏图片资源和动编资源-------------------releaseGame");
		for(int i=0;i<ani_img_res.length;i++)ani_img_res[i]=null;	// 释放图片资源
		for(int i=0;i<ani_res.length;i++)ani_res[i]=null;	// 释放动编资源	
	}

	///////////////////////////////////////////////////////////////////////////////////////
	// RLSY 之 ani_res 构建
	public static final byte THEME_AMOUNT = 13;
	public static final byte THEME_BOSS = 6;
	public static final byte THEME_CG = 0;
	public static DeviceImage[] body_red;
	public static DeviceImage[] body_blue;
	public static DeviceImage[] bossx;
	
	static final byte EXTEND_PER_SPRITE = 4;
	
    static final byte EXTEND_PER_ACTION = 2;
	
	static final byte EXTEND_PER_COLBOX = 4;
	
	static final byte EXTEND_PER_ATTBOX = 4;
	
	static final byte EXTEND_PER_MODULE = 5;
	
	public static String [] SPR_ANI_NAME=new String[0];
	public static String [] SPR_ANI_IMG_NAME=new String[0];
	
	public static byte SPR_ANI_AMOUNT=0;	// 总的动编资源个数
	public static short SPR_ANIIMG_AMOUNT=0;	// 总的图片资源个数
	
	public static byte ANI_SORT_AMOUNT=0;
	public static byte STATE_SORT_AMOUNT=0;
	public static byte ANI_BULLET_AMOUNT=0;
	public static String[] ANI_SORT_NAME=new String[0];
	public static String[] STATE_SORT_NAME=new String[0];
	public static String[] ANI_BULLET_NAME=new String[0];
	
	/**
	 * ani_res[i] caches the animation named SPR_ANI_NAME[i] and ani_img_res[i] the image named
	 * SPR_ANI_IMG_NAME[i]; both are filled on first use.
	 */
	public static Animation [] ani_res;
	public static DeviceImage [] ani_img_res;
	public static boolean[] res_ani_used;
	public static boolean[] res_state_used;	
	
	/**
	 * Reads the resource tables at start-up. Each file has its own try block, so a missing or
	 * short file leaves its tables partly filled and the following files are still read.
	 */
	public static void ani_res_init() throws Exception {
		DataInputStream dis;
		int i;
		try {
			dis=new DataInputStream(DeviceManager.device.getResourceAsStream("/binName.dat"));
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>读取binName.dat");
			// binName.dat holds a byte count of UTF animation names, then a short count of UTF
			// image names; the cache arrays are sized from these counts.
			SPR_ANI_AMOUNT=dis.readByte();
			SPR_ANI_NAME=new String[SPR_ANI_AMOUNT];
			res_ani_used = new boolean[SPR_ANI_AMOUNT];
			ani_res = new Animation[SPR_ANI_AMOUNT];
			for (i=0;i<SPR_ANI_AMOUNT;++i) {
				SPR_ANI_NAME[i]=dis.readUTF();
			}
			SPR_ANIIMG_AMOUNT=dis.readShort();
			SPR_ANI_IMG_NAME=new String[SPR_ANIIMG_AMOUNT];
			ani_img_res=new DeviceImage[SPR_ANIIMG_AMOUNT];
			for (i=0;i<SPR_ANIIMG_AMOUNT;++i) {
				SPR_ANI_IMG_NAME[i]=dis.readUTF();
			}
			dis.close();
		} catch (Exception ignored) {

		}
		try {
			dis=new DataInputStream(DeviceManager.device.getResourceAsStream("/enemy_sort.dat"));
			// enemy_sort.dat holds three lists, each a byte count followed by that many UTF names.
			ANI_SORT_AMOUNT=dis.readByte();
			System.out.println("ANI_SORT_AMOUNT>>"+ANI_SORT_AMOUNT);
			ANI_SORT_NAME=new String[ANI_SORT_AMOUNT];
			for (i=0;i<ANI_SORT_AMOUNT;++i) {
				ANI_SORT_NAME[i]=dis.readUTF();
			}
			STATE_SORT_AMOUNT=dis.readByte();
			STATE_SORT_NAME=new String[STATE_SORT_AMOUNT];
			for (i=0;i<STATE_SORT_AMOUNT;++i) {
				STATE_SORT_NAME[i]=dis.readUTF();
			}
			ANI_BULLET_AMOUNT=dis.readByte();
			
			ANI_BULLET_NAME=new String[ANI_BULLET_AMOUNT];
			for (i=0;i<ANI_BULLET_AMOUNT;++i) {
				// A failed bullet-name read is printed and leaves that entry null, and the loop
				// goes on to the rest.
				try{
					ANI_BULLET_NAME[i]=dis.readUTF();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>end");
			dis.close();
		} catch (Exception ignored) {

		}
		try {
			// MovingObject parses the level links, items, enemies and player data from their own
			// sources, in this order.
			DataInputStream dis_LevelConn=new DataInputStream(DeviceManager.device.getResourceAsStream("/LevelConn.dat"));
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>读取LevelConn.dat");
			MovingObject.loadLevelConn(dis_LevelConn);
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>读取LevelConn>>end");
			dis_LevelConn.close();
		} catch (Exception ignored) {

		}
		try {
			DataInputStream dis_items=new DataInputStream(DeviceManager.device.getResourceAsStream("/Items.dat"));
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>读取Items.dat");
			MovingObject.loadItems(dis_items);
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>读取Items>>end");
			dis_items.close();
		} catch (Exception ignored) {

		}
		try {
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>读取Enemies.dat");
			DataInputStream dis_Enemies=new DataInputStream(DeviceManager.device.getResourceAsStream("/Enemies.dat"));
			MovingObject.loadEnemies(dis_Enemies);
			dis_Enemies.close();
		} catch (Exception ignored) {

		}
		try {
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>读取Enemies>>end");
			MovingObject.loadPlayerData();
 
		} catch (Exception ignored) {

		}
	}
	
	/**
	 * Searches the animation names first and only then the image names; a Tools.findInArray result
	 * below zero counts as not found, and a name found in neither list loads nothing. Images load
	 * from "sprite/" + resName + ".png".
	 */
	public static void res_load(String resName) {
		int id;
		id = Tools.findInArray(resName, SPR_ANI_NAME);
		if(id>=0)
		{
			if (ani_res[id] == null) ani_res[id] = createAnimation(SPR_ANI_NAME[id]);	// 通过binName.dat创建
		}else{
			System.out.println("resName ------- " + resName);
			id = Tools.findInArray(resName, SPR_ANI_IMG_NAME);	// 找到了的话	
			if (id >= 0) {
				if (ani_img_res[id] == null)ani_img_res[id] = new DeviceImage("sprite/" + resName + ".png");
			}
		}		
	}
	
	/**
	 * Returns the cached image in a one-element array, loading it first if needed. The name must
	 * be in SPR_ANI_IMG_NAME, because the index is used as found.
	 */
	public static DeviceImage[] res_img_get(String resName) {
		int id = Tools.findInArray(resName, SPR_ANI_IMG_NAME);	// 找到了的话
		if (ani_img_res[id] == null) ani_img_res[id] = new DeviceImage("sprite/" + resName + ".png");
		DeviceImage [] r = {ani_img_res[id]};
		return r;
	}
	
	public static Animation res_ani_get(String resName) {
		int id = Tools.findInArray(resName, SPR_ANI_NAME);
		return res_ani_get(id);
	}
	
	/**
	 * A negative id, such as a failed name lookup gives, returns null; otherwise the animation is
	 * built on first use and cached.
	 */
	public static Animation res_ani_get(int id) {	
		if (id < 0)	return null;
		if (ani_res[id] == null) ani_res[id] = createAnimation(SPR_ANI_NAME[id]);
		return ani_res[id];
	}
	
	/**
	 * Same as releaseGame, followed by System.gc().
	 */
	public static void res_ani_img_releaseAll()
	{
		int i;	
		for(i=0;i<ani_res.length;i++)ani_res[i]=null;	// 释放动编资源
		for(i=0;i<ani_img_res.length;i++)ani_img_res[i]=null;	// 释放图片资源
		System.gc();
	}
	//////////////////////////////////////////////////////////////////////////////////////

	public static final String[] SPR_ANI = {"fox.png", "commonEffects.png", "foxEffects.png", "foxMonster.bin",
			"frog.png", "frogEffects.png", "frogMonster.bin", "player0.png", "fireLight.png", "fireVentose.png",
			"playerSword.bin", "thunderLight.png", "thunderVentose.png", "playerWhip.bin", "mount.png",
			"mountEffects.png", "mount.bin", "NW.png", "NW_EFF.png", "NW.bin", "TXS.png", "TXS.bin", "YXR.png",
			"YXR.bin", "SGB.png", "SGB_EFF.png", "SGB.bin", "JZY.png", "JZY_EFF.png", "JZY.bin", "JZY_att_eff.png",
			"JZY_EFF.bin", "Skeleton_throw.png", "Skeleton_weapon.png", "Skeleton_weff.png", "Skeleton_throw.bin",
			"Skeleton.png", "Skeleton.bin", "crab.png", "crab_eff.png", "crab.bin", "crossbowLight.png",
			"playerCrossbow.bin", "king.png", "king_magic1.png", "king_magic2.png", "King_Zhou.bin", "JZY_WALK.png",
			"JZY_walk.bin", "bee.png", "bee.bin", "playerCG.png", "playerCG.bin", "thin.png", "fatThinEFF.png",
			"thin.bin", "fat.png", "fat.bin", "taVentose.png", "taVentose.bin", "swip.bin", "Crossbow.bin",
			"player1.png", "player1.png", "playerShadow.bin", "playerCBowShadow.bin", "mainMap.png", "mapaction.bin",
			"daji.png", "daji_EFF_2.png", "daji.bin", "daji_EFF.png", "daji_EFF.bin", "dragonKing.png",
			"dragonKing.bin", "dragon_EFF2.png", "dragon_EFF1.png", "dragon_EFF.bin", "King_Zhou_EFF.bin"};

	// indices into SPR_ANI; the last entry of each list is the animation
	public static final byte[] SGFX_ENEMY_FOX = {0, 1, 2, 3};
	public static final byte[] SGFX_ENEMY_FROG = {4, 5, 1, 6};
	/**
	 * Its first element takes the value SPR_ANI_AMOUNT holds when the class initialises (0), not
	 * the count ani_res_init reads later.
	 */
	public static final byte[] SGFX_ENEMY_FROG_RED = {SPR_ANI_AMOUNT, 5, 1, 6};
	public static final byte[] SGFX_PLAYER_SWORD = {7, 8, 9, 1, 10};
	public static final byte[] SGFX_PLAYER_SWIP = {7, 11, 12, 1, 13};
	public static final byte[] SGFX_PLAYER_MOUNT = {14, 15, 1, 16};
	public static final byte[] SGFX_NW = {17, 18, 19};
	public static final byte[] SGFX_TXS = {20, 1, 21};
	public static final byte[] SGFX_YXR = {22, 1, 23};
	public static final byte[] SGFX_SGB = {24, 25, 1, 26};
	public static final byte[] SGFX_JZY = {27, 28, 1, 29};
	public static final byte[] SGFX_JZY_ATT = {30, 31};
	public static final byte[] SGFX_SKELETON_THROW = {32, 33, 34, 1, 35};
	public static final byte[] SGFX_SKELETON = {36, 33, 34, 1, 37};
	public static final byte[] SGFX_CRAB = {38, 39, 1, 40};
	public static final byte[] SGFX_PLAYER_CBOW = {7, 41, 1, 42};
	public static final byte[] SGFX_KING = {43, 44, 45, 1, 46};
	public static final byte[] SGFX_JZY_WALK = {47, 1, 48};
	public static final byte[] SGFX_BEE = {49, 1, 50};
	public static final byte[] SGFX_PLAYER_CG = {51, 1, 52};
	public static final byte[] SGFX_THIN = {53, 54, 1, 55};
	public static final byte[] SGFX_FAT = {56, 54, 1, 57};
	public static final byte[] SGFX_TAVENTOSE = {58, 59};
	public static final byte[] SGFX_SWIP = {12, 60};
	public static final byte[] SGFX_CROSSBOW = {41, 61};
	/**
	 * The shadow lists reuse the effect images of the normal player lists but end in the shared
	 * animations 64 or 65.
	 */
	public static final byte[] SGFX_PLAYER_SHADOW_SWORD_1 = {62, 8, 9, 1, 64};
	public static final byte[] SGFX_PLAYER_SHADOW_SWORD_2 = {63, 8, 9, 1, 64};
	public static final byte[] SGFX_PLAYER_SHADOW_SWIP_1 = {62, 11, 12, 1, 64};
	public static final byte[] SGFX_PLAYER_SHADOW_SWIP_2 = {63, 11, 12, 1, 64};
	public static final byte[] SGFX_PLAYER_SHADOW_CBOW_1 = {62, 41, 1, 65};
	public static final byte[] SGFX_PLAYER_SHADOW_CBOW_2 = {63, 41, 1, 65};
	public static final byte[] SGFX_SMALL_MAP = {66, 67};
	public static final byte[] SGFX_DAJI = {68, 69, 1, 70};
	public static final byte[] SGFX_DAJI_EFF = {71, 72};
	public static final byte[] SGFX_DARGON_KING = {73, 1, 74};
	public static final byte[] SGFX_DARGON_EFF = {75, 76, 77};
	public static final byte[] SGFX_KING_EFF = {44, 78};

	/**
	 * One slot per SPR_ANI entry plus one spare. A slot holds an Image for .png names or an
	 * Animation for .bin names, so callers must cast on the way out.
	 */
	public static Object[] res = new Object[SPR_ANI.length + 1];

	public static void res_load(byte[] list) {
		for (int i = 0; i < list.length; i++) {
			res_get(list[i]);
		}
	}

	/**
	 * Loads on first request, choosing by the name's extension compared case-insensitively. Names
	 * with any other ending stay null and are looked at again on every call. For .png only the
	 * bare Image is cached, not its DeviceImage wrapper.
	 */
	public static Object res_get(int id) {
		String resName = SPR_ANI[id];
		if (res[id] == null) {
			if (resName.toLowerCase().endsWith("png")) {
				res[id] = new DeviceImage(resName).image;
			} else if (resName.toLowerCase().endsWith("bin")) {
				res[id] = createAnimation(resName);
			}
		}
		return res[id];
	}

	/**
	 * Drops every entry of res, then calls System.gc().
	 */
	public static void res_releaseAll() {
		for (int i = 0; i < res.length; i++) {
			res[i] = null;
		}
		System.gc();
	}

	/**
	 * Drops the listed entries, then calls System.gc(); the single-id overload does not collect.
	 */
	public static void res_release(byte[] list) {
		for (int i = 0; i < list.length; i++) {
			res_release(list[i]);
		}
		System.gc();
	}

	public static void res_release(byte id) {
		res[id] = null;
	}

	/**
	 * Only the SPR_ANI entry is lower-cased, not fileName, so fileName must be given in lower
	 * case: "nw.png" releases "NW.png", while "NW.png" matches nothing. Only the first match is
	 * released.
	 */
	public static void res_release(String fileName) {
		for (byte i = 0; i < SPR_ANI.length; i++) {
			if (SPR_ANI[i].toLowerCase().compareTo(fileName) == 0) {
				res_release(i);
				break;
			}
		}
	}

	/**
	 * Parses a .bin animation from GameStage.getResourceAsBAIS. Layout: a box flag byte, an
	 * ignored byte, a ushort module count with five fields per module, a ushort frame count with
	 * each frame's boxes and parts, then a ushort action count with each action's frame list. Any
	 * exception hands the same name to createAnimation2, which may itself return null.
	 */
	public static Animation createAnimation(String fileName) {
		Animation ani;
		try {
			ani = new Animation();
			DataInputStream dis = new DataInputStream(GameStage.getResourceAsBAIS(fileName));
			byte boxFlag0 = dis.readByte();
			dis.readByte();
			// Each module is three unsigned shorts and two unsigned bytes stored at mod[5i..5i+4];
			// values over 32767 turn negative when stored as short.
			int count = dis.readUnsignedShort();
			ani.mod = new short[count * 5];
			int i;
			for (i = 0; i < count; i++) {
				ani.mod[i * 5] = (short) (dis.readUnsignedShort() & 0xffff);
				ani.mod[i * 5 + 1] = (short) (dis.readUnsignedShort() & 0xffff);
				ani.mod[i * 5 + 2] = (short) (dis.readUnsignedShort() & 0xffff);
				ani.mod[i * 5 + 3] = (short) (dis.readUnsignedByte() & 0xff);
				ani.mod[i * 5 + 4] = (short) (dis.readUnsignedByte() & 0xff);
			}
			count = dis.readUnsignedShort();
			ani.fra = new short[count][];
			// 1: attack boxes, 2: collision boxes, 3: both
			switch (boxFlag0) {
			case 1:
				ani.aBoxR = new byte[count][];
				ani.aBoxL = new byte[count][];
				break;
			case 2:
				ani.cBoxR = new byte[count][];
				ani.cBoxL = new byte[count][];
				break;
			case 3:
				ani.aBoxR = new byte[count][];
				ani.cBoxR = new byte[count][];
				ani.aBoxL = new byte[count][];
				ani.cBoxL = new byte[count][];
				break;
			default:
				break;
			}
			// Each frame holds the boxes the flag selects, four signed bytes each, then a part
			// count with four values per part.
			for (i = 0; i < count; i++) {
				switch (boxFlag0) {
				case 1:
					ani.aBoxR[i] = new byte[4];
					ani.aBoxL[i] = new byte[4];
					dis.read(ani.aBoxR[i], 0, 4);
					// Once the last right-facing box is read, every left-facing box is made by
					// mirroring around x = 0: left x1 = -right x2, left x2 = -right x1, y
					// unchanged. Example: {-5, 0, 12, 20} becomes {-12, 0, 5, 20}.
					if (i == count - 1) {
						// left-facing boxes are the mirrored right-facing ones
						for (int l = 0; l < ani.aBoxR.length; l++) {
							ani.aBoxL[l][0] = (byte) -ani.aBoxR[l][2];
							ani.aBoxL[l][2] = (byte) -ani.aBoxR[l][0];
							ani.aBoxL[l][1] = ani.aBoxR[l][1];
							ani.aBoxL[l][3] = ani.aBoxR[l][3];
						}
					}
					break;
				case 2:
					ani.cBoxR[i] = new byte[4];
					ani.cBoxL[i] = new byte[4];
					dis.read(ani.cBoxR[i], 0, 4);
					if (i == count - 1) {
						for (int l = 0; l < ani.cBoxR.length; l++) {
							ani.cBoxL[l][0] = (byte) -ani.cBoxR[l][2];
							ani.cBoxL[l][2] = (byte) -ani.cBoxR[l][0];
							ani.cBoxL[l][1] = ani.cBoxR[l][1];
							ani.cBoxL[l][3] = ani.cBoxR[l][3];
						}
					}
					break;
				case 3:
					ani.aBoxR[i] = new byte[4];
					ani.aBoxL[i] = new byte[4];
					dis.read(ani.aBoxR[i], 0, 4);
					ani.cBoxR[i] = new byte[4];
					ani.cBoxL[i] = new byte[4];
					dis.read(ani.cBoxR[i], 0, 4);
					if (i == count - 1) {
						for (int l = 0; l < ani.aBoxR.length; l++) {
							ani.aBoxL[l][0] = (byte) -ani.aBoxR[l][2];
							ani.aBoxL[l][2] = (byte) -ani.aBoxR[l][0];
							ani.aBoxL[l][1] = ani.aBoxR[l][1];
							ani.aBoxL[l][3] = ani.aBoxR[l][3];
							ani.cBoxL[l][0] = (byte) -ani.cBoxR[l][2];
							ani.cBoxL[l][2] = (byte) -ani.cBoxR[l][0];
							ani.cBoxL[l][1] = ani.cBoxR[l][1];
							ani.cBoxL[l][3] = ani.cBoxR[l][3];
						}
					}
					break;
				default:
					break;
				}
				int num = dis.readUnsignedByte();
				ani.fra[i] = new short[num * 4];
				for (int j = 0; j < num * 4; j++) {
					// The first of a part's four values is read as a signed short, the other three
					// as signed bytes widened to short.
					if (j % 4 == 0) {
						ani.fra[i][j] = dis.readShort();
					} else {
						ani.fra[i][j] = dis.readByte();
					}
				}
			}
			count = dis.readUnsignedShort();
			ani.nFra = new byte[count];
			ani.act = new short[count][];
			for (i = 0; i < count; i++) {
				// Each action is a frame count, also kept in nFra as a byte, followed by pairs of
				// a signed short and a signed byte.
				int num = dis.readUnsignedByte();
				ani.nFra[i] = (byte) num;
				ani.act[i] = new short[num * 2];
				for (int j = 0; j < num * 2; j++) {
					if (j % 2 == 0) {
						ani.act[i][j] = dis.readShort();
					} else {
						ani.act[i][j] = dis.readByte();
					}
				}
			}
			closeStream(dis);
			return ani;
		} catch (Exception e) {
			// fall back to the .bin2 format
			ani = createAnimation2(fileName);
		}
		return ani;
	}

	/**
	 * Parses "/sprite/" + fileName + ".bin2". This format begins with the image names it needs;
	 * each is looked up in SPR_ANI_IMG_NAME and loaded into ani_img_res if absent. It stores every
	 * box and part value as a short and always carries both kinds of box. Any exception is printed
	 * and null is returned.
	 */
	public static Animation createAnimation2(String fileName) {
		try {
			Animation ani = new Animation();
			String src = "/sprite/" + fileName + ".bin2";
			DataInputStream dis = new DataInputStream(DeviceManager.device.getResourceAsStream(src));
			int needimg = dis.readByte();
			ani.res_img = new byte[needimg];
			int i;
			for (i = 0; i < needimg; i++) {
				String srcimg = dis.readUTF();
				int imgid = Tools.findInArray(srcimg, SPR_ANI_IMG_NAME);
				// An unknown image name is logged and replaced by a fixed fallback entry of
				// SPR_ANI_IMG_NAME.
				if (imgid < 0) {
					System.out.println(fileName + " createAnimation2>>srcimg:" + srcimg);
					imgid = Tools.findInArray("gongyongxiasoguo", SPR_ANI_IMG_NAME);
				}
				ani.res_img[i] = (byte) imgid;
				if (ani_img_res[imgid] == null || ani_img_res[imgid].image == null) {
					ani_img_res[imgid] = new DeviceImage("sprite/" + srcimg + ".png");
				}
			}
			// The flag is fixed at 3, so only the branches for both box kinds run below.
			byte boxFlag0 = 3;
			int count = dis.readUnsignedShort();
			ani.mod = new short[count * 5];
			for (i = 0; i < count; i++) {
				ani.mod[i * 5] = (short) (dis.readUnsignedShort() & 0xffff);
				ani.mod[i * 5 + 1] = (short) (dis.readUnsignedShort() & 0xffff);
				ani.mod[i * 5 + 2] = (short) (dis.readUnsignedShort() & 0xffff);
				ani.mod[i * 5 + 3] = (short) (dis.readUnsignedByte() & 0xff);
				ani.mod[i * 5 + 4] = (short) (dis.readUnsignedByte() & 0xff);
			}
			count = dis.readUnsignedShort();
			ani.fra = new short[count][];
			switch (boxFlag0) {
			case 1:
				ani.aBoxR = new byte[count][];
				ani.aBoxL = new byte[count][];
				break;
			case 2:
				ani.cBoxR = new byte[count][];
				ani.cBoxL = new byte[count][];
				break;
			case 3:
				ani.aBoxR = new byte[count][];
				ani.cBoxR = new byte[count][];
				ani.aBoxL = new byte[count][];
				ani.cBoxL = new byte[count][];
				break;
			default:
				break;
			}
			for (i = 0; i < count; i++) {
				switch (boxFlag0) {
				case 1:
					ani.aBoxR[i] = new byte[4];
					ani.aBoxL[i] = new byte[4];
					if (i == count - 1) {
						for (int l = 0; l < ani.aBoxR.length; l++) {
							ani.aBoxL[l][0] = (byte) -ani.aBoxR[l][2];
							ani.aBoxL[l][2] = (byte) -ani.aBoxR[l][0];
							ani.aBoxL[l][1] = ani.aBoxR[l][1];
							ani.aBoxL[l][3] = ani.aBoxR[l][3];
						}
					}
					break;
				case 2:
					ani.cBoxR[i] = new byte[4];
					ani.cBoxL[i] = new byte[4];
					if (i == count - 1) {
						for (int l = 0; l < ani.cBoxR.length; l++) {
							ani.cBoxL[l][0] = (byte) -ani.cBoxR[l][2];
							ani.cBoxL[l][2] = (byte) -ani.cBoxR[l][0];
							ani.cBoxL[l][1] = ani.cBoxR[l][1];
							ani.cBoxL[l][3] = ani.cBoxR[l][3];
						}
					}
					break;
				case 3:
					ani.aBoxR[i] = new byte[4];
					ani.aBoxL[i] = new byte[4];
					ani.cBoxR[i] = new byte[4];
					ani.cBoxL[i] = new byte[4];
					int l;
					// Box coordinates are read as shorts and narrowed to bytes, which keeps only
					// the low eight bits: 200 becomes -56.
					for (l = 0; l < 4; l++) {
						ani.aBoxR[i][l] = (byte) dis.readShort();
					}
					for (l = 0; l < 4; l++) {
						ani.cBoxR[i][l] = (byte) dis.readShort();
					}
					if (i == count - 1) {
						for (l = 0; l < ani.aBoxR.length; l++) {
							ani.aBoxL[l][0] = (byte) -ani.aBoxR[l][2];
							ani.aBoxL[l][2] = (byte) -ani.aBoxR[l][0];
							ani.aBoxL[l][1] = ani.aBoxR[l][1];
							ani.aBoxL[l][3] = ani.aBoxR[l][3];
							ani.cBoxL[l][0] = (byte) -ani.cBoxR[l][2];
							ani.cBoxL[l][2] = (byte) -ani.cBoxR[l][0];
							ani.cBoxL[l][1] = ani.cBoxR[l][1];
							ani.cBoxL[l][3] = ani.cBoxR[l][3];
						}
					}
					break;
				default:
					break;
				}
			}
			// Unlike .bin, the boxes of all frames come first, then the parts of all frames in a
			// second pass.
			for (i = 0; i < count; i++) {
				int num = dis.readUnsignedByte();
				ani.fra[i] = new short[num * 4];
				for (int j = 0; j < num * 4; j++) {
					if (j % 4 == 0) {
						ani.fra[i][j] = dis.readShort();
					} else {
						ani.fra[i][j] = dis.readShort();
					}
				}
			}
			count = dis.readUnsignedShort();
			ani.nFra = new byte[count];
			ani.act = new short[count][];
			for (i = 0; i < count; i++) {
				// Here the action frame count is a signed byte.
				int num = dis.readByte();
				ani.nFra[i] = (byte) num;
				ani.act[i] = new short[num * 2];
				for (int j = 0; j < num * 2; j++) {
					if (j % 2 == 0) {
						ani.act[i][j] = dis.readShort();
					} else {
						ani.act[i][j] = dis.readByte();
					}
				}
			}
			closeStream(dis);
			return ani;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Closes quietly; any close error is dropped.
	 */
	public static void closeStream(DataInputStream dis) {
		try {
			dis.close();
			System.gc();
		} catch (Exception e) {
		}
	}

	/**
	 * The last entry of an SGFX list is the SPR_ANI index of its animation. That entry must
	 * already be loaded by res_load(list) or res_get, or this returns null.
	 */
	public static Animation getAnimation(byte[] reslist) {
		short aniID = (short) reslist[reslist.length - 1];
		return (Animation) res[aniID];
	}
	
	public static final byte THEME_MAIN = 0;

	/**
	 * Slot numbers into sprites and the sprite tables; slots 0 and 1 each have two names and slot
	 * 72 has none. Values up to 126 fit in a byte, and the rest follow as shorts.
	 */
	public static final byte SPR_NUMS = 0, SPR_T_MAINLAYER = 0, SPR_ARROW = 1, SPR_T_LAYER1 = 1,
	SPR_BG_1_0 = 2, SPR_BG_1_1 = 3, SPR_BG_2_0 = 4, SPR_BG_2_1 = 5, SPR_BG_3_1 = 6, SPR_BG_4_1 = 7,
	SPR_BRING = 8, SPR_SOUL2 = 9, SPR_SOUL = 10, SPR_BULLET3 = 11, SPR_BULLETTIMEICON = 12, SPR_CANNONBALL = 13,
	SPR_CLOCK = 14, SPR_ENEMY_GRANADE = 15, SPR_BLOOD = 16, SPR_GAMEOVER = 17, SPR_BONE = 18, SPR_HEALTH = 19,
	SPR_LINEFX = 20, SPR_MBODY = 21, SPR_TITLE_BG = 22, SPR_POWERUPS = 23, SPR_QUAD = 24, SPR_READY = 25,
	SPR_BEE_SHOT = 26, SPR_SELECT = 27, SPR_SELECT2 = 28, SPR_SHIELD = 29, SPR_SMOKE = 30, SPR_SNOW = 31,
	SPR_SPAWN = 32, SPR_T_1 = 33, SPR_T_2 = 34, SPR_T_3 = 35, SPR_T_4 = 36, SPR_TOOLTIPS = 37,
	SPR_WATERDROP = 38, SPR_WEAPON_SELECTED = 39, SPR_JYT = 40, SPR_SMJS = 41, SPR_ITEMK = 42, SPR_DK_JT = 43,
	SPR_RANK_CHOOSE = 44, SPR_JD0 = 45, SPR_JD = 46, SPR_PT0 = 47, SPR_PT = 48, SPR_KL0 = 49, SPR_KL = 50,
	SPR_BK1 = 51, SPR_CAWZ1 = 52, SPR_CAWZ2 = 53, SPR_DK = 54, SPR_JHT1 = 55, SPR_JHT2 = 56, SPR_JT1 = 57,
	SPR_LWQ1 = 58, SPR_LWQ2 = 59, SPR_MAIN_MENU = 60, SPR_MAIN_MENU1 = 61, SPR_SZ2 = 62, SPR_WQDJ = 63,
	SPR_WZ1 = 64, SPR_SYS = 65, SPR_GMS = 66, SPR_FACE = 67, SPR_XT1 = 68, SPR_WEAPON = 69, SPR_HUD = 70,
	SPR_XTWZ1 = 71, SPR_XZK1 = 73, SPR_XZK2 = 74, SPR_XZK3 = 75, SPR_YL1 = 76, SPR_YL2 = 77,
	SPR_ROCK = 78, SPR_BBAMBOO = 79, SPR_CLOUD_1 = 80, SPR_LBAMBOO = 81,
	SPR_DIALOG_0 = 82, SPR_DIALOG_1 = 83, SPR_DIALOG_2 = 84, SPR_DIALOG_3 = 85, SPR_DIALOG_4 = 86, SPR_DIALOG_5 = 87, SPR_DIALOG_6 = 88, SPR_DIALOG_7 = 89, SPR_DIALOG_8 = 90,
	SPR_RANK_CHOOSE1 = 91, SPR_WEAPON_SKILL = 92, SPR_LOADING = 93, SPR_LOADING1 = 94, SPR_MAINMAP_BOARD = 95,
	SPR_SZ_JN = 96, SPR_BG_0_0 = 97, SPR_BG_0_1 = 98, SPR_T_0 = 99, SPR_T_5 = 100, SPR_DIALOG = 101,
	SPR_T_6 = 102, SPR_BG = 103, SPR_T_7 = 104, SPR_BG_7_1 = 105, SPR_BG_2_2 = 106, SPR_BG_2_3 = 107,
	SPR_FG_2_0 = 108, SPR_FG_2_1 = 109, SPR_BG_3_0 = 110, SPR_BG_3_2 = 111, SPR_BG_3_3 = 112, SPR_BG_3_4 = 113,
	SPR_BG_3_5 = 114, SPR_FG_3_0 = 115, SPR_EQUIPPLAYER = 116, SPR_TALISMAN = 117, SPR_LJ = 118,
	SPR_ZHANDOUS2 = 119, SPR_BK2 = 120, SPR_LEFTRIGHT = 121, SPR_TUTORIAL = 122, SPR_BUTTON_0 = 123,
	SPR_BUTTON_1 = 124, SPR_ARROW_1 = 125, SPR_KEYS = 126;

	/**
	 * SPR_AMOUNT equals the 185 slots that initSprites allocates.
	 */
	public static final short SPR_OK = 127, SPR_PRESS = 128, SPR_SETTING_KEY = 129, SPR_KEYBOARD = 130,
	SPR_PLAYER_HEAD = 131, SPR_YUN2 = 132, SPR_ZD = 133, SPR_JIAJIAN = 134, SPR_HUN = 135, SPR_FINGERPOST = 136,
	SPR_BYROAD_0 = 137, SPR_BYROAD_1 = 138, SPR_BYROAD_2 = 139, SPR_BYROAD_3 = 140,
	SPR_LAYER1 = 141, SPR_LAYER2 = 142, SPR_LAYER3 = 143, SPR_LAYER5 = 144, SPR_WQ1 = 145, SPR_WQ2 = 146,
	SPR_BOSS0 = 147, SPR_BOSS1 = 148, SPR_BOSS2 = 149, SPR_BOSS3 = 150, SPR_BOSS4 = 151,
	SPR_LEVEL_UP = 152, SPR_CRITICAL = 153, SPR_GX1 = 154, SPR_GX2 = 155, SPR_Y1 = 156,
	SPR_DG1 = 157, SPR_DG2 = 158, SPR_DG3 = 159, SPR_ZT1 = 160, SPR_ZT2 = 161,
	SPR_JM = 162, SPR_JM1 = 163, SPR_JM2 = 164, SPR_JM3 = 165, SPR_TX = 166, SPR_TX1 = 167, SPR_TX2 = 168,
	SPR_TITLE_BG1 = 169, SPR_TITLE_1 = 170, SPR_TITLE_2 = 171, SPR_TITLE_3 = 172, SPR_TITLE_4 = 173,
	SPR_TITLE_5 = 174, SPR_TITLE_6 = 175, SPR_SZ3 = 176, SPR_SZ4 = 177, SPR_ADD = 178,
	SPR_STATE = 179, SPR_STATE0 = 180, SPR_STATE1 = 181, SPR_STATE2 = 182, SPR_EXP = 183,
	SPR_RANK_CHOOSE2 = 184, SPR_AMOUNT = 185;

	/**
	 * Groups of slots loaded and freed together through sgfx_read and sgfx_free; the element type
	 * picks the overload. loadGenericPictures reads SGFX_GENERAL, and neither loadMenu nor
	 * loadLevel frees it.
	 */
	public static final byte[] SGFX_GENERAL = {
		SPR_ARROW, // 箭头
		SPR_LINEFX,
		SPR_TOOLTIPS,//提示
		SPR_NUMS,
		SPR_BK1,
		SPR_LEFTRIGHT,
		SPR_JT1,
		SPR_RANK_CHOOSE1,
		SPR_DIALOG_4,
		SPR_BG,
       	};
	
	public static final short[] SGFX_MENU = { 
			SPR_TITLE_BG,//主界面背景
			SPR_TITLE_BG1,
			SPR_TITLE_1,
			SPR_TITLE_2,
			SPR_TITLE_3,
			SPR_TITLE_4,
			SPR_TITLE_5,
			SPR_TITLE_6,
			SPR_SELECT,
			SPR_SELECT2,
			SPR_MAIN_MENU,
			SPR_MAIN_MENU1,
			SPR_WZ1,
			SPR_WEAPON,
	       	}; 
	
	/**
	 * Read by load_ingameMenu and loadLevel, freed by loadMenu.
	 */
	public static final short[] SGFX_HUD = { 
			SPR_JYT,
			SPR_SMJS,
			SPR_ITEMK,
			SPR_HUD,
			SPR_WEAPON,
			SPR_JM,
			SPR_EXP,
			SPR_JM1,
			SPR_JM2,
			SPR_JM3,
			SPR_TX,
			SPR_TX1,
			SPR_TX2,
			SPR_SZ3,
       	} ; 
	
	public static final short[] SGFX_INGAME_MENU = { 
		SPR_CAWZ1,
		SPR_CAWZ2,
		SPR_DK,
		SPR_JHT1,
		SPR_JHT2,
		SPR_STATE,
		SPR_STATE0,
		SPR_STATE1,
		SPR_STATE2,
		SPR_LWQ1,
		SPR_LWQ2,
		SPR_DK_JT,
		SPR_WQDJ,
		SPR_XT1,
		SPR_XTWZ1,
		SPR_XZK1,
		SPR_XZK2,
		SPR_XZK3,
       	} ; 
	
	public static final short[] SGFX_GAME = {
		SPR_SOUL,
		SPR_WZ1,
		SPR_SYS,
		SPR_GMS,
		SPR_BULLET3,
		SPR_BULLETTIMEICON,
		SPR_CANNONBALL,
		SPR_ENEMY_GRANADE,
		SPR_BLOOD,
		SPR_HEALTH,
		SPR_POWERUPS,
		SPR_QUAD,
		SPR_SZ2,
		SPR_SZ4,
		SPR_ADD,
		SPR_SHIELD,
		SPR_SNOW,
		SPR_WATERDROP,
		SPR_GAMEOVER,
		SPR_BONE,
		} ;
	
	public static final byte SGFX_GAME_STORY[] = {
			SPR_FACE,
			SPR_SPAWN,
			SPR_SMOKE,
			SPR_DIALOG,
			} ;	
	
	public static final byte SGFX_GAME_SKIRMISH[] = {SPR_CLOCK} ;
	
	/**
	 * Freed by both loadMenu and loadLevel.
	 */
	public static final short SGFX_ALLENV[] = {
			SPR_BG_1_0,
			SPR_BG_1_1,
			SPR_BG_2_0,
			SPR_BG_2_1,
			SPR_BG_3_1,
			SPR_BG_4_1,
			SPR_T_2,
			SPR_T_3,
			SPR_T_4,
			SPR_BG_7_1,
			SPR_BG_0_0,
			SPR_BG_0_1,
			SPR_YUN2,
			SPR_T_5,
			SPR_T_6,
			SPR_T_7,
		} ;
	
	public static final short SGFX_ENV_OUT1[] = {SPR_ROCK,SPR_BBAMBOO,SPR_CLOUD_1,SPR_LBAMBOO} ;
	
	public static final short SGFX_ENV_LW[] = {
		SPR_FG_2_1,
		SPR_FG_2_0,
		SPR_BG_2_2,//洞3
		SPR_BG_2_3//洞4
		} ;
	
	public static final short SGFX_ENV_ALL_LAYER[] = {
					SPR_LAYER2,
					SPR_LAYER3,
					SPR_LAYER5,
					} ;
	
	public static final short SGFX_ENV_WYJ[] = {
		SPR_FG_3_0,
		SPR_BG_3_0,
		SPR_BG_3_2,
		SPR_BG_3_3,
		SPR_BG_3_4,
		SPR_BG_3_5,
		SPR_BG_4_1,
	} ;
	
	public static final short SGFX_HUD_ICON[] = {
		SPR_WEAPON_SKILL,
		SPR_SZ_JN,
		SPR_WQ1,
		SPR_WQ2,
	} ;	
	
	
	public static final short SGFX_DIALOG[] = {
			SPR_DIALOG_0,
			SPR_DIALOG_1,
			SPR_DIALOG_2,
			SPR_DIALOG_3,
			SPR_DIALOG_5,
			SPR_DIALOG_6,
			SPR_DIALOG_7,
			} ;
	
	public static final short SGFX_ADD_INGAME[] = {
				SPR_TALISMAN,
				SPR_LJ,
				SPR_ZHANDOUS2,
				SPR_ZD,
				SPR_HUN,
				SPR_JIAJIAN,
				SPR_LEVEL_UP,
				SPR_CRITICAL,
				SPR_GX1,
				SPR_GX2,
				SPR_Y1,
				SPR_DG1,
				SPR_DG2,
				SPR_DG3,
				SPR_ZT1,
				SPR_ZT2,
				} ;
	
	public static final short SGFX_INGAME_MENU2[] = {
		SPR_EQUIPPLAYER,
		} ;
	
	
	 public static final short SGFX_RANK_CHOOSE[] = {
		 SPR_RANK_CHOOSE,
		 SPR_RANK_CHOOSE2,
		 SPR_JD0,
		 SPR_JD,
		 SPR_PT0,
		 SPR_PT,
		 SPR_KL0,
		 SPR_KL,
	} ;
	 
	 public static final short SGFX_KEY_SETTING[] = {
			SPR_TUTORIAL,
			SPR_ARROW_1,
			SPR_OK,
			SPR_BUTTON_0,
			SPR_BUTTON_1,
			SPR_KEYS,
			SPR_PRESS,
			SPR_SETTING_KEY,
		} ;	
	 //Boss图标资源
	 public static final short SGFX_BOSS_ICON[] = {
		 SPR_BOSS0,
		 SPR_BOSS1,
		 SPR_BOSS2,
		 SPR_BOSS3,
		 SPR_BOSS4
		} ;	
	
	/**
	 * Indexed by SPR_ slot; a null row means that sprite is not loaded.
	 */
	public static DeviceImage[][] sprites = null;

	public static String names[] = null;
	/**
	 * sprites_infos[j][k] is derived entry k of slot j, either {flags, base} or {4, index1,
	 * index2}; sprite_sizes keeps tile width, tile height and entry count at 3j, 3j+1 and 3j+2.
	 */
	private static byte[][][] sprites_infos = null;
	private static short[] sprite_sizes = null;	
	
	public static byte FIX_BOTTOM_LINES = 0;

	// maps transformation flag bits to Sprite transform constants
	public static final int transformations[] = { 
			0, 2, 1, 3, 0, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0, 0, 5
	};

	/**
	 * The bitmap shared by clipped views and flagged copies made from this object.
	 */
	public Image image; 
	/**
	 * The drawn size: the region size for clipped views, the bitmap size otherwise.
	 */
	public int width;
	public int height;
	/**
	 * Top-left of the region inside image, used only when doClip is set.
	 */
	public int tileX;
	public int tileY;
	
	// double image
	public Image image2;
	/**
	 * Top-left of image2's region, used only when doClip2 is set.
	 */
	public int tileX2;
	public int tileY2;

}
