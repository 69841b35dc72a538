/*
 * Pairs a transfer master int ID with its String code; with only the implicit constructor, they
 * start as 0 and null until their setters run.
 */
package com.quarevia.trs.sorting.bean;

public class GfcTotalCodeInfo {

    private int LogisticsTransferMstID;
    private String LogisticsTransferMstCode;

    public int getLogisticsTransferMstID() {
        return LogisticsTransferMstID;
    }

    public void setLogisticsTransferMstID(int logisticsTransferMstID) {
        LogisticsTransferMstID = logisticsTransferMstID;
    }

    public String getLogisticsTransferMstCode() {
        return LogisticsTransferMstCode;
    }

    public void setLogisticsTransferMstCode(String logisticsTransferMstCode) {
        LogisticsTransferMstCode = logisticsTransferMstCode;
    }
}
