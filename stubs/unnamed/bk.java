package unnamed;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/*
 * Stand-in for the UI library's list: one line on the screen for each item of
 * the property that it is bound to, labelled with one field and showing another.
 */
public class bk
{
	private final Form screen;
	private final int start;
	private final String labelField;
	private final String textField;
	private int count;

	public bk(Form screen, bt pane, ak data, String property, String labelField, String textField)
	{
		this.screen = screen;
		this.start = screen.size();
		this.labelField = labelField;
		this.textField = textField;
		if (pane != null) pane.list = this;
		if (data != null) data.bind(property, this);
	}

	/* A list option that changes nothing in a Form's lines. */
	public void e(boolean on)
	{
	}

	synchronized void add(ak item)
	{
		screen.insert(start + count++, new StringItem((String) item.b(labelField), (String) item.b(textField)));
	}

	synchronized void showNewest()
	{
		if (count > 0 && screen.isShown()) org.kalmeo.kuix.core.a.display().setCurrentItem(screen.get(start + count - 1));
	}
}
