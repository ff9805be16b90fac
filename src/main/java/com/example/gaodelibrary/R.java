package com.example.gaodelibrary;

public final class R {
    public static final class drawable {
    	public static final int gd_dingwei = 2130837846;
        public static final int gd_icon_location = 2130837847;
        public static final int gd_icon_navi = 2130837848;
      
    }
    
    public static final class string {
        public static final int tts_id = 2131427817;
        
    }
    
    public static final class layout {
    	public static final int activity_amap_navi = 2130903055;
    	public static final int gd_activity_search = 2130903304;
    	public static final int gd_bdmap_node_popwindow = 2130903305;
       
    }
    
    public static final class id {
    	public static final int item1 = 2131230847;
    	public static final int item2 = 2131230753;
    	public static final int item3 = 2131230795;
    	public static final int map = 2131231064;
        public static final int navi = 2131231360;
    	public static final int navi_view = 2131230777;
    
    }
}
