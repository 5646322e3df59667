package com.yk.ammeter.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in: the state that the requests build and change, held in memory.
 * What only a real meter could give (which meters exist with their keys, their readings) is read
 * from the data file stubs/meters.json (or the path in the system property "meters.file"): each
 * meter's use in the hours of a day, laid over the days up to now.
 */
public class State {

    public static class User {
        public int id;
        public String phone;
        public String password;
        public String name;
        public String token;
        /** "1.0": recharges through the Alipay mini program; "2.0": through the in-app pay page. */
        public String level = "2.0";
        /** user_level: 8 is an operations account. */
        public int userLevel = 1;
        public int state = 1;
        public boolean landlord;
        public boolean housekeeper;
        public boolean enableBalanceRefund;
    }

    /** A meter that exists in the field, as the data file lists it. */
    public static class Device {
        /** How many days back from today the readings go. */
        static final int DAYS = 90;
        private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("yyyy-MM-dd HH");
        public String sn;
        public String key;
        public int device_type;
        /** The consumption (kWh, or tons of water) in each hour of a day, the same every day. */
        public double[] profile;
        private transient String until;
        private transient Map<String, Double> readings;

        /** Readings: "yyyy-MM-dd HH" keys to consumption, the profile laid over the days from DAYS back up to the current hour. */
        public synchronized Map<String, Double> readings() {
            LocalDateTime now = LocalDateTime.now();
            String hour = now.format(HOUR);
            if (!hour.equals(until)) {
                readings = new LinkedHashMap<>();
                for (LocalDateTime t = now.toLocalDate().minusDays(DAYS).atStartOfDay(); profile != null && !t.isAfter(now); t = t.plusHours(1)) {
                    readings.put(t.format(HOUR), profile[t.getHour()]);
                }
                until = hour;
            }
            return readings;
        }
    }

    public static class Group {
        public int id;
        public int ownerId;
        public String name;
        public int level;
        public long createtime = System.currentTimeMillis();
    }

    /** A meter added to an account. */
    public static class Meter {
        public String sn;
        public String notes;
        public int groupId;
        public int ownerId;
        public int deviceType;
        public double balance;
        /** 0 off, 1 on, 2 offline. */
        public int status = 1;
        public int useScenes;
        /** 0 occupied, 1 vacant. */
        public int checkinStatus = 1;
        public long checkInTime;
        public int weight = 1;
        public int maxA = 60;
        /** user id to role_level (1 tenant, 2 manager). */
        public Map<Integer, Integer> sharedWith = new LinkedHashMap<>();
        public Map<Integer, String> permissionBits = new HashMap<>();
        /** Meters bound to this (controller) meter. */
        public List<String> bound = new ArrayList<>();
        /** Readings up to this time are apportioned already (a public or total meter). */
        public long apportionedUntil;
        /** The operation log, newest last (OperationRecordBean fields). */
        public List<Map<String, Object>> operations = new ArrayList<>();
        /** Weight changes, newest last (EquipmentShareWeightRecord fields). */
        public List<Map<String, Object>> weightRecords = new ArrayList<>();
    }

    /** A unit price set; bound to groups. */
    public static class Price {
        public int pid;
        public double electricity;
        public double hotwater;
        public double coldwater;
        public double aircon;
        public double charging;
        public String remark;
        public List<Integer> groupIds = new ArrayList<>();
    }

    /** A change of a meter's balance: a recharge (positive) or a consumption, transfer, refund (negative). */
    public static class Trade {
        public String sn;
        /** 1 recharge, 2 consumption, 3 transfer out, 4 transfer in, 5 cleared, 6 refund. */
        public int infoType;
        public double amount;
        public double balanceAfter;
        public long time = System.currentTimeMillis();
    }

    /** A message to a user: type 1 meter, 2 bill, 3 account. */
    public static class Message {
        public int id;
        public int userId;
        public int type;
        public String title;
        public String content;
        public String sn;
        /** The bill a bill message (type 2) is about, as apiGetEneryBillInfo takes it. */
        public String billNo;
        public long createtime = System.currentTimeMillis();
    }

    public final Map<String, User> usersByPhone = new LinkedHashMap<>();
    public final Map<String, User> sessions = new HashMap<>();
    /** phone to the last SMS code sent for it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final Map<Integer, Group> groups = new LinkedHashMap<>();
    public final Map<String, Meter> meters = new LinkedHashMap<>();
    public final Map<Integer, Price> prices = new LinkedHashMap<>();
    public final List<Trade> trades = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    /** Bills kept by their number (BillInfoMo fields): the check-out bills. */
    public final Map<String, Map<String, Object>> bills = new HashMap<>();
    private int nextId = 1;

    public int nextId() {
        return nextId++;
    }

    public User userOf(String uuid) {
        return uuid == null ? null : sessions.get(uuid);
    }

    public User userById(int id) {
        for (User u : usersByPhone.values()) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** A new login: a new uuid for the user. */
    public String login(User user) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        user.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(uuid, user);
        return uuid;
    }

    /** Sends (here: keeps, and prints on the console) a 6-digit SMS code for the phone and returns it. */
    public String sendCode(String phone) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Changes the meter's balance by amount and records the trade. */
    public Trade trade(Meter meter, int infoType, double amount) {
        meter.balance = Math.round((meter.balance + amount) * 100) / 100.0;
        Trade t = new Trade();
        t.sn = meter.sn;
        t.infoType = infoType;
        t.amount = amount;
        t.balanceAfter = meter.balance;
        trades.add(t);
        return t;
    }

    public Message notify(int userId, int type, String title, String content, String sn) {
        Message m = new Message();
        m.id = nextId();
        m.userId = userId;
        m.type = type;
        m.title = title;
        m.content = content;
        m.sn = sn;
        messages.add(m);
        return m;
    }

    /** The price bound to the meter's group, or null. */
    public Price priceOf(Meter meter) {
        for (Price p : prices.values()) {
            if (p.groupIds.contains(meter.groupId)) {
                return p;
            }
        }
        return null;
    }

    public static State load() throws IOException {
        State state = new State();
        String file = System.getProperty("meters.file", "stubs/meters.json");
        try (Reader r = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            List<Device> list = new Gson().fromJson(r, new TypeToken<List<Device>>() {
            }.getType());
            for (Device d : list) {
                state.devices.put(d.sn, d);
            }
        }
        return state;
    }
}
