/*
 * Robolectric tests of the ad screens against the local API server. Before each test, arrange()
 * empties the deals, reports and members tables, adds members 1 and 2, and signs in as member 1 in
 * governorate 1. Ads are made through the app's own API client with addDeal and upload, or by
 * editing store rows. A screen is then built and polled with waitFor until a list reaches the
 * wanted count; row and rowText read the views of bound holders, and settle lets pending replies
 * reach the main looper. Deals come back newest first, and several expected orders rely on that.
 */
package evvebex.com.phapp.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import evvebex.com.phapp.AppTest;
import evvebex.com.phapp.Model.DealsModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.AddAdsActivity;
import evvebex.com.phapp.activities.AdsDetailsActivity;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.activities.MyAdsActivity;
import evvebex.com.phapp.fragments.AdsCategoriesFragment;
import evvebex.com.phapp.fragments.AdsFragment;
import evvebex.com.phapp.fragments.FavouriteFragment;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

/** J27 categories, J28 a category's ads, J29 search/filter/sort, J30 details, J31 favourites, J32-J35 own ads. */
public class AdsTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void arrange() {
        // Only these three tables are cleared, so categories and locations stay as the server
        // holds them, while no earlier ad or report is seen.
        for (String table : new String[]{"deals", "reports", "members"}) server.store().table(table).clear();
        member("1", "Me");
        member("2", "Other");
        signIn("1");
        // govId "1" is the member's own governorate; the edit test checks that it is restored
        // after editing an ad in governorate 2.
        Utils.cacheString(app(), "govId", "1");
    }

    private static void member(String id, String name) {
        // A member row in governorate 1 with an empty image and a golden account.
        Map<String, Object> m = new HashMap<>();
        m.put("member_id", id);
        m.put("member_name", name);
        m.put("member_gov_id", "1");
        m.put("imageUrl", "");
        m.put("account_type", "golden");
        server.store().table("members").add(m);
    }

    private static void signIn(String id) {
        // Signing in only writes the cache; the server is not called.
        Utils.cacheString(app(), "userId", id);
        Utils.cacheBoolean(app(), "userActive", true);
    }

    /** What AddAdsActivity sends for an ad (J33), through the app's API. */
    private static String addDeal(String user, String cat, String gov, String price, String title) throws Exception {
        // The keys the ad call takes; the fixed phone "0100" is the number the details screen
        // dials.
        Map<String, String> p = new HashMap<>();
        p.put("userId", user);
        p.put("catId", cat);
        p.put("govId", gov);
        p.put("price", price);
        p.put("title", title);
        p.put("phone", "0100");
        // The body's return holds the new deal id, used to find and edit the deal's row in the
        // store.
        return phapp.apiService.addAd("k", "s", p).execute().body().getReturn();
    }

    private static String upload() throws Exception {
        // A one-byte PNG is sent as the imageData part; the returned id is joined into
        // deal_thumbs_ids in the details test.
        MultipartBody.Part part = MultipartBody.Part.createFormData("imageData", "a.png",
                RequestBody.create(MediaType.parse("image/png"), new byte[]{1}));
        return phapp.apiService.UploadImageMulti("k", "s", part).execute().body().getReturn();
    }

    /** Lets the replies of calls already sent arrive. */
    private static void settle() throws InterruptedException {
        // About 300 ms in all: each sleep gives the HTTP threads time to post their callbacks, and
        // idle runs what they posted on the main looper.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Fragment show(HomeActivity home, Fragment f, String catId) {
        Bundle args = new Bundle();
        args.putString("catId", catId);
        f.setArguments(args);
        // commitNow puts the fragment's view in place before returning, so getView is not null for
        // the caller.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, f).commitNow();
        return f;
    }

    private static RecyclerView list(View root, int id, int count) {
        RecyclerView rv = root.findViewById(id);
        // Waits for an exact count, so a list holding more rows than wanted keeps the wait going.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return rv;
    }

    private static View row(RecyclerView rv, int position, int id) {
        // Only laid-out positions have a holder; for a row off screen this throws a
        // NullPointerException, which is why scrollTo is used for lower rows.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position, id)).getText().toString();
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void categoriesShowTheirCountsAndOpenTheirAds() throws Exception {
        addDeal("2", "2", "1", "10", "a");
        addDeal("2", "2", "1", "20", "b");
        HomeActivity home = home();
        // Robolectric draws no frames, so the drawer's slide would not run: it is opened at once.
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.RIGHT, false);
        NavigationView nav = home.findViewById(R.id.navigation_view);
        // The nav_ads action view shows the number of ads, which is 2 after the two addDeal calls.
        waitFor(() -> "2".equals(((TextView) nav.getMenu().findItem(R.id.nav_ads).getActionView()).getText().toString()));
        nav.getMenu().performIdentifierAction(R.id.nav_ads, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Six category rows; row 1, category 2, shows 2, while row 0, with no ads, shows an empty
        // string rather than 0.
        RecyclerView cats = list(home.findViewById(R.id.tabFrameLayout), R.id.rv_ads_cat, 6);
        assertEquals(server.store().table("categories").get(1).get("cat_title"), rowText(cats, 1, R.id.tv_txt));
        assertEquals("2", rowText(cats, 1, R.id.tv_color));
        assertEquals("", rowText(cats, 0, R.id.tv_color));

        row(cats, 1, R.id.linearLay).performClick();
        // The row click commits without waiting, so pending transactions are run before the
        // frame's fragment is read.
        home.getSupportFragmentManager().executePendingTransactions();
        Fragment ads = home.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
        assertTrue(ads instanceof AdsFragment);
        assertEquals("2", ads.getArguments().getString("catId"));
        list(ads.getView(), R.id.rv_ads, 2);
    }

    @Test
    public void addedAdIsListedInItsCategoryWithItsPriceAndInItsOwnersAds() throws Exception {
        // The catId extra preselects category 2, which shows the offer layout and hides the salary
        // layout.
        AddAdsActivity add = Robolectric.buildActivity(AddAdsActivity.class,
                new Intent(app(), AddAdsActivity.class).putExtra("catId", "2")).setup().get();
        waitFor(() -> add.findViewById(R.id.layout_offer).isShown());
        assertEquals(View.GONE, add.findViewById(R.id.layout_salary).getVisibility());
        // Five governorates; tapping row 1 sets tv_gov to that governorate's name, and its city
        // list then holds two rows.
        RecyclerView govs = list(add.findViewById(android.R.id.content), R.id.rv_gov, 5);
        click(add, R.id.tv_gov);
        govs.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> text(add, R.id.tv_gov).equals("الجيزة"));
        click(add, R.id.tv_city);
        RecyclerView cities = list(add.findViewById(android.R.id.content), R.id.rv_city, 2);
        cities.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("الهرم", text(add, R.id.tv_city));
        ((EditText) add.findViewById(R.id.et_title)).setText("Panadol");
        ((EditText) add.findViewById(R.id.et_price)).setText("150");
        ((EditText) add.findViewById(R.id.et_discount)).setText("10");
        // The temp file's Uri is handed back as the picker's result, so the save also sends an
        // image, seen later as iv_Ad shown on the listed row.
        File image = File.createTempFile("adimage", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        click(add, R.id.iv_add_image);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);

        HomeActivity home = home();
        Fragment ads = show(home, new AdsFragment(), "2");
        RecyclerView rv = list(ads.getView(), R.id.rv_ads, 1);
        assertEquals("Panadol", rowText(rv, 0, R.id.tv_desc));
        // The price shows with a currency suffix, and the discount as a percentage line.
        assertEquals("150ج.م", rowText(rv, 0, R.id.tv_price));
        assertEquals("نسبة الخصم 10%", rowText(rv, 0, R.id.tv_per_price));
        assertEquals("الجيزة", rowText(rv, 0, R.id.tv_gov));
        assertEquals(View.VISIBLE, row(rv, 0, R.id.iv_Ad).getVisibility());

        MyAdsActivity mine = Robolectric.buildActivity(MyAdsActivity.class,
                new Intent(app(), MyAdsActivity.class).putExtra("userId", "1")).setup().get();
        RecyclerView own = list(mine.findViewById(android.R.id.content), R.id.rv_ads, 1);
        // Member 1 is viewing his own ads, so the edit controls and the add button show.
        assertEquals(View.VISIBLE, row(own, 0, R.id.rl_edit).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ib_add).getVisibility());
    }

    @Test
    public void searchFilterAndSortFindAdsByKeywordGovernorateAndPrice() throws Exception {
        addDeal("2", "2", "1", "100", "Panadol A");
        addDeal("2", "2", "1", "500", "Panadol B");
        addDeal("2", "2", "2", "200", "Brufen");
        HomeActivity home = home();
        View view = show(home, new AdsFragment(), "2").getView();
        RecyclerView rv = list(view, R.id.rv_ads, 3);

        ((EditText) view.findViewById(R.id.et_search)).setText("zzz");
        // A keyword with no match shows rl_no and a zero result count, with its trailing space.
        view.findViewById(R.id.iv_search).performClick();
        waitFor(() -> view.findViewById(R.id.rl_no).isShown());
        assertEquals("0 نتيجة ", ((TextView) view.findViewById(R.id.tv_filter)).getText().toString());
        ((EditText) view.findViewById(R.id.et_search)).setText("panadol");
        view.findViewById(R.id.iv_search).performClick();
        // The lower-case keyword matches both Panadol ads, so matching ignores case; the
        // later-added B comes first.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("Panadol B", rowText(rv, 0, R.id.tv_desc));
        // A short scroll must neither load more nor reset the search: the count stays 2 and the
        // result bar stays shown.
        rv.smoothScrollBy(0, 50);
        settle();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(view.findViewById(R.id.tv_filter).isShown());

        view.findViewById(R.id.iv_filter).performClick();
        PopupMenu sort = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem less = sort.getMenu().findItem(R.id.nav_less);
        // The popup's listener is called directly with nav_less, after which A (price 100) moves
        // ahead of B (price 500).
        shadowOf(sort).getOnMenuItemClickListener().onMenuItemClick(less);
        waitFor(() -> rowText(rv, 0, R.id.tv_desc).equals("Panadol A"));

        view.findViewById(R.id.fb_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner gov = filter.findViewById(R.id.spinner_gov);
        // The governorate spinner is enabled only once its rows arrive.
        waitFor(gov::isEnabled);
        gov.setSelection(1);
        settle();
        CrystalRangeSeekbar range = filter.findViewById(R.id.seekbar_range);
        // Giving the bar a 1000-pixel width lets a touch at x=500 move it, and tv_range_max then
        // reads 300.
        range.layout(0, 0, 1000, 30);
        range.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 15, 0));
        assertEquals("300", ((TextView) filter.findViewById(R.id.tv_range_max)).getText().toString());
        filter.findViewById(R.id.btn_dialog_search).performClick();
        // One result: Panadol A is in governorate 1 and priced under 300; B's price of 500 and
        // Brufen's governorate 2 rule them out.
        waitFor(() -> ((TextView) view.findViewById(R.id.tv_filter)).getText().toString().equals("1 نتيجة"));
        assertEquals("Panadol A", rowText(rv, 0, R.id.tv_desc));
    }

    @Test
    public void aNewGovernorateDropsTheCityPickedBefore() throws Exception {
        addDeal("2", "2", "1", "100", "Cairo ad");
        View view = show(home(), new AdsFragment(), "2").getView();
        list(view, R.id.rv_ads, 1);
        view.findViewById(R.id.fb_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner gov = filter.findViewById(R.id.spinner_gov);
        Spinner city = filter.findViewById(R.id.spinner_city);
        waitFor(gov::isEnabled);
        // Governorate 2, then a city in it, then back to governorate 1: the Cairo ad, which has no
        // city, is still found, so the earlier city is not sent with the search.
        gov.setSelection(2);
        waitFor(city::isEnabled);
        city.setSelection(1);
        settle();
        gov.setSelection(1);
        settle();
        filter.findViewById(R.id.btn_dialog_search).performClick();
        assertEquals("Cairo ad", rowText(list(view, R.id.rv_ads, 1), 0, R.id.tv_desc));
    }

    /** Scrolls step by step until the row at the position shows, so rows leaving the top are bound again to other ads. */
    private static View scrollTo(RecyclerView rv, int position) {
        // Scrolls 100 pixels at a time; rows leaving the top are recycled for the rows coming in.
        while (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.scrollBy(0, 100);
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The ad rows shown once the list is scrolled to its end. */
    private static List<View> scrolledToEnd(RecyclerView rv) {
        // Only children holding tv_desc are kept, which leaves out rows of other types such as the
        // ad slot.
        scrollTo(rv, rv.getAdapter().getItemCount() - 1);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.tv_desc) != null) {
                rows.add(rv.getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void reusedRowsShowTheirOwnAdsFavouriteCountPriceAndDetails() throws Exception {
        for (int i = 0; i < 4; i++) {
            // The four plain ads get deal_quantity 5 on their server rows; the four later top ads,
            // half owned by member 1, come first in the list, and the plain ones come last.
            server.store().find("deals", "deal_id", addDeal("2", "2", "1", "10", "plain")).put("deal_quantity", "5");
        }
        for (int i = 0; i < 4; i++) {
            addDeal(i % 2 == 0 ? "1" : "2", "2", "1", "10", "top");
        }
        RecyclerView rv = show(home(), new AdsFragment(), "2").getView().findViewById(R.id.rv_ads);
        // 8 ads, and an ad slot when the banners answered before the page
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 8);
        // Rows 0 and 2, both top ads, are marked as favourites; the plain rows later bound into
        // the same holders must show none of that state.
        row(rv, 0, R.id.iv_fav).performClick();
        scrollTo(rv, 2).findViewById(R.id.iv_fav).performClick();
        // Drawables from one resource share a ConstantState, so assertSame checks that each heart
        // is the plain favorite_icn image.
        Drawable.ConstantState plainHeart = ContextCompat.getDrawable(app(), R.drawable.favorite_icn).getConstantState();
        for (View row : scrolledToEnd(rv)) {
            assertEquals("plain", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_fav).getVisibility());
            assertSame(plainHeart, ((ImageView) row.findViewById(R.id.iv_fav)).getDrawable().getConstantState());
            // tv_count_type must show for the plain ads, which carry a quantity.
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_count_type).getVisibility());
        }

        for (String cat : new String[]{"1", "4", "5", "1"}) {
            // Ads in other categories give member 2's list rows of mixed categories; every row
            // must keep its details block and its price shown.
            addDeal("2", cat, "1", "10", "other category");
        }
        MyAdsActivity theirs = Robolectric.buildActivity(MyAdsActivity.class,
                new Intent(app(), MyAdsActivity.class).putExtra("userId", "2")).setup().get();
        RecyclerView listed = theirs.findViewById(R.id.rv_ads);
        waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() > 0);
        for (View row : scrolledToEnd(listed)) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.rl_details).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_price).getVisibility());
        }
    }

    @Test
    public void leavingAnotherMembersAdsBeforeTheirProfileAnswers() throws Exception {
        addDeal("2", "1", "1", "10", "theirs");
        ActivityController<MyAdsActivity> c = Robolectric.buildActivity(MyAdsActivity.class,
                new Intent(app(), MyAdsActivity.class).putExtra("userId", "2")).create();
        c.destroy();
        list(c.get().findViewById(android.R.id.content), R.id.rv_ads, 1);
        settle();
    }

    @Test
    public void detailsShowTheAdAndItsOwnerAndTakeOneReport() throws Exception {
        String id = addDeal("2", "1", "2", "9000", "Pharmacy");
        server.store().find("deals", "deal_id", id).put("deal_type", "rent");
        // Two uploaded image ids joined by a comma become the ad's two slides.
        server.store().find("deals", "deal_id", id).put("deal_thumbs_ids", upload() + "," + upload());
        Intent open = new Intent(app(), AdsDetailsActivity.class).putExtra("dealId", id);
        AdsDetailsActivity details = Robolectric.buildActivity(AdsDetailsActivity.class, open).setup().get();
        waitFor(() -> text(details, R.id.tv_user_name).equals("Other"));
        // The name reads as the category title, a slash and the ad title.
        assertEquals(server.store().table("categories").get(0).get("cat_title") + " / Pharmacy", text(details, R.id.tv_name));
        assertEquals("الجيزة", text(details, R.id.tv_gov));
        assertEquals(details.getString(R.string.rent), text(details, R.id.tv_expire));
        // The slider's first child is its ViewPager, with one page per image id.
        assertEquals(2, ((ViewPager) ((SliderLayout) details.findViewById(R.id.slider)).getChildAt(0)).getAdapter().getCount());
        // The private sliders list is read through reflection to check the first slide's bundle
        // extra.
        Field slides = SliderLayout.class.getDeclaredField("sliders");
        slides.setAccessible(true);
        List<?> sliders = (List<?>) slides.get(details.findViewById(R.id.slider));
        assertEquals("image0", ((BaseSliderView) sliders.get(0)).getBundle().getString("extra"));
        click(details, R.id.tv_contact);
        // Contact dials the phone addDeal sent, and send message passes the owner's id as
        // otherUserId.
        assertEquals("tel:0100", shadowOf(details).getNextStartedActivity().getDataString());
        click(details, R.id.btn_send);
        assertEquals("2", shadowOf(details).getNextStartedActivity().getStringExtra("otherUserId"));

        click(details, R.id.layout_report);
        DialogFragment report = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("dialog_report");
        ((EditText) report.requireView().findViewById(R.id.dialog_report_et)).setText("fake");
        report.requireView().findViewById(R.id.dialog_report_btn_send).performClick();
        // The report reaches the reports table; a new details screen for the same deal then
        // refuses a second report with a toast.
        waitFor(() -> server.store().table("reports").size() == 1);
        AdsDetailsActivity again = Robolectric.buildActivity(AdsDetailsActivity.class, open).setup().get();
        waitFor(() -> text(again, R.id.tv_user_name).equals("Other"));
        click(again, R.id.layout_report);
        assertEquals("لقد قمت بارسال شكوي مسبقا", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteSurvivesARestartAndGoesOnceItsOwnerDeletesTheAd() throws Exception {
        addDeal("2", "3", "2", "70", "Cream");
        View view = show(home(), new AdsFragment(), "3").getView();
        RecyclerView rv = list(view, R.id.rv_ads, 1);
        row(rv, 0, R.id.iv_fav).performClick();
        // Each pass builds a new HomeActivity, so the favourite is loaded anew rather than kept by
        // the first screen.
        for (int restart = 0; restart < 2; restart++) {
            RecyclerView favs = list(show(home(), new FavouriteFragment(), "").getView(), R.id.rv_ads, 1);
            assertEquals("Cream", rowText(favs, 0, R.id.tv_desc));
            assertEquals("الجيزة", rowText(favs, 0, R.id.tv_gov));
        }

        signIn("2");
        MyAdsActivity mine = Robolectric.buildActivity(MyAdsActivity.class,
                new Intent(app(), MyAdsActivity.class).putExtra("userId", "2")).setup().get();
        RecyclerView own = list(mine.findViewById(android.R.id.content), R.id.rv_ads, 1);
        row(own, 0, R.id.iv_delete).performClick();
        // Delete asks for confirmation; the positive button sends it, and both the owner's list
        // and the deals table end up empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> own.getAdapter().getItemCount() == 0);
        assertTrue(server.store().table("deals").isEmpty());

        signIn("1");
        // Back as member 1, the favourite of the deleted ad is gone, and member 2's ads show the
        // empty view.
        list(show(home(), new FavouriteFragment(), "").getView(), R.id.rv_ads, 0);
        MyAdsActivity none = Robolectric.buildActivity(MyAdsActivity.class,
                new Intent(app(), MyAdsActivity.class).putExtra("userId", "2")).setup().get();
        waitFor(() -> none.findViewById(R.id.rl_no).isShown());
    }

    @Test
    public void editLoadsTheAdSavesTheChangesAndGivesTheMemberHisGovernorateBack() throws Exception {
        String id = addDeal("1", "1", "2", "1000", "Pharmacy");
        server.store().find("deals", "deal_id", id).put("deal_type", "rent");
        // A rent ad of member 1 in governorate 2, city 4; the edit intent comes from the row's
        // edit button.
        server.store().find("deals", "deal_id", id).put("deal_city_id", "4");
        MyAdsActivity mine = Robolectric.buildActivity(MyAdsActivity.class,
                new Intent(app(), MyAdsActivity.class).putExtra("userId", "1")).setup().get();
        row(list(mine.findViewById(android.R.id.content), R.id.rv_ads, 1), 0, R.id.iv_edit).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        ActivityController<AddAdsActivity> controller = Robolectric.buildActivity(AddAdsActivity.class, edit).setup();
        AddAdsActivity add = controller.get();
        // The wait needs both the price and the governorate name before the other fields are read.
        waitFor(() -> text(add, R.id.et_price).equals("1000") && text(add, R.id.tv_gov).equals("الجيزة"));
        assertEquals("الدقي", text(add, R.id.tv_city));
        assertEquals("Pharmacy", text(add, R.id.et_title));
        // Type position 1 is rent, matching what was set on the row.
        assertEquals(1, ((Spinner) add.findViewById(R.id.spinner_type)).getSelectedItemPosition());
        assertTrue(add.findViewById(R.id.layout_type).isShown());

        ((EditText) add.findViewById(R.id.et_price)).setText("900");
        ((Spinner) add.findViewById(R.id.spinner_type)).setSelection(0);
        // After saving, price and type change to 900 and sale, while governorate 2 and city 4 stay
        // as loaded.
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        Map<String, Object> deal = server.store().find("deals", "deal_id", id);
        assertEquals("900", deal.get("deal_price"));
        assertEquals("sale", deal.get("deal_type"));
        assertEquals("2", deal.get("deal_gov_id"));
        assertEquals("4", deal.get("deal_city_id"));
        // Once the edit screen is destroyed, the cached govId must read the member's own "1"
        // again, not the ad's "2".
        controller.destroy();
        assertEquals("1", Utils.getCachedString(app(), "govId", null));
    }

    @Test
    public void addAdAsksForCategoryAndTitleAndShowsTheCategorysFields() {
        // With no catId the category spinner is used, and the save checks run in order: category,
        // then title.
        AddAdsActivity add = Robolectric.buildActivity(AddAdsActivity.class).setup().get();
        Spinner cat = add.findViewById(R.id.spinner_cat);
        waitFor(() -> cat.getAdapter() != null);
        click(add, R.id.btn_save);
        assertEquals(add.getString(R.string.enterCat), ShadowToast.getTextOfLatestToast());
        // Position 5 shows the salary layout and hides the price; position 0 shows the type and
        // price layouts.
        cat.setSelection(5);
        waitFor(() -> add.findViewById(R.id.layout_salary).isShown());
        assertEquals(View.GONE, add.findViewById(R.id.layout_price).getVisibility());
        click(add, R.id.btn_save);
        assertEquals(add.getString(R.string.enterTitle), ShadowToast.getTextOfLatestToast());
        cat.setSelection(0);
        waitFor(() -> add.findViewById(R.id.layout_type).isShown() && add.findViewById(R.id.layout_price).isShown());
    }

    @Test
    public void pagesAreOneBasedAndAnEmptyCategoryShowsNoAds() throws Exception {
        for (int i = 0; i < 9; i++) addDeal("2", "5", "1", "", "ad " + i);
        // Nine ads over pages of eight make 2 pages: page 1 starts with the newest, "ad 8", page 2
        // holds "ad 0", and page 3 is empty.
        DealsModel first = phapp.apiService.DealsData("k", "s", "5", 1, 8, "1").execute().body();
        assertEquals(2, first.getTotalPages());
        assertEquals("ad 8", first.getReturn().get(0).getDealTitle());
        assertEquals("ad 0", phapp.apiService.DealsData("k", "s", "5", 2, 8, "1").execute().body().getReturn().get(0).getDealTitle());
        assertEquals(0, phapp.apiService.DealsData("k", "s", "5", 3, 8, "1").execute().body().getReturn().size());

        // Category 4 has no ads after arrange, so the empty view shows.
        View view = show(home(), new AdsFragment(), "4").getView();
        waitFor(() -> view.findViewById(R.id.rl_no).isShown());
    }

    @Test
    public void refreshListsEachCityAndDealTypeOnce() {
        View view = show(home(), new AdsFragment(), "1").getView();
        waitFor(() -> view.findViewById(R.id.rl_no).isShown());
        view.findViewById(R.id.fb_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner gov = filter.findViewById(R.id.spinner_gov);
        Spinner city = filter.findViewById(R.id.spinner_city);
        waitFor(gov::isEnabled);
        // Refresh runs while the filter dialog is open; the counts below then require governorate
        // 1 to have exactly 4 city rows and the type list exactly 3 rows, so a second fill would
        // fail them.
        view.findViewById(R.id.btn_refresh).performClick();
        waitFor(() -> view.findViewById(R.id.rl_no).isShown() && gov.isEnabled());
        gov.setSelection(1);
        waitFor(city::isEnabled);
        assertEquals(4, city.getAdapter().getCount());
        assertEquals(3, ((Spinner) filter.findViewById(R.id.spinner_type)).getAdapter().getCount());
    }

    @Test
    public void theFactoriesOpenTheCategoriesAndTheFirstCategorysAds() {
        HomeActivity home = home();
        // Both factories build fragments that need no arguments; AdsFragment's finds no ads after
        // arrange and shows the empty view.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, AdsCategoriesFragment.newInstance()).commitNow();
        list(home.findViewById(R.id.tabFrameLayout), R.id.rv_ads_cat, 6);
        home.getSupportFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, AdsFragment.newInstance()).commitNow();
        waitFor(() -> home.findViewById(R.id.rl_no).isShown());
    }

    @Test
    public void aDragLoadsOneMorePageAndOnlyAtTheEndOfTheList() throws Exception {
        // Twenty ads in one category; the first page shows 8 of them.
        for (int i = 0; i < 20; i++) addDeal("2", "2", "1", "10", "ad " + i);
        View view = show(home(), new AdsFragment(), "2").getView();
        RecyclerView rv = view.findViewById(R.id.rv_ads);
        waitFor(() -> rv.getAdapter() != null && contentRows(rv) == 8);
        // A drag at the top of the list loads nothing more.
        drag(rv);
        settle();
        assertEquals(8, contentRows(rv));
        // Scrolls past the end; a drag there loads exactly one more page, 16 rows once refreshing
        // stops.
        rv.scrollBy(0, 100000);
        drag(rv);
        waitFor(() -> !((SwipeRefreshLayout) view.findViewById(R.id.swipe_layout)).isRefreshing());
        settle();
        assertEquals(16, contentRows(rv));
    }

    @Test
    public void aKeywordSearchAfterALostConnectionShowsItsResults() throws Exception {
        int port = server.port();
        // The port is kept and the server stopped, so the first load fails and shows the
        // no-connection view.
        server.stop();
        View view = show(home(), new AdsFragment(), "2").getView();
        waitFor(() -> view.findViewById(R.id.rl_no_connection).isShown());
        server = ApiServer.start(port);
        // arrange runs again against the new server, setting up the members and the sign-in as
        // before.
        arrange();
        addDeal("2", "2", "1", "100", "Panadol");
        ((EditText) view.findViewById(R.id.et_search)).setText("panadol");
        view.findViewById(R.id.iv_search).performClick();
        list(view, R.id.rv_ads, 1);
        // A successful search also hides the no-connection view.
        assertEquals(View.GONE, view.findViewById(R.id.rl_no_connection).getVisibility());
    }

    @Test
    public void favouritesStayOnAnErrorAnswerAndShowTheEmptyViewOnceAllAreGone() throws Exception {
        addDeal("2", "3", "2", "70", "Cream");
        row(list(show(home(), new AdsFragment(), "3").getView(), R.id.rv_ads, 1), 0, R.id.iv_fav).performClick();
        // While CheckDeal runs under whileRefused, the favourite stays listed after the replies
        // settle.
        whileRefused("CheckDeal", () -> {
            RecyclerView favs = list(show(home(), new FavouriteFragment(), "").getView(), R.id.rv_ads, 1);
            settle();
            assertEquals(1, favs.getAdapter().getItemCount());
        });
        // The restarted replacement holds no deals: the ad is gone.
        View none = show(home(), new FavouriteFragment(), "").getView();
        waitFor(() -> none.findViewById(R.id.tv_no).isShown());
    }
}
