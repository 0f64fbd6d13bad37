/*
 * Shows the about page as a one-page ViewPager with an indicator strip. The pager's adapter
 * creates a single PlaceholderFragment, which inflates the page and requests the about data. The
 * title, text and image URL of the first returned entry are then written into the page's views.
 * Those views and values sit in static fields shared by all instances, so the callback fills the
 * views stored by the most recent onCreateView. onViewCreated binds the indicators to the pager
 * set up in onCreateView, so it depends on that step running first.
 */
package evvebex.com.phapp.fragments;

import evvebex.com.phapp.Model.AboutModel;
import evvebex.com.phapp.Model.AboutReturn;
import evvebex.com.phapp.R;
import evvebex.com.phapp.phapp;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import net.alexandroid.utils.indicators.IndicatorsView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsFragment extends Fragment {

    private IndicatorsView mIndicatorsView;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    static String aboutTitle;
    static String aboutDesc;
    static String imgUrl;
    static TextView tvTitle, tvDesc;
    static ImageView ivAbout;

    public AboutUsFragment() {
    }

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);

        // The pager's pages are managed by this fragment's child fragment manager.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager = rootView.findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        getActivity().setTitle(R.string.knowUs);
        mIndicatorsView = view.findViewById(R.id.indicatorsView);
        // The indicators follow the pager created in onCreateView. Tapping an indicator changes
        // the page, and the click listener only logs the index.
        mIndicatorsView.setViewPager(mViewPager);
        mIndicatorsView.setSmoothTransition(true);
        mIndicatorsView.setIndicatorsClickChangePage(true);
        mIndicatorsView.setIndicatorsClickListener(new IndicatorsView.OnIndicatorClickListener() {
            @Override
            public void onClick(int index) {
                Log.i("Click on: ", Integer.toString(index));
            }
        });

    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */

        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number goes into the arguments; with a single page it is always 1.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_about, container, false);
            tvTitle = rootView.findViewById(R.id.tv_title);
            ivAbout = rootView.findViewById(R.id.iv_about);
            tvDesc = rootView.findViewById(R.id.tv_desc);


            // Every creation of the page's view sends a new request.
            phapp.apiService.aboutData("API_KEY_PLACEHOLDER",
                    "API_SECRET_PLACEHOLDER")
                    .enqueue(new Callback<AboutModel>() {
                        @Override
                        public void onResponse(Call<AboutModel> call, Response<AboutModel> response) {
                            // A null body, a null list or an empty list leaves the page as
                            // inflated; a page already left has no activity and is not filled.
                            if (getActivity() == null || response.body() == null
                                    || response.body().getReturn() == null
                                    || response.body().getReturn().isEmpty()) {
                                return;
                            }
                            // Only the first entry of the returned list is used; any further
                            // entries are ignored.
                            aboutTitle = response.body().getReturn().get(0).getAboutTitle();
                            aboutDesc = response.body().getReturn().get(0).getAboutContent();
                            imgUrl = response.body().getReturn().get(0).getImageUrl();

                            tvTitle.setText(aboutTitle);
                            tvDesc.setText(aboutDesc);
                            // Glide is tied to the activity and fits the image inside the
                            // ImageView while keeping its aspect ratio.
                            Glide.with(getActivity())
                                    .applyDefaultRequestOptions(RequestOptions.fitCenterTransform())
                                    .load(imgUrl)
                                    .into(ivAbout);
                        }

                        // A failed request leaves the page showing the inflated layout as is, with
                        // no message.
                        @Override
                        public void onFailure(Call<AboutModel> call, Throwable t) {

                        }
                    });

            return rootView;
        }


    }


    /**
     * An inner adapter whose pages live in this fragment's child fragment manager.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // A count of 1 means the pager only ever holds position 0.
            return 1;
        }
    }

}
