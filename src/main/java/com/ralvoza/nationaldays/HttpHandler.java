package com.ralvoza.nationaldays;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Fetches a URL and hands back the response body, for GetQuotes.
 */
public class HttpHandler {

   /**
    * GETs reqUrl (method 1, the only one called) and returns the whole response body, or null
    * when the request fails. params is not sent: the feed takes its query in the URL.
    */
   public String makeServiceCall(String reqUrl, int method, Map<String, String> params) {
      try {
         HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
         InputStream in = conn.getInputStream();
         ByteArrayOutputStream body = new ByteArrayOutputStream();
         byte[] buffer = new byte[4096];
         int n;
         while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
         }
         in.close();
         return body.toString("UTF-8");
      } catch (Exception e) {
         Log.e("HttpHandler", "Request failed: " + e.getMessage());
         return null;
      }
   }
}
