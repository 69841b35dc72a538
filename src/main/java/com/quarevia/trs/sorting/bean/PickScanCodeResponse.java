/*
 * Describes the result of one scan: the batch, the two transfer codes, the parcels as
 * PickPackageInfo items, a completion flag, a display color, a sound id, and a reason code with
 * its name. It implements Serializable, and because its list holds Serializable PickPackageInfo
 * objects, the whole reply can be serialized as long as the list implementation itself is
 * serializable.
 */
package com.quarevia.trs.sorting.bean;

import java.io.Serializable;
import java.util.List;

public class PickScanCodeResponse implements Serializable {
    /**
     * Starts with a lower-case letter, unlike the other fields, so any mapping that goes by field
     * name sees batchNo rather than BatchNo.
     */
    private String batchNo;

    /**
     * LogisticsTransferDtlCode : XXXXX
     * LogisticsTransferMstCode : XXXXX
     * PackageList : [{"DeliveryCode":"XXXXXX","Mark":true,"Weight":10,"IsFinish":false}]
     */

    private String LogisticsTransferDtlCode;
    private String LogisticsTransferMstCode;
    private String ReasonName;
    private List<PickPackageInfo> PackageList;
    private String ReasonId;//0：正常，-1：显示“原因二诺顶弹窗”
    private boolean IsComplete;
    private String Color;
    /**
     * A String here, while PickResponse carries its sound id as an int.
     */
    private String SoundId;
    /**
     * The ReasonId value for the dialog case; write REASON_DIALOG.equals(id) so that a null id
     * gives false instead of throwing.
     */
    public static final String REASON_DIALOG = "-1";

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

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

    public List<PickPackageInfo> getPackageList() {
        return PackageList;
    }

    public void setPackageList(List<PickPackageInfo> packageList) {
        PackageList = packageList;
    }

    public String getReasonName() {
        return ReasonName;
    }

    public void setReasonName(String reasonName) {
        ReasonName = reasonName;
    }

    public String getReasonId() {
        return ReasonId;
    }

    public void setReasonId(String reasonId) {
        ReasonId = reasonId;
    }

    /**
     * The accessors are isComplete and setComplete, so under JavaBeans naming the property is
     * complete, not IsComplete.
     */
    public boolean isComplete() {
        return IsComplete;
    }

    public void setComplete(boolean complete) {
        IsComplete = complete;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getSoundId() {
        return SoundId;
    }

    public void setSoundId(String soundId) {
        SoundId = soundId;
    }

    @Override
    public String toString() {
        return "PickScanCodeResponse{" +
                "batchNo='" + batchNo + '\'' +
                ", LogisticsTransferDtlCode='" + LogisticsTransferDtlCode + '\'' +
                ", LogisticsTransferMstCode='" + LogisticsTransferMstCode + '\'' +
                ", PackageList=" + PackageList +
                ", ReasonName='" + ReasonName + '\'' +
                ", ReasonId='" + ReasonId + '\'' +
                ", IsComplete=" + IsComplete +
                ", Color='" + Color + '\'' +
                ", SoundId='" + SoundId + '\'' +
                '}';
    }
}
