/*
 * Shows the users of a shop as cards fed by ShopUsersCardViewModel. Three of its LiveData are
 * observed. The users feed the adapter. The refresh state drives the loading and error views. The
 * selected user id opens that user's home page. The bottom buttons call the view model directly to
 * rewind, skip, like, chat through the injected PrivateChatPresenter, or open the shop's user
 * list. Skip and like also ask for the next page when few cards remain. The adapter is given the
 * same view model and the activity's image loader.
 */
package cn.alveria.module.shop.users;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.store.LoadResult;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.im.presenter.PrivateChatPresenter;

/**
 * The card deck of users met at one shop ("/shopUserCard", SHOP_ID): skip, rewind, like or chat
 * with the top card; "all users" opens the shop's user list.
 */
public class ShopUsersCardActivity extends AppBaseActivity {

    /**
     * This field and chatPresenter are not private, so they can be assigned from outside;
     * chatPresenter is handed to the view model on every chat tap.
     */
    ViewModelProvider.Factory viewModelFactory;
    PrivateChatPresenter chatPresenter;

    @BindView(R.id.contentView)
    RecyclerView contentView;
    @BindView(R.id.loadingView)
    View loadingView;
    @BindView(R.id.networkUnavailableView)
    View networkUnavailableView;
    @BindView(R.id.undoView)
    ImageView undoView;
    @BindView(R.id.nextView)
    ImageView nextView;
    @BindView(R.id.followView)
    ImageView followView;
    @BindView(R.id.chatView)
    ImageView chatView;
    @BindView(R.id.allUserView)
    LinearLayout allUserView;

    private ShopUsersCardViewModel viewModel;
    private ShopUsersCardAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_shop_users_card);
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ShopUsersCardViewModel.class);
        // Created after the view model because the adapter is given it.
        adapter = new ShopUsersCardAdapter(viewModel, getImageLoader());
        contentView.setLayoutManager(new LinearLayoutManager(this));
        contentView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        viewModel.getUsers().observe(this, new Observer<List<Topic>>() {
            @Override
            public void onChanged(@Nullable List<Topic> users) {
                // Every change hands the adapter the whole list and redraws all rows.
                adapter.setUsers(users);
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.getRefreshState().observe(this, new Observer<LoadResult>() {
            @Override
            public void onChanged(@Nullable LoadResult result) {
                if (result == null) {
                    return;
                }
                // The loading view follows isLoading alone, while the error view has its own two
                // checks; both are set again on every non-null result.
                loadingView.setVisibility(result.isLoading() ? View.VISIBLE : View.GONE);
                networkUnavailableView.setVisibility(result.isState(3) || result.isError() ? View.VISIBLE : View.GONE);
            }
        });
        viewModel.getSelectedUserId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String userId) {
                Router.getInstance().createRequest("/userHome")
                        .withString("USER_ID", userId)
                        .navigate(ShopUsersCardActivity.this);
            }
        });
    }

    @Override
    protected void initListeners() {
        undoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.rewindUser();
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip and like do nothing on an empty deck, so no next page is asked for then
                // either.
                if (!viewModel.getUserList().isEmpty()) {
                    viewModel.skipUser();
                    loadMoreIfLow();
                }
            }
        });
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewModel.getUserList().isEmpty()) {
                    viewModel.likeUser();
                    loadMoreIfLow();
                }
            }
        });
        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view model receives this activity and the injected presenter and handles the
                // chat itself.
                viewModel.chatWithUser(ShopUsersCardActivity.this, chatPresenter);
            }
        });
        allUserView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.openShopPage(ShopUsersCardActivity.this);
            }
        });
        networkUnavailableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry calls loadUsers; the loading and error views change only through the
                // refresh-state observer above.
                viewModel.loadUsers();
            }
        });
    }

    /**
     * Fewer than three cards left after a skip or a like: the next page is asked for ahead of time.
     */
    private void loadMoreIfLow() {
        // The size is read after skipUser or likeUser has run, so it counts what they left: 2 or
        // fewer calls loadMoreUsers, 3 or more does not.
        if (viewModel.getUserList().size() < 3) {
            viewModel.loadMoreUsers();
        }
    }
}
