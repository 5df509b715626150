/*
 * Helpers for time text, image URLs and avatars. setAvatar either loads the avatar through
 * buildImageUrl or draws a coloured circle holding one character.
 */
package com.elretra.manager.commonmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /** How the file server fits an image: WH to the given width and height. */
    public enum IMGTYPE { WH }

    public static String formatTime(String seconds) {
        // Takes seconds as a decimal string and multiplies by 1000 for Date's milliseconds,
        // formatted in the default time zone. Null or non-numeric input throws
        // NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000));
    }

    public static Uri toUri(String url) {
        return Uri.parse(url);
    }

    public static String buildImageUrl(Context context, String key, int w, int h, IMGTYPE type) {
        // For key "k.png", w 100 and h 100 this gives the file base URL followed by
        // "k.png?type=WH&w=100&h=100"; the enum prints its name.
        return StorageManager.getInstance().getConfig(context).getFile() + key + "?type=" + type + "&w=" + w + "&h=" + h;
    }

    /**
     * Shows the avatar image, or without one a circle in the colour of the sex ("1" male, "2"
     * female) holding the name's last character at textSize sp.
     */
    public static void setAvatar(Context context, String name, String sex, SimpleDraweeView view, String avatar, int textSize) {
        if (!TextUtils.isEmpty(avatar)) {
            view.setImageURI(toUri(buildImageUrl(context, avatar, 0, 0, IMGTYPE.WH)));
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
        // The bitmap side is 2.5 times the text size in px, e.g. 20 px text gives a 50×50 bitmap
        // that the circle fills.
        int size = (int) (paint.getTextSize() * 2.5f);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor("1".equals(sex) ? 0xFF1E6FC8 : "2".equals(sex) ? 0xFFC83C78 : Color.GRAY);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        String last = TextUtils.isEmpty(name) ? "" : name.substring(name.length() - 1);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the glyph vertically. An empty name draws no text.
        canvas.drawText(last, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        view.setImageBitmap(bitmap);
    }
}
