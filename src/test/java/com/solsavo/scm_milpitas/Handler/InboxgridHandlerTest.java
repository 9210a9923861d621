/*
 * Tests InboxgridHandler on inbox pages built from the seed data, calling setParserObjIntoObj and
 * then fetchinboxList.
 */
package com.solsavo.scm_milpitas.Handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solsavo.scm_milpitas.dataset.Inboxgriddataset;

import java.util.ArrayList;

import org.junit.Test;

import stubserver.Store;
import stubserver.StubReplies;

public class InboxgridHandlerTest {

	private static ArrayList<Inboxgriddataset> parse(String reply) {
		InboxgridHandler parser = new InboxgridHandler();
		parser.setParserObjIntoObj(reply);
		return parser.fetchinboxList();
	}

	/**
	 * Builds a GetInboxMessagesMob reply for account 100200300 with pages of 10. The tests below
	 * use folder "" for all mail and "9" for the trash.
	 */
	private static String page(String folder, String page) throws Exception {
		return StubReplies.reply(Store.load(), "Notifications", "GetInboxMessagesMob", "AccountNumber", "100200300",
				"PlaceHolderId", folder, "PageIndex", page, "PageSize", "10", "Timeoffset", "330");
	}

	@Test
	public void allMailGivesTheMessagesNotInTheTrashNewestFirst() throws Exception {
		ArrayList<Inboxgriddataset> list = parse(page("", "1"));
		// All mail holds four messages, so page 1 of size 10 has them all and page 2 is empty.
		assertEquals(4, list.size());
		assertEquals("5102", list.get(0).getMessageId());
		assertEquals("Outage in your area", list.get(0).getSubject());
		// The read state arrives as the text "true", not as a boolean.
		assertEquals("true", list.get(0).getIsRead());
		// The thread of two, last answered longest ago, comes last, from who began it.
		Inboxgriddataset last = list.get(list.size() - 1);
		assertEquals("5103", last.getMessageId());
		assertEquals("2", last.getMessageCount());
		assertEquals("service@city.example", last.getMailFrom());
		// The trash holds the one trashed message.
		list = parse(page("9", "1"));
		assertEquals(1, list.size());
		assertEquals("5105", list.get(0).getMessageId());
	}

	@Test
	public void aPageBeyondTheLastOrANullResultGivesAnEmptyList() throws Exception {
		assertTrue(parse(page("", "2")).isEmpty());
		assertTrue(parse("{\"GetInboxMessagesMobResult\":\"null\"}").isEmpty());
	}
}
