/*
 * Drives the login screen: init fills the form from SPUtil preferences when the save box was last
 * checked, and one shared click listener sends the login button to login and the update link to a
 * version request. Both requests go through HttpUtil with the shared callback hcb, which tells
 * them apart by the LOGIN_TAG or UPDATE_TAG integer. A successful login stores the user and
 * warehouse IDs, turns the server's Memo permission list into a ten-flag string and opens
 * MainActivity with it. An update check compares version names, offers a dialog, downloads the
 * package and installs it only when its package name and signatures match the running app.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.trs.sorting.MainActivity;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.LoginRequest;
import com.quarevia.trs.sorting.bean.LoginResponse;
import com.quarevia.trs.sorting.bean.UpDateInfo;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.LogUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;

/**
 *
 * TRS分拣平台登陆
 */
public class LoginActivity extends Activity {

    /**
     * LOGIN_TAG and UPDATE_TAG must differ, since both are case labels in the switch inside hcb.
     */
    private static final int LOGIN_TAG = 123;
    private static final int UPDATE_TAG = 124;
    /**
     * Passed with the download; odl receives it back but does not branch on it.
     */
    private static final int DOWNLOAD_APK_TAG = 125;
    /**
     * Created lazily by showLoading and then reused, so every request shows and dismisses the same
     * dialog.
     */
    private MyProgressDialog mProgressDialog;
    private EditText et_login_username;
    private EditText et_login_password;
    private CheckBox cb_login_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        init();

    }

    /**
     * 初始化
     */
    private void init() {
        TextView tv_login_update = findViewById(R.id.tv_login_update);
        TextView tv_version_number = findViewById(R.id.tv_version_number);
        cb_login_save = findViewById(R.id.cb_login_save);
        et_login_password = findViewById(R.id.et_login_password);
        et_login_username = findViewById(R.id.et_login_username);
        findViewById(R.id.bt_login).setOnClickListener(ocl);
        tv_login_update.setOnClickListener(ocl);
        // Written by login on each submit with both fields filled; when true the stored username
        // and password are restored and the box is rechecked, so the choice persists across
        // launches.
        boolean isSavaLogin = SPUtil.getBoolean(getApplicationContext(), "isSaveLogin");

        if (isSavaLogin) {
            String username = SPUtil.getString(this, "username");
            et_login_username.setText(username);
            // Puts the cursor after the restored name rather than at the start.
            et_login_username.setSelection(username.length());
            et_login_password.setText(SPUtil.getString(this, "password"));
            cb_login_save.setChecked(true);
        }

        //版本信息
        String versionName = getVersionName();
        // version_name is a format string that receives the installed versionName, or an empty
        // string if the lookup failed.
        tv_version_number.setText(getString(R.string.version_name, versionName));
        // 下划线
        tv_login_update.setOnClickListener(ocl);
        // The underline and anti-aliasing make the update text read as a tappable link.
        tv_login_update.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_login_update.getPaint().setAntiAlias(true);
    }

    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both views share this listener, so the clicked view's id selects the action.
            switch (view.getId()) {
                case R.id.bt_login:
                    login();
                    break;
                case R.id.tv_login_update:
                    // The dialog is shown before the request; hcb dismisses it on success and on
                    // failure.
                    showLoading();
                    HttpUtil.getInstance()
                            .getAndReceive("http://api.sorting-hub.example/versionInfo.txt", hcb, UPDATE_TAG);
                    break;
            }
        }
    };

    /**
     * 登陆
     */
    private void login() {
        String username = et_login_username.getText().toString().trim();
        String password = et_login_password.getText().toString().trim();
        // Both fields must be non-empty after trimming; otherwise only a toast appears and nothing
        // is saved or sent.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            // The username is stored whether or not the box is checked; the password and flag
            // follow the box, and unchecking blanks the stored password so init has nothing to
            // restore.
            SPUtil.put(getApplicationContext(),"username",username);
            if (cb_login_save.isChecked()) {
                SPUtil.put(getApplicationContext(), "isSaveLogin", true);
                SPUtil.put(getApplicationContext(), "password", password);
            } else {
                SPUtil.put(getApplicationContext(), "isSaveLogin", false);
                SPUtil.put(getApplicationContext(), "password", "");
            }

            // The request carries the device's Wi-Fi address as produced by getIp and intToIp.
            LoginRequest lg = new LoginRequest(username,password,getIp());
            String json = lg.getContent();
            showLoading();
            HttpUtil.getInstance().postContent("https://api.sorting-hub.example/PDASorting.asmx/AdminLoginAPI", json, hcb, LOGIN_TAG);
        } else {
            Toast.makeText(getApplicationContext(), R.string.toast_login_empty, Toast.LENGTH_LONG).show();
        }

    }

    /**
     *  获取ip地址
     */
    private String getIp() {
        // Turns Wi-Fi on when it is off, then reads the address of the current connection; an
        // address of 0 comes out of intToIp as 0.0.0.0.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        int ipAddress = connectionInfo.getIpAddress();
        return intToIp(ipAddress);
    }

    private String intToIp(int ipAddress) {
        // Reads the int's bytes from lowest to highest: 0x0164A8C0 gives 192.168.100.1. The mask
        // on the top byte cancels sign extension from the arithmetic shift, since >> binds tighter
        // than &.
        return (ipAddress & 0xff) + "." + ((ipAddress >> 8) & 0xff) + "."
                + ((ipAddress >> 16) & 0xff) + "." + (ipAddress >> 24 & 0xff);
    }


    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    private String getVersionName() {
        // Looks up this app's own package; on NameNotFoundException it returns an empty string, so
        // callers get a string rather than an exception.
        PackageManager manager = this.getPackageManager();
        String name = this.getPackageName();
        try {
            PackageInfo info = manager.getPackageInfo(name, 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 网络请求回调
     */
    private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {
        @Override
        public void onSuccess(String json, int tag) {
            // Dismissal comes first so the dialog closes for either tag, including when parsing
            // then fails.
            dismissLoading();
            switch (tag) {
                case LOGIN_TAG:
                    try {
                        LoginResponse admin = new Gson().fromJson(json, LoginResponse.class);
                        // A non-empty ErrMsg means the login was rejected: the message is shown,
                        // nothing is stored and no screen opens.
                        if (admin.ErrMsg != null && !TextUtils.isEmpty(admin.ErrMsg)) {
                            Toast.makeText(getApplicationContext(), admin.ErrMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            // PickBatchActivity later reads this "userID" value for its requests.
                            SPUtil.put(getApplicationContext(), "userID", admin.UserID);
                            SPUtil.put(getApplicationContext(), "WarehouseID", admin.WarehouseID);
                            String memo = admin.Memo;
                            memo = getMemo(memo);
                            intoMainActivity(memo);
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or handling the reply shows the raw response
                        // text instead.
                        Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case UPDATE_TAG:
                    try {
                        UpDateInfo updata = new Gson().fromJson(json, UpDateInfo.class);
                        LogUtil.kLog().i("服务器上面版本信息为：" + updata.getVersionName());
                        String version = getVersionName();
                        String serverVersion = updata.getVersionName();
                        // Plain string equality: the dialog appears whenever the names differ in
                        // any way, even if the server's version is older.
                        if (version.equals(serverVersion)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.toast_version), Toast.LENGTH_SHORT).show();
                        } else {
                            String updateMemo = updata.getVersionInfo();
                            showUpdateDialog(updateMemo);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String json, int tag) {
            dismissLoading();
            // The response text and tag are ignored, so both requests get the same generic failure
            // message.
            Toast.makeText(getApplicationContext(), R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 展示升级窗口
     * @param updateMemo 升级内容
     */
    private void showUpdateDialog(String updateMemo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setTitle(R.string.dialog_title_update);
        builder.setMessage(updateMemo);
        builder.setPositiveButton(R.string.dialog_update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                File sdPath;
                // Downloads to external storage when it is mounted, otherwise to the app's private
                // files directory.
                if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                    sdPath=Environment.getExternalStorageDirectory();
                }else{
                    sdPath=getFilesDir();
                }
                // The loading dialog stays up until one of the odl callbacks dismisses it.
                showLoading();
                HttpUtil.getInstance().downLoadFile("http://api.sorting-hub.example/trspda.apk",sdPath,odl, DOWNLOAD_APK_TAG);
                dialogInterface.dismiss();
            }
        });
        // A null listener means cancel only closes the dialog.
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.create().show();
    }

    /**
     * 下载回调
     */
    private HttpUtil.OnDownloadListener odl = new HttpUtil.OnDownloadListener(){

        @Override
        public void onDownloadSuccess(File file,int tag) {
            dismissLoading();
            // A file that fails the signature check is deleted and reported with the same message
            // as a failed download.
            if (hasMatchingSignature(file)) {
                installAPK(file);
            } else {
                file.delete();
                Toast.makeText(getApplicationContext(),"Download apk Fail",Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onDownloadFail(int tag) {
            Toast.makeText(getApplicationContext(),"Download apk Fail",Toast.LENGTH_LONG).show();
            dismissLoading();
        }
    };

    /**
     * Rejects an archive that cannot be parsed, has no signatures or declares another package
     * name, then compares its signature array with the installed app's using Arrays.equals, which
     * requires the same count in the same order.
     */
    private boolean hasMatchingSignature(File file) {
        PackageManager manager = getPackageManager();
        PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 下载APK 成功后,安装APK
     * @param file Apk file.
     */
    private void installAPK(File file){
        // ACTION_VIEW with the APK MIME type on a file URI hands the download to whichever
        // installer handles package archives.
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 用户权限
     *
     * @param memo 权限字符串
     */
    private String getMemo(String memo) {
        //判断是否有菜单权限
        if (memo == null || TextUtils.isEmpty(memo)) {
            // With no memo every one of the ten menus is off.
            memo = "0:0:0:0:0:0:0:0:0:0";
        } else {
            // The memo is a comma-separated list matched exactly, case-sensitive and untrimmed;
            // each known name sets its slot to "1", and unknown names or repeats change nothing.
            // For example "goodsSorting,scanCheck" sets slots 3 and 5 and yields
            // 0:0:0:1:0:1:0:0:0:0.
            String[] split = memo.split(",");
            String[] menu = new String[]{"0", "0", "0", "0", "0", "0", "0","0", "0","0"};
            for (String s : split) {
                switch (s) {
                    case "PackagePutaway":
                        menu[0] = "1";
                        break;
                    case "PackageOutShelves":
                        menu[1] = "1";
                        break;
                    case "changeOrder":
                        menu[2] = "1";
                        break;
                    case "goodsSorting":
                        menu[3] = "1";
                        break;
                    case "scaninwarehouse":
                        menu[4] = "1";
                        break;
                    case "scanCheck":
                        menu[5] = "1";
                        break;
                    case "deliveryGoodsBatch":
                        menu[6] = "1";
                        break;
                    case "transportBatch":
                        menu[7] = "1";
                        break;
                    case "ReturnedMenu":
                        menu[8] = "1";
                        break;
                    case "VpostPackagePutaway":
                        menu[9] = "1";
                        break;
                }

            }
            // Joins the flags in index order with colons, the same ten-field shape as the empty
            // default.
            memo = menu[0] + ":" + menu[1] + ":" + menu[2] + ":" + menu[3] + ":" + menu[4] + ":" + menu[5] + ":" + menu[6] + ":" + menu[7] + ":" + menu[8]+":"+menu[9];

        }
        return memo;
    }

    /**
     * 进入主页面
     */
    private void intoMainActivity(String memo) {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        // The flag string travels to MainActivity under the "jurisdiction" key.
        intent.putExtra("jurisdiction", memo);
        startActivity(intent);
    }

    private void showLoading(){
        if(mProgressDialog == null){
            mProgressDialog = new MyProgressDialog(this);
        }

        mProgressDialog.showDialog();
    }

    private void dismissLoading(){
        // The null check lets callbacks dismiss even if no dialog was ever created.
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }
}
