/*
 * Runs HTTP requests asynchronously on one shared OkHttpClient and hands each outcome back to the
 * thread that owns mHandler. postContent sends a form-encoded POST and unwraps the reply into a
 * string, getAndReceive sends a GET and keeps only its brace-delimited JSON part, and downLoadFile
 * streams a GET body into a file. Each OkHttp callback runs on a worker thread and only builds a
 * Message; its what code picks the branch in handleMessage, which then calls the listener. The
 * client, the POST builder and the download listener are fields shared by every caller of the
 * singleton.
 */
package com.quarevia.trs.sorting.util;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Process-wide singleton wrapping one OkHttpClient. Results are posted to mHandler and reach the
 * listeners there, with the caller's tag in arg1 (and arg2); a request's result goes with its own
 * HttpCallback in the message.
 */
public class HttpUtil {

    /**
     * Gets request outcomes on mHandler's thread; tag is the value the caller passed in, so one
     * callback can tell several requests apart.
     */
    public interface HttpCallback {

        void onSuccess(String result, int tag);

        void onFailed(String error, int tag);
    }

    public interface OnDownloadListener {

        void onDownloadSuccess(File file, int tag);

        void onDownloadFail(int tag);
    }

    private static HttpUtil instance = new HttpUtil();
    /**
     * Connect timeout in seconds, applied by setHttpTimeOut.
     */
    private static final int TIMEOUT = 10;
    /**
     * Message what codes; they only need to differ from each other, because handleMessage switches
     * on them.
     */
    private static final int HTTP_FAILDED = 1010;
    private static final int HTTP_SUCCESS = 1011;
    private static final int DOWNLOAD_SUCCESS = 1012;
    private static final int DOWNLOAD_FAILED = 1013;
    /**
     * RequestBody.create sends content as-is under this type, so callers pass an already
     * form-encoded string such as a=1&b=2.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded");
    private Gson gson = new Gson();
    // 创建OkHttpClient
    private OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Shared by every postContent call: each call replaces the url and POST body before build(),
     * so neither carries over from an earlier request.
     */
    private Request.Builder request = new Request.Builder();
    /**
     * Only one listener is kept. Each downLoadFile call replaces it, so results of downloads still
     * running reach the newest listener and are told apart by tag.
     */
    private OnDownloadListener mDownloadListener;

    private HttpUtil() {

    }

