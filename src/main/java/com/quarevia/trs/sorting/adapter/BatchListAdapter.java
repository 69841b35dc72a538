/*
 * Lists batches in single-line rows labelled with getResponseMessage() and reports a tapped row's
 * position to an optional listener.
 */
package com.quarevia.trs.sorting.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.quarevia.trs.sorting.bean.GetBatchResponse;
import com.quarevia.trs.sorting.interf.BaseInterface;

import java.util.List;

/**
 * 批次列表: 显示批次名, 点击时回调该项的位置
 */
public class BatchListAdapter extends TextListAdapter<GetBatchResponse> {

    private BaseInterface.OnMyClickListener listener;

    public BatchListAdapter(List<GetBatchResponse> list) {
        super(list, android.R.layout.simple_list_item_1);
    }

    /**
     * Unlike setData, this swaps the list without notifyDataSetChanged, so the caller must notify
     * before the view shows the new rows.
     */
    public void setList(List<GetBatchResponse> list) {
        this.list = list;
    }

    public void setListener(BaseInterface.OnMyClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getText(GetBatchResponse item) {
        return item.getResponseMessage();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The listener is set on every bind, so a recycled row reports its current position rather
        // than the one it was first built for. With no listener set, a tap does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        return view;
    }
}
