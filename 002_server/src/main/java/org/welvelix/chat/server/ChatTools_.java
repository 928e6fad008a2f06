/*
 * Builds, once per class load, a Juzu controller descriptor for ChatTools holding fourteen
 * resource-phase handlers, and offers one static factory per handler that turns its call arguments
 * into a resource dispatch. The static initializer creates each ControllerHandler from a ChatTools
 * method found by reflection plus a list of named, single-valued String parameters, then gathers
 * all fourteen into DESCRIPTOR. Each factory packs its arguments into an Object array in the same
 * order as that handler's parameter list and passes both to Request.createResourceDispatch.
 * Because the factories read the handler fields, Java runs the static initializer before any
 * factory body executes, so every handler is already assigned when a dispatch is created.
 */
package org.welvelix.chat.server;

import juzu.impl.common.Cardinality;
import juzu.request.Phase;

/**
 * All members are static. For each ChatTools method named in the initializer there is one private
 * handler field and one public factory of the same name, so adding an endpoint means touching a
 * field, a factory, an initializer line and the DESCRIPTOR list together.
 */
public class ChatTools_
{
   /**
    * Passed to every ControllerHandler, to every safeGetMethod lookup and to the descriptor, so
    * all handlers and DESCRIPTOR refer to the same controller class.
    */
   private static final Class<ChatTools> TYPE = ChatTools.class;

   /**
    * This holds all fourteen resource handlers for ChatTools. It is final and is set only once, at
    * the end of the static initializer. It stays null until class initialization finishes.
    */
   public static final juzu.impl.plugin.controller.descriptor.ControllerDescriptor DESCRIPTOR;

   /**
    * Each handler field is a blank static final, so the compiler requires exactly one assignment
    * in the static block. The Phase.Resource type argument matches the Phase.RESOURCE value given
    * to every constructor there.
    */
   private static final juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource> setAsAdminHandler;

   private static final juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource> addUserHandler;

   /**
    * Unlike the three-argument handlers, this one takes four parameters with dbName last, the same
    * shape used by setExternalUserHandler.
    */
   private static final juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource> setEnabledUserHandler;

   private static final juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource> addUserFullNameAndEmailHandler;

   private static final juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource> setSpacesHandler;

   private static final juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource> initDBHandler;

   private static final juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource> shouldUpdateHandler;

   /**
    * The only handler with five parameters: username, token, sessionId, passphrase and
    * uniqueSession.
    */
   private static final juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource> logoutHandler;

   private static final juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource> ensureIndexesHandler;

   private static final juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource> getUserFullNameHandler;

   /**
    * Parameter order here is username, passphrase, dbName, so dbName comes after passphrase rather
    * than before it.
    */
   private static final juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource> deleteUserHandler;

   private static final juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource> setExternalUserHandler;

   private static final juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource> updateUnreadTestMessagesHandler;

   private static final juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource> dropDBHandler;

   /**
    * Arguments are not checked or converted here. A null simply becomes a null slot in the array
    * handed to the dispatch.
    */
   public static Phase.Resource.Dispatch setAsAdmin(java.lang.String username, java.lang.String isAdmin, java.lang.String passphrase)
   {
      // Array positions follow the PhaseParameter order in the initializer: index 0 is username, 1
      // is isAdmin, 2 is passphrase. Swapping two entries would silently bind each value to the
      // other parameter's name, since both are Strings.
      return juzu.impl.request.Request.createResourceDispatch(setAsAdminHandler, new Object[]{username,isAdmin,passphrase});
   }

   public static Phase.Resource.Dispatch addUser(java.lang.String username, java.lang.String token, java.lang.String passphrase)
   {
      return juzu.impl.request.Request.createResourceDispatch(addUserHandler, new Object[]{username,token,passphrase});
   }

   /**
    * Example: setEnabledUser("u1", "false", "p", "db1") builds {"u1","false","p","db1"}, matched
    * in turn to username, enabled, passphrase and dbName.
    */
   public static Phase.Resource.Dispatch setEnabledUser(java.lang.String username, java.lang.String enabled, java.lang.String passphrase, java.lang.String dbName)
   {
      return juzu.impl.request.Request.createResourceDispatch(setEnabledUserHandler, new Object[]{username,enabled,passphrase,dbName});
   }

