package unnamed;

/*
 * Stand-in for the UI library's desktop: the screen it shows is the display's.
 */
public class ae
{
	private bu shown;

	public synchronized void a(bu screen)
	{
		shown = screen;
		org.kalmeo.kuix.core.a.display().setCurrent(screen);
	}

	public synchronized bu a_27()
	{
		return shown;
	}

	synchronized void remove(bu screen)
	{
		if (shown == screen) shown = null;
	}
}
