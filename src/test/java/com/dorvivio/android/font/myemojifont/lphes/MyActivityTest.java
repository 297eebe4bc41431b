package com.dorvivio.android.font.myemojifont.lphes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import x.FontServiceHelper;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    private static final String[] HEADERS =
            {"Smileys & People", "Animals & Nature", "Objects ", "Travel & Places", "Symbols "};

    private MyActivity start() {
        return Robolectric.buildActivity(MyActivity.class).setup().get();
    }

    /** Registers an activity of the given package that answers the filter. */
    private void install(String pkg, IntentFilter filter) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(component);
        pm.addIntentFilterForActivity(component, filter);
    }

    private void installFontChanger(MyActivity activity) {
        install("com.dorvivio.fontchanger", new IntentFilter(activity.getString(R.string.action)));
    }

    @Test
    public void screenShowsEachHeaderThenItsEmojisInTheGrid() {
        RecyclerView list = start().findViewById(R.id.list);
        EmojiAdapter adapter = (EmojiAdapter) list.getAdapter();
        GridLayoutManager layout = (GridLayoutManager) list.getLayoutManager();
        assertEquals(65, adapter.getItemCount());
        assertEquals(GridLayoutManager.VERTICAL, layout.getOrientation());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            boolean header = i % 13 == 0;
            if (header) {
                assertEquals(HEADERS[i / 13], adapter.emojis.get(i));
            }
            assertEquals(header ? 12 : 1, layout.getSpanSizeLookup().getSpanSize(i));
        }
        assertEquals("\uD83D\uDE00", adapter.emojis.get(1));
        TextView item = (TextView) list.getChildAt(1);
        assertEquals(adapter.emojis.get(1), item.getText().toString());
        assertEquals(Color.WHITE, item.getCurrentTextColor());
        assertNotNull(EmojiViewHolder.emojiTypeface);
        assertSame(EmojiViewHolder.emojiTypeface, item.getTypeface());
    }

    @Test
    public void buttonAndTipTellWhetherFontChangerIsInstalled() {
        MyActivity activity = start();
        assertEquals("Download", ((Button) activity.findViewById(R.id.btn)).getText().toString());
        assertEquals("Download Font Changer to Use this Emoji Style.",
                ((TextView) activity.findViewById(R.id.tips)).getText().toString());
        assertEquals(0, activity.launchEmojiApp(false));

        installFontChanger(activity);
        activity = start();
        assertEquals("Enable", ((Button) activity.findViewById(R.id.btn)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.tips)).getText().toString());
        assertEquals(1, activity.launchEmojiApp(false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buttonWithFontChangerStartsItsAction() {
        installFontChanger(start());
        MyActivity activity = start();
        activity.findViewById(R.id.btn).performClick();
        assertEquals(activity.getString(R.string.action), shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void buttonWithoutFontChangerOpensItsStorePage() {
        MyActivity activity = start();
        activity.findViewById(R.id.btn).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=" + activity.getString(R.string.pack)), market.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, market.getFlags());
        assertNull(market.getComponent());

        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addDataScheme("market");
        install("com.android.vending", store);
        market = MyActivity.createMarketIntent(activity, null);
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), market.getData());
        assertEquals(new ComponentName("com.android.vending", "com.android.vending.Main"), market.getComponent());
    }

    @Test
    public void fontServiceIsRegisteredOnlyWhileInForeground() {
        FontServiceHelper.initialized = false;
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        assertTrue(FontServiceHelper.initialized);
        assertSame(controller.get(), FontServiceHelper.registered);
        controller.pause();
        assertNull(FontServiceHelper.registered);
    }

    @Test
    public void toEmojiStringParsesHexCodePoints() {
        assertEquals("\uD83D\uDE00", EmojiAdapter.toEmojiString("1F600"));
        assertEquals("A", EmojiAdapter.toEmojiString("41"));
        try {
            EmojiAdapter.toEmojiString("U+41");
            fail();
        } catch (NumberFormatException expected) {
        }
    }
}
