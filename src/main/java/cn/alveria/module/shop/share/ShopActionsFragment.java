/*
 * Carries out the per-shop actions behind ShopActions: sharing to several targets, reporting,
 * Wi-Fi upload, home-screen shortcuts, collections and opening the shop page. onCreate fetches an
 * activity-scoped ShopViewModel that the report, Wi-Fi and collection calls use. showShareDialog
 * is the main entry: it configures a reused ShareMenu whose callbacks route each choice to one of
 * this fragment's methods with the same shop. Share methods build ShareData through
 * ShareContentFactory and hand it to the inherited ShareFragment methods.
 */
package cn.alveria.module.shop.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.os.Bundle;

import cn.alveria.component.router.Router;
import cn.alveria.data.store.LoadResult;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.module.base.component.ShareFragment;
import cn.alveria.module.share.dialog.ShareActionListener;
import cn.alveria.module.share.dialog.ShareActionListener2;
import cn.alveria.module.share.dialog.ShareMenu;
import cn.alveria.module.share.model.ShareItem;
import cn.alveria.module.shop.ShopViewModel;
import cn.alveria.module.shop.newhomepage.shortcut.ShortcutIconLoader;
import cn.alveria.module.shop.newhomepage.shortcut.SiteIntents;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.network.NetworkStatus;

public class ShopActionsFragment extends ShareFragment implements ShopActions {

