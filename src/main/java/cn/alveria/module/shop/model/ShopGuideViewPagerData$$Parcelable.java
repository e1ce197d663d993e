/*
 * Writes a ShopGuideViewPagerData into an Android Parcel and reads it back, using an
 * IdentityCollection so each instance is written in full only once and later occurrences store
 * just its key. writeToParcel and CREATOR each start a fresh collection and delegate to the static
 * write and read. Those two must handle the fields in the same order: image, name, shopId, pageId.
 */
package cn.alveria.module.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopGuideViewPagerData$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<ShopGuideViewPagerData> {
  /**
   * The wrapped instance, returned by getParcel and written by writeToParcel.
   */
  private ShopGuideViewPagerData shopGuideViewPagerData$$0;

  public static final Parcelable.Creator<ShopGuideViewPagerData$$Parcelable> CREATOR = new Creator<ShopGuideViewPagerData$$Parcelable>() {
    @Override
    public ShopGuideViewPagerData$$Parcelable createFromParcel(Parcel parcel) {
      return new ShopGuideViewPagerData$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
    }

    @Override
    public ShopGuideViewPagerData$$Parcelable[] newArray(int size) {
      return new ShopGuideViewPagerData$$Parcelable[size];
    }
  };

  public ShopGuideViewPagerData$$Parcelable(ShopGuideViewPagerData shopGuideViewPagerData$$2) {
    shopGuideViewPagerData$$0 = shopGuideViewPagerData$$2;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are set.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(shopGuideViewPagerData$$0, parcel, flags, new org.parceler.IdentityCollection());
  }

  public static void write(ShopGuideViewPagerData shopGuideViewPagerData$$1, Parcel parcel, int flags, org.parceler.IdentityCollection identityCollection$$0) {
    // A result of -1 means this collection has not seen the instance yet.
    int identity = identityCollection$$0.getKey(shopGuideViewPagerData$$1);
    if (identity != -1) {
      // Instance already written: only its identity is stored
      parcel.writeInt(identity);
    } else {
      // put assigns a new key and returns it, and the reader matches later references against it.
      // For example, writing one instance twice gives its key plus four fields, then the key
      // alone.
      parcel.writeInt(identityCollection$$0.put(shopGuideViewPagerData$$1));
      parcel.writeString(shopGuideViewPagerData$$1.image);
      parcel.writeString(shopGuideViewPagerData$$1.name);
      parcel.writeString(shopGuideViewPagerData$$1.shopId);
      parcel.writeInt(shopGuideViewPagerData$$1.pageId);
    }
  }

  @Override
  public ShopGuideViewPagerData getParcel() {
    return shopGuideViewPagerData$$0;
  }

  public static ShopGuideViewPagerData read(Parcel parcel, org.parceler.IdentityCollection identityCollection$$0) {
    int identity = parcel.readInt();
    if (identityCollection$$0.containsKey(identity)) {
      if (identityCollection$$0.isReserved(identity)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // A key that is already filled in means the instance was read earlier, so the same object is
      // returned and shared.
      return (ShopGuideViewPagerData) identityCollection$$0.get(identity);
    }
    // Reserve a slot before reading so nested references resolve to this instance
    int reservation = identityCollection$$0.reserve();
    ShopGuideViewPagerData shopGuideViewPagerData$$3 = new ShopGuideViewPagerData();
    identityCollection$$0.put(reservation, shopGuideViewPagerData$$3);
    shopGuideViewPagerData$$3.image = parcel.readString();
    shopGuideViewPagerData$$3.name = parcel.readString();
    shopGuideViewPagerData$$3.shopId = parcel.readString();
    shopGuideViewPagerData$$3.pageId = parcel.readInt();
    // Registers the finished instance under the key read from the parcel, so later references to
    // that key resolve to it.
    identityCollection$$0.put(identity, shopGuideViewPagerData$$3);
    return shopGuideViewPagerData$$3;
  }
}
