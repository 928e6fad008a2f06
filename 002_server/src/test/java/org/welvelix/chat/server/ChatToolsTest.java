/*
 * Exercises the administrative tool handlers, which take a shared passphrase ("chat") instead of a
 * user token. Where the HTTP answer alone cannot show the effect, the tests read the database
 * directly through ChatStorage.value, with null naming the default database. The cases covered are
 * adding, naming and flagging users, mapping spaces to rooms, creating and dropping databases,
 * ending sessions, and marking test messages as read.
 */
package org.welvelix.chat.server;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatToolsTest extends ServerTest
{
   @Test
   public void usersAreAddedMadeAdminAndNamed() throws Exception
   {
      String john = user("john");
      // shouldUpdate stays true until a full name and email are stored, and turns false after
      // that.
      assertEquals("true", ok("shouldUpdate", "user", john, "passphrase", "chat"));
      ok("addUserFullNameAndEmail", "username", john, "fullname", "John Smith", "email", "john@localhost", "passphrase", "chat");
      assertEquals("false", ok("shouldUpdate", "user", john, "passphrase", "chat"));
      assertEquals("John Smith", ok("getUserFullName", "username", john, "passphrase", "chat"));
      ok("setAsAdmin", "username", john, "isAdmin", "true", "passphrase", "chat");
      // The admin flag is checked in the users table, because the handler's answer alone would not
      // show it.
      assertEquals(true, ChatStorage.value(null, "SELECT admin FROM users WHERE name = ?", john));
      String mary = user("mary");
      String space = ok("getRoom", "user", mary, "token", token(mary), "targetUser", mary, "isAdmin", "false", "withDetail", "false", "type", "space");
      // An admin asking for mary's space with detail gets back the same room id that mary got
      // herself.
      assertTrue(ok("getRoom", "user", john, "token", token(john), "targetUser", mary, "isAdmin", "true", "withDetail", "true", "type", "space").contains("\"room\":\"" + space + "\""));
      assertEquals("404", get("getUserFullName", "username", "nobody", "passphrase", "chat")[0]);
   }

   @Test
   public void everyHandlerRefusesAWrongPassphrase() throws Exception
   {
      String john = user("john");
      // Each row holds a handler name followed by name, value pairs, without the passphrase.
      String[][] calls = {
         {"addUser", "username", "eve", "token", "x"}, {"setAsAdmin", "username", john, "isAdmin", "true"},
         {"setEnabledUser", "username", john, "enabled", "false"}, {"addUserFullNameAndEmail", "username", john, "fullname", "E", "email", "e@x"},
         {"setSpaces", "username", john, "spaces", "{\"spaces\":[]}"}, {"initDB", "db", "x"}, {"ensureIndexes", "db", "x"}, {"dropDB", "db", "chat"},
         {"shouldUpdate", "user", john}, {"logout", "username", john, "token", token(john), "uniqueSession", "true"},
         {"getUserFullName", "username", john}, {"deleteUser", "username", john}, {"setExternalUser", "username", john, "external", "true"},
         {"updateUnreadTestMessages", "username", john, "room", "r"}};
      for (String[] call : calls)
      {
         // Copying up to two past the end pads the copy with two nulls, which the next lines fill
         // in. For example, {"initDB","db","x"} becomes {"db","x",null,null} and then
         // {"db","x","passphrase","wrong"}.
         String[] params = java.util.Arrays.copyOfRange(call, 1, call.length + 2);
         params[params.length - 2] = "passphrase";
         params[params.length - 1] = "wrong";
         String[] answer = get(call[0], params);
         assertEquals(call[0], "403", answer[0]);
      }
      // John is still present, not deleted, enabled and not an admin, so no refused call changed
      // him.
      assertEquals(1L, ChatStorage.value(null, "SELECT COUNT(*) FROM users WHERE name = ? AND NOT deleted AND enabled AND NOT admin", john));
   }

   @Test
   public void userFlagsAreSetInTheNamedDatabase() throws Exception
   {
      String john = user("john");
      // An empty dbName selects the default database, the same one that ChatStorage.value reads
      // with null.
      ok("setEnabledUser", "username", john, "enabled", "false", "passphrase", "chat", "dbName", "");
      ok("setExternalUser", "username", john, "external", "true", "passphrase", "chat", "dbName", "");
      assertEquals(1L, ChatStorage.value(null, "SELECT COUNT(*) FROM users WHERE name = ? AND NOT enabled AND external", john));
      // John does not exist in the database named "other", so the handler answers 404.
      assertEquals("404", get("setEnabledUser", "username", john, "enabled", "true", "passphrase", "chat", "dbName", "other")[0]);
      ok("deleteUser", "username", john, "passphrase", "chat", "dbName", "");
      // A deleted user's token no longer passes the token check.
      assertEquals("403", get("getRoom", "user", john, "token", token(john), "targetUser", "x", "isAdmin", "false", "withDetail", "false", "type", "")[0]);
   }

   @Test
   public void spacesBecomeTheUsersRooms() throws Exception
   {
      String john = user("john");
      // Each space id becomes a room named "space-" plus that id, and the new rooms are returned
      // in order.
      assertEquals("[\"space-a\",\"space-b\"]", ok("setSpaces", "username", john, "spaces", "{\"spaces\":[{\"id\":\"a\",\"displayName\":\"A\"},{\"id\":\"b\",\"displayName\":\"B\"}]}", "passphrase", "chat"));
      ok("setSpaces", "username", john, "spaces", "{\"spaces\":[{\"id\":\"b\",\"displayName\":\"B\"}]}", "passphrase", "chat");
      String rooms = ok("getUserRooms", "user", john, "onlineUsers", "", "token", token(john), "filter", "", "offset", "", "limit", "", "roomType", "space");
      // The second setSpaces call, which named only b, removed the user's room for a.
      assertTrue(rooms, rooms.contains("\"room\":\"space-b\"") && !rooms.contains("space-a") && rooms.contains("\"roomsCount\":1"));
      String mary = user("mary");
      Thread.sleep(5);
      String pair = room(john, mary);
      send(john, pair, "hi");
      Thread.sleep(5);
      ok("setSpaces", "username", mary, "spaces", "{\"spaces\":[{\"id\":\"b\",\"displayName\":\"B\"}]}", "passphrase", "chat");
      rooms = ok("getUserRooms", "user", john, "onlineUsers", "", "token", token(john), "filter", "", "offset", "", "limit", "", "roomType", "");
      // The pair room is listed ahead of space-b. The sleeps keep the space setup, the message and
      // mary's setSpaces at distinct times, so the order is fixed.
      assertTrue(rooms, rooms.indexOf(pair) < rooms.indexOf("space-b"));
   }

   @Test
   public void databasesAreMadeIndexedAndDropped() throws Exception
   {
      ok("initDB", "db", "dropme", "passphrase", "chat");
      ok("ensureIndexes", "db", "dropme", "passphrase", "chat");
      // This row is written straight into the new database, so that setEnabledUser with dbName
      // "dropme" has a user to find there.
      ChatStorage.update("dropme", "INSERT INTO users (name, token) VALUES (?, ?)", "kept", "t");
      ok("setEnabledUser", "username", "kept", "enabled", "false", "passphrase", "chat", "dbName", "dropme");
      ok("dropDB", "db", "dropme", "passphrase", "chat");
      // After the drop, the dropped database has no users left.
      assertEquals(0L, ChatStorage.value("dropme", "SELECT COUNT(*) FROM users"));
      // A database name containing a space fails with 500.
      assertEquals("500", get("initDB", "db", "bad name", "passphrase", "chat")[0]);
   }

   @Test
   public void logoutOfTheLastSessionEndsTheToken() throws Exception
   {
      String john = user("john");
      // Ending a session that is not unique answers false, and the token keeps working.
      assertEquals("false", ok("logout", "username", john, "token", token(john), "sessionId", "s1", "passphrase", "chat", "uniqueSession", "false"));
      ok("setStatus", "user", john, "token", token(john), "status", "away");
      // Ending the unique session answers true, and the token is refused from then on.
      assertEquals("true", ok("logout", "username", john, "token", token(john), "sessionId", "s2", "passphrase", "chat", "uniqueSession", "true"));
      assertEquals("403", get("setStatus", "user", john, "token", token(john), "status", "away")[0]);
   }

   @Test
   public void testMessagesAreMarkedRead() throws Exception
   {
      String john = user("john"), mary = user("mary");
      String room = room(john, mary);
      send(john, room, "hi");
      assertTrue(ok("notification", "user", mary, "token", token(mary), "event", "false", "withDetails", "false").contains("\"total\":1"));
      // The sleep separates the moment the message is marked read from the moment it was sent.
      Thread.sleep(5);
      ok("updateUnreadTestMessages", "username", mary, "room", room, "passphrase", "chat");
      assertTrue(ok("notification", "user", mary, "token", token(mary), "event", "false", "withDetails", "false").contains("\"total\":0"));
   }
}
