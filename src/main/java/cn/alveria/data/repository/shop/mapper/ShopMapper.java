/*
 * Converts shop entities from the data layer into ShopDetail model objects. toShopDetail copies
 * the full site info, including pages and two-level menus. toShopAlive builds on toShopDetail and
 * replaces its empty users and apps lists with mapped check-in users and apps. toShopBasic and
 * toRecommendShop fill only a few identifying fields. A null source list always becomes an empty
 * list rather than null.
 */
package cn.alveria.data.repository.shop.mapper;

import cn.alveria.model.shop.ShopApp;
import cn.alveria.model.shop.ShopChildMenu;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.model.shop.ShopMenu;
import cn.alveria.model.shop.ShopPage;
import cn.alveria.data.entity.shop.CheckinUsersModel;
import cn.alveria.data.entity.shop.RecommendShopModel;
import cn.alveria.data.entity.shop.ShopsAppsModel;
import cn.alveria.data.entity.shop.ShopsBasicModel;
import cn.alveria.data.entity.shop.SiteAliveInfoModel;
import cn.alveria.data.entity.shop.SiteInfoModel;
import cn.alveria.data.repository.user.mapper.CheckinUsersMapper;
import cn.alveria.model.topic.Topic;

import java.util.ArrayList;
import java.util.List;

public class ShopMapper {

    /**
     * Shared by every toShopAlive call to turn each check-in user entity into a Topic.
     */
    private CheckinUsersMapper userMapper = new CheckinUsersMapper();

    public ShopDetail toShopDetail(SiteInfoModel siteInfoModel) {

        ShopDetail shop = new ShopDetail();
        // The numeric sid becomes a String; for example 42 becomes "42".
        shop.setSid(String.valueOf(siteInfoModel.getSid()));
        shop.setName(siteInfoModel.getName());
        shop.setAddr(siteInfoModel.getAddr());
        shop.setTel(siteInfoModel.getTel());
        shop.setHeadPics(siteInfoModel.getHeadPics());
        shop.setLogo(siteInfoModel.getLogo());
        List<ShopPage> pages = new ArrayList<>();
        // A null pages list yields an empty list, so setPages never receives null from this
        // method.
        if (siteInfoModel.getPages() != null) {
            for (SiteInfoModel.Page p : siteInfoModel.getPages()) {
                ShopPage shopPage = new ShopPage();
                shopPage.setSid(p.getSid());
                shopPage.setName(p.getName());
                shopPage.setImg(p.getImg());
                // The page's shop id is stored as a String, the same as the shop's own sid.
                shopPage.setShopSid(String.valueOf(p.getShopSid()));
                pages.add(shopPage);
            }
        }
        shop.setPages(pages);

        List<ShopMenu> menuList = new ArrayList<>();
        if (siteInfoModel.getMenus() != null) {
            for (SiteInfoModel.Menu menu : siteInfoModel.getMenus()) {
                ShopMenu shopMenu = new ShopMenu();
                shopMenu.setName(menu.getName());
                shopMenu.setClickType(menu.getClickType());
                shopMenu.setTopicId(menu.getTopicId());
                shopMenu.setOutUrl(menu.getOutUrl());
                shopMenu.setAppUrl(menu.getAppUrl());

                List<ShopChildMenu> shopChildMenus = new ArrayList<>();
                // Child menus follow the same null-to-empty rule, so every ShopMenu gets a
                // non-null child list.
                if (menu.getChildMenus() != null) {
                    for (SiteInfoModel.ChildMenu childMenu : menu.getChildMenus()) {
                        ShopChildMenu shopChildMenu = new ShopChildMenu();
                        shopChildMenu.setName(childMenu.getName());
                        shopChildMenu.setClickType(childMenu.getClickType());
                        shopChildMenu.setTopicId(childMenu.getTopicId());
                        shopChildMenu.setOutUrl(childMenu.getOutUrl());
                        shopChildMenu.setAppUrl(childMenu.getAppUrl());
                        shopChildMenus.add(shopChildMenu);
                    }
                }

                shopMenu.setChildMenus(shopChildMenus);
                menuList.add(shopMenu);
            }
        }

        shop.setMenus(menuList);
        // Any exception while converting the coordinates is swallowed. Latitude is set before
        // longitude, so a failure on longitude still leaves latitude set, and a failure on
        // latitude leaves both unset.
        try {
            shop.setLatitude(Double.valueOf(siteInfoModel.getLatitude()));
            shop.setLongitude(Double.valueOf(siteInfoModel.getLongitude()));
        } catch (Exception ignored) {
        }
        // Any positive count counts as collected: 0 gives false and 3 gives true.
        shop.setCollected(siteInfoModel.getCollected() > 0);
        shop.setUserCount(siteInfoModel.getUserCount());

        // Only the exact value 1 means large; for example, 2 gives false.
        shop.setLarge(siteInfoModel.getLarge() == 1);

        shop.setBigImg(siteInfoModel.getBigImg());
        shop.setCategory1(siteInfoModel.getCategory1());
        shop.setCategory2(siteInfoModel.getCategory2());
        shop.setCategory3(siteInfoModel.getCategory3());
        shop.setGuideWord(siteInfoModel.getGuideWord());

        // These lists start empty here; only toShopAlive fills them.
        shop.setUsers(new ArrayList<Topic>());
        shop.setApps(new ArrayList<ShopApp>());
        return shop;
    }

