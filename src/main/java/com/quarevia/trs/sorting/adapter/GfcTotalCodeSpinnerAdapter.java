/*
 * Spinner adapter for total codes that starts with a null list, so it shows no entries until
 * setData supplies one; each entry shows getLogisticsTransferMstCode().
 */
package com.quarevia.trs.sorting.adapter;

import com.quarevia.trs.sorting.bean.GfcTotalCodeInfo;

/**
 * GFC总单号下拉框
 */
public class GfcTotalCodeSpinnerAdapter extends TextListAdapter<GfcTotalCodeInfo> {

    public GfcTotalCodeSpinnerAdapter() {
        super(null, android.R.layout.simple_spinner_item);
    }

    @Override
    protected String getText(GfcTotalCodeInfo item) {
        return item.getLogisticsTransferMstCode();
    }
}
