/*
 * Drives the self-pickup and transport batch screens as a user would: it opens each screen from
 * the main menu, follows the screens it starts, then checks labels, toasts, tones and
 * backend.state. Backend is started and reloaded before every test, so each test begins from the
 * same seed. That seed has two pickup points of the first type, one of the second, and at least
 * two transport channels. Tests that need the server to refuse something change backend.state
 * directly between steps.
 */
package com.quarevia.trs.sorting;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.quarevia.trs.sorting.activity.BatchListActivity;
import com.quarevia.trs.sorting.activity.CancelBatchActivity;
import com.quarevia.trs.sorting.activity.CancelTBActivity;
import com.quarevia.trs.sorting.activity.CreateSelfBatchActivity;
import com.quarevia.trs.sorting.activity.CreateTBActivity;
import com.quarevia.trs.sorting.activity.SelfDeliveryActivity;
import com.quarevia.trs.sorting.activity.TBListActivity;
import com.quarevia.trs.sorting.activity.TransportBatchActivity;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Self-pickup and transport batches against the backend stand-in. */
public class BatchScreensTest extends AppTest {

    /** The point screen with the second type-1 point (旺角自提点, ID 12) chosen. */
    private SelfDeliveryActivity pointChosen() {
        // Opening through the menu also stores the login and sets up ToneUtil, which the screens
        // need for their tones.
        SelfDeliveryActivity points = openFromMenu(SelfDeliveryActivity.class);
        // Index 1 picks the second point of the default type; select waits for the replies the
        // choice triggers.
        select(points.findViewById(R.id.sp_self_wh), 1);
        return points;
    }

    private static void tapRow(ListView list, int row) {
        // Robolectric does not lay out a ListView by itself, so populateItems builds the row views
        // that getChildAt needs; without it getChildAt returns null.
        shadowOf(list).populateItems();
        list.getChildAt(row).performClick();
    }

