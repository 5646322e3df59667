package com.yk.ammeter.biz.model;

public class EnergyPriceMo {

    /**
     * equipment_type	|Integer
     *
     * 设备类型，1为电表，2为水表
     *
     * unit_type	integer
     *
     * 计费类型   	空 或 unit_price_pid=0时，表示四项费用是叠加的；
     * 如果unit_price_pid>0，则按本次计费类型查询，是一级费用还是二级费用；
     *
     * 1:一级费用  2：二级费用
     *
     * unit_price_pid	integer
     *
     * 用电或用水类型：1为用电，2为冷水，3为热水，4为空调
     *
     * charging_price	float	 	充电费用
     * air_conditioning_price	float	 	空调费用
     * unit_price_electricity	float	 	电费
     * unit_price_hotwater	float	 	热水单价
     * unit_price_coldwater	float	 	冷水单价
     * default_unit	java.lang.Boolean	 	是否为默认费用。true为默认费用，不区分时段的费用。false为区分时段的费用。
     */
    public String charging_price;
    public String air_conditioning_price;
    public String unit_price_electricity;
    public String unit_price_hotwater;
    public String unit_price_coldwater;
    public boolean default_unit;
    public int unit_type;
    /**
     * Per the note above, 0 means the four fees add up. An int cannot be empty, so the documented
     * empty case also arrives as 0.
     */
    public int unit_price_pid;
}
