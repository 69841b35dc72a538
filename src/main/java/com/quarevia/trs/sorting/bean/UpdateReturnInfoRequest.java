/*
 * Holds key, user and order code with no getters or setters, so the fields are set only through
 * the constructor and read only through getContent, for example
 * apiKey=k&userID=7&transportOrderCode=T1.
 */
package com.quarevia.trs.sorting.bean;

public class UpdateReturnInfoRequest {

    private String apiKey;
    private String userID;
    private String transportOrderCode;

    public UpdateReturnInfoRequest() {
    }

    public UpdateReturnInfoRequest(String apiKey, String userID, String transportOrderCode) {
        this.apiKey = apiKey;
        this.userID = userID;
        this.transportOrderCode = transportOrderCode;
    }

    public String getContent() {
        return "apiKey=" + apiKey +
                "&userID=" + userID +
                "&transportOrderCode=" + transportOrderCode;
    }

}
