package com.galritra.rlsyxtq;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Drawing code for the pop-up message boxes, which animate open and closed
// and draw their text and buy counter.
public class GameStage implements Runnable {
	int buy_Index;
	static Font smallFont;

	public static Image fanhuix = null;
	public static Image quedingx = null;
	byte kuanSD;
	byte kuanDUAN;
	public static boolean is_shop = false;
	int yd_x;
	int yd_y;
	public int HEIGHT;
	byte kuanTemp;
	int kuanAdd;
	public int menuItemCount;
	public int mSelColor;
	public int WIDTH;

	/**
	 * Draws one frame of a box opening around a given width and height. It returns true only once
	 * the box is fully open and its buttons and text are drawn, so call it each frame until then.
	 */
	public boolean drawOpenKuang4(Graphics g, int drawX, int drawY, int width,
			int height, String titleText, boolean hasConfirm, boolean hasCancel,
			Font useFont, int align, String title) {
		int border = DeviceImage.sprites[51][0].width;

		// 17 is HCENTER|TOP, so drawX is taken as the horizontal centre.
		if (align == 17) {
			drawX -= ((width + border * 2 >> 1));
		}
		// 4 centres horizontally on drawX and vertically on the screen; drawY is ignored.
		if (align == 4) {
			drawX -= ((width + border * 2 >> 1));
			drawY = (HEIGHT >> 1) - ((height + border * 2 >> 1));
		}

		int centerX = drawX + (width >> 1);
		int centerY = drawY + (height >> 1);
		// grow the box a step every few frames until it reaches full size
		if (yd_x + width / kuanDUAN < width) {
			kuanAdd++;

			// A step is taken only when kuanAdd exceeds kuanSD, so with kuanSD 2 the box grows on
			// every third call.
			if (kuanAdd > kuanSD) {
				yd_x = width / kuanDUAN * kuanTemp;
				yd_y = height / kuanDUAN * kuanTemp;
				kuanTemp++;
				kuanAdd = 0;
			}

		} else {
			yd_x = width;
			yd_y = height;
		}
		int jj_l = centerX - yd_x / 2 + 1;
		int jj_t = centerY - yd_y / 2 + 1;
		int jj_w = yd_x + border * 2 - 1 - 1;
		int jj_h = yd_y + border * 2 - 2;
		g.setColor(0x720212);
		g.fillRect(jj_l, jj_t, jj_w, jj_h);
		paintBigBorder2(g, DeviceImage.sprites[51], centerX - yd_x / 2, centerY
				- yd_y / 2, border * 2 + yd_x, border * 2 + yd_y);
		g.setColor(70, 26, 44);

		int jin = 3;
		int x1 = centerX - (yd_x >> 1);
		int x2 = centerX - (yd_x >> 1) + border * 2 + yd_x - 1;
		int y1 = centerY - yd_y / 2;
		int y2 = centerY - yd_y / 2 + border * 2 + yd_y - 1;
		// Edge lines start jin px after one corner and end 2 * jin px before the other, so the
		// corners are left open.
		g.drawLine(x1 + jin, y1, x2 - jin * 2, y1);
		g.drawLine(x1 + jin, y2, x2 - jin * 2, y2);
		g.drawLine(x1, y1 + jin, x1, y2 - jin * 2);
		g.drawLine(x2, y1 + jin, x2, y2 - jin * 2);
		if (yd_x >= width) {
			if (!is_shop) {
				// With a HUD the buttons sit at fixed points; otherwise they go in the bottom
				// corners of a 480 by 320 screen.
				if (DeviceUtils.HUD_HEIGHT > 0 && !InGame.tip_mode) {
					if (hasConfirm)
						g.drawImage(quedingx, 135, 230, 0);
					if (hasCancel)
						g.drawImage(fanhuix, 310, 230, 0);

				} else {
					if (!InGame.tip_mode) {
						if (hasConfirm)
							g.drawImage(quedingx,
									0, 320 - fanhuix.getHeight(), 0);
						if (hasCancel)
							g.drawImage(fanhuix, 480 - fanhuix.getWidth(),
									320 - fanhuix.getHeight(), 0);
					}
				}
			}
			g.setColor(16186058);
			// Resets the clip so that an earlier clip does not cut off the text.
			g.setClip(0, 0, WIDTH, HEIGHT);
			this.drawSideString(g, this.mSelColor, -1, titleText, centerX + 5,
					y1 + 5, 17);
			y2 -= 2;
			// Anchor 36 is LEFT|BOTTOM, so the title sits on the box's bottom edge, 2 px up.
			this.drawSideString(g, this.mSelColor, -1, title, x1 + jin + 30, y2,
					36);
			g.setClipOver();
			return true;
		}
		return false;
	}

