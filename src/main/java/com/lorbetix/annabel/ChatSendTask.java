/*
 * Sends the screen's current input on the thread ChatScreen starts for it. Any exception ends the
 * thread quietly.
 */
package com.lorbetix.annabel;

final class ChatSendTask implements Runnable {
	private final ChatScreen screen;

	ChatSendTask(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		try {
			ChatScreen.sendMessage(this.screen, ChatScreen.getUserInput(this.screen), false);
		}
		catch (Exception e) {
		}
	}
}
