/*
 * Builds a labelled input row: a left label, a center text field and a right button, all inflated
 * from one layout into this LinearLayout. When the field gains or loses focus, the row's
 * background swaps between two drawables and the event is passed on to the caller. Enter presses
 * and right-button clicks report this view's id as an int tag to the caller's listeners, while
 * tapping the label moves focus into the field. Views are bound in onFinishInflate, which the
 * constructor also calls. Text read back from the field is trimmed and upper-cased.
 */
package com.quarevia.trs.sorting.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevia.trs.sorting.R;

/**
 * 描    述：自定更改的EditText
 */
public class MyEditText extends LinearLayout {
    /**
     * Row container whose background and left padding follow the text field's focus state.
     */
    private LinearLayout ll_met;
    private TextView tv_left;
    private EditText et_center;
    private Button bt_right;
    private OnMykeycodeEnterListener EnterListener;
    private OnMyFocusChangeListener FocusListener;
    /**
     * Holds this view's id and is passed to the Enter and button callbacks, so one listener shared
     * by several fields can tell them apart.
     */
    private int TAG;
    private MyOnClickListener listener;

    /**
     * Restyles the row whenever the center field gains or loses focus.
     */
    private View.OnFocusChangeListener ofcl = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                ll_met.setBackgroundResource(R.drawable.login_et_bg);
                // Converts 10dp to pixels, rounding to nearest: at density 2.0 this is 20.5,
                // truncated to 20; at 1.5 it gives 15.5, so 15. It is applied again after each
                // background change because setting a background drawable can replace the view's
                // padding with the drawable's own.
                int padding = (int) (getResources().getDisplayMetrics().density * 10 + 0.5f);
                ll_met.setPadding(padding, 0, 0, 0);
            } else {
                ll_met.setBackgroundResource(R.drawable.login_et_bg_normal);
                int padding = (int) (getResources().getDisplayMetrics().density * 10 + 0.5f);
                ll_met.setPadding(padding, 0, 0, 0);
            }
            // The caller's focus listener is optional and runs only after the row has been
            // restyled.
            if (FocusListener != null) {
                FocusListener.myonFocusChange(v, hasFocus);
            }
        }
    };

    private View.OnKeyListener okl = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Checking only ACTION_DOWN gives one callback per Enter press, rather than one for
            // the down event and another for the up event.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                EnterListener.onEnter(TAG);
            }
            // Returning false leaves the event unconsumed, so the EditText still handles the key
            // itself.
            return false;
        }
    };

    private View.OnClickListener ocl = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both the right button and the left label, told apart by view id.
            switch (v.getId()) {
                case R.id.bt_right:
                    if (listener != null) {
                        listener.onClick(TAG);
                    }
                    break;
                case R.id.tv_left:
                    // Tapping the label moves focus and the cursor into the text field.
                    getFocus();
                    break;
                default:
                    break;
            }
        }
    };

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout directly into this view, which becomes the parent of the inner row,
        // and binds its views here too, so that a widget made in code (no XML, so no
        // onFinishInflate call) works as well as one inflated from a layout.
        View.inflate(context, R.layout.myedittext_item, this);
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 初始化view
        tv_left = findViewById(R.id.tv_left);
        et_center = findViewById(R.id.et_center);
        bt_right = findViewById(R.id.bt_right);
        ll_met = findViewById(R.id.ll_met);

        // Both clicks go through ocl, which dispatches on the clicked view's id.
        bt_right.setOnClickListener(ocl);
        tv_left.setOnClickListener(ocl);
        et_center.setOnFocusChangeListener(ofcl);
        // 初始化默认值
        TAG = getId();
    }

    public void setOnMyEnterListener(OnMykeycodeEnterListener listener) {
        EnterListener = listener;
        // The key listener is attached only here, so Enter presses are reported only once a
        // listener has been set.
        et_center.setOnKeyListener(okl);
    }

    public void setOnMyFocusChangeListener(OnMyFocusChangeListener listener) {
        FocusListener = listener;
    }

    public interface OnMykeycodeEnterListener {
        public void onEnter(int tag);
    }

    public interface OnMyFocusChangeListener {
        public void myonFocusChange(View v, boolean hasFocus);
    }

    public void setLeftText(String text) {
        tv_left.setText(text);
    }

    public void setLeftTextVisibility(int visibility) {
        tv_left.setVisibility(visibility);
    }

    public void setLeftText(int text) {
        tv_left.setText(text);
    }

    public String getEtTextContent() {
        // Returns the text trimmed and upper-cased, so " ab12 " becomes "AB12"; toUpperCase uses
        // the default locale.
        return et_center.getText().toString().trim().toUpperCase();
    }

    public void setEtTextContent(String content) {
        et_center.setText(content);
    }

    public void setEtTextContent(String content, Boolean ismovecursor) {
        et_center.setText(content);
        // The Boolean is unboxed here, and the cursor goes to the end of content, e.g. after "ABC"
        // it sits at index 3.
        if (ismovecursor) {
            et_center.setSelection(content.length());
        }
    }

    public interface MyOnClickListener {
        public void onClick(int tag);
    }

    public void setOnButtonClickListener(MyOnClickListener listener) {
        this.listener = listener;
    }

    public void setBtRightVisibility(boolean b) {
        // Passing false uses GONE, so the button also gives up its space in the row.
        if (b) {
            bt_right.setVisibility(View.VISIBLE);
        } else {
            bt_right.setVisibility(View.GONE);
        }
    }

    /**
     * 获取焦点
     */
    public void getFocus() {
        // Focusability is switched on first because isHaveFocus(false) may have turned it off, and
        // requestFocus does not take on a non-focusable view.
        et_center.setFocusable(true);
        et_center.setFocusableInTouchMode(true);
        et_center.requestFocus();
        // The cursor is placed at the trimmed length, so "ab " puts it at 2; blank or empty text
        // leaves the selection untouched.
        String editTextContent = et_center.getText().toString().trim();
        if (!TextUtils.isEmpty(editTextContent)) {
            et_center.setSelection(editTextContent.length());
        }
    }

    /**
     * EdittText是否失去焦点
     *
     * @param b   true 不失去焦点  fale 失去焦点
     */
    public void isHaveFocus(boolean b) {
        // Passing true makes the field focusable by keyboard and touch; false removes both, so it
        // cannot take focus until getFocus or isHaveFocus(true) runs.
        if (b) {
            et_center.setFocusable(true);
            et_center.setFocusableInTouchMode(true);
        } else {
            et_center.setFocusable(false);
            et_center.setFocusableInTouchMode(false);
        }
    }

    /**
     * 设置提示语
     *
     * @param hint  提示文本
     * @param color 提示文字颜色
     */
    public void setHint(String hint, int color) {
        et_center.setHint(hint);
        et_center.setHintTextColor(color);
    }

    /**
     * 设置提示语
     *
     * @param resId 提示文本
     * @param color 提示文字颜色
     */
    public void setHint(int resId, int color) {
        et_center.setHint(resId);
        et_center.setHintTextColor(color);
    }

    /**
     * 更改BT文字
     *
     * @param text BT文字
     */
    public void changeBtText(String text) {
        bt_right.setText(text);
    }

    public void changeBtText(int text) {
        bt_right.setText(text);
    }

    /**
     * 数字输入类型，是否允许小数
     *
     * @param isNumberType true 允许小数  false 仅整数
     */
    public void setInputTypeNumber(boolean isNumberType) {
        // Setting the input type replaces whatever type the field had before.
        if (isNumberType)
            et_center.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        else
            et_center.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setAllSelected() {
        String editTextContent = et_center.getText().toString().trim();
        if (!TextUtils.isEmpty(editTextContent)) {
            // Selects from 0 to the trimmed length, so "12.5 " selects "12.5"; blank text selects
            // nothing.
            et_center.setSelection(0, editTextContent.length());
        }
    }

    public void setLeftTvSize(float size) {
        // TextView.setTextSize(float) reads the size in scaled pixels (sp).
        tv_left.setTextSize(size);
    }

    public void setLeftTvColor(int color) {
        tv_left.setTextColor(color);
    }

    public void setLeftTvColor(ColorStateList color) {
        tv_left.setTextColor(color);
    }

    public void setEtSize(float size) {
        // As with the label, the size is taken in scaled pixels (sp).
        et_center.setTextSize(size);
    }

    public void setEtColor(int color) {
        et_center.setTextColor(color);
    }

    public void setEtColor(ColorStateList color) {
        et_center.setTextColor(color);
    }
}
