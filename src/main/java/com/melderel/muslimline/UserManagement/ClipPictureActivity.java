/*
 * Lets the user pan and pinch-zoom a picture under a clip frame, then saves the framed area as an
 * avatar image. onCreate reads the file path from the intent and attaches the touch handler and a
 * layout listener to the image view. loadImage decodes the file at reduced size and overlays a
 * ClipView. Touches rebuild drawMatrix, which is applied to the image view. Confirming cuts the
 * ClipView's inner rectangle out of the rendered window, scales it, writes head.jpg under the app
 * root and returns RESULT_OK.
 */
package com.melderel.muslimline.UserManagement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.config.AppConfig;
import com.melderel.muslimline.util.ImageSaver;
import com.melderel.muslimline.view.ClipView;
import com.umeng.analytics.MobclickAgent;

public class ClipPictureActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	private final String pageName = "图像裁剪";

	ClipView clipView;
	ImageView srcImageView;
	Bitmap sourceBitmap;
	private View cutView;
	private String filePath;

	/**
	 * Matrix currently applied to the image; savedMatrix keeps its value from the start of a
	 * gesture so each move is computed from that base instead of piling up.
	 */
	Matrix drawMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();

	// 不同状态的表示：
	private static final int NONE = 0;
	private static final int DRAG = 1; // 拖动
	private static final int ZOOM = 2; // 缩放
	private int touchMode = NONE;

	// 定义第一个按下的点，两只接触点的重点，以及出书的两指按下的距离：
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Finger spacing when the second finger went down; the zoom scale is the current spacing
	 * divided by this.
	 */
	private float oldDist = 1f;

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	/**
	 * Needs at least two pointers; points (0,0) and (3,4) give 5.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	void loadImage(int topOffset) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 6 shrinks the decoded image; the decoder may round it down to a power
		// of two, i.e. 4 per side.
		options.inSampleSize = 6;
		options.inPurgeable = true;
		options.inInputShareable = true;
		try {
			sourceBitmap = BitmapFactory.decodeFile(filePath, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		clipView = new ClipView(ClipPictureActivity.this);
		clipView.setTopOffset(topOffset);
		
		// The ClipView is added either way, but the clip listener is attached only when decoding
		// gave a bitmap.
		if (sourceBitmap != null) {
			clipView.setClipListener(new ClipPictureLayoutListener(this));
		}
		addContentView(clipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * 计算中点：
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Leaves filePath null if there is no intent, no extras or no "filepath" extra; sourceBitmap
	 * then stays null, and onClick saves nothing.
	 */
	private void readFilePath() {
		Intent intent = getIntent();
		Bundle bundle;
		if (intent != null) {
			bundle = intent.getExtras();
			if (bundle != null) {
				filePath = bundle.getString("filepath");
			}
		}
	}

	@SuppressWarnings("deprecation")
	private Bitmap clipBitmap() {
		// The crop comes from the window's rendered drawing cache, not from sourceBitmap, so it
		// reflects the current pan and zoom.
		View view = getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The decor view's cache includes the area above the visible frame, so rect.top is added
		// to the clip's inner top.
		int statusBarHeight = rect.top;

		int width = clipView.getInnerWidth();
		int height = clipView.getInnerHeight();

		float scaleWidth = 1f;
		float scaleHeight = 1f;

		// Each axis is scaled on its own to exactly 400 once either side exceeds 400. For example,
		// 800 by 300 gives scales 0.5 and about 1.33, producing a 400 by 400 bitmap.
		if (width > 400 || height > 400) {
			scaleWidth = (float) 400 / width;
			scaleHeight = (float) 400 / height;
		}
		Matrix matrix = new Matrix();

		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), clipView.getInnerLeft(), statusBarHeight
				+ clipView.getInnerTop(), width, height, matrix, true);
		view.destroyDrawingCache();

		return bitmap;
	}

	@Override
	public void onClick(View v) {
		// Without a loaded picture there is nothing to save, so the screen closes without success.
		if (sourceBitmap != null) {
			ImageSaver.saveBitmap(clipBitmap(), AppConfig.rootDir, "head.jpg");
			setResult(RESULT_OK);
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_picture);

		setTitle(R.string.avatar_cut);

		setupBackButton();

		readFilePath();

		srcImageView = (ImageView) findViewById(R.id.src_pic);
		srcImageView.setOnTouchListener(this);
		srcImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ClipLayoutListener(this));

		// 监听确定按钮
		cutView = findViewById(R.id.title_cut_tv);
		cutView.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 设置ImageView：
		ImageView imageView = (ImageView) v;

		// Masking drops the pointer index bits, so second-finger events match ACTION_POINTER_DOWN
		// and ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 主点按下
		case MotionEvent.ACTION_DOWN: {
			savedMatrix.set(drawMatrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = DRAG;
		}
			break;
		// 副点按下
		case MotionEvent.ACTION_POINTER_DOWN: {
			oldDist = spacing(event);
			// Spacings of 10 pixels or less are ignored, which keeps the later division by oldDist
			// away from tiny divisors.
			if (oldDist > 10) {
				savedMatrix.set(drawMatrix); // 别忘了开始一定要保存当前的Matrix
				midPoint(midPoint, event); // 要先设置中点，然后再将触摸状态设为缩放
				touchMode = ZOOM;
			}
		}
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture, and moves do nothing until a fresh ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP: {
			touchMode = NONE;
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			if (touchMode == DRAG) {
				drawMatrix.set(savedMatrix);
				// The offset is the total since ACTION_DOWN: down at (100,100) and a move to
				// (130,90) translate by (30,-10) from savedMatrix.
				drawMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
			} else if (touchMode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10) {
					drawMatrix.set(savedMatrix);
					float scale = newDist / oldDist;
					// Fingers 100 pixels apart at the start and 150 now scale by 1.5 around the
					// starting midpoint.
					drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
		}
			break;
		}

		imageView.setImageMatrix(drawMatrix);

		// Returning true keeps the rest of the gesture coming to this listener.
		return true;
	}
}
