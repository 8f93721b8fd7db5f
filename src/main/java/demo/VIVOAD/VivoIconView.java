package demo.VIVOAD;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ads.AdService;

/** The icon ad: a small view floating in the top right corner of the game until closed. */
public class VivoIconView extends AdPlacement {

    /**
     * END follows the layout direction, so the ad sits top right in left-to-right layouts.
     */
    public void loadAD(Activity activity, String id) {
        place(activity, AdService.Kind.ICON, id, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
