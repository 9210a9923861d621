/*
 * Turns the account-settings reply into SettingDataSet rows, each carrying its car, language and
 * notification sublists. setParserObjIntoObj parses the outer object, takes the text under
 * GetMyAccountSettingMobResult, parses that text again as an array, and appends one row per
 * element to the list that fetchJobsList returns. Each call appends, so parsing two replies with
 * one parser yields the rows of both. A JSONException at any step is printed and stops the parse,
 * keeping the rows already added.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.SettingDataSet;
import com.solsavo.scm_milpitas.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm_milpitas.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_milpitas.dataset.Setting_notification_types_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetMyAccountSettingMobResult":"[{\"PowerPlan\":..,\"WaterPlanName\":..,\"GasPlanName\":..,\"ElectricVehiclePlan\":..,\"Paperless\":\"True\",\"IsQuietHours\":\"false\",\"HoursFrom\":..,\"HoursTo\":..,\"UsageConfig\":\"0\",\"PaymentConfig\":\"1\",\"LanguageCode\":\"EN\",\"IsShowHCF\":\"true\",\"IsShowGallon\":\"false\",\"BudgetFiftyNotify\":\"true\",\"BudgetSeventyFiveNotify\":..,\"BudgetNinetyNotify\":..,\"BudgetOtherNotify\":..,\"CustomerCarDetailsList\":[{\"CustomerCarName\":..}],\"LanguageList\":[{\"LanguageCode\":..,\"LanguageDescription\":..}],\"Notification_type_list\":[{\"AccountNotificationTypeID\":..,\"AccountNotificationType\":\"OutageEmail\",\"IsNotify\":\"true\",\"EmailORPhone\":..}]}]"}
/**
 * Parses the settings of the account (plans, paperless, quiet hours, units, budget alerts, cars,
 * languages and notification choices) into SettingDataSet rows.
 */
public class SettingInfoParser
{
	/**
	 * Created once in the constructor and never replaced; setParserObjIntoObj only appends to it.
	 */
	private ArrayList<SettingDataSet> jobsList = null;
	JSONObject wholedata = null;
	/**
	 * The row being filled; after a parse it still points at the last row built.
	 */
	SettingDataSet settingObject = null;

	public SettingInfoParser()
	{
		jobsList = new ArrayList<SettingDataSet>();
	}

