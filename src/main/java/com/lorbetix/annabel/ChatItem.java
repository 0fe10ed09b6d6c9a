/*
 * Row data for the chat list: b maps "cText" to the message text and "cWho" to the picture key,
 * and returns null for any other name.
 */
package com.lorbetix.annabel;

import unnamed.ak;

public final class ChatItem extends ak {

	public String who;
	public String text;

	protected final Object b(String name) {
		if ("cText".equals(name)) {
			return this.text;
		} else if ("cWho".equals(name)) {
			return this.who;
		}
		return null;
	}

}
