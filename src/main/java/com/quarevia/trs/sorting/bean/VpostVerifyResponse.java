/*
 * Three-field reply holder with plain accessors; BoolOut reads false and both strings null until
 * set, and strCode is the only field name that starts lower-case.
 */
package com.quarevia.trs.sorting.bean;

public class VpostVerifyResponse {

    private String strCode;
    private String StrOut;
    private boolean BoolOut;

    public boolean isBoolOut() {
        return BoolOut;
    }

    public void setBoolOut(boolean boolOut) {
        BoolOut = boolOut;
    }

    public String getStrCode() {
        return strCode;
    }

    public void setStrCode(String strCode) {
        this.strCode = strCode;
    }

    public String getStrOut() {
        return StrOut;
    }

    public void setStrOut(String strOut) {
        StrOut = strOut;
    }
}
