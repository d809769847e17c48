package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * 绑定钱包捆绑邮箱的数据
 */
public class App_BindWBCModel extends BaseActModel {
}