	/**
	 * Works like drawOpenKuang4, but sizes the box from the text, which is split into lines at
	 * '|'.
	 */
	public boolean drawOpenKuang2(Graphics g, int drawX, int drawY, int maxChars,
			String text, boolean hasConfirm, boolean hasCancel, Font textFont,
			int align) {
		int border = DeviceImage.sprites[51][0].width;
		int able = text.length();
		if (able > maxChars)
			able = maxChars;
		// Width is measured with smallFont over at most maxChars characters, while lines wrap with
		// textFont. The first line counts at smallFont height and every further line at textFont
		// height.
		int textWidth = GameStage.smallFont.charsWidth(text
				.toCharArray(), 0, able);
		String arr[] = FromQY.parseTxt(text, textWidth, textFont, '|');
		// Records how many lines the text broke into.
		this.menuItemCount = arr.length;

		int width = textWidth;
		int height = GameStage.smallFont.getHeight() + (arr.length - 1)
		* textFont.getHeight();
		if (align == 17) {
			drawX -= ((width + border * 2 >> 1));
		}

		if (align == 4) {
			drawX -= ((width + border * 2 >> 1));
			drawY = (HEIGHT >> 1) - ((height + border * 2 >> 1));
		}
		int left = drawX, top = drawY;
		int centerX = drawX + (width >> 1);
		int centerY = drawY + (height >> 1);
		if (yd_x + width / kuanDUAN < width) {
			kuanAdd++;

			if (kuanAdd > kuanSD) {
				yd_x = width / kuanDUAN * kuanTemp;
				yd_y = height / kuanDUAN * kuanTemp;
				kuanTemp++;
				kuanAdd = 0;
			}

		} else {
			yd_x = width;
			yd_y = height;
		}
		int jj_l = centerX - yd_x / 2 + 1;
		int jj_t = centerY - yd_y / 2 + 1;
		int jj_w = yd_x + border * 2 - 1 - 1;
		int jj_h = yd_y + border * 2 - 2;
		g.setColor(0x720212);
		g.fillRect(jj_l, jj_t, jj_w, jj_h);
		paintBigBorder2(g, DeviceImage.sprites[51], centerX - yd_x / 2, centerY
				- yd_y / 2, border * 2 + yd_x, border * 2 + yd_y);
		g.setColor(70, 26, 44);

		int jin = 3;
		int x1 = centerX - (yd_x >> 1);
		int x2 = centerX - (yd_x >> 1) + border * 2 + yd_x - 1;
		int y1 = centerY - yd_y / 2;
		int y2 = centerY - yd_y / 2 + border * 2 + yd_y - 1;
		g.drawLine(x1 + jin, y1, x2 - jin * 2, y1);
		g.drawLine(x1 + jin, y2, x2 - jin * 2, y2);
		g.drawLine(x1, y1 + jin, x1, y2 - jin * 2);
		g.drawLine(x2, y1 + jin, x2, y2 - jin * 2);
		if (yd_x >= width) {
			if (!is_shop) {
				if (DeviceUtils.HUD_HEIGHT > 0 && InGame.player_teach != 7) {
					if (hasConfirm)
						g.drawImage(quedingx, 135, 230, 0);
					if (hasCancel)
						g.drawImage(fanhuix, 310, 230, 0);

				} else {
					if (InGame.player_teach != 7) {
						if (hasConfirm)
							g.drawImage(quedingx,
									0, 320 - fanhuix.getHeight(), 0);
						if (hasCancel)
							g.drawImage(fanhuix, 480 - fanhuix.getWidth(),
									320 - fanhuix.getHeight(), 0);
					}
				}
			}

			g.setColor(16186058);
			for (int i = 0; i < arr.length; i++) {
				// highlight the selected branch-road option
				if (text.lastIndexOf('|') != -1 && InGame.daGame.BYROAD
						&& InGame.daGame.byRoad_index == i) {
					g.setClip(0, 0, 480, 320);
					g.setColor(0xff3300);
					DeviceImage.sprites[57][0].drawImage(g, left + 3,
							top + 2 + border + (textFont.getHeight() * i));
					g.setClipOver();
				} else
					g.setColor(-1);
				g.drawString(arr[i], left + (border * 2 + width >> 1), top
						+ border + (textFont.getHeight() * i), 17);
			}
			return true;
		}
		return false;
	}

