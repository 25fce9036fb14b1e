/*
 * Draws a help screen with tabs in a landscape or a portrait layout, and handles touches that
 * switch tabs or scroll text. Tabs below img_help.length show a picture with overlay images that
 * cycle in turn; later tabs show str_help[i - img_help.length], wrapped into lines that a drag can
 * scroll. pointerPressed only stores a touch, and the next drawHelp call handles it through
 * pointerPressed2 before painting. img_helpStr and indexXY are flat arrays split into one run per
 * tab by menuSize, and getMenuSize finds where each run starts.
 */
package com.galritra.rlsyxtq;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class QYHelp {
	int index;
	// 竖屏帮助小标题
	static Font smallFont = Font.getFont(64, 0, 8);
	static Font bigFont = Font.getFont(64, 0, 0);
	int WIDTH, HEIGHT;
	/**
	 * Stays 8, since the constructor's jg parameter goes to timeJG instead.
	 */
	int jg = 8;// 标题间隔
	String[] menu;
	Image[] img_kuang;
	Image img_tiao;
	Image img_help[];
	String[] str_help;
	Image img_helpStr[];
	int indexXY[][];
	int helpIndex;
	/**
	 * Counts drawn frames; every timeJG frames, helpIndex moves on to the next overlay.
	 */
	int add;
	int menuSize[];
	int tempY = 54;// 横屏开始y坐标
	int tempX = 13;// 横屏标题X轴坐标
	int fontLength = 12;// 几行字
	int imgX = 124;// 第二张图片X咋坐标
	int imgY = 45;// 图片y轴坐标
	public int tiaoX = 457;// 后面滚动条的X轴坐标，固定值
	public int tiaoY1 = 68;// 后面滚动条的y轴坐标的初始值，横屏开始值
	public int tiaoY2 = 236;// 后面滚动条的y轴坐标的初始值，横屏结束值
	public int tiaoY;// 后面滚动条的y轴坐标
	int temp1X, temp1Y;
	String[] lst_string;

	/**
	 * smsMove1 is the current text offset, kept between 0 and minus the hidden height. smsMove2
	 * holds that offset when a drag begins.
	 */
	int oldY, smsMove1, smsMove2;
	boolean is_pointer, is_pointerPressed;
	int timeJG;
	boolean tempB;
	boolean is_heng;

	public QYHelp(boolean heng, int width, int height, String[] menu,
			Image[] img_help, String[] str_help, Image[] img_helpStr,
			int indexXY[][], int menuSize[], int jg) {
		WIDTH = width;
		HEIGHT = height;
		is_heng = heng;
		this.menu = menu;
		this.img_help = img_help;
		this.str_help = str_help;
		this.img_helpStr = img_helpStr;
		this.indexXY = indexXY;
		this.menuSize = menuSize;
		timeJG = jg;
		img_kuang = new Image[3];

		// Loads the three tab frames, using the "_shu" files in portrait, and the scrollbar thumb
		// once. Images that fail to load stay null.
		for (int i = 0; i < img_kuang.length; i++) {
			try {
				if (heng) {
					if (img_kuang[i] == null)
						img_kuang[i] = Image.createImage("/kuang" + i + ".png");
				} else {
					if (img_kuang[i] == null)
						img_kuang[i] = Image
								.createImage("/kuang" + i + "_shu.png");
				}
				if (this.img_tiao == null)
					this.img_tiao = Image.createImage("/tiao.png");

			} catch (Exception e) {
			}
		}
		if (heng) {
			tempY = 60;// 横屏开始y坐标
			tempX = 13;// 横屏标题X轴坐标
			fontLength = 12;// 几行字
			imgX = 124;// 第二张图片X咋坐标
			imgY = 51;// 图片y轴坐标
			tiaoX = 457;// 后面滚动条的X轴坐标，固定值
			tiaoY1 = 68;// 后面滚动条的y轴坐标的初始值，横行开始值
			tiaoY2 = 236;// 后面滚动条的y轴坐标的初始值，横行结束值
		} else {
			// Centres the row of tabs: width 320, 3 tabs of 60 px and a gap of 8 give (320 - 180 -
			// 16) >> 1 = 62.
			tempX = (WIDTH - img_kuang[1].getWidth() * menu.length - (this.jg
					* (menu.length - 1))) >> 1;
			tempY = 13;// 竖屏开始y坐标
			imgX = 45;// 第二张图片X轴坐标，竖版
			imgY = 124;// 第二张图片y轴坐标，竖版

			fontLength = 19;// 几行，竖版
			tiaoX = 261;
			tiaoY1 = 148;
			tiaoY2 = 416;
		}
	}

	/**
	 * Sums the sizes of the tabs before the current one: with menuSize {3,2,4} and index 2 it
	 * returns 5, so overlays 5..8 belong to that tab.
	 */
	public int getMenuSize() {
		int temp = 0;
		for (int i = 0; i < index; i++) {
			temp += menuSize[i];
		}
		return temp;
	}

	// ////////////////////////////////绘图//////////////////////////////////////////
	public void drawHelp(Graphics g) {
		if (is_heng)
			drawHelpHeng(g);
		else
			drawHelpShu(g);
	}

	public void drawHelpShu(Graphics g) {
		// Handling the stored touch here changes tab state just before the frame is painted.
		if (is_pointerPressed) {
			pointerPressed2(temp1X, temp1Y);
			is_pointerPressed = false;
		}
		g.drawImage(img_kuang[0], 0, 0, 20);
		g.setFont(smallFont);
		g.setColor(0xffffffff);
		for (int i = 0; i < menu.length; i++) {
			if (index == i) {
				g.drawImage(img_kuang[2], tempX
						+ ((img_kuang[1].getWidth() + jg) * i), tempY, 20);
			} else {
				g.drawImage(img_kuang[1], tempX
						+ ((img_kuang[1].getWidth() + jg) * i), tempY, 20);
			}
			// Draws each tab label down the tab, one character per row, spaced by bigFont height
			// but drawn in smallFont.
			for (int j = 0; j < menu[i].length(); j++) {
				g.drawString(menu[i].charAt(j) + "", tempX + 6
						+ ((img_kuang[1].getWidth() + jg) * i), tempY
						+ ((bigFont.getHeight()) * j), 20);
			}
		}

		if (index < img_help.length) {
			g.drawImage(img_help[index], imgX, imgY, 20);
			g.drawImage(img_helpStr[helpIndex + getMenuSize()], imgX
					+ indexXY[helpIndex + getMenuSize()][0], imgY
					+ indexXY[helpIndex + getMenuSize()][1], 20);
			// With timeJG 10 and three overlays, each overlay shows for 10 frames and helpIndex
			// goes from 2 back to 0.
			add++;
			if (add % timeJG == 0) {
				helpIndex++;
				if (helpIndex > menuSize[index] - 1) {
					helpIndex = 0;
				}
			}
		} else {
			g.setFont(smallFont);
			drawAbout(g, imgX + 4, imgY + 5, fontLength, lst_string);
			// The thumb is drawn only when the text has more lines than fontLength, which is the
			// only case that can scroll.
			if (lst_string.length > fontLength) {
				g.drawImage(img_tiao, tiaoX, tiaoY, 20);
			}
		}
	}

	/**
	 * Same as drawHelpShu, except tabs are stacked down the left side with their labels drawn
	 * whole in bigFont.
	 */
	public void drawHelpHeng(Graphics g) {
		if (is_pointerPressed) {
			pointerPressed2(temp1X, temp1Y);
			is_pointerPressed = false;
		}
		g.drawImage(img_kuang[0], 0, 0, 20);
		g.setFont(bigFont);
		g.setColor(0xffffffff);

		for (int i = 0; i < menu.length; i++) {
			if (index == i) {
				g.drawImage(img_kuang[2], tempX, tempY
						+ ((img_kuang[1].getHeight() + jg) * i), 20);
			} else {
				g.drawImage(img_kuang[1], tempX, tempY
						+ ((img_kuang[1].getHeight() + jg) * i), 20);
			}
			g.drawString(menu[i], tempX + 4, tempY
					+ ((img_kuang[1].getHeight() + jg) * i), 20);
		}

		if (index < img_help.length) {
			g.drawImage(img_help[index], imgX, imgY, 20);
			int temp = getMenuSize();
			g.drawImage(img_helpStr[helpIndex + temp], imgX
					+ indexXY[helpIndex + temp][0], imgY
					+ indexXY[helpIndex + temp][1], 20);
			add++;
			if (add % timeJG == 0) {
				helpIndex++;
				if (helpIndex > menuSize[index] - 1) {
					helpIndex = 0;
				}
			}
		} else {
			g.setFont(smallFont);
			drawAbout(g, imgX + 4, imgY + 5, fontLength, lst_string);
			if (lst_string.length > fontLength) {
				g.drawImage(img_tiao, tiaoX, tiaoY, 20);
			}
		}
	}

	// ///////////////////////////////触屏///////////////////////////////////////////
	public void pointerPressed(int x, int y) {
		is_pointerPressed = true;
		temp1X = x;
		temp1Y = y;
	}

	public void pointerPressed2(int x, int y) {
		for (int i = 0; i < menu.length; i++) {
			if (is_heng) {
				// Landscape tabs are hit-tested as a vertical stack; a tap on the tab already
				// selected returns without resetting anything.
				if (getPointer(x, y, tempX, tempY
						+ ((img_kuang[1].getHeight() + jg) * i),
						img_kuang[1].getWidth(), img_kuang[1].getHeight())) {
					if (i != index) {

						// Text tabs are rewrapped to 325 px here and to 210 px in portrait;
						// parseTxt also resets the scroll offsets, and the thumb returns to the
						// top.
						if (i >= this.img_help.length) {
							lst_string = parseTxt(
									str_help[i - this.img_help.length], 325,
									smallFont, '\n');
							tiaoY = tiaoY1;
						}
						add = 0;// 元素重新从开始显示
						helpIndex = 0;
						index = i;
					}
					return;
				}
			} else {
				if (getPointer(
						x,
						y,
						tempX + ((img_kuang[1].getWidth() + jg) * i),
						tempY,
						img_kuang[1].getWidth(),
						img_kuang[1].getHeight())) {

					if (i != index) {

						if (i >= this.img_help.length) {
							if (is_heng)
								lst_string = parseTxt(
										str_help[i - this.img_help.length],
										325, smallFont, '\n');
							else
								lst_string = parseTxt(
										str_help[i - this.img_help.length],
										210, smallFont, '\n');

							tiaoY = tiaoY1;
						}

						add = 0;// 元素重新从开始显示
						helpIndex = 0;
						index = i;
					}
					return;
				}
			}
		}
		// A touch on no tab starts a drag only when the text can scroll and the touch falls inside
		// the area the size of img_help[0] at imgX, imgY.
		if (lst_string != null && lst_string.length > fontLength) {

			if (lst_string != null && getPointer(x, y, imgX, imgY,
					img_help[0].getWidth(), img_help[0].getHeight())) {
				is_pointer = true;
				oldY = y;
				smsMove2 = smsMove1;
			}
		}
	}

	public void pointerDragged(int x, int y) {
		if (is_pointer) {
			// Dragging up 30 px from offset 0 gives -30. The clamp keeps 20 lines, 12 visible and
			// 16 px per line within -128..0.
			smsMove1 = smsMove2 - (oldY - y);
			if (smsMove1 > 0)
				smsMove1 = 0;
			else if (-smsMove1 > (lst_string.length - fontLength)
					* smallFont.getHeight()) {
				smsMove1 = -(lst_string.length - fontLength)
						* smallFont.getHeight();
				this.tempB = true;
			}
			float temp = (lst_string.length - fontLength) * smallFont.getHeight();

			// In landscape, an offset of -64 out of 128 puts the thumb at 68 + 168 / 128 * 64 =
			// 152; tempB pins it to tiaoY2 once the clamp is hit.
			tiaoY = tiaoY1
					+ (int) ((tiaoY2 - tiaoY1) / temp * Math.abs(smsMove1));
			if (tempB) {
				tiaoY = tiaoY2;
			}
			tempB = false;
		}
	}

	public void pointerReleased(int x, int y) {
		is_pointer = false;
	}

	// ////////////////////////////////////通用模块////////////////////////////////////////////////////
	public void drawAbout(Graphics g, int x, int y, int length, String str[]) {
		// Clips to length lines so that the offset lines outside the box are hidden.
		g.setClip(x, y, WIDTH, smallFont.getHeight() * (length));
		for (int i = 0; i < str.length; i++)
			g.drawString(str[i], x, smallFont.getHeight() * i + y + smsMove1,
					20);
		g.setClipOver();
	}

	public boolean getPointer(int x, int y, int x2, int y2, int w2, int h2) {
		// The bounds are inclusive, so a hit area covers w2 + 1 by h2 + 1 pixels.
		if (x >= x2 && x <= x2 + w2 && y >= y2 && y <= y2 + h2)
			return true;
		return false;
	}

	/**
	 * Wraps greedily by character: each line grows until the next character would make it wider
	 * than width, and each newline ends a line. At 14 px per character and width 210, 15
	 * characters fit and the 16th starts a new line. "a\n\nb" gives "a", "" and "b", a trailing
	 * newline adds no empty line, and empty text gives an empty array.
	 */
	private String[] parseTxt(String text, int width, Font font, char endOfLine) {
		smsMove1 = 0;
		smsMove2 = 0;
		Vector paragraphs = new Vector();
		int paragraphStart = 0, paragraphEnd = 0;
		int paragraphCount = 0;

		while (paragraphStart < text.length()) {
			if (text.charAt(paragraphStart) == endOfLine) {
				paragraphs.addElement("");
				paragraphStart++;
				paragraphCount++;
				continue;
			}
			boolean endOfParagraph = false;
			for (int i = 1; paragraphStart + i < text.length(); i++) {
				if (text.charAt(paragraphStart + i) == endOfLine) {
					paragraphEnd = paragraphStart + i;
					paragraphs.addElement(text.substring(paragraphStart,
							paragraphEnd));
					paragraphStart = paragraphEnd + 1;
					paragraphCount++;
					endOfParagraph = true;
					break;
				}
				if (font.charsWidth(text.toCharArray(), paragraphStart, i + 1) > width) {
					paragraphs.addElement(text.substring(paragraphStart,
							paragraphStart + i));
					paragraphStart = paragraphStart + i;
					paragraphCount++;
					endOfParagraph = true;
					break;
				}
			}
			if (!endOfParagraph) {
				paragraphs.addElement(text.substring(paragraphStart));
				paragraphCount++;
				// 最后一段，结束
				break;
			}
		}
		String[] temp = new String[paragraphCount];
		for (int i = 0; i < temp.length; i++)
			temp[i] = (String) paragraphs.elementAt(i);
		return temp;
	}
}
