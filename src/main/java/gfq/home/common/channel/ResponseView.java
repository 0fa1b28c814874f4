/*
 * Declares success and failure hooks that take a target object and a request builder.
 * ResponseForwarder implements both by sending the builder.
 */
package gfq.home.common.channel;

import gfq.home.request.RequestBuilder;
import gfq.home.common.BaseModel;

public interface ResponseView extends BaseModel {

    void onSuccess(Object target, RequestBuilder builder);

    void onFailure(Object target, RequestBuilder builder);
}
