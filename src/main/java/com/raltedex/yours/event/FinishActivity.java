package com.raltedex.yours.event;

/**
 * 关闭界面事件
 */
public class FinishActivity {
}
