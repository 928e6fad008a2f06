/*
 * Holds the Juzu application descriptor that the constructor builds from this class; getDescriptor
 * returns it unchanged.
 */
package org.welvelix.chat.portlet.chat;

import juzu.impl.plugin.application.descriptor.ApplicationDescriptor;

public class Application
{

   private final ApplicationDescriptor descriptor;

   public Application() throws Exception
   {
      this.descriptor = ApplicationDescriptor.create(getClass());
   }

   public ApplicationDescriptor getDescriptor()
   {
      return descriptor;
   }
}
