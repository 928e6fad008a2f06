/*
 * Serves chat requests as Juzu resource methods over the tables users, rooms, room_users,
 * messages, favorites and room_settings, queried through ChatStorage. A typical handler calls
 * checked, then member when it touches a room, then runs its SQL and answers through ChatTools
 * json, done or refused. Read state lives in room_users.last_read: send and updateUnreadMessages
 * move it forward, and notification, rooms and getStatistics count unread messages by comparing
 * message ts with it. Meeting notes are built by notes from the same member and message queries,
 * then either returned as HTML or mailed through the SMTP settings read from ChatSettings.
 */
package org.welvelix.chat.server;

import static org.welvelix.chat.server.ChatTools.done;
import static org.welvelix.chat.server.ChatTools.json;
import static org.welvelix.chat.server.ChatTools.refused;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.UUID;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import juzu.Resource;
import juzu.Response;
import juzu.View;
import juzu.request.ApplicationContext;
import juzu.request.UserContext;

/**
 * The chat server: messages, rooms, users, statuses, notification settings and meeting notes, kept
 * in {@link ChatStorage}. Each handler checks its caller's user and token first. Room ids: a user
 * pair's room is derived from the two names, a space's from its id, a team's is made at creation.
 */
public class ChatServer
{
   /**
    * A null token fails without a query. Otherwise the name and token must match a row that is
    * enabled and not deleted, so once updateUser disables or deletes a user, every later call with
    * their token is refused.
    */
   static boolean checked(String user, String token) throws SQLException
   {
      return token != null && ChatStorage.value(null, "SELECT name FROM users WHERE name = ? AND token = ? AND enabled AND NOT deleted", user, token) != null;
   }

   /**
    * Membership is a room_users row. getRoom and saveTeamRoom add these rows, and saveTeamRoom and
    * deleteTeamRoom remove them.
    */
   private static boolean member(String room, String user) throws SQLException
   {
      return ChatStorage.value(null, "SELECT user_name FROM room_users WHERE room_id = ? AND user_name = ?", room, user) != null;
   }

   /**
    * The same space id always gives the same room, so getRoom, isRoomEnabled and setRoomEnabled
    * meet on one row; e.g. space id abc gives space-abc.
    */
   static String spaceRoom(String spaceId)
   {
      return "space-" + spaceId;
   }

   /**
    * Sorting the two names first makes the id independent of who asks: pairRoom(bob, alice) and
    * pairRoom(alice, bob) both hash alice, a newline, then bob.
    */
   static String pairRoom(String user, String other)
   {
      String[] pair = {user, other};
      Arrays.sort(pair);
      try
      {
         // The newline separator keeps pairs such as (ab, c) and (a, bc) from hashing the same
         // bytes.
         byte[] sha = MessageDigest.getInstance("SHA-1").digest((pair[0] + "\n" + pair[1]).getBytes(StandardCharsets.UTF_8));
         // %040x on the positive BigInteger pads the 160-bit digest to exactly 40 hex digits,
         // keeping leading zeros, so every pair id is user- followed by 40 characters.
         return "user-" + String.format("%040x", new BigInteger(1, sha));
      }
      catch (NoSuchAlgorithmException e)
      {
         // Every Java platform must provide SHA-1, so this branch is not expected to run.
         throw new IllegalStateException(e);
      }
   }

   /**
    * Null or empty means the default. Any other text must be a decimal long, or Long.parseLong
    * throws NumberFormatException out of the handler, e.g. for limit=ten.
    */
   private static long number(String value, long otherwise)
   {
      return value == null || value.isEmpty() ? otherwise : Long.parseLong(value);
   }

   /**
    * Splits on commas, trims each name and drops blanks, so "a, ,b" gives [a, b], and null or
    * empty gives an empty list. Duplicates are kept.
    */
   private static List<String> list(String commaSeparated)
   {
      List<String> names = new ArrayList<String>();
      for (String name : (commaSeparated == null ? "" : commaSeparated).split(","))
      {
         if (!name.trim().isEmpty()) names.add(name.trim());
      }
      return names;
   }

   /**
    * Maps a users row to the shape the answers use, renaming enabled and external to isEnabled and
    * isExternal. isOnline comes only from the caller-supplied online list, not from the stored
    * status.
    */
   private static Map<String, Object> user(Map<String, Object> row, List<String> online)
   {
      Map<String, Object> user = new LinkedHashMap<String, Object>();
      user.put("name", row.get("name"));
      user.put("fullname", row.get("fullname"));
      user.put("status", row.get("status"));
      user.put("isEnabled", row.get("enabled"));
      user.put("isExternal", row.get("external"));
      user.put("isOnline", online.contains(row.get("name")));
      return user;
   }

