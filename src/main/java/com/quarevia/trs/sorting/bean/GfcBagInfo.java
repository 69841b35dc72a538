/*
 * Holds one bag record: a transfer detail code and ID, a master code, a XuHao value, the Votes and
 * StatusFlag ints, and creation data. It has only the implicit no-argument constructor, so every
 * field starts at 0 or null and is filled through setters.
 */
package com.quarevia.trs.sorting.bean;

public class GfcBagInfo {

    private String LogisticsTransferDtlCode;
    /**
     * This detail ID is an int while both transfer codes are Strings; no master ID is held here,
     * unlike GfcTotalCodeInfo and GfcScanRequest.
     */
    private int LogisticsTransferDtlID;
    private String LogisticsTransferMstCode;
    private String XuHao;


    private int Votes ;
    /**
     * Stays 0 until setStatusFlag is called.
     */
    private int StatusFlag ;
    /**
     * CreateTime and CreateTimeStr are both Strings set independently, so setting one does not
     * change the other.
     */
    private String CreateTime;
    private String CreateUser;
    private String CreateTimeStr;

    public String getXuHao() {
        return XuHao;
    }

    public void setXuHao(String xuHao) {
        XuHao = xuHao;
    }

    public String getLogisticsTransferMstCode() {
        return LogisticsTransferMstCode;
    }

    public void setLogisticsTransferMstCode(String logisticsTransferMstCode) {
        LogisticsTransferMstCode = logisticsTransferMstCode;
    }

    public int getLogisticsTransferDtlID() {
        return LogisticsTransferDtlID;
    }

    public void setLogisticsTransferDtlID(int logisticsTransferDtlID) {
        LogisticsTransferDtlID = logisticsTransferDtlID;
    }

    public String getLogisticsTransferDtlCode() {
        return LogisticsTransferDtlCode;
    }

    public void setLogisticsTransferDtlCode(String logisticsTransferDtlCode) {
        LogisticsTransferDtlCode = logisticsTransferDtlCode;
    }

    public int getVotes() {
        return Votes;
    }

    public void setVotes(int votes) {
        Votes = votes;
    }

    public int getStatusFlag() {
        return StatusFlag;
    }

    public void setStatusFlag(int statusFlag) {
        StatusFlag = statusFlag;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreateUser() {
        return CreateUser;
    }

    public void setCreateUser(String createUser) {
        CreateUser = createUser;
    }

    public String getCreateTimeStr() {
        return CreateTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        CreateTimeStr = createTimeStr;
    }
}
