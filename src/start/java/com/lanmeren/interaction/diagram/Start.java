/*
 * start() pairs each main-looper idle with a capture, because the idle runs the queued fragment
 * transaction and so the view that is drawn is the one the tab just swapped in.
 */
package com.lanmeren.interaction.diagram;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here: Main goes through its real lifecycle
 * (create, start, resume, visible), then the DIAGRAM tab is selected, and what the screen shows
 * on each tab is saved as a PNG under target/. Not a test: run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws IOException {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(main, "input");

        main.getActionBar().getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        save(main, "diagram");
    }

    private static void save(Activity activity, String name) throws IOException {
        View screen = activity.getWindow().getDecorView();
        // w360dp at xhdpi, a density factor of 2, makes the decor view 720 px wide.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are rasterised here only because the class sets the NATIVE graphics mode.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, the project root under Maven; target/
        // must exist or FileOutputStream throws.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
