/*
 * Puts the user paths on a BackendServer as lambdas that read and change the server's in-memory
 * State and the static lists here, which outlive one server. Failures are thrown as
 * BackendServer.Reply with FAIL and a message. A login takes its session uuid from State.login;
 * the paths added with route rather than openRoute read the signed-in user from call.user.
 * Registering and resetting a password need the last code that State.sendCode kept for the phone,
 * and that code is removed once used.
 */
package com.yk.ammeter.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the backend stand-in: the user paths (sign-up, login, profile, password, messages, feedback,
 * announcements, news, update check, administrators and their rights, ads). What only the operator
 * adds (the latest app version, announcements, news, ads) is empty until a test adds it through the
 * static methods below; register() starts each server with all of it empty.
 */
public class UserApi {

    /** Rewarded ad views a user may be paid for in one day. */
    public static final int AD_REWARD_DAY_LIMIT = 3;
    /** One bit per label of R.array.permission_state; a new administrator has all of them. */
    public static final String ALL_PERMISSIONS = "11111111111";

    /** An administrator ("housekeeper") that an owner added, with the rights and groups given. */
    public static class Admin {
        public int roleId;
        public int ownerId;
        public int userId;
        public String remark;
        public String permission = ALL_PERMISSIONS;
        public List<Integer> groupIds = new ArrayList<>();
    }

    /** The FAQ page (关于 → 常见问题). */
    static final String FAQ = "<html><head><meta charset=\"utf-8\"><title>常见问题</title></head><body><h3>常见问题</h3>"
            + "<p><b>怎样添加设备？</b><br>在设备页点右上角的加号，扫描设备上的二维码，或手动输入设备号和密钥。</p>"
            + "<p><b>怎样给设备充值？</b><br>在设备页打开设备，点充值，输入金额后支付。</p>"
            + "<p><b>怎样设置电价和水价？</b><br>我的 → 单价：添加单价，再选择使用该单价的设备组。</p>"
            + "<p><b>租客怎样入住和退房？</b><br>在设备详情点入住或退房；退房时生成本次入住的账单。</p>"
            + "<p><b>公摊设备的用量怎样分摊？</b><br>我的 → 一键分摊：选择分组，公摊设备的费用按房间的分摊权重从房间设备的余额中扣除。</p>"
            + "<p><b>怎样提现？</b><br>我的 → 钱包：绑定支付宝账户后提现，按所选方式到账。</p>"
            + "</body></html>";

    public static final List<Admin> admins = new ArrayList<>();
    public static final List<Map<String, Object>> announcements = new ArrayList<>();
    /** user id to the announcement ids the user has read. */
    public static final Map<Integer, List<Integer>> readAnnouncements = new LinkedHashMap<>();
    public static final List<Map<String, Object>> news = new ArrayList<>();
    public static final List<Map<String, Object>> feedbacks = new ArrayList<>();
    public static final List<Map<String, Object>> ads = new ArrayList<>();
    public static final List<String> adClicks = new ArrayList<>();
    /** user id + " " + day to the transIds rewarded that day. */
    public static final Map<String, List<String>> adRewards = new LinkedHashMap<>();
    /** The latest app version ({forceupgrade, desc, downurl}), or null: no update. */
    public static Map<String, Object> latestVersion;
    /** The version code of latestVersion; an app that sends a lower one is offered it. */
    public static int latestVersionCode;

    public static void setLatestVersion(int versionCode, boolean forceupgrade, String desc, String downurl) {
        latestVersionCode = versionCode;
        latestVersion = new LinkedHashMap<>();
        latestVersion.put("forceupgrade", forceupgrade);
        latestVersion.put("desc", desc);
        latestVersion.put("downurl", downurl);
    }

