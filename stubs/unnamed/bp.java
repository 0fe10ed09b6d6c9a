package unnamed;

/*
 * Stand-in for the UI library's frame: told when it is added and removed, and
 * offered each action; true passes the action on to the frame beneath.
 */
public interface bp
{
	void a();

	void b();

	boolean a(Object action);
}
