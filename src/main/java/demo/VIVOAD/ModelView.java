package demo.VIVOAD;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ads.AdService;

/** The native express ad, one at a time, in the middle of the game's screen. */
public class ModelView extends AdPlacement {

    /**
     * One shared instance, so IsShowing answers for the ad placed by any earlier call.
     */
    private static final ModelView instance = new ModelView();

    public static ModelView getInstance() {
        return instance;
    }

    public boolean IsShowing() {
        return showing;
    }

    /**
     * Loads whether or not an ad is up. IsShowing is the check against a second ad. The ad is
     * centred at its own size.
     */
    public void loadNativeExpress(String id, Activity activity) {
        place(activity, AdService.Kind.NATIVE, id, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
