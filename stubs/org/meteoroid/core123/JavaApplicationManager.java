// Stand-in for the MIDP layer's org.meteoroid.core123.JavaApplicationManager: hosts the MIDlet in the activity
// (creates and starts it, passes pause/resume/destroy on) and knows the activity and the platform-request listener.
package org.meteoroid.core123;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.meteoroid.util.AndroidActivityProxy;
import org.meteoroid.util.PlatformRequestListener;

public class JavaApplicationManager {
    private static final JavaApplicationManager INSTANCE = new JavaApplicationManager();

    private volatile AndroidActivityProxy activity;
    private volatile PlatformRequestListener platformRequestListener;
    private volatile MIDlet midlet;

    private JavaApplicationManager() {
    }

    public static JavaApplicationManager getInstance() {
        return INSTANCE;
    }

    public void setMeteoroidActivity(AndroidActivityProxy activity) {
        this.activity = activity;
    }

    /** The host activity, or null before setMeteoroidActivity. */
    public Activity getActivity() {
        AndroidActivityProxy a = activity;
        return a == null ? null : a.getActivity();
    }

    public void setPlatformRequestListener(PlatformRequestListener listener) {
        platformRequestListener = listener;
    }

    public PlatformRequestListener getPlatformRequestListener() {
        return platformRequestListener;
    }

    /** Record stores live in the app's files dir, under "rms". */
    public void initRMS(Context context) {
        RecordStore.setDirectory(new File(context.getFilesDir(), "rms"));
    }

    /**
     * Creates the MIDlet named by the string resource g_class_name (its constructor builds the game) and starts it.
     */
    public void requestMIDletLauncher() {
        Activity a = getActivity();
        if (a == null) {
            throw new IllegalStateException("no activity");
        }
        String className = a.getString(a.getResources().getIdentifier("g_class_name", "string", a.getPackageName()));
        MIDlet m;
        try {
            m = (MIDlet) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create MIDlet " + className, e);
        }
        midlet = m;
        m.callStartApp();
    }

    public MIDlet getCurrentMIDlet() {
        return midlet;
    }

    /** pauseApp, then hideNotify of the current Canvas. Nothing before the MIDlet exists. */
    public void notifyPaused() {
        MIDlet m = midlet;
        if (m != null) {
            m.callPauseApp();
            Displayable d = Display.getDisplay(m).getCurrent();
            if (d instanceof Canvas) {
                ((Canvas) d).callHideNotify();
            }
        }
    }

    /** startApp, then showNotify of the current Canvas. Nothing before the MIDlet exists. */
    public void notifyResumed() {
        MIDlet m = midlet;
        if (m != null) {
            m.callStartApp();
            Displayable d = Display.getDisplay(m).getCurrent();
            if (d instanceof Canvas) {
                ((Canvas) d).callShowNotify();
            }
        }
    }

    /** destroyApp(true). The activity itself is ended by its own code (safeExit) or MIDlet.notifyDestroyed. */
    public void notifyDestroyed() {
        MIDlet m = midlet;
        if (m != null) {
            m.callDestroyApp(true);
        }
    }
}
