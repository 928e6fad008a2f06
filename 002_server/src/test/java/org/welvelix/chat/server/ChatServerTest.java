/*
 * Drives the chat handlers end to end over HTTP through the ServerTest helpers, checking both
 * response bodies and status codes. Each test registers fresh users, whose names carry random
 * suffixes so they stay apart from other tests in the shared database. It then pairs them into
 * rooms with getRoom and exchanges messages. It also checks the refusals: a wrong token, a
 * non-member, and someone other than a message's or room's creator answer 403 or 404.
 */
package org.welvelix.chat.server;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatServerTest extends ServerTest
{
   static String read(String user, String room, String limit) throws Exception
   {
      return ok("read", "user", user, "token", token(user), "room", room, "fromTimestamp", "", "toTimestamp", "", "isTextOnly", "true", "limit", limit);
   }

   @Test
   public void twoUsersExchangeEditAndDeleteMessages() throws Exception
   {
      String john = user("john"), mary = user("mary");
      String room = room(john, mary);
      // The two-user room is the same whichever user asks for it, so the order of the pair does
      // not matter.
      assertEquals(room, room(mary, john));
      String id = send(john, room, "hello");
      send(mary, room, "hi john");
      ok("edit", "user", john, "token", token(john), "room", room, "messageId", id, "message", "hello mary");
      // The edited text replaces the original but keeps its place, ahead of mary's later reply.
      assertEquals(john + ": hello mary\n" + mary + ": hi john\n", read(mary, room, ""));
      // Mary may not edit john's message; the handler answers 404 rather than 403 for a message
      // she does not own.
      assertEquals("404", get("edit", "user", mary, "token", token(mary), "room", room, "messageId", id, "message", "x")[0]);
      ok("delete", "user", john, "token", token(john), "room", room, "messageId", id);
      // After the delete, only mary's reply is left.
      assertEquals(mary + ": hi john\n", read(john, room, ""));
   }

   @Test
   public void aWrongTokenOrAStrangerIsRefused() throws Exception
   {
      String john = user("john"), mary = user("mary"), eve = user("eve");
      String room = room(john, mary);
      // A token that does not match the sender's is refused before the message is stored.
      assertEquals("403", get("send", "sender", john, "token", "bad", "message", "x", "room", room, "isSystem", "false", "options", "")[0]);
      // Eve holds a valid token but is not a member of the room, so reading it is refused.
      assertEquals("403", get("read", "user", eve, "token", token(eve), "room", room, "fromTimestamp", "", "toTimestamp", "", "isTextOnly", "true", "limit", "")[0]);
      assertEquals("403", get("getStatus", "user", john, "token", "", "targetUser", mary)[0]);
   }

   @Test
   public void readKeepsTheLatestMessagesUpToTheLimit() throws Exception
   {
      String john = user("john"), mary = user("mary");
      String room = room(john, mary);
      for (String m : new String[] {"one", "two", "three"})
      {
         send(john, room, m);
         // The short sleeps give each message a distinct timestamp, which keeps the order of
         // "one", "two" and "three" fixed.
         Thread.sleep(3);
      }
      // A limit of 2 keeps the two newest messages but still lists them oldest first.
      assertEquals(john + ": two\n" + john + ": three\n", read(john, room, "2"));
   }

   @Test
   public void teamRoomsAreCreatedThenRenamedByTheirCreator() throws Exception
   {
      String john = user("john"), mary = user("mary"), paul = user("paul");
      // An empty room value asks for a new team room. The answer is JSON, and the next line pulls
      // the room id out of its "room" field.
      String made = ok("saveTeamRoom", "user", john, "token", token(john), "teamName", "Team", "room", "", "users", mary + "," + paul);
      String team = made.replaceAll(".*\"room\":\"([^\"]+)\".*", "$1");
      // Only the creator may save a team room, so mary's rename is refused.
      assertEquals("403", get("saveTeamRoom", "user", mary, "token", token(mary), "teamName", "Mine", "room", team, "users", mary)[0]);
      ok("saveTeamRoom", "user", john, "token", token(john), "teamName", "Renamed", "room", team, "users", mary);
      // The rename left mary as the only listed user, yet the count is 2, because the creator john
      // is counted as well.
      assertEquals("{\"usersCount\":2}", ok("getUsersCount", "user", john, "token", token(john), "room", team, "filter", ""));
      // The filter "renamed" finds "Renamed", so matching ignores case.
      assertTrue(ok("getUserRooms", "user", mary, "onlineUsers", "", "token", token(mary), "filter", "renamed", "offset", "", "limit", "", "roomType", "team").contains(team));
      // Mary's only room is "Renamed", and that name has no "u", so this filter leaves nothing.
      assertTrue(ok("getUserRooms", "user", mary, "onlineUsers", "", "token", token(mary), "filter", "u", "offset", "", "limit", "", "roomType", "").contains("\"roomsCount\":0"));
      assertEquals(john, ok("getCreator", "user", mary, "token", token(mary), "room", team));
      ok("deleteTeamRoom", "user", john, "token", token(john), "room", team);
      // Once the team room is deleted, even a former member is refused it.
      assertEquals("403", get("getRoom", "user", mary, "token", token(mary), "targetUser", team, "isAdmin", "false", "withDetail", "false", "type", "team")[0]);
   }

   @Test
   public void usersFindEachOtherFavoriteAndStatus() throws Exception
   {
      String john = user("john"), mary = user("mary");
      ok("addUserFullNameAndEmail", "username", mary, "fullname", "Mary Major", "email", "m@localhost", "passphrase", "chat");
      // Users can be found by their full name, which was set through the passphrase-guarded tool
      // call above.
      assertTrue(ok("getUsers", "user", john, "token", token(john), "onlineUsers", "", "room", "", "filter", "mary major", "limit", "", "onlineOnly", "false").contains(mary));
      // whoIsOnline takes the online names from the caller's onlineUsers parameter.
      assertTrue(ok("whoIsOnline", "user", john, "onlineUsers", mary, "token", token(john), "filter", "", "limit", "").contains(mary));
      assertEquals("true", ok("toggleFavorite", "user", john, "token", token(john), "targetUser", mary, "favorite", "true"));
      assertEquals("true", ok("isFavorite", "user", john, "token", token(john), "targetUser", mary));
      ok("toggleFavorite", "user", john, "token", token(john), "targetUser", mary, "favorite", "false");
      assertEquals("false", ok("isFavorite", "user", john, "token", token(john), "targetUser", mary));
      ok("setStatus", "user", mary, "token", token(mary), "status", "donotdisturb");
      assertEquals("donotdisturb", ok("getStatus", "user", john, "token", token(john), "targetUser", mary));
      // The statistics are four counts, in exactly this key order.
      assertTrue(ok("getStatistics").matches("\\{\"messages\":\\d+,\"notifications\":\\d+,\"rooms\":\\d+,\"users\":\\d+\\}"));
   }

   @Test
   public void notificationSettingsComeBack() throws Exception
   {
      String john = user("john");
      ok("setPreferredNotification", "user", john, "token", token(john), "notifManner", "desktop");
      ok("setNotificationTrigger", "user", john, "token", token(john), "notifCondition", "mention");
      ok("setNotificationSettings", "user", john, "token", token(john), "room", "r1", "notifConditions", "silence", "notifManners", "on-site", "time", "5");
      String settings = ok("getUserDesktopNotificationSettings", "user", john, "token", token(john));
      // The global manner and trigger come back as preferredNotification and
      // preferredNotificationTrigger, and the per-room settings come back keyed by room.
      assertTrue(settings, settings.contains("\"preferredNotification\":\"desktop\"") && settings.contains("\"preferredNotificationTrigger\":\"mention\"") && settings.contains("\"r1\""));
   }

   @Test
   public void meetingNotesHoldTheirSpanAndAreMailedToTheRoom() throws Exception
   {
      String john = user("john"), mary = user("mary");
      ok("addUserFullNameAndEmail", "username", mary, "fullname", "Mary", "email", mary + "@localhost", "passphrase", "chat");
      String room = room(john, mary);
      send(john, room, "before");
      Thread.sleep(5);
      // The sleeps around "from" and "to" keep "before" and "after" strictly outside the span, so
      // only "during" falls inside it.
      String from = String.valueOf(System.currentTimeMillis());
      send(john, room, "during");
      Thread.sleep(5);
      String to = String.valueOf(System.currentTimeMillis());
      Thread.sleep(5);
      send(john, room, "after");
      String notes = ok("getMeetingNotes", "user", john, "token", token(john), "room", room, "fromTimestamp", from, "toTimestamp", to, "portalURI", "http://portal");
      assertTrue(notes, notes.contains("during") && !notes.contains("before") && !notes.contains("after"));
      // Only mary has an email address, so she is the only recipient listed.
      assertEquals("{\"sent\":[\"" + mary + "@localhost\"]}", ok("sendMeetingNotes", "user", john, "token", token(john), "room", room, "fromTimestamp", from, "toTimestamp", to));
      // This waits up to 5000 ms for one message to reach the local SMTP server.
      assertTrue(mail.waitForIncomingEmail(5000, 1));
      assertTrue(com.icegreen.greenmail.util.GreenMailUtil.getBody(mail.getReceivedMessagesForDomain(mary + "@localhost")[0]).contains("during"));
   }
}
