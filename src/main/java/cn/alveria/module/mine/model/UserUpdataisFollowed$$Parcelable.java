/*
 * Wraps a UserUpdataisFollowed so it can travel in an Android Parcel, carrying its two boolean
 * flags through Parceler's identity collection. write gives each new instance an identity number
 * and then writes isFan before isFollowed as ints. An instance already seen in the same collection
 * is written as its identity alone. read takes the identity first and returns the instance already
 * rebuilt for a known identity. Otherwise it reserves a slot, builds a new object and reads the
 * flags in the same order write used.
 */
package cn.alveria.module.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserUpdataisFollowed$$Parcelable
        implements Parcelable, ParcelWrapper<cn.alveria.module.mine.model.UserUpdataisFollowed> {

    public static final Parcelable.Creator<UserUpdataisFollowed$$Parcelable> CREATOR
            = new Parcelable.Creator<UserUpdataisFollowed$$Parcelable>() {
        @Override
        public UserUpdataisFollowed$$Parcelable createFromParcel(Parcel parcel) {
            // Each createFromParcel uses a fresh IdentityCollection, so identities only match
            // within one parcel read.
            return new UserUpdataisFollowed$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public UserUpdataisFollowed$$Parcelable[] newArray(int size) {
            return new UserUpdataisFollowed$$Parcelable[size];
        }
    };
    private UserUpdataisFollowed userUpdataisFollowed$$0;

    public UserUpdataisFollowed$$Parcelable(cn.alveria.module.mine.model.UserUpdataisFollowed userUpdataisFollowed$$2) {
        userUpdataisFollowed$$0 = userUpdataisFollowed$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(userUpdataisFollowed$$0, parcel$$2, flags, new org.parceler.IdentityCollection());
    }

    public static void write(cn.alveria.module.mine.model.UserUpdataisFollowed userUpdataisFollowed$$1, Parcel parcel$$0, int flags,
            org.parceler.IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(userUpdataisFollowed$$1);
        // getKey returns -1 for an instance not yet in the collection; a repeat reference to the
        // same object is written as one int instead of its fields.
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(userUpdataisFollowed$$1));
            // Booleans are stored as 1 or 0, and read must take them in this same order, isFan
            // then isFollowed.
            parcel$$0.writeInt(userUpdataisFollowed$$1.isFan ? 1 : 0);
            parcel$$0.writeInt(userUpdataisFollowed$$1.isFollowed ? 1 : 0);
        }
    }

    @Override
    public cn.alveria.module.mine.model.UserUpdataisFollowed getParcel() {
        return userUpdataisFollowed$$0;
    }

    public static cn.alveria.module.mine.model.UserUpdataisFollowed read(Parcel parcel$$1,
            org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved identity means that object is still being built further up the read, so
            // returning it would hand out a half-filled instance.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserUpdataisFollowed) identityMap$$1.get(
                    identity$$1);
        }
        // Reserving before reading the fields marks the slot as in progress, which is what the
        // isReserved check above detects.
        int id$$0 = identityMap$$1.reserve();
        cn.alveria.module.mine.model.UserUpdataisFollowed userUpdataisFollowed$$3 = new cn.alveria.module.mine.model.UserUpdataisFollowed();
        identityMap$$1.put(id$$0, userUpdataisFollowed$$3);
        // Any int other than 1 reads as false.
        userUpdataisFollowed$$3.isFan = parcel$$1.readInt() == 1;
        userUpdataisFollowed$$3.isFollowed = parcel$$1.readInt() == 1;
        // Registering under the identity read from the stream lets later back-references in the
        // same parcel resolve to this instance.
        identityMap$$1.put(identity$$1, userUpdataisFollowed$$3);
        return userUpdataisFollowed$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
