package unnamed;

/*
 * Stand-in for the JSON library's exception: the text is no JSON object, or
 * lacks the key asked for.
 */
public class ci extends Exception
{
	public ci(String message)
	{
		super(message);
	}
}
