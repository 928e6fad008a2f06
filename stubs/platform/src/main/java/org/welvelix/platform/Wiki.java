/*
 * Stand-in for the hosting portal platform's wiki (not product code): keeps each page as a text
 * file under the platform.dataDir setting (default target/platform), in wiki/.
 */
package org.welvelix.platform;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Wiki
{

   /** Saves the page under its title, made file-safe, and answers the page's file. */
   public static File savePage(String title, String content) throws IOException
   {
      File page = new File(EventCalendar.dataDir("wiki"), title.replaceAll("[^\\w .-]", "_") + ".txt");
      Files.write(page.toPath(), content.getBytes(StandardCharsets.UTF_8));
      return page;
   }
}