	/**
	 * @param p_string the whole reply of the web service. An empty reply, a "null" result or a
	 *                 result that is not an array leaves the list empty.
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			// A reply that is not a JSON object throws here and leaves the list as it was.
			wholedata = new JSONObject(p_string);
			// A missing key gives "", which passes the "null" check and then fails the array
			// parse, ending in the catch.
			String wholeresult = wholedata.optString("GetMyAccountSettingMobResult");
			// The check ignores case, so "NULL" and "Null" are skipped as well.
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				System.out.println("wholeresult : " + wholeresult);

				// The result arrives as JSON text rather than an array node, so it must be parsed
				// a second time.
				JSONArray settingArray = new JSONArray(wholeresult);
				if (settingArray != null && settingArray.length() > 0)
				{
					// getJSONObject throws on any element that is not an object, which ends the
					// parse at that element.
					for (int i = 0; i < settingArray.length(); i++)
					{
						JSONObject row = settingArray.getJSONObject(i);
						settingObject = new SettingDataSet();
						settingObject.setPowerPlan(row.optString("PowerPlan"));
						settingObject.setWaterPlanName(row.optString("WaterPlanName"));
						settingObject.setGasPlanName(row.optString("GasPlanName"));
						settingObject.setElectricVehiclePlan(row.optString("ElectricVehiclePlan"));
						// Flags such as Paperless and IsQuietHours keep the text as sent, and the
						// sample reply shows both "True" and "false", so their case is not fixed.
						settingObject.setPaperless(row.optString("Paperless"));
						settingObject.setIsQuietHours(row.optString("IsQuietHours"));
						settingObject.setHoursFrom(row.optString("HoursFrom"));
						settingObject.setHoursTo(row.optString("HoursTo"));
						// UsageConfig and PaymentConfig stay digit text, such as "0" or "1";
						// nothing here converts them.
						settingObject.setUsageConfig(row.optString("UsageConfig"));
						settingObject.setPaymentConfig(row.optString("PaymentConfig"));
						settingObject.setLanguageCode(row.optString("LanguageCode"));
						settingObject.setIsShowHCF(row.optString("IsShowHCF"));
						settingObject.setIsShowGallon(row.optString("IsShowGallon"));
						settingObject.setBudgetFiftyNotify(row.optString("BudgetFiftyNotify"));
						settingObject.setBudgetSeventyFiveNotify(row.optString("BudgetSeventyFiveNotify"));
						settingObject.setBudgetNinetyNotify(row.optString("BudgetNinetyNotify"));
						settingObject.setBudgetOtherNotify(row.optString("BudgetOtherNotify"));

						// The three lists are always set, empty when their node is missing.
						ArrayList<Setting_Customer_Carlist_Dataset> carList = new ArrayList<Setting_Customer_Carlist_Dataset>();
						// optJSONArray gives null when the key is missing or holds anything but an
						// array node, such as array text, so such a node leaves the car list
						// empty.
						JSONArray carArray = row.optJSONArray("CustomerCarDetailsList");
						if (carArray != null)
						{
							for (int k = 0; k < carArray.length(); k++)
							{
								Setting_Customer_Carlist_Dataset car = new Setting_Customer_Carlist_Dataset();
								// A car element that is not an object throws and aborts the whole
								// parse, so this settings row is never added.
								car.setCustomerCarName(carArray.getJSONObject(k).optString("CustomerCarName"));
								carList.add(car);
							}
						}
						settingObject.setCustomerCarDetailsList(carList);

						ArrayList<Setting_Laguage_Dataset> languageList = new ArrayList<Setting_Laguage_Dataset>();
						JSONArray languageArray = row.optJSONArray("LanguageList");
						if (languageArray != null)
						{
							for (int k = 0; k < languageArray.length(); k++)
							{
								Setting_Laguage_Dataset language = new Setting_Laguage_Dataset();
								// getJSONObject(k) is called once per field, and each call returns
								// the same element.
								language.setLanguageCode(languageArray.getJSONObject(k).optString("LanguageCode"));
								language.setLanguageDescription(languageArray.getJSONObject(k).optString("LanguageDescription"));
								languageList.add(language);
							}
						}
						settingObject.setLanguageList(languageList);

						ArrayList<Setting_notification_types_dataset> notificationList = new ArrayList<Setting_notification_types_dataset>();
						JSONArray notificationArray = row.optJSONArray("Notification_type_list");
						if (notificationArray != null)
						{
							for (int k = 0; k < notificationArray.length(); k++)
							{
								Setting_notification_types_dataset notification = new Setting_notification_types_dataset();
								// A missing key in a notification element is stored as "" rather
								// than failing the parse.
								notification.setAccountNotificationTypeID(notificationArray.getJSONObject(k).optString("AccountNotificationTypeID"));
								notification.setAccountNotificationType(notificationArray.getJSONObject(k).optString("AccountNotificationType"));
								notification.setIsNotify(notificationArray.getJSONObject(k).optString("IsNotify"));
								notification.setEmailORPhone(notificationArray.getJSONObject(k).optString("EmailORPhone"));
								notificationList.add(notification);
							}
						}
						settingObject.setNotification_type_list(notificationList);

						// The row is added only after all three sublists are set, so every row in
						// the list carries them.
						jobsList.add(settingObject);
					}
				}
			}
		}
		catch (JSONException e)
		{
			// Failures are only printed; the caller sees them only as a shorter or empty list.
			e.printStackTrace();
		}
	}

	public ArrayList<SettingDataSet> fetchJobsList()
	{
		// The live list is returned, so later parses with this parser append to the list the
		// caller already holds.
		return jobsList;
	}
}
