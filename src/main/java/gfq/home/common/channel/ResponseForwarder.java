/*
 * Implements both ResponseView hooks with the same step: the builder is sent through
 * UploadHttpUtils.sendRequest using the stored view's host context. The target argument does not
 * affect what is sent.
 */
package gfq.home.common.channel;

import gfq.home.request.RequestBuilder;
import gfq.home.common.ViewHost;
import gfq.home.utils.upload.UploadHttpUtils;

public class ResponseForwarder implements ResponseView {

    private ViewHost view;

    public ResponseForwarder(ViewHost view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object target, RequestBuilder builder) {
        UploadHttpUtils.sendRequest(view.getHostContext(), builder);
    }

    @Override
    public void onFailure(Object target, RequestBuilder builder) {
        UploadHttpUtils.sendRequest(view.getHostContext(), builder);
    }
}
