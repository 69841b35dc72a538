/*
 * Holds a delivery code, transfer detail and master IDs and an operator user string for a scan;
 * with no getContent and only the implicit constructor, the values come in through setters.
 */
package com.quarevia.trs.sorting.bean;

public class GfcScanRequest {

    private String DeliveryCode;
    private int LogisticsTransferDtlID;
    private int LogisticsTransferMstID;
    /**
     * The user value here is a String, while GfcScanResponse holds UserID as an int.
     */
    private String StrOPUserID;

    public String getDeliveryCode() {
        return DeliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        DeliveryCode = deliveryCode;
    }

    public int getLogisticsTransferDtlID() {
        return LogisticsTransferDtlID;
    }

    public void setLogisticsTransferDtlID(int logisticsTransferDtlID) {
        LogisticsTransferDtlID = logisticsTransferDtlID;
    }

    public int getLogisticsTransferMstID() {
        return LogisticsTransferMstID;
    }

    public void setLogisticsTransferMstID(int logisticsTransferMstID) {
        LogisticsTransferMstID = logisticsTransferMstID;
    }

    public String getStrOPUserID() {
        return StrOPUserID;
    }

    public void setStrOPUserID(String strOPUserID) {
        StrOPUserID = strOPUserID;
    }
}
