package org.welvelix.chat.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * The chat server's storage: an H2 database started in the server's own process, one schema per
 * database name. Every statement takes its values as parameters.
 */
public class ChatStorage
{
   private static final Pattern DB_NAME = Pattern.compile("[A-Za-z0-9_]+");

   private static final Set<String> READY = ConcurrentHashMap.newKeySet();

   /** The database name to use: the given one, or the default setting when none is given. */
   public static String db(String dbName)
   {
      String db = dbName == null || dbName.isEmpty() ? ChatSettings.dbName() : dbName;
      if (!DB_NAME.matcher(db).matches())
      {
         throw new IllegalArgumentException("Bad database name: " + db);
      }
      return db.toUpperCase();
   }

   private static Connection connect(String db, boolean create) throws SQLException
   {
      Connection c = DriverManager.getConnection(ChatSettings.get("chat.db.url"));
      try (Statement s = c.createStatement())
      {
         if (create || READY.add(db))
         {
            s.execute("CREATE SCHEMA IF NOT EXISTS \"" + db + "\"");
            s.execute("SET SCHEMA \"" + db + "\"");
            for (String sql : script("schema.sql"))
            {
               s.execute(sql);
            }
         }
         else
         {
            s.execute("SET SCHEMA \"" + db + "\"");
         }
      }
      return c;
   }

   private static String[] script(String name)
   {
      try (InputStream in = ChatStorage.class.getResourceAsStream(name))
      {
         return juzu.impl.common.Tools.read(in, StandardCharsets.UTF_8).trim().split(";\\s*");
      }
      catch (IOException e)
      {
         throw new IllegalStateException(e);
      }
   }

   /** Creates the schema of a database and its tables when missing. */
   public static void init(String dbName) throws SQLException
   {
      String db = db(dbName);
      connect(db, true).close();
      READY.add(db);
   }

   public static void ensureIndexes(String dbName) throws SQLException
   {
      try (Connection c = connect(db(dbName), false); Statement s = c.createStatement())
      {
         for (String sql : script("indexes.sql"))
         {
            s.execute(sql);
         }
      }
   }

   public static void drop(String dbName) throws SQLException
   {
      String db = db(dbName);
      try (Connection c = DriverManager.getConnection(ChatSettings.get("chat.db.url")); Statement s = c.createStatement())
      {
         s.execute("DROP SCHEMA IF EXISTS \"" + db + "\" CASCADE");
      }
      READY.remove(db);
   }

   /** Runs an insert, update or delete and answers the count of rows it touched. */
   public static int update(String dbName, String sql, Object... args) throws SQLException
   {
      try (Connection c = connect(db(dbName), false); PreparedStatement ps = prepare(c, sql, args))
      {
         return ps.executeUpdate();
      }
   }

   /** Runs a query and answers its rows, each a map from lower case column label to value. */
   public static List<Map<String, Object>> rows(String dbName, String sql, Object... args) throws SQLException
   {
      try (Connection c = connect(db(dbName), false); PreparedStatement ps = prepare(c, sql, args); ResultSet rs = ps.executeQuery())
      {
         List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
         ResultSetMetaData md = rs.getMetaData();
         while (rs.next())
         {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            for (int i = 1; i <= md.getColumnCount(); i++)
            {
               Object v = rs.getObject(i);
               row.put(md.getColumnLabel(i).toLowerCase(), v instanceof Clob ? ((Clob)v).getSubString(1, (int)((Clob)v).length()) : v);
            }
            rows.add(row);
         }
         return rows;
      }
   }

   /** The first column of the first row, or null when there is no row. */
   public static Object value(String dbName, String sql, Object... args) throws SQLException
   {
      List<Map<String, Object>> rows = rows(dbName, sql, args);
      return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
   }

   private static PreparedStatement prepare(Connection c, String sql, Object... args) throws SQLException
   {
      PreparedStatement ps = c.prepareStatement(sql);
      for (int i = 0; i < args.length; i++)
      {
         ps.setObject(i + 1, args[i]);
      }
      return ps;
   }
}
