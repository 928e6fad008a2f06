package org.welvelix.chat.portlet.statistics;

import javax.inject.Inject;
import javax.inject.Provider;

import juzu.Path;
import juzu.Response;
import juzu.View;
import juzu.template.Template;

/**
 * Controller of the statistics portlet: renders index.gtmpl with the chat server URL, read from the
 * system property chatServerURL or the environment variable CHAT_SERVER_URL (default http://localhost:8080/chatServer).
 */
public class StatisticsApplication
{

   @Inject
   @Path("index.gtmpl")
   Provider<Template> index;

   @View
   public Response.Content index()
   {
      return index.get().with().set("chatServerURL", chatServerURL()).ok();
   }

   public static String chatServerURL()
   {
      String url = System.getProperty("chatServerURL", System.getenv("CHAT_SERVER_URL"));
      return url != null ? url : "http://localhost:8080/chatServer";
   }
}
