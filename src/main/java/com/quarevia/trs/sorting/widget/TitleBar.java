/*
 * A title bar that inflates layout_titlebar into itself and offers setters for the title text and
 * color, the username text and a click listener on the back area. Its child views are bound in
 * onFinishInflate, which the framework calls after the bar is inflated from a layout file. Every
 * setter uses those fields, so the setters are for use after that point.
 */
package com.quarevia.trs.sorting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevia.trs.sorting.R;

/**
 * 描    述：标题栏
 */
public class TitleBar extends RelativeLayout {

    private LinearLayout mImBt;
    private TextView mTvTitle;
    private TextView tv_title_username;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root makes the layout's views children of the bar itself.
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The back control is a LinearLayout container, not a Button.
        mImBt = findViewById(R.id.bt_title_back);
        mTvTitle = findViewById(R.id.tv_title);
        tv_title_username = findViewById(R.id.tv_title_username);
    }

    public void setTitle(CharSequence tittle) {
        mTvTitle.setText(tittle);
    }

    public void setTitle(int tittle) {
        mTvTitle.setText(tittle);
    }

    public void setTitleColor(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setLeftButtonOnClickListener(OnClickListener listener) {
        // The listener goes on the whole back container, so a tap anywhere inside it fires.
        mImBt.setOnClickListener(listener);
    }

    public void setUserName(String name) {
        tv_title_username.setText(name);
    }
}
