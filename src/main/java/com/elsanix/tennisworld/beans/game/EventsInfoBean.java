/*
 * Models one post with its text, image, like, comment and view counts, creation time and comment
 * list, and lets it pass between Android components as a Parcelable. writeToParcel flattens values
 * into a Parcel, and CREATOR rebuilds an instance through the protected Parcel constructor, so
 * those two methods share one field order that must stay in step. The public no-argument
 * constructor leaves every field at its Java default (0, 0L or null), so its values come only from
 * the setters.
 */
package com.elsanix.tennisworld.beans.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 动态详情的bean

 */

public class EventsInfoBean implements Parcelable{
    private String eventsId;    //动态ID
    private String eventContent;    //动态内容
    private int like;               //点赞数量
    private String eventsImg;       //动态图片
    private int commentsNum;        //评论数量
    private int pageView;           //查看动态的数量
    private long createDate;        //动态创建时间
    private int isZan;              //是否点赞
    private List<CommentInfoBean> commentInfo;    //评论列表

    public EventsInfoBean() {
    }

    /**
     * Reads values back in exactly the order writeToParcel writes them; one read in the wrong
     * position shifts every value after it into the wrong field.
     */
    protected EventsInfoBean(Parcel in) {
        eventsId = in.readString();
        eventContent = in.readString();
        like = in.readInt();
        eventsImg = in.readString();
        commentsNum = in.readInt();
        pageView = in.readInt();
        createDate = in.readLong();
        isZan = in.readInt();
    }

    /**
     * Writes eight values in a fixed order that the Parcel constructor mirrors; a value added here
     * must be read at the same position there, and flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventsId);
        dest.writeString(eventContent);
        dest.writeInt(like);
        dest.writeString(eventsImg);
        dest.writeInt(commentsNum);
        dest.writeInt(pageView);
        dest.writeLong(createDate);
        dest.writeInt(isZan);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling the class; newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Creator<EventsInfoBean> CREATOR = new Creator<EventsInfoBean>() {
        @Override
        public EventsInfoBean createFromParcel(Parcel in) {
            return new EventsInfoBean(in);
        }

        @Override
        public EventsInfoBean[] newArray(int size) {
            return new EventsInfoBean[size];
        }
    };

    public String getEventsId() {
        return eventsId;
    }

    public void setEventsId(String eventsId) {
        this.eventsId = eventsId;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getEventsImg() {
        return eventsImg;
    }

    public void setEventsImg(String eventsImg) {
        this.eventsImg = eventsImg;
    }


    public int getCommentsNum() {
        return commentsNum;
    }

    public void setCommentsNum(int commentsNum) {
        this.commentsNum = commentsNum;
    }



    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }


    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public List<CommentInfoBean> getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(List<CommentInfoBean> commentInfo) {
        this.commentInfo = commentInfo;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }


}
