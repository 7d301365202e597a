/*
 * Shows dialog_update over the given activity and wires its two buttons. Update starts an
 * ACTION_VIEW intent for updateUrl through the activity; close dismisses the dialog.
 */
package update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import me.vira.goldenproxy.R;

/** Tells that a new version is out: update opens updateUrl, close dismisses. */
public class UpdateDialog extends Dialog {
    public final Activity activity;
    public final String updateUrl;
    public final int mode;

    public UpdateDialog(Activity activity, String updateUrl, int mode) {
        super(activity);
        this.activity = activity;
        this.updateUrl = updateUrl;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // Tapping update leaves the dialog showing; only the close button dismisses it.
        findViewById(R.id.btnUpdate).setOnClickListener(v ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))));
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
    }
}
