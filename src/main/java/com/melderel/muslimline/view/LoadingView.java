/*
 * A RelativeLayout that inflates layout_loading into itself and switches between a progress bar,
 * an error layout and an empty layout through numeric state codes. It starts with the progress bar
 * shown. The other two layouts keep the visibility the layout file gives them until setState is
 * called. Both layouts send their clicks to this view's onClick.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melderel.muslimline.R;

/**
 * 通用加载View
 * 加载中，加载失败，无结果
 */
public class LoadingView extends RelativeLayout implements View.OnClickListener{

	private View rootView;
	private ProgressBar progressBar;
	private LinearLayout errorLayout;
	private LinearLayout emptyLayout;

	public LoadingView(Context context) {
		super(context);
		initView(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// With this view as the root, the inflated views are attached to it and the returned
		// rootView is this view itself.
		rootView = View.inflate(context, R.layout.layout_loading, this);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		errorLayout = (LinearLayout) rootView.findViewById(R.id.error_layout);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);

		errorLayout.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);

		showProgress();
	}

	private void showProgress(){
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgress(){
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Code 1 shows only the empty layout, 2 only the error layout, 3 only the progress bar, and 4
	 * hides all three; any other value leaves the views unchanged.
	 */
	public void setState(int state){
		switch (state) {
			case 4:
				hideProgress();
				errorLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				break;
			case 3:
				showProgress();
				errorLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				break;
			case 2:
				hideProgress();
				errorLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				break;
			case 1:
				hideProgress();
				errorLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.error_layout:
			break;
		case R.id.empty_layout:
			break;
		default:
			break;
		}
	}
}
