/*
 * Robolectric tests that check the app's packaged resources against the manifest and the generated
 * R class: label, icon and theme, that every R id maps back to its own type and name, the colours
 * each theme supplies, the dev-server and Expo values, and that every drawable, mipmap and raw
 * file loads. JUnit makes a new instance per test, so each test reads from fresh app and res
 * fields.
 */
package com.calnovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void appStartsWithLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(res.getString(R.string.app_name), info.loadLabel(app.getPackageManager()));
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdOfRNamesItsOwnResource() throws Exception {
    int count = 0;
    // Each nested class of R is one resource type, and its static int fields are that type's ids.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Entry names with dots such as Theme.App.SplashScreen become R fields with underscores,
        // like Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        count++;
      }
    }
    // The fixed total means adding or removing any resource makes this test fail until the number
    // is updated.
    assertEquals(51, count);
  }

  @Test
  public void themesGiveTheAppItsColours() {
    Resources.Theme theme = res.newTheme();
    // Applies the theme the manifest assigns rather than naming AppTheme, so the check follows the
    // manifest.
    theme.applyStyle(app.getApplicationInfo().theme, true);
    assertColour(theme, android.R.attr.colorPrimary, R.color.colorPrimary);
    assertColour(theme, android.R.attr.colorPrimaryDark, R.color.colorPrimaryDark);
    assertColour(theme, android.R.attr.windowBackground, R.color.activityBackground);
    Resources.Theme splash = res.newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    assertColour(splash, android.R.attr.colorPrimary, R.color.colorPrimary);
    assertColour(splash, android.R.attr.windowBackground, R.color.splashscreen_background);
  }

  @Test
  public void devServerAndExpoSettingsReadBackAsSet() {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals("1.0.0", res.getString(R.string.expo_runtime_version));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    // The value is a string resource, so it is read as text, not as a boolean.
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
  }

  @Test
  public void everyDrawableLoadsAndEveryRawResourceOpens() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getFields()) {
        assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
      }
    }
    for (Field field : R.raw.class.getFields()) {
      // Opening throws for a missing or unreadable file, which fails the test; the stream is
      // closed at once.
      res.openRawResource(field.getInt(null)).close();
    }
  }

  private void assertColour(Resources.Theme theme, int attr, int colour) {
    TypedValue value = new TypedValue();
    theme.resolveAttribute(attr, value, true);
    // The resolved value's resource id must match, which means the attribute must refer to this
    // colour resource, not just an equal colour value.
    assertEquals(colour, value.resourceId);
  }
}
