/*
 * Places one banner through AdPlacement across the full screen width taken from WindowsUtils,
 * anchored to the bottom, with x as a left margin and y as a bottom margin. getInstance overwrites
 * the shared instance's activity and offsets on each call, so loadAD uses the values from the
 * latest call.
 */
package demo.VIVOAD;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ads.AdService;

import demo.utils.WindowsUtils;

/** The banner, one at a time: across the bottom of the game's screen, moved by x and y. */
public class VivoBannerView extends AdPlacement {

    private static final VivoBannerView instance = new VivoBannerView();

    private Activity activity;
    private int x;
    private int y;

    public static VivoBannerView getInstance(Activity activity, int x, int y) {
        instance.activity = activity;
        instance.x = x;
        instance.y = y;
        return instance;
    }

    public boolean isShowing() {
        return showing;
    }

    public void loadAD(String id) {
        // WindowsUtils.screenWidth stays zero until getScreenSize has run.
        FrameLayout.LayoutParams where = new FrameLayout.LayoutParams(WindowsUtils.screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        where.leftMargin = x;
        where.bottomMargin = y;
        place(activity, AdService.Kind.BANNER, id, where);
    }
}
