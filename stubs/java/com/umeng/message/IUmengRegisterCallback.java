// Stand-in for Umeng push's IUmengRegisterCallback (com.umeng.message): the outcome of registering for push.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String description);
}
