package com.obrofen.networklibrary.request;

import com.obrofen.networklibrary.callback.IRequestCallback;
import com.obrofen.networklibrary.entity.RequestEntity;

public interface IRequestManager {

    /**
     * Posts the entity's form fields with its headers to url.
     */
    void post(String url, RequestEntity requestEntity, IRequestCallback requestCallback);
}
