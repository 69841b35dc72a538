/*
 * Base adapter for lists and spinners that show one text per item; subclasses supply only getText.
 * getView inflates the layout the subclass passes in, while getDropDownView always uses the
 * platform spinner drop-down row. Both go through bindText, which writes into android.R.id.text1.
 * A null list counts as empty, and setData swaps the list and notifies the view.
 */
package com.quarevia.trs.sorting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 单行文本的列表、下拉框适配器; 子类给出每项显示的文字。list 为 null 时为空。
 */
public abstract class TextListAdapter<T> extends BaseAdapter {

    /**
     * Protected so subclasses can swap the list directly, as BatchListAdapter.setList does without
     * notifying.
     */
    protected List<T> list;
    private final int layoutId;

    protected TextListAdapter(List<T> list, int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
    }

    protected abstract String getText(T item);

    public void setData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // Not null-checked: with a null list getCount is 0, so no position is requested.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindText(position, convertView, parent, layoutId);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindText(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindText(int position, View convertView, ViewGroup parent, int resource) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getText(getItem(position)));
        return view;
    }
}
