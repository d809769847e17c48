/*
 * Plain int constants for playback and editing states, numbered from 0 (initial) to 9 (time
 * effect). Because they are ints rather than an enum, any int can be passed where a state is
 * expected.
 */
package com.raltedex.video.common;

public class PlayState {
    public final static int STATE_NONE = 0; // 初始状态
    public final static int STATE_PLAY = 1; // 播放状态
    public final static int STATE_RESUME = 2; // 恢复状态
    public final static int STATE_PAUSE = 3; // 暂停状态
    public final static int STATE_STOP = 4; // 停止状态
    public final static int STATE_CANCEL = 5; // 取消状态
    public final static int STATE_PREVIEW_AT_TIME = 6; // 时间轴预览状态
    public final static int STATE_CUT = 7; // 裁剪状态
    public final static int STATE_GENERATE = 8; // 生成状态
    public final static int STATE_TIME_EFFECT = 9; // 时间轴效果状态
}
