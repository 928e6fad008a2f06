/*
 * Builds a fixed table of request handlers for the ChatServer controller and offers one static
 * factory per handler that turns call arguments into a dispatch. Each private handler field pairs
 * an id of the form "ChatServer.<method>", a phase, the ChatServer method found by name and
 * parameter types, and an ordered list of named parameters. The matching public method copies its
 * arguments, in that same order, into an Object array and hands it with the handler to Request. At
 * the end, DESCRIPTOR gathers all thirty-three handlers, so it relies on each handler field being
 * set up before it. All fields are static final and are set once when the class is initialised.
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
 * Every member is static, so callers use the factories and DESCRIPTOR without creating an instance
 * of this class.
 */
public class ChatServer_ {

   /**
    * Each handler uses this class twice: as its owning controller type, and as the class searched
    * by Tools.safeGetMethod. It must stay above the handler fields, because their initialisers
    * name it by its simple name and Java rejects such forward references. If a ChatServer method
    * is renamed or its parameter types change, the name string and Class array of its handler must
    * change to match, or the lookup will no longer fit it.
    */
   private static final Class<ChatServer> TYPE = ChatServer.class;

   /* notification */
   private static final ControllerHandler<Phase.Resource> notificationHandler = new ControllerHandler<Phase.Resource>("ChatServer.notification", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "notification", new Class[] {String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("event", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("withDetails", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * The handler above binds four single-valued String phase parameters, user, token, event and
    * withDetails, to ChatServer.notification(String, String, String, String). This factory must
    * put its arguments into the Object array in that same order, since the array is matched to the
    * parameter list by position and not by name.
    */
   public static Phase.Resource.Dispatch notification(String user, String token, String event, String withDetails) {
      // A new array is built on each call and the values go in as given; this class does not check
      // them for null or empty text.
      return Request.createResourceDispatch(notificationHandler, new Object[] {user, token, event, withDetails});
   }

   /* sendMeetingNotes */
   private static final ControllerHandler<Phase.Resource> sendMeetingNotesHandler = new ControllerHandler<Phase.Resource>("ChatServer.sendMeetingNotes", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "sendMeetingNotes", new Class[] {String.class, String.class, String.class, String.class, String.class, ApplicationContext.class, UserContext.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("fromTimestamp", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("toTimestamp", String.class, String.class, Cardinality.SINGLE, null), new ContextualParameter("applicationContext", ApplicationContext.class), new ContextualParameter("userContext", UserContext.class)}));

   /**
    * The handler lists seven parameters, but only the first five are phase parameters.
    * applicationContext and userContext are contextual parameters that match the
    * ApplicationContext and UserContext arguments of ChatServer.sendMeetingNotes, so this factory
    * takes and forwards only the five String values.
    */
   public static Phase.Resource.Dispatch sendMeetingNotes(String user, String token, String room, String fromTimestamp, String toTimestamp) {
      // The slot order is user, token, room, fromTimestamp, toTimestamp; the two contextual values
      // get no slot in this array.
      return Request.createResourceDispatch(sendMeetingNotesHandler, new Object[] {user, token, room, fromTimestamp, toTimestamp});
   }

   /* edit */
   private static final ControllerHandler<Phase.Resource> editHandler = new ControllerHandler<Phase.Resource>("ChatServer.edit", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "edit", new Class[] {String.class, String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("messageId", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("message", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Five String phase parameters, user, token, room, messageId and message, map to
    * ChatServer.edit, which takes five Strings. Because every argument is a String, the compiler
    * cannot catch two swapped values here; the order must follow the handler list by hand.
    */
   public static Phase.Resource.Dispatch edit(String user, String token, String room, String messageId, String message) {
      // Placing message before messageId would send the message text under the messageId name and
      // the id under the message name.
      return Request.createResourceDispatch(editHandler, new Object[] {user, token, room, messageId, message});
   }

   /* index */
   private static final ControllerHandler<Phase.View> indexHandler = new ControllerHandler<Phase.View>("ChatServer.index", Phase.VIEW, TYPE, Tools.safeGetMethod(TYPE, "index", new Class[] {}), Arrays.asList(new ControlParameter[] {}));

   /**
    * This is the only view-phase handler: Phase.VIEW, no parameters, bound to ChatServer.index().
    * So this factory returns a Phase.View.Dispatch and not a resource dispatch.
    */
   public static Phase.View.Dispatch index() {
      // With no parameters, createViewDispatch gets the handler alone and no argument array.
      return Request.createViewDispatch(indexHandler);
   }

   /* getUsersCount */
   private static final ControllerHandler<Phase.Resource> getUsersCountHandler = new ControllerHandler<Phase.Resource>("ChatServer.getUsersCount", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getUsersCount", new Class[] {String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("filter", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Four String phase parameters, user, token, room and filter in that order, match
    * ChatServer.getUsersCount(String, String, String, String).
    */
   public static Phase.Resource.Dispatch getUsersCount(String user, String token, String room, String filter) {
      return Request.createResourceDispatch(getUsersCountHandler, new Object[] {user, token, room, filter});
   }

   /* getMeetingNotes */
   private static final ControllerHandler<Phase.Resource> getMeetingNotesHandler = new ControllerHandler<Phase.Resource>("ChatServer.getMeetingNotes", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getMeetingNotes", new Class[] {String.class, String.class, String.class, String.class, String.class, String.class, ApplicationContext.class, UserContext.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("fromTimestamp", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("toTimestamp", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("portalURI", String.class, String.class, Cardinality.SINGLE, null), new ContextualParameter("applicationContext", ApplicationContext.class), new ContextualParameter("userContext", UserContext.class)}));

   /**
    * This works like sendMeetingNotes, but a sixth phase parameter, portalURI, comes before the
    * two contextual parameters. So the ChatServer method takes eight arguments while this factory
    * takes six.
    */
   public static Phase.Resource.Dispatch getMeetingNotes(String user, String token, String room, String fromTimestamp, String toTimestamp, String portalURI) {
      // portalURI sits in slot 5, right after toTimestamp, matching its position in the handler
      // list.
      return Request.createResourceDispatch(getMeetingNotesHandler, new Object[] {user, token, room, fromTimestamp, toTimestamp, portalURI});
   }

   /* read */
   private static final ControllerHandler<Phase.Resource> readHandler = new ControllerHandler<Phase.Resource>("ChatServer.read", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "read", new Class[] {String.class, String.class, String.class, String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("fromTimestamp", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("toTimestamp", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("isTextOnly", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("limit", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Seven String phase parameters: user, token, room, fromTimestamp, toTimestamp, isTextOnly and
    * limit. isTextOnly and limit are declared as String, not as boolean or number types, so they
    * travel as text; this class does no conversion.
    */
   public static Phase.Resource.Dispatch read(String user, String token, String room, String fromTimestamp, String toTimestamp, String isTextOnly, String limit) {
      // For example, read("u","t","r","100","200","true","20") produces the array
      // ["u","t","r","100","200","true","20"], with limit "20" in slot 6 and isTextOnly "true" in
      // slot 5.
      return Request.createResourceDispatch(readHandler, new Object[] {user, token, room, fromTimestamp, toTimestamp, isTextOnly, limit});
   }

   /* whoIsOnline */
   private static final ControllerHandler<Phase.Resource> whoIsOnlineHandler = new ControllerHandler<Phase.Resource>("ChatServer.whoIsOnline", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "whoIsOnline", new Class[] {String.class, String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("onlineUsers", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("filter", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("limit", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * The parameter order here differs from most handlers: onlineUsers comes second and token
    * third, followed by filter and limit. Code that assumes user then token must not rely on that
    * here.
    */
   public static Phase.Resource.Dispatch whoIsOnline(String user, String onlineUsers, String token, String filter, String limit) {
      // For example, whoIsOnline("u","x","t","f","5") puts "x" in slot 1 as onlineUsers and "t" in
      // slot 2 as token.
      return Request.createResourceDispatch(whoIsOnlineHandler, new Object[] {user, onlineUsers, token, filter, limit});
   }

   /* saveTeamRoom */
   private static final ControllerHandler<Phase.Resource> saveTeamRoomHandler = new ControllerHandler<Phase.Resource>("ChatServer.saveTeamRoom", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "saveTeamRoom", new Class[] {String.class, String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("teamName", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("users", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Five String phase parameters: user, token, teamName, room and users. teamName comes before
    * room, unlike the handlers where room directly follows token.
    */
   public static Phase.Resource.Dispatch saveTeamRoom(String user, String token, String teamName, String room, String users) {
      return Request.createResourceDispatch(saveTeamRoomHandler, new Object[] {user, token, teamName, room, users});
   }

   /* getStatus */
   private static final ControllerHandler<Phase.Resource> getStatusHandler = new ControllerHandler<Phase.Resource>("ChatServer.getStatus", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getStatus", new Class[] {String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("targetUser", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Three String phase parameters, user, token and targetUser, bound to
    * ChatServer.getStatus(String, String, String).
    */
   public static Phase.Resource.Dispatch getStatus(String user, String token, String targetUser) {
      return Request.createResourceDispatch(getStatusHandler, new Object[] {user, token, targetUser});
   }

   /* isFavorite */
   private static final ControllerHandler<Phase.Resource> isFavoriteHandler = new ControllerHandler<Phase.Resource>("ChatServer.isFavorite", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "isFavorite", new Class[] {String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("targetUser", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * This has the same user, token, targetUser shape as getStatus, but it is a separate handler
    * with its own id "ChatServer.isFavorite" and its own entry in DESCRIPTOR.
    */
   public static Phase.Resource.Dispatch isFavorite(String user, String token, String targetUser) {
      return Request.createResourceDispatch(isFavoriteHandler, new Object[] {user, token, targetUser});
   }

   /* getUsers */
   private static final ControllerHandler<Phase.Resource> getUsersHandler = new ControllerHandler<Phase.Resource>("ChatServer.getUsers", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getUsers", new Class[] {String.class, String.class, String.class, String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("onlineUsers", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("filter", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("limit", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("onlineOnly", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Seven String phase parameters: user, token, onlineUsers, room, filter, limit and onlineOnly.
    * Here onlineUsers follows token, while whoIsOnline and getUserRooms put it before token; each
    * factory must keep the order of its own handler.
    */
   public static Phase.Resource.Dispatch getUsers(String user, String token, String onlineUsers, String room, String filter, String limit, String onlineOnly) {
      return Request.createResourceDispatch(getUsersHandler, new Object[] {user, token, onlineUsers, room, filter, limit, onlineOnly});
   }

   /* setPreferredNotification */
   private static final ControllerHandler<Phase.Resource> setPreferredNotificationHandler = new ControllerHandler<Phase.Resource>("ChatServer.setPreferredNotification", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "setPreferredNotification", new Class[] {String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("notifManner", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Three String phase parameters: user, token and notifManner, bound to
    * ChatServer.setPreferredNotification.
    */
   public static Phase.Resource.Dispatch setPreferredNotification(String user, String token, String notifManner) {
      return Request.createResourceDispatch(setPreferredNotificationHandler, new Object[] {user, token, notifManner});
   }

   /* setExternal */
   private static final ControllerHandler<Phase.Resource> setExternalHandler = new ControllerHandler<Phase.Resource>("ChatServer.setExternal", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "setExternal", new Class[] {String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("targetUser", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("isExternal", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Here targetUser comes before token (user, targetUser, token, isExternal). In getStatus,
    * isFavorite and toggleFavorite, targetUser comes after token.
    */
   public static Phase.Resource.Dispatch setExternal(String user, String targetUser, String token, String isExternal) {
      // For example, setExternal("u","v","t","true") gives the array ["u","v","t","true"], with
      // token in slot 2.
      return Request.createResourceDispatch(setExternalHandler, new Object[] {user, targetUser, token, isExternal});
   }

   /* setNotificationTrigger */
   private static final ControllerHandler<Phase.Resource> setNotificationTriggerHandler = new ControllerHandler<Phase.Resource>("ChatServer.setNotificationTrigger", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "setNotificationTrigger", new Class[] {String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("notifCondition", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Three String phase parameters: user, token and notifCondition. setRoomNotificationTrigger
    * uses the same notifCondition name but adds room, notifConditionType and time.
    */
   public static Phase.Resource.Dispatch setNotificationTrigger(String user, String token, String notifCondition) {
      return Request.createResourceDispatch(setNotificationTriggerHandler, new Object[] {user, token, notifCondition});
   }

   /* send */
   private static final ControllerHandler<Phase.Resource> sendHandler = new ControllerHandler<Phase.Resource>("ChatServer.send", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "send", new Class[] {String.class, String.class, String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("sender", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("message", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("isSystem", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("options", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * The first parameter is recorded under the name sender, where most other handlers use user.
    * The six String phase parameters are sender, token, message, room, isSystem and options.
    * message comes before room, the opposite of edit.
    */
   public static Phase.Resource.Dispatch send(String sender, String token, String message, String room, String isSystem, String options) {
      // For example, send("s","t","hi","r","false","o") gives ["s","t","hi","r","false","o"], with
      // room in slot 3 and isSystem in slot 4.
      return Request.createResourceDispatch(sendHandler, new Object[] {sender, token, message, room, isSystem, options});
   }

   /* toggleFavorite */
   private static final ControllerHandler<Phase.Resource> toggleFavoriteHandler = new ControllerHandler<Phase.Resource>("ChatServer.toggleFavorite", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "toggleFavorite", new Class[] {String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("targetUser", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("favorite", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Four String phase parameters: user, token, targetUser and favorite. favorite is passed as
    * text, like every other flag here except enabled in setRoomEnabled.
    */
   public static Phase.Resource.Dispatch toggleFavorite(String user, String token, String targetUser, String favorite) {
      return Request.createResourceDispatch(toggleFavoriteHandler, new Object[] {user, token, targetUser, favorite});
   }

   /* getFilteredList */
   private static final ControllerHandler<Phase.Resource> getFilteredListHandler = new ControllerHandler<Phase.Resource>("ChatServer.getFilteredList", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getFilteredList", new Class[] {String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("roomId", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * The room here is named roomId, not room, and it comes before token: user, roomId, token.
    */
   public static Phase.Resource.Dispatch getFilteredList(String user, String roomId, String token) {
      return Request.createResourceDispatch(getFilteredListHandler, new Object[] {user, roomId, token});
   }

   /* setRoomNotificationTrigger */
   private static final ControllerHandler<Phase.Resource> setRoomNotificationTriggerHandler = new ControllerHandler<Phase.Resource>("ChatServer.setRoomNotificationTrigger", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "setRoomNotificationTrigger", new Class[] {String.class, String.class, String.class, String.class, String.class, Long.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("notifCondition", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("notifConditionType", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("time", Long.class, Long.class, Cardinality.SINGLE, null)}));

   /**
    * time is declared with type and value type Long, and Long.class is part of the method lookup.
    * ChatServer.setRoomNotificationTrigger must therefore declare a boxed Long, because reflection
    * lookup matches parameter types exactly and a primitive long would not match.
    */
   public static Phase.Resource.Dispatch setRoomNotificationTrigger(String user, String token, String room, String notifCondition, String notifConditionType, Long time) {
      // Because time is a Long object, it can be null, and it goes into slot 5 unchanged.
      return Request.createResourceDispatch(setRoomNotificationTriggerHandler, new Object[] {user, token, room, notifCondition, notifConditionType, time});
   }

   /* setNotificationSettings */
   private static final ControllerHandler<Phase.Resource> setNotificationSettingsHandler = new ControllerHandler<Phase.Resource>("ChatServer.setNotificationSettings", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "setNotificationSettings", new Class[] {String.class, String.class, String.class, String[].class, String[].class, Long.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("notifConditions", String[].class, String.class, Cardinality.ARRAY, null), new PhaseParameter("notifManners", String[].class, String.class, Cardinality.ARRAY, null), new PhaseParameter("time", Long.class, Long.class, Cardinality.SINGLE, null)}));

   /**
    * notifConditions and notifManners are declared with type String[], element type String and
    * Cardinality.ARRAY. They are the only multi-valued parameters in this class; the other four
    * are single values. As with setRoomNotificationTrigger, time is a boxed Long.
    */
   public static Phase.Resource.Dispatch setNotificationSettings(String user, String token, String room, String[] notifConditions, String[] notifManners, Long time) {
      // Each array takes one slot as a whole. For example,
      // setNotificationSettings("u","t","r",{"a","b"},{"c"},5L) builds a six-slot array in which
      // slot 3 is the two-element String[] itself and slot 4 is the one-element String[].
      return Request.createResourceDispatch(setNotificationSettingsHandler, new Object[] {user, token, room, notifConditions, notifManners, time});
   }

   /* getUserRooms */
   private static final ControllerHandler<Phase.Resource> getUserRoomsHandler = new ControllerHandler<Phase.Resource>("ChatServer.getUserRooms", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getUserRooms", new Class[] {String.class, String.class, String.class, String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("onlineUsers", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("filter", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("offset", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("limit", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("roomType", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Seven String phase parameters: user, onlineUsers, token, filter, offset, limit and roomType.
    * offset and limit travel as text, so paging values are not checked or parsed here.
    */
   public static Phase.Resource.Dispatch getUserRooms(String user, String onlineUsers, String token, String filter, String offset, String limit, String roomType) {
      return Request.createResourceDispatch(getUserRoomsHandler, new Object[] {user, onlineUsers, token, filter, offset, limit, roomType});
   }

   /* getStatistics */
   private static final ControllerHandler<Phase.Resource> getStatisticsHandler = new ControllerHandler<Phase.Resource>("ChatServer.getStatistics", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getStatistics", new Class[] {}), Arrays.asList(new ControlParameter[] {}));

   /**
    * This is a resource-phase handler with no parameters, bound to ChatServer.getStatistics(),
    * which takes no arguments.
    */
   public static Phase.Resource.Dispatch getStatistics() {
      // Of the resource factories, only this one passes no argument array, matching the empty
      // parameter list of its handler.
      return Request.createResourceDispatch(getStatisticsHandler);
   }

   /* isRoomEnabled */
   private static final ControllerHandler<Phase.Resource> isRoomEnabledHandler = new ControllerHandler<Phase.Resource>("ChatServer.isRoomEnabled", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "isRoomEnabled", new Class[] {String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("spaceId", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Three String phase parameters: user, token and spaceId. setRoomEnabled uses the same spaceId
    * name.
    */
   public static Phase.Resource.Dispatch isRoomEnabled(String user, String token, String spaceId) {
      return Request.createResourceDispatch(isRoomEnabledHandler, new Object[] {user, token, spaceId});
   }

   /* getCreator */
   private static final ControllerHandler<Phase.Resource> getCreatorHandler = new ControllerHandler<Phase.Resource>("ChatServer.getCreator", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getCreator", new Class[] {String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Three String phase parameters: user, token and room, bound to ChatServer.getCreator.
    */
   public static Phase.Resource.Dispatch getCreator(String user, String token, String room) {
      return Request.createResourceDispatch(getCreatorHandler, new Object[] {user, token, room});
   }

   /* delete */
   private static final ControllerHandler<Phase.Resource> deleteHandler = new ControllerHandler<Phase.Resource>("ChatServer.delete", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "delete", new Class[] {String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("messageId", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Four String phase parameters, user, token, room and messageId. The first four slots are the
    * same as in edit, but there is no message.
    */
   public static Phase.Resource.Dispatch delete(String user, String token, String room, String messageId) {
      return Request.createResourceDispatch(deleteHandler, new Object[] {user, token, room, messageId});
   }

   /* getUserDesktopNotificationSettings */
   private static final ControllerHandler<Phase.Resource> getUserDesktopNotificationSettingsHandler = new ControllerHandler<Phase.Resource>("ChatServer.getUserDesktopNotificationSettings", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getUserDesktopNotificationSettings", new Class[] {String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * With only user and token, this has the fewest parameters of any handler that has parameters
    * at all.
    */
   public static Phase.Resource.Dispatch getUserDesktopNotificationSettings(String user, String token) {
      return Request.createResourceDispatch(getUserDesktopNotificationSettingsHandler, new Object[] {user, token});
   }

   /* setStatus */
   private static final ControllerHandler<Phase.Resource> setStatusHandler = new ControllerHandler<Phase.Resource>("ChatServer.setStatus", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "setStatus", new Class[] {String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("status", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Three String phase parameters: user, token and status, bound to ChatServer.setStatus.
    */
   public static Phase.Resource.Dispatch setStatus(String user, String token, String status) {
      return Request.createResourceDispatch(setStatusHandler, new Object[] {user, token, status});
   }

   /* deleteTeamRoom */
   private static final ControllerHandler<Phase.Resource> deleteTeamRoomHandler = new ControllerHandler<Phase.Resource>("ChatServer.deleteTeamRoom", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "deleteTeamRoom", new Class[] {String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * This has the same user, token, room shape as getCreator, but its own id, so the two
    * dispatches target different ChatServer methods.
    */
   public static Phase.Resource.Dispatch deleteTeamRoom(String user, String token, String room) {
      return Request.createResourceDispatch(deleteTeamRoomHandler, new Object[] {user, token, room});
   }

   /* setRoomEnabled */
   private static final ControllerHandler<Phase.Resource> setRoomEnabledHandler = new ControllerHandler<Phase.Resource>("ChatServer.setRoomEnabled", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "setRoomEnabled", new Class[] {String.class, String.class, String.class, Boolean.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("spaceId", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("enabled", Boolean.class, Boolean.class, Cardinality.SINGLE, null)}));

   /**
    * enabled is declared with type and value type Boolean, and Boolean.class is used in the
    * lookup. So the ChatServer method must take a boxed Boolean, and a null enabled goes into slot
    * 3 unchanged.
    */
   public static Phase.Resource.Dispatch setRoomEnabled(String user, String token, String spaceId, Boolean enabled) {
      return Request.createResourceDispatch(setRoomEnabledHandler, new Object[] {user, token, spaceId, enabled});
   }

   /* updateUnreadMessages */
   private static final ControllerHandler<Phase.Resource> updateUnreadMessagesHandler = new ControllerHandler<Phase.Resource>("ChatServer.updateUnreadMessages", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "updateUnreadMessages", new Class[] {String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * This is the only handler that starts with room and not with a user name: the order is room,
    * user, token. For example, updateUnreadMessages("r","u","t") gives ["r","u","t"].
    */
   public static Phase.Resource.Dispatch updateUnreadMessages(String room, String user, String token) {
      return Request.createResourceDispatch(updateUnreadMessagesHandler, new Object[] {room, user, token});
   }

   /* getRoom */
   private static final ControllerHandler<Phase.Resource> getRoomHandler = new ControllerHandler<Phase.Resource>("ChatServer.getRoom", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "getRoom", new Class[] {String.class, String.class, String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("targetUser", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("isAdmin", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("withDetail", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("type", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Six String phase parameters: user, token, targetUser, isAdmin, withDetail and type. The name
    * is withDetail here but withDetails in notification; the two are separate parameter names.
    */
   public static Phase.Resource.Dispatch getRoom(String user, String token, String targetUser, String isAdmin, String withDetail, String type) {
      return Request.createResourceDispatch(getRoomHandler, new Object[] {user, token, targetUser, isAdmin, withDetail, type});
   }

   /* updateRoomMeetingStatus */
   private static final ControllerHandler<Phase.Resource> updateRoomMeetingStatusHandler = new ControllerHandler<Phase.Resource>("ChatServer.updateRoomMeetingStatus", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "updateRoomMeetingStatus", new Class[] {String.class, String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("start", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("startTime", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Five String phase parameters: user, token, start, room and startTime. start comes before
    * room, and startTime is text, not a number.
    */
   public static Phase.Resource.Dispatch updateRoomMeetingStatus(String user, String token, String start, String room, String startTime) {
      return Request.createResourceDispatch(updateRoomMeetingStatusHandler, new Object[] {user, token, start, room, startTime});
   }

   /* updateUser */
   private static final ControllerHandler<Phase.Resource> updateUserHandler = new ControllerHandler<Phase.Resource>("ChatServer.updateUser", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "updateUser", new Class[] {String.class, String.class, String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[] {new PhaseParameter("user", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("targetUser", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("isDeleted", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("isEnabled", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("isExternal", String.class, String.class, Cardinality.SINGLE, null)}));

   /**
    * Six String phase parameters: user, token, targetUser, isDeleted, isEnabled and isExternal.
    * isExternal takes slot 5 here but slot 3 in setExternal, so the slot depends on which handler
    * is used.
    */
   public static Phase.Resource.Dispatch updateUser(String user, String token, String targetUser, String isDeleted, String isEnabled, String isExternal) {
      return Request.createResourceDispatch(updateUserHandler, new Object[] {user, token, targetUser, isDeleted, isEnabled, isExternal});
   }

   /**
    * This lists all thirty-three handlers together with TYPE, in the order they are declared. It
    * must stay below the handler fields, since its initialiser names them by simple name. A new
    * handler field added above has to be added to this list as well, or the descriptor will not
    * include it.
    */
   public static final ControllerDescriptor DESCRIPTOR = new ControllerDescriptor(TYPE, Arrays.<ControllerHandler<?>>asList(notificationHandler, sendMeetingNotesHandler, editHandler, indexHandler, getUsersCountHandler, getMeetingNotesHandler, readHandler, whoIsOnlineHandler, saveTeamRoomHandler, getStatusHandler, isFavoriteHandler, getUsersHandler, setPreferredNotificationHandler, setExternalHandler, setNotificationTriggerHandler, sendHandler, toggleFavoriteHandler, getFilteredListHandler, setRoomNotificationTriggerHandler, setNotificationSettingsHandler, getUserRoomsHandler, getStatisticsHandler, isRoomEnabledHandler, getCreatorHandler, deleteHandler, getUserDesktopNotificationSettingsHandler, setStatusHandler, deleteTeamRoomHandler, setRoomEnabledHandler, updateUnreadMessagesHandler, getRoomHandler, updateRoomMeetingStatusHandler, updateUserHandler));

}
