package com.branolor.guangfu.base;

/**
 * A screen that submits something to the server: it shows progress, then the failure or the
 * success message.
 */
public interface FeedbackView {

    void showLoading();

    void hideLoading();

    void showError(String error);

    void onFeedbackSuccess(String msg);
}
