/*
 * Carries a single-record response: an int code, a message and one DataBean holding price
 * settings. DataBean keeps the same nine fields as UnitListBean but has no Parcel support, so it
 * cannot be passed through a Parcel as is. All prices are Strings that callers must parse; the
 * other fields are a type int, a pid int and a default flag.
 */
package com.yk.ammeter.biz.model;

public class UnitItemBean {
    private int code;
    private String msg;
    /**
     * A single object rather than a list; it is null until set, so callers check it before reading
     * prices.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so instances need no enclosing UnitItemBean.
     */
    public static class DataBean {
        /**
         * Prices are kept as text exactly as stored; a null or non-numeric value only shows up
         * when a caller parses it.
         */
        private String unit_price_electricity;
        private String unit_price_hotwater;
        private String unit_price_coldwater;
        private String air_conditioning_price;
        private String charging_price;
        private int unit_type;
        /**
         * Primitive boolean, so it reads false until set; its getter follows the is-prefix form,
         * isDefault_unit.
         */
        private boolean default_unit;
        private String unit_price_remark;
        private int unit_price_pid;

        public int getUnit_price_pid() {
            return unit_price_pid;
        }

        public void setUnit_price_pid(int unit_price_pid) {
            this.unit_price_pid = unit_price_pid;
        }

        public String getUnit_price_remark() {
            return unit_price_remark;
        }

        public void setUnit_price_remark(String unit_price_remark) {
            this.unit_price_remark = unit_price_remark;
        }

        public boolean isDefault_unit() {
            return default_unit;
        }

        public void setDefault_unit(boolean default_unit) {
            this.default_unit = default_unit;
        }

        public int getUnit_type() {
            return unit_type;
        }

        public void setUnit_type(int unit_type) {
            this.unit_type = unit_type;
        }

        public String getUnit_price_electricity() {
            return unit_price_electricity;
        }

        public void setUnit_price_electricity(String unit_price_electricity) {
            this.unit_price_electricity = unit_price_electricity;
        }

        public String getUnit_price_hotwater() {
            return unit_price_hotwater;
        }

        public void setUnit_price_hotwater(String unit_price_hotwater) {
            this.unit_price_hotwater = unit_price_hotwater;
        }

        public String getUnit_price_coldwater() {
            return unit_price_coldwater;
        }

        public void setUnit_price_coldwater(String unit_price_coldwater) {
            this.unit_price_coldwater = unit_price_coldwater;
        }

        public String getAir_conditioning_price() {
            return air_conditioning_price;
        }

        public void setAir_conditioning_price(String air_conditioning_price) {
            this.air_conditioning_price = air_conditioning_price;
        }

        public String getCharging_price() {
            return charging_price;
        }

        public void setCharging_price(String charging_price) {
            this.charging_price = charging_price;
        }
    }
}
