package cn.alveria.module.share.dialog;

/**
 * The actions of a ShareMenu besides sharing. ShareMenu calls the methods named after its
 * items; reports, deleting and blacklisting reach the shorter names screens use.
 */
public interface ShareActionListener {

    default void onCancel() {
    }

    default void onRefresh() {
    }

    default void onSaveQrImage() {
    }

    default void onUploadWifi() {
    }

    default void onAddToHome() {
    }

    default void onReportShop() {
        onReport();
    }

    default void onReportUser() {
        onReport();
    }

    default void onReportPost() {
        onReport();
    }

    default void onDeletePost() {
        onDelete();
    }

    default void onPullBlack() {
        onAddBlacklist();
    }

    default void onCancelBlack() {
        onRemoveBlacklist();
    }

    default void onReport() {
    }

    default void onDelete() {
    }

    default void onAddBlacklist() {
    }

    default void onRemoveBlacklist() {
    }
}
