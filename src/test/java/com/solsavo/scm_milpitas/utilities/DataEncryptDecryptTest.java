/*
 * Checks that the app's encryption and StubServer agree on the wire format. Text sealed by
 * DataEncryptDecrypt.Encrypt under Constant.EncryptDecryptKey must come back unchanged through
 * StubServer.decrypt. The query that WebServicesPost's private getUrl builds must parse back into
 * the values the app put in.
 */
package com.solsavo.scm_milpitas.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Test;

import stubserver.StubServer;

public class DataEncryptDecryptTest {

	@Test
	public void whatTheAppEncryptsTheStandInReadsBack() throws Exception {
		// Both sides must hold one key. If they differ, every later assertion fails for that
		// reason alone, so this is checked first.
		assertEquals(Constant.EncryptDecryptKey, StubServer.key);
		String text = "AccountNumber=100200300&FullName=Jos%C3%A9+O%27Neil";
		String sent = new DataEncryptDecrypt().Encrypt(text, Constant.EncryptDecryptKey);
		// The encrypted text must be a single line, with no line break inside it.
		assertFalse(sent.contains("\n"));
		// The percent escapes and plus sign must survive byte for byte; decrypt must not
		// URL-decode them.
		assertEquals(text, StubServer.decrypt(sent, StubServer.key));
		// An empty text must round-trip as empty rather than fail.
		assertEquals("", StubServer.decrypt(new DataEncryptDecrypt().Encrypt("", Constant.EncryptDecryptKey), StubServer.key));
	}

	@Test
	public void theQueryTheAppBuildsGivesTheStandInTheValuesAsTyped() throws Exception {
		Hashtable<String, String> params = new Hashtable<String, String>();
		// The app URL-encodes a value it wants kept literally (as Login does the user id), since getUrl decodes each value first.
		params.put("userid", java.net.URLEncoder.encode("j+smith%1"));
		params.put("Message", "Tree down & lines on 5th St = danger?");
		params.put("FullName", "José O'Neil");
		Method getUrl = WebServicesPost.class.getDeclaredMethod("getUrl", Hashtable.class);
		// getUrl is private and static, so it is reached by reflection and invoked with a null
		// target.
		getUrl.setAccessible(true);
		Map<String, String> query = StubServer.parseQuery(StubServer.decrypt((String) getUrl.invoke(null, params), StubServer.key));
		// Exactly the three keys put in come back, so no & or = inside a value split a pair.
		assertEquals(3, query.size());
		// The + and % come back as typed, not turned into a space or an escape.
		assertEquals("j+smith%1", query.get("userid"));
		// The value put under Message is read back under message.
		assertEquals("Tree down & lines on 5th St = danger?", query.get("message"));
		assertEquals("José O'Neil", query.get("FullName"));
	}
}
