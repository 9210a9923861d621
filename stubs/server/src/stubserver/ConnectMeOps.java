package stubserver;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in backend code written for this project: the Connectme, Notifications and DRProgram
 * services (contact forms, the message inbox, demand response programs). The topics, outage
 * causes, programs, events and the seeded messages are those of connectme.json; what a customer
 * sends is kept in "connectMeRequests" and added to the account's Sent folder, so the inbox shows
 * it. Message times are kept in UTC (seed rows give HoursAgo, turned into a time at first use).
 */
public class ConnectMeOps {

	/** The inbox folders by PlaceHolderId, as the app numbers them. */
	static final String[][] FOLDERS = { { "1", "Outage" }, { "2", "Connect Me" }, { "3", "Services" }, { "4", "Billing" },
			{ "5", "Demand Response" }, { "7", "Inbox" }, { "8", "Sent" }, { "9", "Trash" }, { "10", "Saved" }, { "13", "Leak Alert" } };

	static final DateTimeFormatter GRID_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
	static final DateTimeFormatter DETAIL_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);

	public static void register() {
		StubServer.register("Connectme", "GetConnectMeMob", ConnectMeOps::connectMe);
		StubServer.register("Connectme", "GetSetConnectMeTopicMob", ConnectMeOps::topics);
		StubServer.register("Connectme", "SetConnectMeMob", (q, s) -> submit(q, s, false));
		StubServer.register("Notifications", "GetInboxMessagesMob", ConnectMeOps::inbox);
		StubServer.register("Notifications", "GetMessageBodyMob", ConnectMeOps::messageBody);
		StubServer.register("Notifications", "GetNotificationCountMob", ConnectMeOps::count);
		StubServer.register("Notifications", "MsgReplyMob", ConnectMeOps::reply);
		StubServer.register("Notifications", "UpdateMessageDetailsMob", ConnectMeOps::update);
		StubServer.register("DRProgram", "GetDRProgramMob", ConnectMeOps::program);
		StubServer.register("DRProgram", "SetDRProgramEventMob", ConnectMeOps::programEvent);
		StubServer.register("DRProgram", "SetPromotionEventNotifyMob", ConnectMeOps::eventNotify);
		StubServer.registerPath("Upload.ashx", ConnectMeOps::upload);
	}

	/**
	 * Upload.ashx (the site's UploadURL): a multipart post of one file ("attachment"). The file
	 * is kept in "uploads" (stored name, the name sent, the Path asked, its size) and the reply
	 * is the stored name, which the app then sends as AttachmentName.
	 */
	static String upload(String query, String body, Store s) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(body);
		if (!m.find() || m.group(1).isEmpty()) return "";
		String name = m.group(1).replaceAll(".*[/\\\\]", "");
		String path = query != null && query.matches("(.*&)?Path=.*") ? query.replaceAll("(.*&)?Path=([^&]*).*", "$2") : "";
		JSONObject r = new JSONObject();
		Store.put(r, "FileName", "UP" + s.nextId("upload") + "_" + name);
		Store.put(r, "OriginalName", name);
		Store.put(r, "Path", path);
		Store.put(r, "Size", body.length());
		s.list("uploads").put(r);
		return r.optString("FileName");
	}

	static String str(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v.trim();
	}

	static JSONObject userOf(Store s, JSONObject acc) {
		return acc == null ? null : s.find("users", "UserId", acc.optString("UserId"));
	}

	/** GetConnectMeMob: the account's customer, the utility's contacts, the topics and the outage causes. */
	static Object connectMe(Map<String, String> q, Store s) {
		JSONObject acc = s.find("accounts", "AccountNumber", str(q, "AccountNumber"));
		JSONObject user = userOf(s, acc);
		JSONArray rows = new JSONArray();
		if (user == null) return rows.toString();
		JSONObject contacts = s.data.optJSONObject("connectMeContacts");
		JSONObject r = new JSONObject();
		Store.put(r, "AccountNo", acc.optString("AccountNumber").matches("\\d{1,9}") ? Integer.parseInt(acc.optString("AccountNumber")) : 0);
		Store.put(r, "FirstName", user.optString("FirstName"));
		Store.put(r, "MiddleName", user.optString("MiddleName"));
		Store.put(r, "LastName", user.optString("LastName"));
		Store.put(r, "HomePhone", user.optString("HomePhone"));
		Store.put(r, "BusinessPhone", user.optString("Phone"));
		Store.put(r, "EmailID", user.optString("Email"));
		for (String k : new String[] { "SupportContact", "SupportEmail", "BillingContact", "BillingEmail" }) Store.put(r, k, contacts.optString(k));
		Store.put(r, "TopicList", s.list("connectMeTopics"));
		Store.put(r, "OutageList", s.list("outageCauses"));
		return rows.put(r).toString();
	}

	/**
	 * GetSetConnectMeTopicMob: without a Reason (nothing sent) it answers the lists of the
	 * pre-login forms: the water waste problems (IsReportWaterWaste 1) or the topics and outage
	 * causes. With a Reason it is the pre-login send of a form.
	 */
	static Object topics(Map<String, String> q, Store s) {
		if (str(q, "Reason").isEmpty() && str(q, "MessageBody").isEmpty()) {
			JSONObject o = new JSONObject();
			if ("1".equals(str(q, "IsReportWaterWaste"))) {
				Store.put(o, "TopicList", s.list("waterProblems"));
			} else {
				Store.put(o, "TopicList", s.list("connectMeTopics"));
				Store.put(o, "OutageList", s.list("outageCauses"));
			}
			return o.toString();
		}
		return submit(q, s, true);
	}

	/**
	 * SetConnectMeMob (and the pre-login send): keeps every field of the form in
	 * "connectMeRequests" under a reference number. After login the account must exist, and the
	 * form goes to the account's Sent folder; a program sign-up (IsDrMode 1) enrols the account in the
	 * program of its PromotionId (a row of "efficiencyEnrollments"). Before login a utility account number, when
	 * given, must name an account.
	 */
	static Object submit(Map<String, String> q, Store s, boolean preLogin) {
		String reason = str(q, "Reason");
		if (reason.isEmpty()) return UserLoginOps.status("Choose a topic.", "0").toString();
		JSONObject acc;
		if (preLogin) {
			String utility = str(q, "UtilityAccountNumber");
			acc = utility.isEmpty() ? null : s.find("accounts", "UtilityAccountNumber", utility);
			if (!utility.isEmpty() && acc == null) return UserLoginOps.status("No account matches that account number.", "0").toString();
		} else {
			acc = s.find("accounts", "AccountNumber", str(q, "AccountNumber"));
			if (acc == null) return UserLoginOps.status("The account was not found.", "0").toString();
		}
		String ref = "CM" + s.nextId("connectMe");
		JSONObject r = new JSONObject();
		for (Map.Entry<String, String> e : q.entrySet()) Store.put(r, e.getKey(), e.getValue());
		Store.put(r, "ReferenceNumber", ref);
		Store.put(r, "Created", LocalDateTime.now(ZoneOffset.UTC).format(GRID_TIME));
		s.list("connectMeRequests").put(r);
		String promotion = str(q, "PromotionId");
		if (!preLogin && !promotion.isEmpty() && "1".equals(str(q, "IsDrMode"))) {
			// the enrolments EfficiencyOps keeps (AccountNumber, PromotionId)
			JSONArray enrolled = s.filter("efficiencyEnrollments", "AccountNumber", acc.optString("AccountNumber"));
			boolean has = false;
			for (int i = 0; i < enrolled.length(); i++) has |= promotion.equals(enrolled.optJSONObject(i).optString("PromotionId"));
			if (!has) {
				JSONObject en = new JSONObject();
				Store.put(en, "AccountNumber", acc.optString("AccountNumber"));
				Store.put(en, "PromotionId", promotion);
				s.list("efficiencyEnrollments").put(en);
			}
		}
		if (acc != null) {
			JSONObject user = userOf(s, acc);
			String subject = str(q, "Subject").isEmpty() ? reason : str(q, "Subject");
			JSONObject m = newMessage(s, acc.optString("AccountNumber"), "8", subject + " (" + ref + ")");
			addToThread(m, user == null ? str(q, "FromEmail") : user.optString("Email"), "support@city.example",
					str(q, "MessageBody"), "true", str(q, "AttachmentName"));
			Store.put(m, "IsRead", "true");
		}
		return UserLoginOps.status("Thank you. Your request has been sent; its reference number is " + ref + ".", "1").toString();
	}

	static JSONObject newMessage(Store s, String account, String folder, String subject) {
		JSONObject m = new JSONObject();
		Store.put(m, "MessageId", String.valueOf(s.nextId("message") + 5000));
		Store.put(m, "AccountNumber", account);
		Store.put(m, "PlaceHolderId", folder);
		Store.put(m, "Subject", subject);
		Store.put(m, "IsRead", "false");
		Store.put(m, "IsSaved", "false");
		Store.put(m, "IsTrashed", "false");
		Store.put(m, "Thread", new JSONArray());
		s.list("inboxMessages").put(m);
		return m;
	}

	static void addToThread(JSONObject m, String from, String to, String body, String isReply, String attachment) {
		JSONObject t = new JSONObject();
		Store.put(t, "MailFrom", from);
		Store.put(t, "MailTo", to);
		Store.put(t, "MessageBody", body);
		Store.put(t, "IsReply", isReply);
		Store.put(t, "Created", LocalDateTime.now(ZoneOffset.UTC).format(GRID_TIME));
		Store.put(t, "Attachment", attachment == null ? "" : attachment);
		m.optJSONArray("Thread").put(t);
	}

	/** The UTC time of a thread entry (seed rows give HoursAgo, fixed here at first use). */
	static LocalDateTime created(JSONObject t) {
		if (!t.has("Created")) {
			Store.put(t, "Created", LocalDateTime.now(ZoneOffset.UTC).minusHours(t.optLong("HoursAgo")).format(GRID_TIME));
		}
		return LocalDateTime.parse(t.optString("Created"), GRID_TIME);
	}

	/** The last entry of the message's thread (its latest time), or null. */
	static JSONObject last(JSONObject m) {
		JSONArray thread = m.optJSONArray("Thread");
		return thread == null || thread.length() == 0 ? null : thread.optJSONObject(thread.length() - 1);
	}

	static String folderName(String id) {
		for (String[] f : FOLDERS) if (f[0].equals(id)) return f[1];
		return "";
	}

	/** Whether the message belongs to the folder asked ("" is all mail: every message not in the trash). */
	static boolean inFolder(JSONObject m, String folder) {
		boolean trashed = "true".equalsIgnoreCase(m.optString("IsTrashed"));
		switch (folder) {
		case "9":
			return trashed;
		case "":
			return !trashed;
		case "10":
			return !trashed && "true".equalsIgnoreCase(m.optString("IsSaved"));
		case "7":
			return !trashed && !"8".equals(m.optString("PlaceHolderId"));
		default:
			return !trashed && folder.equals(m.optString("PlaceHolderId"));
		}
	}

	/** The account's messages, newest first. */
	static List<JSONObject> messages(Store s, String account) {
		JSONArray a = s.filter("inboxMessages", "AccountNumber", account);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) if (last(a.optJSONObject(i)) != null) list.add(a.optJSONObject(i));
		list.sort((x, y) -> created(last(y)).compareTo(created(last(x))));
		return list;
	}

	/** GetInboxMessagesMob: one page (PageIndex from 1, PageSize rows) of the folder's messages, newest first. */
	static Object inbox(Map<String, String> q, Store s) {
		String folder = str(q, "PlaceHolderId");
		int page = 1, size = 10;
		try {
			page = Math.max(1, Integer.parseInt(str(q, "PageIndex")));
			size = Math.max(1, Integer.parseInt(str(q, "PageSize")));
		} catch (NumberFormatException ignored) {
		}
		List<JSONObject> shown = new ArrayList<JSONObject>();
		for (JSONObject m : messages(s, str(q, "AccountNumber"))) if (inFolder(m, folder)) shown.add(m);
		JSONArray rows = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(shown.size(), page * size); i++) {
			JSONObject m = shown.get(i), t = last(m);
			JSONArray thread = m.optJSONArray("Thread");
			JSONObject r = new JSONObject();
			Store.put(r, "MessageId", m.optString("MessageId"));
			Store.put(r, "PlaceHolderName", folderName(m.optString("PlaceHolderId")));
			Store.put(r, "MailFrom", thread.optJSONObject(0).optString("MailFrom"));
			Store.put(r, "Subject", m.optString("Subject"));
			Store.put(r, "MessageBody", t.optString("MessageBody"));
			Store.put(r, "CreatedDate", created(t).format(GRID_TIME));
			Store.put(r, "IsRead", m.optString("IsRead"));
			Store.put(r, "IsSaved", m.optString("IsSaved"));
			boolean attached = false;
			for (int k = 0; k < thread.length(); k++) attached |= !thread.optJSONObject(k).optString("Attachment").isEmpty();
			Store.put(r, "Attachment", attached ? "1" : "0");
			Store.put(r, "MessageCount", String.valueOf(thread.length() > 1 ? thread.length() : 0));
			rows.put(r);
		}
		return rows.toString();
	}

	/** GetMessageBodyMob: every entry of the message's thread, oldest first; the message counts as read. */
	static Object messageBody(Map<String, String> q, Store s) {
		JSONObject m = message(s, str(q, "AccountNumber"), str(q, "MessageId"));
		JSONArray rows = new JSONArray();
		if (m == null) return rows.toString();
		Store.put(m, "IsRead", "true");
		JSONArray thread = m.optJSONArray("Thread");
		for (int i = 0; i < thread.length(); i++) {
			JSONObject t = thread.optJSONObject(i);
			String file = t.optString("Attachment");
			JSONObject r = new JSONObject();
			Store.put(r, "MailFrom", t.optString("MailFrom"));
			Store.put(r, "MailTo", t.optString("MailTo"));
			Store.put(r, "Subject", m.optString("Subject"));
			Store.put(r, "MessageBody", t.optString("MessageBody"));
			Store.put(r, "CreatedDate", created(t).format(DETAIL_TIME));
			Store.put(r, "IsReply", t.optString("IsReply"));
			Store.put(r, "IsSaved", m.optString("IsSaved"));
			Store.put(r, "Attachment", file);
			Store.put(r, "AttachmentType", file.contains(".") ? file.substring(file.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "");
			Store.put(r, "AttachmentImageName", file);
			Store.put(r, "AttachmentPdfName", file.toLowerCase(Locale.US).endsWith(".pdf") ? file : "");
			rows.put(r);
		}
		return rows.toString();
	}

	static JSONObject message(Store s, String account, String id) {
		JSONObject m = s.find("inboxMessages", "MessageId", id);
		return m != null && (account.isEmpty() || account.equals(m.optString("AccountNumber"))) ? m : null;
	}

	/** GetNotificationCountMob: per folder (NName), the number of unread messages (UnreadStatus) and of all (TotalCount). */
	static Object count(Map<String, String> q, Store s) {
		List<JSONObject> all = messages(s, str(q, "AccountNumber"));
		JSONArray rows = new JSONArray();
		for (String[] f : FOLDERS) {
			int unread = 0, total = 0;
			for (JSONObject m : all) {
				if (!inFolder(m, f[0])) continue;
				total++;
				if (!"true".equalsIgnoreCase(m.optString("IsRead"))) unread++;
			}
			JSONObject r = new JSONObject();
			Store.put(r, "PlaceHolderId", f[0]);
			Store.put(r, "NName", f[1]);
			Store.put(r, "UnreadStatus", String.valueOf(unread));
			Store.put(r, "TotalCount", String.valueOf(total));
			rows.put(r);
		}
		return rows.toString();
	}

	static JSONArray updated(String value) {
		return new JSONArray().put(Store.put(new JSONObject(), "Updated", value));
	}

	/** MsgReplyMob: adds the customer's reply (from CreatedBy, the account) to the message's thread. */
	static Object reply(Map<String, String> q, Store s) {
		JSONObject m = message(s, str(q, "CreatedBy"), str(q, "MessageId"));
		if (m == null || str(q, "MessageBody").isEmpty()) return updated("0").toString();
		JSONObject user = userOf(s, s.find("accounts", "AccountNumber", m.optString("AccountNumber")));
		JSONObject first = m.optJSONArray("Thread").optJSONObject(0);
		String from = user == null ? "" : user.optString("Email");
		String to = from.equalsIgnoreCase(first.optString("MailFrom")) ? first.optString("MailTo") : first.optString("MailFrom");
		addToThread(m, from, to, str(q, "MessageBody"), "true", str(q, "AttachmentName"));
		return updated("1").toString();
	}

	/**
	 * UpdateMessageDetailsMob: sets IsRead, IsSaved and IsTrashed (each only when sent) on every
	 * message of the comma list MessageID; IsDelete true removes the messages.
	 */
	static Object update(Map<String, String> q, Store s) {
		String account = str(q, "AccountNumber");
		List<String> ids = Arrays.asList(str(q, "MessageID").split("\\s*,\\s*"));
		int changed = 0;
		JSONArray all = s.list("inboxMessages");
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject m = all.optJSONObject(i);
			if (!ids.contains(m.optString("MessageId")) || !account.equals(m.optString("AccountNumber"))) continue;
			changed++;
			if ("true".equalsIgnoreCase(str(q, "IsDelete"))) {
				all.remove(i);
				continue;
			}
			for (String[] f : new String[][] { { "IsRead", "IsRead" }, { "IsSaved", "IsSaved" }, { "IsTrashed", "IsTrashed" } }) {
				if (!str(q, f[0]).isEmpty()) Store.put(m, f[1], str(q, f[0]).toLowerCase(Locale.US));
			}
		}
		return updated(changed > 0 ? "1" : "0").toString();
	}

	/** The program of the PromotionId: drPrograms, else the row with a Title of any list of the store holding that PromotionId. */
	static JSONObject findProgram(Store s, String id) {
		JSONObject p = s.find("drPrograms", "PromotionId", id);
		for (String key : s.data.keySet()) {
			if (p != null || s.data.optJSONArray(key) == null) continue;
			JSONArray rows = s.filter(key, "PromotionId", id);
			for (int i = 0; i < rows.length() && p == null; i++) if (!rows.optJSONObject(i).optString("Title").isEmpty()) p = rows.optJSONObject(i);
		}
		return p;
	}

	/** GetDRProgramMob: the program's title and terms, with the account owner's contact details to fill the sign-up form. */
	static Object program(Map<String, String> q, Store s) {
		JSONObject p = findProgram(s, str(q, "PromotionId"));
		JSONArray rows = new JSONArray();
		if (p == null) return rows.toString();
		JSONObject acc = s.find("accounts", "AccountNumber", str(q, "accountnumber"));
		JSONObject user = userOf(s, acc);
		JSONObject r = new JSONObject();
		Store.put(r, "Title", p.optString("Title", p.optString("PromotionName", p.optString("Name"))));
		Store.put(r, "Description", p.optString("Description"));
		Store.put(r, "PromotionDisclaimer", p.optString("PromotionDisclaimer"));
		Store.put(r, "ContactName", user == null ? "" : (user.optString("FirstName") + " " + user.optString("LastName")).trim());
		Store.put(r, "EmailId", user == null ? "" : user.optString("Email"));
		Store.put(r, "Phone", user == null ? "" : user.optString("Phone"));
		Store.put(r, "MailingAddress", acc == null ? "" : acc.optString("Address"));
		Store.put(r, "City", acc == null ? "" : acc.optString("City"));
		Store.put(r, "State", acc == null ? "" : acc.optString("State"));
		Store.put(r, "Zip", acc == null ? "" : acc.optString("ZipCode"));
		return rows.put(r).toString();
	}

	/** SetDRProgramEventMob: keeps the account's answer (EventOption 1 in, 0 out) to a program event. */
	static Object programEvent(Map<String, String> q, Store s) {
		JSONObject acc = s.find("accounts", "AccountNumber", str(q, "AccountNumber"));
		JSONObject ev = s.find("drEvents", "PromotionEventId", str(q, "PromotionEventId"));
		if (acc == null || ev == null) return UserLoginOps.status("The event was not found.", "0").toString();
		boolean in = "1".equals(str(q, "EventOption"));
		JSONArray answers = s.list("drEventAnswers");
		JSONObject a = null;
		for (int i = 0; i < answers.length(); i++) {
			JSONObject x = answers.optJSONObject(i);
			if (x.optString("AccountNumber").equals(acc.optString("AccountNumber")) && x.optString("PromotionEventId").equals(ev.optString("PromotionEventId"))) a = x;
		}
		if (a == null) {
			a = new JSONObject();
			Store.put(a, "AccountNumber", acc.optString("AccountNumber"));
			Store.put(a, "PromotionEventId", ev.optString("PromotionEventId"));
			answers.put(a);
		}
		Store.put(a, "EventOption", in ? "1" : "0");
		return UserLoginOps.status("You have opted " + (in ? "in to " : "out of ") + ev.optString("Title") + " (" + ev.optString("EventDate") + ").", "1").toString();
	}

	/** SetPromotionEventNotifyMob: keeps how the account wants to hear of program events. */
	static Object eventNotify(Map<String, String> q, Store s) {
		JSONObject acc = s.find("accounts", "AccountNumber", str(q, "AccountNumber"));
		if (acc == null) return UserLoginOps.status("The account was not found.", "0").toString();
		JSONObject n = new JSONObject();
		for (String k : new String[] { "NotifyPhone", "NotifySms", "NotifyEmail", "NotifyPush" }) Store.put(n, k, "1".equals(str(q, k)) ? "1" : "0");
		Store.put(acc, "EventNotify", n);
		return UserLoginOps.status("Your event notification choices have been saved.", "1").toString();
	}
}
