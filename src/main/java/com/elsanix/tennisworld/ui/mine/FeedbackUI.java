/*
 * Collects free-text feedback of up to 140 characters, shows a live length counter, and submits it
 * through FeedbackP with the session token when the commit button is pressed. The presenter is
 * built in setControlBasis with this activity as its listener. Its success callback shows a
 * confirmation toast and closes the screen.
 */
package com.elsanix.tennisworld.ui.mine;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.MaxTextLengthFilter;

/**
 * Description :意见反馈
 */
@ContentView(R.layout.feedback_ui)
public class FeedbackUI extends BaseUI implements FeedbackP.FeedbackListener {

    /**
     * The token stays as an empty string when no user bean is stored, and feedback is still
     * submitted with that empty token.
     */
    private String token = "";

    @ViewInject(R.id.et_feedback)
    EditText et_feedback;
    @ViewInject(R.id.tv_commit)
    TextView tv_commit;
    @ViewInject(R.id.tv_comment_length)
    TextView tv_comment_length;
    private FeedbackP feedbackP;
    private int countSize = 0;

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.feedback));
     UserBean.DataBean userBean=application.getUserBean();
        if(userBean!=null) {
            token = userBean.getDatas().getToken();
        }
        // Unlike in the sponsor-introduction screen, the presenter is created during control
        // setup, so it exists before any click can arrive.
        feedbackP = new FeedbackP(this, this);


        // The limit of 140 here and the 140 in the counter text must stay equal, or the counter
        // will disagree with what the filter allows.
        et_feedback.setFilters(new InputFilter[]{new MaxTextLengthFilter(140, getResources().getString(R.string.et_length__comment_tip))});

        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw text, including surrounding spaces that are trimmed before
                // submission.
                countSize = s.length();
                tv_comment_length.setText(countSize + "/" + 140);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.tv_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // There is no empty check here: an all-space entry becomes an empty string and is
                // still passed to the presenter.
                String feedback = et_feedback.getText().toString().trim();
                feedbackP.addOpinions(feedback, token);
                break;
        }
    }

    @Override
    public void addOpinionsSuccess() {
        makeText(getResources().getString(R.string.feedback_success));
        finish();
    }

}
