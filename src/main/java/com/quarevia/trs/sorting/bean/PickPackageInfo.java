/*
 * Carries one parcel's code, mark flag, weight and finish state, and implements Serializable so
 * that instances, including those held in PickScanCodeResponse's list, can go through Java
 * serialization.
 */
package com.quarevia.trs.sorting.bean;

import java.io.Serializable;

/**
 * 包裹信息
 */

public class PickPackageInfo implements Serializable{

    /**
     * DeliveryCode : XXXXXX
     * Mark : true
     * Weight : 10
     * IsFinish : false
     */

    private String DeliveryCode;
    /**
     * Primitive, so it reads false until set, while the String fields start as null.
     */
    private boolean Mark;
    /**
     * Weight and IsFinish are plain strings; no numeric or boolean conversion happens in this
     * class.
     */
    private String Weight;
    private String IsFinish;

    public String getDeliveryCode() {
        return DeliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        DeliveryCode = deliveryCode;
    }

    public boolean isMark() {
        return Mark;
    }

    public void setMark(boolean mark) {
        Mark = mark;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getIsFinish() {
        return IsFinish;
    }

    public void setIsFinish(String isFinish) {
        IsFinish = isFinish;
    }

    @Override
    public String toString() {
        return "PickPackageInfo{" +
                "DeliveryCode='" + DeliveryCode + '\'' +
                ", Mark=" + Mark +
                ", Weight='" + Weight + '\'' +
                ", IsFinish='" + IsFinish + '\'' +
                '}';
    }
}
