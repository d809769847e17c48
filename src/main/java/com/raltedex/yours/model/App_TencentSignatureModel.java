package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Reply of video/get_upload_video_signature. No screen reads a field of it beyond the status.
 */
public class App_TencentSignatureModel extends BaseActModel {
}
