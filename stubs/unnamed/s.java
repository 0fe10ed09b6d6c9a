package unnamed;

import javax.microedition.midlet.MIDlet;

/*
 * Stand-in for the ad SDK's interstitial ad. There is no ad network here: no ad
 * is shown, and a MIDlet that listens is told that none came.
 */
public final class s
{
	public static void a(MIDlet midlet, Object options)
	{
		if (midlet instanceof bm) ((bm) midlet).inneractiveOnFailedToReceiveAd();
	}
}
