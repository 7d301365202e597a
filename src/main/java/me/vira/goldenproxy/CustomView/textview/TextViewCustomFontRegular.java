/*
 * Text view that, on construction, reads "lang" from the "prefs" preferences and loads a
 * regular-weight font asset, using the same language rule as the bold views but lighter files.
 */
package me.vira.goldenproxy.CustomView.textview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewCustomFontRegular extends AppCompatTextView {
    public TextViewCustomFontRegular(Context context, AttributeSet attrs) {
        super(context, attrs);

        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        String myLanguage = prefs.getString("lang", "en-US");
        // A stored "fa" in any case selects the first regular font; any other value, including the
        // "en-US" default, selects the second.
        boolean faLanguage = myLanguage.equalsIgnoreCase("fa");

        Typeface tf = Typeface.createFromAsset(context.getAssets(), faLanguage ? "fonts/IRANSansMobile.ttf" : "fonts/ProductSansRegular.ttf");
        this.setTypeface(tf);

    }
}
