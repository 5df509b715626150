package com.elretra.manager.teachermodule.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Records a micro-lesson for a question; from_type 1 is a screen recording, 2 a video.
 */
public class WeiKeStemActivity extends FragmentActivity {
}
