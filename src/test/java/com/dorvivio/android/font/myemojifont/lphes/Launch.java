/*
 * Builds MyActivity through its full Robolectric lifecycle, draws its decor view into a bitmap
 * written out as a PNG, and prints the grid adapter's item count with the button's text.
 */
package com.dorvivio.android.font.myemojifont.lphes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts MyActivity as Android would, with Robolectric as its host, and saves the screen as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup has laid it out; Bitmap.createBitmap
        // throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or the stream constructor throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int items = ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount();
        System.out.println("Grid items (headers and emojis): " + items + "; button: "
                + ((Button) activity.findViewById(R.id.btn)).getText() + "; saved target/screen.png");
    }
}
