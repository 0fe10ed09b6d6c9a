/*
 * Runs a non-quiet update check and stores the result, null when there is no update, in
 * HomeScreen.updateInfo.
 */
package com.lorbetix.annabel;

final class HomeUpdateTask implements Runnable {
	private final HomeScreen screen;

	HomeUpdateTask(HomeScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.updateInfo = this.screen.chatService.checkUpdate(false);
	}
}
