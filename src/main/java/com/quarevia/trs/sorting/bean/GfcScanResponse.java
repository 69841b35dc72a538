/*
 * Holds a scan reply as nine output fields plus an error message, each with a getter and setter,
 * and no constructor beyond the implicit one.
 */
package com.quarevia.trs.sorting.bean;

public class GfcScanResponse {

    /**
     * BoolOut defaults to false and the int outputs to 0, so a freshly built object cannot be told
     * apart from a reply that set them to those values.
     */
    private boolean BoolOut;
    private int IntOut ;
    private int IntOut2 ;
    private String GuidOut ;
    /**
     * LongOut is typed String and DecimalOut int, and their getters return those types.
     */
    private String LongOut ;
    private int  DecimalOut ;
    private int UserID;
    private String StrOut;
    private String ErrMsg;

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public boolean isBoolOut() {
        return BoolOut;
    }

    public void setBoolOut(boolean boolOut) {
        BoolOut = boolOut;
    }

    public int getIntOut() {
        return IntOut;
    }

    public void setIntOut(int intOut) {
        IntOut = intOut;
    }

    public int getIntOut2() {
        return IntOut2;
    }

    public void setIntOut2(int intOut2) {
        IntOut2 = intOut2;
    }

    public String getGuidOut() {
        return GuidOut;
    }

    public void setGuidOut(String guidOut) {
        GuidOut = guidOut;
    }

    public String getLongOut() {
        return LongOut;
    }

    public void setLongOut(String longOut) {
        LongOut = longOut;
    }

    public int getDecimalOut() {
        return DecimalOut;
    }

    public void setDecimalOut(int decimalOut) {
        DecimalOut = decimalOut;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getStrOut() {
        return StrOut;
    }

    public void setStrOut(String strOut) {
        StrOut = strOut;
    }
}
