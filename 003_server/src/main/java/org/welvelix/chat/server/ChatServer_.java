/*
 * Binds each public method of ChatServer to a Juzu controller handler and offers a static factory
 * per method that builds a typed dispatch for it. Each handler records a name, the request phase,
 * the reflected target method and the ordered list of request parameters that feed it. Each
 * factory passes its own arguments, in that same order, to Request.createViewDispatch or
 * Request.createResourceDispatch together with the matching handler. DESCRIPTOR then gathers all
 * twenty-four handlers, one view and twenty-three resources, into one ControllerDescriptor for the
 * framework to register. All state is static and final, built once in textual order when the class
 * initializes.
 */
package org.welvelix.chat.server;

import java.util.Arrays;

import juzu.impl.common.Cardinality;
import juzu.impl.common.Tools;
import juzu.impl.plugin.controller.descriptor.ControllerDescriptor;
import juzu.impl.request.ContextualParameter;
import juzu.impl.request.ControlParameter;
import juzu.impl.request.ControllerHandler;
import juzu.impl.request.PhaseParameter;
import juzu.impl.request.Request;
import juzu.request.ApplicationContext;
import juzu.request.Phase;
import juzu.request.UserContext;

/**
 * Handler descriptors and dispatch factories for the ChatServer controller methods.
 */
public class ChatServer_
{
   /**
    * Every handler below names this class as its owner and looks up its target method on it. Its
    * initializer reads TYPE by simple name, so TYPE must stay above them; moving it below is an
    * illegal forward reference that the compiler rejects.
    */
   private static final Class<ChatServer> TYPE = ChatServer.class;

   /**
    * The only view-phase handler, and the only one with an empty parameter list, so the reflected
    * lookup asks for a no-argument index method.
    */
   private static final ControllerHandler<Phase.View> indexHandler = new ControllerHandler<Phase.View>("ChatServer.index", Phase.VIEW, TYPE, Tools.safeGetMethod(TYPE, "index"), Arrays.<ControlParameter>asList());

   /**
    * Returns a dispatch that targets the index view; no request parameters are attached because
    * the handler declares none.
    */
   public static Phase.View.Dispatch index()
   {
      return Request.createViewDispatch(indexHandler);
   }

