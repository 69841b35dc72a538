/*
 * Declares the click callback used to report the clicked item's id.
 */
package com.quarevia.trs.sorting.interf;

public interface BaseInterface {

    /**
     * OnClick事件
     */
    interface OnMyClickListener {
        void onClick(int id);
    }
}
