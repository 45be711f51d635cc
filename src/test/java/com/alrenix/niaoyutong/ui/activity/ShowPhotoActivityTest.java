package com.alrenix.niaoyutong.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.alrenix.niaoyutong.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShowPhotoActivityTest extends TestSupport {

    private String picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void showsGivenImagesAndBackCloses() throws Exception {
        // as the answer preview opens it for its local pictures
        ArrayList<String> imgList = new ArrayList<>();
        imgList.add(picture("a.png", Color.RED));
        imgList.add(picture("b.png", Color.BLUE));
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imgList", imgList);
        Intent intent = new Intent(app(), ShowPhotoActivity.class).putExtras(bundle);
        final ShowPhotoActivity activity = Robolectric.buildActivity(ShowPhotoActivity.class, intent).setup().get();

        assertEquals(2, activity.vpPhoto.getAdapter().getCount());
        waitFor(() -> ((ImageView) activity.vpPhoto.getChildAt(0)).getDrawable() != null
                && ((ImageView) activity.vpPhoto.getChildAt(1)).getDrawable() != null);

        activity.onBackPressed();
        waitFor(activity::isFinishing);
    }
}
