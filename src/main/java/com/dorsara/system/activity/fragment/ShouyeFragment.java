/*
 * Drives the home screen: it shows the current city and a weather panel, an auto-rotating banner
 * carousel, and a list of farm work that can be opened for details. Each network load follows one
 * pattern: a Handler is created on the calling (main) thread, a worker thread fetches into a
 * shared field (list, bannersList, winfos), and a posted Runnable updates the views on the main
 * thread. Banners and the work list are shown from the database first and replaced once the
 * network copy arrives. An AMap location callback sets the city, triggers the first weather and
 * list load, and submits the position when an hourly timer has raised isSub. onViewCreated must
 * finish building the views before onStart and the location callback touch them.
 */
package com.dorsara.system.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.gaodelibrary.LocationHelper;
import com.dorsara.platform.activity.baidu.BaiduMapView4GasStationActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.platform.ui.ListViewForScroll;
import com.dorsara.system.activity.entity.Banners;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.activity.shouye.CityChangeActivity;
import com.dorsara.system.activity.shouye.FindWorksListActivity;
import com.dorsara.system.activity.shouye.ZuoyexuqiudanXiangqingViewActivity;
import com.dorsara.system.activity.wode.UserWorkActivity;
import com.dorsara.system.activity.wode.service.ListService;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.activity.wode.service.SubDetailService;
import com.dorsara.system.activity.wode.service.WeatherControlService;
import com.dorsara.system.adapter.FindWorksListAdapter;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.login.DengluViewActivity;
import com.dorsara.system.model.WeatherInfo;
import com.dorsara.system.utils.ContactService;
import com.dorsara.system.view.ChildViewPager;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ShouyeFragment extends Fragment implements ViewPager.OnPageChangeListener,
		AMapLocationListener {

	private Activity activity;
	private View view;
	private ListViewForScroll listV;
	private FindWorksListAdapter adapter;
	private TextView city;
	/**
	 * Latest work list from the network; null or empty until a fetch succeeds, and while empty,
	 * clicks index into listlocal instead.
	 */
	private List<FarmWork> list; 
	/**
	 * Work list read at start-up from RegisterControlService, never null after initList, so the
	 * list shows something before the network answers.
	 */
	private List<FarmWork> listlocal; 
	/**
	 * Weather entries for the shown city, replaced by loadWeather on a worker thread; initWeather
	 * reads indices 0 to 3.
	 */
	private List<WeatherInfo> winfos = new ArrayList<WeatherInfo>();

	private LinearLayout tianqiyubao;
	private ImageButton tianqixiala;
	/**
	 * True while the weather forecast panel is expanded; both weather click handlers flip it
	 * together with the panel visibility and arrow icon.
	 */
	private boolean isXiala = false;

	// 自定义图片的View
	private ChildViewPager mViewPager;
	// 显示图片的集合
	private List<ImageView> ivList;
	// 包裹点点的LinearLayout
	private LinearLayout llPoints;
	// 上一个被红色点点的位置
	private int previousSelectPosition = 0;
	private Timer timer;
	private TimerTask task;
	/**
	 * Raised by the hourly TimerTask and cleared by the next successful location callback, so at
	 * most one position submission follows each timer tick.
	 */
	private boolean isSub;
	
	/**
	 * Shared by the database read, the network read and the carousel; each load replaces the whole
	 * reference, and the touch handler indexes it with the current page.
	 */
	List<Banners> bannersList;
	/**
	 * The "loginInfo" preferences, which hold currentCity, longitude and latitude as strings.
	 */
	private SharedPreferences sp;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shouye, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view = view;
		// Preferences must be ready before initList and the location callback, which read
		// currentCity from them.
		sp = activity.getSharedPreferences("loginInfo",
				Activity.MODE_PRIVATE);

		// initData must run before onStart, because onStart and onLocationChanged write into the
		// city TextView that initData looks up.
		initLoc();
		initBanner();
		initData();
		initList();
		// 定义一个定时器对象
		setSubStatus();
	}

	LocationClient mLocationClient;

	private void initLoc() {
		// Configures a Baidu client with a 1000 ms scan span, bd09ll coordinates, GPS and address
		// lookup; the registered listener returns without acting on the result.
		mLocationClient = new LocationClient(activity.getApplicationContext());
		BDLocationListener myListener = new MyLocationListener();
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * Ensures the weather and list reload in onLocationChanged happens only on the first fix that
	 * leaves a non-empty city text.
	 */
	private boolean isFrist = true;

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Error code 0 means the fix succeeded; any other code is only logged, and the shown city
		// and stored values stay as they were.
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				// 定位成功回调信息，设置相关消息
				CustomApplication.getInstance().setLocSite(amapLocation);
				// An empty city from AMap falls back to the stored currentCity, or "定位中" when none
				// is stored; the view looked up here is the same one held in city.
				if ("".equalsIgnoreCase(amapLocation.getCity())) {
					UIControlUtils.UITextControlsUtils
							.setUIText(
									view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_on2off_network_error),
									2, sp.getString("currentCity", "定位中"));
				} else
					UIControlUtils.UITextControlsUtils
							.setUIText(
									city,
									2,
									amapLocation.getCity());

				// A city chosen by the user under CITYSELETE overrides the located city in the
				// display, but weather below still uses the located city.
				if (PlatformConstans.OBJECT_MAP.get("CITYSELETE") != null
						&& !PlatformConstans.OBJECT_MAP.get("CITYSELETE")
								.equals("")) {
					UIControlUtils.UITextControlsUtils
							.setUIText(
									city,
									2,
									PlatformConstans.OBJECT_MAP.get("CITYSELETE")
											.toString());
				}

				// Runs once per fragment instance: the first fix with a non-empty displayed city
				// loads weather and refreshes the work list.
				if (!"".equalsIgnoreCase(city.getText().toString().trim())
						&& (isFrist == true)) {
					newThreadToInitWeather(amapLocation.getCity());
					newThreadTolist();
					isFrist = false;
				}
				// Only when the timer has raised isSub: uploads the coordinates, clears the flag,
				// and stores city and coordinates as strings with commit so onStart can show the
				// last city next time.
				if (isSub) {
					gotoLoc(amapLocation.getLongitude(),
							amapLocation.getLatitude());
					isSub = false;
					SharedPreferences.Editor ed = sp.edit();
					ed.putString("currentCity", amapLocation.getCity());
					ed.putString("longitude", amapLocation.getLongitude() + "");
					ed.putString("latitude", amapLocation.getLatitude() + "");
					ed.commit();
				}

			} else {
				// 显示错误信息，ErrCode是错误码，errInfo是错误信息
				Log.e("AmapError", "location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}
		}
	}

	/**
	 * Uploads the position on a worker thread so the network call stays off the main thread; any
	 * failure is dropped and no retry happens until the next timer tick.
	 */
	public void gotoLoc(final Double lontitude, final Double latitude) {
		try {
			Thread newThread = new Thread() {
				@Override
				public void run() {
					try {
						SubDetailService.submitPosition(activity,
								lontitude.toString(), latitude.toString());
					} catch (Exception ex) {
					}
				}
			};
			newThread.start();
		} catch (Exception ex) {
		}
	}

	private void initList() {
		listV = (ListViewForScroll) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_set_via_pt_btn);
	    // The adapter first shows this local list; a non-empty network list replaces it later in
	    // newThreadTolist.
	    listlocal=RegisterControlService.getWorkList(activity);
	    if(listlocal==null)
	    {
	        listlocal = new ArrayList<FarmWork>();
	    }
	    adapter = new FindWorksListAdapter(activity,listlocal,activity);
		listV.setAdapter(adapter);
		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FarmWork fk = null;
				// Picks the same list the adapter shows: the adapter only switches to list when
				// list is non-empty, so position indexes the visible row.
				if(list==null||list.size()<=0)
				{
				    fk = listlocal.get(position);
				}
				else
				{
				    fk = list.get(position);
				}
				// The chosen work is handed to the detail screen through the shared OBJECT_MAP
				// under "FARMWORK"; the detail screen opens only for a logged-in member.
				PlatformConstans.OBJECT_MAP.put("FARMWORK", fk);// 农活传过去
				isLogin(ZuoyexuqiudanXiangqingViewActivity.class, false);
			}
		});
		// adapter must exist before this call, since the posted Runnable updates it.
		newThreadTolist();
	}
	
	
	/**
	 * Refreshes the work list: the worker fetches into list, then the main thread hands a
	 * non-empty result to the adapter and stores it in the database.
	 */
	public void newThreadTolist() {
        try {
            // 主线程Handler
            final Handler mHandler = new Handler();

            // 构造主线程里更新列表的Runnable
            Runnable mRunnable = new Runnable() {
                public void run() {
                    try {
                        // An empty or failed fetch leaves the adapter and stored rows as they are,
                        // so the screen keeps the cached work instead of going blank.
                        if (list != null && list.size() > 0) {
                            adapter.setList(list);
                            saveList(list);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }
            };
            Thread newThread = new Thread() {
                public void run() {
                    try {
                        list = ListService.FarmerWorkListAction(activity);
                    } catch (Exception ex) {
                    }
                    // Posted even when the fetch threw, so the adapter is always redrawn once per
                    // call.
                    mHandler.post(mRunnable);
                }
            };
            newThread.start();
        } catch (Exception ex) {
        }
    }
	
	/**
	 * 保存找活干列表信息到数据库
	 */
    private void saveList(List<FarmWork> list) {
        // Replaces all stored rows with the new list; callers pass only non-empty lists, so this
        // never empties the cache.
        JEREHDBService.deleteAll(activity, FarmWork.class);
        for(FarmWork fk : list)
        {
            JEREHDBService.saveOrUpdate(activity, fk);
        }
    }
	private void initData() {
		// 2 城市
		city = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_on2off_network_error);
		// 得到焦点
		city.setFocusable(true);
		city.setFocusableInTouchMode(true);
		city.requestFocus();
		view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_on2off_network_error)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Opens city selection with transition code 7; the choice comes back
						// through CITYSELETE, which onStart and onLocationChanged read.
						ActivityAnimationUtils.commonTransition(activity,
								CityChangeActivity.class, 7);
					}
				});
		// 2 更多
		view.findViewById(R.id.moreList).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					    // moreList and gotoAll lead to the same list screen and log the same
					    // behavior code 148.
					    CustomApplication.getInstance().subBehavior(148,"MainActivity/ShouyeFragment","FindWorksListActivity","首页跳转找活干列表");
						ActivityAnimationUtils.commonTransition(activity,
								FindWorksListActivity.class, 7);
					}

				});
		view.findViewById(R.id.gotoAll).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomApplication.getInstance().subBehavior(148,"MainActivity/ShouyeFragment","FindWorksListActivity","首页跳转找活干列表");
                        ActivityAnimationUtils.commonTransition(activity,
                                FindWorksListActivity.class, 7);
                    }

                });

		// 3 天气
		tianqiyubao = (LinearLayout) view.findViewById(R.id.tianqiyubao);
		tianqixiala = (ImageButton) view.findViewById(R.id.tianqixiala);

		// The arrow and the weather header run the same toggle on the shared isXiala flag, so
		// either one reverses what the other did.
		tianqixiala.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isXiala) {
					tianqiyubao.setVisibility(View.GONE);
					isXiala = false;
					tianqixiala.setImageResource(R.drawable.xiala);
				} else {
					tianqiyubao.setVisibility(View.VISIBLE);
					isXiala = true;
					tianqixiala.setImageResource(R.drawable.shangla);
				}
			}
		});

		view.findViewById(R.id.weather).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (isXiala) {
							tianqiyubao.setVisibility(View.GONE);
							isXiala = false;
							tianqixiala.setImageResource(R.drawable.xiala);
						} else {
							tianqiyubao.setVisibility(View.VISIBLE);
							isXiala = true;
							tianqixiala.setImageResource(R.drawable.shangla);
						}
					}
				});

		// 4 找活干
		view.findViewById(R.id.zhaohuogan).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					    CustomApplication.getInstance().subBehavior(140,"MainActivity/ShouyeFragment","FindWorksListActivity","首页跳转找活干");
						isLogin(FindWorksListActivity.class, false);
					}
				});
		// 5 维修站
		view.findViewById(R.id.weixiuzhan).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					    CustomApplication.getInstance().subBehavior(142,"MainActivity/ShouyeFragment","WebviewOnlyActivity2","首页跳转维修站");
						// Goes through openNewWindow, which checks SystemConstant.isLogin instead
						// of the member check used by isLogin.
						openNewWindow(SystemConstant.urlH5(1),
								WebviewOnlyActivity2.class, "维修站");
					}
				});
		// 6 作业宝
		view.findViewById(R.id.zuoyebao).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CustomApplication.getInstance().subBehavior(159,"MainActivity/FaxianFragment","SearchActivity","打开加油站");
						isLogin(BaiduMapView4GasStationActivity.class, false);
					}
				});
		// 7 机修达人
		view.findViewById(R.id.jixiudaren).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				});

		// 8 我的接单
		view.findViewById(R.id.myMachine).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					    CustomApplication.getInstance().subBehavior(146,"MainActivity/ShouyeFragment","UserWorkActivity","首页跳转我要接单");
						isLogin(UserWorkActivity.class, false);
					}

				});

	}

	/**
	 * Opens a web screen with "url" and "title" extras via the host activity with request code 0
	 * when SystemConstant.isLogin() holds; otherwise clears loginToClass and opens the login
	 * screen with transition code 4.
	 */
	public void openNewWindow(String url, Class<?> mclass, String title) {
		if (SystemConstant.isLogin()) {
			Intent intent = new Intent(activity, mclass);
			Bundle data = new Bundle();
			data.putString("url", url);
			data.putString("title", title);
			intent.putExtras(data);
			activity.startActivityForResult(intent, 0);
		} else {
			PlatformConstans.CommParams.loginToClass = null;
			ActivityAnimationUtils.commonTransition(activity,
			        DengluViewActivity.class, 4);
		}
	}

	/**
	 * Opens temp when isOk is true or a member with a non-null account exists; otherwise records
	 * temp in loginToClass before opening the login screen, and returns which path was taken.
	 */
	private boolean isLogin(Class<?> temp, boolean isOk) {
		if (isOk
				|| (CustomApplication.getInstance().getMember() != null && CustomApplication
						.getInstance().getMember().getAccount() != null)) {
			ActivityAnimationUtils
					.commonTransition(activity, temp, 7);
			return true;
		} else {
			PlatformConstans.CommParams.loginToClass = temp;
			ActivityAnimationUtils.commonTransition(activity,
					DengluViewActivity.class, 4);
			return false;
		}
	}

	/**
	 * 初始化Banner显示
	 */

	private void initBanner() {
		// Shows cached banners first: the database read runs on a worker thread, then the main
		// thread shows any cached banners and starts the network refresh.
		ivList = new ArrayList<ImageView>();
		mViewPager = (ChildViewPager) view.findViewById(R.id.viewpager);
		llPoints = (LinearLayout) view.findViewById(R.id.ll_points);
		// 1 首先从数据库中获取banner列表，如果有则直接加载展示，同时加载1个联网线程更新本地banner
		final Handler handler = new Handler();
		Runnable callBack = new Runnable() {
			public void run() {
				try {
					// An empty cache skips the carousel here; newThreadToInitBanners still runs
					// and builds it when the network returns banners.
					if (bannersList.size() > 0) {
						initViewPagerImg();
					}
					newThreadToInitBanners();
				} catch (Exception ex) {
					// Exceptions are swallowed, and an exception thrown before the next call skips
					// the network refresh for this view.
					String a = "" + ex;
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				bannersList = (List<Banners>) JEREHDBService.list(activity,
						Banners.class, "SELECT * FROM Banners");
				handler.post(callBack);
			}
		}).start();
	}

	/**
	 * 将banner列表的地址转成本地地址，防止每次加载
	 * */
	public void newThreadToLocalImg() {
		try {
			// 构造次线程的Runnable对象
			Thread newThread = new Thread() {
				public void run() {
					try {
						// Clears the stored banners before writing the current bannersList back
						// with local paths.
						JEREHDBService.deleteAll(activity, Banners.class);
						for (Banners ba : bannersList) {
							String t = Environment.getExternalStorageDirectory()
									+ "/banner_cache/"
									+ ba.getPicurl().substring(
											ba.getPicurl().lastIndexOf("/") + 1,
											ba.getPicurl().length());
							Uri uri = ContactService
									.getImageURI(t, ba.getPicurl());
							Banners ba2 = new Banners();
							ba2 = ba;
							ba2.setPicurl("file://" + uri.getPath());
							JEREHDBService.saveOrUpdate(activity, ba2);
						}
					} catch (Exception ex) {
					}
				}
			};
			newThread.start();
		} catch (Exception ex) {
		}
	}

	/**
	 * True when exactly two banners are shown, in which case ivList holds four views and banner
	 * and dot indices are taken modulo 2.
	 */
	private boolean isDouble;

	/**
	 * 从网络读取banner列表，每次更新后重新给bannerList赋值，并下载最新的banner图片到本地
	 * */
	private void newThreadToInitBanners() {
		// 主线程Handler
		final Handler Handler = new Handler();
		// 构造主线程里的更新内容的线程
		Runnable Runnable = new Runnable() {
			public void run() {
				try {
					if (bannersList.size() > 0) {
						mViewPager
								.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
									@Override
									public void onSingleTouch() {
										// Maps the raw pager position to a banner: with three
										// banners, currentIcon 7 gives 7 % 3 = 1, the second
										// banner; with two banners, currentIcon 5 gives 5 % 2 = 1.
										int i = 0;
										if (isDouble) {
											i = currentIcon % 2;
										} else {
											i = currentIcon % ivList.size();
										}
										CustomApplication.getInstance().subBehavior(139,"MainActivity/ShouyeFragment",bannersList.get(i).getUrl(),"轮播图跳转");
										openNewWindow2(bannersList.get(i)
												.getUrl(),
												WebviewOnlyActivity2.class,
												bannersList.get(i).getName());
									}
								});
						// Starts the file caching on its own thread before the carousel is rebuilt
						// from the same bannersList.
						newThreadToLocalImg();
						// Detaches the page listener so no page callback reaches onPageSelected
						// while ivList and the dots are cleared; loadNetImage2 attaches it again.
						mViewPager.setOnPageChangeListener(null);
						initViewPagerImg();
					}
				} catch (Exception ex) {
					String aa = "" + ex;
				}
			}
		};
		// 新建次线程访问网络，读取banner列表
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				bannersList = ListService.getBannerList(activity);
				// 更新UI控件指令
				Handler.post(Runnable);
			}
		});
		th.start();
	}

	/**
	 * Rebuilds the carousel from bannersList: one full-size FIT_XY ImageView and one small
	 * disabled dot per banner, then the adapter. It expects a non-empty bannersList, since
	 * loadNetImage2 enables dot 0.
	 */
	private void initViewPagerImg() {
		ivList.clear();
		llPoints.removeAllViews();
		for (Banners ba : bannersList) {
			ImageView imageView = new ImageView(activity);
			ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			// An empty picurl leaves the ImageView blank; a load that throws shows the logo.
			if (!"".equals(ba.getPicurl())) {
				try {
					ImageLoader.getInstance()
							.displayImage(
									ba.getPicurl(),
									new ImageViewAware(imageView),
									CustomApplication.getInstance()
											.getOptions(), null, null);
				} catch (Exception ex) {
					ex.printStackTrace();
					imageView.setImageResource(R.drawable.logo);
				}
			}
			ivList.add(imageView);
			// 添加点点
			View point = new View(activity);
			point.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.point_background));
			// Unselected dots are 20 by 20 pixels; loadNetImage2 enlarges the selected one to 30.
			initPoint(point, 20);
			point.setEnabled(false);
			llPoints.addView(point);
		}
		// With only two banners, each ImageView is added a second time as a new view, giving four,
		// because the pager keeps a page on each side of the current one and an ImageView can sit
		// in only one parent. No dots are added for the copies, so there are still two dots.
		if (ivList.size() == 2) {
			isDouble = true;
			for (Banners ba : bannersList) {
				ImageView imageView = new ImageView(activity);
				ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(layoutParams);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);

				if (!"".equals(ba.getPicurl())) {
					try {
						ImageLoader.getInstance()
								.displayImage(
										ba.getPicurl(),
										new ImageViewAware(imageView),
										CustomApplication.getInstance()
												.getOptions(), null, null);
					} catch (Exception ex) {
						ex.printStackTrace();
						imageView.setImageResource(R.drawable.logo);
					}
				}
				ivList.add(imageView);
			}
		} else {
			isDouble = false;
		}
		loadNetImage2();
	}

	/**
	 * Same as openNewWindow without the login check; banner taps use it so they open for any user.
	 */
	public void openNewWindow2(String url, Class<?> mclass, String title) {
		Intent intent = new Intent(activity, mclass);
		Bundle data = new Bundle();
		data.putString("url", url);
		data.putString("title", title);
		intent.putExtras(data);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Puts a new adapter on the pager, marks the first dot selected, and starts the 3000 ms
	 * rotation. Dot 0 must exist, which holds when bannersList was non-empty.
	 */
	protected void loadNetImage2() {
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);
		// The dots were rebuilt, so the selection restarts at the first dot.
		previousSelectPosition = 0;
		llPoints.getChildAt(previousSelectPosition).setEnabled(true);
		// 初始化点点
		initPoint(llPoints.getChildAt(previousSelectPosition), 30);

		mViewPager.setCurrentItem(0);
		// 启动变换
		imgHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
	}

	/**
	 * 初始化点点
	 * 
	 * @param view
	 * @param size
	 */
	private void initPoint(View view, int size) {
		// Sizes are in pixels; the 10-pixel left margin spaces the dots.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.leftMargin = 10;
		view.setLayoutParams(lp);
	}

	/**
	 * Holds the raw pager position, not the banner index; the rotation adds 1 to it and the touch
	 * handler reduces it modulo the view count.
	 */
	private int currentIcon = 0; // 定时任务发送的最新的页的位置，用来在用户滑动后的下一次定时任务开始的page

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 0 is idle and 1 is dragging; state 2 (settling) changes nothing.
		switch (state) {
		case 0:// 什么都没做
			// 就开始定时器，滑动停止后需要重新计时
			imgHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
			break;
		case 1:// 用户开始拖动
			// Handling any message removes the queued advance, so this pauses rotation until the
			// drag ends and state 0 schedules it again.
			imgHandler.sendEmptyMessage(MSG_KEEP_SILENT);// 不让定时器滚动了
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		llPoints.getChildAt(previousSelectPosition).setEnabled(false);
		initPoint(llPoints.getChildAt(previousSelectPosition), 20);
		// Reduces the raw position to a dot index, e.g. two banners (four views) at position 7: 7
		// % 4 = 3, then 3 % 2 = 1, the second dot.
		previousSelectPosition = position % ivList.size();
		if (isDouble) {
			previousSelectPosition = previousSelectPosition % 2;
		}
		llPoints.getChildAt(previousSelectPosition).setEnabled(true);
		initPoint(llPoints.getChildAt(previousSelectPosition), 30);
		// 保持当前page为当前定时任务
		currentIcon = position;
		// MSG_PAGE_CHANGED does nothing itself, but like every message it removes an advance
		// queued before it is handled; the idle state then schedules a fresh one.
		imgHandler.sendMessage(Message.obtain(imgHandler, MSG_PAGE_CHANGED,
				position, 0));
	}

	/**
	 * 自定义广告
	 * */
	class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// A very large count lets the user page forward without reaching an end, e.g. three
			// banners give 3,000,000 positions; an empty ivList gives 0.
			return ivList.size() * 1000000;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// With three views, position currentIcon + 2 shares its ImageView with currentIcon -
			// 1, e.g. currentIcon 4: positions 6 and 3 both use view 0, so destroying 6 would pull
			// the view still shown for 3.
			if ((ivList.size() == 3 && currentIcon + 2 != position)
					|| ivList.size() != 3) {
				ImageView iv = ivList.get(position % ivList.size());
				container.removeView(iv);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = null;
			try {
				iv = ivList.get(position % ivList.size());
				// The same ImageView serves many positions and a view can have only one parent, so
				// it is detached from any previous container before being added.
				ViewGroup vp = (ViewGroup) iv.getParent();
				if (vp != null)
					vp.removeView(iv);
				container.addView(iv);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return iv;
		}
	}

	/**
	 * Rotation interval in milliseconds.
	 */
	protected static final long MSG_DELAY = 3000;// 切换的时间
	protected static final int MSG_UPDATE_IMAGE = 1;// 用于更换Image
	protected static final int MSG_KEEP_SILENT = 2;// 不让计时器动了
	protected static final int MSG_BREAK_SILENT = 3;// 重启计时器
	protected static final int MSG_PAGE_CHANGED = 4;// 当前页改变的消息

	/**
	 * Rotation driver, bound to the looper of the thread that constructs the fragment. Every
	 * message first removes queued advances, so at most one advance is pending, and duplicates
	 * queued by the MSG_UPDATE_IMAGE case and the idle state collapse into one.
	 */
	private Handler imgHandler = new Handler() {
		// 定义一个定时器的消息传递方式，当前的消息类别如下：
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// 任何消息都先取消已排队的轮播
			if (imgHandler.hasMessages(MSG_UPDATE_IMAGE)) {
				imgHandler.removeMessages(MSG_UPDATE_IMAGE);
			}
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				// 当前页面+1，会平滑过渡;
				mViewPager.setCurrentItem(currentIcon + 1);
				// 准备下次进行更新图片轮播
				imgHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_KEEP_SILENT:// 暂停自动轮播
				break;
			case MSG_BREAK_SILENT:// 重新开始自动轮播
				imgHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
						MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				break;
			}
		}

	};

	/**
	 * Shows the stored city (or "定位中"), starts AMap location with this fragment as listener,
	 * applies a user-selected city, and loads its weather. Weather is only requested once the text
	 * differs from "定位中".
	 */
	public void onStart() {
		String city = sp.getString("currentCity", "定位中");
		UIControlUtils.UITextControlsUtils.setUIText(this.city, 2, city);
		if (ISFIRSTCITY) {
			ISFIRSTCITY = true;
			LocationHelper.startLoc(activity, this);
		}
		if (PlatformConstans.OBJECT_MAP.get("CITYSELETE") != null
				&& !PlatformConstans.OBJECT_MAP.get("CITYSELETE").equals("")) {
			UIControlUtils.UITextControlsUtils
					.setUIText(
							this.city,
							2,
							PlatformConstans.OBJECT_MAP.get("CITYSELETE")
									.toString());
		}

		if (!this.city.getText().toString().trim().equals("定位中")) {
			newThreadToInitWeather(this.city.getText().toString().trim());
		}
		super.onStart();
	}

	@Override
	public void onDestroyView() {
		// Drops queued rotation messages so none touches the pager after its view is gone.
		imgHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Stops the hourly flag timer and drops the task; setSubStatus creates both again if they
		// are null.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		task = null;
		super.onDestroy();
	}

	class PollingThread extends Thread {
		@Override
		public void run() {
			try {
				// First tick after 1000 ms, then every 1000 * 60 * 60 = 3,600,000 ms (one hour);
				// Timer rejects a task that is already scheduled or a cancelled timer, and that
				// exception is swallowed here.
				timer.schedule(task, 1000, 1000 * 60 * 60);
			} catch (Exception ex) {
			}
		}
	}

	private static boolean ISFIRSTCITY = true;

	/**
	 * 启动定时器，每小时允许提交一次位置
	 */
	private void setSubStatus() {
		if (timer == null)
			timer = new Timer();
		if (task == null) {
			task = new TimerTask() {
				public void run() {
					isSub = true;
					return;
				}
			};
		}
		PollingThread pt = new PollingThread();
		pt.start();
	}

	/**
	 * 通过线程读取网络天气
	 * */
	public void newThreadToInitWeather(final String city) {
		try {
			// 主线程Handler
			final Handler mHandler = new Handler();

			// 构造主线程里更新天气内容的Runnable
			Runnable mRunnable = new Runnable() {
				public void run() {
					try {
						initWeather();
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};
			Thread newThread = new Thread() {
				public void run() {
					try {
						loadWeather(city);
					} catch (Exception ex) {
					}
					mHandler.post(mRunnable);
				}
			};
			newThread.start();
		} catch (Exception ex) {
		}
	}

	/**
	 * Fills the header and the four-day panel from winfos entries 0 to 3; fewer than four entries,
	 * or an image code that isn't an integer, throws, and the caller catches it after the views
	 * before that point were set.
	 */
	private void initWeather() {
		if (winfos != null) {// 获取数据
			// 数据组装到view中
			WeatherInfo weatherInfo_today = winfos.get(0);
			// 导航页头天气--温度
			TextView weather = (TextView) activity
					.findViewById(R.id.weather_title);
			weather.setText(weatherInfo_today.getTempature());
			// 导航页头天气--图片
			ImageView weather_img = (ImageView) activity
					.findViewById(R.id.weather_img_title);
			int numb = Integer.parseInt(weatherInfo_today.getImg());
			weather_img.setBackgroundDrawable(getResources().getDrawable(
					getImgBg(numb)));
			// 今日温度
			TextView tempature_today = (TextView) activity
					.findViewById(R.id.tempature_today);
			tempature_today.setText(weatherInfo_today.getTempature());
			// 第0天type
			TextView type_today = (TextView) activity
					.findViewById(R.id.type_today);
			type_today.setText(weatherInfo_today.getType());
			// 第0天头天气--图片
			ImageView weather_img_today = (ImageView) activity
					.findViewById(R.id.weather_img_today);
			int numb1 = Integer.parseInt(weatherInfo_today.getImg());
			weather_img_today.setBackgroundDrawable(getResources().getDrawable(
					getImgBg(numb1)));
			// 第0天风级别
			TextView fengli_today = (TextView) activity
					.findViewById(R.id.fengli_today);
			// Wind direction and strength are joined with no separator.
			fengli_today.setText(weatherInfo_today.getFengxiang()
					+ weatherInfo_today.getFengli());
			// 第0天日期
			TextView date_today = (TextView) activity
					.findViewById(R.id.date_today);
			try {
				date_today.setText(weatherInfo_today.getDate() + "");
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			// 第0天星期
			TextView week_today = (TextView) activity
					.findViewById(R.id.week_today);
			week_today.setText(weatherInfo_today.getWeek());

			// 第1天
			WeatherInfo weatherInfo_today2 = winfos.get(1);
			// 第1天温度
			TextView tempature_today2 = (TextView) activity
					.findViewById(R.id.tempature_today2);
			tempature_today2.setText(weatherInfo_today2.getTempature());
			// 第1天type
			TextView type_today2 = (TextView) activity
					.findViewById(R.id.type_today2);
			type_today2.setText(weatherInfo_today2.getType());
			// 第1天头天气--图片
			ImageView weather_img_today2 = (ImageView) activity
					.findViewById(R.id.weather_img_today2);
			int numb2 = Integer.parseInt(weatherInfo_today2.getImg());
			weather_img_today2.setBackgroundDrawable(getResources().getDrawable(
					getImgBg(numb2)));

			// 第2天
			WeatherInfo weatherInfo_today3 = winfos.get(2);
			// 第2天温度
			TextView tempature_today3 = (TextView) activity
					.findViewById(R.id.tempature_today3);
			tempature_today3.setText(weatherInfo_today3.getTempature());
			// 第2天type
			TextView type_today3 = (TextView) activity
					.findViewById(R.id.type_today3);
			type_today3.setText(weatherInfo_today3.getType());
			// 第2天头天气--图片
			ImageView weather_img_today3 = (ImageView) activity
					.findViewById(R.id.weather_img_today3);
			int numb3 = Integer.parseInt(weatherInfo_today3.getImg());
			weather_img_today3.setBackgroundDrawable(getResources().getDrawable(
					getImgBg(numb3)));

			// 第3天
			WeatherInfo weatherInfo_today4 = winfos.get(3);
			// 第3天温度
			TextView tempature_today4 = (TextView) activity
					.findViewById(R.id.tempature_today4);
			tempature_today4.setText(weatherInfo_today4.getTempature());
			// 第3天type
			TextView type_today4 = (TextView) activity
					.findViewById(R.id.type_today4);
			type_today4.setText(weatherInfo_today4.getType());
			// 第3天星期
			TextView week_today4 = (TextView) activity
					.findViewById(R.id.week_today4);
			week_today4.setText(weatherInfo_today4.getWeek());
			// 第3天头天气--图片
			ImageView weather_img_today4 = (ImageView) activity
					.findViewById(R.id.weather_img_today4);
			int numb4 = Integer.parseInt(weatherInfo_today4.getImg());
			weather_img_today4.setBackgroundDrawable(getResources().getDrawable(
					getImgBg(numb4)));
		}
	}

	private void loadWeather(String city) {
		// May replace winfos with null, which makes initWeather do nothing.
		winfos = WeatherControlService.getWeatherInfo(activity, city);
	}

	/**
	 * 图片转换
	 * 
	 * @param numb
	 * @return
	 */
	private int getImgBg(int numb) {
		int imgbg = R.drawable.weather1;
		switch (numb) {
		case -1: {
			imgbg = R.drawable.weather1;
			break;
		}
		case 1: {
			imgbg = R.drawable.weather2;
			break;
		}
		case 2: {
			imgbg = R.drawable.weather3;
			break;
		}
		case 3: {
			imgbg = R.drawable.weather4;
			break;
		}
		case 4: {
			imgbg = R.drawable.weather5;
			break;
		}
		case 5: {
			imgbg = R.drawable.weather6;
			break;
		}
		case 6: {
			imgbg = R.drawable.weather7;
			break;
		}
		case 9:
		case 7: {
			imgbg = R.drawable.weather10;
			break;
		}
		case 10: {
			imgbg = R.drawable.weather11;
			break;
		}
		case 11: {
			imgbg = R.drawable.weather12;
			break;
		}
		case 12: {
			imgbg = R.drawable.weather13;
			break;
		}
		case 13: {
			imgbg = R.drawable.weather14;
			break;
		}
		case 14: {
			imgbg = R.drawable.weather15;
			break;
		}
		case 15: {
			imgbg = R.drawable.weather16;
			break;
		}
		case 16: {
			imgbg = R.drawable.weather17;
			break;
		}
		case 17: {
			imgbg = R.drawable.weather18;
			break;
		}
		case 18: {
			imgbg = R.drawable.weather19;
			break;
		}
		case 19: {
			imgbg = R.drawable.weather20;
			break;
		}
		case 20: {
			imgbg = R.drawable.weather21;
			break;
		}
		case 21: {
			imgbg = R.drawable.weather22;
			break;
		}
		case 22: {
			imgbg = R.drawable.weather23;
			break;
		}
		case 23: {
			imgbg = R.drawable.weather24;
			break;
		}
		case 24: {
			imgbg = R.drawable.weather25;
			break;
		}
		case 25: {
			imgbg = R.drawable.weather26;
			break;
		}
		case 27:
		case 26: {
			imgbg = R.drawable.weather28;
			break;
		}
		case 28: {
			imgbg = R.drawable.weather29;
			break;
		}
		case 29: {
			imgbg = R.drawable.weather30;
			break;
		}
		case 30: {
			imgbg = R.drawable.weather31;
			break;
		}
		default: {
			imgbg = R.drawable.weather1;
			break;
		}
		}
		return imgbg;
	}

	/**
	 * List adapter over maps keyed "tv0" to "tv8", each value cast to String and shown in one of
	 * nine TextViews; getItem returns the position, not the map.
	 */
	public class Item extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private List<Map<String, Object>> data;
		private Context context;

		public Item(Context context, List<Map<String, Object>> data) {
			this.context = context;
			this.data = data;
			this.layoutInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int arg0) {
			return arg0;
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Zujian zujian = null;
			// Rows are inflated once and their nine TextViews cached in a Zujian tag, so recycled
			// rows skip the findViewById calls.
			if (convertView == null) {
				zujian = new Zujian();
				convertView = layoutInflater
						.inflate(R.layout.item_report, null);
				zujian.tv0 = (TextView) convertView.findViewById(R.id.tv0);
				zujian.tv1 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_cancel);
				zujian.tv2 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading);
				zujian.tv3 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);
				zujian.tv4 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
				zujian.tv5 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_is_wifi_notification);
				zujian.tv6 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_sdcard_error);
				zujian.tv7 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_del_navi_data_notification);
				zujian.tv8 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_nav_how_to_get_offline_brief);
				convertView.setTag(zujian);
			} else {
				zujian = (Zujian) convertView.getTag();
			}
			zujian.tv0.setText((String) data.get(position).get("tv0"));
			zujian.tv1.setText((String) data.get(position).get("tv1"));
			zujian.tv2.setText((String) data.get(position).get("tv2"));
			zujian.tv3.setText((String) data.get(position).get("tv3"));
			zujian.tv4.setText((String) data.get(position).get("tv4"));
			zujian.tv5.setText((String) data.get(position).get("tv5"));
			zujian.tv6.setText((String) data.get(position).get("tv6"));
			zujian.tv7.setText((String) data.get(position).get("tv7"));
			zujian.tv8.setText((String) data.get(position).get("tv8"));
			return convertView;
		}

		public final class Zujian {
			public TextView tv0;
			public TextView tv1;
			public TextView tv2;
			public TextView tv3;
			public TextView tv4;
			public TextView tv5;
			public TextView tv6;
			public TextView tv7;
			public TextView tv8;
		}
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			return;
		}
	}
}
