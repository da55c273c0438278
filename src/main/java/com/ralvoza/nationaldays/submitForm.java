/*
 * Screen for sending a new quote and author to a server, with a rolling three-line message log.
 * submitData checks that both fields are filled, then creates and runs SendQuote. Creating
 * SendQuote runs readForm on the UI thread, which copies the fields into the s_ variables, resets
 * the inputs and builds the request URL with every value in the query string. doInBackground then
 * posts the quote and author again as a form body, reads the first response line, and
 * onPostExecute adds that line or the error text to the log.
 */
package com.ralvoza.nationaldays;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class submitForm extends AppCompatActivity {

   public String s_quoteIs;
   public String s_authorIs;
   public String s_attIs;
   public String s_attLIs;
   public String fullURL = "";
   /**
    * Four slots are allocated, but addMessage uses only 0 to 2.
    */
   public String[] messageQ = new String[4];

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.submit_form);
      addMessage("Server Response shows here");
      // Replaces the initial nulls, so unfilled log lines show as empty rather than "null".
      for (int i = 0; i < messageQ.length; i++) {
         messageQ[i] = "";
      }
      addMessage("Messages appear here");
   }

   public void addMessage(String str) {
      // Shift in the new message and show the last three on screen
      messageQ[0] = messageQ[1];
      messageQ[1] = messageQ[2];
      messageQ[2] = str;
      final TextView textView = findViewById(R.id.ServerStuff);
      // Lines run oldest first, so the newest message is at the bottom.
      String sStr = "> " + messageQ[0] + "\n";
      sStr += "> " + messageQ[1] + "\n";
      sStr += "> " + messageQ[2];
      textView.setText(sStr);
   }

   public void submitData(View v) {
      Log.e("Sending to server: ", "> ");
      // An empty string means the form is valid.
      String errmessage = validateForm();
      if (errmessage.length() == 0) {
         // readForm has already run as part of the constructor, so the fields are cleared before
         // this message appears.
         new SendQuote().execute();
         addMessage("Submitting Form");
      } else {
         addMessage(errmessage);
      }
   }

   public String validateForm() {
      String errms = "";
      EditText text = findViewById(R.id.quoteIsText);
      if (text.getText().toString().length() == 0) {
         errms = "Please enter a quote";
      }
      text = findViewById(R.id.authorIsText);
      // Checked last, so when both fields are empty only "Please enter an author" is shown.
      if (text.getText().toString().length() == 0) {
         errms = "Please enter an author";
      }
      return errms;
   }

   private class SendQuote extends AsyncTask<Object, Object, String> {
      HttpHandler httpHandler = new HttpHandler();
      private ProgressDialog pDialog;
      /**
       * This initializer runs when submitData constructs the task on the UI thread, which is why
       * readForm can read the views.
       */
      String link = readForm();

      public String readForm() {
         EditText text = findViewById(R.id.quoteIsText);
         s_quoteIs = text.getText().toString();
         text.setText("");
         text = findViewById(R.id.authorIsText);
         s_authorIs = text.getText().toString();
         // The author field is refilled with "Anonymous", so the next submission passes the author
         // check unless the user clears it.
         text.setText("Anonymous");
         text = findViewById(R.id.attrIsText);
         s_attIs = text.getText().toString();
         text.setText("");
         // Set the rest of these variables, as needed
         s_attLIs = "";

         fullURL = "http://android.example/quotes/submitnew_and.php";
         // Each value is URL-encoded, so spaces become "+" and "&" becomes "%26" and cannot split
         // the query; catIs and s_submitting are fixed.
         fullURL += "?s_quoteIs=" + encodeParam(s_quoteIs) + "&s_authorIs=" + encodeParam(s_authorIs) + "&s_attIs=" + encodeParam(s_attIs) + "&s_attLIs=" + encodeParam(s_attLIs) + "&catIs=undetermined&s_submitting=1";

         return fullURL;
      }

      // Escapes a form value for use in the query string
      private String encodeParam(String value) {
         try {
            return URLEncoder.encode(value, "UTF-8");
         } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset in Java, so this fallback returning the raw value is not
            // expected to run.
            return value;
         }
      }

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
      }

      @Override
      protected String doInBackground(Object[] values) {
         try {
            // The body repeats the quote and author form-encoded, in addition to the copies
            // already in the URL.
            String data = URLEncoder.encode("s_quoteIs", "UTF-8") + "=" + URLEncoder.encode(s_quoteIs, "UTF-8");
            data += "&" + URLEncoder.encode("s_authorIs", "UTF-8") + "=" + URLEncoder.encode(s_authorIs, "UTF-8");
            URL url = new URL(link);
            URLConnection conn = url.openConnection();
            // For an HTTP URL, enabling output makes the connection send a POST.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write( data );
            wr.flush();
            wr.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // Read Server Response
            while ((line = reader.readLine()) != null) {
               // Append server response in string
               sb.append(line);
               // Stops after the first line, so only that line of the response is returned.
               break;
            }
            reader.close();
            return sb.toString();
         } catch (Exception e) {
            // Any network or I/O failure is shown in the message list.
            return "Submission failed: " + e.getMessage();
         }
      }

      @Override
      protected void onPostExecute(String result) {
         super.onPostExecute(result);
         Log.d("Response: ", "> " + result);
         // onPostExecute runs on the UI thread, so addMessage can update the TextView here.
         addMessage(result);
      }
   }
}
