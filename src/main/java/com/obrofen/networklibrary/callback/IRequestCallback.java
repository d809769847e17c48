package com.obrofen.networklibrary.callback;

import com.obrofen.networklibrary.entity.ResponseEntity;

/**
 * Result of one request posted through an IRequestManager. Any HTTP answer, whatever its status
 * code, reaches onSuccessInBackground on the network thread and then onSuccess on the main
 * thread; a request that gets no answer reaches onFailure on the main thread.
 */
public interface IRequestCallback {

    void onSuccess(ResponseEntity responseEntity);

    void onFailure(Throwable throwable);

    void onSuccessInBackground(ResponseEntity responseEntity);
}
