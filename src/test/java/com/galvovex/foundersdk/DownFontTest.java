/*
 * Checks downloads through FontCenter against the service ServiceTestCase starts: a good download
 * reports progress and success, writes a ttf under AppConfig.ttfDir, joins the visible list and
 * leaves a statistics record, while unknown ids, a dropped connection, a reply without
 * Content-Length and a wrong archive password fail and add nothing visible. Further cases cover
 * concurrent downloads, init dropping fonts whose file was deleted, getFont on downloaded and
 * missing fonts, and preview images served from the ImageLoader's cache.
 */
package com.galvovex.foundersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.galvovex.foundersdk.ControllerCenter.AppController;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FounderFont;
import com.galvovex.foundersdk.config.AppConfig;
import com.galvovex.foundersdk.util.Constants;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class DownFontTest extends ServiceTestCase {

    @Test
    public void downloadPutsTheFontOnTheDevice() throws Exception {
        initAndList();
        Recorder recorder = download(1);
        assertTrue(recorder.events.contains("progress 1 100"));
        assertEquals("success 1", recorder.last());
        // The ttf name is built from id and version, so font 1 at 1.0 gives 1_1.0_font.ttf.
        assertTrue(new File(AppConfig.ttfDir, "1_1.0_font.ttf").length() > 0);
        assertEquals(Arrays.asList(new FounderFont(1, "1.0")), visibleFonts());
        // A success record has type "1"; the failure case below expects "0".
        assertEquals("1", storedRecords().getJSONObject(0).getString(Constants.statisticsTypeKey));

        // A second init and listing, then the same download again: only one success line and no
        // progress is expected, and the visible list gains no duplicate.
        initAndList();
        recorder = new Recorder();
        center().downFont(context, 1, recorder);
        assertEquals(Arrays.asList("success 1"), recorder.events);
        assertEquals(1, visibleFonts().size());
    }

    @Test
    public void downloadFailsForAnUnknownIdAndABrokenConnection() throws Exception {
        initAndList();
        // 99 is not in the listed catalogue of fonts 1 and 2.
        assertEquals("failed 99 fontId is null", download(99).last());

        service.stop(0);
        assertEquals("failed 2 network error", download(2).last());
        await(() -> storedRecords().length() > 0);
        assertEquals("0", storedRecords().getJSONObject(0).getString(Constants.statisticsTypeKey));
        assertTrue(visibleFonts().isEmpty());
    }

    @Test
    public void twoDownloadsAtOnceEachAnswerTheirOwnCaller() throws Exception {
        initAndList();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // Both are started before either is awaited so they overlap; each Recorder must end with
        // its own id.
        center().downFont(context, 1, first);
        center().downFont(context, 2, second);
        first.awaitEnd();
        second.awaitEnd();
        assertEquals("success 1", first.last());
        assertEquals("success 2", second.last());
    }

    @Test
    public void downloadFromAServerThatIgnoresRangesOrGivesNoLength() throws Exception {
        byte[] archive = Files.readAllBytes(Paths.get("stubs/data/fonts/Font_1.zip"));
        // An array so the handler lambda sees the flag flip; false sends Content-Length, true
        // sends the body chunked with none.
        boolean[] chunked = {false};
        HttpServer whole = serve(exchange -> send(exchange, chunked[0] ? 0 : archive.length, archive));
        try {
            initAndList();
            // Changes the URL stored for listed font 1, so this needs the listing first.
            pointDownloadAt(1, url(whole) + "Font_1.zip");
            assertEquals("success 1", download(1).last());

            chunked[0] = true;
            pointDownloadAt(2, url(whole) + "Font_2.zip");
            // With no length given the download is expected to fail as a network error even though
            // the whole archive arrives.
            assertEquals("failed 2 network error", download(2).last());
        } finally {
            whole.stop(0);
        }
        assertEquals(Arrays.asList(new FounderFont(1, "1.0")), visibleFonts());
    }

    @Test
    public void archiveThatWontOpenWithThePasswordFails1003() throws Exception {
        String password = Constants.signKey;
        // signKey is static and shared by every test in the sandbox, so the finally block puts it
        // back even when an assertion fails.
        Constants.signKey = "not-the-password";
        try {
            initAndList();
            assertEquals("failed 1003 " + FontErrorCode.fileErrorString, download(1).last());
        } finally {
            Constants.signKey = password;
        }
        assertTrue(visibleFonts().isEmpty());
    }

    @Test
    public void initKeepsTheRecordedFontsStillOnDisk() throws Exception {
        initAndList();
        download(1);
        download(2);
        // Deleting font 2's file and clearing the singletons acts as a restart; init then keeps
        // only font 1, whose file is still there.
        assertTrue(new File(AppConfig.ttfDir, "2_1.0_font.ttf").delete());

        clearSingletons();
        init(center());
        assertEquals(Arrays.asList(new FounderFont(1, "1.0")), visibleFonts());
    }

    @Test
    public void getFontHandsBackATypefaceWithTheView() throws Exception {
        ArrayList<FounderFont> fonts = initAndList();
        download(1);
        TextView view = new TextView(context);
        Recorder recorder = new Recorder();
        center().getFont(fonts.get(0), view, recorder);
        assertEquals("success", recorder.last());
        assertSame(view, recorder.view);
        assertNotNull(recorder.typeface);

        recorder = new Recorder();
        // Font 2 was never downloaded, so getFont reports the no-argument failure only.
        center().getFont(fonts.get(1), view, recorder);
        assertEquals(Arrays.asList("failed"), recorder.events);
    }

    @Test
    public void previewImageArrivesThroughTheImageLoader() throws Exception {
        ArrayList<FounderFont> fonts = initAndList();
        ImageLoader loader = AppController.getInstance(context).getImageLoader();
        AtomicReference<Bitmap> image = new AtomicReference<>();
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                image.set(response.getBitmap());
            }

            public void onErrorResponse(VolleyError error) {
            }
        };
        loader.get(fonts.get(0).getImageUrl(), listener);
        await(() -> image.get() != null);
        assertEquals(96, image.get().getWidth());
        assertEquals(48, image.get().getHeight());

        // With the service gone the same URL still gives a bitmap straight away, so it comes from
        // the LruBitmapCache through the immediate onResponse, and that cached bitmap has not been
        // recycled.
        service.stop(0);
        image.set(null);
        loader.get(fonts.get(0).getImageUrl(), listener);
        assertNotNull(image.get());
        assertFalse(image.get().isRecycled());
    }
}
