/*
 * Adds footprint handling to the post fragment. It gets a footprint view model scoped to the host
 * activity, asks the user to confirm before deleting a footprint through that view model, and
 * routes a footprint to its shop page.
 */
package cn.alveria.module.post.actions;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;

import cn.alveria.component.router.Router;
import cn.alveria.module.user.MyFootprintViewModel;
import cn.alveria.module.user.footprint.FootprintItem;
import cn.alveria.widget.dialog.CenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

public class FootprintFragment extends PostFragment implements FootprintActions {
    /**
     * Set by FootprintFragmentInjector, and it must be set before onCreate so the provider can
     * build the view model.
     */
    ViewModelProvider.Factory footprintViewModelFactory;
    MyFootprintViewModel footprintViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent's onCreate, so the post view model is built first. Scoping to the
        // activity shares this view model with other fragments of the same activity.
        footprintViewModel = ViewModelProviders.of(getActivity(), footprintViewModelFactory)
                                .get(MyFootprintViewModel.class);
    }

    @Override
    public void confirmDeleteFootprint(FootprintItem footprintItem) {
        CenterDialog dialog = DialogFactory.createCenterDialog(getActivity());
        dialog.setMessage("删除足迹");
        dialog.setContent("");
        dialog.setLeftText("取消");
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightText("确认");
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button reaches deleteFootprint; the cancel button just closes
                // the dialog.
                dialog.dismiss();
                deleteFootprint(footprintItem);
            }
        });
        dialog.show();
    }

    private void deleteFootprint(FootprintItem footprintItem) {
        footprintViewModel.deleteFootprint(footprintItem);
    }

    @Override
    public void openShop(FootprintItem footprintItem) {
        // Passes the footprint's shop sid as SHOP_ID to the same shop route that PostFragment
        // uses.
        Router.getInstance()
              .createRequest("/shop")
              .with("SHOP_ID", footprintItem.getShopSid())
              .open(getActivity());
    }
}
