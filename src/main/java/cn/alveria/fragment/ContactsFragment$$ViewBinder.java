/*
 * Butter Knife binder for ContactsFragment: bind finds the required view R.id.contactsView in the
 * source, failing through the finder if it is absent, and stores it in target.contactsView; unbind
 * sets that field back to null.
 */
package cn.alveria.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.alveria.R;

public class ContactsFragment$$ViewBinder<T extends ContactsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.contactsView, "field 'contactsView'");
        target.contactsView = finder.castView(view, R.id.contactsView, "field 'contactsView'");
    }

    @Override
    public void unbind(T target) {
        target.contactsView = null;
    }

}
