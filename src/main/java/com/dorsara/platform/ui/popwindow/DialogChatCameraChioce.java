/*
 * A bottom dialog that offers a camera shot, a gallery pick, or cancel. The camera choice builds a
 * timestamped JPEG path under a PostPicture folder on external storage. It keeps that path in
 * carmePath and starts the capture intent with request code 198. The gallery choice starts a pick
 * intent with request code 188. Both are started from ctx, which must therefore be an Activity.
 * The calling activity's result handler is expected to match these codes and read the path back
 * through getCarmePath. The content view is inflated once and reused across showDialog calls.
 */
package com.dorsara.platform.ui.popwindow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.BaseDialog;
import com.dorsara.platform.ui.UIButton;
import com.valdafen.driver_mobile.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogChatCameraChioce extends BaseDialog implements DialogInterface {

	private View view;
	
	/**
	 * Path of the most recent capture target. It is set each time the camera is launched and stays
	 * null until then.
	 */
	private String carmePath;

	private File tempFile = null;

	public float alpha = PlatformConstans.UserContants.DIALOG_BACKGROUND_ALPHA;

	private Object activity;

	private Context ctx;

	public DialogChatCameraChioce(Context context, Object activity) {
		super(context);
		this.ctx = context;
		this.activity = activity;
		initWindowAlpha();
	}

	/**
	 * show() runs first, and the transparent background and content are applied afterwards to the
	 * live window. The width is then widened to the full screen.
	 */
	public void showDialog() {
		this.show();
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setContentView(this.createView());
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(lp);
		this.setCanceledOnTouchOutside(true);
	}

	public View createView() {
		// The listeners are attached only on first inflation, because the cached view keeps them.
		if (view == null) {

			view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chat_camera_chioce, null);
		
			((UIButton) view.findViewById(R.id.cameraBtn)).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// Hiding, rather than dismissing, keeps the dialog object and its view for a
					// later showDialog.
					hide();
					addNewPic();
				}
			});
			
			((UIButton) view.findViewById(R.id.ablumBtn)).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					hide();
					try {
						addPic();
					} catch (ActivityNotFoundException e) {
					}
				}
			});
			((UIButton) view.findViewById(R.id.cancelBtn)).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					DialogChatCameraChioce.this.dismiss();
				}
			});
		}
		return view;
	}

	public void addNewPic() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The path is generated here, so carmePath already holds the new file's location when the
		// camera app starts.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(setCameraImgPath())));
		((Activity) ctx).startActivityForResult(intent, 198);
	}

	public String setCameraImgPath() {
		String foloder = Environment.getExternalStorageDirectory() + "/PostPicture/";
		File savedir = new File(foloder);
		// The mkdirs result is not checked; if the folder cannot be created, the camera app
		// receives a path it may not be able to write.
		if (!savedir.exists()) {
			savedir.mkdirs();
		}
		// The 14-digit second-resolution stamp plus ".jpg" names the file, so two captures in the
		// same second target the same path.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String picName = timeStamp + ".jpg";
		carmePath = foloder + picName;
		return carmePath;
	}

	public String getCarmePath() {
		return carmePath;
	}

	public void setCarmePath(String carmePath) {
		this.carmePath = carmePath;
	}

	/**
	 * The gallery result comes back as a content Uri in the returned intent, not through
	 * carmePath.
	 */
	public void addPic() {
		Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity) ctx).startActivityForResult(picture, 188);
	}

	private boolean isSDCARDMounted() {
		String status = Environment.getExternalStorageState();
		// Returns true only for MEDIA_MOUNTED; a read-only mount reports a different state and
		// gives false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public void cancel() {
		super.cancel();

	}

	public void dismiss() {
		super.dismiss();
	}

	public File getTempFile() {
		return tempFile;
	}
}
