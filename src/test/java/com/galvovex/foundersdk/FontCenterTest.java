/*
 * Checks sign-in, catalogue listing and statistics upload through FontCenter against the service
 * ServiceTestCase starts, reading outcomes from Recorder lines, from values stored through Prefs
 * and from Robolectric's captured log. It covers refused ids and keys, a lost network, a reply
 * whose tag doesn't match, overlapping list calls, the debug switch, and statistics records that
 * stay stored until an upload succeeds.
 */
package com.galvovex.foundersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FounderFont;
import com.galvovex.foundersdk.util.Constants;
import com.galvovex.foundersdk.util.Prefs;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class FontCenterTest extends ServiceTestCase {

    @Test
    public void initWithEmptyAppIdFails() throws Exception {
        assertEquals("failed 1001 " + FontErrorCode.initErrorString,
                init(FontCenter.getInstance(context, "", "key")).last());
    }

    @Test
    public void initSignsInAndStoresTheToken() throws Exception {
        assertEquals("success", init(center()).last());
        // Token and user id are kept in Prefs; listing needs them, as the 1001 failure further
        // down shows when sign-in never succeeded.
        assertNotNull(Prefs.getString(context, Constants.tokenKey));
        assertNotNull(Prefs.getString(context, Constants.useridKey));
    }

    @Test
    public void initReportsARefusalAndNoNetwork() throws Exception {
        FontCenter center = FontCenter.getInstance(context, APP_ID, "wrong-key");
        // 4004 and its text come from the service refusing the key.
        assertEquals("failed 4004 wrong appkey", init(center).last());

        service.stop(0);
        Recorder recorder = new Recorder();
        // The four-argument onInit passes id and key directly; with the service stopped it fails
        // 1002 and no token gets stored.
        center.onInit(context, APP_ID, APP_KEY, recorder);
        recorder.awaitEnd();
        assertEquals("failed 1002 网络通讯失败", recorder.last());
        assertNull(Prefs.getString(context, Constants.tokenKey));
    }

    @Test
    public void aSuccessOfAnotherTagIsAFailure() throws Exception {
        initAndList();
        download(1);
        HttpServer other = serve(exchange -> {
            // errcode 0 reads as success, but tag 99 doesn't belong to the request, so the SDK
            // must report failure 0 "tag error".
            byte[] reply = "{\"errcode\":0,\"message\":\"ok\",\"tag\":99}".getBytes(StandardCharsets.UTF_8);
            send(exchange, reply.length, reply);
        });
        try {
            Constants.fontListUrl = url(other);
            Recorder recorder = new Recorder();
            center().getFondList(context, recorder);
            recorder.awaitEnd();
            assertEquals("failed 0 tag error", recorder.last());

            Constants.startUrl = url(other);
            Constants.sdkLogUrl = url(other);
            // Debug on, so the failed statistics upload writes the log line awaited below.
            FontCenter.setDebug(true);
            assertEquals("failed 0 tag error", init(center()).last());
            await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("上报统计数据失败")));
            // The one record from download(1) stays stored after the upload fails.
            assertEquals(1, storedRecords().length());
        } finally {
            other.stop(0);
        }
    }

    @Test
    public void fontListHoldsTheCatalogueMarkedOnceDownloaded() throws Exception {
        ArrayList<FounderFont> fonts = initAndList();
        // The catalogue under stubs/data lists fonts 1 and 2, in that order.
        assertEquals(2, fonts.size());
        assertEquals(1, fonts.get(0).getFontID());
        assertEquals("DejaVu Sans Mono Oblique", fonts.get(0).getName());
        assertEquals("En", fonts.get(0).getLanguage());
        assertEquals(2, fonts.get(1).getFontID());
        assertFalse(fonts.get(0).isDownLoaded());

        download(1);
        // A fresh listing after download(1) marks only font 1 as downloaded.
        fonts = initAndList();
        assertTrue(fonts.get(0).isDownLoaded());
        assertFalse(fonts.get(1).isDownLoaded());
    }

    @Test
    public void fontListFailsWithoutATokenTheServiceGaveOrANetwork() throws Exception {
        Recorder recorder = new Recorder();
        FontCenter center = FontCenter.getInstance(context, "", "");
        init(center);
        center.getFondList(context, recorder);
        recorder.awaitEnd();
        assertEquals("failed 1001 网络通讯失败", recorder.last());

        clearSingletons();
        init(center());
        // The new service knows none of the old tokens, so the token kept from the first service
        // is refused with 4001.
        HttpServer restarted = pointAtNewService();
        try {
            recorder = new Recorder();
            center().getFondList(context, recorder);
            recorder.awaitEnd();
            assertEquals("failed 4001 unknown userid or token", recorder.last());
        } finally {
            restarted.stop(0);
        }

        // restarted is stopped and the URLs still point at it, so the listing fails 1002.
        recorder = new Recorder();
        center().getFondList(context, recorder);
        recorder.awaitEnd();
        assertEquals("failed 1002 网络通讯失败", recorder.last());
    }

    @Test
    public void overlappingFontListsEachAnswerTheirOwnCaller() throws Exception {
        init(center());
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        center().getFondList(context, first);
        center().getFondList(context, second);
        first.awaitEnd();
        second.awaitEnd();
        // Exactly one line each: no callback repeats or goes to the other caller.
        assertEquals(Arrays.asList("success"), first.events);
        assertEquals(Arrays.asList("success"), second.events);
    }

    @Test
    public void setDebugTurnsTheLogLinesOnAndOff() throws Exception {
        FontCenter.setDebug(false);
        init(center());
        // CloudFontImpl is the log tag; with debug off nothing is logged under it.
        assertTrue(ShadowLog.getLogsForTag("CloudFontImpl").isEmpty());

        FontCenter.setDebug(true);
        init(center());
        assertFalse(ShadowLog.getLogsForTag("CloudFontImpl").isEmpty());
    }

    @Test
    public void initUploadsTheStoredRecordsAndKeepsThemOnFailure() throws Exception {
        initAndList();
        download(1);
        download(2);
        JSONArray records = storedRecords();
        assertEquals(2, records.length());
        assertEquals(1, records.getJSONObject(0).getInt(Constants.fontIdKey));
        assertEquals(2, records.getJSONObject(1).getInt(Constants.fontIdKey));

        service.stop(0);
        FontCenter.setDebug(true);
        init(center());
        // The test waits for the upload-failure log line; both records must still be stored after
        // it.
        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("上报网络通讯失败")));
        assertEquals(2, storedRecords().length());

        // Reassigned so @After stops the new server; the old one is already stopped.
        service = pointAtNewService();
        init(center());
        // A successful upload empties the stored records.
        await(() -> storedRecords().length() == 0);
    }
}
