/*
 * Tests the widget provider on its own: it writes fullFeed straight into preferences and
 * broadcasts an update for the placed widget, with no MainActivity run. Also checks that tapping
 * the widget starts the app.
 */
package com.ralvoza.nationaldays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WidgetTest extends AppRun {

   private final Context app = RuntimeEnvironment.getApplication();

   @Test
   public void showsTodaysSavedEntriesOnTheSavedColourOrAsksForData() {
      // With no saved feed, the widget asks for data.
      assertEquals("Data feed has not be run yet.  Please click here to grab data.", widgetText());

      // A feed whose only entry is dated long before today yields the expired message.
      String old = "[1,\"2000-01-01\",\"Fun\",\"Old Day\",\"\"]";
      update("{\"quote\":[" + old + "]}");
      assertEquals("Data feed has expired.  Please click here to grab data.", widgetText());

      String today = LocalDate.now().toString();
      // "#123456" has no alpha digits and reads back as 0xFF123456, so the background is opaque.
      app.getSharedPreferences("natdaysPrefs", Context.MODE_PRIVATE).edit().putString("colorIs", "#123456").commit();
      update("{\"quote\":[" + old + ",[2,\"" + today + "\",\"Fun\",\"Soup Day\",\"A. Cook\"],"
            + "[3,\"" + today + "\",\"Fun\",\"Kite Day\",\"\"]]}");

      // Only today's two entries appear; the old one is skipped and the author goes in
      // parentheses.
      assertEquals("Soup Day (A. Cook)\nKite Day\n", widgetText());
      assertEquals(0xFF123456, ((ColorDrawable) widgets.getViewFor(widgetId).getBackground()).getColor());
   }

   /**
    * Writes the feed first, then sends an explicit update broadcast naming the placed widget;
    * widgetText later idles the looper to deliver it.
    */
   private void update(String fullFeed) {
      app.getSharedPreferences("natdaysPrefs", Context.MODE_PRIVATE).edit().putString("fullFeed", fullFeed).commit();
      app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, natdayswidget.class)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
   }

   @Test
   public void tappingOpensTheApp() {
      // Clicking the widget's root view fires its pending intent, which the application shadow
      // records as a started activity.
      widgets.getViewFor(widgetId).performClick();

      assertEquals(MainActivity.class.getName(),
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
   }
}
