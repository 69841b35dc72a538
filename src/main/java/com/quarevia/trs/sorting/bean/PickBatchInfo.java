/*
 * Holds one batch as strings plus the list of PickPlankInfo entries under it, filled through
 * setters and read back through getters; toString prints every field and, through the list's own
 * toString, each nested PickPlankInfo.
 */
package com.quarevia.trs.sorting.bean;

import java.util.List;

/**
 * 波段信息
 */

public class PickBatchInfo {
    private String PickPackMstID;
    private String BatchNo;
    /**
     * Times are kept as raw strings; nothing in this class parses or checks their format.
     */
    private String FlightTime;
    private String StatusFlag;
    private String CreateTime;
    /**
     * A field named List does not hide the java.util.List type, because Java resolves a name by
     * whether it stands as a type or as a value; the field stays null until setList is called.
     */
    private List<PickPlankInfo> List;

    public String getPickPackMstID() {
        return PickPackMstID;
    }

    public void setPickPackMstID(String pickPackMstID) {
        PickPackMstID = pickPackMstID;
    }

    public String getBatchNo() {
        return BatchNo;
    }

    public void setBatchNo(String batchNo) {
        BatchNo = batchNo;
    }

    public String getFlightTime() {
        return FlightTime;
    }

    public void setFlightTime(String flightTime) {
        FlightTime = flightTime;
    }

    public String getStatusFlag() {
        return StatusFlag;
    }

    public void setStatusFlag(String statusFlag) {
        StatusFlag = statusFlag;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public List<PickPlankInfo> getList() {
        return List;
    }

    public void setList(List<PickPlankInfo> list) {
        List = list;
    }

    @Override
    public String toString() {
        return "PickBatchInfo{" +
                "PickPackMstID='" + PickPackMstID + '\'' +
                ", BatchNo='" + BatchNo + '\'' +
                ", FlightTime='" + FlightTime + '\'' +
                ", StatusFlag='" + StatusFlag + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", List=" + List +
                '}';
    }
}
