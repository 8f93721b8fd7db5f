package demo.VIVOAD;

import android.app.Activity;

import com.vivo.ads.AdService;

import demo.JSBridge;

/**
 * The reward video, over the game in a dialog until closed. The script hears the outcome as
 * callback type 101: mess 1 when the video was shown and closed, 0 when it failed to load.
 */
public class VivoRewardVideoView extends AdPlacement {

    public void loadAD(Activity activity, String id) {
        place(activity, AdService.Kind.REWARD, id, null);
    }

    @Override
    void onEnd(boolean shown) {
        // Only closed or failed reach here. A close reports 1 however much of the video was
        // watched.
        JSBridge.JsCall(101, shown ? 1 : 0, null);
    }
}
