package unnamed;

import org.json.JSONObject;

/*
 * Stand-in for the JSON library's object; hands on to org.json.
 */
public class bc
{
	private final JSONObject object;

	public bc(String text) throws ci
	{
		try
		{
			object = new JSONObject(text);
		}
		catch (RuntimeException e)
		{
			throw new ci(e.getMessage());
		}
	}

	public String a(String key) throws ci
	{
		try
		{
			return object.get(key).toString();
		}
		catch (RuntimeException e)
		{
			throw new ci(e.getMessage());
		}
	}
}
