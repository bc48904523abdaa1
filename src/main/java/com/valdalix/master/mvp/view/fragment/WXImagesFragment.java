/*
 * Shows WeChat image junk in a three-column grid and keeps the clear button's label in step with
 * the total selected size held by the WeChatImageJunkManager singleton. On clear, it hands off to
 * CleanAnimationFragment through the hosting activity. The binding class fills the two view fields
 * and wires the clicks. The adapter reports selection changes back through onImageSelected. When
 * destroyed, the fragment posts a WxImagesEvent carrying selectedCount on the default EventBus.
 */
package com.valdalix.master.mvp.view.fragment;

import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import com.zennora.allround.util.DensityUtils;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.wechat.WXImagesAdapter;
import com.valdalix.master.wechat.WeChatImageJunkManager;
import com.valdalix.master.bean.event.WxImagesEvent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.zennora.allround.R;

import java.util.List;

public class WXImagesFragment extends BaseMvpFragment
	implements WXImagesAdapter.OnImageSelectListener
{

	public Button mBtnClear;
	public RecyclerView mRvImages;
	public int selectedCount = 0;

	public static WXImagesFragment newInstance() {
		return new WXImagesFragment();
	}

	/**
	 * Does nothing when the activity is not a BaseMvpActivity, which includes a null activity once
	 * the fragment is detached.
	 */
	public void switchFragment(BaseMvpFragment targetFragment) {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseMvpActivity) {
			((BaseMvpActivity) activity).switchFragment(this, targetFragment);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.cy;
	}

	@Override
	public void initViews(View view) {
		mRvImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
		// Inner gaps of 5dp and an extra 13dp at the grid's left edge, converted to pixels.
		mRvImages.addItemDecoration(new GridSpacingDecoration(DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(13.0F)));
		WXImagesAdapter adapter = new WXImagesAdapter(getContext());
		adapter.setOnImageSelectListener(this);
		mRvImages.setAdapter(adapter);
	}

	@Override
	public void initListeners(View view) {

	}

	@Override
	public void addPresenters(List<BasePresenter> observers) {

	}

	@Override
	public void initData() {
		// Sets the initial button text; onImageSelected ignores both arguments and reads the selected size itself.
		onImageSelected(null, 0.0);
	}

	public void onBackClicked(View view) {
		getActivity().onBackPressed();
	}

	public void onClearClicked(View view) {
		// Clearing starts only when the selected size is above zero; otherwise the tap is ignored.
		if (WeChatImageJunkManager.getInstance().getSelectedSize() > 0) {
			// The size is read from the manager again at this point and passed to the animation
			// fragment with an entrance tag.
			switchFragment(CleanAnimationFragment.newInstance("entrance_wx_images_clean", WeChatImageJunkManager.getInstance().getSelectedSize()));
		}
	}

	@Override
	public void onImageSelected(View view, double size) {
		// Both arguments are ignored, so the label always reflects the manager's current total,
		// whichever image changed.
		mBtnClear.setText(String.format(getString(R.string.bs),
				com.cleaner.util.SizeFormatter.format(WeChatImageJunkManager.getInstance().getSelectedSize())));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The event is posted after super.onDestroy, so listeners receive it while this fragment
		// is being torn down.
		org.greenrobot.eventbus.EventBus.getDefault().post(new WxImagesEvent(selectedCount));
	}

	/**
	 * Sets each image cell's insets by its column within its section; headers get none.
	 */
	public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
		public int spacing;
		public int edgeSpacing;

		public GridSpacingDecoration(int spacing, int edgeSpacing) {
			this.spacing = spacing;
			this.edgeSpacing = edgeSpacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			WXImagesAdapter adapter = (WXImagesAdapter) parent.getAdapter();
			int adapterPosition = parent.getChildAdapterPosition(view);
			// Header rows return early and keep the offsets RecyclerView passes in.
			if (adapter.isHeader(adapterPosition)) return;
			// column of the item within its section, counted after the section header
			int use = adapter.getHeaderPosition(adapter.getSection(adapterPosition));
			// Counting from the position just after the section's header puts each section's first
			// image in column 0. For example, with the header at 4, position 9 gives (9 - 4 - 1) %
			// 3 = 1, the middle column.
			int col = (adapterPosition - use - 1) % 3;
			// Left insets with 5dp and 13dp are 18dp for column 0, 10dp for column 1 and 0 for
			// column 2; no right inset is set in any column.
			if (col == 0) {
				outRect.top = outRect.bottom = spacing;
				outRect.left = spacing + edgeSpacing;
			} else if (col == 1) {
				outRect.top = outRect.bottom = spacing;
				outRect.left = spacing + spacing;
			} else if (col == 2) {
				outRect.top = outRect.bottom = spacing;
				outRect.left = 0;
			}
		}
	}
}
