/*
 * Declares the request success and failure callbacks on top of BasePresenter. ChannelPresenter
 * implements both by passing the builder to a ResponseView with the host's context.
 */
package gfq.home.common.channel;

import gfq.home.request.RequestBuilder;
import gfq.home.common.BasePresenter;

public interface ActionView extends BasePresenter {

    void onSuccess(RequestBuilder builder);

    void onFailure(RequestBuilder builder);
}
