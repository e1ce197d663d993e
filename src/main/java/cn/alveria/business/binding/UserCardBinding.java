/*
 * Binds a user card from a Topic, with no click handling. Two drawables, two texts and the
 * visibility of six views all come from the item's boolean and string getters. executeBindings
 * snapshots dirtyFlags (0x1 item, 0x2 full invalidation) and reads the item when either bit is
 * set. It also records each branch taken as an extra bit in its local copy of the mask. Only one
 * of those branch bits, 0x2000, is read again, and it feeds the check that hides the whole card.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.business.ResourceIds;
import cn.alveria.model.topic.Topic;

public class UserCardBinding extends ItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    private final LinearLayout rootLayout;
    private final LinearLayout cardLayout;
    private final ImageView genderIcon;
    private final TextView nameText;
    private final TextView descText;
    private final TextView tagText;
    private final TextView statusText;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces that with 0x2.
     */
    private long dirtyFlags = -1;


    public UserCardBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0, then the card, the gender icon and the four text views in
        // the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private UserCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardLayout = (LinearLayout) bindings[1];
        this.cardLayout.setTag(null);
        this.genderIcon = (ImageView) bindings[2];
        this.genderIcon.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.descText = (TextView) bindings[4];
        this.descText.setTag(null);
        this.tagText = (TextView) bindings[5];
        this.tagText.setTag(null);
        this.statusText = (TextView) bindings[6];
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 mask, so the first pass after construction sets every view,
            // even before an item is given.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (ResourceIds.item == variableId) {
            setItem((Topic) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }



    @Override
    public void setItem(Topic item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ResourceIds.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags = 0;
        synchronized (this) {
            // The mask is snapshotted and cleared under the lock, so bits set by a later setItem
            // start a fresh pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        Topic item = this.item;

        boolean anonymous = false;
        String category = null;
        boolean isFeatured = false;
        boolean recommended = false;
        String createdAt = null;
        boolean sticky = false;
        boolean following = false;
        boolean favorite = false;
        boolean notRecommended = false;
        boolean notRecommendedNorFeatured = false;
        Drawable cardBackground = null;
        Drawable genderDrawable = null;
        int nameVisibility = 0;
        int genderIconVisibility = 0;
        int descVisibility = 0;
        int tagVisibility = 0;
        int statusVisibility = 0;
        int cardVisibility = 0;

        // With a null item every flag stays false and both strings stay null. The card then gets
        // the female background and icon, and all five child views are GONE. Being neither
        // recommended nor featured, the card itself is also GONE.
        if ((flags & 0x3L) != 0) {


            if (item != null) {
                // read item.isAnonymous()
                anonymous = item.isAnonymous();
                // read item.category
                category = item.getCategory();
                // read item.isFeatured()
                isFeatured = item.isFeatured();
                // read item.isRecommended()
                recommended = item.isRecommended();
                // read item.createdAt
                createdAt = item.getCreatedAt();
                // read item.isSticky()
                sticky = item.isSticky();
                // read item.isFollowing()
                following = item.isFollowing();
                // read item.isFavorite()
                favorite = item.isFavorite();
            }
            // The bits OR-ed in below only log which branch each flag took, for example 0x80 and
            // 0x800 for anonymous, or 0x40 and 0x400 otherwise. They stay local to this call and
            // are never written back to dirtyFlags.
            if ((flags & 0x3L) != 0) {
                if (anonymous) {
                    flags |= 0x80L;
                    flags |= 0x800L;
                } else {
                    flags |= 0x40L;
                    flags |= 0x400L;
                }
            }
            if ((flags & 0x3L) != 0) {
                if (isFeatured) {
                    flags |= 0x200L;
                } else {
                    flags |= 0x100L;
                }
            }
            if ((flags & 0x3L) != 0) {
                if (recommended) {
                    flags |= 0x20000L;
                } else {
                    flags |= 0x10000L;
                }
            }
            if ((flags & 0x3L) != 0) {
                if (sticky) {
                    flags |= 0x8L;
                } else {
                    flags |= 0x4L;
                }
            }
            if ((flags & 0x3L) != 0) {
                if (following) {
                    flags |= 0x8000L;
                } else {
                    flags |= 0x4000L;
                }
            }
            if ((flags & 0x3L) != 0) {
                if (favorite) {
                    flags |= 0x80000L;
                } else {
                    flags |= 0x40000L;
                }
            }
            // read item.isAnonymous() ? @drawable/bg_user_card_male : @drawable/bg_user_card_female
            cardBackground = getDrawableFromResource(cardLayout, anonymous ? R.drawable.bg_user_card_male : R.drawable.bg_user_card_female);
            // read item.isAnonymous() ? @drawable/ic_user_man : @drawable/ic_user_woman
            genderDrawable = getDrawableFromResource(genderIcon, anonymous ? R.drawable.ic_user_man : R.drawable.ic_user_woman);
            // read item.isFeatured() ? View.VISIBLE : View.GONE
            nameVisibility = (isFeatured) ? View.VISIBLE : View.GONE;
            // read !item.isRecommended()
            notRecommended = !recommended;
            // read item.isRecommended() ? View.VISIBLE : View.GONE
            genderIconVisibility = (recommended) ? View.VISIBLE : View.GONE;
            // read item.isSticky() ? View.VISIBLE : View.GONE
            descVisibility = (sticky) ? View.VISIBLE : View.GONE;
            // read item.isFollowing() ? View.VISIBLE : View.GONE
            statusVisibility = (following) ? View.VISIBLE : View.GONE;
            // read item.isFavorite() ? View.VISIBLE : View.GONE
            tagVisibility = (favorite) ? View.VISIBLE : View.GONE;
            // 0x2000 marks not recommended and 0x1000 recommended. The check after this block
            // reads 0x2000 to decide whether featured still matters.
            if ((flags & 0x3L) != 0) {
                if (notRecommended) {
                    flags |= 0x2000L;
                } else {
                    flags |= 0x1000L;
                }
            }
        }

        // read !item.isRecommended() ? !item.isFeatured() : false
        notRecommendedNorFeatured = (flags & 0x2000L) != 0 ? !isFeatured : false;

        if ((flags & 0x3L) != 0) {
            // This tests notRecommended directly, so a recommended item always ends with false
            // regardless of the branch bits.
            if (!notRecommended) {
                notRecommendedNorFeatured = false;
            }
            if ((flags & 0x3L) != 0) {
                // Like the earlier branch bits, 0x20 and 0x10 are recorded but never read again.
                if (notRecommendedNorFeatured) {
                    flags |= 0x20L;
                } else {
                    flags |= 0x10L;
                }
            }
            // the card is hidden when the item is neither recommended nor featured
            cardVisibility = (notRecommendedNorFeatured) ? View.GONE : View.VISIBLE;
        }

        // All views are written under the same mask, so a pass refreshes either the whole card or
        // none of it.
        if ((flags & 0x3L) != 0) {
            // anonymous picks the male background and man icon, otherwise the female pair. Both
            // come from getDrawableFromResource through each view's context.
            ViewBindingAdapter.setBackground(this.cardLayout, cardBackground);
            this.cardLayout.setVisibility(cardVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.genderIcon, genderDrawable);
            this.genderIcon.setVisibility(genderIconVisibility);
            // nameText shows createdAt only when featured, and descText shows category only when
            // sticky. tagText and statusText only switch visibility, on favorite and following,
            // and get no text here.
            TextViewBindingAdapter.setText(this.nameText, createdAt);
            this.nameText.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(this.descText, category);
            this.descText.setVisibility(descVisibility);
            this.tagText.setVisibility(tagVisibility);
            this.statusText.setVisibility(statusVisibility);
        }
    }
}
