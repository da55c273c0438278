package com.ralvoza.nationaldays;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Plays the launcher's part: hands natdayswidget's updateAppWidget(ComponentName, RemoteViews),
 * which Robolectric's stock shadow drops, to the widgets placed for that provider.
 */
@Implements(AppWidgetManager.class)
public class LauncherShadow extends ShadowAppWidgetManager {

   @Implementation
   protected void updateAppWidget(ComponentName provider, RemoteViews views) {
      updateAppWidget(getAppWidgetIds(provider), views);
   }
}
