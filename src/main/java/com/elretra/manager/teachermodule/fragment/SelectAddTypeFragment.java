/*
 * Offers four ways to add material to one question: screen recording, video recording, a URL or a
 * picked image. newInstance stores the course, group, grade, class and exercise ids as arguments,
 * and initData reads them back. setListener and setData must be called before any button is
 * clicked, since onClick calls the listener and every open method reads child and map. Each option
 * starts an activity with from_type 1 to 4; the image path first goes through the photo picker and
 * continues in onActivityResult.
 */
package com.elretra.manager.teachermodule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.k12cloud.k12photopicker.PhotoPicker;

import com.elretra.manager.commonmodule.BaseFragment;
import com.elretra.manager.commonmodule.utils.StorageManager;
import com.elretra.manager.teachermodule.R;
import com.elretra.manager.teachermodule.activity.AddWeiKeActivity;
import com.elretra.manager.teachermodule.activity.WeiKeStemActivity;
import com.elretra.manager.teachermodule.response.DaoxueDetailDetailsModel;
import com.elretra.manager.teachermodule.response.JiaXiaoPublishModel;
import com.elretra.manager.teachermodule.response.LianxiDetailNetModel;

import java.io.Serializable;
import java.util.Map;

public class SelectAddTypeFragment extends BaseFragment implements View.OnClickListener {
    TextView btnVideoScreen;
    TextView btnVideoTranscribe;
    TextView btnAddUrl;
    TextView btnAddImg;
    /**
     * Must be set before any click, because onClick calls it without a null check.
     */
    public AddTypeListener listener;
    private String courseId;
    private String classId;
    private String gradeId;
    private String groupId;
    private String mExerciseID;

    public void setListener(AddTypeListener listener) {
        this.listener = listener;
    }

    private LianxiDetailNetModel.QuestionEntity.ListEntity.ChildEntity child;
    /**
     * Entries are looked up by the child's uuid; an entry must exist for that uuid or building the
     * title fails.
     */
    private Map<String, DaoxueDetailDetailsModel.ListEntity> map;

    public void setData(LianxiDetailNetModel.QuestionEntity.ListEntity.ChildEntity child, Map<String, DaoxueDetailDetailsModel.ListEntity> map) {
        this.child = child;
        this.map = map;
    }

    public interface AddTypeListener {
        void onTypeChosen();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_add_layout;
    }

    @Override
    public void initView(View v) {
        btnVideoScreen = (TextView) findView(v, R.id.tv_video_screen);
        btnVideoTranscribe = (TextView) findView(v, R.id.tv_video_transcribe);
        btnAddUrl = (TextView) findView(v, R.id.tv_add_url);
        btnAddImg = (TextView) findView(v, R.id.tv_add_img);
        btnAddImg.setOnClickListener(this);
        btnAddUrl.setOnClickListener(this);
        btnVideoTranscribe.setOnClickListener(this);
        btnVideoScreen.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The arguments are only present when the fragment was built with newInstance.
        courseId = getArguments().getString("course_id");
        groupId = getArguments().getString("group_id");
        gradeId = getArguments().getString("grade_id");
        classId = getArguments().getString("class_id");
        mExerciseID = getArguments().getString("mExerciseID");
    }

    public static SelectAddTypeFragment newInstance(String courseId, String groupId, String gradeId, String classId, String mExerciseID) {
        Bundle args = new Bundle();
        args.putString("course_id", courseId);
        args.putString("group_id", groupId);
        args.putString("grade_id", gradeId);
        args.putString("class_id", classId);
        args.putString("mExerciseID", mExerciseID);
        SelectAddTypeFragment fragment = new SelectAddTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // The listener is told about the choice before the chosen screen is opened.
        listener.onTypeChosen();
        if (view.getId() == R.id.tv_add_img) {
            openPhotoPicker();
        } else if (view.getId() == R.id.tv_add_url) {
            openAddUrl();
        } else if (view.getId() == R.id.tv_video_transcribe) {
            openTranscribeStem();
        } else if (view.getId() == R.id.tv_video_screen) {
            openScreenStem();
        }
    }

