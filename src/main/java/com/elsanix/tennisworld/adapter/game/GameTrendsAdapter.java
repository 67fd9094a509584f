/*
 * Binds each event in the match's activity feed into a recycled row: counts, a formatted time,
 * zero to three pictures and a nested list of up to three comments. convert runs once per bound
 * row and reads the three listener fields, which callers fill through the setters. Every click
 * handler calls into those listeners, and the zan and comment listeners are also handed to a
 * nested comment adapter built on each bind. How pictures are laid out depends on how many
 * comma-separated paths the event holds. A single picture is first loaded once only to measure it,
 * and that pending load is kept as a tag on its container so the next bind of the same recycled
 * row can cancel it.
 */
package com.elsanix.tennisworld.adapter.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.CommentInfoBean;
import com.elsanix.tennisworld.beans.game.EventsInfoBean;
import com.elsanix.tennisworld.receiver.OnAssessReplyClickListener;
import com.elsanix.tennisworld.receiver.OnPicClickListener;
import com.elsanix.tennisworld.receiver.OnZanClickListener;
import com.elsanix.tennisworld.utils.DateUtils;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.List;

/**
 * 比赛界面的动态列表
 */
public class GameTrendsAdapter extends CommonAdapter<EventsInfoBean> {
    /**
     * Receives zan taps on the event row and is also passed to each nested comment list; it must
     * be set before a row is tapped.
     */
    private OnZanClickListener onZanClickListener;
    /**
     * Receives taps on the comment area and is passed to the nested comment adapter for reply
     * taps.
     */
    private OnAssessReplyClickListener onAssessReplyClickListener;//评论
    /**
     * Receives picture taps for preview and download-button taps, each with the path resolved
     * through ToolUtils.getPicLoad.
     */
    public OnPicClickListener onPicClickListener;//图片点击接口

