/*
 * Shows the shop assistant's message list and starts coupon handling from it. initLayout wires the
 * data binding, a ViewModel built by the injected factory, and a ShopAssistantAdapter whose row
 * callbacks open links, offer message deletion or open coupon details, while the ViewModel's
 * LiveData hands each new list to the adapter. Two buttons start coupon handling, one by QR scan
 * and one by number entry. A scan result is routed either to a server lookup or to local JSON
 * parsing, and then the coupon detail screen opens with the current account as operator. Each
 * pause marks three chat repositories as read.
 */
package cn.alveria.module.message.shopassistant;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import cn.alveria.business.R;
import cn.alveria.business.binding.ShopAssistantBinding;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPShopAssistantMessage;
import cn.alveria.data.entity.coupon.CouponOperatorModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.coupon.ui.holder.CouponResultClickListener;
import cn.alveria.module.coupon.model.CouponOperatorData;
import cn.alveria.module.coupon.model.UsedCouponNoticeModel;
import cn.alveria.module.message.ui.MessageSwipeListener;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.widget.common.decoration.LinearSpacingItemDecoration;
import cn.alveria.widget.common.decoration.SpacingItemDecoration;
import cn.alveria.widget.dialog.CenterOptionDialog;
import cn.alveria.widget.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;

public class ShopAssistantActivity extends AppBaseActivity {

    /**
     * Set from outside through ShopAssistantInjector; initLayout reads it, so it must be in place
     * before the layout is built.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Supplies the signed-in account whose id is sent as OPERATOR_ID on each of the three coupon
     * detail routes.
     */
    SourceProvider userRepository;
    CouponRepository couponRepository;
    ToastHelper toaster;
    /**
     * Used both for deleting a swiped message and for marking read on pause; the notice and coupon
     * repositories below are only marked read.
     */
    SingleChatRepository chatRepositoryMessage;
    SingleChatRepository chatRepositoryNotice;
    SingleChatRepository chatRepositoryCoupon;
    ShopAssistantBinding binding;
    ShopAssistantViewModel viewModel;
    ShopAssistantAdapter adapter;