	/**
	 * Works like drawOpenKuang2, with a two-digit quantity box below the text; hasConfirm shows
	 * both buttons.
	 */
	public boolean drawOpenKuang3(Graphics g, int drawX, int drawY, int maxChars,
			String text, boolean hasConfirm, Font useFont, int align) {
		int border = DeviceImage.sprites[51][0].width;
		int able = text.length();
		if (able > maxChars)
			able = maxChars;
		int h = 0;
		int textWidth = GameStage.smallFont.charsWidth(text
				.toCharArray(), 0, able);
		String arr[] = FromQY.parseTxt(text, textWidth, useFont, '|');

		h = GameStage.smallFont.getHeight() + (arr.length - 1)
		* useFont.getHeight();

		int width = textWidth;
		int height = h;
		if (align == 17) {
			drawX -= ((width + border * 2 >> 1));
		}
		if (align == 4) {
			drawX -= ((width + border * 2 >> 1));
			drawY = (HEIGHT >> 1) - ((height + border * 2 >> 1));
		}
		int left = drawX, top = drawY;
		int i_w = 40;
		int i_h = 20;
		// Adds room for the 20 px quantity box before the animation size is taken, so the box
		// opens to include it.
		height += i_h;
		int centerX = drawX + (width >> 1);
		int centerY = drawY + (height >> 1);
		if (yd_x + width / kuanDUAN < width) {
			kuanAdd++;

			if (kuanAdd > kuanSD) {
				yd_x = width / kuanDUAN * kuanTemp;
				yd_y = height / kuanDUAN * kuanTemp;
				kuanTemp++;
				kuanAdd = 0;
			}

		} else {
			yd_x = width;
			yd_y = height;
		}
		int jj_l = centerX - yd_x / 2 + 1;
		int jj_t = centerY - yd_y / 2 + 1;
		int jj_w = yd_x + border * 2 - 1 - 1;
		int jj_h = yd_y + border * 2 + 8;
		g.setColor(0x720212);
		g.fillRect(jj_l, jj_t, jj_w, jj_h);
		paintBigBorder2(g, DeviceImage.sprites[51], centerX - yd_x / 2, centerY
				- yd_y / 2, border * 2 + yd_x, border * 2 + yd_y + 10);
		g.setColor(70, 26, 44);
		if (yd_x >= width) {
			if (!is_shop) {
				if (DeviceUtils.HUD_HEIGHT > 0 && InGame.player_teach != 7) {
					if (hasConfirm) {
						g.drawImage(quedingx, 135, 230, 0);
						g.drawImage(fanhuix, 310, 230, 0);
					}
				} else {
					if (InGame.player_teach != 7) {
						if (hasConfirm) {
							g.drawImage(quedingx,
									0, 320 - fanhuix.getHeight(), 0);
							g.drawImage(fanhuix, 480 - fanhuix.getWidth(),
									320 - fanhuix.getHeight(), 0);
						}
					}
				}
			}

			g.setColor(16186058);
			for (int i = 0; i < arr.length; i++) {
				g.drawString(arr[i], left + (border * 2 + width >> 1), top
						+ border + (useFont.getHeight() * i), 17);
			}
			// quantity box; the digit being edited blinks
			int numx = left + (width - i_w) / 2 + border;
			int numy = top + border + (arr.length - 1) * useFont.getHeight()
			+ i_h + 8;
			g.setColor(0);
			g.drawRect(numx, numy, i_w, i_h);
			g.setColor(0xca4a2b);
			g.fillRect(numx + 1, numy + 1, 39, 22);
			g.setColor(16186058);
			// When buy_Index is 0, i_shi stays steady and i_ge blinks; any other value does the
			// reverse.
			if (buy_Index == 0) {
				g.drawString(i_shi + "", numx + 14, numy + i_h - 3 - 16, 20);
				if(i_add>=4)
				g.drawString(i_ge + "", numx + 14 + 8, numy + i_h - 3 - 16, 20);
			} else {
				if(i_add>=4)
				g.drawString(i_shi + "", numx + 14, numy + i_h - 3 - 16, 20);
				g.drawString(i_ge + "", numx + 14 + 8, numy + i_h - 3 - 16, 20);
			}
			g.setColor(0x99cc00);
			// i_add cycles from 0 to 8, so the blinking digit shows on 5 of every 9 frames.
			i_add++;
			if (i_add > 8)
				i_add = 0;
			return true;
		}
		return false;
	}

