package com.ralvoza.nationaldays;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.QuoteServer;

/**
 * What the start and the tests share: the stand-in server with the app pointed at it, a widget
 * placed on the home screen, and AsyncTasks that run when asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LauncherShadow.class)
public abstract class AppRun {

   protected QuoteServer server;
   protected ShadowAppWidgetManager widgets;
   protected int widgetId;
   private final PausedExecutorService background = new PausedExecutorService();

   @Before
   public void placeWidget() {
      ShadowPausedAsyncTask.overrideExecutor(background);
      widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
      widgetId = widgets.createWidget(natdayswidget.class, R.layout.qotdwidget);
   }

   @After
   public void stopServer() {
      if (server != null) {
         server.stop();
      }
   }

   /** Starts the stand-in server on data and points the feed and submitForm's URL at it. */
   protected void serve(Path data) throws IOException {
      server = new QuoteServer(data);
      MainActivity.currentURL = "http://localhost:" + server.port() + "/nationaldays/showquote.php?echoquote=3";
      System.setProperty("http.proxyHost", "localhost");
      System.setProperty("http.proxyPort", String.valueOf(server.port()));
   }

   /** Writes data lines to a file; each line starts with a day offset, which becomes that month-day. */
   protected static Path data(String... lines) throws IOException {
      Path file = Files.createTempFile("days", ".tsv");
      String[] out = Arrays.stream(lines).map(line -> {
         int tab = line.indexOf('\t');
         return LocalDate.now().plusDays(Integer.parseInt(line.substring(0, tab))).toString().substring(5)
               + line.substring(tab);
      }).toArray(String[]::new);
      return Files.write(file, Arrays.asList(out));
   }

   /** Runs the queued AsyncTasks, then their onPostExecute and any broadcast they sent. */
   protected void finishTasks() {
      background.runAll();
      shadowOf(Looper.getMainLooper()).idle();
   }

   protected MainActivity launch() {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      finishTasks();
      return activity;
   }

   protected String widgetText() {
      shadowOf(Looper.getMainLooper()).idle();
      return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.title)).getText().toString();
   }
}
