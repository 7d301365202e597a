/*
 * Text view with the same font rule as BtnCustomFont: on construction it reads "lang" from the
 * "prefs" preferences and loads one of the same two bold font assets.
 */
package me.vira.goldenproxy.CustomView.textview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewCustomFontBold extends AppCompatTextView {
    public TextViewCustomFontBold(Context context, AttributeSet attrs) {
        super(context, attrs);

        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        String myLanguage = prefs.getString("lang", "en-US");
        // Matching ignores case but needs the whole value "fa"; "fa-IR" or a missing key falls
        // through to the second font.
        boolean faLanguage = myLanguage.equalsIgnoreCase("fa");

        Typeface tf = Typeface.createFromAsset(context.getAssets(), faLanguage ? "fonts/IRANSansMobileBold.ttf" : "fonts/ProductSansBold.ttf");
        this.setTypeface(tf);

    }
}
