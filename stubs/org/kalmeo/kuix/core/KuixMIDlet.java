package org.kalmeo.kuix.core;

import javax.microedition.midlet.MIDlet;

import unnamed.ae;

/*
 * Stand-in for the UI library's MIDlet base class: sets the library up once and
 * hands the desktop to the application.
 */
public abstract class KuixMIDlet extends MIDlet
{
	private static KuixMIDlet running;
	private boolean started;

	public static KuixMIDlet getDefault()
	{
		return running;
	}

	public abstract void initDesktopStyles();

	public abstract void initDesktopContent(ae desktop);

	protected void startApp()
	{
		if (started) return;
		started = true;
		running = this;
		initDesktopStyles();
		initDesktopContent(a.a_4().a_2());
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	public void destroyImpl()
	{
		destroyApp(true);
		notifyDestroyed();
	}
}
