/*
 * Gathers the five parameters of one request and turns them into a query-style string through
 * getContent. The full constructor fills every field at once, while the empty one leaves them null
 * for the setters to fill.
 */
package com.quarevia.trs.sorting.bean;

public class PutoffProPackageRequest {
    private String apiKey;
    private String userID;
    private String WarehouseID;
    private String DeliveryCode;
    private String UserMenu;

    public PutoffProPackageRequest() {
    }

    public PutoffProPackageRequest(String apiKey, String userID, String warehouseID, String deliveryCode, String userMenu) {
        this.apiKey = apiKey;
        this.userID = userID;
        WarehouseID = warehouseID;
        DeliveryCode = deliveryCode;
        UserMenu = userMenu;
    }

    /**
     * Joins name=value pairs with & in a fixed order and inserts each value as its String.valueOf
     * text with no escaping; fields k, 7, W1, D1 and M give
     * apiKey=k&userID=7&WarehouseID=W1&DeliveryCode=D1&UserMenu=M, and an unset field appears as
     * null.
     */
    public String getContent() {
        return
                "apiKey=" + apiKey +
                        "&userID=" + userID +
                        "&WarehouseID=" + WarehouseID +
                        "&DeliveryCode=" + DeliveryCode +
                        "&UserMenu=" + UserMenu;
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

    public String getWarehouseID() {
        return WarehouseID;
    }

    public void setWarehouseID(String warehouseID) {
        WarehouseID = warehouseID;
    }

    public String getDeliveryCode() {
        return DeliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        DeliveryCode = deliveryCode;
    }

    public String getUserMenu() {
        return UserMenu;
    }

    public void setUserMenu(String userMenu) {
        UserMenu = userMenu;
    }
}
