// Stand-in for MIDP 2.0 javax.microedition.lcdui.Image, holding an android.graphics.Bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

import org.meteoroid.core123.DeviceManager;

/**
 * Wraps one Android bitmap; only images made by createImage(width, height) are mutable, and
 * getGraphics checks this before handing out a Graphics that draws into that same bitmap.
 */
public class Image {
    final Bitmap bitmap;
    private final boolean mutable;

    private Image(Bitmap bitmap, boolean mutable) {
        this.bitmap = bitmap;
        this.mutable = mutable;
    }

    /** Decodes a PNG resource ("/a/b.png"); IOException when absent or undecodable. */
    public static Image createImage(String name) throws IOException {
        InputStream in = DeviceManager.device.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("no resource " + name);
        }
        Bitmap b;
        try {
            b = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (b == null) {
            throw new IOException("cannot decode " + name);
        }
        return new Image(b, false);
    }

    /** Mutable image, white. */
    public static Image createImage(int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        return new Image(b, true);
    }

    public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
        if (!processAlpha) {
            int[] opaque = new int[width * height];
            for (int i = 0; i < opaque.length; i++) {
                opaque[i] = 0xFF000000 | rgb[i];
            }
            rgb = opaque;
        }
        return new Image(Bitmap.createBitmap(rgb, width, height, Bitmap.Config.ARGB_8888), false);
    }

    public Graphics getGraphics() {
        if (!mutable) {
            throw new IllegalStateException("immutable image");
        }
        return new Graphics(bitmap);
    }

    public void getRGB(int[] rgb, int offset, int scanlength, int x, int y, int width, int height) {
        bitmap.getPixels(rgb, offset, scanlength, x, y, width, height);
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
