package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/*
 * Stand-in for the UI library's data provider: items by property, each shown
 * at once by the lists bound to that property.
 */
public class ak
{
	private final Hashtable items = new Hashtable();
	private final Hashtable lists = new Hashtable();

	public synchronized void a(String property, ak item, Object before, boolean select)
	{
		entries(items, property).addElement(item);
		Vector bound = entries(lists, property);
		for (int i = 0; i < bound.size(); i++)
		{
			((bk) bound.elementAt(i)).add(item);
		}
	}

	protected Object b(String field)
	{
		return null;
	}

	synchronized void bind(String property, bk list)
	{
		entries(lists, property).addElement(list);
		Vector present = entries(items, property);
		for (int i = 0; i < present.size(); i++)
		{
			list.add((ak) present.elementAt(i));
		}
	}

	private static Vector entries(Hashtable table, String property)
	{
		Vector entries = (Vector) table.get(property);
		if (entries == null)
		{
			entries = new Vector();
			table.put(property, entries);
		}
		return entries;
	}
}
