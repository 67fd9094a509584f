package com.elsanix.tennisworld.beans.game;

/**
 * 选手的一项成绩（PlayerBean.playerScore 的元素）
 */
public class ScoreBean {
}
