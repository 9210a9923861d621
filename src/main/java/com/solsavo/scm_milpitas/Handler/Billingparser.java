/*
 * Folds a bill web response, an array of line items each tagged with a HeadId, into a single
 * Billing_dataset. setParserObjIntoObj walks the items in order and copies each item's Value or
 * HeaderName into the field its HeadId selects. Some HeadIds are also added as key/value rows to
 * one of four detail lists. The finished dataset is appended to the static jobsList that
 * fetchJobsList returns. Where several items write one field, the last of them in the array wins.
 * The constructor resets jobsList for all instances, while the detail lists belong to the instance
 * and are never cleared.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Billing_dataset;
import com.solsavo.scm_milpitas.dataset.Billing_detail_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This JAVA class is used to parse the json data to java variable 
 * For Billing Screen
 * */
public class Billingparser
{
	JSONObject wholedata = null;
	/**
	 * Static and replaced by each constructor call; each successful parse appends one
	 * Billing_dataset, and an empty result array appends none.
	 */
	private static ArrayList<Billing_dataset>jobsList=null;
	
	JSONArray billingArray= null;
	
	Billing_dataset billingObject=null;
	
	/**
	 * The four detail lists are created once per parser and only appended to, so parsing twice
	 * with one instance leaves the rows of both responses in them.
	 */
	ArrayList <Billing_detail_dataset> billing_waterlist= new ArrayList<Billing_detail_dataset>();
	ArrayList <Billing_detail_dataset> billing_utilitylist= new ArrayList<Billing_detail_dataset>();
	ArrayList <Billing_detail_dataset> billing_otherlist= new ArrayList<Billing_detail_dataset>();
	ArrayList <Billing_detail_dataset> billing_gaslist= new ArrayList<Billing_detail_dataset>();

	public Billingparser()
	{
		jobsList = new ArrayList<Billing_dataset>();
	}
	
