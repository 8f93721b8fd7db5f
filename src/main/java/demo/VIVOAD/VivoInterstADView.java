package demo.VIVOAD;

import android.app.Activity;

import com.vivo.ads.AdService;

/** The interstitial video, over the game in a dialog until closed. */
public class VivoInterstADView extends AdPlacement {

    public void loadvideoAD(Activity activity, String id) {
        // A null layout puts the video in a dialog over the game.
        place(activity, AdService.Kind.INTERSTITIAL, id, null);
    }
}
