/*
 * Shows a message briefly in a Snackbar reached from the given view.
 */
package com.elretra.manager.commonmodule.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {

    public static void show(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
