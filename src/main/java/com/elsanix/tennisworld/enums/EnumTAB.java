/*
 * Lists the app's bottom tabs in order. Each constant ties together a RadioButton id, a title
 * string resource, a screen class and a string tag, and it can also hold that RadioButton once it
 * is set. Declaration order is the tab order, so ordinal() and values() follow it.
 */
package com.elsanix.tennisworld.enums;

import android.widget.RadioButton;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.ui.activity.ActivityUI;
import com.elsanix.tennisworld.ui.find.FindUI;
import com.elsanix.tennisworld.ui.game.GameUI;
import com.elsanix.tennisworld.ui.home.HomeNewUI;
import com.elsanix.tennisworld.ui.home.HomeUI;
import com.elsanix.tennisworld.ui.match.MatchUI;

/**
 * The tabs of TabUI, in order: each names its RadioButton in layout tab, its title and its screen.
 */
public enum EnumTAB {
    TAB1(R.id.rb_home, R.string.tab_home, HomeUI.class, "home"),
    TAB2(R.id.rb_match, R.string.match, MatchUI.class, "match"),
    TAB3(R.id.rb_game, R.string.game, GameUI.class, "game"),
    TAB4(R.id.rb_activity, R.string.activity, ActivityUI.class, "activity"),
    TAB5(R.id.rb_find, R.string.find, FindUI.class, "find"),
    TAB6(R.id.rb_home_new, R.string.tab_news, HomeNewUI.class, "news");

    private final int id;
    private final int title;
    private final Class<?> clazz;
    private final String tag;
    /**
     * This is the only mutable field. Because each enum constant is a single instance for the
     * whole process, the button set here is shared by every user of that constant, and it stays
     * null until setRadioButton is called.
     */
    private RadioButton radioButton;

    EnumTAB(int id, int title, Class<?> clazz, String tag) {
        this.id = id;
        this.title = title;
        this.clazz = clazz;
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public String getTag() {
        return tag;
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public void setRadioButton(RadioButton radioButton) {
        this.radioButton = radioButton;
    }
}
