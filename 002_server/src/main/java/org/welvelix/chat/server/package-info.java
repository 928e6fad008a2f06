/**
 * Marks the chat server package as a Juzu application.
 */
@juzu.Application
package org.welvelix.chat.server;
