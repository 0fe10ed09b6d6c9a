package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/*
 * Stand-in for the UI library's screen: a Form whose menu items fire their
 * actions into the frames.
 */
public class bu extends Form implements CommandListener
{
	private final Hashtable widgets = new Hashtable();
	private final Hashtable actions = new Hashtable();

	public bu(String title)
	{
		super(title);
		setCommandListener(this);
	}

	public void put(String id, Object widget)
	{
		widgets.put(id, widget);
	}

	public void addAction(String label, String action)
	{
		Command command = new Command(label, Command.SCREEN, actions.size() + 1);
		actions.put(command, action);
		addCommand(command);
	}

	public void h_4()
	{
		org.kalmeo.kuix.core.a.a_4().a_2().a(this);
	}

	public Object b_6(String id)
	{
		return widgets.get(id);
	}

	public void a(String attribute, String value)
	{
		if ("title".equals(attribute)) setTitle(value);
	}

	public void j_2()
	{
		org.kalmeo.kuix.core.a.a_4().a_2().remove(this);
	}

	public void commandAction(Command command, Displayable displayable)
	{
		org.kalmeo.kuix.core.a.a().dispatch(actions.get(command));
	}
}
