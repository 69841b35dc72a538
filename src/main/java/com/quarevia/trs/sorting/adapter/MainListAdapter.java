/*
 * Fills the main menu with one item_main_menu view per MainMenuBean, setting its icon and name
 * from the bean's resource IDs.
 */
package com.quarevia.trs.sorting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.MainMenuBean;

import java.util.List;

/**
 * 主菜单: 每项一个图标和名称
 */
public class MainListAdapter extends BaseAdapter {

    /**
     * Must not be null, because getCount and getView use it directly; TextListAdapter, by
     * contrast, treats null as empty.
     */
    private List<MainMenuBean> list;

    public MainListAdapter(List<MainMenuBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MainMenuBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, and only its icon and text are overwritten.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_menu, parent, false);
        MainMenuBean bean = list.get(position);
        ((ImageView) view.findViewById(R.id.iv_item_icon)).setImageResource(bean.getDrawableID());
        ((TextView) view.findViewById(R.id.tv_item_name)).setText(bean.getNameID());
        return view;
    }
}
