package org.welvelix.chat.portlet.notification;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;

import juzu.Path;
import juzu.Response;
import juzu.View;
import juzu.request.SecurityContext;
import juzu.template.Template;

import org.welvelix.chat.portlet.statistics.StatisticsApplication;

/**
 * Controller of the notification portlet: gives the logged-in user a new token, registers it with
 * the chat server (ChatTools addUser) and renders index.gtmpl. Settings are system properties:
 * chat.passphrase (chat), chat.dbName (chat), chatCometDServerUrl, chatPage (/portal/intranet/chat),
 * plfUserStatusUpdateUrl, portalURI (/portal/intranet/), chat.notification.title (---, no title);
 * the chat server URL is the statistics portlet's.
 */
public class NotificationApplication
{

   @Inject
   @Path("index.gtmpl")
   Provider<Template> index;

   @View
   public Response.Content index(SecurityContext securityContext) throws IOException
   {
      String user = securityContext.getRemoteUser();
      String token = UUID.randomUUID().toString();
      String chatServerURL = StatisticsApplication.chatServerURL();
      HttpURLConnection added = (HttpURLConnection)new URL(chatServerURL + "/addUser?username=" + URLEncoder.encode(user, "UTF-8")
         + "&token=" + token + "&passphrase=" + URLEncoder.encode(System.getProperty("chat.passphrase", "chat"), "UTF-8")).openConnection();
      if (added.getResponseCode() != 200) throw new IOException("chat server refused the user: " + added.getResponseCode());
      return index.get().with()
         .set("messages", "{}")
         .set("user", user)
         .set("token", token)
         .set("standalone", "false")
         .set("chatCometDServerUrl", System.getProperty("chatCometDServerUrl", ""))
         .set("cometdToken", token)
         .set("sessionId", UUID.randomUUID().toString())
         .set("chatPage", System.getProperty("chatPage", "/portal/intranet/chat"))
         .set("chatServerURL", chatServerURL)
         .set("plfUserStatusUpdateUrl", System.getProperty("plfUserStatusUpdateUrl", ""))
         .set("spaceId", "")
         .set("dbName", System.getProperty("chat.dbName", "chat"))
         .set("portalURI", System.getProperty("portalURI", "/portal/intranet/"))
         .set("title", System.getProperty("chat.notification.title", "---"))
         .ok();
   }
}
