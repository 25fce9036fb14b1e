package com.galritra.rlsyxtq;

import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameStage implements Runnable {
	public static int menu_botton_k = 0;

	public static boolean[] RMS_PLAYER = new boolean[3];
	public static byte[] RMS_PLAYER_LEVEL_NUM = new byte[3];
	public static String[] RMS_SAVETIME = new String[3];
	public static final Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public static Image is_cd;
	public static Image new_cdk;
	public static Image new_cdk1;
	public static boolean is_sale;
	public static boolean is_use;
	public static boolean is_in;

	static Font smallFont;
	static byte gearIndex, gearMaxLine, gearLineNum;

	public static boolean isTab;

	public Agent ani_body;

	public int firstIndex;

	int yd_y;

	public int addSe;

	public int WIDTH;

	byte shanMove;
	byte kuanTemp;
	int kuanAdd;
	int yd_x;
	int buy_Index;

	public byte facing;// 动画朝向

	int i_add;

	public boolean buy_noKey;

	public boolean is_close;

	public static int game_sim_soul;

	public int weaponsState;
	public int vWidth;

	private void drawCourse(Graphics g) {
		DeviceImage[] can_item = DeviceImage.sprites[123];
		DeviceImage[] can_item_k = DeviceImage.sprites[124];
		DeviceImage[] icon_cd = DeviceImage.sprites[125];
		int tempX = 35;
		int tempY = 100;

		can_item_k[0].drawImage(g, tempX, tempY);
		icon_cd[2].drawImage(g, tempX
				+ (can_item_k[0].width - icon_cd[0].width) / 2 + 2, tempY
				+ (can_item_k[0].height - icon_cd[0].height) / 2 - 6);

		tempX += can_item_k[0].width + 5;
		tempY -= (can_item[0].height - can_item_k[0].height) / 2;

		can_item[0].drawImage(g, tempX, tempY);
		// The second frame is right-aligned to x=445, with sprite 126[1] centred inside it.
		can_item[0].drawImage(g, 445 - can_item[0].width, tempY);
		DeviceImage.sprites[126][1].drawImage(g, 445 - can_item[0].width
				+ (can_item[0].width - DeviceImage.sprites[126][1].width) / 2,
				tempY + 3);

		tempX += (can_item[0].width - can_item_k[0].width) / 2;

		tempY -= can_item_k[0].height - 2;
		can_item_k[0].drawImage(g, tempX, tempY);
		icon_cd[0].drawImage(g, tempX
				+ (can_item_k[0].width - icon_cd[0].width) / 2, tempY
				+ (can_item_k[0].height - icon_cd[0].height) / 2 - 4);
		tempY = 100 - (can_item[0].height - can_item_k[0].height) / 2
				+ can_item[0].height + 1;
		can_item_k[0].drawImage(g, tempX, tempY);
		icon_cd[1].drawImage(g, tempX
				+ (can_item_k[0].width - icon_cd[0].width) / 2, tempY
				+ (can_item_k[0].height - icon_cd[0].height) / 2 - 4);

		tempY = 100;
		tempX = 35 + can_item[0].width
				+ can_item_k[0].width + 10;
		can_item_k[0].drawImage(g, tempX, tempY);
		icon_cd[3].drawImage(g, tempX
				+ (can_item_k[0].width - icon_cd[0].width) / 2 + 3, tempY
				+ (can_item_k[0].height - icon_cd[0].height) / 2 - 6);

	}

	// 更换武器的动画
	private void changeWeapon(int weapon) {
		switch (weapon) {
		case 8:
			ani_body.resList = DeviceImage.SGFX_PLAYER_SWORD;
			ani_body.initAniSprites(0);
			break;
		case 9:
			ani_body.resList = DeviceImage.SGFX_PLAYER_SWIP;
			ani_body.initAniSprites(3);
			ani_body.setAction(ani_body.stand, facing, true, true);
			break;
		case 10:
			ani_body.resList = DeviceImage.SGFX_PLAYER_CBOW;
			ani_body.initAniSprites(11);
			ani_body.setAction(ani_body.stand, facing, true, true);
			break;
		}
		// Every weapon ends in the stand pose with the current facing. Any value other than 8, 9
		// or 10 keeps the current resList.
		ani_body.setAction(ani_body.stand, facing, true, true);
	}

	public void getKey(int key) {
	}

	public static int game_storage_shop_k;
	public static int menu_selButton;

	public boolean isNoKey() {
		return false;
	}

	private void paintStore_h(Graphics g) {
		int drawX = 60;
		for (int i = 0; i < 3; i++) {
			// Three 160x50 framed boxes, 60 px apart, centred in vWidth.
			paintBigBorder(g, DeviceImage.sprites[16 + 35],
					(vWidth - 160 >> 1) - 2, drawX + i * 60, 160, 50);
			g.setColor(12880491);
			if (menu_selButton == i) {
				g.setColor(0xffe847);
			}
			if (RMS_PLAYER[i]) {
				// x 240 with anchor 17 (HCENTER|TOP) centres the text on a 480-px-wide screen.
				g.drawString(RMS_SAVETIME[i], 240, (i) * 60 + drawX, 17);

				getGuanIndex(RMS_PLAYER_LEVEL_NUM[i]);

				String guan = getLevelNameById(RMS_PLAYER_LEVEL_NUM[i]);
				g.drawString(guan, 240,
						(i) * 60 + drawX + titleFont.getHeight(), 17);
			} else {
				g.drawString(OObject.get(84) + i, 240, (i) * 60 + 3 + drawX, 17);
			}
		}
	}

	private void paintStore_k(Graphics g) {
		int drawX = 60;
		for (int i = 0; i < 3; i++) {
			g.drawImage(new_cdk1, vWidth / 2, i * 60 + drawX, 17);
			g.setColor(12880491);
			g.setColor(0);
			if (menu_selButton == i) {
				g.setColor(0xffe847);
			}
			if (RMS_PLAYER[i]) {
				g.drawString(RMS_SAVETIME[i], 240, (i + 1) * 62 + 3, 17);
				getGuanIndex(RMS_PLAYER_LEVEL_NUM[i]);
				String guan = getLevelNameById(RMS_PLAYER_LEVEL_NUM[i]);
				g.drawString(guan, 240,
						(i + 1) * 62 + 3 + titleFont.getHeight(), 17);
			} else {
				g.drawString(OObject.get(84) + i, 240, (i + 1) * 62 + 3 + 3, 17);
			}
		}
	}

	// 画存档栏位
	private void paintStore(Graphics g) {
		int drawX = 40;
		for (int i = 0; i < 3; i++) {
			g.drawImage(new_cdk, vWidth / 2, i * 80 + drawX, 17);
			g.setColor(0);
			if (menu_selButton == i) {
				g.setColor(0xffe847);
			}
			if (RMS_PLAYER[i]) {
				g.drawString(RMS_SAVETIME[i], 240, i * 83 + 50, 17);
				getGuanIndex(RMS_PLAYER_LEVEL_NUM[i]);

				String guan = getLevelNameById(RMS_PLAYER_LEVEL_NUM[i]);
				g.drawString(guan, 240, i * 83 + 50 + titleFont.getHeight(),
						17);
				// lodk must already hold at least three entries; it records 1 for a slot holding a
				// save and 0 for an empty one.
				lodk[i] = 1;
			} else {
				lodk[i] = 0;
				g.drawString(OObject.get(84) + i, 240, i * 83 + 50 + 3, 17);
			}
		}
	}

	public static int[] lodk;

	private void paintSystem(Graphics g) {
		System.out.println("menu_botton_k=" + menu_botton_k);

		int dy = 80;

		DeviceImage img = DeviceImage.sprites[74][0];

		g.setFont(titleFont);

		// In shop mode 1 with the third button selected, the is_cd image replaces the whole menu;
		// anchor 0 counts as TOP|LEFT.
		if (game_storage_shop_k == 1 && menu_botton_k == 2) {
			g.drawImage(is_cd, -4, 110, 0);
		} else {
			// Buttons firstIndex..5 come from sprites[71]. The highlight is drawn first so the
			// button sits on top, and it is hidden while isTab is set.
			for (int i = firstIndex; i <= 5; i++) {
				if (i == menu_botton_k
						&& (!isTab)) {
					img = DeviceImage.sprites[74][0];
					img.drawImage(g, 480 - img.width >> 1, dy - 6);
				}
				img = DeviceImage.sprites[71][0];
				DeviceImage.sprites[71][i].drawImage(g, 480 - img.width >> 1,
						dy);

				dy += DeviceImage.sprites[74][0].height;
			}
		}
	}

	public static void drawSideString(Graphics g, int color1, int color2,
			String str, int x, int y, int p) {
		// Four copies offset by one pixel in color1 form an outline. The text itself lands at
		// (x+1, y+1), one pixel right of and below the given point.
		g.setColor(color1);
		g.drawString(str, x + 1 - 1, y + 1, p);
		g.drawString(str, x + 1 + 1, y + 1, p);
		g.drawString(str, x + 1, y + 1 - 1, p);
		g.drawString(str, x + 1, y + 1 + 1, p);
		g.setColor(color2);
		g.drawString(str, x + 1, y + 1, p);
	}

	public static void drawSideString(Graphics g, int color, String str, int x,
			int y, int p) {
		// The outline defaults to black.
		drawSideString(g, 0, color, str, x, y, p);
	}

	public void drawStateValue(Graphics g, int color1, int color2, String l,
			String v, int dx, int x, int y, int p) {
		drawSideString(g, color1, l, x, y, p);
		drawSideString(g, color2, v, x + dx, y, p);
	}

	public void drawStateValue(Graphics g, DeviceImage img, String v, int dx,
			int x, int y) {
		img.drawImage(g, x, y);
		int dt = img.width + dx;
		// The number starts dx pixels after the icon and one pixel lower, drawn with the glyphs in
		// sprites[59].
		DeviceImage.drawImageNum(g, DeviceImage.sprites[59], v, x + dt, y + 1,
				DeviceImage.sprites[59][0].width);
	}

	public void drawBar(Graphics g, int x, int y, int s1, int s2, boolean b,
			int a, int b2, int centerType) {
		DeviceImage img = DeviceImage.sprites[s1][0];
		DeviceImage img1 = DeviceImage.sprites[s2][0];
		if (b) {
			DeviceImage imgjt = DeviceImage.sprites[43][1];
			imgjt.drawImage(g, x + 2 - imgjt.width, y - 3);
			imgjt = DeviceImage.sprites[43][0];
			imgjt.drawImage(g, x - 2 + img.width, y - 3);

		}
		img.drawImage(g, x, y);
		int hw = img1.width;
		// b2 must be nonzero or the division throws ArithmeticException; a*255 overflows int once
		// a passes about 8.4 million.
		int i = (a) * 255;
		int curLife = (i / b2);
		if (curLife < 0)
			curLife = 0;

		if (curLife > 255) {
			curLife = 255;
		}
		// The fill fraction is kept in 256ths and clamped to 0..255; adding 127 rounds to the
		// nearest pixel. For example, a=50 and b2=100 give 127, so a 100-px fill becomes
		// (12700+127)>>8 = 50 px.
		hw = (hw * curLife + 127) >> 8;
		g.setClip(x + 2, y + 2, hw, img.height);
		img1.drawImage(g, x + 2, y + 2);
		g.setClipOver();
		if (centerType > -1) {

			String tempStr2 = a + "/" + b2;
			DeviceImage sz = DeviceImage.sprites[59][0];

			int i2 = x + 2;
			// Type 1 centres the "a/b2" text over the fill and 8 right-aligns it; any other
			// non-negative type leaves it at x+2. The width assumes every glyph in sprites[59] is
			// as wide as glyph 0.
			switch (centerType) {
			case 1:
			
				i2 += (img1.width - sz.width * tempStr2.length()) >> 1;
				break;
			case 8:
				
				i2 += img1.width - sz.width * tempStr2.length();
				
				
				break;
			}
			 DeviceImage.drawImageNum(g, DeviceImage.sprites[59], tempStr2, i2,
			 y - sz.height, sz.width);
		}
	}

	public void drawBar(Graphics g, int x, int y, int s1, int s2, boolean b,
			int a, int b2) {
		drawBar(g, x, y, s1, s2, b, a, b2, -1);
	}

	// 画箭头
	public void drawJT(Graphics g, int jt_x1, int jt_x2, int jt_y,
			boolean is_left, boolean is_right) {
		DeviceImage leftimg = DeviceImage.sprites[57][1];
		DeviceImage rightimg = DeviceImage.sprites[57][0];
		int sd = 4;
		if (i_add < sd) {
			if (is_left)
				leftimg.drawImage(g, jt_x1, jt_y);
			if (is_right)
				rightimg.drawImage(g, jt_x2, jt_y);
		} else if (i_add < 2 * sd) {
			if (is_left)
				leftimg.drawImage(g, jt_x1 - 1, jt_y);
			if (is_right)
				rightimg.drawImage(g, jt_x2 + 1, jt_y);
		} else if (i_add < 3 * sd) {
			if (is_left)
				leftimg.drawImage(g, jt_x1 - 2, jt_y);
			if (is_right)
				rightimg.drawImage(g, jt_x2 + 2, jt_y);
		} else if (i_add < 4 * sd) {
			if (is_left)
				leftimg.drawImage(g, jt_x1 - 1, jt_y);
			if (is_right)
				rightimg.drawImage(g, jt_x2 + 1, jt_y);
			// Offsets run 0, 1, 2, 1 pixels outward, four frames each. Resetting to 0 before the
			// increment below makes the last phase one frame long, and later cycles start at 1, so
			// each loop is 12 frames.
			i_add = 0;
		}
		i_add++;
	}

	public int LINE;

	private void paintWeapons(Graphics g) {
		DeviceImage img = DeviceImage.sprites[58][0];
		int x = (480 - (img.width << 1) >> 1);
		int y = 65;
		img.drawImage(g, x, y);
		img = DeviceImage.sprites[58][1];
		img.drawImage(g, img.width + x, y);
		Equip weapon = Agent.myEquip[6];
		img = DeviceImage.sprites[69][0];

		img.drawImagehorizontalCenter(g, 74);
		y += img.height + 5;
		int dish = DeviceImage.sprites[64][7].height;
		int i = 240 - img.width;
		// rank is 1-based here; a rank of 0 indexes -1 and throws.
		DeviceImage.sprites[63][weapon.rank - 1].drawImagehorizontalCenter(g,
				y + 2);
		img = DeviceImage.sprites[55][0];
		x = 480 - img.width >> 1;
		y += 25;
		DeviceImage.drawImageNum(g, DeviceImage.sprites[59], "" + game_sim_soul, 160 + 10,
				68, DeviceImage.sprites[59][0].width);
		boolean jtShow = false;
		// The arrows around the soul bar appear only while weaponsState is 1.
		if (weaponsState == 1) {
			jtShow = true;
		}
		drawBar(g, x, y, 55, 56, jtShow, weapon.currentSoul,
				weapon.nextGradeNeedSoul, 8);
		y += img.height + 5;

		g.setFont(smallFont);
		drawStateValue(g, DeviceImage.sprites[64][7], "+" + (int) weapon.hp, 2, x, y);
		drawStateValue(g, DeviceImage.sprites[64][8], "+" + (int) weapon.mp, 2, x + 65, y);
		drawStateValue(g, DeviceImage.sprites[64][3], "+" + (int) weapon.attack, 2, x, y + dish);
		drawStateValue(g, DeviceImage.sprites[64][2], "+" + (int) weapon.def, 2, x + 65,y + dish);
		drawStateValue(g, DeviceImage.sprites[64][4], "+" + (int) weapon.crit, 2, x, y + (dish << 1));

		y = DeviceImage.sprites[58][0].height + 60+8;
		int tempW3 = DeviceImage.sprites[58][0].width << 1;
		int tempH3 = 60;
		String tempStr = weapon.name + "|" + weapon.getIntro();
		// The name and intro are re-wrapped every frame into weapon.strSZ. '|' is both the field
		// joiner and the separator handed to parseTxt.
		weapon.strSZ =
				FromQY.parseTxt(tempStr,
			tempW3 - 10, DeviceUtils.smallFont, '|');
		int w = DeviceImage.sprites[0 + 51][0].width;
		paintBigBorder3(g, weapon.strSZ, DeviceImage.sprites[0 + 51],
				(WIDTH - tempW3) >> 1, y, tempW3, tempH3, w >> 1,
				LINE);
	}

	// 画背包
	protected void paintBag(Graphics g, int x, int y, Vector vector,
			int showLine, int maxLine, int lineNum, boolean b, boolean isMS,
			int index) {
		int jgy = 8;// 坐标和提示框的间隔
		int tempx = x + 10;
		int tempy = y;

		int i = 0;
		// addi is the first visible row. Once the selected row reaches showLine, the grid scrolls
		// so that row is the last one shown; lineNum 5, showLine 3 and index 17 give row 3 and
		// addi 1.
		int addi = index / lineNum;
		if (addi >= showLine) {
			addi -= showLine - 1;
		} else {
			addi = 0;
		}
		g.setColor(0xffffff);
		tempy += 2;
		int tiaomaxh = showLine * 28 - jgy;
		g.drawLine((lineNum * 28) + tempx + 2, tempy, lineNum * 28 + tempx + 2,
				tempy + tiaomaxh);
		// maxLine must be nonzero. The thumb is tiaomaxh/maxLine pixels tall and moves one thumb
		// height per selected row.
		int tiaoh = tiaomaxh / (maxLine);
		int num = (index / lineNum) * tiaoh;
		if (num < 0)
			num = 0;
		g.setColor(0xc23444);
		g.fillRect((lineNum * 28) + tempx + 2, tempy + num, 2, tiaoh);

		tempy = y;
		if (showLine < maxLine) {
			i += addi;
		}
		for (; i < showLine + addi; i++) {
			if (i != addi) {
				tempy += 28;
			}
			tempx = x + 10;
			for (int j = 0; j < lineNum; j++) {
				if (j != 0) {
					tempx += 28;
				}
				GoodsApi gd = null;
				// Cells past the end of vector are drawn with a null item so the grid stays full.
				if (i * lineNum + j < vector.size()) {
					gd = (GoodsApi) vector.elementAt((i) * lineNum + j);
				}
				drawGoods(g, DeviceImage.sprites[42][6], gd, tempx,
						tempy, (index == (i * lineNum + j)), b, isMS);
			}
		}

		if (!isMS) {
			tempy += 28;
			int tempW3 = 160;
			int tempH3 = 80;

			int h = DeviceImage.sprites[0 + 51][0].height;
			if (index >= 0 && index < vector.size()) {
				GoodsApi gd = (GoodsApi) (vector.elementAt(index));
				String tempStr = gd.name + "|" + gd.getIntro() + "|购买价格:"
						+ gd.getPrice();
				if (GoodsApi.discount > 0) {
					// The discount value is followed by a literal "0", so a discount of 8 shows as
					// 80%.
					tempStr += "(折扣:" + GoodsApi.discount + "0%)";
				}
				tempStr += "|出售价格:" +gd.sellPrice;
				gd.strSZ =
						FromQY.parseTxt(tempStr,
					150, DeviceUtils.smallFont, '|');
				paintBigBorder3(g, gd.strSZ, DeviceImage.sprites[0 + 51], x, tempy,
						tempW3, tempH3, h, 4);
			} else {
				// With no valid selection the tooltip frame is still drawn, empty.
				String[] str = null;
				paintBigBorder3(g, str, DeviceImage.sprites[0 + 51], x, tempy,
						tempW3, tempH3, h, 4);
			}
		}
	}

	private void paintGoods2(Graphics g) {
		int tempx = (vWidth >> 1)
				- (DeviceImage.sprites[35 + 19][0].width >> 1) - 24;
		int tempy = 85;

		paintBag(g, tempx, tempy, Agent.items , 3, gearMaxLine, gearLineNum, true,
				false, gearIndex);

		tempx += 156;
		tempy = 145 + 10;

		addSe++;
		// The scroll arrows blink off one frame in ten.
		if (addSe % 10 != 0) {
			// The down arrow shows while the count of full five-item rows is at least shanMove+3.
			// The up arrow shows once scrolled and sits 76 px (64+12) higher.
			if (Agent.items.size() / 5 >= shanMove + 3)
				DeviceImage.sprites[57][3].drawImage(g, tempx + 8, tempy);
			if (shanMove > 0) {
				tempy -= (1 << 6) + 12;
				DeviceImage.sprites[57][2].drawImage(g, tempx + 8, tempy);
			}
		}

		int monX = (vWidth >> 1)
				- (DeviceImage.sprites[35 + 19][0].width >> 1) - 24;
		int monY = 65;
		g.setColor(0xffffff);
		DeviceImage.sprites[37 + 27][5].drawImage(g, monX, monY);
		String strMoney = "" + (Agent.money);
		// 画金钱
		DeviceImage.drawImageNum(g, DeviceImage.sprites[62], strMoney,
				monX + DeviceImage.sprites[37 + 27][5].width + 3, 64 + 3,
				DeviceImage.sprites[62][0].width);

		String tip = "使用|卖出";

		int h = 160;
		if (is_sale) {
			// While selling, a box shows only if is_in or is_use is also set. When the close box
			// returns true, every sale flag and the quantity cursor are reset.
			if (is_in || is_use) {
				if (is_close) {
					tip = "数量";
					buy_noKey =
							drawCloseKuang2(g, WIDTH >> 1, h, 12, tip, true, smallFont, 17);
					if (buy_noKey) {
						kuanAdd = 0;

						kuanTemp = 1;
						yd_x = 0;
						yd_y = 0;
						
						is_use = false;
						is_sale = false;
						is_in = false;

						is_close = false;

						buy_Index = 0;
					}

				} else {
					
					buy_noKey =
				drawOpenKuang3(g, WIDTH >> 1, h, 12, OObject
								.get(48), true, smallFont, 17);
				}
			}
		}
		else	if (is_use) {

					if (is_close) {
						buy_noKey =
				drawCloseKuang2(g, WIDTH >> 1, h, 12, tip, true, smallFont, 17);
						
						// Closing from use mode resets only the use flags and cursor; is_sale and
						// buy_Index keep their values.
						if (buy_noKey) {
							kuanAdd = 0;
							kuanTemp = 1;
							yd_x = 0;
							yd_y = 0;
							is_use = false;
							is_close = false;
						}

					} else {
						
						buy_noKey =
								drawOpenKuang2(g, WIDTH >> 1, h, 12, tip, true, true,
										smallFont, 17);
					}

				
		}
		
	}

	}
