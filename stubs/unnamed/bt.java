package unnamed;

/*
 * Stand-in for the UI library's scroll pane around a list.
 */
public class bt
{
	bk list;

	public void l()
	{
		if (list != null) list.showNewest();
	}
}
