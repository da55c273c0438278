// Stand-in for the ad service (play-services-ads is not served here): the banner size constant.
package com.google.android.gms.ads;

public class AdSize {

   public static final AdSize SMART_BANNER = new AdSize();

   private AdSize() {
   }
}
