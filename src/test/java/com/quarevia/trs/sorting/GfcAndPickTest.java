/*
 * Drives the GFC parcel-out screen and the pick batch and pick package screens from the main menu,
 * checking hints, counters, background colours, tones and backend.state. confirm reads the latest
 * AlertDialog, checks its message, presses its positive button and waits for the replies that
 * answer triggers. background assumes the view's background is a ColorDrawable and throws
 * ClassCastException otherwise. Some tests change backend.state mid-test to make the server fail
 * or to check what it stored.
 */
package com.quarevia.trs.sorting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarevia.trs.sorting.activity.GfcParcelOutActivity;
import com.quarevia.trs.sorting.activity.PickBatchActivity;
import com.quarevia.trs.sorting.activity.PickPackageActivity;
import com.quarevia.trs.sorting.bean.PickBatchInfo;
import com.quarevia.trs.sorting.bean.PickPackageInfo;

import org.junit.Test;

import java.util.List;

import backend.Backend;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GFC parcel out, pick batches and pick packages against the backend stand-in. */
public class GfcAndPickTest extends AppTest {

    private static int background(TextView view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitReplies();
    }

    @Test
    public void gfcParcelsJoinTheChosenBagAndFinishResets() {
        GfcParcelOutActivity screen = openFromMenu(GfcParcelOutActivity.class);
        Spinner totals = screen.findViewById(R.id.spinner_total_code);
        Spinner bags = screen.findViewById(R.id.spinner_bag);
        // The total-code spinner loads three entries on opening.
        assertEquals(3, totals.getAdapter().getCount());
        // Choosing index 1 loads that total code's bags, three entries.
        select(totals, 1);
        assertEquals(3, bags.getAdapter().getCount());

        // Cleared so the error tone asserted next comes from this scan alone.
        clearTones();
        // With the bag spinner still on its first entry, the parcel is refused: the hint repeats
        // the bag prompt, the error tone plays and nothing is counted.
        scan(screen, R.id.edit_parcel_no, "GP001");
        assertEquals(screen.getString(R.string.spinner_default_item_bag_code), text(screen, R.id.txt_hint));
        assertTrue(played(R.raw.error));
        assertEquals("成功：0", text(screen, R.id.txt_success_count));

        select(bags, 1);
        // GP001 and GP002 both join BAG-A1, and the hint reports the bag's total of 2.
        scan(screen, R.id.edit_parcel_no, "GP001");
        scan(screen, R.id.edit_parcel_no, "GP002");
        assertEquals("包裹GP002已加入BAG-A1，共2票", text(screen, R.id.txt_hint));
        // GP009 is already in a bag, so it counts as a failure and turns the hint red.
        scan(screen, R.id.edit_parcel_no, "GP009");
        assertEquals("包裹GP009已在袋中", text(screen, R.id.txt_hint));
        assertEquals(Color.RED, background(screen.findViewById(R.id.txt_hint)));
        assertEquals("成功：2", text(screen, R.id.txt_success_count));
        assertEquals("失败：1", text(screen, R.id.txt_failed_count));
        // The backend bag's Votes match the two parcels that succeeded.
        assertEquals(2, backend.state.gfcBags.get(0).Votes);

        // Finish resets both counters, re-enables the total-code spinner, reloads its three
        // entries and empties the bag spinner.
        click(screen, R.id.btn_finish);
        assertEquals("成功：0", text(screen, R.id.txt_success_count));
        assertEquals("失败：0", text(screen, R.id.txt_failed_count));
        assertTrue(totals.isEnabled());
        assertEquals(3, totals.getAdapter().getCount());
        assertEquals(0, bags.getAdapter().getCount());
    }

    @Test
    public void afterFinishAParcelIsRefusedWhileNoTotalCodeCouldBeLoaded() {
        GfcParcelOutActivity screen = openFromMenu(GfcParcelOutActivity.class);
        select(screen.findViewById(R.id.spinner_total_code), 1);
        select(screen.findViewById(R.id.spinner_bag), 1);
        scan(screen, R.id.edit_parcel_no, "GP001");
        List<Backend.GfcTotal> totals = backend.state.gfcTotals;
        // Nulling the totals makes the reload after finish fail, which shows as the toast "500".
        backend.state.gfcTotals = null;
        click(screen, R.id.btn_finish);
        assertEquals("500", toast());

        // Even with the totals restored, the screen has been reset and no total code is chosen.
        // GP002 is therefore refused with the total-code prompt, and the bag keeps only the parcel
        // scanned before finish.
        backend.state.gfcTotals = totals;
        scan(screen, R.id.edit_parcel_no, "GP002");
        assertEquals(screen.getString(R.string.spinner_default_item_total_code), text(screen, R.id.txt_hint));
        assertEquals(1, backend.state.gfcBags.get(0).Votes);
    }

