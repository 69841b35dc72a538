/*
 * Holds the values of a login reply in public String fields that callers read and write directly;
 * the seven-argument constructor takes them in declaration order.
 */
package com.quarevia.trs.sorting.bean;

public class LoginResponse {

    public String UserID;//用户ID
    public String OrgID;//组织ID
    public String TrueName;//真实名
    public String WarehouseID;//仓库ID
    public String jobNumber;//工号
    public String Memo;//备注
    public String ErrMsg;//错误信息

    public LoginResponse() {
    }

    public LoginResponse(String userID, String orgID, String trueName, String warehouseID, String jobNumber, String memo, String errMsg) {
        UserID = userID;
        OrgID = orgID;
        TrueName = trueName;
        WarehouseID = warehouseID;
        this.jobNumber = jobNumber;
        Memo = memo;
        ErrMsg = errMsg;
    }
}
