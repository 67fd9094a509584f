/*
 * Extends NetBaseBean with a nested DataBean whose only field is an int round.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

public class RoundGameBean extends NetBaseBean {

    public static class DataBean {
        private int round;

    }
}
