/*
 * Detail screen for pending work that shows a fixed list of machine operators. initData wires the
 * apply-to-finish button, and initList fills a ListView with six identical hard-coded rows through
 * the inner adapter Item. Item binds each row's six map values to six TextViews kept in a Zujian
 * holder. Tapping any row, whatever its position, opens the pending-quote-choice detail screen.
 */
package com.dorsara.system.activity.wode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.system.activity.shouye.ZuoyexuqiudanXiangqingViewActivity;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//名称：待完成作业详情activity(承包经营者/农机手状态)
public class DaiwanchengxiangqingViewActivity extends Activity {
	/** Called when the activity is first created. */  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dingdanxiangqing_view);
        // Both initData and initList look up views, so both depend on the layout set just above.
        initData();
        initList();
    }  
    //初始化控件及添加监听事件（待完成作业详情）
    private void initData(){
    	//申请完成按钮
		findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_voice_safe_open).setOnClickListener(new View.OnClickListener() {  
            public void onClick(View paramView) {  
            	ActivityAnimationUtils.commonTransition(DaiwanchengxiangqingViewActivity.this,ZuoyexuqiudanXiangqingViewActivity.class,7);
            }  
		}); 
    }
    //初始化list(农机手列表全）
	private void initList(){
		ListView listV=(ListView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_set_via_pt_btn);

        List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
        // Six copies of the same sample operator, so every row shows identical text.
        for(int i=0;i<6;i++){
    		// Keys tv1 to tv6 must match the keys getView reads back for each field.
    		Map<String,Object> map=new HashMap<String, Object>();
    		map.put("tv1", "收割机手老王");
    		map.put("tv2", "小麦收割");
    		map.put("tv3", "45");
    		map.put("tv4", "四星机手  | 2.5公里");
    		map.put("tv5", "10年老机手,经验丰富,干活细致,活好价钱低,好交朋友可以运粮...");
    		map.put("tv6", "山东省历下市历下区历下镇前洼村");
    		list.add(map);
        }
        
		listV.setAdapter(new Item(this, list));
		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l){
				// The position i is ignored, so every row leads to the same screen.
				ActivityAnimationUtils.commonTransition(DaiwanchengxiangqingViewActivity.this,DaixuanzebaojiaxiangqingViewActivity.class,7);
			}
		});
	}
	//农机手列表适配器
	public class Item extends BaseAdapter {  
        private LayoutInflater layoutInflater;  
        private List<Map<String, Object>> data;  
        private Context context;  
        
        /**
         * Keeps the given list reference; getCount and getView read it live rather than from a
         * copy.
         */
        public Item(Context paramContext, List<Map<String, Object>> paramList) {  
        	this.context = paramContext;  
        	this.data=paramList;
        	layoutInflater = LayoutInflater.from(paramContext);  
        }  
        
        public int getCount(){  
        	return this.data.size();  
        }  
        
        /**
         * Returns the position itself, not the row's map, so callers of getItem get an Integer.
         */
        public Object getItem(int paramInt){  
        	return paramInt;  
        }  
        
        public long getItemId(int paramInt){  
        	return paramInt;  
        }  
        
        /**
         * Reuses a recycled row when the ListView passes one in, taking its holder from the tag;
         * only a newly inflated row has its six TextViews looked up.
         */
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup){  
            Zujian zujian = null;  
            if (paramView == null){  
              zujian = new Zujian();
              paramView = layoutInflater.inflate(R.layout.item_dingdanxiangqing, null);  
              zujian.tv1 = (TextView)paramView.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_cancel);
              zujian.tv2 = (TextView)paramView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading);
              zujian.tv3 = (TextView)paramView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);
              zujian.tv4 = (TextView)paramView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
              zujian.tv5 = (TextView)paramView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_is_wifi_notification);
              zujian.tv6 = (TextView)paramView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_sdcard_error);
              paramView.setTag(zujian);  
            }else {
              zujian = (Zujian)paramView.getTag();
            }
            // Text is set on every call, for new and reused rows alike, so a recycled row never
            // keeps the previous row's values.
            zujian.tv1.setText((String)data.get(paramInt).get("tv1"));
            zujian.tv2.setText((String)data.get(paramInt).get("tv2"));
            zujian.tv3.setText((String)data.get(paramInt).get("tv3"));
            zujian.tv4.setText((String)data.get(paramInt).get("tv4"));
            zujian.tv5.setText((String)data.get(paramInt).get("tv5"));
            zujian.tv6.setText((String)data.get(paramInt).get("tv6"));
            return paramView;
        }

        /**
         * Holder stored in each row view's tag so the six findViewById lookups run once per
         * inflated row.
         */
        public final class Zujian{
          public TextView tv1;
          public TextView tv2;
          public TextView tv3;
          public TextView tv4;
          public TextView tv5;
          public TextView tv6;
        }
    }

}
