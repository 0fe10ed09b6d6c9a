package com.lorbetix.annabel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;

import unnamed.bc;
import unnamed.ci;

/**
 * Service for chat: stores the user name, fetches replies from the chat
 * server and checks for updates.
 */
public final class ChatService
{

  /**
   * Storage for user chat names
   */
  private RecordStore recordStore = null;
  
  /**
   * Chat client id.
   */
  private String clientId = "";
  
  //Ad
  public boolean adsEnabled = true;
  
  /**
   * Open storage, creating it if needed
   *
   */
  public final void openStore()
  {
	  try
	    {
	      this.recordStore = RecordStore.openRecordStore("AnnabelUserName", true);
	    }
	    catch (Exception e)
	    {
	    }
  }
  
  /**
   * Close storage
   *
   */
  public final void closeStore()
  {
	  try
	    {
	      this.recordStore.closeRecordStore();
	    }
	    catch (Exception e)
	    {
	    }
  }
  
  /**
   * Get name saved in storage
   * @return String
   */
  public final String getStoredName()
  {
    String name = "";
    try
    {
      for (int i = 1; i < this.recordStore.getNextRecordID(); i++)
      {
        byte[] record = this.recordStore.getRecord(i);
        name = new String(record);
      }
    }
    catch (Exception e)
    {
    }
    return name;
  }
  
  /**
   * Updates the stored name, or adds it when none is stored yet.
   * @param username
   */
  public final void saveName(String username)
  {
    if (getStoredName().length() > 0)
    {
      byte[] bytes = username.getBytes();
      try
      {
        this.recordStore.setRecord(1, bytes, 0, bytes.length);
      }
      catch (Exception e)
      {
      }
    }
    else
    {
      byte[] bytes = username.getBytes();
      try
      {
        this.recordStore.addRecord(bytes, 0, bytes.length);
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * URL-encodes the UTF-8 bytes of every character except letters and digits.
   */
  private static String urlEncode(String text)
  {
    if (text != null)
    {
      StringBuffer sb = new StringBuffer();
      try {
        byte[] bytes = text.getBytes("UTF-8");
        int i = 0; 
        do {
          int c = bytes[i++] & 0xFF;
          if (((c >= '0') && (c <= '9')) || ((c >= 'A') && (c <= 'Z')) || ((c >= 'a') && (c <= 'z'))) {
            sb.append((char)c);
            continue;
          }

          sb.append("%");

          if (c <= '\u000F') {
            sb.append("0");
          }
          sb.append(Integer.toHexString(c));
        }
        while (i < bytes.length);
      } catch (Exception e) {
      }
      return sb.toString();
    }
    return null;
  }
  
  /**
	 * Sends the text to the chat server and returns its reply.
	 * @param text
	 * @return the reply text
   * @throws IOException 
	 */
		public final String fetchReply(String text) throws IOException {
			String url = "http://api.chat-service.example/json?app=java&client=" + this.clientId + "&msg=" + ChatService.urlEncode(text);
			return this.parseReply(ChatService.httpGet(url));
	}

  public final String[] checkUpdate(boolean quiet)
  {
    String[] info = null;

    try {
      String update_file = ChatService.httpGet("http://api.chat-service.example/upgrade/update.php?version=1.11&app=java");

      info = ChatService.parseUpdate(update_file);
      if (info != null && info[0].length() < 5) {
        info = null;
      }
    }
    catch (IOException e) {
    }
    if (info == null) {
      if (!quiet)
        org.kalmeo.kuix.core.a.a("No update available yet, enjoy chatting with Annabel and check back later.");
    }
    else {
      org.kalmeo.kuix.core.a.a("Update available. \n\r " + info[1] + " Do you want to download?", 768, "download_update", null);
    }

    return info;
  }

  /**
	 * Open URL into the Default Browser
	 * 
	 * @param url
	 */
  public static void openUrl(String url)
  {
    try {
      Annabel.getDefault().platformRequest(url);
    } catch (ConnectionNotFoundException e) {
      e.printStackTrace();
    }
  }

  private String parseReply(String value)
	{
		String reply = "Please check your connection, I can't communicate with you.";
		try
		{
			bc json = new bc(value);
			reply = json.a("msg");
			if (reply == null || reply.length() <= 0) {
				reply = "Could not receive response from Annabel, please check your connection.";
			}
			this.clientId = json.a("client");
		}
		catch (ci e)
		{
		}
		return reply;
	}

	private static String[] parseUpdate(String json)
	{
    String details = "";
    String url = "";
    try
    {
      bc aJSONObject = new bc(json);
      details = aJSONObject.a("details");
      url = aJSONObject.a("url");
    }
    catch (ci e) {
      return null;
    }
    String[] data = { url, details };
    return data;
  }

	/**
	 * Performs a GET request.
	 * 
	 * @param url
	 * @return the body without line breaks, "0" on a connection error, or null when the status is not 200
	 */
	private static String httpGet(String url) throws IOException
	{
		InputStream is = null;
		ByteArrayOutputStream buffer = null;
		HttpConnection hc = null;
		String body = null;

		try
		{
			hc = (HttpConnection) Connector.open(url);
			System.out.println(url);
			hc.setRequestMethod(HttpConnection.GET);
			hc.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Confirguration/CLDC-1.0");
			hc.setRequestProperty("Accept-Language", "en-US");

			System.out.println(hc.getResponseMessage());
			if (hc.getResponseCode() == HttpConnection.HTTP_OK)
			{
				is = hc.openInputStream();
				hc.getLength();

				// Read data from response.
				buffer = new ByteArrayOutputStream();

				int data = 0;

				while ((data = is.read()) != -1)
				{
					if (data != 10 && data != 13) buffer.write(data);
				}
				body = new String(buffer.toByteArray());
			}

		}
		catch (IOException e)
		{
			return "0";
		}
		finally
		{
			if (is != null) is.close();
			if (buffer != null) buffer.close();
			if (hc != null) hc.close();
		}
		return body;
	}

	/* Shows the interstitial ad on a background thread */
	public void showAd() 
	{
		new Thread(new InterstitialAdTask(this)).start();
	}
	
}
