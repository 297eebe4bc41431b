/*
 * Wraps a TextView that shows one list entry in 20sp white text, using a font loaded from the
 * app's assets. The Typeface is kept in a static field, so the first holder reads the asset and
 * all later holders share it.
 */
package com.dorvivio.android.font.myemojifont.lphes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class EmojiViewHolder extends RecyclerView.ViewHolder {

    public EmojiViewHolder(final View itemView) {
        super(itemView);
        Context context = itemView.getContext();

        // The item view must be a TextView, as the adapter creates it.
        textView = (TextView)itemView;
        textView.setTextSize(20.0f);
        textView.setTextColor(Color.WHITE);

        if(emojiTypeface == null)
            emojiTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/lp_font_e.ttf");
        textView.setTypeface(emojiTypeface);
    }

    TextView textView;

    static Typeface emojiTypeface = null;

    public void setEmoji(final String emoji) {
        textView.setText(emoji);
    }
}
