/*
 * Copies generated resource ids into two nested classes so other code can refer to them under
 * grouped names. R has no import here, so it is the R class of package cn.alveria.widget.
 */
package cn.alveria.widget;

/**
 * Resource ids of the building entrance animations, taken from the generated R.
 */
public final class WidgetResources {

  /**
   * Layout resource ids.
   */
  public static final class BuildingLayoutIds {
    /**
     * Eighteen layout ids, building007 through building024, with no gaps in the numbering.
     */
    public static final int building007 = R.layout.building007;
    public static final int building008 = R.layout.building008;
    public static final int building009 = R.layout.building009;
    public static final int building010 = R.layout.building010;
    public static final int building011 = R.layout.building011;
    public static final int building012 = R.layout.building012;
    public static final int building013 = R.layout.building013;
    public static final int building014 = R.layout.building014;
    public static final int building015 = R.layout.building015;
    public static final int building016 = R.layout.building016;
    public static final int building017 = R.layout.building017;
    public static final int building018 = R.layout.building018;
    public static final int building019 = R.layout.building019;
    public static final int building020 = R.layout.building020;
    public static final int building021 = R.layout.building021;
    public static final int building022 = R.layout.building022;
    public static final int building023 = R.layout.building023;
    public static final int building024 = R.layout.building024;
  }

  /**
   * View ids.
   */
  public static final class BuildingViewIds {
    /**
     * Twelve view ids, buildingView01 through buildingView12.
     */
    public static final int buildingView01 = R.id.buildingView01;
    public static final int buildingView02 = R.id.buildingView02;
    public static final int buildingView03 = R.id.buildingView03;
    public static final int buildingView04 = R.id.buildingView04;
    public static final int buildingView05 = R.id.buildingView05;
    public static final int buildingView06 = R.id.buildingView06;
    public static final int buildingView07 = R.id.buildingView07;
    public static final int buildingView08 = R.id.buildingView08;
    public static final int buildingView09 = R.id.buildingView09;
    public static final int buildingView10 = R.id.buildingView10;
    public static final int buildingView11 = R.id.buildingView11;
    public static final int buildingView12 = R.id.buildingView12;
  }
}
