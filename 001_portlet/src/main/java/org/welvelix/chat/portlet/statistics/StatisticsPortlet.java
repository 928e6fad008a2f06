/*
 * Portlet entry point that always selects the statistics application by name, whatever the portlet
 * config holds.
 */
package org.welvelix.chat.portlet.statistics;

import javax.portlet.PortletConfig;

public class StatisticsPortlet extends juzu.bridge.portlet.JuzuPortlet
{

   protected String getApplicationName(PortletConfig config)
   {
      return "org.welvelix.chat.portlet.statistics";
   }
}
