/*
 * Shows a horizontally paged ad banner with a row of dot indicators below it. Each ad becomes an
 * inflated item view showing its title and an image loaded by Glide. createADImageView rebuilds
 * the shared viewsList and icons lists; AdPagerAdapter reads viewsList directly, so the adapter is
 * notified after each rebuild. With unlimited scrolling and at least two ads, copies of the last
 * and first ad sit at the two ends, and PageChangeListener jumps from those copies to the real
 * pages and maps each pager position to a dot. setTimer advances the page on a fixed period
 * through a Handler.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.galbemex.syy.R;
import net.galbemex.syy.bean.AdVO;
import net.galbemex.syy.utils.LogUtils;

public class ADBannerView extends LinearLayout {
	private final String TAG = "ADBannerView";
	private Context mContext;
	private ViewPager viewPager;
	TextView tv_loading;
	private LinearLayout ll_icon;
	private Timer timerBanner;
	private Handler handlerBanner;
	private TimerTask timerTaskBanner;
	private PagerAdapter pagerAdapter;
	/**
	 * Same list instance the adapter holds, so pages change by editing this list in place; in
	 * unlimited mode it includes the two end copies.
	 */
	private ArrayList<View> viewsList = new ArrayList<>();
	/**
	 * One dot per real ad, filled only when there are two or more ads; its size doubles as the
	 * count of real pages in the wrap arithmetic.
	 */
	private List<View> icons = new ArrayList<>();
	private boolean unlimitedPageScrolled = false;//页面是否可以无限滚动
	/**
	 * Milliseconds before the first automatic advance and between later ones; setTimer schedules
	 * nothing unless it is positive.
	 */
	private long peroid = 3500;

	public ADBannerView(Context context) {
		this(context, false);
	}

	public ADBannerView(Context context, boolean unlimitedPageScrolled) {
		this(context, unlimitedPageScrolled, null);
	}

	public ADBannerView(Context context, boolean unlimitedPageScrolled, String adPositionId) {
		super(context);

		this.mContext = context;
		this.unlimitedPageScrolled = unlimitedPageScrolled;

		View v = LayoutInflater.from(mContext).inflate(R.layout.view_ad_banner, null);
		viewPager = (ViewPager) v.findViewById(R.id.ad_viewpager);
		ll_icon = (LinearLayout) v.findViewById(R.id.ll_icon);
		tv_loading = (TextView) v.findViewById(R.id.tv_loading);
		addView(v);

		// The adapter must exist before createADImageView runs, because that method calls
		// pagerAdapter.notifyDataSetChanged.
		initViewPager();
		loadAD();
	}

	public void loadAD() {

	}

	/**
	 * Example: ads A, B, C with unlimited scrolling give pages C, A, B, C, A and three dots, and
	 * the pager starts on page 1 (A); a single ad gives one page and no dots. An exception is
	 * logged and swallowed, leaving whatever was built up to that point.
	 */
	public void createADImageView(List<AdVO> adlist) {
		try {
			// Clearing pages, dots and both lists first keeps repeated calls from stacking old
			// pages, and any running timer is stopped.
			viewPager.removeAllViews();
			ll_icon.removeAllViews();
			icons.clear();
			viewsList.clear();
			if (timerBanner != null) {
				timerBanner.cancel();
			}

			for (int j = 0; j < adlist.size(); j++) {
				AdVO vo = adlist.get(j);
				if (adlist.size() >= 2) {
					ImageView ivIcon = new ImageView(mContext);
					ivIcon.setBackgroundResource(R.mipmap.g_point_1);
					LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lp.setMargins(3, 2, 3, 14);
					ll_icon.addView(ivIcon, lp);
					icons.add(ivIcon);
				}

				// 无限滚动处理
				if (unlimitedPageScrolled && adlist.size() >= 2 && j == 0) {
					// Before the first real ad, a copy of the last one is prepended so a swipe
					// left from the first real page has somewhere to land.
					addImageView(adlist.get(adlist.size() - 1));
				}

				addImageView(vo);

				if (unlimitedPageScrolled && adlist.size() >= 2 && j == adlist.size() - 1) {
					// After the last real ad, a copy of the first is appended for the swipe right
					// off the end.
					addImageView(adlist.get(0));
				}
			}

			pagerAdapter.notifyDataSetChanged();

			// 设置默认值
			if (unlimitedPageScrolled && icons.size() >= 2) {
				// Index 1 is the first real ad, because index 0 holds the copy of the last.
				viewPager.setCurrentItem(1);
			}
		} catch (Exception e) {
			LogUtils.error("wlb", "出错" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Page order equals call order, since each view is appended to viewsList; the ad id is stored
	 * as the view's tag.
	 */
	private void addImageView(AdVO vo) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.item_adbanner, null);
		ImageView iv = (ImageView) v.findViewById(R.id.iv_ad);
		TextView tv = (TextView) v.findViewById(R.id.tv_ad);
		tv.setText(vo.getTitle());
		Glide.with(mContext).load(vo.getImg()).error(R.mipmap.mis_default_error).into(iv);
		v.setTag(vo.getId());
		viewsList.add(v);
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = (int) v.getTag();
			}
		});
	}

	private void initViewPager() {
		pagerAdapter = new AdPagerAdapter(mContext, viewsList);
		// Keeps up to seven pages on each side of the current one alive, so small ad sets stay
		// attached while swiping.
		viewPager.setOffscreenPageLimit(7);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * A Timer thread sends a message every peroid ms, and the Handler, bound to the calling
	 * thread's looper, moves the pager on by one with animation. Example: with 5 pages on page 4,
	 * the next tick goes to page 0.
	 */
	private void setTimer() {
		if (peroid > 0) {
			timerBanner = new Timer();
			handlerBanner = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						int currentPage = viewPager.getCurrentItem();
						currentPage++;
						if (currentPage >= viewPager.getAdapter().getCount())
							currentPage = 0;
						viewPager.setCurrentItem(currentPage, true);
					} catch (Exception e) {
						Log.e("timer", e.getMessage());
					}
				}
			};
			timerTaskBanner = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's own thread, so it only posts a message and leaves the
					// view change to the Handler.
					Message msg = new Message();
					handlerBanner.sendMessage(msg);
				}
			};
			timerBanner.schedule(timerTaskBanner, peroid, peroid);
		}
	}

	/**
	 * Each page object is the view itself, taken from the shared list by position, which is why
	 * isViewFromObject compares identity.
	 */
	class AdPagerAdapter extends PagerAdapter {

		private List<View> views = null;

		public AdPagerAdapter(Context mContext, List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// With a single page, the view is left in the container.
			if (getCount() > 1)
				((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Forces every page to be recreated on notifyDataSetChanged, since the list behind it
			// is rebuilt in place.
			return POSITION_NONE;
		}
	}


	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// Once a scroll settles, a wrap copy is swapped for its real twin without animation.
			// With 3 ads (pages 0 to 4), landing on 0 jumps to 3 and landing on 4 jumps to 1.
			if (state == ViewPager.SCROLL_STATE_IDLE && unlimitedPageScrolled && icons.size() >= 2) {
				int currentPage = viewPager.getCurrentItem();
				if (currentPage < 1) {
					currentPage = icons.size();
					viewPager.setCurrentItem(currentPage, false);// 取消滚动动画效果
				} else if (currentPage > icons.size()) {
					currentPage = 1;
					viewPager.setCurrentItem(currentPage, false);// 取消滚动动画效果
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Maps pager position to dot index. In unlimited mode, positions outside 1..count are
			// reduced modulo the dot count, then positive values drop by one for the leading copy.
			// With 3 ads: position 1 gives dot 0, 3 gives dot 2, 4 gives 4 % 3 = 1, then dot 0.
			int newPosition = position;
			if (unlimitedPageScrolled) {
				if (icons.size() >= 2 && (position < 1 || position > icons.size())) {
					newPosition %= icons.size();
				}
				if (newPosition > 0) {
					newPosition--;
				}
			}
			// Only the matching dot gets the selected image; all others are reset, so no dot stays
			// highlighted.
			for (int i = 0; i < icons.size(); i++) {
				if (newPosition == i)
					icons.get(i).setBackgroundResource(R.mipmap.g_point_2);
				else
					icons.get(i).setBackgroundResource(R.mipmap.g_point_1);
			}
		}
	}
}
