/*
 * Checks the menu MainActivity builds from the jurisdiction extra, a string of ten colon-separated
 * 0/1 flags, and that each menu entry starts its own screen with a working back button. Unlike the
 * other tests here, it runs on the plain Robolectric runner and does not extend AppTest.
 */
package com.quarevia.trs.sorting;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.quarevia.trs.sorting.activity.GfcParcelOutActivity;
import com.quarevia.trs.sorting.activity.LoginActivity;
import com.quarevia.trs.sorting.activity.PickBatchActivity;
import com.quarevia.trs.sorting.activity.VpostVerifyActivity;
import com.quarevia.trs.sorting.bean.MainMenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu shows the screens the rights allow, and each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The intent carries only the jurisdiction extra, so the menu depends on that string alone.
     */
    static MainActivity startMain(String jurisdiction) {
        Intent intent = new Intent().putExtra("jurisdiction", jurisdiction);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void noRightsShowsOnlyTheThreeFreeEntries() {
        GridView grid = startMain("0:0:0:0:0:0:0:0:0:0").findViewById(R.id.gv);
        // With every flag 0 the grid keeps three entries, in this order: GFC parcel out, VPost
        // verify and pick batch.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(GfcParcelOutActivity.class, ((MainMenuBean) grid.getAdapter().getItem(0)).getClazz());
        assertEquals(VpostVerifyActivity.class, ((MainMenuBean) grid.getAdapter().getItem(1)).getClazz());
        assertEquals(PickBatchActivity.class, ((MainMenuBean) grid.getAdapter().getItem(2)).getClazz());
    }

    @Test
    public void everyEntryOpensItsScreen() {
        MainActivity main = startMain("1:1:1:1:1:1:1:1:1:1");
        GridView grid = main.findViewById(R.id.gv);
        // With all ten flags set there are thirteen entries: the three free ones plus one for each
        // flag.
        assertEquals(13, grid.getAdapter().getCount());
        for (int i = 0; i < 13; i++) {
            // The view argument is null. The click listener gets position i and id i.
            grid.performItemClick(null, i, i);
            // Reading the started intent takes it off the queue, so each loop pass sees only its
            // own click's intent.
            Intent next = shadowOf(main).getNextStartedActivity();
            Class<?> target = ((MainMenuBean) grid.getAdapter().getItem(i)).getClazz();
            assertEquals(target.getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) target, next).setup().get();
            assertNotNull(target.getName(), screen.findViewById(android.R.id.content));
            // Every screen has to contain a view with the title back button's id, and clicking it
            // must finish the screen.
            screen.findViewById(R.id.bt_title_back).performClick();
            assertTrue(target.getName(), screen.isFinishing());
        }
        main.findViewById(R.id.ll_main_back).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginShowsItsVersionName() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The label is the version name after a fixed prefix.
        assertEquals("版本号：1.0.1", ((TextView) login.findViewById(R.id.tv_version_number)).getText().toString());
    }
}
