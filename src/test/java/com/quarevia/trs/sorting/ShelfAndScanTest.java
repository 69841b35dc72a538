/*
 * Opens each shelf, scan, return and VPost screen from the menu, enters codes with type and scan,
 * and checks the toast, the tone played, the prompt text and the package record. pkg reads the
 * package list in backend.state, so each test sees what the screen's requests changed there. Some
 * tests call clearTones before a step whose tones they then check.
 */
package com.quarevia.trs.sorting;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.quarevia.trs.sorting.activity.ChangeSortingActivity;
import com.quarevia.trs.sorting.activity.ExchangeDocumentsActivity;
import com.quarevia.trs.sorting.activity.PutAwayActivity;
import com.quarevia.trs.sorting.activity.PutAwayVPostActivity;
import com.quarevia.trs.sorting.activity.PutOffActivity;
import com.quarevia.trs.sorting.activity.PutOutCheckActivity;
import com.quarevia.trs.sorting.activity.ReturnActivity;
import com.quarevia.trs.sorting.activity.SortingActivity;
import com.quarevia.trs.sorting.activity.VpostVerifyActivity;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shelf, scan, return and VPost screens against the backend stand-in. */
public class ShelfAndScanTest extends AppTest {

    /**
     * Matches the code exactly, unlike Backend's lookup, which ignores case, so every call here
     * passes the stored upper-case code. get() throws when no package has that code.
     */
    private Backend.Pkg pkg(String code) {
        return backend.state.packages.stream().filter(p -> p.code.equals(code)).findFirst().get();
    }

    @Test
    public void putAwaySingleModePutsAPackageAndMovesIt() {
        PutAwayActivity screen = openFromMenu(PutAwayActivity.class);
        // Typed in lower case but looked up below in upper case. Backend's case-insensitive lookup
        // is what finds the package.
        type(screen, R.id.met_putAway_one, "trs1002");
        scan(screen, R.id.met_putAway_two, "A01.02");
        assertEquals(screen.getString(R.string.toast_put_success), toast());
        assertTrue(played(R.raw.success));
        assertEquals("A01.02", pkg("TRS1002").location);

        // Putting the same package on a second location replaces the first one.
        type(screen, R.id.met_putAway_one, "TRS1002");
        scan(screen, R.id.met_putAway_two, "B02.01");
        assertEquals("B02.01", pkg("TRS1002").location);

        clearTones();
        // An unknown location leaves the package where it was. The prompt line shows the message
        // Backend's putAway builds.
        type(screen, R.id.met_putAway_one, "TRS1002");
        scan(screen, R.id.met_putAway_two, "Z99.99");
        assertTrue(played(R.raw.error));
        assertEquals("提示信息：库位Z99.99不存在", text(screen, R.id.tv_putAway_prompt_message));
        assertEquals("B02.01", pkg("TRS1002").location);
    }

    @Test
    public void putAwayMultiModeKeepsThePalForSeveralPackages() {
        PutAwayActivity screen = openFromMenu(PutAwayActivity.class);
        // This switch reverses the fields. The location is scanned once into the first field and
        // stays there, then each package scanned into the second field is put on it.
        click(screen, R.id.tv_putAway_more);
        scan(screen, R.id.met_putAway_one, "A01.02");
        scan(screen, R.id.met_putAway_two, "TRS1002");
        scan(screen, R.id.met_putAway_two, "TRS1003");
        assertEquals("A01.02", pkg("TRS1002").location);
        assertEquals("A01.02", pkg("TRS1003").location);
    }

    @Test
    public void putAwayRefusesAPalWithoutADot() {
        PutAwayActivity screen = openFromMenu(PutAwayActivity.class);
        type(screen, R.id.met_putAway_one, "TRS1002");
        // A location code without a dot is refused with a toast and the error tone, and the
        // package keeps its empty location.
        scan(screen, R.id.met_putAway_two, "A0102");
        assertEquals(screen.getString(R.string.toast_pal_error), toast());
        assertTrue(played(R.raw.error));
        assertEquals("", pkg("TRS1002").location);
    }

