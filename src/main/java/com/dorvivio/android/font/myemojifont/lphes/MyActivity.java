/*
 * Shows the emoji grid and a button that either opens an external app handling a custom intent
 * action or sends the user to a store page to install it. onCreate builds a 12-column grid in
 * which category labels fill a whole row. It then queries for a handler, without navigating, to
 * choose the button and tip text, and a click repeats the query and navigates. FontServiceHelper
 * is registered in onResume and unregistered in onPause, so the two calls stay paired with the
 * visible lifetime.
 */
package com.dorvivio.android.font.myemojifont.lphes;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import x.FontServiceHelper;

public class MyActivity extends AppCompatActivity {

    /**
     * A null packageName falls back to this app's own package. If the Play Store app resolves the
     * market URI, its component is set explicitly; otherwise the intent stays implicit for any
     * market handler.
     */
    public static Intent createMarketIntent(final Context context, final String packageName) {
        final String pName = packageName == null ? context.getPackageName() : packageName;
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + pName));
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // prefer the Play Store app if it can handle the intent
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(marketIntent, 0)) {
            ActivityInfo aInfo = info.activityInfo;
            if (TextUtils.equals(aInfo.applicationInfo.packageName, "com.android.vending")) {
                marketIntent.setComponent(new ComponentName(aInfo.applicationInfo.packageName, aInfo.name));
                break;
            }
        }
        return marketIntent;
    }

    public int  launchEmojiApp(boolean navigate){
        Intent intent = new Intent(getString(R.string.action));
        PackageManager pm = getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        int ret = 0;
        // A null result is treated like a found handler. The returned count is the list size, or 0
        // when the list is null or empty.
        if (list == null || !list.isEmpty()) {
            if(navigate)
                startActivity(intent);
            if(list != null)
                ret = list.size();
        }
        else if(navigate){
            // With no handler and navigate set, the store page for the package named by
            // R.string.pack is opened instead.
            if (!TextUtils.isEmpty(this.getPackageName())) {
                Intent detailsIntent = createMarketIntent(this, this.getString(R.string.pack));

                if (detailsIntent != null) {
                    startActivity(detailsIntent);
                }
            }
        }
        return ret;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontServiceHelper.initialize(false);
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        RecyclerView list = findViewById(R.id.list);
        final EmojiAdapter adapter = new EmojiAdapter(this);
        list.setAdapter(adapter);
        GridLayoutManager layoutmgr = new GridLayoutManager(this, 12);
        layoutmgr.setOrientation(GridLayoutManager.VERTICAL);
        list.setLayoutManager(layoutmgr);
        layoutmgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Labels contain a space and span all 12 columns, while each emoji takes one cell.
                // So after a label at position 0, positions 1 to 12 fill the next row.
                return adapter.emojis.get(position).contains(" ") ? 12 : 1;
            }
        });

        Button btn = findViewById(R.id.btn);
        TextView tips = findViewById(R.id.tips);

        // Passing false only counts handlers and starts nothing.
        boolean avail = launchEmojiApp(false) > 0;
        if(avail){
            tips.setText("");
            btn.setText("Enable");
        }
        else{
            tips.setText("Download Font Changer to Use this Emoji Style.");
            btn.setText("Download");
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchEmojiApp(true);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        FontServiceHelper.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FontServiceHelper.register(this);
    }

}
