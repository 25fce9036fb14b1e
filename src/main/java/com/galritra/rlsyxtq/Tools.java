/*
 * Static helpers for a MIDP game: text wrapping, image loading, region drawing with anchors and
 * transforms, outlined text, random numbers, rectangle overlap tests and translucent rectangle
 * fills. The region drawers set a clip rectangle, draw the image shifted so the wanted region
 * falls inside it, then call setClipOver. drawAlphaRect keeps the static pointData buffer and the
 * oldNormalAlpha cache between calls, so it refills the buffer only when the colour changes. The
 * random helpers all draw from one shared Random.
 */
package com.galritra.rlsyxtq;

import com.nokia.mid.ui.DirectGraphics;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Tools {
    
    public static DirectGraphics dg;
    /**
     * Single generator used by rand, rand(int), rand(int, int), randAbs and random, so their draws
     * interleave in one sequence.
     */
    public static Random rand=new Random();
    
    
    /**
     * Static fields initialise in textual order, so smallFont must stay above FONT_W and FONT_H,
     * and WIDTH and HEIGHT must stay above pointData, which reads them.
     */
    public static Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Pixel width of the one-character sample string in smallFont, measured once at class load.
     */
    public static final int FONT_W = getStringWidth("中");
    public static final int FONT_H = smallFont.getHeight();
    public static int WIDTH = 480;
    public static int HEIGHT = 320;
    
    public static final int getStringWidth(String string) {
		return smallFont.stringWidth(string);
	}
    /**
     * Shared ARGB buffer of WIDTH * (HEIGHT >> 2) ints, 480 * 80 = 38400 with the defaults; it is
     * sized once, so later changes to WIDTH or HEIGHT do not resize it.
     */
    public static int[] pointData = new int[WIDTH * (HEIGHT>>2)];
    public static int A = 117;
    public static int R = 0;
    public static int G = 0;
    public static int B = 0;
    /**
     * Packs the components as A << 24 | R << 16 | G << 8 | B; 117 * 16777216 = 1962934272 still
     * fits a positive int. It is computed once at class load, so assigning A, R, G or B later
     * leaves argb unchanged.
     */
    public static int argb = A * 16777216 + R * 65536 + G * 256 + B;
    public final  int ALPHW;
    public  int oldRgbAlpha=0;
    public  int rgbAlpha;
    /**
     * Colour currently held in pointData; drawAlphaRect compares against it to skip refilling. Its
     * start value 0 matches the all-zero new array.
     */
    public static int oldNormalAlpha=0;
    
    public Tools() {
        ALPHW = 2;
    }
    
    /**
     * Greedily packs characters into lines whose width in sysFont stays within lenght, measuring
     * the whole candidate line each time. A '|' ends the current line and is dropped, e.g. "ab|cd"
     * with a wide limit gives {"ab", "cd"}. The last line is always appended, so an empty input
     * yields one empty string.
     */
    public static String[] cutString(Font sysFont, String sbsrc, int lenght) {
		Vector strVector = new Vector();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < sbsrc.length(); ++i) {
			if (sysFont.stringWidth(sb.toString() + sbsrc.charAt(i)) <= lenght
					&& sbsrc.charAt(i) != '|')
				sb.append(sbsrc.charAt(i));
			else {
				// The overflowing character starts the next line rather than being lost; if a
				// single character alone exceeds lenght, an empty line is emitted before it.
				strVector.addElement(sb.toString());
				sb.delete(0, sb.toString().length());
				if (sbsrc.charAt(i) != '|')
					sb.append(sbsrc.charAt(i));
			}
		}
		strVector.addElement(sb.toString());
		String helpContext[] = new String[strVector.size()];
		strVector.copyInto(helpContext);
		return helpContext;
	}
    
    /**
     * Adds the .png suffix when the name lacks it, then loads the image resource; any failure is
     * swallowed and null is returned, so callers must check for null.
     */
    public static Image getImage(String str){
		Image image = null;
        try {
            image = Image.createImage(str.indexOf(".png")==-1?str+".png":str);
        }
        catch (Exception ex) {
        }
        return image;
	}
    
    public static void drawRegion(Graphics g, Image image, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) {

        // Without a transform the region is cut out by clipping: the clip covers the destination
        // rectangle and the whole image is drawn shifted by (-x_src, -y_src), with the anchor
        // already turned into a top-left offset because drawImage gets anchor 0. E.g. x_src 32,
        // x_dest 100, TOP | LEFT: image drawn at x 68, clip from x 100.
        if (transform == Sprite.TRANS_NONE) {
            int[] offset = getAnchorOffset(anchor, width, height);
            g.setClip(x_dest + offset[0], y_dest + offset[1], width, height);
            g.drawImage(image, x_dest - x_src + offset[0], y_dest - y_src + offset[1], 0x0);
            g.setClipOver();

        } else {
            // TRANS_MIRROR and TRANS_MIRROR_ROT180 are exchanged before Graphics.drawRegion, so a
            // caller passing one gets the other's effect; other transforms pass through unchanged.
            switch (transform) {
                case Sprite.TRANS_MIRROR:
                    transform = Sprite.TRANS_MIRROR_ROT180;
                    break;
                case Sprite.TRANS_MIRROR_ROT180:
                    transform = Sprite.TRANS_MIRROR;
                    break;
                default:
                    break;
            }
            // Exceptions from drawRegion, such as a region outside the image, are swallowed and
            // nothing is drawn.
            try {
                g.drawRegion(image, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * DirectGraphics variant taking transform codes 0 to 3: none, horizontal flip, vertical flip
     * and 180-degree rotation; any other code sets the clip but draws nothing.
     */
    public static void drawRegion(DirectGraphics dg,
            Graphics g,
            Image image, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) {

        // Returns before touching the clip, so a null image leaves g unchanged.
        if (image==null) return;
        
        int[] offset = getAnchorOffset(anchor, width, height);
        g.setClip(x_dest + offset[0], y_dest + offset[1], width, height);

        switch (transform) {
            case 0:
                dg.drawImage(image, x_dest - x_src + offset[0], y_dest - y_src + offset[1], 0x0, 0);
                break;
            case 1:
                // A flipped image puts source column x_src at image.getWidth() - (x_src + width),
                // so the draw x is shifted by that instead; e.g. image width 100, x_src 10, region
                // width 20: the region starts at column 70 and the image is drawn at x_dest - 70.
                dg.drawImage(image, x_dest - (image.getWidth() - (x_src + width)) + offset[0], y_dest - y_src + offset[1], 0x0, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 2:
                // Same mirroring on the y axis: the region starts at row image.getHeight() -
                // (y_src + height) of the flipped image.
                dg.drawImage(image, x_dest - x_src + offset[0], y_dest - (image.getHeight() - (y_src + height)) + offset[1], 0x0, DirectGraphics.FLIP_VERTICAL);
                break;
            case 3:
                // A 180-degree rotation mirrors both axes, so both shifts apply.
                dg.drawImage(image, x_dest - (image.getWidth() - (x_src + width)) + offset[0], y_dest - (image.getHeight() - (y_src + height)) + offset[1], 0x0, DirectGraphics.ROTATE_180);
                break;
        }
        g.setClipOver();
    }

    /**
     * Returns the negated distance from the anchor point to the region's top-left corner; e.g.
     * VCENTER | HCENTER for a 40 x 20 region gives {-20, -10}, with halves rounded down by >> 1.
     * Unlisted anchors, 0 and BASELINE ones among them, fall to default and give {0, 0} like TOP |
     * LEFT.
     */
    public static int[] getAnchorOffset(int anchor, int width, int height) {

        int xOffset = 0, yOffset = 0;
        switch (anchor) {
            case Graphics.TOP | Graphics.LEFT:
            default:
                xOffset = 0;
                yOffset = 0;
                break;
            case Graphics.TOP | Graphics.HCENTER:
                xOffset = width >> 1;
                yOffset = 0;
                break;

            case Graphics.TOP | Graphics.RIGHT:
                xOffset = width;
                yOffset = 0;
                break;

            case Graphics.VCENTER | Graphics.LEFT:
                xOffset = 0;
                yOffset = height >> 1;
                break;
            case Graphics.VCENTER | Graphics.HCENTER:
                xOffset = width >> 1;
                yOffset = height >> 1;
                break;
            case Graphics.VCENTER | Graphics.RIGHT:
                xOffset = width;
                yOffset = height >> 1;
                break;


            case Graphics.BOTTOM | Graphics.LEFT:
                xOffset = 0;
                yOffset = height;
                break;
            case Graphics.BOTTOM | Graphics.HCENTER:

                xOffset = width >> 1;
                yOffset = height;
                break;
            case Graphics.BOTTOM | Graphics.RIGHT:
                xOffset = width;
                yOffset = height;
                break;
        }
        return new int[]{-xOffset, -yOffset};
    }
    
    
    //字体有描边
    public static void StrokeString(Graphics g,String str,int x,int y,int mod,int Color,int Color2)
    {
    	// Draws the text one pixel left, right, up and down in Color, then once in Color2 on top,
    	// giving a one-pixel outline; diagonal corners get no outline pixels. Leaves g set to
    	// Color2.
    	g.setColor(Color);
    	g.drawString(str,x+1,y,mod);
    	g.drawString(str,x-1,y,mod);
    	g.drawString(str,x,y+1,mod);
    	g.drawString(str,x,y-1,mod);
    	g.setColor(Color2);
    	g.drawString(str,x,y,mod);
    }
    
    /**
     * Draws the ws x hi area of img starting at (xp, yp) with its top-left at (x, y); the clip
     * limits drawing to that rectangle and anchor 20 is TOP | LEFT.
     */
    public static void drawPartImage(Graphics g, Image img, int xp, int yp, int ws, int hi, int x, int y){
        
        g.setClip(x, y, ws, hi);
        g.drawImage(img, x-xp, y-yp, 20);
        g.setClipOver();
    }
    public static void drawPartImg(Graphics g, 
    		Image img, 
    		int paintx, 
    		int painty, 
    		int srcX, 
    		int srcY, 
    		int w, 
    		int h, 
    		int rotate) {
    	// Transform codes above 7 fall back to 0, TRANS_NONE.
    	if (rotate > 0x07)
    		rotate = 0x00;
    	// Codes 4 to 7 include a 90-degree rotation, so the drawn region is h wide and w tall and
    	// the clip swaps its sides to match; anchor 0 places the result's top-left at (paintx,
    	// painty).
    	if (rotate < 0x04) {
    		g.setClip(paintx, painty, w, h);
    	} else {
    		g.setClip(paintx, painty, h, w);
    	}
    	g.drawRegion(img, srcX, srcY, w, h, rotate, paintx, painty, 0);
    	g.setClipOver();
    }
    
    /**
     * Integer.MIN_VALUE has no positive counterpart, so its negation overflows and it comes back
     * unchanged, still negative.
     */
    public static final int abs(int nb) {
        return (nb < 0 ? -nb : nb);
    }
    
    /**
     * Returns a value in start..end, both ends included; e.g. rand(3, 5) takes abs(n) % 3 in 0..2
     * and adds 3. end == start - 1 makes the modulus 0 and throws ArithmeticException.
     */
    public static final int rand(int start, int end) {
        return (((abs(rand()) % (end - start + 1)) + start));
    }
    
    
    /**
     * Java's % keeps the sign of the dividend, so the result lies in -(modulo - 1)..modulo - 1.
     */
    public static final int rand(int modulo) {
        return rand() % modulo;
    }

    /**
     * Takes abs before %, so every draw except Integer.MIN_VALUE gives 0..modulo - 1.
     */
    public static final int randAbs(int modulo) {
        return (abs(rand()) % modulo);
    }
    
    
    public static final int rand() {
        return rand.nextInt();
    }
    
    /**
     * Returns 0 when to <= 0 or mode is not 0 to 3; to == from throws ArithmeticException. The
     * unsigned shift makes val non-negative. Mode 0 gives from..to - 1, e.g. from 2, to 5: val % 3
     * + 2 in 2..4; mode 1 gives the negated range, here -4..-2.
     */
    public static int random(int mode, int from, int to) {
        int result = 0;

        if (to > 0) {
            int val = rand.nextInt() >>> 1;
            switch (mode) {
                case 0:
                    result = val % (to - from) + from;
                    break;
                case 1:
                    result = -val % (to - from) - from;
                    break;
                // A fresh signed draw: a negative one lands in -(to - 1)..-from and a non-negative
                // one in from..to - 1, so either range comes out by chance.
                case 2:
                    val = rand.nextInt();
                    result = val < 0 ? val % (to - from) - from : val % (to - from) + from;
                    break;
                case 3:
                    // Two draws: one picks the branch and a second supplies the value, whose own
                    // sign is kept, so results are not confined to the mode 2 ranges.
                    result = rand.nextInt() < 0 ? rand.nextInt() % (to - from) - from : rand.nextInt() % (to - from) + from;
                    break;
            }
        }
        return result;
    }
    
    /**
     * Compares the distance between the two centres on each axis with half the summed sizes, so
     * touching edges count. E.g. (0, 0, 10, 10) and (10, 0, 10, 10): centres 5 and 15, gap 10,
     * limit 20 >> 1 = 10, so true.
     */
    public static boolean checkCollide(int x1,int y1,int w1,int h1,int x2,int y2,int w2,int h2)
    {
    	int hspace=Math.abs(x1+(w1>>1)-(x2+(w2>>1)));
    	int vspace=Math.abs(y1+(h1>>1)-(y2+(h2>>1)));
    	if(hspace<=(w1+w2)>>1&&vspace<=(h1+h2)>>1)
    	{
    		return true;
    	}
    	return false;
    }
    
    public static boolean collideRect( int x1, int y1, int w1, int h1,
            int x2, int y2, int w2, int h2 ) {
        // A zero width or height on either rectangle never collides; otherwise overlap or a shared
        // edge on both axes counts, since every test uses >=.
        return w1 != 0 && w2 != 0 && h1 != 0 && h2 != 0 &&
                x1 + w1 >= x2 && x2 + w2 >= x1 &&
                y2 + h2 >= y1 && y1 + h1 >= y2;
    }
    
    
    public static void drawAlphaRect(Graphics g, int argb, int x, int y, int w, int h, boolean isBg) {
        
        int i;
        boolean flg = false;
        // Rectangles bigger than the buffer, or full-width ones taller than a quarter screen, are
        // drawn as bands of at most pointData.length / w rows, so each band fits the buffer.
        if ((h > HEIGHT>>2 && w == WIDTH) || (w * h) > pointData.length) {
            flg = true;
        }
        int x1 = 100;
        // The buffer is refilled only when the colour changes, so repeated calls with one colour
        // go straight to drawing. The fill runs in unrolled chunks of 1000, then 100, then 10,
        // then single slots; 38400 slots take 38 passes of 1000 and four of 100, leaving the last
        // two loops idle.
        if (oldNormalAlpha != argb) {
            i = 0;
            // allIndex matches pointData.length only while WIDTH and HEIGHT keep the values the
            // buffer was sized with.
            int allIndex=WIDTH * (HEIGHT >> 2);
            while (i < allIndex / (x1 * 10) * (x1 * 10)) {
                decValue_100(i, argb);
                i += x1;
                decValue_100(i, argb);
                i += x1;
                decValue_100(i, argb);
                i += x1;
                decValue_100(i, argb);
                i += x1;
                decValue_100(i, argb);
                i += x1;
                decValue_100(i, argb);
                i += x1;
                decValue_100(i, argb);
                i += x1;
                decValue_100(i, argb);
                i += x1;
                decValue_100(i, argb);
                i += x1;
                decValue_100(i, argb);
                i += x1;
            }
            while (i < (allIndex / x1 * x1)) {
                decValue_100(i, argb);
                i += x1;
            }
            while (i < (allIndex / 10 * 10)) {
                decValue_10(i, argb);
                i += 10;
            }
            while (i < allIndex) {
                pointData[i ++] = argb;
            }
            oldNormalAlpha = argb;
        }
        
        if (flg) {
            // E.g. a 480 x 320 rectangle gives bands of 38400 / 480 = 80 rows drawn at y, y + 80,
            // y + 160 and y + 240.
            int band = Math.max(1, pointData.length / w);
            for (i = 0; i < h; i += band) {
                // Scanlength w reads the buffer as rows of w, starting at offset 0 for every band
                // since all pixels share one colour. The last band takes the remaining rows.
                g.drawRGB(pointData, 0, w, x, y + i, w, Math.min(band, h - i), true);
            }
        } else {
            // Here w * h fits the buffer, so one call covers the whole rectangle, blended by
            // argb's alpha since processAlpha is true.
            g.drawRGB(pointData, 0, w, x, y, w, h, true);
        }
        
    }

    /**
     * Writes rgb into the ten slots from i; the caller keeps i + 10 within pointData.
     */
    public static void decValue_10(int i, int rgb) {
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
    }

    /**
     * Writes rgb into the hundred slots i to i + 99; the caller keeps them within pointData.
     */
    public static void decValue_100(int i, int rgb) {
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;

        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;

        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;

        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;

        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;

        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;

        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;

        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;

        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;

        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
        pointData[i ++] = rgb;
    }

    /**
     * Splits s at each nextLine character and wraps segments to width in font. The first character
     * of a line is taken unmeasured, so every line holds at least one. E.g. "a", nextLine,
     * nextLine, "b" gives {"a", "", "b"}, since the second break starts at a nextLine. A trailing
     * nextLine adds no line, and an empty s gives an empty array.
     */
    public static String[] parseTxt(String s, int width, Font font,char nextLine) {
        Vector vector = new Vector();
        int offset = 0;
        int maxLength = s.length();
        while (offset < maxLength) {
            if (s.charAt(offset) == nextLine) {   // 判断是否是文本中的回车换行
                vector.addElement("");         // 增加到一个空字符串的字符串数组中
                offset++;
                continue;
            }
            boolean endFlag = false;
            for (int i = 1; offset + i < maxLength; i++) {
                if (s.charAt(offset + i) == nextLine) {  // 如果后面的文字有回车换行
                    vector.addElement(s.substring(offset, offset + i));
                    // Adding i + 1 also skips the nextLine character itself.
                    offset += i + 1;                       //设置下次循环的起始位置
                    endFlag = true;
                    break;
                }
                // Measures the i + 1 characters from offset; the character at offset + i is not
                // consumed, so it opens the next line.
                if (font.charsWidth(s.toCharArray(), offset, i + 1) > width) {
                    //循环以char类型长度为单位增加，一旦超过设定的文本框宽度
                    //退出循环，并把前面的字符串加到字符串数组中
                    vector.addElement(s.substring(offset, offset + i));
                    offset += i;                       //设置下次循环的起始位置
                    endFlag = true;
                    break;
                }
            }
            if (!endFlag) {                           // 从索引为offset的位置到结尾全部作为一个字
                // 符串加入到字符串数组
                vector.addElement(s.substring(offset));
                break;
            }
        }

        String[] txt = new String[vector.size()];
        int i1 = 0;
        for (i1 = 0; i1 < txt.length; i1++) {
            txt[i1] = (String) vector.elementAt(i1);
        }
        return txt;
    }
    
    /**
     * Case-insensitive lookup returning the first matching index. A null or empty value, or no
     * match, prints a message and returns -1; entries of tbl must be non-null.
     */
    public static final int findInArray(String value, String[] tbl) {
        if (value != null && value.length() > 0) {
            for (int i = 0; i < tbl.length; i++) {
                String str = tbl[i];
                str = str.toLowerCase();
                if ((value.toLowerCase()).equals(str)) return i;
            }
        }
        System.out.println("cannot remap: " + value);
        return -1;
    }

    /**
     * Snaps to pow / 10 * 10 once operand reaches half of it, else returns operand unchanged;
     * integer division drops pow's units. E.g. pow 100: 50 or more gives 100, 37 stays 37; pow 15:
     * 5 or more gives 10.
     */
    public static int round(int operand, int pow) {
        return operand >= pow / 10 * 5 ? pow / 10 * 10 : operand;
    }
    
    
}