   /** The users that are not deleted, of a room when one is given, whose name or full name holds the filter. */
   private static List<Map<String, Object>> users(String room, String filter) throws SQLException
   {
      // Lower-casing the filter and both columns makes the match case-insensitive, and a null
      // filter becomes %% and matches every row. COALESCE lets users without a full name still
      // match on their name.
      String like = "%" + (filter == null ? "" : filter.toLowerCase()) + "%";
      // An empty room id counts as no room, so the search covers all users.
      if (room == null || room.isEmpty())
      {
         return ChatStorage.rows(null, "SELECT * FROM users WHERE NOT deleted AND (LOWER(name) LIKE ? OR LOWER(COALESCE(fullname, '')) LIKE ?) ORDER BY name", like, like);
      }
      // The join keeps only the room's members.
      return ChatStorage.rows(null, "SELECT u.* FROM users u JOIN room_users r ON r.user_name = u.name WHERE r.room_id = ? AND NOT u.deleted AND (LOWER(u.name) LIKE ? OR LOWER(COALESCE(u.fullname, '')) LIKE ?) ORDER BY u.name", room, like, like);
   }

   /**
    * Sorting newest first lets LIMIT keep the latest messages, and the reverse below restores
    * oldest first; e.g. with ts 1 to 5 and limit 2 the query gets 5, 4 and the caller sees 4, 5.
    * Both bounds are inclusive.
    */
   private static List<Map<String, Object>> messages(String room, long from, long to, long limit) throws SQLException
   {
      List<Map<String, Object>> rows = ChatStorage.rows(null, "SELECT m.*, u.fullname FROM messages m LEFT JOIN users u ON u.name = m.user_name WHERE m.room_id = ? AND m.ts >= ? AND m.ts <= ? ORDER BY m.ts DESC, m.id LIMIT ?", room, from, to, limit);
      Collections.reverse(rows);
      return rows;
   }

   @View
   public Response.Content index() throws SQLException
   {
      // Answers a status page with no user or token, showing the count of users not deleted.
      return Response.ok("<html><head><title>Chat server</title></head><body><h1>Chat server</h1><p>" + ChatStorage.value(null, "SELECT COUNT(*) FROM users WHERE NOT deleted") + " users</p></body></html>").withMimeType("text/html");
   }

   // Messages

   @Resource
   public Response.Content send(String sender, String token, String message, String room, String isSystem, String options) throws SQLException
   {
      // Both checks run before any write, so a refused send stores nothing.
      if (!checked(sender, token)) return refused("wrong token");
      if (!member(room, sender)) return refused("not in the room");
      String id = UUID.randomUUID().toString();
      // One timestamp serves the message, the room's ts and the sender's last_read. rooms
      // therefore sorts this room first, and the sender's read mark moves past everything sent
      // before.
      long now = System.currentTimeMillis();
      // Boolean.parseBoolean stores false for anything but true, ignoring case. options is stored
      // as given, e.g. the JSON built by the portlet's post.
      ChatStorage.update(null, "INSERT INTO messages (id, room_id, user_name, message, ts, is_system, options) VALUES (?, ?, ?, ?, ?, ?, ?)", id, room, sender, message, now, Boolean.parseBoolean(isSystem), options);
      ChatStorage.update(null, "UPDATE rooms SET ts = ? WHERE id = ?", now, room);
      ChatStorage.update(null, "UPDATE room_users SET last_read = ? WHERE room_id = ? AND user_name = ?", now, room, sender);
      Map<String, Object> sent = new LinkedHashMap<String, Object>();
      sent.put("id", id);
      sent.put("timestamp", now);
      return json(sent);
   }

