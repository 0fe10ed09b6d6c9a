package unnamed;

import javax.microedition.lcdui.TextField;

/*
 * Stand-in for the UI library's text field.
 */
public class f extends TextField
{
	public f(String label)
	{
		super(label, "", 500, TextField.ANY);
	}

	public void a_29(String text)
	{
		setString(text);
	}

	public String b_11()
	{
		return getString();
	}

	public void b_10()
	{
		org.kalmeo.kuix.core.a.display().setCurrentItem(this);
	}
}
