/*
 * Robolectric tests that check the generated R ids against the test application's resources: each
 * id must map back to its own type and name, and file-backed entries must open. They also check
 * that the manifest uses the expected label, icons and theme, that the dev server settings are
 * localhost:8081, and how the themes resolve colors.
 */
package com.norlania.app;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private static Resources resources() {
    return RuntimeEnvironment.getApplication().getResources();
  }

  @Test
  public void everyIdNamesItsResourceAndItsFileOpens() throws Exception {
    int count = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // R field names swap dots for underscores, so style names are restored before comparing;
        // for example, Theme_App_SplashScreen is expected as Theme.App.SplashScreen.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        assertEquals(type.getSimpleName() + "/" + name,
            resources().getResourceTypeName(id) + "/" + resources().getResourceEntryName(id));
        if (type == R.drawable.class || type == R.mipmap.class || type == R.raw.class) {
          // Opening and closing the stream proves the file exists without reading it; a missing
          // file throws and fails the test.
          resources().openRawResource(id).close();
        }
        count++;
      }
    }
    // The total pins the number of generated ids, so adding or removing any resource fails here
    // until this number is updated.
    assertEquals(42, count);
  }

  @Test
  public void appStartsWithItsLabelIconsAndTheme() {
    ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", resources().getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources().getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void splashThemeAddsItsBackgroundToAppTheme() {
    assertEquals(R.color.colorPrimary, reference(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(R.color.colorPrimary, reference(R.style.Theme_App_SplashScreen, android.R.attr.colorPrimary));
    assertEquals(R.color.splashscreen_background,
        reference(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground));
  }

  private static int reference(int style, int attr) {
    Resources.Theme theme = resources().newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    // Passing false leaves references unresolved, so data holds the referenced resource id, such
    // as R.color.colorPrimary, not the final color value.
    theme.resolveAttribute(attr, value, false);
    return value.data;
  }
}
