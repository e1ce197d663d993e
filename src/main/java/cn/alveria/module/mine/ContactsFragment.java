/*
 * Shows a pull-to-refresh list of contacts that loads one page at a time, and lets the user follow
 * or unfollow an entry or open it. The "type" argument picks the source: 2 loads followed contacts
 * and 3 loads the other contact list, both through UserRepository. A refresh resets the page
 * cursor kept in the LoadingDialog and each successful load advances it; showContacts or showError
 * then sets the loading, footer and network views. The repository, user source and toast fields
 * are assigned from outside by ContactsFragmentInjector. The host activity is cast to
 * ContactsActivity so it can refresh its friend count.
 */
package cn.alveria.module.mine;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.user.ContactsModel;
import cn.alveria.data.exception.WrappedException;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.repository.user.mapper.ContactsMapper;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.base.ObserverBaseFragment;
import cn.alveria.module.base.widget.BaseListItemLoadingView;
import cn.alveria.module.mine.widget.FriendsAdapter;
import cn.alveria.module.mine.widget.ItemActionListener;
import cn.alveria.util.ToastHelper;
import cn.alveria.widget.LoadingDialog;
import cn.alveria.widget.dialog.CenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;

import java.util.List;

/**
 * 联系人页
 */
public class ContactsFragment extends ObserverBaseFragment {
    /**
     * Assigned by ContactsFragmentInjector, which is why it is package-private. It serves both the
     * paged contact requests and the follow and unfollow calls.
     */
    UserRepository contactsRepository;

    /**
     * Supplies the signed-in user's sid, which is compared with a tapped entry to tell the user's
     * own row apart.
     */
    SourceProvider userRepository;

    ToastHelper messageHelper;

    private FriendsAdapter adapter;

    /**
     * Selects the list: 2 requests getFollowContacts, 3 requests getContacts, and any other value
     * makes loadData send no request at all.
     */
    private int type = 2;

    private ContactsMapper contactConverter = new ContactsMapper();

    private BaseListItemLoadingView loadMoreFooter;

    /**
     * Used here only as the page cursor: reset on refresh, read by getPage for each request and
     * advanced by nextPage after each success.
     */
    private LoadingDialog dialog;

    SwipeRefreshLayout refreshLayout;

    IRecyclerView recyclerView;

    View loadingView;