    @Override
    protected void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shop_assistant);
        // Needed so LiveData used in the layout's binding expressions updates while this activity
        // is active.
        binding.setLifecycleOwner(this);

        // The provider keeps one ViewModel per activity across configuration changes, so the
        // repository subscription made in its constructor is not repeated on rotation.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ShopAssistantViewModel.class);
        binding.setViewModel(viewModel);

        // The third argument reverses the layout, so position 0 is drawn at the bottom and later
        // positions stack upward.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, true);
        binding.listView.setLayoutManager(layoutManager);
        int space = KeyboardUtils.dip2px(getBaseContext(), 15);
        // One spacing value is passed for all three spacing arguments of the linear decoration,
        // which is wrapped in SpacingItemDecoration before it is added.
        binding.listView.addItemDecoration(new SpacingItemDecoration(new LinearSpacingItemDecoration(layoutManager, space, space, space)));
        adapter = new ShopAssistantAdapter(getImageLoader());
        // Both callbacks of a shop assistant card end in openLink, so a message click whose
        // message has an empty url does nothing.
        adapter.setListener(new ShopAssistantListener() {
            @Override
            public void onMessageClick(XMPPShopAssistantMessage message) {
                openLink(message.url);
            }

            @Override
            public void onLinkClick(String url) {
                openLink(url);
            }
        });
        // Service notice rows: a swipe callback carries a link to open, and onSwipeEnd carries a
        // message id that is offered for deletion.
        adapter.setLinkListener(new MessageSwipeListener() {
            @Override
            public void onSwipe(String url) {
                openLink(url);
            }

            @Override
            public void onSwipeEnd(String id) {
                showDeleteDialog(id);
            }
        });
        // A tapped coupon notice opens its detail screen by coupon number.
        adapter.setCouponListener(new CouponResultClickListener() {
            @Override
            public void onItemClick(UsedCouponNoticeModel couponNoticeModel) {
                openCouponDetail(couponNoticeModel);
            }
        });

        binding.listView.setAdapter(adapter);

        // The binding swaps the two fields (see ShopAssistantBinding): usedByCouponNumText is the
        // scan-QR view and opens the QR scanner, and usedByScanQRText is the coupon-number view and
        // opens the number input.
        binding.usedByCouponNumText.setOnClickListener(v -> {
            scanCoupon();
        });

        binding.usedByScanQRText.setOnClickListener(v -> {
            openCouponNumberInput();
        });

        // A null or empty list hides the loading view and shows the empty view. The adapter is
        // always given the latest list, so deleted items are dropped.
        viewModel.getMessages().observe(this, new Observer<List<XMPPChatMessage>>() {
            @Override
            public void onChanged(List<XMPPChatMessage> xmppChatMessages) {
                binding.loadingView.setVisibility(View.GONE);
                if (xmppChatMessages == null || xmppChatMessages.size() == 0) {
                    binding.emptyView.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyView.setVisibility(View.GONE);
                }
                adapter.setMessages(xmppChatMessages == null ? new ArrayList<XMPPChatMessage>() : xmppChatMessages);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only on exit, so all three conversations count as read as soon
        // as this screen leaves the foreground, including when a screen opened from here covers
        // it.
        chatRepositoryNotice.markAllRead();
        chatRepositoryMessage.markAllRead();
        chatRepositoryCoupon.markAllRead();
    }

    private void openLink(String url) {
        // Null or empty links are ignored; anything else is passed as is to the /link route as its
        // URL extra.
        if (!TextUtils.isEmpty(url))
            Router.getInstance().createRequest("/link").withString("URL", url).navigate(this);
    }

    private void showDeleteDialog(final String messageId) {
        CenterOptionDialog dialog = DialogFactory.createOptionDialog(this);
        // A single option, so position 0 is the only choice that leads to deletion.
        dialog.setOptions(new String[]{"删除"});
        dialog.setOnItemSelectedListener(new CenterOptionDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    // The delete goes to the message repository; the adapter then just redraws its
                    // current list, through runOnUiThread, which runs at once on the UI thread and
                    // is queued otherwise.
                    chatRepositoryMessage.deleteMessage(messageId);
                    if (adapter != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });

                    }

                }
            }
        });
        dialog.show();
    }

    private void openCouponDetail(UsedCouponNoticeModel couponNoticeModel) {
        // The notice supplies only the coupon number; no user id or shop id is known here, so both
        // are sent as null.
        Router.getInstance().createRequest("/couponOperatorDetail")
                .withString("COUPON_NUMBER", couponNoticeModel.getNumber())
                .withString("USER_ID", (String) null)
                .withString("OPERATOR_ID", userRepository.provide().getId())
                .withString("SHOP_ID", (String) null)
                .navigate(ShopAssistantActivity.this);
    }

    private void scanCoupon() {
        // SCAN_ALBUM false is passed to the scanner route; the outcome comes back through this
        // callback as an ActivityResult.
        Router.getInstance().createRequest("/scanQR").withBoolean("SCAN_ALBUM", false).navigateForResult(ShopAssistantActivity.this, new RouteCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof ActivityResult) {
                    ActivityResult activityResult = (ActivityResult) result;
                    // Only a scan that ended with RESULT_OK is handled.
                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                        // The scanned text is read from the RESULT extra of the returned intent.
                        String qrValue = activityResult.getData().getStringExtra("RESULT");
                        // A missing or empty scan value shows a toast; any other value is
                        // classified by its URI scheme and host below.
                        if (!TextUtils.isEmpty(qrValue)) {
                            Uri uri = Uri.parse(qrValue);
                            String scheme = uri.getScheme();
                            String host = uri.getHost();
                            if ((TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https"))
                                    && !TextUtils.isEmpty(host) && host.contains("app.example")) {
                                queryCouponOperator(qrValue);
                            } else {
                                openCouponFromJson(qrValue);
                            }
                        } else {
                            toaster.showShort("未识别到券内容！");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void openCouponNumberInput() {
        // Number entry is handled by the /couponOperatorNum route; nothing comes back to this
        // screen.
        Router.getInstance().createRequest("/couponOperatorNum").navigate(ShopAssistantActivity.this);
    }

    private void queryCouponOperator(String couponUrl) {
        // The scanned URL is sent to the coupon repository with this activity; on success the
        // response supplies both the coupon number and the user id, and failures are shown through
        // ErrorHandler.
        couponRepository.fetchCouponOperator(this, couponUrl, new Callback<CouponOperatorModel>() {
            @Override
            public void onSuccess(CouponOperatorModel data) {
                Router.getInstance().createRequest("/couponOperatorDetail")
                        .withString("COUPON_NUMBER", data.getCouponNo())
                        .withString("USER_ID", data.getUserId())
                        .withString("OPERATOR_ID", userRepository.provide().getId())
                        .withString("SHOP_ID", (String) null)
                        .navigate(ShopAssistantActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.showError(e);
            }
        });
    }

    private void openCouponFromJson(String json) {
        try {
            Gson gson = new Gson();
            // The text is parsed as a CouponOperatorData JSON object; only JsonSyntaxException is
            // caught, which turns malformed JSON into the same toast as an empty scan.
            CouponOperatorData couponOperatorData = gson.fromJson(json, CouponOperatorData.class);
            Router.getInstance().createRequest("/couponOperatorDetail")
                    .withString("COUPON_NUMBER", couponOperatorData.getNumber())
                    .withString("USER_ID", couponOperatorData.getUserId())
                    .withString("OPERATOR_ID", userRepository.provide().getId())
                    .withString("SHOP_ID", (String) null)
                    .navigate(ShopAssistantActivity.this);
        } catch (com.google.gson.JsonSyntaxException e) {
            toaster.showShort("未识别到券内容！");
        }
    }
}
