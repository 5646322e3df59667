package com.yk.ammeter.biz.model;

/**
 * Fields are public with no accessors. Any holder of the object can change them, and nothing
 * checks the value ranges given in the comments.
 */
public class WipMoInfo extends BaseMo {


				public String wipm_sn;//	string	用电设备SN
				public String wipm_notes; //	string	用电设别名,
				/**
				 * This numbering puts fault at 2, while Userwipmlist.wipmlist.wipm_state is
				 * documented with 2 as deleted. The two status codes are not interchangeable.
				 */
				public int wipm_status; //	int	用电设别状态 0.离线 1.在线 2.故障 3.删除,
				public WaterGroupBean waterGroup;//	水电父级数据分组信息
				public ElectricityGroupBean electricityGroup;
				public String weight;//</label>	string	体重
				public WaterStatsBean waterStats;//	水电用量统计
				public ElectricityStatsBean electricityStats;
				public WaterUnitBean waterUnit;//	水电表单价
				public ElectricityUnitBean electricityUnit;
				public WaterCurrentBean waterCurrent;//	实时脉冲数据
				public ElectricityCurrentBean electricityCurrent;//	实时电力数据
				public long balance_last_time;//	余额最新时间,
				public String equipment_balance;//</label>	string	设别余额,
				public boolean sumbillFlag; //	boolean	是否启用余额支付
				public String msg;//	string	接口调用结果,
				public int code; //	int	接口调用状态
				public int checkin_status;//	int	住宿设备入住状态(1.入者 2.无住者),
				public long checkInTime;//	long	入住日期（时间戳）,
				public int use_scenes;//	int	使用场景
				/**
				 * Held as a String so every digit position is kept; parsing it to a number would
				 * drop leading zeros.
				 */
				public String permission_bit_operator;//	用户权限11111234567898000(支付方式0扫4插5app6IC卡类全开)十位
				public int role_level;//	角色等级 23默认
				public int paid_mode;//	int	 //	付费模式 1:预付费 2:后付费
				public int device_type;
				public String electric_current_limit;

				public static class WaterUnitBean {
								public String unit_price_coldwater;//</label>	string	冷水水单价
								public String unit_price_hotwater;//</label>	string	热水水单价
				}

				public static class WaterGroupBean {
								public int group_id;//	int	分组ID
								public String group_name;//	string	分组名称
								public long createtime;//	long	分组创建时间
								public int group_level;//	int	分组等级
								public int self_level;//	int	用户在父级的权限
				}

				public static class WaterCurrentBean {
								public String coldwater_pulse;// </label>	string	冷水脉冲
								public String hotwater_pulse;// </label>	string	热水脉冲
								public long syn_time;// </label>	long	最近同步时间
				}

				public static class WaterStatsBean {
								public String month_consume_coldwater;//</label>	string	月用冷水
								public String today_consume_coldwater;//</label>	string	日用冷水
								public String month_consume_hotwater;//</label>	string	月用热水
								public String today_consume_hotwater;//</label>	string	日用热水
								/**
								 * An int, unlike the long syn_time fields. Its maximum of
								 * 2147483647 is enough for seconds since 1970 but not for
								 * milliseconds.
								 */
								public int last_time;// </label>	int	最新同步时间
				}

				public static class ElectricityUnitBean  {
								public String unit_price_electricity;//</label>	string	电表单价
				}

				/**
				 * Same fields as WaterGroupBean but a separate type, so one cannot be assigned to
				 * the other.
				 */
				public static class ElectricityGroupBean   {
								public int group_id;//	int	分组ID
								public String group_name;//	string	分组名称
								public long createtime;//	long	分组创建时间
								public int group_level;//	int	分组等级
								public int self_level;//	int	用户在父级的权限
				}

				public static class ElectricityCurrentBean   {
								public String current_power;//</label>	string	当前功率
								public String current_electric;//</label>	string	当前电流
								public String current_energy;//</label>	string	剩余电量
								public long syn_time;//</label>	long	最近同步时间
								public String a_current_electric;//</label>	string	A项流功率
								public String b_current_electric;//</label>	string	B项流功率
								public String c_current_electric;//</label>	string	C项流功率
								public String a_current_power;//</label>	string	A项电流功率
								public String b_current_power;//</label>	string	B项电流功率
								public String c_current_power;//</label>	string	C项电流功率
								/**
								 * A boxed Boolean can be null. Using it directly in an if unboxes
								 * it and throws NullPointerException when it is unset.
								 */
								public Boolean isThreePhaseMeter; //	boolean	是否三相四线电表
				}

				public static class ElectricityStatsBean  {
								public String month_consume_electricity;//</label>	string	月用电量
								public String today_consume_electricity;//</label>	string	日用电量
								public int last_time;//</label>	int	最新同步时间
				}

}
