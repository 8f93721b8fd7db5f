/*
 * Stand-in for the LayaAir engine's bridge back to the game's script, which is not served: it logs
 * what the script would receive instead of handing it to a script engine.
 */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> target, String method, Object value) {
        Log.i("LayaAir", target.getName() + "." + method + " " + value);
    }
}
