package cn.com.syrevan.electricityheadline.bean;

import com.branolor.guangfu.model.bean.Status;

/**
 * Reply of the news server: {"status":{"code":200,"message":"..."},"data":...}. Code 200 means
 * success; data is the payload.
 */
public class CommonBean<T> {

    private Status status;
    private T data;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommonBean{status=" + status + ", data=" + data + '}';
    }
}
