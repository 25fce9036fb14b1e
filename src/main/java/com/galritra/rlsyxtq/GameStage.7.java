package com.galritra.rlsyxtq;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

public class GameStage implements Runnable {
	public static boolean GOTNAME; //true once the player has entered a non-empty name
	public int HEIGHT;
	public int vHeight;
	public int[] menu_colors;
	public String menu_curTitlePage;
	public static byte skirm_currentLevel;

	public static DeviceUtils deviceScreen;
	public boolean isOpen;
	public int clipL;
	public int clipR;
	public int mapNameL;
	public int mapNameR;
	public int drawmapNameW;
	DeviceImage imgTemp;
	public int drawmapNameConuter;
	public int stopCounter;
	public boolean isdrawMapName;
	boolean kongzhi;

	static byte menuIndex;
	static byte downmenu;
	static byte upmenu;
	boolean mainUp;
	static public int playermenu;
	int mainMenuCon;
	public static boolean MENU_MODE_INGAME;
	public static byte MENU_1; //index into menu_strings
	public static byte MENU_2; //index into menu_strings
	public static byte MENU_3; //index into menu_bigStrings
	public int menu_btnCtn;; //amount of option buttons
	public int lineLength;
	public String[] menu_strings;
	public String[][] menu_bigStrings;
	public static int menu_selButton; //current selected button index
	public int amountOfPages; //amount of pages from helpstrings
	public int currentPage; //current page being show on hint page
	public static boolean forceMenuFocus;
	public static boolean newHishScore_isSkirmish; //if highscore is from skirmish or campaign
	int menuX;
	int menuX2;
	public int clipW;
	int ztX;
	int ztClipW;

	byte kuanDUAN;
	int yd_x;
	int yd_y;
	byte kuanTemp;
	byte kuanSD;
	int kuanAdd;
	public int moveLine;
	public DeviceImage[] select;
	public DeviceImage[] select3;
	public DeviceImage[] select4;
	public Command goBack;
	public Command nameOk;
	public TextBox g_textbox;

	public static OObject LEVELS_SKIRMISH_description;
	public static OObject LEVELS_SKIRMISH_name;
	public static final Font boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	static Font smallFont;
	public static byte selectedLevel;

	public static String player_name; //the player name
	public static byte LEVELS_MAX_LEVEL; //the level of the first skirmish scenario

	public static byte game_rank;


	public static Image wen = null;
	public static Image yinyue1 = null;
	public static Image yinyue = null;
	public static Image kaishi = null;
	public static Image guanyu = null;
	public static Image shop_player1 = null;

	public void highscoreAction() {
		// A skirmish score returns to menu 0 with focus forced; a campaign score goes to menu 17.
		if (newHishScore_isSkirmish)
			menu_init((byte) 0, false);
		else
			menu_init((byte) 17, true);

		if (newHishScore_isSkirmish)
			forceMenuFocus = true;
	}

	/**
	 * Both lists are walked in step, starting at the node after each head. skirm_currentLevel must
	 * be non-negative and within both lists. The result is selectedLevel = LEVELS_MAX_LEVEL +
	 * skirm_currentLevel.
	 */
	public void z_menu_skirm2_update() {
		OObject str = GameStage.LEVELS_SKIRMISH_name.next;
		OObject str2 = GameStage.LEVELS_SKIRMISH_description.next;
		selectedLevel = LEVELS_MAX_LEVEL;
		for (int i = 0; i != skirm_currentLevel; i++) {
			str = str.next;
			str2 = str2.next;
			selectedLevel++;
		}
		menu_strings[MENU_2] = (String) str.data;
		menu_bigStrings[MENU_3] = OObject.getStrings((String) str2.data, lineLength, boldFont);
	}

	/**
	 * Page numbers are shown 1-based.
	 */
	public void menu_info_update() {
		//more than one page: show the page number along with the title
		if (amountOfPages > 1)
			if (MENU_MODE_INGAME)
				menu_strings[MENU_1] = "<<  " + menu_curTitlePage + " " + (currentPage + 1) + "/" + amountOfPages
						+ "  >>";
			else
				menu_strings[MENU_1] = menu_curTitlePage + ' ' + (currentPage + 1) + "/" + amountOfPages;
		else
			menu_strings[MENU_1] = menu_curTitlePage;
	}

	public String getRealName(boolean withExtention) {
		// "(P1)" is appended only when withExtention is true.
		final String s = withExtention ? "(P1)" : "";
		return (player_name + s);
	}

