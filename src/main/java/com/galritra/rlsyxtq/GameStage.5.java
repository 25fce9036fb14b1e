package com.galritra.rlsyxtq;
import javax.microedition.lcdui.Font;

public class GameStage implements Runnable {
	public static final Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static byte MENU_1;
	public static byte MENU_3;
	public static byte MENU_BUTTON_HEIGHT;
	public static byte MENU_TEXT_HEIGHT;
	public static byte msg_id;
	public static String z_msg_msg;
	public static String z_msg_title;
	public static boolean z_msg_btn;
	public static int bg_index;
	public static long lastbgChange;
	public static byte selectedLevel;
	public static byte[] menu_last_indexes;
	public static int[] oldPosY;
	public static byte menu_curIndex;
	public static int guanIndex;
	public static boolean is_sale;
	public static boolean is_in;
	public static boolean is_use;

	static byte menuIndex;
	public static int game_sim_soul;
	static byte gearIndex;
	static byte gearMaxLine;
	static byte gearLineNum;
	public static boolean forceMenuFocus;
	public static boolean newHishScore_isSkirmish;
	public static int[] bg_is;
	public static int bg_f;
	public int amountOfPages;
	public int lastGoodsIndex = 6;

	public int bgHeight;
	public DeviceImage bgPicture;
	public int currentPage;
	public boolean drawBorder;
	public int firstIndex;
	public boolean hs_mode_single;
	boolean is_num0;
	boolean is_num7;
	boolean is_num9;
	boolean is_numPound;
	boolean is_numsStar;
	public long lastBgTick;
	public long lastScrollerMove;
	public byte[] lineFxLife;
	public byte[] lineFxLifeAdder;
	public short[] lineFxPos;
	public int lineLength;
	public byte[] linesFxXSpeed;
	public int linesPerPage;
	public int menu_btnCtn;
	public int menu_btnVisible;
	public int[] menu_colors;
	public DeviceImage[] menu_images;
	public int menu_btnVisibleX;
	public byte menu_length;
	public String[] menu_state;

	public String[][] menu_bigStrings;
	public int menu_firstBtn;
	public String menu_curTitlePage;
	public String[] menu_strings;
	public boolean menu_textmode;
	public byte[] menu_types;
	public byte mode;
	public int overlay_posY;
	public boolean readyToDraw;
	public int scroller_currentPosY;
	public int scroller_destPosY;
	public String[] strSend;
	public long tickTime;

	public int vHeight;
	public boolean wasHidden;
	public int shouondo = 0;

	public static int buttonsCnt;

	public boolean is_close = false;
	public int weaponsState = 0;

	public boolean is_name = false;

