package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;

import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;

import java.util.List;

/**
 * The articles of one author, in the collection list's rows (edit mode off): a tap opens the
 * article. The user page passes mode 0 and no author header.
 */
public class SelfMediaAdapter extends CollectionAdapter {

    public SelfMediaAdapter(Context context, int mode) {
        super(context);
    }

    public void setData(UserBean author, List<ItemsBean> list) {
        setItems(list);
    }

    public void addData(List<ItemsBean> list) {
        addItems(list);
    }
}
