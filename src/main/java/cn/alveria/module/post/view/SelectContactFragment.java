/*
 * Shows a list of contacts handed in through setContacts and narrows it by name as the user
 * searches. The full list is kept in contacts, while ContactsAdapter displays either that list or
 * a filtered copy of it. ContactViewHolder binds each Topic and reports taps to the
 * OnContactClickListener when one is set. onCreateView must run first, because it creates the
 * adapter that setContacts and the search callback use.
 */
package cn.alveria.module.post.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.base.ImageLoaderBaseFragment;
import cn.alveria.module.user.util.JobIconMapper;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.search.SearchBar;
import cn.alveria.widget.search.SearchListener;

import java.util.LinkedList;
import java.util.List;

public class SelectContactFragment extends ImageLoaderBaseFragment {
  RecyclerView contactsList;
  SearchBar searchBar;
  LinearLayout noResultLayout;

  private EditText searchInput;
  private ContactsAdapter adapter;
  /**
   * The unfiltered list. Filtering builds new lists from it and never changes it.
   */
  private List<Topic> contacts;

  private OnContactClickListener listener;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_select_contact, container, false);
    contactsList = (RecyclerView) view.findViewById(R.id.contactsListView);
    searchBar = (SearchBar) view.findViewById(R.id.searchBar);
    noResultLayout = (LinearLayout) view.findViewById(R.id.searchNoResultLayout);

    LinearLayoutManager layoutManager =
        new LinearLayoutManager(getActivity().getApplicationContext());
    contactsList.setLayoutManager(layoutManager);
    adapter = new ContactsAdapter(getActivity().getApplicationContext(), getImageLoader());
    contactsList.setAdapter(adapter);
    searchInput = searchBar.getInputView();

    searchBar.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Tapping anywhere on the bar moves focus to its text input.
        searchInput.requestFocus();
      }
    });

    searchBar.setOnSearchListener(new SearchListener() {
      @Override public void onSearch(String keyword) {
        // An empty keyword hides the no-result layout. Filtering still runs, and because every
        // name contains "", the full list comes back.
        if (TextUtils.isEmpty(keyword)) {
          noResultLayout.setVisibility(View.GONE);
        }
        // Surrounding spaces are trimmed before matching.
        filterContacts(keyword.trim());
      }
  
      @Override public void onCancel() {
        searchBar.clearSearch();
      }
    });

    return view;
  }

  public void setOnContactClickListener(OnContactClickListener listener) {
    this.listener = listener;
  }

  private void filterContacts(String keyword) {
    // A search before setContacts does nothing.
    if (contacts == null) {
      return;
    }

    List<Topic> filterContacts = new LinkedList<Topic>();
    for (Topic topic : contacts) {
      String name = topic.getAuthor();
      // Case-insensitive substring match on the author name; for example, the keyword "an" matches
      // both "Joanna" and "ANDY".
      if (name.toLowerCase().contains(keyword.toLowerCase())) {
        filterContacts.add(topic);
      }
    }

    // With no match, the no-result layout appears but the adapter keeps its last list, so the
    // earlier rows stay beneath it.
    if (filterContacts.size() == 0) {
      noResultLayout.setVisibility(View.VISIBLE);
    } else {
      noResultLayout.setVisibility(View.GONE);
      adapter.setContacts(filterContacts);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Needs onCreateView to have run, since the adapter is created there. It shows the whole list
   * and makes it the base for later searches.
   */
  public void setContacts(List<Topic> contacts) {
    this.contacts = contacts;
    adapter.setContacts(this.contacts);
    adapter.notifyDataSetChanged();
  }

  /**
   * An inner class, so clicks read the fragment's current listener field.
   */
  class ContactViewHolder extends RecyclerView.ViewHolder {

    UserAvatarView avatarView;
    TextView signatureView;
    TextView nameView;
    LinearLayout genderLayout;
    ImageView genderIcon;
    ImageView jobIcon;
    Button statusButton;

    private ImageLoader imageLoader;

    public ContactViewHolder(View itemView, ImageLoader imageLoader) {
      super(itemView);
      this.imageLoader = imageLoader;
      avatarView = (UserAvatarView) itemView.findViewById(R.id.userAvatar);
      signatureView = (TextView) itemView.findViewById(R.id.commonView);
      nameView = (TextView) itemView.findViewById(R.id.commonFriendsListItemNameTextView);
      genderLayout = (LinearLayout) itemView.findViewById(R.id.userInfoIconGenderLinearLayout);
      genderIcon = (ImageView) itemView.findViewById(R.id.userInfoIconGenderImageView);
      jobIcon = (ImageView) itemView.findViewById(R.id.userInfoIconJobImageView);
      statusButton = (Button) itemView.findViewById(R.id.commonFriendsListItemStatusButton);
    }

    public void bind(final Topic topic) {
      imageLoader.displayAvatarCircle(topic.getBody(), avatarView.getAvatarView());
      avatarView.setUserType(topic.isPinned() ? 3 : 0);
      nameView.setText(topic.getAuthor());
      String signature = topic.getLocation();
      if (!TextUtils.isEmpty(signature))
        signatureView.setText(topic.getLocation());
      else
        signatureView.setText("");
      if (!topic.isRecommended()) {
        genderLayout.setVisibility(View.GONE);
      } else {
        genderLayout.setVisibility(View.VISIBLE);
        if (topic.isAnonymous()) {
          genderIcon.setImageResource(R.drawable.ic_user_man);
        } else {
          genderIcon.setImageResource(R.drawable.ic_user_woman);
        }
      }
      if (topic.getStatus() == 11) {
        jobIcon.setVisibility(View.GONE);
      } else {
        jobIcon.setVisibility(View.VISIBLE);
        jobIcon.setImageResource(JobIconMapper.getJobIcon(topic.getStatus()));
      }
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // Taps are dropped when no listener is set.
          if (listener != null) {
            listener.onContactSelected(topic);
          }
        }
      });
      // INVISIBLE keeps the button's space, so the row layout does not shift.
      statusButton.setVisibility(View.INVISIBLE);
    }
  }

  class ContactsAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<Topic> contacts;
    private ImageLoader imageLoader;

    public ContactsAdapter(Context context, ImageLoader imageLoader) {
      this.imageLoader = imageLoader;
      this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the reference only; callers notify the adapter themselves.
     */
    public void setContacts(List<Topic> contacts) {
      this.contacts = contacts;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = inflater.inflate(R.layout.common_friends_list_item, parent, false);
      return new ContactViewHolder(view, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Topic topic = getContact(position);
      ContactViewHolder viewHolder = (ContactViewHolder) holder;
      viewHolder.bind(topic);
    }

    private Topic getContact(int position) {
      // A position past the end gives null instead of an exception.
      if (contacts != null && contacts.size() > position) {
        return contacts.get(position);
      }
      return null;
    }

    @Override public int getItemCount() {
      // Zero rows until setContacts or a search supplies a list.
      return contacts == null ? 0 : contacts.size();
    }
  }

  public interface OnContactClickListener {
    void onContactSelected(Topic contact);
  }
}
