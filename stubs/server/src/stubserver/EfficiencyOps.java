package stubserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in backend written for this project: the EnergyEfficiency service (saving
 * tips, education, rebates and programs, likes and views, the annual savings goal).
 *
 * The items are those of efficiency.json ("efficiencyItems"), in four categories: 1 saving tips,
 * 2 education, 3 rebates, 4 programs. Each item keeps base counts; what the customers do is kept
 * beside them and counted in: the tips an account added to its annual goal ("addedSavingTips",
 * which BillingOps GetMyYearlyGoalMob reads), the rebates and programs an account is enrolled in
 * ("efficiencyEnrollments") and the likes ("efficiencyLikes"). Views are counted on the item.
 */
public class EfficiencyOps {

	public static void register() {
		StubServer.register("EnergyEfficiency", "AddPromotionCategoryMob", (q, s) -> s.list("efficiencyCategories").toString());
		StubServer.register("EnergyEfficiency", "GetEnergyEfficiencyMob", EfficiencyOps::items);
		StubServer.register("EnergyEfficiency", "GetEnergyEfficiencyPreloginMob", EfficiencyOps::preloginItems);
		StubServer.register("EnergyEfficiency", "AddSavingTipsMob", EfficiencyOps::goal);
		StubServer.register("EnergyEfficiency", "LikeSavingTipMob", EfficiencyOps::like);
		StubServer.register("EnergyEfficiency", "ViewSavingTipMob", EfficiencyOps::view);
		StubServer.register("EnergyEfficiency", "UnregisterMob", EfficiencyOps::unregister);
	}

	static String opt(Map<String, String> q, String key) {
		return q.get(key) == null ? "" : q.get(key).trim();
	}

	static JSONObject item(Store s, String promotionId) {
		return s.find("efficiencyItems", "PromotionId", promotionId);
	}

	/** How many rows of the list are of this account (null: of any account) and promotion. */
	static int count(Store s, String list, String account, String promotionId) {
		JSONArray rows = s.filter(list, "PromotionId", promotionId);
		int n = 0;
		for (int i = 0; i < rows.length(); i++) {
			if (account == null || account.equals(rows.optJSONObject(i).optString("AccountNumber"))) n++;
		}
		return n;
	}

	/** Whether the account has added the tip to its goal (category 1) or is enrolled in it (3 and 4). */
	static boolean taken(Store s, JSONObject item, String account) {
		String cat = item.optString("CategoryId");
		if ("1".equals(cat)) return count(s, "addedSavingTips", account, item.optString("PromotionId")) > 0;
		if ("3".equals(cat) || "4".equals(cat)) return count(s, "efficiencyEnrollments", account, item.optString("PromotionId")) > 0;
		return false;
	}

	/** The base count of the item plus what the customers added (goal tips, enrollments) or liked. */
	static int addedCount(Store s, JSONObject item) {
		String cat = item.optString("CategoryId");
		int base = item.optInt("AddedCount");
		if ("1".equals(cat)) return base + count(s, "addedSavingTips", null, item.optString("PromotionId"));
		if ("3".equals(cat) || "4".equals(cat)) return base + count(s, "efficiencyEnrollments", null, item.optString("PromotionId"));
		return base;
	}

	static int likeCount(Store s, JSONObject item) {
		return item.optInt("LikeCount") + count(s, "efficiencyLikes", null, item.optString("PromotionId"));
	}

	/** One item as the app's Savingtipsdataset reads it; account null for the pre-login list. */
	static JSONObject row(Store s, JSONObject item, String account) {
		JSONObject cat = s.find("efficiencyCategories", "CategoryId", item.optString("CategoryId"));
		JSONObject r = new JSONObject();
		Store.put(r, "PromotionId", item.optString("PromotionId"));
		Store.put(r, "CategoryName", cat == null ? "" : cat.optString("CategoryName"));
		Store.put(r, "Title", item.optString("Title"));
		Store.put(r, "Description", item.optString("Description"));
		Store.put(r, "ImageUrl", item.optString("ImageUrl"));
		Store.put(r, "SavingValue", item.optString("SavingValue"));
		Store.put(r, "ColorHEX", item.optString("ColorHEX"));
		Store.put(r, "RebateProgramDesc", item.optString("RebateProgramDesc"));
		Store.put(r, "AddedCount", String.valueOf(addedCount(s, item)));
		Store.put(r, "LikeCount", String.valueOf(likeCount(s, item)));
		Store.put(r, "Views", String.valueOf(item.optInt("Views")));
		Store.put(r, "ShareCount", String.valueOf(item.optInt("ShareCount")));
		Store.put(r, "AccountNumber", account == null ? "" : account);
		boolean liked = account != null && count(s, "efficiencyLikes", account, item.optString("PromotionId")) > 0;
		Store.put(r, "PromotionLike", liked ? "1" : "");
		Store.put(r, "program_status", account != null && taken(s, item, account) ? "1" : "0");
		return r;
	}

