package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Inboxdetaildataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetMessageBodyMobResult":"[{\"MailFrom\":..,\"MailTo\":..,\"Subject\":..,\"MessageBody\":..,\"CreatedDate\":..,\"IsReply\":..,\"IsSaved\":..,\"Attachment\":..,\"AttachmentType\":..,\"AttachmentImageName\":..,\"AttachmentPdfName\":..}]"}
/**
 * Parses one message of the inbox (GetMessageBodyMob) into Inboxdetaildataset rows (one per
 * message of the thread).
 */
public class InboxdetailHandler
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<Inboxdetaildataset> jobsList = null;
	JSONObject wholedata = null;
	Inboxdetaildataset rowObject = null;

	public InboxdetailHandler()
	{
		jobsList = new ArrayList<Inboxdetaildataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetMessageBodyMobResult");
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
						rowObject = new Inboxdetaildataset();
						// A missing key is stored as "".
						rowObject.setMailFrom(row.optString("MailFrom"));
						rowObject.setMailTo(row.optString("MailTo"));
						rowObject.setSubject(row.optString("Subject"));
						rowObject.setMessageBody(row.optString("MessageBody"));
						rowObject.setCreatedDate(row.optString("CreatedDate"));
						rowObject.setIsReply(row.optString("IsReply"));
						rowObject.setIsSaved(row.optString("IsSaved"));
						rowObject.setAttachment(row.optString("Attachment"));
						rowObject.setAttachmentType(row.optString("AttachmentType"));
						rowObject.setAttachmentImageName(row.optString("AttachmentImageName"));
						rowObject.setAttachmentPdfName(row.optString("AttachmentPdfName"));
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

	public ArrayList<Inboxdetaildataset> fetchinboxList()
	{
		return jobsList;
	}
}
