/*
 * One weight change record: the user's name and phone, a weight, a creation time, a running or
 * total weight and a free-text description, all behind plain accessors.
 */
package com.yk.ammeter.biz.model;

public class EquipmentShareWeightRecord{
    private String user_name;
    private String user_phone;
    /**
     * weight and sum_weight are separate ints; nothing here recomputes sum_weight when weight
     * changes.
     */
    private int weight;
    /**
     * A long, enough for epoch milliseconds; the unit is not fixed here.
     */
    private long created_time;
    private int sum_weight ;

    /**
     * Free text that stays null unless set.
     */
    private String  description;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public long getCreated_time() {
        return created_time;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public int getSum_weight() {
        return sum_weight;
    }

    public void setSum_weight(int sum_weight) {
        this.sum_weight = sum_weight;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
