// Stand-in for com.aspsine.irecyclerview.IViewHolder (IRecyclerView, JitPack-only): a ViewHolder whose position leaves out the IRecyclerView header row.
package com.aspsine.irecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class IViewHolder extends RecyclerView.ViewHolder {
    /** Rows ahead of the caller's items: set by IRecyclerView's wrapper when it binds this holder. */
    int positionOffset;

    public IViewHolder(View itemView) {
        super(itemView);
    }

    /** The position in the caller's adapter (the one given to setIAdapter). */
    public final int getIAdapterPosition() {
        int position = getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? position : position - positionOffset;
    }
}
