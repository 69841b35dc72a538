/*
 * Holds the six parameters of one request and renders them in getContent as a query-style string.
 * The full constructor sets every field, while the empty one leaves the strings null, the ints 0
 * and holdPackage false.
 */
package com.quarevia.trs.sorting.bean;

/**
 * 自动分拣-请求实体
 */

public class SingOutPackageRequest {
    /**
     * apiKey=<API_KEY>
     * userID=1
     * CarryPort=1
     * BatchID=1
     * transportOrderCode=jkgjgj
     * holdPackage=false
     */

    private String apiKey;
    private String userID;
    /**
     * The int fields default to 0, which getContent sends as CarryPort=0 or BatchID=0 when a
     * setter was skipped.
     */
    private int CarryPort; //出口号
    private int BatchID;  //波段ID
    private String transportOrderCode;//查单号
    private boolean holdPackage; //是否完成波段

    /**
     * Pairs follow the field order and values are inserted unescaped: ("k", "7", 3, 5, "T1", true)
     * yields apiKey=k&userID=7&CarryPort=3&BatchID=5&transportOrderCode=T1&holdPackage=true.
     */
    public String getContent() {
        return
                "apiKey=" + apiKey +
                        "&userID=" + userID +
                        "&CarryPort=" + CarryPort +
                        "&BatchID=" + BatchID +
                        "&transportOrderCode=" + transportOrderCode +
                        "&holdPackage=" + holdPackage;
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

    public int getCarryPort() {
        return CarryPort;
    }

    public void setCarryPort(int carryPort) {
        CarryPort = carryPort;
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

    public boolean isHoldPackage() {
        return holdPackage;
    }

    public void setHoldPackage(boolean holdPackage) {
        this.holdPackage = holdPackage;
    }

    public SingOutPackageRequest() {
    }

    /**
     * carryPort comes before batchID here, and since both are ints, swapping them still compiles
     * and silently sends each value under the other's name.
     */
    public SingOutPackageRequest(String apiKey, String userID, int carryPort, int batchID, String transportOrderCode, boolean holdPackage) {
        this.apiKey = apiKey;
        this.userID = userID;
        CarryPort = carryPort;
        BatchID = batchID;
        this.transportOrderCode = transportOrderCode;
        this.holdPackage = holdPackage;
    }
}
