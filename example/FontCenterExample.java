/*
 * Walks a host app's use of the SDK: it sets the three request URLs from one base, signs in,
 * fetches the catalogue, downloads each listed font in turn, asks for the fonts on the device,
 * applies the first font to a TextView and loads that font's preview image through the shared
 * Volley ImageLoader. Each awaited step clears the done flag, starts the asynchronous call and
 * hands over to waitForCallback, which pumps the main looper until some listener sets the flag
 * again, so the steps run one after another. Failures are only printed, and the run stops early
 * only when no catalogue arrives.
 */
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterDownFontListener;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterGetFontListListener;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterGetFontListener;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterInitListener;
import com.galvovex.foundersdk.ControllerCenter.AppController;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FounderFont;
import com.galvovex.foundersdk.FontCenter;
import com.galvovex.foundersdk.util.Constants;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What a host app does with foundersdk, run under Robolectric against the font service's stand-in,
 * whose address comes from the system property fontservice (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class FontCenterExample {

    /**
     * Written by listener callbacks and read by waitForCallback's loop; volatile makes a write
     * from any thread visible to that loop's condition.
     */
    private volatile boolean done;
    /**
     * Catalogue from getFondList, still null when the listing failed or never answered in time.
     */
    private ArrayList<FounderFont> fonts;

    @Test
    public void run() throws Exception {
        String base = System.getProperty("fontservice", "http://127.0.0.1:8080/mt.php/");
        Constants.startUrl = base + "Start/index";
        Constants.fontListUrl = base + "SdkFontlist/index.html";
        Constants.sdkLogUrl = base + "SdkLog/index";
        Context context = RuntimeEnvironment.getApplication();

        FontCenter.setDebug(true);
        FontCenter center = FontCenter.getInstance(context, "demo-app", "demo-key");
        // Reset before every awaited call; left true from the last step, waitForCallback would
        // return at once.
        done = false;
        center.onInit(new FontCenterInitListener() {
            public void onSuccess() {
                System.out.println("init: success");
                done = true;
            }

            public void onFailed(int code, String msg) {
                System.out.println("init: failed " + code + " " + msg);
                done = true;
            }
        });
        waitForCallback();

        done = false;
        center.getFondList(context, new FontCenterGetFontListListener() {
            public void onSuccess(ArrayList list) {
                fonts = list;
                System.out.println("font list: " + list);
                done = true;
            }

            public void onFailed(int code, String msg) {
                System.out.println("font list: failed " + code + " " + msg);
                done = true;
            }
        });
        waitForCallback();
        // A failed or timed-out listing leaves fonts null, and every step below needs the list.
        if (fonts == null) {
            return;
        }

        for (FounderFont font : fonts) {
            done = false;
            // downloading may fire many times and doesn't end the wait; only onSuccess or onFailed
            // set done, so the next font starts after this one finishes.
            center.downFont(context, font.getFontID(), new FontCenterDownFontListener() {
                public void downloading(int fontId, int percent) {
                    System.out.println("download " + fontId + ": " + percent + "%");
                }

                public void onSuccess(int fontId) {
                    System.out.println("download " + fontId + ": success");
                    done = true;
                }

                public void onFailed(int code, String msg) {
                    System.out.println("download: failed " + code + " " + msg);
                    done = true;
                }
            });
            waitForCallback();
        }

        // Not awaited: the lambda doesn't touch done, and the run goes on at once.
        center.getVisiableFontList(list -> System.out.println("fonts on this device: " + list));

        center.getFont(fonts.get(0), new TextView(context), new FontCenterGetFontListener() {
            public void onSuccess(TextView view, Typeface typeface) {
                view.setTypeface(typeface);
                System.out.println("TextView typeface: " + view.getTypeface());
            }

            public void onFailed() {
                System.out.println("getFont: failed");
            }
        });

        done = false;
        AppController.getInstance(context).getImageLoader().get(fonts.get(0).getImageUrl(), new ImageLoader.ImageListener() {
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader first answers at once with a null bitmap when the image is
                // not cached, so only a response carrying a bitmap ends the wait.
                if (response.getBitmap() != null) {
                    System.out.println("preview image: " + response.getBitmap().getWidth() + "x"
                            + response.getBitmap().getHeight() + " from " + response.getRequestUrl());
                    done = true;
                }
            }

            public void onErrorResponse(VolleyError error) {
                System.out.println("preview image: failed " + error);
                done = true;
            }
        });
        waitForCallback();
    }

    /** Runs the main looper, where the SDK's callbacks arrive, until one has come. */
    private void waitForCallback() throws InterruptedException {
        // At most 3000 rounds, each with 10 ms of real sleep, so about 30 seconds of wall time; on
        // timeout it just returns and the next step runs without the result.
        for (int i = 0; i < 3000 && !done; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
