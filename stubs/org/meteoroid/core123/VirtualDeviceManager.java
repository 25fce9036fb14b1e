// Stand-in for the MIDP layer's virtual device manager: the Android View that shows the current
// MIDP Canvas (480x320, scaled to the view) and turns touches and keys into MIDP events.
package org.meteoroid.core123;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.meteoroid.plugin.vd.DefaultVirtualDevice;
import org.meteoroid.util.AndroidActivityProxy;

public class VirtualDeviceManager {
    public static VirtualDevice virtualDevice;

    public static void loadVirtualDevice(Activity activity) {
        virtualDevice = new VirtualDevice(activity);
        ((AndroidActivityProxy) activity).changeContentView(virtualDevice.view);
    }

    /** Asks the view to show the current Displayable again (any thread). */
    public static void refresh() {
        VirtualDevice vd = virtualDevice;
        if (vd != null) {
            vd.view.postInvalidate();
        }
    }

    public static class VirtualDevice {
        final ScreenView view;

        VirtualDevice(Context context) {
            view = new ScreenView(context);
        }

        public void onDestroy() {
            if (virtualDevice == this) {
                virtualDevice = null;
            }
        }
    }

    static class ScreenView extends View {
        private static final int W = 480, H = 320;
        private final Paint paint = new Paint();
        private final Rect dst = new Rect();
        private final int[] lastX = new int[16], lastY = new int[16];

        ScreenView(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        private static Canvas canvas() {
            Displayable d = Display.getDisplay(null).getCurrent();
            return d instanceof Canvas ? (Canvas) d : null;
        }

        @Override
        protected void onDraw(android.graphics.Canvas c) {
            Canvas cur = canvas();
            if (cur == null) {
                c.drawColor(Color.BLACK);
                return;
            }
            Bitmap frame = cur.getFrameBitmap();
            paint.setFilterBitmap(DefaultVirtualDevice.smoothScale);
            dst.set(0, 0, getWidth(), getHeight());
            synchronized (frame) {
                c.drawBitmap(frame, null, dst, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            Canvas cur = canvas();
            if (cur == null) {
                return true;
            }
            int index = e.getActionIndex();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    send(cur, MotionEvent.ACTION_DOWN, e, index);
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < e.getPointerCount(); i++) {
                        send(cur, MotionEvent.ACTION_MOVE, e, i);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    send(cur, MotionEvent.ACTION_UP, e, index);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    for (int i = 0; i < e.getPointerCount(); i++) {
                        send(cur, MotionEvent.ACTION_UP, e, i);
                    }
                    break;
            }
            return true;
        }

        /** One MIDP pointer event for pointer index i of e, in 480x320 coordinates. */
        private void send(Canvas cur, int action, MotionEvent e, int i) {
            int id = e.getPointerId(i);
            int x = clamp((int) (e.getX(i) * W / Math.max(getWidth(), 1)), W);
            int y = clamp((int) (e.getY(i) * H / Math.max(getHeight(), 1)), H);
            if (id < lastX.length) {
                if (action == MotionEvent.ACTION_MOVE && lastX[id] == x && lastY[id] == y) {
                    return; // this finger did not move
                }
                lastX[id] = x;
                lastY[id] = y;
            }
            cur.postPointer(action, id, x, y);
        }

        private static int clamp(int v, int size) {
            return v < 0 ? 0 : v >= size ? size - 1 : v;
        }

        /** MIDP key code of an Android key, 0 for keys left to the activity (BACK among them). */
        private static int midpKey(int keyCode) {
            if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                return '0' + keyCode - KeyEvent.KEYCODE_0;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_STAR: return '*';
                case KeyEvent.KEYCODE_POUND: return '#';
                case KeyEvent.KEYCODE_DPAD_UP: return -1;
                case KeyEvent.KEYCODE_DPAD_DOWN: return -2;
                case KeyEvent.KEYCODE_DPAD_LEFT: return -3;
                case KeyEvent.KEYCODE_DPAD_RIGHT: return -4;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER: return -5;
                case KeyEvent.KEYCODE_SOFT_LEFT:
                case KeyEvent.KEYCODE_MENU: return -6;
                case KeyEvent.KEYCODE_SOFT_RIGHT: return -7;
                default: return 0;
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            int key = midpKey(keyCode);
            Canvas cur = canvas();
            if (key == 0 || cur == null) {
                return super.onKeyDown(keyCode, event);
            }
            if (event.getRepeatCount() == 0) {
                cur.postKeyPressed(key);
            }
            return true;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            int key = midpKey(keyCode);
            Canvas cur = canvas();
            if (key == 0 || cur == null) {
                return super.onKeyUp(keyCode, event);
            }
            cur.postKeyReleased(key);
            return true;
        }
    }
}