	public void commandAction(final Command c, final Displayable d) {
		if (c == nameOk) {
			player_name = this.g_textbox.getString();
			// An empty name is stored as "?" while GOTNAME stays false.
			if (player_name.length() == 0) {
				GameStage.player_name = "?";
				GOTNAME = false;
			} else
				GOTNAME = true;

		}
		else if (c == goBack) {
			// Pending key input is cleared before returning to the main screen.
			DeviceUtils.inputBuffer = 0;
			GameStage.deviceScreen.switchToMainScreen();
		}
	}

	/**
	 * Moves from toward to by at most factor and never overshoots, e.g. (250, 255, 10) gives 255
	 * and (40, 0, 10) gives 30. If from equals to, it is returned unchanged.
	 */
	public static final int goToPosition(int from, int to, int factor) {
		if (from < to) {
			from += factor;
			if (from > to)
				from = to;

		} else if (from > to) {
			from -= factor;
			if (from < to)
				from = to;

		}
		return from;
	}


	/**
	 * The selected button gets 255, and each step away from it is 50 less, floored at 0. For
	 * example, a distance of 3 gives 105 and a distance of 6 gives 0. Without force, each call
	 * moves a colour only 10 toward its target, so the change fades over several frames. With
	 * force, it snaps at once.
	 */
	public void menu_initColors(boolean force) {
		int k;//the desired color
		for (int i = 0; i < menu_btnCtn; i++) {
			int j = menu_colors[i];
			if (i == menu_selButton)
				k = 255;
			else
				k = 255 - (MovingObject.abs(i - menu_selButton) * 50);
			if (k < 0)
				k = 0;
			j = goToPosition(j, k, 10);
			if (force)
				j = k;
			menu_colors[i] = j;
		}
	}

	/**
	 * Rank 0 lowers the value and rank 2 raises it. Any other rank returns nv unchanged.
	 */
	public static int getGameRankVByV(int nv) {
		int v = nv;
		if (game_rank == 0)
			v -= Tools.round(nv*15,10)/10;
		else if(game_rank == 2)
			v+=Tools.round(nv*20,10)/10;
		return v;
	}

	/**
	 * Works against getGameRankVByV: rank 0 raises the value and rank 2 lowers it.
	 */
	public static int getGameEXPByV(int nv){
		int v = nv;
		if(game_rank == 0)
			v+=Tools.round(nv*15,10)/10;
		else if(game_rank == 2)
			v-=Tools.round(nv*20,10)/10;
		return v;
	}

	public void initMenuPointer() {
		menuX = mainMenuCon;
	}

