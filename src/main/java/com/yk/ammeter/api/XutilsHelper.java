/*
 * Wraps the xUtils HTTP client so that each server endpoint is one method. Each endpoint method
 * gives post its endpoint name and its name, value pairs. post adds the uuid held in this object,
 * builds the request through params and hands it to x.http().post; the reply text arrives later
 * through the caller's callback, and the returned Cancelable lets the caller stop the request.
 * State is shared through statics: the single instance kept by getInstance and the application
 * context the constructor stores, which params reads on every call to find the base path. The
 * constructor must therefore have run once, through getInstance or directly, before any call,
 * including the static apiMsgCheckAppVersion.
 */
package com.yk.ammeter.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yk.ammeter.biz.model.advertisementClickDetailDTO;
import com.yk.ammeter.config.HttpConfig;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.util.UpdateHelper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The app's API client: every call posts its arguments and the login uuid to base + "/" + name,
 * and hands the reply text to the callback. The base is the stored login path, else
 * HttpConfig.strUrlApi.
 */
public class XutilsHelper {
    /**
     * Public constant 200, the standard HTTP success status code.
     */
    public static final int okCode = 200;

    /**
     * The one shared helper. getInstance creates it when it is first needed and clear drops it, so
     * the next getInstance builds a new one.
     */
    private static XutilsHelper instance;
    /**
     * Holds the application context rather than the caller's, so it can be kept in a static. It is
     * set in the constructor, replaced by each new construction and not reset by clear.
     */
    private static Context mContext;
    /**
     * Login uuid that every instance call sends as the uuid parameter; getInstance reads it again
     * each time it returns the helper.
     */
    public String _uuid;

    /**
     * The constructor is public, so code can build a helper outside getInstance. That helper is
     * not stored as instance, but it still replaces the static mContext that every call reads.
     */
    public XutilsHelper(Context context) {
        // getApplicationContext is stored so that the static field does not hold on to an
        // activity.
        mContext = context.getApplicationContext();
        _uuid = PrefAppStore.getsetUUID(mContext);
    }

