/*
 * Starts SelectAddTypeActivity with class 31, grade 21, exercise 41 and a title_key, then taps one
 * type view. It checks the screen that tap starts through extras, which prints the target class,
 * from_type and chosen extras on one line. choose also checks that the chooser fragment was
 * hidden, as the activity's listener does on a choice.
 */
package com.elretra.manager.teachermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.elretra.manager.teachermodule.activity.SelectAddTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The add-type chooser from its start activity, for a question of class 31, grade 21. */
@RunWith(RobolectricTestRunner.class)
public class SelectAddTypeFragmentTest {
    private SelectAddTypeActivity activity;

    /** Returns the screen that a type starts; the chooser hides first. */
    private Intent choose(String groupId, String title, int id) {
        activity = Robolectric.buildActivity(SelectAddTypeActivity.class, new Intent().putExtra("group_id", groupId)
                .putExtra("grade_id", "21").putExtra("class_id", "31").putExtra("exercise_id", "41")
                .putExtra("title", title).putExtra("title_key", "k.png")).setup().get();
        activity.findViewById(id).performClick();
        // Runs the pending hide transaction before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0).isHidden());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String extras(Intent started, String... keys) {
        // from_type reads as 0 when absent.
        String text = started.getComponent().getShortClassName() + " " + started.getIntExtra("from_type", 0);
        for (String key : keys) {
            // Each value follows a space, so an empty string shows as a double space and a missing
            // key as null.
            text += " " + started.getExtras().get(key);
        }
        return text;
    }

    @Test
    public void screenRecordingOpensTheStemScreen() {
        // In group 101 grade_id is sent empty, hence the two spaces before 41.
        assertEquals(".activity.WeiKeStemActivity 1 T 31  41",
                extras(choose("101", "T", R.id.tv_video_screen), "title", "class_id", "grade_id", "exercise_id"));
    }

    @Test
    public void videoRecordingInGroup105SendsTheGradeAndTheTitleKeysUrl() {
        // Group 105 sends the grade instead of the class, and title becomes the title_key's URL on
        // the file server.
        assertEquals(".activity.WeiKeStemActivity 2 http://127.0.0.1:18089/file/k.png  21",
                extras(choose("105", "", R.id.tv_video_transcribe), "title", "class_id", "grade_id"));
    }

    @Test
    public void addUrlOpensAddWeiKe() {
        assertEquals(".activity.AddWeiKeActivity 3 T 31  41",
                extras(choose("101", "T", R.id.tv_add_url), "title", "class_id", "grade_id", "mExerciseID"));
    }

    @Test
    public void pickedImageOpensAddWeiKeWithIt() {
        assertEquals("image/*", choose("101", "T", R.id.tv_add_img).getType());
        // A cancelled pick starts nothing.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.tv_add_img).performClick();
        Intent picked = new Intent().setData(Uri.parse("content://m/7"));
        // The picked URI arrives as a one-element entity list, with from_type 4.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        assertEquals(".activity.AddWeiKeActivity 4 31 [content://m/7]", extras(shadowOf(activity).getNextStartedActivity(), "class_id", "entity"));
    }
}
