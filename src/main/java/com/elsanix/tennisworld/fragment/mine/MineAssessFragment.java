/*
 * Lists the user's own comments and posts with paging, and offers an edit mode for deleting
 * several of them or a single one. MineAssessP fetches pages and performs deletion. Before each
 * delete, the rows to remove are gathered into checkedList. The presenter then reads their IDs
 * through getCommentIds and getTalkIds, which split the rows by flag. checkedList is emptied after
 * a success, a failure or a cancelled dialog. Edit mode is switched from outside through
 * isEditState, which shows the bottom bar and the per-row select icons.
 */
package com.elsanix.tennisworld.fragment.mine;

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
import com.elsanix.tennisworld.adapter.mine.MineAssessAdapter;
import com.elsanix.tennisworld.beans.mine.MyCommentsBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.receiver.OnCommentClickListener;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 */
public class MineAssessFragment extends LazyLoadFragment implements MyRefreshLayoutListener, MineAssessP.MineAssessListener, OnCommentClickListener {

    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;

    @ViewInject(R.id.refresh_mine_comment)
    MyRefreshLayout refresh_mine_comment;

    @ViewInject(R.id.rv_mine_comment)
    RecyclerView rv_mine_comment;

    @ViewInject(R.id.rl_mine_comment_bottom)
    RelativeLayout rl_mine_comment_bottom;

    @ViewInject(R.id.tv_comment_delete)
    TextView tv_comment_delete;

    @ViewInject(R.id.ll_isChecked_all)
    LinearLayout ll_isChecked_all;

    @ViewInject(R.id.iv_isChecked_all)
    ImageView iv_isChecked_all;

    private MineAssessAdapter mineAssessAdapter;
    /**
     * commentList holds the displayed rows and is replaced by each fetch; checkedList holds only
     * the rows pending deletion in the current request.
     */
    private List<MyCommentsBean> commentList = new ArrayList<>();
    private List<MyCommentsBean> checkedList = new ArrayList<>();
    /**
     * Created only in onFirstUserVisible, and the refresh, load and delete paths use it.
     */
    private MineAssessP updateMineCommentP;

    private String LIMIT;
    private int PAGE = 1;
    private String TIMESTAMP = "";

