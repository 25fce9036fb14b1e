// Stand-in for MIDP 2.0 javax.microedition.midlet.MIDlet, hosted by org.meteoroid.core123.JavaApplicationManager.
package javax.microedition.midlet;

import android.app.Activity;

import javax.microedition.io.ConnectionNotFoundException;

import org.meteoroid.core123.JavaApplicationManager;
import org.meteoroid.util.PlatformRequestListener;

public abstract class MIDlet {
    protected MIDlet() {
    }

    protected abstract void startApp();

    protected abstract void pauseApp();

    protected abstract void destroyApp(boolean unconditional);

    /** For the host (JavaApplicationManager), which sits in another package. */
    public void callStartApp() {
        startApp();
    }

    public void callPauseApp() {
        pauseApp();
    }

    public void callDestroyApp(boolean unconditional) {
        destroyApp(unconditional);
    }

    /** The MIDlet is done: the activity is finished on the UI thread. */
    public final void notifyDestroyed() {
        final Activity activity = JavaApplicationManager.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(activity::finish);
        }
    }

    public final boolean platformRequest(String url) throws ConnectionNotFoundException {
        PlatformRequestListener listener = JavaApplicationManager.getInstance().getPlatformRequestListener();
        if (listener == null) {
            throw new ConnectionNotFoundException(url);
        }
        return listener.platformRequest(url);
    }
}