    /**
     * Creates the helper only when none exists, then reads the uuid again on every call. A uuid
     * stored after login therefore reaches the next request without a call to clear. The context
     * of the first call fixes mContext until another construction.
     */
    public static XutilsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new XutilsHelper(context);
        }
        // This read uses the context passed in, not mContext, and it runs even when the helper was
        // just built.
        instance._uuid = PrefAppStore.getsetUUID(context);
        return instance;
    }

    /**
     * Forgets the login held here; the stored prefs are cleared by the caller.
     */
    public static void clear() {
        // Only the instance is dropped; mContext stays set, so the static apiMsgCheckAppVersion
        // still has a context after clear. The next getInstance rebuilds the helper and reads the
        // uuid again.
        instance = null;
    }

    /**
     * Returns the stored login path as it is, without the HttpConfig.strUrlApi fallback that
     * params applies, so the result can be empty.
     */
    public String getUrlPath(Context context) {
        return PrefAppStore.getloginUrlPath(context);
    }

    /**
     * nameValues are name, value pairs; a null value is left out of the request.
     */
    private static RequestParams params(String method, String uuid, Object... nameValues) {
        // The path is read on every request, so a changed login path applies to the next call
        // without rebuilding the helper.
        String path = PrefAppStore.getloginUrlPath(mContext);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to HttpConfig.strUrlApi.
        // With that fallback, getNewsList posts to HttpConfig.strUrlApi + "/getNewsList". The
        // method string becomes the last path segment, so it must keep the server's spelling;
        // renaming the Java method alone does not change the endpoint.
        RequestParams params = new RequestParams((TextUtils.isEmpty(path) ? HttpConfig.strUrlApi : path) + "/" + method);
        // Only the connect timeout is set here; the HttpConfig.HTTP_TIME value is passed as it is.
        params.setConnectTimeout(HttpConfig.HTTP_TIME);
        // Added before the pairs, so uuid is always the first parameter of every request.
        params.addParameter("uuid", uuid);
        // Steps by two over the name, value pairs: ("phone", p, "code", c) adds phone=p, then
        // code=c. An odd count makes nameValues[i + 1] throw ArrayIndexOutOfBoundsException, and a
        // name that is not a String throws ClassCastException; both happen before any request is
        // sent.
        for (int i = 0; i < nameValues.length; i += 2) {
            params.addParameter((String) nameValues[i], nameValues[i + 1]);
        }
        return params;
    }

    /**
     * Every instance endpoint goes through here. It differs from the static path only in taking
     * the uuid from the _uuid field instead of reading it from the prefs.
     */
    private Callback.Cancelable post(String method, Callback.CommonCallback<String> callback, Object... nameValues) {
        // Returns the Cancelable from xUtils unchanged, so the caller can cancel the request it
        // started.
        return x.http().post(params(method, _uuid, nameValues), callback);
    }

    /**
     * Sends the app's version code, so that the server offers only a newer version.
     */
    public static Callback.Cancelable apiMsgCheckAppVersion(Callback.CommonCallback<String> callback) {
        // This method is static, so it has no _uuid and reads the uuid straight from PrefAppStore.
        // That read, the version lookup and params all use mContext, which only the constructor
        // sets.
        return x.http().post(params("apiMsgCheckAppVersion", PrefAppStore.getsetUUID(mContext), "version", UpdateHelper.getApptVersion(mContext)), callback);
    }

    // login, user, messages

    public Callback.Cancelable apiUserLoginV2(String phone, String password, Callback.CommonCallback<String> callback) {
        // Sends the phone and password as the caller passes them, together with whatever uuid is
        // held at this point; the reply text goes to the callback without being parsed.
        return post("apiUserLoginV2", callback, "phone", phone, "password", password);
    }

    public Callback.Cancelable getUserProperty(Callback.CommonCallback<String> callback) {
        return post("getUserProperty", callback);
    }

    public Callback.Cancelable users_Verification(Callback.CommonCallback<String> callback) {
        return post("users_Verification", callback);
    }

    public Callback.Cancelable queryNotive(Callback.CommonCallback<String> callback) {
        return post("queryNotive", callback);
    }

    public Callback.Cancelable readAffiche(int aid, String deviceInfo, Callback.CommonCallback<String> callback) {
        // aid is boxed into an Integer for the varargs; deviceInfo is sent unchanged.
        return post("readAffiche", callback, "aid", aid, "deviceInfo", deviceInfo);
    }

    public Callback.Cancelable getRegisterCode(String phone, Callback.CommonCallback<String> callback) {
        return post("getRegisterCode", callback, "phone", phone);
    }

    public Callback.Cancelable apiUserRegister(String phone, String code, String psd, String confirmPsd, Callback.CommonCallback<String> callback) {
        // Each of the four fields is sent as its own parameter; psd and confirmPsd are not
        // compared here.
        return post("apiUserRegister", callback, "phone", phone, "code", code, "psd", psd, "confirmPsd", confirmPsd);
    }

    public Callback.Cancelable getRestPasswordCode(String phone, Callback.CommonCallback<String> callback) {
        return post("getRestPasswordCode", callback, "phone", phone);
    }

    public Callback.Cancelable apiRestPassword(String phone, String code, String psd, String confirmPsd, Callback.CommonCallback<String> callback) {
        // Sends the same four field names as apiUserRegister, but to the reset endpoint.
        return post("apiRestPassword", callback, "phone", phone, "code", code, "psd", psd, "confirmPsd", confirmPsd);
    }

    public Callback.Cancelable apiUserEdit(String userName, Callback.CommonCallback<String> callback) {
        return post("apiUserEdit", callback, "userName", userName);
    }

    public Callback.Cancelable apiUpdatePassword(String token, String old, String news, String com, Callback.CommonCallback<String> callback) {
        // Sends an explicit token besides the uuid parameter; old, news and com are sent as given,
        // with no check here.
        return post("apiUpdatePassword", callback, "token", token, "old", old, "news", news, "com", com);
    }

    public Callback.Cancelable apiMessageUserMessage(int type, Integer pageNo, Integer pageSize, Callback.CommonCallback<String> callback) {
        // pageNo and pageSize are boxed types, so callers may pass null, and the pair is still
        // handed to params with its slot kept. The pair count stays even either way.
        return post("apiMessageUserMessage", callback, "type", type, "pageNo", pageNo, "pageSize", pageSize);
    }

    public Callback.Cancelable apiMsgFeedBackService(String content, Callback.CommonCallback<String> callback) {
        return post("apiMsgFeedBackService", callback, "content", content);
    }

    public Callback.Cancelable getNewsList(int page, Callback.CommonCallback<String> callback) {
        return post("getNewsList", callback, "page", page);
    }

    public Callback.Cancelable getNewsDetail(int id, Callback.CommonCallback<String> callback) {
        return post("getNewsDetail", callback, "id", id);
    }

    // groups and meter lists

    public Callback.Cancelable queryEnergyeQuipmentsGroups(Callback.CommonCallback<String> callback) {
        return post("queryEnergyeQuipmentsGroups", callback);
    }

    public Callback.Cancelable queryEnergyeQuipmentsList(int group_id, int page, int pageSize, Callback.CommonCallback<String> callback) {
        // Paging names differ by endpoint: page and pageSize here, pageNo and pageSize, pageIndex
        // or index elsewhere. Each must stay as its endpoint expects.
        return post("queryEnergyeQuipmentsList", callback, "group_id", group_id, "page", page, "pageSize", pageSize);
    }

    public Callback.Cancelable searchEquipments(int search_type, String name, int pageIndex, Callback.CommonCallback<String> callback) {
        // search_type and name travel together; the search text is sent unchanged.
        return post("searchEquipments", callback, "search_type", search_type, "name", name, "pageIndex", pageIndex);
    }

    public Callback.Cancelable getGroupName(String sn, Callback.CommonCallback<String> callback) {
        return post("getGroupName", callback, "sn", sn);
    }

    public Callback.Cancelable AddWipmGroup(Context context, String group_name, Callback.CommonCallback<String> callback) {
        return post("AddWipmGroup", callback, "group_name", group_name);
    }

    public Callback.Cancelable updateGroupName(int groupId, String name, Callback.CommonCallback<String> callback) {
        return post("updateGroupName", callback, "groupId", groupId, "name", name);
    }

    public Callback.Cancelable deleteGroup(int id, Callback.CommonCallback<String> callback) {
        return post("deleteGroup", callback, "id", id);
    }

    public Callback.Cancelable updateGroup(int current_group_id, int move_group_id, String sn, Callback.CommonCallback<String> callback) {
        // Both group ids and the sn go in one request; nothing here checks that the two ids
        // differ.
        return post("updateGroup", callback, "current_group_id", current_group_id, "move_group_id", move_group_id, "sn", sn);
    }

    public Callback.Cancelable shareGroup(int group_id, Callback.CommonCallback<String> callback) {
        return post("shareGroup", callback, "group_id", group_id);
    }

    // meters

    public Callback.Cancelable equipments_add(String sn, String name, int group_id, String code, Callback.CommonCallback<String> callback) {
        return post("equipments_add", callback, "sn", sn, "name", name, "group_id", group_id, "code", code);
    }

    public Callback.Cancelable apiequipRelevanceEquip(String wipm_sn, String equip_sn, Callback.CommonCallback<String> callback) {
        return post("apiequipRelevanceEquip", callback, "wipm_sn", wipm_sn, "equip_sn", equip_sn);
    }

    public Callback.Cancelable apiGetUserWipmAlldevice(String wipm_sn, Callback.CommonCallback<String> callback) {
        return post("apiGetUserWipmAlldevice", callback, "wipm_sn", wipm_sn);
    }

    public Callback.Cancelable apiDeleteEquiprelation(String boundSn, String mainSn, Callback.CommonCallback<String> callback) {
        return post("apiDeleteEquiprelation", callback, "boundSn", boundSn, "mainSn", mainSn);
    }

    public Callback.Cancelable apiGetUserWipmInfo(String sn, Callback.CommonCallback<String> callback) {
        return post("apiGetUserWipmInfo", callback, "sn", sn);
    }

    public Callback.Cancelable apiQueryEquipmentUser(String sn, Callback.CommonCallback<String> callback) {
        return post("apiQueryEquipmentUser", callback, "sn", sn);
    }

    public Callback.Cancelable queryGetequipdetails(String sn, Callback.CommonCallback<String> callback) {
        return post("queryGetequipdetails", callback, "sn", sn);
    }

    public Callback.Cancelable apiOpenWipmState(String state, String sn, Callback.CommonCallback<String> callback) {
        return post("apiOpenWipmState", callback, "state", state, "sn", sn);
    }

    public Callback.Cancelable inRoom(String sn, Callback.CommonCallback<String> callback) {
        return post("inRoom", callback, "sn", sn);
    }

    public Callback.Cancelable outRoom(String sn, Callback.CommonCallback<String> callback) {
        return post("outRoom", callback, "sn", sn);
    }

    public Callback.Cancelable isClearcheckinstored(String sn, Callback.CommonCallback<String> callback) {
        return post("isClearcheckinstored", callback, "sn", sn);
    }

    public Callback.Cancelable editWipmInfoMax_A(int maxA, String sn, Callback.CommonCallback<String> callback) {
        return post("editWipmInfoMax_A", callback, "maxA", maxA, "sn", sn);
    }

    public Callback.Cancelable apiEditWipmInfo(String remarks, String sn, Callback.CommonCallback<String> callback) {
        return post("apiEditWipmInfo", callback, "remarks", remarks, "sn", sn);
    }

    public Callback.Cancelable updateWipmState(String sn, int use_scenes, Callback.CommonCallback<String> callback) {
        return post("updateWipmState", callback, "sn", sn, "use_scenes", use_scenes);
    }

    public Callback.Cancelable updatEquipmentweightV1(int weight, String sn, Callback.CommonCallback<String> callback) {
        return post("updatEquipmentweightV1", callback, "weight", weight, "sn", sn);
    }

    public Callback.Cancelable getSecurityCode_DeleteSn(Context context, Callback.CommonCallback<String> callback) {
        return post("getSecurityCode_DeleteSn", callback);
    }

    public Callback.Cancelable delete_Sn(String sn, String verifyCode, Callback.CommonCallback<String> callback) {
        return post("delete_Sn", callback, "sn", sn, "verifyCode", verifyCode);
    }

    public Callback.Cancelable equipmentOperationAdd(String mac, String type, String equipment_type, String equipment_sn, String device_id, String product_brand, String product_type, String IMEI, Callback.CommonCallback<String> callback) {
        // Eight string fields follow the uuid in this order. A null argument still takes its slot,
        // so the pair count stays even.
        return post("equipmentOperationAdd", callback, "mac", mac, "type", type, "equipment_type", equipment_type, "equipment_sn", equipment_sn,
                "device_id", device_id, "product_brand", product_brand, "product_type", product_type, "IMEI", IMEI);
    }

    public Callback.Cancelable equipmentOperationRecordList(String deviceSn, int pageIndex, Callback.CommonCallback<String> callback) {
        return post("equipmentOperationRecordList", callback, "deviceSn", deviceSn, "pageIndex", pageIndex);
    }

    public Callback.Cancelable equipmentBalanceConvert(String switching_sn, String switched_sn, Callback.CommonCallback<String> callback) {
        return post("equipmentBalanceConvert", callback, "switching_sn", switching_sn, "switched_sn", switched_sn);
    }

    public Callback.Cancelable postBalanceRefund(String token, String switching_sn, String phone, String ailipay_name, String ailipay, BigDecimal amount, Callback.CommonCallback<String> callback) {
        // Sends an explicit token besides the uuid. The BigDecimal amount is passed to
        // RequestParams as an object, without rounding or conversion here.
        return post("postBalanceRefund", callback, "token", token, "switching_sn", switching_sn, "phone", phone, "ailipay_name", ailipay_name, "ailipay", ailipay, "amount", amount);
    }

    // sharing and rights

    public Callback.Cancelable apiShareWipm(String mobile, String sn, int roleLevel, String permissionBitOperator, Callback.CommonCallback<String> callback) {
        // Sends the role level as a boxed int and the permission bits as the string the caller
        // built.
        return post("apiShareWipm", callback, "mobile", mobile, "sn", sn, "roleLevel", roleLevel, "permissionBitOperator", permissionBitOperator);
    }

    public Callback.Cancelable apiCanleShareWipm(int user_id, String sn, Callback.CommonCallback<String> callback) {
        return post("apiCanleShareWipm", callback, "user_id", user_id, "sn", sn);
    }

    public Callback.Cancelable equipments_users_role_assignment(String wipmsn, int userid, int role_level, String permission_bit_operator, Callback.CommonCallback<String> callback) {
        return post("equipments_users_role_assignment", callback, "wipmsn", wipmsn, "userid", userid, "role_level", role_level, "permission_bit_operator", permission_bit_operator);
    }

    public Callback.Cancelable getAreaShareWeight(String wipmSn, int index, Callback.CommonCallback<String> callback) {
        return post("getAreaShareWeight", callback, "wipmSn", wipmSn, "index", index);
    }

    public Callback.Cancelable batchUpdateWeigth(List<Map> weightList, Callback.CommonCallback<String> callback) {
        // The list is sent as one text parameter holding its JSON form, made by a new Gson on each
        // call. For example, a list with one map {"sn": "A1"} is sent as weightList=[{"sn":"A1"}].
        return post("batchUpdateWeigth", callback, "weightList", new Gson().toJson(weightList));
    }

    public Callback.Cancelable getAreaShareWeightRecorld(String wipmSn, Callback.CommonCallback<String> callback) {
        return post("getAreaShareWeightRecorld", callback, "wipmSn", wipmSn);
    }

    public Callback.Cancelable getUserLevel(String sn, String user_id, Callback.CommonCallback<String> callback) {
        return post("getUserLevel", callback, "sn", sn, "user_id", user_id);
    }

    // bills and usage

    public Callback.Cancelable getSummaryBillList(String sn, int pageIndex, Callback.CommonCallback<String> callback) {
        return post("getSummaryBillList", callback, "sn", sn, "pageIndex", pageIndex);
    }

    public Callback.Cancelable getSummaryBillDetail(long id, Callback.CommonCallback<String> callback) {
        // The id is a long, boxed into a Long for the pair list.
        return post("getSummaryBillDetail", callback, "id", id);
    }

    public Callback.Cancelable apiGetWipmBillList(String sn, int pageNo, int pageSize, Callback.CommonCallback<String> callback) {
        return post("apiGetWipmBillList", callback, "sn", sn, "pageNo", pageNo, "pageSize", pageSize);
    }

    public Callback.Cancelable apiGetEneryBillInfo(String id, Callback.CommonCallback<String> callback) {
        return post("apiGetEneryBillInfo", callback, "id", id);
    }

    public Callback.Cancelable getPays_tradedetails(String wipm_sn, int index, Callback.CommonCallback<String> callback) {
        return post("getPays_tradedetails", callback, "wipm_sn", wipm_sn, "index", index);
    }

    public Callback.Cancelable getPaymentRecord(int index, int type, String wipm_sn, String startTime, String endTime, Callback.CommonCallback<String> callback) {
        // startTime and endTime are sent as the caller formats them; this method does not check or
        // convert their format.
        return post("getPaymentRecord", callback, "index", index, "type", type, "wipm_sn", wipm_sn, "startTime", startTime, "endTime", endTime);
    }

    public Callback.Cancelable getreElectivityday(String sn, String time, Callback.CommonCallback<String> callback) {
        // The day, month and year usage calls differ only in their endpoint name; each sends sn
        // and time unchanged.
        return post("getreElectivityday", callback, "sn", sn, "time", time);
    }

    public Callback.Cancelable getreElectivityMonth(String sn, String time, Callback.CommonCallback<String> callback) {
        return post("getreElectivityMonth", callback, "sn", sn, "time", time);
    }

    public Callback.Cancelable getreElectivityYear(String sn, String time, Callback.CommonCallback<String> callback) {
        return post("getreElectivityYear", callback, "sn", sn, "time", time);
    }

    public Callback.Cancelable getEletivityDetails(String sn, String time, Callback.CommonCallback<String> callback) {
        return post("getEletivityDetails", callback, "sn", sn, "time", time);
    }

    public Callback.Cancelable deleteWarning(String sn, int isWarning, Callback.CommonCallback<String> callback) {
        return post("deleteWarning", callback, "sn", sn, "isWarning", isWarning);
    }

    public Callback.Cancelable getSupportinfo(String sn, Callback.CommonCallback<String> callback) {
        return post("getSupportinfo", callback, "sn", sn);
    }

    // unit prices

    public Callback.Cancelable equipments_unit_list(Callback.CommonCallback<String> callback) {
        return post("equipments_unit_list", callback);
    }

    public Callback.Cancelable equipments_unit_add(float dianjia, float hodwater, float coldwater, float airConditioningPrice, float chargingPrice, String remark, Callback.CommonCallback<String> callback) {
        // Prices are floats and are sent as boxed Float values. equipments_unit_update_price sends
        // the same price fields, with unit_price_pid first.
        return post("equipments_unit_add", callback, "dianjia", dianjia, "hodwater", hodwater, "coldwater", coldwater,
                "airConditioningPrice", airConditioningPrice, "chargingPrice", chargingPrice, "remark", remark);
    }

    public Callback.Cancelable equipments_unit_update_price(int unit_price_pid, float dianjia, float hodwater, float coldwater, float airConditioningPrice, float chargingPrice, String remark, Callback.CommonCallback<String> callback) {
        return post("equipments_unit_update_price", callback, "unit_price_pid", unit_price_pid, "dianjia", dianjia, "hodwater", hodwater, "coldwater", coldwater,
                "airConditioningPrice", airConditioningPrice, "chargingPrice", chargingPrice, "remark", remark);
    }

    public Callback.Cancelable equipments_unit_delete(int unit_price_pid, Callback.CommonCallback<String> callback) {
        return post("equipments_unit_delete", callback, "unit_price_pid", unit_price_pid);
    }

    public Callback.Cancelable equipments_unit_groupInfo(int unit_price_pid, Callback.CommonCallback<String> callback) {
        return post("equipments_unit_groupInfo", callback, "unit_price_pid", unit_price_pid);
    }

    public Callback.Cancelable equipments_unit_delete_group(int unit_price_pid, int groupId, Callback.CommonCallback<String> callback) {
        return post("equipments_unit_delete_group", callback, "unit_price_pid", unit_price_pid, "groupId", groupId);
    }

    public Callback.Cancelable getEquipments_unit_changes_Group(int unit_price_pid, Callback.CommonCallback<String> callback) {
        return post("getEquipments_unit_changes_Group", callback, "unit_price_pid", unit_price_pid);
    }

    public Callback.Cancelable equipments_unit_bindings_group(String groupAllId, int unit_price_pid, int flag, Callback.CommonCallback<String> callback) {
        // groupAllId is sent as one string, unchanged; flag is boxed like the other ints.
        return post("equipments_unit_bindings_group", callback, "groupAllId", groupAllId, "unit_price_pid", unit_price_pid, "flag", flag);
    }

    // administrators

    public Callback.Cancelable users_role_list(Callback.CommonCallback<String> callback) {
        return post("users_role_list", callback);
    }

    public Callback.Cancelable users_role_add(String phone, String remark, Callback.CommonCallback<String> callback) {
        return post("users_role_add", callback, "phone", phone, "remark", remark);
    }

    public Callback.Cancelable users_role_delete(int role_id, Callback.CommonCallback<String> callback) {
        return post("users_role_delete", callback, "role_id", role_id);
    }

    public Callback.Cancelable users_role_auth_function(int role_id, Callback.CommonCallback<String> callback) {
        return post("users_role_auth_function", callback, "role_id", role_id);
    }

    public Callback.Cancelable users_role_auth_function_update(int role_id, String permission, Callback.CommonCallback<String> callback) {
        // The permission text is sent as given; this method does not parse or check it.
        return post("users_role_auth_function_update", callback, "role_id", role_id, "permission", permission);
    }

    public Callback.Cancelable users_role_auth_list(int role_id, Callback.CommonCallback<String> callback) {
        return post("users_role_auth_list", callback, "role_id", role_id);
    }

    public Callback.Cancelable users_role_auth_update(int role_id, String group_ids, Callback.CommonCallback<String> callback) {
        return post("users_role_auth_update", callback, "role_id", role_id, "group_ids", group_ids);
    }

    public Callback.Cancelable deleteAdminGroup(int role_id, int group_id, Callback.CommonCallback<String> callback) {
        return post("deleteAdminGroup", callback, "role_id", role_id, "group_id", group_id);
    }

    // wallet

    public Callback.Cancelable getMystoredinfo(Callback.CommonCallback<String> callback) {
        return post("getMystoredinfo", callback);
    }

    public Callback.Cancelable getOperationInfo(Callback.CommonCallback<String> callback) {
        return post("getOperationInfo", callback);
    }

    public Callback.Cancelable getMystoredlog(int pageNo, int pageSize, Callback.CommonCallback<String> callback) {
        return post("getMystoredlog", callback, "pageNo", pageNo, "pageSize", pageSize);
    }

    public Callback.Cancelable getMywithdrawallog(int pageNo, int pageSize, Callback.CommonCallback<String> callback) {
        return post("getMywithdrawallog", callback, "pageNo", pageNo, "pageSize", pageSize);
    }

    public Callback.Cancelable getAliPayWithDrawRate(Callback.CommonCallback<String> callback) {
        return post("getAliPayWithDrawRate", callback);
    }

    public Callback.Cancelable getWithdrawChannel(int type, Callback.CommonCallback<String> callback) {
        return post("getWithdrawChannel", callback, "type", type);
    }

    public Callback.Cancelable getWithdrawMoney(String pay_money, Callback.CommonCallback<String> callback) {
        // pay_money is a String here, while getWithDrawal_alipay takes it as a float; each is sent
        // in the type it is given.
        return post("getWithdrawMoney", callback, "pay_money", pay_money);
    }

    public Callback.Cancelable getSecurityCode_ZFB(Context context, Callback.CommonCallback<String> callback) {
        return post("getSecurityCode_ZFB", callback);
    }

    public Callback.Cancelable getWithDrawal_alipay(String pay_name, String pay_account, float pay_money, String pay_code, int withdrawals_type, String poundage, String latest_time, Callback.CommonCallback<String> callback) {
        // Seven fields follow the uuid. pay_money and withdrawals_type are boxed, and poundage and
        // latest_time are sent as strings that the caller prepares.
        return post("getWithDrawal_alipay", callback, "pay_name", pay_name, "pay_account", pay_account, "pay_money", pay_money, "pay_code", pay_code,
                "withdrawals_type", withdrawals_type, "poundage", poundage, "latest_time", latest_time);
    }

    // ads

    public Callback.Cancelable apiGetAdList(int clientType, int type, Callback.CommonCallback<String> callback) {
        return post("apiGetAdList", callback, "clientType", clientType, "type", type);
    }

    public Callback.Cancelable apiClickAd(advertisementClickDetailDTO advertisementClickDetailDTO, Callback.CommonCallback<String> callback) {
        // The DTO is sent as a single text parameter in its Gson JSON form, not as separate
        // fields.
        return post("apiClickAd", callback, "advertisementClickDetailDTO", new Gson().toJson(advertisementClickDetailDTO));
    }

    public Callback.Cancelable adRewardDayUpperLimit(String token, Callback.CommonCallback<String> callback) {
        // Sends the token as a parameter of its own, next to the uuid.
        return post("adRewardDayUpperLimit", callback, "token", token);
    }

    /**
     * The reply is not read.
     */
    public Callback.Cancelable postAdReward(String transId) {
        // The empty callback discards the reply, any error and any cancel alike, so a failed
        // reward report leaves no trace and is not retried here; the Cancelable is still returned.
        return post("postAdReward", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        }, "transId", transId);
    }
}
