/*
 * Binds an AlbumActivity's views by id from a source view and wires three of them to activity
 * methods through debouncing click listeners. It also keeps its own references to those three
 * views. unbind then nulls the activity's fields and detaches the listeners through those
 * references. The target field is the only state recording whether bindings are live.
 */
package cn.alveria.module.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.alveria.R;

public class AlbumActivity_ViewBinding<T extends AlbumActivity> implements Unbinder {

    /**
     * Null after unbind, which makes a second unbind fail at its check.
     */
    protected T target;

    /**
     * Held here apart from the activity's fields so their listeners can still be removed after
     * those fields are nulled.
     */
    private View albumListRelativeLayoutView;
    private View albumListButtonView;
    private View albumNextButtonView;

    public AlbumActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.photoRecycerView = Utils.findRequiredViewAsType(source, R.id.albumRecyclerView, "field 'photoRecycerView'", RecyclerView.class);
        target.albumRecyclerView = Utils.findRequiredViewAsType(source, R.id.albumListRecyclerView, "field 'albumRecyclerView'", RecyclerView.class);
        // findRequiredView throws if the id is missing; the description string names both the
        // field and the handler in that error. The untyped view is kept so it can be cast into the
        // field and also given a listener.
        View view = Utils.findRequiredView(source, R.id.albumListRelativeLayout, "field 'albumListRelativeLayout' and method 'onAlbumListOutsideClick'");
        target.albumListRelativeLayout = Utils.castView(view, R.id.albumListRelativeLayout, "field 'albumListRelativeLayout'", RelativeLayout.class);
        albumListRelativeLayoutView = view;
        // The debouncing listener ignores clicks arriving while a previous click is still being
        // handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAlbumListOutsideClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.albumListButton, "field 'albumListButton' and method 'onAlbumButtonClick'");
        target.albumListButton = Utils.castView(view, R.id.albumListButton, "field 'albumListButton'", Button.class);
        albumListButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAlbumButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.albumNextButton, "field 'albumNextButton' and method 'onNextButtonClick'");
        target.albumNextButton = Utils.castView(view, R.id.albumNextButton, "field 'albumNextButton'", Button.class);
        albumNextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextButtonClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.photoRecycerView = null;
        target.albumRecyclerView = null;
        target.albumListRelativeLayout = null;
        target.albumListButton = null;
        target.albumNextButton = null;

        // Listeners are removed through the references held here, because the activity's fields
        // were nulled just above.
        albumListRelativeLayoutView.setOnClickListener(null);
        albumListRelativeLayoutView = null;
        albumListButtonView.setOnClickListener(null);
        albumListButtonView = null;
        albumNextButtonView.setOnClickListener(null);
        albumNextButtonView = null;

        // Cleared last; this is what makes a repeated unbind throw instead of touching
        // already-nulled references.
        this.target = null;
    }
}
