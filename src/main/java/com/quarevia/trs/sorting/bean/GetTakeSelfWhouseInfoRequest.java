/*
 * Holds warehouse, key, carry port, user and batch values for a warehouse info lookup and joins
 * them into a query string through getContent.
 */
package com.quarevia.trs.sorting.bean;

public class GetTakeSelfWhouseInfoRequest {

    private String WarehouseId; //仓库id
    private String apiKey;
    /**
     * Sent under the key CarryPortID, while GetBatchListRequest sends its port value under
     * CarryPort.
     */
    private int CarryPortID; //搬运口ID
    private String userID;
    private int BathID; //任务号

    /**
     * Fields render in declaration order, and the bare BathID here is the same field as
     * this.BathID; the two ints render as 0 when unset, e.g.
     * WarehouseId=null&apiKey=null&CarryPortID=0&userID=null&BathID=0.
     */
    public String getContent(){
        return "WarehouseId=" + this.WarehouseId + "&apiKey=" + this.apiKey + "&CarryPortID=" + this.CarryPortID +
                "&userID=" + this.userID + "&BathID=" + BathID;
    }

    public String getWarehouseId() {
        return WarehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        WarehouseId = warehouseId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public int getCarryPortID() {
        return CarryPortID;
    }

    public void setCarryPortID(int carryPortID) {
        CarryPortID = carryPortID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getBathID() {
        return BathID;
    }

    public void setBathID(int bathID) {
        BathID = bathID;
    }

    public GetTakeSelfWhouseInfoRequest(String warehouseId, String apiKey, int carryPortID, String userID, int bathID) {
        WarehouseId = warehouseId;
        this.apiKey = apiKey;
        CarryPortID = carryPortID;
        this.userID = userID;
        BathID = bathID;
    }

    public GetTakeSelfWhouseInfoRequest() {
    }
}