	/**
	 * This method implements or code parsing and set the value in dataset
	 * @param p_string contents complete src 
	 */
	public void setParserObjIntoObj(String p_string)
	{
		
		try
		{
			
			wholedata = new JSONObject(p_string);
			// optString returns "" for a missing key, which passes the "null" check; new
			// JSONArray("") then throws and is caught, so nothing is added.
			String wholeresult=wholedata.optString("GetBillMobResult");
			if(!wholeresult.equalsIgnoreCase("null"))
			{
				try 
				{
					System.out.println("wholeresult : "+wholeresult);
					System.out.println("decrypted result : "+wholeresult);
				} catch (Throwable  e) {
					e.printStackTrace();
				}
			
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					JSONArray billingArray =new JSONArray(wholeresult);
					
					if(billingArray!=null && billingArray.length()>0)
					{
						// One dataset is shared by every item of the array rather than made per
						// item.
						billingObject=new Billing_dataset();
						for(int i=0;i<billingArray.length();i++)
						{
						
							
							// HeadId is compared as text, so "19" matches only those exact
							// characters; a value such as "019" matches none of the code branches
							// and only sets BillingId.
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("19"))
							{
								billingObject.setBillAmountThisPeriod((billingArray.getJSONObject(i).optString("Value").trim()));
							}
							
							
							// Every item whose HeadId is not "2" overwrites BillingId, so the last
							// such item decides it. For items with HeadIds 2, 19, 25 in that
							// order, BillingId comes from the 25 item, and a missing BillingId key
							// writes "" over an earlier value.
							if(!billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("2"))
							{
								billingObject.setBillingId(billingArray.getJSONObject(i).optString("BillingId"));
							}
							
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("7"))
							{
								// HeadIds 7 and 9 both write the water charges, so the later of
								// the two in the array wins: 7 with "10" then 9 with "12" gives
								// "12", and the reverse order gives "10".
								billingObject.setWaterCharges((billingArray.getJSONObject(i).optString("Value").trim()));
							}
																		
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("38"))
							{
								billingObject.setPublicBenefitsCharge((billingArray.getJSONObject(i).optString("Value").trim()));
								billingObject.setPublicBenefitsHeaderName((billingArray.getJSONObject(i).optString("HeaderName").trim()));
							}
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("39"))
							{
								billingObject.setCECEnergySurcharge((billingArray.getJSONObject(i).optString("Value").trim()));
								billingObject.setCECEnergyHeaderName((billingArray.getJSONObject(i).optString("HeaderName").trim()));
							}
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("16"))
							{
								billingObject.setSewerBillValue((billingArray.getJSONObject(i).optString("Value").trim()));
								// HeadId 16 also adds a row to the other-charges list and sets the
								// other charges further down, so one item fills three things.
								billingObject.setSewerBillHeaderName((billingArray.getJSONObject(i).optString("HeaderName").trim()));
							}
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("25"))
							{
								billingObject.setBillDueDate((billingArray.getJSONObject(i).optString("Value").trim()));
							}
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("18"))
							{
								billingObject.setBillingPeriod((billingArray.getJSONObject(i).optString("Value").trim()));
							}
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("13"))
							{
								billingObject.setSewerBillHeading((billingArray.getJSONObject(i).optString("HeaderName").trim()));
							}
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("24"))
							{
								billingObject.setTotalPayable((billingArray.getJSONObject(i).optString("Value").trim()));
							}
													
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("1"))
							{
								// HeadId 1 reads the LastRechargeAmount key instead of Value, and
								// it is not trimmed.
								billingObject.setLastRechargeAmount((billingArray.getJSONObject(i).optString("LastRechargeAmount")));
							}
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("23"))
							{
								billingObject.setCurrentBillPaid((billingArray.getJSONObject(i).optString("Value").trim()));
								// TotalTransations is read from the same HeadId 23 item as the
								// paid amount.
								billingObject.setTotalTransations((billingArray.getJSONObject(i).optString("TotalTransations").trim()));
							}
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("21"))
							{
								billingObject.setLatePayment((billingArray.getJSONObject(i).optString("Value").trim()));
							}
															
							
							// A fresh row is made for each item but is added to a list only when
							// the HeadId is one of the detail codes below; since an item has one
							// HeadId, the row lands in at most one list.
							Billing_detail_dataset bds=new Billing_detail_dataset();
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("8"))
							{
								// Detail rows keep HeaderName as received and trim only the value.
								bds.setKey((billingArray.getJSONObject(i).optString("HeaderName")));
								bds.setValue((billingArray.getJSONObject(i).optString("Value").trim()));
								billing_waterlist.add(bds);
							}
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("9"))
							{
								bds.setKey((billingArray.getJSONObject(i).optString("HeaderName")));
								bds.setValue((billingArray.getJSONObject(i).optString("Value").trim()));
								billing_waterlist.add(bds);
							}
							
																			
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("2"))
							{
								bds.setKey((billingArray.getJSONObject(i).optString("HeaderName")));
								bds.setValue((billingArray.getJSONObject(i).optString("Value").trim()));
								billing_utilitylist.add(bds);
							}
						
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("3"))
							{
								bds.setKey((billingArray.getJSONObject(i).optString("HeaderName")));
								bds.setValue((billingArray.getJSONObject(i).optString("Value").trim()));
								billing_utilitylist.add(bds);
							}
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("4"))
							{
								bds.setKey((billingArray.getJSONObject(i).optString("HeaderName")));
								bds.setValue((billingArray.getJSONObject(i).optString("Value").trim()));
								billing_utilitylist.add(bds);
							}
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("5"))
							{
								bds.setKey((billingArray.getJSONObject(i).optString("HeaderName")));
								bds.setValue((billingArray.getJSONObject(i).optString("Value").trim()));
								billing_utilitylist.add(bds);
							}
							
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("6"))
							{
								bds.setKey((billingArray.getJSONObject(i).optString("HeaderName")));
								bds.setValue((billingArray.getJSONObject(i).optString("Value").trim()));
								billing_utilitylist.add(bds);
								
								// HeadId 6 is both a power-list row and the source of the electric
								// charges; HeadId 12 plays the same part for gas.
								billingObject.setElectricCharges((billingArray.getJSONObject(i).optString("Value").trim()));
							}
									
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("11"))
							{
								bds.setKey((billingArray.getJSONObject(i).optString("HeaderName")));
								bds.setValue((billingArray.getJSONObject(i).optString("Value").trim()));
								billing_gaslist.add(bds);
							}
						
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("12"))
							{
								bds.setKey((billingArray.getJSONObject(i).optString("HeaderName")));
								bds.setValue((billingArray.getJSONObject(i).optString("Value").trim()));
								billing_gaslist.add(bds);
								
								billingObject.setBillGasAmountThisPeriod((billingArray.getJSONObject(i).optString("Value").trim()));
							}

							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("14"))
							{
								bds.setKey((billingArray.getJSONObject(i).optString("HeaderName")));
								bds.setValue((billingArray.getJSONObject(i).optString("Value").trim()));
								billing_otherlist.add(bds);
							}
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("15"))
							{
								bds.setKey((billingArray.getJSONObject(i).optString("HeaderName")));
								bds.setValue((billingArray.getJSONObject(i).optString("Value").trim()));
								billing_otherlist.add(bds);
							}
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("16"))
							{
								bds.setKey((billingArray.getJSONObject(i).optString("HeaderName")));
								bds.setValue((billingArray.getJSONObject(i).optString("Value").trim()));
								billing_otherlist.add(bds);
								
								billingObject.setOtherCharges((billingArray.getJSONObject(i).optString("Value").trim()));
 							}
							
							// Runs on every item, handing the dataset the same four list instances
							// each time, so they are attached as soon as one item has been read.
							billingObject.setPowerList(billing_utilitylist);
							billingObject.setWaterList(billing_waterlist);
							billingObject.setGasList(billing_gaslist);
							billingObject.setOtherchargeList(billing_otherlist);
							
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("8"))
							{
								// HeadId 8 is both a water-list row and the total usage.
								billingObject.setTotalUsage((billingArray.getJSONObject(i).optString("Value").trim()));
							}
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("20"))
							{
								billingObject.setPerviousBalanceAmount((billingArray.getJSONObject(i).optString("Value").trim()));
							}
							
							
							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("22"))
							{
								billingObject.setTotalRemainingAmount((billingArray.getJSONObject(i).optString("Value").trim()));
							}


							if(billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("9"))
							{
								billingObject.setWaterCharges((billingArray.getJSONObject(i).optString("Value").trim()));
							}
							
						}
						// Added only after the loop ends; a non-object item makes getJSONObject
						// throw, so the dataset is dropped, while rows added to the detail lists
						// before the failure remain.
						jobsList.add(billingObject);
					
					}
				}
			}
			
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	
	}

	/**
	 * This method returns the value which is stored in the dataset class
	 * @return returns the list of Billing_dataset
	 */
	public ArrayList<Billing_dataset> fetchJobsList()
	{
	    // Returns the static list itself; it stays empty when the result was "null", missing or an
	    // empty array.
	    return jobsList;
	}
}
