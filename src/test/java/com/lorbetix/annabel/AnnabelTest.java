/*
 * Runs the Annabel MIDlet in MicroEmulator's headless device against local ChatServer instances
 * and checks its screens, alerts, chat lines and console output. serve runs once: it copies
 * System.out into printed so tests can wait for text the program prints, and starts a plain server
 * and one that offers version 1.12. Each test launches the MIDlet afresh through launch, which
 * points the JVM's HTTP proxy at the chosen server and clears printed. Tests then act through fire
 * and answer, and poll through await instead of assuming a screen changes at once. The proxy
 * properties and printed are static state shared by all tests, so every test goes through launch
 * before relying on them.
 */
package com.lorbetix.annabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

import chatserver.ChatServer;

/*
 * Drives the MIDlet in MicroEmulator's headless device as a user does: typing
 * into the screens' fields, choosing their menu commands and answering questions.
 */
public class AnnabelTest
{
	/**
	 * Everything written to System.out since the last launch; tests search it for URLs and event
	 * lines that the running program prints.
	 */
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private static HttpServer server;
	private static HttpServer updateServer;

	@BeforeClass
	public static void serve() throws Exception
	{
		final PrintStream console = System.out;
		// Each byte goes both to the original console and to printed, and autoflush is on, so
		// printed lines show up without waiting for a buffer to fill.
		System.setOut(new PrintStream(new OutputStream()
		{
			public synchronized void write(int b)
			{
				console.write(b);
				printed.write(b);
			}
		}, true));
		// Port 0 lets the system pick a free port, which the tests read back from getAddress.
		// server is started with no newest version, so its update check never offers one;
		// updateServer offers 1.12 with these details and this URL.
		server = ChatServer.start(0);
		updateServer = ChatServer.start(0, "1.12", "Faster replies.", "http://downloads.example/annabel.jad");
	}

	@Test
	public void startShowsHomeAndChecksForUpdatesQuietly() throws Exception
	{
		Form home = start(server);
		// The MIDlet asks with version 1.11, and server knows no newer version, so the check must
		// end without an alert. The test waits for the request to appear on the console, then
		// allows 300 ms for any wrong alert before checking that home is still shown.
		await(() -> printed.toString().contains("update.php?version=1.11&app=java"));
		Thread.sleep(300);
		assertEquals(home, current());
		assertEquals("Welcome ", ((StringItem) home.get(0)).getText());
		assertEquals("", field(home).getString());
	}

	@Test
	public void continueAcceptsTwoToTwentyFiveCharactersAndRemembersTheName() throws Exception
	{
		Form home = start(server);
		// One character and 26 characters are both refused with the same alert, which is dismissed
		// here.
		for (String name : new String[] { "A", "abcdefghijklmnopqrstuvwxyz" })
		{
			field(home).setString(name);
			fire(home, "Continue");
			assertEquals("Please enter your name correctly to chat with Annabel.", answer(null));
		}
		// Surrounding spaces are trimmed before the length check: 27 characters are typed and 25
		// are kept, so the name is accepted; untrimmed, 27 would exceed the limit.
		field(home).setString(" abcdefghijklmnopqrstuvwxy ");
		fire(home, "Continue");
		screen("Chat");
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		// initMIDlet(true) above restarted the MIDlet in the same emulator; the home screen then
		// greets the stored name and fills the field with it.
		home = screen("Annabel");
		assertEquals("Welcome abcdefghijklmnopqrstuvwxy", ((StringItem) home.get(0)).getText());
		assertEquals("abcdefghijklmnopqrstuvwxy", field(home).getString());
		// Two characters is the shortest name that passes.
		field(home).setString("Al");
		fire(home, "Continue");
		screen("Chat");
	}

	@Test
	public void greetingIsSentUnseenAndAnswered() throws Exception
	{
		// This reply can only come from ChatServer's "my name is " branch, so on entering the chat
		// the MIDlet sends such a message without adding a me_pic line for it; the single line is
		// Annabel's answer.
		Form chat = chat("Bob");
		awaitLines(chat, 1);
		assertEquals("[annabel_pic: Nice to meet you, Bob!]", lines(chat).toString());
		assertEquals("Chat", chat.getTitle());
	}

