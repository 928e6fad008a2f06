/*
 * Describes each request handler of ChatApplication to the Juzu framework, and gives typed static
 * helpers that build dispatches aimed at those handlers. Each handler pairs a name, a phase, a
 * method looked up by name and parameter types on ChatApplication, and the list of parameters Juzu
 * must supply to it. Each helper passes the caller's values in the same order as that list.
 * DESCRIPTOR gathers the handlers so the framework can route requests to them, so a new handler
 * must be added there as well.
 */
package org.welvelix.chat.portlet.chat;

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
import juzu.request.RequestContext;
import juzu.request.SecurityContext;
import juzu.request.UserContext;

import org.apache.commons.fileupload.FileItem;

public class ChatApplication_ {
    /**
     * The class whose methods every handler below is bound to.
     */
    private static final Class<ChatApplication> TYPE = ChatApplication.class;
    /**
     * The eight PhaseParameters are single String values named after the request parameters. Their
     * order must match the Class array, and that array must match createEvent's declared signature
     * for the method lookup to succeed.
     */
    private static final ControllerHandler<Phase.Resource> createEventHandler = new ControllerHandler("ChatApplication.createEvent", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "createEvent", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}), Arrays.asList(new ControlParameter[]{new PhaseParameter("space", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("users", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("summary", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("startDate", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("startTime", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("endDate", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("endTime", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("location", String.class, String.class, Cardinality.SINGLE, null)}));

    /**
     * Values are positional: the array order follows the handler's parameter list, so space comes
     * first and location last.
     */
    public static Phase.Resource.Dispatch createEvent(String space, String users, String summary, String startDate, String startTime, String endDate, String endTime, String location) {
        return Request.createResourceDispatch(createEventHandler, new Object[]{space, users, summary, startDate, startTime, endDate, endTime, location});
    }

    /**
     * The two String parameters line up with the two entries of the Class array, in the same
     * order.
     */
    private static final ControllerHandler<Phase.Resource> saveWikiHandler = new ControllerHandler("ChatApplication.saveWiki", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "saveWiki", new Class[]{String.class, String.class}), Arrays.asList(new ControlParameter[]{new PhaseParameter("targetFullname", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("content", String.class, String.class, Cardinality.SINGLE, null)}));

    public static Phase.Resource.Dispatch saveWiki(String targetFullname, String content) {
        return Request.createResourceDispatch(saveWikiHandler, new Object[]{targetFullname, content});
    }

    /**
     * maintainSession takes no arguments, so both the Class array and the parameter list are
     * empty.
     */
    private static final ControllerHandler<Phase.Resource> maintainSessionHandler = new ControllerHandler("ChatApplication.maintainSession", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "maintainSession", new Class[0]), Arrays.asList(new ControlParameter[0]));

    public static Phase.Resource.Dispatch maintainSession() {
        // Uses the overload without an argument array because the handler declares no parameters.
        return Request.createResourceDispatch(maintainSessionHandler);
    }

    /**
     * Mixes four PhaseParameters taken from the request with two ContextualParameters. The
     * framework resolves the contextual ones, the uploaded FileItem and the SecurityContext,
     * itself.
     */
    private static final ControllerHandler<Phase.Resource> uploadHandler = new ControllerHandler("ChatApplication.upload", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "upload", new Class[]{String.class, String.class, String.class, String.class, FileItem.class, SecurityContext.class}), Arrays.asList(new ControlParameter[]{new PhaseParameter("room", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("targetUser", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("targetFullname", String.class, String.class, Cardinality.SINGLE, null), new PhaseParameter("encodedFileName", String.class, String.class, Cardinality.SINGLE, null), new ContextualParameter("userfile", FileItem.class), new ContextualParameter("securityContext", SecurityContext.class)}));

    /**
     * Only the four String phase values come from the caller, so the array has four entries even
     * though the target method takes six arguments.
     */
    public static Phase.Resource.Dispatch upload(String room, String targetUser, String targetFullname, String encodedFileName) {
        return Request.createResourceDispatch(uploadHandler, new Object[]{room, targetUser, targetFullname, encodedFileName});
    }

    /**
     * processAction's only argument is the contextual RequestContext, so callers pass nothing.
     */
    private static final ControllerHandler<Phase.Resource> processActionHandler = new ControllerHandler("ChatApplication.processAction", Phase.RESOURCE, TYPE, Tools.safeGetMethod(TYPE, "processAction", new Class[]{RequestContext.class}), Arrays.asList(new ControlParameter[]{new ContextualParameter("reqContext", RequestContext.class)}));

    public static Phase.Resource.Dispatch processAction() {
        return Request.createResourceDispatch(processActionHandler);
    }

    /**
     * The only view-phase handler; all three of its arguments are contextual.
     */
    private static final ControllerHandler<Phase.View> indexHandler = new ControllerHandler("ChatApplication.index", Phase.VIEW, TYPE, Tools.safeGetMethod(TYPE, "index", new Class[]{ApplicationContext.class, UserContext.class, SecurityContext.class}), Arrays.asList(new ControlParameter[]{new ContextualParameter("appContext", ApplicationContext.class), new ContextualParameter("userContext", UserContext.class), new ContextualParameter("securityContext", SecurityContext.class)}));

    public static Phase.View.Dispatch index() {
        // Built with createViewDispatch rather than createResourceDispatch, because this handler
        // runs in the VIEW phase.
        return Request.createViewDispatch(indexHandler);
    }

    /**
     * Lists all six handlers; a handler missing from this list is not part of the descriptor.
     */
    public static final ControllerDescriptor DESCRIPTOR = new ControllerDescriptor(TYPE, Arrays.asList(new ControllerHandler[]{createEventHandler, saveWikiHandler, maintainSessionHandler, uploadHandler, processActionHandler, indexHandler}));
}
