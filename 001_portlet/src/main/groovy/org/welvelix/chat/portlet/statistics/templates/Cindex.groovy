/*
 * Static text and expression data for the chat statistics template.
 */
package org.welvelix.chat.portlet.statistics.templates

import juzu.impl.common.Location
import juzu.impl.template.spi.juzu.dialect.gtmpl.Foo

class Cindex {
  public static final String s0 = '<div id="chat-statistics"\n  data-chat-server-url="'
  public static final String s1 = '" >\n</div>'
  /**
   * Records the chatServerURL expression with its source location in the template.
   */
  public static final Map<Integer, Foo> TABLE = [3: new Foo(new Location(25, 2), 'chatServerURL')]
}
