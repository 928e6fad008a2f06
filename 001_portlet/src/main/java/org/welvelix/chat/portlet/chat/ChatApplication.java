package org.welvelix.chat.portlet.chat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Provider;

import juzu.Path;
import juzu.Resource;
import juzu.Response;
import juzu.View;
import juzu.impl.common.Tools;
import juzu.impl.request.Request;
import juzu.request.ApplicationContext;
import juzu.request.RequestContext;
import juzu.request.SecurityContext;
import juzu.request.UserContext;
import juzu.template.Template;

import org.apache.commons.fileupload.FileItem;
import org.welvelix.chat.portlet.statistics.StatisticsApplication;
import org.welvelix.platform.EventCalendar;
import org.welvelix.platform.Wiki;

/**
 * Controller of the chat portlet: renders index.gtmpl for the logged-in user, whose token and full
 * name it registers on the chat server (ChatTools addUser, addUserFullNameAndEmail), and posts the
 * uploads and events made from that page to their room (ChatServer send). Settings are system
 * properties: chat.passphrase (chat), chat.dbName (chat), chat.teamAdminRole (admin),
 * chatIntervalSession (60000 ms), plfUserStatusUpdateUrl, chat.fullscreen (false), portalURI
 * (/portal/intranet/), chat.uploadFileSize (10 MB), chat.uploadDir (target/uploads), chat.extPopup,
 * chat.extMenu; the chat server URL is the statistics portlet's. Events and wiki pages go to the
 * hosting platform's calendar and wiki.
 */
public class ChatApplication
{

   /** Each user's token, shared by the portlets of this application. */
   static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();

   @Inject
   @Path("index.gtmpl")
   Provider<Template> index;

   @View
   public Response.Content index(ApplicationContext appContext, UserContext userContext, SecurityContext securityContext) throws IOException
   {
      String user = securityContext.getRemoteUser();
      String token = register(user);
      String fullname = call("getUserFullName", "username", user, "passphrase", passphrase());
      if (fullname == null || fullname.isEmpty())
      {
         fullname = user;
         call("addUserFullNameAndEmail", "username", user, "fullname", fullname, "email", "", "passphrase", passphrase());
      }
      return index.get().with()
         .set("user", user)
         .set("token", token)
         .set("fullname", fullname)
         .set("teamAdmin", securityContext.isUserInRole(System.getProperty("chat.teamAdminRole", "admin")))
         .set("chatServerURL", StatisticsApplication.chatServerURL())
         .set("chatIntervalSession", System.getProperty("chatIntervalSession", "60000"))
         .set("plfUserStatusUpdateUrl", System.getProperty("plfUserStatusUpdateUrl", ""))
         .set("fullscreen", System.getProperty("chat.fullscreen", "false"))
         .set("dbName", System.getProperty("chat.dbName", "chat"))
         .set("portalURI", System.getProperty("portalURI", "/portal/intranet/"))
         .set("uploadFileSize", System.getProperty("chat.uploadFileSize", "10"))
         .set("extPopup", System.getProperty("chat.extPopup", ""))
         .set("today", new SimpleDateFormat("MM/dd/yyyy", userContext.getLocale()).format(new Date()))
         .set("extMenu", System.getProperty("chat.extMenu", ""))
         .ok();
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
      String name = new File(URLDecoder.decode(encodedFileName, "UTF-8")).getName();
      File dir = new File(System.getProperty("chat.uploadDir", "target/uploads"), room);
      dir.mkdirs();
      userfile.write(new File(dir, name));
      String file = json("type", "type-file", "name", name, "size", String.valueOf(userfile.getSize()));
      return post(securityContext.getRemoteUser(), room, name, file);
   }

   /** The space is the room told of the event; users is the comma-separated list of its users. */
   @Resource
   public Response.Content createEvent(String space, String users, String summary, String startDate, String startTime, String endDate, String endTime, String location) throws IOException
   {
      Date start = date(startDate, startTime, "00:00");
      Date end = date(endDate, endTime, "23:59");
      if (start == null || end == null || end.before(start)) return Response.content(400, "bad dates");
      String id = EventCalendar.addEvent(space, Arrays.asList(users.split(",")), summary, start, end, location);
      String event = json("type", "type-event", "id", id, "summary", summary, "startDate", startDate, "startTime", startTime,
         "endDate", endDate, "endTime", endTime, "location", location);
      return post(Request.getCurrent().getSecurityContext().getRemoteUser(), space, summary, event);
   }

   @Resource
   public Response.Content saveWiki(String targetFullname, String content) throws IOException
   {
      File page = Wiki.savePage(targetFullname + " meeting notes " + new SimpleDateFormat("yyyy-MM-dd HH.mm").format(new Date()), content);
      return Response.ok(json("type", "type-wiki", "path", page.getPath())).withMimeType("application/json");
   }

   @Resource
   public Response.Content processAction(RequestContext reqContext)
   {
      return Response.ok("OK");
   }

   /** The user's token, registered on the chat server (ChatTools addUser). */
   public static String register(String user) throws IOException
   {
      String token = TOKENS.computeIfAbsent(user, name -> UUID.randomUUID().toString());
      if (call("addUser", "username", user, "token", token, "passphrase", passphrase()) == null) throw new IOException("chat server refused the user " + user);
      return token;
   }

   static String passphrase()
   {
      return System.getProperty("chat.passphrase", "chat");
   }

   /**
    * Calls the chat server handler with the name/value pairs (spaces as %20: the server's bridge reads a + as itself);
    * answers its body, or null when it refuses.
    */
   static String call(String handler, String... params) throws IOException
   {
      StringBuilder url = new StringBuilder(StatisticsApplication.chatServerURL()).append('/').append(handler);
      for (int i = 0; i < params.length; i += 2)
      {
         url.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8").replace("+", "%20"));
      }
      HttpURLConnection connection = (HttpURLConnection)new URL(url.toString()).openConnection();
      if (connection.getResponseCode() != 200) return null;
      try (InputStream in = connection.getInputStream())
      {
         return Tools.read(in, StandardCharsets.UTF_8);
      }
   }

   /** Sends the message to the room as a system message with its options, and answers them. */
   static Response.Content post(String user, String room, String message, String options) throws IOException
   {
      if (call("send", "sender", user, "token", register(user), "message", message, "room", room, "isSystem", "true", "options", options) == null)
      {
         return Response.content(403, "the chat server refused the message");
      }
      return Response.ok(options).withMimeType("application/json");
   }

   /** The day in MM/dd/yyyy at the time in HH:mm (the given one for all-day or none); null when either is not valid. */
   static Date date(String day, String time, String allDay)
   {
      SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm");
      format.setLenient(false);
      try
      {
         return format.parse(day + " " + (time == null || time.isEmpty() || "all-day".equals(time) ? allDay : time));
      }
      catch (ParseException e)
      {
         return null;
      }
   }

   static String json(String... pairs)
   {
      StringBuilder json = new StringBuilder("{");
      for (int i = 0; i < pairs.length; i += 2)
      {
         json.append(i == 0 ? "" : ",").append('"').append(pairs[i]).append("\":\"").append((pairs[i + 1] == null ? "" : pairs[i + 1]).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
      }
      return json.append('}').toString();
   }
}