   /**
    * Four single-valued string parameters in the order user, token, room, dbName. The lookup asks
    * for getCreator with exactly four String arguments, so a change to the controller's signature
    * needs the same change to the class list here and to the parameter list.
    */
   private static final ControllerHandler<Phase.Resource> getCreatorHandler = new ControllerHandler<Phase.Resource>("ChatServer.getCreator", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getCreator", String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Arguments are positional: they are bound to the handler's parameters by order, not by name,
    * so swapping two String arguments at a call site still compiles but sends each value under the
    * other's name.
    */
   public static Phase.Resource.Dispatch getCreator(String user, String token, String room, String dbName)
   {
      return Request.createResourceDispatch(getCreatorHandler, user, token, room, dbName);
   }

   /**
    * The target method takes ten arguments but only eight are request parameters. The last two,
    * ApplicationContext and UserContext, are ContextualParameter entries, so their values are not
    * part of the request's parameter set; the lookup still has to list all ten types in
    * declaration order.
    */
   private static final ControllerHandler<Phase.Resource> getMeetingNotesHandler = new ControllerHandler<Phase.Resource>("ChatServer.getMeetingNotes", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getMeetingNotes", String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, ApplicationContext.class, UserContext.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("fromTimestamp", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("toTimestamp", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("serverBase", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("portalURI", String.class, String.class, Cardinality.SINGLE, null), new ContextualParameter("applicationContext", ApplicationContext.class), new ContextualParameter("userContext", UserContext.class)));

   /**
    * Takes only the eight string parameters; the factory passes no value for the two contextual
    * parameters declared in the handler. For example, a call with room "r1", fromTimestamp "100"
    * and toTimestamp "200" places those three texts in the third, fourth and fifth parameter
    * slots.
    */
   public static Phase.Resource.Dispatch getMeetingNotes(String user, String token, String room, String fromTimestamp, String toTimestamp, String serverBase, String dbName, String portalURI)
   {
      return Request.createResourceDispatch(getMeetingNotesHandler, user, token, room, fromTimestamp, toTimestamp, serverBase, dbName, portalURI);
   }

   /**
    * The smallest resource handler: one string parameter, dbName, and no user or token entry,
    * unlike every other resource handler in this class.
    */
   private static final ControllerHandler<Phase.Resource> getStatisticsHandler = new ControllerHandler<Phase.Resource>("ChatServer.getStatistics", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getStatistics", String.class), Arrays.<ControlParameter>asList(new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Wraps the single dbName argument. A null is handed on to Request.createResourceDispatch
    * unchanged, since this class does no checks of its own.
    */
   public static Phase.Resource.Dispatch getStatistics(String dbName)
   {
      return Request.createResourceDispatch(getStatisticsHandler, dbName);
   }

   /**
    * Six string parameters, with messageId and message between room and dbName; both the order and
    * the count must match the controller's edit signature.
    */
   private static final ControllerHandler<Phase.Resource> editHandler = new ControllerHandler<Phase.Resource>("ChatServer.edit", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "edit", String.class, String.class, String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("messageId", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("message", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * The message text is forwarded as given, with no encoding or trimming in this class.
    */
   public static Phase.Resource.Dispatch edit(String user, String token, String room, String messageId, String message, String dbName)
   {
      return Request.createResourceDispatch(editHandler, user, token, room, messageId, message, dbName);
   }

   /**
    * Uses targetUser in the third slot where many other handlers use room; the lookup signature is
    * four Strings.
    */
   private static final ControllerHandler<Phase.Resource> getStatusHandler = new ControllerHandler<Phase.Resource>("ChatServer.getStatus", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getStatus", String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("targetUser", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Forwards user, token, targetUser and dbName in the handler's declared order.
    */
   public static Phase.Resource.Dispatch getStatus(String user, String token, String targetUser, String dbName)
   {
      return Request.createResourceDispatch(getStatusHandler, user, token, targetUser, dbName);
   }

   /**
    * filter and limit are declared as String, like every parameter here except time, so a numeric
    * limit travels as text. A value such as "abc" is not rejected by this class; whatever parsing
    * exists happens after dispatch.
    */
   private static final ControllerHandler<Phase.Resource> getUsersHandler = new ControllerHandler<Phase.Resource>("ChatServer.getUsers", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getUsers", String.class, String.class, String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("filter", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("limit", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Six positional arguments; limit is the fifth and dbName the sixth.
    */
   public static Phase.Resource.Dispatch getUsers(String user, String token, String room, String filter, String limit, String dbName)
   {
      return Request.createResourceDispatch(getUsersHandler, user, token, room, filter, limit, dbName);
   }

   /**
    * Seven string parameters. fromTimestamp, toTimestamp and isTextOnly are all carried as text
    * rather than as numbers or booleans.
    */
   private static final ControllerHandler<Phase.Resource> readHandler = new ControllerHandler<Phase.Resource>("ChatServer.read", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "read", String.class, String.class, String.class, String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("fromTimestamp", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("toTimestamp", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("isTextOnly", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Each argument maps one to one onto the handler's list, so read("u", "t", "r", "100", "200",
    * "true", "db") fills isTextOnly with "true".
    */
   public static Phase.Resource.Dispatch read(String user, String token, String room, String fromTimestamp, String toTimestamp, String isTextOnly, String dbName)
   {
      return Request.createResourceDispatch(readHandler, user, token, room, fromTimestamp, toTimestamp, isTextOnly, dbName);
   }

   /**
    * teamName precedes room here, which differs from the user, token, room start used by most
    * handlers. users is one single-valued string, so any list of users must arrive already joined
    * into one value.
    */
   private static final ControllerHandler<Phase.Resource> saveTeamRoomHandler = new ControllerHandler<Phase.Resource>("ChatServer.saveTeamRoom", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "saveTeamRoom", String.class, String.class, String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("teamName", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("users", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Forwards teamName before room; reversing them at a call site compiles but swaps the two
    * values.
    */
   public static Phase.Resource.Dispatch saveTeamRoom(String user, String token, String teamName, String room, String users, String dbName)
   {
      return Request.createResourceDispatch(saveTeamRoomHandler, user, token, teamName, room, users, dbName);
   }

   /**
    * Same four-parameter shape and order as getStatusHandler: user, token, targetUser, dbName.
    */
   private static final ControllerHandler<Phase.Resource> isFavoriteHandler = new ControllerHandler<Phase.Resource>("ChatServer.isFavorite", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "isFavorite", String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("targetUser", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Builds a resource dispatch with the four string arguments in declared order.
    */
   public static Phase.Resource.Dispatch isFavorite(String user, String token, String targetUser, String dbName)
   {
      return Request.createResourceDispatch(isFavoriteHandler, user, token, targetUser, dbName);
   }

   /**
    * Five string parameters identifying a message by room and messageId, plus the usual user,
    * token and dbName.
    */
   private static final ControllerHandler<Phase.Resource> deleteHandler = new ControllerHandler<Phase.Resource>("ChatServer.delete", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "delete", String.class, String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("messageId", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Positional forwarding; messageId is the fourth argument.
    */
   public static Phase.Resource.Dispatch delete(String user, String token, String room, String messageId, String dbName)
   {
      return Request.createResourceDispatch(deleteHandler, user, token, room, messageId, dbName);
   }

   /**
    * Three parameters only: user, token and dbName, with no room or target user.
    */
   private static final ControllerHandler<Phase.Resource> getUserDesktopNotificationSettingsHandler = new ControllerHandler<Phase.Resource>("ChatServer.getUserDesktopNotificationSettings", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getUserDesktopNotificationSettings", String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Forwards the three arguments in declared order.
    */
   public static Phase.Resource.Dispatch getUserDesktopNotificationSettings(String user, String token, String dbName)
   {
      return Request.createResourceDispatch(getUserDesktopNotificationSettingsHandler, user, token, dbName);
   }

   /**
    * Same shape as getCreatorHandler: user, token, room, dbName, looked up against a method with
    * four String arguments.
    */
   private static final ControllerHandler<Phase.Resource> deleteTeamRoomHandler = new ControllerHandler<Phase.Resource>("ChatServer.deleteTeamRoom", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "deleteTeamRoom", String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Wraps the four arguments into a dispatch for deleteTeamRoom.
    */
   public static Phase.Resource.Dispatch deleteTeamRoom(String user, String token, String room, String dbName)
   {
      return Request.createResourceDispatch(deleteTeamRoomHandler, user, token, room, dbName);
   }

   /**
    * favorite is a single string value placed between targetUser and dbName, so any flag it
    * carries arrives as text.
    */
   private static final ControllerHandler<Phase.Resource> toggleFavoriteHandler = new ControllerHandler<Phase.Resource>("ChatServer.toggleFavorite", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "toggleFavorite", String.class, String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("targetUser", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("favorite", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Five positional arguments; favorite is the fourth.
    */
   public static Phase.Resource.Dispatch toggleFavorite(String user, String token, String targetUser, String favorite, String dbName)
   {
      return Request.createResourceDispatch(toggleFavoriteHandler, user, token, targetUser, favorite, dbName);
   }

   /**
    * onlineUsers sits second, between user and token, unlike every other handler where token
    * directly follows the user. It is a single string, so a set of online users must be packed
    * into one value.
    */
   private static final ControllerHandler<Phase.Resource> whoIsOnlineHandler = new ControllerHandler<Phase.Resource>("ChatServer.whoIsOnline", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "whoIsOnline", String.class, String.class, String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("onlineUsers", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("filter", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("limit", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Argument order mirrors the handler exactly: user, onlineUsers, token, filter, limit, dbName.
    * Calling it with token second compiles but binds the token to onlineUsers.
    */
   public static Phase.Resource.Dispatch whoIsOnline(String user, String onlineUsers, String token, String filter, String limit, String dbName)
   {
      return Request.createResourceDispatch(whoIsOnlineHandler, user, onlineUsers, token, filter, limit, dbName);
   }

   /**
    * Like getMeetingNotesHandler but with no portalURI: seven string parameters followed by the
    * ApplicationContext and UserContext contextual entries, nine types in all for the method
    * lookup.
    */
   private static final ControllerHandler<Phase.Resource> sendMeetingNotesHandler = new ControllerHandler<Phase.Resource>("ChatServer.sendMeetingNotes", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "sendMeetingNotes", String.class, String.class, String.class, String.class, String.class, String.class, String.class, ApplicationContext.class, UserContext.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("fromTimestamp", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("toTimestamp", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("serverBase", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null), new ContextualParameter("applicationContext", ApplicationContext.class), new ContextualParameter("userContext", UserContext.class)));

   /**
    * Supplies only the seven string parameters; the two contextual parameters declared on the
    * handler are not among its arguments.
    */
   public static Phase.Resource.Dispatch sendMeetingNotes(String user, String token, String room, String fromTimestamp, String toTimestamp, String serverBase, String dbName)
   {
      return Request.createResourceDispatch(sendMeetingNotesHandler, user, token, room, fromTimestamp, toTimestamp, serverBase, dbName);
   }

   /**
    * status is carried as a plain string between token and dbName.
    */
   private static final ControllerHandler<Phase.Resource> setStatusHandler = new ControllerHandler<Phase.Resource>("ChatServer.setStatus", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "setStatus", String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("status", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Forwards user, token, status and dbName in that order.
    */
   public static Phase.Resource.Dispatch setStatus(String user, String token, String status, String dbName)
   {
      return Request.createResourceDispatch(setStatusHandler, user, token, status, dbName);
   }

   /**
    * The first parameter is named sender, not user, so a request must use that name for it.
    * isSystem and options are single strings as well.
    */
   private static final ControllerHandler<Phase.Resource> sendHandler = new ControllerHandler<Phase.Resource>("ChatServer.send", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "send", String.class, String.class, String.class, String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("sender", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("message", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("isSystem", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("options", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Seven positional arguments with message third and room fourth, the reverse of the
    * room-then-message order used by edit.
    */
   public static Phase.Resource.Dispatch send(String sender, String token, String message, String room, String isSystem, String options, String dbName)
   {
      return Request.createResourceDispatch(sendHandler, sender, token, message, room, isSystem, options, dbName);
   }

   /**
    * notifManner is one string value in the third slot.
    */
   private static final ControllerHandler<Phase.Resource> setPreferredNotificationHandler = new ControllerHandler<Phase.Resource>("ChatServer.setPreferredNotification", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "setPreferredNotification", String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("notifManner", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Forwards the four arguments in declared order.
    */
   public static Phase.Resource.Dispatch setPreferredNotification(String user, String token, String notifManner, String dbName)
   {
      return Request.createResourceDispatch(setPreferredNotificationHandler, user, token, notifManner, dbName);
   }

   /**
    * room comes first, before user and token, a different order from every other handler that
    * takes a room.
    */
   private static final ControllerHandler<Phase.Resource> updateUnreadMessagesHandler = new ControllerHandler<Phase.Resource>("ChatServer.updateUnreadMessages", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "updateUnreadMessages", String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * The signature mirrors that order, so updateUnreadMessages(room, user, token, dbName) must not
    * be called with the user first.
    */
   public static Phase.Resource.Dispatch updateUnreadMessages(String room, String user, String token, String dbName)
   {
      return Request.createResourceDispatch(updateUnreadMessagesHandler, room, user, token, dbName);
   }

   /**
    * Same shape as setPreferredNotificationHandler, with notifCondition as the third string.
    */
   private static final ControllerHandler<Phase.Resource> setNotificationTriggerHandler = new ControllerHandler<Phase.Resource>("ChatServer.setNotificationTrigger", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "setNotificationTrigger", String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("notifCondition", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Forwards user, token, notifCondition and dbName in declared order.
    */
   public static Phase.Resource.Dispatch setNotificationTrigger(String user, String token, String notifCondition, String dbName)
   {
      return Request.createResourceDispatch(setNotificationTriggerHandler, user, token, notifCondition, dbName);
   }

   /**
    * The only parameter not declared as String: time is a Long, and the lookup uses Long.class, so
    * the controller method must take the boxed Long, not a primitive long, or the lookup will not
    * match. time is last, after dbName.
    */
   private static final ControllerHandler<Phase.Resource> setRoomNotificationTriggerHandler = new ControllerHandler<Phase.Resource>("ChatServer.setRoomNotificationTrigger", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "setRoomNotificationTrigger", String.class, String.class, String.class, String.class, String.class, String.class, Long.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("notifCondition", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("notifConditionType", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("time", Long.class, Long.class, Cardinality.SINGLE, null)));

   /**
    * Because time is a boxed Long, a caller may pass null for it; the value is forwarded without
    * any default being substituted.
    */
   public static Phase.Resource.Dispatch setRoomNotificationTrigger(String user, String token, String room, String notifCondition, String notifConditionType, String dbName, Long time)
   {
      return Request.createResourceDispatch(setRoomNotificationTriggerHandler, user, token, room, notifCondition, notifConditionType, dbName, time);
   }

   /**
    * Seven string parameters; isAdmin, withDetail and type are all carried as text.
    */
   private static final ControllerHandler<Phase.Resource> getRoomHandler = new ControllerHandler<Phase.Resource>("ChatServer.getRoom", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getRoom", String.class, String.class, String.class, String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("targetUser", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("isAdmin", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("withDetail", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("type", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Forwards the seven arguments in declared order; dbName is last.
    */
   public static Phase.Resource.Dispatch getRoom(String user, String token, String targetUser, String isAdmin, String withDetail, String type, String dbName)
   {
      return Request.createResourceDispatch(getRoomHandler, user, token, targetUser, isAdmin, withDetail, type, dbName);
   }

   /**
    * event and withDetails are single strings; note the spelling withDetails here against
    * withDetail in getRoomHandler, which a request must match per handler.
    */
   private static final ControllerHandler<Phase.Resource> notificationHandler = new ControllerHandler<Phase.Resource>("ChatServer.notification", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "notification", String.class, String.class, String.class, String.class, String.class), Arrays.<ControlParameter>asList(new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("event", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("withDetails", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)));

   /**
    * Forwards user, token, event, withDetails and dbName in that order.
    */
   public static Phase.Resource.Dispatch notification(String user, String token, String event, String withDetails, String dbName)
   {
      return Request.createResourceDispatch(notificationHandler, user, token, event, withDetails, dbName);
   }

   /**
    * Collects every handler into the descriptor for the class. Its initializer names each handler
    * by simple name, so it has to stay below all of them; moving it higher is an illegal forward
    * reference. A handler left out of this list is built but not registered, while its factory
    * would still compile. The list holds twenty-four entries, one per handler field above.
    */
   public static final ControllerDescriptor DESCRIPTOR = new ControllerDescriptor(TYPE, Arrays.<ControllerHandler<?>>asList(indexHandler, getCreatorHandler, getMeetingNotesHandler, getStatisticsHandler, editHandler, getStatusHandler, getUsersHandler, readHandler, saveTeamRoomHandler, isFavoriteHandler, deleteHandler, getUserDesktopNotificationSettingsHandler, deleteTeamRoomHandler, toggleFavoriteHandler, whoIsOnlineHandler, sendMeetingNotesHandler, setStatusHandler, sendHandler, setPreferredNotificationHandler, updateUnreadMessagesHandler, setNotificationTriggerHandler, setRoomNotificationTriggerHandler, getRoomHandler, notificationHandler));
}
