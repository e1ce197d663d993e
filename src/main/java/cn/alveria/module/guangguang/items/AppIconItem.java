package cn.alveria.module.guangguang.items;

/**
 * The type App icon item.
 */
public class AppIconItem {

    /**
     * Either field may stay unset; the getters turn null into an empty string so views never see
     * null.
     */
    private String name;
    private String logo;

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Sets logo.
     *
     * @param logo the logo
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Gets logo.
     *
     * @return the logo
     */
    public String getLogo() {
        return logo == null ? "" : logo;
    }
}
