/*
 * Shows one message's title, date and content. It is opened by id from the app or from a push
 * notification. setControlBasis reads the id, creates MessageDetailsP and starts the request right
 * away. When the data arrives, the presenter calls setMessageDetails, which fills the three text
 * views.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.mine.MessageDetailsBean;
import com.elsanix.tennisworld.ui.BaseUI;

@ContentView(R.layout.message_details_ui)
public class MessageDetailsUI extends BaseUI implements MessageDetailsP.MessageDetailsListener {

    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    private MessageDetailsP mPresenter;
    /**
     * The token comes from MyApplication and the id from the Intent; both are read once at setup.
     */
    private String token, messagesId;

    @Override
    protected void back() {
        finish();
    }

    public static void start(Context context, String messagesId) {
        Intent starter = new Intent(context, MessageDetailsUI.class);
        // start() and pushStart() use the same key, "messagesId", and setControlBasis reads it
        // back under that key.
        starter.putExtra("messagesId", messagesId);
        context.startActivity(starter);
    }

    //推送
    public static void pushStart(Context context, String messagesId) {
        Intent starter = new Intent(context, MessageDetailsUI.class);
        starter.putExtra("messagesId", messagesId);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that is not an activity,
        // such as a push receiver.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.message_details));
        token = MyApplication.getToken();
        messagesId = getIntent().getStringExtra("messagesId");
        // This activity is the presenter's listener, and the request starts as soon as the screen
        // is set up.
        mPresenter = new MessageDetailsP(this, getActivity());
        mPresenter.getMessageDetails(token, messagesId);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void setMessageDetails(MessageDetailsBean.DataBean dataBean) {
        tv_title.setText(dataBean.getMessages().getTitle());
        tv_time.setText(dataBean.getMessages().getDate());
        tv_content.setText(dataBean.getMessages().getContent());
        Log.i("getTitle",dataBean.getMessages().getTitle());
    }
}
