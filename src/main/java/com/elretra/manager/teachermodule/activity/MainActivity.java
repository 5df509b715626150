/*
 * Hosts the notice-list fragment in the window's content area, with no layout of its own.
 */
package com.elretra.manager.teachermodule.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elretra.manager.teachermodule.fragment.JiaXiaoIndexFragment;

/** The launcher: the home-school notice list. */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, JiaXiaoIndexFragment.newInstance()).commit();
        }
    }
}
