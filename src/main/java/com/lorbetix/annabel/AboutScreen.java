/*
 * The about screen. a() keeps the desktop handle, passes it what a("aboutView.xml", null) returns
 * and, while adsEnabled is true, starts the ad thread. b() calls through that handle and clears
 * it. Only "back" is handled, returning false.
 */
package com.lorbetix.annabel;

import unnamed.ae;
import unnamed.ak;
import unnamed.bp;

/**
 * Creates the about screen.
 */
public final class AboutScreen implements bp
{
  private ae desktop;
  /**
   * One shared instance that both HomeScreen and ChatScreen push for their "about" command.
   */
  public static final AboutScreen instance = new AboutScreen();
  private ChatService chatService;

  public AboutScreen() {
    this.chatService = new ChatService();
  }

  public final void a() {
    this.desktop = org.kalmeo.kuix.core.a.a_4().a_2();
    this.desktop.a(org.kalmeo.kuix.core.a.a("aboutView.xml", (ak) null));
    if (this.chatService.adsEnabled)
      this.chatService.showAd();
  }

  public final boolean a(Object command)
  {
    if ("back".equals(command)) {
      org.kalmeo.kuix.core.a.a().b(this);
      org.kalmeo.kuix.core.a.a().a().a();
      return false;
    }
    return true;
  }

  public final void b() {
    this.desktop.a_27().j_2();
    this.desktop = null;
  }
}