	public void drawMainMenu(Graphics g) {
		InGame.is_zd = false;
		InGame.cd_k = 0;
		playermenu=1;
		g.drawImage(wen, 0, 75, 0);
		if (CG.soundyici == 1) {
			g.drawImage(yinyue, 0, 0, 0);
		} else {
			g.drawImage(yinyue1, 0, 0, 0);
		}
		// Placed 5 px in from the right edge of the 480 px wide screen.
		g.drawImage(shop_player1, 480 - shop_player1.getWidth() - 5, 5, 0);
		g.drawImage(guanyu, 0, 145, 0);
		g.drawImage(kaishi, 5, 208, 0);
	}
	public void drawMainMenu_k(Graphics g) {
		int x = 0;
		int y = vHeight - 100;
		// Plain menu entries 0..5 wrap around at both ends.
		downmenu = (byte) (menuIndex + 1);
		upmenu = (byte) (menuIndex - 1);
		if (downmenu >= 6)
			downmenu = 0;
		if (upmenu < 0)
			upmenu = 5;

		// In web mode, the text entries 7..9 are linked into the cycle as 1, 7, 8, 9, 2.
		if (SMS.is_web) {
			if (menuIndex == 9) {
				downmenu = 2;
				upmenu = 8;
			} else if (menuIndex == 7) {
				downmenu = 8;
				upmenu = 1;
			} else if (menuIndex == 8) {
				downmenu = 9;
				upmenu = 7;
			} else if (menuIndex == 1) {
				downmenu = 7;
			} else if (menuIndex == 2) {
				upmenu = 9;
			}
		}

		int selX = 5;

		int namex = x, namey, selY;

		int i = downmenu;
		// menuX counts down to 0, and the neighbouring entries appear only once it gets there.
		if (menuX > 0)
			menuX--;

		if (menuX == 0) {
			DeviceImage img = DeviceImage.sprites[28][0];
			img.drawImagek(g, x, y - 10, 121, 27, 0, 0, 0, 0);

			// Entries 7 and up have no sprite, so their text comes from SMS.strMenus offset by 7.
			if (i >= 7)
				drawSideString(g, 0x00CC0000, SMS.strMenus[i - 7], selX, y + 14, 36);
			else {
				DeviceImage img1 = DeviceImage.sprites[61][i];
				img1.drawImage(g, selX, y - 8);
			}
			y += 20;
		}
		else {
			y -= 10;
		}

		namey = y;
		DeviceImage img = DeviceImage.sprites[27][0];
		img.drawImagek(g, x, namey, 188, 35, 0, 0, 0, 0);

		// bob the selected entry up and down
		if (mainUp) {
			// Keeps ztX bouncing between 0 and 2.
			if (ztX >= 2) {
				mainUp = !mainUp;
			} else {
				ztX++;
			}
		} else {
			if (ztX <= 0) {
				mainUp = !mainUp;
			} else {
				ztX--;
			}
		}


		if (menuIndex >= 7) {
			img = DeviceImage.sprites[60][0];
			drawSideString(g, 0x00CC0000, -1, SMS.strMenus[menuIndex - 7], namex + 15, namey - ztX, 0);
		}
		else {

			img = DeviceImage.sprites[60][menuIndex];
			img.drawImage(g, namex + 15, namey + 2 - ztX);
		}

		namey += img.height + 15;

		if (menuX == 0) {

			img = DeviceImage.sprites[28][0];
			img.drawImage(g, x, namey + 10);

			i = upmenu;
			if (i < 0) {
				i = 5;
			}

			if (i >= 7) {
				drawSideString(g, 0x00CC0000, SMS.strMenus[i - 7], selX, namey + 15, 36);

			} else {
				img = DeviceImage.sprites[61][i];
				img.drawImage(g, selX, namey + 10);
			}
			selY = namey + 20;
		} else {
			selY = namey + 10;
		}

	}

	

	public void drawMenu(Graphics g) {
		int Menu_bz_x = 35;
		int Menu_bz_jg = 18;
		int Wid = 480;
		int chang = 240;
		int Hei = 320;

		int paddingX = 10;
		int paddingY = 8;
		int X11 = chang - select[0].width;
		g.setClip(this.menuX + X11, Hei - select[0].height - Menu_bz_jg, this.clipW + Menu_bz_x + 10, 30);
		select[0].drawImage(g, this.menuX + X11, Hei - select[0].height - Menu_bz_jg);
		g.setClipOver();

		int Wid1 = 240;
		g.setClip((this.menuX2 + Wid1 + (select[1].width - Menu_bz_x)) - this.clipW, Hei - select[0].height  - Menu_bz_jg,
				this.clipW + Menu_bz_x, 30);
		select[1].drawImage(g, this.menuX2 + Wid1, Hei - select[0].height - Menu_bz_jg);
		g.setClipOver();

		g.setClip((Wid - select3[menuIndex].width >> 1) + this.ztX, 320  - select[0].height - Menu_bz_jg + paddingY, this.ztClipW + paddingX,
				select3[menuIndex].height);
		select3[menuIndex].drawImage(g, Wid - select3[menuIndex].width >> 1,
				320  - select[0].height - Menu_bz_jg + paddingY );
		g.setClipOver();


		// Slides the arrows in by 2 px per frame while widening their clip.
		if (this.menuX > 0) {
			this.menuX -= 2;
			this.clipW += 2;
		}

		if (this.menuX2 < 0) {
			this.menuX2 += 2;
			this.clipW += 2;
			this.ztX -= 2;
			// The clip's left edge moves 2 px left while its width grows by 4 px, so the reveal
			// opens evenly about the centre.
			this.ztClipW += 2 * 2;
		}


		int tempX11 = menuX + Wid1 - select[0].width - select4[1].width;
		int tempX22 = menuX2 + Wid1 + select[0].width;
		int tempY22 = 320- select[0].height - Menu_bz_jg+paddingY;
		drawJT(g, tempX11, tempX22, tempY22, true, true);

	}

	/**
	 * The four one-pixel offset copies in col1 form an outline, and col2 is drawn last so it sits
	 * on top.
	 */
	public void StrokeString(final Graphics g, final String str, final int x, final int y, final int anchor, final int col1, int col2) {
		g.setColor(col1);
		g.drawString(str, x + 1, y, anchor);
		g.drawString(str, x - 1, y, anchor);
		g.drawString(str, x, y + 1, anchor);
		g.drawString(str, x, y - 1, anchor);
		g.setColor(col2);
		g.drawString(str, x, y, anchor);
	}

