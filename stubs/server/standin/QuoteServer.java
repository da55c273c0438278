// Stand-in for the app's servers, which can't be had here: the feed that MainActivity.currentURL
// names (showquote.php) and submitForm's quote submission (submitnew_and.php). It serves the feed
// from a tab-separated data file and keeps submissions in memory.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuoteServer {

   private final HttpServer server;
   /** One entry a data line: month-day, category, text, author (may be empty). */
   private final List<String[]> entries = new ArrayList<>();
   private final List<String[]> submissions = new ArrayList<>();

   /** Reads the data file and starts on a free local port. */
   public QuoteServer(Path data) throws IOException {
      for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
         if (!line.isEmpty()) {
            entries.add(line.split("\t", -1));
         }
      }
      server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
      server.createContext("/", this::handle);
      server.start();
   }

   public int port() {
      return server.getAddress().getPort();
   }

   public void stop() {
      server.stop(0);
   }

   private void handle(HttpExchange exchange) throws IOException {
      // A request through the http.proxyHost setting carries an absolute URI: route by its path.
      String path = exchange.getRequestURI().getPath();
      String reply;
      int status = 200;
      if (path.endsWith("/showquote.php")) {
         reply = feed(LocalDate.now());
      } else if (path.endsWith("/submitnew_and.php")) {
         reply = submit(exchange);
      } else {
         status = 404;
         reply = "Not found";
      }
      byte[] body = reply.getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(status, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
         out.write(body);
      }
   }

   /** {"quote":[[id, "yyyy-MM-dd", category, text, author], …]} for today−6 … today+10 in date order. */
   private String feed(LocalDate today) {
      StringBuilder json = new StringBuilder("{\"quote\":[");
      for (LocalDate day = today.minusDays(6); !day.isAfter(today.plusDays(10)); day = day.plusDays(1)) {
         String monthDay = day.toString().substring(5);
         for (int i = 0; i < entries.size(); i++) {
            String[] entry = entries.get(i);
            if (entry[0].equals(monthDay)) {
               if (json.charAt(json.length() - 1) == ']') {
                  json.append(',');
               }
               json.append('[').append(i + 1).append(',').append(quote(day.toString()));
               for (int field = 1; field <= 3; field++) {
                  json.append(',').append(quote(entry[field]));
               }
               json.append(']');
            }
         }
      }
      return json.append("]}").toString();
   }

   private static String quote(String text) {
      return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
   }

   /** Stores s_quoteIs and s_authorIs, from the query or the form body, and answers one line. */
   private String submit(HttpExchange exchange) throws IOException {
      Map<String, String> form = new HashMap<>();
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      for (String part : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&")) {
         String[] pair = part.split("=", 2);
         if (pair.length == 2) {
            form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
         }
      }
      synchronized (submissions) {
         submissions.add(new String[] {form.get("s_quoteIs"), form.get("s_authorIs")});
         return "Submission " + submissions.size() + " received: " + form.get("s_quoteIs") + " ("
               + form.get("s_authorIs") + ")";
      }
   }
}