	public int vWidth;
	public static OObject LEVELS_STORY_name;
	public static boolean MENU_MODE_INGAME;
	public static boolean soft_left;
	public static boolean soft_right;
	public int hs_lastY;
	public static boolean hsShouldHaveBack;
	public static int menu_selButton;
	public boolean scroller_done;
	public static final Font boldFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_BOLD, Font.SIZE_SMALL);
	public byte MENU_BORDER_TOP;
	public int lines_speed;
	public int lines_direction;
	public boolean bgMove;
	public byte bgDir;

	public static boolean isTab;
	public DeviceImage[] mapImages;
	byte shopMenuIndex;

	public int moveLine;
	int yd_y;
	int yd_x;

	byte add = 0;
	int gnAdd = 0;
	public DeviceImage menuLogo;

	public void tick() {
		System.currentTimeMillis();
		tick_tooltips();

		runBos();
		if (mode != 1 && mode != -1 && mode != -2) {
			if (mode == 2) {
				menu_tick();
				try {
					lines_tick(false);
				} catch (Exception e) {

				}
				if (DeviceUtils.loadingCnt >= DeviceUtils.loadingMax) {
					readyToDraw = true;
					if (DeviceUtils.smallJQSz != null) {
						DeviceUtils.smallJQSz = null;
					}
				}
			}

			if (mode == 3) {
				if ((DeviceUtils.inputBuffer & 64) != 0) {
					try {
						Main.quit();
						Main.instance.platformRequest(SMS.SmsUrl);
						Main.instance.notifyDestroyed();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if ((DeviceUtils.inputBuffer & 128) != 0) {
					if (menuIndex == 7) {
						mode = 2;
					} else {
						Main.quit();
					}
				}
			}

			if (mode == -3) {
				wasHidden = false;
				// tickTime advances a fixed 40 per tick, so the timings below count ticks, not
				// wall-clock time.
				tickTime += 40L;

				// At least every 50 units the background edge moves by bgDir. It clamps and turns
				// back at half the picture height, and stops at -1 once it reaches 0.
				if (bgMove && tickTime - lastBgTick > 50L) {
					lastBgTick = tickTime;
					bgHeight += bgDir;
					if (bgHeight <= 0) {
						bgMove = false;
						bgHeight = -1;
					} else if (bgHeight >= bgPicture.height >> 1) {
						bgHeight = bgPicture.height >> 1;
						bgMove = false;
						bgDir = -1;
					}
				}

				// The scroller moves up 1 pixel per step; reaching its target starts the
				// background movement.
				if (tickTime - lastScrollerMove > 70L && !scroller_done) {
					lastScrollerMove = tickTime;
					scroller_currentPosY--;
					if (scroller_currentPosY <= scroller_destPosY) {
						scroller_done = true;
						bgMove = true;
					}
				}
			}
		}
	}

	public final void lines_tick(boolean addSpeed) {
		for (int i = 0; i < lineFxLife.length; i++) {
			if (lineFxLife[i] == 0) {
				// A zero speed is bumped to 1 with direction 0, so the product below stays 0.
				if (lines_speed == 0) {
					lines_speed = 1;
					lines_direction = 0;
				}
				// A respawned line starts at life 127 and loses 5 plus randAbs(5) each tick. With
				// a loss of 5 it lives 26 ticks: 127 - 25*5 = 2, the next tick goes negative and
				// clamps to 0.
				lineFxLife[i] = 0x7f;
				// lineFxPos stores x,y pairs, so it must be twice as long as lineFxLife.
				lineFxPos[i * 2] = (short) MovingObject.randAbs(vWidth);
				lineFxPos[i * 2 + 1] = (short) MovingObject.randAbs(vHeight);
				lineFxLifeAdder[i] = (byte) (5 + MovingObject.randAbs(5));
				linesFxXSpeed[i] = (byte) (addSpeed ? lines_direction
						* (MovingObject.randAbs(lines_speed) + lines_speed) : 0);
			} else {
				lineFxPos[i * 2] -= linesFxXSpeed[i];
				lineFxLife[i] -= lineFxLifeAdder[i];
				if (lineFxLife[i] < 0) {
					lineFxLife[i] = 0;
				}
			}
		}
	}

	public void updateInGameMenu() {
	}

	public void menu_init(byte menuIndex, boolean goBack) {
		if (!MENU_MODE_INGAME && menuIndex > 0) {
			DeviceImage.loadSprite(103);
		}

		updateInGameMenu();

		moveLine = 0;
		yd_x = 0;
		yd_y = 0;
		is_use = false;
		is_close = false;
		lineLength = vWidth - 40;
		// Rows of text that fit between the top and bottom borders and two button rows, rounded
		// down. With vHeight 320, border 20, button 30 and text 16: (320 - 40 - 68) / 16 = 13.
		// MENU_TEXT_HEIGHT must be nonzero here, and linesPerPage nonzero before any paged text is
		// added.
		linesPerPage = (vHeight - (MENU_BORDER_TOP * 2) - (MENU_BUTTON_HEIGHT + 4)
				* 2)
				/ MENU_TEXT_HEIGHT;
		if (InGame.daGame == this) {
			linesPerPage += 0;
		}
		drawBorder = false;
		menu_textmode = false;
		if (!goBack) {
			// -1 means no menu is open yet, so there is nothing to save. menu_last_indexes holds
			// two bytes per menu index and oldPosY holds one.
			if (menu_curIndex != -1) {
				// Both values are stored as bytes, so anything above 127 wraps.
				menu_last_indexes[menu_curIndex * 2] = (byte) menu_selButton;
				menu_last_indexes[menu_curIndex * 2 + 1] = (byte) firstIndex;
				oldPosY[menu_curIndex] = overlay_posY;
			}
		}
		menu_setSoftKeys(false, true);
		// The entry arrays are rebuilt on every init with room for 20 entries. menu_length starts
		// at -1 so the first add writes slot 0; a 21st add overflows.
		menu_types = new byte[20];
		menu_strings = new String[20];
		menu_images = new DeviceImage[20];
		menu_colors = new int[20];
		menu_bigStrings = new String[20][];
		menu_length = -1;
		buttonsCnt = 0;
		switch (menuIndex) {
		case 0:
			initMenuPointer();

			if (menuLogo != null) {
				menu_addLine(true);
			}

			if (MENU_MODE_INGAME) {
				menu_setSoftKeys(false, true);
			} else {
				menu_setSoftKeys(false, false);
			}
			break;

		case 1:
			menu_setSoftKeys(false, true);
			break;

		case 2:
			// Walking starts at the node after LEVELS_STORY_name, so that node's own data never
			// becomes a button.
			OObject node1 = LEVELS_STORY_name.next;
			menu_addLine(true);
			while (node1 != null) {
				menu_addButton((String) node1.data);
				node1 = node1.next;
			}

			menu_setSoftKeys(false, true);
			break;

		case 3:
			menu_state[0] = Integer.toString(MovingObject.RANK);
			menu_state[1] = Integer
					.toString(InGame.daGame.localPlayer.CriticalHitRate)
					+ "%";
			menu_state[2] = Integer.toString(game_sim_soul);
			menu_state[3] = Integer
					.toString(InGame.daGame.localPlayer.att_power_low)
					+ "~"
					+ Integer.toString(InGame.daGame.localPlayer.att_power_high);
			menu_state[4] = Integer.toString(InGame.daGame.localPlayer.def);
			isTab = true;
			break;

		case 4:
			// About one row per four items, never fewer than 2: 9 items give 2, 13 give 3.
			lastGoodsIndex = Agent.items.size() / 4;
			gearMaxLine = 5;

			if (lastGoodsIndex < 2) {
				lastGoodsIndex = 2;
			}
			break;

		case 5:
			weaponsState = 0;
			shouondo = 0;
			break;

		case 6:
			buttonsCnt = 6;
			menu_btnVisible = 5;
			firstIndex = 0;
			menu_selButton = 0;
			break;

		case 7:
			gearLineNum = 5;
			gearMaxLine = 4;
			break;

		case 8:
			isTab = true;
			shopMenuIndex = 0;
			gearLineNum = 5;
			gearMaxLine = 5;
			gearIndex = -1;
			break;

		case 9:
			// shop entries as triples: name, id, "title|description"
			strSend = new String[] { "双倍经验", "32",
					"双倍经验" + "|" + DeviceUtils.instance.sms_shop[0].strSingleLine,
					"提升等级", "33",
					"提升等级" + "|" + DeviceUtils.instance.sms_shop[1].strSingleLine,
					"购买魂力", "1",
					"购买魂力" + "|" + DeviceUtils.instance.sms_shop[2].strSingleLine,
					"", "-1", "\u795e\u79d8\u5546\u5e97|\u795e\u79d8\u9053\u5177\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002" };

			// Only the first three triples of strSend are counted as buttons.
			buttonsCnt = 3;
			menu_btnVisible = 3;
			firstIndex = 0;
			menu_selButton = 0;
			isTab = false;
			is_close = false;
			is_sale = false;
			is_in = false;
			System.out.println(is_sale + "///////////init is_sale");
			break;

		case 10:
		case 33:
			buttonsCnt = 3;
			menu_setSoftKeys(true, true);
			break;

		case 12:
			menu_init_infoMsg(SMS.strAbout, 66, false);
			break;

		case 15:
			System.out
					.println("---------------------------------------------------");
			if (!MENU_MODE_INGAME) {
				menu_init_infoMsg(
						"你确定要访问游戏频道并退出游戏吗？",
						"游戏频道链接",
						true);
			}
			menu_setSoftKeys(true, true);
			break;

		case 16:
			menu_setSoftKeys(false, false);
			// This case assumes the stage is an InGame; any other GameStage throws
			// ClassCastException.
			InGame ingame = (InGame) this;

			if (selectedLevel < 45) {

				menu_addText("");
				menu_addText(42);
				menu_addLine(false);
				String stats = OObject.get(38) + ' ' + Agent.MAX_COMBONUM;
				menu_addText(stats);
				String kill = OObject.get(43) + ' ' + InGame.daGame.localPlayer.kills;
				menu_addText(kill);

				String hun = OObject.get(44) + ' ' + (game_sim_soul - MovingObject.preSoul);
				menu_addText(hun);
				menu_addText(OObject.get(39) + ' '
						+ ingame.longToTime(InGame.playingTime));

				menu_addText(OObject.get(40) + ' '
						+ MovingObject.playerScore);

				menu_addText(OObject.get(41) + ' '
						+ (MovingObject.totalScore + MovingObject.playerScore));

			} else {
				menu_addText("");
				menu_addText("");
				menu_addText("");
			}
			break;

		case 17:
			menu_setSoftKeys(false, true);
			break;

		case 18:
			forceMenuFocus = true;
			newHishScore_isSkirmish = false;
			hs_mode_single = true;
			hsShouldHaveBack = true;
			hs_lastY = vHeight;

			// hsShouldHaveBack was set true just above, so the back key is chosen here; the flag
			// is then cleared.
			if (hsShouldHaveBack) {
				menu_setSoftKeys(false, true);
			} else {
				menu_setSoftKeys(true, false);
			}

			hsShouldHaveBack = false;
			break;

		case 19:
			menu_init_infoMsg(z_msg_msg, z_msg_title, z_msg_btn);
			break;

		case 20:
			menu_setSoftKeys(true, false);

			CG.add = 0;
			CG.bassType = 0;
			Music.controlIndex = true;
			break;

		case 21:
			menu_setSoftKeys(true, true);
			break;

		case 22:
			// Map images load once and stay cached across menu inits.
			if (mapImages == null) {
				mapImages = new DeviceImage[4];
				for (int i = 0; i < mapImages.length; i++) {
					mapImages[i] = new DeviceImage("map" + i + ".png");
				}
			}
			if (MENU_MODE_INGAME) {
				getGuanIndex(selectedLevel);
			} else {
				guanIndex = 47;
			}
			gnAdd = 0;
			is_name = false;
			break;

		case 31:
			menu_setSoftKeys(false, true);
			break;

		case 32:
			menu_setSoftKeys(true, true);
			break;

		default:
			break;
		}

		// Resets the selection after the switch, which overrides the 0 some cases set. Only a
		// goBack restore below can change it.
		menu_selButton = 0;
		menu_curIndex = menuIndex;

		// Turns the last written index into a count: after three adds (indices 0 to 2) menu_length
		// becomes 3, and that count drives the layout loops below.
		menu_length++;
		menu_firstBtn = menu_length;
		menu_btnCtn = 0;

		int availableSize;
		availableSize = vHeight - ((MENU_BORDER_TOP + 6) * 2);
		for (int i = 0; i < menu_length; i++) {
			if (menu_types[i] == 0) { // image
				if (menu_images[i] != null) {
					availableSize -= menu_images[i].height + 8;
				}
			} else if (menu_types[i] == 3) { // Text
				if (!menu_textmode) {
					if (menu_bigStrings[i] != null)
						availableSize -= menu_bigStrings[i].length
								* MENU_TEXT_HEIGHT;
					else
						availableSize -= MENU_TEXT_HEIGHT;
					availableSize -= 4;
				}
			} else if (menu_types[i] == 4 || menu_types[i] == 5) {// line
				availableSize -= 4 * 3;
			} else {
				menu_btnCtn++;

				// menu_selButton is 0 at this point, so this records the index of the first
				// button. With no buttons, menu_firstBtn keeps the entry count.
				if (menu_selButton + 1 == menu_btnCtn) {
					menu_firstBtn = i;
				}

			}
		}

		// Font.getSize returns a size constant. With SIZE_SMALL (8) this gives 180 / 26 = 6.
		menu_btnVisibleX = 180 / (titleFont.getSize() * 2 + 10);
		firstIndex = menu_selButton;

		menu_initColors(true);

		overlay_posY = MENU_BORDER_TOP;
		// Sums the heights of the entries above the first button. Lines fall into the last branch
		// and count as button height plus 4.
		for (int i = 0; i < menu_firstBtn; i++) {
			if (menu_types[i] == 0) { // image
				if (menu_images[i] != null) {
					overlay_posY += menu_images[i].height + 4;
				}
			} else if (menu_types[i] == 3) { // Text
				overlay_posY += MENU_TEXT_HEIGHT + 4;
			} else {
				overlay_posY += MENU_BUTTON_HEIGHT + 4;
			}
		}

		// Runs after the defaults are computed, so on going back the saved selection, scroll index
		// and overlay position take priority.
		if (goBack) {
			menu_selButton = menu_last_indexes[menuIndex * 2];
			firstIndex = menu_last_indexes[menuIndex * 2 + 1];
			overlay_posY = oldPosY[menuIndex];
		}

		// Runs last, so every colour slot ends at 0x7f whatever menu_initColors set.
		for (int i = 0; i < menu_colors.length; i++) {
			menu_colors[i] = 0x7f;
		}
	}

	public static final void menu_setSoftKeys(boolean left, boolean right) {
		soft_left = left;
		soft_right = right;
	}

	public void menu_init_infoMsg(String id, int title, boolean isOkSoftKey) {
		menu_init_infoMsg(id, OObject.get(title), isOkSoftKey);
	}

	public void menu_init_infoMsg(String id, String title, boolean isOkSoftKey) {
		menu_textmode = true;
		String str = id;
		String[] tmpStr = OObject.getStrings(str, lineLength, boldFont);
		// Rounds the page count up: 25 lines at 12 per page gives 2, and 24 < 25 raises it to 3.
		int ap = tmpStr.length / linesPerPage;

		if (linesPerPage * ap < tmpStr.length) {
			ap++;
		}

		// With several pages, slot MENU_1 becomes a type-2 button that acts as the page control. A
		// single page puts a blank text entry there instead.
		if (ap > 1) {
			MENU_1 = menu_addButton("");
			menu_types[MENU_1] = 2;
		} else {
			MENU_1 = menu_addText("");
		}

		// Exactly one soft key is enabled: OK on the left or back on the right.
		menu_setSoftKeys(isOkSoftKey, !isOkSoftKey);
		menu_addLine(false);
		MENU_3 = menu_addText(tmpStr, title);

		menu_info_update();
	}

	public void msg_init(byte id, int title, String message, boolean okBtn) {
		msg_init(id, OObject.get(title), message, okBtn);
	}

	public void msg_init(byte id, String title, String message, boolean okBtn) {
		msg_id = id;
		z_msg_title = title;
		z_msg_msg = message;
		z_msg_btn = okBtn;

		menu_init((byte) 19, false);
		// Clears pending input so the key press that opened the message is not handled again by
		// the new menu.
		DeviceUtils.inputBuffer = 0;
	}

	public void z_menu_settings_change() {
		if (MENU_MODE_INGAME) {
			menu_strings[MENU_1] = "<<  " + menu_strings[MENU_1] + "  >>";
		}
	}

	public byte menu_addText(String[] text, String title) {
		currentPage = 0;
		amountOfPages = text.length / linesPerPage;
		if (amountOfPages * linesPerPage < text.length) {
			amountOfPages++;
		}

		menu_length++;
		menu_types[menu_length] = 3; // Text
		menu_bigStrings[menu_length] = text;
		menu_curTitlePage = title;
		return menu_length;
	}

	public byte menu_addBigText(String[] str) {
		menu_length++;
		menu_types[menu_length] = 3;
		menu_bigStrings[menu_length] = str;
		return menu_length;
	}

	public byte menu_addText(int id) {
		return menu_addText(OObject.get(id));
	}

	public byte menu_addText(String text) {
		menu_length++;
		menu_types[menu_length] = 3; // Text
		menu_strings[menu_length] = text;
		return menu_length;
	}

	public byte menu_addButton(int OObjectID) {
		return menu_addButton(OObject.get(OObjectID));
	}

	public byte menu_addButton(String txt) {
		menu_length++;
		menu_types[menu_length] = 1; // button
		menu_strings[menu_length] = txt;
		buttonsCnt++;
		return menu_length;
	}

	public byte menu_addLine(boolean isSpace) {
		menu_length++;
		menu_types[menu_length] = isSpace ? (byte) 5 : 4; // line
		return menu_length;
	}

	public byte menu_addImage(DeviceImage image) {
		menu_length++;
		menu_types[menu_length] = 0; // image
		menu_images[menu_length] = image;
		return menu_length;
	}

	public void tick_menu_bg() {
		long time = System.currentTimeMillis();
		// The first call sets the change time 40 ms ahead.
		if (lastbgChange == 0) {
			lastbgChange = 40 + time;
		}
		if (time - lastbgChange > 80) {
			lastbgChange = time;
		}

		if (bg_index == 3) {
			// Only slot 3 is capped: it stops growing once it reaches bg_f * 3. Other slots grow
			// by bg_f on every call.
			if (bg_is[bg_index] < bg_f * 3)
				bg_is[bg_index] += bg_f;
		} else {
			bg_is[bg_index] += bg_f;
		}
	}

	public static void tick_tooltips() {
	}

	public boolean is_pressed(int key) {

		// Key codes: 0 is star, 1 pound, 2 zero, 3 seven, 4 nine; any other code returns false.
		switch (key) {
		case 0:
			if (is_numsStar) {
				return true;
			}
			break;

		case 1:
			if (is_numPound) {
				return true;
			}
			break;

		case 2:
			if (is_num0) {
				return true;
			}
			break;

		case 3:
			if (is_num7) {
				return true;
			}

			break;

		case 4:
			if (is_num9) {
				return true;
			}
			break;

		default:
			return false;

		}

		return false;
	}

	public boolean isGoods(int i) {
		// i must be a valid index into Agent.items, and the element must be a GoodsApi.
		GoodsApi gd = (GoodsApi) Agent.items.elementAt(i);
		return gd.type == 7;
	}

}