	public void drawMapNameAction2(Graphics g, int x, int y, String mapName) {

		if (imgTemp == null) {
			imgTemp = new DeviceImage("jz.png");
		}
		// The clip is 2 * mapNameL wide and centred on x, so the banner is revealed as it widens.
		g.setClip(x - mapNameL, y, 2 * mapNameL, imgTemp.height);
		g.setColor(0xAF783D);
		g.fillRect(x - (drawmapNameW >> 1), y + 3, drawmapNameW, imgTemp.height - 6);
		g.setColor(0x935614);
		g.drawRect(x - (drawmapNameW >> 1), y + 3, drawmapNameW, imgTemp.height - 6);
		StrokeString(g, mapName, x, y + 8, Graphics.TOP | Graphics.HCENTER, 0, 0xFFFFFF);
		g.setClipOver();

		// Shift binds looser than minus, so this is x - mapNameL - imgTemp.width / 2, which puts
		// the left cap on the clip's left edge.
		imgTemp.drawImage(g, (x - mapNameL) * 2 - imgTemp.width >> 1, y);
		imgTemp.drawImage(g, mapNameR + x, y);
		if (!isOpen) {
			// Opens 2 px per frame until it reaches half the banner width, then holds for more
			// than 10 frames.
			if (drawmapNameConuter < drawmapNameW >> 1) {
				drawmapNameConuter += 2;
				mapNameL += 2;
				mapNameR += 2;
			} else {
				stopCounter++;
				if (stopCounter > 10) {
					isOpen = true;
				}
			}
		}
	}

	/**
	 * Like drawMapNameAction2, but this one also closes again.
	 */
	public void drawMapNameAction3(Graphics g, int x, int y, String mapName) {

		if (imgTemp == null) {
			imgTemp = new DeviceImage("jz.png");
		}
		g.setClip(x - mapNameL, y, 2 * mapNameL, imgTemp.height);
		g.setColor(0xAF783D);
		g.fillRect(x - (drawmapNameW >> 1), y + 3, drawmapNameW, imgTemp.height - 6);
		g.setColor(0x935614);
		g.drawRect(x - (drawmapNameW >> 1), y + 3, drawmapNameW, imgTemp.height - 6);
		StrokeString(g, mapName, x, y + 8, Graphics.TOP | Graphics.HCENTER, 0, 0xFFFFFF);
		g.setClipOver();

		imgTemp.drawImage(g, (x - mapNameL) * 2 - imgTemp.width >> 1, y);
		imgTemp.drawImage(g, mapNameR + x, y);
		if (!isOpen) {
			if (drawmapNameConuter < drawmapNameW >> 1) {
				drawmapNameConuter += 2;
				mapNameL += 2;
				mapNameR += 2;
			} else {
				stopCounter++;
				if (stopCounter > 10) {
					isOpen = true;
				}
			}
		} else {
			// When closing ends, the state is reset so the banner can run again.
			if (drawmapNameConuter >= 4) {
				drawmapNameConuter -= 2;
				mapNameL -= 2;
				mapNameR -= 2;
			} else {
				stopCounter = 0;
				isdrawMapName = false;
				isOpen = false;
				mapNameL = 0;
				mapNameR = 0;
				clipL = 0;
				clipR = 0;
			}
		}
	}

