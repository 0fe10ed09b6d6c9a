/*
 * Entry point built on the Kuix MIDlet base: initDesktopStyles loads style.css, and
 * initDesktopContent pushes a new HomeScreen, where the user flow starts. quitApp and
 * staticPauseApp are static helpers that reach the running instance through getDefault(). The ad
 * event callbacks only print a trace line to standard output.
 */
package com.lorbetix.annabel;

import org.kalmeo.kuix.core.KuixMIDlet;

import unnamed.ae;
import unnamed.bm;

/*
 * MIDlet of Annabel: loads the styles and the home screen and receives the ad events.
 */
public class Annabel extends KuixMIDlet implements bm
{

	public void initDesktopStyles()
	{
		org.kalmeo.kuix.core.a.a_8("style.css");
	}

	public void initDesktopContent(ae desktop)
	{
		org.kalmeo.kuix.core.a.a().a_2(new HomeScreen());
	}

	/**
	 * Runs destroyApp(true) before notifyDestroyed(), as MIDP expects, so cleanup happens before
	 * the platform is told the MIDlet has ended. The cast assumes getDefault() returns this
	 * Annabel MIDlet, and any exception is only printed.
	 */
	public static void quitApp() {
		try
		{
			((Annabel) getDefault()).destroyApp(true);
			getDefault().notifyDestroyed();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Left empty, so staticPauseApp has no effect beyond this call.
	 */
	public void pauseApp() {
	}

	/**
	 * Pause application.
	 *
	 */
	public static void staticPauseApp() {
		((Annabel) getDefault()).pauseApp();
	}

	public void inneractiveOnClickAd() {
		System.out.println("inneractive sample application - inneractiveOnClickAd event occurs");
	}

	public void inneractiveOnSkipAd() {
		System.out.println("inneractive sample application - inneractiveOnSkipAd event occurs");
	}

	public void inneractiveOnFailedToReceiveAd() {
		System.out.println("inneractive sample application - inneractiveOnFailedToReceiveAd event occurs");
	}

	public void inneractiveOnReceiveAd() {
		System.out.println("inneractive sample application - inneractiveOnReceiveAd event occurs");
	}

	public void inneractiveOnReceiveDefaultAd() {
		System.out.println("inneractive sample application - inneractiveOnReceiveDefaultAd event occurs");
	}
}
