/*
 * Checks the colour-picker screen against the shared "natdaysPrefs" preferences: which colour
 * button carries the tick when the screen opens, how picking moves that tick, the translucency
 * image toggle, and that saving writes three preferences and recolours the placed widget while
 * cancelling writes nothing.
 */
package com.ralvoza.nationaldays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ColorPickerTest extends AppRun {

   /**
    * The same preferences file the picker reads on opening and writes on saving, so the tests can
    * seed it before open() and inspect it after submitForm.
    */
   private final SharedPreferences prefs =
         RuntimeEnvironment.getApplication().getSharedPreferences("natdaysPrefs", Context.MODE_PRIVATE);

   /**
    * setup() runs the activity through creation and resume, so the saved preferences have already
    * been read; a picker opened after changing them shows the new values.
    */
   private static colorpicker_local open() {
      return Robolectric.buildActivity(colorpicker_local.class).setup().get();
   }

   /**
    * The tick is the button's label text, so a label of "✓" marks the chosen colour.
    */
   private static String tick(colorpicker_local picker, int id) {
      return ((Button) picker.findViewById(id)).getText().toString();
   }

   /**
    * Compares the drawable's source resource id rather than its pixels, which tells checkon from
    * checkoff.
    */
   private static int transImage(colorpicker_local picker) {
      ImageView image = picker.findViewById(R.id.transCheckImg);
      return shadowOf(image.getDrawable()).getCreatedFromResId();
   }

   @Test
   public void opensWithTheSavedColourTickedAndTranslucency() {
      // With nothing saved, col19 carries the tick and translucency is off.
      colorpicker_local picker = open();
      assertEquals("✓", tick(picker, R.id.col19));
      assertEquals(R.drawable.checkoff, transImage(picker));

      // Both values are stored as strings, "5" and "1", not as ints.
      prefs.edit().putString("colorIndex", "5").putString("useTrans", "1").commit();
      picker = open();
      assertEquals("✓", tick(picker, R.id.col5));
      // Unticked buttons read "" after opening but " " after setcolor, as pickingMovesTheOnlyTick
      // shows.
      assertEquals("", tick(picker, R.id.col19));
      assertEquals(R.drawable.checkon, transImage(picker));
   }

   @Test
   public void pickingMovesTheOnlyTick() {
      colorpicker_local picker = open();
      // setcolor takes the tapped button itself, as an onClick handler would.
      picker.setcolor(picker.findViewById(R.id.col0));
      assertEquals(" ", tick(picker, R.id.col19));
      assertEquals("✓", tick(picker, R.id.col0));

      picker.setcolor(picker.findViewById(R.id.col3));
      assertEquals(" ", tick(picker, R.id.col0));
      assertEquals("✓", tick(picker, R.id.col3));
   }

   @Test
   public void translucencyToggles() {
      colorpicker_local picker = open();
      // The view argument is not needed; two calls return the image to checkoff.
      picker.toggleTrans(null);
      assertEquals(R.drawable.checkon, transImage(picker));
      picker.toggleTrans(null);
      assertEquals(R.drawable.checkoff, transImage(picker));
   }

   @Test
   public void saveStoresTheColourAndRecoloursTheWidget() {
      colorpicker_local picker = open();
      picker.setcolor(picker.findViewById(R.id.col5));
      picker.toggleTrans(null);
      picker.submitForm(null);

      assertEquals("#A61093F5", prefs.getString("colorIs", null));
      assertEquals("5", prefs.getString("colorIndex", null));
      assertEquals("1", prefs.getString("useTrans", null));
      assertTrue(picker.isFinishing());
      // Idles the main looper so the widget update sent on save is applied before its background
      // is read.
      widgetText();
      // The expected colour int carries the same digits as the stored "colorIs" string.
      assertEquals(0xA61093F5, ((ColorDrawable) widgets.getViewFor(widgetId).getBackground()).getColor());
   }

   @Test
   public void cancelClosesWithoutSaving() {
      colorpicker_local picker = open();
      picker.setcolor(picker.findViewById(R.id.col5));
      picker.cancelForm(null);

      assertTrue(picker.isFinishing());
      // The picked colour was never written, since cancelForm finishes without saving.
      assertFalse(prefs.contains("colorIs"));
   }
}
