/*
 * Checks MyActivity under Robolectric: the emoji grid's content and spans, how the button and tip
 * text depend on whether an app answering the font-changer action is installed, what a button
 * click starts, when the font service is registered, and EmojiAdapter's hex parsing. Each test
 * builds a fresh activity through start(). Tests that need the font changer register a fake
 * activity in the shadow package manager first, because the button text is already fixed once
 * setup returns.
 */
package com.dorvivio.android.font.myemojifont.lphes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

    private static MyActivity start() {
        return Robolectric.buildActivity(MyActivity.class).setup().get();
    }

    private static String text(MyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Registers an activity of package pkg that answers the filter. */
    private static void install(String pkg, IntentFilter filter) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The IfNotPresent call lets install be repeated for one package without adding a second
        // activity entry, and the filter is then attached to that component.
        packageManager.addActivityIfNotPresent(component);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    private static MyActivity startWithFontChanger() {
        Context app = RuntimeEnvironment.getApplication();
        // Reads the pack and action strings from the app's own resources, so the fake app matches
        // exactly what MyActivity queries for.
        install(app.getString(R.string.pack), new IntentFilter(app.getString(R.string.action)));
        return start();
    }

    @Test
    public void gridShowsEachHeaderThenItsEmojis() {
        RecyclerView list = start().findViewById(R.id.list);
        EmojiAdapter adapter = (EmojiAdapter) list.getAdapter();
        GridLayoutManager layout = (GridLayoutManager) list.getLayoutManager();
        // The 65 items are five sections of 13, each a header followed by 12 emojis; index 13
        // gives headers[1], "Animals & Nature".
        assertEquals(65, adapter.getItemCount());
        assertEquals(GridLayoutManager.VERTICAL, layout.getOrientation());
        // Two headers end in a space, and the comparison is exact, so that space is part of the
        // expected text.
        String[] headers = {"Smileys & People", "Animals & Nature", "Objects ", "Travel & Places", "Symbols "};
        for (int i = 0; i < 65; i++) {
            if (i % 13 == 0) assertEquals(headers[i / 13], adapter.emojis.get(i));
            // Header positions report a span size of 12 and emoji positions report 1.
            assertEquals(i % 13 == 0 ? 12 : 1, layout.getSpanSizeLookup().getSpanSize(i));
        }
        // Child 1 is the first emoji after the first header, which relies on the grid having laid
        // out its children during setup.
        TextView item = (TextView) list.getChildAt(1);
        assertEquals("\uD83D\uDE00", item.getText().toString());
        assertEquals(Color.WHITE, item.getCurrentTextColor());
        assertNotNull(item.getTypeface());
        // The typeface comes from one static field shared by the holders, so the test checks
        // identity rather than equality.
        assertSame(EmojiViewHolder.emojiTypeface, item.getTypeface());
    }

    @Test
    public void buttonAndTipTellWhetherFontChangerIsThere() {
        MyActivity activity = start();
        assertEquals("Download", text(activity, R.id.btn));
        assertEquals("Download Font Changer to Use this Emoji Style.", text(activity, R.id.tips));
        // With false, launchEmojiApp returns 0 when no font changer is installed and 1 when one
        // is; in neither case does it start an activity.
        assertEquals(0, activity.launchEmojiApp(false));

        activity = startWithFontChanger();
        assertEquals("Enable", text(activity, R.id.btn));
        assertEquals("", text(activity, R.id.tips));
        assertEquals(1, activity.launchEmojiApp(false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buttonWithFontChangerStartsItsAction() {
        MyActivity activity = startWithFontChanger();
        activity.findViewById(R.id.btn).performClick();
        assertEquals(activity.getString(R.string.action), shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void buttonWithoutFontChangerOpensItsStorePage() {
        MyActivity activity = start();
        activity.findViewById(R.id.btn).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + activity.getString(R.string.pack), market.getDataString());
        // The flags are compared as one int, so any extra or missing flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, market.getFlags());
        // With no app answering market: URIs, the intent is not pinned to a component.
        assertNull(market.getComponent());

        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addDataScheme("market");
        install("com.android.vending", store);
        // Passing null as the package falls back to the activity's own package name, and the store
        // app registered above now pins the intent to com.android.vending.
        market = MyActivity.createMarketIntent(activity, null);
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertEquals("com.android.vending", market.getComponent().getPackageName());
    }

    @Test
    public void fontServiceIsRegisteredWhileInForeground() {
        // The static flag is reset first so that only this setup can make it true.
        FontServiceHelper.initialized = false;
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        assertTrue(FontServiceHelper.initialized);
        assertSame(controller.get(), FontServiceHelper.registered);
        // Pausing calls unregister, which clears the registered activity.
        controller.pause();
        assertNull(FontServiceHelper.registered);
    }

    @Test
    public void toEmojiStringParsesHexCodePoints() {
        assertEquals("\uD83D\uDE00", EmojiAdapter.toEmojiString("1F600"));
        assertEquals("A", EmojiAdapter.toEmojiString("41"));
        // The input must be bare hex digits; "41" gives "A", while a "U+" prefix fails to parse.
        assertThrows(NumberFormatException.class, () -> EmojiAdapter.toEmojiString("U+41"));
    }
}
