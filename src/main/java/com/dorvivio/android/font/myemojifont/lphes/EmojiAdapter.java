/*
 * Builds one flat list for a RecyclerView grid. For each of five categories it adds a text label,
 * then one emoji string for each hex code point read from that category's string-array resource.
 * Labels and emojis are told apart only by whether the string contains a space, which the
 * activity's span lookup checks. Each item is shown in a plain TextView holder.
 */
package com.dorvivio.android.font.myemojifont.lphes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class EmojiAdapter extends RecyclerView.Adapter<EmojiViewHolder> {

    /**
     * A position in this list is the adapter position, and the grid's span lookup reads it
     * directly.
     */
    final List<String> emojis = new ArrayList<String>();

    public final Context context;

    public EmojiAdapter(Context context) {
        for(int i=0; i<5; i++){
            String key = "";
            switch(i){
                case 0:
                    key="Smileys & People";
                    break;
                case 1:
                    key="Animals & Nature";
                    break;
                case 2:
                    // The trailing space lets the contains(" ") check see this one-word label as a
                    // header.
                    key="Objects ";
                    break;
                case 3:
                    key="Travel & Places";
                    break;
                case 4:
                    key="Symbols ";
                    break;
            }
            emojis.add(key);
            // one string-array resource of hex code points per category, with consecutive ids
            String[] codes = context.getResources().getStringArray(R.array.smileys_people + i);
            for(String code : codes){
                emojis.add(toEmojiString(code));
            }
        }
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return newHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder emojiViewHolder, int position) {
        bindEmoji(emojiViewHolder, position);
    }

    public void bindEmoji(final EmojiViewHolder holder, int position) {
        holder.setEmoji(emojis.get(position));
    }

    public EmojiViewHolder newHolder(final ViewGroup parent, int viewType) {
        return new EmojiViewHolder(new TextView(context));
    }

    public static String toEmojiString(String code) {
        StringBuilder builder = new StringBuilder();
        // Parses the text as hex and appends it as a Unicode code point. For example, "1F600"
        // becomes 128512 and yields a two-char surrogate pair. Non-hex input throws
        // NumberFormatException.
        builder.appendCodePoint(Integer.parseInt(code,16));
        return builder.toString();
    }
}
