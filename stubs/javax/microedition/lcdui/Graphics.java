// Stand-in for MIDP 2.0 javax.microedition.lcdui.Graphics, drawing on android.graphics.Canvas.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import javax.microedition.lcdui.game.Sprite;

/**
 * Every call draws at once onto an android.graphics.Canvas over the target bitmap, shifted by the
 * translation; unlike MIDP, anchor values are never validated, so combinations MIDP rejects are
 * drawn instead of throwing IllegalArgumentException.
 */
public class Graphics {
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;

    private static Bitmap rgbBitmap; // reused by drawRGB

    private final android.graphics.Canvas canvas;
    private final Paint fill = new Paint();
    private final Paint stroke = new Paint();
    private final Paint text = new Paint();
    private final Paint image = new Paint();
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private int tx, ty;
    private Font font;

    Graphics(Bitmap target) {
        canvas = new android.graphics.Canvas(target);
        fill.setStyle(Paint.Style.FILL);
        fill.setAntiAlias(false);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(0);
        stroke.setAntiAlias(false);
        image.setFilterBitmap(false);
        setColor(0);
        setFont(null);
    }

    public void setColor(int rgb) {
        int c = 0xFF000000 | rgb;
        fill.setColor(c);
        stroke.setColor(c);
        text.setColor(c);
    }

    public void setColor(int r, int g, int b) {
        // Components outside 0 to 255 are masked to their low 8 bits here, whereas MIDP throws
        // IllegalArgumentException for them.
        setColor((r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF));
    }

