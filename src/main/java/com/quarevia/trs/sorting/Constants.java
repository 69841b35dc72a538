/*
 * Holds the app's string constants: the endpoint URLs of the server's web services, the keys for
 * values kept in shared preferences, and the API keys sent in request bodies. Each URL is built by
 * concatenation. IP is the root, and the slash-terminated service bases (PDASORTING, PDAAPIV1,
 * HKSELFPDA) have method names appended to them, so changing IP moves every endpoint at once. Some
 * method names exist under two services, for example GetBathList, CancelBath, FinishBath and
 * SignOutPackage under both HKSELFPDA and PDAAPIV1, and each pairing is a separate constant.
 */
package com.quarevia.trs.sorting;

public interface Constants {
    interface Url {
        /**
         * Root of every URL below; each other Url constant is built from it, either directly or
         * through a service base.
         */
        String IP = "https://api.sorting.example";

        /**
         * The GFC endpoints add their own service path directly under IP instead of going through
         * one of the slash-terminated bases.
         */
        String GFC_GET_BAGS = IP + "/WareHouseAPIV1.asmx/GetLogisticsTransferDtlViewForPda";

        String GFC_GET_TOTAL_LIST = IP + "/WareHouseAPIV1.asmx/GetLogisticsTransferMstForPda";

        // 扫描包裹
        String GFC_SCAN_PARCEL = IP + "/WareHouseAPIV1.asmx/JoinLogisticForPDA";


        // 升级
        String UPDATE_VERSIONINFO = IP + "/versionInfo.txt";
        //配货系统
        String PDASORTING = IP + "/PDASorting.asmx/";

        // 配货
        String PDAAPIV1 = IP + "/PDAAPIV1.asmx/";

        /**
         * Like PDASORTING and PDAAPIV1, this base ends with a slash, so a method name appended to
         * it must not start with one.
         */
        String HKSELFPDA = IP + "/HKSelfPDA.asmx/";

        String APK = IP + "/trspda.apk";

        //登录
        String LOGIN = PDASORTING + "AdminLoginAPI";
        //配货
        String PDAPACKAGESORTING = PDASORTING + "PDAPackageSorting";


        //上架
        String PACKAGE_PUTAWAY = PDASORTING + "PackagePutaway";

        //VPost上架
        String PUT_AWAY_V_POST = IP + "/HKPDAAPI.asmx/VPostUpShelfAPI";

        //拣货
        String PICK_BATCH_LIST = PDASORTING + "GetPickPackMstList";

        /**
         * The pick endpoints share the PDASORTING base with login, sorting and put-away.
         */
        String PICK_SCANNING_CODE = PDASORTING + "ScanningCode";

        String PICK_COMPLETE_PICK = PDASORTING + "CompletePick";

        String PICK_CHECK_IS_COMPLETE_PICK = PDASORTING + "GetCardBoardData";

        // VPost验证
        String VPOST_VERIFY = PDAAPIV1 + "CheckVPostShippingNo";

        // 选择商品
        String PDA_SELECT_GOODS = PDAAPIV1 + "PDASelectGoods";

        // 更换单号
        String CHANGE_ORDER = PDAAPIV1 + "ChangeOrder";

        // 扫描验证
        String SCAN_CHECK = PDAAPIV1 + "ScanCheck";

        //客户信息
        String GET_TAKE_SELF_WHOUSE_INFO = HKSELFPDA + "GetTakeSelfWhouseInfo";
        //批次信息
        String GET_BATH_LIST = HKSELFPDA + "GetBathList";
        //查看物品
        String GET_BATH_INFO = PDAAPIV1 + "GetBathInfo";
        //完成批次
        String FINISH_BATCH = HKSELFPDA + "FinishBath";
        //取消批次
        String CANCEL_BATH = HKSELFPDA + "CancelBath";
        //配货登录用户已拥有权限的仓库
        String GET_ALL_USED_TAKE_SELF_WHOUSE = PDASORTING + "GetAllUsedTakeSelfWhouse";
        //自提整托退供应商
        String PUTOFF_PRO_PACKAGE = HKSELFPDA + "PutoffProPackage";
        //出货交验
        String SIGN_OUT_PACKAGE = HKSELFPDA + "SignOutPackage";

        // 获取通道列表
        String GET_CHANNEL_LIST = PDASORTING + "GetChannelList";

        // 获取批次列表
        String GET_BATH_LIST_CHANNEL = PDAAPIV1 + "GetBathList";

        // 取消批次
        String CANCEL_BATH_CHANNEL = PDAAPIV1 + "CancelBath";

        //完成批次
        String FINISH_BATH_CHANNEL = PDAAPIV1 + "FinishBath";

        //出货交验
        String SIGN_OUT_PACKAGE_CHANNEL = PDAAPIV1 + "SignOutPackage";

        // 更新下单和申报信息
        String UPDATE_RETURN_INFO = PDAAPIV1 + "UpdateReturnInfo";
    }

    /**
     * BaseActivity reads USERID and USERNAME through these constants, while BatchListActivity,
     * CancelBatchActivity and MainActivity pass the same literals ("userID", "username",
     * "WarehouseID") directly, so renaming a key here would not change those reads.
     */
    interface SPConstants {
        String USERID = "userID";
        String USERNAME = "username";
        String PASSWORD = "password";
        String IS_SAVE_LOGIN = "isSaveLogin";

        String WAREHOUSEID = "WarehouseID";
    }

    /**
     * API_KEY is the first argument of the request objects built in BatchListActivity and
     * CancelBatchActivity.
     */
    String API_KEY = "YOUR_API_KEY";
    String API_KEY_PDA = "YOUR_API_KEY_PDA";
}
