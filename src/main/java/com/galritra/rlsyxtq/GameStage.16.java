package com.galritra.rlsyxtq;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameStage implements Runnable {
	/************************** 常量 ****************************/
	public static final String[] RMS_PLAYER_DB = { "s24_player0", "s24_player1",
			"s24_player2" };
	/**
	 * These tables run in parallel, with one entry per save slot.
	 */
	public static boolean[] RMS_PLAYER = new boolean[RMS_PLAYER_DB.length];
	public static byte[] RMS_PLAYER_LEVEL_NUM = new byte[RMS_PLAYER_DB.length];
	public static byte[] RMS_PLAYER_RANK = new byte[RMS_PLAYER.length];
	public static String[] RMS_SAVETIME = new String[RMS_PLAYER_DB.length];

	/******************** GAME **************************/
	public final static Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public final static byte[] lineFxFrames;
	public static byte selectedLevel;
	public static boolean is_upgrade = false;
	public static boolean is_use = false;
	public static boolean is_in = false;
	public byte[] lineFxLife;
	public short[] lineFxPos;

	/************************** 帧处理 ****************************/
	public int LINE = 0;
	public int WIDTH = 0;

	/************************** 画图处理 ****************************/
	public int vWidth;
	public int vHeight;
	public static int menu_selButton = 0;

	/************************** 辅助 ****************************/
	byte kuanTemp;
	int kuanAdd;
	int yd_x;
	int yd_y;
	public int mSelColor;
	public boolean is_close = false;
	Skill curSkill;
	public String[] menu_state;

	/************************** 增加 ****************************/
	static byte menuIndex;
	public boolean buy_noKey;
	static Font smallFont;
	public static int game_sim_soul;
	static byte gearIndex;

	/********************** 背景 **************************/
	public static int[] bg_is;
	public static int bg_f;
	public static int bg_index;

	public void paintGearUp(Graphics g) {
		DeviceImage itembg = DeviceImage.sprites[42][6];
		String tip = "装备属性";
		int vw, vh, x, y, disy;
		vw = (DeviceImage.sprites[54][0].width << 1) - 20;
		vh = DeviceImage.sprites[54][0].height - 20;
		x = (WIDTH >> 1);
		y = 7;
		boolean isUp = true;
		if (is_close) {
			buy_noKey = drawCloseKuang4(g, x, y, vw, vh, tip, true, smallFont,
					Graphics.HCENTER | Graphics.TOP);
			// The dialog state is cleared only once the closing box reports true. is_close is
			// cleared last, which puts the next frame back on the open path.
			if (buy_noKey) {
				kuanAdd = 0;
				kuanTemp = 1;
				yd_x = 0;
				yd_y = 0;
				is_use = false;
				is_in = false;
				is_upgrade = false;
				is_close = false;
			}
		} else {
			Equip equip = (Equip) Agent.selectGoods;
			String sellStr = "升级";
			// Only a maxed rank turns isUp off, which hides the arrows and shows a cost of 0. A
			// lack of soul changes the label but still previews the upgrade.
			if (equip.rank == equip.rankMax) {
				isUp = false;
				sellStr = "不可升级";
			} else if (equip.nextGradeNeedSoul > game_sim_soul) {
				sellStr = "升级魂数不够";
			}
			buy_noKey = drawOpenKuang4(g, x, y, vw, vh, tip, true, true,
					smallFont, Graphics.HCENTER | Graphics.TOP, sellStr);

			// The equipment details are drawn only while drawOpenKuang4 returns true.
			if (buy_noKey) {
				disy = smallFont.getHeight();
				x = (WIDTH >> 1);
				y += disy + 10;

				drawGoods(g, itembg, equip, (x - (vw >> 1)) + 5, y + 5, false);
				// 当前等级
				g.setColor(0xFFFFFF);
				g.setFont(smallFont);
				x -= 30;
				g.drawString("当前级数:" + equip.rank, x, y, 0);
				y += disy;
				g.drawString("最大级数:" + equip.rankMax, x, y, 0);
				y += disy;
				x = (WIDTH >> 1) - (vw >> 1) + 5;
				g.drawString("当前魂:" + game_sim_soul, x, y, 0);
				y += disy;
				g.drawString("消耗魂:" + (isUp ? equip.nextGradeNeedSoul : 0), x,
						y, 0);

				x = (WIDTH >> 1) - (vw >> 1) + 5;
				y += disy;
				drawSideString(g, mSelColor, 0xFFFFFFFF, "升级后的属性:", x, y, 0);
				y += disy;
				g.setColor(0xD3A282);
				// 7 is the panel's starting y, so the fill runs from the current line to 15 pixels
				// above the panel bottom.
				g.fillRect(x - 2, y - 0, vw - 10 + 4,
						(vh - (y - 7) - 15));
				g.setColor(0);
				if (equip.type == 0) {
					String att = "" + equip.attack;
					String com = "" + equip.combo;
					if (isUp) {
						att = equip.attack + "->"
								+ (equip.attack + (equip.rank + 1)
										* equip.attGrowth / 10);
						com = equip.combo + "->"
								+ (equip.combo + equip.comboGrowth);
					}
					g.drawString("攻击力:" + att, x, y, 0);
					y += disy;
				} else {
					String def = (int) equip.def + "";
					if (isUp) {
						def = equip.def + "->"
								+ (equip.def + (equip.rank + 1)
										* equip.defGrowth / 10);
					}
					g.drawString("防御力:" + def, x, y, 0);
				}
			}
		}
	}

	public void paintSkill(Graphics g) {
		int x, y, width, height, height2;
		int c1 = 0x82372D;
		int c2 = 0xC23444;

		y = 62;
		width = 150;
		height = 120;
		height2 = height >> 1;
		x = (vWidth - width) >> 1;
		g.setColor(c1);
		g.fillRect(x, y, width, height);
		// gearIndex 0 highlights the top cell and 1 the bottom cell. A negative value highlights
		// nothing and skips every skill detail below.
		if (gearIndex >= 0) {
			g.setColor(c2);
			g.fillRect(x, gearIndex == 1 ? y + (height2) : y, (width >> 1),
					(height >> 1));
		}
		paintBigBorder2(g, DeviceImage.sprites[51], x,
				y, (width >> 1), (height >> 1)); // 左上
		paintBigBorder2(g, DeviceImage.sprites[51], x,
				y + (height >> 1), (width >> 1), (height >> 1)); // 左下
		paintBigBorder2(g, DeviceImage.sprites[51], x,
				y, width, height);
		DeviceImage img = DeviceImage.sprites[92][0];
		x = x + 25;
		y = y + 10;
		Agent player = InGame.daGame.localPlayer;
		// Any gearIndex other than 1 falls back to skyEye.
		curSkill = Agent.skyEye;
		if (gearIndex == 1) {
			curSkill = Agent.skyDog;
		}
		if (Agent.skyEye.activate) {
			drawTubiao(g, img, x, y);
		} else {
			g.drawString("暂未获得", x - 10, y, 0);
		}
		y = y + 25;
		// The y is fixed at 99 rather than taken from y, so this caption does not follow layout
		// changes.
		DeviceImage.sprites[66][4].drawImage(g, x - 10, 99);
		img = DeviceImage.sprites[92][1];
		y = y + 35;
		g.setColor(0xFFFFFF);
		if (Agent.skyDog.activate) {
			drawTubiao(g, img, x, y);
		} else {
			g.drawString("暂未获得", x - 10, y, 0);
		}
		y = y + 25;
		DeviceImage.sprites[66][5].drawImage(g, x - 10, 159);

		int x2, y2;
		x = 10;
		x2 = (vWidth >> 1) + x;
		y2 = 67;
		int disy = DeviceImage.sprites[66][6].height + 2;
		DeviceImage.sprites[66][6].drawImage(g, x2 - x, y2);
		g.setColor(0xFFFFFF);
		y2 += disy;
		if (gearIndex >= 0 && curSkill.activate)
			DeviceImage.sprites[66][9 + curSkill.rank - 1]
					.drawImage(g, x2, y2);
		y2 += disy;
		DeviceImage.sprites[66][7].drawImage(g, x2 - x, y2);
		g.setColor(0xFFFFFF);
		y2 += disy;
		if (gearIndex >= 0 && curSkill.activate
				&& curSkill.rank != curSkill.rankMax) {
			// The next-rank image is read only below rankMax, which keeps 9 + rank inside the rank
			// images.
			DeviceImage.sprites[66][9 + curSkill.rank]
					.drawImage(g, x2, y2);
		}
		y2 += disy;
		DeviceImage.sprites[66][8].drawImage(g, x2 - x, y2);
		g.setColor(0xFFFFFF);
		y2 += disy;
		if (gearIndex >= 0 && curSkill.activate) {
			if (curSkill.rank != curSkill.rankMax)
				drawStateValue(g, DeviceImage.sprites[64][5], ""
						+ (int) curSkill.doGold, 2, x2, y2);
			y2 += disy;
			if (curSkill.rank != curSkill.rankMax)
				drawStateValue(g, DeviceImage.sprites[64][9], ""
						+ (int) curSkill.doSoul, 2, x2, y2);
		}
		x = (vWidth - width) >> 1;
		y = height + 64;
		height = 55;
		String tempStr = "";
		int w;
		if (gearIndex >= 0 && curSkill.activate) {
			tempStr = curSkill.name + "|" + curSkill.getIntro();
		}
		String[] strSZ = FromQY.parseTxt(tempStr, 140, DeviceUtils.smallFont,
				'|');
		w = DeviceImage.sprites[51][0].width;
		paintBigBorder3(g, strSZ, DeviceImage.sprites[51], x,
				y, width, height, w >> 1, LINE);
		if (gearIndex >= 0 && curSkill.activate) {
			y += height + 2;
			if (curSkill.rank != curSkill.rankMax)
				DeviceImage.sprites[64][10].drawImage(g,
						x, y);
		}
		// 升级
		if (is_use) {
			String tip = "确认升级?";
			// Gold is checked before soul, so a player short of both sees the gold message.
			if (MovingObject.money < curSkill.doGold) {
				tip = "金钱不足!";
			} else if (game_sim_soul < curSkill.doSoul) {
				tip = "魂力不足!";
			}
			if (is_close) {
				buy_noKey = drawCloseKuang2(g, WIDTH >> 1, 100, 12, tip, true,
						smallFont, Graphics.HCENTER | Graphics.TOP);
				if (buy_noKey) {
					kuanAdd = 0;
					kuanTemp = 1;
					yd_x = 0;
					yd_y = 0;
					is_use = false;
					is_in = false;
					is_close = false;
				}
			} else {
				buy_noKey = drawOpenKuang2(g, WIDTH >> 1, 100, 12, tip, true,
						true, smallFont, Graphics.HCENTER | Graphics.TOP);
			}
		}

	}

	private void paintState(Graphics g) {
		int x, y, disY;
		x = (vWidth >> 1)
				- ((DeviceImage.sprites[54][0].width) >> 1);
		y = 130;
		Agent localPlayer = InGame.daGame.localPlayer;
		localPlayer.drawSpriteFrame(
				InGame.daGame.localPlayer.ani.res_img, g, x,y, 0,
				false, false);
		x += 60;
		y = 80;
		disY = 25;
		// 血量|蓝量|经验
		g.setColor(0xFFFFFF);
		DeviceImage image;
		DeviceImage img;
		image = DeviceImage.sprites[179][0];
		img = DeviceImage.sprites[64][7];
		// The icon y values 78, 103 and 128 equal each bar's y minus 2. They stay aligned only
		// while y starts at 80 and disY is 25.
		img.drawImage(g, x - img.width - 10, 78);
		drawBar(g, x, y, 179, 180,true,
				localPlayer.getLife(), localPlayer.maxLife,
				1);
		// 蓝量
		y += disY;
		img = DeviceImage.sprites[64][8];
		img.drawImage(g, x - img.width - 10, 103);
		drawBar(g, x, y, 179, 181,true,
				localPlayer.getMp(), localPlayer.MAX_MP,
				1);
		// 经验
		y += disY;
		img = DeviceImage.sprites[64][1];
		img.drawImage(g, x - img.width - 10, 128);
		drawBar(g,x,y,179,182,true,
				(int) MovingObject.CUR_EXP, localPlayer.rankEXP,
				1);
		// 等级|挂攻|防御|资质
		x = (vWidth >> 1) - ((DeviceImage.sprites[54][0].width) >> 1);
		y += disY;
		// 等级
		img = DeviceImage.sprites[64][0];
		// Every row advances by the level icon's height, and menu_state must hold at least 5
		// entries.
		drawStateValue(g, DeviceImage.sprites[64][0],
				menu_state[0], 4, x, y);
		y += img.height + 4;
		drawStateValue(g, DeviceImage.sprites[64][4],
				menu_state[1], 4, x, y);
		y += img.height + 4;
		drawStateValue(g, DeviceImage.sprites[64][9],
				menu_state[2], 4, x, y);
		y += img.height + 4;
		drawStateValue(g, DeviceImage.sprites[64][3],
				menu_state[3], 4, x, y);
		y += img.height + 4;
		drawStateValue(g, DeviceImage.sprites[64][2],
				menu_state[4], 4, x, y);
		y += img.height + 4;
	}

	private void paintDoubleNum(Graphics g, int drawX, int drawY, int divisor,
			int dividend, int color) {
		int x, y, x2, w;
		x = drawX;
		y = drawY;
		g.drawString("" + divisor, x, y, Graphics.RIGHT | Graphics.BOTTOM);
		// The slash sits one digit-run plus 3 pixels left of the right-aligned first number, and
		// the other number sits one digit further left. The run is the digit count times the width
		// of '0'; for 120 at width 6, that puts the slash at x - 21.
		x2 = Integer.toString(divisor).length();
		w = titleFont.charWidth('0');
		x2 = x - (x2 * w + 3);
		g.drawString("/", x2, y, Graphics.RIGHT | Graphics.BOTTOM);
		g.drawString("" + dividend, x2 - w, y, Graphics.RIGHT | Graphics.BOTTOM);
	}

	private void paintProgressBar(Graphics g, DeviceImage img, int drawX,
			int drawY, int color, int width, boolean left, boolean right,
			DeviceImage leftimg, DeviceImage rightimg) {
		// left图片在左边|right图片在右边
		img.drawImage(g, drawX, drawY);
		g.setColor(color);
		// The fill starts 9 pixels in and 5 down from the bar image, and it is 3 pixels tall.
		g.fillRect(drawX + 9, drawY + 5, width, 3);
		if (left) {
			leftimg.drawImage(g, drawX - leftimg.width - 2, drawY + 1);
		}
		if (right) {
			rightimg.drawImage(g, drawX + img.width + 2, drawY + 1);
		}
	}

	private void paintBigBorder(Graphics g, DeviceImage[] img, int drawX,
			int drawY, int width, int height) {
		// 外框 通用
		// 上下
		g.setColor(0xFFCC00);
		g.drawLine(drawX + img[0].width, drawY + 1,
				drawX + width, drawY + 1);
		g.drawLine(drawX + img[0].width, drawY + height
				+ img[0].height - 2, drawX + width, drawY
				+ height + img[0].height - 2);
		// 左右
		g.drawLine(drawX + 1, drawY + 3, drawX + 1, drawY + height);
		g.drawLine(drawX + width + img[0].width - 2, drawY + 3,
				drawX + width + img[0].width - 2, drawY + height);
		img[0].drawImage(g, drawX, drawY);
		img[1].drawImage(g, drawX + width, drawY);
		img[2].drawImage(g, drawX, drawY + height);
		img[3].drawImage(g, drawX + width, drawY + height);
	}

	private void paintBigBorder2(Graphics g, DeviceImage[] img, int drawX,
			int drawY, int width, int height) {
		// 外框 通用 有阴影
		// 上下 去角
		int w = width - (img[0].width << 1);
		int h = height - (img[0].height << 1);
		g.setColor(0xFFCC00);
		g.fillRect(drawX + img[0].width, drawY, w,
				img[0].height >> 1);
		g.fillRect(drawX + img[0].width, drawY + h
				+ (img[0].height << 1) - 3, w,
				img[0].height >> 1);
		// 左右 去角
		g.fillRect(drawX, drawY + 6, img[0].width >> 1, h);
		g.fillRect(drawX + w + (img[0].width << 1) - 3, drawY + 6,
				img[0].width >> 1, h);
		// 上下
		g.setColor(158, 52, 58);
		g.drawLine(drawX + img[0].width, drawY,
				drawX + img[0].width + w, drawY);
		g.drawLine(drawX + img[0].width, drawY + h
				+ (img[0].height << 1) - 1, drawX
				+ img[0].width + w, drawY + h
				+ (img[0].height << 1) - 1);
		// 左右
		g.drawLine(drawX, drawY + 3, drawX, drawY + h + img[0].height);
		g.drawLine(drawX + w + (img[0].width << 1) - 1, drawY + 3,
				drawX + w + (img[0].width << 1) - 1, drawY + h
						+ img[0].height);
		img[0].drawImage(g, drawX, drawY);
		img[1].drawImage(g, drawX + w + img[0].width, drawY);
		img[2]
				.drawImage(g, drawX, drawY + h + img[0].height);
		img[3].drawImage(g, drawX + w + img[0].width, drawY + h
				+ img[0].height);
	}

	private void paintBigBorder3(Graphics g, String[] str, DeviceImage[] img,
			int drawX, int drawY, int width, int height, int PreMove, int line) {
		// This is the number of whole text lines that fit, for example 55 / 13 = 4. smallFont must
		// be set before any border with text is painted.
		int h = height / smallFont.getHeight();
		g.setColor(0x720212);
		g.fillRect(drawX, drawY, width, height);
		paintBigBorder2(g, img, drawX, drawY, width, height);
		if (str != null) {
			drawPresentation(g, WIDTH, height, str, drawX + (width >> 1), drawY
					+ PreMove, h);
		}
	}

	private void paintBigBorder5(Graphics g, String[] str, DeviceImage[] img,
			int drawX, int drawY, int width, int height, int PreMove, int line) {
		// 只是文字
		int h = height / smallFont.getHeight();
		if (str != null) {
			drawPresentation(g, WIDTH, height, str, drawX + (width >> 1), drawY
					+ PreMove, h);
		}
	}

	private void paintBigBorder3(Graphics g, String[] str, DeviceImage[] img,
			int drawX, int drawY, int width, int height, int PreMove,
			int line, int strWidth) {
		// 边框通用
		// line预定的行数<-通过高度算出[改进]
		int h = height / smallFont.getHeight();
		g.setColor(0x720212);
		g.fillRect(drawX, drawY, width, height);
		paintBigBorder2(g, img, drawX, drawY, width, height);
		if (str != null) {
			drawPresentation(g, strWidth, height, str, drawX + (width >> 1), drawY
					+ PreMove, h);
		}
	}

	public void lines_paint(Graphics g) {
		int max = (lineFxFrames.length - 1);
		for (int i = 0; i < lineFxLife.length; i++) {
			// The life value maps linearly onto the frame table, with higher life picking earlier
			// frames. With 5 frames (max 4) and life 64: 4 - 256/128 = 2. The life must stay
			// between 0 and 128, or the index falls outside lineFxFrames.
			int index = max - ((lineFxLife[i] * max) / 128);
			DeviceImage.sprites[20][lineFxFrames[index]]
					.drawImage(g, lineFxPos[(i * 2)], lineFxPos[(i * 2 + 1)]);
		}
	}

	public void glCache() {
	}

	public void d3d_drawBackground(Graphics g) {
		int x = 0;
		int w = 0;
		int goundy = 0;
		int xStart = 0;
		DeviceImage img = DeviceImage.sprites[22][0];
		tick_menu_bg();
		// The backdrop and layer positions are fixed for a 480x320 screen, whatever vWidth and
		// vHeight hold.
		img.drawImagek(g, 0, 0, 480, 320, 0, 0, 0, 0);

		goundy = (vHeight >> 1) + 40;
		// 太阳
		img = DeviceImage.sprites[169][0];
		// bg_index advances one stage per frame. The cloud step moves 0 to 1, the next frame
		// records vWidth in bg_is[1] and moves to 2, and the grass step records its start in
		// bg_is[2] and moves to 3. bg_is needs at least 4 entries.
		if (bg_index >= 1) {
			bg_f = 30;
			if (bg_index == 1) {
				bg_is[1] = vWidth;
				bg_index++;
				bg_f = 20;
			}
		}
		goundy += img.height >> 1;
		//远处的山
		img = DeviceImage.sprites[171][0];
		x = vWidth - img.width - 10;
		xStart = bg_is[0];
		img.drawImage1(g, 50,85);
		//云
		img = DeviceImage.sprites[170][0];
		xStart = bg_is[0] - (img.width >> 2);
		if (bg_index == 0) {
			bg_index++;
		}
		img.drawImage1(g, 148, 0);
		//近处的山
		goundy = goundy - 35;

		img = DeviceImage.sprites[172][0];
		if (bg_index >= 2) {
			x = (vWidth - img.width) >> 1;
			w = bg_is[2];
			if (bg_is[2] >= x) {
			}
			img.drawImage1(g, 123,158);
			
			// 草
			img = DeviceImage.sprites[173][0];
			x = vWidth >> 1;
			w = bg_is[2];
			if (bg_index == 2) {
				xStart = vWidth - x;
				bg_is[2] = xStart;
				bg_index++;
			}
			img.drawImage(g, 328, 255);
		}
		if (bg_index >= 3) {
			w = bg_is[3];
		}
	}

	 public void drawQY(Graphics g,int gameWidth,int gameHeight, String str[]) {
		for (int i = 0; i < str.length; i++) {
			g.drawString(str[i], 240,
					140 + (Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight() * i),
					Graphics.HCENTER | Graphics.TOP);
		}
		g.drawString("访问", 3,317,Graphics.LEFT|Graphics.BOTTOM);
		// Menu 7 labels the right soft key as return instead of exit.
		if(menuIndex==7){
			g.drawString("返回", 477,317,Graphics.RIGHT|Graphics.BOTTOM);
		}else{
		g.drawString("退出", 477,317,Graphics.RIGHT|Graphics.BOTTOM);
		}

		
	}
	public static void gamestatek() {
		// 存档
		rms_write_player(RMS_PLAYER_DB[menu_selButton]);
		RMS_PLAYER[menu_selButton] = true;
		RMS_PLAYER_LEVEL_NUM[menu_selButton] = selectedLevel;
		RMS_PLAYER_RANK[menu_selButton] = MovingObject.RANK;
		RMS_SAVETIME[menu_selButton] = getCurrentTime();
		rms_write();

	}

}
