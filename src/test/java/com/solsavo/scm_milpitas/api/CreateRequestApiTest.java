package com.solsavo.scm_milpitas.api;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solsavo.scm_milpitas.utilities.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

/** The query that the efficiency, rate and thermostat screens send through CreateRequestApi. */
@RunWith(RobolectricTestRunner.class)
public class CreateRequestApiTest {

	/** Each value reaches the server as it was given: a plus, a lone percent sign, and a null value as empty. */
	@Test
	public void valuesReachTheServerAsGiven() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CreateRequestApi api = new CreateRequestApi.CreateBuilder(activity).addParams("Token", "a+b/c==")
				.addParams("Note", "50% off").addParams("PlanId", null).addEncType().addEncQueryAndBuild(null);
		Map<String, String> query = StubServer.parseQuery(StubServer.decrypt(api.getJsonToSend().getString("EncQuery"), Constant.EncryptDecryptKey));
		assertEquals("a+b/c==", query.get("Token"));
		assertEquals("50% off", query.get("Note"));
		assertEquals("", query.get("PlanId"));
	}
}
