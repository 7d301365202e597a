/*
 * Lets the user pick English or Persian, saves the choice under "lang" in the "prefs" shared
 * preferences, applies it as the app locale and moves on to SplashActivity. onCreate loads the
 * saved language before reading the launch intent, because the routing there needs prefs. Opened
 * with a "setting" extra, the screen stays up and the start button later restarts the whole app.
 * Fonts are chosen from each label's first character, so they are re-applied whenever labels
 * change.
 */
package me.vira.goldenproxy.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.ProxyViewModel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Locale;

import me.vira.goldenproxy.R;

public class LanguagesActivity extends AppCompatActivity implements View.OnClickListener {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String currentLanguage = "";
    public RelativeLayout persianLayout, englishLayout;
    private final String TAG = getClass().getSimpleName();

    public ProxyViewModel viewModel;

    public LinearLayout introLayout;

    public Button startButton;

    public TextView persianLabel, selectLanguageText;


    public LanguagesActivity() {
        // Stays false unless the launching intent carries a non-null "setting" extra; onClick uses
        // it to choose between restarting the app and plain forwarding.
        fromSettings = false;
    }

    public Typeface englishFont, persianFont;


    public boolean fromSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ProxyViewModel.class);
        viewModel.applyLocale(LanguagesActivity.this);

        setContentView(R.layout.activity_languages);

        englishFont = Typeface.createFromAsset(getAssets(), "fonts/" + "ProductSansRegular.ttf");
        persianFont = Typeface.createFromAsset(getAssets(), "fonts/" + "IRANSansMobile.ttf");

        persianLayout = findViewById(R.id.rlFa);
        englishLayout = findViewById(R.id.rlEn);
        TextView englishLabel = findViewById(R.id.txtEn);
        persianLabel = findViewById(R.id.txtFa);

        startButton = findViewById(R.id.btnLetsGo);

        selectLanguageText = findViewById(R.id.txt_slct_language);

        introLayout = findViewById(R.id.llIntro);

        persianLayout.setOnClickListener(this);
        englishLayout.setOnClickListener(this);

        startButton.setOnClickListener(this);

        applyFonts(introLayout);

        // Must run before the routing below, which reads prefs; it also sets prefsEditor, which
        // onClick later uses.
        loadSavedLanguage();

        try {
            // With no extras at all, getExtras() returns null and the chained call throws, so
            // control lands in the catch block below.
            String setting = getIntent().getExtras().getString("setting");
            // Extras are present but hold no "setting": go straight to the splash, marking it as
            // first only while "firstRun" is still false.
            if (setting == null) {
                if (!prefs.getBoolean("firstRun", false)) {
                    startActivity(new Intent(LanguagesActivity.this, SplashActivity.class).putExtra("first", true));
                    finish();
                } else {
                    startActivity(new Intent(LanguagesActivity.this, SplashActivity.class));
                    finish();
                }
            } else {
                fromSettings = true;
            }
        } catch (Exception e) {
            // Reached mainly when the launch had no extras: a user who has not yet chosen a
            // language stays on this screen; otherwise the flow matches the no-"setting" branch
            // above.
            if (!prefs.getBoolean("languageSelected", false)) {
                loadSavedLanguage();
            } else {
                if (!prefs.getBoolean("firstRun", false)) {
                    startActivity(new Intent(LanguagesActivity.this, SplashActivity.class).putExtra("first", true));
                    finish();
                } else {
                    startActivity(new Intent(LanguagesActivity.this, SplashActivity.class));
                    finish();
                }
            }
            e.printStackTrace();
        }


    }

    /**
     * Sets the three translatable labels for the given tag; only "en-US" and "fa" are known, and
     * any other tag returns early without touching labels or fonts.
     */
    public final void updateTexts(String toLang) {
        switch (toLang) {
            case "en-US":
                selectLanguageText.setText("Select your language");
                startButton.setText("START");
                persianLabel.setText("Persian");

                break;
            case "fa":
                selectLanguageText.setText("\u0632\u0628\u0627\u0646 \u062e\u0648\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f");
                startButton.setText("\u0648\u0631\u0648\u062f");
                persianLabel.setText("\u0641\u0627\u0631\u0633\u06cc");
                break;
            default:
                return;
        }

        // Font choice depends on each label's first character, so new text needs a fresh pass:
        // after switching to "en-US", the label "Persian" starts with p and gets the English font.
        applyFonts(introLayout);
    }

    public final void loadSavedLanguage() {
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // Defaults to "en-US" when nothing is stored, so a first launch starts in English and
        // setLocale then saves that default.
        currentLanguage = prefs.getString("lang", "en-US");


        setLocale(currentLanguage);

        if (currentLanguage.equalsIgnoreCase("en-US")) {
            // Only the English case sets this label here; for "fa" the layout's own text stays
            // until updateTexts runs.
            persianLabel.setText("Persian");
        }


    }

    /**
     * Recursively picks a typeface per text view: the Persian font when the first character is a
     * Persian letter, else the English font.
     */
    public final void applyFonts(View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    // Recursion reaches nested layouts of any depth; only non-group text views get
                    // a typeface.
                    applyFonts(child);
                }
            } else if (v instanceof TextView || v instanceof Button) {
                String data = ((TextView) v).getText().toString();
                // Empty text makes substring throw, which the catch below swallows, so that view
                // keeps its current typeface; each recursive call has its own try, so sibling
                // views are still processed.
                String firstChar = data.toLowerCase().substring(0, 1);
                String persianLetters = "\u0627 \u0622 \u0628 \u067e \u062a \u062b \u062c \u0686 \u062d \u062e \u062f \u0630 \u0631 \u0632 \u0698 \u0633 \u0634 \u0635 \u0636 \u0637 \u0638 \u0639 \u063a \u0641 \u0642 \u06a9 \u06af \u0644 \u0645 \u0646 \u0648 \u0647 \u06cc";
                if (persianLetters.contains(firstChar)) {
                    ((TextView) v).setTypeface(persianFont);
                } else {
                    ((TextView) v).setTypeface(englishFont);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void setLocale(String lang) {
        // Accepts BCP 47 tags: "en-US" becomes language en with region US; "fa" has no region.
        Locale myLocale = Locale.forLanguageTag(lang);
        Locale.setDefault(myLocale);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Updates the existing Resources in place, so later resource lookups on this activity use
        // the new language; views already inflated keep their text until updateTexts sets it.
        res.updateConfiguration(conf, dm);
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("lang", lang);
        prefsEditor.apply();

        // apply() updates the in-memory preferences at once, so this read returns lang even before
        // the disk write finishes.
        String currentLang = prefs.getString("lang", "en-US");

        if (currentLang.equalsIgnoreCase("en-US")) {
            englishLayout.setActivated(true);
            persianLayout.setActivated(false);
        } else if (currentLang.equalsIgnoreCase("fa")) {
            englishLayout.setActivated(false);
            persianLayout.setActivated(true);
        } else {
            englishLayout.setActivated(false);
            persianLayout.setActivated(false);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            //start button: store first-run defaults, go to next activity
            case R.id.btnLetsGo:
                // With "firstRun" already true, the notification and vibration defaults below are
                // not written again.
                if (prefs.getBoolean("firstRun", false)) {
                    if (fromSettings) {
                        // restart the app so the new language applies everywhere
                        startActivity(Intent.makeRestartActivityTask(getPackageManager()
                                .getLaunchIntentForPackage(getPackageName()).getComponent()));
                        // Ends the process right after queuing the relaunch, so the new task
                        // starts in a fresh process with the saved locale; nothing after this line
                        // runs on this path.
                        Runtime.getRuntime().exit(0);
                    } else {
                        startActivity(new Intent(LanguagesActivity.this, SplashActivity.class).putExtra("first", true));
                        finish();
                    }


                } else {

                    // Writes the defaults through the view model's own prefs fields, reopening the
                    // same "prefs" file for each of the two keys.
                    viewModel.prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                    viewModel.prefsEditor = viewModel.prefs.edit();
                    viewModel.prefsEditor.putBoolean("status_notif", true);
                    viewModel.prefsEditor.apply();
                    viewModel.prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                    viewModel.prefsEditor = viewModel.prefs.edit();
                    viewModel.prefsEditor.putBoolean("status_vibrate", true);
                    viewModel.prefsEditor.apply();
                    startActivity(new Intent(LanguagesActivity.this, SplashActivity.class).putExtra("first", true));
                    finishAffinity();
                }
                // Relies on prefsEditor being set by setLocale during onCreate; the flag lets a
                // later launch without extras skip this screen.
                prefsEditor.putBoolean("languageSelected", true);
                prefsEditor.apply();


                break;


            //click to set persian
            case R.id.rlFa:
                // Tapping the language that is already active does nothing; otherwise the choice
                // is saved and applied at once, before the start button is pressed.
                if (!currentLanguage.equals("fa")) {
                    currentLanguage = "fa";
                    setLocale(currentLanguage);
                    updateTexts(currentLanguage);
                }
                break;

            case R.id.rlEn:
                if (!currentLanguage.equals("en-US")) {
                    currentLanguage = "en-US";
                    setLocale(currentLanguage);
                    updateTexts(currentLanguage);
                }
                break;
        }
    }

}
