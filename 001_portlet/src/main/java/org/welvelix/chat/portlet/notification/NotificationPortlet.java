package org.welvelix.chat.portlet.notification;

import javax.portlet.PortletConfig;

public class NotificationPortlet extends juzu.bridge.portlet.JuzuPortlet
{

   /**
    * The returned name must match the notification application package, or the portlet cannot locate
    * its application.
    */
   protected String getApplicationName(PortletConfig config)
   {
      return "org.welvelix.chat.portlet.notification";
   }
}
