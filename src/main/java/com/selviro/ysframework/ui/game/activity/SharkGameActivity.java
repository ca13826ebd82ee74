/*
 * A placeholder screen for the shark game. It shows the shared plain layout with its title and
 * loads no data. It reports that no drill is running.
 */
package com.selviro.ysframework.ui.game.activity;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

/**
 * 鲨鱼游戏
 */
public final class SharkGameActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        // This plain layout is shared with the bear game and the login screens.
        return R.layout.me_plain_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.me_shark_game_title);
    }

    @Override
    protected void initData() {

    }

    /**
     * 是否正在游戏训练中：本界面不开始游戏，始终为 false
     */
    public boolean isDrilling() {
        return false;
    }
}
