/* Stand-in for the maker's photo picker (not served): the device's picker; the image is the result's data. */
package cn.k12cloud.k12photopicker;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class PhotoPicker {

    public static void open(Fragment fragment, int max, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        fragment.startActivityForResult(intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1), requestCode);
    }
}
