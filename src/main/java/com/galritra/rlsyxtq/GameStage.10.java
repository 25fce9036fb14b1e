package com.galritra.rlsyxtq;

import android.content.SharedPreferences;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameStage implements Runnable {

	public static Image xuni_fxp = null;
	public static Image xuni_1n = null;
	public static Image xuni_2n = null;
	public static Image xuni_3n = null;

	public static Image xuni_1 = null;
	public static Image xuni_2 = null;
	public static Image xuni_3 = null;

	public static int game_shop_a = 0;
	public static int game_shop_b = 0;
	public static int game_shop_state_1 = 0;
	public static int game_shop_state_2 = 0;
	public static int menu_selButton = 0;
	public static boolean regain_HM_k = false;
	public static int regain_HM_time;
	public static int retlife;
	public static int jjpower;
	public static boolean storage_k = false;
	public static int EXP_Multiple = 1;

	public boolean is_close;

	public static final String[] RMS_PLAYER_DB = { "s24_player0",
			"s24_player1", "s24_player2", };
	/**
	 * These four arrays are sized from RMS_PLAYER_DB, so every slot index valid for one is valid
	 * for all.
	 */
	public static boolean[] RMS_PLAYER = new boolean[RMS_PLAYER_DB.length];
	public static byte[] RMS_PLAYER_LEVEL_NUM = new byte[RMS_PLAYER.length];
	public static byte[] RMS_PLAYER_RANK = new byte[RMS_PLAYER.length];
	public static String[] RMS_SAVETIME = new String[RMS_PLAYER.length];
	public static byte selectedLevel;
	public static int game_sim_storage;
	public static int game_sim_soul;
	public static int game_storage_k;

	// Transform codes passed to drawRegion: 0 none, 1 mirror+rot180, 2 mirror, 3 rot180
	public void jinbi_shop(Graphics g) {
		int dw = 5;
		int contentX = dw;
		int contentY = 320 - xuni_fxp.getHeight() - dw;

		int A_x = (xuni_fxp.getWidth() / 2) - dw;
		int A_y = 320 - xuni_fxp.getHeight() - dw;

		int B_x = (xuni_fxp.getWidth() / 2) - dw;
		int B_y = 320 - xuni_2n.getHeight() - dw;

		int C_x = 7;
		int C_y = 320 - (xuni_fxp.getHeight() / 2) - 10;

		int D_x = xuni_fxp.getWidth() + dw - xuni_3n.getHeight();
		int D_y = 320 - (xuni_fxp.getHeight() / 2) - 10;

		g.drawImage(xuni_fxp, contentX, contentY, 0);
		g.drawImage(xuni_2n, A_x, A_y, 0);
		g.drawRegion(xuni_2n, 0, 0, xuni_2n.getWidth(),
				xuni_2n.getHeight(), 1, B_x, B_y,
				0);
		g.drawRegion(xuni_3n, 0, 0, xuni_3n.getWidth(),
				xuni_3n.getHeight(), 2, C_x, C_y,
				0);
		g.drawRegion(xuni_3n, 0, 0, xuni_3n.getWidth(),
				xuni_3n.getHeight(), 0, D_x - 2, D_y - 2,
				0);

		g.drawImage(xuni_1n, (D_x - A_x) / 2 + A_x + dw, (D_y - A_y) / 2
				+ A_y - dw, 0);
		g.drawRegion(xuni_1n, 0, 0, xuni_3n.getWidth(),
				xuni_3n.getHeight(), 1, (D_x - A_x)
						/ 2 + A_x + dw, (D_y - A_y) / 2 + D_y - 2, 0);
		g.drawRegion(xuni_1n, 0, 0, xuni_3n.getWidth(),
				xuni_3n.getHeight(), 2, (D_x - A_x)
						/ 2 + dw - dw - 2, (D_y - A_y) / 2 + A_y - dw, 0);
		g.drawRegion(xuni_1n, 0, 0, xuni_3n.getWidth(),
				xuni_3n.getHeight(), 3, (D_x - A_x) / 2
						+ dw - dw, C_y + (D_y - A_y) / 2, 0);
		switch (DeviceUtils.stat_k) {
		case 1:
			g.drawImage(xuni_2, A_x - 2, A_y - 1, 0);
			break;
		case 2:
			g.drawRegion(xuni_2, 0, 0, xuni_2.getWidth(), xuni_2.getHeight(),
					1, B_x - 2, B_y - 1, 0);
			break;
		case 3:
			g.drawRegion(xuni_3, 0, 0, xuni_3.getWidth(), xuni_3.getHeight(),
					2, C_x - 4, C_y - 2, 0);
			break;
		case 4:
			g.drawRegion(xuni_3, 0, 0, xuni_3.getWidth(), xuni_3.getHeight(),
					0, D_x - 4, D_y - 2, 0);
			break;
		case 5:
			g.drawRegion(xuni_1, 0, 0, xuni_1.getWidth(), xuni_1.getHeight(),
					2, (D_x - A_x) / 2 + dw - dw - 2
							- 2, (D_y - A_y) / 2 + A_y - dw - 2, 0);
			break;
		case 6:
			g.drawImage(xuni_1, (D_x - A_x) / 2 + A_x + dw - 1,
					(D_y - A_y) / 2 + A_y - dw - 4, 0);
			break;
		case 7:
			g.drawRegion(xuni_1, 0, 0, xuni_1.getWidth(), xuni_1.getHeight(),
					3, (D_x - A_x) / 2 + dw - dw - 2,
					(D_y - A_y) / 2 + C_y - 6, 0);
			break;
		case 8:
			g.drawRegion(xuni_1, 0, 0, xuni_1.getWidth(), xuni_1.getHeight(),
					1, (D_x - A_x) / 2 + A_x + dw - 4,
					(D_y - A_y) / 2 + D_y - 2 - 6, 0);
			break;
		default:
		}
	}

	/**
	 * menu_selButton must be 0 to 2 here, or the array writes throw. The slot is written first,
	 * then its summary fields are filled and flushed by rms_write().
	 */
	public void paint_storage_k() {

		is_close = true;

		rms_write_player(RMS_PLAYER_DB[menu_selButton]);
		RMS_PLAYER[menu_selButton] = true;
		RMS_PLAYER_LEVEL_NUM[menu_selButton] = selectedLevel;
		RMS_PLAYER_RANK[menu_selButton] = MovingObject.RANK;
		RMS_SAVETIME[menu_selButton] = getCurrentTime();
		rms_write();
		game_sim_storage = selectedLevel;
	}

	public void paint_storage() {

	}

	/**
	 * Key names must stay in step with gloading(). commit() writes synchronously.
	 */
	public static void gstorage() {
		SharedPreferences.Editor sharedata = MeteoroidActivity.instance
				.getSharedPreferences("simk", 0).edit();
		sharedata.putInt("cun_0", game_sim_soul);
		sharedata.putInt("cun_1", EXP_Multiple);
		sharedata.putBoolean("cun_2", regain_HM_k);
		sharedata.putInt("cun_3", jjpower);
		sharedata.putInt("cun_4", retlife);
		sharedata.putInt("cun_5", game_storage_k);
		sharedata.commit();
	}

	/**
	 * Missing keys fall back to the field defaults. EXP_Multiple falls back to 1, so a fresh
	 * install starts without the doubled multiplier.
	 */
	public static void gloading() {
		SharedPreferences sharedata = MeteoroidActivity.instance
				.getSharedPreferences("simk", 0);
		game_sim_soul = sharedata.getInt("cun_0", 0);
		EXP_Multiple = sharedata.getInt("cun_1", 1);
		regain_HM_k = sharedata.getBoolean("cun_2", false);
		jjpower = sharedata.getInt("cun_3", 0);
		retlife = sharedata.getInt("cun_4", 0);
		game_storage_k = sharedata.getInt("cun_5", 0);
	}

	/**
	 * Any exception is dropped, so a failed save leaves the values only in memory.
	 */
	public static void saveRMS_K() {
		try {
			GameStage.gstorage();
		} catch (Exception ex) {
		}
	}

	/**
	 * On failure the current static values are kept unchanged.
	 */
	public static void loadRMS_K() {
		try {
			GameStage.gloading();
		} catch (Exception ex) {
		}
	}

	/**
	 * Bounds are strict, so a point exactly on an edge (px == x or px == x + w) is outside.
	 */
	public static boolean setPointer_shop(int px, int py, int x, int y, int w,
			int h) {
		if (px > x && px < x + w) {
			if (py > y && py < y + h) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Nothing happens while game_shop_a is nonzero. Each grant sets it to 1, so a second grant
	 * waits until it is reset to 0. States outside 0 to 6 change nothing, not even storage_k.
	 */
	public static void is_okshop1() {
		if (game_shop_a == 0) {
			switch (game_shop_state_1) {
			case 0:
				// After this grant, the next confirmation takes the case 4 path.
				game_shop_state_1 = 4;
				game_shop_a = 1;
				game_shop_b = 0;
				game_sim_soul = game_sim_soul + 80;
				saveRMS_K();
				storage_k = true;
				break;
			case 1:
				game_shop_a = 1;
				game_shop_b = 0;
				game_sim_soul = game_sim_soul + 1000;
				saveRMS_K();
				storage_k = true;
				break;
			case 2:
				game_shop_a = 1;
				game_shop_b = 0;
				game_sim_soul = game_sim_soul + 2500;
				saveRMS_K();
				storage_k = true;
				break;

			case 3:
				game_shop_a = 1;
				game_shop_b = 0;
				game_sim_soul = game_sim_soul + 7000;
				saveRMS_K();
				storage_k = true;
				break;

			case 4:
				game_shop_a = 1;
				game_shop_b = 0;
				game_storage_k = 1;
				game_sim_soul = game_sim_soul + 1000;
				saveRMS_K();
				storage_k = true;
				break;

			case 5:
				game_shop_a = 1;
				game_shop_b = 0;
				game_sim_soul = game_sim_soul + 16000;
				saveRMS_K();
				storage_k = true;
				break;
			case 6:
				game_shop_a = 1;
				game_shop_b = 0;
				game_sim_soul = game_sim_soul + 25000;
				Agent.money = Agent.money + 100000;
				saveRMS_K();
				storage_k = true;
				break;
			}
		}
	}

	/**
	 * game_shop_a ends at 1 after a purchase and at 3 when the balance is short. A price equal to
	 * the balance is allowed, so game_sim_soul never goes below zero here.
	 */
	public static void is_okshop2(int i, int j) {
		if (game_shop_a == 0) {
			switch (game_shop_state_2) {
			case 0:
				// This is a one-time purchase. Once owned, nothing is charged and game_shop_a
				// stays 0, but storage_k is still set.
				if (EXP_Multiple != 2) {
					if (game_sim_soul >= 1800) {
						game_sim_soul = game_sim_soul - 1800;
						EXP_Multiple = 2;
						game_shop_a = 1;
						game_shop_b = 0;
						saveRMS_K();
					} else {
						game_shop_a = 3;
						game_shop_b = 0;
					}
				}
				storage_k = true;
				break;
			case 1:
				if (game_sim_soul >= 2000) {
					game_sim_soul = game_sim_soul - 2000;
					Agent.money = Agent.money + 10000;
					game_shop_a = 1;
					game_shop_b = 0;
					saveRMS_K();
				} else {
					game_shop_a = 3;
					game_shop_b = 0;
				}
				storage_k = true;
				break;
			case 2:
				if (game_sim_soul >= 700) {
					game_sim_soul = game_sim_soul - 700;
					InGame.daGame.localPlayer.upgrade(1);
					game_shop_a = 1;
					game_shop_b = 0;
					saveRMS_K();
				} else {
					game_shop_a = 3;
					game_shop_b = 0;
				}
				storage_k = true;
				break;
			case 3:
				if (regain_HM_k != true) {
					if (game_sim_soul >= 5000) {
						game_sim_soul = game_sim_soul - 5000;
						regain_HM_k = true;
						regain_HM_time = 0;
						game_shop_a = 1;
						game_shop_b = 0;
						saveRMS_K();
					} else {
						game_shop_a = 3;
						game_shop_b = 0;
					}
				}
				storage_k = true;
				break;
			case 4:
				// Capped at 10 purchases.
				if (jjpower < 10) {
					if (game_sim_soul >= 1800) {
						game_sim_soul = game_sim_soul - 1800;
						jjpower++;
						// The boost uses the new jjpower and compounds with truncation. For
						// example, 100 becomes 110 at jjpower 1, then 110 + 110*20/100 = 132 at
						// jjpower 2.
						InGame.daGame.localPlayer.att_power_low += ((InGame.daGame.localPlayer.att_power_low
								* jjpower * 10) / 100);
						InGame.daGame.localPlayer.att_power_high += ((InGame.daGame.localPlayer.att_power_high
								* jjpower * 10) / 100);
						game_shop_a = 1;
						game_shop_b = 0;
						saveRMS_K();
					} else {
						game_shop_a = 3;
						game_shop_b = 0;
					}
				}
				storage_k = true;
				break;
			case 5:
				if (game_sim_soul >= 500) {
					game_sim_soul = game_sim_soul - 500;
					retlife++;
					game_shop_a = 1;
					game_shop_b = 0;
					saveRMS_K();
				} else {
					game_shop_a = 3;
					game_shop_b = 0;
				}
				storage_k = true;
				break;
			case 6:
				// Like the multiplier, this only sells while game_storage_k is still 0.
				if (game_storage_k == 0) {
					if (game_sim_soul >= 2500) {
						game_sim_soul = game_sim_soul - 2500;
						game_storage_k = 1;
						game_shop_a = 1;
						game_shop_b = 0;
						saveRMS_K();
					} else {
						game_shop_a = 3;
						game_shop_b = 0;
					}
				}
				storage_k = true;
				break;
			}
		}
	}

	public static void is_okshop3(int i, int j) {

	}

}
