/**
 * Marks this package as a Juzu application grouping its controllers.
 */
@juzu.Application
package org.welvelix.chat.portlet.chat;
