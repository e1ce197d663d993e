/*
 * Wires the scan screen's views into the capture activity: the camera preview surface, overlay,
 * crop frame and scan line, the album link, the tips area with its progress spinner, the flash
 * control and the toolbar. The constructor fetches each view by id from the source view and fails
 * at once if one is missing or of the wrong class. Unbind clears every field and may be called
 * only once.
 */
package cn.alveria.util.zxing;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
    this.target = target;

    // Several ids differ from the field names (capture_preview goes to scanPreview,
    // capture_container to scanContainer), so renaming a layout id needs the matching change here.
    target.scanPreview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'scanPreview'", SurfaceView.class);
    target.captureOverlay = Utils.findRequiredView(source, R.id.capture_overlay, "field 'captureOverlay'");
    target.scanContainer = Utils.findRequiredViewAsType(source, R.id.capture_container, "field 'scanContainer'", RelativeLayout.class);
    target.scanCropView = Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'scanCropView'", RelativeLayout.class);
    target.scanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'scanLine'", ImageView.class);
    target.openAlbum = Utils.findRequiredViewAsType(source, R.id.open_album, "field 'openAlbum'", TextView.class);
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tipsLayout, "field 'tipsLayout'", LinearLayout.class);
    target.tipsProgress = Utils.findRequiredViewAsType(source, R.id.tipsProgress, "field 'tipsProgress'", CircularProgressBar.class);
    target.tipsText = Utils.findRequiredViewAsType(source, R.id.tipsText, "field 'tipsText'", TextView.class);
    target.flashTipsImage = Utils.findRequiredViewAsType(source, R.id.flashTipsImage, "field 'flashTipsImage'", ImageView.class);
    // flashControl, like captureOverlay, is stored as a plain View without a type check.
    target.flashControl = Utils.findRequiredView(source, R.id.flashControl, "field 'flashControl'");
    target.flashTips = Utils.findRequiredViewAsType(source, R.id.flashTips, "field 'flashTips'", TextView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scanPreview = null;
    target.captureOverlay = null;
    target.scanContainer = null;
    target.scanCropView = null;
    target.scanLine = null;
    target.openAlbum = null;
    target.tipsLayout = null;
    target.tipsProgress = null;
    target.tipsText = null;
    target.flashTipsImage = null;
    target.flashControl = null;
    target.flashTips = null;
    target.toolbarLayout = null;

    // Clearing the reference last makes any later unbind throw instead of writing to a released
    // activity.
    this.target = null;
  }
}
