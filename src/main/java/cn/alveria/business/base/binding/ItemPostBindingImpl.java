/*
 * Builds the post item binding from an inflated list row. mapBindings collects the root
 * LinearLayout and twenty-three child views into a twenty-four-slot array, and the private
 * constructor casts each slot and passes it to ItemPostBinding. The binding is then marked dirty.
 * It declares no variables and observes no fields, so executeBindings only resets the flags.
 */
package cn.alveria.business.base.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.base.R;
import cn.alveria.module.post.widget.HorizontalUserAvatarsView;
import cn.alveria.module.post.widget.LikeView;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.module.post.widget.PostCommentsView;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.widget.LinkableEllipsizeTextView;
import cn.alveria.widget.common.RatioImageView;

public class ItemPostBindingImpl extends ItemPostBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;

    /**
     * -1 sets all 64 bits, so the binding is dirty before the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots run 1 to 23 in this table, and slot 0 is the root, which is why the constructor
        // asks mapBindings for 24. A new id would take slot 24 and require raising that count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userAvatar, 1);
        sViewsWithIds.put(R.id.userName, 2);
        sViewsWithIds.put(R.id.postTime, 3);
        sViewsWithIds.put(R.id.pinnedView, 4);
        sViewsWithIds.put(R.id.postContent, 5);
        sViewsWithIds.put(R.id.postPhotos, 6);
        sViewsWithIds.put(R.id.postPgcPhoto, 7);
        sViewsWithIds.put(R.id.douPinLayout, 8);
        sViewsWithIds.put(R.id.douPinImageView, 9);
        sViewsWithIds.put(R.id.douPinPlayView, 10);
        sViewsWithIds.put(R.id.shopLayout, 11);
        sViewsWithIds.put(R.id.shopName, 12);
        sViewsWithIds.put(R.id.comments, 13);
        sViewsWithIds.put(R.id.commentCount, 14);
        sViewsWithIds.put(R.id.optionLayout, 15);
        sViewsWithIds.put(R.id.likeUserAvatars, 16);
        sViewsWithIds.put(R.id.likeCount, 17);
        sViewsWithIds.put(R.id.likeView, 18);
        sViewsWithIds.put(R.id.commentView, 19);
        sViewsWithIds.put(R.id.moreView, 20);
        sViewsWithIds.put(R.id.douPinStatusLayout, 21);
        sViewsWithIds.put(R.id.douPinStatusTipsView, 22);
        sViewsWithIds.put(R.id.douPinDeleteView, 23);
    }

    public ItemPostBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ItemPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are taken in ItemPostBinding's field order, so slot numbers jump around.
        // commentCount comes first, from slot 14, because R.id.commentCount is mapped to 14;
        // commentView follows from slot 19. Each cast throws ClassCastException if the layout
        // holds another view type there.
        super(bindingComponent, root, 0
                , (TextView) bindings[14]
                , (ImageView) bindings[19]
                , (PostCommentsView) bindings[13]
                , (ImageView) bindings[23]
                , (ImageView) bindings[9]
                , (FrameLayout) bindings[8]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[21]
                , (TextView) bindings[22]
                , (TextView) bindings[17]
                , (HorizontalUserAvatarsView) bindings[16]
                , (LikeView) bindings[18]
                , (ImageView) bindings[20]
                , (LinearLayout) bindings[15]
                , (TextView) bindings[4]
                , (LinkableEllipsizeTextView) bindings[5]
                , (RatioImageView) bindings[7]
                , (MultiImagesView) bindings[6]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[12]
                , (UserAvatarView) bindings[1]
                , (TextView) bindings[2]
        );
        // The item's root must be a LinearLayout. Its tag is cleared, and setRootTag then attaches
        // this binding to the root view.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // invalidateAll sets only bit 0, so any flag value other than 0 means a rebind is pending;
        // requestRebind then schedules executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction or invalidateAll until executeBindings resets the flags.
        // The check runs under the same lock as the writes.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields, any id falls through and false is returned, so no rebind follows.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared together so nothing is lost between the two steps; executeBindings()
        // binds no expressions with them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and ignored, so setVariable never triggers a rebind.
        return true;
    }

}
