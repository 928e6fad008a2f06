/*
 * Describes the notification controller to Juzu. indexHandler binds NotificationApplication.index
 * to the view phase and fills its SecurityContext parameter from the request context. index()
 * turns that handler into a view dispatch for the current request, and DESCRIPTOR exposes the
 * handler list built from the same TYPE.
 */
package org.welvelix.chat.portlet.notification;

import java.util.Arrays;

import juzu.impl.common.Tools;
import juzu.impl.plugin.controller.descriptor.ControllerDescriptor;
import juzu.impl.request.ContextualParameter;
import juzu.impl.request.ControlParameter;
import juzu.impl.request.ControllerHandler;
import juzu.impl.request.Request;
import juzu.request.Phase;
import juzu.request.SecurityContext;

public class NotificationApplication_
{

   private static final Class<NotificationApplication> TYPE = NotificationApplication.class;

   /**
    * Resolves "index(SecurityContext)" on NotificationApplication; changing its parameters there
    * requires updating this class array and parameter list.
    */
   private static final ControllerHandler<Phase.View> indexHandler = new ControllerHandler<Phase.View>("NotificationApplication.index", Phase.VIEW, TYPE, Tools.safeGetMethod(TYPE, "index", new Class[]{SecurityContext.class}), Arrays.<ControlParameter>asList(new ContextualParameter("securityContext", SecurityContext.class)));
   public static Phase.View.Dispatch index()
   {
      return Request.createViewDispatch(indexHandler);
   }

   /**
    * Lists the one handler declared above; a new handler must be added here too.
    */
   public static final ControllerDescriptor DESCRIPTOR = new ControllerDescriptor(TYPE, Arrays.<ControllerHandler<?>>asList(indexHandler));
}
