package me.shaohui.advancedluban;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LubanTest {
    @Test
    public void compressionWritesASmallerFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(2600, 1600, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        int[] row = new int[2600];
        for (int y = 0; y < 1600; y++) {
            for (int x = 0; x < row.length; x++) row[x] = 0xFF000000 | random.nextInt(0xFFFFFF);
            bitmap.setPixels(row, 0, row.length, 0, y, row.length, 1);
        }
        File source = new File(app.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(source);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();

        List<File> result = Luban.compress(app, Collections.singletonList(source)).putGear(Luban.THIRD_GEAR).compressAll();

        assertEquals(1, result.size());
        assertTrue(result.get(0).length() > 0);
        assertTrue(result.get(0).length() < source.length());
    }
}
