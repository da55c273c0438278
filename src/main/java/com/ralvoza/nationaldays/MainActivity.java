/*
 * An Android screen that shows the observances for a chosen day from a JSON feed, and lets the
 * user step between days, copy or share the text, open other screens and close back to a
 * home-screen widget. onCreate blanks the four parallel arrays, loads the cached feed and its date
 * from SharedPreferences, and starts GetQuotes. GetQuotes either fetches the feed or reuses the
 * cache, parses it into the arrays on a worker thread, then builds finalText on the UI thread with
 * pullQuotes and saves the result. The arrays, curDateIndex, todaysDateIs and finalText are shared
 * fields that the day-stepping buttons, copy and share later read again. A WebView and an ad
 * banner are also set up.
 */
package com.ralvoza.nationaldays;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private AdView adView;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Feed endpoint that doInBackground passes to HttpHandler.makeServiceCall.
     */
    public static String currentURL = "https://data.example/nationaldays/showquote.php?echoquote=3";
    String qotdIs = "The observances for today will show here.";
    String authorIs = "";
    String catIs = "Observances Today";
    String displayDate = "2019-12-22";
    /**
     * Raw JSON text of the last feed. It is "empty" before any save, is replaced whenever the
     * server returns a body, and is parsed again when no fetch happens.
     */
    String fullFeed = "";
    /**
     * Set by refreshData to force a network fetch even when the cache is from today, and cleared
     * once that fetch has run.
     */
    boolean manualRefresh = false;


    Calendar c = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat fYear = new SimpleDateFormat("YYYY");
    String formatNowYear = fYear.format(c.getTime());
    /**
     * Today as yyyy-MM-dd, fixed when the activity is built. It is compared with lastData to
     * decide on fetching and with feed dates to find today's entries.
     */
    String formattedDate = df.format(c.getTime());
    /**
     * Date of the last feed that parsed without error. It is "empty" on first launch and reset to
     * "" after a parse error, and neither value can equal formattedDate.
     */
    String lastData = "";


    public int numQuotes = 70;
    /**
     * Parallel arrays with numQuotes + 1 = 71 slots: index c holds the text, author, date and
     * category of feed entry c.
     */
    public String[] quotesAre = new String[numQuotes + 1];
    public String[] authorsAre = new String[numQuotes + 1];
    public String[] datesAre = new String[numQuotes + 1];
    public String[] catsAre = new String[numQuotes + 1];


    public String finalText = "";
    /**
     * Slot of the first entry for the date being shown. pullQuotes, copyMessage and the
     * day-stepping methods all read it.
     */
    public int curDateIndex = 0;

    public String todaysDateIs = "";
    /**
     * Days from today of the date shown, kept within -6..10.
     */
    public int todaysDateoffset = 0;
    public int[] bks = new int[50];
    Random rn = new Random();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The arrays must hold strings before GetQuotes runs, and lastData and fullFeed must be
        // loaded before doInBackground reads them.
        initArrays();
        LoadPreferences();
        initbks();

        // Runs asynchronously. The WebView and banner setup below runs before parsing finishes.
        new GetQuotes().execute();

        WebView myWebView = findViewById(R.id.webview);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl("https://site.example/hosted/nationaldays/wv_ver.php");

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        LinearLayout layout = findViewById(R.id.linearLayout);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


    }


    /**
     * Puts "" in slots 0..69 so the equals checks in pullQuotes meet strings. Slot 70 stays null
     * until parseFeed writes it.
     */
    public void initArrays() {
        for (int i = 0; i < numQuotes; i++) {
            quotesAre[i] = "";
            authorsAre[i] = "";
            datesAre[i] = "";
            catsAre[i] = "";
        }
    }

    /**
     * The offset is limited to -6..10 days from today. The date is rebuilt from a fresh Calendar
     * each time, and curDateIndex moves in step as a fallback when that date is not in the feed,
     * staying within the slots 0 to numQuotes - 1 that initArrays fills.
     */
    public void setPrevDate(View view) {
        // At an offset of -6 the branch is skipped, so a further press recomputes and redisplays
        // the same date.
        if (todaysDateoffset > -6) {
            todaysDateoffset--;
            curDateIndex = Math.max(curDateIndex - 1, 0);
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, todaysDateoffset);
        todaysDateIs = df.format(c.getTime());
        pullQuotes();
    }

    public void setNextDate(View view) {
        // Starting from 0, ten presses reach 10 and an eleventh changes nothing. curDateIndex
        // stops at 69.
        if (todaysDateoffset < 10) {
            todaysDateoffset++;
            curDateIndex = Math.min(curDateIndex + 1, numQuotes - 1);
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, todaysDateoffset);
        todaysDateIs = df.format(c.getTime());
        pullQuotes();
    }

    /**
     * Finds the shown date's slot and rebuilds finalText, the multi-line text that sendMessage
     * shares. For example, with "2019-12-22" in slots 5 and 6 and another date in slot 7,
     * todaysDateIs "2019-12-22" gives curDateIndex 5, and slots 5 and 6 each add one line.
     */
    private void pullQuotes() {
        int i, j;
        for (j = 0; j < datesAre.length; j++) {
            // An empty todaysDateIs, which is its value when no feed entry matched today, equals
            // the blank slots that initArrays left, so the first unfilled slot is picked.
            if (todaysDateIs.equals(datesAre[j])) {
                curDateIndex = j;
                // Ends the scan at the first match, so the earliest slot for the date wins, which
                // the four-slot read below relies on. With no match, curDateIndex keeps the value
                // set by stepping or by parseFeed.
                j = 1000;
            }

        }

        displayDate = datesAre[curDateIndex];
        qotdIs = quotesAre[curDateIndex];
        authorIs = authorsAre[curDateIndex];
        catIs = catsAre[curDateIndex];

        // Cleared so that each call replaces the text instead of adding to it.
        finalText = "";

        // Reads four consecutive slots from curDateIndex and keeps those whose date equals
        // displayDate, so at most four observances show, and only if same-date entries sit
        // together. The reading stops at the arrays' last slot.
        for (i = 0; i < 4 && curDateIndex + i < datesAre.length; i++) {
            qotdIs = quotesAre[curDateIndex + i];
            authorIs = authorsAre[curDateIndex + i];
            catIs = catsAre[curDateIndex + i];

            Log.e("dates: ", "displayDate: " + displayDate + ",date+j: " + datesAre[curDateIndex + i] + "\n");
            if (displayDate.equals(datesAre[curDateIndex + i])) {
                Log.e("writing: ", "yes\n");
                // Text "A" with author "B" gives the line "A (B)". An empty author gives just "A".
                if (authorIs.equals("")) {
                    finalText = finalText + qotdIs + "\n";
                } else {
                    finalText = finalText + qotdIs + " (" + authorIs + ")\n";
                }
            }
        }


    }

    /**
     * commit writes to storage before it returns, and its boolean result is ignored.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("natdaysPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The "empty" defaults make the first launch fetch, because lastData cannot equal today. If
     * that fetch fails, parsing "empty" throws and the error toast shows.
     */
    public void LoadPreferences() {
        SharedPreferences sh_Pref = getSharedPreferences("natdaysPrefs", Context.MODE_PRIVATE);
        fullFeed = sh_Pref.getString("fullFeed", "empty");
        lastData = sh_Pref.getString("lastData", "empty");
    }


    public void copyMessage(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies only the first entry for the shown date, not the whole finalText.
        ClipData clip = ClipData.newPlainText("text label", quotesAre[curDateIndex]);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), "The message has been copied to the clipbaord so you can paste it.", Toast.LENGTH_LONG).show();
    }

    public void sendMessage(View view) {

        // The view argument is unused, so null is passed.
        copyMessage(null);

        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        // Shares finalText, which covers up to four entries, followed by a download line.
        String sendText = finalText + "\nDownload:  https://t.co/6iMBCqDOxr";
        i.putExtra(Intent.EXTRA_SUBJECT, "National Days");
        i.putExtra(Intent.EXTRA_TEXT, sendText);
        startActivity(Intent.createChooser(i, "National Days"));
    }

    public void refreshData(View view) {
        // Makes the next doInBackground skip the same-day cache check.
        manualRefresh = true;
        new GetQuotes().execute();

    }

    /**
     * Fills slots 0..32 of the 50 with background drawables. Slots 0 and 1 both hold bk1.
     */
    public void initbks() {

        bks[0] = R.drawable.bk1;
        bks[1] = R.drawable.bk1;
        bks[2] = R.drawable.bk2;
        bks[3] = R.drawable.bk3;
        bks[4] = R.drawable.bk4;
        bks[5] = R.drawable.bk5;
        bks[6] = R.drawable.bk6;
        bks[7] = R.drawable.bk7;
        bks[8] = R.drawable.bk8;
        bks[9] = R.drawable.bk9;
        bks[10] = R.drawable.bk10;
        bks[11] = R.drawable.bk11;
        bks[12] = R.drawable.bk12;
        bks[13] = R.drawable.bk13;
        bks[14] = R.drawable.bk14;
        bks[15] = R.drawable.bk15;
        bks[16] = R.drawable.bk16;
        bks[17] = R.drawable.bk17;
        bks[18] = R.drawable.bk18;
        bks[19] = R.drawable.bk19;
        bks[20] = R.drawable.bk20;
        bks[21] = R.drawable.bk21;
        bks[22] = R.drawable.bk22;
        bks[23] = R.drawable.bk23;
        bks[24] = R.drawable.bk24;
        bks[25] = R.drawable.bk25;
        bks[26] = R.drawable.bk26;
        bks[27] = R.drawable.bk27;
        bks[28] = R.drawable.bk28;
        bks[29] = R.drawable.bk29;
        bks[30] = R.drawable.bk30;
        bks[31] = R.drawable.bk31;
        bks[32] = R.drawable.bk32;

    }

    public void submitForm(View view) {
        Intent quotesIntent = new Intent(MainActivity.this, submitForm.class);
        MainActivity.this.startActivity(quotesIntent);
    }


    public void colorDialog(View view) {
        Intent colorIntent = new Intent(MainActivity.this, colorpicker_local.class);
        MainActivity.this.startActivity(colorIntent);
    }


    public void openBrowser(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://data.example/nationaldays.php?ref=natdaysapp"));
        startActivity(i);
    }

    public void closeView(View view) {
        // Sends an update broadcast aimed at natdayswidget with a one-element id array, then ends
        // the activity.
        Intent intent = new Intent(this, natdayswidget.class);
        // Ask the widget provider to refresh before closing
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int ids[] = {14};
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

        sendBroadcast(intent);

        finish();

    }

    @Override
    public void onBackPressed() {
        // Back goes through closeView, so the widget broadcast fires here too, and finish() closes
        // the screen instead of the default back handling.
        closeView(null);
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        // Forwards lifecycle changes to the banner. It is paused before super.onPause and
        // destroyed before super.onDestroy.
        if (adView != null) {
            adView.resume();
        }
    }


    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * doInBackground fills the activity's arrays on a worker thread. onPostExecute then runs
     * pullQuotes and saves the results on the UI thread.
     */
    private class GetQuotes extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler httpHandler = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = null;

            // If the cache is from today and no manual refresh was asked for, the network is
            // skipped. jsonStr stays null, so the else branch below parses the cached fullFeed
            // again.
            if (lastData.equals(formattedDate) && !manualRefresh) {
                Log.e("Data from: ", "Local data");
            } else {
                // manualRefresh is cleared only on this path, after a fetch has been tried.
                jsonStr = httpHandler.makeServiceCall(currentURL, 1, null);
                Log.e("Data from: ", "remote data");
                manualRefresh = false;
            }

            Log.e("jsonCall", "Response from url: " + jsonStr);

            if (jsonStr != null) {
                // Marks today as fetched only when the server returned a body. A parse error below
                // resets lastData to "".
                lastData = formattedDate;
                fullFeed = jsonStr;
                parseFeed(fullFeed);
            } else {
                Log.e("Fail:", "Couldn't get json from server.");

                // Reuses the cached feed, and lastData keeps its stored value on this path.
                parseFeed(fullFeed);

            }

            return null;
        }


        /**
         * Each element of "quote" is itself a JSON array: index 1 is the date, 2 the category, 3
         * the text and 4 the author. Index 0 is not read. Entries past the arrays' 71 slots are
         * left out.
         */
        private void parseFeed(String fullFeed) {
            try {
                JSONObject jsonObj = new JSONObject(fullFeed);

                // Getting JSON Array node
                JSONArray entries = jsonObj.getJSONArray("quote");
                int c = 0;

                Log.e("Length:", "Quote array: " + entries.length());

                // Entries past the end of a shorter feed leave the higher slots as they were,
                // holding "" or entries from an earlier parse.
                while (c < entries.length() && c < quotesAre.length) {
                    String quoteArray = entries.getString(c);
                    JSONArray thisQuote = new JSONArray(quoteArray);
                    quotesAre[c] = thisQuote.getString(3);
                    authorsAre[c] = thisQuote.getString(4);
                    datesAre[c] = thisQuote.getString(1);
                    catsAre[c] = thisQuote.getString(2);
                    // A later entry for today overwrites an earlier one here. pullQuotes then
                    // scans again from slot 0 and settles on the first. authorIs gets a " - "
                    // prefix here, but pullQuotes replaces it.
                    if (datesAre[c].equals(formattedDate)) {
                        qotdIs = quotesAre[c];
                        authorIs = " - " + authorsAre[c];
                        catIs = catsAre[c];
                        displayDate = datesAre[c];
                        curDateIndex = c;
                        todaysDateIs = displayDate;
                    }
                    c++;
                }

            } catch (final JSONException ee) {
                Log.e("After:", "Json parsing error1: " + ee.getMessage());
                // Clearing lastData makes the next launch fetch again. Slots written before the
                // failing entry keep their new values.
                lastData = "";
                // The toast is posted to the UI thread because parseFeed runs inside
                // doInBackground.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Data parsing error2: " + ee.getMessage(),
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Uses the todaysDateIs and curDateIndex set by parseFeed to build finalText before it
            // is saved.
            pullQuotes();
            // The built multi-line text is stored under the key "qotdIs", not the single quote.
            SavePreferences("qotdIs", finalText);
            SavePreferences("authorIs", authorIs);
            SavePreferences("fullFeed", fullFeed);
            // lastData is today's date only after a feed from the server or the cache parsed, so
            // later launches on the same day read the cached feed; otherwise they fetch again.
            SavePreferences("lastData", lastData);

        }

    }

}