    @Test
    public void takeDownEmptiesTheShelfAndRefusesAPackageOnNoShelf() {
        PutOffActivity screen = openFromMenu(PutOffActivity.class);
        // The first scan empties the location. The second finds it empty, and Backend's takeDown
        // refuses a package with no location, so the error is shown and the prompt area becomes
        // visible.
        scan(screen, R.id.met_off_packageNo, "TRS1007");
        assertEquals(screen.getString(R.string.toast_off_success), toast());
        assertEquals("", pkg("TRS1007").location);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rl_off_prompt_message).getVisibility());
        scan(screen, R.id.met_off_packageNo, "TRS1007");
        assertEquals("包裹TRS1007未上架", toast());
        assertTrue(played(R.raw.error));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_off_prompt_message).getVisibility());
    }

    @Test
    public void exchangeWaybillOnceAndNotOnASecondPackage() {
        ExchangeDocumentsActivity screen = openFromMenu(ExchangeDocumentsActivity.class);
        type(screen, R.id.met_exchange_trsNo, "TRS1002");
        // With no carrier chosen yet the scan is refused, and the waybill stays empty.
        scan(screen, R.id.met_exchange_no, "EE200200200JP");
        assertEquals(screen.getString(R.string.toast_express_select), toast());
        assertEquals("", pkg("TRS1002").waybill);

        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(2);
        // After the spinner's third item is chosen, the same scan succeeds and stores JPEMS as the
        // carrier.
        type(screen, R.id.met_exchange_trsNo, "TRS1002");
        scan(screen, R.id.met_exchange_no, "EE200200200JP");
        assertEquals(screen.getString(R.string.toast_change_success), toast());
        assertEquals("JPEMS", pkg("TRS1002").carrier);

        // The same waybill on another package is refused. Backend's answer names the package that
        // already holds it.
        type(screen, R.id.met_exchange_trsNo, "TRS1003");
        scan(screen, R.id.met_exchange_no, "EE200200200JP");
        assertEquals("运单号EE200200200JP已用于包裹TRS1002", toast());
    }

    @Test
    public void changeSortingPlaysThePortAndNamesIt() {
        ChangeSortingActivity screen = openFromMenu(ChangeSortingActivity.class);
        scan(screen, R.id.met_change_packageNo, "TRS1002");
        // The tone belongs to the package's port, and the prompt shows the port's id and name.
        assertTrue(played(R.raw.seven));
        assertEquals("7、澳门", text(screen, R.id.tv_sorting_prompt));
        scan(screen, R.id.met_change_packageNo, "NOPE");
        assertTrue(played(R.raw.error));
        assertEquals("包裹NOPE不存在", toast());
    }

    @Test
    public void sortingShowsIconToneAndText() {
        SortingActivity screen = openFromMenu(SortingActivity.class);
        screen.<android.widget.EditText>findViewById(R.id.et_sorting_no).setText("TRS1004");
        click(screen, R.id.tv_sorting_commit);
        assertTrue(played(R.raw.zero));
        assertEquals("0、香港本地", text(screen, R.id.tv_sorting_prompt));
        ImageView icon = screen.findViewById(R.id.iv_sorting_prompt);
        // The icon is checked by the resource its background drawable was created from.
        assertEquals(R.drawable.sorting_zero, shadowOf(icon.getBackground()).getCreatedFromResId());

        screen.<android.widget.EditText>findViewById(R.id.et_sorting_no).setText("TRS1006");
        click(screen, R.id.tv_sorting_commit);
        assertTrue(played(R.raw.error));
        // A returned package is refused even though it exists. The error tone and icon replace the
        // port's.
        assertEquals("包裹TRS1006已退货", text(screen, R.id.tv_sorting_prompt));
        assertEquals(R.drawable.sorting_error, shadowOf(icon.getBackground()).getCreatedFromResId());

        clearTones();
        screen.<android.widget.EditText>findViewById(R.id.et_sorting_no).setText("NOPE");
        click(screen, R.id.tv_sorting_commit);
        assertTrue(played(R.raw.error));
        assertEquals("包裹NOPE不存在", text(screen, R.id.tv_sorting_prompt));
    }

    @Test
    public void shipOutCheckCountsEachPackageOnce() {
        PutOutCheckActivity screen = openFromMenu(PutOutCheckActivity.class);
        scan(screen, R.id.met_check_packageNo, "TRS1001");
        scan(screen, R.id.met_check_packageNo, "TRS1001");
        scan(screen, R.id.met_check_packageNo, "TRS1002");
        // Three scans give one pass and one failure. The repeated TRS1001 counts once, and TRS1002
        // fails because it has no waybill.
        assertEquals("通过数：1", text(screen, R.id.tv_check_y));
        assertEquals("失败数：1", text(screen, R.id.tv_check_n));
        assertEquals("校验失败：包裹TRS1002没有运单号", toast());
    }

    @Test
    public void returnMarksThePackageOnce() {
        ReturnActivity screen = openFromMenu(ReturnActivity.class);
        scan(screen, R.id.met_return_packageNo, "TRS1001");
        assertEquals(screen.getString(R.string.toast_return_success), toast());
        assertTrue(pkg("TRS1001").returned);
        // A second return of the same package is refused and plays the error tone.
        scan(screen, R.id.met_return_packageNo, "TRS1001");
        assertEquals("包裹TRS1001已退货", toast());
        assertTrue(played(R.raw.error));
    }

    @Test
    public void vpostPutAwayStoresKnownPackagesOnly() {
        PutAwayVPostActivity screen = openFromMenu(PutAwayVPostActivity.class);
        // In the first mode the package goes in the first field and the store in the second.
        type(screen, R.id.edit_text1, "VP5001");
        scan(screen, R.id.edit_text2, "VS02");
        assertEquals(screen.getString(R.string.toast_success_put_away), toast());
        assertEquals("VS02", pkg("VP5001").store);

        // Checking the second radio button reverses the fields: the store comes first, then each
        // package. The wait runs before typing begins.
        screen.<android.widget.RadioButton>findViewById(R.id.radio2).setChecked(true);
        awaitReplies();
        type(screen, R.id.edit_text1, "VS01");
        scan(screen, R.id.edit_text2, "VP5002");
        // VP5002 is stored, while TRS1001 is refused with the failure toast and the error tone.
        scan(screen, R.id.edit_text2, "TRS1001");
        assertEquals("VS01", pkg("VP5002").store);
        assertEquals(screen.getString(R.string.toast_failed_put_away), toast());
        assertTrue(played(R.raw.error));
    }

    @Test
    public void vpostVerifyTellsKnownShippingNumbers() {
        VpostVerifyActivity screen = openFromMenu(VpostVerifyActivity.class);
        scan(screen, R.id.met_vpost_no, "VPS0002");
        assertTrue(played(R.raw.success));
        assertEquals("VPost 马来西亚 运输中", text(screen, R.id.txt_hint));
        clearTones();
        scan(screen, R.id.met_vpost_no, "VPS9999");
        assertTrue(played(R.raw.error));
        // An unknown number must play no success tone.
        assertFalse(played(R.raw.success));
        assertEquals("运单号VPS9999不是VPost运单", text(screen, R.id.txt_hint));
        // An empty scan is refused with a toast.
        scan(screen, R.id.met_vpost_no, "");
        assertEquals(screen.getString(R.string.toast_data_empty), toast());
    }
}
