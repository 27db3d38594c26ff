package com.prisaren.photoeffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, not part of the test run:
 * mvn -B -ntp test -Dtest=StartApp -Dphoto=/absolute/path/to/photo.jpg
 * picks the photo in the launcher, opens the editor and writes target/screenshot.png.
 */
public class StartApp extends EditorTestBase {

    @Test
    public void start() throws Exception {
        openEditor(pickInLauncher(new File(System.getProperty("photo"))));
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        FileOutputStream out = new FileOutputStream("target/screenshot.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
