/*
 * Stand-in for the hosting portal platform's calendar (not product code): keeps each user's events
 * as iCalendar files under the platform.dataDir setting (default target/platform), in calendar/<user>/.
 */
package org.welvelix.platform;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class EventCalendar
{

   static File dataDir(String part)
   {
      File dir = new File(System.getProperty("platform.dataDir", "target/platform"), part);
      dir.mkdirs();
      return dir;
   }

   /** Adds the event to each user's calendar and answers its id. */
   public static String addEvent(String space, List<String> users, String summary, Date start, Date end, String location) throws IOException
   {
      String id = UUID.randomUUID().toString();
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
      String event = "BEGIN:VCALENDAR\nBEGIN:VEVENT\nUID:" + id + "\nSUMMARY:" + summary + "\nLOCATION:" + location
         + "\nCATEGORIES:" + space + "\nDTSTART:" + format.format(start) + "\nDTEND:" + format.format(end) + "\nEND:VEVENT\nEND:VCALENDAR\n";
      for (String user : users)
      {
         Files.write(new File(dataDir("calendar/" + user), id + ".ics").toPath(), event.getBytes(StandardCharsets.UTF_8));
      }
      return id;
   }
}