   /** The room's messages between the two timestamps, the latest ones up to limit, oldest first; as plain lines when isTextOnly. */
   @Resource
   public Response.Content read(String user, String token, String room, String fromTimestamp, String toTimestamp, String isTextOnly, String limit) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      if (!member(room, user)) return refused("not in the room");
      // Missing bounds mean from 0 to Long.MAX_VALUE and a missing limit means Integer.MAX_VALUE,
      // so a read with only a room returns its whole history.
      List<Map<String, Object>> rows = messages(room, number(fromTimestamp, 0), number(toTimestamp, Long.MAX_VALUE), number(limit, Integer.MAX_VALUE));
      // Text mode leaves out deleted messages and prints the full name when the joined user row
      // has one, else the stored user name, e.g. "Alice Smith: hello".
      if (Boolean.parseBoolean(isTextOnly))
      {
         StringBuilder text = new StringBuilder();
         for (Map<String, Object> row : rows)
         {
            if (!Boolean.TRUE.equals(row.get("deleted")))
            {
               text.append(row.get("fullname") != null ? row.get("fullname") : row.get("user_name")).append(": ").append(row.get("message")).append('\n');
            }
         }
         return Response.ok(text).withMimeType("text/plain");
      }
      // JSON mode keeps deleted messages too, with the text that delete emptied and isDeleted set.
      List<Object> messages = new ArrayList<Object>();
      for (Map<String, Object> row : rows)
      {
         Map<String, Object> message = new LinkedHashMap<String, Object>();
         message.put("id", row.get("id"));
         message.put("user", row.get("user_name"));
         message.put("fullname", row.get("fullname"));
         message.put("timestamp", row.get("ts"));
         message.put("message", row.get("message"));
         message.put("isSystem", row.get("is_system"));
         message.put("options", row.get("options"));
         message.put("isDeleted", row.get("deleted"));
         message.put("isEdited", row.get("edited"));
         messages.add(message);
      }
      Map<String, Object> answer = new LinkedHashMap<String, Object>();
      answer.put("room", room);
      answer.put("messages", messages);
      return json(answer);
   }

   @Resource
   public Response.Content edit(String user, String token, String room, String messageId, String message) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      // Only the caller's own message in that room that is not deleted matches; otherwise no row
      // changes and done gets a count of zero.
      return done(ChatStorage.update(null, "UPDATE messages SET message = ?, edited = TRUE WHERE id = ? AND room_id = ? AND user_name = ? AND NOT deleted", message, messageId, room, user));
   }

   @Resource
   public Response.Content delete(String user, String token, String room, String messageId) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      // Deletion is soft: the row stays with its text blanked and deleted set. read, notification
      // and notes then skip or flag it. Only the author's message in the given room matches.
      return done(ChatStorage.update(null, "UPDATE messages SET message = '', deleted = TRUE WHERE id = ? AND room_id = ? AND user_name = ?", messageId, room, user));
   }

   @Resource
   public Response.Content updateUnreadMessages(String room, String user, String token) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      // Marks everything up to now as read for the user in that room; a user not in the room
      // updates no row.
      return done(ChatStorage.update(null, "UPDATE room_users SET last_read = ? WHERE room_id = ? AND user_name = ?", System.currentTimeMillis(), room, user));
   }

   /** The user's unread messages: their count, with the messages when withDetails; as a server-sent event when event. */
   @Resource
   public Response.Content notification(String user, String token, String event, String withDetails) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      // Unread means in a room the user belongs to, written by someone else, after the user's
      // last_read and not deleted, oldest first. The aliases become the JSON keys, and "from" is
      // quoted because it is an SQL keyword.
      List<Map<String, Object>> unread = ChatStorage.rows(null, "SELECT m.id, m.room_id AS room, m.user_name AS \"from\", m.message, m.ts AS timestamp FROM messages m JOIN room_users r ON r.room_id = m.room_id AND r.user_name = ? WHERE m.user_name <> ? AND m.ts > r.last_read AND NOT m.deleted ORDER BY m.ts", user, user);
      Map<String, Object> answer = new LinkedHashMap<String, Object>();
      answer.put("total", unread.size());
      if (Boolean.parseBoolean(withDetails))
      {
         answer.put("notifications", unread);
      }
      if (Boolean.parseBoolean(event))
      {
         // Server-sent event format: an id line holding the current time in milliseconds, a data
         // line with the JSON text, and a blank line ending the event.
         return Response.ok("id: " + System.currentTimeMillis() + "\ndata: " + ChatTools.text(answer) + "\n\n").withMimeType("text/event-stream");
      }
      return json(answer);
   }

   // Rooms

   /**
    * The room of the user and targetUser, of the space targetUser (type "space") or the team room
    * targetUser (type "team"); a user pair's or a space's room is created when missing. An admin
    * asking with isAdmin gets a space room without being in the space. With withDetail the answer
    * is the room as JSON, else its id.
    */
   @Resource
   public Response.Content getRoom(String user, String token, String targetUser, String isAdmin, String withDetail, String type) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      String room;
      // A space room is created on its first request with the caller as its only member. Later
      // callers must already be members, or be admins who pass isAdmin.
      if ("space".equals(type))
      {
         room = spaceRoom(targetUser);
         if (ChatStorage.value(null, "SELECT id FROM rooms WHERE id = ?", room) == null)
         {
            ChatStorage.update(null, "INSERT INTO rooms (id, type, name, ts) VALUES (?, 's', ?, ?)", room, targetUser, System.currentTimeMillis());
            ChatStorage.update(null, "INSERT INTO room_users (room_id, user_name) VALUES (?, ?)", room, user);
         }
         else if (!member(room, user) && !(Boolean.parseBoolean(isAdmin) && Boolean.TRUE.equals(ChatStorage.value(null, "SELECT admin FROM users WHERE name = ?", user))))
         {
            return refused("not in the space");
         }
      }
      else if ("team".equals(type))
      {
         // A team id is used as given and must already have the caller as a member; only
         // saveTeamRoom creates team rooms.
         room = targetUser;
         if (!member(room, user)) return refused("not in the team");
      }
      else
      {
         // A pair room needs a target that exists and is not deleted; the 404 comes before any
         // room row is written.
         if (ChatStorage.value(null, "SELECT name FROM users WHERE name = ? AND NOT deleted", targetUser) == null) return Response.notFound("unknown user").withMimeType("text/plain");
         room = pairRoom(user, targetUser);
         // MERGE with KEY upserts, so asking again for the same pair adds nothing. A new pair room
         // has no ts, so rooms sorts it last until a message is sent.
         ChatStorage.update(null, "MERGE INTO rooms (id, type) KEY (id) VALUES (?, 'u')", room);
         ChatStorage.update(null, "MERGE INTO room_users (room_id, user_name) KEY (room_id, user_name) VALUES (?, ?)", room, user);
         ChatStorage.update(null, "MERGE INTO room_users (room_id, user_name) KEY (room_id, user_name) VALUES (?, ?)", room, targetUser);
      }
      // Without withDetail the answer is only the id, as plain text.
      if (!Boolean.parseBoolean(withDetail))
      {
         return Response.ok(room).withMimeType("text/plain");
      }
      // rooms is given this id, which also matches for an admin who is not a member, and an empty
      // online list, so isActive is false here.
      return json(rooms(user, Collections.<String>emptyList(), room, null).get(0));
   }

   /** The user's rooms, or the one room when room is given (also to an admin who is not in it), each with its name, other user, unread count and favorite and online flags, latest first. */
   private static List<Map<String, Object>> rooms(String user, List<String> online, String room, String type) throws SQLException
   {
      List<Map<String, Object>> rooms = new ArrayList<Map<String, Object>>();
      // The LEFT JOIN on the caller's room_users row supplies last_read and membership. WHERE
      // keeps the rooms the caller belongs to or the one id asked for, and the "? IS NULL" tests
      // drop the room and type filters when those are null. The seven parameters follow the
      // placeholders in order. For an admin outside the room last_read is null, so x.ts >
      // m.last_read is never true and unread is 0.
      for (Map<String, Object> row : ChatStorage.rows(null, "SELECT r.*, m.last_read, (SELECT COUNT(*) FROM messages x WHERE x.room_id = r.id AND x.ts > m.last_read AND x.user_name <> ? AND NOT x.deleted) AS unread FROM rooms r LEFT JOIN room_users m ON m.room_id = r.id AND m.user_name = ? WHERE (m.user_name IS NOT NULL OR r.id = ?) AND (? IS NULL OR r.id = ?) AND (? IS NULL OR r.type = ?) ORDER BY r.ts DESC NULLS LAST, r.id", user, user, room, room, room, type, type))
      {
         Map<String, Object> entry = new LinkedHashMap<String, Object>();
         entry.put("room", row.get("id"));
         entry.put("type", row.get("type"));
         // fullName starts as the room's name; for pair rooms the loop below replaces it with the
         // other user's full name.
         entry.put("fullName", row.get("name"));
         entry.put("unreadTotal", row.get("unread"));
         entry.put("timestamp", row.get("ts"));
         entry.put("isEnabled", row.get("enabled"));
         entry.put("meetingStarted", row.get("meeting_started"));
         if ("u".equals(row.get("type")))
         {
            // For a pair room this finds the other member. A user paired with themself has no
            // other row, so that entry gets no user.
            for (Map<String, Object> other : ChatStorage.rows(null, "SELECT u.* FROM users u JOIN room_users m ON m.user_name = u.name WHERE m.room_id = ? AND u.name <> ?", row.get("id"), user))
            {
               entry.put("user", other.get("name"));
               entry.put("fullName", other.get("fullname"));
               entry.put("status", other.get("status"));
               entry.put("isActive", online.contains(other.get("name")));
               // Reads the same favorites row that toggleFavorite writes, for the caller and this
               // other user.
               entry.put("isFavorite", ChatStorage.value(null, "SELECT target FROM favorites WHERE user_name = ? AND target = ?", user, other.get("name")) != null);
            }
         }
         rooms.add(entry);
      }
      return rooms;
   }

   /** The user's rooms of roomType ("u", "s", "t" or the word for it; all when empty) whose name or user holds filter, from offset, at most limit. */
   @Resource
   public Response.Content getUserRooms(String user, String onlineUsers, String token, String filter, String offset, String limit, String roomType) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      // The first letter is the type, so u, user or users give u, s or space give s, and t or team
      // give t. Empty or all gives null, which rooms reads as every type.
      String type = roomType == null || roomType.isEmpty() || "all".equals(roomType) ? null : roomType.substring(0, 1);
      // Matching is case-insensitive over fullName and user joined by a space; an empty filter
      // keeps every room.
      String like = filter == null ? "" : filter.toLowerCase();
      List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
      for (Map<String, Object> room : rooms(user, list(onlineUsers), null, type))
      {
         if ((Objects.toString(room.get("fullName"), "") + " " + Objects.toString(room.get("user"), "")).toLowerCase().contains(like)) found.add(room);
      }
      // Offset and limit are clamped to the list: with 5 rooms, offset 3 and limit 10 give items 3
      // to 5, offset 9 gives an empty page, and roomsCount stays 5 either way.
      int from = (int)Math.min(number(offset, 0), found.size());
      int to = (int)Math.min(from + number(limit, found.size()), found.size());
      Map<String, Object> answer = new LinkedHashMap<String, Object>();
      answer.put("rooms", found.subList(from, to));
      answer.put("roomsCount", found.size());
      return json(answer);
   }

   /** The room's users but the caller, enabled ones only. */
   @Resource
   public Response.Content getFilteredList(String user, String roomId, String token) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      if (!member(roomId, user)) return refused("not in the room");
      List<Object> users = new ArrayList<Object>();
      for (Map<String, Object> row : users(roomId, null))
      {
         // The caller and disabled users are left out; the empty online list makes isOnline false
         // for everyone.
         if (!user.equals(row.get("name")) && Boolean.TRUE.equals(row.get("enabled"))) users.add(user(row, Collections.<String>emptyList()));
      }
      return json(Collections.singletonMap("users", users));
   }

   @Resource
   public Response.Content getCreator(String user, String token, String room) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      // Unknown ids, and rooms with no creator such as pair and space rooms, answer an empty body.
      Object creator = ChatStorage.value(null, "SELECT creator FROM rooms WHERE id = ?", room);
      return Response.ok(creator == null ? "" : creator.toString()).withMimeType("text/plain");
   }

   /** Creates a team room named teamName with users (comma separated) and the caller, or, given its room, renames it and sets its users: its creator only. */
   @Resource
   public Response.Content saveTeamRoom(String user, String token, String teamName, String room, String users) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      List<String> members = list(users);
      // The caller is always a member, so a team never lacks its creator.
      if (!members.contains(user)) members.add(user);
      if (room == null || room.isEmpty())
      {
         // New team ids are team- plus a random UUID, so two teams with the same name stay apart.
         room = "team-" + UUID.randomUUID();
         ChatStorage.update(null, "INSERT INTO rooms (id, type, name, creator, ts) VALUES (?, 't', ?, ?, ?)", room, teamName, user, System.currentTimeMillis());
      }
      else
      {
         // Only a type t room whose creator is the caller may be changed; pair rooms, space rooms
         // and unknown ids are refused.
         if (!user.equals(ChatStorage.value(null, "SELECT creator FROM rooms WHERE id = ? AND type = 't'", room))) return refused("not the team's creator");
         ChatStorage.update(null, "UPDATE rooms SET name = ? WHERE id = ?", teamName, room);
         // Members missing from the new list are removed first and the loop below upserts the
         // rest, so the room ends with exactly the given users plus the caller.
         for (Map<String, Object> row : ChatStorage.rows(null, "SELECT user_name FROM room_users WHERE room_id = ?", room))
         {
            if (!members.contains(row.get("user_name"))) ChatStorage.update(null, "DELETE FROM room_users WHERE room_id = ? AND user_name = ?", room, row.get("user_name"));
         }
      }
      for (String member : members)
      {
         ChatStorage.update(null, "MERGE INTO room_users (room_id, user_name) KEY (room_id, user_name) VALUES (?, ?)", room, member);
      }
      Map<String, Object> answer = new LinkedHashMap<String, Object>();
      answer.put("name", teamName);
      answer.put("room", room);
      return json(answer);
   }

   @Resource
   public Response.Content deleteTeamRoom(String user, String token, String room) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      if (!user.equals(ChatStorage.value(null, "SELECT creator FROM rooms WHERE id = ? AND type = 't'", room))) return refused("not the team's creator");
      // Messages, memberships and per-user room settings are deleted before the room row; the
      // answer counts only the rooms row removed.
      ChatStorage.update(null, "DELETE FROM messages WHERE room_id = ?", room);
      ChatStorage.update(null, "DELETE FROM room_users WHERE room_id = ?", room);
      ChatStorage.update(null, "DELETE FROM room_settings WHERE room_id = ?", room);
      return done(ChatStorage.update(null, "DELETE FROM rooms WHERE id = ?", room));
   }

   @Resource
   public Response.Content updateRoomMeetingStatus(String user, String token, String start, String room, String startTime) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      if (!member(room, user)) return refused("not in the room");
      // Any member may start or stop the meeting. startTime is stored as the given text, and rooms
      // reports the flag as meetingStarted.
      ChatStorage.update(null, "UPDATE rooms SET meeting_started = ?, meeting_start_time = ? WHERE id = ?", Boolean.parseBoolean(start), startTime, room);
      Map<String, Object> answer = new LinkedHashMap<String, Object>();
      answer.put("room", room);
      answer.put("meetingStarted", Boolean.parseBoolean(start));
      answer.put("startTime", startTime);
      return json(answer);
   }

   @Resource
   public Response.Content isRoomEnabled(String user, String token, String spaceId) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      // A space room that does not exist yet, or whose enabled is null, counts as enabled; only a
      // stored false answers false.
      return json(!Boolean.FALSE.equals(ChatStorage.value(null, "SELECT enabled FROM rooms WHERE id = ?", spaceRoom(spaceId))));
   }

   @Resource
   public Response.Content setRoomEnabled(String user, String token, String spaceId, Boolean enabled) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      // Upserts, so disabling a space before anyone opened its chat creates its row with type s.
      ChatStorage.update(null, "MERGE INTO rooms (id, type, enabled) KEY (id) VALUES (?, 's', ?)", spaceRoom(spaceId), enabled);
      return json(enabled);
   }

   // Users

   /** The users of room, or all when none is given, matching filter, online ones only when onlineOnly, at most limit. */
   @Resource
   public Response.Content getUsers(String user, String token, String onlineUsers, String room, String filter, String limit, String onlineOnly) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      List<String> online = list(onlineUsers);
      List<Object> users = new ArrayList<Object>();
      for (Map<String, Object> row : users(room, filter))
      {
         // Once limit users are collected, further rows are skipped rather than the loop stopping.
         // With onlineOnly, names missing from onlineUsers are skipped. Online state comes only
         // from the caller's list.
         if (users.size() < number(limit, Integer.MAX_VALUE) && (!Boolean.parseBoolean(onlineOnly) || online.contains(row.get("name")))) users.add(user(row, online));
      }
      return json(Collections.singletonMap("users", users));
   }

   @Resource
   public Response.Content getUsersCount(String user, String token, String room, String filter) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      // Uses the same search as getUsers but without its online and limit filters, so the two
      // agree only when those are unset.
      return json(Collections.singletonMap("usersCount", users(room, filter).size()));
   }

   /** The users among onlineUsers, but the caller and the offline ones, matching filter, at most limit. */
   @Resource
   public Response.Content whoIsOnline(String user, String onlineUsers, String token, String filter, String limit) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      List<String> online = list(onlineUsers);
      List<Object> users = new ArrayList<Object>();
      for (Map<String, Object> row : users(null, filter))
      {
         // A listed user must be in onlineUsers and not have status offline; the caller is never
         // listed.
         if (users.size() < number(limit, Integer.MAX_VALUE) && online.contains(row.get("name")) && !user.equals(row.get("name")) && !"offline".equals(row.get("status"))) users.add(user(row, online));
      }
      return json(Collections.singletonMap("users", users));
   }

   @Resource
   public Response.Content getStatus(String user, String token, String targetUser) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      Object status = ChatStorage.value(null, "SELECT status FROM users WHERE name = ?", targetUser);
      // An unknown target answers 404; a known one answers its status as plain text.
      return status == null ? Response.notFound("unknown user").withMimeType("text/plain") : Response.ok(status.toString()).withMimeType("text/plain");
   }

   @Resource
   public Response.Content setStatus(String user, String token, String status) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      // Any text is stored as the status; offline is the only value whoIsOnline looks at.
      ChatStorage.update(null, "UPDATE users SET status = ? WHERE name = ?", status, user);
      return Response.ok(status).withMimeType("text/plain");
   }

   @Resource
   public Response.Content isFavorite(String user, String token, String targetUser) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      return json(ChatStorage.value(null, "SELECT target FROM favorites WHERE user_name = ? AND target = ?", user, targetUser) != null);
   }

   /** Makes targetUser a favorite of the user or not, as favorite says, or the other way round from now when favorite is not given. */
   @Resource
   public Response.Content toggleFavorite(String user, String token, String targetUser, String favorite) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      boolean now = ChatStorage.value(null, "SELECT target FROM favorites WHERE user_name = ? AND target = ?", user, targetUser) != null;
      boolean wanted = favorite == null || favorite.isEmpty() ? !now : Boolean.parseBoolean(favorite);
      // Deleting and then inserting leaves at most one row per pair, whatever the earlier state.
      // E.g. no row and an empty favorite give wanted true and one new row.
      ChatStorage.update(null, "DELETE FROM favorites WHERE user_name = ? AND target = ?", user, targetUser);
      if (wanted)
      {
         ChatStorage.update(null, "INSERT INTO favorites (user_name, target) VALUES (?, ?)", user, targetUser);
      }
      return json(wanted);
   }

   @Resource
   public Response.Content setExternal(String user, String targetUser, String token, String isExternal) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      // The count of updated rows goes to done, so an unknown target gives zero.
      return done(ChatStorage.update(null, "UPDATE users SET external = ? WHERE name = ?", Boolean.parseBoolean(isExternal), targetUser));
   }

   /** Sets the flags of targetUser that are given. */
   @Resource
   public Response.Content updateUser(String user, String token, String targetUser, String isDeleted, String isEnabled, String isExternal) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      int count = 0;
      // A null flag is left untouched, and each given one is parsed with Boolean.parseBoolean. The
      // column names come from this fixed table.
      String[][] flags = {{"deleted", isDeleted}, {"enabled", isEnabled}, {"external", isExternal}};
      for (String[] flag : flags)
      {
         if (flag[1] != null)
         {
            // count keeps only the last update's count, which is the same for every flag since
            // each update matches the same name.
            count = ChatStorage.update(null, "UPDATE users SET " + flag[0] + " = ? WHERE name = ?", Boolean.parseBoolean(flag[1]), targetUser);
         }
      }
      return done(count);
   }

   /** The counts the statistics portlet shows. */
   @Resource
   public Response.Content getStatistics() throws SQLException
   {
      Map<String, Object> counts = new LinkedHashMap<String, Object>();
      counts.put("users", ChatStorage.value(null, "SELECT COUNT(*) FROM users WHERE NOT deleted"));
      counts.put("rooms", ChatStorage.value(null, "SELECT COUNT(*) FROM rooms"));
      counts.put("messages", ChatStorage.value(null, "SELECT COUNT(*) FROM messages WHERE NOT deleted"));
      // Counts, over every membership, the messages that member has not read, using the same rule
      // as notification.
      counts.put("notifications", ChatStorage.value(null, "SELECT COUNT(*) FROM messages m JOIN room_users r ON r.room_id = m.room_id WHERE m.user_name <> r.user_name AND m.ts > r.last_read AND NOT m.deleted"));
      return json(counts);
   }

   // Notification settings

   @Resource
   public Response.Content setPreferredNotification(String user, String token, String notifManner) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      // notif_manner and notif_condition hold whatever text is sent;
      // getUserDesktopNotificationSettings reads them back.
      return done(ChatStorage.update(null, "UPDATE users SET notif_manner = ? WHERE name = ?", notifManner, user));
   }

   @Resource
   public Response.Content setNotificationTrigger(String user, String token, String notifCondition) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      return done(ChatStorage.update(null, "UPDATE users SET notif_condition = ? WHERE name = ?", notifCondition, user));
   }

   @Resource
   public Response.Content setRoomNotificationTrigger(String user, String token, String room, String notifCondition, String notifConditionType, Long time) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      // Upserts one row per user and room, so a second call replaces the first. manners is not in
      // the column list, so an existing row keeps its value.
      return done(ChatStorage.update(null, "MERGE INTO room_settings (user_name, room_id, conditions, condition_type, time) KEY (user_name, room_id) VALUES (?, ?, ?, ?, ?)", user, room, notifCondition, notifConditionType, time));
   }

   @Resource
   public Response.Content setNotificationSettings(String user, String token, String room, String[] notifConditions, String[] notifManners, Long time) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      // Arrays are joined with commas, which getUserDesktopNotificationSettings splits back with
      // list. A null array stores an empty string, which reads back as an empty list.
      String conditions = notifConditions == null ? "" : String.join(",", notifConditions);
      String manners = notifManners == null ? "" : String.join(",", notifManners);
      return done(ChatStorage.update(null, "MERGE INTO room_settings (user_name, room_id, conditions, manners, time) KEY (user_name, room_id) VALUES (?, ?, ?, ?, ?)", user, room, conditions, manners, time));
   }

   @Resource
   public Response.Content getUserDesktopNotificationSettings(String user, String token) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      Map<String, Object> answer = new LinkedHashMap<String, Object>();
      // get(0) needs the caller's users row, which checked has just found.
      Map<String, Object> row = ChatStorage.rows(null, "SELECT notif_manner, notif_condition FROM users WHERE name = ?", user).get(0);
      answer.put("preferredNotification", row.get("notif_manner"));
      answer.put("preferredNotificationTrigger", row.get("notif_condition"));
      Map<String, Object> rooms = new LinkedHashMap<String, Object>();
      for (Map<String, Object> setting : ChatStorage.rows(null, "SELECT * FROM room_settings WHERE user_name = ? ORDER BY room_id", user))
      {
         Map<String, Object> room = new LinkedHashMap<String, Object>();
         // Stored comma strings come back as lists; a null column gives an empty list.
         room.put("notifCond", list((String)setting.get("conditions")));
         room.put("notifConditionType", setting.get("condition_type"));
         room.put("notifManners", list((String)setting.get("manners")));
         room.put("time", setting.get("time"));
         // Keyed by room id, in room id order.
         rooms.put((String)setting.get("room_id"), room);
      }
      answer.put("preferredRoomNotificationTrigger", rooms);
      return json(answer);
   }

   // Meeting notes

   private static String escape(Object text)
   {
      // & is replaced first, so the entities added after it are not escaped twice. A null value
      // becomes the text null.
      return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
   }

   /** The notes of the meeting held in the room between the two timestamps, as an HTML page, labelled from the bundle, its links under portalURI. */
   private static String notes(String room, String fromTimestamp, String toTimestamp, String portalURI, ApplicationContext applicationContext, UserContext userContext) throws SQLException
   {
      Locale locale = userContext.getLocale();
      // Labels and the date format follow the caller's locale. The bundle must hold the notes.*
      // keys, or getString throws MissingResourceException.
      ResourceBundle labels = applicationContext.resolveBundle(locale);
      DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
      long from = number(fromTimestamp, 0);
      // With no end the bound is Long.MAX_VALUE, and the To field is left empty.
      long to = number(toTimestamp, Long.MAX_VALUE);
      Object name = ChatStorage.value(null, "SELECT name FROM rooms WHERE id = ?", room);
      StringBuilder html = new StringBuilder("<html><body><h1>").append(escape(labels.getString("notes.title"))).append("</h1>\n");
      // The room link is portalURI, then /chat?room=, then the id, escaped for the attribute. The
      // text is the room's name, or its id when it has none, as for pair rooms.
      html.append("<p>").append(escape(labels.getString("notes.room"))).append(": <a href=\"").append(escape(portalURI + "/chat?room=" + room)).append("\">").append(escape(name != null ? name : room)).append("</a></p>\n");
      html.append("<p>").append(escape(labels.getString("notes.from"))).append(": ").append(format.format(new Date(from))).append(", ").append(escape(labels.getString("notes.to"))).append(": ").append(to == Long.MAX_VALUE ? "" : format.format(new Date(to))).append("</p>\n");
      html.append("<h2>").append(escape(labels.getString("notes.participants"))).append("</h2>\n<ul>\n");
      // Participants are the room's current members that are not deleted, not only those who wrote
      // in the period.
      for (Map<String, Object> row : users(room, null))
      {
         html.append("<li><a href=\"").append(escape(portalURI + "/profile/" + row.get("name"))).append("\">").append(escape(row.get("fullname") != null ? row.get("fullname") : row.get("name"))).append("</a></li>\n");
      }
      html.append("</ul>\n<h2>").append(escape(labels.getString("notes.messages"))).append("</h2>\n<ul>\n");
      // Uses the same message query as read over the whole range, oldest first; deleted messages
      // are skipped.
      for (Map<String, Object> row : messages(room, from, to, Integer.MAX_VALUE))
      {
         if (!Boolean.TRUE.equals(row.get("deleted")))
         {
            // ts is cast to Long, so the column has to come back as a Long.
            html.append("<li>").append(format.format(new Date((Long)row.get("ts")))).append(" <b>").append(escape(row.get("fullname") != null ? row.get("fullname") : row.get("user_name"))).append("</b>: ").append(escape(row.get("message"))).append("</li>\n");
         }
      }
      return html.append("</ul>\n</body></html>\n").toString();
   }

   @Resource
   public Response.Content getMeetingNotes(String user, String token, String room, String fromTimestamp, String toTimestamp, String portalURI, ApplicationContext applicationContext, UserContext userContext) throws SQLException
   {
      if (!checked(user, token)) return refused("wrong token");
      if (!member(room, user)) return refused("not in the room");
      // portalURI comes from the request here, while sendMeetingNotes reads chat.portalURI from
      // ChatSettings.
      return Response.ok(notes(room, fromTimestamp, toTimestamp, portalURI, applicationContext, userContext)).withMimeType("text/html");
   }

   /** Mails the meeting notes to each user of the room with an e-mail address, through the SMTP server of the settings. */
   @Resource
   public Response.Content sendMeetingNotes(String user, String token, String room, String fromTimestamp, String toTimestamp, ApplicationContext applicationContext, UserContext userContext) throws SQLException, MessagingException
   {
      if (!checked(user, token)) return refused("wrong token");
      if (!member(room, user)) return refused("not in the room");
      String notes = notes(room, fromTimestamp, toTimestamp, ChatSettings.get("chat.portalURI"), applicationContext, userContext);
      Properties smtp = new Properties();
      smtp.put("mail.smtp.host", ChatSettings.get("chat.smtp.host"));
      smtp.put("mail.smtp.port", ChatSettings.get("chat.smtp.port"));
      // The session is built from the SMTP host and port only.
      Session session = Session.getInstance(smtp);
      List<Object> sent = new ArrayList<Object>();
      for (Map<String, Object> row : users(room, null))
      {
         // Members with no e-mail or an empty one are skipped. The notes are built once, and the
         // same HTML goes to each address.
         if (row.get("email") != null && !row.get("email").toString().isEmpty())
         {
            MimeMessage mail = new MimeMessage(session);
            mail.setFrom(new InternetAddress(ChatSettings.get("chat.mail.from")));
            mail.setRecipient(Message.RecipientType.TO, new InternetAddress(row.get("email").toString()));
            // The subject is the notes.title label in the caller's locale, UTF-8 encoded.
            mail.setSubject(applicationContext.resolveBundle(userContext.getLocale()).getString("notes.title"), "UTF-8");
            mail.setText(notes, "UTF-8", "html");
            // Transport.send throws MessagingException when a delivery fails, which ends the loop:
            // the addresses before it have been mailed, but no answer listing them is returned.
            Transport.send(mail);
            sent.add(row.get("email"));
         }
      }
      // Answers the addresses mailed, in member name order.
      return json(Collections.singletonMap("sent", sent));
   }
}