    /**
     * isShowIcon mirrors edit mode and is reapplied to newly fetched rows; isCheckedAll tracks the
     * select-all toggle.
     */
    private boolean isShowIcon;
    private boolean isChecked;
    private boolean isCheckedAll = false;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.mine_assess_fm, container, false);
    }

    @Override
    protected void setControlBasis() {
        // Page size comes from a string resource because the presenter takes it as a string.
        LIMIT = getResources().getString(R.string.limit_home);

        mineAssessAdapter = new MineAssessAdapter(getContext(), R.layout.mine_comment_item);
        rv_mine_comment.setAdapter(mineAssessAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_mine_comment.setLayoutManager(linearLayoutManager);
        refresh_mine_comment.setMyRefreshLayoutListener(this);
        mineAssessAdapter.setOnCommentClickListener(this);
        // Only the empty image is toggled here; the list itself stays visible even when empty.
        mineAssessAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(mineAssessAdapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onFirstUserVisible() {
        Utils.getUtils().showProgressDialog(getActivity(), null);

        // The presenter gets this fragment as its listener and the activity cast to BaseUI.
        updateMineCommentP = new MineAssessP(this, (BaseUI) getActivity());
        updateMineCommentP.getMyComments("refresh", "" + PAGE, LIMIT, TIMESTAMP);
    }

    @OnClick({R.id.ll_isChecked_all, R.id.tv_comment_delete, 2131756167})
    public  void OnClick(View view){
        switch (view.getId()){
            case R.id.ll_isChecked_all:
            case R.id.tv_isChecked_all:
                checkedAll();
                break;
            case R.id.tv_comment_delete:
                // Every checked row is collected into checkedList before asking for confirmation;
                // if none is checked, the no_delete message is shown instead.
                for (int i=0;i<commentList.size();i++){
                    if (commentList.get(i).isChecked()){
                        checkedList.add(commentList.get(i));
                    }
                }
                if (checkedList.size()>0){
                    // Confirming sends the delete; cancelling clears the collected rows so the
                    // next attempt starts from an empty list.
                    CustomDialogUtils.getInstance().createDialog(getContext(), getResources().getString(R.string.delete_tip), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateMineCommentP.delMyComment();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkedList.clear();
                        }
                    });
                }else {
                    makeText(getResources().getString(R.string.no_delete));
                }

                break;
        }
    }

    @Override
    public void onRefresh(View view) {
        // Refresh goes back to the first page.
        PAGE = 1;
        updateMineCommentP.getMyComments("refresh", "" + PAGE, LIMIT, TIMESTAMP);
    }

    @Override
    public void onLoadMore(View view) {
        // The page is advanced before the request; getCommentsFail rolls it back if the request
        // fails.
        PAGE++;
        updateMineCommentP.getMyComments("load", "" + PAGE, LIMIT, TIMESTAMP);
    }

    @Override
    public String getToken() {
        return MyApplication.getToken();
    }

    @Override
    public String getType() {
        // A fixed type value of "1" is passed to the presenter.
        return "1";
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
    public void getCommentsSuccess(String loadType, String TIMESTAMP, List<MyCommentsBean> myCommentsList) {
        Utils.getUtils().dismissDialog();
        if (TextUtils.equals(loadType, "refresh")) {
            refresh_mine_comment.refreshComplete();
        } else if (TextUtils.equals(loadType, "load")) {
            refresh_mine_comment.loadMoreComplete();
        }

        // Each fetched row gets the current edit-mode flag, so select icons stay visible after a
        // refresh made in edit mode.
        this.TIMESTAMP = TIMESTAMP;
        this.commentList = myCommentsList;

        for (int i=0;i<commentList.size();i++){
            commentList.get(i).setShowIcon(isShowIcon);
        }
        mineAssessAdapter.setData(commentList);
        mineAssessAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCommentsFail() {
        Utils.getUtils().dismissDialog();
        // Undoes the load-more increment while keeping PAGE at least 1; notifying lets the
        // observer update the empty image.
        if (PAGE > 1) PAGE--;
        refresh_mine_comment.refreshComplete();
        refresh_mine_comment.loadMoreComplete();
        mineAssessAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteCommentSuccess() {
        // Rows are removed by MyCommentsBean equality, then select-all is reset and the pending
        // rows are cleared.
        commentList.removeAll(checkedList);
        mineAssessAdapter.setData(commentList);
        mineAssessAdapter.notifyDataSetChanged();
        iv_isChecked_all.setImageResource(R.mipmap.shopping_unchecked);
        isCheckedAll = false;
        checkedList.clear();
    }

    @Override
    public void deleteCommentFail() {
        checkedList.clear();
    }

    @Override//item中的编辑和选择框的点击事件
    public void onCommentItemListener(View view, int position) {
        // Taps toggle selection only in edit mode; outside it they do nothing.
        if (isShowIcon) {
            isChecked = commentList.get(position).isChecked();
            commentList.get(position).setChecked(!isChecked);
            mineAssessAdapter.notifyDataSetChanged();
        }
    }

    @Override//删除评论
    public void onDeleteListener(View view, int position) {
        // Single delete puts just this row into checkedList and sends it without a confirmation
        // dialog.
        checkedList.add(commentList.get(position));
        updateMineCommentP.delMyComment();
    }

    @Override
    public void onAssessListener(View view, int position) {

    }

    public void checkedAll(){
        // Flips the flag and applies it to every loaded row, e.g. with three rows all become
        // checked, and swaps the icon to match.
        isCheckedAll = !isCheckedAll;
        if (isCheckedAll){
            iv_isChecked_all.setImageResource(R.mipmap.shopping_checked);
        }else {
            iv_isChecked_all.setImageResource(R.mipmap.shopping_unchecked);
        }
        for (int i=0;i<commentList.size();i++){
            commentList.get(i).setChecked(isCheckedAll);
        }
        mineAssessAdapter.notifyDataSetChanged();
    }

    /*获取要删除的评论的id*/
    public String geDeleteCommentIds() {
        // IDs of flag-2 rows are joined with commas and the trailing comma is cut, e.g. IDs 5 and
        // 9 give "5,9"; no such rows give "".
        StringBuffer commentId = new StringBuffer();
        for (int i = 0; i < checkedList.size(); i++) {
            if (checkedList.get(i).getFlag() == 2) {
                commentId.append(checkedList.get(i).getCommentId());
                commentId.append(",");
            }
        }
        return TextUtils.isEmpty(commentId) ? "" : commentId.substring(0, commentId.length() - 1);
    }

    /*获取要删除的动态的id*/
    public String geDeleteTalkIds() {
        StringBuffer talkId = new StringBuffer();
        for (int i = 0; i < checkedList.size(); i++) {
            // Every row whose flag is not 2 contributes its talk ID, so each checked row lands in
            // exactly one of the two ID strings.
            if (checkedList.get(i).getFlag() != 2) {
                talkId.append(checkedList.get(i).getTalkId());
                talkId.append(",");
            }
        }
        return TextUtils.isEmpty(talkId) ? "" : talkId.substring(0, talkId.length() - 1);
    }

    public void isEditState(boolean isEdit) {
        // The bottom bar with select-all and delete shows only in edit mode, and each loaded row
        // is told whether to show its select icon.
        isShowIcon = isEdit;
        if (isEdit) {
            rl_mine_comment_bottom.setVisibility(View.VISIBLE);
        } else {
            rl_mine_comment_bottom.setVisibility(View.GONE);
        }
        for (int i=0;i<commentList.size();i++){
            commentList.get(i).setShowIcon(isEdit);
        }
        mineAssessAdapter.notifyDataSetChanged();
    }
}
