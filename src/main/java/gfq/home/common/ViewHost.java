package gfq.home.common;

/**
 * A screen that presenters work for. getHostContext returns the screen itself, which is both the
 * request tag UploadHttpUtils answers and the Activity pages are started from.
 */
public interface ViewHost {

    Object getHostContext();
}
