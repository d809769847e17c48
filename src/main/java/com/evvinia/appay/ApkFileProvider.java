package com.evvinia.appay;

import android.support.v4.content.FileProvider;

/**
 * 重写FileProvider,用以支持Android7以上系统安装APK引用文件时需要转换被引用文件获取过程
 */
public class ApkFileProvider extends FileProvider {

}
