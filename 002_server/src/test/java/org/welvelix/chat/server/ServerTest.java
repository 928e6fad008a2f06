package org.welvelix.chat.server;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Starts the chat server's web application in Jetty, as the README's start does, with an SMTP server on this machine. */
public abstract class ServerTest
{
   static Server server;

   static GreenMail mail;

   static String base;

   @BeforeClass
   public static void start() throws Exception
   {
      mail = new GreenMail(new ServerSetup(0, "localhost", "smtp"));
      mail.start();
      System.setProperty("chat.smtp.port", String.valueOf(mail.getSmtp().getPort()));
      server = new Server(0);
      WebAppContext app = new WebAppContext("src/main/webapp", "/chatServer");
      app.setParentLoaderPriority(true);
      server.setHandler(app);
      server.start();
      base = "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/chatServer/";
   }

   @AfterClass
   public static void stop() throws Exception
   {
      server.stop();
      mail.stop();
   }

   /** The status and body of a GET of the handler with the parameters given as name, value pairs. */
   static String[] get(String handler, String... params) throws Exception
   {
      StringBuilder url = new StringBuilder(base).append(handler);
      for (int i = 0; i < params.length; i += 2)
      {
         url.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(java.net.URLEncoder.encode(params[i + 1], "UTF-8").replace("+", "%20"));
      }
      HttpURLConnection connection = (HttpURLConnection)new URL(url.toString()).openConnection();
      int status = connection.getResponseCode();
      InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; in != null && (n = in.read(buffer)) > 0; )
      {
         body.write(buffer, 0, n);
      }
      return new String[] {String.valueOf(status), new String(body.toByteArray(), StandardCharsets.UTF_8)};
   }

   /** The body of a GET that must answer 200. */
   static String ok(String handler, String... params) throws Exception
   {
      String[] answer = get(handler, params);
      org.junit.Assert.assertEquals(answer[1], "200", answer[0]);
      return answer[1];
   }

   /** A new user registered through ChatTools with a token named after it; its name. */
   static String user(String prefix) throws Exception
   {
      String name = prefix + UUID.randomUUID().toString().substring(0, 8);
      ok("addUser", "username", name, "token", token(name), "passphrase", "chat");
      return name;
   }

   static String token(String user)
   {
      return "t-" + user;
   }

   /** The room of two users, made by getRoom. */
   static String room(String user, String target) throws Exception
   {
      return ok("getRoom", "user", user, "token", token(user), "targetUser", target, "isAdmin", "false", "withDetail", "false", "type", "");
   }

   /** Sends a message to the room; the id of the message. */
   static String send(String user, String room, String message) throws Exception
   {
      String sent = ok("send", "sender", user, "token", token(user), "message", message, "room", room, "isSystem", "false", "options", "");
      return sent.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
   }
}
