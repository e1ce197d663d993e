/*
 * Writes a PostLikedUserData to an Android Parcel and reads it back, wrapping the object as a
 * Parcelable. Top-level calls through writeToParcel and CREATOR use their own IdentityCollection.
 * PostUpdateData$$Parcelable calls the static write and read for each liker, passing the
 * collection it shares across the whole update. A record is an int id followed by id, avatar, type
 * and master, and a liker already written in the same pass is sent as the id alone.
 */
package cn.alveria.module.post.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class PostLikedUserData$$Parcelable implements Parcelable, ParcelWrapper<cn.alveria.module.post.model.PostLikedUserData> {

    private cn.alveria.module.post.model.PostLikedUserData postLikedUserData;

    public PostLikedUserData$$Parcelable(cn.alveria.module.post.model.PostLikedUserData postLikedUserData) {
        this.postLikedUserData = postLikedUserData;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(postLikedUserData, parcel, flags, new IdentityCollection());
    }

    public static void write(cn.alveria.module.post.model.PostLikedUserData postLikedUserData, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // -1 means the liker has not yet been written in this pass. For example, a liker that
        // appears twice in one list is sent in full the first time and as its id the second time.
        int id = identityMap.getKey(postLikedUserData);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            id = identityMap.put(postLikedUserData);
            parcel.writeInt(id);
            // These four fields must be written in exactly the order read expects.
            parcel.writeString(postLikedUserData.id);
            parcel.writeString(postLikedUserData.avatar);
            parcel.writeInt(postLikedUserData.type);
            parcel.writeInt(postLikedUserData.master);
        }
    }

    @Override
    public int describeContents() {
        // Only plain values are written, so 0 is returned.
        return 0;
    }

    @Override
    public cn.alveria.module.post.model.PostLikedUserData getParcel() {
        return postLikedUserData;
    }

    /**
     * Android requires this field under this name, and each read starts a fresh identity
     * collection.
     */
    public static final android.os.Parcelable.Creator<cn.alveria.module.post.model.PostLikedUserData$$Parcelable> CREATOR = new Creator<cn.alveria.module.post.model.PostLikedUserData$$Parcelable>() {

        @Override
        public cn.alveria.module.post.model.PostLikedUserData$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new cn.alveria.module.post.model.PostLikedUserData$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public cn.alveria.module.post.model.PostLikedUserData$$Parcelable[] newArray(int size) {
            return new cn.alveria.module.post.model.PostLikedUserData$$Parcelable[size];
        }
    };

    public static cn.alveria.module.post.model.PostLikedUserData read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int id = parcel.readInt();
        // A reserved id points at an object still under construction, which the reader refuses to
        // return. A completed id resolves to the instance built earlier.
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cn.alveria.module.post.model.PostLikedUserData) identityMap.get(id);
        }
        // Registering the instance before its fields are read lets a loop back to this object be
        // caught.
        int reservation = identityMap.reserve();
        cn.alveria.module.post.model.PostLikedUserData postLikedUserData = new cn.alveria.module.post.model.PostLikedUserData();
        identityMap.put(reservation, postLikedUserData);
        postLikedUserData.id = parcel.readString();
        postLikedUserData.avatar = parcel.readString();
        postLikedUserData.type = parcel.readInt();
        postLikedUserData.master = parcel.readInt();
        // Mapping the stream id lets later back-references return this same instance.
        identityMap.put(id, postLikedUserData);
        return postLikedUserData;
    }
}