   /**
    * The four slots map to username, fullname, email and passphrase, the order used for
    * addUserFullNameAndEmailHandler's parameter list.
    */
   public static Phase.Resource.Dispatch addUserFullNameAndEmail(java.lang.String username, java.lang.String fullname, java.lang.String email, java.lang.String passphrase)
   {
      return juzu.impl.request.Request.createResourceDispatch(addUserFullNameAndEmailHandler, new Object[]{username,fullname,email,passphrase});
   }

   public static Phase.Resource.Dispatch setSpaces(java.lang.String username, java.lang.String spaces, java.lang.String passphrase)
   {
      return juzu.impl.request.Request.createResourceDispatch(setSpacesHandler, new Object[]{username,spaces,passphrase});
   }

   /**
    * Two-slot array: db then passphrase. initDB, ensureIndexes and dropDB share this parameter
    * shape.
    */
   public static Phase.Resource.Dispatch initDB(java.lang.String db, java.lang.String passphrase)
   {
      return juzu.impl.request.Request.createResourceDispatch(initDBHandler, new Object[]{db,passphrase});
   }

   /**
    * The first parameter is named user, not username, matching the name registered for
    * shouldUpdateHandler.
    */
   public static Phase.Resource.Dispatch shouldUpdate(java.lang.String user, java.lang.String passphrase)
   {
      return juzu.impl.request.Request.createResourceDispatch(shouldUpdateHandler, new Object[]{user,passphrase});
   }

   /**
    * Example: logout("u1", "t1", "s1", "p", "true") builds a five-element array in which index 2
    * ("s1") binds to sessionId and index 4 ("true") to uniqueSession.
    */
   public static Phase.Resource.Dispatch logout(java.lang.String username, java.lang.String token, java.lang.String sessionId, java.lang.String passphrase, java.lang.String uniqueSession)
   {
      return juzu.impl.request.Request.createResourceDispatch(logoutHandler, new Object[]{username,token,sessionId,passphrase,uniqueSession});
   }

   public static Phase.Resource.Dispatch ensureIndexes(java.lang.String db, java.lang.String passphrase)
   {
      return juzu.impl.request.Request.createResourceDispatch(ensureIndexesHandler, new Object[]{db,passphrase});
   }

   public static Phase.Resource.Dispatch getUserFullName(java.lang.String username, java.lang.String passphrase)
   {
      return juzu.impl.request.Request.createResourceDispatch(getUserFullNameHandler, new Object[]{username,passphrase});
   }

   /**
    * The array order username, passphrase, dbName must follow deleteUserHandler's list, where
    * dbName comes last.
    */
   public static Phase.Resource.Dispatch deleteUser(java.lang.String username, java.lang.String passphrase, java.lang.String dbName)
   {
      return juzu.impl.request.Request.createResourceDispatch(deleteUserHandler, new Object[]{username,passphrase,dbName});
   }

   public static Phase.Resource.Dispatch setExternalUser(java.lang.String username, java.lang.String external, java.lang.String passphrase, java.lang.String dbName)
   {
      return juzu.impl.request.Request.createResourceDispatch(setExternalUserHandler, new Object[]{username,external,passphrase,dbName});
   }

   /**
    * The three slots map to username, room and passphrase.
    */
   public static Phase.Resource.Dispatch updateUnreadTestMessages(java.lang.String username, java.lang.String room, java.lang.String passphrase)
   {
      return juzu.impl.request.Request.createResourceDispatch(updateUnreadTestMessagesHandler, new Object[]{username,room,passphrase});
   }

   /**
    * Has the same two-slot db and passphrase layout as initDB, but targets dropDBHandler.
    */
   public static Phase.Resource.Dispatch dropDB(java.lang.String db, java.lang.String passphrase)
   {
      return juzu.impl.request.Request.createResourceDispatch(dropDBHandler, new Object[]{db,passphrase});
   }

