/*
 * Spinner adapter that labels each express company by getName(), using the platform spinner item
 * when closed and TextListAdapter's drop-down row when open.
 */
package com.quarevia.trs.sorting.adapter;

import com.quarevia.trs.sorting.bean.ExpressInfo;

import java.util.List;

/**
 * 快递公司下拉框
 */
public class ExpressSpinnerAdapter extends TextListAdapter<ExpressInfo> {

    public ExpressSpinnerAdapter(List<ExpressInfo> list) {
        super(list, android.R.layout.simple_spinner_item);
    }

    @Override
    protected String getText(ExpressInfo item) {
        return item.getName();
    }
}
