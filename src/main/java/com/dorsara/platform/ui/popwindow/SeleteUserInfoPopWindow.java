/*
 * Shows a full-screen popup that lists member types in a grid and saves the one the user taps for
 * the current member. The list starts empty and is filled in the background from
 * RegisterControlService, then handed to the adapter. A tap sends the chosen type id and the
 * member id from PlatformConstans.OBJECT_MAP to SubDetailService. On success it stores the member,
 * closes the popup and calls seleteMemberType on the owner object by reflection.
 */
package com.dorsara.platform.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.platform.ui.GridViewForScroll;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.entity.MemberType;
import com.dorsara.system.activity.expert.GridViewMemberTypeAdapter;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.activity.wode.service.SubDetailService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.utils.TaskThread;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SeleteUserInfoPopWindow extends PopupWindow {

	private Context ctx;

	private View mMenuView;
	
	private TextView signBtn;
	
	/**
	 * Owner callback target: it must expose a public no-argument seleteMemberType method, which
	 * chioceCustomer looks up by name.
	 */
	public Object object;
	
	/**
	 * Replaced by the background load, and read by the click handler so that a grid position
	 * indexes the same list the adapter was given.
	 */
	List<MemberType> memberTypes;
	
	/**
	 * Written by the submit task's start step and read in its setData step to decide whether to
	 * store the member.
	 */
	private boolean subTypeSuccess;
	
	private GridViewForScroll gridView;
	
	// gridview类型适配器
	private GridViewMemberTypeAdapter adapter;
	
	/**
	 * Set from OBJECT_MAP on each tap so both task steps use the same Member instance.
	 */
	Member member;
	
	@SuppressWarnings("deprecation")
	public SeleteUserInfoPopWindow(Context context, Object obj, Activity parentActivity) {
		super(context);
		ctx = context;
		object = obj;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.selete_user_info, null);
		initView();
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation1);
		// Opaque white fill behind the content; a non-null background is also what lets
		// PopupWindow react to outside touches and Back on older platform versions.
		ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
		this.setBackgroundDrawable(dw);
	}

	private void initView() {
		// The adapter gets an empty list first so the grid can render before the load finishes.
		memberTypes = new ArrayList<MemberType>();
		gridView = (GridViewForScroll) mMenuView.findViewById(R.id.grid);
		adapter = new GridViewMemberTypeAdapter(ctx, memberTypes, this);
		gridView.setAdapter(adapter);
		
		// start fetches the types; setData passes whatever came back, possibly null, to the
		// adapter and redraws the grid.
		new TaskThread(new TaskThread.OnThreadLintener() {

			@Override
			public void start() {
				memberTypes = RegisterControlService.getMemberType(ctx);
			}

			@Override
			public void setData() {
				adapter.setMenus(memberTypes);
				adapter.notifyDataSetChanged();
			}

		}).newThreadToData();
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guards against the load having produced null; taps before or after a failed load
				// then do nothing.
				if(memberTypes!=null){
					final int typeId = memberTypes.get(position).getId();
					member = new Member();
					// With no MEMBERINFO entry nothing is submitted, and the freshly created
					// Member is just dropped.
					if(PlatformConstans.OBJECT_MAP.get("MEMBERINFO") != null) {
						member = (Member) PlatformConstans.OBJECT_MAP.get("MEMBERINFO");
						new TaskThread(new TaskThread.OnThreadLintener() {
							@Override
							public void start() {
								subTypeSuccess = SubDetailService.completeMemberTypeAction(ctx, typeId, member.getMemberId());
							}

							@Override
							public void setData() {
								// Only on success: replace the app's member, clear every stored
								// Member row and save this one so exactly one remains, then close
								// and notify the owner.
								if(subTypeSuccess){
									CustomApplication.getInstance().setMember(member);
									JEREHDBService.deleteAll(ctx, Member.class);
									JEREHDBService.saveOrUpdate(ctx, member);
									chioceCustomer();
								}
							}
						}).newThreadToData();
					}
				}
			};
		});
	}
	
	/**
	 * Dismisses first, so the popup closes even if the reflective call fails. A missing method or
	 * an exception inside it is printed and swallowed.
	 */
	public void chioceCustomer(){
		try {
			this.dismiss();
			Method cMethod = object.getClass().getMethod("seleteMemberType");
			cMethod.invoke(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
