/*
 * Connects the themes row holder's section layout and list fields to views in its layout and
 * clears them on unbind. Both lookups are required, and the list must be a RecyclerView.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class GuangGuangThemesViewHolder_ViewBinding<T extends GuangGuangThemesViewHolder> implements Unbinder {
    protected T target;

    public GuangGuangThemesViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.themesLayout = Utils.findRequiredView(source, R.id.themesLayout, "field 'themesLayout'");
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.themesLayout = null;
        target.listView = null;

        this.target = null;
    }
}
