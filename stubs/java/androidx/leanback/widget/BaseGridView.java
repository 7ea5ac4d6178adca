// Stand-in for leanback's BaseGridView, which no registry here serves: a GridView that selects a
// position, clicks the selected row's view on OK when no item-click listener takes it, and hands a
// key it did not handle to its OnUnhandledKeyListener.
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

public class BaseGridView extends GridView {
    public interface OnUnhandledKeyListener {
        boolean onUnhandledKey(KeyEvent event);
    }

    private OnUnhandledKeyListener unhandledKeyListener;

    public BaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedPositionSmooth(int position) {
        setSelection(position);
    }

    public void setOnUnhandledKeyListener(OnUnhandledKeyListener listener) {
        this.unhandledKeyListener = listener;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        return super.performItemClick(view, position, id) || (view != null && view.performClick());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        return unhandledKeyListener != null && unhandledKeyListener.onUnhandledKey(event);
    }
}
