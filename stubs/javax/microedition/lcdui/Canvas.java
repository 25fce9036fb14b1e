// Stand-in for MIDP 2.0 javax.microedition.lcdui.Canvas: paints into a fixed 480x320 android.graphics.Bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

import org.meteoroid.core123.VirtualDeviceManager;
import org.meteoroid.plugin.vd.DefaultVirtualDevice;

public abstract class Canvas extends Displayable {
    public static final int UP = 1;
    public static final int DOWN = 6;
    public static final int LEFT = 2;
    public static final int RIGHT = 5;
    public static final int FIRE = 8;
    public static final int KEY_NUM2 = 50;
    public static final int KEY_NUM4 = 52;
    public static final int KEY_NUM5 = 53;
    public static final int KEY_NUM6 = 54;
    public static final int KEY_NUM8 = 56;
    public static final int KEY_STAR = 42;
    public static final int KEY_POUND = 35;

    /** Serialises paint and the event callbacks, as MIDP does. */
    private final Object lock = new Object();
    /** The surface paint() draws on; it keeps its pixels between frames. */
    private final Bitmap surface = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
    /** Copy of the last finished frame, for the view. */
    private final Bitmap frame = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
    private final android.graphics.Canvas frameCanvas = new android.graphics.Canvas(frame);
    private final Paint copy = new Paint();

    protected Canvas() {
        surface.eraseColor(Color.BLACK);
        frame.eraseColor(Color.BLACK);
        copy.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    protected abstract void paint(Graphics g);

    protected void keyPressed(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    protected void showNotify() {
    }

    protected void hideNotify() {
    }

    /** The screen always fills the view. */
    public void setFullScreenMode(boolean mode) {
    }

    /** -1/-2/-3/-4/-5 and 2/8/4/6/5 give UP/DOWN/LEFT/RIGHT/FIRE; any other key 0. */
    public int getGameAction(int keyCode) {
        switch (keyCode) {
            case -1: case KEY_NUM2: return UP;
            case -2: case KEY_NUM8: return DOWN;
            case -3: case KEY_NUM4: return LEFT;
            case -4: case KEY_NUM6: return RIGHT;
            case -5: case KEY_NUM5: return FIRE;
            default: return 0;
        }
    }

    /** Paints now, on the calling thread, with a fresh paint state, then shows the frame. */
    public final void repaint() {
        synchronized (lock) {
            try {
                paint(new Graphics(surface));
            } finally {
                synchronized (frame) {
                    frameCanvas.drawBitmap(surface, 0, 0, copy);
                }
            }
        }
        VirtualDeviceManager.refresh();
    }

    /** repaint() has already painted. */
    public final void serviceRepaints() {
    }

    /** The last painted 480x320 frame; hold its lock while reading it. */
    public Bitmap getFrameBitmap() {
        return frame;
    }

    @Override
    void shown() {
        callShowNotify();
    }

    @Override
    void hidden() {
        callHideNotify();
    }

    public void callShowNotify() {
        synchronized (lock) {
            showNotify();
        }
    }

    public void callHideNotify() {
        synchronized (lock) {
            hideNotify();
        }
    }

    public void postKeyPressed(int keyCode) {
        synchronized (lock) {
            keyPressed(keyCode);
        }
    }

    public void postKeyReleased(int keyCode) {
        synchronized (lock) {
            keyReleased(keyCode);
        }
    }

    /**
     * MotionEvent.ACTION_DOWN / ACTION_MOVE / ACTION_UP as pointerPressed / Dragged / Released at
     * (x, y) on the 480x320 surface, with DefaultVirtualDevice.pointerID = pointer.
     */
    public void postPointer(int action, int pointer, int x, int y) {
        synchronized (lock) {
            DefaultVirtualDevice.pointerID = pointer;
            if (action == MotionEvent.ACTION_DOWN) {
                pointerPressed(x, y);
            } else if (action == MotionEvent.ACTION_MOVE) {
                pointerDragged(x, y);
            } else {
                pointerReleased(x, y);
            }
        }
    }
}
