/*
 * Holds the settings of one button, with setters that return the item so calls can be chained.
 * SwipeMenuView reads them through the getters when it builds its buttons.
 */
package com.elsanix.tennisworld.views.swapMenuRecycleview.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its text, text size (sp) and colour, width (px) and background.
 */
public class SwipeMenuItem {
    private final Context context;
    private String title;
    /**
     * Default of 16 sp, used unless setTitleSize is called.
     */
    private int titleSize = 16;
    /**
     * ARGB with full alpha: opaque white text unless setTitleColor is called.
     */
    private int titleColor = 0xFFFFFFFF;
    /**
     * Zero or less, the default, lets SwipeMenuView size the button to its text plus padding.
     */
    private int width;
    /**
     * Null leaves the button's own default background, because SwipeMenuView only applies a
     * non-null drawable.
     */
    private Drawable background;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public SwipeMenuItem setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public SwipeMenuItem setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getWidth() {
        return width;
    }

    public Drawable getBackground() {
        return background;
    }
}