    @Test
    public void pickUpPointsLoadByTypeAndAreNeededToGoOn() {
        SelfDeliveryActivity points = openFromMenu(SelfDeliveryActivity.class);
        Spinner wh = points.findViewById(R.id.sp_self_wh);
        assertEquals(2, wh.getAdapter().getCount());
        // The first point is selected by default.
        assertEquals("观塘自提点", wh.getSelectedItem().toString());
        // Choosing the second type reloads the point spinner, which then holds one point and
        // selects it.
        select(points.findViewById(R.id.sp_self_type), 1);
        assertEquals(1, wh.getAdapter().getCount());
        assertEquals("沙田自提柜", wh.getSelectedItem().toString());
        click(points, R.id.tv_self_create);
        CreateSelfBatchActivity batch = follow(points, CreateSelfBatchActivity.class);
        // The created batch carries the point chosen on the previous screen.
        assertEquals("自提点：沙田自提柜", text(batch, R.id.tv_create_self));

        // Emptying the backend's points before reopening leaves the point spinner empty.
        backend.state.points.clear();
        SelfDeliveryActivity none = openFromMenu(SelfDeliveryActivity.class);
        click(none, R.id.tv_self_create);
        click(none, R.id.tv_self_list);
        assertEquals("请先选择自提点", toast());
        // Neither button started a screen, because both taps were refused before any start.
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void selfBatchSignsOutPackagesAndFinishes() {
        SelfDeliveryActivity points = pointChosen();
        click(points, R.id.tv_self_create);
        CreateSelfBatchActivity batch = follow(points, CreateSelfBatchActivity.class);
        assertEquals("自提点：旺角自提点", text(batch, R.id.tv_create_self));
        assertTrue(text(batch, R.id.tv_create_batch).startsWith("批次号：ZT"));
        assertEquals("当前库存：8", text(batch, R.id.tv_create_currentStockNo));
        assertTrue(((CheckBox) batch.findViewById(R.id.cb_create_holdPackage)).isChecked());
        assertEquals("当日签出：0", text(batch, R.id.tv_create_dateSignOutCount));

        // Two different packages raise today's sign-out count from 0 to 2.
        scan(batch, R.id.met_create_packageNo, "SP3001");
        scan(batch, R.id.met_create_packageNo, "SP3002");
        assertEquals("当日签出：2", text(batch, R.id.tv_create_dateSignOutCount));
        assertEquals(10, backend.state.points.get(1).stock);
        // Signing out the same package again is refused: the server's message becomes the toast
        // and the error tone plays. This is the only scan expected to fail since tones were
        // cleared on opening.
        scan(batch, R.id.met_create_packageNo, "SP3002");
        assertEquals("包裹SP3002已签出", toast());
        assertTrue(played(R.raw.error));

        click(batch, R.id.tv_putAway_commit);
        // Committing closes the screen and leaves no batch open on the backend.
        assertTrue(batch.isFinishing());
        assertTrue(backend.state.batches.stream().noneMatch(b -> b.open));
    }

    @Test
    public void selfBatchListSearchesAndOpensTheBatch() {
        SelfDeliveryActivity points = pointChosen();
        click(points, R.id.tv_self_create);
        CreateSelfBatchActivity created = follow(points, CreateSelfBatchActivity.class);
        // The batch number is the label with its prefix removed.
        String batchNo = text(created, R.id.tv_create_batch).substring("批次号：".length());
        // This one signed-out package later shows as today's count of 1 in the reopened batch.
        scan(created, R.id.met_create_packageNo, "SP3003");

        // The point screen is still live under the batch screen, so its list button can be pressed
        // directly.
        click(points, R.id.tv_self_list);
        BatchListActivity list = follow(points, BatchListActivity.class);
        ListView rows = list.findViewById(R.id.lv_batch_list);
        assertEquals(1, rows.getAdapter().getCount());
        // A query that matches no batch empties the list.
        scan(list, R.id.met_batch_no, "NOSUCH");
        assertEquals(0, rows.getAdapter().getCount());
        // Searching with the part of the number from its first '-' on finds the batch again; for
        // example, "ZT1-7" searches "-7". A number without '-' would make substring(-1) throw.
        scan(list, R.id.met_batch_no, batchNo.substring(batchNo.indexOf('-')));
        assertEquals(1, rows.getAdapter().getCount());

        tapRow(rows, 0);
        CreateSelfBatchActivity opened = follow(list, CreateSelfBatchActivity.class);
        assertEquals("批次号：" + batchNo, text(opened, R.id.tv_create_batch));
        assertEquals("当日签出：1", text(opened, R.id.tv_create_dateSignOutCount));
    }

    @Test
    public void selfCancelTakesASignedOutPackageBackOnce() {
        SelfDeliveryActivity points = pointChosen();
        click(points, R.id.tv_self_create);
        scan(follow(points, CreateSelfBatchActivity.class), R.id.met_create_packageNo, "SP3004");

        // After one sign-out, cancelling the package succeeds once; the second try is refused
        // because the package is no longer in an open batch.
        click(points, R.id.tv_self_cancel);
        CancelBatchActivity cancel = follow(points, CancelBatchActivity.class);
        scan(cancel, R.id.met_cancel_packageNo, "SP3004");
        assertEquals(cancel.getString(R.string.toast_cancel_batch_success), toast());
        scan(cancel, R.id.met_cancel_packageNo, "SP3004");
        assertEquals("SP3004不在未完成的批次中", toast());
        assertTrue(played(R.raw.error));
    }

    @Test
    public void transportBatchSignsOutCardAndPackageAndFinishes() {
        TransportBatchActivity channels = openFromMenu(TransportBatchActivity.class);
        // The channel screen reuses the pickup-point layout IDs and only relabels the spinner
        // caption.
        assertEquals(channels.getString(R.string.tv_channel), text(channels, R.id.tv_tra_text));
        // Index 1 picks the second channel, whose name the created batch shows.
        select(channels.findViewById(R.id.sp_self_wh), 1);
        click(channels, R.id.tv_self_create);
        CreateTBActivity batch = follow(channels, CreateTBActivity.class);
        assertEquals("渠道：海运专线", text(batch, R.id.tv_channel_name));
        assertTrue(text(batch, R.id.tv_channel_batch).startsWith("批次：YS"));

        scan(batch, R.id.met_channel_number, "CARD01");
        assertEquals(batch.getString(R.string.toast_sign_out_success), toast());
        scan(batch, R.id.met_channel_number, "CARD99");
        assertEquals("卡号CARD99不存在", toast());
        assertTrue(played(R.raw.error));
        ((RadioButton) batch.findViewById(R.id.rg_channel_second)).setChecked(true);
        // With the second radio button checked, the field takes a package number instead of a card
        // number.
        scan(batch, R.id.met_channel_number, "TP4003");
        assertEquals(batch.getString(R.string.toast_sign_out_success), toast());
        // CARD01 carries two packages (on its own it gives 2 in the refused-info test) and TP4003
        // adds one, so the batch holds 3.
        assertEquals(3, backend.state.batches.get(0).packages.size());

        click(batch, R.id.tv_create_tb_finish);
        assertTrue(batch.isFinishing());
        // Finishing marks the backend batch closed.
        assertTrue(!backend.state.batches.get(0).open);
    }

    @Test
    public void transportBatchListShowsOpenBatchesAndOpensOne() {
        TransportBatchActivity channels = openFromMenu(TransportBatchActivity.class);
        click(channels, R.id.tv_self_create);
        CreateTBActivity created = follow(channels, CreateTBActivity.class);
        String batchName = text(created, R.id.tv_channel_batch).substring("批次：".length());

        click(channels, R.id.tv_self_list);
        TBListActivity list = follow(channels, TBListActivity.class);
        ListView rows = list.findViewById(R.id.lv_batch_list);
        assertEquals(1, rows.getAdapter().getCount());
        tapRow(rows, 0);
        CreateTBActivity opened = follow(list, CreateTBActivity.class);
        assertEquals("批次：" + batchName, text(opened, R.id.tv_channel_batch));
        // No channel was chosen before creating, so the batch belongs to the first channel, and
        // reopening shows that channel's name.
        assertEquals("渠道：空运专线", text(opened, R.id.tv_channel_name));
    }

    @Test
    public void aRefusedBatchInfoKeepsTheBatchItWasOpenedWith() {
        TransportBatchActivity channels = openFromMenu(TransportBatchActivity.class);
        click(channels, R.id.tv_self_create);
        follow(channels, CreateTBActivity.class);
        click(channels, R.id.tv_self_list);
        TBListActivity list = follow(channels, TBListActivity.class);
        // Removing the batch's channel makes the batch-info request fail once the row is tapped.
        Backend.Channel channel = backend.state.channels.remove(0);
        tapRow(list.findViewById(R.id.lv_batch_list), 0);
        CreateTBActivity opened = follow(list, CreateTBActivity.class);
        assertEquals("渠道不存在", toast());
        // The refused reply shows its message as a toast, but the labels keep the values the
        // screen was opened with, so no "null" text appears.
        assertFalse(text(opened, R.id.tv_channel_name).contains("null"));

        // Restoring the channel at its old index lets the next sign-out through. The opened screen
        // still uses its original batch, which then holds CARD01's two packages.
        backend.state.channels.add(0, channel);
        scan(opened, R.id.met_channel_number, "CARD01");
        assertEquals(opened.getString(R.string.toast_sign_out_success), toast());
        assertEquals(2, backend.state.batches.get(0).packages.size());
    }

    @Test
    public void transportCancelTakesACardBackOnce() {
        TransportBatchActivity channels = openFromMenu(TransportBatchActivity.class);
        click(channels, R.id.tv_self_create);
        scan(follow(channels, CreateTBActivity.class), R.id.met_channel_number, "CARD02");

        click(channels, R.id.tv_self_cancel);
        CancelTBActivity cancel = follow(channels, CancelTBActivity.class);
        scan(cancel, R.id.met_cancel_packageNo, "CARD02");
        assertEquals(cancel.getString(R.string.toast_cancel_batch_success), toast());
        // Cancelling the card removes all of its packages from the batch.
        assertTrue(backend.state.batches.get(0).packages.isEmpty());
        scan(cancel, R.id.met_cancel_packageNo, "CARD02");
        // The second refusal names TP4004, the package CARD02 stands for, so the card is resolved
        // to its package before the check.
        assertEquals("TP4004不在未完成的批次中", toast());
    }
}
