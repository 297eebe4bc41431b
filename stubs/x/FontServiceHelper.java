// Stand-in for the outside font-service library, which can't be had here. It only keeps the state
// that MyActivity's calls give it: whether it was initialized and which activity is registered now.
package x;

import android.app.Activity;

public class FontServiceHelper {

    public static boolean initialized;

    public static Activity registered;

    public static void initialize(boolean debug) {
        initialized = true;
    }

    public static void register(Activity activity) {
        registered = activity;
    }

    public static void unregister(Activity activity) {
        registered = null;
    }
}
