package com.elretra.manager.teachermodule.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Shows one notice; it receives the notice's noticep as "id".
 */
public class JiaXiaoDetailsActivity extends FragmentActivity {
}
