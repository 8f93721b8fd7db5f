/*
 * Hands the media id to AdService.init; ad loads fail until it is set.
 */
package demo.VIVOAD;

import android.app.Application;

import com.vivo.ads.AdService;

public class VivoManagerHolder {

    public static void init(Application application, String mediaId) {
        AdService.init(mediaId);
    }
}
