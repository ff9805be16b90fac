/*
 * Binds order records to rows of an order list. getCount reports the list size and records whether
 * it is empty, and getView reads that flag, inflates or reuses a row, and fills it from a
 * MachinerOrder. The texts, colors and visibility come from the order's day count, comment, quote,
 * additional and safe status codes and its idx. Clicking a row's action text reaches the owner
 * object given to the constructor through reflectMethod, which passes the row position and a
 * status code.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.system.entity.MachinerOrder;
import com.dorsara.system.utils.DataUtil;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

public class MyOrderListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private View view;
	private Context context;
	/**
	 * getView casts each non-null element to MachinerOrder, so an element of any other type throws
	 * inside the catch and that row stays as filled so far.
	 */
	private List<?> list;

	private boolean isEmpty = false;
	/**
	 * Receives row clicks by reflection and needs a public onShortcutMenuClickListener(Integer,
	 * Integer) method.
	 */
	private Object obj;

	public MyOrderListAdapter(Context context, List<?> list, Object obj) {
		this.list = list;

		mInflater = LayoutInflater.from(context);

		setContext(context);

		this.obj = obj;
	}

	/**
	 * Also sets isEmpty, which getView reads, so a null or empty list yields 0 rows and getView
	 * binds nothing.
	 */
	public int getCount() {
		int count = 0;
		if (list != null && !list.isEmpty()) {
			isEmpty = false;
			count = list.size();
		} else {
			isEmpty = true;
		}
		return count;
	}

	/**
	 * Always returns null, and getItemId always returns 0, whatever the position.
	 */
	public Object getItem(int location) {
		return null;
	}

	public long getItemId(int location) {
		return 0;
	}

	// 生成列表项视图
	public View getView(final int location, View convertView, ViewGroup parent) {
		try {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				// 获得view的容器
				viewHolder = new ViewHolder();
				// 获得布局layout
				convertView = mInflater.inflate(R.layout.item_order_price, null);
				// 获得布局中的内容
				viewHolder.item0 = (TextView) convertView.findViewById(R.id.item0);
				viewHolder.item1 = (TextView) convertView.findViewById(R.id.item1);
				viewHolder.item2 = (TextView) convertView.findViewById(R.id.item2);
				viewHolder.item3 = (TextView) convertView.findViewById(R.id.item3);
				viewHolder.item4 = (TextView) convertView.findViewById(R.id.item4);
				viewHolder.item5 = (TextView) convertView.findViewById(R.id.item5);
				viewHolder.item6 = (TextView) convertView.findViewById(R.id.item6);
				viewHolder.item7 = (TextView) convertView.findViewById(R.id.item7);
				viewHolder.item8 = (TextView) convertView.findViewById(R.id.item8);
				viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
				viewHolder.content = (LinearLayout) convertView.findViewById(R.id.content);
				// 将各个控件存放到ViewHolder里面
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 最后，将item的内容展现出来
			if (!isEmpty) {
				if (list.get(location) != null) {
					// The icon cycles over three drawables by position: rows 0 and 3 get yuan4,
					// row 4 (4 % 3 = 1) gets yuan2, and row 5 gets yuan3.
					if (location % 3 == 0)
						viewHolder.img.setImageResource(R.drawable.yuan4);
					else if ((location % 3) == 1)
						viewHolder.img.setImageResource(R.drawable.yuan2);
					else
						viewHolder.img.setImageResource(R.drawable.yuan3);
					MachinerOrder bean = (MachinerOrder) list.get(location);
					// A negative left day count is clamped to 0 on the bean itself, and one is
					// added for display: -2 becomes 0 and shows 1天, while 3 shows 4天.
					if (bean.getLeftDay() < 0)
						bean.setLeftDay(0);
					viewHolder.item0.setText(bean.getLeftDay()+1 + "天");
					// Replaces "T" with a space and keeps 10 characters, so "yyyy-MM-ddTHH:mm:ss"
					// becomes "yyyy-MM-dd". Shorter values are shown whole.
					String endTime = StringUtil.formatString(bean.getWorkEndTime()).replace("T", " ");
					viewHolder.item1.setText(endTime.length() > 10 ? endTime.substring(0, 10) : endTime);
					// The status name is the default text. A comment status of "546" overrides it
					// with 已评价, and "545" with a quote status of at least 535 gives 未评价. Any other
					// comment status keeps the name.
					viewHolder.item2.setText(bean.getStatusName() + "");
					if (bean.getCommentStatus() != null && bean.getCommentStatus().equals("546")) {
						viewHolder.item2.setText("已评价");
					} else if (bean.getCommentStatus() != null && bean.getCommentStatus().equals("545") && bean.getQuoteStatus() >= 535) {
						viewHolder.item2.setText("未评价");
					}
					viewHolder.item3.setText(bean.getAddress());
					// idx 1 shows the area and price row and hides item4. idx 2 and 3 hide that
					// row and show item4, colored by whether safeStatus is 1. Any other idx sets
					// none of these, so a reused row keeps what it showed before.
					switch (bean.getIdx()) {
					case 1:
						viewHolder.item7.setText(bean.getMuSum() + "亩");
						// A price of 0 shows 价格面议 instead of a number.
						if (bean.getMuPrice()==0) {
							viewHolder.item8.setText("价格面议");
						} else {
							viewHolder.item8.setText(DataUtil.StringToDouble(bean.getMuPrice() + "") + "元/亩");
						}

						viewHolder.content.setVisibility(View.VISIBLE);
						viewHolder.item4.setVisibility(View.GONE);
						break;
					case 2:
						if(bean.getSafeStatus()==1){
							viewHolder.item4.setText("担保作业");
							viewHolder.item4.setTextColor(context.getResources().getColor(R.color.yellow_content1));
						}else{
							viewHolder.item4.setText("未担保作业");
							viewHolder.item4.setTextColor(context.getResources().getColor(R.color.text_sort1));
						}
						viewHolder.content.setVisibility(View.GONE);
						viewHolder.item4.setVisibility(View.VISIBLE);
						break;
					case 3:
						if(bean.getSafeStatus()==1){
							viewHolder.item4.setText("担保作业");
							viewHolder.item4.setTextColor(context.getResources().getColor(R.color.yellow_content1));
						}else{
							viewHolder.item4.setText("未担保作业");
							viewHolder.item4.setTextColor(context.getResources().getColor(R.color.text_sort1));
						}
						viewHolder.content.setVisibility(View.GONE);
						viewHolder.item4.setVisibility(View.VISIBLE);
						break;

					default:
						break;
					}
					// Copied into a final local so the click listener below captures the value at
					// bind time.
					final int quoteStatus=bean.getQuoteStatus();
				   // Picks the action text by quote status. 538 and 539 also replace the day count
				   // written above with -/-天.
				   switch (bean.getQuoteStatus()) {
				case 531:
					viewHolder.item6.setText("催看订单");
					break;
				case 534:
					viewHolder.item6.setText("联系他");
					break;
				case 535:
					viewHolder.item6.setText("联系他");
					break;
				case 538:
					viewHolder.item0.setText("-/-天");
					viewHolder.item6.setText("查看评价");
					break;
				case 539:
					viewHolder.item0.setText("-/-天");
					// 继续执行default，显示“联系他”
				default:
					viewHolder.item6.setText("联系他");
					break;
				}
					
				   // With additional status 609 and quote status 531 or 532, the action text from
				   // the switch is replaced by 补缴, and a click passes 609 instead of the quote
				   // status. A listener is set on every bind, so a reused row never keeps the
				   // previous row's listener.
				   if(bean.getAdditionalStatus()==609&&(bean.getQuoteStatus()==531||bean.getQuoteStatus()==532)){
					   viewHolder.item6.setText("补缴");
					   viewHolder.item6.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								reflectMethod(location, 609);
							}
						});
				   }else{
					  viewHolder.item6.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								reflectMethod(location, quoteStatus);
							}
						});							   
				   }
					// Html.fromHtml renders the font tag, so only the offer price appears in the
					// #FDBD23 color between the plain texts.
					viewHolder.item5.setText(Html.fromHtml("我出报价<font   color='#FDBD23'>"+DataUtil.StringToDouble(bean.getMyPrice() + "")+"</font>元/亩"));
					
				}
			}

		} catch (Exception e) {
			// Any exception during binding is printed, and the row is returned as far as it was
			// filled.
			e.printStackTrace();
		}
		return convertView;
	}

	// 存放控件
	public final class ViewHolder {

		public TextView item0;
		public TextView item1;
		public TextView item2;
		public TextView item3;
		public TextView item4;
		public TextView item5;
		public TextView item6;
		public TextView item7;
		public TextView item8;
		public ImageView img;
		public LinearLayout content;

	}

	/**
	 * Looks up the owner's public onShortcutMenuClickListener(Integer, Integer) on each call and
	 * invokes it with tag and idx. A missing method, a throwing call or a null owner is printed
	 * and otherwise ignored.
	 */
	public void reflectMethod(Integer tag, Integer idx) {
		try {
			Method cMethod = obj.getClass().getMethod("onShortcutMenuClickListener", Class.forName("java.lang.Integer"), Class.forName("java.lang.Integer"));
			cMethod.invoke(obj, tag, idx);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the list
	 */
	public List<?> getList() {
		return list;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(List<?> list) {
		// Only assigns the field and sends no change notification here. isEmpty catches up on the
		// next getCount.
		this.list = list;
	}

	/**
	 * @return the mInflater
	 */
	public LayoutInflater getmInflater() {
		return mInflater;
	}

	/**
	 * @param mInflater
	 *            the mInflater to set
	 */
	public void setmInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @param context
	 *            the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}
}
