/*
 * Shows award and coupon notices in a list anchored to the bottom, and lets the user open or
 * delete them. The view model's message LiveData feeds LianAssistantAdapter. The adapter reports
 * award link and coupon taps back through listeners, which route to a web link or the coupon
 * screen, while dismissals and long taps open a one-option delete dialog that removes the message
 * from the link or coupon repository. Each pause marks the message, link and coupon repositories
 * read. LianAssistantInjector must fill the fields before initLayout runs.
 */
package cn.alveria.module.message.lianassistant;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.alveria.business.R;
import cn.alveria.business.binding.LianAssistantBinding;
import cn.alveria.component.router.Router;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.message.ui.MessageActionListener;
import cn.alveria.module.message.ui.MessageTapListener;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.widget.common.decoration.LinearSpacingItemDecoration;
import cn.alveria.widget.common.decoration.SpacingItemDecoration;
import cn.alveria.widget.dialog.CenterOptionDialog;
import cn.alveria.widget.dialog.DialogFactory;

import java.util.List;

public class LianAssistantActivity extends AppBaseActivity {

  ViewModelProvider.Factory viewModelFactory;

  LianAssistantViewModel viewModel;

  LianAssistantBinding binding;

  CouponRepository conversationRepository;

  SingleChatRepository linkRepository;

  SingleChatRepository couponRepository;

  SingleChatRepository messageRepository;

  LianAssistantAdapter adapter;

  @Override protected void initLayout() {
    binding =
        DataBindingUtil.setContentView(this, R.layout.activity_lian_assistant);
    binding.setLifecycleOwner(this);

    viewModel = ViewModelProviders.of(this, viewModelFactory).get(LianAssistantViewModel.class);
    binding.setViewModel(viewModel);
    // The third argument reverses the layout, so item 0 sits at the bottom and later items stack
    // upward.
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(getApplicationContext(),
            LinearLayoutManager.VERTICAL, true);
    binding.listView.setLayoutManager(layoutManager);
    // 15 dp is converted to pixels for this screen's density, and that value is used for all three
    // spacing arguments.
    int space = KeyboardUtils.dpToPx(getBaseContext(), 15.0F);
    binding.listView.addItemDecoration(new SpacingItemDecoration(
        new LinearSpacingItemDecoration(layoutManager, space, space, space)));
    adapter = new LianAssistantAdapter(getImageLoader());
    binding.listView.setAdapter(adapter);
    adapter.setLinkListener(new MessageActionListener() {
      // Serves award rows; an empty or null link is ignored rather than opening the link route.
      @Override public void onVisit(String link) {
        if (TextUtils.isEmpty(link)) {
          return;
        }
        Router.getInstance()
            .createRequest("/link")
            .putExtra("URL", link)
            .start(LianAssistantActivity.this);
      }

      // Dismissing an award row asks for confirmation before the message is deleted from the link
      // repository.
      @Override public void onDismiss(String link) {
        confirmDeleteLink(link);
      }
    });
    adapter.setCouponListener(new MessageTapListener() {
      // Coupon rows without a URL open the general coupon screen, and rows with one open that URL
      // in the link route.
      @Override public void onTap(String url) {
        if (TextUtils.isEmpty(url)) {
          Router.getInstance().createRequest("/coupon").start(LianAssistantActivity.this);
        } else {
          Router.getInstance().createRequest("/link").putExtra("URL", url)
              .start(LianAssistantActivity.this);
        }
      }

      @Override public void onLongTap(String url) {
        confirmDeleteCoupon(url);
      }
    });
    // contentView is hidden on every update; loadingView is hidden only when at least one message
    // arrived and is shown for null or empty lists, in which case the adapter keeps its previous
    // items.
    viewModel.getMessages().observe(this, new Observer<List<XMPPChatMessage>>() {
      @Override public void onChanged(@Nullable List<XMPPChatMessage> items) {
        binding.contentView.setVisibility(View.GONE);
        if (items != null && items.size() != 0) {
          binding.loadingView.setVisibility(View.GONE);
          adapter.setItems(items);
          adapter.notifyDataSetChanged();
        } else {
          binding.loadingView.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  @Override protected void onPause() {
    super.onPause();
    // Marks all three chat repositories read each time the screen pauses.
    messageRepository.markAllRead();
    linkRepository.markAllRead();
    couponRepository.markAllRead();
  }

  private void confirmDeleteLink(final String link) {
    CenterOptionDialog dialog = DialogFactory.createOptionDialog(this);
    // The dialog has a single option, so index 0 is the only selection, and it deletes.
    dialog.setOptions(new String[] { "删除" });
    dialog.setOnItemSelectedListener(new CenterOptionDialog.OnItemSelectedListener() {
      @Override public void onItemSelected(int index) {
        if (index == 0) {
          // Deletes by the link string the row reported, captured through the final parameter.
          linkRepository.deleteMessage(link);
          if (adapter != null) {
            // runOnUiThread runs the refresh at once when already on the main thread and posts it
            // otherwise. It redraws from the list the adapter already holds; new contents arrive
            // through the messages observer.
            runOnUiThread(new Runnable() {
              @Override public void run() {
                adapter.notifyDataSetChanged();
              }
            });
          }
        }
      }
    });
    dialog.show();
  }

  private void confirmDeleteCoupon(final String coupon) {
    CenterOptionDialog dialog = DialogFactory.createOptionDialog(this);
    dialog.setOptions(new String[] { "删除" });
    dialog.setOnItemSelectedListener(new CenterOptionDialog.OnItemSelectedListener() {
      @Override public void onItemSelected(int index) {
        if (index == 0) {
          // Same flow as confirmDeleteLink, but against the coupon repository and keyed by the URL
          // the coupon row reported.
          couponRepository.deleteMessage(coupon);
          if (adapter != null) {
            runOnUiThread(new Runnable() {
              @Override public void run() {
                adapter.notifyDataSetChanged();
              }
            });
          }
        }
      }
    });
    dialog.show();
  }
}
