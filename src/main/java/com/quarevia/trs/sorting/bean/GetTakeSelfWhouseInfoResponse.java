/*
 * Holds the values of a warehouse info reply: batch identity, stock figures, a name, and a success
 * flag with its message. Each of the ten fields has a getter and setter, and the ten-argument
 * constructor takes them in declaration order.
 */
package com.quarevia.trs.sorting.bean;

public class GetTakeSelfWhouseInfoResponse {

    private int BathID;
    private String BathNo;
    /**
     * CurrentStockNo, MaxStorageNumber and SafetyThreshold are stored independently; this class
     * does not relate them, so any comparison among them happens outside it.
     */
    private int CurrentStockNo;
    private int DateSignOutCount;
    /**
     * ID is separate from BathID; the setter and constructor use this.ID because the parameter is
     * also named ID.
     */
    private int ID;
    private int MaxStorageNumber;
    private String Name;
    private int SafetyThreshold;
    /**
     * False by default, so an object from the no-argument constructor reads as unsuccessful until
     * setSuccess(true) is called.
     */
    private boolean Success;
    private String Message;

    public int getBathID() {
        return BathID;
    }

    public void setBathID(int bathID) {
        BathID = bathID;
    }

    public String getBathNo() {
        return BathNo;
    }

    public void setBathNo(String bathNo) {
        BathNo = bathNo;
    }

    public int getCurrentStockNo() {
        return CurrentStockNo;
    }

    public void setCurrentStockNo(int currentStockNo) {
        CurrentStockNo = currentStockNo;
    }

    public int getDateSignOutCount() {
        return DateSignOutCount;
    }

    public void setDateSignOutCount(int dateSignOutCount) {
        DateSignOutCount = dateSignOutCount;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getMaxStorageNumber() {
        return MaxStorageNumber;
    }

    public void setMaxStorageNumber(int maxStorageNumber) {
        MaxStorageNumber = maxStorageNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getSafetyThreshold() {
        return SafetyThreshold;
    }

    public void setSafetyThreshold(int safetyThreshold) {
        SafetyThreshold = safetyThreshold;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Ten positional arguments with several ints in a row, so swapping two of them, such as
     * currentStockNo and maxStorageNumber, still compiles.
     */
    public GetTakeSelfWhouseInfoResponse(int bathID, String bathNo, int currentStockNo, int dateSignOutCount, int ID, int maxStorageNumber, String name, int safetyThreshold, boolean success, String message) {
        BathID = bathID;
        BathNo = bathNo;
        CurrentStockNo = currentStockNo;
        DateSignOutCount = dateSignOutCount;
        this.ID = ID;
        MaxStorageNumber = maxStorageNumber;
        Name = name;
        SafetyThreshold = safetyThreshold;
        Success = success;
        Message = message;
    }

    public GetTakeSelfWhouseInfoResponse() {
    }
}
