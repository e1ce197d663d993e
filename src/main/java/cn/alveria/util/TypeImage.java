/*
 * Maps place types, search-grid positions and user job types to drawable resource ids. The blue
 * and white place-type methods differ only in colour set, except that STORE picks a store icon in
 * blue and a shopping icon in white. Every method falls back to a fixed icon for values it does
 * not list. A null enum argument makes its switch throw a NullPointerException.
 */
package cn.alveria.util;

import cn.alveria.R;
import cn.alveria.library.api.Shop;
import cn.alveria.library.api.User;

public class TypeImage {
    public final static int NO_JOB = 1000;

	/**
	 * OTHER shares the default branch, so OTHER and any type not listed return the generic other
	 * icon.
	 */
	public static int getPlaceTypeImageBlueRes(Shop.Type type) {

		switch (type) {
            case DINING:
                return R.drawable.ic_place_type_dining_blue;
            case HOTEL:
                return R.drawable.ic_place_type_hotel_blue;
            case BAR:
                return R.drawable.ic_place_type_bar_blue;
            case ENTERTAINMENT:
                return R.drawable.ic_place_type_entertainment_blue;
            case BUILDING:
                return R.drawable.ic_place_type_company_blue;
            case SCHOOL:
                return R.drawable.ic_place_type_school_blue;
            case STORE:
                return R.drawable.ic_place_type_store_blue;
            case SCENIC:
                return R.drawable.ic_place_type_scenic_blue;
            case MIME:
                return R.drawable.ic_place_type_my_place_blue;
            case OTHER:
            default:
                return R.drawable.ic_place_type_other_blue;
		}
	}

    public static int getPlaceTypeImageWhiteRes(Shop.Type type) {

        switch (type) {
            case DINING:
                return R.drawable.ic_place_type_dining_white;
            case HOTEL:
                return R.drawable.ic_place_type_hotel_white;
            case BAR:
                return R.drawable.ic_place_type_bar_white;
            case ENTERTAINMENT:
                return R.drawable.ic_place_type_entertainment_white;
            case BUILDING:
                return R.drawable.ic_place_type_company_white;
            case SCHOOL:
                return R.drawable.ic_place_type_school_white;
            case STORE:
                return R.drawable.ic_place_type_shopping_white;
            case SCENIC:
                return R.drawable.ic_place_type_scenic_white;
            case MIME:
                return R.drawable.ic_place_type_my_place_white;
            case OTHER:
            default:
                return R.drawable.ic_place_type_other_white;
        }
    }

    /**
     * This switch has no default branch, so unlisted types leave it and reach the same "others"
     * icon that OTHER returns.
     */
    public static int getSiteTypeImage(Shop.Type type) {

		switch (type) {
			case DINING:
				return R.drawable.ic_site_type_eat;
			case HOTEL:
				return R.drawable.ic_site_type_hotel;
			case BAR:
				return R.drawable.ic_site_type_bar;
			case ENTERTAINMENT:
				return R.drawable.ic_site_type_relax;
			case BUILDING:
				return R.drawable.ic_site_type_office_building;
			case SCHOOL:
				return R.drawable.ic_site_type_school;
			case STORE:
				return R.drawable.ic_site_type_shopping;
			case SCENIC:
				return R.drawable.ic_search_site_type_scenic;
			case MIME:
				return R.drawable.ic_site_type_community;
			case OTHER:
				return R.drawable.ic_search_site_type_others;
		}
		
		return R.drawable.ic_search_site_type_others;
	}

// 按搜索版块的位置返回对应图标，未知位置返回“其他”图标
public static int getSearchSiteTypeImage(int position){

		// Position 6 is an extra shopping entry, which moves store, scenic, other and my place to
		// positions 7 to 10. The blue place icons are reused. Anything outside 0 to 10, such as -1
		// or 11, gets the other icon.
		switch (position){
			case 0:
				return R.drawable.ic_place_type_dining_blue;
			case 1:
				return R.drawable.ic_place_type_hotel_blue;
			case 2:
				return R.drawable.ic_place_type_bar_blue;
			case 3:
				return R.drawable.ic_place_type_entertainment_blue;
			case 4:
				return R.drawable.ic_place_type_company_blue;
			case 5:
				return R.drawable.ic_place_type_school_blue;
			case 6:
				return R.drawable.ic_place_type_shopping_more_blue;
			case 7:
				return R.drawable.ic_place_type_store_blue;
			case 8:
				return R.drawable.ic_place_type_scenic_blue;
			case 9:
				return R.drawable.ic_place_type_other_blue;
			case 10:
				return R.drawable.ic_place_type_my_place_blue;
		}

		return R.drawable.ic_place_type_other_blue;
}

	public static int getJobTypeImage(User.JobType job) {

		// NONE and any job not listed return a transparent drawable, so the icon slot shows
		// nothing instead of a placeholder.
		switch (job) {
            case IT:
                return R.drawable.ic_job_it;
            case INDUSTRY:
                return R.drawable.ic_job_gong;
            case COMMERCE:
                return R.drawable.ic_job_shang;
            case FINANCE:
                return R.drawable.ic_job_jin;
            case CULTURE:
                return R.drawable.ic_job_wen;
            case ART:
                return R.drawable.ic_job_art;
            case MEDICAL:
                return R.drawable.ic_job_yi;
            case LAWYER:
                return R.drawable.ic_job_fa;
            case EDUCATION:
                return R.drawable.ic_job_jiao;
            case SERVANT:
                return R.drawable.ic_job_zheng;
            case STUDENT:
                return R.drawable.ic_job_xue;
            case NONE:
                return R.drawable.transparent;
		}

        return R.drawable.transparent;
	}

}
