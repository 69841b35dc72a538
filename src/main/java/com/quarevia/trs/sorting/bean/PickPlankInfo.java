/*
 * Pairs the two transfer codes with a package count for one entry of PickBatchInfo's list; the
 * accessors are plain pass-throughs.
 */
package com.quarevia.trs.sorting.bean;

/**
 * 封板号信息
 */

public class PickPlankInfo {
    /**
     * LogisticsTransferMstCode : XXXXX
     * LogisticsTransferDtlCode : XXXXX
     * PackNum : 100
     */

    private String LogisticsTransferMstCode;
    private String LogisticsTransferDtlCode;
    /**
     * An int, so an unset count reads 0 rather than null.
     */
    private int PackNum;

    public String getLogisticsTransferDtlCode() {
        return LogisticsTransferDtlCode;
    }

    public void setLogisticsTransferDtlCode(String logisticsTransferDtlCode) {
        LogisticsTransferDtlCode = logisticsTransferDtlCode;
    }

    public String getLogisticsTransferMstCode() {
        return LogisticsTransferMstCode;
    }

    public void setLogisticsTransferMstCode(String logisticsTransferMstCode) {
        LogisticsTransferMstCode = logisticsTransferMstCode;
    }

    public int getPackNum() {
        return PackNum;
    }

    public void setPackNum(int packNum) {
        PackNum = packNum;
    }

    @Override
    public String toString() {
        // Prints the Dtl code before the Mst code, the reverse of the declaration order, so codes
        // A and B with count 3 log as PickPlankInfo{LogisticsTransferDtlCode='B',
        // LogisticsTransferMstCode='A', PackNum=3}.
        return "PickPlankInfo{" +
                "LogisticsTransferDtlCode='" + LogisticsTransferDtlCode + '\'' +
                ", LogisticsTransferMstCode='" + LogisticsTransferMstCode + '\'' +
                ", PackNum=" + PackNum +
                '}';
    }
}
