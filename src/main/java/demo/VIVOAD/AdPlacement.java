package demo.VIVOAD;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.vivo.ads.AdService;

/**
 * The one way the ad classes place a creative: loads it from the ad service and puts it in the
 * game's window where the layout says, or in a dialog over the game when there is no layout, until
 * the user closes it. A failed load is logged and shows nothing.
 */
class AdPlacement {

    /** True from the load until the ad is closed or has failed to load. */
    boolean showing;

    void place(final Activity activity, final AdService.Kind kind, final String id,
               final FrameLayout.LayoutParams where) {
        // Set before the service answers, so callers see the ad as showing while it is still
        // loading.
        showing = true;
        AdService.load(activity, kind, id, new AdService.Listener() {
            // Each place call gets its own listener, so these fields belong to this one load.
            private View shown;
            private Dialog dialog;

            @Override
            public void onAdReady(View ad) {
                shown = ad;
                // With a layout, the ad goes on top of the activity's content. Otherwise it goes
                // in a dialog.
                if (where != null) {
                    activity.addContentView(ad, where);
                    return;
                }
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The back key cannot close the dialog. Only the ad's own close dismisses it, so
                // onAdClosed stays the one way it ends.
                dialog.setCancelable(false);
                dialog.setContentView(ad);
                dialog.show();
            }

            @Override
            public void onAdFailed(String error) {
                Log.e("VIVOAD", kind + " " + id + ": " + error);
                // A failed load has shown nothing, so there is nothing to remove.
                end(false);
            }

            @Override
            public void onAdClosed() {
                // The dialog is set only when no layout was given, which tells how the ad was
                // shown.
                if (dialog != null) {
                    dialog.dismiss();
                } else {
                    ((ViewGroup) shown.getParent()).removeView(shown);
                }
                end(true);
            }
        });
    }

    /**
     * Clears showing before onEnd, so a subclass's onEnd already sees the placement as free.
     */
    private void end(boolean shown) {
        showing = false;
        onEnd(shown);
    }

    /** Hears true once a shown ad is closed, false once it failed to load. */
    void onEnd(boolean shown) {
    }
}