   /**
    * All handler assignments come before DESCRIPTOR because its list reads them by simple name;
    * reading a blank final before it is assigned there is a compile error. Each line pairs a
    * reflected method signature with a parameter list whose length must match it.
    */
   static
   {
      // The constructor receives the id "ChatTools.setAsAdmin", the resource phase, the controller
      // class, the method found with three String parameter types, and three PhaseParameter
      // entries. Each entry gives the request parameter name, String as its type twice, SINGLE
      // cardinality and null. The three String.class arguments, the three entries and the
      // three-slot factory array must all agree in count and order.
      setAsAdminHandler = new juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource>("ChatTools.setAsAdmin", juzu.request.Phase.RESOURCE, TYPE, juzu.impl.common.Tools.safeGetMethod(TYPE, "setAsAdmin", java.lang.String.class, java.lang.String.class, java.lang.String.class), java.util.Arrays.<juzu.impl.request.ControlParameter>asList(new juzu.impl.request.PhaseParameter("username", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("isAdmin", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("passphrase", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null)));
      // Same layout as setAsAdmin with token in the middle slot; the method lookup again uses
      // three String types.
      addUserHandler = new juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource>("ChatTools.addUser", juzu.request.Phase.RESOURCE, TYPE, juzu.impl.common.Tools.safeGetMethod(TYPE, "addUser", java.lang.String.class, java.lang.String.class, java.lang.String.class), java.util.Arrays.<juzu.impl.request.ControlParameter>asList(new juzu.impl.request.PhaseParameter("username", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("token", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("passphrase", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null)));
      // Four String types in the lookup match the four entries ending in dbName.
      setEnabledUserHandler = new juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource>("ChatTools.setEnabledUser", juzu.request.Phase.RESOURCE, TYPE, juzu.impl.common.Tools.safeGetMethod(TYPE, "setEnabledUser", java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class), java.util.Arrays.<juzu.impl.request.ControlParameter>asList(new juzu.impl.request.PhaseParameter("username", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("enabled", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("passphrase", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("dbName", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null)));
      // The lookup uses four String types for username, fullname, email and passphrase in that
      // order.
      addUserFullNameAndEmailHandler = new juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource>("ChatTools.addUserFullNameAndEmail", juzu.request.Phase.RESOURCE, TYPE, juzu.impl.common.Tools.safeGetMethod(TYPE, "addUserFullNameAndEmail", java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class), java.util.Arrays.<juzu.impl.request.ControlParameter>asList(new juzu.impl.request.PhaseParameter("username", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("fullname", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("email", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("passphrase", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null)));
      setSpacesHandler = new juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource>("ChatTools.setSpaces", juzu.request.Phase.RESOURCE, TYPE, juzu.impl.common.Tools.safeGetMethod(TYPE, "setSpaces", java.lang.String.class, java.lang.String.class, java.lang.String.class), java.util.Arrays.<juzu.impl.request.ControlParameter>asList(new juzu.impl.request.PhaseParameter("username", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("spaces", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("passphrase", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null)));
      // Two-parameter handler: the lookup passes two String types and the list holds db and
      // passphrase.
      initDBHandler = new juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource>("ChatTools.initDB", juzu.request.Phase.RESOURCE, TYPE, juzu.impl.common.Tools.safeGetMethod(TYPE, "initDB", java.lang.String.class, java.lang.String.class), java.util.Arrays.<juzu.impl.request.ControlParameter>asList(new juzu.impl.request.PhaseParameter("db", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("passphrase", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null)));
      // Registers the first parameter as user, so the factory's first argument binds to that name.
      shouldUpdateHandler = new juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource>("ChatTools.shouldUpdate", juzu.request.Phase.RESOURCE, TYPE, juzu.impl.common.Tools.safeGetMethod(TYPE, "shouldUpdate", java.lang.String.class, java.lang.String.class), java.util.Arrays.<juzu.impl.request.ControlParameter>asList(new juzu.impl.request.PhaseParameter("user", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("passphrase", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null)));
      // Five String types in the lookup match the five entries. Example: the factory's slot 3
      // binds to passphrase because it is the fourth entry here.
      logoutHandler = new juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource>("ChatTools.logout", juzu.request.Phase.RESOURCE, TYPE, juzu.impl.common.Tools.safeGetMethod(TYPE, "logout", java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class), java.util.Arrays.<juzu.impl.request.ControlParameter>asList(new juzu.impl.request.PhaseParameter("username", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("token", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("sessionId", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("passphrase", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("uniqueSession", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null)));
      // Same db and passphrase pair as initDB, under the id "ChatTools.ensureIndexes".
      ensureIndexesHandler = new juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource>("ChatTools.ensureIndexes", juzu.request.Phase.RESOURCE, TYPE, juzu.impl.common.Tools.safeGetMethod(TYPE, "ensureIndexes", java.lang.String.class, java.lang.String.class), java.util.Arrays.<juzu.impl.request.ControlParameter>asList(new juzu.impl.request.PhaseParameter("db", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("passphrase", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null)));
      // Two entries, username and passphrase, matching the two String types in the lookup.
      getUserFullNameHandler = new juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource>("ChatTools.getUserFullName", juzu.request.Phase.RESOURCE, TYPE, juzu.impl.common.Tools.safeGetMethod(TYPE, "getUserFullName", java.lang.String.class, java.lang.String.class), java.util.Arrays.<juzu.impl.request.ControlParameter>asList(new juzu.impl.request.PhaseParameter("username", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("passphrase", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null)));
      // Three entries with dbName last; the factory array puts dbName at index 2 to match.
      deleteUserHandler = new juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource>("ChatTools.deleteUser", juzu.request.Phase.RESOURCE, TYPE, juzu.impl.common.Tools.safeGetMethod(TYPE, "deleteUser", java.lang.String.class, java.lang.String.class, java.lang.String.class), java.util.Arrays.<juzu.impl.request.ControlParameter>asList(new juzu.impl.request.PhaseParameter("username", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("passphrase", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("dbName", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null)));
      // Four entries: username, external, passphrase, dbName, the same shape as setEnabledUser.
      setExternalUserHandler = new juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource>("ChatTools.setExternalUser", juzu.request.Phase.RESOURCE, TYPE, juzu.impl.common.Tools.safeGetMethod(TYPE, "setExternalUser", java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class), java.util.Arrays.<juzu.impl.request.ControlParameter>asList(new juzu.impl.request.PhaseParameter("username", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("external", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("passphrase", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("dbName", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null)));
      // Three entries with room in the middle slot.
      updateUnreadTestMessagesHandler = new juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource>("ChatTools.updateUnreadTestMessages", juzu.request.Phase.RESOURCE, TYPE, juzu.impl.common.Tools.safeGetMethod(TYPE, "updateUnreadTestMessages", java.lang.String.class, java.lang.String.class, java.lang.String.class), java.util.Arrays.<juzu.impl.request.ControlParameter>asList(new juzu.impl.request.PhaseParameter("username", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("room", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("passphrase", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null)));
      // Two entries, db and passphrase, matching dropDB's two-argument factory.
      dropDBHandler = new juzu.impl.request.ControllerHandler<juzu.request.Phase.Resource>("ChatTools.dropDB", juzu.request.Phase.RESOURCE, TYPE, juzu.impl.common.Tools.safeGetMethod(TYPE, "dropDB", java.lang.String.class, java.lang.String.class), java.util.Arrays.<juzu.impl.request.ControlParameter>asList(new juzu.impl.request.PhaseParameter("db", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null),new juzu.impl.request.PhaseParameter("passphrase", java.lang.String.class, java.lang.String.class, Cardinality.SINGLE, null)));
      // The list holds all fourteen handler fields in declaration order. A handler assigned above
      // but left out of this list would have a factory but would not be part of the descriptor.
      DESCRIPTOR = new juzu.impl.plugin.controller.descriptor.ControllerDescriptor(TYPE, java.util.Arrays.<juzu.impl.request.ControllerHandler<?>>asList(setAsAdminHandler, addUserHandler, setEnabledUserHandler, addUserFullNameAndEmailHandler, setSpacesHandler, initDBHandler, shouldUpdateHandler, logoutHandler, ensureIndexesHandler, getUserFullNameHandler, deleteUserHandler, setExternalUserHandler, updateUnreadTestMessagesHandler, dropDBHandler));
   }
}
