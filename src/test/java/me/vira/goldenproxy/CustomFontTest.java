/*
 * Checks that a list row inflated from R.layout.item takes its fonts from the lang preference at
 * inflation time. rowIn stores the language with commit, so the write is in place before the
 * inflate reads it. font reads each view's typeface family name through the Robolectric shadow.
 */
package me.vira.goldenproxy;

import static me.vira.goldenproxy.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomFontTest {

    static String font(View row, int id) {
        return shadowOf(((TextView) row.findViewById(id)).getTypeface()).getFontDescription().getFamilyName();
    }

    static View rowIn(String lang) {
        app().getSharedPreferences("prefs", 0).edit().putString("lang", lang).commit();
        return LayoutInflater.from(app()).inflate(R.layout.item, null);
    }

    @Test
    public void aRowsCustomFontViewsTakeTheFontsOfTheStoredLanguage() {
        View persian = rowIn("fa");
        assertEquals("fonts/IRANSansMobile.ttf", font(persian, R.id.pingTime));
        assertEquals("fonts/IRANSansMobileBold.ttf", font(persian, R.id.btn_check));
        assertEquals("fonts/IRANSansMobileBold.ttf", font(persian, R.id.btn_connect));

        // The same layout inflated again after switching to en-US must now take the ProductSans
        // fonts.
        View english = rowIn("en-US");
        assertEquals("fonts/ProductSansRegular.ttf", font(english, R.id.txtListItem));
        assertEquals("fonts/ProductSansBold.ttf", font(english, R.id.btn_check));
        assertEquals("fonts/ProductSansBold.ttf", font(english, R.id.btn_connect));
    }
}
