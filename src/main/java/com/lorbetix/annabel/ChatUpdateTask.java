/*
 * Runs a non-quiet update check and stores the result, null when there is no update, in
 * ChatScreen.updateInfo.
 */
package com.lorbetix.annabel;

final class ChatUpdateTask implements Runnable {
	private final ChatScreen screen;

	ChatUpdateTask(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.updateInfo = ChatScreen.getChatService(this.screen).checkUpdate(false);
	}
}
