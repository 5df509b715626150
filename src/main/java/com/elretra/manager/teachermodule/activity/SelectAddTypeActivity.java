/*
 * Builds the chooser fragment from the intent's string extras, gives it one question entry keyed
 * by uuid, and hides it once a type is chosen. Extras the intent lacks arrive as null.
 */
package com.elretra.manager.teachermodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elretra.manager.teachermodule.fragment.SelectAddTypeFragment;
import com.elretra.manager.teachermodule.response.DaoxueDetailDetailsModel;
import com.elretra.manager.teachermodule.response.LianxiDetailNetModel.QuestionEntity.ListEntity.ChildEntity;

import java.util.Collections;

/**
 * Asks how to add a micro-lesson to the question whose ids, uuid, number, title and title_key the
 * intent holds.
 */
public class SelectAddTypeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        final SelectAddTypeFragment fragment = SelectAddTypeFragment.newInstance(in.getStringExtra("course_id"),
                in.getStringExtra("group_id"), in.getStringExtra("grade_id"), in.getStringExtra("class_id"), in.getStringExtra("exercise_id"));
        ChildEntity child = new ChildEntity(in.getStringExtra("uuid"), in.getStringExtra("number"));
        // A one-entry, unmodifiable map from the uuid to the title and title_key. singletonMap
        // also accepts the null key that an intent without "uuid" gives.
        fragment.setData(child, Collections.singletonMap(child.getUuid(),
                new DaoxueDetailDetailsModel.ListEntity(in.getStringExtra("title"), in.getStringExtra("title_key"))));
        fragment.setListener(new SelectAddTypeFragment.AddTypeListener() {
            @Override
            public void onTypeChosen() {
                // Hidden, not removed, so that a picked image still reaches the fragment.
                getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            }
        });
        // Data and listener are set before this commit, so the fragment has them before its
        // lifecycle starts.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
