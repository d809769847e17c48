/*
 * List response holding GoodManagerModel entries in list.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActListModel;

import java.util.List;

public class App_goodManagerModel extends BaseActListModel {

    /**
     * Package-private, so classes in this package can touch it without the accessors.
     */
    List<GoodManagerModel> list;

    public List<GoodManagerModel> getList() {
        return list;
    }

    public void setList(List<GoodManagerModel> list) {
        this.list = list;
    }
}
