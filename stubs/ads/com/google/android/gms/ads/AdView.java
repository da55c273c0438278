// Stand-in for the ad service (play-services-ads is not served here): an empty banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

   public AdView(Context context) {
      super(context);
   }

   public void setAdSize(AdSize adSize) {
   }

   public void setAdUnitId(String adUnitId) {
   }

   public void loadAd(AdRequest adRequest) {
   }

   public void resume() {
   }

   public void pause() {
   }

   public void destroy() {
   }
}
