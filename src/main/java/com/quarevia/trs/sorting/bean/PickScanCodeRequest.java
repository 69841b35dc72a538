/*
 * Same shape as the finish request, with pickPackCode added last. Setters fill the fields, and
 * getContent joins them unencoded as "apiKey=…&userID=…&code=…&batchNo=…&pickPackCode=…". Any
 * field left unset appears as the text "null".
 */
package com.quarevia.trs.sorting.bean;

/**
 * 拣货扫描请求
 */
public class PickScanCodeRequest {

    private String apiKey;
    private String userID;
    private String code;
    private String batchNo;
    private String pickPackCode;

    public String getContent() {
        return "apiKey=" + apiKey + "&userID=" + userID + "&code=" + code + "&batchNo=" + batchNo
                + "&pickPackCode=" + pickPackCode;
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

    public void setPickPackCode(String pickPackCode) {
        this.pickPackCode = pickPackCode;
    }
}