	/**
	 * GetEnergyEfficiencyMob: the items of the category for the account, with its goal or
	 * enrollment (program_status 1) and like; Mode 1 gives only those the account has taken up.
	 */
	static Object items(Map<String, String> q, Store s) {
		String account = opt(q, "AccountNumber");
		JSONArray rows = new JSONArray();
		if (s.find("accounts", "AccountNumber", account) == null) return rows.toString();
		JSONArray all = s.filter("efficiencyItems", "CategoryId", opt(q, "CategoryId"));
		for (int i = 0; i < all.length(); i++) {
			JSONObject r = row(s, all.optJSONObject(i), account);
			if ("1".equals(opt(q, "Mode")) && !"1".equals(r.optString("program_status"))) continue;
			rows.put(r);
		}
		return rows.toString();
	}

	/** GetEnergyEfficiencyPreloginMob: the items of the category, with no account. */
	static Object preloginItems(Map<String, String> q, Store s) {
		JSONArray rows = new JSONArray();
		JSONArray all = s.filter("efficiencyItems", "CategoryId", opt(q, "CategoryId"));
		for (int i = 0; i < all.length(); i++) rows.put(row(s, all.optJSONObject(i), null));
		return rows.toString();
	}

	/**
	 * AddSavingTipsMob: adds the saving tips (PromotionId, one id or a comma list) to the
	 * account's annual savings goal, or (IsDeleted 1) takes them out of it.
	 */
	static Object goal(Map<String, String> q, Store s) {
		String account = opt(q, "AccountNumber");
		if (s.find("accounts", "AccountNumber", account) == null) return UserLoginOps.status("The account was not found.", "0").toString();
		boolean delete = "1".equals(opt(q, "IsDeleted"));
		JSONArray added = s.list("addedSavingTips");
		int changed = 0;
		for (String id : opt(q, "PromotionId").split(",")) {
			JSONObject item = item(s, id.trim());
			if (item == null || !"1".equals(item.optString("CategoryId"))) continue;
			boolean inGoal = count(s, "addedSavingTips", account, item.optString("PromotionId")) > 0;
			if (delete && inGoal) {
				for (int i = added.length() - 1; i >= 0; i--) {
					JSONObject a = added.optJSONObject(i);
					if (account.equals(a.optString("AccountNumber")) && item.optString("PromotionId").equals(a.optString("PromotionId"))) added.remove(i);
				}
				changed++;
			} else if (!delete && !inGoal) {
				added.put(Store.put(row(s, item, account), "program_status", "1"));
				changed++;
			}
		}
		if (changed == 0) {
			return UserLoginOps.status(delete ? "The selected tips are not in your annual goal." : "The selected tips are already in your annual goal.", "0").toString();
		}
		return UserLoginOps.status(changed + (changed == 1 ? " tip has been " : " tips have been ")
				+ (delete ? "removed from" : "added to") + " your annual savings goal.", "1").toString();
	}

	/** LikeSavingTipMob: the account likes (IsLike 1) or stops liking (0) the item; answers the new like count. */
	static Object like(Map<String, String> q, Store s) {
		String account = opt(q, "AccountNumber");
		JSONObject item = item(s, opt(q, "PromotionId"));
		JSONObject st = new JSONObject();
		if (item == null || s.find("accounts", "AccountNumber", account) == null) {
			Store.put(st, "Status", "0");
			Store.put(st, "Message", "The item was not found.");
		} else {
			JSONArray likes = s.list("efficiencyLikes");
			for (int i = likes.length() - 1; i >= 0; i--) {
				JSONObject l = likes.optJSONObject(i);
				if (account.equals(l.optString("AccountNumber")) && item.optString("PromotionId").equals(l.optString("PromotionId"))) likes.remove(i);
			}
			if ("1".equals(opt(q, "IsLike"))) {
				JSONObject l = new JSONObject();
				Store.put(l, "AccountNumber", account);
				Store.put(l, "PromotionId", item.optString("PromotionId"));
				likes.put(l);
			}
			Store.put(st, "Status", "1");
			Store.put(st, "Message", "1".equals(opt(q, "IsLike")) ? "Liked." : "Like removed.");
		}
		JSONObject c = new JSONObject();
		Store.put(c, "Count", item == null ? "0" : String.valueOf(likeCount(s, item)));
		JSONObject r = new JSONObject();
		Store.put(r, "updatedstatus", new JSONArray().put(st).toString());
		Store.put(r, "updatedcount", new JSONArray().put(c).toString());
		return new JSONArray().put(r).toString();
	}

	/** ViewSavingTipMob: counts one more view of the item and answers the count. */
	static Object view(Map<String, String> q, Store s) {
		JSONObject item = item(s, opt(q, "PromotionId"));
		if (item == null) return "[]";
		Store.put(item, "Views", item.optInt("Views") + 1);
		JSONObject r = new JSONObject();
		Store.put(r, "PromotionId", item.optString("PromotionId"));
		Store.put(r, "Count", String.valueOf(item.optInt("Views")));
		return new JSONArray().put(r).toString();
	}

	/** UnregisterMob: ends the account's enrollment in the program or rebate; "1" when it was enrolled, else "0". */
	static Object unregister(Map<String, String> q, Store s) {
		String account = opt(q, "accountnumber");
		JSONArray rows = s.list("efficiencyEnrollments");
		boolean removed = false;
		for (int i = rows.length() - 1; i >= 0; i--) {
			JSONObject e = rows.optJSONObject(i);
			if (account.equals(e.optString("AccountNumber")) && opt(q, "PromotionId").equals(e.optString("PromotionId"))) {
				rows.remove(i);
				removed = true;
			}
		}
		return removed ? "1" : "0";
	}
}