    public void setFont(Font f) {
        font = f == null ? Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM) : f;
        font.apply(text);
    }

    public Font getFont() {
        return font;
    }

    public void translate(int x, int y) {
        tx += x;
        ty += y;
    }

    /** Replaces the clip by the rectangle (translated coordinates). */
    public void setClip(int x, int y, int w, int h) {
        canvas.restoreToCount(1);
        canvas.save();
        canvas.clipRect(x + tx, y + ty, x + tx + Math.max(w, 0), y + ty + Math.max(h, 0));
    }

    /** Ends the clip of the last setClip: the whole surface is drawable again. */
    public void setClipOver() {
        canvas.restoreToCount(1);
    }

    public void fillRect(int x, int y, int w, int h) {
        if (w > 0 && h > 0) {
            canvas.drawRect(x + tx, y + ty, x + tx + w, y + ty + h, fill);
        }
    }

    /** Outline covering (w + 1) x (h + 1) pixels. */
    public void drawRect(int x, int y, int w, int h) {
        if (w < 0 || h < 0) {
            return;
        }
        fillRect(x, y, w + 1, 1);
        fillRect(x, y + h, w + 1, 1);
        fillRect(x, y + 1, 1, h - 1);
        fillRect(x + w, y + 1, 1, h - 1);
    }

    /** 1-pixel line including both end points (Bresenham). */
    public void drawLine(int x1, int y1, int x2, int y2) {
        if (x1 == x2 || y1 == y2) {
            fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1) + 1, Math.abs(y2 - y1) + 1);
            return;
        }
        int dx = Math.abs(x2 - x1), dy = Math.abs(y2 - y1), sx = x1 < x2 ? 1 : -1, sy = y1 < y2 ? 1 : -1;
        int n = Math.max(dx, dy) + 1, err = dx - dy;
        float[] points = new float[2 * n];
        for (int i = 0; i < 2 * n; i += 2) {
            points[i] = x1 + tx + 0.5f;
            points[i + 1] = y1 + ty + 0.5f;
            int e2 = 2 * err;
            if (e2 > -dy) {
                err -= dy;
                x1 += sx;
            }
            if (e2 < dx) {
                err += dx;
                y1 += sy;
            }
        }
        canvas.drawPoints(points, stroke);
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        Path p = new Path();
        p.moveTo(x1 + tx, y1 + ty);
        p.lineTo(x2 + tx, y2 + ty);
        p.lineTo(x3 + tx, y3 + ty);
        p.close();
        canvas.drawPath(p, fill);
    }

    public void drawString(String str, int x, int y, int anchor) {
        int w = font.stringWidth(str);
        if ((anchor & RIGHT) != 0) {
            x -= w;
        } else if ((anchor & HCENTER) != 0) {
            x -= w / 2;
        }
        if ((anchor & BOTTOM) != 0) {
            y -= font.getHeight() - font.ascent;
        } else {
            // With no BASELINE constant in this stub, every anchor without BOTTOM places the top
            // of the text at y, including VCENTER, which MIDP rejects for text.
            y += font.ascent; // TOP, or anchor 0
        }
        canvas.drawText(str, x + tx, y + ty, text);
    }

    public void drawChar(char c, int x, int y, int anchor) {
        drawString(String.valueOf(c), x, y, anchor);
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        Bitmap b = img.bitmap;
        canvas.drawBitmap(b, anchorX(x, b.getWidth(), anchor) + tx, anchorY(y, b.getHeight(), anchor) + ty, image);
    }

    /**
     * MIDP 2.0 drawRegion. Parts of the region outside the source image are left transparent
     * instead of throwing.
     */
    public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDest, int yDest, int anchor) {
        Bitmap b = src.bitmap;
        if (w <= 0 || h <= 0) {
            return;
        }
        // x' = a*u + b*v + c, y' = d*u + e*v + f for a point (u, v) of the region
        float a = 0, bb = 0, c = 0, d = 0, e = 0, f = 0;
        switch (transform) {
            case Sprite.TRANS_NONE: a = 1; e = 1; break;
            case Sprite.TRANS_MIRROR_ROT180: a = 1; e = -1; f = h; break;
            case Sprite.TRANS_MIRROR: a = -1; c = w; e = 1; break;
            case Sprite.TRANS_ROT180: a = -1; c = w; e = -1; f = h; break;
            case Sprite.TRANS_MIRROR_ROT270: bb = 1; d = 1; break;
            case Sprite.TRANS_ROT90: bb = -1; c = h; d = 1; break;
            case Sprite.TRANS_ROT270: bb = 1; d = -1; f = w; break;
            case Sprite.TRANS_MIRROR_ROT90: bb = -1; c = h; d = -1; f = w; break;
            default: throw new IllegalArgumentException("transform " + transform);
        }
        boolean turned = transform >= Sprite.TRANS_MIRROR_ROT270;
        int dx = anchorX(xDest, turned ? h : w, anchor) + tx;
        int dy = anchorY(yDest, turned ? w : h, anchor) + ty;
        values[0] = a; values[1] = bb; values[2] = c + dx;
        values[3] = d; values[4] = e; values[5] = f + dy;
        values[8] = 1;
        matrix.setValues(values);
        canvas.save();
        canvas.concat(matrix);
        canvas.clipRect(0, 0, w, h);
        canvas.drawBitmap(b, -xSrc, -ySrc, image);
        canvas.restore();
    }

    public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {
        if (w <= 0 || h <= 0) {
            return;
        }
        if (!processAlpha) { // every pixel opaque
            int[] opaque = new int[w * h];
            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    opaque[j * w + i] = 0xFF000000 | rgb[offset + j * scanlength + i];
                }
            }
            rgb = opaque;
            offset = 0;
            scanlength = w;
        }
        synchronized (Graphics.class) {
            if (rgbBitmap == null || rgbBitmap.getWidth() != w || rgbBitmap.getHeight() != h) {
                rgbBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            rgbBitmap.setPixels(rgb, offset, scanlength, 0, 0, w, h);
            canvas.drawBitmap(rgbBitmap, x + tx, y + ty, image);
        }
    }

    private static int anchorX(int x, int w, int anchor) {
        return (anchor & RIGHT) != 0 ? x - w : (anchor & HCENTER) != 0 ? x - w / 2 : x;
    }

    private static int anchorY(int y, int h, int anchor) {
        return (anchor & BOTTOM) != 0 ? y - h : (anchor & VCENTER) != 0 ? y - h / 2 : y;
    }
}
