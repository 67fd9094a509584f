/*
 * Lists the comments the user has received, with pull-to-refresh, paging, a multi-select delete
 * mode and inline replies. MineReceivedAssessP fetches and deletes the comments, calling back into
 * this fragment for the token, the type and the ids to delete. Those ids are built from
 * checkedList, which collects items between a delete action and the server's answer. Replies go
 * through AssessReplyP, which reads the target item's details from the getters below using
 * commentPosition. The soft keyboard drives the comment box: when the keyboard shows, a
 * CommentFragment is added, and when it hides, the box is removed.
 */
package com.elsanix.tennisworld.fragment.mine;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.mine.MineReceivedAssessAdapter;
import com.elsanix.tennisworld.beans.game.CommentInfoBean;
import com.elsanix.tennisworld.beans.game.TalkInfoBean;
import com.elsanix.tennisworld.beans.mine.MyReceiveCommentsBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.fragment.home.CommentFragment;
import com.elsanix.tennisworld.receiver.OnCommentClickListener;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.game.AssessReplyP;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.utils.InputMethodUtils;
import com.elsanix.tennisworld.utils.KeyboardUtils;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态-我收到的评论
 */
public class MineReceivedAssessFragment extends LazyLoadFragment implements MyRefreshLayoutListener, MineReceivedAssessP.MineReceivedAssessListener, OnCommentClickListener, AssessReplyP.AssessReplyListener, CommentFragment.OnCommentListener {
    @ViewInject(R.id.refresh_mine_comment)
    MyRefreshLayout refresh_mine_comment;
    @ViewInject(R.id.rv_mine_comment)
    RecyclerView rv_mine_comment;
    @ViewInject(R.id.rl_mine_comment_bottom)
    RelativeLayout rl_mine_comment_bottom;//编辑状态 底部布局
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    @ViewInject(R.id.iv_isChecked_all)
    ImageView iv_isChecked_all;
    @ViewInject(R.id.ll_isChecked_all)
    LinearLayout ll_isChecked_all;//全选布局
    @ViewInject(R.id.tv_comment_delete)
    TextView tv_comment_delete;//删除
    private MineReceivedAssessAdapter mineReceivedAssessAdapter;
    private List<MyReceiveCommentsBean> commentList = new ArrayList<>();
    /**
     * Items queued for deletion; it is filled just before a delete and emptied on success, on
     * failure or when the confirm dialog is cancelled.
     */
    private List<MyReceiveCommentsBean> checkedList = new ArrayList<>();

    /**
     * LIMIT is read from resources in setControlBasis, PAGE is the last page loaded, and TIMESTAMP
     * is the last one the server returned; all three are sent with every list request.
     */
    private String LIMIT;
    private int PAGE = 1;
    private String TIMESTAMP = "";
    private boolean isCheckedAll = false;
    /**
     * Edit mode: it shows the bottom bar, enables tap-to-check, and is copied onto each item,
     * including items loaded later.
     */
    private boolean isShowIcon;
    private MineReceivedAssessP mineReceivedAssessP;//网络请求类
    private boolean isChecked;
    private String tag = "";
    private CommentFragment commentFragment;//评论框
    private String comment;//评论文字

    private AssessReplyP assessReplyP;//回复评论P
    /**
     * Index of the item being replied to, set in onAssessListener and read by the reply getters.
     */
    private int commentPosition;//评论的position

