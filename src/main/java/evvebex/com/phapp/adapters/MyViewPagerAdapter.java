/*
 * Builds ViewPager pages from a list of AboutReturn entries, each page showing a title, an HTML
 * description and an image. instantiateItem inflates and adds a page and returns the page view
 * itself as its key, destroyItem removes that same view, and isViewFromObject matches them by
 * identity.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.AboutReturn;
import evvebex.com.phapp.R;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MyViewPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<AboutReturn> aboutList;

    public MyViewPagerAdapter(Context context, ArrayList<AboutReturn> aboutList) {
        this.context = context;
        this.aboutList = aboutList;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).
                inflate(R.layout.fragment_about, container, false);

        ImageView ivAbout = layout.findViewById(R.id.iv_about);
        TextView tvTitle = layout.findViewById(R.id.tv_title);
        TextView tvDesc = layout.findViewById(R.id.tv_desc);

        tvTitle.setText(aboutList.get(position).getAboutTitle());


        // From Lollipop on, the HTML is parsed as stored; on older versions newline characters
        // become <br> tags first, so line breaks survive parsing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvDesc.setText(Html.fromHtml(aboutList.get(position).getAboutContent()), TextView.BufferType.SPANNABLE);
        }
        else {
            tvDesc.setText(Html.fromHtml(aboutList.get(position).getAboutContent().replace("\n", "<br>")), TextView.BufferType.SPANNABLE);
        }


        Glide.with(context).applyDefaultRequestOptions(RequestOptions.fitCenterTransform())
                .load(aboutList.get(position).getImageUrl())
                .into(ivAbout);



        // The page must be added to the container here; PagerAdapter does not add the returned
        // view itself.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        return aboutList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // True only for the exact view returned by instantiateItem.
        return view == o;
    }
}
