/*
 * Handles the chat server's admin calls as Juzu resources: each handler first compares the given
 * passphrase with the setting, then runs parameterized statements through ChatStorage, mostly on
 * the default database (null name) and sometimes on a caller-given one. Replies are built three
 * ways: JSON through json, text and plain; a 403 text from refused; or OK or 404 from done, chosen
 * by the count of rows touched. SQLExceptions are not caught and leave the handler.
 */
package org.welvelix.chat.server;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import juzu.Resource;
import juzu.Response;
import juzu.impl.common.JSON;

/**
 * The chat server's admin tools. Every handler checks the passphrase setting first and refuses a
 * wrong one.
 */
public class ChatTools
{
   static Response.Content json(Object value)
   {
      return Response.ok(text(value)).withMimeType("application/json");
   }

   static String text(Object value)
   {
      try
      {
         // JSON.toString appends to the given StringBuilder and returns it; its checked
         // IOException is rethrown unchecked so that callers need not declare it.
         return JSON.toString(plain(value), new StringBuilder()).toString();
      }
      catch (IOException e)
      {
         throw new IllegalStateException(e);
      }
   }

   /** Juzu's JSON writes a JSON object or a list as JSON, but any other map as its toString: turn maps into JSON objects. */
   private static Object plain(Object value)
   {
      if (value instanceof Map)
      {
         JSON object = new JSON();
         // Keys go through String.valueOf, so a null key is written as "null"; values recurse, so
         // a map nested in a list also becomes an object, e.g. {a=[{b=1}]} is written as
         // {"a":[{"b":1}]}.
         for (Map.Entry<?, ?> entry : ((Map<?, ?>)value).entrySet())
         {
            object.set(String.valueOf(entry.getKey()), plain(entry.getValue()));
         }
         return object;
      }
      if (value instanceof Iterable)
      {
         List<Object> list = new ArrayList<Object>();
         for (Object item : (Iterable<?>)value)
         {
            list.add(plain(item));
         }
         return list;
      }
      // Strings, numbers, booleans and null pass through unchanged for JSON to write.
      return value;
   }

   static Response.Content refused(String why)
   {
      return Response.content(403, why).withMimeType("text/plain");
   }

   static Response.Content done(int count)
   {
      // A count of 0 means no row matched, e.g. an unknown user name, and gives a 404; handlers
      // whose work has no count pass 1 to answer OK.
      return count > 0 ? Response.ok("OK").withMimeType("text/plain") : Response.notFound("not found").withMimeType("text/plain");
   }

   private static boolean allowed(String passphrase)
   {
      // A null passphrase is refused, and so is every call when the setting itself is unset, since
      // equals(null) is false.
      return passphrase != null && passphrase.equals(ChatSettings.passphrase());
   }

   @Resource
   public Response.Content addUser(String username, String token, String passphrase) throws SQLException
   {
      if (!allowed(passphrase)) return refused("wrong passphrase");
      // MERGE with KEY (name) inserts a new user or updates the existing one, and it clears the
      // deleted flag either way.
      return done(ChatStorage.update(null, "MERGE INTO users (name, token, deleted) KEY (name) VALUES (?, ?, FALSE)", username, token));
   }

   @Resource
   public Response.Content setAsAdmin(String username, String isAdmin, String passphrase) throws SQLException
   {
      if (!allowed(passphrase)) return refused("wrong passphrase");
      // Boolean.parseBoolean gives false for anything but "true" in any case, null included.
      return done(ChatStorage.update(null, "UPDATE users SET admin = ? WHERE name = ?", Boolean.parseBoolean(isAdmin), username));
   }

   @Resource
   public Response.Content setEnabledUser(String username, String enabled, String passphrase, String dbName) throws SQLException
   {
      if (!allowed(passphrase)) return refused("wrong passphrase");
      // A null or empty dbName falls back to the default database name.
      return done(ChatStorage.update(dbName, "UPDATE users SET enabled = ? WHERE name = ?", Boolean.parseBoolean(enabled), username));
   }

   @Resource
   public Response.Content addUserFullNameAndEmail(String username, String fullname, String email, String passphrase) throws SQLException
   {
      if (!allowed(passphrase)) return refused("wrong passphrase");
      return done(ChatStorage.update(null, "MERGE INTO users (name, fullname, email) KEY (name) VALUES (?, ?, ?)", username, fullname, email));
   }

