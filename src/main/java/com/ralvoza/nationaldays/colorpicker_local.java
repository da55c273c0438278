/*
 * Lets the user pick one of twenty preset widget background colours and an optional translucency
 * setting, then saves the choice and asks the widget to redraw. onCreate fills the colour table
 * and restores the saved choice, marking its button with a check. setcolor moves the check and
 * records the index, and toggleTrans flips the translucency flag. submitForm writes colorIs,
 * colorIndex and useTrans to the "natdaysPrefs" preferences and broadcasts an update to
 * natdayswidget, which reads colorIs. Buttons are found by the string tags "0" to "19", and each
 * tag is also an index into colorsAre.
 */
package com.ralvoza.nationaldays;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class colorpicker_local extends AppCompatActivity {
   String ColorIs = "";
   int colorIndex = 0;
   /**
    * Only slots 0 to 19 are filled by initColors, so colorIndex must stay in that range for
    * submitForm to read a colour.
    */
   public String[] colorsAre = new String[50];
   /**
    * "1" means translucent and anything else means opaque; it is kept as a string to match how it
    * is stored.
    */
   String useTrans = "0";

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.colorpicker_local);
      initColors();
      // Runs after setContentView because it looks up buttons and the check image in the inflated
      // layout.
      LoadPreferences();
   }

   public void setcolor(View v){
      String tag = (String) v.getTag();

      View colorButtons = findViewById(R.id.colorbuttons);
      // Clears the check mark from the buttons tagged 0 to 19 before the tapped button is marked.
      for(int loopi = 0; loopi <= 19; loopi++){
         Button pickMe = colorButtons.findViewWithTag("" + loopi);
         pickMe.setText(" ");
      }
      Button pickMe = colorButtons.findViewWithTag(tag);

      // The tag is the decimal index, so tag "7" selects colorsAre[7], "#00BBD5".
      colorIndex = Integer.parseInt(tag);

      pickMe.setTextColor(Color.WHITE);
      pickMe.setText("✓");
   }

   private void SavePreferences(String argKey, String argVal) {
      SharedPreferences sharedPreferences = getSharedPreferences("natdaysPrefs", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString(argKey, argVal);
      // commit writes synchronously, so the values are stored before submitForm's broadcast makes
      // the widget read them.
      editor.commit();
   }

   public void LoadPreferences() {
      SharedPreferences sharedPreferences = getSharedPreferences("natdaysPrefs", Context.MODE_PRIVATE);
      ColorIs = sharedPreferences.getString("colorIs", "#1F7678");
      // The default index "19" points at "#1F7678", the same colour as the colorIs default.
      String colorIndexText = sharedPreferences.getString("colorIndex", "19");
      colorIndex = Integer.parseInt(colorIndexText);
      View colorButtons =  findViewById(R.id.colorbuttons);
      // The saved index text doubles as the tag of the button to mark.
      Button currentButton = colorButtons.findViewWithTag(colorIndexText); currentButton.setText("✓");
      useTrans = sharedPreferences.getString("useTrans", "0");
      ImageView transCheckImg = findViewById(R.id.transCheckImg);
      if (useTrans.equals("1")) {
         transCheckImg.setImageResource(R.drawable.checkon);
      } else {
         transCheckImg.setImageResource(R.drawable.checkoff);
      }
   }

   public void toggleTrans(View view) {
      ImageView transCheckImg = findViewById(R.id.transCheckImg);
      if (useTrans.equals("1")) {
         useTrans = "0";
         transCheckImg.setImageResource(R.drawable.checkoff);
      } else {
         useTrans = "1";
         transCheckImg.setImageResource(R.drawable.checkon);
      }
   }

   public void cancelForm(View v){
      finish();
   }

   public void submitForm(View v){
      String colorThis = colorsAre[colorIndex];
      if (useTrans.equals("1")) {
         // Inserts the alpha byte A6 after '#', so "#1F7678" becomes the ARGB string "#A61F7678",
         // which Color.parseColor accepts in the widget.
         colorThis = colorsAre[colorIndex].replace("#", "#A6");
      }
      SavePreferences("colorIs", colorThis);
      SavePreferences("colorIndex", colorIndex + "");
      SavePreferences("useTrans", useTrans);

      Intent intent = new Intent(this, natdayswidget.class);
      intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
      int[] ids = {14};
      // AppWidgetProvider passes this broadcast to onUpdate only when the ids extra is non-empty;
      // onUpdate then redraws by component name rather than by these ids.
      intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
      sendBroadcast(intent);
      finish();
   }

   /**
    * Entries are in button-tag order, so entry n is the colour of the button tagged n.
    */
   public void initColors() {
      colorsAre[0] = "#F6402C";
      colorsAre[1] = "#EB1460";
      colorsAre[2] = "#9C1AB1";
      colorsAre[3] = "#6633B9";
      colorsAre[4] = "#3D4DB7";
      colorsAre[5] = "#1093F5";
      colorsAre[6] = "#00A6F6";
      colorsAre[7] = "#00BBD5";
      colorsAre[8] = "#009687";
      colorsAre[9] = "#46AF4A";
      colorsAre[10] = "#88C440";
      colorsAre[11] = "#CCDD1E";
      colorsAre[12] = "#FFEC16";
      colorsAre[13] = "#FFC100";
      colorsAre[14] = "#FF9800";
      colorsAre[15] = "#FF5505";
      colorsAre[16] = "#7A5547";
      colorsAre[17] = "#9D9D9D";
      colorsAre[18] = "#5E7C8B";
      colorsAre[19] = "#1F7678";
   }
}
