/*
 * Registers itself on an EditText when constructed. On each text change it reports the new length
 * and text to an optional listener set through setListener; the before and after callbacks do
 * nothing.
 */
package app.home.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * @description 文本输入框改变观察者
 * @usage TextChangeListener.onTextCountChanged : 当输入框的文本改变的时候会回调此方法,计数并返回改变后的值,如果文本被清空,则相应的会返回0
 */
public class TextChangeWatcher implements TextWatcher {

    public TextChangeListener listener;


    public interface TextChangeListener {
        void onTextCountChanged(int count, String text);
    }


    public TextChangeWatcher(EditText editText) {
        editText.addTextChangedListener(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            // Empty text reports count 0 with a null string rather than an empty one, so listeners
            // must handle null. Text "ab" reports 2 and "ab".
            if (TextUtils.isEmpty(s)) {
                listener.onTextCountChanged(0, null);
            } else {
                listener.onTextCountChanged(s.length(), s.toString());
            }
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
    }


    public TextChangeWatcher setListener(TextChangeListener listener) {
        this.listener = listener;
        return this;
    }
}
