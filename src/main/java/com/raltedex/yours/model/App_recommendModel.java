package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Reply of help/recommend_app_list. No screen reads a field of it beyond the status.
 */
public class App_recommendModel extends BaseActModel {
}