	public void drawMapNameAction(Graphics g, int x, int y, String mapName) {
		if (imgTemp == null)
			imgTemp = new DeviceImage("jz.png");
		g.setClip(x - mapNameL, y, (2 * mapNameL), imgTemp.height);
		g.setColor(0xAF783D);
		g.fillRect(x - (drawmapNameW >> 1), y + 3, drawmapNameW, imgTemp.height - 6);
		g.setColor(0x935614);

		g.drawRect(x - (drawmapNameW >> 1), y + 3, drawmapNameW, imgTemp.height - 6);
		StrokeString(g, mapName, x, y + 8, Graphics.TOP | Graphics.HCENTER, 0, 0xFFFFFF);
		g.setClipOver();

		imgTemp.drawImage(g, (x - mapNameL) * 2 - imgTemp.width >> 1, y);
		imgTemp.drawImage(g, mapNameR + x, y);
		if (!isOpen) {
			if (drawmapNameConuter < drawmapNameW >> 1) {
				drawmapNameConuter += 2;
				mapNameL += 2;
				mapNameR += 2;
			} else {
				stopCounter++;
				// While kongzhi is set, the banner stays open.
				if (stopCounter > 10 && !kongzhi)
					isOpen = true;
			}
		} else {
			if (drawmapNameConuter >= 4) {
				drawmapNameConuter -= 2;
				mapNameL -= 2;
				mapNameR -= 2;
			} else {
				stopCounter = 0;
				isdrawMapName = false;
				isOpen = false;
				mapNameL = 0;
				mapNameR = 0;
				clipL = 0;
				clipR = 0;
			}
		}
	}
	public void drawPresentation(final Graphics g, int ScrW, int ScrH, final String[] txt, final int dx, final int dy, final int count) {
		g.setColor(-1);
		// The clip shows count lines less 10 px.
		g.setClip(0, dy, ScrW, GameStage.smallFont.getHeight() * count - 10);
		for (int i = 0; i < txt.length; i++) {
			if (i == 0) {
				// The first line is drawn in green as a title.
				g.setColor(12, 255, 1);
			} else {
				g.setColor(-1);
			}
			g.drawString(txt[i], dx, GameStage.smallFont.getHeight() * i + dy + moveLine, Graphics.TOP | Graphics.HCENTER);
		}
		presentationMove(txt, count - 1);
		g.setClipOver();
	}

	/**
	 * Scrolls one pixel up per call, but only when there are more lines than fit on a page. Once
	 * the whole text has passed the top, it restarts below the page. For example, 10 lines at a 12
	 * px font with page 4 wrap at -120 and restart at 48.
	 */
	public void presentationMove(String hs[], int page) {
		if (hs.length > page) {
			if (moveLine <= -hs.length * smallFont.getHeight()) {
				moveLine = smallFont.getHeight() * page;
			}
			moveLine--;
		}
	}

	/**
	 * Check 17 centres the box horizontally on vPosx, and Check 4 also centres it vertically on
	 * HEIGHT. Any other Check uses vPos as given.
	 */
	public boolean drawCloseKuang4(Graphics g, int vPosx, int vPosy, int width, int height, String text, boolean isJM, Font fontName, int Check) {
		int w = DeviceImage.sprites[51][0].width, x = 0, y = 0;
		int height1 = height;
		int width1 = width;
		if (Check == 17)
			vPosx = vPosx - (w * 2 + width1 >> 1);
		if (Check == 4) {
			vPosx = vPosx - (w * 2 + width1 >> 1);
			vPosy = (HEIGHT >> 1) - (w * 2 + height1 >> 1);
		}
		x = vPosx + (width >> 1);
		y = vPosy + (height >> 1);

		// shrink the box one step every kuanSD frames
		if (yd_x > 0) {
			kuanAdd++;
			if (kuanAdd > kuanSD) {
				kuanTemp--;
				// The division happens before the multiplication, so each step shrinks by a whole
				// multiple. For example, width 100 with kuanDUAN 6 steps by 16. kuanDUAN must not
				// be zero.
				yd_x = width / kuanDUAN * kuanTemp;
				yd_y = height / kuanDUAN * kuanTemp;
				kuanAdd = 0;
			}
		}
		g.setColor(0x720212);
		// The fill is inset by a pixel so the border sprites cover its edges.
		g.fillRect(x - (yd_x / 2), y - (yd_y / 2) + 1, yd_x + (2 * w) - 1, yd_y + (2 * w) - 2);
		paintBigBorder2(g, DeviceImage.sprites[51], x - (yd_x / 2), y - (yd_y / 2), 2 * w + yd_x, 2 * w + yd_y);
		int jin = 3;
		int x1 = x - (yd_x >> 1);
		int x2 = x - (yd_x >> 1) + (2 * w) + yd_x - 1;
		int y1 = y - (yd_y / 2);
		int y2 = y - (yd_y / 2) + (2 * w) + yd_y - 1;
		g.drawLine(x1 + jin, y1, x2 - 6, y1);
		g.drawLine(x1 + jin, y2, x2 - 6, y2);
		g.drawLine(x1, y1 + jin, x1, y2 - 6);
		g.drawLine(x2, y1 + jin, x2, y2 - 6);
		// Reports that the closing shrink has finished.
		return kuanTemp == 0 ? true : yd_x <= 0 ? true : false;
	}

}
