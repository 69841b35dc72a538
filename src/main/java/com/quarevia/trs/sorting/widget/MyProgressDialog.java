/*
 * A loading dialog that blocks interaction while an animated image plays. Its look comes from the
 * loading_dialog style and the view_dialog layout.
 */
package com.quarevia.trs.sorting.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quarevia.trs.sorting.R;

/**
 * 描    述：自定义拦截用户操作,加载动画用的对话框
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context, R.style.loading_dialog);

        setContentView(R.layout.view_dialog);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;

        ImageView imageView = findViewById(R.id.sf_iv_progress_dialog_loading);
        // The image's background must be an AnimationDrawable or this cast fails; the animation
        // starts here, before the dialog is first shown.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public void showDialog() {
        // Repeated calls do nothing while the dialog is already showing.
        if (!isShowing()) {
            show();
        }
    }
}
