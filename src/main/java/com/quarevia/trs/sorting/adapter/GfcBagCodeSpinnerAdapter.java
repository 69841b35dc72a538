/*
 * Spinner adapter for bags that starts with a null list, so it shows no entries until setData
 * supplies one; each entry shows getLogisticsTransferDtlCode().
 */
package com.quarevia.trs.sorting.adapter;

import com.quarevia.trs.sorting.bean.GfcBagInfo;

/**
 * GFC袋号下拉框
 */
public class GfcBagCodeSpinnerAdapter extends TextListAdapter<GfcBagInfo> {

    public GfcBagCodeSpinnerAdapter() {
        super(null, android.R.layout.simple_spinner_item);
    }

    @Override
    protected String getText(GfcBagInfo item) {
        return item.getLogisticsTransferDtlCode();
    }
}
