/*
 * Binds a list of proxy entries to RecyclerView rows, placing loaded native ads at every sixth
 * position when any exist. Each proxy row shows its link as server:port, restores its last
 * availability and ping text from two link-keyed maps, and wires four click listeners that hold
 * the adapter, position and holder. A check calls startPing, which starts a background thread and
 * receives its outcome through PingContext; two runnables then update the row on the UI thread via
 * the shared pingHealthy flag. Every bind also reapplies the saved language to the activity's
 * resources and refreshes the context used for localized strings and drawables.
 */
package app.proxy.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.proxy.core.AdState;
import callback.ResultListener;
import ad.model.AdItem;
import app.ui.ProxyViewModel;
import me.vira.goldenproxy.CustomView.textview.TextViewCustomFontRegular;
import me.vira.goldenproxy.R;

/**
 * A raw RecyclerView.Adapter, so holders arrive untyped and onBindViewHolder casts them according
 * to getItemViewType.
 */
public class ProxyAdapter extends RecyclerView.Adapter {

    /**
     * Set on every bind to a context configured with the saved locale. It stays null until the
     * first bind; applyStatus and ProxyStatusUpdater read strings and drawables from it.
     */
    public Context context;
    /**
     * Rows at ad positions still count toward getItemCount, so the entry at such an index is not
     * drawn as a proxy row.
     */
    public List<AdItem> items;
    public Activity activity;
    /**
     * A single adapter-wide flag, not one per row. PingResultUpdater writes it from the latest
     * result and ProxyStatusUpdater reads it right after; applyStatus also sets it.
     */
    public boolean pingHealthy = true;
    /**
     * Maps a link to the outcome of its last check. A link that is absent is drawn in the neutral
     * "normal" state.
     */
    public HashMap<String, Boolean> availability = new HashMap<String, Boolean>();
    /**
     * Keyed by the link plus the suffix "ping", holding text such as "87 ms", or "0 ms" for a
     * failed check.
     */
    public HashMap<String, String> pingResults = new HashMap<String, String>();
    /**
     * Obtained through the activity's ViewModelProvider, so it is the same instance that anything
     * else requesting ProxyViewModel from that activity receives.
     */
    public ProxyViewModel viewModel;
    public SharedPreferences prefs;
    /**
     * Created during binding, and ConnectClickListener writes the selected proxy through it, so it
     * is null until a row has been bound.
     */
    public SharedPreferences.Editor editor;
    /**
     * Receives the stored language tag at the start of every bind.
     */
    public ResultListener languageManager;
    /**
     * Counts bound ad rows and selects the next native ad, so an ad slot that is rebound can show
     * a different ad than before.
     */
    public int adIndex = 0;


    /**
     * Keeps the given list by reference, so later changes the caller makes to it reach
     * getItemCount and binding once the adapter is notified.
     */
    public ProxyAdapter(List<AdItem> items, Activity activity, ResultListener languageManager) {
        this.items = items;
        this.activity = activity;

        Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/ProductSansBold.ttf");
        Typeface mFontRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/ProductSansRegular.ttf");
        Typeface mFontRegularIran = Typeface.createFromAsset(activity.getAssets(), "fonts/IRANSansMobile.ttf");
        Typeface mFontBoldIran = Typeface.createFromAsset(activity.getAssets(), "fonts/IRANSansMobileBold.ttf");
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        viewModel = new ViewModelProvider((FragmentActivity) activity).get(ProxyViewModel.class);
        // Opens the private "prefs" file; onBindViewHolder reopens the same file to read and write
        // "lang".
        prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        this.languageManager = languageManager;



    }

