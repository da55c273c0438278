package com.ralvoza.nationaldays;

import java.nio.file.Paths;

import org.junit.Test;

/**
 * The start (README): runs the app in Robolectric against the stand-in server, whose data is
 * stubs/server/days.tsv or the file named by -Dstandin.data, and prints what the app computed.
 * Not a test; the plain test run leaves it out.
 */
public class Start extends AppRun {

   @Test
   public void start() throws Exception {
      serve(Paths.get(System.getProperty("standin.data", "stubs/server/days.tsv")));
      MainActivity activity = launch();
      System.out.println("Today's entries (finalText):\n" + activity.finalText);
      activity.closeView(null);
      System.out.println("Widget after closeView:\n" + widgetText());
   }
}
