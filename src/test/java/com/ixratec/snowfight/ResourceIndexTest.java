/*
 * Loads the R classes of every listed package by name, so a missing class fails the test with
 * ClassNotFoundException. Each test iterates PACKAGES separately: one resolves every constant
 * through the app's Resources, and the other rebuilds each AdsAttrs array from its index
 * constants.
 */
package com.ixratec.snowfight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every constant of the eleven R classes names its resource in the packed app: same type, same name, same id. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIndexTest {
    static final String[] PACKAGES = {
        "com.ixratec.snowfight", "com.ixratec.snowfight.resources", "com.unity3d.ads", "com.google.unity.ads",
        "com.google.android.gms.admob", "com.google.android.gms.admob.license",
        "com.google.android.gms.admob.impl.license", "com.google.android.gms.ads.impl",
        "com.google.android.gms.common.license", "com.google.android.gms.gass", "com.google.android.gms.gass.license",
    };
    /**
     * Styleable is left out because its members are arrays and indices rather than resource ids;
     * the second test covers it.
     */
    static final String[] TYPES = {"attr", "drawable", "string", "style", "integer", "array", "id"};

    @Test
    public void everyConstantNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (String pkg : PACKAGES) {
            int count = 0;
            for (String type : TYPES) {
                for (Field f : Class.forName(pkg + ".R$" + type).getFields()) {
                    int id = f.getInt(null);
                    String where = pkg + ".R." + type + "." + f.getName();
                    // Every package's constants must resolve to the app's own package, so all
                    // eleven R classes share a single id space.
                    assertEquals(where, "com.ixratec.snowfight", res.getResourcePackageName(id));
                    assertEquals(where, type, res.getResourceTypeName(id));
                    // Style entry names use dots where Java field names use underscores, so
                    // Theme_IAPTheme is compared as Theme.IAPTheme.
                    assertEquals(where, type.equals("style") ? f.getName().replace('_', '.') : f.getName(),
                            res.getResourceEntryName(id));
                    count++;
                }
            }
            // Each package must hold the same total across the seven types. A constant added to
            // one R class alone changes that package's count and fails here.
            assertEquals(pkg, 261, count);
        }
    }

    @Test
    public void adsAttrsHoldsTheAttrsInTheOrderOfItsIndices() throws Exception {
        for (String pkg : PACKAGES) {
            Class<?> styleable = Class.forName(pkg + ".R$styleable");
            Class<?> attr = Class.forName(pkg + ".R$attr");
            int[] ids = (int[]) styleable.getField("AdsAttrs").get(null);
            // Each index constant picks a slot. For example, if AdsAttrs_adSizes is 1, then
            // expected[1] receives attr.adSizes. An index outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException.
            int[] expected = new int[3];
            for (String name : new String[] {"adSize", "adSizes", "adUnitId"}) {
                expected[styleable.getField("AdsAttrs_" + name).getInt(null)] = attr.getField(name).getInt(null);
            }
            assertArrayEquals(pkg, expected, ids);
        }
    }
}
