/*
 * Prints a trace line, then calls s.a with the MIDlet and null. The service argument is ignored.
 */
package com.lorbetix.annabel;

import unnamed.s;

final class InterstitialAdTask implements Runnable
{
	InterstitialAdTask(ChatService service) {}

	public final void run() {
	  System.out.println("IADView.displayInterstitialAd()");
	    s.a(Annabel.getDefault(), null);
	}
}
