/*
 * Holds the loading screen's views and runs the tips as a loop that reschedules itself. setTips
 * cancels any pending run, resets the index and shows the first tip at once. Each run then posts
 * itself again TIP_MILLIS later on the tips view. dismissSplash cancels that pending run before
 * closing. The other setters change colours, the percentage and visibility directly.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The loading screen: a full-screen dialog over the game with a percentage and tips that take
 * turns while it is up.
 */
public class SplashDialog extends Dialog {

    /** How long each tip stays before the next one shows. */
    static final long TIP_MILLIS = 3000;

    private final View background;
    private final TextView percentText;
    private final TextView tipsText;
    private String[] tips = new String[0];
    private int nextTip;

    /**
     * Picks tips by index modulo the array length, so with two tips the runs show a, b, a, b. An
     * empty array stops the loop without posting again.
     */
    private final Runnable showNextTip = new Runnable() {
        @Override
        public void run() {
            if (tips.length > 0) {
                tipsText.setText(tips[nextTip++ % tips.length]);
                tipsText.postDelayed(this, TIP_MILLIS);
            }
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash_dialog);
        // Back cannot close the dialog, so it stays up until dismissSplash is called.
        setCancelable(false);
        background = findViewById(R.id.splash_background);
        percentText = findViewById(R.id.splash_percent);
        tipsText = findViewById(R.id.splash_tips);
    }

    public void dismissSplash() {
        // Cancels the pending tip first so the loop stops posting once the dialog is gone.
        tipsText.removeCallbacks(showNextTip);
        dismiss();
    }

    public void setFontColor(int color) {
        percentText.setTextColor(color);
        tipsText.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        background.setBackgroundColor(color);
    }

    public void setTips(String[] values) {
        // Cancelling before restarting keeps two loops from running on the same view at once.
        tipsText.removeCallbacks(showNextTip);
        tips = values;
        nextTip = 0;
        tipsText.setText("");
        showNextTip.run();
    }

    public void setPercent(int percent) {
        // Shows the integer as given: 42 gives "42%".
        percentText.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        percentText.setVisibility(visibility);
        tipsText.setVisibility(visibility);
    }
}
