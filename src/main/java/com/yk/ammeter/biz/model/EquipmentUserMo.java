/*
 * Carries a user's nickname, phone, id and role level as public fields on top of BaseMo.
 */
package com.yk.ammeter.biz.model;

/**
 * 电表用户信息
 */

public class EquipmentUserMo extends BaseMo {
	public String user_nick;
	public String user_phone;
	public int user_id;

	public int role_level;

}
