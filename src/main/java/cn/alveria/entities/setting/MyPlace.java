/*
 * A singleton holding the IDs and names of the user's home, school and building as Strings,
 * persisted by the base store and reset by clearAll.
 */
package cn.alveria.entities.setting;

public class MyPlace extends AbstractSpStore {
    private static MyPlace instance = null;
    private String homeId;
    private String homeName;
    private String schoolId;
    private String schoolName;
    private String buildingId;
    private String buildingName;

    private MyPlace(){

    }
    
    /**
     * The first call creates the object and fills it from the preferences file; later calls return
     * the cached object.
     */
    public synchronized static MyPlace getInstance(){
        if(instance==null){
            instance = new MyPlace();
            instance.load();
        }
        return instance;
    }

	public String getHomeId() {
		return homeId;
	}
	/**
	 * The saved key is the field name homeId, not this parameter's snake-case name; the other
	 * setters follow the same rule.
	 */
	public void setHomeId(String home_id) {
		this.homeId = home_id;
	}
	public String getHomeName() {
		return homeName;
	}
	public void setHomeName(String home_name) {
		this.homeName = home_name;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String school_id) {
		this.schoolId = school_id;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String school_name) {
		this.schoolName = school_name;
	}
	public String getBuildingId() {
		return buildingId;
	}
	public void setBuildingId(String building_id) {
		this.buildingId = building_id;
	}
	public String getBuildingName() {
		return buildingName;
	}
	public void setBuildingName(String building_name) {
		this.buildingName = building_name;
	}

}
