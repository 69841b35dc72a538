/*
 * Formats log lines with the calling thread, file, line and method, and writes them to Android's
 * Log under one tag. kLog and jLog each hand out one lazily created logger, whose prefix starts
 * every line it writes. The level methods get the caller's location from getFunctionName and then
 * call the matching Log method. The constants logFlag and logLevel decide what is written at all.
 */
package com.quarevia.trs.sorting.util;

import android.util.Log;

import java.util.Hashtable;

public class LogUtil {
    /**
     * Every logger writes under this one tag; only the prefix in the message tells kLog lines from
     * jLog lines.
     */
    public static final String TAG = "LogUtil";

    /**
     * Master switch: false silences every method, whatever logLevel is.
     */
    private static final boolean logFlag = true;
    /**
     * Log.VERBOSE is the lowest level, so every level check below passes. Setting it to Log.WARN
     * would drop i, d and v.
     */
    private static final int logLevel = Log.VERBOSE;
    /**
     * Prefix that getFunctionName puts at the start of each line this logger writes.
     */
    private String mClassName;
    private static final String LIUZQ = "@liuzq@ ";
    private static final String LIZHUO = "@lizhuo@ ";

    /**
     * Caches created loggers by tag so each one is only created once.
     */
    private static Hashtable<String, LogUtil> sLoggerTable = new Hashtable<>();

    private LogUtil(String name) {
        mClassName = name;
    }

    private static LogUtil getLogger(String tag) {
        LogUtil logger = sLoggerTable.get(tag);
        if (null == logger) {
            logger = new LogUtil(tag);
            sLoggerTable.put(tag, logger);
        }

        return logger;
    }

    private static LogUtil klog;

    /**
     * Creates the logger on the first call and returns the same instance after that.
     */
    public static LogUtil kLog() {
        if (null == klog) {
            klog = new LogUtil(LIZHUO);
        }
        return klog;
    }

    private static LogUtil jlog;

    public static LogUtil jLog() {
        if (null == jlog) {
            jlog = new LogUtil(LIUZQ);
        }
        return jlog;
    }

    /**
     * Walks the current stack from the top and returns the first frame that is not native, not in
     * Thread (getStackTrace itself) and not in LogUtil, which is the code that called i, d, v, w
     * or e. For a call in method bar at Foo.java:42 on the main thread, it returns the prefix
     * followed by "[ main: Foo.java:42 bar ]". It returns null only if every frame is skipped.
     */
    private String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        if (sts == null) {
            return null;
        }

        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }

            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            if (st.getClassName().equals(this.getClass().getName())) {
                continue;
            }

            return mClassName + "[ " + Thread.currentThread().getName() + ": "
                    + st.getFileName() + ":" + st.getLineNumber() + " "
                    + st.getMethodName() + " ]";
        }

        return null;
    }

    public void i(Object object) {
        if (logFlag && logLevel <= Log.INFO) {
            String functionName = getFunctionName();
            // Built before the null check; when functionName is null, only the object's own text
            // is logged.
            String log = functionName + " - " + object;
            if (functionName != null) {
                Log.i(TAG, log);

            } else {
            	Log.i(TAG, object.toString());

            }
        }
    }

    public void d(Object object) {
        if (logFlag && logLevel <= Log.DEBUG) {
            String functionName = getFunctionName();
            String log = functionName + " - " + object;
            if (functionName != null) {
                Log.d(TAG, log);
            } else {
            	Log.d(TAG, object.toString());
            }
        }
    }

    public void v(Object object) {
        if (logFlag && logLevel <= Log.VERBOSE) {
            String functionName = getFunctionName();
            String log = functionName + " - " + object;
            if (functionName != null) {
                Log.v(TAG, log);
            } else {
            	Log.v(TAG, object.toString());
            }
        }
    }

    public void w(Object object) {
        if (logFlag && logLevel <= Log.WARN) {
            String functionName = getFunctionName();
            String log = functionName + " - " + object;
            if (functionName != null) {
                Log.w(TAG, log);
            } else {
            	Log.w(TAG, object.toString());
            }
        }
    }

    public void e(Object object) {

        if (logFlag && logLevel <= Log.ERROR) {
            String functionName = getFunctionName();
            String log = functionName + " - " + object;
            if (functionName != null) {
                Log.e(TAG, log);

            } else {
            	Log.e(TAG, object.toString());

            }
        }
    }

    /**
     * A call with an Exception picks this overload over e(Object) because it is more specific, so
     * the stack trace is logged instead of the caller location.
     */
    public void e(Exception e) {
        if (logFlag && logLevel <= Log.ERROR) {
            Log.e(TAG, "error", e);
        }
    }

    /**
     * print the e with prefix msg to the system output stream.
     *
     * @param msg The prefix msg
     * @param e   The exception which generated the current exception.
     */
    public void e(String msg, Throwable e) {
        if (logFlag && logLevel <= Log.ERROR) {
            String functionName = getFunctionName();
            // The layout is "{Thread:name}[", then mClassName, then functionName (which itself
            // starts with mClassName), then ":] " and msg; Log.e appends e's stack trace.
            String log = "{Thread:" + Thread.currentThread().getName() + "}["
                    + mClassName + functionName + ":] " + msg + "\n";
            Log.e(TAG, log, e);
        }
    }

}