    public ShopDetail toShopBasic(ShopsBasicModel sbm) {
        ShopDetail shop = new ShopDetail();
        // Reads everything from the nested shop object, so sbm.getShop() must be non-null. The
        // fields left unset keep ShopDetail's defaults.
        shop.setSid(String.valueOf(sbm.getShop().getSid()));
        shop.setName(sbm.getShop().getName());
        shop.setAddr(sbm.getShop().getAddr());
        shop.setUserCount(sbm.getShop().getUserCount());
        return shop;
    }

    public ShopDetail toShopAlive(SiteAliveInfoModel siteAliveInfoModel) {
        // getShopInfo is passed straight to toShopDetail, which dereferences it, so it must be
        // non-null.
        ShopDetail shop = toShopDetail(siteAliveInfoModel.getShopInfo());
        List<Topic> userList = new ArrayList<>();
        if (siteAliveInfoModel.getUsers() != null) {
            for (CheckinUsersModel.UsersEntity user : siteAliveInfoModel.getUsers()) {
                // Keeps the server's order of users, one Topic per entity.
                userList.add(userMapper.map(user));
            }
        }
        shop.setUsers(userList);
        List<ShopApp> apps = new ArrayList<>();
        if (siteAliveInfoModel.getApps() != null) {
            for (ShopsAppsModel.AppsEntity app : siteAliveInfoModel.getApps()) {
                apps.add(toAppItem(app));
            }
        }
        shop.setApps(apps);
        return shop;
    }

    /**
     * Copies one app entity field by field. The numeric shopSid is turned into text by
     * concatenating it with "".
     */
    private ShopApp toAppItem(ShopsAppsModel.AppsEntity app) {
        ShopApp shopApp = new ShopApp();
        shopApp.setAppSid(app.getAppSid());
        shopApp.setAppName(app.getAppName());
        shopApp.setIcon(app.getIcon());
        shopApp.setUrl(app.getUrl());
        shopApp.setShopSid(app.getShopSid() + "");
        return shopApp;
    }

    /**
     * Fills only sid, name and logo; all other fields keep their defaults.
     */
    public ShopDetail toRecommendShop(RecommendShopModel.ShopsBean sb) {
        ShopDetail shop = new ShopDetail();
        shop.setSid(String.valueOf(sb.getShopSid()));
        shop.setName(sb.getShopName());
        shop.setLogo(sb.getShopLogo());
        return shop;
    }
}
