/*
 * An UpdateView that ignores every call: it shows and dismisses nothing and drops the listener, so
 * no click ever reaches the presenter.
 */
package cn.alveria.module.update.contract;

import cn.alveria.module.update.model.UpdateDescription;

public class EmptyUpdateView implements UpdateView {

    @Override
    public void showContent(UpdateDescription description) {

    }

    @Override
    public void dismiss() {

    }

    @Override
    public void setListener(UpdateViewListener listener) {

    }
}
