package cn.alveria.widget.guide;

/**
 * One guide bubble: the view it points at, the page it belongs to, its text, offset and gravity,
 * and its delays in ms (a dismiss delay of 0 keeps it until tapped).
 */
public class GuideConfig {

    private final int targetViewId;
    private final String pageName;
    private final String tips;
    private final int offsetX;
    private final int offsetY;
    private final int gravity;
    private final long dismissDelay;
    private final long showDelay;
    private boolean enabled = true;

    public GuideConfig(int targetViewId, String pageName, String tips, int offsetX, int offsetY, int gravity,
                       long dismissDelay, long showDelay) {
        this.targetViewId = targetViewId;
        this.pageName = pageName;
        this.tips = tips;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.gravity = gravity;
        this.dismissDelay = dismissDelay;
        this.showDelay = showDelay;
    }

    public int getTargetViewId() {
        return targetViewId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getTips() {
        return tips;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getGravity() {
        return gravity;
    }

    public long getDismissDelay() {
        return dismissDelay;
    }

    public long getShowDelay() {
        return showDelay;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