    /**
     * Must be injected before onCreate, which passes it to ViewModelProviders.
     */
    ViewModelProvider.Factory viewModelFactory;
    NetworkStatus networkStatus;
    ToastHelper toaster;
    /**
     * Obtained with the activity as scope, so other fragments asking the same activity for
     * ShopViewModel get this same instance.
     */
    ShopViewModel viewModel;
    /**
     * Created on the first showShareDialog call and reused afterwards.
     */
    ShareMenu shareDialogHelper;
    /**
     * Holds the latest report dialog; each showReportDialog call replaces it with a new one.
     */
    Dialog dialog;
    ShareContentFactory shareContentFactory = new ShareContentFactory();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(ShopViewModel.class);
    }

    /**
     * Each share method builds new ShareData for the given shop at share time.
     */
    public void shareToWechatFriend(final ShopDetail shop) {
        shareWeChat(shareContentFactory.createShareContent(shop));
    }

    public void shareToWechatMoments(final ShopDetail shop) {
        shareWeChatMoments(shareContentFactory.createShareContent(shop));
    }

    public void shareToWeibo(final ShopDetail shop) {
        shareLink(shareContentFactory.createShareContent(shop));
    }

    public void shareToAppFriend(final ShopDetail shop) {
        shareToChat(shareContentFactory.createShareContent(shop));
    }

    /**
     * Reporting also goes through the share path, handing the shop's ShareData to the inherited
     * shareToShop.
     */
    public void reportShop(final ShopDetail shop) {
        shareToShop(shareContentFactory.createShareContent(shop));
    }

    public void showReportDialog(final ShopDetail shop) {
        // The labels' positions are the which values handled in the click listener below;
        // reordering them changes which action a label triggers.
        String[] reportTypeArr = {"地点不存在", "地点位置错误", "地点信息错误", "地点重复", "其他问题"};
        dialog = new AlertDialog.Builder(getActivity()).setTitle("报错类型").setItems(reportTypeArr, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Entries 2 and 4 open report screens, while entries 0, 1 and 3 call view model
                // report methods.
                switch (which) {
                    case 0:
                        viewModel.reportShopNotExist(shop.getId());
                        break;
                    case 1:
                        viewModel.reportWrongLocation(shop.getId());
                        break;
                    case 2:
                        openReportIncorrect(shop);
                        break;
                    case 3:
                        viewModel.reportDuplicateShop(shop.getId());
                        break;
                    case 4:
                        openReportOther(shop);
                        break;
                    default:
                        break;
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // An empty listener still gives a cancel button, and the AlertDialog closes itself
            // when it is pressed.
            @Override public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
        dialog.show();
    }

    public void shareToHomepage(final ShopDetail shop) {
        ShortcutIconLoader homepageHelper = new ShortcutIconLoader(getActivity(), getImageLoader(), toaster);
        // The icon load is started before the shortcut is created from the shop name and an intent
        // built for the shop id.
        homepageHelper.loadIcon(shop.getLogo());
        homepageHelper.createShortcut(shop.getName(), SiteIntents.buildSiteIntent(getActivity(), shop.getId()));
    }

    public void uploadWifi(ShopDetail shop) {
        WifiInfo wifiInfo = networkStatus.getWifiInfo();
        // Without current Wi-Fi information nothing is uploaded and no message is shown.
        if (wifiInfo != null) {
            String wifiName = wifiInfo.getSSID();
            String mac = wifiInfo.getBSSID();
            // the SSID may be reported wrapped in double quotes
            if (wifiName.startsWith("\"") && wifiName.endsWith("\"")) {
                // Strips the first, then the last character, so a quoted Home becomes Home.
                wifiName = wifiName.substring(1, wifiName.length());
                wifiName = wifiName.substring(0, wifiName.length() - 1);
            }
            // Observed with this fragment as lifecycle owner, so updates stop when it is
            // destroyed; only a non-null success result shows a toast, and failures stay silent.
            viewModel.uploadWifi(shop.getId(), wifiName, mac).observe(this, new Observer<LoadResult>() {
                @Override public void onChanged(LoadResult result) {
                    if (result != null) {
                        if (result.isSuccess()) {
                            showToast("Wifi上传成功");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showShareDialog(final ShopDetail shop) {
        if (shareDialogHelper == null) {
            shareDialogHelper = new ShareMenu(getActivity());
        }
        // Callbacks are set again on every call so the reused menu acts on the shop passed this
        // time, not one from an earlier call.
        shareDialogHelper.setCallback(new ShareActionListener2() {
            @Override public void onShareToAppFriend() {
                shareToAppFriend(shop);
            }

            @Override public void onReportShop() {
                reportShop(shop);
            }

            @Override public void onShareToWechatFriend() {
                shareToWechatFriend(shop);
            }

            @Override public void onShareToWechatMoments() {
                shareToWechatMoments(shop);
            }

            @Override public void onShareToWeibo() {
                shareToWeibo(shop);
            }

            @Override public void onCancel() {
            }
        });
        // A second listener covers the non-share actions: report opens the report dialog, while
        // Wi-Fi upload and add-to-home call the matching methods.
        shareDialogHelper.setListener(new ShareActionListener() {
            @Override public void onReport() {
                showReportDialog(shop);
            }

            @Override public void onUploadWifi() {
                uploadWifi(shop);
            }

            @Override public void onAddToHome() {
                shareToHomepage(shop);
            }
        });
        shareDialogHelper.setItems(ShareItem.SHARE_TO_LIAN_FRIEND, ShareItem.SHARE_TO_LIAN_SCENE, ShareItem.SHARE_TO_WECHAT_FRIEND,
                ShareItem.SHARE_TO_WECHAT_MOMENTS, ShareItem.SHARE_TO_WEIBO, ShareItem.ACTION_REPORT_SHOP,
                ShareItem.ACTION_UPLOAD_WIFI, ShareItem.ACTION_ADD_TO_HOME);
        shareDialogHelper.show();
    }

    @Override
    public LiveData<LoadResult> addShopCollection(ShopDetail shop) {
        // Returns the view model's LiveData unchanged; the caller observes it for the result.
        return viewModel.addShopCollection(shop.getId());
    }

    @Override
    public LiveData<LoadResult> removeShopCollection(ShopDetail shop) {
        return viewModel.removeShopCollection(shop.getId());
    }

    @Override
    public void openShopDetail(ShopDetail shop) {
        // Uses the same route and SHOP_ID key as SiteResultFragment's click handler.
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", shop.getId()).navigate(getActivity());
    }

    private void openReportIncorrect(ShopDetail shop) {
        Router.getInstance().createRequest("/shopReportInfoIncorrect")
                .withString("SHOP_ID", shop.getId())
                .navigate(getActivity());
    }

    private void openReportOther(ShopDetail shop) {
        Router.getInstance().createRequest("/shopReportOther")
                .withString("SHOP_ID", shop.getId())
                .navigate(getActivity());
    }
}
