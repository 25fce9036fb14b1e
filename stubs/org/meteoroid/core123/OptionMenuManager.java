// Stand-in for the MIDP layer's org.meteoroid.core123.OptionMenuManager. No option-menu items are registered in
// this app, so the menu is always empty and the other calls are plain no-op bodies.
package org.meteoroid.core123;

import android.view.Menu;
import android.view.MenuItem;

public class OptionMenuManager {
    private OptionMenuManager() {
    }

    public static boolean isEmpty() {
        return true;
    }

    public static void onPrepareOptionsMenu(Menu menu) {
    }

    public static void onOptionsItemSelected(MenuItem item) {
    }

    public static void recycle() {
    }
}
