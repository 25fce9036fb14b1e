// Stand-in for MIDP 2.0 javax.microedition.lcdui.Font, measuring with android.graphics.Paint.
package javax.microedition.lcdui;

import android.graphics.Paint;

import java.util.HashMap;

/**
 * Fonts are shared per bold bit and size, and each measures text with its own Paint; unlike MIDP,
 * getFont rejects no argument value, and italic and underlined styles are dropped, since only the
 * bold bit reaches the cache key and the Paint.
 */
public final class Font {
    public static final int FACE_SYSTEM = 0;
    public static final int FACE_PROPORTIONAL = 64;
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_BOLD = 1;
    public static final int SIZE_MEDIUM = 0;
    public static final int SIZE_SMALL = 8;
    public static final int SIZE_LARGE = 16;

    private static final HashMap<Integer, Font> fonts = new HashMap<Integer, Font>();

    private final int size;
    private final float pixels;
    private final boolean bold;
    private final Paint paint = new Paint();
    final int ascent;
    private final int height;

    private Font(int style, int size) {
        this.size = size;
        pixels = size == SIZE_SMALL ? 14 : size == SIZE_LARGE ? 20 : 16; // for the 480x320 surface
        bold = (style & STYLE_BOLD) != 0;
        apply(paint);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        ascent = -fm.ascent;
        height = fm.descent - fm.ascent;
    }

    /** The face is not told apart: Android draws both with its default typeface. */
    public static Font getFont(int face, int style, int size) {
        Integer key = (style & STYLE_BOLD) << 8 | size;
        synchronized (fonts) {
            Font f = fonts.get(key);
            if (f == null) {
                f = new Font(style, size);
                fonts.put(key, f);
            }
            return f;
        }
    }

    /** Gives p this font's size and style. */
    void apply(Paint p) {
        p.setAntiAlias(true);
        p.setTextSize(pixels);
        p.setFakeBoldText(bold);
    }

    public int getSize() {
        return size;
    }

    public int getHeight() {
        return height;
    }

    public int charWidth(char ch) {
        return charsWidth(new char[] { ch }, 0, 1);
    }

    public int charsWidth(char[] ch, int offset, int length) {
        synchronized (paint) {
            return Math.round(paint.measureText(ch, offset, length));
        }
    }

    public int stringWidth(String str) {
        synchronized (paint) {
            return Math.round(paint.measureText(str));
        }
    }
}