    /**
     * Shown only for a WrappedException, where it also acts as a tap-to-retry target.
     */
    View networkUnavailableView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or no "type" key, the list kind stays 2.
        if (getArguments() != null) {
            type = getArguments().getInt("type", 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view fields are filled here, and onViewCreated and every callback rely on them being
        // set.
        View view = inflater.inflate(AppResources.LayoutRes.fragment_contacts, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(AppResources.IdRes.refreshView);
        recyclerView = (IRecyclerView) view.findViewById(AppResources.IdRes.contactsView);
        loadingView = view.findViewById(AppResources.IdRes.loadingView);
        networkUnavailableView = view.findViewById(AppResources.IdRes.networkUnavailableView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FriendsAdapter(getImageLoader());
        recyclerView.setIAdapter(adapter);
        refreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(),
                AppResources.Color2.loading_progress, null));
        // The footer must be a BaseListItemLoadingView because its status drives the load-more
        // guard below. The empty end tip means no text is shown when the list runs out.
        loadMoreFooter = (BaseListItemLoadingView) recyclerView
                .getLoadMoreFooterView();
        loadMoreFooter.setEndTips("");

        dialog = new LoadingDialog();

        // Listeners are wired last because they dereference the adapter and footer created above.
        initListeners();
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads the next page only when the footer is GONE, meaning no page is in flight
                // and the end was not reached, and only when the list already has rows. Setting
                // LOADING first blocks repeated triggers until showContacts or showError sets GONE
                // again.
                if (loadMoreFooter.isGone()) {
                    if (adapter.getItemCount() > 0) {
                        loadMoreFooter.setStatus(BaseListItemLoadingView.Status.LOADING);
                        loadData(false);
                    }
                }
            }
        });

        adapter.setListener(new ItemActionListener() {
            @Override
            public void onPrimaryAction(final Topic topic) {
                // The title carries the user's sid here. Tapping one's own entry opens the self
                // home page instead of a chat with oneself.
                if (!topic.getTitle().equals(userRepository.provide().getUserSid())) {
                    Router.getInstance().createRequest("/chat")
                            .putParam("USER_ID", topic.getTitle())
                            .start(getActivity());
                } else {
                    Router.getInstance().createRequest("/selfHome")
                            .start(getActivity());
                }
            }

            @Override
            public void onSecondaryAction(final Topic topic) {
                // A locked topic is one already followed. Unfollowing asks for confirmation first,
                // while following runs at once.
                if (topic.isLocked()) {
                    final CenterDialog centerDialog = DialogFactory.createCenterDialog(getActivity());
                    centerDialog.setMessage("取消关注");
                    centerDialog.setContent("取消关注此人,将无法接受TA的全部动态,是否继续?");
                    centerDialog.setLeftText("取消");
                    centerDialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            centerDialog.dismiss();
                        }
                    });
                    centerDialog.setRightText("确定");
                    centerDialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            centerDialog.dismiss();

                            contactsRepository.unfollowUser(getActivity(), topic.getTitle(), new Callback<Object>() {
                                @Override
                                public void onSuccess(Object feeds) {
                                    // The result may arrive after the view or activity is gone,
                                    // and then nothing is touched. Otherwise the row's follow
                                    // state is flipped in place and the host refreshes its friend
                                    // count.
                                    if (recyclerView == null || getActivity() == null) {
                                        return;
                                    }
                                    topic.setLocked(false);
                                    adapter.notifyDataSetChanged();
                                    ((ContactsActivity) getActivity()).requestFriendCount();
                                    messageHelper.showShort("已取消关注");
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // Only the view is checked here because no activity call
                                    // follows.
                                    if (recyclerView == null) {
                                        return;
                                    }
                                    messageHelper.showShort("取消关注失败");
                                }
                            });
                        }
                    });
                    centerDialog.show();
                } else {
                    contactsRepository.followUser(getActivity(), topic.getTitle(), new Callback<Object>() {
                        @Override
                        public void onSuccess(Object feeds) {
                            if (recyclerView == null || getActivity() == null) {
                                return;
                            }
                            topic.setLocked(true);
                            adapter.notifyDataSetChanged();
                            ((ContactsActivity) getActivity()).requestFriendCount();
                            messageHelper.showShort("已成功关注");
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (recyclerView == null) {
                                return;
                            }
                            messageHelper.showShort("关注失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * The base-class hook always performs a full refresh from the first page.
     */
    @Override
    public void loadData() {
        super.loadData();
        loadData(true);
    }

    /**
     * 重新加载某类型的内容
     */
    private void loadData(final boolean refresh) {

        // A refresh rewinds the page cursor, refreshes the host's friend count and hides the
        // footer so that later load-more calls can pass their guard.
        if (refresh) {
            dialog.reset();
            ((ContactsActivity) getActivity()).requestFriendCount();
            loadMoreFooter.setStatus(BaseListItemLoadingView.Status.GONE);
        }

        // The two branches differ only in the repository method. Each drops the result when the
        // view is gone and maps the users to Topic rows.
        if (type == 2) {
            contactsRepository.getFollowContacts(getActivity(), dialog.getPage(), new Callback<ContactsModel>() {
                @Override
                public void onSuccess(ContactsModel contactsModel) {
                    if (recyclerView == null) {
                        return;
                    }
                    List<Topic> topicList = contactConverter.mapList(contactsModel.getUsers());

                    showContacts(refresh, topicList);
                }

                @Override
                public void onError(Throwable throwable) {
                    if (recyclerView == null) {
                        return;
                    }
                    showError(throwable);
                }
            });
        } else if (type == 3) {
            contactsRepository.getContacts(getActivity(), dialog.getPage(), new Callback<ContactsModel>() {
                @Override
                public void onSuccess(ContactsModel contactsModel) {
                    if (recyclerView == null) {
                        return;
                    }
                    List<Topic> topicList = contactConverter.mapList(contactsModel.getUsers());

                    showContacts(refresh, topicList);
                }

                @Override
                public void onError(Throwable throwable) {
                    if (recyclerView == null) {
                        return;
                    }
                    showError(throwable);
                }
            });

        }
    }

    private void showContacts(boolean refresh, List<Topic> topicList) {
        // Every success clears all indicators and advances the page cursor, even for an empty
        // page. Example: after a refresh fetches the reset page, nextPage makes the next load-more
        // ask for the following page. If that load-more returns an empty list, the footer becomes
        // THE_END; since onLoadMore requires GONE, paging stops until a refresh.
        refreshLayout.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        loadMoreFooter.setStatus(BaseListItemLoadingView.Status.GONE);
        networkUnavailableView.setVisibility(View.GONE);
        dialog.nextPage();

        if (refresh) {
            adapter.setItems(topicList);
        } else if (topicList == null || topicList.size() == 0) {
            loadMoreFooter.setStatus(BaseListItemLoadingView.Status.THE_END);
        } else {
            adapter.addItems(topicList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The page cursor is left unchanged, so a retry asks for the same page. Only a
     * WrappedException shows the network view, and tapping it triggers a refresh. Any other error
     * just hides that view and shows no message.
     */
    private void showError(Throwable e) {
        loadingView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        loadMoreFooter.setStatus(BaseListItemLoadingView.Status.GONE);

        if (e instanceof WrappedException) {
            networkUnavailableView.setVisibility(View.VISIBLE);
            networkUnavailableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(true);
                }
            });
        } else {
            networkUnavailableView.setVisibility(View.GONE);
        }
    }
}