    /** Adds an announcement; content lines are separated by "|". Returns its id. */
    public static int addAnnouncement(String title, String content) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", announcements.size() + 1);
        a.put("title", title);
        a.put("content", content);
        a.put("createtime", System.currentTimeMillis());
        announcements.add(a);
        return announcements.size();
    }

    /** Adds a news article. Returns its id. */
    public static int addNews(String title, String summary, String coverUrl) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", news.size() + 1);
        n.put("title", title);
        n.put("summary", summary);
        n.put("cover_url", coverUrl);
        n.put("reading", 0);
        n.put("update_time", System.currentTimeMillis());
        news.add(n);
        return news.size();
    }

    public static void addAd(String imageUrl, String comment) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("imageUrl", imageUrl);
        ad.put("comment", comment);
        ads.add(ad);
    }

    /** The rights ('0'/'1' per bit) of the user as an administrator of the group, or null if not one. */
    public static String adminPermission(int userId, int groupId) {
        for (Admin a : admins) {
            if (a.userId == userId && a.groupIds.contains(groupId)) {
                return a.permission;
            }
        }
        return null;
    }

    public static void register(BackendServer s) {
        State st = s.state;
        admins.clear();
        announcements.clear();
        readAnnouncements.clear();
        news.clear();
        feedbacks.clear();
        ads.clear();
        adClicks.clear();
        adRewards.clear();
        latestVersion = null;

        s.openRoute("index.html", call -> new BackendServer.Page(FAQ));
        s.openRoute("apiMsgCheckAppVersion", call -> {
            boolean newer = latestVersion != null && latestVersionCode > call.getInt("version", 0);
            BackendServer.TopLevel reply = msg(newer ? "发现新版本" : "已是最新版本");
            reply.put("data", newer ? latestVersion : null);
            return reply;
        });
        s.openRoute("apiUserLoginV2", call -> {
            State.User u = st.usersByPhone.get(call.get("phone"));
            if (u == null || !u.password.equals(call.get("password"))) {
                throw new BackendServer.Reply(BackendServer.FAIL, "手机号或密码错误");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uuid", st.login(u));
            data.put("token", u.token);
            data.put("uid", String.valueOf(u.id));
            data.put("level", u.userLevel);
            data.put("username", u.name);
            data.put("state", u.state);
            return data;
        });
        s.route("getUserProperty", call -> {
            State.User u = call.user;
            int owned = 0;
            boolean landlord = u.landlord;
            boolean housekeeper = u.housekeeper;
            for (State.Meter m : st.meters.values()) {
                if (m.ownerId == u.id) {
                    owned++;
                    landlord |= m.sharedWith.containsValue(1);
                }
                housekeeper |= Integer.valueOf(2).equals(m.sharedWith.get(u.id));
            }
            for (Admin a : admins) {
                housekeeper |= a.userId == u.id;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isLandlord", landlord);
            data.put("isHousekeeper", housekeeper);
            data.put("numberOfMeters", owned);
            data.put("enableBalanceRefund", u.enableBalanceRefund);
            return data;
        });
        // null: the app keeps its base URL.
        s.route("users_Verification", call -> null);
        s.route("queryNotive", call -> {
            List<Integer> read = readAnnouncements.getOrDefault(call.user.id, new ArrayList<>());
            for (int i = announcements.size() - 1; i >= 0; i--) {
                if (!read.contains(announcements.get(i).get("id"))) {
                    return announcements.get(i);
                }
            }
            return null;
        });
        s.route("readAffiche", call -> {
            readAnnouncements.computeIfAbsent(call.user.id, k -> new ArrayList<>()).add(call.getInt("aid", 0));
            return null;
        });
        s.openRoute("getRegisterCode", call -> {
            if (st.usersByPhone.containsKey(call.get("phone"))) {
                throw new BackendServer.Reply(BackendServer.FAIL, "该手机号已注册");
            }
            st.sendCode(call.get("phone"));
            return msg("验证码已发送");
        });
        s.openRoute("apiUserRegister", call -> {
            String phone = call.get("phone");
            if (st.usersByPhone.containsKey(phone)) {
                throw new BackendServer.Reply(BackendServer.FAIL, "该手机号已注册");
            }
            checkCodeAndPasswords(st, call);
            State.User u = new State.User();
            u.id = st.nextId();
            u.phone = phone;
            u.password = call.get("psd");
            st.usersByPhone.put(phone, u);
            return msg("注册成功");
        });
        s.openRoute("getRestPasswordCode", call -> {
            if (!st.usersByPhone.containsKey(call.get("phone"))) {
                throw new BackendServer.Reply(BackendServer.FAIL, "该手机号未注册");
            }
            st.sendCode(call.get("phone"));
            return msg("验证码已发送");
        });
        s.openRoute("apiRestPassword", call -> {
            State.User u = st.usersByPhone.get(call.get("phone"));
            if (u == null) {
                throw new BackendServer.Reply(BackendServer.FAIL, "该手机号未注册");
            }
            checkCodeAndPasswords(st, call);
            u.password = call.get("psd");
            return msg("密码已重置");
        });
        s.route("apiUserEdit", call -> {
            call.user.name = call.get("userName");
            return msg("修改成功");
        });
        s.route("apiUpdatePassword", call -> {
            if (!call.user.password.equals(call.get("old"))) {
                throw new BackendServer.Reply(BackendServer.FAIL, "原密码错误");
            }
            if (!call.get("news").equals(call.get("com"))) {
                throw new BackendServer.Reply(BackendServer.FAIL, "两次输入的密码不一致");
            }
            call.user.password = call.get("news");
            return msg("修改成功");
        });
        s.route("apiMessageUserMessage", call -> {
            int type = call.getInt("type", -1);
            List<State.Message> mine = new ArrayList<>();
            for (int i = st.messages.size() - 1; i >= 0; i--) {
                State.Message m = st.messages.get(i);
                if (m.userId == call.user.id && (type == -1 || m.type == type)) {
                    mine.add(m);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            if (type == -1) {
                // One row per type, with the newest message of that type.
                Map<Integer, State.Message> newest = new TreeMap<>();
                for (State.Message m : mine) {
                    newest.putIfAbsent(m.type, m);
                }
                for (State.Message m : newest.values()) {
                    Map<String, Object> row = message(m);
                    row.put("title", typeName(m.type));
                    rows.add(row);
                }
                return rows;
            }
            int size = call.getInt("pageSize", 10);
            int from = (call.getInt("pageNo", 1) - 1) * size;
            for (int i = from; i < mine.size() && i < from + size; i++) {
                rows.add(message(mine.get(i)));
            }
            return rows;
        });
        s.route("apiMsgFeedBackService", call -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", call.user.id);
            f.put("content", call.get("content"));
            f.put("createtime", System.currentTimeMillis());
            feedbacks.add(f);
            return msg("感谢您的反馈");
        });
        s.route("getNewsList", call -> {
            int page = call.getInt("page", 1);
            List<Map<String, Object>> datas = new ArrayList<>();
            for (int i = news.size() - 1 - (page - 1) * 10; i >= 0 && datas.size() < 10; i--) {
                datas.add(news.get(i));
            }
            Map<String, Object> pageBean = new LinkedHashMap<>();
            pageBean.put("page_index", page);
            pageBean.put("is_next_page", news.size() > page * 10);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("datas", datas);
            data.put("page", pageBean);
            return data;
        });
        s.route("getNewsDetail", call -> {
            for (Map<String, Object> n : news) {
                if (n.get("id").equals(call.getInt("id", 0))) {
                    n.put("reading", (Integer) n.get("reading") + 1);
                    return n;
                }
            }
            throw new BackendServer.Reply(BackendServer.FAIL, "资讯不存在");
        });
        // Support for a meter: its owner, for anyone else who uses it.
        s.route("getSupportinfo", call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            State.Meter m = st.meters.get(call.get("sn"));
            State.User owner = m == null ? null : st.userById(m.ownerId);
            if (owner != null && owner.id != call.user.id) {
                Map<String, Object> support = new LinkedHashMap<>();
                support.put("support_name", owner.name == null ? owner.phone : owner.name);
                support.put("support_phone", owner.phone);
                data.add(support);
            }
            return data;
        });

        s.route("users_role_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Admin a : admins) {
                if (a.ownerId == call.user.id) {
                    State.User u = st.userById(a.userId);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("role_id", a.roleId);
                    row.put("user_phone", u.phone);
                    row.put("user_name", u.name);
                    row.put("role_alias", a.remark);
                    list.add(row);
                }
            }
            return list;
        });
        s.route("users_role_add", call -> {
            State.User u = st.usersByPhone.get(call.get("phone"));
            if (u == null) {
                throw new BackendServer.Reply(BackendServer.FAIL, "该手机号未注册");
            }
            for (Admin a : admins) {
                if (a.ownerId == call.user.id && a.userId == u.id) {
                    throw new BackendServer.Reply(BackendServer.FAIL, "该用户已是管理员");
                }
            }
            Admin a = new Admin();
            a.roleId = st.nextId();
            a.ownerId = call.user.id;
            a.userId = u.id;
            a.remark = call.get("remark");
            admins.add(a);
            return msg("添加成功");
        });
        s.route("users_role_delete", call -> {
            admins.remove(role(call));
            return msg("删除成功");
        });
        s.route("users_role_auth_function", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("permissionBitOperator", role(call).permission);
            return data;
        });
        s.route("users_role_auth_function_update", call -> {
            role(call).permission = call.get("permission");
            return msg("修改成功");
        });
        s.route("users_role_auth_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : role(call).groupIds) {
                State.Group g = st.groups.get(id);
                if (g == null) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("createtime", g.createtime);
                row.put("group_name", g.name);
                row.put("group_level", g.level);
                row.put("group_id", g.id);
                list.add(row);
            }
            return list;
        });
        s.route("users_role_auth_update", call -> {
            Admin a = role(call);
            a.groupIds.clear();
            for (String id : call.get("group_ids").split(",")) {
                a.groupIds.add(Integer.parseInt(id.trim()));
            }
            return null;
        });
        s.route("deleteAdminGroup", call -> {
            role(call).groupIds.remove(Integer.valueOf(call.getInt("group_id", 0)));
            return null;
        });

        s.route("apiGetAdList", call -> ads);
        s.successCode("apiGetAdList", 0);
        s.route("apiClickAd", call -> {
            adClicks.add(call.get("advertisementClickDetailDTO"));
            return null;
        });
        s.successCode("apiClickAd", 0);
        s.route("adRewardDayUpperLimit", call -> rewardsToday(call.user).size() >= AD_REWARD_DAY_LIMIT);
        s.route("postAdReward", call -> {
            List<String> today = rewardsToday(call.user);
            if (today.size() >= AD_REWARD_DAY_LIMIT) {
                throw new BackendServer.Reply(BackendServer.FAIL, "看广告赢电费已达到上限");
            }
            if (!today.contains(call.get("transId"))) {
                today.add(call.get("transId"));
            }
            return null;
        });
    }

    private static BackendServer.TopLevel msg(String msg) {
        BackendServer.TopLevel reply = new BackendServer.TopLevel();
        reply.put("msg", msg);
        return reply;
    }

    /** The register and reset rule: the code last sent to the phone, and the password typed twice. */
    private static void checkCodeAndPasswords(State st, BackendServer.Call call) {
        String sent = st.smsCodes.get(call.get("phone"));
        if (sent == null || !sent.equals(call.get("code"))) {
            throw new BackendServer.Reply(BackendServer.FAIL, "验证码错误");
        }
        if (!call.get("psd").equals(call.get("confirmPsd"))) {
            throw new BackendServer.Reply(BackendServer.FAIL, "两次输入的密码不一致");
        }
        st.smsCodes.remove(call.get("phone"));
    }

    /** The caller's administrator of the role_id parameter. */
    private static Admin role(BackendServer.Call call) {
        for (Admin a : admins) {
            if (a.roleId == call.getInt("role_id", 0) && a.ownerId == call.user.id) {
                return a;
            }
        }
        throw new BackendServer.Reply(BackendServer.FAIL, "管理员不存在");
    }

    private static List<String> rewardsToday(State.User u) {
        return adRewards.computeIfAbsent(u.id + " " + LocalDate.now(), k -> new ArrayList<>());
    }

    /** A MessageMo row; createtime in seconds, as the screens multiply it by 1000. */
    private static Map<String, Object> message(State.Message m) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(m.id));
        row.put("wipm_sn", m.sn);
        row.put("sn", m.sn);
        row.put("title", m.title);
        row.put("message", m.content);
        row.put("billNo", m.billNo);
        row.put("createtime", m.createtime / 1000);
        row.put("type", m.type);
        return row;
    }

    private static String typeName(int type) {
        switch (type) {
            case 0:
                return "消费消息";
            case 1:
                return "设备动态";
            case 2:
                return "账单消息";
            default:
                return "账户消息";
        }
    }
}
