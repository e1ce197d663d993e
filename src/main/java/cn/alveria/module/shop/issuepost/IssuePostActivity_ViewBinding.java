/*
 * Connects an IssuePostActivity's view fields to the views in its layout and releases them again.
 * The constructor fills each field from the source view by id. unbind() later nulls the same
 * fields so the activity no longer holds them, and it may run only once per binding object.
 */
package cn.alveria.module.shop.issuepost;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class IssuePostActivity_ViewBinding<T extends IssuePostActivity> implements Unbinder {
  protected T target;

  public IssuePostActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or, for the typed calls, the view has
    // the wrong class, so the layout must contain all six views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.insertImageButton = Utils.findRequiredView(source, R.id.insertImage, "field 'addImageView'");
    target.editBar = Utils.findRequiredViewAsType(source, R.id.editBar, "field 'editBar'", ViewGroup.class);
    target.cancelButton = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView'");
    target.issueButton = Utils.findRequiredView(source, R.id.issue, "field 'issueView'");
    target.debugText = Utils.findRequiredViewAsType(source, R.id.debug, "field 'debugView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.insertImageButton = null;
    target.editBar = null;
    target.cancelButton = null;
    target.issueButton = null;
    target.debugText = null;

    this.target = null;
  }
}
