/*
 * Stand-in for vivo's union SDK, the sign-in and real-name service, which is not served. Its
 * answers come later on the main looper, as from the service, and are those of the public fields:
 * by default nobody is signed in, the real-name lookup fails and filling in details fails (2).
 * Only a test's own call changes them.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class VivoUnionSDK {

    /** The signed-in account's name, or null when nobody is signed in. */
    public static String account = null;
    /** Whether the real-name lookup answers; when it does, with realName and age. */
    public static boolean realNameFound = false;
    public static boolean realName = false;
    public static int age = 0;
    /** The status that fillRealNameInfo answers. */
    public static int fillStatus = 2;
    /** The last registered account callback, through which a test can play a logout. */
    public static VivoAccountCallback accountCallback;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Answers the account callback registered by then: signed in, or the login was cancelled. */
    public static void login(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    accountCallback.onVivoAccountLoginCancel();
                } else {
                    accountCallback.onVivoAccountLogin(account, "openid-" + account, "token-" + account);
                }
            }
        });
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (realNameFound) {
                    callback.onGetRealNameInfoSucc(realName, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        });
    }

    public static void fillRealNameInfo(Activity activity, final FillRealNameCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRealNameStatus(fillStatus);
            }
        });
    }
}
