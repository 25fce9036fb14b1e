package com.galritra.rlsyxtq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameStage implements Runnable {
	public static boolean newHishScore_isSkirmish;
	
	/**
	 * Moves the finished run's score out of MovingObject.totalScore and zeroes it before ranking,
	 * so the next run starts from 0.
	 */
	public final void processHighScore(boolean skirmish) {
		long newHighScore_ = MovingObject.totalScore;
		MovingObject.totalScore = 0;

		boolean gotOne = false;
		long rms_hs[];
		if (skirmish)
			rms_hs = rms_highScores_skirmish;
		else
			rms_hs = rms_highScores_single;

		for (int i = 0; i < 10; i++) {
			if (gotOne == true)
				break;
			else {
				// The table is kept in descending order and a strict < leaves an equal older score
				// ahead. A score no higher than any entry leaves the table unchanged.
				if (rms_hs[i] < newHighScore_) {
					gotOne = true;

					// Shifts the lower entries down one slot, dropping the tenth. Example: table
					// 900, 500, 100 and a new 600 gives 900, 600, 500, 100.
					for (int j = (10 - 1); j > i; j--)
						rms_hs[j] = rms_hs[j - 1];

					rms_hs[i] = newHighScore_;
				}
			}
		}

		// The menu is set to show the table of the mode just played.
		deviceScreen.currentGameStage.hs_mode_single = !skirmish;
		deviceScreen.currentGameStage
				.menu_init((byte) 18, false);
		newHishScore_isSkirmish = true;
		menu_setSoftKeys(true, false);
	}

	/**
	 * Reads the ten high scores of the chosen mode from data.
	 */
	public static final void rms_hs_readData(byte[] data, boolean skirmish)
			throws Exception {
		long[] rms_highScores;

		if (skirmish)
			rms_highScores = rms_highScores_skirmish;
		else
			rms_highScores = rms_highScores_single;

		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);

		for (int i = 0; i < 10; i++)
			rms_highScores[i] = dis.readLong();
	}

	/**
	 * Writes the ten high scores of the chosen mode to a byte array.
	 */
	public static final byte[] rms_hs_getData(boolean skirmish)
			throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		final long[] rms_highScores;

		if (skirmish)
			rms_highScores = rms_highScores_skirmish;
		else
			rms_highScores = rms_highScores_single;

		for (int i = 0; i < 10; i++)
			dos.writeLong(rms_highScores[i]);

		return baos.toByteArray();
	}

	public static final void rms_write() {
		RecordStore recStore = null;
		try {
			recStore = RecordStore.openRecordStore("s24_all", true);
			// When the store does not hold exactly two records, both are appended. Otherwise
			// records 1 and 2 are overwritten, global data in 1 and single-mode scores in 2.
			if (recStore.getNumRecords() != 2) {
				byte[] data1 = rms_global_getData();
				recStore.addRecord(data1, 0, data1.length);
				data1 = rms_hs_getData(false);
				recStore.addRecord(data1, 0, data1.length);
			} else {
				byte[] data1 = rms_global_getData();
				recStore.setRecord(1, data1, 0, data1.length);
				data1 = rms_hs_getData(false);
				recStore.setRecord(2, data1, 0, data1.length);
			}
			recStore.closeRecordStore();
		} catch (Exception ex) {
			try {
				if (recStore != null)
					recStore.closeRecordStore();
			} catch (Exception ex2) {
			}
			return;
		}
	}

	public static boolean MENU_MODE_INGAME;
	public int WIDTH;
	public int HEIGHT;

	public static DeviceUtils deviceScreen;

	public void drawHelp(Graphics g, int wid, int hei, String[] string) {

		g.setColor(0x000000);
		g.fillRect(0, 0, wid, hei);
		g.setColor(0xFFFFFF);
		// Clips off a bottom strip one small-font line plus 5 pixels tall so text stays off it.
		g.setClip(0, 0, wid, hei - smallFont.getHeight() - 5);
		for (int i = 0; i < string.length; i++) {
			// moveY is a scroll offset in lines: line i is drawn at (moveY + i) * fontHeight + 5.
			g.drawString(string[i], (wid >> 1), (moveY + i)
					* smallFont.getHeight() + 5, Graphics.HCENTER
					| Graphics.TOP);
		}
		g.setClipOver();
	}

	public static Image imgpalyer_menu1 = null;

	public static Image imgpalyer_menu2 = null;

	public static Image gongji1 = null;

	public static Image xuni_k = null;

	public static Image xuni_bg = null;

	public static Image fuhuo = null;

	public static Image xuni_fxp = null;

	public static Image xuni_1n = null;

	public static Image xuni_2n = null;

	public static Image xuni_3n = null;

	public static Image xuni_1 = null;

	public static Image xuni_2 = null;

	public static Image xuni_3 = null;

	public static Image quedingx = null;

	public static Image fanhuix = null;

	public static Image wen = null;

	public static Image yinyue1 = null;

	public static Image yinyue = null;

	public static Image img_bg = null;

	public static Image imgpalyer_psound1 = null;

	public static Image imgpalyer_psound2 = null;

	public static Image imgpalyer_map_m = null;

	public static Image jixu = null;

	public static Image kaishi = null;

	public static Image guanyu = null;

	public static Image shop_bj = null;

	public static Image jb_bj = null;

	public static Image shop_bj_name[] = null;

	public static Image sh[] = null;

	public static Image shop_name[] = null;

	public static Image game_shop_button_1[][] = null;

	public static Image game_shop_button_2[][] = null;

	public static Image game_shop_button_3[][] = null;

	public static Image game_shop_tip[] = null;

	public static Image shop_player = null;

	public static Image shop_player1 = null;

	public static Image shop_hun = null;

	public static Image is_cd;

	public static void Ininew() {
		// Each image loads only while still null, so repeat calls reuse it. One failed load skips
		// every later image in this block and leaves it null.
		try {
			if (new_cdk == null) {
				new_cdk = Image.createImage("/new/cdk.png");

			}
			if (new_cdk1 == null) {
				new_cdk1 = Image.createImage("/new/cdk1.png");

			}
			if (new_is_back == null) {

				new_is_back = Image.createImage("/new/is_back.png");

			}
			if (new_souk == null) {
				new_souk = Image.createImage("/new/souk.png");

			}
			if (new_hun == null) {
				new_hun = Image.createImage("/new/hun.png");

			}
			if (new_cdx == null) {
				new_cdx = Image.createImage("/new/cdx.png");

			}
			if (new_qd == null) {
				new_qd = Image.createImage("/new/queding.png");

			}
			if (new_fh == null) {

				new_fh = Image.createImage("/new/fanhui.png");

			}
		} catch (Exception e) {

		}

	}

	public static void Ininewimge() {
		Ininew();
		Initkey();
		
		// Shop images have their own try, so a missing file here does not stop the help and menu
		// images loading below.
		try {
			if (is_cd == null) {
				is_cd = Image.createImage("/shop/is_cd.png");

			}
			if (shop_hun == null) {
				shop_hun = Image.createImage("/shop/shop_hun.png");

			}
			if (jb_bj == null) {
				jb_bj = Image.createImage("/shop/jb_bj.png");
			}
			if (shop_bj == null) {
				shop_bj = Image.createImage("/shop/shop_bj.png");
			}
			shop_bj_name = null;

			// The arrays are recreated on every call, so their elements are always reloaded,
			// unlike the single images. File numbers start at 1 and slot 0 holds file 1.
			shop_bj_name = new Image[3];
			for (int i = 1; i < 4; i++) {
				if (shop_bj_name[i - 1] == null) {
					shop_bj_name[i - 1] = Image.createImage("/shop/shop_bj_"
							+ i + ".png");

				}
			}
			sh = null;

			sh = new Image[15];
			for (int i = 1; i < 16; i++) {
				if (sh[i - 1] == null) {
					sh[i - 1] = Image.createImage("/shop/sh_" + i + ".png");

				}
			}
			shop_name = null;

			shop_name = new Image[15];
			for (int i = 1; i < 16; i++) {
				if (shop_name[i - 1] == null) {
					shop_name[i - 1] = Image
							.createImage("/shop/name_" + i + ".png");

				}
			}
			game_shop_button_1 = null;
			// Indexed [picture][state]: picture_1..3 map to rows 0..2, states 0..3 to columns.
			game_shop_button_1 = new Image[3][4];
			for (int j = 0; j < 4; j++) {
				for (int i = 1; i < 4; i++) {
					if (game_shop_button_1[i - 1][j] == null) {
						game_shop_button_1[i - 1][j] = Image
								.createImage("/shop/game_shop_1/picture_" + i
										+ "/" + j + ".png");
					}
				}
			}
			game_shop_button_2 = null;
			game_shop_button_2 = new Image[5][4];
			for (int j = 0; j < 4; j++) {
				for (int i = 1; i < 6; i++) {
					if (game_shop_button_2[i - 1][j] == null) {
						game_shop_button_2[i - 1][j] = Image
								.createImage("/shop/game_shop_2/picture_" + i
										+ "/" + j + ".png");
					}
				}
			}
			game_shop_button_3 = null;
			game_shop_button_3 = new Image[7][4];
			for (int j = 0; j < 4; j++) {
				for (int i = 1; i < 8; i++) {
					if (game_shop_button_3[i - 1][j] == null) {
						game_shop_button_3[i - 1][j] = Image
								.createImage("/shop/game_shop_3/picture_" + i
										+ "/" + j + ".png");
					}
				}
			}
			game_shop_tip = null;
			game_shop_tip = new Image[4];
			for (int j = 0; j < 4; j++) {
				if (game_shop_tip[j] == null)
					game_shop_tip[j] = Image.createImage("/shop/tip_" + j
							+ ".png");
			}
		} catch (Exception ex4) {

		}
		try {
			help = null;
			help = new Image[2];
			for (int i = 0; i < 3; i++) {
				try {
					if (is_heng) {
						if (help[i] == null) {
							help[i] = Image.createImage("/help" + i + ".png");

						}
					} else {
						if (help[i] == null) {
							help[i] = Image.createImage("/shu/help" + i
									+ ".png");

						}
					}
				} catch (Exception ex2) {
				}
			}
			img_help = null;
			img_help = new Image[3];
			try {
				if (is_heng) {
					if (img_bg == null) {
						img_bg = Image.createImage("/bg_1.png");

					}

				} else {
					if (img_bg == null) {
						img_bg = Image.createImage("/shu/bj.png");

					}

				}
				if (img_help[0] == null) {
					img_help[0] = Image.createImage("/help0_2.png");

				}

				if (img_help[1] == null) {
					img_help[1] = Image.createImage("/help0_0.png");

				}
				if (img_help[2] == null) {
					img_help[2] = Image.createImage("/help0_2.png");

				}
			} catch (Exception ex1) {
			}
			// Landscape uses a 480x320 layout with indexXY, portrait 320x480 with indexXY2.
			if (is_heng) {
				qyhelp = new QYHelp(is_heng, 480, 320, strMenu, help, str_help,
						img_help, indexXY, menuSize, 25);
			} else {
				qyhelp = new QYHelp(is_heng, 320, 480, strMenu, help, str_help,
						img_help, indexXY2, menuSize, 25);
			}
		} catch (Exception ex0) {
		}
		System.out.println("-------------------------------2");
		try {
			if (shop_player == null) {
				shop_player = Image.createImage("/shop_player.png");

			}
			if (shop_player1 == null) {
				shop_player1 = Image.createImage("/shop_player1.png");

			}
			if (jixu == null) {
				jixu = Image.createImage("/jixu.png");

			}
			if (kaishi == null) {
				kaishi = Image.createImage("/kaishi.png");

			}
			if (guanyu == null) {
				guanyu = Image.createImage("/guanyu.png");

			}
			if (imgpalyer_psound1 == null) {
				imgpalyer_psound1 = Image.createImage("/psound1.png");

			}
			if (imgpalyer_psound2 == null) {

				imgpalyer_psound2 = Image.createImage("/psound2.png");

			}
			if (imgpalyer_map_m == null) {

				imgpalyer_map_m = Image.createImage("/map_m.png");

			}
			if (CG.bg == null) {

				CG.bg = Image.createImage("/bg.png");

			}

			if (quedingx == null) {

				quedingx = Image.createImage("/quedingx.png");

			}

			if (fanhuix == null) {

				fanhuix = Image.createImage("/fanhuix.png");

			}
			if (imgpalyer_menu1 == null) {

				imgpalyer_menu1 = Image.createImage("/main_menu.png");

			}
			if (imgpalyer_menu2 == null) {

				imgpalyer_menu2 = Image.createImage("/select2.png");

			}
			if (fuhuo == null) {

				fuhuo = Image.createImage("/fuhuo.png");

			}

			if (gongji1 == null) {

				gongji1 = Image.createImage("/gongji1.png");

			}
			if (xuni_k == null) {

				xuni_k = Image.createImage("/xuni_k.png");

			}
			if (xuni_bg == null) {

				xuni_bg = Image.createImage("/xuni_bg.png");

			}
			if (xuni_fxp == null) {

				xuni_fxp = Image.createImage("/xuni_fxp.png");

			}
			if (xuni_1n == null) {

				xuni_1n = Image.createImage("/xuni_1n.png");

			}
			if (xuni_2n == null) {

				xuni_2n = Image.createImage("/xuni_2n.png");

			}
			if (xuni_3n == null) {

				xuni_3n = Image.createImage("/xuni_3n.png");

			}

			if (xuni_1 == null) {

				xuni_1 = Image.createImage("/xuni_1.png");

			}
			if (xuni_2 == null) {

				xuni_2 = Image.createImage("/xuni_2.png");

			}

			if (xuni_3 == null) {

				xuni_3 = Image.createImage("/xuni_3.png");

			}

			if (wen == null) {

				wen = Image.createImage("/wen.png");

			}

			if (yinyue1 == null) {

				yinyue1 = Image.createImage("/yinyue1.png");

			}

			if (yinyue == null) {

				yinyue = Image.createImage("/yinyue.png");

			}
		} catch (Exception e) {

		}

	}

	public void lines_init(int quantity) {
		// Two shorts per line, so quantity 8 gives 16 entries; the other arrays hold one value per
		// line.
		lineFxPos = new short[quantity * 2];
		lineFxLife = new byte[quantity];
		lineFxLifeAdder = new byte[quantity];
		linesFxXSpeed = new byte[quantity];
	}

	public void runBos() {

	}

	public void loadGameStageMenu() {

		MENU_MODE_INGAME = false;
		System.out.println("加载菜单...........");
		DeviceImage.loadMenu();
		glCache();

		// Reuses an existing Music object through init rather than allocating another.
		if (deviceScreen.bgMusic == null)
			deviceScreen.bgMusic = new Music("/t_0", "mpeg", (byte) -1, true,
					(byte) 0);
		else
			deviceScreen.bgMusic.init("/t_0", "mpeg", (byte) -1, true, (byte) 0);
	}

	static Font smallFont;

	public static QYHelp qyhelp;

	public static Image img_help[];

	public static Image help[];

	public static boolean is_heng;

	public static int menuSize[];

	public static String strMenu[];

	public static DataInputStream is;

	public static long[] rms_highScores_skirmish;

	public static long[] rms_highScores_single;

	String str_zhouphb[][];

	public static int indexXY[][];

	public static int indexXY2[][];

	boolean is_cglianjie, is_lianJie;

	public byte lineFxLife[];

	public byte lineFxLifeAdder[];

	public short lineFxPos[];

	public byte linesFxXSpeed[];

	int moveY;

	int dise, xzse, nose, xztse, zise;

	int index;

	public static String str_help[];

	public static Image new_cdk, new_cdk1, new_is_back, new_souk, new_hun,
			new_cdx, new_qd, new_fh;

	/**
	 * Fills rows 1..10 of str_zhouphb from a '|'-separated string; row 0 is the header set in
	 * drawQQPHB.
	 */
	public void getPhb(String str) {
		int nPos1 = 0;

		for (int i = 0; i < 10; i++) {
			// Every row first gets its rank and the placeholder text, so rows without data still
			// show something.
			str_zhouphb[i + 1][0] = "" + (i + 1);
			str_zhouphb[i + 1][1] = "暂无数据";
		}
		for (int i = 0; i < 10; i++) {
			int nPos0 = (i == 0 ? 0 : nPos1 + 1);
			// Parsing stops once the record start reaches the last '|'.
			if (nPos0 < str.lastIndexOf('|')) {
				// Searching from nPos0 + 1 means each field is taken as at least one character
				// long.
				nPos1 = str.indexOf('|', nPos0 + 1);
				str_zhouphb[i + 1][1] = str.substring(nPos0, nPos1);
			} else {
				break;
			}
			nPos0 = nPos1 + 1;
			nPos1 = str.indexOf('|', nPos0 + 1);
			str_zhouphb[i + 1][2] = str.substring(nPos0, nPos1);
			// Names longer than 5 characters become their first 4 plus "...", e.g. 7 characters
			// shrink to 7.
			if (str_zhouphb[i + 1][2].length() > 5)
				str_zhouphb[i + 1][2] = str_zhouphb[i + 1][2].substring(0, 4)
						+ "...";
			// The next record begins three characters past the name's closing '|'.
			nPos1 += 2;
		}
	}

	public void drawQQPHB(Graphics g) {
		str_zhouphb[0][0] = "排名";
		str_zhouphb[0][1] = "分数";

		str_zhouphb[0][2] = "QQ昵称";
		g.setColor(xzse);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(dise);
		g.fillRect(0, 0 + 50, WIDTH, HEIGHT - 50 - 25);
		int tempY = 2;
		g.setColor(zise);
		g.drawString("排行榜", WIDTH / 2, tempY, Graphics.TOP | Graphics.HCENTER);
		tempY = 25 + 4;
		// The tab bar is split into three columns of WIDTH / 3, drawn from y 25 with height 25.
		int tempP = WIDTH / 3;

		// The selected tab gets an outline and a 3-pixel bar on top, the others a solid fill.
		if (index == 0) {
			g.setColor(xztse);
			g.drawRect(0, 25, tempP - 1, 25);
			g.fillRect(0, 25, tempP - 1, 3);
		} else {
			g.setColor(nose);
			g.fillRect(0, 25, tempP - 1, 25);
		}

		g.setColor(zise);
		g.drawString("相近排行", tempP / 2, tempY, Graphics.TOP | Graphics.HCENTER);
		if (index == 1) {
			g.setColor(xztse);
			g.drawRect(tempP + 1, 25, tempP - 2, 25);
			g.fillRect(tempP + 1, 25, tempP - 2, 3);
		} else {
			g.setColor(nose);
			g.fillRect(tempP + 1, 25, tempP - 2, 25);
		}

		g.setColor(zise);
		g.drawString("好友排行", WIDTH / 2, tempY, Graphics.TOP | Graphics.HCENTER);
		if (index == 2) {
			g.setColor(xztse);
			g.drawRect(tempP * 2 + 1, 25, tempP - 2, 25);
			g.fillRect(tempP * 2 + 1, 25, tempP - 2, 3);
		} else {
			g.setColor(nose);
			g.fillRect(tempP * 2 + 1, 25, tempP - 2, 25);
		}

		g.setColor(zise);
		g.drawString("周排行", WIDTH - tempP / 2, tempY, Graphics.TOP
				| Graphics.HCENTER);
		g.setColor(zise);
		int tempW = 55;
		int tempH = 20;
		tempY += 27;
		// The connecting message takes precedence over the login prompt and the table.
		if (is_lianJie) {
			g.drawString("连接中...", WIDTH / 2, HEIGHT / 2 - 10, Graphics.HCENTER
					| Graphics.TOP);
		} else if (!is_cglianjie) {
			g.drawString("你还没有登录，请先登录！", WIDTH / 2, HEIGHT / 2 - 10, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString("登录", 0, HEIGHT, Graphics.BOTTOM | Graphics.LEFT);
		} else {

			// Draws the header and ten rows, 20 pixels apart from y 56 (row 10 at 256), with
			// columns 55 pixels apart from x 2.
			for (int i = 0; i < 11; i++) {
				for (int j = 0; j < 3; j++) {
					if (str_zhouphb[i][j] != null) {
						int tempX = j * tempW + 2;
						g.drawString(str_zhouphb[i][j], tempX, tempH * i + 56,
								Graphics.TOP | Graphics.LEFT);
					}
				}
			}

		}

		g.drawString("返回", WIDTH, HEIGHT, Graphics.BOTTOM | Graphics.RIGHT);
	}

}
