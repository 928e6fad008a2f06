/*
 * Starts a stub chat server on the JDK HttpServer and a Jetty server hosting three Juzu
 * applications, then drives them over plain HTTP. Each test checks the rendered markup, the files
 * written under the temporary data directory, or the calls the stub recorded. The stub's URL and
 * the upload and platform directories reach the applications only through system properties set
 * before Jetty starts. The recorded calls list is shared by every test and never cleared, so tests
 * look only at the newest entries or compare its size.
 */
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
import static org.junit.Assert.assertFalse
import static org.junit.Assert.assertTrue

/**
 * Renders the statistics, notification and chat views and calls the chat resources through Juzu (the chat
 * resources by the routes of the test config.json), logged in as mary, beside a chat server that records each call. */
class PortletViewTest {
  static Server server
  static HttpServer chat
  static String base
  /**
   * Each entry is the handler name and the decoded query string. Earlier tests leave their entries
   * in place, so checks read the last matching entry or the last entry overall.
   */
  static List<List<String>> calls = []
  /**
   * Created when the class loads. Uploads go under its uploads folder and calendar events under
   * its platform folder, where the tests look for them.
   */
  static File data = File.createTempDir()

  @BeforeClass
  static void start() {
    // Port 0 lets the system pick a free port, which is read back later through chat.address.port.
    chat = HttpServer.create(new InetSocketAddress('localhost', 0), 0)
    chat.createContext('/chatServer/') { exchange ->
      String handler = exchange.requestURI.path - '/chatServer/'
      // Each '+' becomes '%2B' before decoding, so a literal plus survives instead of turning into
      // a space.
      calls << [handler, URLDecoder.decode(exchange.requestURI.rawQuery.replace('+', '%2B'), 'UTF-8')]
      // The full-name lookup always fails here. chatCarriesTheUserHisTokenAndHisFullName then
      // expects the page to show the user name mary as the full name.
      exchange.sendResponseHeaders(handler == 'getUserFullName' ? 404 : 200, 0)
      exchange.close()
    }
    chat.start()
    // These properties are set before Jetty starts, because they are the only link from the
    // applications to the stub and the temporary folders.
    System.setProperty('chatServerURL', "http://localhost:${chat.address.port}/chatServer")
    System.setProperty('chat.uploadDir', "$data/uploads")
    System.setProperty('platform.dataDir', "$data/platform")
    server = new Server(0)
    def context = new ServletContextHandler()
    // Wraps every request so that getRemoteUser returns mary, standing in for a login. It is
    // registered for REQUEST dispatch only.
    Filter login = [init: {}, destroy: {}, doFilter: { request, response, chain ->
      chain.doFilter(new HttpServletRequestWrapper((HttpServletRequest) request) { String getRemoteUser() { 'mary' } }, response)
    }] as Filter
    context.addFilter(new FilterHolder(login), '/*', EnumSet.of(DispatcherType.REQUEST))
    ['statistics', 'notification', 'chat'].each { name ->
      def holder = new ServletHolder(name, new JuzuServlet())
      holder.setInitParameter('juzu.app_name', "org.welvelix.chat.portlet.$name")
      holder.setInitParameter('juzu.inject', 'guice')
      context.addServlet(holder, "/$name/*")
    }
    server.handler = context
    server.start()
    // The real port is only known after start(), so base must be built here.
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
    // The token shown on the page must equal the one sent in the latest addUser call to the stub.
    String token = (page =~ /data-token="([^"]+)"/)[0][1]
    assertEquals("username=mary&token=$token&passphrase=chat".toString(), calls.findAll { it[0] == 'addUser' }[-1][1])
    assertTrue(!page.contains('class="title"'))
  }

  static HttpURLConnection resource(String op, Map<String, String> params) {
    // Values are URL-encoded and each '+' is replaced with '%20', so 'Room 2' travels as Room%202.
    String query = params.collect { k, v -> "$k=${URLEncoder.encode(v, 'UTF-8').replace('+', '%20')}" }.join('&')
    (HttpURLConnection) new URL("$base/chat/$op?$query").openConnection()
  }

  static HttpURLConnection upload(String name, String content) {
    // The file name is encoded here and again in resource, so 'notes 1.txt' goes out as
    // notes%2B1.txt. The stored file is still named 'notes 1.txt'.
    HttpURLConnection connection = resource('upload', [room: 'r1', targetUser: 'paul', targetFullname: 'Paul', encodedFileName: URLEncoder.encode(name, 'UTF-8')])
    connection.doOutput = true
    // The boundary XX must match the --XX delimiters written into the body, and the file part is
    // named userfile.
    connection.setRequestProperty('Content-Type', 'multipart/form-data; boundary=XX')
    connection.outputStream.withWriter('UTF-8') {
      it << "--XX\r\nContent-Disposition: form-data; name=\"userfile\"; filename=\"f\"\r\nContent-Type: text/plain\r\n\r\n$content\r\n--XX--\r\n"
    }
    connection
  }

  @Test
  void chatCarriesTheUserHisTokenAndHisFullName() {
    String page = new URL("$base/chat/").text
    String token = (page =~ /data-token="([^"]+)"/)[0][1]
    assertTrue(page.contains('data-username="mary"') && page.contains('data-fullname="mary"'))
    assertEquals("username=mary&token=$token&passphrase=chat".toString(), calls.findAll { it[0] == 'addUser' }[-1][1])
    assertTrue(calls.contains(['addUserFullNameAndEmail', 'username=mary&fullname=mary&email=&passphrase=chat']))
  }

  @Test
  void uploadStoresTheFileAndTellsTheRoom() {
    HttpURLConnection connection = upload('notes 1.txt', 'hello')
    assertEquals(200, connection.responseCode)
    assertEquals('hello', new File(data, 'uploads/r1/notes 1.txt').text)
    // The size "5" is the byte length of 'hello'. The notice is sent as a system message to room
    // r1.
    assertTrue(calls[-1][0] == 'send' && calls[-1][1].contains('message=notes 1.txt&room=r1&isSystem=true&options={"type":"type-file","name":"notes 1.txt","size":"5"}'))
  }

  @Test
  void anEmptyUploadIsRefused() {
    // An empty part must be refused with 400 and leave no file behind.
    assertEquals(400, upload('empty.txt', '').responseCode)
    assertFalse(new File(data, 'uploads/r1/empty.txt').exists())
  }

  @Test
  void createEventStoresItForEachUserAndTellsTheRoom() {
    HttpURLConnection connection = resource('createEvent', [space: 'r1', users: 'mary,paul', summary: 'Review', startDate: '12/24/2026',
      startTime: '10:00', endDate: '12/24/2026', endTime: 'all-day', location: 'Room 2'])
    assertEquals(200, connection.responseCode)
    String id = (connection.inputStream.text =~ /"id":"([^"]+)"/)[0][1]
    String event = new File(data, "platform/calendar/paul/${id}.ics").text
    // An endTime of 'all-day' is expected to end the event at 23:59 on the end date.
    assertTrue(event.contains('SUMMARY:Review') && event.contains('DTSTART:20261224T100000') && event.contains('DTEND:20261224T235900'))
    assertTrue(new File(data, "platform/calendar/mary/${id}.ics").exists())
    assertTrue(calls[-1][0] == 'send' && calls[-1][1].startsWith('sender=mary&token=') && calls[-1][1].contains('message=Review&room=r1'))
  }

  @Test
  void badEventDatesAreRefused() {
    // The three cases are day 32, hour 25, and an end date before the start date.
    [['12/32/2026', '10:00', '12/24/2026'], ['12/24/2026', '25:00', '12/24/2026'], ['12/24/2026', '10:00', '12/23/2026']].each { start, time, end ->
      int sent = calls.size()
      assertEquals(400, resource('createEvent', [space: 'r1', users: 'mary', summary: 'x', startDate: start, startTime: time, endDate: end, endTime: '09:00']).responseCode)
      assertEquals(sent, calls.size())
    }
  }

  @Test
  void saveWikiSavesThePage() {
    HttpURLConnection connection = resource('saveWiki', [targetFullname: 'Team A', content: 'Notes of the day'])
    // The saved path comes from the JSON reply, and the file at that path must hold exactly the
    // content that was sent.
    String path = (connection.inputStream.text =~ /"path":"([^"]+)"/)[0][1]
    assertTrue(path.contains('Team A meeting notes'))
    assertEquals('Notes of the day', new File(path).text)
  }

  @Test
  void maintainSessionAndProcessActionAnswer() {
    assertEquals('OK', resource('maintainSession', [:]).inputStream.text)
    assertEquals('OK', resource('processAction', [:]).inputStream.text)
  }
}
