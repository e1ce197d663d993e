package cn.alveria.business.click;

import android.view.View;

/**
 * Forwards a click to the handler together with the position fixed at construction.
 */
public final class ViewClickListener implements View.OnClickListener {

    /**
     * The handler is required; onClick calls it with no null check, so a null handler fails only
     * when the view is clicked.
     */
    final ClickHandler handler;
    /**
     * Fixed once at construction, so a reused view needs a new listener to report a different
     * position.
     */
    final int position;

    public ViewClickListener(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        handler.onViewClick(position, v);
    }

    public interface ClickHandler {
        void onViewClick(int position, View view);
    }
}