	@Test
	public void sendShowsTheMessageAndTheReplyForTheSameClient() throws Exception
	{
		Form chat = chat("Bob");
		awaitLines(chat, 1);
		// Blank input counts as empty: the alert appears and no line is added, which
		// awaitLines(chat, 3) later confirms by requiring exactly three lines.
		field(chat).setString("   ");
		fire(chat, "Send");
		assertEquals("Please type in a message to chat with Annabel.", answer(null));
		field(chat).setString("I like my cat");
		fire(chat, "Send");
		awaitLines(chat, 3);
		assertEquals("me_pic: I like my cat", lines(chat).get(1));
		assertEquals("annabel_pic: Bob, why do you say you like your cat?", lines(chat).get(2));
		assertEquals("", field(chat).getString());
	}

	@Test
	public void replyShowsWhatWentWrong() throws Exception
	{
		Form chat = chat("Bob");
		awaitLines(chat, 1);
		// A loopback socket that the test answers by hand, so the reply can be held back while the
		// waiting title is checked; a backlog of 1 is enough for the one request.
		try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			proxy(held.getLocalPort());
			field(chat).setString("Hello");
			fire(chat, "Send");
			try (Socket request = held.accept())
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(request.getInputStream()));
				// Reads the request headers up to the empty line, so the MIDlet has finished
				// sending before the title is checked.
				while (in.readLine().length() > 0)
				{
				}
				assertEquals("Annabel is typing...", chat.getTitle());
				// A valid HTTP answer whose msg is empty; the MIDlet treats it as no reply and
				// adds its own line instead.
				request.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n{\"msg\": \"\", \"client\": \"c1\"}".getBytes());
			}
		}
		awaitLines(chat, 3);
		assertEquals("annabel_pic: Could not receive response from Annabel, please check your connection.", lines(chat).get(2));
		// The try block has closed held, so nothing listens on the proxy port any more; this send
		// cannot connect and gives the second message.
		field(chat).setString("Hello");
		fire(chat, "Send");
		awaitLines(chat, 5);
		assertEquals("annabel_pic: Please check your connection, I can't communicate with you.", lines(chat).get(4));
		// After a failure the title returns from the typing notice to Chat.
		assertEquals("Chat", chat.getTitle());
	}

	@Test
	public void updateIsOfferedOnlyWhenNewer() throws Exception
	{
		// updateServer answers the 1.11 check with 1.12. Its compare finds that newer (first parts
		// equal, then 12 > 11), so the offer appears at launch.
		launch(updateServer);
		assertEquals("Update available. \n\r Faster replies. Do you want to download?", answer("No"));
		Form home = screen("Annabel");
		// The Update menu command asks again; choosing Yes makes the download URL appear on the
		// console.
		fire(home, "Update");
		answer("Yes");
		await(() -> printed.toString().contains("http://downloads.example/annabel.jad"));
		// From here chat traffic and the next update check go to server, which has no newer
		// version, so the chat screen's Update only reports that none exists.
		proxy(server.getAddress().getPort());
		Form chat = chat(home, "Bob");
		fire(chat, "Update");
		assertEquals("No update available yet, enjoy chatting with Annabel and check back later.", answer(null));
	}

	@Test
	public void aboutBackShowsTheScreenBeneath() throws Exception
	{
		Form home = start(server);
		fire(home, "About");
		fire(screen("About"), "Back");
		assertEquals(home, screen("Annabel"));
		Form chat = chat(home, "Bob");
		awaitLines(chat, 1);
		fire(chat, "About");
		fire(screen("About"), "Back");
		assertEquals(chat, screen("Chat"));
		// Still one line: going to About and back must not send the greeting again.
		assertEquals(1, lines(chat).size());
	}

	@Test
	public void backFromChatShowsHomeWithTheStoredName() throws Exception
	{
		Form chat = chat("Bob");
		fire(chat, "Back");
		Form home = screen("Annabel");
		// Back keeps the name that was entered and shows it in the greeting and the field.
		assertEquals("Welcome Bob", ((StringItem) home.get(0)).getText());
		assertEquals("Bob", field(home).getString());
	}

	@Test
	public void exitAsksFirst() throws Exception
	{
		Form home = start(server);
		MIDlet annabel = MIDletBridge.getCurrentMIDlet();
		fire(home, "Exit");
		// No closes the question and leaves the screen beneath unchanged.
		assertEquals("Are you sure you want to exit?", answer("No"));
		assertEquals(home, screen("Annabel"));
		Form chat = chat(home, "Bob");
		fire(chat, "Exit");
		answer("Yes");
		// Yes ends the MIDlet, after which MIDletBridge no longer returns it as the current one.
		await(() -> MIDletBridge.getCurrentMIDlet() != annabel);
	}

	@Test
	public void chatAndAboutAskForAnAd() throws Exception
	{
		Form home = start(server);
		String failed = "inneractiveOnFailedToReceiveAd event occurs";
		fire(home, "About");
		await(() -> printed.toString().contains(failed));
		fire(screen("About"), "Back");
		// Cleared so that the next wait matches only a line caused by the chat screen, not the one
		// About produced.
		printed.reset();
		chat(home, "Bob");
		await(() -> printed.toString().contains(failed));
	}

	@Test
	public void quitAppAndStaticPauseAppReachTheRunningMidlet() throws Exception
	{
		start(server);
		MIDlet annabel = MIDletBridge.getCurrentMIDlet();
		// Both are static methods, so they are invoked with a null target; they act on the running
		// instance, and quitApp ends it.
		annabel.getClass().getMethod("staticPauseApp").invoke(null);
		annabel.getClass().getMethod("quitApp").invoke(null);
		await(() -> MIDletBridge.getCurrentMIDlet() != annabel);
	}

	private static Form start(HttpServer chatServer) throws Exception
	{
		launch(chatServer);
		return screen("Annabel");
	}

	private static void launch(HttpServer chatServer)
	{
		proxy(chatServer.getAddress().getPort());
		printed.reset();
		// Each call starts the MIDlet anew by class name in the headless emulator.
		Headless.main(new String[] { "com.lorbetix.annabel.Annabel" });
	}

	private static Form chat(String name) throws Exception
	{
		return chat(start(server), name);
	}

	private static Form chat(Form home, String name) throws Exception
	{
		field(home).setString(name);
		fire(home, "Continue");
		return screen("Chat");
	}

	private static void proxy(int port)
	{
		// The MIDlet reaches its servers through the JVM's HTTP proxy, so whatever host a request
		// names, it goes to a ChatServer or to the test's own socket on this port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private static Displayable current()
	{
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	private static Form screen(String title) throws Exception
	{
		// The title is matched too, so the chat form counts as "Chat" only while it is not showing
		// the typing title.
		return await(() -> current() instanceof Form && title.equals(current().getTitle()) ? (Form) current() : null);
	}

	/* Reads the alert shown and, a moment later as a user does, chooses the command with that label or dismisses it. */
	private static String answer(String label) throws Exception
	{
		Alert alert = await(() -> current() instanceof Alert ? (Alert) current() : null);
		Thread.sleep(100);
		// A null label means dismissing the alert with its dismiss command rather than answering
		// it.
		fire(alert, label == null ? Alert.DISMISS_COMMAND.getLabel() : label);
		return alert.getString();
	}

	private static TextField field(Form form)
	{
		for (int i = 0; i < form.size(); i++)
		{
			if (form.get(i) instanceof TextField) return (TextField) form.get(i);
		}
		throw new AssertionError("no text field");
	}

	private static List<String> lines(Form form)
	{
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < form.size(); i++)
		{
			Item item = form.get(i);
			if (item instanceof StringItem && item.getLabel() != null) lines.add(item.getLabel() + ": " + ((StringItem) item).getText());
		}
		return lines;
	}

	private static void awaitLines(Form chat, int count) throws Exception
	{
		await(() -> lines(chat).size() >= count && "Chat".equals(chat.getTitle()));
		// Requires exactly count lines, so an extra or repeated line fails the test.
		assertEquals(count, lines(chat).size());
	}

	private static void fire(Displayable screen, String label) throws Exception
	{
		// getCommands is not part of the MIDP API, so it is reached by reflection. The command
		// found is then delivered through the display access, the same way a user's choice would
		// be.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object command : (Vector<?>) commands.invoke(screen))
		{
			if (label.equals(((Command) command).getLabel()))
			{
				MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess().commandAction((Command) command, screen);
				return;
			}
		}
		fail("no command " + label + " on " + screen.getTitle());
	}

	private static <T> T await(Callable<T> probe) throws Exception
	{
		// 500 tries 20 ms apart give about 10 seconds before failing. A probe may return a Boolean
		// or an object: null and false both mean keep waiting, and any other value is returned, so
		// screen and answer get the Form or Alert they waited for.
		for (int i = 0; i < 500; i++)
		{
			T found = probe.call();
			if (found != null && !Boolean.FALSE.equals(found)) return found;
			Thread.sleep(20);
		}
		throw new AssertionError("not seen in time");
	}
}