   /**
    * Sets the user's spaces from a JSON list {"spaces":[{"id":..., "displayName":...}]}: each space
    * is a room the user belongs to, and the user leaves the space rooms that are not listed.
    */
   @Resource
   public Response.Content setSpaces(String username, String spaces, String passphrase) throws SQLException
   {
      if (!allowed(passphrase)) return refused("wrong passphrase");
      // Collects the room ids of the listed spaces, used both to find rooms to leave and as the
      // reply.
      List<String> ids = new ArrayList<String>();
      for (Object o : ((JSON)JSON.parse(spaces)).getList("spaces"))
      {
         JSON space = (JSON)o;
         String room = ChatServer.spaceRoom(space.getString("id"));
         ids.add(room);
         // The COALESCE keeps the ts of a room that already exists, so only a new room gets the
         // current time; its name is refreshed each call.
         ChatStorage.update(null, "MERGE INTO rooms (id, type, name, ts) KEY (id) VALUES (?, 's', ?, COALESCE((SELECT ts FROM rooms WHERE id = ?), ?))", room, space.getString("displayName"), room, System.currentTimeMillis());
         // With the key on both columns, a membership that already exists is left as one row.
         ChatStorage.update(null, "MERGE INTO room_users (room_id, user_name) KEY (room_id, user_name) VALUES (?, ?)", room, username);
      }
      // Only space rooms (type 's') are checked, so other memberships stay; e.g. a user in spaces
      // A and B with only A listed leaves B. The key "id" is lower case because rows lower-cases
      // column labels.
      for (Map<String, Object> row : ChatStorage.rows(null, "SELECT r.id FROM rooms r JOIN room_users u ON u.room_id = r.id WHERE r.type = 's' AND u.user_name = ?", username))
      {
         if (!ids.contains(row.get("id")))
         {
            ChatStorage.update(null, "DELETE FROM room_users WHERE room_id = ? AND user_name = ?", row.get("id"), username);
         }
      }
      return json(ids);
   }

   @Resource
   public Response.Content initDB(String db, String passphrase) throws SQLException
   {
      if (!allowed(passphrase)) return refused("wrong passphrase");
      // done(1) answers OK once init returns; a failure leaves as an SQLException.
      ChatStorage.init(db);
      return done(1);
   }

   @Resource
   public Response.Content ensureIndexes(String db, String passphrase) throws SQLException
   {
      if (!allowed(passphrase)) return refused("wrong passphrase");
      ChatStorage.ensureIndexes(db);
      return done(1);
   }

   @Resource
   public Response.Content dropDB(String db, String passphrase) throws SQLException
   {
      if (!allowed(passphrase)) return refused("wrong passphrase");
      ChatStorage.drop(db);
      return done(1);
   }

   /** Whether the user's name and e-mail are still to be sent: true for an unknown user or one without a full name. */
   @Resource
   public Response.Content shouldUpdate(String user, String passphrase) throws SQLException
   {
      if (!allowed(passphrase)) return refused("wrong passphrase");
      // value is null both for an unknown user and for a row whose fullname is null, so both
      // answer true.
      return json(ChatStorage.value(null, "SELECT fullname FROM users WHERE name = ?", user) == null);
   }

   /**
    * Ends the user's session: with uniqueSession "true" it was the user's last one, so the token is
    * dropped and the user goes offline; otherwise the token stays for the other sessions.
    */
   @Resource
   public Response.Content logout(String username, String token, String sessionId, String passphrase, String uniqueSession) throws SQLException
   {
      if (!allowed(passphrase)) return refused("wrong passphrase");
      // The token is checked only after the passphrase has passed.
      if (!ChatServer.checked(username, token)) return refused("wrong token");
      boolean last = Boolean.parseBoolean(uniqueSession);
      if (last)
      {
         // Both the token and the status change only on the last session; otherwise nothing is
         // written.
         ChatStorage.update(null, "UPDATE users SET token = NULL, status = 'offline' WHERE name = ?", username);
      }
      return json(last);
   }

   @Resource
   public Response.Content getUserFullName(String username, String passphrase) throws SQLException
   {
      if (!allowed(passphrase)) return refused("wrong passphrase");
      Object fullname = ChatStorage.value(null, "SELECT fullname FROM users WHERE name = ?", username);
      // A known user whose fullname is null also gets the "unknown user" 404.
      return fullname == null ? Response.notFound("unknown user").withMimeType("text/plain") : Response.ok(fullname.toString()).withMimeType("text/plain");
   }

   @Resource
   public Response.Content deleteUser(String username, String passphrase, String dbName) throws SQLException
   {
      if (!allowed(passphrase)) return refused("wrong passphrase");
      // The row is kept and only flagged, so a later addUser merge on the same name clears the
      // flag again.
      return done(ChatStorage.update(dbName, "UPDATE users SET deleted = TRUE, token = NULL WHERE name = ?", username));
   }

   @Resource
   public Response.Content setExternalUser(String username, String external, String passphrase, String dbName) throws SQLException
   {
      if (!allowed(passphrase)) return refused("wrong passphrase");
      return done(ChatStorage.update(dbName, "UPDATE users SET external = ? WHERE name = ?", Boolean.parseBoolean(external), username));
   }

   /** Marks every message of the room as read by the user. */
   @Resource
   public Response.Content updateUnreadTestMessages(String username, String room, String passphrase) throws SQLException
   {
      if (!allowed(passphrase)) return refused("wrong passphrase");
      // Sets last_read to now; a user who is not in the room touches no row and gets a 404.
      return done(ChatStorage.update(null, "UPDATE room_users SET last_read = ? WHERE room_id = ? AND user_name = ?", System.currentTimeMillis(), room, username));
   }
}
