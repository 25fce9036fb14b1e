package com.galritra.rlsyxtq;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameStage implements Runnable{
	public static int game_shop_a;
	public static int game_shop_b;

	static byte menuIndex;
	static Font smallFont;
	public static boolean is_upgrade;
	public static DeviceUtils deviceScreen;
	public static Image quedingx = null;
	public static Image fanhuix = null;
	public static Image shop_bj = null;
	public static Image[] shop_bj_name = null;
	public static Image[] sh = null;
	public static Image[] shop_name = null;
	public static Image[][] game_shop_button_1 = null;
	public static Image[][] game_shop_button_2 = null;
	public static Image[][] game_shop_button_3 = null;
	public static Image[] game_shop_tip = null;
	public static int game_shop_button_time = 0;
	public static int game_shop_button_K = 0;
	public static int game_shop_state = 0;// 0货币选择
											// 1货物选择
	public static int game_shop_state_k = 0;// 0金币戒 1灵魂戒
	public static int game_shop_state_1 = 0;// 金币戒 选择
	public static int game_shop_state_2 = 0;// 灵魂戒 选择
	public static boolean regain_HM_k = false;

	public static int jjpower = 0;

	/**
	 * Screen positions of the shop buttons. Entries 0-2 are the ring choices, 3-6 and 14 are the
	 * five gold ring items, and 7-13 are the seven soul ring items.
	 */
	public static int[][] game_shop_position = { { 96, 69 }, { 191, 115 },
			{ 285, 69 }, { 126, 102 }, { 196, 137 }, { 269, 102 }, { 310, 34 },
			{ 114, 28 }, { 101, 91 }, { 137, 145 }, { 200, 159 }, { 263, 145 },
			{ 299, 91 }, { 287, 28 },{87,34} };

	public static int EXP_Multiple = 1;
	public static Image new_hun;

	/**
	 * Paints one frame of the shop on the 480x320 screen; x 240 is the horizontal centre.
	 * game_shop_a selects a timed result tip, and while it is not 0 the item descriptions from sh
	 * are hidden.
	 */
	public static void draw_game_shop(Graphics g) {

		g.drawImage(shop_bj, 0, 0, 0);
		switch (game_shop_state) {
		case 0:
			// 显示戒指的3个选项
			g.drawImage(shop_bj_name[2], 240, 0, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(game_shop_button_1[0][0], game_shop_position[0][0],
					game_shop_position[0][1], 0);
			g.drawImage(game_shop_button_1[1][0], game_shop_position[1][0],
					game_shop_position[1][1], 0);
			g.drawImage(game_shop_button_1[2][0], game_shop_position[2][0],
					game_shop_position[2][1], 0);
			g.drawImage(game_shop_button_1[game_shop_state_k][1],
					game_shop_position[game_shop_state_k][0],
					game_shop_position[game_shop_state_k][1], 0);

			switch (game_shop_state_k) {
			case 0:
				// 显示金币戒
				g.drawImage(shop_name[2], 240, 220, Graphics.TOP
						| Graphics.HCENTER);
				if (game_shop_a == 0) {
					g.drawImage(sh[3], 240, 270, Graphics.TOP
							| Graphics.HCENTER);
				}
				break;
			case 1:
				// 显示灵魂戒
				g.drawImage(shop_name[4], 240, 220, Graphics.TOP
						| Graphics.HCENTER);
				if (game_shop_a == 0) {
					g.drawImage(sh[5], 240, 270, Graphics.TOP
							| Graphics.HCENTER);
				}
				break;
			case 2://吞噬戒
				g.drawImage(shop_name[5], 240, 220, Graphics.TOP
						| Graphics.HCENTER);
				if (game_shop_a == 0) {
					g.drawImage(sh[6], 240, 270, Graphics.TOP
							| Graphics.HCENTER);
				}
				break;

			default:
				break;
			}

			// The press animation advances the frame before drawing, so frames 1 to 3 of the row
			// are shown, one per paint, and then the flag and counter reset to idle.
			if (game_shop_button_K == 1) {
				game_shop_button_time++;
				g
						.drawImage(
								game_shop_button_1[game_shop_state_k][game_shop_button_time],
								game_shop_position[game_shop_state_k][0],
								game_shop_position[game_shop_state_k][1],
								0);
				if (game_shop_button_time >= 3) {
					game_shop_button_time = 0;
					game_shop_button_K = 0;
				}
			}

			break;
		case 1:
			switch (game_shop_state_k) {
			case 0:
				// 显示金币戒 后5个购买选项
				g.drawImage(shop_bj_name[0], 240, 0, Graphics.TOP
						| Graphics.HCENTER);
				g.drawImage(game_shop_button_2[0][0], game_shop_position[3][0],
						game_shop_position[3][1], 0);
				g.drawImage(game_shop_button_2[1][0], game_shop_position[4][0],
						game_shop_position[4][1], 0);
				g.drawImage(game_shop_button_2[2][0], game_shop_position[5][0],
						game_shop_position[5][1], 0);
				g.drawImage(game_shop_button_2[3][0], game_shop_position[6][0],
						game_shop_position[6][1], 0);
				g.drawImage(game_shop_button_2[4][0],
						game_shop_position[14][0], game_shop_position[14][1],
						0);

				// Item 4 cannot use index state_1 + 3, because 7 is the first soul ring slot, so
				// it takes position 14 instead.
				if (game_shop_state_1 == 4) {
					g.drawImage(game_shop_button_2[game_shop_state_1][1],
							game_shop_position[14][0],
							game_shop_position[14][1], 0);
				} else {
					g.drawImage(game_shop_button_2[game_shop_state_1][1],
							game_shop_position[game_shop_state_1 + 3][0],
							game_shop_position[game_shop_state_1 + 3][1],
							0);
				}

				if (game_shop_button_K == 1) {
					game_shop_button_time++;
					System.out.println("game_shop_state_1 === "
							+ game_shop_state_1);
					System.out.println("game_shop_button_time === "
							+ game_shop_button_time);
					// Any exception while drawing the press frame ends the animation at once
					// instead of carrying the counter into the next paint.
					try {
						if (game_shop_state_1 == 4) {
							g
									.drawImage(
											game_shop_button_2[game_shop_state_1][game_shop_button_time],
											game_shop_position[14][0],
											game_shop_position[14][1],
											0);
						} else {
							g
									.drawImage(
											game_shop_button_2[game_shop_state_1][game_shop_button_time],
											game_shop_position[game_shop_state_1 + 3][0],
											game_shop_position[game_shop_state_1 + 3][1],
											0);
						}
					} catch (Exception e) {
						game_shop_button_time = 0;
						game_shop_button_K = 0;
					}

					if (game_shop_button_time >= 3) {
						game_shop_button_time = 0;
						game_shop_button_K = 0;
					}
				}

				switch (game_shop_state_1) {
				case 0:
					g.drawImage(shop_name[0], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[1], 240, 270, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;
				case 1:
					g.drawImage(shop_name[6], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[7], 240, 270, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;
				case 2:
					g.drawImage(shop_name[1], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[2], 240, 270, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;
				case 3:
					g.drawImage(shop_name[8], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[9], 240, 270, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;
				case 4:
					g.drawImage(shop_name[14], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[14], 240, 270, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;

				default:
					break;
				}

				break;
			case 1:
				// 显示灵魂戒 后7个购买选项
				g.drawImage(shop_bj_name[1], 240, 0, Graphics.TOP
						| Graphics.HCENTER);
				g.drawImage(game_shop_button_3[0][0], game_shop_position[7][0],
						game_shop_position[7][1], 0);
				g.drawImage(game_shop_button_3[1][0], game_shop_position[8][0],
						game_shop_position[8][1], 0);
				g.drawImage(game_shop_button_3[2][0], game_shop_position[9][0],
						game_shop_position[9][1], 0);
				g.drawImage(game_shop_button_3[3][0],
						game_shop_position[10][0], game_shop_position[10][1],
						0);
				g.drawImage(game_shop_button_3[4][0],
						game_shop_position[11][0], game_shop_position[11][1],
						0);
				g.drawImage(game_shop_button_3[5][0],
						game_shop_position[12][0], game_shop_position[12][1],
						0);
				g.drawImage(game_shop_button_3[6][0],
						game_shop_position[13][0], game_shop_position[13][1],
						0);
				g
						.drawImage(
								game_shop_button_3[game_shop_state_2][1],
								game_shop_position[game_shop_state_2 + 7][0],
								game_shop_position[game_shop_state_2 + 7][1],
								0);
				if (game_shop_button_K == 1) {
					game_shop_button_time++;
					g
							.drawImage(
									game_shop_button_3[game_shop_state_2][game_shop_button_time],
									game_shop_position[game_shop_state_2 + 7][0],
									game_shop_position[game_shop_state_2 + 7][1],
									0);
					if (game_shop_button_time >= 3) {
						game_shop_button_time = 0;
						game_shop_button_K = 0;
					}
				}
				// Some soul ring items replace their description with a tip once their condition
				// is met: a multiplier of 2, regain_HM_k set, jjpower at 10 or more, or a non-zero
				// game_storage_k.
				switch (game_shop_state_2) {
				case 0:
					// 显示灵魂戒 第1个购买选项
					g.drawImage(shop_name[7], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						if (EXP_Multiple != 2) {
							g.drawImage(sh[8], 240, 260, Graphics.TOP
									| Graphics.HCENTER);
						} else {
							g.drawImage(game_shop_tip[1], 0, 250, 0);
						}
					}
					break;
				case 1:
					// 显示灵魂戒 第2个购买选项
					g.drawImage(shop_name[3], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[4], 240, 260, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;
				case 2:
					// 显示灵魂戒 第3个购买选项
					g.drawImage(shop_name[9], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[0], 240, 260, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;
				case 3:
					// 显示灵魂戒 第5个购买选项
					g.drawImage(shop_name[13], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						if (regain_HM_k == false) {
							g.drawImage(sh[13], 240, 260, Graphics.TOP
									| Graphics.HCENTER);
						} else {
							g.drawImage(game_shop_tip[1], 0, 250, 0);
						}
					}
					break;
				case 4:
					// 显示灵魂戒 第7个购买选项
					g.drawImage(shop_name[10], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						if (jjpower < 10) {
							g.drawImage(sh[10], 240, 260, Graphics.TOP
									| Graphics.HCENTER);
						} else {
							g.drawImage(game_shop_tip[2], 0, 250, 0);
						}
					}
					break;
				case 5:
					// 显示灵魂戒 第6个购买选项
					g.drawImage(shop_name[12], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						g.drawImage(sh[12], 240, 260, Graphics.TOP
								| Graphics.HCENTER);
					}
					break;
				case 6:
					// 显示灵魂戒 第4个购买选项
					g.drawImage(shop_name[11], 240, 220, Graphics.TOP
							| Graphics.HCENTER);
					if (game_shop_a == 0) {
						if (game_storage_k == 0) {
							g.drawImage(sh[11], 240, 260, Graphics.TOP
									| Graphics.HCENTER);
						} else {
							g.drawImage(game_shop_tip[1], 0, 250, 0);
						}
					}
					break;

				default:
					break;
				}

				break;

			default:
				break;
			}

			break;
		}
		
		// Each non-zero result code shows its tip for 30 paints and then falls back to 0, which
		// brings the item description back.
		if (game_shop_a == 1) {
			// 购买完成
			g.drawImage(game_shop_tip[0], 240, 260, Graphics.TOP
					| Graphics.HCENTER);
			game_shop_b++;
			if (game_shop_b >= 30) {
				game_shop_a = 0;
				game_shop_b = 0;
			}
		} else if (game_shop_a == 2) {
			g.drawImage(game_shop_tip[1], 0, 250, 0);
			game_shop_b++;
			if (game_shop_b >= 30) {
				game_shop_a = 0;
				game_shop_b = 0;
			}
		} else if (game_shop_a == 3) {
			g.drawImage(game_shop_tip[3], 0, 250, 0);
			game_shop_b++;
			if (game_shop_b >= 30) {
				game_shop_a = 0;
				game_shop_b = 0;
			}
		} else if (game_shop_a == 4) {
			g.drawImage(game_shop_tip[2], 0, 250, 0);
			game_shop_b++;
			if (game_shop_b >= 30) {
				game_shop_a = 0;
				game_shop_b = 0;
			}

		}
		g.drawImage(fanhuix, 480 - fanhuix.getWidth(), 320
				- fanhuix.getHeight(), 0);
		g.drawImage(quedingx, 0, 320 - quedingx.getHeight(), 0);
		g.drawImage(new_hun, 5, 5, 0);
		g.setColor(0xffe509);
		// The soul count text sits beside the icon. For example, an icon 30 high and a font 16
		// high give y = (30 + 5 - 16) / 2 = 9.
		g.drawString("" + game_sim_soul, new_hun.getWidth() + 10,
				(new_hun.getHeight() + 5 - smallFont.getHeight()) / 2,
				0);
		if (deviceScreen.currentGameStage.mode != 2) {
			try {
				// The icons are loaded once, on first use. A load failure is swallowed, so the
				// array may be left partly filled.
				if (DeviceUtils.dlbtb == null) {
					DeviceUtils.dlbtb = new Image[3];
					for (int i = 0; i < DeviceUtils.dlbtb.length; i++) {
						DeviceUtils.dlbtb[i] = Image.createImage("/dlbtb"
								+ i + ".png");
					}
				}
			} catch (Exception e) {
			}
			// indlb1 advances every second paint, and % 4 plays frames 0, 1, 2, 1 back and forth.
			// Nothing is drawn until the first advance.
			DeviceUtils.indlb++;
			if (DeviceUtils.indlb % 2 == 0) {
				DeviceUtils.indlb1++;
			}
			if (DeviceUtils.indlb1 != 0) {
				switch (DeviceUtils.indlb1 % 4) {
				case 0:
					// Every frame is placed using the width of frame 0, so the icon keeps the same
					// x position whichever frame is shown.
					g.drawImage(DeviceUtils.dlbtb[0], 475
							- DeviceUtils.dlbtb[0].getWidth(), 5,
							0);
					break;
				case 1:
					g.drawImage(DeviceUtils.dlbtb[1], 475
							- DeviceUtils.dlbtb[0].getWidth(), 5,
							0);
					break;
				case 2:
					g.drawImage(DeviceUtils.dlbtb[2], 475
							- DeviceUtils.dlbtb[0].getWidth(), 5,
							0);
					break;
				case 3:
					g.drawImage(DeviceUtils.dlbtb[1], 475
							- DeviceUtils.dlbtb[0].getWidth(), 5,
							0);
					break;
				}
			}
		}
	}
	
	public void draw_fangxiang(Graphics g) {
		draw_xnkey(g);
	}
	
	public static Image[] imgkey_xini;
	public static int key_id;
	public static Image[] imgkey_jn;
	public static Image[] imgkey_s;
	
	public void draw_xunijp_stage(Graphics g) {
		switch (menuIndex) {
		case 0:
			g.drawImage(fanhuix, 310, 230, 0);
			break;
		case 1:
			// The confirm and back buttons are hidden while is_upgrade is set.
			if (!is_upgrade) {
				g.drawImage(quedingx, 135, 230, 0);
				g.drawImage(fanhuix, 310, 230, 0);
			}
			break;
		case 2:
			g.drawImage(fanhuix, 310, 230, 0);
			g.drawImage(quedingx, 135, 230, 0);
			// 装备
			break;
		case 3:
			g.drawImage(quedingx, 135, 230, 0);
			g.drawImage(fanhuix, 310, 230, 0);
			// 卸下
			break;
		case 4:
			g.drawImage(quedingx, 135, 230, 0);
			g.drawImage(fanhuix, 310, 230, 0);
			// 显示道具信息
			break;
		case 5:
			g.drawImage(quedingx, 135, 230, 0);
			g.drawImage(fanhuix, 310, 230, 0);
			// 移动装备
			break;
		
			

		case 10:
			// 丢弃
			g.drawImage(quedingx, 135, 230, 0);
			g.drawImage(fanhuix, 310, 230, 0);
			break;
		case 15:
			// 出售
			g.drawImage(quedingx, 135, 230, 0);
			g.drawImage(fanhuix, 310, 230, 0);
			break;
		case 22:// 方向键说明

			draw_fangxiang(g);
			g.drawImage(fanhuix, 480 - fanhuix.getWidth(), 320
					- fanhuix.getHeight(), 0);
			break;
		case 33:
			// 换牌
			g.drawImage(quedingx, 135, 230, 0);
			g.drawImage(fanhuix, 310, 230, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Reloads the key images. Only 9 pad images and 8 skill images are loaded, so the last slot of
	 * each array stays null. If a file fails to load, the catch leaves every later entry null too.
	 */
	public static void Initkey() {
		try {
			imgkey_xini = null;
			imgkey_xini = new Image[10];
			for (int i = 0; i < 9; i++) {
				imgkey_xini[i] = Image.createImage("/key/key_" + i
						+ ".png");
			}
			imgkey_jn = null;
			imgkey_jn = new Image[9];
			for (int i = 0; i < 8; i++) {
				imgkey_jn[i] = Image.createImage("/key/key_jn_" + i
						+ ".png");
			}
			imgkey_s = null;
			imgkey_s = new Image[2];
			for (int i = 0; i < 2; i++) {
				imgkey_s[i] = Image.createImage("/key/s" + i
						+ ".png");
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Image 0 is the base direction pad. When key_id is above 0, that image is drawn over it, so
	 * key_id must index a loaded image, 1 to 8.
	 */
	public static void draw_xnkey(Graphics g) {
		g.setClip(0, 0, 480, 320);
		g.drawImage(imgkey_xini[0], 14, 320 - imgkey_xini[0].getHeight() - 18,
				0);
		if (key_id > 0) {
			g.drawImage(imgkey_xini[key_id], 14, 320
					- imgkey_xini[key_id].getHeight() - 18, 0);
		}
		g.setClipOver();
	}
	public void drawRString(Graphics g, String info, int x, int y, int c1,
			int c2, int anchor) {// c1字体 c2描边颜色
		// The outline is drawn first at the eight neighbouring offsets in c2, and then the text in
		// c1 goes on top. Reversing this order would cover the text with its outline.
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

	public static int game_sim_soul;
	static byte gearIndex;// 当前指向第几个
	static byte gearMaxLine;// 每个标签共显示几行
	static byte gearLineNum;
	/**
	 * Paints the money line, the bag and, while is_buy is set, the buy or sell dialog. The
	 * is_close flag chooses the closing animation over the opening one.
	 */
	protected void paintShopItems(Graphics g, Vector v) {
		int monX = 27;
		int monY = 65;
		int tempWidth = 0;
		String strMoney;
		g.setColor(0xffffff);
		DeviceImage.sprites[64][5].drawImage(g, monX, monY);
		// 显示拥有银票
		strMoney = "" + Agent.money;
		// 显示拥有的银票数量
		DeviceImage.drawImageNum(g, DeviceImage.sprites[62], strMoney,
				DeviceImage.sprites[64][5].width + monX + 3, 67,
				DeviceImage.sprites[62][0].width);
		monY = 85;
		boolean isAmount = false;
		// Quantities are shown in the bag only when selling.
		if (is_sold) {
			isAmount = true;
		}
		// 显示背包
		paintBag(g, monX, monY, v, 3, gearMaxLine, gearLineNum, isAmount, false,
				gearIndex);
		// 显示说明框
		int h = 160;
		tempWidth = (DeviceImage.sprites[54][1].width);
		if (is_buy) {
			if (is_close) {
				if (is_sold) {
					if (buy_state == 1) {
						buy_noKey = drawCloseKuang2(g, tempWidth, h, 12,
								OObject.get(48), true, smallFont, 17);
					} else if (buy_state == 0) {
						buy_noKey = drawCloseKuang2(g, tempWidth, h, 12,
								OObject.get(49), true, smallFont, 17);
					} else if (buy_state == 2) {
						buy_noKey = drawCloseKuang2(g, tempWidth, h, 12,
								OObject.get(46), true, smallFont, 17);
					}
				} else {
					// Only buy_state 0, 1 and 2 pick a message. Any other value passes a null
					// string to the dialog.
					String str = null;
					if (buy_state == 1) {
						str = OObject.get(51);
					} else if (buy_state == 0) {
						str = OObject.get(52);
					} else if (buy_state == 2) {
						str = OObject.get(50);
					}
					buy_noKey = drawCloseKuang2(g, tempWidth, h, 12, str, true,
							smallFont, 17);
				}
				// Once the closing dialog reports true, every buy field is reset, so the next
				// purchase starts from the opening animation with buy_state 0.
				if (buy_noKey) {
					is_numBuy = false;
					kuanAdd = 0;
					kuanTemp = 1;
					yd_x =0;
					yd_y = 0;
					is_buy = false;
					is_close = false;
					buy_state = 0;
				}
			} else {
				if (is_sold) {
					if (buy_state == 1) {
						buy_noKey = drawOpenKuang3(g, tempWidth, h, 12,
								OObject.get(48), true, smallFont, 17);
					} else if (buy_state == 0) {
						buy_noKey = drawOpenKuang2(g, tempWidth, h, 12,
								OObject
										.get(49), true, true, smallFont, 17);
					} else if (buy_state == 2) {
						buy_noKey = drawOpenKuang2(g, tempWidth, h, 12,
								OObject.get(46), true, true, smallFont, 17);
					}
				} else {
					String str = null;
					if (buy_state == 1) {
						// Only buying with buy_state 1 sets is_numBuy and uses the drawOpenKuang3
						// dialog. Other states use drawOpenKuang2.
						is_numBuy = true;
						str = OObject.get(51);
					} else if (buy_state == 0) {
						str = OObject.get(52);
					} else if (buy_state == 2) {
						str = OObject.get(50);
					}
					if (buy_state == 1) {
						buy_noKey = drawOpenKuang3(g, tempWidth, h, 12, str,
								true, smallFont, 17);
					} else {
						buy_noKey = drawOpenKuang2(g, tempWidth, h, 12, str,
								true, true, smallFont, 17);
					}
				}
			}
			g.setColor(0xffffff);
		}
	}

	boolean is_buy;
	int buy_state;
	public boolean is_numBuy;
	public boolean buy_noKey;
	public boolean is_close;
	boolean is_sold;
	int yd_y;
	byte kuanTemp;
	int kuanAdd;
	int yd_x;

	public static int game_storage_k;
}
