/*
 * Turns drawables into bitmaps and cuts bitmaps into rounded shapes. getRoundBitmap crops the
 * centred square and passes it to getRoundRectBitmap with a radius of half the side.
 * getRoundRectBitmap first paints a rounded mask, then draws the source with SRC_IN, so only
 * pixels inside the mask stay.
 */
package com.dortevio.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

    /** Draws the drawable at its own size (1x1 at least) into a new bitmap. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below one,
        // so such drawables become 1x1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A width x height copy of the bitmap with corners rounded by radius. */
    public static Bitmap getRoundRectBitmap(Bitmap bitmap, int width, int height, float radius) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, width, height);
        // The default opaque paint draws the mask; its colour is replaced by the source below.
        canvas.drawRoundRect(rect, radius, radius, paint);
        // SRC_IN keeps source pixels only where the mask has alpha, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The whole source is scaled into width x height, so a source of another aspect ratio is
        // stretched.
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
        return output;
    }

    /** The largest centred circle of the bitmap. */
    public static Bitmap getRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For 300x200: size 200, left (300-200)/2 = 50, top 0, so the middle 200x200 square is
        // kept.
        int left = (bitmap.getWidth() - size) / 2, top = (bitmap.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(bitmap, left, top, size, size);
        Bitmap round = getRoundRectBitmap(square, size, size, size / 2f);
        // For an already square input, createBitmap may return the input itself; recycling it
        // would destroy the caller's bitmap.
        if (square != bitmap) square.recycle();
        return round;
    }
}
