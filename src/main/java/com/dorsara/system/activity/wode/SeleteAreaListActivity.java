/*
 * Drives a three-page picker over provinces, their cities and their areas. One of three inflated
 * views is swapped into a container as the user drills down or goes back. Each level is fetched
 * through RegisterControlService on a background thread, handed to the UI thread by a Handler, and
 * shown by its own SeleteAreaListAdapter; city and area lists are cached in cMap and aMap by
 * parent id, so selections survive moving between pages. pageIdx and the positions pId and cId are
 * shared state read by the click handlers, jumpToActivity and the submit path, so each must be set
 * before the helpers that use it run. Submitting reduces the selection to the coarsest fully
 * selected level and stores it in PlatformConstans.OBJECT_MAP, and that same entry is read back to
 * restore marks the next time provinces load.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.Area;
import com.dorsara.system.activity.entity.AreaCopy;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.adapter.SeleteAreaListAdapter;
import com.dorsara.system.contans.BusinessModelContans;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeleteAreaListActivity extends JEREHBaseFormActivity {

	private ListView listview1;
	private ListView listview2;
	private ListView listview3;
	
	private TextView provioce;
	private TextView city;
	CheckBox isSeleteCity;
	CheckBox isSeletArea;
	private List<Area> list1 = new ArrayList<Area>();
	private List<Area> list2 = new ArrayList<Area>();
	private List<Area> list3 = new ArrayList<Area>();
	private List<AreaCopy> listTemp = new ArrayList<AreaCopy>();
	
	/**
	 * Lists currently bound to the province, city and area adapters. listC and listA are replaced
	 * by cached or fresh lists when another province or city is opened, so the adapters must be
	 * handed the new instance through setList.
	 */
	private List<AreaCopy> listP = new ArrayList<AreaCopy>();
	private List<AreaCopy> listC = new ArrayList<AreaCopy>();
	private List<AreaCopy> listA = new ArrayList<AreaCopy>();
	
	private Map<Integer, List<AreaCopy>> pMap;
	/**
	 * City lists keyed by province id and area lists keyed by city id. An entry holds the same
	 * list objects that were shown on a page, so flags set there are kept in place.
	 */
	private Map<Integer, List<AreaCopy>> cMap;
	private Map<Integer, List<AreaCopy>> aMap;
	
	private SeleteAreaListAdapter madapter1;
	private SeleteAreaListAdapter madapter2;
	private SeleteAreaListAdapter madapter3;
	private List<AreaCopy> subId;
	private List<AreaCopy> resultArea;
	
	private LinearLayout content;
	private View view1;
	private View view2;
	private View view3;
	
	 String currentprovioce;
	 String currentCity;
	 String currentArea;
	private Area temp;
	
	private int idx=0;
	/**
	 * Page currently shown: 1 provinces, 2 cities, 3 areas. saveList, initListGo, initListBack and
	 * subData all branch on it.
	 */
	private int pageIdx=1;
	
	
	/**
	 * Entries whose ids, when matched in the loaders, replace freshly built copies, so their state
	 * is kept.
	 */
	private List<AreaCopy> listData = new ArrayList<AreaCopy>();
	
	/**
	 * List positions, not area ids, of the opened province in listP and of the opened city in
	 * listC.
	 */
	private int pId;
	private int cId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_list_selete_area);
		UIControlUtils.UIStyleControlUtils.setVisibility(findViewById(R.id.tvBtnSubmit), true);
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.tvBtnSubmit),2,"确定");
		
		
		pMap = new HashMap<Integer, List<AreaCopy>>();
		cMap = new HashMap<Integer, List<AreaCopy>>();
		aMap = new HashMap<Integer, List<AreaCopy>>();
		subId = new ArrayList<AreaCopy>();
		
		
		content =(LinearLayout)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_space_search_failed);
		
		view1 = LayoutInflater.from(this).inflate(R.layout.activity_list_selete_area1, null);
		
		view2 = LayoutInflater.from(this).inflate(R.layout.activity_list_selete_area2, null);
		view3 = LayoutInflater.from(this).inflate(R.layout.activity_list_selete_area3, null);
		
		provioce =(TextView)view2.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newver_dlg_btn_cancel);
		city =(TextView)view3.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_on2off_network_error);
		isSeleteCity = (CheckBox)view2.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newver_dlg_msg);
		isSeletArea = (CheckBox)view3.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newver_dlg_msg);
		currentprovioce="";
		currentCity="";
		currentArea="";
		
		
		
		// Checking selects every city of the open province and marks the province as whole, with
		// its count set to the number of cities; for example, 12 cities give 12. City counts are
		// zeroed because the whole province stands for them. Unchecking clears the flags and sets
		// the province count to 0.
		isSeleteCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isSeleteCity.isChecked()){
					for(AreaCopy ac:listC){
						ac.setSelete(true);
						ac.setSeletedNum(0);
					}
					listP.get(pId).setAll(true);
					listP.get(pId).setSeletedNum(listC.size());
				}else{
					for(AreaCopy ac:listC){
						ac.setSelete(false);
					}
					listP.get(pId).setAll(false);
					listP.get(pId).setSeletedNum(0);
				}
				madapter2.setList(listC);
				madapter2.notifyDataSetChanged();
			}
		});
		// Same for the areas of the open city: checking gives the city the number of areas as its
		// count, and unchecking gives 0.
		isSeletArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isSeletArea.isChecked()){
					for(AreaCopy ac:listA){
						ac.setSelete(true);
					}
					listC.get(cId).setAll(true);
					listC.get(cId).setSeletedNum(listA.size());
				}else{
					for(AreaCopy ac:listA){
						ac.setSelete(false);
					}
					listC.get(cId).setAll(false);
					listC.get(cId).setSeletedNum(0);
				}
				madapter3.setList(listA);
				madapter3.notifyDataSetChanged();
			}
		});
		
		// pageIdx starts at 1, so the province page is shown first. initView must run before
		// loading, because the loaders' callbacks use the adapters it creates.
		setView(pageIdx);
		
		initView();
		
		newThreadToDataProvice();
		
	}
	
	

	/**
	 * Copies the selection flag and count of each level-1 entry in listData onto the province in
	 * listP with the same id.
	 */
	private void initData() {
		for(AreaCopy a:listData){
			if(a.getLevelId()==1){
				for(AreaCopy b:listP){
					if(a.getId()==b.getId()){
						b.setSelete(true);
						b.setSeletedNum(a.getSeletedNum());
					}
					
				}
			}
			
		}
		
		
	}


	/**
	 * Replaces the container's child with the view for that page; any value outside 1 to 3 leaves
	 * the container unchanged.
	 */
	private void setView(int idx){
		
		switch (idx) {
		case 1:
			content.removeAllViews();
			content.addView(view1);
			break;
		case 2:
			content.removeAllViews();
			content.addView(view2);
			break;
		case 3:
			content.removeAllViews();
			content.addView(view3);
			break;
		}
	}
	
	private void initView() {
		temp = new Area();
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title), 2, "作业区域");

		listview1 = (ListView) view1.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		madapter1 = new SeleteAreaListAdapter(this, listP, this);
		listview1.setAdapter(madapter1);
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					try {
						// pageIdx must be 2 before initListGo runs, so that it loads the cities of
						// the province at position pId.
						pId = arg2;
						setView(2);
						pageIdx = 2;
						initListGo();
						
						provioce.setText(listP.get(arg2).getValue());
						currentprovioce=listP.get(arg2).getValue();
						isSeleteCity.setChecked(listP.get(arg2).isAll());
						
					} catch (Exception e) {
						e.getMessage();
					}
				}

		});
		
		
		listview2 = (ListView) view2.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		madapter2 = new SeleteAreaListAdapter(this, listC, this);
		listview2.setAdapter(madapter2);
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					try {
						// While the whole province is checked, tapping a city does not open its
						// areas.
						if(!isSeleteCity.isChecked()){
							cId = arg2;
							setView(3);
							pageIdx = 3;
							initListGo();
							
							city.setText(StringUtil.formatString(listC.get(arg2).getValue()));
							currentCity= listC.get(arg2).getValue();
							isSeletArea.setChecked(listC.get(cId).isAll());
						}
						
						
						
					} catch (Exception e) {
						e.getMessage();
					}
				}

		});
		
		
		listview3 = (ListView) view3.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		madapter3 = new SeleteAreaListAdapter(this, listA, this);
		
		
		listview3.setAdapter(madapter3);
		listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int loc,long arg3) {
					// Toggles the tapped area and keeps the city's count in step: plus one on
					// select, minus one on deselect. Deselecting also unchecks the all-areas box
					// and clears the city's whole flag, since not every area is selected any more.
					listA.get(loc).setSelete(listA.get(loc).isSelete() ? false : true);					
					if(listA.get(loc).isSelete()){
						listA.get(loc).setSelete(true);
						listC.get(cId).setSeletedNum
						(listC.get(cId).getSeletedNum()+1);
					}else{
						isSeletArea.setChecked(false);
						listC.get(cId).setAll(false);
						listA.get(loc).setSelete(false);
						listC.get(cId).setSeletedNum
						(listC.get(cId).getSeletedNum()-1);
					}
					
					madapter3.setList(listA);
					madapter3.notifyDataSetChanged();

				}

		});
	}

	@Override
	public void initLayoutData() {
		
	}

	// 多线程加载数据
	public void newThreadToDataProvice() {
		try {

			// The Handler is bound to the calling thread's looper, so the callback updates the
			// adapter on the UI thread. The callback is posted even when loading throws, which
			// refreshes the list with whatever was loaded.
			final List<AreaCopy> loaded = new ArrayList<AreaCopy>();
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				public void run() {
					try {
						// listP is filled in place, because madapter1 was built with this same
						// list instance.
						listP.clear();
						listP.addAll(loaded);
						initLoadDataProvice();

					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};

			// The loader fills only the local loaded list; listP is touched only in the posted
			// callback.
			Thread thread = new Thread() {
				public void run() {
					try {
						loadDataProvice(loaded);

					} catch (Exception ex) {
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Provinces are the entries fetched with parent id 0. Each is copied into an AreaCopy, which
	 * carries the selection flags.
	 */
	private void loadDataProvice(List<AreaCopy> loaded) {
		list1.clear();
		list1 = RegisterControlService.getAreaProviceLocal(this,0);

		for(Area a:list1){
			AreaCopy ac = new AreaCopy();
			ac.setId(a.getId());
			ac.setValue(a.getValue());
			ac.setParentId(a.getParentId());
			ac.setLevelId(a.getLevelId());
			
			loaded.add(ac);
			
		}
	}

	private void initLoadDataProvice() {
		madapter1.setList(listP);
		madapter1.notifyDataSetChanged();
		// initSelete runs here because it matches saved results against the province list just
		// loaded.
		initSelete();
	}

	// 多线程加载数据
	public void newThreadToDataCity(final int id) {
		try {

			// The cities go, on the UI thread, into the list that was opened for this province,
			// even when another province is open by then.
			final List<AreaCopy> target = listC;
			final List<AreaCopy> loaded = new ArrayList<AreaCopy>();
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				public void run() {
					try {
						target.addAll(loaded);
						initLoadDataCity();

					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};

			Thread thread = new Thread() {
				public void run() {
					try {
						loadDataCity(id, loaded);

					} catch (Exception ex) {
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Fetches the children of id. An entry in listData with the same id is used in place of the
	 * new copy, keeping its flags.
	 */
	private void loadDataCity(final int id, List<AreaCopy> loaded) {
		List<Area> list1 = RegisterControlService.getAreaProviceLocal(this,id);

		for(Area a:list1){
			AreaCopy ac = new AreaCopy();
			ac.setId(a.getId());
			ac.setValue(a.getValue());
			ac.setNodeFullName(a.getNodeFullName());
			ac.setParentId(a.getParentId());
			ac.setLevelId(a.getLevelId());
			
			for(AreaCopy c:listData){
				if(c.getId()==ac.getId()){
					ac=c;
				}
				
			}
			
			
			loaded.add(ac);
			
		}
	}

	/**
	 * True when a saved result was read by initSelete and holds at least one entry.
	 */
	private boolean isHave(){
		return (this.resultArea!=null&&this.resultArea.size()>0);
	}
	
	
	private void initLoadDataCity() {
		madapter2.setList(listC);
		madapter2.notifyDataSetChanged();
	}
	
	// 多线程加载数据
	public void newThreadToDataArea(final int id) {
		try {

			final List<AreaCopy> target = listA;
			final List<AreaCopy> loaded = new ArrayList<AreaCopy>();
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				public void run() {
					try {
						target.addAll(loaded);
						initLoadDataArea();

					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};

			Thread thread = new Thread() {
				public void run() {
					try {
						loadDataArea(id, loaded);

					} catch (Exception ex) {
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Same as loadDataCity, for the areas of a city.
	 */
	private void loadDataArea(final int id, List<AreaCopy> loaded) {
		List<Area> list1 = RegisterControlService.getAreaProviceLocal(this,id);

		for(Area a:list1){
			AreaCopy ac = new AreaCopy();
			ac.setId(a.getId());
			ac.setValue(a.getValue());
			ac.setNodeFullName(a.getNodeFullName());
			ac.setParentId(a.getParentId());
			ac.setLevelId(a.getLevelId());
			
			
			for(AreaCopy c:listData){
				if(c.getId()==ac.getId()){
					ac=c;
				}
				
			}
			loaded.add(ac);
		}
	}
	
	
	private void initLoadDataArea() {
		madapter3.setList(listA);
		madapter3.notifyDataSetChanged();
	}
	

	@Override
	public boolean checkFormData() {
		return true;
	}

	@Override
	public void executeSubmitFormData() {
		
	}

	@Override
	public void initFormObject() {
		
	}

	@Override
	public void saveFormDataAsDraft(Integer arg0) {
		
		
	}
	
	/**
	 * Stores the list of the page being left under its parent's id, so reopening that province or
	 * city shows the same objects with their flags. Must run before pageIdx changes.
	 */
	private void saveList(){
		if(pageIdx==2){
			cMap.remove(listP.get(pId).getId());
			cMap.put(listP.get(pId).getId(), listC);
		}
		if(pageIdx==3){
			aMap.remove(listC.get(cId).getId());
			aMap.put(listC.get(cId).getId(), listA);
		}
	}
	
	/**
	 * Points listC or listA at the cached list for the opened parent. When there is no cache, or
	 * it is empty, a fresh list is bound first so the page shows empty rather than the previous
	 * parent's entries; the background load then fills it.
	 */
	private void initListGo(){
		if(pageIdx==2){
			listC = cMap.get(listP.get(pId).getId());
			if(listC ==null||listC.size()==0){
				listC = new ArrayList<AreaCopy>();
				initLoadDataCity();
				newThreadToDataCity(listP.get(pId).getId());
			}else{
				madapter2.setList(listC);
				madapter2.notifyDataSetChanged();
			}
		}
		if(pageIdx==3){
			listA = aMap.get(listC.get(cId).getId());
			if(listA ==null||listA.size()==0){
				listA = new ArrayList<AreaCopy>();
				initLoadDataArea();
				newThreadToDataArea(listC.get(cId).getId());
			}else{
				madapter3.setList(listA);
				madapter3.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Refreshes the page being returned to. Going back to provinces recounts the province by
	 * summing the counts of cities that are selected or have a count; for example, counts 2 and 3
	 * give 5. A whole province instead gets the number of its cities.
	 */
	private void initListBack(){
		if(pageIdx==3){
			madapter2.setList(listC);
			madapter2.notifyDataSetChanged();
		}
		if(pageIdx==2){
			int sum = 0;
			for(AreaCopy areaCopy:listC){
				
				if(areaCopy.getSeletedNum()>0||areaCopy.isSelete()){
					sum+=areaCopy.getSeletedNum();
				}
	        }
			listP.get(pId).setSeletedNum(sum);
			if(listP.get(pId).isAll()){
				listP.get(pId).setSeletedNum(listC.size());
			}
			madapter1.setList(listP);
			madapter1.notifyDataSetChanged();
		}
	}
	
	/**
	 * Back action. On the province page it defers to the base class. On deeper pages it saves and
	 * recounts using the current pageIdx, and only then switches the view and lowers pageIdx.
	 */
	public void jumpToActivity() {
		
		switch (pageIdx) {
		case 1:
			super.jumpToActivity();
			break;
		case 2:
			saveList();
			initListBack();
			setView(1);
			pageIdx = 1;
			break;
		case 3:
			saveList();
			initListBack();
			setView(2);
			pageIdx = 2;
			break;
		}
		
	}

	public void execRightBtnListener(Integer tg) {
		// subData first caches the open page's list, so the walk below sees flags set on it.
		subData();
		
		// Local list, separate from the resultArea field. A whole province is added alone;
		// otherwise each whole city is added, and for every other city each selected area. For
		// example, province A whole plus city B1 whole under province B gives A and B1.
		List<AreaCopy> resultArea = new ArrayList<AreaCopy>();
		for(AreaCopy a:listP){
			if(a.isAll()){
				resultArea.add(a);
			}else{
				if(cMap.get(a.getId())!=null&&cMap.get(a.getId()).size()>0){
					for(AreaCopy b:cMap.get(a.getId())){
						if(b.isAll()){
							resultArea.add(b);
						}else{
							if(aMap.get(b.getId())!=null&&aMap.get(b.getId()).size()>0){
								for(AreaCopy c:aMap.get(b.getId())){
									if(c.isSelete()){
										resultArea.add(c);
									}
								}
							}
						}
					}
				}
			}
		}
		
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.SELETEAREARESULT, resultArea);
		// Setting pageIdx to 1 makes jumpToActivity take the base-class branch.
		pageIdx = 1;
		jumpToActivity();
	}
	
	
	

	/**
	 * Like saveList, but on the area page it also caches listC under the province, because the
	 * city list is otherwise stored only when going back from the city page.
	 */
	private void subData() {
		
		
		subId = new ArrayList<AreaCopy>();
		
		switch (pageIdx) {
		case 2:
			
			cMap.remove(listP.get(pId).getId());
			cMap.put(listP.get(pId).getId(), listC);
			
			
			break;
		case 3:
			cMap.put(listP.get(pId).getId(), listC);
			aMap.remove(listC.get(cId).getId());
			aMap.put(listC.get(cId).getId(), listA);
			
			break;
		}
		
	}
	
	@SuppressWarnings("unchecked")
	private void initSelete(){
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.SELETEAREARESULT)!=null){
			resultArea = (List<AreaCopy>) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.SELETEAREARESULT);
			
			for(AreaCopy a:resultArea){
				List<AreaCopy> temp;
				List<AreaCopy> temp2;
				
				switch (a.getLevelId()) {
				case 1:
					for(AreaCopy b:listP){
						if(a.getId()==b.getId()){
							b.setAll(true);
							temp = getList(a.getId());
							for(AreaCopy d:temp){
								d.setSelete(true);
							}
							cMap.remove(a.getId());
							cMap.put(a.getId(), temp);
						}
					}
					
					break;
				case 2:
					temp = getList(a.getParentId());
					for(AreaCopy b:listP){
						if(a.getParentId()==b.getId()){
							b.setSelete(true);
						}
					}
					for(AreaCopy b:temp){
						if(a.getId()==b.getId()){
							b.setAll(true);
						}
					}
					cMap.remove(a.getParentId());
					cMap.put(a.getParentId(), temp);
					break;
				case 3:
					int tempId = 0;
					// The province is found by the first comma-separated id in nodePath, then by
					// the first name in nodeFullName; when both match, the name match sets tempId
					// last.
					if(a.getNodePath()!=null&&!a.getNodePath().equals("")){
						String []d = a.getNodePath().split(",");
						for(AreaCopy b:listP){
							if(Integer.valueOf(d[0])==b.getId()){
								b.setSelete(true);
								tempId=b.getId();
							}
						}
					}
					
					
					if(a.getNodeFullName()!=null&&!a.getNodeFullName().equals("")){
						String []d = a.getNodeFullName().split(",");
						for(AreaCopy b:listP){
							if(b.getValue().equals(d[0])){
								b.setSelete(true);
								tempId=b.getId();
							}
						}
					}
					
					
					
					 temp2 = getList(a.getParentId());
					for(AreaCopy c:temp2){
						if(c.getId()==a.getId()){
							c.setSelete(true);
						}
					}
					aMap.remove(a.getParentId());
					aMap.put(a.getParentId(), temp2);
					
					// In the city list of the province found above, the area's parent city is
					// marked, and that list is cached under the province id.
					List<AreaCopy> temp3 = getList(tempId);
					for(AreaCopy c:temp3){
						if(c.getId()==a.getParentId()){
							c.setSelete(true);
						}
					}
					cMap.remove(tempId);
					cMap.put(tempId, temp3);
					
					break;
				}
			}
		
			
		}
	}
	
	/**
	 * Returns the cached list for pid from aMap, then from cMap, so marks land on the objects
	 * already shown. Otherwise it builds a fresh list from RegisterControlService, which callers
	 * then cache themselves.
	 */
	private List<AreaCopy> getList(int pid){
		List<AreaCopy> list;
		if(aMap.get(pid)!=null&&aMap.get(pid).size()>0){
			list = aMap.get(pid);
		}else if(cMap.get(pid)!=null&&cMap.get(pid).size()>0){
			list = cMap.get(pid);
		}else{
			List<Area> temp = RegisterControlService.getAreaProviceLocal(this,pid);
			List<AreaCopy> temp2 = new ArrayList<AreaCopy>();
			for(Area g:temp){
				AreaCopy ac = new AreaCopy();
				ac.setId(g.getId());
				ac.setValue(g.getValue());
				ac.setNodeFullName(g.getNodeFullName());
				ac.setParentId(g.getParentId());
				ac.setLevelId(g.getLevelId());
				temp2.add(ac);
			}
			list = temp2;
		}
		return list;
	}
	
}
