/*
 * Collects a request's url, cancel tag and parameter map in one mutable object. Every setter
 * returns this so calls can chain, and the short names only forward to the set forms.
 */
package gfq.home.request;

import java.util.HashMap;
import java.util.Map;

/**
 * A GET request for UploadHttpUtils: url, cancel tag and parameters. Both setter spellings chain.
 */
public class RequestBuilder {

    private String url;
    private String tag;
    /**
     * Starts as an empty map, so getParams is non-null until setParams is called. setParams keeps
     * the given map itself, with no copy.
     */
    private Map<String, String> params = new HashMap<>();

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder url(String url) {
        return setUrl(url);
    }

    public RequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder tag(String tag) {
        return setTag(tag);
    }

    public RequestBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestBuilder params(Map<String, String> params) {
        return setParams(params);
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
