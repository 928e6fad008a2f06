/*
 * Renders the chat statistics div to out.
 */
package org.welvelix.chat.portlet.statistics.templates

out.print(Cindex.s0)
// Fills the data-chat-server-url attribute value.
out.print("${chatServerURL}")
out.print(Cindex.s1)
