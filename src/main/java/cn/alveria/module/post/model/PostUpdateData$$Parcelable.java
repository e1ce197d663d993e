/*
 * Parcels a PostUpdateData together with its liker and comment lists, handing each list item to
 * PostLikedUserData$$Parcelable or PostCommentData$$Parcelable. One IdentityCollection is passed
 * down through all nested write and read calls, so an object repeated anywhere in the update is
 * stored once and comes back as one shared instance. Each list is written as a size followed by
 * its items, with -1 standing for a null list, so null and empty stay distinct. The layout is id,
 * likers, comments, hasLiked, likedCount, commentCount, and read consumes it in exactly that
 * order.
 */
package cn.alveria.module.post.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class PostUpdateData$$Parcelable implements Parcelable, ParcelWrapper<cn.alveria.module.post.model.PostUpdateData> {

    private cn.alveria.module.post.model.PostUpdateData postUpdateData;

    public PostUpdateData$$Parcelable(cn.alveria.module.post.model.PostUpdateData postUpdateData) {
        this.postUpdateData = postUpdateData;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(postUpdateData, parcel, flags, new IdentityCollection());
    }

    public static void write(cn.alveria.module.post.model.PostUpdateData postUpdateData, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        int id = identityMap.getKey(postUpdateData);
        // An object already written in this pass is sent as its id only.
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            id = identityMap.put(postUpdateData);
            parcel.writeInt(id);
            // -1 marks a null list and 0 an empty one. The reader turns any negative size back
            // into null.
            if (postUpdateData.likeds == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(postUpdateData.likeds.size());
                // Passing the same identityMap keeps ids unique across the update and all its
                // nested items.
                for (cn.alveria.module.post.model.PostLikedUserData item : postUpdateData.likeds) {
                    cn.alveria.module.post.model.PostLikedUserData$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            if (postUpdateData.comments == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(postUpdateData.comments.size());
                for (cn.alveria.module.post.model.PostCommentData item : postUpdateData.comments) {
                    // Comment records follow every liker record, so read must finish the liker
                    // list before it starts on comments.
                    cn.alveria.module.post.model.PostCommentData$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            // Stored as 1 or 0, and the reader treats only 1 as true.
            if (postUpdateData.hasLiked) {
                parcel.writeInt(1);
            } else {
                parcel.writeInt(0);
            }
            // The counts travel as their own values and are not derived from the list sizes here.
            parcel.writeInt(postUpdateData.likedCount);
            parcel.writeInt(postUpdateData.commentCount);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public cn.alveria.module.post.model.PostUpdateData getParcel() {
        return postUpdateData;
    }

    /**
     * Android finds this field by name. Each rebuild starts with a fresh identity collection,
     * which then flows into every nested item read.
     */
    public static final android.os.Parcelable.Creator<cn.alveria.module.post.model.PostUpdateData$$Parcelable> CREATOR = new Creator<cn.alveria.module.post.model.PostUpdateData$$Parcelable>() {

        @Override
        public cn.alveria.module.post.model.PostUpdateData$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new cn.alveria.module.post.model.PostUpdateData$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public cn.alveria.module.post.model.PostUpdateData$$Parcelable[] newArray(int size) {
            return new cn.alveria.module.post.model.PostUpdateData$$Parcelable[size];
        }
    };

    public static cn.alveria.module.post.model.PostUpdateData read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int id = parcel.readInt();
        // A reserved id means its object is still being built, so the reader stops with an
        // exception rather than return it.
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cn.alveria.module.post.model.PostUpdateData) identityMap.get(id);
        }
        int reservation = identityMap.reserve();
        cn.alveria.module.post.model.PostUpdateData postUpdateData = new cn.alveria.module.post.model.PostUpdateData();
        // The update is registered before the lists are read, so a nested record that points back
        // to it is caught as a loop.
        identityMap.put(reservation, postUpdateData);
        int size = parcel.readInt();
        java.util.List<cn.alveria.module.post.model.PostLikedUserData> likeds;
        // For example, a size of 3 reads three liker records in order, while -1 leaves the field
        // null.
        if (size < 0) {
            likeds = null;
        } else {
            likeds = new java.util.ArrayList<cn.alveria.module.post.model.PostLikedUserData>(size);
            for (int i = 0; i < size; i++) {
                likeds.add(cn.alveria.module.post.model.PostLikedUserData$$Parcelable.read(parcel, identityMap));
            }
        }
        postUpdateData.likeds = likeds;
        int commentsSize = parcel.readInt();
        java.util.List<cn.alveria.module.post.model.PostCommentData> comments;
        // Same rule for comments: a negative size gives null and 0 gives an empty list.
        if (commentsSize < 0) {
            comments = null;
        } else {
            comments = new java.util.ArrayList<cn.alveria.module.post.model.PostCommentData>(commentsSize);
            for (int i = 0; i < commentsSize; i++) {
                comments.add(cn.alveria.module.post.model.PostCommentData$$Parcelable.read(parcel, identityMap));
            }
        }
        postUpdateData.comments = comments;
        postUpdateData.hasLiked = (parcel.readInt() == 1);
        postUpdateData.likedCount = parcel.readInt();
        postUpdateData.commentCount = parcel.readInt();
        // The stream id now maps to the finished object for any later back-reference.
        identityMap.put(id, postUpdateData);
        return postUpdateData;
    }
}
