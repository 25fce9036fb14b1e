package com.galritra.rlsyxtq;

public class GameStage implements Runnable {
	public static int game_shop_a;
	public static int game_shop_b;
	public static int game_shop_button_time = 0;
	public static int game_shop_button_K = 0;
	public static int game_shop_state = 0;
	public static int game_shop_state_k = 0;
	public static int game_shop_state_1 = 0;
	public static int game_shop_state_2 = 0;
	public static boolean game_shop = false;
	public static boolean game_shopK = false;
	/**
	 * Each row is an x, y hit origin. Rows 0-2 are the top-level entries, rows 3-6 and 14 the
	 * items of sub-page 0, and rows 7-13 the items of sub-page 1.
	 */
	public static int[][] game_shop_position = { { 96, 69 }, { 191, 115 },
			{ 285, 69 }, { 126, 102 }, { 196, 137 }, { 269, 102 },
			{ 310, 34 }, { 114, 28 }, { 101, 91 }, { 137, 145 }, { 200, 159 },
			{ 263, 145 }, { 299, 91 }, { 287, 28 }, { 87, 34 } };

	/**
	 * Routes a touch at (x, y) by game_shop_state. The first tap on an entry selects it and
	 * restarts the button timer, and a second tap on the selected entry acts. In each chain the
	 * first matching region wins, so reordering the tests changes which of two overlapping regions
	 * responds.
	 */
	public static void pointer_game_shop(int x, int y) {
		// Item hit boxes are 70x70. The two corner buttons, at x 0 and x 430 with y 270, use
		// 50x50.
		int _w = 70;
		int _h = 70;
		int _iw = 50;
		int _ih = 50;
		System.out.println("game_shop_state =" + game_shop_state);
		switch (game_shop_state) {
		case 0:
			if (setPointer_shop(x, y, game_shop_position[0][0],
					game_shop_position[0][1], _w, _h)) {
				// game_shop_state_k starts at 0, so the very first tap on entry 0 opens the
				// sub-page at once instead of only selecting it.
				if (game_shop_state_k == 0) {
					game_shop_state = 1;
					game_shop_state_1 = 4;
					game_shop_state_2 = 0;
					game_shop_button_time = 0;
					game_shop_button_K = 0;
				} else {
					game_shop_button_K = 1;
					game_shop_button_time = 0;
					game_shop_state_k = 0;
				}
			} else if (setPointer_shop(x, y, game_shop_position[1][0],
					game_shop_position[1][1], _w, _h)) {
				if (game_shop_state_k == 1) {
					game_shop_state = 1;
					game_shop_state_1 = 4;
					game_shop_state_2 = 0;
					game_shop_button_time = 0;
					game_shop_button_K = 0;
				} else {
					game_shop_button_K = 1;
					game_shop_button_time = 0;
					game_shop_state_k = 1;
				}
			} else if (setPointer_shop(x, y, game_shop_position[2][0],
					game_shop_position[2][1], _w, _h)) {
				// Confirming entry 2 closes the shop and hides the in-game menu. This cast
				// requires the current stage to be an InGame, or it throws ClassCastException.
				if (game_shop_state_k == 2) {

					DeviceUtils.inputBuffer = 8192;
					game_shop = false;
					((InGame) DeviceUtils.instance.currentGameStage).menuVisible = false;
				} else {
					game_shop_button_K = 1;
					game_shop_button_time = 0;
					game_shop_state_k = 2;
				}
			} else if (setPointer_shop(x, y, 0, 270, _iw, _ih)) {
				game_shop_state = 1;
				game_shop_state_1 = 4;
				game_shop_state_2 = 0;
				game_shop_button_time = 0;
				game_shop_button_K = 0;
			} else if (setPointer_shop(x, y, 430, 270, _iw, _ih)) {
				game_shop_state = 0;
				game_shop_button_time = 0;
				game_shop_state_k = 0;
				game_shop = false;
			}
			break;
		case 1:
			switch (game_shop_state_k) {
			case 0:
				if (setPointer_shop(x, y, game_shop_position[3][0],
						game_shop_position[3][1], _w, _h)) {
					// Every purchase checks Main.isreadyOK first. Without it, only a tip text is
					// shown and smsID is left unchanged.
					if (game_shop_state_1 == 0) {
						if (Main.isreadyOK) {
							DeviceUtils.smsID = 2;
							MeteoroidActivity.instance.checkFeeB();
						} else
							MeteoroidActivity.instance
									.showTipText("计费信息初始化未完成，无法使用该功能！");
					} else {
						game_shop_state_1 = 0;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						// game_shop_a and game_shop_b are cleared on every selection change, so
						// per-item state never carries over to another item.
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[4][0],
						game_shop_position[4][1], _w, _h)) {
					if (game_shop_state_1 == 1) {
						if (Main.isreadyOK) {
							DeviceUtils.smsID = 3;
							MeteoroidActivity.instance.checkFeeC();
						} else
							MeteoroidActivity.instance
									.showTipText("计费信息初始化未完成，无法使用该功能！");
					} else {
						game_shop_state_1 = 1;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[5][0],
						game_shop_position[5][1], _w, _h)) {
					if (game_shop_state_1 == 2) {
						if (Main.isreadyOK) {
							DeviceUtils.smsID = 4;
							MeteoroidActivity.instance.checkFeeD();
						} else
							MeteoroidActivity.instance
									.showTipText("计费信息初始化未完成，无法使用该功能！");
					} else {
						game_shop_state_1 = 2;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[6][0],
						game_shop_position[6][1], _w, _h)) {
					if (game_shop_state_1 == 3) {
						if (Main.isreadyOK) {
							DeviceUtils.smsID = 5;
							MeteoroidActivity.instance.checkFeeE();
						} else
							MeteoroidActivity.instance
									.showTipText("计费信息初始化未完成，无法使用该功能！");
					} else {
						game_shop_state_1 = 3;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[14][0],
						game_shop_position[14][1], _w, _h)) {
					// Item 4 is the preset selection on entry. It only acts while
					// DeviceUtils.player_80_k is not 1.
					if (game_shop_state_1 == 4) {
						if (DeviceUtils.player_80_k != 1) {
							if (Main.isreadyOK) {
								DeviceUtils.smsID = 1;
								MeteoroidActivity.instance.checkFeeE();
							} else
								MeteoroidActivity.instance
										.showTipText("计费信息初始化未完成，无法使用该功能！");
						}
					} else {
						game_shop_state_1 = 4;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, 0, 270, _iw, _ih)) {
					
					// This confirms the selected item. State 4 falls to default, so the corner
					// button does nothing there.
					switch (game_shop_state_1) {
					case 0:
						if (Main.isreadyOK) {
							DeviceUtils.smsID = 2;
							MeteoroidActivity.instance.checkFeeB();
						} else
							MeteoroidActivity.instance
									.showTipText("计费信息初始化未完成，无法使用该功能！");
						break;
					case 1:
							if (Main.isreadyOK) {
								DeviceUtils.smsID = 3;
								MeteoroidActivity.instance.checkFeeC();
							} else
								MeteoroidActivity.instance
										.showTipText("计费信息初始化未完成，无法使用该功能！");
							break;
						
					case 2:
						if (Main.isreadyOK) {
						DeviceUtils.smsID = 4;
						MeteoroidActivity.instance.checkFeeD();
					} else
						MeteoroidActivity.instance
								.showTipText("计费信息初始化未完成，无法使用该功能！");
						break;
						
					case 3:
						if (Main.isreadyOK) {
						DeviceUtils.smsID = 5;
						MeteoroidActivity.instance.checkFeeE();
					} else
						MeteoroidActivity.instance
								.showTipText("计费信息初始化未完成，无法使用该功能！");
						break;

					default:
						break;
					}
				} else if (setPointer_shop(x, y, 430, 270, _iw, _ih)) {
					
					// When game_shopK is set, the right corner button closes the whole shop.
					// Otherwise it only returns to the top level, keeping game_shop_state_k so the
					// same entry stays selected.
					if (game_shopK) {
						game_shopK = false;
						game_shop = false;
						game_shop_state = 0;
						game_shop_state_k = 0;
					} else {
						game_shop_state_1 = 0;
						game_shop_button_time = 0;
						game_shop_state = 0;
						game_shop_button_K = 0;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				}
				break;
			// Sub-page 1 hands both confirming taps and the left corner button to is_okshop2 with
			// the raw touch point.
			case 1:
				if (setPointer_shop(x, y, game_shop_position[7][0],
						game_shop_position[7][1], _w, _h)) {
					if (game_shop_state_2 == 0) {
						is_okshop2(x, y);
					} else {
						game_shop_state_2 = 0;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[8][0],
						game_shop_position[8][1], _w, _h)) {
					if (game_shop_state_2 == 1) {
						is_okshop2(x, y);
					} else {
						game_shop_state_2 = 1;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[9][0],
						game_shop_position[9][1], _w, _h)) {
					if (game_shop_state_2 == 2) {
						is_okshop2(x, y);
					} else {
						game_shop_state_2 = 2;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[10][0],
						game_shop_position[10][1], _w, _h)) {
					if (game_shop_state_2 == 3) {
						is_okshop2(x, y);
					} else {
						game_shop_state_2 = 3;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[11][0],
						game_shop_position[11][1], _w, _h)) {
					if (game_shop_state_2 == 4) {
						is_okshop2(x, y);
					} else {
						game_shop_state_2 = 4;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[12][0],
						game_shop_position[12][1], _w, _h)) {
					if (game_shop_state_2 == 5) {
						is_okshop2(x, y);
					} else {
						game_shop_state_2 = 5;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, game_shop_position[13][0],
						game_shop_position[13][1], _w, _h)) {
					if (game_shop_state_2 == 6) {
						is_okshop2(x, y);
					} else {
						game_shop_state_2 = 6;
						game_shop_button_time = 0;
						game_shop_button_K = 1;
						game_shop_a = 0;
						game_shop_b = 0;
					}
				} else if (setPointer_shop(x, y, 0, 270, _iw, _ih)) {
					is_okshop2(x, y);
				} else if (setPointer_shop(x, y, 430, 270, _iw, _ih)) {
					game_shop_state_1 = 0;
					game_shop_button_time = 0;
					game_shop_state = 0;
					game_shop_button_K = 0;
					game_shop_a = 0;
					game_shop_b = 0;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
}
