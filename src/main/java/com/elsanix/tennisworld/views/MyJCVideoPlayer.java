/*
 * Customizes a JCVideoPlayerSimple view. On init it swaps the central start button image and hides
 * the fullscreen button. On each state change it sets the start button's visibility and image from
 * currentState.
 */
package com.elsanix.tennisworld.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elsanix.tennisworld.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

public class MyJCVideoPlayer extends JCVideoPlayerSimple {

    public MyJCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public MyJCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void init(Context context) {
        // Runs the superclass setup first; the two lines after it then override the start image
        // and the fullscreen button it prepared.
        super.init(context);
        //替换掉中心的播放按钮布局里的背景资源
        startButton.setImageResource(R.mipmap.big_play);
        //把底部的全屏按钮移除
        fullscreenButton.setVisibility(GONE);
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        // States 0 and 2 show the start button and state 1 hides it; any other state keeps the
        // visibility the superclass gave it.
        switch (currentState) {
            case 0:
                startButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                startButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                startButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Runs after the visibility switch, so state 2 ends with a visible button showing the
        // pause image.
        updateStartImage();
    }

    // state 2 shows the pause image, state 7 the error image, anything else the play image
    private void updateStartImage() {
        if (currentState == 2) {
            startButton.setImageResource(R.drawable.jc_click_pause_selector);
        } else if (currentState == 7) {
            startButton.setImageResource(R.drawable.jc_click_error_selector);
        } else {
            startButton.setImageResource(R.drawable.jc_click_play_selector);
        }
    }
}
