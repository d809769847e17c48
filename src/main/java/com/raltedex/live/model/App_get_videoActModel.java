package com.raltedex.live.model;

import com.raltedex.yours.model.DigMineInfoModel;

/**
 * Reply of video/get_video, the room a viewer enters: the watch reward (DigMineInfoModel's fields)
 * that the dig-mine dialog shows.
 */
public class App_get_videoActModel extends DigMineInfoModel {
}
