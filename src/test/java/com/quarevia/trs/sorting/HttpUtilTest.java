package com.quarevia.trs.sorting;

import com.quarevia.trs.sorting.util.HttpUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** HttpUtil's error path: a reply other than 200 reaches onFailed with its status code. */
public class HttpUtilTest extends AppTest {

    private final String[] outcome = new String[2];

    @Test
    public void aMissingMethodIsReportedWithItsStatusCode() {
        HttpUtil.getInstance().postContent("http://api.sorting.example/PDASorting.asmx/NoSuchMethod", "apiKey=k",
                new HttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String result, int tag) {
                        outcome[0] = "success " + result;
                    }

                    @Override
                    public void onFailed(String error, int tag) {
                        outcome[0] = error;
                        outcome[1] = String.valueOf(tag);
                    }
                }, 42);
        awaitReplies();
        assertEquals("404", outcome[0]);
        assertEquals("42", outcome[1]);
    }
}
