/*
 * Walks the screens by hand-off. Each activity is built from the Intent its predecessor started,
 * which nextStarted returns. idleUntil waits for the splash's fetch and the row's ping before each
 * next step. show prints one line per child of a root view, joining with " | " the non-empty texts
 * that collect finds depth-first.
 */
package me.vira.goldenproxy;

import static me.vira.goldenproxy.TestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.vira.goldenproxy.Activity.LanguagesActivity;
import me.vira.goldenproxy.Activity.MainActivity;
import me.vira.goldenproxy.Activity.SplashActivity;

/**
 * Starts the app as a user would, under Robolectric (its host here), against the Parse stand-in:
 * the language picker, START, the splash, then the proxy list, printing what each screen shows.
 * Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // The server is stopped in finally, so a failed step does not leave it running for the
        // next test.
        HttpServer server = startServer();
        try {
            LanguagesActivity picker = Robolectric.buildActivity(LanguagesActivity.class).setup().get();
            show(picker, picker.findViewById(R.id.llIntro));
            picker.startButton.performClick();

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, nextStarted()).setup().get();
            System.out.println("== SplashActivity: loading proxies from " + splash.prefs.getString("serversUrl", null));
            idleUntil(splash::isFinishing);

            Intent toList = nextStarted();
            MainActivity list = Robolectric.buildActivity(MainActivity.class, toList).setup().get();
            RecyclerView rows = list.findViewById(R.id.proxyList);
            idleUntil(() -> rows.getChildCount() > 0);
            show(list, rows);

            View first = rows.getChildAt(0);
            // A tap on the row itself starts a ping. The wait ends as soon as pingTime shows any
            // text.
            first.performClick();
            TextView ping = first.findViewById(R.id.pingTime);
            idleUntil(() -> ping.getText().length() > 0);
            System.out.println("== tapped row 0: " + ping.getText());
        } finally {
            server.stop(0);
        }
    }

    static void show(Activity screen, ViewGroup root) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (int i = 0; i < root.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(root.getChildAt(i), texts);
            System.out.println("  " + texts);
        }
    }

    static void collect(View view, StringBuilder texts) {
        // Recurses through view groups and appends only leaf TextViews with text, so a row prints
        // like "a | b | c".
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(texts.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
    }
}
