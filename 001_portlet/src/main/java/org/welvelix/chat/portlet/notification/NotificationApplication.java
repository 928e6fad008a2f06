package org.welvelix.chat.portlet.notification;

import java.io.IOException;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;

import juzu.Path;
import juzu.Response;
import juzu.View;
import juzu.request.SecurityContext;
import juzu.template.Template;

import org.welvelix.chat.portlet.chat.ChatApplication;
import org.welvelix.chat.portlet.statistics.StatisticsApplication;

/**
 * Controller of the notification portlet: registers the logged-in user's token with the chat
 * server (ChatApplication.register, ChatTools addUser) and renders index.gtmpl. Settings are system properties:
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
      String token = ChatApplication.register(user);
      return index.get().with()
         .set("messages", "{}")
         .set("user", user)
         .set("token", token)
         .set("standalone", "false")
         .set("chatCometDServerUrl", System.getProperty("chatCometDServerUrl", ""))
         .set("cometdToken", token)
         .set("sessionId", UUID.randomUUID().toString())
         .set("chatPage", System.getProperty("chatPage", "/portal/intranet/chat"))
         .set("chatServerURL", StatisticsApplication.chatServerURL())
         .set("plfUserStatusUpdateUrl", System.getProperty("plfUserStatusUpdateUrl", ""))
         .set("spaceId", "")
         .set("dbName", System.getProperty("chat.dbName", "chat"))
         .set("portalURI", System.getProperty("portalURI", "/portal/intranet/"))
         .set("title", System.getProperty("chat.notification.title", "---"))
         .ok();
   }
}
