package cn.com.syrevan.electricityheadline.bean;

import com.branolor.guangfu.model.bean.Status;

import java.util.List;

/**
 * Reply of the news server whose payload is a list: {"status":{...},"data":[...]}.
 */
public class CommonListBean<T> {

    private Status status;
    private List<T> data;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