	/**
	 * Draws one frame of the box shrinking and returns true once it has closed.
	 */
	public boolean drawCloseKuang2(Graphics g, int drawX, int drawY, int maxChars,
			String text, boolean hasConfirm, Font useFont, int align) {
		int border = DeviceImage.sprites[51][0].width;
		int able = text.length();
		if (able > maxChars)
			able = maxChars;
		int h = 0;
		int textWidth = GameStage.smallFont.charsWidth(text
				.toCharArray(), 0, able);
		String arr[] = FromQY.parseTxt(text, textWidth, useFont, '|');

		h = GameStage.smallFont.getHeight() + (arr.length - 1)
		* useFont.getHeight();

		int width = textWidth;
		int height = h;
		if (align == 17) {
			drawX -= ((width + border * 2 >> 1));
		}
		if (align == 4) {
			drawX -= ((width + border * 2 >> 1));
			drawY = (HEIGHT >> 1) - ((height + border * 2 >> 1));
		}
		int centerX = drawX + (width >> 1);
		int centerY = drawY + (height >> 1);
		// shrink the box a step every few frames until it is gone
		if (yd_x > 0) {
			kuanAdd++;

			if (kuanAdd > kuanSD) {
				kuanTemp--;
				yd_x = width / kuanDUAN * kuanTemp;
				yd_y = height / kuanDUAN * kuanTemp;
				kuanAdd = 0;
			}

		}
		int jj_l = centerX - yd_x / 2;
		int jj_t = centerY - yd_y / 2 + 1;
		int jj_w = yd_x + border * 2 - 1;
		int jj_h = yd_y + border * 2 - 2;
		g.setColor(0x720212);
		g.fillRect(jj_l, jj_t, jj_w, jj_h);
		paintBigBorder2(g, DeviceImage.sprites[51], centerX - yd_x / 2, centerY
				- yd_y / 2, border * 2 + yd_x, border * 2 + yd_y);
		int jin = 3;
		int x1 = centerX - (yd_x >> 1);
		int x2 = centerX - (yd_x >> 1) + border * 2 + yd_x - 1;
		int y1 = centerY - yd_y / 2;
		int y2 = centerY - yd_y / 2 + border * 2 + yd_y - 1;
		g.drawLine(x1 + jin, y1, x2 - jin * 2, y1);
		g.drawLine(x1 + jin, y2, x2 - jin * 2, y2);
		g.drawLine(x1, y1 + jin, x1, y2 - jin * 2);
		g.drawLine(x2, y1 + jin, x2, y2 - jin * 2);
		// Either test ends the close; true means the box has fully shrunk.
		if (kuanTemp == 0)
			return true;
		if (yd_x <= 0)
			return true;
		return false;
	}
	int i_ge;
	int i_shi;
	int i_add;
}
