/*
 * Serves as the base for screens that share a title bar and a loading dialog. onCreate loads the
 * saved user id into userId for subclasses. setTitle makes the title bar's left button finish the
 * screen and shows the title and saved user name. showLoading and dismissLoading share one
 * progress dialog.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;

public class BaseActivity extends Activity{

    protected MyProgressDialog myProgressDialog;

    protected String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = SPUtil.getString(getApplicationContext(), Constants.SPConstants.USERID);
    }

    protected void setTitle(TitleBar titleBar, int stringId) {
        titleBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(getString(stringId));
        titleBar.setUserName(SPUtil.getString(getApplicationContext(), Constants.SPConstants.USERNAME));
    }

    protected void showLoading() {
        // The dialog is created on the first showLoading and then reused; calling dismissLoading
        // before any showLoading does nothing.
        if(myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog(this);
        }
        myProgressDialog.showDialog();
    }

    protected void dismissLoading() {
        if(myProgressDialog != null) {
            myProgressDialog.dismiss();
        }
    }
}
