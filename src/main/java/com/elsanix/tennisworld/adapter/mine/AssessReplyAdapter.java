/*
 * Fills every reply row with the same fixed name and reply text, whatever the String item or
 * position is. The data list therefore only decides how many rows the dialog's reply list shows.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.content.Context;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;

/**
 * 评论按钮对话框回复列表
 */
public class AssessReplyAdapter extends CommonAdapter<String> {
    public AssessReplyAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        TextView tv_reply_name = holder.getView(R.id.tv_reply_name);
        TextView tv_reply_content = holder.getView(R.id.tv_reply_content);
        holder.setText(R.id.tv_reply_name, "很清新");
        holder.setText(R.id.tv_reply_content, "我是测试评论测试测我就想我就想我就想想我就想我就想 星爷电影都上映了，你怎么还不更新，终于盼来了，厉害 厉害了污力哥。");
    }
}
