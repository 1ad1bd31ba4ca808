package com.oblerix.app.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.List;

/**
 * Frees the bitmaps of image views that are done with. Each view lets go of its bitmap first, so
 * a view kept alive never draws a recycled one; it gets a new image when shown again.
 */
public class RecycleBitmapUtil {

    public static void recycle(List<ImageView> views) {
        if (views == null) {
            return;
        }
        for (ImageView view : views) {
            Drawable drawable = view.getDrawable();
            view.setImageDrawable(null);
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
