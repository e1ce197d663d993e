/*
 * Gives the first adapter item of the chat list a fixed bottom gap; every other item keeps zero
 * offsets.
 */
package cn.alveria.module.chat.widget.holder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alveria.util.common.KeyboardUtils;

public class ChatItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ChatItemSpacingDecoration(Context context) {
        // Computed once from 10 dp; getItemOffsets reuses it on each layout pass.
        spacing = KeyboardUtils.dpToPx(context, 10.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // only the item at position 0 gets extra space below it
        if (parent.getChildAdapterPosition(view) == 0) {
            // A view with no adapter position reports NO_POSITION (-1) and so gets no gap.
            outRect.bottom = spacing;
        }
    }
}
