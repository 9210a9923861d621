/*
 * Holds one preference setting for an account: its ID, name, account number and an enabled flag.
 * All four are strings that start empty. IsEnabled is text rather than a boolean, so callers
 * decide which value means enabled.
 */
package com.solsavo.scm_milpitas.dataset;

public class MarketPref_dataset 
{
	public String PreferenceId		 = "";
	public String PreferenceName	 = "";
	public String AccountNumber		 = "";
	public String IsEnabled			 = "";
	
	public String getPreferenceId() {
		return PreferenceId;
	}
	public void setPreferenceId(String preferenceId) {
		PreferenceId = preferenceId;
	}
	public String getPreferenceName() {
		return PreferenceName;
	}
	public void setPreferenceName(String preferenceName) {
		PreferenceName = preferenceName;
	}
	public String getAccountNumber() {
		return AccountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}
	public String getIsEnabled() {
		return IsEnabled;
	}
	public void setIsEnabled(String isEnabled) {
		IsEnabled = isEnabled;
	}
}