    /**
     * Checked by the card and check listeners before a ping, so the answer reflects the moment of
     * the tap.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, which counts as unavailable;
        // otherwise the network must be both available and connected.
        return netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With ads loaded, positions 0, 6, 12 and so on become ad rows because position % 6 == 0;
        // with none loaded, every row is a proxy row.
        if (AdState.nativeAds.size() > 0 && (position % 6 == 0)) {
            return 2;
        }

        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Type 2 gets the ad container layout; any other type falls back to the proxy item layout.
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_holder, parent, false);
            return new NativeAdViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item, parent, false);
            return new ProxyViewHolder(view);
        }



    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only the row at position 1 passes its conf range to the view model, and this repeats
        // whenever that row is bound again, for example after scrolling.
        if (position == 1) {

            viewModel.saveConfRange(items.get(1).getConfRange());

        }

        // Each bind reapplies the stored language, defaulting to "en-US", before any row text is
        // set.
        languageManager.onResult(prefs.getString("lang", "en-US"));
        prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        String string_lang = prefs.getString("lang", "en-US");
        context = activity;

        // The tag becomes the JVM default locale and is written into the activity's resources, so
        // strings fetched afterwards resolve in that language.
        final Locale locale = Locale.forLanguageTag(string_lang);
        Locale.setDefault(locale);

        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.setLocale(locale);
        // This localized context is the one applyStatus uses for the power-saving toast and
        // ProxyStatusUpdater uses for its status drawables.
        context = activity.createConfigurationContext(config);

        // updateConfiguration changes the activity's own Resources object, not only the new
        // context.
        resources.updateConfiguration(config, dm);

        prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The editor is rebuilt on every bind and the same language is written back;
        // ConnectClickListener later reuses this editor.
        editor = prefs.edit();
        editor.putString("lang", string_lang);
        editor.apply();


        // Handles proxy rows only; the cast matches the layout that onCreateViewHolder chose for
        // the same type.
        if (getItemViewType(position) == 1) {
            final ProxyViewHolder proxyViewHolder = (ProxyViewHolder) holder;

            // Show the link as server:port when it can be parsed
            String proxyText = items.get(position).getLink();
            try {


                String uri = proxyText;
                // Takes the text between "?server=" and "&port=", and between "&port=" and
                // "&secret", so "...?server=host&port=443&secret=x" becomes "host:443". If
                // "&port=" is missing, its index is -1, substring throws, and the catch keeps the
                // full link.
                String server = uri.substring(uri.indexOf("?server=") + 8, uri.indexOf("&port="));
                String port = uri.substring(uri.indexOf("&port=") + 6, uri.indexOf("&secret"));

                proxyText = server + ":" + port;

            } catch (Exception ignored) {

            }
            proxyViewHolder.title.setText(proxyText);

            // A stored true gives the available look and a stored false gives the failed look
            // keyed by this row's link; a link never checked gets the neutral look.
            if (availability.containsKey(items.get(position).getLink())) {
                if (availability.get(items.get(position).getLink())) {
                    proxyViewHolder.loadingView.setVisibility(View.INVISIBLE);
                    proxyViewHolder.loadingView.cancelAnimation();
                    // The ping text that applyStatus sets here is replaced a few statements below
                    // by the saved-result block.
                    applyStatus(activity, position, proxyViewHolder, proxyViewHolder.statusIcon, proxyViewHolder.connectButton,  "available",
                            proxyViewHolder.loadingView, "available", "");
                } else {
                    proxyViewHolder.loadingView.setVisibility(View.INVISIBLE);
                    // Passing the link as proxyStatus makes applyStatus rewrite availability and
                    // pingResults for this same link with failed values, unless power-save mode is
                    // on.
                    applyStatus(activity, position, proxyViewHolder, proxyViewHolder.statusIcon, proxyViewHolder.connectButton,"not_available",
                            proxyViewHolder.loadingView, items.get(position).getLink(), "");
                }
            } else {
                proxyViewHolder.loadingView.setVisibility(View.INVISIBLE);
                applyStatus(activity, position, proxyViewHolder, proxyViewHolder.statusIcon, proxyViewHolder.connectButton,"normal",
                        proxyViewHolder.loadingView, "normal", "");
                // Mark proxies of type "new" until a ping result replaces the icon; "normal" above
                // hides it.
                if (items.get(position).type.equals("new")) {
                    proxyViewHolder.loadingView.setVisibility(View.GONE);
                    proxyViewHolder.statusIcon.setVisibility(View.VISIBLE);
                    proxyViewHolder.statusIcon.setImageResource(R.drawable.ic_new);
                }
            }
            // Show a saved ping result for this proxy, if any
            if (pingResults.containsKey(items.get(position).getLink() + "ping")) {
                // A stored "0 ms" and any other stored value both end up after "Ping: ". A row
                // that has never been checked gets empty ping text.
                String savedPingResultTime = pingResults.get(items.get(position).getLink() + "ping");
                if (savedPingResultTime.equalsIgnoreCase("0 ms")) {
                    proxyViewHolder.pingText.setText("Ping: 0 ms");
                } else {
                    proxyViewHolder.pingText.setText("Ping: " + pingResults.get(items.get(position).getLink() + "ping"));
                }
            } else {
                proxyViewHolder.pingText.setText("");
            }



            // New listeners are created on each bind and capture the bound position and holder;
            // card and check taps both start a ping.
            proxyViewHolder.card.setOnClickListener(new CardClickListener(this, position, proxyViewHolder, activity));
            proxyViewHolder.checkButton.setOnClickListener(new CheckClickListener(this, position, proxyViewHolder, activity));
            proxyViewHolder.connectButton.setOnClickListener(new ConnectClickListener(this, activity, position));
            proxyViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, activity, position));
        }

        else if (getItemViewType(position) == 2) {

            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
            // Rotate through the loaded native ads
            NativeAd nativeAd = AdState.nativeAds.get(adIndex % AdState.nativeAds.size());
            FrameLayout frameLayout = nativeAdViewHolder.container;
            // A fresh ad view is inflated with no parent on every bind, then placed in the
            // container below.
            @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_layout_admob, null);

            TextView appHeader = adView.findViewById(R.id.ad_headline);
            appHeader.setText(nativeAd.getHeadline());
            adView.setHeadlineView(appHeader);

            // Icon, body and call-to-action are each optional. A missing icon hides its image,
            // while a missing body or action leaves that view as inflated and not registered with
            // the ad view.
            if (nativeAd.getIcon() != null) {
                ImageView appIcon = adView.findViewById(R.id.ad_app_icon);
                appIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.setIconView(appIcon);
            } else {
                ImageView appIcon = adView.findViewById(R.id.ad_app_icon);
                appIcon.setVisibility(View.GONE);
            }

            if (nativeAd.getBody() != null) {
                TextView appText = adView.findViewById(R.id.ad_app_body);
                appText.setText(nativeAd.getBody());
                adView.setBodyView(appText);
            }

            if (nativeAd.getCallToAction() != null) {
                Button appInstallButton = adView.findViewById(R.id.ad_app_install);
                appInstallButton.setText(nativeAd.getCallToAction());
                adView.setCallToActionView(appInstallButton);
            }


            adView.setNativeAd(nativeAd);


            // Clearing the container first keeps a single ad view in a recycled holder.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            // Example: with 3 loaded ads, successive ad binds use ads 0, 1, 2, 0 and so on; the
            // counter is never reset.
            adIndex += 1;

        }


    }


    /**
     * status chooses the look. In "not_available", proxyStatus is the key for the availability and
     * pingResults writes, and pingTime is placed after "Ping: " in "available". onBindViewHolder
     * passes the row's link as proxyStatus for "not_available" and "" as pingTime.
     */
    public final void applyStatus(Activity activity, int position, ProxyViewHolder proxyViewHolder, ImageView img_status, Button connectButton,String status, LottieAnimationView loadingView, String proxyStatus, String pingTime) {
        // A status string that matches no case leaves the row unchanged.
        switch (status) {
            case "normal":
                // The normal look is a grey title with no status icon; the loading view is left as
                // the caller set it.
                proxyViewHolder.title.setTextColor(Color.parseColor("#aaa9ad"));
                proxyViewHolder.statusIcon.setVisibility(View.GONE);
                break;
            case "not_available":
                // The red title and cross icon are applied first, whatever the power-save check
                // below finds.
                proxyViewHolder.title.setTextColor(Color.parseColor("#912f3c"));
                proxyViewHolder.statusIcon.setImageResource(R.drawable.cancel);
                proxyViewHolder.statusIcon.setVisibility(View.VISIBLE);

                // Power-save mode is read only on API 21 and later; on older versions it stays
                // false. Any exception skips the rest of this block, and the ping text below is
                // still written.
                try {
                    PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                    boolean mPowerSaveMode = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mPowerSaveMode = powerManager.isPowerSaveMode();
                    }
                    // In power-save mode, only a localized toast is shown; availability,
                    // pingHealthy and pingResults are left as they were.
                    if (mPowerSaveMode) {
                            e.f.b.c.a.D("powerSaveMode ON");
                            Toast.makeText(activity, context.getResources().getString(R.string.powerSaving), Toast.LENGTH_SHORT).show();
                    } else {
                        e.f.b.c.a.D("powerSaveMode OFF");
                        proxyViewHolder.title.setTextColor(Color.parseColor("#912f3c"));
                        img_status.setImageResource(R.drawable.cancel);
                        loadingView.setVisibility(View.GONE);
                        img_status.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.INVISIBLE);
                        loadingView.cancelAnimation();
                        e.f.b.c.a.D("healthy_proxy_Fail");
                        // Records the failure under proxyStatus, so a later bind for that link
                        // redraws it as failed with "0 ms".
                        availability.put(proxyStatus, false);
                        pingHealthy = false;
                        pingResults.put(proxyStatus + "ping", 0 + " ms");
                    }

                } catch (Exception ignored) {

                }
                // Written in every not_available case, including power-save mode.
                proxyViewHolder.pingText.setText("Ping: 0ms");
                break;
            case "available":
                try {

                    // pingTime is placed between "Ping: " and " ms", the connect button is shown
                    // and the title turns green. An exception is printed and ends the branch
                    // early.
                    pingHealthy = true;
                    loadingView.setVisibility(View.INVISIBLE);
                    loadingView.setRepeatCount(0);
                    proxyViewHolder.pingText.setText("Ping: " + pingTime + " ms");
                    proxyViewHolder.connectButton.setVisibility(View.VISIBLE);
                    proxyViewHolder.title.setTextColor(Color.parseColor("#00e676"));
                    img_status.setImageResource(R.drawable.tick);
                    loadingView.setVisibility(View.GONE);
                    img_status.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Looks up the proxy row views once for each inflated item layout; any id missing from
     * R.layout.item leaves its field null.
     */
    public class ProxyViewHolder extends RecyclerView.ViewHolder {
        public Button connectButton;
        public RelativeLayout card;
        public TextView checkButton;
        public TextViewCustomFontRegular title;
        public TextViewCustomFontRegular pingText;
        public ImageView statusIcon;
        public LottieAnimationView loadingView;
        public ImageView shareButton;


        public ProxyViewHolder(final View itemView) {
            super(itemView);


            card = itemView.findViewById(R.id.card);
            connectButton = itemView.findViewById(R.id.btn_connect);
            title = itemView.findViewById(R.id.txtListItem);
            pingText = itemView.findViewById(R.id.pingTime);
            loadingView = itemView.findViewById(R.id.ping_loading);
            checkButton = itemView.findViewById(R.id.btn_check);
            shareButton = itemView.findViewById(R.id.share);
            statusIcon = itemView.findViewById(R.id.img_status);
        }
    }


    /**
     * Holds only the frame that receives a freshly inflated ad view on each bind.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;


        public NativeAdViewHolder(final View itemView) {
            super(itemView);


            container = itemView.findViewById(R.id.frmNativeAdHolder);


        }
    }


    /**
     * Shows the looping loading animation, then starts a new thread running e.i.a.b with a config
     * holding the parsed host and a PingContext that receives the result.
     */
    public void startPing(String link, final ProxyViewHolder holder) {

        // Clears any earlier tick or cross and greys the title, so the row reads as pending.
        holder.statusIcon.setVisibility(View.GONE);
        holder.title.setTextColor(Color.parseColor("#aaa9ad"));

        holder.loadingView.setAnimation(R.raw.loading);
        holder.loadingView.setVisibility(View.VISIBLE);

        // The animation loops until a result runnable or the catch below cancels it.
        holder.loadingView.setRepeatCount(LottieDrawable.INFINITE);

        holder.loadingView.playAnimation();


        try {
            // Extract the server host from the proxy link
            String linkChanged = link.replaceAll("=", " : ");
            // Example: "x?server=host&port=443" becomes "x?server : host&port : 443", then
            // "x?server : host", then "server : host", then "host". A link without "?" has no
            // element 1 and throws.
            String linkSplited = linkChanged.split("&")[0];
            String server = linkSplited.split("\\?")[1].replace("server : ", "");

            e.i.a.c_2 config = new e.i.a.c_2();
            config.a = server;
            config.c = 1000;
            config.d = 3;

            // PingContext keeps the holder and the full link, so results are recorded under the
            // link rather than the parsed host.
            e.i.a.c_2.a listener = new PingContext(holder, link, this);

            // Each tap starts its own thread, so two taps on one row run two independent checks
            // that both update it.
            Thread pingThread = new Thread(new e.i.a.b(config, listener));

            pingThread.start();

        } catch (Exception ignored) {
            // A link with no server part can't be pinged: the row shows a failed ping.
            holder.loadingView.cancelAnimation();
            holder.loadingView.setVisibility(View.GONE);
            holder.statusIcon.setImageResource(R.drawable.cancel);
            holder.statusIcon.setVisibility(View.VISIBLE);
        }
    }

    // Ping callback state for one proxy row
    public class PingContext implements e.i.a.c_2.a {
        /**
         * The holder captured at tap time; the runnables draw into it when the result arrives.
         */
        public final ProxyViewHolder holder;
        public final String link;
        public final ProxyAdapter adapter;

        public PingContext(ProxyViewHolder holder, String link, ProxyAdapter adapter) {
            this.holder = holder;
            this.link = link;
            this.adapter = adapter;
        }

        /**
         * Touches no views itself and only posts work, so it can be called from the background
         * thread.
         */
        @Override
        public void a(e.i.a.d.a result) {
            // Views change on the UI thread: the ping time first, as it sets pingHealthy, then the
            // status icon that the flag decides.
            adapter.activity.runOnUiThread(new PingResultUpdater(this, result));
            adapter.activity.runOnUiThread(new ProxyStatusUpdater(this));
        }
    }



}
