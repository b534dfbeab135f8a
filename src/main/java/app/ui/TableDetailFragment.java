/*
 * Shows tables as pages of a ViewPager under a banner ad, starting at the table number from the
 * fragment arguments and refreshing the themed background as pages change. onClick steps back or
 * forward within the adapter's range, and tapping the more panel hides it, sets the shared
 * ViewState.moreHidden flag and re-sets the adapter so pages rebuild with that flag. onCreate must
 * run before onCreateView because initPager reads currentPage.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.obnenix.mathtablesbook.R;

import app.adapter.TablePagerAdapter;
import app.util.ExtraKeys;
import app.util.ThemeUtil;
import app.util.ViewState;

import java.util.Arrays;

public class TableDetailFragment extends Fragment implements OnClickListener {

	/**
	 * The {@link ViewPager} that will host the section contents.
	 */
	ViewPager pager;
	TablePagerAdapter pagerAdapter;

	RelativeLayout layoutBg;
	
	/**
	 * One-based table number; the pager index is one less, so table 5 opens item 4.
	 */
	int currentPage = 1;

    private LinearLayout moreLayout;

	private void initPager() {
		goToPage(currentPage);
		updateBackground();
	}

	private void updateBackground() {
		if (layoutBg != null) {
			layoutBg.setBackgroundResource(ThemeUtil.getBackgroundResource());
		}
	}

	private void goToPage(int currentPage) {
		// Table 1 needs no call because a freshly adapted ViewPager already shows item 0.
		if (currentPage != 1)
			pager.setCurrentItem(currentPage - 1, true);
	}
	
	private void nextPage() {
		int currentPage = pager.getCurrentItem();
		// Stops at the last page: with 20 pages on item 19, nextPage is 20 and the method returns.
		int totalPages = pager.getAdapter().getCount();
		int nextPage = currentPage + 1;
		if(nextPage >= totalPages){
			return ;
		}
		updateBackground();
		pager.setCurrentItem(nextPage, true);
	}
	
	private void previousPage() {
		int currentPage = pager.getCurrentItem();
		int previousPage = currentPage - 1;
		// From item 0, previousPage is -1, so the first page stays put.
		if(previousPage < 0){
			return ;
		}
		updateBackground();
		pager.setCurrentItem(previousPage, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		// Resets the static flag each time this fragment is created, so a new screen starts with
		// moreHidden false.
		ViewState.moreHidden = false;
	    Bundle arguments = getArguments();
	    if(arguments != null){
	        // Falls back to table 1 when the argument is missing.
	        currentPage = arguments.getInt(ExtraKeys.EXTRA_TABLE_NUMBER, 1);
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.table_detail_container, null);
		setupAds(root);
		setupViews(root);
		initPager();
		return root;
	}

	protected void setupAds(View root) {
	    AdView adView = (AdView) root.findViewById(R.id.adView);
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        // Marks one device as a test device; the configuration is global through MobileAds, not
        // tied to this banner.
        builder.setTestDeviceIds(Arrays.asList(new String[]{"24DEE48F48DEF8D3BA3E012BF0491F6F"}));
        RequestConfiguration requestConfiguration = builder.build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
	}

	protected void setupViews(View root) {
		layoutBg = (RelativeLayout) root.findViewById(R.id.layoutbg);
        moreLayout = root.findViewById(R.id.lLayoutMore);
        moreLayout.setOnClickListener(this);
		// The adapter gets this fragment.
		pagerAdapter = new TablePagerAdapter(this);

		// Set up the ViewPager with the sections adapter.
		pager = (ViewPager) root.findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		// ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept.
		pager.setOffscreenPageLimit(0);
		pager.setOnPageChangeListener(new PageChangeListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnPrev:
				previousPage();
				break;

			case R.id.btnNext:
				nextPage();
				break;
			case R.id.lLayoutMore:
                moreLayout.setVisibility(View.GONE);
				ViewState.moreHidden = true;
				int currentPage = this.pager.getCurrentItem();
				// Re-setting the same adapter rebuilds the pages so they see moreHidden true;
				// setAdapter resets the position, so the index is saved first and restored after.
				pager.setAdapter(pagerAdapter);
				pager.setCurrentItem(currentPage);
				break;
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Settling means the pager is animating to its target page after a swipe or a
            // setCurrentItem call, so the background changes once per move.
            if (state == ViewPager.SCROLL_STATE_SETTLING) {
				updateBackground();
			}
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

}
