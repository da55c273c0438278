package com.ralvoza.nationaldays;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SubmitFormTest extends AppRun {

   /**
    * Submits at once, so each call yields the form after exactly one submission.
    */
   private submitForm open(String quote, String author) {
      submitForm form = Robolectric.buildActivity(submitForm.class).setup().get();
      ((EditText) form.findViewById(R.id.quoteIsText)).setText(quote);
      ((EditText) form.findViewById(R.id.authorIsText)).setText(author);
      form.submitData(null);
      return form;
   }

   private static String text(submitForm form, int id) {
      return ((TextView) form.findViewById(id)).getText().toString();
   }

   @Test
   public void anEmptyFieldIsNamed() {
      // No server is started: an empty field is reported before any request is made.
      assertEquals("> \n> Messages appear here\n> Please enter a quote", text(open("", "Ann"), R.id.ServerStuff));
      assertEquals("> \n> Messages appear here\n> Please enter an author", text(open("Be kind", ""), R.id.ServerStuff));
   }

   @Test
   public void aValidQuoteIsSentAndTheReplyShown() throws Exception {
      serve(data("0\tFun\tSoup Day\t"));
      // The "&" in the quote must survive the request; the server decodes the fields and echoes
      // them with a running count.
      submitForm form = open("Be kind & fair", "Ann");

      // Before the task runs the form reads "Submitting Form", clears the quote and resets the
      // author to "Anonymous".
      assertEquals("> \n> Messages appear here\n> Submitting Form", text(form, R.id.ServerStuff));
      assertEquals("", text(form, R.id.quoteIsText));
      assertEquals("Anonymous", text(form, R.id.authorIsText));
      finishTasks();
      // The reply is appended and the first "> " line is dropped, so the area still holds three
      // lines.
      assertEquals("> Messages appear here\n> Submitting Form\n> Submission 1 received: Be kind & fair (Ann)",
            text(form, R.id.ServerStuff));
   }
}
