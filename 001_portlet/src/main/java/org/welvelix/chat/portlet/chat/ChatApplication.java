package org.welvelix.chat.portlet.chat;

import java.io.File;
import java.net.URLDecoder;

import javax.inject.Inject;
import javax.inject.Provider;

import juzu.Path;
import juzu.Resource;
import juzu.Response;
import juzu.View;
import juzu.request.ApplicationContext;
import juzu.request.RequestContext;
import juzu.request.SecurityContext;
import juzu.request.UserContext;
import juzu.template.Template;

import org.apache.commons.fileupload.FileItem;

/**
 * Controller of the chat portlet. Work in progress: the calendar and wiki of the hosting portal
 * are not here yet, so createEvent and saveWiki answer an error.
 */
public class ChatApplication
{

   @Inject
   @Path("index.gtmpl")
   Provider<Template> index;

   @View
   public Response.Content index(ApplicationContext appContext, UserContext userContext, SecurityContext securityContext)
   {
      String user = securityContext.getRemoteUser();
      return index.get().with().set("user", user).ok();
   }

   @Resource
   public Response.Content maintainSession()
   {
      return Response.ok("OK");
   }

   @Resource
   public Response.Content upload(String room, String targetUser, String targetFullname, String encodedFileName, FileItem userfile, SecurityContext securityContext) throws Exception
   {
      if (userfile == null || userfile.getSize() == 0) return Response.content(400, "empty file");
      String name = URLDecoder.decode(encodedFileName, "UTF-8");
      File dir = new File(System.getProperty("chat.uploadDir", "target/uploads"), room);
      dir.mkdirs();
      userfile.write(new File(dir, new File(name).getName()));
      return Response.ok("{\"name\":\"" + name + "\"}").withMimeType("application/json");
   }

   @Resource
   public Response.Content createEvent(String space, String users, String summary, String startDate, String startTime, String endDate, String endTime, String location)
   {
      return Response.content(501, "no calendar here");
   }

   @Resource
   public Response.Content saveWiki(String targetFullname, String content)
   {
      return Response.content(501, "no wiki here");
   }

   @Resource
   public Response.Content processAction(RequestContext reqContext)
   {
      return Response.ok("OK");
   }
}
