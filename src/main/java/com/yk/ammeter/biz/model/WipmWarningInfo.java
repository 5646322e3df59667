/*
 * Holds three fault state codes and one fault time for a device, each read and written through a
 * plain getter and setter with no checks. All four are primitives, so an unset field reads 0, and
 * an unset state cannot be told apart from a state of 0.
 */
package com.yk.ammeter.biz.model;

public class WipmWarningInfo {

				private long current_fault_time;
				private int checkin_fault_state;
				private int current_fault_state;
				private int install_fault_state;

				public int getCheckin_fault_state() {
								return checkin_fault_state;
				}

				public void setCheckin_fault_state(int checkin_fault_state) {
								this.checkin_fault_state = checkin_fault_state;
				}

				public int getCurrent_fault_state() {
								return current_fault_state;
				}

				public void setCurrent_fault_state(int current_fault_state) {
								this.current_fault_state = current_fault_state;
				}

				public long getCurrent_fault_time() {
								return current_fault_time;
				}

				public void setCurrent_fault_time(long current_fault_time) {
								this.current_fault_time = current_fault_time;
				}

				public int getInstall_fault_state() {
								return install_fault_state;
				}

				public void setInstall_fault_state(int install_fault_state) {
								this.install_fault_state = install_fault_state;
				}
}
