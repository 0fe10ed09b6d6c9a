/*
 * Sends "My name is <userName>" silently, so only Annabel's reply appears in the chat list.
 */
package com.lorbetix.annabel;

final class GreetingTask implements Runnable
	{
		GreetingTask(ChatScreen screen) {
			this.screen = screen;
		}
		private final ChatScreen screen;
		public final void run() {
			ChatScreen.sendMessage(this.screen, "My name is " + this.screen.userName, true);
		}
	}
