package com.lorbetix.annabel;

import unnamed.ak;

/**
 * Data provider of the chat view; holds the message list.
 *
 */
public final class ChatModel extends ak {
	
}
