/*
 * Collects fields through setters and renders them as the form body
 * "apiKey=…&userID=…&code=…&batchNo=…". Java string concatenation writes any field never set as
 * the text "null".
 */
package com.quarevia.trs.sorting.bean;

/**
 * 拣货完成查询、完成请求
 */
public class PickCheckFinishRequest {

    private String apiKey;
    private String userID;
    private String code;
    private String batchNo;

    public String getContent() {
        return "apiKey=" + apiKey + "&userID=" + userID + "&code=" + code + "&batchNo=" + batchNo;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
}
