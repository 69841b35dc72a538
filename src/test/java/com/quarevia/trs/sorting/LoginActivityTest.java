/*
 * Drives LoginActivity under Robolectric. Each test builds a fresh activity, fills the username,
 * password and remember fields, and clicks login or the update link. It then checks the toast, the
 * values SPUtil saved, the next started activity, or the update dialog. One test edits
 * backend.state before the activity starts, so the update check sees the changed version.
 */
package com.quarevia.trs.sorting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.quarevia.trs.sorting.activity.LoginActivity;
import com.quarevia.trs.sorting.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and the update check, against the backend stand-in. */
public class LoginActivityTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume. Each call therefore reads
     * whatever SPUtil holds at that moment, and the remembered-fields check relies on this.
     */
    private LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * All three fields are set before the click, so the login handler sees the remember flag as
     * well as the credentials.
     */
    private void login(LoginActivity login, String user, String password, boolean remember) {
        ((EditText) login.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_login_save)).setChecked(remember);
        click(login, R.id.bt_login);
    }

    @Test
    public void loginOpensTheMenuOfTheUsersRightsAndRemembersHim() {
        LoginActivity login = start();
        login(login, "clerk", "111111", true);
        assertEquals("2", SPUtil.getString(login, "userID"));
        assertEquals("1", SPUtil.getString(login, "WarehouseID"));
        Intent next = shadowOf(login).getNextStartedActivity();
        // The rights arrive as ten colon-separated 0/1 flags. For this user the first and sixth
        // flags are 1.
        assertEquals("1:0:0:0:0:1:0:0:0:0", next.getStringExtra("jurisdiction"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // PackagePutaway and scanCheck, then GFC, VPost verify and Pick
        assertEquals(5, ((GridView) main.findViewById(R.id.gv)).getAdapter().getCount());
        assertEquals("clerk", text(main, R.id.tv_main_username));

        // A second activity must prefill both fields and the checked box from what the first login
        // saved.
        LoginActivity again = start();
        assertEquals("clerk", ((EditText) again.findViewById(R.id.et_login_username)).getText().toString());
        assertEquals("111111", ((EditText) again.findViewById(R.id.et_login_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_login_save)).isChecked());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = start();
        login(login, "clerk", "wrong", false);
        assertEquals("用户名或密码错误", toast());
        // A refused login starts no activity and saves no userID, so the toast is its only effect.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SPUtil.getString(login, "userID"));
    }

    @Test
    public void emptyFieldIsRefusedWithoutARequest() {
        LoginActivity login = start();
        // An empty password alone is enough to refuse. Even the username is not saved.
        login(login, "clerk", "", false);
        assertEquals(login.getString(R.string.toast_login_empty), toast());
        assertNull(SPUtil.getString(login, "username"));
    }

    @Test
    public void sameVersionSaysSo() {
        LoginActivity login = start();
        click(login, R.id.tv_login_update);
        assertEquals(login.getString(R.string.toast_version), toast());
        // When no newer version is found, the check ends with a toast and opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newVersionIsDownloadedAndRefusedWithoutAMatchingSignature() {
        // Raising the published version name before start makes the check offer an update. The
        // dialog's message is the published versionInfo.
        backend.state.version.versionName = "1.0.2";
        LoginActivity login = start();
        click(login, R.id.tv_login_update);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(backend.state.version.versionInfo, shadowOf(dialog).getMessage().toString());
        // Confirming starts the download, and the wait lets it finish before the assertions.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitReplies();
        assertEquals("Download apk Fail", toast());
        // After the failure no trspda.apk may remain on external storage, and the application must
        // start no activity.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "trspda.apk").exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
