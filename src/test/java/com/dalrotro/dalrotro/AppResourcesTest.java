/*
 * Robolectric tests that check the app's packaged resources against what the Android framework
 * resolves: the manifest label, icon and theme, the name behind every generated R field, values
 * read by id, the drawables built from mipmaps and layer lists, and the styles applied to a window
 * and to an EditText. Every test reads from the Application Robolectric provides and builds its
 * own objects, so the tests need no particular order.
 */
package com.dalrotro.dalrotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void appStartsWithItsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("Dalrotro", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyFieldOfRNamesTheResourceOfItsTypeAndName() throws Exception {
    Resources resources = app.getResources();
    int fields = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // Style resource names use dots, but R field names replace them with underscores, so style
        // fields are mapped back before comparing; e.g. the field Theme_App_SplashScreen must
        // resolve to style/Theme.App.SplashScreen, while fields of other types are compared
        // unchanged.
        String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals("com.dalrotro.dalrotro:" + type.getSimpleName() + "/" + name,
            resources.getResourceName(field.getInt(null)));
        fields++;
      }
    }
    // The count covers every field of every nested R class, so adding or removing any resource
    // fails here until this total is updated.
    assertEquals(296, fields);
  }

  @Test
  public void readsStringColourAndIntegerById() {
    assertEquals("Dalrotro", app.getString(R.string.app_name));
    assertEquals("", app.getString(R.string.google_api_key));
    assertEquals(0xff023c69, app.getColor(R.color.primary_color));
    assertEquals(8081, app.getResources().getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void loadsPlaceholderMipmapAndSplashscreen() {
    Drawable placeholder = app.getDrawable(R.drawable.illustration_1);
    assertTrue(placeholder instanceof BitmapDrawable);
    // An intrinsic width of 1 ties this drawable to the one-pixel-wide bitmap packaged for it.
    assertEquals(1, placeholder.getIntrinsicWidth());

    AdaptiveIconDrawable icon = (AdaptiveIconDrawable) app.getDrawable(R.mipmap.ic_launcher);
    assertEquals(app.getColor(R.color.ui_icon_background), ((ColorDrawable) icon.getBackground()).getColor());

    LayerDrawable splash = (LayerDrawable) app.getDrawable(R.drawable.splashscreen);
    assertEquals(2, splash.getNumberOfLayers());
    // Layer 0 must be the plain background colour and layer 1 the bitmap drawn over it.
    assertEquals(app.getColor(R.color.splashscreen_background), ((ColorDrawable) splash.getDrawable(0)).getColor());
    assertTrue(splash.getDrawable(1) instanceof BitmapDrawable);
  }

  @Test
  public void stylesGiveTheWindowItsSplashscreenAndEditTextsResetEditText() {
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
    // The theme is set before setup() runs onCreate, because the window takes its decor background
    // from the theme when it is created.
    controller.get().setTheme(R.style.Theme_App_SplashScreen);
    Activity activity = controller.setup().get();
    assertTrue(activity.getWindow().getDecorView().getBackground() instanceof LayerDrawable);

    ContextThemeWrapper appTheme = new ContextThemeWrapper(app, R.style.AppTheme);
    TypedValue value = new TypedValue();
    // Passing false for resolveRefs keeps the style reference unresolved, so value.data holds the
    // style id itself rather than what the style contains.
    assertTrue(appTheme.getTheme().resolveAttribute(android.R.attr.editTextStyle, value, false));
    assertEquals(R.style.ResetEditText, value.data);
    // A new EditText under AppTheme gets its defaults through editTextStyle, so a bitmap
    // background shows ResetEditText is actually applied.
    assertTrue(new EditText(appTheme).getBackground() instanceof BitmapDrawable);
  }
}
