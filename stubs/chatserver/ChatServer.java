package chatserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/*
 * Stand-in for the chat server that ChatService calls (api.chat-service.example),
 * reached through the JVM's HTTP proxy setting. It answers the chat at /json,
 * turning the user's words back with I and you swapped, and the update check at
 * /upgrade/update.php from the newest version that it was started with.
 * Start: java chatserver.ChatServer PORT [VERSION DETAILS URL]
 */
public final class ChatServer implements HttpHandler
{
	private static final String[][] SWAPS = { { "i", "you" }, { "me", "you" }, { "my", "your" }, { "am", "are" },
			{ "mine", "yours" }, { "your", "my" }, { "yours", "mine" } };
	private final Map<String, String> names = new HashMap<String, String>();
	private final String[] newest;
	private int lastClient;

	private ChatServer(String[] newest)
	{
		this.newest = newest;
	}

	public static HttpServer start(int port, String... newest) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new ChatServer(newest));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
		System.out.println("Chat server on 127.0.0.1:" + server.getAddress().getPort());
	}

	public void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String path = exchange.getRequestURI().getPath();
		JSONObject answer = "/json".equals(path) ? chat(query.get("client"), String.valueOf(query.get("msg")).trim())
				: "/upgrade/update.php".equals(path) ? update(String.valueOf(query.get("version"))) : null;
		byte[] body = answer == null ? new byte[0] : answer.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private synchronized JSONObject chat(String client, String message)
	{
		if (client == null || !names.containsKey(client))
		{
			client = "c" + ++lastClient;
			names.put(client, "");
		}
		String reply;
		if (message.toLowerCase().startsWith("my name is "))
		{
			names.put(client, message.substring(11).trim());
			reply = "Nice to meet you, " + names.get(client) + "!";
		}
		else
		{
			String name = names.get(client);
			reply = (name.isEmpty() ? "W" : name + ", w") + "hy do you say " + reflect(message) + "?";
		}
		return new JSONObject().put("msg", reply).put("client", client);
	}

	/* The message turned back to the user: I and you, my and your swapped. */
	private static String reflect(String message)
	{
		String[] words = message.replaceAll("[.!?]+$", "").split("\\s+");
		StringBuilder turned = new StringBuilder();
		for (int i = 0; i < words.length; i++)
		{
			String word = words[i].toLowerCase();
			String swapped = "you".equals(word) ? (i == words.length - 1 ? "me" : "I") : words[i];
			for (String[] swap : SWAPS)
			{
				if (swap[0].equals(word)) swapped = swap[1];
			}
			turned.append(i == 0 ? "" : " ").append(swapped);
		}
		return turned.toString();
	}

	private JSONObject update(String version)
	{
		boolean newer = newest.length == 3 && compare(newest[0], version) > 0;
		return new JSONObject().put("details", newer ? newest[1] : "").put("url", newer ? newest[2] : "");
	}

	/* Compares dotted version numbers part by part. */
	private static int compare(String left, String right)
	{
		String[] a = left.split("\\."), b = right.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++)
		{
			int difference = part(a, i) - part(b, i);
			if (difference != 0) return difference;
		}
		return 0;
	}

	private static int part(String[] parts, int i)
	{
		return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
	}
}
