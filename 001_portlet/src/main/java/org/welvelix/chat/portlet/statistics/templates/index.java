/*
 * Binds the Groovy template index.gtmpl under the statistics templates to a Juzu Template object.
 * The constructor passes the injected TemplateService and the path to the superclass. with()
 * returns this class's own Builder, which is used to render the template.
 */
package org.welvelix.chat.portlet.statistics.templates;

import javax.inject.Inject;

public class index extends juzu.template.Template
{

   @Override
   public index.Builder with()
   {
      return (index.Builder) super.with();
   }

   /**
    * DESCRIPTOR pairs the template path with this class and the Groovy stub type; its path must
    * stay equal to the constructor's.
    */
   public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor("/org/welvelix/chat/portlet/statistics/templates/index.gtmpl",5356904504988536642L,index.class,juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class);

   @Inject
   public index(juzu.impl.plugin.template.TemplateService templatePlugin)
   {
      super(templatePlugin, "/org/welvelix/chat/portlet/statistics/templates/index.gtmpl");
   }

   @Override
   public index.Builder builder()
   {
      return new index.Builder();
   }
   
   public class Builder extends juzu.template.Template.Builder
   {
      public Builder()
      {
         super();
      }
   }
}
