/*
 * Builds one Juzu resource-phase ControllerHandler for each of nine ChatTools methods and exposes
 * a static method per handler that turns call arguments into a resource dispatch. Each handler
 * pairs a string id, the ChatTools type, the method found by reflection and an ordered list of
 * named single-valued String parameters. A caller invokes a dispatch method such as dropDB(db,
 * passphrase), which wraps its arguments in an Object array and passes it with the matching
 * handler to Request.createResourceDispatch. Every handler is then gathered into DESCRIPTOR, so
 * all static initializers must have run before that field is built.
 */
package org.welvelix.chat.server;

import java.util.Arrays;

import juzu.impl.common.Cardinality;
import juzu.impl.common.Tools;
import juzu.impl.request.ControlParameter;
import juzu.impl.request.ControllerHandler;
import juzu.impl.request.PhaseParameter;
import juzu.impl.request.Request;
import juzu.request.Phase;

/**
 * All members are static, so the class holds no per-instance state; every handler and DESCRIPTOR
 * is fixed once, when the class is initialized.
 */
public class ChatTools_ {

  /**
   * Shared as the controller type in every handler and in DESCRIPTOR, and as the class in which
   * each method is looked up by name.
   */
  private static final Class<ChatTools> TYPE = ChatTools.class;

  /**
   * Assigned only in the static block below; being final, it cannot change after class
   * initialization.
   */
  private static final ControllerHandler<juzu.request.Phase.Resource> updateUnreadTestMessagesHandler;

