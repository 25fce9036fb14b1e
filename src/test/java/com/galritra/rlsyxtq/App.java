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
    private int dialogsSeen = ShadowDialog.getShownDialogs().size();
    private int toastsSeen = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
    private final List<Dialog> dialogsOpen = new java.util.ArrayList<>();

    public App() {
        if (initialStatics == null) {
            try {
                keepInitialStatics();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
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
            dialogsOpen.add(d);
            System.out.println("[dialog] " + text(d, d.getContext().getResources().getIdentifier("alertTitle", "id", "android"))
                    + " | " + text(d, android.R.id.message));
        }
        dialogsOpen.removeIf(d -> {
            if (d.isShowing()) {
                return false;
            }
            System.out.println("[dialog closed] " + text(d, android.R.id.message));
            return true;
        });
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

    /** A touch event for fingers 0, 1... at the game points xy (x0, y0, x1, y1...). */
    void touch(int action, int... xy) {
        View root = activity.getWindow().getDecorView();
        float sx = root.getWidth() / 480f, sy = root.getHeight() / 320f;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < props.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i] * sx;
            coords[i].y = xy[2 * i + 1] * sy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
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

    /** Waits for the canvas of the starting app, which shows the opening's volume screen first. */
    public App toVolumeScreen() {
        waitUntil("the volume screen", 10000, () -> DeviceUtils.instance != null && DeviceUtils.instance.cg != null);
        waitMs(300);
        return this;
    }

    /** From the start: confirms the volume screen, skips the title on a later run, waits for the main menu. */
    public App toMenu() {
        toVolumeScreen();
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

    /**
     * Before new App(): makes the start a later run. The game's own rms_new writes the store s24_all
     * as a first run leaves it (its slot flags go to prefs, so an activity, never created, lends the context).
     */
    public static void laterRun() {
        MeteoroidActivity.instance = Robolectric.buildActivity(MeteoroidActivity.class).get();
        org.meteoroid.core123.JavaApplicationManager.getInstance().initRMS(MeteoroidActivity.instance);
        GameStage.rms_new();
        MeteoroidActivity.instance = null;
    }

    /** The colour (0xRRGGBB) of the screen at game coordinates x, y. */
    public int rgb(int x, int y) {
        Bitmap b = screen();
        return b.getPixel(x * b.getWidth() / 480, y * b.getHeight() / 320) & 0xffffff;
    }

    /** A touch held down at x, y until release. */
    public void press(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void release(int x, int y) {
        touch(MotionEvent.ACTION_UP, x, y);
        waitMs(120);
    }

    /** Holds one key (names as for key) down for ms milliseconds, then lets it go. */
    public void hold(String name, long ms) {
        int code = keyCode(name);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        waitMs(ms);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        waitMs(120);
    }

    /**
     * Before new App(): leaves slot i used (times[i] not null) as an earlier run's save does: its store s24_player<i>,
     * and through the game's own rms_write its level and save time in s24_all and its flag in prefs. The statics are
     * then put back, so the start finds the slots only in storage.
     */
    public static void savedSlots(int[] levels, String... times) throws Exception {
        MeteoroidActivity.instance = Robolectric.buildActivity(MeteoroidActivity.class).get();
        org.meteoroid.core123.JavaApplicationManager.getInstance().initRMS(MeteoroidActivity.instance);
        for (int i = 0; i < times.length; i++) {
            if (times[i] != null) {
                javax.microedition.rms.RecordStore.openRecordStore(GameStage.RMS_PLAYER_DB[i], true).closeRecordStore();
                GameStage.RMS_PLAYER[i] = true;
                GameStage.RMS_PLAYER_LEVEL_NUM[i] = (byte) levels[i];
                GameStage.RMS_SAVETIME[i] = times[i];
            }
        }
        GameStage.rms_write();
        MeteoroidActivity.instance = null;
        GameStage.RMS_PLAYER = new boolean[3];
        GameStage.RMS_PLAYER_LEVEL_NUM = new byte[3];
        GameStage.RMS_SAVETIME = new String[3];
    }

    /** In play: walks right, a story panel advanced with fire, a merchant closed, until the condition holds; fails after ms. */
    public void walkRightUntil(String what, long ms, BooleanSupplier condition) {
        waitUntil(what, ms, () -> {
            if (condition.getAsBoolean()) {
                return true; // before a merchant that has just come up is closed
            }
            if (InGame.daGame != null && InGame.daGame.story_mode) {
                key("fire");
            } else if (GameStage.is_shop) {
                key("soft-right");
            } else {
                hold("right", 300);
            }
            return condition.getAsBoolean();
        });
    }

    /** Before new App(): the activation recorded as a paid one leaves it (prefs simfsmj2, cun_0). */
    public static void activated() {
        RuntimeEnvironment.getApplication().getSharedPreferences("simfsmj2", 0).edit().putInt("cun_0", 1).commit();
    }

    /** In play: the player, set just before the level's end door (x 1880 on both levels), walks into it. */
    public void toLevelEnd() {
        InGame.daGame.localPlayer.posX = 1840 << 10;
        hold("right", 600);
    }

    /** After the end of level 44, activation recorded or paid: waits until level 43 is in play, its intro skipped. */
    public App inLevel43() {
        waitUntil("level 43 in play", 40000, () -> {
            tap(240, 10);
            InGame g = InGame.daGame;
            return GameStage.selectedLevel == 42 && g != null && g.mode != 0 && g.localPlayer != null
                    && InGame.gameStatus == InGame.GAME_STATUS_PLAYING;
        });
        return this;
    }

    /** A step of a run, which may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Runs step with System.exit trapped (the app's exit ends its process): the status the app exited with, which
     * ends the step, or -1 if it did not exit.
     */
    public static int exitOf(Step step) throws Exception {
        int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            step.run();
        } catch (SecurityException e) {
            if (status[0] < 0) {
                throw e;
            }
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }

    /** Ends the game thread, as Main.quit does, and lets it finish. */
    public void stop() {
        Main.quit();
        waitMs(200);
    }

    /**
     * A restart within one sandbox: ends this run and its activity, puts every static field of the game back to the
     * value it had before the first start (what a new process has), makes the host forget its MIDlet and screen
     * (test-only reflection: the host has no call for that), and starts a new activity, which then finds only what
     * the game stored (record stores, preferences).
     */
    public App restart() throws Exception {
        stop();
        controller.pause().stop().destroy();
        for (java.util.Map.Entry<java.lang.reflect.Field, Object> e : initialStatics.entrySet()) {
            e.getKey().set(null, copy(e.getValue()));
        }
        java.lang.reflect.Field midlet = org.meteoroid.core123.JavaApplicationManager.class.getDeclaredField("midlet");
        midlet.setAccessible(true);
        midlet.set(org.meteoroid.core123.JavaApplicationManager.getInstance(), null);
        java.lang.reflect.Field current = javax.microedition.lcdui.Display.class.getDeclaredField("current");
        current.setAccessible(true);
        current.set(javax.microedition.lcdui.Display.getDisplay(null), null);
        return new App();
    }

    /** Static fields of the game's classes (not final) and their values at the first start, for restart. */
    private static java.util.Map<java.lang.reflect.Field, Object> initialStatics;

    private static void keepInitialStatics() throws Exception {
        initialStatics = new java.util.HashMap<>();
        for (String name : new File("target/classes/com/galritra/rlsyxtq").list()) {
            Class<?> c = Class.forName("com.galritra.rlsyxtq." + name.replace(".class", ""));
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m)) {
                    f.setAccessible(true);
                    initialStatics.put(f, copy(f.get(null)));
                }
            }
        }
    }

    /** Arrays (of arrays) and vectors copied, so that the game's changes to them don't reach the kept values. */
    private static Object copy(Object v) {
        if (v instanceof Object[]) {
            Object[] a = ((Object[]) v).clone();
            for (int i = 0; i < a.length; i++) {
                a[i] = copy(a[i]);
            }
            return a;
        }
        if (v != null && v.getClass().isArray()) {
            int n = java.lang.reflect.Array.getLength(v);
            Object a = java.lang.reflect.Array.newInstance(v.getClass().getComponentType(), n);
            System.arraycopy(v, 0, a, 0, n);
            return a;
        }
        return v instanceof java.util.Vector ? ((java.util.Vector<?>) v).clone() : v;
    }
}
