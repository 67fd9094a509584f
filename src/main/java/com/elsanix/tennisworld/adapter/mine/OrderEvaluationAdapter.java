/*
 * Lists an order's goods, each with an image, a name and an EditText for an evaluation. Text typed
 * in each row is kept by position in a SparseArray, so it comes back when a recycled view shows
 * that row again. Every change is also passed to the SaveEditListener. Each holder gets a single
 * TextSwitcher when it is created. Binding moves the row position into the EditText's tag and
 * restores that row's stored text.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.mine.OrdersListBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.List;

/**
 * 订单评价
 */

public class OrderEvaluationAdapter extends RecyclerView.Adapter<OrderEvaluationAdapter.OrderEvaluationViewHolder> {

    private List<OrdersListBean.DataBean.OrderListBean.ActivityBean> mData;
    private SaveEditListener listener;
    /**
     * Maps a row position to the latest text typed for it. Positions never edited are absent, and
     * get returns null for them.
     */
    private SparseArray<String> texts = new SparseArray<>();

    public OrderEvaluationAdapter(List<OrdersListBean.DataBean.OrderListBean.ActivityBean> mData) {
        this.mData = mData;
    }

    @Override
    public OrderEvaluationAdapter.OrderEvaluationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderEvaluationAdapter.OrderEvaluationViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_evaluation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderEvaluationAdapter.OrderEvaluationViewHolder holder, int position) {
        OrdersListBean.DataBean.OrderListBean.ActivityBean bean = mData.get(position);
        String picLoad = ToolUtils.getPicLoad(holder.itemView.getContext(), bean.getImageUrl());
        ImageGlideUtils.GlideCommonImg(holder.itemView.getContext(),picLoad,holder.iv_img, ImageGlideUtils.squareConfig);
        holder.tv_goods_name.setText(bean.getName());
        // The position goes into the tag rather than being captured, so the holder's one watcher
        // reports whichever row this EditText currently shows; the text typed for that row comes back.
        holder.et_goods_evaluation.setTag(position);
        // setText fires the holder's watcher. It therefore stores the text again and calls the
        // listener, so setListener must be called before rows are bound. A row with no stored text
        // gets empty text, and "" is recorded for it.
        holder.et_goods_evaluation.setText(texts.get(position));

    }

    public void setListener(SaveEditListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    public class OrderEvaluationViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_goods_name;
        EditText et_goods_evaluation;

        public OrderEvaluationViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            et_goods_evaluation = (EditText) itemView.findViewById(R.id.et_goods_evaluation);
            // One watcher is registered per holder. Registering one per bind would stack watchers
            // on a reused EditText.
            et_goods_evaluation.addTextChangedListener(new TextSwitcher(this));
        }
    }

    class TextSwitcher implements TextWatcher {

        private OrderEvaluationAdapter.OrderEvaluationViewHolder mHolder;

        public TextSwitcher(OrderEvaluationAdapter.OrderEvaluationViewHolder mHolder) {
            this.mHolder = mHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) return;

            // The tag holds the Integer set in onBindViewHolder. It is read back through its
            // string form to find the row being edited.
            int position = Integer.parseInt(mHolder.et_goods_evaluation.getTag().toString());
            texts.put(position, s.toString());
            listener.SaveEdit(position,s.toString());
        }
    }

    /**
     * Receives the row position and the full current text after every edit, including edits caused
     * by binding.
     */
    public interface SaveEditListener {
        void SaveEdit(int position, String content);
    }
}
