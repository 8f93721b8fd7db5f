package demo.VIVOAD;

import android.app.Activity;

import com.vivo.ads.AdService;

/** The image interstitial, over the game in a dialog until closed. */
public class VivoInsertImgView extends AdPlacement {

    private static final VivoInsertImgView instance = new VivoInsertImgView();

    public static VivoInsertImgView getInstance() {
        return instance;
    }

    public void loadAD(String id, Activity activity) {
        // A null layout makes AdPlacement show the ad in a dialog over the game.
        place(activity, AdService.Kind.IMAGE, id, null);
    }
}
