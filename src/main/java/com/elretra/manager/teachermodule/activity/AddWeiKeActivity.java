package com.elretra.manager.teachermodule.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Adds a micro-lesson to a question; from_type 3 is a URL, 4 an image under "entity".
 */
public class AddWeiKeActivity extends FragmentActivity {
}
