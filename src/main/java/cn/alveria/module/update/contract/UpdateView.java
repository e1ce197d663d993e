/*
 * What the presenter needs from an update prompt: show a description, dismiss it, and report
 * update or cancel clicks through a listener.
 */
package cn.alveria.module.update.contract;

import cn.alveria.module.update.model.UpdateDescription;

public interface UpdateView {

    void showContent(UpdateDescription description);

    void dismiss();

    void setListener(UpdateViewListener listener);

    interface UpdateViewListener {

        void onUpdateClick();

        void onCancelClick();
    }
}
