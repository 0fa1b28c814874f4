package gfq.home.common;

/**
 * A presenter hears the replies of the requests it made, by action id and url.
 */
public interface BasePresenter {

    void onDataReceived(int actionId, String url, String json);

    void onError(int actionId, String msg);
}
