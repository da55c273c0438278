package com.ralvoza.nationaldays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppRun {

   private static SharedPreferences prefs() {
      return RuntimeEnvironment.getApplication().getSharedPreferences("natdaysPrefs", Context.MODE_PRIVATE);
   }

   @Test
   public void launchShowsUpToFourOfTodaysEntriesAndSavesTheFeed() throws Exception {
      // Offsets -1 and 1 fall outside today, so only today's five entries qualify, and just the
      // first four are shown. An author is added in parentheses; an empty author leaves the bare
      // text.
      serve(data("-1\tFun\tEve Day\t", "0\tFun\tSoup Day\tA. Cook", "0\tFun\tKite Day\t",
            "0\tFun\tOwl Day\t", "0\tFun\tTea Day\t", "0\tFun\tFifth Day\t", "1\tFun\tNext Day\t"));
      MainActivity activity = launch();

      String today = "Soup Day (A. Cook)\nKite Day\nOwl Day\nTea Day\n";
      assertEquals(today, activity.finalText);
      assertEquals(today, prefs().getString("qotdIs", null));
      // fullFeed keeps the whole feed, tomorrow's entry included, not just what is shown.
      assertTrue(prefs().getString("fullFeed", "").contains("Next Day"));
      // lastData holds today's ISO date, which the same-day relaunch test depends on.
      assertEquals(LocalDate.now().toString(), prefs().getString("lastData", null));
      LinearLayout banner = activity.findViewById(R.id.linearLayout);
      assertTrue(banner.getChildAt(0) instanceof AdView);
   }

   @Test
   public void relaunchOnTheSameDayUsesTheSavedFeed() throws Exception {
      serve(data("0\tFun\tSoup Day\t"));
      launch();
      server.stop();
      // The new server serves Other Day, yet Soup Day is still shown: a second launch on the same
      // day reads the saved feed.
      serve(data("0\tFun\tOther Day\t"));

      assertEquals("Soup Day\n", launch().finalText);
   }

   @Test
   public void unreachableServerWithNothingSavedShowsTheParsingError() throws Exception {
      serve(data("0\tFun\tSoup Day\t"));
      // Stopping the server makes HttpHandler return null; with no saved feed the app shows a
      // toast starting "Data parsing error2: ".
      server.stop();
      launch();

      assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Data parsing error2: "));
   }

   @Test
   public void browsingMovesOneDayWithinSixBackAndTenAhead() throws Exception {
      // 17 lines, one for each offset from -6 to 10, matching the window the server's feed covers.
      String[] days = new String[17];
      for (int offset = -6; offset <= 10; offset++) {
         days[offset + 6] = offset + "\tFun\tDay " + offset + "\t";
      }
      serve(data(days));
      MainActivity activity = launch();

      // One step forward shows Day 1. Twelve more would reach offset 13 but the display stays on
      // Day 10, and twenty steps back stop at Day -6.
      activity.setNextDate(null);
      assertEquals("Day 1\n", activity.finalText);
      for (int i = 0; i < 12; i++) {
         activity.setNextDate(null);
      }
      assertEquals("Day 10\n", activity.finalText);
      for (int i = 0; i < 20; i++) {
         activity.setPrevDate(null);
      }
      assertEquals("Day -6\n", activity.finalText);
   }

   @Test
   public void browsingPastEitherEndOfTheFeedStaysWithinTheArrays() throws Exception {
      // 68 of yesterday's entries precede today's single entry in the feed, so today's entry sits
      // at the end of a long feed.
      String[] days = new String[69];
      Arrays.fill(days, "-1\tFun\tEve Day\t");
      days[68] = "0\tFun\tSoup Day\t";
      serve(data(days));
      MainActivity activity = launch();
      assertEquals("Soup Day\n", activity.finalText);

      activity.setNextDate(null);
      activity.setNextDate(null);
      // Two steps forward show an empty day; four steps back then show four of yesterday's
      // entries, the display cap.
      assertEquals("\n", activity.finalText);
      activity.setPrevDate(null);
      activity.setPrevDate(null);
      activity.setPrevDate(null);
      activity.setPrevDate(null);
      assertEquals("Eve Day\nEve Day\nEve Day\nEve Day\n", activity.finalText);
   }

   @Test
   public void aFeedLongerThanTheArraysStillShowsToday() throws Exception {
      // Today's entry is the first of 72 lines; the server emits it before the 71 entries for
      // tomorrow because it orders by date.
      String[] days = new String[72];
      Arrays.fill(days, "1\tFun\tLate Day\t");
      days[0] = "0\tFun\tSoup Day\t";
      serve(data(days));

      assertEquals("Soup Day\n", launch().finalText);
   }

   @Test
   public void copyPutsTheCurrentEntryOnTheClipboard() throws Exception {
      serve(data("0\tFun\tSoup Day\tA. Cook", "0\tFun\tKite Day\t"));
      MainActivity activity = launch();
      // Only the first entry's text is copied, without its author, and a toast confirms it.
      activity.copyMessage(null);

      ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
      assertEquals("Soup Day", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
      assertEquals("The message has been copied to the clipbaord so you can paste it.",
            ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void shareSendsTodaysEntriesThroughAChooser() throws Exception {
      serve(data("0\tFun\tSoup Day\tA. Cook"));
      MainActivity activity = launch();
      // The send intent is wrapped in a chooser; its text is today's entries, authors included,
      // then a blank line and a download line.
      activity.sendMessage(null);

      Intent chooser = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      assertEquals("Soup Day (A. Cook)\n\nDownload:  https://t.co/6iMBCqDOxr",
            send.getStringExtra(Intent.EXTRA_TEXT));
   }

   @Test
   public void refreshAsksTheServerAgainAndReplacesTheSavedFeed() throws Exception {
      serve(data("0\tFun\tSoup Day\t"));
      MainActivity activity = launch();
      server.stop();
      serve(data("0\tFun\tNew Day\t"));
      // refreshData queues a new fetch and finishTasks runs it, so the shown text and the saved
      // feed are replaced even on the same day.
      activity.refreshData(null);
      finishTasks();

      assertEquals("New Day\n", activity.finalText);
      assertTrue(prefs().getString("fullFeed", "").contains("New Day"));
   }

   @Test
   public void websiteOpensTheSiteInABrowser() throws Exception {
      serve(data("0\tFun\tSoup Day\t"));
      MainActivity activity = launch();
      activity.openBrowser(null);

      Intent view = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, view.getAction());
      assertEquals("http://data.example/nationaldays.php?ref=natdaysapp", view.getDataString());
   }

   @Test
   public void closeAndBackUpdateTheWidgetAndFinish() throws Exception {
      serve(data("0\tFun\tSoup Day\tA. Cook"));
      MainActivity activity = launch();
      // closeView pushes finalText to the widget through LauncherShadow, then finishes; widgetText
      // idles the looper before reading.
      activity.closeView(null);

      assertEquals("Soup Day (A. Cook)\n", widgetText());
      assertTrue(activity.isFinishing());

      server.stop();
      serve(data("0\tFun\tKite Day\t"));
      activity = launch();
      // Without this refresh, the same-day relaunch would keep showing Soup Day from the saved
      // feed.
      activity.refreshData(null);
      finishTasks();
      activity.onBackPressed();

      assertEquals("Kite Day\n", widgetText());
      assertTrue(activity.isFinishing());
   }

   @Test
   public void submitAndColourOpenTheirScreens() throws Exception {
      serve(data("0\tFun\tSoup Day\t"));
      MainActivity activity = launch();
      // getNextStartedActivity takes the started intents in order, one per call.
      activity.submitForm(null);
      assertEquals(submitForm.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
      activity.colorDialog(null);
      assertEquals(colorpicker_local.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
   }
}
