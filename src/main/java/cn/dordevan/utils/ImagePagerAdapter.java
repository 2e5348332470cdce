/*
 * Presents a list of prebuilt views as ViewPager pages. Each page's key is the view itself:
 * instantiateItem adds the view at that position to the pager and returns it, isViewFromObject
 * matches by identity, and destroyItem removes the view at that position.
 */
package cn.dordevan.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {
    private List items;

    public ImagePagerAdapter(List adapters) {
        this.items = adapters;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) items.get(position), 0);
        return items.get(position);
    }

    @Override
    public final boolean isViewFromObject(View container, Object object) {
        return container == object;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) items.get(position));

    }
}
