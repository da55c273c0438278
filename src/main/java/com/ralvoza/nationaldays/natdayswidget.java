/*
 * Draws the home-screen widget from data cached in the "natdaysPrefs" preferences. onUpdate
 * applies the stored background colour, parses the stored JSON feed and collects every entry dated
 * today, showing each as a line with the author in brackets when there is one. With no stored
 * feed, no entry for today, or a feed that fails to parse, it shows a prompt to fetch data
 * instead. Feed dates carrying the year 2019 are moved to the current year, so entries recur each
 * year. Tapping the widget opens MainActivity.
 */
package com.ralvoza.nationaldays;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class natdayswidget extends AppWidgetProvider {

   String qotdIs = "Data feed is empty or has expired.  Please click here to grab data.";
   String authorIs = "";
   String fullFeed = "";
   /**
    * The arrays start with numQuotes + 1 slots, 71, and onUpdate replaces them with feed-sized
    * arrays when the feed is longer.
    */
   public int numQuotes = 70;
   String[] quotesAre = new String[numQuotes + 1];
   String[] authorsAre = new String[numQuotes + 1];
   String[] datesAre = new String[numQuotes + 1];
   String[] catsAre = new String[numQuotes + 1];

   private String finalText = "";

   @Override
   public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
      RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.qotdwidget);
      ComponentName thisWidget = new ComponentName(context, natdayswidget.class);

      SharedPreferences sharedPreferences = context.getSharedPreferences("natdaysPrefs", Context.MODE_PRIVATE);
      // The value is "#RRGGBB", or "#AARRGGBB" when translucency was chosen, and Color.parseColor
      // accepts both forms.
      String colorIs = sharedPreferences.getString("colorIs", "#1F7678");
      // "empty" is the marker for no stored feed.
      fullFeed = sharedPreferences.getString("fullFeed", "empty");

      // Cleared so that lines from an earlier update on this object are not repeated.
      finalText = "";
      remoteViews.setInt(R.id.LinearLayoutLg01, "setBackgroundColor",Color.parseColor(colorIs));
      Calendar calendar = Calendar.getInstance();
      // Uses the same year-month-day pattern as the feed dates, so the equals check below compares
      // like with like.
      String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
      String currentYear = new SimpleDateFormat("yyyy").format(calendar.getTime());

      // The next section reads and converts the JSON data
      String errMessage = "Data feed has not be run yet.  Please click here to grab data.";
      if (fullFeed != "empty") {
         // From here a feed exists, so the expired message stays unless an entry matches today.
         errMessage = "Data feed has expired.  Please click here to grab data.";
         try {
            JSONObject jsonObj = new JSONObject(fullFeed);
            // The feed is an object whose "quote" array holds entries that are themselves JSON
            // array strings: index 1 date, 2 category, 3 quote, 4 author.
            JSONArray entries = jsonObj.getJSONArray("quote");
            int feedLength = entries.length();
            // Arrays only grow; a shorter feed reuses them and leaves older values past feedLength
            // in place.
            if (feedLength > quotesAre.length) {
               quotesAre = new String[feedLength];
               authorsAre = new String[feedLength];
               datesAre = new String[feedLength];
               catsAre = new String[feedLength];
            }
            for (int i = 0; i < feedLength; i++) {
               String qData = entries.getString(i);
               JSONArray jsonData = new JSONArray(qData);
               quotesAre[i] = jsonData.getString(3);
               authorsAre[i] = jsonData.getString(4);
               datesAre[i] = jsonData.getString(1);
               catsAre[i] = jsonData.getString(2);
               // Fix the year so the date is valid today
               datesAre[i] = datesAre[i].replace("2019",currentYear);
               // Several entries for the same day each add their own line.
               if (datesAre[i].equals(currentDate)) {
                  qotdIs = quotesAre[i];
                  authorIs = authorsAre[i];
                  // Leave out the author when there is none
                  if (authorIs.equals("")) {
                     finalText += qotdIs + "\n";
                  } else {
                     finalText += qotdIs + " (" + authorIs + ")\n";
                  }
               }
            }
            // With no entry for today the expired message stays.
            if (!finalText.equals("")) {
               errMessage = finalText;
            }
         } catch (final JSONException e) {
            // An unreadable feed keeps the expired message
         }
      }
      remoteViews.setTextViewText(R.id.title, errMessage);
      Intent intent = new Intent(context, MainActivity.class);
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
      remoteViews.setOnClickPendingIntent(R.id.LinearLayoutLg01, pendingIntent);
      // Updating by component name redraws every instance of this provider, not only those in
      // appWidgetIds.
      appWidgetManager.updateAppWidget(thisWidget, remoteViews);
   }

   protected void onCreate(Context context) {
      RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.qotdwidget);
      remoteViews.setTextViewText(R.id.title, "loading...");
   }

}
