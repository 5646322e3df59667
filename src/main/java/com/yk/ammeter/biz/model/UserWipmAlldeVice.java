/*
 * Public-field record: a serial, notes and five integer codes, added onto BaseMo.
 */
package com.yk.ammeter.biz.model;

public class UserWipmAlldeVice extends BaseMo {
	public String wipm_sn;
	public String wipm_notes;
	public int wipm_status;
	public int device_type;
	public int paid_mode;
	public int use_scenes;
	public int checkin_status;
}
