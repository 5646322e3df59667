/*
 * Registers route handlers on a BackendServer that answer money requests from the shared State.
 * Prices are filtered per caller through priceOwners. Bills and charts sum a device's readings
 * whose time keys start with a given day, hour, month or year, then multiply by the price bound to
 * the meter's group. The wallet is rebuilt on each request from recharge trades minus recorded
 * withdrawals, and a withdrawal moves from pending to paid out once createtime plus its days has
 * passed. The three collections are static and shared by every server, so each register call
 * clears the owners, withdrawals and channels kept for any server registered earlier. Bill ids
 * combine the meter's position in st.meters with the month: part builds them, and
 * getSummaryBillDetail decodes the same number.
 */
package com.yk.ammeter.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Part of the backend stand-in: the money paths (unit prices and their groups, bills, usage charts,
 * the day's usage page, balance records, the owner's wallet and withdrawals to Alipay) and the pay gateway that the pay
 * library calls (a billing service: it always answers unpaid). Bills and
 * charts are computed from the meters' readings (stubs/meters.json) and the unit price bound to the
 * meter's group. The prices' owners, withdrawals and bound withdraw accounts are kept here;
 * register() starts each server with them empty.
 */
public class MoneyApi {

    /** The withdraw tiers offered: fee rate and working days until the money arrives. */
    static final float[] WITHDRAW_RATES = {0.006f, 0.003f};
    static final int[] WITHDRAW_DAYS = {1, 3};
    /** The operation fee share of a withdrawal that a level-9 account pays. */
    static final double OPERATION_RATE = 0.05;
    /** The money an ad reward (UserApi.adRewards) credits. */
    static final double AD_REWARD_MONEY = 0.1;
    static final int PAGE_SIZE = 20;

    /** A withdrawal to Alipay; it counts as paid out once its days have passed. */
    public static class Withdrawal {
        public int userId;
        public String name;
        public String account;
        public double money;
        public String poundage;
        public int days;
        public String latestTime;
        public long createtime = System.currentTimeMillis();

        long due() {
            return createtime + days * 86400000L;
        }
    }

    /** unit_price_pid to the id of the user who added it. */
    public static final Map<Integer, Integer> priceOwners = new LinkedHashMap<>();
    public static final List<Withdrawal> withdrawals = new ArrayList<>();
    /** user id to the Alipay account ({accountName, accountNumber}) verified by SMS code. */
    public static final Map<Integer, Map<String, Object>> channels = new LinkedHashMap<>();

