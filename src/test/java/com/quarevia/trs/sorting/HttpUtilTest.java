/*
 * Sends requests through the shared HttpUtil instance, each with an Outcome recorder and its own
 * integer tag, waits with awaitReplies, then compares the one line the recorder holds. Outcome
 * implements both the request callback and the download listener, so the same recorder serves
 * postContent, getAndReceive and downLoadFile.
 */
package com.quarevia.trs.sorting;

import com.quarevia.trs.sorting.util.HttpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * HttpUtil's rules: each reply reaches the callback of its own request, and error replies and
 * failures reach onFailed or onDownloadFail.
 */
public class HttpUtilTest extends AppTest {

    /** Records what reached it. */
    private static class Outcome implements HttpUtil.HttpCallback, HttpUtil.OnDownloadListener {
        /**
         * Stays null until a callback runs. Each callback overwrites it with a word naming that
         * callback plus the tag it got, so a test sees only the last call.
         */
        String text;

        @Override
        public void onSuccess(String result, int tag) {
            text = "success " + tag + " " + result;
        }

        @Override
        public void onFailed(String error, int tag) {
            text = "failed " + tag + " " + error;
        }

        @Override
        public void onDownloadSuccess(File file, int tag) {
            // The File argument is not kept, so the text shows only that a download succeeded and
            // with which tag.
            text = "downloaded " + tag;
        }

        @Override
        public void onDownloadFail(int tag) {
            text = "download failed " + tag;
        }
    }

    @Test
    public void twoRequestsInFlightReachTheirOwnCallbacksAMissingMethodWithItsStatusCode() {
        Outcome login = new Outcome();
        Outcome missing = new Outcome();
        // Both requests go out before the wait, so they are in flight together. Different tags
        // (41, 42) and different recorders show whether the replies got crossed.
        HttpUtil.getInstance().postContent("https://api.sorting.example/PDASorting.asmx/AdminLoginAPI",
                "username=clerk&password=111111", login, 41);
        HttpUtil.getInstance().postContent("https://api.sorting.example/PDASorting.asmx/NoSuchMethod", "apiKey=k",
                missing, 42);
        // The assertions read text, which only the callbacks set, so the wait has to come first.
        awaitReplies();
        assertTrue(login.text, login.text.startsWith("success 41 {"));
        // The unknown method's 404 status reaches onFailed as its error string.
        assertEquals("failed 42 404", missing.text);
    }

    @Test
    public void aGetWithoutJsonIsReportedAsFailed() {
        Outcome outcome = new Outcome();
        HttpUtil.getInstance().getAndReceive("http://api.sorting-hub.example/noSuchFile.txt", outcome, 7);
        awaitReplies();
        // An expected "null" means onFailed got a null error, which the string concatenation in
        // the recorder turns into the word null.
        assertEquals("failed 7 null", outcome.text);
    }

    @Test
    public void aDownloadThatFailsReachesTheDownloadListenerAndSavesNothing() {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Outcome missing = new Outcome();
        HttpUtil.getInstance().downLoadFile("http://api.sorting-hub.example/noSuchFile.apk", dir, missing, 5);
        awaitReplies();
        assertEquals("download failed 5", missing.text);
        // The failed download must leave no noSuchFile.apk in the files folder.
        assertFalse(new File(dir, "noSuchFile.apk").exists());

        Outcome unreachable = new Outcome();
        // A host that cannot be reached must end the same way as a missing file: in
        // onDownloadFail, with tag 6.
        HttpUtil.getInstance().downLoadFile("http://unknown-host.example/trspda.apk", dir, unreachable, 6);
        awaitReplies();
        assertEquals("download failed 6", unreachable.text);
    }
}
