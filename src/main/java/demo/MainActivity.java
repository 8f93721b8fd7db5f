package demo;

import android.app.Activity;
import android.os.Bundle;

import demo.utils.ActivityStack;

/**
 * The game's activity. The engine that draws the game is not part of this shell; the activity
 * hands itself to JSBridge and shows the loading screen until the script hides it.
 */
public class MainActivity extends Activity {

    /**
     * Static so JSBridge can reach the loading screen. Each onCreate replaces it with the new
     * activity's dialog.
     */
    public static SplashDialog mSplashDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the loading screen shows, so JSBridge's calls reach this activity.
        JSBridge.mMainActivity = this;
        // Registered so that ActivityStack.clearAllActivity finishes it along with the others.
        ActivityStack.getScreenManager().pushActivity(this);
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JSBridge.Resume();
    }
}
