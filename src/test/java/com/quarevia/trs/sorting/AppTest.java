package com.quarevia.trs.sorting;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarevia.trs.sorting.bean.MainMenuBean;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in runs (its state loaded afresh for each test), and the
 * helpers drive screens as a user does and wait for the server's replies to reach the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        backend.reload();
    }

    /** Saves what a successful login saves. */
    protected static void loggedIn(String userID, String warehouseID) {
        SPUtil.put(RuntimeEnvironment.getApplication(), "username", "admin");
        SPUtil.put(RuntimeEnvironment.getApplication(), "userID", userID);
        SPUtil.put(RuntimeEnvironment.getApplication(), "WarehouseID", warehouseID);
    }

    /** Opens a screen as the main menu does (which also initialises ToneUtil), replies included. */
    protected static <T extends Activity> T openFromMenu(Class<T> screen) {
        loggedIn("1", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("jurisdiction", "1:1:1:1:1:1:1:1:1:1")).setup().get();
        shadowOf(soundPool()).clearPlayed();
        GridView grid = main.findViewById(R.id.gv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((MainMenuBean) grid.getAdapter().getItem(i)).getClazz() == screen) {
                grid.performItemClick(null, i, i);
                return follow(main, screen);
            }
        }
        throw new AssertionError(screen + " is not in the menu");
    }

    /** Starts the screen that {@code from} asked for last, and waits for its first replies. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getName() + " to start, got " + next);
        }
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        awaitReplies();
        return activity;
    }

    /** Runs the main looper until no request is in flight and every reply has been handled. */
    protected static void awaitReplies() {
        try {
            Field field = HttpUtil.class.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(HttpUtil.getInstance());
            long end = System.currentTimeMillis() + 15000;
            do {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            } while (client.getDispatcher().getRunningCallCount() > 0 && System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Types into a MyEditText and presses Enter, as a scanner does. */
    protected static void scan(Activity activity, int id, String text) {
        type(activity, id, text);
        EditText edit = activity.findViewById(id).findViewById(R.id.et_center);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        awaitReplies();
    }

    /** Chooses a spinner entry as a user does, and waits for what the choice asks of the server. */
    protected static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        awaitReplies();
    }

    protected static void type(Activity activity, int id, String text) {
        ((MyEditText) activity.findViewById(id)).setEtTextContent(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        awaitReplies();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static SoundPool soundPool() {
        try {
            Field field = ToneUtil.class.getDeclaredField("soundPool");
            field.setAccessible(true);
            return (SoundPool) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the tone of this raw resource was played since the last {@link #clearTones()}. */
    protected static boolean played(int rawId) {
        return shadowOf(soundPool()).wasResourcePlayed(rawId);
    }

    protected static void clearTones() {
        shadowOf(soundPool()).clearPlayed();
    }
}
