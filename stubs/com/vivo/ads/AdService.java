/*
 * Stand-in for vivo's ad SDK and its ad service, which can't be had here, written from what the
 * game's ad classes call. Once initialised with a media id it answers a load later on the main
 * looper, as the service would, with a placeholder ad: one view in its kind's colour naming the
 * kind and the position id, which reports that the user closed it when tapped. Before init, or
 * for an empty id, it reports a failure instead.
 */
package com.vivo.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public class AdService {

    public enum Kind {
        BANNER(0xFF1565C0), NATIVE(0xFF2E7D32), ICON(0xFFBF360C), INTERSTITIAL(0xFF6A1B9A),
        IMAGE(0xFFAD1457), REWARD(0xFFB71C1C), SPLASH(0xFF00695C);

        final int color;

        Kind(int color) {
            this.color = color;
        }
    }

    public interface Listener {

        void onAdReady(View ad);

        void onAdFailed(String error);

        void onAdClosed();
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static String mediaId;

    public static void init(String mediaId) {
        AdService.mediaId = mediaId;
    }

    public static void load(final Context context, final Kind kind, final String positionId,
                            final Listener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaId == null || mediaId.isEmpty()) {
                    listener.onAdFailed("not initialised");
                    return;
                }
                if (positionId.isEmpty()) {
                    listener.onAdFailed("empty position id");
                    return;
                }
                TextView ad = new TextView(context);
                ad.setText(kind.name().toLowerCase(Locale.ROOT) + " " + positionId);
                ad.setTextColor(Color.WHITE);
                ad.setTextSize(20);
                ad.setGravity(Gravity.CENTER);
                ad.setPadding(24, 24, 24, 24);
                ad.setBackgroundColor(kind.color);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setOnClickListener(null);
                        listener.onAdClosed();
                    }
                });
                listener.onAdReady(ad);
            }
        });
    }
}