    public static HttpUtil getInstance() {
        return instance;
    }

    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that first
     * loads this class, when the static instance is created. That thread needs a Looper, and every
     * HttpCallback and OnDownloadListener call runs on it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HTTP_SUCCESS:
                    // obj is the Pair built in the callback: first is the caller's HttpCallback,
                    // second is the response text.
                    Pair<?, ?> success = (Pair<?, ?>) msg.obj;
                    ((HttpCallback) success.first).onSuccess(success.second.toString(), msg.arg1);
                    break;
                // The result is null for a transport failure without a message and for
                // getAndReceive failures, so onFailed may get null. For a non-200 reply, it is the
                // status code, e.g. "500".
                case HTTP_FAILDED:
                    Pair<?, ?> failed = (Pair<?, ?>) msg.obj;
                    String failedTips = null;
                    if (failed.second != null) {
                        failedTips = failed.second.toString();
                    }
                    ((HttpCallback) failed.first).onFailed(failedTips, msg.arg1);
                    break;
                case DOWNLOAD_SUCCESS:
                    // Skipped when the current listener is null, for example when downLoadFile was
                    // given null; the result is then dropped.
                    if (mDownloadListener != null) {
                        mDownloadListener.onDownloadSuccess((File) msg.obj, msg.arg1);
                    }
                    break;
                case DOWNLOAD_FAILED:
                    if (mDownloadListener != null) {
                        mDownloadListener.onDownloadFail(msg.arg1);
                    }
                    break;
            }

        }
    };

    /**
     * POST请求，发送文本
     */

    public void postContent(String url, String content, final HttpCallback mCallback, final int tag) {

        // Anything thrown while building the request, for example by an invalid url or a null
        // content, is only logged, and mCallback is never called.
        try {

            // 设置获取时间
            setHttpTimeOut();

            request.url(url);

            LogUtil.kLog().i("请求的内容为：" + content);
            RequestBody body = RequestBody.create(MEDIA_TYPE, content);
            request.post(body);

            // enqueue returns at once; the Callback methods run later on an OkHttp worker thread,
            // which is why results go through mHandler.
            okHttpClient.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // 请求失败
                    LogUtil.kLog().i("请求失败");
                    LogUtil.kLog().i(e.getMessage());
                    mHandler.sendMessage(mHandler.obtainMessage(HTTP_FAILDED, tag, tag, Pair.create(mCallback, e.getMessage())));
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    LogUtil.kLog().i("response.code为：" + response.code());
                    // string() reads the whole body; trim() lets a body with a leading space or
                    // line break before "{" still count as JSON below.
                    String resStr = response.body().string().trim();
                    // 请求成功
                    if (response.code() == 200) {
                        LogUtil.kLog().i("收到的数据为：" + resStr);
                        if (resStr.startsWith("{")) {
                            LogUtil.kLog().i("收到的数据为：" + resStr);
                            mHandler.sendMessage(mHandler.obtainMessage(HTTP_SUCCESS, tag, tag, Pair.create(mCallback, resStr)));
                        } else {
                            // For a body that is not JSON, the first text between a '>' and the
                            // next '<' on one line is taken. For example "<string>abc</string>"
                            // matches ">abc<", which becomes "abc". The first pair wins even if it
                            // is empty, and with no match the whole trimmed body is passed on.
                            String regex = ">(.*?)<";
                            Pattern pattern = Pattern.compile(regex);
                            Matcher matcher = pattern.matcher(resStr);
                            if (matcher.find()) {
                                resStr = matcher.group();
                                resStr = resStr.substring(1, resStr.length() - 1);
                                LogUtil.kLog().i("收到的截取数据为：" + resStr);
                                mHandler.sendMessage(mHandler.obtainMessage(HTTP_SUCCESS, tag, tag, Pair.create(mCallback, resStr)));
                            } else {
                                LogUtil.kLog().i("这个收到的数据为：" + resStr);
                                mHandler.sendMessage(mHandler.obtainMessage(HTTP_SUCCESS, tag, tag, Pair.create(mCallback, resStr)));
                            }
                        }
                    } else {
                        mHandler.sendMessage(mHandler.obtainMessage(HTTP_FAILDED, tag, tag, Pair.create(mCallback, response.code())));
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.jLog().e(e);
        }

    }

    /**
     * get请求，接收数据
     */
    public void getAndReceive(String url, final HttpCallback mCallback, final int tag) {
        // 设置获取时间
        setHttpTimeOut();
        // Builds its own Request instead of using the shared builder, so postContent's url and
        // body stay untouched.
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // 请求失敗
                LogUtil.kLog().i(e);
                LogUtil.kLog().i("Request =" + request.toString());
                LogUtil.kLog().i("http failed：" + e.getMessage());
                mHandler.sendMessage(mHandler.obtainMessage(HTTP_FAILDED, tag, tag, Pair.create(mCallback, null)));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // 请求成功
                String content = response.body().string();
                //拿到关键字进行截取
                // From the first '{' to the last '}', over line breaks, so nested objects and JSON
                // spread over several lines stay whole. Without a match, onFailed gets null.
                String regex = "\\{.*\\}";
                Pattern pattern = Pattern.compile(regex, Pattern.DOTALL);
                Matcher matcher = pattern.matcher(content);
                if (matcher.find()) {
                    content = matcher.group();
                    LogUtil.kLog().i("收到的截取数据为：" + content);
                    mHandler.sendMessage(mHandler.obtainMessage(HTTP_SUCCESS, tag, tag, Pair.create(mCallback, content)));
                } else {
                    mHandler.sendMessage(mHandler.obtainMessage(HTTP_FAILDED, tag, tag, Pair.create(mCallback, null)));
                }

            }
        });

    }

    /**
     * 下载文件
     */

    public void downLoadFile(final String url, final File destFileDir, OnDownloadListener listener, final int tag) {
        this.mDownloadListener = listener;

        // setHttpTimeOut is not called here; the client keeps whatever connect timeout an earlier
        // request set.
        Request request = new Request.Builder().url(url).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // 请求失敗
                LogUtil.kLog().i(e);
                LogUtil.kLog().i("Request =" + request.toString());
                LogUtil.kLog().i("http failed：" + e.getMessage());
                mHandler.sendMessage(mHandler.obtainMessage(DOWNLOAD_FAILED, tag, tag));
            }

            @Override
            public void onResponse(Response response) {
                InputStream is = null;
                // Copies the body in 2048-byte chunks, so the whole file is never held in memory
                // at once.
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                try {
                    // 储存下载文件的目录
                    is = response.body().byteStream();
                    // An error reply is not the file: it goes to the failure below.
                    if (response.code() != 200) {
                        throw new IOException("download failed: HTTP " + response.code());
                    }
                    File file = new File(destFileDir, getFileName(url));

                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // 下载完成
                    mHandler.sendMessage(mHandler.obtainMessage(DOWNLOAD_SUCCESS, tag, tag, file));
                } catch (IOException e) {
                    LogUtil.jLog().e(e);
                    // Reached for read and write errors and for the non-200 case thrown above; the
                    // listener gets only the tag.
                    mHandler.sendMessage(mHandler.obtainMessage(DOWNLOAD_FAILED, tag, tag));
                } finally {
                    // Both streams are closed on success and on failure. Each close has its own
                    // try, so a failing close does not skip the other.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            LogUtil.kLog().e(e);
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            LogUtil.kLog().e(e);
                        }
                    }
                }

            }
        });

    }

    /**
     * Returns the text after the last '/', or the whole path when it has none. A url ending in '/'
     * gives an empty name, and a query string stays part of the name.
     */
    private String getFileName(String path) {
        int separatorIndex = path.lastIndexOf("/");
        return (separatorIndex < 0) ? path : path.substring(separatorIndex + 1, path.length());
    }

    /**
     * Sets only the connect timeout, and on the shared client, so it also applies to every later
     * request, downloads included.
     */
    private void setHttpTimeOut() {
        okHttpClient.setConnectTimeout(TIMEOUT, TimeUnit.SECONDS);
    }
}
