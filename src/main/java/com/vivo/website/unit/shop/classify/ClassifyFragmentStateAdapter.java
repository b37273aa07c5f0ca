/*
 * Supplies ViewPager2 with one ClassifyPageFragment per entry of the shared ClassifyBean's normal
 * classify list, passing floor id, floor name, position and the new data flag as arguments.
 * Because the bean is shared with ClassifyFragment, the page count follows whatever that fragment
 * copies into it.
 */
package com.vivo.website.unit.shop.classify;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.vivo.website.unit.shop.recommend.ClassifyPageFragment;

public class ClassifyFragmentStateAdapter extends FragmentStateAdapter {
    private ClassifyBean classifyBean;

    private FragmentManager childFragmentManager;

    public ClassifyFragmentStateAdapter(Fragment fragment, ClassifyBean classifyBean) {
        super(fragment);
        this.classifyBean = classifyBean;
        this.childFragmentManager = fragment.getChildFragmentManager();
    }

    public Fragment findFragmentAt(int position) {
        // Pages are tagged f plus their item id, which with the default getItemId is the position,
        // so position 2 looks up f2; null means that page was never created or has been removed.
        return childFragmentManager.findFragmentByTag(new StringBuilder().append("f").append(this.getItemId(position)).toString());
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        ClassifyFloorItemBean data = classifyBean.mNormalClassifyList.get(position);
        Bundle bundle = new Bundle();
        bundle.putLong("id", data.mFloorId);
        bundle.putString("name", data.mFloorName);
        bundle.putInt("pos", position);
        bundle.putBoolean("useNewData", classifyBean.mUseNewData);

        ClassifyPageFragment fragment = new ClassifyPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return classifyBean.mNormalClassifyList.size();
    }
}
