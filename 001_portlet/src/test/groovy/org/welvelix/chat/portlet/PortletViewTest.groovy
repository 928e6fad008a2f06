package org.welvelix.chat.portlet

import com.sun.net.httpserver.HttpServer
import juzu.bridge.servlet.JuzuServlet
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.server.ServerConnector
import org.eclipse.jetty.servlet.FilterHolder
import org.eclipse.jetty.servlet.ServletContextHandler
import org.eclipse.jetty.servlet.ServletHolder
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test

import javax.servlet.DispatcherType
import javax.servlet.Filter
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletRequestWrapper

import static org.junit.Assert.assertEquals
import static org.junit.Assert.assertTrue

/** Renders the statistics and notification views through Juzu, logged in as mary, beside a chat server that records addUser. */
class PortletViewTest {
  static Server server
  static HttpServer chat
  static String base
  static List<String> added = []

  @BeforeClass
  static void start() {
    chat = HttpServer.create(new InetSocketAddress('localhost', 0), 0)
    chat.createContext('/chatServer/addUser') { exchange ->
      added << exchange.requestURI.query
      exchange.sendResponseHeaders(200, 0)
      exchange.close()
    }
    chat.start()
    System.setProperty('chatServerURL', "http://localhost:${chat.address.port}/chatServer")
    server = new Server(0)
    def context = new ServletContextHandler()
    Filter login = [init: {}, destroy: {}, doFilter: { request, response, chain ->
      chain.doFilter(new HttpServletRequestWrapper((HttpServletRequest) request) { String getRemoteUser() { 'mary' } }, response)
    }] as Filter
    context.addFilter(new FilterHolder(login), '/*', EnumSet.of(DispatcherType.REQUEST))
    ['statistics', 'notification'].each { name ->
      def holder = new ServletHolder(name, new JuzuServlet())
      holder.setInitParameter('juzu.app_name', "org.welvelix.chat.portlet.$name")
      holder.setInitParameter('juzu.inject', 'guice')
      context.addServlet(holder, "/$name/*")
    }
    server.handler = context
    server.start()
    base = "http://localhost:${((ServerConnector) server.connectors[0]).localPort}"
  }

  @AfterClass
  static void stop() {
    server.stop()
    chat.stop(0)
  }

  @Test
  void statisticsCarriesTheChatServerURL() {
    assertTrue(new URL("$base/statistics/").text.contains("data-chat-server-url=\"http://localhost:${chat.address.port}/chatServer\""))
  }

  @Test
  void notificationCarriesTheUserAndTheTokenRegisteredWithTheChatServer() {
    String page = new URL("$base/notification/").text
    assertTrue(page.contains('data-username="mary"'))
    String token = (page =~ /data-token="([^"]+)"/)[0][1]
    assertEquals("username=mary&token=$token&passphrase=chat".toString(), added[-1])
    assertTrue(!page.contains('class="title"'))
  }
}
