/*
 * Static text and expression data for the chat notification template.
 */
package org.welvelix.chat.portlet.notification.templates

import juzu.impl.common.Location
import juzu.impl.template.spi.juzu.dialect.gtmpl.Foo

/**
 * Holds the chat-status markup as fixed fragments s0 to s23 and the English labels m0 to m5. The
 * fragments break off inside attributes and tags, so the text placed between them has to follow
 * the same order for the quotes and tags to close.
 */
class Cindex {
  /**
   * s0 opens the data-messages attribute and s1 closes it. Each fragment from s1 to s12 closes one
   * attribute and opens the next, so a missing value leaves an empty attribute rather than broken
   * markup.
   */
  public static final String s0 = '<div id="chat-status" data-messages="'
  public static final String s1 = '"\n  data-username="'
  public static final String s2 = '"\n  data-token="'
  public static final String s3 = '"\n  data-standalone="'
  public static final String s4 = '"\n  data-chat-cometd-server-url="'
  public static final String s5 = '"\n  data-cometd-token="'
  public static final String s6 = '"\n  data-session-id="'
  public static final String s7 = '"\n  data-chat-page="'
  public static final String s8 = '"\n  data-chat-server-url="'
  public static final String s9 = '"\n  data-plf-user-status-update-url="'
  public static final String s10 = '"\n  data-space-id="'
  public static final String s11 = '"\n  data-db-name="'
  public static final String s12 = '"\n  data-portal-uri="'
  /**
   * s13 closes the last attribute and the opening div tag, so everything that follows is the div's
   * content.
   */
  public static final String s13 = '" >\n'
  public static final String s14 = '  <div class="title">'
  public static final String s15 = '</div>\n'
  public static final String s16 = '  <ul class="status-menu">\n    <li class="available">'
  public static final String s17 = '</li>\n    <li class="away">'
  public static final String s18 = '</li>\n    <li class="donotdisturb">'
  public static final String s19 = '</li>\n    <li class="invisible">'
  public static final String s20 = '</li>\n    <li class="notifications">'
  /**
   * s21 opens the href of the open-chat link and s22 ends it before the link text, so both the
   * link target and its label go between s21 and s23.
   */
  public static final String s21 = '</li>\n    <li class="open-chat"><a href="'
  public static final String s22 = '">'
  /**
   * s23 closes the link, the list and the outer div, so the full sequence forms one balanced
   * element.
   */
  public static final String s23 = '</a></li>\n  </ul>\n</div>'
  /**
   * m0 to m5 follow the menu items in s16 to s21 in order: available, away, donotdisturb,
   * invisible, notifications and open-chat.
   */
  public static final String m0 = 'Available'
  public static final String m1 = 'Away'
  public static final String m2 = 'Do not disturb'
  public static final String m3 = 'Invisible'
  public static final String m4 = 'Notifications'
  public static final String m5 = 'Open Chat'
  /**
   * Records each bound expression with its source location in the template.
   */
  public static final Map<Integer, Foo> TABLE = [
    4: new Foo(new Location(40, 1), 'messages'), 6: new Foo(new Location(19, 2), 'user'), 8: new Foo(new Location(16, 3), 'token'),
    10: new Foo(new Location(21, 4), 'standalone'), 12: new Foo(new Location(33, 5), 'chatCometDServerUrl'),
    14: new Foo(new Location(23, 6), 'cometdToken'), 16: new Foo(new Location(22, 7), 'sessionId'), 18: new Foo(new Location(20, 8), 'chatPage'),
    20: new Foo(new Location(27, 9), 'chatServerURL'), 22: new Foo(new Location(37, 10), 'plfUserStatusUpdateUrl'),
    24: new Foo(new Location(19, 11), 'spaceId'), 26: new Foo(new Location(18, 12), 'dbName'), 28: new Foo(new Location(21, 13), 'portalURI'),
    33: new Foo(new Location(23, 15), 'title'), 56: new Foo(new Location(41, 21), 'chatPage')]
}
