package unnamed;

import javax.microedition.lcdui.StringItem;

/*
 * Stand-in for the UI library's text widget.
 */
public class bf extends StringItem
{
	public bf(String text)
	{
		super(null, text);
	}

	public void a_29(String text)
	{
		setText(text);
	}
}