    public GameTrendsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Fills one row from the event. Views are recycled, so every view whose state depends on the
     * event is set again here, and position is captured final so each click handler reports the
     * row it was bound for.
     */
    @Override
    public void convert(ViewHolder holder, EventsInfoBean eventsInfoBean, final int position) {
        holder.setText(R.id.tv_trend_content, eventsInfoBean.getEventContent());
        // Prepending an empty string turns the numeric count into text before it is set.
        holder.setText(R.id.tv_scan_num, "" + eventsInfoBean.getPageView());
        holder.setText(R.id.tv_zan_num, "" + eventsInfoBean.getLike());
        // An isZan of 0 shows the plain icon; any other value shows the red one.
        if (eventsInfoBean.getIsZan() == 0) {
            holder.setImageResource(R.id.iv_zan, R.mipmap.zan_icon);
        } else {
            holder.setImageResource(R.id.iv_zan, R.mipmap.zan_red_icon);
        }
        LinearLayout ll_zan = (LinearLayout) holder.getView(R.id.ll_zan);
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row position, the event id and the isZan value read at tap time.
                onZanClickListener.onTrendZanListener(v, position, eventsInfoBean.getEventsId(),
                        eventsInfoBean.getIsZan());
            }
        });
        holder.setText(R.id.tv_assess_num, "" + eventsInfoBean.getCommentsNum());

        // createDate is converted to a Long timestamp and formatted by DateUtils before display.
        String time = DateUtils.getTimestampString(Long.valueOf(eventsInfoBean.getCreateDate()));
        holder.setText(R.id.tv_trend_time, time);
        final String eventsImg = eventsInfoBean.getEventsImg();

        final ImageView iv_trends_pic = (ImageView) holder.getView(R.id.iv_trends_pic);//单图铺满
        final RelativeLayout rl_trends_pic = (RelativeLayout) holder.getView(R.id.rl_trends_pic);//单图的长宽具体展示
        final ViewGroup.LayoutParams layoutParams = rl_trends_pic.getLayoutParams();
        LinearLayout view = (LinearLayout) holder.getView(R.id.ll_trends_pics);//多图列表
        ImageView iv_pic_one = (ImageView) holder.getView(R.id.iv_pic_one);
        ImageView iv_pic_two = (ImageView) holder.getView(R.id.iv_pic_two);
        ImageView iv_pic_three = (ImageView) holder.getView(R.id.iv_pic_three);
        RelativeLayout rl_pic_one = (RelativeLayout) holder.getView(R.id.rl_pic_one);
        RelativeLayout rl_download_one = (RelativeLayout) holder.getView(R.id.rl_download_one);
        RelativeLayout rl_pic_two = (RelativeLayout) holder.getView(R.id.rl_pic_two);
        RelativeLayout rl_download_two = (RelativeLayout) holder.getView(R.id.rl_download_two);
        RelativeLayout rl_pic_three = (RelativeLayout) holder.getView(R.id.rl_pic_three);
        RelativeLayout rl_download_three = (RelativeLayout) holder.getView(R.id.rl_download_three);

        // The context must be an Activity for this cast. The display width, less a dimension
        // resource, is split into three equal square cells for the multi-picture strip.
        int width_window = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        width_window = width_window - Utils.getUtils().getDimen(R.dimen.dm064);
        // Integer division drops the remainder: a 1080 px display with a 60 px dimension gives
        // 1020 / 3 = 340 px per cell.
        int width_pic = width_window / 3;
        ViewGroup.LayoutParams params = rl_pic_one.getLayoutParams();
        params.width = width_pic;
        params.height = width_pic;
        rl_pic_one.setLayoutParams(params);
        ViewGroup.LayoutParams params1 = rl_pic_two.getLayoutParams();
        params1.width = width_pic;
        params1.height = width_pic;
        rl_pic_two.setLayoutParams(params1);
        ViewGroup.LayoutParams params2 = rl_pic_three.getLayoutParams();
        params2.width = width_pic;
        params2.height = width_pic;
        rl_pic_three.setLayoutParams(params2);
        // Options for the measuring load: center crop, with the same image used as placeholder and
        // on error.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.unify_organ165x165)
                .error(R.mipmap.unify_organ165x165);
        // The measuring target from an earlier bind of this recycled row is kept as a tag.
        // Clearing it cancels that load, so its callback cannot resize this row to fit another
        // event's picture.
        Object oldSizeTarget = rl_trends_pic.getTag(R.id.rl_trends_pic);
        if (oldSizeTarget instanceof SimpleTarget) {
            Glide.with(mContext).clear((SimpleTarget<?>) oldSizeTarget);
            rl_trends_pic.setTag(R.id.rl_trends_pic, null);
        }
        if (!TextUtils.isEmpty(eventsImg)) {
            // Java's split drops trailing empty strings, so "a.jpg," yields one path and
            // "a.jpg,b.jpg" yields two.
            final String[] trendPics = eventsImg.split(",");
            //图片的展示
            if (trendPics.length == 1) {//单图
                holder.setVisible(R.id.rl_trends_pic, true);
                holder.setVisible(R.id.ll_trends_pics, false);
                final String trendPic = ToolUtils.getPicLoad(mContext, trendPics[0]);
                // Loads the picture into a bare target only to read its intrinsic size; the
                // returned target is what the next bind clears.
                SimpleTarget<Drawable> sizeTarget = Glide.with(mContext)
                        .load(trendPic)
                        .apply(options)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                int imageWidth = resource.getIntrinsicWidth();
                                int imageHeight = resource.getIntrinsicHeight();
                                // Equal sides count as wide: an 800x600 or a 600x600 picture gets
                                // the dm500 by dm300 box, and a 600x800 one gets dm300 by dm500.
                                // The picture is then loaded a second time into the visible
                                // ImageView with a matching placeholder.
                                if (imageWidth >= imageHeight) {//如果宽大于高
                                    layoutParams.width = Utils.getUtils().getDimen(R.dimen.dm500);
                                    layoutParams.height = Utils.getUtils().getDimen(R.dimen.dm300);
                                    rl_trends_pic.setLayoutParams(layoutParams);
                                    ImageGlideUtils.GlideCommonImg(mContext, trendPic, R.mipmap.unify_dynamic580x325, iv_trends_pic);
                                } else {//如果宽小于高
                                    layoutParams.width = Utils.getUtils().getDimen(R.dimen.dm300);
                                    layoutParams.height = Utils.getUtils().getDimen(R.dimen.dm500);
                                    rl_trends_pic.setLayoutParams(layoutParams);
                                    ImageGlideUtils.GlideCommonImg(mContext, trendPic, R.mipmap.unify_organ165x165, iv_trends_pic);
                                }
                            }
                        });
                // Stored under the container's own id so the tag check at the start of the next
                // bind can find and clear it.
                rl_trends_pic.setTag(R.id.rl_trends_pic, sizeTarget);

            } else if (trendPics.length == 2) {//两图
                holder.setVisible(R.id.rl_trends_pic, false);
                holder.setVisible(R.id.ll_trends_pics, true);
                // Only two cells are used, so the third is hidden; its handlers, which read index
                // 2, then cannot be tapped.
                rl_pic_three.setVisibility(View.GONE);
                ImageGlideUtils.GlideCommonImg(mContext, ToolUtils.getPicLoad(mContext, trendPics[0]), R.mipmap.unify_organ165x165, iv_pic_one);
                ImageGlideUtils.GlideCommonImg(mContext, ToolUtils.getPicLoad(mContext, trendPics[1]), R.mipmap.unify_organ165x165, iv_pic_two);
            } else if (trendPics.length == 3) {//三图
                holder.setVisible(R.id.rl_trends_pic, false);
                holder.setVisible(R.id.ll_trends_pics, true);
                // The third cell is shown again because a recycled row may have hidden it for a
                // two-picture event.
                rl_pic_three.setVisibility(View.VISIBLE);
                ImageGlideUtils.GlideCommonImg(mContext, ToolUtils.getPicLoad(mContext, trendPics[0]),
                        R.mipmap.unify_organ165x165, iv_pic_one);
                ImageGlideUtils.GlideCommonImg(mContext, ToolUtils.getPicLoad(mContext, trendPics[1]),
                        R.mipmap.unify_organ165x165, iv_pic_two);
                ImageGlideUtils.GlideCommonImg(mContext, ToolUtils.getPicLoad(mContext, trendPics[2]),
                        R.mipmap.unify_organ165x165, iv_pic_three);
            }
            //图片点击大图预览
            iv_trends_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onPicClick(v, ToolUtils.getPicLoad(mContext, trendPics[0]));
                }
            });
            // The single view and the first cell both preview the first path. Each cell's handler
            // reads its own index, and the visibility set above keeps a tappable cell within the
            // array.
            iv_pic_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onPicClick(v, ToolUtils.getPicLoad(mContext, trendPics[0]));
                }
            });
            iv_pic_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onPicClick(v, ToolUtils.getPicLoad(mContext, trendPics[1]));
                }
            });
            iv_pic_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onPicClick(v, ToolUtils.getPicLoad(mContext, trendPics[2]));
                }
            });
            //下载图片
            RelativeLayout rl_download = (RelativeLayout) holder.getView(R.id.rl_download);
            // Download buttons mirror the preview handlers: the single-picture button and the
            // first cell's button pass the first path, and the others pass the second and third.
            rl_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onDownLoadClick(v, ToolUtils.getPicLoad(mContext, trendPics[0]));
                }
            });
            rl_download_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onDownLoadClick(v, ToolUtils.getPicLoad(mContext, trendPics[0]));
                }
            });
            rl_download_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onDownLoadClick(v, ToolUtils.getPicLoad(mContext, trendPics[1]));
                }
            });
            rl_download_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onDownLoadClick(v, ToolUtils.getPicLoad(mContext, trendPics[2]));
                }
            });
        } else {
            // With no picture paths both containers are hidden, so a recycled row shows no stale
            // pictures.
            holder.setVisible(R.id.rl_trends_pic, false);
            holder.setVisible(R.id.ll_trends_pics, false);
        }
        //用户评论
        List<CommentInfoBean> commentInfo = eventsInfoBean.getCommentInfo();
        // A fresh comment adapter is built on each bind and given the event id and row position,
        // so its own zan and reply callbacks can tell which event they belong to.
        RecyclerView rv_assess_list = (RecyclerView) holder.getView(R.id.rv_assess_list);
        AssessListAdapter assessListAdapter = new AssessListAdapter(mContext, R.layout.assess_list_item);
        assessListAdapter.setOnAssessReplyClickListener(onAssessReplyClickListener);
        assessListAdapter.setOnZanClickListener(onZanClickListener);
        assessListAdapter.setEventId(eventsInfoBean.getEventsId());
        assessListAdapter.setTrendPosition(position);
        if (null != commentInfo) {
            // At most three comments appear: with five, subList(0, 3) passes the first three as a
            // view backed by the bean's list.
            if (commentInfo.size() > 3) {
                assessListAdapter.setData(commentInfo.subList(0, 3));
            } else {
                assessListAdapter.setData(commentInfo);
            }
        }
        rv_assess_list.setAdapter(assessListAdapter);
        // Vertical scrolling is turned off so the nested list does not scroll on its own inside
        // the feed row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_assess_list.setLayoutManager(linearLayoutManager);
        //点击评论框，进入评论列表
        LinearLayout rl_assess = (LinearLayout) holder.getView(R.id.rl_assess);
        // Tapping the comment area reports only the row position, unlike the zan tap, which also
        // passes the event id.
        rl_assess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAssessReplyClickListener.onAssessListener(view, position);
            }
        });
    }


    public OnZanClickListener getOnZanClickListener() {
        return onZanClickListener;
    }

    /**
     * The value is also copied into every nested comment adapter created in convert, so rows bound
     * before this call keep the earlier listener in their comment lists.
     */
    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    public OnAssessReplyClickListener getOnAssessReplyClickListener() {
        return onAssessReplyClickListener;
    }

    /**
     * As with the zan listener, nested comment adapters take this value at bind time, so set it
     * before rows are bound.
     */
    public void setOnAssessReplyClickListener(OnAssessReplyClickListener onAssessReplyClickListener) {
        this.onAssessReplyClickListener = onAssessReplyClickListener;
    }

    public OnPicClickListener getOnPicClickListener() {
        return onPicClickListener;
    }

    public void setOnPicClickListener(OnPicClickListener onPicClickListener) {
        this.onPicClickListener = onPicClickListener;
    }
}