    @Override
    protected void prepareData() {

    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.mine_assess_fm, container, false);

    }

    @Override
    protected void setControlBasis() {
        LIMIT = getResources().getString(R.string.limit_home);

        mineReceivedAssessAdapter = new MineReceivedAssessAdapter(getContext(), R.layout.mine_comment_item);
        rv_mine_comment.setAdapter(mineReceivedAssessAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_mine_comment.setLayoutManager(linearLayoutManager);

        refresh_mine_comment.setMyRefreshLayoutListener(this);
        mineReceivedAssessAdapter.setOnCommentClickListener(this);

        // Only onChanged is overridden, which is enough because every list update in this fragment
        // uses notifyDataSetChanged; the empty-state image shows when no items remain.
        mineReceivedAssessAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int itemCount = mineReceivedAssessAdapter.getItemCount();
                iv_no_data.setVisibility(itemCount > 0 ? View.GONE : View.VISIBLE);
            }
        });
        //键盘监听
        KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                showFragment(isVisible);
            }
        });
    }

    @Override
    public void onFirstUserVisible() {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // Both presenters are created only here, so refresh, load-more, delete and reply all
        // require the fragment to have been visible at least once.
        assessReplyP = new AssessReplyP(this, (BaseUI) getActivity());
        mineReceivedAssessP = new MineReceivedAssessP(this, (BaseUI) getActivity());
        // The first load is always a REFRESH of page 1 with the empty initial TIMESTAMP.
        mineReceivedAssessP.getMyReceivedComments(MineAssessP.REFRESH, PAGE + "", LIMIT, TIMESTAMP);
    }

    @OnClick({R.id.ll_isChecked_all, R.id.tv_comment_delete, R.id.tv_isChecked_all,})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_isChecked_all://全选
            case R.id.tv_isChecked_all:
                checkedAll();
                break;
            case R.id.tv_comment_delete:
                // Checked items are appended to checkedList. Confirming the dialog sends the
                // delete, and cancelling clears the list; if nothing is checked, a toast is shown
                // instead.
                for (int i = 0; i < commentList.size(); i++) {
                    if (commentList.get(i).isChecked()) {
                        checkedList.add(commentList.get(i));
                    }
                }
                if (0 < checkedList.size()) {
                    CustomDialogUtils.getInstance().createDialog(getContext(), getResources().getString(R.string.delete_tip), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mineReceivedAssessP.delReceivedComment();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkedList.clear();
                        }
                    });
                } else {
                    makeText(getResources().getString(R.string.no_delete));
                }
                break;
        }
    }


    @Override
    public void onRefresh(View v) {
        // A refresh restarts at page 1 but still sends the last stored TIMESTAMP.
        PAGE = 1;
        mineReceivedAssessP.getMyReceivedComments(MineAssessP.REFRESH, PAGE + "", LIMIT, TIMESTAMP);
    }

    @Override
    public void onLoadMore(View v) {
        // The next page is requested. PAGE advances only once that page has loaded.
        mineReceivedAssessP.getMyReceivedComments(MineAssessP.LOAD, (PAGE + 1) + "", LIMIT, TIMESTAMP);
    }

    @Override
    public String getToken() {
        return MyApplication.getToken();
    }

    @Override
    public String getType() {
        return MineAssessP.MINE_RECEIVED_COMMENT;
    }

    @Override
    public String getCommentIds() {
        return geDeleteCommentIds();
    }

    @Override
    public String getTalkIds() {
        return geDeleteTalkIds();
    }

    @Override
    public void getCommentsSuccess(String tag, String times, List<MyReceiveCommentsBean> commentList) {
        Utils.getUtils().dismissDialog();
        // PAGE advances only after a successful LOAD. For example, with PAGE 2, onLoadMore asks
        // for page 3, and PAGE becomes 3 only here; a failed load leaves it at 2, so the same page
        // is asked for next time.
        if (TextUtils.equals(tag, MineAssessP.REFRESH)) {
            refresh_mine_comment.refreshComplete();
        } else if (TextUtils.equals(tag, MineAssessP.LOAD)) {
            PAGE++;
            refresh_mine_comment.loadMoreComplete();
        }
        this.TIMESTAMP = times;
        // The presenter's list replaces the local one, and isShowIcon is reapplied so that newly
        // fetched items match the current edit mode.
        this.commentList = commentList;

        for (int i = 0; i < this.commentList.size(); i++) {
            this.commentList.get(i).setShowIcon(isShowIcon);
        }
        mineReceivedAssessAdapter.setData(this.commentList);
        mineReceivedAssessAdapter.notifyDataSetChanged();

    }

    @Override
    public void getCommentsFail() {
        Utils.getUtils().dismissDialog();
        refresh_mine_comment.refreshComplete();
        refresh_mine_comment.loadMoreComplete();
        mineReceivedAssessAdapter.notifyDataSetChanged();
    }


    @Override
    public void deleteCommentSuccess() {
        // The deleted items are removed locally rather than reloaded, then select-all is reset to
        // unchecked.
        commentList.removeAll(checkedList);
        mineReceivedAssessAdapter.setData(commentList);
        mineReceivedAssessAdapter.notifyDataSetChanged();

        iv_isChecked_all.setImageResource(R.mipmap.shopping_unchecked);
        isCheckedAll = false;
        checkedList.clear();
    }

    @Override
    public void deleteCommentFail() {
        checkedList.clear();
    }

    @Override
    public void onCommentItemListener(View view, int position) {//item选中
        // Taps toggle an item's checked state only in edit mode; outside it they do nothing here.
        if (isShowIcon) {
            isChecked = commentList.get(position).isChecked();
            commentList.get(position).setChecked(!isChecked);
            mineReceivedAssessAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteListener(View view, int position) {
        // Deleting a single item skips the confirm dialog and queues just that item, added to
        // whatever is already in checkedList.
        checkedList.add(commentList.get(position));
        mineReceivedAssessP.delReceivedComment();
    }


    /**
     * 全选
     */
    public void checkedAll() {
        // Each tap flips the select-all state and forces every item to match it, so individual
        // picks are overwritten.
        isCheckedAll = !isCheckedAll;
        if (isCheckedAll) {
            iv_isChecked_all.setImageResource(R.mipmap.shopping_checked);
        } else {
            iv_isChecked_all.setImageResource(R.mipmap.shopping_unchecked);
        }
        for (int i = 0; i < commentList.size(); i++) {
            commentList.get(i).setChecked(isCheckedAll);
        }
        mineReceivedAssessAdapter.notifyDataSetChanged();
    }

    /**
     * 获取多个评论id，以逗号间隔
     */
    public String geDeleteCommentIds() {
        StringBuffer stringBuffer = new StringBuffer();
        String commentId;
        for (int i = 0; i < checkedList.size(); i++) {
            // Only items with flag 1 give comment ids, and geDeleteTalkIds takes every other item,
            // so each checked item lands in exactly one of the two strings. For example, flags 1,
            // 2, 1 with ids c1, t2, c3 give comment ids "c1,c3" and talk ids "t2".
            if (!(checkedList.get(i).getFlag() != 1)) {
                commentId = checkedList.get(i).getCommentId();
                stringBuffer.append(commentId).append(",");
            }
        }
        // The substring removes the trailing comma; if no item matched, "" is returned.
        return TextUtils.isEmpty(stringBuffer) ? "" : stringBuffer.substring(0, stringBuffer.length() - 1);
    }

    /**
     * 获取多个动态id，以逗号间隔
     */
    public String geDeleteTalkIds() {
        StringBuffer stringBuffer = new StringBuffer();
        String talkId;
        for (int i = 0; i < checkedList.size(); i++) {
            if (!(checkedList.get(i).getFlag() == 1)) {
                talkId = checkedList.get(i).getTalkId();
                stringBuffer.append(talkId).append(",");
            }
        }
        return TextUtils.isEmpty(stringBuffer) ? "" : stringBuffer.substring(0, stringBuffer.length() - 1);
    }


    /**
     * 编辑删除状态
     */
    public void isEditState(boolean isShowIcon) {
        // Entering or leaving edit mode toggles the bottom bar and sets the icon flag on each item
        // already loaded; items loaded later get the flag in getCommentsSuccess.
        this.isShowIcon = isShowIcon;
        if (isShowIcon) {
            rl_mine_comment_bottom.setVisibility(View.VISIBLE);
        } else {
            rl_mine_comment_bottom.setVisibility(View.GONE);
        }
        for (int i = 0; i < commentList.size(); i++) {
            commentList.get(i).setShowIcon(isShowIcon);
        }
        mineReceivedAssessAdapter.notifyDataSetChanged();
    }

    /**
     * 输入框
     */
    private void showFragment(boolean isVisible) {
        // The comment box is created once, gets its listener once, and is reused for every
        // keyboard cycle.
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            commentFragment.setOnCommentListener(this);
        }
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (isVisible) {
            if (!commentFragment.isAdded()) {
                fragmentTransaction.add(R.id.fl_comment, commentFragment).commitAllowingStateLoss();
                // Running the pending add at once makes isAdded true by the next keyboard event,
                // so the box cannot be added twice.
                supportFragmentManager.executePendingTransactions();

            }
        } else {
            // commitAllowingStateLoss lets the add or remove go through even after the activity
            // has saved its state, rather than throwing.
            fragmentTransaction.remove(commentFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCancel() {//取消评论
        InputMethodUtils.hideInputMethod(refresh_mine_comment);
    }

    @Override
    public void onSend(String comment) {//发表评论
        // The text is stored so getTalkInfo can return it when the reply presenter builds its
        // request.
        this.comment = comment;
        assessReplyP.getReply(MyApplication.getToken());
    }

    @Override
    public String getTargetId() {

        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getSourceType() {
        // This getter and the four that follow describe the item at commentPosition; this one
        // throws if no item exists there, for example after a refresh that shortened the list.
        return "" + commentList.get(commentPosition).getType();
    }

    @Override
    public String getByTalkId() {
        return "" + commentList.get(commentPosition).getTalkId();
    }

    @Override
    public String getTalkInfo() {
        return TextUtils.isEmpty(comment) ? "" : comment;
    }

    @Override
    public String getTalkPareId() {
        return commentList.get(commentPosition).getTalkPareId();
    }

    @Override
    public String getTalkCommentId() {
        return commentList.get(commentPosition).getTalkCommentId();
    }

    @Override
    public String getTalkTargetId() {
        return commentList.get(commentPosition).getTalkTargetId();
    }

    @Override
    public void assessSuccess(List<CommentInfoBean> commentInfoList) {

    }

    @Override
    public void assessFail() {

    }

    @Override
    public void replySuccess(List<TalkInfoBean> talkInfoList) {
        InputMethodUtils.hideInputMethod(refresh_mine_comment);
    }

    @Override
    public void replyFail() {

    }


    @Override
    public void onAssessListener(View view, int position) {
        InputMethodUtils.showInputMethod(getContext());
        // The keyboard opens first; its listener then adds the comment box, and the position
        // stored here selects the item the reply targets.
        this.commentPosition = position;
    }
}
