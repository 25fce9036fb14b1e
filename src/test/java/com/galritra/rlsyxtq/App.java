package com.galritra.rlsyxtq;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric as Android does (application, then the activity through create,
 * start, resume and attach) and drives it as a user would: taps and drags in game coordinates
 * (480x320), keys, Android's back key, dialog buttons and screenshots. The main looper is run in
 * real time while it waits, beside the game's own thread.
 */
public class App {
    public final ActivityController<MeteoroidActivity> controller;
    public final MeteoroidActivity activity;
    private int dialogsSeen;
    private int toastsSeen;

    public App() {
        // Robolectric's MediaPlayer plays only media it is told about: every source lasts one second here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MeteoroidActivity.class).setup();
        activity = controller.get();
        waitMs(50);
    }

    /** Runs the main looper for ms milliseconds of real time, printing new dialogs and toasts. */
    public void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            report();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    private void report() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < shown.size(); dialogsSeen++) {
            Dialog d = shown.get(dialogsSeen);
            System.out.println("[dialog] " + text(d, android.R.id.title) + " | " + text(d, android.R.id.message));
        }
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static String text(Dialog d, int id) {
        View v = d.findViewById(id);
        return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
    }

    /** The dialog on top that is still showing, or null. */
    public Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    public void dialog(boolean positive) {
        AlertDialog d = (AlertDialog) topDialog();
        d.getButton(positive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        waitMs(300);
    }

    private void touch(int action, int x, int y) {
        View root = activity.getWindow().getDecorView();
        float sx = root.getWidth() / 480f, sy = root.getHeight() / 320f;
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x * sx, y * sy, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    public void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        waitMs(120);
        touch(MotionEvent.ACTION_UP, x, y);
        waitMs(120);
    }

    public void drag(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        waitMs(60);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
            waitMs(60);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        waitMs(120);
    }

    /** Presses and releases one key: 0-9, *, #, soft-left, soft-right, up, down, left, right, fire, back. */
    public void key(String name) {
        int code = keyCode(name);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        waitMs(120);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        waitMs(120);
    }

    static int keyCode(String name) {
        if (name.length() == 1 && Character.isDigit(name.charAt(0))) {
            return KeyEvent.KEYCODE_0 + (name.charAt(0) - '0');
        }
        switch (name) {
            case "*": return KeyEvent.KEYCODE_STAR;
            case "#": return KeyEvent.KEYCODE_POUND;
            case "soft-left": return KeyEvent.KEYCODE_SOFT_LEFT;
            case "soft-right": return KeyEvent.KEYCODE_SOFT_RIGHT;
            case "up": return KeyEvent.KEYCODE_DPAD_UP;
            case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "fire": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "back": return KeyEvent.KEYCODE_BACK;
            default: throw new IllegalArgumentException("unknown key " + name);
        }
    }

    /** What the activity's window shows. */
    public Bitmap screen() {
        View root = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        return b;
    }

    public File shot(String name) throws Exception {
        File f = new File("target/play/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            screen().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Runs the app until the condition holds; fails after ms milliseconds. */
    public void waitUntil(String what, long ms, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            waitMs(20);
        }
    }

    /** The main menu is up and takes input. */
    public static boolean onMainMenu() {
        DeviceUtils d = DeviceUtils.instance;
        return d != null && !d.CGVisible && d.currentGameStage != null && d.currentGameStage.mode == 2
                && GameStage.menu_curIndex == 0 && !GameStage.game_shop
                && DeviceUtils.loadingCnt > DeviceUtils.loadingMax + 2 && GameStage.bg_is[3] >= GameStage.bg_f * 3;
    }

    /** From the start: confirms the volume screen, skips the title on a later run, waits for the main menu. */
    public App toMenu() {
        waitUntil("the volume screen", 10000, () -> DeviceUtils.instance != null && DeviceUtils.instance.cg != null);
        waitMs(300);
        tap(40, 300);
        if (!GameStage.isFirst) {
            waitMs(300);
            tap(440, 300);
        }
        waitUntil("the main menu", 60000, App::onMainMenu);
        return this;
    }

    /** From the main menu: start, the first slot, easy, then the level's intro skipped. */
    public App newGame() {
        tap(60, 260);
        waitUntil("the slot list", 5000, () -> GameStage.menu_curIndex == 10);
        tap(200, 70);
        tap(200, 70);
        waitUntil("the difficulty page", 5000, () -> GameStage.menu_curIndex == 21);
        tap(160, 160);
        tap(160, 160);
        waitUntil("the level", 30000, () -> InGame.daGame != null);
        waitUntil("the player", 30000, () -> {
            tap(240, 10);
            return InGame.daGame != null && InGame.daGame.localPlayer != null
                    && InGame.gameStatus == InGame.GAME_STATUS_PLAYING;
        });
        return this;
    }

    /** Ends the game thread, as Main.quit does, and lets it finish. */
    public void stop() {
        Main.quit();
        waitMs(200);
    }
}