    public static void register(BackendServer s) {
        State st = s.state;
        priceOwners.clear();
        withdrawals.clear();
        channels.clear();

        // prices
        s.route("equipments_unit_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Price p : st.prices.values()) {
                if (Integer.valueOf(call.user.id).equals(priceOwners.get(p.pid))) {
                    list.add(unit(p));
                }
            }
            return list;
        });
        s.route("equipments_unit_add", call -> {
            State.Price p = new State.Price();
            p.pid = st.nextId();
            setPrice(p, call);
            st.prices.put(p.pid, p);
            priceOwners.put(p.pid, call.user.id);
            BackendServer.TopLevel reply = msg("添加成功");
            reply.put("data", unit(p));
            return reply;
        });
        s.route("equipments_unit_update_price", call -> {
            setPrice(price(st, call), call);
            return null;
        });
        s.route("equipments_unit_delete", call -> {
            st.prices.remove(price(st, call).pid);
            return null;
        });
        s.route("equipments_unit_groupInfo", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : price(st, call).groupIds) {
                State.Group g = st.groups.get(id);
                if (g != null) {
                    Map<String, Object> row = group(g, call.user);
                    row.put("self_level", 0);
                    list.add(row);
                }
            }
            return list;
        });
        s.route("equipments_unit_delete_group", call -> {
            price(st, call).groupIds.remove(Integer.valueOf(call.getInt("groupId", 0)));
            return null;
        });
        s.route("getEquipments_unit_changes_Group", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Group g : st.groups.values()) {
                if (g.ownerId == call.user.id && priceOfGroup(st, g.id) == null) {
                    list.add(group(g, call.user));
                }
            }
            return list;
        });
        s.route("equipments_unit_bindings_group", call -> {
            State.Price p = price(st, call);
            List<Integer> ids = new ArrayList<>();
            for (String id : call.get("groupAllId").split(",")) {
                ids.add(Integer.valueOf(id.trim()));
            }
            for (State.Price other : st.prices.values()) {
                other.groupIds.removeAll(ids);
            }
            p.groupIds.clear();
            p.groupIds.addAll(ids);
            return null;
        });

        // bills
        s.route("getSummaryBillList", call -> {
            State.Meter m = meter(st, call.get("sn"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String month : periods(st, m.sn, 7)) {
                list.add((Map<String, Object>) summaryBill(st, m, month).get("summary"));
            }
            return page(list, call.getInt("pageIndex", 1), PAGE_SIZE);
        });
        s.route("getSummaryBillDetail", call -> {
            int id = call.getInt("id", 0);
            List<State.Meter> all = new ArrayList<>(st.meters.values());
            int index = id / 1000000 - 1;
            if (index < 0 || index >= all.size()) {
                throw new BackendServer.Reply(BackendServer.FAIL, "账单不存在");
            }
            Map<String, Object> bill = summaryBill(st, all.get(index), String.format("%04d-%02d", id % 1000000 / 100, id % 100));
            bill.remove("summary");
            return bill;
        });
        s.route("apiGetWipmBillList", call -> {
            State.Meter m = meter(st, call.get("sn"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String day : periods(st, m.sn, 10)) {
                Map<String, Object> bill = dayBill(st, m, day);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("billNo", bill.get("billNo"));
                row.put("order_name", bill.get("order_name"));
                row.put("price", bill.get("bill_price"));
                row.put("ispay", true);
                row.put("Createtime", bill.get("createtime"));
                list.add(row);
            }
            return slice(list, call.getInt("pageNo", 1), call.getInt("pageSize", PAGE_SIZE));
        });
        s.route("apiGetEneryBillInfo", call -> {
            String billNo = call.get("id");
            if (st.bills.containsKey(billNo)) {
                return st.bills.get(billNo);
            }
            int dash = billNo.lastIndexOf('-');
            String day = billNo.substring(dash + 1);
            return dayBill(st, meter(st, billNo.substring(0, dash)), day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6));
        });
        s.route("getPays_tradedetails", call -> trades(st, call.get("wipm_sn"), call.getInt("index", 1), 0, Long.MAX_VALUE));
        s.route("getPaymentRecord", call -> trades(st, call.get("wipm_sn"), call.getInt("index", 1),
                time(call.get("startTime")), time(call.get("endTime"))));

        // charts
        s.route("getreElectivityday", call -> {
            String day = call.get("time");
            List<String> keys = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            for (int h = 0; h < 24; h++) {
                keys.add(day + String.format(" %02d", h));
                labels.add(String.format("%02d:00", h));
            }
            return chart(st, meter(st, call.get("sn")), day, keys, labels);
        });
        s.route("getreElectivityMonth", call -> {
            String month = call.get("time");
            List<String> keys = new ArrayList<>();
            for (int d = 1; d <= YearMonth.parse(month).lengthOfMonth(); d++) {
                keys.add(month + String.format("-%02d", d));
            }
            return chart(st, meter(st, call.get("sn")), month, keys, keys);
        });
        s.route("getreElectivityYear", call -> {
            String year = call.get("time");
            List<String> keys = new ArrayList<>();
            for (int mo = 1; mo <= 12; mo++) {
                keys.add(year + String.format("-%02d", mo));
            }
            return chart(st, meter(st, call.get("sn")), year, keys, keys);
        });
        s.route("getEletivityDetails", call -> {
            State.Meter m = meter(st, call.get("sn"));
            String day = call.get("time");
            double unitPrice = unitPrice(st, m);
            double money = 0;
            String[] names = {"current_time", "current_power", "current_electricity", "current_money", "current_flow", "current_hot", "current_cold"};
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", m.sn + " " + day);
            for (String name : names) {
                data.put(name, new ArrayList<String>());
            }
            for (int h = 0; h < 24; h++) {
                String hour = day + String.format(" %02d", h);
                double use = use(st, m.sn, hour);
                double reading = 0;
                for (Map.Entry<String, Double> r : readings(st, m.sn).entrySet()) {
                    reading += r.getKey().compareTo(hour) <= 0 ? r.getValue() : 0;
                }
                money += use * unitPrice;
                boolean water = m.deviceType == 1;
                String[] values = {String.format("%02d:00", h), String.valueOf(water ? 0 : round(use * 1000)), String.valueOf(water ? 0 : round(reading)),
                        String.valueOf(round(money)), String.valueOf(water ? round(use) : 0), "0", String.valueOf(water ? round(reading) : 0)};
                for (int i = 0; i < names.length; i++) {
                    ((List<String>) data.get(names[i])).add(values[i]);
                }
            }
            return data;
        });
        s.route("wipm/getwipmtongjidata.html", call -> {
            State.Meter m = MeterApi.mine(st, call.user, call.get("sn"));
            String day;
            try {
                day = LocalDate.parse(call.get("etime")).toString();
            } catch (RuntimeException e) {
                throw new BackendServer.Reply(BackendServer.FAIL, "时间格式错误");
            }
            double unitPrice = unitPrice(st, m);
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + m.sn + " " + day + "</title></head><body><h3>"
                    + m.sn + " " + day + "</h3><table><tr><th>时间</th><th>用量(" + (m.deviceType == 1 ? "吨" : "度") + ")</th><th>金额(元)</th></tr>");
            double total = 0;
            for (int h = 0; h < 24; h++) {
                double use = use(st, m.sn, day + String.format(" %02d", h));
                total += use;
                html.append(String.format("<tr><td>%02d:00</td><td>%s</td><td>%s</td></tr>", h, round(use), money(use * unitPrice)));
            }
            html.append("<tr><td>合计</td><td>").append(round(total)).append("</td><td>").append(money(total * unitPrice)).append("</td></tr></table></body></html>");
            return new BackendServer.Page(html.toString());
        });
        s.route("deleteWarning", call -> null);

        // wallet
        s.route("getMystoredinfo", call -> {
            double[] w = wallet(st, call.user);
            double ads = 0;
            for (Map.Entry<String, List<String>> e : UserApi.adRewards.entrySet()) {
                ads += e.getKey().startsWith(call.user.id + " ") ? e.getValue().size() * AD_REWARD_MONEY : 0;
            }
            BackendServer.TopLevel reply = new BackendServer.TopLevel();
            reply.put("balance", money(w[0]));
            reply.put("later", money(w[1]));
            reply.put("earning", money(w[0]));
            reply.put("cash", money(w[2]));
            reply.put("adBalance", money(ads));
            return reply;
        });
        s.route("getOperationInfo", call -> call.user.userLevel);
        s.route("getMystoredlog", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Trade t : st.trades) {
                State.Meter m = st.meters.get(t.sn);
                if (t.infoType == 1 && m != null && m.ownerId == call.user.id) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("user_name", m.notes == null ? m.sn : m.notes);
                    row.put("price", money(t.amount));
                    row.put("createtime", String.valueOf(t.time));
                    row.put("pay_type", 0);
                    list.add(0, row);
                }
            }
            return slice(list, call.getInt("pageNo", 1), call.getInt("pageSize", PAGE_SIZE));
        });
        s.route("getMywithdrawallog", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Withdrawal w : withdrawals) {
                if (w.userId == call.user.id) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("pay_name", w.name);
                    row.put("money", money(w.money));
                    row.put("pay_state", System.currentTimeMillis() >= w.due() ? 2 : 1);
                    row.put("createtime", String.valueOf(w.createtime));
                    row.put("latest_time", w.latestTime);
                    row.put("overtime", String.valueOf(w.due()));
                    list.add(0, row);
                }
            }
            return slice(list, call.getInt("pageNo", 1), call.getInt("pageSize", PAGE_SIZE));
        });
        s.route("getAliPayWithDrawRate", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < WITHDRAW_RATES.length; i++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("transfer_rate", WITHDRAW_RATES[i]);
                row.put("withdrawals_type", WITHDRAW_DAYS[i]);
                row.put("latest_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis() + WITHDRAW_DAYS[i] * 86400000L));
                list.add(row);
            }
            return list;
        });
        s.route("getWithdrawChannel", call -> channels.get(call.user.id));
        s.route("getWithdrawMoney", call -> money(checkWithdraw(st, call, "pay_money") * (call.user.userLevel == 9 ? OPERATION_RATE : 0)));
        s.route("getSecurityCode_ZFB", call -> {
            st.sendCode(call.user.phone);
            return msg("验证码已发送");
        });
        s.route("getWithDrawal_alipay", call -> {
            double amount = checkWithdraw(st, call, "pay_money");
            String code = call.get("pay_code");
            if (code != null) {
                if (!code.equals(st.smsCodes.get(call.user.phone))) {
                    throw new BackendServer.Reply(BackendServer.FAIL, "验证码错误");
                }
                st.smsCodes.remove(call.user.phone);
                Map<String, Object> channel = new LinkedHashMap<>();
                channel.put("accountName", call.get("pay_name"));
                channel.put("accountNumber", call.get("pay_account"));
                channels.put(call.user.id, channel);
            }
            Withdrawal w = new Withdrawal();
            w.userId = call.user.id;
            w.name = call.get("pay_name");
            w.account = call.get("pay_account");
            w.money = amount;
            w.poundage = call.get("poundage");
            w.days = call.getInt("withdrawals_type", 0);
            w.latestTime = call.get("latest_time");
            withdrawals.add(w);
            BackendServer.TopLevel reply = msg("提现申请已提交，预计" + w.days + "个工作日到账");
            if (code != null) {
                reply.put("code", 42440);
            }
            return reply;
        });

        // the pay gateway: {sdkInfo} in, {retCode, retMsg, url} out
        s.openRoute("trx/sd/nonenativeali/url", call -> {
            BackendServer.TopLevel reply = new BackendServer.TopLevel();
            reply.put("retCode", "0001");
            reply.put("retMsg", "未支付");
            return reply;
        });
    }

    private static BackendServer.TopLevel msg(String msg) {
        BackendServer.TopLevel reply = new BackendServer.TopLevel();
        reply.put("msg", msg);
        return reply;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static State.Meter meter(State st, String sn) {
        State.Meter m = st.meters.get(sn);
        if (m == null) {
            throw new BackendServer.Reply(BackendServer.FAIL, "设备不存在");
        }
        return m;
    }

    /** The caller's price of the unit_price_pid parameter. */
    private static State.Price price(State st, BackendServer.Call call) {
        State.Price p = st.prices.get(call.getInt("unit_price_pid", 0));
        if (p == null || !Integer.valueOf(call.user.id).equals(priceOwners.get(p.pid))) {
            throw new BackendServer.Reply(BackendServer.FAIL, "单价不存在");
        }
        return p;
    }

    private static State.Price priceOfGroup(State st, int groupId) {
        for (State.Price p : st.prices.values()) {
            if (p.groupIds.contains(groupId)) {
                return p;
            }
        }
        return null;
    }

    private static void setPrice(State.Price p, BackendServer.Call call) {
        p.electricity = Double.parseDouble(call.get("dianjia"));
        p.hotwater = Double.parseDouble(call.get("hodwater"));
        p.coldwater = Double.parseDouble(call.get("coldwater"));
        p.aircon = Double.parseDouble(call.get("airConditioningPrice"));
        p.charging = Double.parseDouble(call.get("chargingPrice"));
        p.remark = call.get("remark");
    }

    /** A UnitListBean. */
    private static Map<String, Object> unit(State.Price p) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("unit_price_electricity", String.valueOf(p.electricity));
        row.put("unit_price_hotwater", String.valueOf(p.hotwater));
        row.put("unit_price_coldwater", String.valueOf(p.coldwater));
        row.put("air_conditioning_price", String.valueOf(p.aircon));
        row.put("charging_price", String.valueOf(p.charging));
        row.put("default_unit", false);
        row.put("unit_type", 0);
        row.put("unit_price_remark", p.remark);
        row.put("unit_price_pid", p.pid);
        return row;
    }

    /** An EnergyGroupBean. */
    private static Map<String, Object> group(State.Group g, State.User u) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("group_id", g.id);
        row.put("is_self", g.ownerId == u.id);
        row.put("group_name", g.name);
        row.put("group_level", g.level);
        row.put("createtime", g.createtime);
        return row;
    }

    /** The meter's price of a kWh, or of a ton of cold water for a water meter (as MeterApi charges it). */
    private static double unitPrice(State st, State.Meter m) {
        State.Price p = st.priceOf(m);
        return p == null ? 0 : m.deviceType == 1 ? p.coldwater : p.electricity;
    }

    private static Map<String, Double> readings(State st, String sn) {
        State.Device d = st.devices.get(sn);
        return d == null ? Collections.<String, Double>emptyMap() : d.readings();
    }

    /** The meter's consumption (kWh or tons) over the readings whose time starts with prefix. */
    private static double use(State st, String sn, String prefix) {
        double sum = 0;
        for (Map.Entry<String, Double> r : readings(st, sn).entrySet()) {
            sum += r.getKey().startsWith(prefix) ? r.getValue() : 0;
        }
        return sum;
    }

    /** The months (length 7) or days (length 10) that the meter has readings of, the latest first. */
    private static List<String> periods(State st, String sn, int length) {
        TreeSet<String> set = new TreeSet<>(Collections.reverseOrder());
        for (String key : readings(st, sn).keySet()) {
            set.add(key.substring(0, length));
        }
        return new ArrayList<>(set);
    }

    private static long start(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new BackendServer.Reply(BackendServer.FAIL, "时间格式错误");
        }
    }

    private static Map<String, Object> page(List<?> all, int index, int size) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("page_index", index);
        page.put("is_next_page", index * size < all.size());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("datas", slice(all, index, size));
        reply.put("page", page);
        return reply;
    }

    private static <T> List<T> slice(List<T> all, int index, int size) {
        int from = Math.min(all.size(), (index - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The meter's balance changes in [from, to], the latest first, as PaymentRecords. */
    private static Map<String, Object> trades(State st, String sn, int index, long from, long to) {
        // State's trade types to the ones the record list names: 1 recharge, 2 personal, 8 transfer, 6 cleared, 7 refund.
        int[] types = {0, 1, 2, 8, 8, 6, 7};
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Trade t : st.trades) {
            if (t.sn.equals(sn) && t.time >= from && t.time <= to) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("current_balance", money(t.balanceAfter));
                row.put("info_type", types[t.infoType]);
                row.put("trade_amount", Math.abs(t.amount));
                row.put("trade_time", t.time);
                list.add(0, row);
            }
        }
        return page(list, index, PAGE_SIZE);
    }

    /**
     * The summary bill of the meter for the month: "summary" (EquipmentSummaryBill), "personalBill",
     * "associatedBillList" (the meters bound to it) and "apportionBillList" (for a room meter: the
     * public-area and total meters of its group, split by weight among the group's room meters, as
     * MeterApi's shareGroup charges them). Consumption in Wh, or in 1/200 tons for water.
     */
    private static Map<String, Object> summaryBill(State st, State.Meter m, String month) {
        YearMonth ym = YearMonth.parse(month);
        long start = start(ym.atDay(1));
        long end = start(ym.plusMonths(1).atDay(1)) - 1;
        List<Map<String, Object>> associated = new ArrayList<>();
        for (String sn : m.bound) {
            State.Meter b = st.meters.get(sn);
            if (b != null) {
                associated.add(part(st, b, month, start, end, use(st, sn, month), "关联设备" + sn + "用量", 0));
            }
        }
        List<Map<String, Object>> apportion = new ArrayList<>();
        List<State.Meter> group = new ArrayList<>();
        int weights = 0;
        int rooms = 0;
        for (State.Meter g : st.meters.values()) {
            if (g.groupId == m.groupId) {
                group.add(g);
                weights += g.useScenes == 0 ? g.weight : 0;
                rooms += g.useScenes == 0 ? 1 : 0;
            }
        }
        for (State.Meter p : group) {
            if (m.useScenes == 0 && weights > 0 && (p.useScenes == 1 || p.useScenes == 2)) {
                apportion.add(part(st, p, month, start, end, use(st, p.sn, month) * m.weight / weights,
                        "按权重" + m.weight + "/" + weights + "分摊" + p.sn + "用量", rooms));
            }
        }
        Map<String, Object> personal = part(st, m, month, start, end, use(st, m.sn, month), month + "个人用量", 0);
        double associatedSum = 0;
        double apportionSum = 0;
        for (Map<String, Object> a : associated) {
            associatedSum += (Double) a.get("price");
        }
        for (Map<String, Object> a : apportion) {
            apportionSum += (Double) a.get("price");
        }
        double recharge = 0;
        for (State.Trade t : st.trades) {
            recharge += t.infoType == 1 && t.sn.equals(m.sn) && t.time >= start && t.time <= end ? t.amount : 0;
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("id", personal.get("id"));
        summary.put("billNo", "S" + personal.get("id"));
        summary.put("startTime", start);
        summary.put("endTime", end);
        summary.put("createTime", personal.get("createtime"));
        summary.put("consumeSum", round((Double) personal.get("price") + associatedSum + apportionSum));
        summary.put("rechargeSum", round(recharge));
        summary.put("apportionSum", round(apportionSum));
        summary.put("associatedSum", round(associatedSum));
        summary.put("description", month + (m.notes == null ? "" : " " + m.notes) + "汇总账单");
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("summary", summary);
        bill.put("personalBill", personal);
        bill.put("associatedBillList", associated);
        bill.put("apportionBillList", apportion);
        return bill;
    }

    /** Bills are numbered by the meter's place among the meters and the month: 1000000 * (place + 1) + yyyyMM. */
    private static Map<String, Object> part(State st, State.Meter m, String month, long start, long end, double use, String detail, int groupSize) {
        double unitPrice = unitPrice(st, m);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", (new ArrayList<>(st.meters.keySet()).indexOf(m.sn) + 1) * 1000000 + Integer.parseInt(month.replace("-", "")));
        row.put("uid", m.ownerId);
        row.put("startTime", start);
        row.put("endTime", end);
        row.put("consumption", (double) Math.round(use * (m.deviceType == 1 ? 200 : 1000)));
        row.put("price", round(use * unitPrice));
        row.put("unitPrice", unitPrice);
        row.put("billDetailed", detail);
        row.put("billType", m.deviceType == 1 ? 6 : 1);
        row.put("createtime", Math.min(System.currentTimeMillis(), end));
        row.put("wipmGroupSize", groupSize);
        row.put("wipmSn", m.sn);
        row.put("billIspay", true);
        return row;
    }

    /** The meter's bill of one day of readings (a BillInfoMo; start_time and end_time in seconds). */
    private static Map<String, Object> dayBill(State st, State.Meter m, String day) {
        long start = start(LocalDate.parse(day));
        long end = start(LocalDate.parse(day).plusDays(1)) - 1;
        double use = use(st, m.sn, day);
        double unitPrice = unitPrice(st, m);
        State.User owner = st.userById(m.ownerId);
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("billNo", m.sn + "-" + day.replace("-", ""));
        bill.put("uid", String.valueOf(m.ownerId));
        bill.put("user_name", owner == null ? null : owner.name);
        bill.put("user_phone", owner == null ? null : owner.phone);
        bill.put("consumption", String.valueOf(round(use)));
        bill.put("price", money(use * unitPrice));
        bill.put("createtime", Math.min(System.currentTimeMillis(), end));
        bill.put("ispay", true);
        bill.put("start_time", start / 1000);
        bill.put("end_time", end / 1000);
        bill.put("order_name", day + (m.deviceType == 1 ? " 水费" : " 电费"));
        bill.put("bill_title", bill.get("order_name"));
        bill.put("bill_detailed", day + " 用量" + round(use) + (m.deviceType == 1 ? "吨" : "度") + " × " + unitPrice + "元");
        bill.put("unit_price", String.valueOf(unitPrice));
        bill.put("bill_price", money(use * unitPrice));
        bill.put("nicename", m.notes);
        bill.put("wipm_group_size", m.weight);
        bill.put("device_type", m.deviceType);
        bill.put("bill_balance", (float) m.balance);
        return bill;
    }

    /** A WipmElectricityData over the readings of each key; a water meter's readings are its cold water. */
    private static Map<String, Object> chart(State st, State.Meter m, String date, List<String> keys, List<String> labels) {
        boolean water = m.deviceType == 1;
        double unitPrice = unitPrice(st, m);
        State.Price p = st.priceOf(m);
        List<Double> values = new ArrayList<>();
        List<Double> money = new ArrayList<>();
        List<Double> zeros = new ArrayList<>();
        double total = 0;
        double totalMoney = 0;
        for (String key : keys) {
            double use = use(st, m.sn, key);
            values.add(round(use));
            money.add(round(use * unitPrice));
            zeros.add(0.0);
            total += use;
            totalMoney += use * unitPrice;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", date);
        data.put("price", round(totalMoney));
        data.put("consume_time", labels);
        data.put("consume_electricity", water ? new ArrayList<Double>() : values);
        data.put("consume_money", money);
        data.put("consume_money_hot", zeros);
        data.put("electricity", water ? 0 : round(total));
        data.put("hotwater", 0);
        data.put("coldwater", water ? round(total) : 0);
        data.put("price_hot", 0);
        data.put("query_date", date);
        data.put("unit_price_coldwater", p == null ? 0 : p.coldwater);
        data.put("unit_price_hotwater", p == null ? 0 : p.hotwater);
        data.put("unit_price_electricity", water ? 0 : unitPrice);
        data.put("hotwater_pulse", water ? zeros : new ArrayList<Double>());
        data.put("coldwater_pulse", water ? values : new ArrayList<Double>());
        return data;
    }

    /** The owner's {balance, pending, paid out}: recharges into his meters less his withdrawals. */
    private static double[] wallet(State st, State.User u) {
        double[] w = new double[3];
        for (State.Trade t : st.trades) {
            State.Meter m = st.meters.get(t.sn);
            w[0] += t.infoType == 1 && m != null && m.ownerId == u.id ? t.amount : 0;
        }
        for (Withdrawal d : withdrawals) {
            if (d.userId == u.id) {
                w[0] -= d.money;
                w[System.currentTimeMillis() >= d.due() ? 2 : 1] += d.money;
            }
        }
        w[0] = round(w[0]);
        return w;
    }

    /** The amount parameter, refused for an operations account, at or below zero, or above the balance. */
    private static double checkWithdraw(State st, BackendServer.Call call, String name) {
        double amount = Double.parseDouble(call.get(name));
        if (call.user.userLevel == 8) {
            throw new BackendServer.Reply(BackendServer.FAIL, "抱歉，运营账户不能提现");
        }
        if (amount <= 0) {
            throw new BackendServer.Reply(BackendServer.FAIL, "请输入大于0的金额");
        }
        if (amount > wallet(st, call.user)[0]) {
            throw new BackendServer.Reply(BackendServer.FAIL, "余额不足");
        }
        return amount;
    }
}