    public void openScreenStem() {
        Intent intent = new Intent(this.getActivity(), WeiKeStemActivity.class);
        // Uses the entry's title, or, when that is empty, the configured file value followed by
        // title_key; an empty title with title_key "k" gives getFile() + "k".
        intent.putExtra("title", TextUtils.isEmpty(map.get(child.getUuid()).getTitle()) ? StorageManager.getInstance().getConfig(getActivity()).getFile() + map.get(child.getUuid()).getTitle_key() : map.get(child.getUuid()).getTitle());
        intent.putExtra("number", child.getNumber());
        intent.putExtra("course_id", courseId);
        // from_type tells the target screen which option was chosen: 1 screen recording, 2 video
        // recording, 3 URL, 4 image.
        intent.putExtra("from_type", 1);
        intent.putExtra("uuid", child.getUuid());
        // For group "105", class_id is empty and grade_id is gradeId, else the other way round.
        intent.putExtra("class_id", groupId.equals("105") ? "" : classId);
        intent.putExtra("grade_id", groupId.equals("105") ? gradeId : "");
        // WeiKeStemActivity receives the exercise id as "exercise_id", while AddWeiKeActivity
        // receives it as "mExerciseID".
        intent.putExtra("exercise_id", mExerciseID);
        startActivity(intent);
    }

    public void openTranscribeStem() {
        Intent intent = new Intent(this.getActivity(), WeiKeStemActivity.class);
        intent.putExtra("title", TextUtils.isEmpty(map.get(child.getUuid()).getTitle()) ? StorageManager.getInstance().getConfig(getActivity()).getFile() + map.get(child.getUuid()).getTitle_key() : map.get(child.getUuid()).getTitle());
        intent.putExtra("number", child.getNumber());
        intent.putExtra("course_id", courseId);
        intent.putExtra("from_type", 2);
        intent.putExtra("uuid", child.getUuid());
        intent.putExtra("class_id", groupId.equals("105") ? "" : classId);
        intent.putExtra("grade_id",groupId.equals("105") ? gradeId : "");
        intent.putExtra("exercise_id", mExerciseID);
        startActivity(intent);
    }

    public void openAddUrl() {
        Intent intent = new Intent(this.getActivity(), AddWeiKeActivity.class);
        intent.putExtra("from_type", 3);
        intent.putExtra("title", TextUtils.isEmpty(map.get(child.getUuid()).getTitle()) ? StorageManager.getInstance().getConfig(getActivity()).getFile() + map.get(child.getUuid()).getTitle_key() : map.get(child.getUuid()).getTitle());
        intent.putExtra("number", child.getNumber());
        intent.putExtra("course_id", courseId);
        intent.putExtra("uuid", child.getUuid());
        intent.putExtra("class_id", groupId.equals("105") ? "" : classId);
        intent.putExtra("grade_id", groupId.equals("105") ? gradeId : "");
        intent.putExtra("mExerciseID", mExerciseID);
        startActivity(intent);
    }

    public void openPhotoPicker() {
        PhotoPicker.open(this, 1, 6);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 6 with RESULT_OK and non-null data; cancelled picks and other
        // requests are ignored apart from the super call.
        if (resultCode == Activity.RESULT_OK && requestCode == 6 && data != null) {
            JiaXiaoPublishModel publishModel = new JiaXiaoPublishModel();
            // The single picked URI, as a string, becomes the only attachment of a new publish
            // model; getAttachment must return a non-null list.
            publishModel.getAttachment().add(data.getData().toString());
            Intent intent = new Intent(getActivity(), AddWeiKeActivity.class);
            intent.putExtra("from_type", 4);
            // Unlike the other three options, no title extra is sent on this path.
            intent.putExtra("number", child.getNumber());
            intent.putExtra("course_id", courseId);
            intent.putExtra("uuid", child.getUuid());
            intent.putExtra("class_id", groupId.equals("105") ? "" : classId);
            intent.putExtra("grade_id", groupId.equals("105") ? gradeId : "");
            // The attachment list is sent through a Serializable cast, so its runtime type must be
            // Serializable or putExtra fails.
            intent.putExtra("entity", (Serializable) publishModel.getAttachment());
            intent.putExtra("mExerciseID", mExerciseID);
            startActivity(intent);
        }
    }
}
