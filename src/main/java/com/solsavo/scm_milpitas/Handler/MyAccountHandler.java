package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.MyAccountdataset;
import com.solsavo.scm_milpitas.dataset.Securityquestion_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetMyAccountProfileMobResult":"[{\"AccountNumber\":..,\"UtilityAccountNumber\":..,\"FullName\":..,\"EmailID\":..,\"AlternateEmailID\":..,\"MobilePhone\":..,\"HomePhone\":..,\"Properties\":..,\"CommunicationAddress\":..,\"SecurityQuestionId\":..,\"SecurityQuestion\":..,\"HintsAns\":..,\"SecurityQuestionId2\":..,\"SecurityQuestion2\":..,\"HintsAns2\":..,\"DefaultPayType\":\"1\",\"DefaultPayId\":..,\"CreditCardId\":..,\"CardType\":..,\"Cardnumber\":..,\"NameOnCard\":..,\"ExpiryDate\":\"MM/yyyy\",\"BankAccountID\":..,\"BankAccount\":..,\"BankName\":..,\"BankRoutingNumber\":..,\"PaymentTypeInfoList\":[{\"CreditCardId\":..,\"CardType\":..,\"CardNumber\":..,\"ExpiryDate\":..,\"BankAccountID\":..,\"BankAccount\":..,\"BankName\":..}],\"SecurityQuestions\":[{\"QuestionId\":..,\"Question\":..}]}]"}
// (DefaultPayType "1" is a card and "2" a bank account; PaymentTypeInfoList lists all stored
// payment methods; SecurityQuestions lists the questions a user may choose from)
/**
 * Parses the my account profile into one MyAccountdataset per account, and the security questions
 * offered by the profile into securityarray.
 */
public class MyAccountHandler
{
	/**
	 * The security questions of the last profile that carried them. Static, so the profile screen
	 * reads it without holding the handler.
	 */
	public static ArrayList<Securityquestion_dataset> securityarray = new ArrayList<Securityquestion_dataset>();

	private ArrayList<MyAccountdataset> jobsList = null;
	JSONObject wholedata = null;
	MyAccountdataset myaccountObject = null;

	public MyAccountHandler()
	{
		jobsList = new ArrayList<MyAccountdataset>();
	}

	/**
	 * @param p_string the whole reply of the web service. An empty reply, a "null" result or a
	 *                 result that is not an array leaves the list empty and securityarray as it
	 *                 was.
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetMyAccountProfileMobResult");
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				System.out.println("wholeresult : " + wholeresult);

				JSONArray myaccountArray = new JSONArray(wholeresult);
				if (myaccountArray != null && myaccountArray.length() > 0)
				{
					for (int i = 0; i < myaccountArray.length(); i++)
					{
						JSONObject row = myaccountArray.getJSONObject(i);
						myaccountObject = new MyAccountdataset();
						myaccountObject.setAccountNumber(row.optString("AccountNumber"));
						myaccountObject.setUtilityAccountNumber(row.optString("UtilityAccountNumber"));
						myaccountObject.setFullName(row.optString("FullName"));
						myaccountObject.setEmailID(row.optString("EmailID"));
						myaccountObject.setAlternateEmailID(row.optString("AlternateEmailID"));
						myaccountObject.setMobilePhone(row.optString("MobilePhone"));
						myaccountObject.setHomePhone(row.optString("HomePhone"));
						myaccountObject.setProperties(row.optString("Properties"));
						myaccountObject.setCommunicationAddress(row.optString("CommunicationAddress"));
						myaccountObject.setSecurityQuestionId(row.optString("SecurityQuestionId"));
						myaccountObject.setSecurityQuestion(row.optString("SecurityQuestion"));
						myaccountObject.setHintsAns(row.optString("HintsAns"));
						myaccountObject.setSecurityQuestionId2(row.optString("SecurityQuestionId2"));
						myaccountObject.setSecurityQuestion2(row.optString("SecurityQuestion2"));
						myaccountObject.setHintsAns2(row.optString("HintsAns2"));
						myaccountObject.setDefaultPayType(row.optString("DefaultPayType"));
						myaccountObject.setDefaultPayId(row.optString("DefaultPayId"));
						myaccountObject.setCreditCardId(row.optString("CreditCardId"));
						myaccountObject.setCardType(row.optString("CardType"));
						myaccountObject.setCardnumber(row.optString("Cardnumber"));
						myaccountObject.setNameOnCard(row.optString("NameOnCard"));
						myaccountObject.setExpiryDate(row.optString("ExpiryDate"));
						myaccountObject.setBankAccountID(row.optString("BankAccountID"));
						myaccountObject.setBankAccount(row.optString("BankAccount"));
						myaccountObject.setBankName(row.optString("BankName"));
						myaccountObject.setBankRoutingNumber(row.optString("BankRoutingNumber"));
						// Kept as JSON text; the bill pay screen parses it as an array.
						myaccountObject.setPaymentTypeInfoList(row.optString("PaymentTypeInfoList"));

						JSONArray questionArray = row.optJSONArray("SecurityQuestions");
						if (questionArray != null)
						{
							ArrayList<Securityquestion_dataset> questions = new ArrayList<Securityquestion_dataset>();
							for (int k = 0; k < questionArray.length(); k++)
							{
								Securityquestion_dataset question = new Securityquestion_dataset();
								question.setQuestionId(questionArray.getJSONObject(k).optString("QuestionId"));
								question.setQuestion(questionArray.getJSONObject(k).optString("Question"));
								questions.add(question);
							}
							securityarray = questions;
						}

						jobsList.add(myaccountObject);
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<MyAccountdataset> fetchJobsList()
	{
		return jobsList;
	}
}
