/*
 * ChatScreen reuses one instance for the user's line and then for the reply. addMessage copies
 * both values into a ChatItem first, so overwriting them later leaves the added row unchanged.
 */
package com.lorbetix.annabel;

/**
 * One chat line: its text and the picture of who wrote it.
 *
 */
public final class ChatMessage
{
  private String text;
  private String picture;

  public final String getText()
  {
    return this.text;
  }

  public final void setText(String text) {
    this.text = text;
  }

  public final String getPicture() {
    return this.picture;
  }

  public final void setPicture(String picture) {
    this.picture = picture;
  }
}
