// Replacement for the Hyphenate chat SDK: the callback of the client's calls that finish later (login, logout).
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
