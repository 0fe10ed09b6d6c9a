/*
 * Runs the update check in quiet mode, so no "no update" message appears, and stores the result in
 * HomeScreen.updateInfo.
 */
package com.lorbetix.annabel;

final class HomeQuietUpdateTask implements Runnable {
	private final HomeScreen screen;

	HomeQuietUpdateTask(HomeScreen homescreen) {
		this.screen = homescreen;
	}

	public final void run() {
		this.screen.updateInfo = this.screen.chatService.checkUpdate(true);
	}
}
