/*
 * Lists the phone's contacts and lets the member text any of them a referral link. onCreate wires
 * the tap handler, then loads data at once if the contacts permission is held, or else asks for
 * it; a grant reaches onRequestPermissionsResult, which loads too. newThreadToData runs the
 * contacts query and the link lookup in start, and setData then stores the link and the list in
 * the fields the tap handler reads.
 */
package com.dorsara.system.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dorsara.platform.activity.JEREHBaseActivity;
import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contact share: lists the phone's contacts; tapping one opens a text message to that number with
 * the member's referral link (the one the "我的推荐" QR code holds).
 */
public class AddressActivity extends JEREHBaseActivity {

	private static final int REQUEST_CONTACTS = 1002;

	private ListView listView;

	/**
	 * Rows behind the list, each with "name" and "number"; setData replaces it as a whole, so a
	 * tapped position indexes the same list the adapter shows.
	 */
	private List<Map<String, String>> contacts = new ArrayList<Map<String, String>>();

	/**
	 * The referral link put into the message; it stays empty if the lookup fails, and the message
	 * then goes out with only the greeting.
	 */
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_address);
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title), 2, "通讯录");
		listView = (ListView) findViewById(R.id.address_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes contacts, the adapter's own data, so the number always belongs
				// to the tapped row.
				Intent sms = new Intent(Intent.ACTION_SENDTO,
						Uri.parse("smsto:" + contacts.get(position).get("number")));
				sms.putExtra("sms_body", "扫一扫关注禾苗农服 " + url);
				startActivity(sms);
			}
		});
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
				== PackageManager.PERMISSION_GRANTED) {
			newThreadToData();
		} else {
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.READ_CONTACTS }, REQUEST_CONTACTS);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only a grant for this screen's own request loads data; other request codes and a denial
		// go to the base class, and the list stays empty.
		if (requestCode == REQUEST_CONTACTS && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			newThreadToData();
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * 后台读取联系人和推荐链接
	 */
	private void newThreadToData() {
		new TaskThread(new TaskThread.OnThreadLintener() {
			// Filled on the worker thread and handed to the screen only in setData, so the adapter
			// never sees a half-built list.
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			DataControlResult link;

			@Override
			public void start() {
				// Rows come back sorted by display name, one row per phone number, so a contact
				// with two numbers appears twice.
				Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
						new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", cursor.getString(0));
						map.put("number", cursor.getString(1));
						list.add(map);
					}
					cursor.close();
				}
				link = FindDetailService.qrcode(AddressActivity.this);
			}

			@Override
			public void setData() {
				// When the lookup fails, url keeps its previous value and the contacts are still
				// shown.
				if (PlatformConstans.CodeFactroy.CODE_SUCCESS.equalsIgnoreCase(link.getResultCode())) {
					url = String.valueOf(link.getResultObject());
				}
				contacts = list;
				listView.setAdapter(new SimpleAdapter(AddressActivity.this, contacts,
						android.R.layout.simple_list_item_2, new String[] { "name", "number" },
						new int[] { android.R.id.text1, android.R.id.text2 }));
			}
		}).newThreadToData();
	}
}
