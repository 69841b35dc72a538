/*
 * Two-level list in which each PickBatchInfo is a group row and the planks in its getList() are
 * its child rows. setData swaps the data and notifies the view. Null data gives no groups, and a
 * batch whose plank list is null gives no children. Group and child IDs are plain positions
 * declared unstable, and children cannot be selected.
 */
package com.quarevia.trs.sorting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quarevia.trs.sorting.bean.PickBatchInfo;
import com.quarevia.trs.sorting.bean.PickPlankInfo;

import java.util.List;

/**
 * 拣货批次列表: 批次为组, 其封板号为子项
 */
public class PickBatchExpandableListAdapter extends BaseExpandableListAdapter {

    private List<PickBatchInfo> data;

    public void setData(List<PickBatchInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<PickPlankInfo> planks = data.get(groupPosition).getList();
        return planks == null ? 0 : planks.size();
    }

    @Override
    public PickBatchInfo getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public PickPlankInfo getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PickBatchInfo batch = getGroup(groupPosition);
        // The group label is the batch number, two spaces and the flight time; for example, batch
        // "PB1" at "10:30" shows "PB1  10:30".
        return text(convertView, parent, android.R.layout.simple_expandable_list_item_1,
                batch.getBatchNo() + "  " + batch.getFlightTime());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PickPlankInfo plank = getChild(groupPosition, childPosition);
        // The child label adds the pack count in brackets: plank "PL-01" with 3 packs shows "PL-01
        // (3)".
        return text(convertView, parent, android.R.layout.simple_list_item_1,
                plank.getLogisticsTransferDtlCode() + "  (" + plank.getPackNum() + ")");
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Both layouts passed here contain android.R.id.text1, which this lookup relies on; a recycled
     * view keeps its layout and only gets new text.
     */
    private View text(View convertView, ViewGroup parent, int resource, String text) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        return view;
    }
}
