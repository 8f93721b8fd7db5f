package demo.utils;

import android.app.Activity;

/** The screen's size in pixels, as last read by getScreenSize; the banner sizes itself from it. */
public class WindowsUtils {

    /**
     * Zero until getScreenSize runs. The values are not updated afterwards, on rotation for
     * example, unless it is called again.
     */
    public static int screenWidth;
    public static int screenHeight;

    public static void getScreenSize(Activity activity) {
        screenWidth = UIUtils.getScreenWidth(activity);
        screenHeight = UIUtils.getScreenHeight(activity);
    }
}
