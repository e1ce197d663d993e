/*
 * A CenterOptionDialog under list names: items become the dialog's options, and item clicks arrive
 * through its item-selected listener. Only code in this package can construct it.
 */
package cn.alveria.widget.dialog;

import android.content.Context;

/**
 * Centered single-choice list (the option dialog) with items and an item click listener.
 */
public class ListDialog extends CenterOptionDialog {

    ListDialog(Context context) {
        super(context);
    }

    public void setItems(String[] items) {
        setOptions(items);
    }

    public void setOnItemClickListener(final ListDialogClickListener listener) {
        // A null listener clears the dialog's listener; otherwise a wrapper passes each selected
        // position on unchanged.
        setOnItemSelectedListener(listener == null ? null : new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                listener.onItemClick(position);
            }
        });
    }

    public interface ListDialogClickListener {
        void onItemClick(int position);
    }
}
