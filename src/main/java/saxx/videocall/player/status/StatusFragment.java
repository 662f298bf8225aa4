package saxx.videocall.player.status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import saxx.videocall.player.R;

/**
 * The status saver screen: two pages, TabImages and TabVideos, in a ViewPager with their titles
 * on top. txtLoading is static because the pages hide it once they have scanned the status
 * folder; it is set here before the pages' views are made.
 */
public class StatusFragment extends Fragment {
    public static TextView txtLoading;
    ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        txtLoading = (TextView) view.findViewById(R.id.status_txtLoading);
        this.mViewPager = (ViewPager) view.findViewById(R.id.status_viewPager);
        this.mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new TabImages();
                }
                return new TabVideos();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return StatusFragment.this.getString(R.string.status_tab_images);
                }
                return StatusFragment.this.getString(R.string.status_tab_videos);
            }
        });
        return view;
    }
}
