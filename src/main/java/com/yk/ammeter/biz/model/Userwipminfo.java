/*
 * Groups a uuid, message, code and a Data record with a group and a user list, all in
 * package-private fields without accessors. Data, Wipm_group and UserArrays are inner classes, so
 * each instance needs an enclosing Userwipminfo.
 */
package com.yk.ammeter.biz.model;

import java.util.ArrayList;

public class Userwipminfo {
	String uuid;
	String msg;
	int code;
	Data data;

	public class Data {
		int wipm_state;
		int wipm_level;
		int max_current;
		int iswitch;
		int install_fault_state;
		int current_fault_state;
		int checkin_state;
		String sn;
		int snpay_state;
		int checkin_fault_state;
		String nicename;
		double current_e;
		Wipm_group wimp_group;
		int user_level;
		int wipm_group_size;
		ArrayList<UserArrays> userArrays;
	}

	public class Wipm_group {
		int group_id;
		String group_name;
		int group_level;
	}

	public class UserArrays {
		int user_id;
		String user_name;
		String user_phone;
		int id;
		int user_state;
	}
}
