/*
 * Runs the app's launch path under Robolectric with native graphics and saves each screen's decor
 * view as a PNG. The splash is built and drawn, then the looper advances two seconds until it
 * starts the board. The intent it started launches MainActivity, whose screen is saved next.
 */
package com.dalvara.magneticboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app with Robolectric as its host, as a phone would, and saves a picture of each
 * screen under target/. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        save(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = shadowOf(splash).getNextStartedActivity();
        // Passing the started intent gives the board what the splash sent, and this fails if the
        // splash started nothing.
        Activity board = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        save(board, "board");
    }

    private static void save(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The decor has its size only after setup() has laid it out, and zero dimensions make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The stream throws unless target/ already exists, as it does under a Maven build.
        File file = new File("target", name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
