/*
 * Fragment that shows one relation list of the logged-in user, selected by the "type" argument:
 * friends, follows or fans, in a RecyclerView that loads pages as the user scrolls. loadData picks
 * the User API call for the type and asks for pageManager's next page. Its callback sets relation
 * flags on each entry and hands the list to onLoadDataCompleted, which advances the page and
 * either replaces or appends adapter data. isLoading is shared with Mugen so only one page request
 * runs at a time. A failed request shows a network overlay when the error is a network error, and
 * tapping the overlay reloads from the start. Tapping a contact opens chat, or the user's own home
 * page. The follow action creates a follow at once, or deletes one after a confirmation dialog.
 */
package cn.alveria.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.activity.P2PChatActivity;
import cn.alveria.activity.PersonalHomePageActivity;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Follows;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.User;
import cn.alveria.library.model.ContactsModel;
import cn.alveria.model.ContactData;
import cn.alveria.util.ToastUtil;
import cn.alveria.widget.ContactsAdapter;
import cn.alveria.widget.common.PageManager;
import cn.alveria.widget.common.ViewInjector;
import cn.alveria.widget.dialog.CommonCenterDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.viewholder.OnContactListCallback;

import com.mugen.Mugen;
import com.mugen.MugenCallbacks;
import com.mugen.attachers.BaseAttacher;

import java.util.List;

public class ContactsFragment extends Fragment {
    /**
     * Values read from the "type" argument. Any other int matches no branch in loadData, so no
     * request is made.
     */
    private static final int FRIEND = 0;
    private static final int FOLLOW = 1;
    private static final int FAN = 2;

    /**
     * Stays FRIEND when there are no arguments or the key is missing.
     */
    int type = FRIEND;

    ContactsAdapter adapter;
    @Bind(R.id.contactsView)
    RecyclerView contactsView;
    PageManager pageManager;
    /**
     * Set true at the start of each loadData and cleared by both the success and the failure path.
     * Mugen reads it through isLoading() so it does not ask for another page while one is in
     * flight.
     */
    boolean isLoading = false;
    /**
     * Reported to Mugen through hasLoadedAllItems; while it is false, Mugen keeps calling
     * onLoadMore as the list nears its end.
     */
    boolean noMoreData = false;
    OnContactListCallback onContactListCallback;
    AppendView appendView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type", FRIEND);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        ButterKnife.bind(this, view);
        // The layout manager is given the application context rather than the activity.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        contactsView.setLayoutManager(linearLayoutManager);

        // Created here because onCreateView always runs before onViewCreated, so the overlay
        // exists before any loadData callback calls show or hide on it.
        appendView = new AppendView(getActivity().getApplicationContext());
        appendView.attach(contactsView);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter and pageManager are built anew each time the view is created, so a rebuilt
        // view starts from an empty list and a fresh page position.
        adapter = new ContactsAdapter(getActivity());
        contactsView.setAdapter(adapter);
        pageManager = new PageManager();

