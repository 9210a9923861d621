package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Payment_detail_Dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetPaymentsDetailsMobResult":"[{\"PaytypeId\":\"1\",\"CreditCardId\":..,\"CardType\":..,\"CardNumber\":..,\"NameOfCard\":..,\"ExpiryDate\":\"MM/yyyy\",\"IsVerified\":..},{\"PaytypeId\":\"2\",\"BankAccountID\":..,\"BankAccount\":..,\"BankName\":..,\"BankRoutingNumber\":..,\"AccountHolderName\":..,\"IsVerified\":..}]"}
// (one row per stored payment method: PaytypeId "1" is a card, "2" a bank account)
/**
 * Parses the stored payment methods of an account into cards and bank accounts.
 */
public class Payment_details_Handler
{
	/**
	 * The methods asked for, cards and bank accounts in the order sent.
	 */
	private ArrayList<Payment_detail_Dataset> jobsList = null;
	private ArrayList<Payment_detail_Dataset> cardList = null;
	private ArrayList<Payment_detail_Dataset> bankList = null;
	JSONObject wholedata = null;
	Payment_detail_Dataset paymentObject = null;

	public Payment_details_Handler()
	{
		jobsList = new ArrayList<Payment_detail_Dataset>();
		cardList = new ArrayList<Payment_detail_Dataset>();
		bankList = new ArrayList<Payment_detail_Dataset>();
	}

	/**
	 * @param p_string the whole reply of the web service. An empty reply, a "null" result or a
	 *                 result that is not an array leaves the lists empty.
	 * @param bank     whether bank accounts are kept
	 * @param card     whether cards are kept
	 */
	public void setParserObjIntoObj(String p_string, Boolean bank, Boolean card)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetPaymentsDetailsMobResult");
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				System.out.println("wholeresult length : " + wholeresult.length());

				JSONArray paymentArray = new JSONArray(wholeresult);
				if (paymentArray != null && paymentArray.length() > 0)
				{
					for (int i = 0; i < paymentArray.length(); i++)
					{
						JSONObject row = paymentArray.getJSONObject(i);
						paymentObject = new Payment_detail_Dataset();
						paymentObject.setPaytypeId(row.optString("PaytypeId"));
						paymentObject.setCreditCardId(row.optString("CreditCardId"));
						paymentObject.setCardType(row.optString("CardType"));
						paymentObject.setCardNumber(row.optString("CardNumber"));
						paymentObject.setNameOfCard(row.optString("NameOfCard"));
						paymentObject.setExpiryDate(row.optString("ExpiryDate"));
						paymentObject.setBankAccountID(row.optString("BankAccountID"));
						paymentObject.setBankAccount(row.optString("BankAccount"));
						paymentObject.setBankName(row.optString("BankName"));
						paymentObject.setBankRoutingNumber(row.optString("BankRoutingNumber"));
						paymentObject.setAccountHolderName(row.optString("AccountHolderName"));
						paymentObject.setIsVerified(row.optString("IsVerified"));

						if (paymentObject.getPaytypeId().equalsIgnoreCase("1") && Boolean.TRUE.equals(card))
						{
							cardList.add(paymentObject);
							jobsList.add(paymentObject);
						}
						else if (paymentObject.getPaytypeId().equalsIgnoreCase("2") && Boolean.TRUE.equals(bank))
						{
							bankList.add(paymentObject);
							jobsList.add(paymentObject);
						}
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<Payment_detail_Dataset> fetchJobsList()
	{
		return jobsList;
	}

	public ArrayList<Payment_detail_Dataset> fetchCardList()
	{
		return cardList;
	}

	public ArrayList<Payment_detail_Dataset> fetchBankList()
	{
		return bankList;
	}
}
