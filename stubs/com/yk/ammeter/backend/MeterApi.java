/*
 * Serves the group and meter routes, changing the shared in-memory State and answering with maps
 * shaped as the app's beans. Handlers find a meter through mine, which needs the caller to own it,
 * have it shared or administer its group, and through act, which refuses tenants and lets a
 * manager through only when his permission string has '1' at the given index (any manager at -1).
 * Use is summed from a device's hourly readings over inclusive hour ranges and priced by the
 * group's price. Money moves go through State.trade: apportionment splits shared meters' cost over
 * room meters by weight, and check-out charges at most the positive balance.
 */
package com.yk.ammeter.backend;

import com.google.gson.reflect.TypeToken;
import com.yk.ammeter.backend.BackendServer.Reply;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: groups and meters (list, search, add, bind, switch, check-in and
 * check-out, weights and apportionment, sharing, balance moves, the operation log). Usage comes
 * from the readings of stubs/meters.json (State.devices).
 */
public class MeterApi {

    private static final String DEFAULT_GROUP = "未分组";
    private static final String HOUR = "yyyy-MM-dd HH";
    private static final String MANAGER_BITS = "11111111111";
    private static final int PAGE_SIZE = 20;

    public static void register(BackendServer s) {
        State st = s.state;

        // groups

        s.route("queryEnergyeQuipmentsGroups", c -> {
            List<Object> list = new ArrayList<>();
            for (State.Group g : groups(st, c.user)) {
                list.add(groupBean(st, g, c.user));
            }
            return list;
        });
        s.route("queryEnergyeQuipmentsList", c -> {
            List<Object> list = new ArrayList<>();
            for (State.Meter m : meters(st, c.user)) {
                if (m.groupId == c.getInt("group_id", 0)) {
                    list.add(listBean(st, m, c.user));
                }
            }
            return page(list, c.getInt("page", 1), c.getInt("pageSize", PAGE_SIZE));
        });
        s.route("searchEquipments", c -> {
            String name = c.get("name") == null ? "" : c.get("name");
            List<Object> list = new ArrayList<>();
            if (c.getInt("search_type", 1) == 1) {
                for (State.Meter m : meters(st, c.user)) {
                    if (m.sn.contains(name) || m.notes != null && m.notes.contains(name)) {
                        list.add(listBean(st, m, c.user));
                    }
                }
            } else {
                for (State.Group g : groups(st, c.user)) {
                    if (g.name.contains(name)) {
                        Map<String, Object> found = new LinkedHashMap<>();
                        found.put("groupId", g.id);
                        list.add(found);
                    }
                }
            }
            return page(list, c.getInt("pageIndex", 1), PAGE_SIZE);
        });
        s.route("getGroupName", c -> {
            List<Object> list = new ArrayList<>();
            if (c.get("sn") == null || c.get("sn").isEmpty()) {
                for (State.Group g : groups(st, c.user)) {
                    if (g.ownerId == c.user.id) {
                        list.add(groupBean(st, g, c.user));
                    }
                }
            } else {
                State.Meter m = mine(st, c.user, c.get("sn"));
                for (State.Group g : st.groups.values()) {
                    if (g.ownerId == m.ownerId) {
                        Map<String, Object> edit = new LinkedHashMap<>();
                        edit.put("group_id", g.id);
                        edit.put("group_name", g.name);
                        list.add(edit);
                    }
                }
            }
            return list;
        });
        s.route("AddWipmGroup", c -> {
            State.Group g = new State.Group();
            g.id = st.nextId();
            g.ownerId = c.user.id;
            g.name = newName(st, c.user, c.get("group_name"));
            g.level = 1;
            st.groups.put(g.id, g);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("group_id", g.id);
            info.put("self_level", 0);
            info.put("group_name", g.name);
            info.put("group_level", g.level);
            info.put("createtime", g.createtime);
            return info;
        });
        s.route("updateGroupName", c -> {
            State.Group g = ownGroup(st, c.user, c.getInt("groupId", 0));
            g.name = newName(st, c.user, c.get("name"));
            return null;
        });
        s.route("deleteGroup", c -> {
            State.Group g = ownGroup(st, c.user, c.getInt("id", 0));
            if (g.level == 0) {
                throw new Reply(BackendServer.FAIL, "默认分组不能删除");
            }
            int defaultId = defaultGroup(st, c.user).id;
            for (State.Meter m : st.meters.values()) {
                if (m.groupId == g.id) {
                    m.groupId = defaultId;
                }
            }
            st.groups.remove(g.id);
            return null;
        });
        s.route("updateGroup", c -> {
            State.Meter m = act(st, c.user, c.get("sn"), 7);
            State.Group g = st.groups.get(c.getInt("move_group_id", 0));
            if (g == null || g.ownerId != m.ownerId) {
                throw new Reply(BackendServer.FAIL, "分组不存在");
            }
            m.groupId = g.id;
            return null;
        });
        s.route("shareGroup", c -> {
            State.Group g = ownGroup(st, c.user, c.getInt("group_id", 0));
            List<State.Meter> rooms = new ArrayList<>();
            List<State.Meter> shared = new ArrayList<>();
            for (State.Meter m : st.meters.values()) {
                if (m.groupId == g.id && m.useScenes == 0) {
                    rooms.add(m);
                } else if (m.groupId == g.id && (m.useScenes == 1 || m.useScenes == 2)) {
                    shared.add(m);
                }
            }
            int total = sumWeights(st, g.id);
            if (rooms.isEmpty() || shared.isEmpty() || total == 0) {
                throw new Reply(BackendServer.FAIL, "该分组没有可分摊的设备");
            }
            long now = System.currentTimeMillis();
            for (State.Meter p : shared) {
                double cost = used(st.devices.get(p.sn), p.apportionedUntil, now) * unitPrice(st, p);
                p.apportionedUntil = time(hour(now)) + 3600000L;
                for (State.Meter r : rooms) {
                    double part = round(cost * r.weight / total);
                    if (part > 0) {
                        st.trade(r, 2, -part);
                    }
                }
            }
            return reply("分摊成功", null);
        });

        // adding and binding meters

        s.route("equipments_add", c -> {
            String sn = c.get("sn");
            String key = c.get("name");
            String code = c.get("code");
            if (code != null && !code.isEmpty()) {
                // The QR texts ScanEquipmentActivity.setSnType knows: "...#sn,key", "SN:sn PWD:key", "sn,key".
                String[] p = code.contains("#") ? code.substring(code.indexOf('#') + 1).split(",")
                        : code.contains("SN") ? code.split(":|P") : code.split(",");
                if (p.length == 4) {
                    sn = p[1].trim();
                    key = p[3].trim();
                } else if (p.length >= 2) {
                    sn = p[0].trim();
                    key = p[1].trim();
                }
            }
            State.Device d = sn == null ? null : st.devices.get(sn);
            if (d == null || !d.key.equals(key)) {
                throw new Reply(BackendServer.FAIL, "设备编号或密钥错误");
            }
            if (st.meters.containsKey(sn)) {
                throw new Reply(BackendServer.FAIL, "设备已被添加");
            }
            State.Group g = st.groups.get(c.getInt("group_id", 0));
            State.Meter m = new State.Meter();
            m.sn = sn;
            m.notes = sn;
            m.ownerId = c.user.id;
            m.deviceType = d.device_type;
            m.groupId = g != null && g.ownerId == c.user.id ? g.id : defaultGroup(st, c.user).id;
            st.meters.put(sn, m);
            return reply("添加成功", sn);
        });
        s.route("apiequipRelevanceEquip", c -> {
            State.Meter m = act(st, c.user, c.get("wipm_sn"), 8);
            State.Meter other = mine(st, c.user, c.get("equip_sn"));
            if (other == m || m.bound.contains(other.sn)) {
                throw new Reply(BackendServer.FAIL, "设备已绑定");
            }
            m.bound.add(other.sn);
            return null;
        });
        s.route("apiDeleteEquiprelation", c -> {
            act(st, c.user, c.get("mainSn"), 10).bound.remove(c.get("boundSn"));
            return null;
        });
        s.route("apiGetUserWipmAlldevice", c -> {
            State.Meter main = mine(st, c.user, c.get("wipm_sn"));
            List<Object> list = new ArrayList<>();
            for (State.Meter m : st.meters.values()) {
                if (m.ownerId == c.user.id && m != main && !main.bound.contains(m.sn)) {
                    list.add(brief(m));
                }
            }
            return list;
        });

        // one meter

        s.route("apiGetUserWipmInfo", c -> {
            State.Meter m = st.meters.get(c.get("sn"));
            return m == null || role(m, c.user) < 0 ? null : info(st, m, c.user);
        });
        s.route("apiQueryEquipmentUser", c -> {
            State.Meter m = mine(st, c.user, c.get("sn"));
            List<Object> list = new ArrayList<>();
            list.add(member(st.userById(m.ownerId), 0));
            for (Map.Entry<Integer, Integer> e : m.sharedWith.entrySet()) {
                list.add(member(st.userById(e.getKey()), e.getValue()));
            }
            return list;
        });
        s.route("queryGetequipdetails", c -> {
            State.Meter main = mine(st, c.user, c.get("sn"));
            List<Object> list = new ArrayList<>();
            for (String sn : main.bound) {
                if (st.meters.containsKey(sn)) {
                    list.add(info(st, st.meters.get(sn), c.user));
                }
            }
            return list;
        });
        s.route("apiOpenWipmState", c -> {
            State.Meter m = act(st, c.user, c.get("sn"), 0);
            m.status = "on".equals(c.get("state")) ? 1 : 0;
            notifyUsers(st, m, 1, m.status == 1 ? "设备通电" : "设备断电",
                    "设备 " + m.sn + (m.status == 1 ? " 已通电" : " 已断电"), null);
            return null;
        });
        s.route("inRoom", c -> {
            State.Meter m = act(st, c.user, c.get("sn"), 1);
            m.checkinStatus = 0;
            m.checkInTime = System.currentTimeMillis();
            return reply("入住成功", null);
        });
        s.route("outRoom", c -> {
            State.Meter m = act(st, c.user, c.get("sn"), 1);
            return checkOut(st, m);
        });
        s.route("isClearcheckinstored", c -> {
            State.Meter m = act(st, c.user, c.get("sn"), -1);
            st.trade(m, 5, -m.balance);
            return null;
        });
        s.route("editWipmInfoMax_A", c -> {
            act(st, c.user, c.get("sn"), 2).maxA = c.getInt("maxA", 0);
            return null;
        });
        s.route("apiEditWipmInfo", c -> {
            act(st, c.user, c.get("sn"), 5).notes = c.get("remarks");
            return null;
        });
        s.route("updateWipmState", c -> {
            State.Meter m = act(st, c.user, c.get("sn"), 6);
            if (m.useScenes == 0 && m.balance > 0) {
                throw new Reply(BackendServer.FAIL, "电表有余额，清零后才可操作");
            }
            m.useScenes = c.getInt("use_scenes", m.useScenes);
            return null;
        });
        s.route("updatEquipmentweightV1", c -> {
            setWeight(st, c.user, act(st, c.user, c.get("sn"), -1), c.getInt("weight", 1));
            return null;
        });
        s.route("getSecurityCode_DeleteSn", c -> {
            st.sendCode(c.user.phone);
            return reply("验证码已发送", null);
        });
        s.route("delete_Sn", c -> {
            State.Meter m = mine(st, c.user, c.get("sn"));
            if (c.user.userLevel == 8) {
                throw new Reply(BackendServer.FAIL, "运营账户app中不能删除");
            }
            if (c.get("verifyCode") != null && !c.get("verifyCode").equals(st.smsCodes.get(c.user.phone))) {
                throw new Reply(BackendServer.FAIL, "验证码错误");
            }
            if (m.ownerId != c.user.id) {
                // A user the meter is shared with only drops it from his list.
                m.sharedWith.remove(c.user.id);
                return null;
            }
            st.meters.remove(m.sn);
            for (State.Meter other : st.meters.values()) {
                other.bound.remove(m.sn);
            }
            return reply("删除成功", null);
        });
        s.route("equipmentOperationAdd", c -> {
            String sn = c.get("equipment_sn");
            State.Meter m = st.meters.get(sn);
            int type = c.getInt("type", -1);
            String imei = c.get("IMEI") == null ? "" : c.get("IMEI");
            if (m != null) {
                // Balance transfers (2 in, 3 out) send their remark in the IMEI parameter.
                boolean transfer = type == 2 || type == 3;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("operand_id", sn);
                r.put("operation_type", type);
                r.put("operate_time", System.currentTimeMillis());
                r.put("description", transfer ? imei : operationName(type));
                r.put("mobile", c.user.phone);
                r.put("mobile_name", c.get("product_type"));
                r.put("brand", c.get("product_brand"));
                r.put("mac_address", c.get("mac"));
                r.put("imei", transfer ? "" : imei);
                m.operations.add(r);
            }
            return sn;
        });
        s.route("equipmentOperationRecordList", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : mine(st, c.user, c.get("deviceSn")).operations) {
                list.add(0, r);
            }
            return page(list, c.getInt("pageIndex", 1), PAGE_SIZE);
        });

        // balance

        s.route("equipmentBalanceConvert", c -> {
            State.Meter from = act(st, c.user, c.get("switching_sn"), -1);
            State.Meter to = mine(st, c.user, c.get("switched_sn"));
            if (from == to) {
                throw new Reply(BackendServer.FAIL, "不能转换到同一设备");
            }
            double amount = from.balance;
            st.trade(from, 3, -amount);
            st.trade(to, 4, amount);
            return null;
        });
        s.route("postBalanceRefund", c -> {
            State.Meter m = act(st, c.user, c.get("switching_sn"), -1);
            double amount = Double.parseDouble(c.get("amount"));
            if (amount <= 0 || amount > m.balance) {
                throw new Reply(BackendServer.FAIL, "退回金额不能超过房间余额");
            }
            st.trade(m, 6, -amount);
            return null;
        });
        s.route("getUserLevel", c -> (int) Double.parseDouble(c.user.level));

        // sharing and weights

        s.route("apiShareWipm", c -> {
            State.Meter m = act(st, c.user, c.get("sn"), 3);
            State.User u = st.usersByPhone.get(c.get("mobile"));
            if (u == null) {
                throw new Reply(BackendServer.FAIL, "该手机号未注册");
            }
            if (u.id == m.ownerId) {
                throw new Reply(BackendServer.FAIL, "不能邀请设备主人");
            }
            share(m, u.id, c.getInt("roleLevel", 1), c.get("permissionBitOperator"));
            return null;
        });
        s.route("apiCanleShareWipm", c -> {
            State.Meter m = act(st, c.user, c.get("sn"), -1);
            if (m.sharedWith.remove(c.getInt("user_id", 0)) == null) {
                throw new Reply(BackendServer.FAIL, "该用户未共享此设备");
            }
            m.permissionBits.remove(c.getInt("user_id", 0));
            return null;
        });
        s.route("equipments_users_role_assignment", c -> {
            State.Meter m = act(st, c.user, c.get("wipmsn"), 3);
            if (!m.sharedWith.containsKey(c.getInt("userid", 0))) {
                throw new Reply(BackendServer.FAIL, "该用户未共享此设备");
            }
            share(m, c.getInt("userid", 0), c.getInt("role_level", 1), c.get("permission_bit_operator"));
            return null;
        });
        s.route("getAreaShareWeight", c -> {
            State.Meter main = mine(st, c.user, c.get("wipmSn"));
            int total = sumWeights(st, main.groupId);
            List<Object> list = new ArrayList<>();
            for (State.Meter m : st.meters.values()) {
                if (m.groupId == main.groupId && m.useScenes == 0) {
                    Map<String, Object> w = new LinkedHashMap<>();
                    w.put("wipm_sn", m.sn);
                    w.put("nicename", m.notes);
                    w.put("weights", m.weight);
                    w.put("sumWeights", total);
                    list.add(w);
                }
            }
            return page(list, c.getInt("index", 1), PAGE_SIZE);
        });
        s.route("batchUpdateWeigth", c -> {
            List<Map<String, String>> weights = s.gson.fromJson(c.get("weightList"), new TypeToken<List<Map<String, String>>>() {
            }.getType());
            for (Map<String, String> w : weights) {
                setWeight(st, c.user, act(st, c.user, w.get("wipmSn"), -1), Integer.parseInt(w.get("weight")));
            }
            return null;
        });
        s.route("getAreaShareWeightRecorld", c -> {
            List<Map<String, Object>> records = mine(st, c.user, c.get("wipmSn")).weightRecords;
            return records.isEmpty() ? null : records.get(records.size() - 1);
        });
    }

    /** 0 owner, 1 tenant, 2 manager; -1 when the meter is not the user's. */
    private static int role(State.Meter m, State.User u) {
        if (m.ownerId == u.id) {
            return 0;
        }
        Integer role = m.sharedWith.get(u.id);
        if (role == null && UserApi.adminPermission(u.id, m.groupId) != null) {
            return 2;
        }
        return role == null ? -1 : role;
    }

    /** The user's rights on the meter: as it was shared with him, else as the administrator of its group. */
    private static String bits(State.Meter m, State.User u) {
        String bits = m.permissionBits.get(u.id);
        return bits != null ? bits : UserApi.adminPermission(u.id, m.groupId);
    }

    /** The meter of that sn as the user sees it. */
    static State.Meter mine(State st, State.User u, String sn) {
        State.Meter m = sn == null ? null : st.meters.get(sn);
        if (m == null || role(m, u) < 0) {
            throw new Reply(BackendServer.FAIL, "设备不存在");
        }
        return m;
    }

    /** The meter, when the user may act on it: its owner, or a manager whose right bit is '1' (bit -1: any manager). */
    private static State.Meter act(State st, State.User u, String sn, int bit) {
        State.Meter m = mine(st, u, sn);
        int role = role(m, u);
        String bits = bits(m, u);
        if (role == 1 || role == 2 && bit >= 0 && (bits == null || bits.length() <= bit || bits.charAt(bit) != '1')) {
            throw new Reply(BackendServer.FAIL, "没有操作权限");
        }
        return m;
    }

    private static List<State.Meter> meters(State st, State.User u) {
        List<State.Meter> list = new ArrayList<>();
        for (State.Meter m : st.meters.values()) {
            if (role(m, u) >= 0) {
                list.add(m);
            }
        }
        return list;
    }

    /** The user's default group "未分组", created on first use. */
    private static State.Group defaultGroup(State st, State.User u) {
        for (State.Group g : st.groups.values()) {
            if (g.ownerId == u.id && g.level == 0) {
                return g;
            }
        }
        State.Group g = new State.Group();
        g.id = st.nextId();
        g.ownerId = u.id;
        g.name = DEFAULT_GROUP;
        st.groups.put(g.id, g);
        return g;
    }

    /** The user's own groups, then the groups of the meters shared with him. */
    private static List<State.Group> groups(State st, State.User u) {
        defaultGroup(st, u);
        List<State.Group> list = new ArrayList<>();
        for (State.Group g : st.groups.values()) {
            if (g.ownerId == u.id) {
                list.add(g);
            }
        }
        for (State.Meter m : meters(st, u)) {
            State.Group g = st.groups.get(m.groupId);
            if (g != null && !list.contains(g)) {
                list.add(g);
            }
        }
        return list;
    }

    private static State.Group ownGroup(State st, State.User u, int id) {
        State.Group g = st.groups.get(id);
        if (g == null || g.ownerId != u.id) {
            throw new Reply(BackendServer.FAIL, "分组不存在");
        }
        return g;
    }

    private static String newName(State st, State.User u, String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new Reply(BackendServer.FAIL, "请输入组名");
        }
        for (State.Group g : st.groups.values()) {
            if (g.ownerId == u.id && g.name.equals(name.trim())) {
                throw new Reply(BackendServer.FAIL, "分组名称已存在");
            }
        }
        return name.trim();
    }

    /** EnergyGroupBean, with the stats of the meters in it that the user sees. */
    private static Map<String, Object> groupBean(State st, State.Group g, State.User u) {
        int total = 0;
        int online = 0;
        int checkedIn = 0;
        long last = 0;
        for (State.Meter m : meters(st, u)) {
            if (m.groupId == g.id) {
                total++;
                online += m.status != 2 ? 1 : 0;
                checkedIn += m.checkinStatus == 0 ? 1 : 0;
                last = Math.max(last, time(lastKey(st.devices.get(m.sn))));
            }
        }
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("checkin_amount", checkedIn);
        stats.put("last_time", last);
        stats.put("online_amount", online);
        stats.put("devices_total", total);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("group_id", g.id);
        bean.put("is_self", g.ownerId == u.id);
        bean.put("group_name", g.name);
        bean.put("group_level", g.level);
        bean.put("createtime", g.createtime);
        bean.put("equipmentGroupStats", stats);
        return bean;
    }

    /** The meter's group; asText gives group_level and createtime as strings (EnergyListBean.ElectricityGroup). */
    private static Map<String, Object> group(State st, State.Meter m, State.User u, boolean asText) {
        State.Group g = st.groups.get(m.groupId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("group_id", g.id);
        bean.put("self_level", role(m, u));
        bean.put("group_name", g.name);
        bean.put("group_level", asText ? (Object) String.valueOf(g.level) : g.level);
        bean.put("createtime", asText ? (Object) String.valueOf(g.createtime) : g.createtime);
        return bean;
    }

    /** The fields UserWipmAlldeVice and EquipmentInfosBean share with the bigger beans. */
    private static Map<String, Object> brief(State.Meter m) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("wipm_sn", m.sn);
        bean.put("wipm_notes", m.notes);
        bean.put("wipm_status", m.status);
        bean.put("device_type", m.deviceType);
        bean.put("paid_mode", 1);
        bean.put("use_scenes", m.useScenes);
        bean.put("checkin_status", m.checkinStatus);
        return bean;
    }

    /** What EnergyListBean and WipMoInfo / EqTlInfo share. */
    private static Map<String, Object> common(State st, State.Meter m, State.User u) {
        Map<String, Object> bean = brief(m);
        long last = System.currentTimeMillis();
        for (State.Trade t : st.trades) {
            if (t.sn.equals(m.sn)) {
                last = t.time;
            }
        }
        bean.put("role_level", role(m, u));
        bean.put("equipment_balance", money(m.balance));
        bean.put("balance_last_time", last);
        bean.put("checkInTime", m.checkInTime);
        bean.put("sumbillFlag", true);
        bean.put("waterGroup", group(st, m, u, false));
        bean.put("waterUnit", unit(st, m));
        if (m.deviceType == 1) {
            bean.put("waterStats", stats(st, m));
            bean.put("waterCurrent", current(st, m));
        }
        return bean;
    }

    /** EnergyListBean: a row of the meter list. */
    private static Map<String, Object> listBean(State st, State.Meter m, State.User u) {
        Map<String, Object> bean = common(st, m, u);
        List<Object> infos = new ArrayList<>();
        for (String sn : m.bound) {
            if (st.meters.containsKey(sn)) {
                Map<String, Object> info = brief(st.meters.get(sn));
                info.put("equipmentStats", stats(st, st.meters.get(sn)));
                infos.add(info);
            }
        }
        bean.put("equipmentStats", stats(st, m));
        bean.put("equipmentInfos", infos);
        bean.put("electricityGroup", group(st, m, u, true));
        return bean;
    }

    /** WipMoInfo (the detail screen), also read as EqTlInfo (a bound meter). */
    private static Map<String, Object> info(State st, State.Meter m, State.User u) {
        Map<String, Object> bean = common(st, m, u);
        bean.put("weight", m.weight + "/" + sumWeights(st, m.groupId));
        bean.put("permission_bit_operator", bits(m, u));
        bean.put("electric_current_limit", String.valueOf(m.maxA));
        bean.put("electricityGroup", group(st, m, u, false));
        bean.put("electricityUnit", unit(st, m));
        if (m.deviceType != 1) {
            bean.put("electricityStats", stats(st, m));
            bean.put("electricityCurrent", current(st, m));
        }
        return bean;
    }

    private static Map<String, Object> member(State.User u, int role) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("user_nick", u.name);
        bean.put("user_phone", u.phone);
        bean.put("user_id", u.id);
        bean.put("role_level", role);
        return bean;
    }

    private static void share(State.Meter m, int userId, int role, String bits) {
        m.sharedWith.put(userId, role);
        if (role == 2) {
            m.permissionBits.put(userId, bits == null ? MANAGER_BITS : bits);
        } else {
            m.permissionBits.remove(userId);
        }
    }

    /** The weights of the room meters (use_scenes 0) of a group, added up. */
    private static int sumWeights(State st, int groupId) {
        int total = 0;
        for (State.Meter m : st.meters.values()) {
            if (m.groupId == groupId && m.useScenes == 0) {
                total += m.weight;
            }
        }
        return total;
    }

    private static void setWeight(State st, State.User u, State.Meter m, int weight) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("user_name", u.name);
        r.put("user_phone", u.phone);
        r.put("weight", weight);
        r.put("created_time", System.currentTimeMillis());
        r.put("description", "权重由 " + m.weight + " 改为 " + weight);
        m.weight = weight;
        r.put("sum_weight", sumWeights(st, m.groupId));
        m.weightRecords.add(r);
    }

    /** Check-out: the stay's use from the readings is charged (as far as the balance goes) and its bill answered (CheckInAndOutBillVo). */
    private static Map<String, Object> checkOut(State st, State.Meter m) {
        long now = System.currentTimeMillis();
        double consumption = round(used(st.devices.get(m.sn), m.checkInTime, now));
        double unitPrice = unitPrice(st, m);
        double price = round(consumption * unitPrice);
        double recharged = 0;
        double apportioned = 0;
        for (State.Trade t : st.trades) {
            if (t.sn.equals(m.sn) && t.time >= m.checkInTime) {
                recharged += t.infoType == 1 ? t.amount : 0;
                apportioned -= t.infoType == 2 ? t.amount : 0;
            }
        }
        double charged = round(Math.min(price, Math.max(m.balance, 0)));
        if (charged > 0) {
            st.trade(m, 2, -charged);
        }
        int billNo = st.nextId();
        Map<String, Object> personal = new LinkedHashMap<>();
        personal.put("deviceSn", m.sn);
        personal.put("billNo", billNo);
        personal.put("unitPrice", unitPrice);
        personal.put("startTime", m.checkInTime);
        personal.put("endTime", now);
        personal.put("consumption", consumption);
        personal.put("price", price);
        personal.put("createTime", now);
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("remainingSum", m.balance);
        bill.put("rechargeSum", round(recharged));
        bill.put("billNo", String.valueOf(billNo));
        for (Map.Entry<Integer, Integer> e : m.sharedWith.entrySet()) {
            if (e.getValue() == 1) {
                bill.put("checkinUid", e.getKey());
            }
        }
        bill.put("startTime", m.checkInTime);
        bill.put("endTime", now);
        bill.put("actualPayMoney", round(charged + apportioned));
        bill.put("consumeTotalMoney", round(price + apportioned));
        bill.put("personalBill", personal);
        m.checkinStatus = 1;
        // The same bill as a BillInfoMo (times in seconds), which the bill message opens.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("billNo", String.valueOf(billNo));
        info.put("consumption", String.valueOf(consumption));
        info.put("unit_price", String.valueOf(unitPrice));
        info.put("price", money(price));
        info.put("bill_price", money(price + apportioned));
        info.put("bill_detailed", "退房账单：用量" + consumption + (m.deviceType == 1 ? "吨" : "度") + " × " + unitPrice + "元");
        info.put("createtime", now);
        info.put("start_time", m.checkInTime / 1000);
        info.put("end_time", now / 1000);
        info.put("nicename", m.notes);
        info.put("wipm_group_size", m.weight);
        info.put("device_type", m.deviceType);
        info.put("bill_balance", (float) m.balance);
        st.bills.put(String.valueOf(billNo), info);
        notifyUsers(st, m, 2, "退房账单", "设备 " + m.sn + " 已退房，本次消费 " + money(price + apportioned) + " 元，余额 " + money(m.balance) + " 元", String.valueOf(billNo));
        return bill;
    }

    private static void notifyUsers(State st, State.Meter m, int type, String title, String content, String billNo) {
        st.notify(m.ownerId, type, title, content, m.sn).billNo = billNo;
        for (Integer id : m.sharedWith.keySet()) {
            st.notify(id, type, title, content, m.sn).billNo = billNo;
        }
    }

    private static String operationName(int type) {
        String[] names = {"断电", "通电", "余额转移-转入", "余额转移-转出", "入住", "退房", "删除"};
        return type >= 0 && type < names.length ? names[type] : "";
    }

    /** A reply whose msg the screen shows. */
    private static BackendServer.TopLevel reply(String msg, Object data) {
        BackendServer.TopLevel reply = new BackendServer.TopLevel();
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> page(List<Object> all, int index, int size) {
        index = Math.max(index, 1);
        int from = Math.min((index - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("page_index", index);
        page.put("is_next_page", to < all.size());
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("datas", new ArrayList<>(all.subList(from, to)));
        bean.put("page", page);
        return bean;
    }

    // prices and readings

    /** The price of a kWh (a ton of cold water for a water meter) bound to the meter's group, or 0. */
    private static double unitPrice(State st, State.Meter m) {
        State.Price p = st.priceOf(m);
        return p == null ? 0 : m.deviceType == 1 ? p.coldwater : p.electricity;
    }

    /** ElectricityUnitBean and WaterUnitBean. */
    private static Map<String, Object> unit(State st, State.Meter m) {
        State.Price p = st.priceOf(m);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("unit_price_electricity", p == null ? "0" : String.valueOf(p.electricity));
        bean.put("unit_price_coldwater", p == null ? "0" : String.valueOf(p.coldwater));
        bean.put("unit_price_hotwater", p == null ? "0" : String.valueOf(p.hotwater));
        return bean;
    }

    /** Today's and this month's use (EquipmentStatsBean, ElectricityStatsBean, WaterStatsBean). */
    private static Map<String, Object> stats(State st, State.Meter m) {
        State.Device d = st.devices.get(m.sn);
        long now = System.currentTimeMillis();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        String today = money(used(d, day.getTimeInMillis(), now));
        day.set(Calendar.DAY_OF_MONTH, 1);
        String month = money(used(d, day.getTimeInMillis(), now));
        boolean water = m.deviceType == 1;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("last_time", (int) (time(lastKey(d)) / 1000));
        bean.put("today_consume_electricity", water ? "0.00" : today);
        bean.put("month_consume_electricity", water ? "0.00" : month);
        bean.put("today_consume_coldwater", water ? today : "0.00");
        bean.put("month_consume_coldwater", water ? month : "0.00");
        bean.put("today_consume_hotwater", "0.00");
        bean.put("month_consume_hotwater", "0.00");
        return bean;
    }

    /** ElectricityCurrentBean and WaterCurrentBean: the last hour's reading as the present power. */
    private static Map<String, Object> current(State st, State.Meter m) {
        State.Device d = st.devices.get(m.sn);
        String last = lastKey(d);
        double watts = m.status == 1 && last != null ? d.readings().get(last) * 1000 : 0;
        double unitPrice = unitPrice(st, m);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("current_power", money(watts));
        bean.put("current_electric", money(watts / 220));
        bean.put("current_energy", unitPrice > 0 ? money(m.balance / unitPrice) : "0.00");
        bean.put("syn_time", time(last));
        bean.put("isThreePhaseMeter", false);
        bean.put("coldwater_pulse", money(used(d, 0, System.currentTimeMillis())));
        bean.put("hotwater_pulse", "0.00");
        return bean;
    }

    /** A reading's key as an hour key ("yyyy-MM-dd" counts as its hour 00). */
    private static String hourKey(String key) {
        return key.length() == 10 ? key + " 00" : key;
    }

    /** Use read in the hours from that of from to that of to, both included. */
    private static double used(State.Device d, long from, long to) {
        String start = hour(from);
        String end = hour(to);
        double sum = 0;
        for (Map.Entry<String, Double> e : d.readings().entrySet()) {
            String key = hourKey(e.getKey());
            if (key.compareTo(start) >= 0 && key.compareTo(end) <= 0) {
                sum += e.getValue();
            }
        }
        return sum;
    }

    /** The key of the last reading up to now, or null. */
    private static String lastKey(State.Device d) {
        String now = hour(System.currentTimeMillis());
        String last = null;
        for (String key : d.readings().keySet()) {
            if (hourKey(key).compareTo(now) <= 0 && (last == null || hourKey(key).compareTo(hourKey(last)) > 0)) {
                last = key;
            }
        }
        return last;
    }

    private static String hour(long time) {
        return new SimpleDateFormat(HOUR, Locale.US).format(new Date(time));
    }

    private static long time(String key) {
        try {
            return key == null ? 0 : new SimpleDateFormat(HOUR, Locale.US).parse(hourKey(key)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
