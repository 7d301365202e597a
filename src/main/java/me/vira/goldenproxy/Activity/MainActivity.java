/*
 * Builds the proxy list screen from the ArrayList of AdItem that arrives as the "proxies" extra. A
 * ProxyViewModel scoped to this activity is passed to the adapter with the rows.
 */
package me.vira.goldenproxy.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ad.model.AdItem;
import app.proxy.ui.ProxyAdapter;
import app.ui.ProxyViewModel;
import me.vira.goldenproxy.R;

/** The proxy list, over the proxies that the splash hands on. */
public class MainActivity extends AppCompatActivity {
    public ProxyViewModel viewModel;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ProxyViewModel.class);
        // share, onResult and the ads use the activity that applyLocale keeps.
        viewModel.applyLocale(this);
        setContentView(R.layout.activity_main);
        // The cast is unchecked, hence the suppression. An Intent without the extra yields null,
        // which goes to the adapter as is.
        ArrayList<AdItem> items = (ArrayList<AdItem>) getIntent().getSerializableExtra("proxies");
        RecyclerView proxyList = findViewById(R.id.proxyList);
        proxyList.setAdapter(new ProxyAdapter(items, this, viewModel));
    }
}
