/*
 * Chat screen. It builds chatView.xml over a ChatModel and reads the stored name once. a() looks
 * up the widgets and, on its first call only, starts a GreetingTask. Commands start ChatSendTask
 * or ChatUpdateTask threads, which call sendMessage or checkUpdate. Replies and user lines become
 * ChatItem rows under "cList".
 */
package com.lorbetix.annabel;

import java.io.IOException;

import unnamed.ae;
import unnamed.ak;
import unnamed.bk;
import unnamed.bp;
import unnamed.bt;
import unnamed.bu;

public final class ChatScreen implements bp
{
  private ae desktop;
  private final bu chatView;
  private bk chatList;
  private unnamed.f chatText;
  private bt chatScrollPane;
  
  private ak chatModel = new ChatModel();
  private ChatService chatService = new ChatService();
  private boolean greeted = false;
  private String userInput = "";
  String userName;
  /**
   * Built during class initialisation, so the record store is opened and read the first time
   * ChatScreen is referenced. HomeScreen pushes it only after saving and closing its own store.
   */
  public static final ChatScreen instance = new ChatScreen();

  String[] updateInfo = null;

  public ChatScreen()
  {
    this.chatView = org.kalmeo.kuix.core.a.a("chatView.xml", this.chatModel);

    this.chatService.openStore();
    this.userName = this.chatService.getStoredName().trim();
    this.chatService.closeStore();
  }

  public final void a()
  {
    this.desktop = org.kalmeo.kuix.core.a.a_4().a_2();
    this.chatView.h_4();
    this.chatText = ((unnamed.f)this.chatView.b_6("chat_text"));
    this.chatScrollPane = ((bt)this.chatView.b_6("chatprop"));
    this.chatList = ((bk)this.chatView.b_6("chat_list"));
    this.chatList.e(true);
    this.chatText.a_29("");
    this.chatText.b_10();

    if (!this.greeted) {
      new Thread(new GreetingTask(this)).start();

      this.greeted = true;
    }
    if (this.chatService.adsEnabled)
      this.chatService.showAd();

  }

  private void addMessage(ChatMessage message, ak chatitem, boolean silent)
  {
    ChatItem chatItem = new ChatItem();

    chatItem.who = message.getPicture();
    chatItem.text = message.getText();

    // When fetchReply throws, reply stays the literal "" from sendMessage, which this reference
    // comparison matches, so no empty reply row is added.
    if ((chatItem.text == null) || (chatItem.text == "")) return;

    chatModel.a("cList", chatItem, null, false);
  }

  /**
   * Runs on a task thread. With silent true, as in the greeting, the text is sent but not shown
   * and the field is not cleared. In both cases the title reads "Annabel is typing..." until the
   * reply row is added.
   */
  static void sendMessage(ChatScreen screen, String text, boolean silent)
  {
    screen.chatView.a("title", "Annabel is typing...");
    ChatMessage message = new ChatMessage();
    if (!silent)
    {
      screen.chatText.a_29("");

      message.setText(text);
      message.setPicture("me_pic");
      screen.addMessage(message, null, false);
      screen.chatScrollPane.l();
    }
    String reply = "";
    try {
      reply = screen.chatService.fetchReply(text);
      System.out.println(reply);
    } catch (IOException e) {
    }
    message.setText(reply);

    message.setPicture("annabel_pic");
    screen.addMessage(message, null, false);
    screen.chatView.a("title", "Chat");
    screen.chatScrollPane.l();
  }

  public final void b()
  {
    this.desktop.a_27().j_2();
    this.desktop = null;
  }

  public final boolean a(Object command)
  {
    if ("about".equals(command)) {
      org.kalmeo.kuix.core.a.a().a_2(AboutScreen.instance);
      return false;
    }
    if ("back".equals(command)) {
      org.kalmeo.kuix.core.a.a().b(this);
      org.kalmeo.kuix.core.a.a().a().a();
      return false;
    }

    if ("update".equals(command)) {
      new Thread(new ChatUpdateTask(this)).start();
      return false;
    }

    if ("download_update".equals(command)) {
      ChatService.openUrl(updateInfo[0]);
      return false;
    }

    if ("send".equals(command))
    {
      this.userInput = this.chatText.b_11();
      // Trimmed, so input made only of spaces counts as empty and shows the prompt below.
      this.userInput = this.userInput.trim();

      if (this.userInput.length() <= 0) {
        org.kalmeo.kuix.core.a.a("Please type in a message to chat with Annabel.");
      }
      else {
        new Thread(new ChatSendTask(this)).start();
      }
      return false;
    }
    if ("exitConfirm".equals(command)) {
      org.kalmeo.kuix.core.a.a("Are you sure you want to exit?", 768, "exit", null);
      return false;
    }
    if ("exit".equals(command)) {
      Annabel.getDefault().destroyImpl();
      return false;
    }
    return true;
  }

  static ChatService getChatService(ChatScreen cs) {
    return cs.chatService;
  }

  static String getUserInput(ChatScreen cs) {
    return cs.userInput;
  }
}
