/*
 * One post row stored as plain strings: a head portrait, the poster's name, the publish date and
 * the HTML content, each null until set.
 */
package com.elsanix.tennisworld.beans.find;

/**
 * 球星的一条动态
 */
public class TrendsListBean {

    private String headPortrait;
    private String name;
    private String publishDate;
    // html
    private String content;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the date text as stored; nothing here parses or formats it.
     */
    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * Returns the HTML string unchanged, so rendering it is the caller's job.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
