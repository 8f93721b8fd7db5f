/*
 * Bridges the game's JavaScript layer and Android through public static methods that JS invokes by
 * name; most of them post their work to m_Handler so that splash-dialog, ad-view and SDK calls run
 * on the UI thread. Results go back to JS through JsCall, which packs a numeric type, a message
 * code and optional data into one JSON string for the NativeCallback function. Every method reads
 * mMainActivity without a null check, so it must be assigned first. Login, addiction,
 * fillRealNameInfo and reLogin form a loop: a login triggers a real-name query, a failed query
 * offers re-login, and refusals close every activity through ActivityStack.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import demo.VIVOAD.ModelView;
import demo.VIVOAD.VivoBannerView;
import demo.VIVOAD.VivoIconView;
import demo.VIVOAD.VivoInsertImgView;
import demo.VIVOAD.VivoInterstADView;
import demo.VIVOAD.VivoManagerHolder;
import demo.VIVOAD.VivoRewardVideoView;
import demo.VIVOAD.VivoSplashView;
import demo.utils.ActivityStack;
import demo.utils.UIUtils;
import demo.utils.WindowsUtils;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class JSBridge {

    /**
     * Handler on the main looper, so a Runnable posted from any thread (including the JS engine's)
     * runs on the UI thread, where dialogs and ad views may be touched.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Static context for every SDK call, intent and dialog below; it stays null until assigned,
     * and any call made before then throws NullPointerException.
     */
    public static Activity mMainActivity = null;

    public static void hideSplash()
    {
        // MainActivity.mSplashDialog is read when the Runnable runs, not when it is posted, so it
        // only has to exist by then.
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }

        });
    }

    public static void setFontColor(final String vo)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB"; an unparseable
                // string throws IllegalArgumentException on the main thread, and nothing here
                // catches it.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(vo));
            }

        });
    }

    public static void setTips(final JSONArray vo)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // The strings are copied into a plain array; a JSONException at any index
                    // abandons the whole update, so the dialog never receives a partial tip list.
                    String[] values = new String[vo.length()];
                    for (int i = 0; i < vo.length(); i++)
                    {
                        values[i] = vo.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(values);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public static void bgColor(final String vo)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(vo));
            }

        });
    }


    public static void loading(final double vo)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                // The cast truncates toward zero, so a JS progress value of 42.9 shows as 42.
                MainActivity.mSplashDialog.setPercent((int)vo);
            }

        });
    }

    public static void showTextInfo(final boolean vo)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(vo);
            }

        });
    }

    /**
     * Example: JsCall(100, 0, {"width":1080,"height":2340}) sends
     * {"type":100,"mess":0,"data":{...}}. When data is null the "data" key is left out rather than
     * sent as null, so JS must test for its presence. This method is not posted and runs on the
     * caller's thread.
     */
    public static void JsCall(int type,int mess,JSONObject data)
    {
        JSONObject json = new JSONObject();
        try {
            json.put("type",type);
            json.put("mess",mess);
            if (data != null)
            {
                json.put("data",data);
            }
            ExportJavaFunction.CallBackToJS(JSBridge.class, "NativeCallback", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set to true by addiction; nothing in this class sets it back to false, so once a real-name
     * check has run, every Resume repeats it.
     */
    public static boolean needLogin = false;


    public static void initSDK(final JSONObject vo) throws JSONException {
    }


    /**
     * Runs on the caller's thread. An argument of exactly 1.0 gives a 10 ms pulse and any other
     * value gives 1000 ms; cancel stops an ongoing vibration first so pulses do not overlap.
     */
    public static void vibrate(double vo)
    {
        Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
        if (vo == 1.0)
        {
            vibrator.vibrate(10);
        }else {
            vibrator.vibrate(1000);
        }
    }

    public static void initBUAdSDK(final JSONObject vo)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    String mediaId = vo.getString("mediaId");
                    Log.d("initBUAdSDK", "run: mediaId" + mediaId);
                    // The screen size is sent to JS as message type 100 before the ad manager is
                    // initialised with the mediaId.
                    float width = UIUtils.getScreenWidth(mMainActivity);
                    float height = UIUtils.getScreenHeight(mMainActivity);
                    JSONObject json = new JSONObject();
                    json.put("width",width);
                    json.put("height",height);
                    JSBridge.JsCall(100,0,json);
                    VivoManagerHolder.init(mMainActivity.getApplication(),mediaId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void addSplashAD(final JSONObject vo)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    String adId = vo.getString("id");
                    // The splash ad runs in its own activity, which reads the ad id from the
                    // "splashid" extra.
                    Intent intent = new Intent(mMainActivity, VivoSplashView.class);
                    intent.putExtra("splashid", adId);
                    mMainActivity.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void loadBannerAd(final JSONObject vo)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    System.out.println("展示banner广告");
                    String adId = vo.getString("id");
                    Log.d("0", "安卓loadBanner bannerID"+ adId);
                    WindowsUtils.getScreenSize(mMainActivity);
                    VivoBannerView bannerView = VivoBannerView.getInstance(mMainActivity,0,0);
                    // Loading only when the shared banner is not already showing keeps a second
                    // load from replacing a visible banner.
                    if (!bannerView.isShowing()) {
                        bannerView.loadAD(adId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public static void showBannerAd(final JSONObject vo) throws JSONException {
        Log.d("0", "showBannerAd");
    }

    public static void hideBannerAd(boolean isDestroy) {
        VivoBannerView vivoBannerView = VivoBannerView.getInstance(JSBridge.mMainActivity,0,0);
        if (vivoBannerView.isShowing()) {
            return;
        }
    }


    public static void loadInterstitialAd(final JSONObject vo)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    System.out.println("展示插屏广告");
                    String adId = vo.getString("id");
                    // A new instance is made on each call, unlike the banner, insert-image and
                    // native ads, which reuse a single instance through getInstance.
                    VivoInterstADView vivoInterstADView = new VivoInterstADView();
                    vivoInterstADView.loadvideoAD(mMainActivity, adId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public static void InsertImagAD(final JSONObject jsonObject)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    String adId = jsonObject.getString("id");
                    VivoInsertImgView insertImgView = VivoInsertImgView.getInstance();
                    insertImgView.loadAD(adId,mMainActivity);
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showNativeAD(final JSONObject jsonObject)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    System.out.println("展示原生广告");
                    String adId = jsonObject.getString("id");
                    ModelView nativeAd = ModelView.getInstance();
                    // The same guard as the banner: a load is skipped while the native ad is
                    // already on screen.
                    if (!nativeAd.IsShowing())
                    {
                        nativeAd.loadNativeExpress(adId, mMainActivity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showIconAD(final JSONObject vo)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    Log.d("showIconAD", "run: showIconAD");
                    String adId = vo.getString("id");
                    VivoIconView vivoIconView = new VivoIconView();
                    vivoIconView.loadAD(mMainActivity, adId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public static void loadRewardvideoAd(final JSONObject vo)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    String adId = vo.getString("id");
                    System.out.println("穿山甲视频id:" + adId );
                    VivoRewardVideoView vivoRewardVideoView = new VivoRewardVideoView();
                    vivoRewardVideoView.loadAD(mMainActivity, adId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public static void loadFullScreenVideoAd(final JSONObject vo)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    vo.getString("splashid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public static void openAppStore(JSONObject vo)
    {
        // Any exception, including a missing "id" key, is caught and printed, and nothing is
        // reported back to JS.
        try {
            openTapTap(vo.getString("id"));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // 关闭游戏
    public static void finishapp(final JSONObject vo)
    {
        mMainActivity.finish();
        // System.exit(0) ends the process right away instead of waiting for the normal activity
        // teardown that finish starts.
        System.exit(0);
    }


    public static void Initname(final JSONObject jsonObject)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                // Only a real-named user aged 18 or over gets the JS callback (type 10006, message
                // 1001); an under-age user, a user without real-name data, or a failed query
                // closes every activity.
                VivoUnionSDK.getRealNameInfo(mMainActivity, new VivoRealNameInfoCallback() {
                    @Override
                    public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                        if (isRealName) {
                            if (age>=18)
                            {
                                Log.d("VIVO","正常登录游戏");
                                JSBridge.JsCall(10006, 1001, null);

                            }
                            else {
                                ActivityStack.getScreenManager().clearAllActivity();
                            }
                        } else {
                            ActivityStack.getScreenManager().clearAllActivity();
                        }
                    }

                    @Override
                    public void onGetRealNameInfoFailed() {
                        ActivityStack.getScreenManager().clearAllActivity();
                    }
                });
            }
        });
    }

    public static void backYS(final JSONObject jsonObject)
    {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                // Unlike finishapp, this only finishes the main activity and leaves the process
                // running.
                mMainActivity.finish();
            }

        });
    }

    /*
     * Tap Tap 打开下载
     * @param appid
     */
    public static void openTapTap(String appid) {
        try {
            PackageManager manager = mMainActivity.getPackageManager();
            // When the store package is not installed, getPackageInfo throws
            // NameNotFoundException, which the catch below turns into the web fallback.
            PackageInfo info = manager.getPackageInfo("com.taptap", 0);
            if (info != null) {
                Intent localIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("taptap://taptap.com/app?app_id=" + appid + "&source=outer|update"));
                // An empty result means no installed activity handles the deep link, so the web
                // page is opened instead.
                List<ResolveInfo> resolves = manager.queryIntentActivities(localIntent, 0);
                if (!resolves.isEmpty()) {
                    mMainActivity.startActivity(localIntent);
                } else {
                    openTapTapWeb(appid);
                }
            } else {
                openTapTapWeb(appid);
            }
        } catch (Exception e) {
            // The fallback runs before the trace is printed, so any exception on the app path
            // still ends in an attempt to open the web page.
            openTapTapWeb(appid);
            e.printStackTrace();
        }
    }

    /**
     * TAPTAP 打开web页面
     *
     * @param appid
     */
    private static void openTapTapWeb(String appid) {
        // The appid is appended as given, without URL encoding.
        String url = "https://www.taptap.com/app/" + appid;
        openWeb(url);
    }

    private static void openWeb(String url) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        // startActivity throws ActivityNotFoundException when no app can handle the URL.
        mMainActivity.startActivity(intent);

    }


    public static void getChannelID(final JSONObject jsonObject)
    {
        System.out.println("调用获取安卓渠道");
        JSONObject json = new JSONObject();
        try {
            // The channel id is the constant 2, sent to JS as message type 102 whatever the
            // argument holds.
            json.put("ChannelID",2);
            JSBridge.JsCall(102,0,json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void Resume()
    {
        Log.d("MainActivity", "Resume: 返回游戏");
        // The real-name check repeats on resume only after addiction has run at least once.
        if (needLogin)
        {
            addiction();
        }
    }

    public static void addiction()
    {
        // The flag is set before the query, so later resumes check again even if this query fails.
        needLogin = true;
        VivoUnionSDK.getRealNameInfo(mMainActivity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                // A real-named user passes silently, with no callback to JS; a user without
                // real-name data is sent to fill in the form.
                if (!isRealName) {
                    fillRealNameInfo();
                }
            }

            @Override
            public void onGetRealNameInfoFailed() {
                //查询实名状态失败
                reLogin();
            }
        });
    }

    public static void fillRealNameInfo() {
        VivoUnionSDK.fillRealNameInfo(mMainActivity, new FillRealNameCallback() {

            @Override
            public void onRealNameStatus(int addiction) {
                // Status codes: 0 already verified, 1 verified now, 2 failed, 3 unknown, 4 service
                // plugin too old, 5 unsupported device; each shows a short toast.
                switch (addiction) {

                    case 0:
                        Toast.makeText(mMainActivity, "用户已实名制", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(mMainActivity, "实名制成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(mMainActivity, "实名制失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(mMainActivity, "实名状态未知", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        //apk 版本不支持，请去应用商店更新 最新的 vivo 服务安全插件
                        Toast.makeText(mMainActivity, "apk版本不支持，请去应用商店更新vivo服务安全插件", Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(mMainActivity, "非vivo手机不支持", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // Unknown codes show no toast, but the check below still closes the game
                        // for them.
                        break;


                }
                // 除已实名和实名成功外，一律关闭游戏
                if (addiction != 0 && addiction != 1) {
                    ActivityStack.getScreenManager().clearAllActivity();
                }
            }
        });
    }


    public static void Login()
    {
        // login is started before the account callback is registered; the callback is registered
        // again each time Login runs, including every retry from reLogin.
        VivoUnionSDK.login(mMainActivity);
        VivoUnionSDK.registerAccountCallback(mMainActivity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String username, String openid, String authtoken) {
                Log.d("vivo_login", username + "---" + openid);
                System.out.println("登录成功");

                // A successful login goes straight into the real-name check, which also arms
                // needLogin for later resumes.
                addiction();
            }

            @Override
            public void onVivoAccountLogout(int code) {
                Log.d("vivo_退出登录", "状态码：" + code);
                // Logging out closes every activity rather than returning to a login screen.
                ActivityStack.getScreenManager().clearAllActivity();
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Log.d("vivo_取消登录", "状态码：");
                ActivityStack.getScreenManager().clearAllActivity();
            }
        });
    }


    public static void reLogin()
    {
        // The dialog needs mMainActivity to be a live activity and must be shown on the UI thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(mMainActivity);
        builder.setTitle("提示信息")
                .setMessage("登录后方可进行游戏")
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retrying calls Login again, which leads back to addiction, so the loop
                        // repeats until the user passes the check or cancels.
                        Login();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling closes every activity, so play cannot continue without
                        // logging in.
                        ActivityStack.getScreenManager().clearAllActivity();
                    }
                })
                .setCancelable(false);// 不让返回键关闭
        builder.show();
    }

}