  static
  {
    // The reflected method's parameter types, the PhaseParameter list and the Object array built
    // in updateUnreadTestMessages must keep the same order: username, room, passphrase, dbName. If
    // one list is reordered without the others, values bind to the wrong names.
    updateUnreadTestMessagesHandler = new ControllerHandler<juzu.request.Phase.Resource>(
      "ChatTools.updateUnreadTestMessages",
      Phase.RESOURCE,
      TYPE,
      Tools.safeGetMethod(
        TYPE,
        "updateUnreadTestMessages",
        String.class, String.class, String.class, String.class),
      Arrays.<ControlParameter>asList(
        new PhaseParameter("username", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("passphrase", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)
      )
    );
  }

  /**
   * Returns a dispatch rather than running the controller method; the four arguments go in by
   * position, so updateUnreadTestMessages("a", "r", "p", "d") binds "a" to username and "d" to
   * dbName.
   */
  public static juzu.request.Phase.Resource.Dispatch updateUnreadTestMessages(java.lang.String username, java.lang.String room, java.lang.String passphrase, java.lang.String dbName) {
    return Request.createResourceDispatch(
      updateUnreadTestMessagesHandler, new Object[]{username, room, passphrase, dbName});
  }

  private static final ControllerHandler<juzu.request.Phase.Resource> dropDBHandler;

  static
  {
    // Takes only two String parameters, db then passphrase, and the reflected signature is looked
    // up with exactly two String types to match.
    dropDBHandler = new ControllerHandler<juzu.request.Phase.Resource>(
      "ChatTools.dropDB",
      Phase.RESOURCE,
      TYPE,
      Tools.safeGetMethod(
        TYPE,
        "dropDB",
        String.class, String.class),
      Arrays.<ControlParameter>asList(
        new PhaseParameter("db", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("passphrase", String.class, String.class, Cardinality.SINGLE, null)
      )
    );
  }

  /**
   * For example, dropDB("x", "p") builds the array {"x", "p"}, which lines up with the handler
   * parameters db and passphrase in that order.
   */
  public static juzu.request.Phase.Resource.Dispatch dropDB(java.lang.String db, java.lang.String passphrase) {
    return Request.createResourceDispatch(
      dropDBHandler, new Object[]{db, passphrase});
  }

  private static final ControllerHandler<juzu.request.Phase.Resource> setSpacesHandler;

  static
  {
    // The second parameter is the single String named spaces; Cardinality.SINGLE means one value
    // is declared for it, not a list.
    setSpacesHandler = new ControllerHandler<juzu.request.Phase.Resource>(
      "ChatTools.setSpaces",
      Phase.RESOURCE,
      TYPE,
      Tools.safeGetMethod(
        TYPE,
        "setSpaces",
        String.class, String.class, String.class, String.class),
      Arrays.<ControlParameter>asList(
        new PhaseParameter("username", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("spaces", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("passphrase", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)
      )
    );
  }

  /**
   * The arguments are placed in the array in the same order as setSpacesHandler declares its
   * parameters, which is what lets each value reach its named parameter.
   */
  public static juzu.request.Phase.Resource.Dispatch setSpaces(java.lang.String username, java.lang.String spaces, java.lang.String passphrase, java.lang.String dbName) {
    return Request.createResourceDispatch(
      setSpacesHandler, new Object[]{username, spaces, passphrase, dbName});
  }

  private static final ControllerHandler<juzu.request.Phase.Resource> getUserFullNameHandler;

  static
  {
    // Declares three parameters, so the method lookup uses three String types; a handler's type
    // count and parameter list length must agree.
    getUserFullNameHandler = new ControllerHandler<juzu.request.Phase.Resource>(
      "ChatTools.getUserFullName",
      Phase.RESOURCE,
      TYPE,
      Tools.safeGetMethod(
        TYPE,
        "getUserFullName",
        String.class, String.class, String.class),
      Arrays.<ControlParameter>asList(
        new PhaseParameter("username", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("passphrase", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)
      )
    );
  }

  /**
   * Same pattern as the other dispatch methods, with a three-element array matching username,
   * passphrase and dbName.
   */
  public static juzu.request.Phase.Resource.Dispatch getUserFullName(java.lang.String username, java.lang.String passphrase, java.lang.String dbName) {
    return Request.createResourceDispatch(
      getUserFullNameHandler, new Object[]{username, passphrase, dbName});
  }

  private static final ControllerHandler<juzu.request.Phase.Resource> ensureIndexesHandler;

  static
  {
    // Shares the db and passphrase parameter pair with dropDBHandler and initDBHandler, but it is
    // a separate handler with its own id and reflected method.
    ensureIndexesHandler = new ControllerHandler<juzu.request.Phase.Resource>(
      "ChatTools.ensureIndexes",
      Phase.RESOURCE,
      TYPE,
      Tools.safeGetMethod(
        TYPE,
        "ensureIndexes",
        String.class, String.class),
      Arrays.<ControlParameter>asList(
        new PhaseParameter("db", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("passphrase", String.class, String.class, Cardinality.SINGLE, null)
      )
    );
  }

  /**
   * createResourceDispatch already answers the resource-phase Dispatch type, so the caller gets it
   * directly.
   */
  public static juzu.request.Phase.Resource.Dispatch ensureIndexes(java.lang.String db, java.lang.String passphrase) {
    return Request.createResourceDispatch(
      ensureIndexesHandler, new Object[]{db, passphrase});
  }

  private static final ControllerHandler<juzu.request.Phase.Resource> initDBHandler;

  static
  {
    // Built like ensureIndexesHandler; only the id string and the method name passed to the lookup
    // differ.
    initDBHandler = new ControllerHandler<juzu.request.Phase.Resource>(
      "ChatTools.initDB",
      Phase.RESOURCE,
      TYPE,
      Tools.safeGetMethod(
        TYPE,
        "initDB",
        String.class, String.class),
      Arrays.<ControlParameter>asList(
        new PhaseParameter("db", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("passphrase", String.class, String.class, Cardinality.SINGLE, null)
      )
    );
  }

  /**
   * Passes db first and passphrase second, as initDBHandler declares them.
   */
  public static juzu.request.Phase.Resource.Dispatch initDB(java.lang.String db, java.lang.String passphrase) {
    return Request.createResourceDispatch(
      initDBHandler, new Object[]{db, passphrase});
  }

  private static final ControllerHandler<juzu.request.Phase.Resource> addUserHandler;

  static
  {
    // Its second parameter is named token; otherwise it has the same four-String shape as
    // setSpacesHandler and setAsAdminHandler.
    addUserHandler = new ControllerHandler<juzu.request.Phase.Resource>(
      "ChatTools.addUser",
      Phase.RESOURCE,
      TYPE,
      Tools.safeGetMethod(
        TYPE,
        "addUser",
        String.class, String.class, String.class, String.class),
      Arrays.<ControlParameter>asList(
        new PhaseParameter("username", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("token", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("passphrase", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)
      )
    );
  }

  /**
   * Argument order username, token, passphrase, dbName must stay aligned with addUserHandler's
   * parameter list.
   */
  public static juzu.request.Phase.Resource.Dispatch addUser(java.lang.String username, java.lang.String token, java.lang.String passphrase, java.lang.String dbName) {
    return Request.createResourceDispatch(
      addUserHandler, new Object[]{username, token, passphrase, dbName});
  }

  private static final ControllerHandler<juzu.request.Phase.Resource> addUserFullNameAndEmailHandler;

  static
  {
    // The widest handler here, with five String parameters, so the reflected lookup lists five
    // String types in the same order as the names.
    addUserFullNameAndEmailHandler = new ControllerHandler<juzu.request.Phase.Resource>(
      "ChatTools.addUserFullNameAndEmail",
      Phase.RESOURCE,
      TYPE,
      Tools.safeGetMethod(
        TYPE,
        "addUserFullNameAndEmail",
        String.class, String.class, String.class, String.class, String.class),
      Arrays.<ControlParameter>asList(
        new PhaseParameter("username", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("fullname", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("email", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("passphrase", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)
      )
    );
  }

  /**
   * Builds a five-element array; adding or removing a parameter means changing this array, the
   * handler's names and its lookup types together.
   */
  public static juzu.request.Phase.Resource.Dispatch addUserFullNameAndEmail(java.lang.String username, java.lang.String fullname, java.lang.String email, java.lang.String passphrase, java.lang.String dbName) {
    return Request.createResourceDispatch(
      addUserFullNameAndEmailHandler, new Object[]{username, fullname, email, passphrase, dbName});
  }

  private static final ControllerHandler<juzu.request.Phase.Resource> setAsAdminHandler;

  static
  {
    // isAdmin is declared as a String parameter like the others, not a boolean, so the value
    // passes through as text.
    setAsAdminHandler = new ControllerHandler<juzu.request.Phase.Resource>(
      "ChatTools.setAsAdmin",
      Phase.RESOURCE,
      TYPE,
      Tools.safeGetMethod(
        TYPE,
        "setAsAdmin",
        String.class, String.class, String.class, String.class),
      Arrays.<ControlParameter>asList(
        new PhaseParameter("username", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("isAdmin", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("passphrase", String.class, String.class, Cardinality.SINGLE, null),
        new PhaseParameter("dbName", String.class, String.class, Cardinality.SINGLE, null)
      )
    );
  }

  /**
   * Wraps its four arguments in declaration order, as the other dispatch methods do.
   */
  public static juzu.request.Phase.Resource.Dispatch setAsAdmin(java.lang.String username, java.lang.String isAdmin, java.lang.String passphrase, java.lang.String dbName) {
    return Request.createResourceDispatch(
      setAsAdminHandler, new Object[]{username, isAdmin, passphrase, dbName});
  }

  /**
   * Java runs static initializers and field initializers in textual order, so every handler above
   * is assigned before this list reads it; moving this field above any static block would put a
   * null in the list.
   */
  public static final juzu.impl.plugin.controller.descriptor.ControllerDescriptor DESCRIPTOR = new juzu.impl.plugin.controller.descriptor.ControllerDescriptor(
    TYPE,
    Arrays.<ControllerHandler<?>>asList(updateUnreadTestMessagesHandler, dropDBHandler, setSpacesHandler, getUserFullNameHandler, ensureIndexesHandler, initDBHandler, addUserHandler, addUserFullNameAndEmailHandler, setAsAdminHandler)
  );
}
