/*
 * Describes the StatisticsApplication controller to Juzu as a single view-phase handler bound to
 * its index method. The handler is shared by DESCRIPTOR and by index(), which builds a view
 * dispatch that targets it.
 */
package org.welvelix.chat.portlet.statistics;

import java.util.Arrays;

import juzu.impl.common.Tools;
import juzu.impl.plugin.controller.descriptor.ControllerDescriptor;
import juzu.impl.request.ControlParameter;
import juzu.impl.request.ControllerHandler;
import juzu.impl.request.Request;
import juzu.request.Phase;

public class StatisticsApplication_
{

   private static final Class<StatisticsApplication> TYPE = StatisticsApplication.class;

   /**
    * The empty parameter list matches the argument-less index method looked up here.
    */
   private static final ControllerHandler<Phase.View> indexHandler = new ControllerHandler<Phase.View>("StatisticsApplication.index", Phase.VIEW, TYPE, Tools.safeGetMethod(TYPE, "index", new Class[]{}), Arrays.<ControlParameter>asList());
   public static Phase.View.Dispatch index()
   {
      return Request.createViewDispatch(indexHandler);
   }

   public static final ControllerDescriptor DESCRIPTOR = new ControllerDescriptor(TYPE, Arrays.<ControllerHandler<?>>asList(indexHandler));
}
