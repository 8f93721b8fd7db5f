/*
 * Drives JSBridge's static methods against a started MainActivity under Robolectric and checks
 * what each call leaves behind: the loading screen's views, started intents, the vibrator, toasts,
 * alert dialogs, views added to the content frame, and the JSON lines logged for the script. The
 * SDK classes answer later on the main looper, so most tests call idle() after a bridge call and
 * before asserting.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ads.AdService;
import com.vivo.unionsdk.open.VivoUnionSDK;

import demo.VIVOAD.VivoSplashView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {

    private ActivityController<MainActivity> game;
    private MainActivity activity;

    @Before
    public void startGame() {
        // The SDK settings are static and would otherwise carry over from an earlier test, so each
        // test starts from the defaults: nobody signed in, the real-name lookup failing, and
        // filling in details answering 2.
        VivoUnionSDK.account = null;
        VivoUnionSDK.realNameFound = false;
        VivoUnionSDK.fillStatus = 2;
        // With a null media id every ad load fails until initAds runs.
        AdService.init(null);
        JSBridge.needLogin = false;
        // setup() runs create, start and resume, so the loading screen is already showing and
        // JSBridge has the activity.
        game = Robolectric.buildActivity(MainActivity.class).setup();
        activity = game.get();
    }

    /**
     * Runs everything due on the main looper now, which is when SDK answers and loaded ads arrive.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Joins the LayaAir log lines with their prefix stripped, leaving one JSON callback per line.
     * The result is empty when nothing has been sent to the script.
     */
    private static String script() {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LayaAir")) {
            lines.append(item.msg.replace("demo.JSBridge.NativeCallback ", "")).append('\n');
        }
        return lines.toString();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /** Checks the placeholder in the latest dialog, then taps it away. */
    private static void tapDialogAd(String text) {
        // Ads shown in a dialog are the only child of that dialog's content frame. Clicking one
        // fires onAdClosed, which has to dismiss the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView ad = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(text, ad.getText().toString());
        ad.performClick();
        assertFalse(dialog.isShowing());
    }

    private static JSONObject id(String id) throws Exception {
        return new JSONObject().put("id", id);
    }

    /**
     * Any non-empty media id lets the later loads succeed.
     */
    private static void initAds() throws Exception {
        JSBridge.initBUAdSDK(new JSONObject().put("mediaId", "m1"));
    }

    @Test
    public void startShowsTheLoadingScreen() {
        assertSame(activity, JSBridge.mMainActivity);
        assertTrue(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void loadingScreenFollowsTheScript() throws Exception {
        SplashDialog splash = MainActivity.mSplashDialog;
        TextView percent = splash.findViewById(R.id.splash_percent);
        TextView tips = splash.findViewById(R.id.splash_tips);
        // 42.7 is expected to show as 42%, so the fraction is dropped, not rounded.
        JSBridge.loading(42.7);
        JSBridge.setTips(new JSONArray("[\"a\",\"b\"]"));
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        idle();
        assertEquals("42%", percent.getText().toString());
        assertEquals("a", tips.getText().toString());
        assertEquals(Color.RED, tips.getCurrentTextColor());
        assertEquals(Color.RED, percent.getCurrentTextColor());
        View background = splash.findViewById(R.id.splash_background);
        assertEquals(Color.GREEN, ((ColorDrawable) background.getBackground()).getColor());
        // Advancing the clock by one tip period runs the rescheduled tip, so the text moves from a
        // to b.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.TIP_MILLIS));
        assertEquals("b", tips.getText().toString());

        // A list holding a null entry is expected to leave the visible tip at b.
        JSBridge.setTips(new JSONArray().put("c").put((Object) null));
        JSBridge.showTextInfo(false);
        idle();
        assertEquals("b", tips.getText().toString());
        assertEquals(View.INVISIBLE, tips.getVisibility());
        assertEquals(View.INVISIBLE, percent.getVisibility());

        JSBridge.hideSplash();
        idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void vibrateTicksForOneAndBuzzesOtherwise() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        JSBridge.vibrate(1);
        // 1 is expected to give a 10 ms tick; 0 gives a 1000 ms buzz.
        assertEquals(10, shadowOf(vibrator).getMilliseconds());
        JSBridge.vibrate(0);
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void getChannelIdAnswersTheScript() {
        JSBridge.getChannelID(null);
        // No idle here, so the answer is expected at once: type 102 with ChannelID 2.
        assertEquals("{\"type\":102,\"mess\":0,\"data\":{\"ChannelID\":2}}\n", script());
    }

    @Test
    public void openAppStoreOpensTapTapOrItsWebPage() throws Exception {
        // With no store app installed, the web page for id 123 is expected to open.
        JSBridge.openAppStore(id("123"));
        assertEquals(Uri.parse("https://www.taptap.com/app/123"), shadowOf(activity).getNextStartedActivity().getData());

        // Installing the store package and a resolver for its link is expected to switch the call
        // to the app link.
        PackageInfo tapTap = new PackageInfo();
        tapTap.packageName = "com.taptap";
        shadowOf(activity.getPackageManager()).installPackage(tapTap);
        Uri link = Uri.parse("taptap://taptap.com/app?app_id=123&source=outer|update");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, link), new ResolveInfo());
        JSBridge.openAppStore(id("123"));
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getData());

        JSBridge.openAppStore(new JSONObject());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backYsFinishesTheGame() {
        JSBridge.backYS(null);
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initnameLetsOnlyRealNamedAdultsPlay() {
        // A real-named adult of 18 is expected to get callback 10006 with mess 1001 and keep
        // playing.
        VivoUnionSDK.realNameFound = true;
        VivoUnionSDK.realName = true;
        VivoUnionSDK.age = 18;
        JSBridge.Initname(null);
        idle();
        assertEquals("{\"type\":10006,\"mess\":1001}\n", script());
        assertFalse(activity.isFinishing());

        VivoUnionSDK.age = 17;
        JSBridge.Initname(null);
        idle();
        assertTrue(activity.isFinishing());

        // The first activity is already finishing, so a new one shows whether a failed lookup also
        // closes the game.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        VivoUnionSDK.realNameFound = false;
        JSBridge.Initname(null);
        idle();
        assertTrue(next.isFinishing());
    }

    @Test
    public void loginGoesOnToTheRealNameCheck() {
        // The lookup says the player is not real-named, so the flow goes on to filling in details,
        // whose status then decides the outcome.
        VivoUnionSDK.account = "player";
        VivoUnionSDK.realNameFound = true;
        VivoUnionSDK.realName = false;
        VivoUnionSDK.fillStatus = 1;
        JSBridge.Login();
        idle();
        assertEquals("实名制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Status 3 is expected to toast and close the game.
        VivoUnionSDK.fillStatus = 3;
        JSBridge.Login();
        idle();
        assertEquals("实名状态未知", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Status 7 is expected to add no third toast but still close the game.
        VivoUnionSDK.fillStatus = 7;
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSBridge.Login();
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(next.isFinishing());
    }

    @Test
    public void failedRealNameLookupOffersReLogin() {
        VivoUnionSDK.account = "player";
        JSBridge.Login();
        idle();
        // The failed lookup puts up an alert. Its positive button is expected to retry with a
        // fresh alert, and the negative button to close the game.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog retried = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, retried);
        assertFalse(activity.isFinishing());
        retried.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledLoginOrLogoutClosesTheGame() {
        // With no account the login answers as cancelled, which is expected to close the game.
        JSBridge.Login();
        idle();
        assertTrue(activity.isFinishing());

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The logout callback is called directly with no idle, so the game is expected to close
        // right away.
        VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
        assertTrue(next.isFinishing());
    }

    @Test
    public void resumeChecksTheRealNameOnlyAfterTheFirstCheck() {
        // Resume before addiction() has run is expected to show no alert; after it has run, resume
        // is expected to show a new one.
        game.pause().resume();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        JSBridge.addiction();
        idle();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        game.pause().resume();
        idle();
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void initBuAdSdkSendsTheScreenSizeAndLetsAdsLoad() throws Exception {
        // An init without a media id leaves loads failing: no script line and no view.
        JSBridge.initBUAdSDK(new JSONObject());
        JSBridge.showIconAD(id("i1"));
        idle();
        assertEquals("", script());
        assertEquals(0, content().getChildCount());

        initAds();
        JSBridge.showIconAD(id("i1"));
        idle();
        // After a real init the screen size callback, type 100, is expected at 320 by 470 under
        // Robolectric's default screen, and the icon appears.
        assertEquals("{\"type\":100,\"mess\":0,\"data\":{\"width\":320,\"height\":470}}\n", script());
        assertEquals("icon i1", ((TextView) content().getChildAt(0)).getText().toString());
    }

    @Test
    public void splashAdShowsUntilTapped() throws Exception {
        initAds();
        JSBridge.addSplashAD(id("s1"));
        idle();
        // The splash ad runs in its own activity. Building it from the started intent passes the
        // splashid extra along.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VivoSplashView.class.getName(), started.getComponent().getClassName());
        VivoSplashView splash = Robolectric.buildActivity(VivoSplashView.class, started).setup().get();
        idle();
        ViewGroup content = splash.findViewById(android.R.id.content);
        TextView ad = (TextView) content.getChildAt(0);
        assertEquals("splash s1", ad.getText().toString());
        assertFalse(splash.isFinishing());
        // Tapping closes the ad, and the splash activity's onEnd finishes it.
        ad.performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerShowsOnceAtTheBottomUntilTapped() throws Exception {
        initAds();
        // Both calls come before any idle, yet only one banner is expected, so the second is
        // turned away before the first has loaded.
        JSBridge.loadBannerAd(id("b1"));
        JSBridge.loadBannerAd(id("b1"));
        idle();
        assertEquals(1, content().getChildCount());
        TextView banner = (TextView) content().getChildAt(0);
        assertEquals("banner b1", banner.getText().toString());
        FrameLayout.LayoutParams where = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM, where.gravity);
        // The width is expected to equal the screen width, 320.
        assertEquals(320, where.width);
        banner.performClick();
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void interstitialImageAndIconAdsShowUntilTapped() throws Exception {
        initAds();
        JSBridge.loadInterstitialAd(id("v1"));
        idle();
        tapDialogAd("interstitial v1");

        JSBridge.InsertImagAD(id("p1"));
        idle();
        tapDialogAd("image p1");

        JSBridge.showIconAD(id("i1"));
        idle();
        // The icon ad lives in the content frame, not in a dialog, so tapping it removes the view.
        content().getChildAt(0).performClick();
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void nativeAdLoadsNoSecondWhileUp() throws Exception {
        initAds();
        // place sets showing before the load answers, so n2 finds n1 still showing and is not
        // loaded.
        JSBridge.showNativeAD(id("n1"));
        JSBridge.showNativeAD(id("n2"));
        idle();
        assertEquals(1, content().getChildCount());
        assertEquals("native n1", ((TextView) content().getChildAt(0)).getText().toString());
    }

    @Test
    public void rewardVideoTellsTheScriptTheOutcome() throws Exception {
        // Before init the load fails, and the script hears mess 0.
        JSBridge.loadRewardvideoAd(id("r1"));
        idle();
        assertEquals("{\"type\":101,\"mess\":0}\n", script());
        initAds();
        JSBridge.loadRewardvideoAd(id("r1"));
        idle();
        tapDialogAd("reward r1");
        // Checks only the end of the log, because the earlier failure line is still there.
        assertTrue(script().endsWith("{\"type\":101,\"mess\":1}\n"));
    }

    @Test
    public void adWithoutIdShowsNothing() throws Exception {
        initAds();
        // With no id in the JSON nothing is expected in the content frame.
        JSBridge.loadBannerAd(new JSONObject());
        idle();
        assertEquals(0, content().getChildCount());
    }
}
