/*
 * Holds the values for a batch list lookup and renders them as a query string; unlike the other
 * request beans with getContent, it carries no userID.
 */
package com.quarevia.trs.sorting.bean;

public class GetBatchListRequest {

    private String apiKey;  // 请求Key
    private int CarryPort; //查询搬运口
    private String BathName; // 查询任务名
    private String WarehouseID; // 仓库ID

    public GetBatchListRequest() {
    }

    /**
     * CarryPort is an int, so an unset port is sent as CarryPort=0 while unset text fields are
     * sent as null, for example apiKey=null&CarryPort=0&BathName=null&WarehouseID=null.
     */
    public String getContent(){
        return "apiKey=" + this.apiKey + "&CarryPort=" + this.CarryPort + "&BathName=" + this.BathName +
                "&WarehouseID=" + this.WarehouseID;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public int getCarryPort() {
        return CarryPort;
    }

    public void setCarryPort(int carryPort) {
        CarryPort = carryPort;
    }

    public String getBathName() {
        return BathName;
    }

    public void setBathName(String bathName) {
        BathName = bathName;
    }

    public String getWarehouseID() {
        return WarehouseID;
    }

    public void setWarehouseID(String warehouseID) {
        WarehouseID = warehouseID;
    }

    public GetBatchListRequest(String apiKey, int carryPort, String bathName, String warehouseID) {
        this.apiKey = apiKey;
        CarryPort = carryPort;
        BathName = bathName;
        WarehouseID = warehouseID;
    }
}
