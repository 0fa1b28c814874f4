/*
 * An EditText that shows a clear icon on its right while it is focused and holds text, and empties
 * itself when a touch is released over that icon. The view listens to its own focus and text
 * changes. A focus change stores hasFocus and shows or hides the icon, and a text change
 * recomputes the icon only while focused. onTouchEvent tests the release point against the right
 * drawable area, an action-mode callback that refuses to start blocks the selection menus, and
 * outside code hears of focus changes through FocusCallback.
 */
package gfq.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.branolor.guangfu.R;

import gfq.home.common.AppLogger;

@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    // 提供焦点回调
    private FocusCallback focusCallback;
    // 清除图标的引用
    private Drawable clearIcon;
    /**
     * Holds the last focus state; onTextChanged reads it, so text set while unfocused, such as
     * from code, leaves the icon hidden.
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The bounds must be set because setCompoundDrawables draws the icon at its current bounds.
     * This view is its own focus listener, so outside code should use setFocusCallback; another
     * setOnFocusChangeListener call would replace this one.
     */
    private void initView() {
        // 从XML中搜索 清除图标
        clearIcon = getCompoundDrawables()[2];
        // 如果未设置清除图标，则从代码中直接读取
        if (clearIcon == null) {
            // Used only when the XML gives no right drawable; either way the icon is kept in
            // clearIcon and removed from the view until shown.
            clearIcon = getResources().getDrawable(R.mipmap.ic_gfq_edit_clear);
        }

        // 设置清除图标的位置
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 开始设置为隐藏
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框的文本监听
        addTextChangedListener(this);

        //设置长按提示条不显示
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            // Returning false stops the action mode, so no copy or paste bar appears on a long
            // press or a selection.
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    /**
     * 因为我们不能直接给 EditText 设置触摸事件
     * 所以 我们抬起手指时，判断 手指“触碰的位置”是不是在我们的显示图标上面
     * 如果是的话，就认为 我们点击了 自己设置的情况
     * 如果不是的话，就让系统去处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Only the current right drawable counts, so a release over that area while the
                // icon is hidden does nothing.
                if (getCompoundDrawables()[2] != null) {
                    // 点击文字位置在清除图标的区域
                    boolean isClearIconClick = (event.getX() > (getWidth() - getTotalPaddingRight()))
                            && (event.getX() < (getWidth() - getPaddingRight()));
                    if (isClearIconClick) {
                        // While the field is focused, this empties the text and onTextChanged then
                        // hides the icon, since the length is now 0.
                        setText("");
                    }
                }
                break;
        }
        // The event still reaches EditText, so the release also places the cursor and keeps normal
        // focus handling.
        return super.onTouchEvent(event);
    }

    // 当ClearEditText 焦点发生变化的时候 判断里面字符串的长度设置清除图标的显示和隐藏
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // E.g. focusing a field that holds "abc" shows the icon, while losing focus always
            // hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (focusCallback != null) {
            AppLogger.log(ClearEditText.class, "onFocusChange()");
            focusCallback.onFocus(v, hasFocus);
        }
    }

    // 设置清除图标的显示和隐藏
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The left, top and bottom drawables are read back and passed through, so only the right
        // slot changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    // 当输入框里面内容发生变化的时候回调的方法
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Typing into a focused field shows the icon at the first character and hides it again
        // when the text is deleted.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
            AppLogger.log(ClearEditText.class, "onTextChanged()");

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setFocusCallback(FocusCallback callback) {
        this.focusCallback = callback;
    }

    public interface FocusCallback {
        void onFocus(View v, boolean hasFocus);
    }
}
