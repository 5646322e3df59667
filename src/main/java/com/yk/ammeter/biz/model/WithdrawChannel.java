/*
 * Holds an account name and number. Both getters prepend an empty string, so they never return
 * null, and an unset field comes back as the text "null".
 */
package com.yk.ammeter.biz.model;

public class WithdrawChannel {

				private String accountName;
				private String accountNumber;

				public String getAccountNumber() {
								return "" + accountNumber;
				}

				public void setAccountNumber(String accountNumber) {
								this.accountNumber = accountNumber;
				}

				public String getAccountName() {
								return "" + accountName;
				}

				public void setAccountName(String accountName) {
								this.accountName = accountName;
				}
}
