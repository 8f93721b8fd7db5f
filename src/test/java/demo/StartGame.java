package demo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the game shell on Robolectric and plays the script's part: reads the file named by
 * -Dscript, one call a line ("method argument", the argument in JSON or none), calls JSBridge's
 * static method of that name and lets the main looper run after each call. With -Dscreenshot=FILE
 * it saves a PNG of the top window at the end. Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void run() throws Exception {
        // Prints the log to stdout, so the script's messages show during the run.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            // Splits at the first whitespace: "loading 42.5" calls loading with 42.5. A blank line
            // names no method and does nothing.
            String[] call = line.trim().split("\\s+", 2);
            // JSONTokener gives a number, string, JSONArray or JSONObject, and the literal null is
            // JSONObject.NULL. A line without an argument passes Java null.
            Object argument = call.length > 1 ? new JSONTokener(call[1]).nextValue() : null;
            // Calls every public method with that name, overloads included. An unknown name is
            // skipped silently.
            for (Method method : JSBridge.class.getMethods()) {
                if (method.getName().equals(call[0])) {
                    Class<?>[] types = method.getParameterTypes();
                    if (types.length == 0) {
                        method.invoke(null);
                    } else if (types[0] == double.class) {
                        method.invoke(null, ((Number) argument).doubleValue());
                    } else {
                        // String parameters get the argument as text, so 5 arrives as "5". Other
                        // values pass as parsed, and a mismatched type makes invoke throw.
                        method.invoke(null, types[0] == String.class ? String.valueOf(argument) : argument);
                    }
                }
            }
            // Lets posted work finish before the next line runs.
            shadowOf(getMainLooper()).idle();
        }
        String screenshot = System.getProperty("screenshot");
        if (screenshot != null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog has its own window over the activity, so that window is captured.
            View top = (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
            top.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(screenshot)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
