package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Inboxgriddataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetInboxMessagesMobResult":"[{\"MessageId\":..,\"PlaceHolderName\":..,\"MailFrom\":..,\"Subject\":..,\"MessageBody\":..,\"CreatedDate\":..,\"IsRead\":..,\"IsSaved\":..,\"Attachment\":..,\"MessageCount\":..}]"}
/**
 * Parses one page of inbox messages (GetInboxMessagesMob) into Inboxgriddataset rows.
 */
public class InboxgridHandler
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<Inboxgriddataset> jobsList = null;
	JSONObject wholedata = null;
	Inboxgriddataset rowObject = null;

	public InboxgridHandler()
	{
		jobsList = new ArrayList<Inboxgriddataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetInboxMessagesMobResult");
			// The result is JSON text holding an array. "null" is skipped, and an empty or missing
			// result fails the array parse and ends in the catch, so the list stays empty.
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				System.out.println("wholeresult : " + wholeresult);

				JSONArray resultArray = new JSONArray(wholeresult);
				if (resultArray != null && resultArray.length() > 0)
				{
					for (int i = 0; i < resultArray.length(); i++)
					{
						JSONObject row = resultArray.getJSONObject(i);
						rowObject = new Inboxgriddataset();
						// A missing key is stored as "".
						rowObject.setMessageId(row.optString("MessageId"));
						rowObject.setPlaceHolderName(row.optString("PlaceHolderName"));
						rowObject.setMailFrom(row.optString("MailFrom"));
						rowObject.setSubject(row.optString("Subject"));
						rowObject.setMessageBody(row.optString("MessageBody"));
						rowObject.setCreatedDate(row.optString("CreatedDate"));
						rowObject.setIsRead(row.optString("IsRead"));
						rowObject.setIsSaved(row.optString("IsSaved"));
						rowObject.setAttachment(row.optString("Attachment"));
						rowObject.setMessageCount(row.optString("MessageCount"));
						jobsList.add(rowObject);
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<Inboxgriddataset> fetchinboxList()
	{
		return jobsList;
	}
}
