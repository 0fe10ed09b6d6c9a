/*
 * Start screen. Each a() opens a new ChatService store, fills the username field and welcome text
 * from the stored name, and on its first call starts a quiet update check. "continue" accepts a
 * trimmed name of 2 to 25 characters, saves it, closes the store and pushes ChatScreen.instance.
 */
package com.lorbetix.annabel;

import unnamed.ak;
import unnamed.bf;
import unnamed.bp;
import unnamed.bu;

/**
 * This class loads the Homescreen for the JAVA J2ME App
 * This is loaded at the start of the Application.
 */
public final class HomeScreen implements bp
{
	private final bu homeView;
	private bf welcomeText;
	private unnamed.f usernameField;
	ChatService chatService;
	private String typedName = "";
	String[] updateInfo;
	private boolean started = false;

	/**
	 * Creates and drops one HomeScreen during class initialisation, so homeView.xml is loaded once
	 * before the MIDlet creates its own instance.
	 */
	static
	{
		new HomeScreen();
	}

	/**
	 * Initialisation of Homescreen
	 */

	public HomeScreen()
	{
		this.homeView = org.kalmeo.kuix.core.a.a("homeView.xml", (ak) null);
	}

	public final void a()
	{
		this.homeView.h_4();

		this.chatService = new ChatService();
		// The store stays open until "continue" closes it after saving. The update and exit paths
		// leave it open.
		this.chatService.openStore();

		this.usernameField = ((unnamed.f) this.homeView.b_6("username"));
		this.welcomeText = ((bf) this.homeView.b_6("welcome_text"));

		this.usernameField.a_29(this.chatService.getStoredName());

		this.welcomeText.a_29("Welcome " + this.chatService.getStoredName());

		if (!started)
		{
			new Thread(new HomeQuietUpdateTask(this)).start();
			started = true;
		}
	}

	public final void b()
	{
	}

	public final boolean a(Object command)
	{
		if ("about".equals(command))
		{
			org.kalmeo.kuix.core.a.a().a_2(AboutScreen.instance);
			return false;
		}
		if ("continue".equals(command))
		{
			this.typedName = this.usernameField.b_11().trim();

			// For example, " Al " trims to "Al", which has length 2 and is saved. "A" or a
			// 26-character name shows the prompt instead.
			if ((this.typedName.length() >= 2) && (this.typedName.length() <= 25))
			{
				this.chatService.saveName(this.typedName);
				this.chatService.closeStore();

				org.kalmeo.kuix.core.a.a().a_2(ChatScreen.instance);
			}
			else
			{
				org.kalmeo.kuix.core.a.a("Please enter your name correctly to chat with Annabel.");
			}
			return false;
		}

		if ("update".equals(command))
		{
			new Thread(new HomeUpdateTask(this)).start();
			return false;
		}

		if ("download_update".equals(command))
		{
			ChatService.openUrl(this.updateInfo[0]);
			return false;
		}

		if ("exitConfirm".equals(command))
		{
			org.kalmeo.kuix.core.a.a("Are you sure you want to exit?", 768, "exit", null);
			return false;
		}
		if ("exit".equals(command))
		{
			Annabel.getDefault().destroyImpl();
			return false;
		}
		return true;

	}

}