        onContactListCallback = new OnContactListCallback() {
            @Override
            public void showUserInfo(ContactData data) {
                // Compares the contact's id with the logged-in id. Another user opens
                // P2PChatActivity with that id as the "toUid" extra; the user's own entry opens
                // the personal home page instead.
                if (!data.getId().equals(Login.getUserId())) {
                    Intent intent = new Intent(getActivity(), P2PChatActivity.class);
                    intent.putExtra("toUid", data.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                    startActivity(intent);
                }
            }


            @Override
            public void follow(final ContactData data) {
                // Unfollowing needs confirmation: only the dialog's right button ("确定") sends
                // Follows.delete, and the left button just closes the dialog. Following, in the
                // else branch, is sent at once with no dialog.
                if (data.isFollow()) {
                    final CommonCenterDialog unFollowDialog = DialogFactory.createCommonCenterDialog(getActivity());
                    unFollowDialog.setMessageText("取消关注");
                    unFollowDialog.setContentTest("取消关注此人,将无法接受TA的全部动态,是否继续?");
                    unFollowDialog.setLeftButtonText("取消");
                    unFollowDialog.setLeftButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unFollowDialog.dismiss();
                        }
                    });
                    unFollowDialog.setRightButtonText("确定");
                    unFollowDialog.setRightButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before the request, so it is gone whatever the
                            // request returns.
                            unFollowDialog.dismiss();
                            Follows.delete(getContext().getApplicationContext(), data.getId(), new Callback<String>() {
                                @Override
                                public void onCompleted(String object) {
                                    // The local flag changes only after the server reports
                                    // success, and the whole list is redrawn. An error leaves the
                                    // flag as it was and shows nothing.
                                    data.setIsFolow(false);
                                    adapter.notifyDataSetChanged();
                                    ToastUtil.shortToast("已取消关注");
                                }

                                @Override
                                public void onException(Callback.ErrorType type, String error) {

                                }
                            });
                        }
                    });
                    unFollowDialog.show();

                } else {
                    // On success the entry is marked as followed and the list is redrawn; a
                    // failure changes nothing on screen.
                    Follows.create(getContext().getApplicationContext(), data.getId(), new Callback<String>() {
                        @Override
                        public void onCompleted(String object) {
                            data.setIsFolow(true);
                            adapter.notifyDataSetChanged();
                            ToastUtil.shortToast("已成功关注");
                        }

                        @Override
                        public void onException(Callback.ErrorType type, String error) {

                        }
                    });
                }
            }
        };
        adapter.setCallback(onContactListCallback);


        // Mugen watches scrolling on the list and calls onLoadMore, which appends the next page
        // through loadData(false). It skips that call while isLoading or hasLoadedAllItems is
        // true.
        BaseAttacher attacher = Mugen
                .with(contactsView, new MugenCallbacks() {
                    @Override
                    public void onLoadMore() {
                        loadData(false);
                    }

                    @Override
                    public boolean isLoading() {
                        return isLoading;
                    }

                    @Override
                    public boolean hasLoadedAllItems() {
                        return noMoreData;
                    }
                })
                .start();
        // Sets how many items from the end of the list the load-more trigger fires.
        attacher.setLoadMoreOffset(1);
        // The first load uses clear=true, which resets paging and replaces any adapter data.
        loadData(true);

    }

    /**
     * Fetches one page for the current type. With clear, pageManager is reset before getNextPage
     * is read, so a refresh starts paging over and the result replaces the list. Trace:
     * loadData(true) resets and requests a page; success calls pageManager.next() and setData. A
     * later scroll runs loadData(false), which requests the advanced page and appends it with
     * addData.
     */
    private void loadData(final boolean clear) {
        isLoading = true;

        if (clear) {
            pageManager.reset();
        }

        if (type == FRIEND) {
            User.userRelationsFriends(getActivity().getApplicationContext(), Login.getUserId(), pageManager.getNextPage(), new Callback<ContactsModel>() {
                @Override
                public void onCompleted(ContactsModel data) {
                    // Each friend entry is set as both fan and followed, whatever transform
                    // produced for those flags.
                    List<ContactData> contacts = ContactData.transform(data.getUsers());
                    for (ContactData contact : contacts) {
                        contact.setIsFan(true);
                        contact.setIsFolow(true);
                    }
                    onLoadDataCompleted(clear, contacts);
                }

                @Override
                public void onException(Callback.ErrorType type, String error) {
                    onLoadDataException(type, error);
                }
            });

        } else if (type == FOLLOW) {
            User.userRelationsFollows(getActivity().getApplicationContext(), Login.getUserId(), pageManager.getNextPage(), new Callback<ContactsModel>() {
                @Override
                public void onCompleted(ContactsModel data) {
                    List<ContactData> contacts = ContactData.transform(data.getUsers());
                    for (ContactData data1 : contacts) {
                        // Follow entries are set as followed; their fan flag keeps whatever
                        // transform gave it.
                        data1.setIsFolow(true);
                    }
                    onLoadDataCompleted(clear, contacts);
                }

                @Override
                public void onException(Callback.ErrorType type, String error) {
                    onLoadDataException(type, error);
                }
            });

        } else if (type == FAN) {
            User.userRelationsFans(getActivity().getApplicationContext(), Login.getUserId(), pageManager.getNextPage(), new Callback<ContactsModel>() {
                @Override
                public void onCompleted(ContactsModel data) {
                    List<ContactData> contacts = ContactData.transform(data.getUsers());
                    for (ContactData data1 : contacts) {
                        // Fan entries are set as fans; their follow flag keeps whatever transform
                        // gave it.
                        data1.setIsFan(true);
                    }
                    onLoadDataCompleted(clear, contacts);
                }

                @Override
                public void onException(Callback.ErrorType type, String error) {
                    onLoadDataException(type, error);
                }
            });

        }

    }

    private void onLoadDataCompleted(boolean clear, List<ContactData> data) {
        isLoading = false;
        appendView.hideNetworkUnavailableView();
        // The page advances only on success. After a failure the page position is unchanged, so
        // the next loadData asks for the same page again.
        pageManager.next();
        if (clear) {
            // Uses setData for a refresh and addData to append a scrolled page, then redraws the
            // whole list either way.
            adapter.setData(data);
        } else {
            adapter.addData(data);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Clears isLoading so Mugen can try again on the next scroll. Only ERROR_NETWORK shows the
     * overlay; other errors hide it and show no message.
     */
    private void onLoadDataException(Callback.ErrorType type, String error) {
        isLoading = false;
        if (type == Callback.ErrorType.ERROR_NETWORK) {
            appendView.showNetworkUnavailableView();
        } else {
            appendView.hideNetworkUnavailableView();
        }
    }

    /**
     * Wraps a ViewInjector attached to the list and registers a "network unavailable" view as its
     * mask view. The view starts hidden, becomes visible after a network failure, and tapping it
     * reloads from the first page.
     */
    private class AppendView {
        ViewInjector viewInjector;

        View networkUnavailableView;

        AppendView(Context context) {
            viewInjector = new ViewInjector(context);
            // Inflated with no parent; where it appears is left to the ViewInjector once
            // setMaskViews receives it.
            networkUnavailableView = LayoutInflater.from(context).inflate(R.layout.network_unavailable, null);
            networkUnavailableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap refreshes from the start, so the result replaces the list rather than
                    // being appended.
                    loadData(true);
                }
            });
        }

        void attach(View view) {
            viewInjector.attach(view);
            viewInjector.setMaskViews(networkUnavailableView);
            // Hidden right after attaching, so the overlay appears only after a network failure.
            hideNetworkUnavailableView();
        }

        void showNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.VISIBLE);
        }

        void hideNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.GONE);
        }
    }


}
