/*
 * Mutable holder for one building's title, subtitle, description, image URL and integer width and
 * height; each getter returns what its setter last stored, or null and 0 before any set.
 */
package cn.alveria.view.buildings;

public class BuildingItem {

    private String title;
    /**
     * No range is checked, so any int, negative included, is stored as given.
     */
    private int width;
    private String subtitle;
    private int height;
    private String imageUrl;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
