package demo.VIVOAD;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ads.AdService;

/** Shows the splash ad named by the "splashid" extra full screen, then goes back to the game. */
public class VivoSplashView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whether the ad closes or fails to load, the activity finishes and the game behind it
        // shows again.
        new AdPlacement() {
            @Override
            void onEnd(boolean shown) {
                finish();
            }
        }.place(this, AdService.Kind.SPLASH, getIntent().getStringExtra("splashid"),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
