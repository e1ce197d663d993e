/*
 * Flattens a PostCommentData into an Android Parcel and rebuilds it, so a comment can travel
 * wherever a Parcelable is accepted. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and pass it to the static write and read methods. PostUpdateData$$Parcelable
 * also calls write and read directly, with a collection it shares across a whole update. Each
 * record begins with an int id, and an object already seen in the same pass is written as that id
 * alone and read back as the same instance. The fields follow in a fixed order that read must
 * consume exactly as write produces it.
 */
package cn.alveria.module.post.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class PostCommentData$$Parcelable implements Parcelable, ParcelWrapper<cn.alveria.module.post.model.PostCommentData> {

    /**
     * The wrapped comment, set by the constructor and returned unchanged by getParcel.
     */
    private cn.alveria.module.post.model.PostCommentData postCommentData;

    public PostCommentData$$Parcelable(cn.alveria.module.post.model.PostCommentData postCommentData) {
        this.postCommentData = postCommentData;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(postCommentData, parcel, flags, new IdentityCollection());
    }

    public static void write(cn.alveria.module.post.model.PostCommentData postCommentData, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // getKey yields -1 when this object has not been written in the current pass. Any other
        // value is a back-reference, so only the id is written and the reader reuses its earlier
        // instance.
        int id = identityMap.getKey(postCommentData);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            id = identityMap.put(postCommentData);
            parcel.writeInt(id);
            // From here on the field order is the wire format. Adding, removing or reordering a
            // field here needs the same change in read, or every later value is read from the
            // wrong offset. Strings may be null, which Parcel writes and reads back as null.
            parcel.writeString(postCommentData.replySid);
            // Booleans go out as the ints 1 or 0.
            if (postCommentData.black) {
                parcel.writeInt(1);
            } else {
                parcel.writeInt(0);
            }
            if (postCommentData.isCommentByMe) {
                parcel.writeInt(1);
            } else {
                parcel.writeInt(0);
            }
            parcel.writeString(postCommentData.userName);
            parcel.writeString(postCommentData.userLogo);
            parcel.writeInt(postCommentData.type);
            parcel.writeString(postCommentData.content);
            if (postCommentData.beBlacked) {
                parcel.writeInt(1);
            } else {
                parcel.writeInt(0);
            }
            parcel.writeString(postCommentData.sid);
            parcel.writeInt(postCommentData.master);
            parcel.writeString(postCommentData.replyName);
            parcel.writeString(postCommentData.userSid);
            parcel.writeLong(postCommentData.time);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public cn.alveria.module.post.model.PostCommentData getParcel() {
        return postCommentData;
    }

    /**
     * Android locates this public static field by name to rebuild the wrapper, and each call reads
     * with its own new identity collection.
     */
    public static final android.os.Parcelable.Creator<cn.alveria.module.post.model.PostCommentData$$Parcelable> CREATOR = new Creator<cn.alveria.module.post.model.PostCommentData$$Parcelable>() {

        @Override
        public cn.alveria.module.post.model.PostCommentData$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new cn.alveria.module.post.model.PostCommentData$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public cn.alveria.module.post.model.PostCommentData$$Parcelable[] newArray(int size) {
            return new cn.alveria.module.post.model.PostCommentData$$Parcelable[size];
        }
    };

    public static cn.alveria.module.post.model.PostCommentData read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int id = parcel.readInt();
        // An id already present means an earlier record in this pass. If that id is still only
        // reserved, its object is still being filled, so the reader stops with an exception
        // instead of handing out a half-built instance.
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cn.alveria.module.post.model.PostCommentData) identityMap.get(id);
        }
        // The new instance is registered under a reservation before its fields are read, so a
        // nested record that points back to it can be detected.
        int reservation = identityMap.reserve();
        cn.alveria.module.post.model.PostCommentData postCommentData = new cn.alveria.module.post.model.PostCommentData();
        identityMap.put(reservation, postCommentData);
        postCommentData.replySid = parcel.readString();
        // Only 1 maps to true, and any other int reads as false.
        postCommentData.black = (parcel.readInt() == 1);
        postCommentData.isCommentByMe = (parcel.readInt() == 1);
        postCommentData.userName = parcel.readString();
        postCommentData.userLogo = parcel.readString();
        postCommentData.type = parcel.readInt();
        postCommentData.content = parcel.readString();
        postCommentData.beBlacked = (parcel.readInt() == 1);
        postCommentData.sid = parcel.readString();
        postCommentData.master = parcel.readInt();
        postCommentData.replyName = parcel.readString();
        postCommentData.userSid = parcel.readString();
        postCommentData.time = parcel.readLong();
        // Registering under the id taken from the stream lets later records that carry only this
        // id resolve to this instance.
        identityMap.put(id, postCommentData);
        return postCommentData;
    }
}
