/*
 * Button that, on construction, sets a bold typeface from the font assets, chosen by the language
 * code stored under "lang" in the "prefs" preferences.
 */
package me.vira.goldenproxy.CustomView.button;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class BtnCustomFont extends AppCompatButton {

    public BtnCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);

        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        String myLanguage = prefs.getString("lang", "en-US");
        // Only the whole value "fa", in any case, matches; "fa-IR" or the "en-US" default selects
        // the second font.
        boolean faLanguage = myLanguage.equalsIgnoreCase("fa");

        Typeface tf = Typeface.createFromAsset(context.getAssets(), faLanguage ? "fonts/IRANSansMobileBold.ttf" : "fonts/ProductSansBold.ttf");
        this.setTypeface(tf);


    }
}