    /**
     * The batch screen opens the package screen for a scanned plank code or package code; the
     * other-plank test opens one by a package code.
     */
    private PickPackageActivity openPlank(String code) {
        PickBatchActivity batches = openFromMenu(PickBatchActivity.class);
        scan(batches, R.id.edit_code, code);
        return follow(batches, PickPackageActivity.class);
    }

    @Test
    public void pickBatchesListTheirPlanksAndAScanOpensThePlank() {
        PickBatchActivity batches = openFromMenu(PickBatchActivity.class);
        ExpandableListView list = batches.findViewById(R.id.expand_list);
        // Two batches, the first with two planks.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("PB20261217-01", ((PickBatchInfo) list.getExpandableListAdapter().getGroup(0)).getBatchNo());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

        // An unknown code plays the error tone and opens nothing.
        scan(batches, R.id.edit_code, "NOPLANK");
        assertTrue(played(R.raw.error));
        scan(batches, R.id.edit_code, "PL-01");
        PickPackageActivity plank = follow(batches, PickPackageActivity.class);
        assertEquals("板号：PL-01", text(plank, R.id.txt_plank_code));
        assertEquals("总单号：LM9001", text(plank, R.id.txt_bill_code));
        assertEquals(2, ((ListView) plank.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void pickingPackagesTonesColoursAndFinishesThePlank() {
        PickPackageActivity plank = openPlank("PL-01");
        ListView list = plank.findViewById(R.id.list_view);
        // A first pick plays pick_normal and sets the hint on a #4CAF50 background. It marks only
        // that row as finished.
        scan(plank, R.id.edit_code, "PK001");
        assertTrue(played(R.raw.pick_normal));
        assertEquals("拣货成功", text(plank, R.id.txt_hint));
        assertEquals(Color.parseColor("#4CAF50"), background(plank.findViewById(R.id.txt_hint)));
        assertEquals("true", ((PickPackageInfo) list.getAdapter().getItem(0)).getIsFinish());
        assertEquals("false", ((PickPackageInfo) list.getAdapter().getItem(1)).getIsFinish());

        // Scanning a picked package again plays pick_repeat.
        scan(plank, R.id.edit_code, "PK001");
        assertTrue(played(R.raw.pick_repeat));
        // An unknown package plays the error tone and shows the server's message as the hint.
        scan(plank, R.id.edit_code, "PK999");
        assertTrue(played(R.raw.error));
        assertEquals("包裹PK999不存在", text(plank, R.id.txt_hint));

        // Picking the plank's last package plays pick_shelves_on and asks to finish; confirming
        // closes the screen.
        scan(plank, R.id.edit_code, "PK002");
        assertTrue(played(R.raw.pick_shelves_on));
        confirm(plank.getString(R.string.prompt_finished_pick));
        assertTrue(plank.isFinishing());

        // The reopened batch list shows the first batch with one plank left, so a finished plank
        // drops out of the list.
        PickBatchActivity batches = openFromMenu(PickBatchActivity.class);
        ExpandableListView open = batches.findViewById(R.id.expand_list);
        assertEquals(1, open.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void aPackageOfAnotherPlankChangesThePlank() {
        // Opening by package PK002 lands on its plank, PL-01.
        PickPackageActivity plank = openPlank("PK002");
        assertEquals("板号：PL-01", text(plank, R.id.txt_plank_code));
        // A package from another plank asks whether to switch; confirming loads PL-02 and its
        // packages.
        scan(plank, R.id.edit_code, "PK003");
        confirm("包裹PK003属于板号PL-02，是否更换板号？");
        assertEquals("板号：PL-02", text(plank, R.id.txt_plank_code));
        assertEquals("PK003", ((PickPackageInfo) ((ListView) plank.findViewById(R.id.list_view)).getAdapter().getItem(0)).getDeliveryCode());

        // Finishing with packages left asks for confirmation. After confirming, the backend marks
        // the current plank PL-02 done and leaves PL-01 open.
        click(plank, R.id.btn_finish_pick);
        confirm(plank.getString(R.string.prompt_unfinished_pick_));
        assertTrue(plank.isFinishing());
        assertFalse(backend.state.pickBatches.get(0).planks.get(0).done);
        assertTrue(backend.state.pickBatches.get(0).planks.get(1).done);
    }
}
