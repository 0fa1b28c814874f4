/*
 * Keeps the ViewHost given to its constructor. release has an empty body.
 */
package gfq.home.common.photo;

import gfq.home.common.ViewHost;

public class SimplePresenter {
    private ViewHost host;

    public SimplePresenter(ViewHost host) {
        this.host = host;
    }

    public void release() {

    }
}
