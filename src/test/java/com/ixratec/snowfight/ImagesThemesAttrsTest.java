/*
 * Walks R classes by reflection, so a resource added later is covered without editing these tests.
 * It loads every drawable and applies every style as the theme of a Robolectric activity, checking
 * both the theme attributes and the window flags. It reads the ad view's three attributes through
 * the AdsAttrs styleable, and sets every id on a view and finds it again. The style test fails
 * when a style has no expected row.
 */
package com.ixratec.snowfight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Images, themes, the ad view's attributes and the view ids. */
@RunWith(RobolectricTestRunner.class)
public class ImagesThemesAttrsTest {
    @Test
    public void everyDrawableLoadsAndTheRetryButtonShowsItsPressedImage() throws Exception {
        // getFields on an R class returns its public static int constants, and getInt(null) reads
        // a static field without an instance.
        for (Field f : R.drawable.class.getFields()) {
            assertNotNull(f.getName(), RuntimeEnvironment.getApplication().getDrawable(f.getInt(null)));
        }
        Drawable selector = RuntimeEnvironment.getApplication().getDrawable(R.drawable.ssdk_weibo_retry_btn_selector);
        // The selector must show a different drawable once the pressed state is cleared. If both
        // states resolved to the same object, assertNotSame would fail.
        selector.setState(new int[] {android.R.attr.state_pressed});
        Drawable pressed = selector.getCurrent();
        selector.setState(new int[0]);
        assertNotSame(pressed, selector.getCurrent());
    }

    @Test
    public void everyStyleAppliesAsAnActivityTheme() throws Exception {
        // windowNoTitle, windowFullscreen, windowIsTranslucent, as each style sets them
        Map<Integer, boolean[]> expected = Map.of(
                R.style.AppBaseTheme, new boolean[] {false, false, false},
                R.style.AppTheme, new boolean[] {false, false, false},
                R.style.Theme_IAPTheme, new boolean[] {true, false, true},
                R.style.UnityThemeSelector, new boolean[] {true, true, false});
        for (Map.Entry<Integer, boolean[]> style : expected.entrySet()) {
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
            // The theme is set before setup() runs the lifecycle, so the window is built from this
            // style rather than from the default theme.
            controller.get().setTheme(style.getKey());
            Activity activity = controller.setup().get();
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {
                android.R.attr.windowNoTitle, android.R.attr.windowFullscreen, android.R.attr.windowIsTranslucent});
            // An attribute the style does not define reads as the default false, which is why
            // AppBaseTheme and AppTheme expect false in all three places.
            boolean[] actual = {a.getBoolean(0, false), a.getBoolean(1, false), a.getBoolean(2, false)};
            a.recycle();
            String name = activity.getResources().getResourceEntryName(style.getKey());
            assertArrayEquals(name, style.getValue(), actual);
            // The theme's windowFullscreen must also reach the real window as FLAG_FULLSCREEN.
            // Only UnityThemeSelector expects true here.
            boolean fullscreenWindow = (activity.getWindow().getAttributes().flags & LayoutParams.FLAG_FULLSCREEN) != 0;
            assertEquals(name, style.getValue()[1], fullscreenWindow);
        }
        // The count ties the map to R.style, so a new style with no expected row fails here.
        // Map.of would already throw if two style constants shared an id.
        assertEquals(expected.size(), R.style.class.getFields().length);
    }

    @Test
    public void adsAttrsReadsTheAdViewsAttributes() {
        // The values are given as raw strings, and the test expects getString to return them
        // unchanged.
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(com.google.android.gms.ads.impl.R.attr.adSize, "BANNER")
                .addAttribute(com.google.android.gms.ads.impl.R.attr.adSizes, "BANNER,SMART_BANNER")
                .addAttribute(com.google.android.gms.ads.impl.R.attr.adUnitId, "unit-1")
                .build();
        // Passing the AdsAttrs array lays the values out by position, and the AdsAttrs_* constants
        // are the indices into that layout.
        TypedArray a = RuntimeEnvironment.getApplication()
                .obtainStyledAttributes(set, com.google.android.gms.ads.impl.R.styleable.AdsAttrs);
        assertEquals("BANNER", a.getString(com.google.android.gms.ads.impl.R.styleable.AdsAttrs_adSize));
        assertEquals("BANNER,SMART_BANNER", a.getString(com.google.android.gms.ads.impl.R.styleable.AdsAttrs_adSizes));
        assertEquals("unit-1", a.getString(com.google.android.gms.ads.impl.R.styleable.AdsAttrs_adUnitId));
        a.recycle();
    }

    @Test
    public void everyIdNamesAViewThatCanBeFound() throws Exception {
        // Views accumulate in one root. If two ids were equal, findViewById would return the
        // earlier view, and assertSame would fail on the later one.
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        for (Field f : R.id.class.getFields()) {
            View view = new View(RuntimeEnvironment.getApplication());
            view.setId(f.getInt(null));
            root.addView(view);
            assertSame(f.getName(), view, root.findViewById(f.getInt(null)));
        }
    }
}
