package org.kalmeo.kuix.core;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

import unnamed.ae;
import unnamed.ak;
import unnamed.bf;
import unnamed.bk;
import unnamed.bp;
import unnamed.bt;
import unnamed.bu;
import unnamed.f;

/*
 * Stand-in for the UI library's entry point: loads screens from view files,
 * keeps the frames, and shows alerts and questions, all with MIDP's LCDUI.
 */
public final class a
{
	private static final int YES = 256;
	private static final int NO = 512;
	private static final DesktopCanvas canvas = new DesktopCanvas();
	private static final FrameHandler frames = new FrameHandler();

	public static DesktopCanvas a_4()
	{
		return canvas;
	}

	public static FrameHandler a()
	{
		return frames;
	}

	public static Display display()
	{
		return Display.getDisplay(KuixMIDlet.getDefault());
	}

	/* Loads the style sheet; this stand-in draws with the device's own look. */
	public static void a_8(String css)
	{
		try
		{
			open(css).close();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e.toString());
		}
	}

	/* Loads a screen from a view file, binding its lists to data. */
	public static bu a(String view, ak data)
	{
		try
		{
			XMLStreamReader in = XMLInputFactory.newInstance().createXMLStreamReader(open(view));
			in.nextTag();
			bu screen = new bu(in.getAttributeValue(null, "title"));
			bt pane = null;
			while (in.hasNext())
			{
				if (in.next() != XMLStreamConstants.START_ELEMENT)
				{
					if (in.isEndElement() && "scrollPane".equals(in.getLocalName())) pane = null;
					continue;
				}
				String tag = in.getLocalName();
				String id = in.getAttributeValue(null, "id");
				Object widget;
				if ("text".equals(tag))
				{
					widget = screen.get(screen.append(new bf(in.getElementText().trim())));
				}
				else if ("textField".equals(tag))
				{
					widget = screen.get(screen.append(new f(in.getAttributeValue(null, "label"))));
				}
				else if ("scrollPane".equals(tag))
				{
					widget = pane = new bt();
				}
				else if ("list".equals(tag))
				{
					widget = new bk(screen, pane, data, in.getAttributeValue(null, "items"), in.getAttributeValue(null, "label"),
							in.getAttributeValue(null, "text"));
				}
				else if ("menu".equals(tag))
				{
					screen.addAction(in.getAttributeValue(null, "label"), in.getAttributeValue(null, "action"));
					continue;
				}
				else
				{
					throw new IllegalArgumentException("unknown element " + tag);
				}
				if (id != null) screen.put(id, widget);
			}
			return screen;
		}
		catch (Exception e)
		{
			throw new RuntimeException(view + ": " + e);
		}
	}

	private static InputStream open(String name)
	{
		InputStream in = a.class.getResourceAsStream("/" + name);
		if (in == null) throw new IllegalArgumentException("missing resource " + name);
		return in;
	}

	/* Shows a message over the current screen. */
	public static void a(String message)
	{
		show(new Alert(null, message, null, null));
	}

	/* Asks a question; the chosen answer's action, where not null, goes to the frames. */
	public static void a(String message, int options, final Object yes, final Object no)
	{
		Alert question = new Alert(null, message, null, null);
		question.setTimeout(Alert.FOREVER);
		final Command yesCommand = new Command("Yes", Command.OK, 1);
		if ((options & YES) != 0) question.addCommand(yesCommand);
		if ((options & NO) != 0) question.addCommand(new Command("No", Command.CANCEL, 2));
		question.setCommandListener(new CommandListener()
		{
			public void commandAction(Command command, Displayable displayable)
			{
				bu screen = a_4().a_2().a_27();
				if (screen != null) display().setCurrent(screen);
				Object action = command == yesCommand ? yes : no;
				if (action != null) a().dispatch(action);
			}
		});
		show(question);
	}

	/* Queued behind the screens that are still to be shown, which would else cover the alert. */
	private static void show(final Alert alert)
	{
		display().callSerially(new Runnable()
		{
			public void run()
			{
				bu screen = a_4().a_2().a_27();
				if (screen != null) display().setCurrent(alert, screen);
				else display().setCurrent(alert);
			}
		});
	}

	/* The canvas that holds the desktop. */
	public static final class DesktopCanvas
	{
		private final ae desktop = new ae();

		public ae a_2()
		{
			return desktop;
		}
	}

	/* The frames, top last; actions go to them from the top down while they pass them on. */
	public static final class FrameHandler
	{
		private final Vector stack = new Vector();

		public void a_2(bp frame)
		{
			stack.addElement(frame);
			frame.a();
		}

		public void b(bp frame)
		{
			stack.removeElement(frame);
			frame.b();
		}

		public bp a()
		{
			synchronized (stack)
			{
				return stack.isEmpty() ? null : (bp) stack.lastElement();
			}
		}

		public void dispatch(Object action)
		{
			bp[] snapshot;
			synchronized (stack)
			{
				snapshot = new bp[stack.size()];
				stack.copyInto(snapshot);
			}
			for (int i = snapshot.length - 1; i >= 0 && snapshot[i].a(action); i--)
			{
			}
		}
	}
}
