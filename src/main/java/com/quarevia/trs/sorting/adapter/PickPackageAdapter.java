/*
 * Two-line package rows: text1 holds the delivery code through TextListAdapter, and text2 adds the
 * weight, the picked state and a star for marked packages.
 */
package com.quarevia.trs.sorting.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevia.trs.sorting.bean.PickPackageInfo;

import java.util.List;

/**
 * 分拣包内的包裹: 包裹号, 重量及是否已拣
 */
public class PickPackageAdapter extends TextListAdapter<PickPackageInfo> {

    public PickPackageAdapter(List<PickPackageInfo> list) {
        super(list, android.R.layout.simple_list_item_2);
    }

    @Override
    protected String getText(PickPackageInfo item) {
        return item.getDeliveryCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // isFinish is compared to "true" ignoring case, so null or any other value reads as not
        // picked; weight "1.5", isFinish "TRUE" and a mark give "1.5kg  已拣  ★".
        PickPackageInfo item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getWeight() + "kg  "
                + ("true".equalsIgnoreCase(item.getIsFinish()) ? "已拣" : "未拣") + (item.isMark() ? "  ★" : ""));
        return view;
    }
}
