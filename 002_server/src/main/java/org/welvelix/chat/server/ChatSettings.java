package org.welvelix.chat.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The chat server's settings: read from chat.properties on the classpath, each one overridden by
 * the system property of the same name.
 */
public class ChatSettings
{
   private static final Properties FILE = new Properties();

   static
   {
      try (InputStream in = ChatSettings.class.getResourceAsStream("/chat.properties"))
      {
         if (in != null)
         {
            FILE.load(in);
         }
      }
      catch (IOException e)
      {
         throw new IllegalStateException("Cannot read chat.properties", e);
      }
   }

   public static String get(String name)
   {
      return System.getProperty(name, FILE.getProperty(name));
   }

   public static String passphrase()
   {
      return get("chat.passphrase");
   }

   public static String dbName()
   {
      return get("chat.dbName");
   }
}
