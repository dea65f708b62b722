/*
 * Reads every string and every string array by reflecting over R.string and R.array. Strings need
 * visible text unless named s1 to s7, and array items must have the form name, comma, digits,
 * starting with the letter that ends the array's name.
 */
package com.ixratec.snowfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The texts of the screens, and the SMS country picker's lists. */
@RunWith(RobolectricTestRunner.class)
public class TextsAndListsTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyStringHasTextButTheHiddenOnes() throws Exception {
        for (Field f : R.string.class.getFields()) {
            String text = res.getString(f.getInt(null));
            // matches tests the whole name, so only s1 through s7 are expected to be empty, and
            // names such as s10 need text.
            if (f.getName().matches("s[1-7]")) {
                assertEquals(f.getName(), "", text);
            } else {
                assertFalse(f.getName(), text.trim().isEmpty());
            }
        }
    }

    @Test
    public void countryGroupsHoldNameAndCodeByFirstLetter() throws Exception {
        for (Field f : R.array.class.getFields()) {
            // The name's last character, upper-cased, is the letter. For example,
            // smssdk_country_group_c gives C, so every item in that array must start with C.
            char letter = Character.toUpperCase(f.getName().charAt(f.getName().length() - 1));
            for (String item : res.getStringArray(f.getInt(null))) {
                // After the letter comes any text without a comma, exactly one comma, and then
                // digits only; "China,86" fits.
                assertTrue(item, item.matches(letter + "[^,]*,[0-9]+"));
            }
        }
        assertTrue(Arrays.asList(res.getStringArray(R.array.smssdk_country_group_c)).contains("China,86"));
    }
}
