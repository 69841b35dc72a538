/*
 * Holds the parameters of one request and renders them through getContent; either constructor may
 * be used, with setters filling any field later.
 */
package com.quarevia.trs.sorting.bean;

/**
 * 自动分拣查单-请求实体
 */
public class SignOutPackageChannelRequest {
    private String apiKey;
    private String userID;
    /**
     * BatchID and CodeType are ints, so a request built with the empty constructor sends BatchID=0
     * and CodeType=0 rather than null.
     */
    private int BatchID;
    private int CodeType;
    private String transportOrderCode;

    /**
     * The pairs differ from the field order because transportOrderCode comes before CodeType: (k,
     * 7, 5, T1, 2) yields apiKey=k&userID=7&BatchID=5&transportOrderCode=T1&CodeType=2, with
     * values unescaped.
     */
    public String getContent() {
        return
                "apiKey=" + apiKey +
                        "&userID=" + userID +
                        "&BatchID=" + BatchID +
                        "&transportOrderCode=" + transportOrderCode +
                        "&CodeType=" + CodeType;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getBatchID() {
        return BatchID;
    }

    public void setBatchID(int batchID) {
        BatchID = batchID;
    }

    public String getTransportOrderCode() {
        return transportOrderCode;
    }

    public void setTransportOrderCode(String transportOrderCode) {
        this.transportOrderCode = transportOrderCode;
    }

    public int getCodeType() {
        return CodeType;
    }

    public void setCodeType(int codeType) {
        CodeType = codeType;
    }

    /**
     * The arguments follow the order of the pairs in getContent, not the field declaration order.
     */
    public SignOutPackageChannelRequest(String apiKey, String userID, int batchID, String transportOrderCode, int codeType) {
        this.apiKey = apiKey;
        this.userID = userID;
        BatchID = batchID;
        this.transportOrderCode = transportOrderCode;
        CodeType = codeType;
    }

    public SignOutPackageChannelRequest() {
    }
}
