/*
 * Robolectric tests drive the app's jobs hub, employment-request list, CV preview and CV form
 * against a local API server whose tables are cleared and reseeded before each test. Each test
 * builds an activity, fills fields and spinners, clicks through bottom sheets and alerts, and then
 * checks either the views or the rows stored in the server's "cvs" table. After each UI action the
 * helpers idle the main looper, so posted work and new dialogs settle before the next view lookup.
 * CVs that a test needs to exist beforehand are seeded through the app's own addCV call, so they
 * have the shape the form itself sends.
 */
package evvebex.com.phapp.cv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import evvebex.com.phapp.AppTest;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.AddAdsActivity;
import evvebex.com.phapp.activities.CVActivity;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.activities.PreviewCVActivity;
import evvebex.com.phapp.fragments.AdsFragment;
import evvebex.com.phapp.fragments.EmployRequestsFragment;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

/** J36 jobs hub, J37 employment requests, J38 CV preview, J39 create, J40 edit and J41 delete a CV. */
public class CvTest extends AppTest {

    /**
     * Member id that reset caches as the signed-in user. CVs seeded under this id are the ones the
     * form opens as the user's own, with the remove button shown.
     */
    private static final String ME = "41";

    @Before
    public void reset() {
        // Both tables are cleared so that no CV or member row left by an earlier test changes
        // counts such as the two rows in the list test.
        server.store().table("cvs").clear();
        server.store().table("members").clear();
        // Each triple is id, account type and gender. Member 42 has an empty account type and is
        // female, and the preview test reads that gender back for member 42's CV.
        for (String[] m : new String[][]{{ME, "golden", "male"}, {"42", "", "female"}}) {
            Map<String, Object> row = new HashMap<>();
            row.put("member_id", m[0]);
            row.put("imageUrl", "");
            row.put("account_type", m[1]);
            row.put("member_gender", m[2]);
            server.store().table("members").add(row);
        }
        // These cached values stand for the logged-in member that the screens read. The user id
        // must match ME so that seeded CVs count as the user's own.
        android.content.Context app = RuntimeEnvironment.getApplication();
        Utils.cacheString(app, "userId", ME);
        Utils.cacheBoolean(app, "userActive", true);
        Utils.cacheString(app, "name", "Ahmed Ali Hassan");
        Utils.cacheString(app, "phone", "01012345678");
        Utils.cacheString(app, "email", "ahmed@localhost");
    }

    /** What J39 would have stored: a CV through the app's addCV call. */
    private static void addCv(String member, String name, String job, String status, String places, String verification)
            throws Exception {
        // The keys mirror the form's request. The union enrollment number is not among them, so
        // edit tests must type one before the personal page will continue.
        Map<String, String> f = new HashMap<>();
        f.put("memberId", member);
        f.put("memberName", name);
        f.put("memberPhone", "01012345678");
        f.put("memberEmail", member + "@localhost");
        f.put("memberJob", job);
        f.put("currentWorkPlace", "City Pharmacy");
        f.put("memberStatus", status);
        f.put("govId", "1");
        f.put("cityId", "2");
        f.put("birthYear", "1990");
        f.put("gradYear", "2012");
        f.put("memberBc", "Cairo University");
        f.put("maritalStatus", "اعزب");
        f.put("yearsOfExperience", "from_1_to_3");
        f.put("workType", "full_time");
        f.put("favContact", "phone");
        // Entries are comma separated, with parts split by underscores, for example
        // "1_Nile_Pharmacist_022_2015". A verification entry's leading number ties it to the place
        // with the same number: in the preview test "1_..." gives a verify button on the first
        // place only.
        f.put("prevWorkPlaces", places);
        // With null the key is left out entirely, so the CV has no supporters.
        if (verification != null) {
            f.put("verification", verification);
        }
        // execute() runs the request on the calling thread, so the row is stored before the test
        // goes on.
        phapp.apiService.addCV("k", "s", f).execute();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, such as click handlers' posts, spinner
        // selection callbacks and dialog shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void select(View root, int id, int position) {
        ((Spinner) root.findViewById(id)).setSelection(position);
        // Selection listeners fire only when the looper runs. Without this idle, a dependent
        // spinner such as city would not yet be refilled after its governorate changed.
        idle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static Dialog latest() {
        // Helpers rely on the click just before this call having opened the dialog that is now
        // newest.
        return ShadowDialog.getLatestDialog();
    }

    /** Fills and saves the open bottom sheet's fields in order. */
    private static void fillSheet(int save, int[] ids, String... values) {
        // Lookups start at the dialog's root view, found through its save button. ids and values
        // are paired by index, so values needs at least as many entries as ids.
        View sheet = latest().findViewById(save).getRootView();
        for (int i = 0; i < ids.length; i++) {
            type(sheet, ids[i], values[i]);
        }
        // The idle lets the sheet's result reach the form's list before a row is read.
        sheet.findViewById(save).performClick();
        idle();
    }

    private static void addPlace(CVActivity cv, String... values) {
        click(cv, R.id.cv_job_info_add_work_place);
        // Values are given in the order name, job, phone, time.
        fillSheet(R.id.add_work_place_save, new int[]{R.id.add_work_place_name, R.id.add_work_place_job,
                R.id.add_work_place_phone, R.id.add_work_place_time}, values);
    }

    private static View row(Activity activity, int recycler, int position) {
        RecyclerView rv = activity.findViewById(recycler);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // .itemView would then throw. Idling first lets the adapter bind its rows.
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static CVActivity openForm(String job) {
        // setup() runs create, start and resume, and the "jobType" extra selects which job's form
        // variant opens.
        CVActivity cv = Robolectric.buildActivity(CVActivity.class, new Intent().putExtra("jobType", job)).setup().get();
        // More than one item in social status means its choices have loaded. The one-second idle
        // then runs delayed posts, such as filling in an existing CV, before the test types.
        waitFor(() -> ((Spinner) cv.findViewById(R.id.cv_personal_info_social_status)).getCount() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return cv;
    }

    private static HomeActivity jobsHub() {
        // Opens the jobs section through the navigation menu, the same path a user takes.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_jobs, 0);
        idle();
        return home;
    }

    /** The hub's sheet: picks the job (position in the sheet's list) and searches. */
    private static void chooseJob(HomeActivity home, int tile, int job) {
        // The tile decides where the search leads. From the tests, job positions map as 0
        // pharmacist, 1 manager, 2 assistant and 3 delivery.
        click(home, tile);
        Dialog sheet = latest();
        select(sheet.getWindow().getDecorView(), R.id.spinner_job, job);
        sheet.findViewById(R.id.btn_dialog_search).performClick();
        idle();
    }

    private static RecyclerView requests(HomeActivity home) {
        // Position 0 is the job the pharmacist CVs use.
        chooseJob(home, R.id.jobs_request_employees, 0);
        RecyclerView rv = home.findViewById(R.id.rv_employ);
        // An empty result never gets adapter items, so the empty-state view is accepted as an
        // answer too.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 || home.findViewById(R.id.rl_no).isShown());
        return rv;
    }

    /** Number of CV rows (ad slots left out) after the list has answered. */
    private static int cvRows(HomeActivity home, RecyclerView rv) {
        // The refresh indicator stays on while a request is in flight, so counting before it stops
        // could read the previous page.
        waitFor(() -> !((SwipeRefreshLayout) home.findViewById(R.id.swipe_layout)).isRefreshing());
        return contentRows(rv);
    }

    /** The list's filter sheet: sets each spinner id to its position, then searches. */
    private static void filter(HomeActivity home, int... spinnerAndPosition) {
        // Arguments are read as pairs of spinner id and position, so an odd count would index past
        // the end. With no arguments the sheet just searches again with its current values.
        click(home, R.id.fb_filter);
        View sheet = latest().getWindow().getDecorView();
        for (int i = 0; i < spinnerAndPosition.length; i += 2) {
            select(sheet, spinnerAndPosition[i], spinnerAndPosition[i + 1]);
        }
        sheet.findViewById(R.id.btn_dialog_search).performClick();
        idle();
    }

    @Test
    public void hubSendsTheChosenJobToTheFormOrTheList() {
        HomeActivity home = jobsHub();
        // Searching with no job chosen must show the enterJob toast and keep the sheet open.
        click(home, R.id.jobs_request_job);
        latest().findViewById(R.id.btn_dialog_search).performClick();
        assertEquals(home.getString(R.string.enterJob), ShadowToast.getTextOfLatestToast());
        assertTrue(latest().isShowing());

        chooseJob(home, R.id.jobs_request_job, 3);
        // Position 3 sends "delivery" to the form.
        Intent form = shadowOf(home).getNextStartedActivity();
        assertEquals(CVActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("delivery", form.getStringExtra("jobType"));
        click(home, R.id.jobs_add_ads);
        Intent addAd = shadowOf(home).getNextStartedActivity();
        assertEquals(AddAdsActivity.class.getName(), addAd.getComponent().getClassName());
        // Both ad routes carry the category id "6".
        assertEquals("6", addAd.getStringExtra("catId"));

        chooseJob(home, R.id.jobs_request_employees, 1);
        FragmentManager fragments = home.getSupportFragmentManager();
        // Position 1 on the employees tile places "manager" in the request fragment's arguments.
        assertEquals("manager", ((EmployRequestsFragment) fragments.findFragmentById(R.id.tabFrameLayout))
                .getArguments().getString("jobType"));
        // Returns from the request fragment so the hub's ads tile can be clicked again.
        fragments.popBackStackImmediate();
        click(home, R.id.jobs_ads);
        assertEquals("6", ((AdsFragment) fragments.findFragmentById(R.id.tabFrameLayout)).getArguments()
                .getString("catId"));
    }

    @Test
    public void createCvWithTwoPlacesAndASupporter() {
        CVActivity cv = openForm("pharmacist");
        View page = cv.getWindow().getDecorView();
        type(page, R.id.cv_personal_info_university, "Cairo University");
        type(page, R.id.cv_personal_info_union_enrollment_num, "12345");
        select(page, R.id.cv_personal_info_governorate, 1);
        select(page, R.id.cv_personal_info_city, 2);
        // Born and graduation years are positions in the spinners' year lists, not years.
        select(page, R.id.cv_personal_info_born_year, 51);
        select(page, R.id.cv_personal_info_grad_year, 73);
        select(page, R.id.cv_personal_info_social_status, 1);
        // Continue only shows the job-info page when the personal fields pass their checks.
        click(cv, R.id.cv_personal_info_continue);
        assertTrue(cv.findViewById(R.id.cv_job_info_layout).isShown());

        // Position 2 is stored as "from_1_to_3", as the saved row confirms below.
        select(page, R.id.cv_job_info_experience_years, 2);
        select(page, R.id.cv_job_info_work_time, 1);
        type(page, R.id.cv_job_info_current_work, "City Pharmacy");
        click(cv, R.id.cv_job_info_available);
        // Choosing WhatsApp is saved as "whatsapp" in cv_fav_communications.
        click(cv, R.id.cv_job_info_check_whats);
        addPlace(cv, "Nile Pharmacy", "Pharmacist", "0221234567", "2015-2018");
        addPlace(cv, "Delta Pharmacy", "Manager", "0507654321", "2018-2020");
        // The supporter goes on the first place. Its sheet's save is followed by an alert whose
        // positive button must be pressed before the supporter shows on the row.
        row(cv, R.id.cv_job_info_prev_work_recycler, 0).findViewById(R.id.previous_work_add_supporter_btn).performClick();
        fillSheet(R.id.add_supporter_save, new int[]{R.id.add_supporter_name, R.id.add_supporter_job,
                R.id.add_supporter_whats}, "Omar Said", "Owner", "01099999999");
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, row(cv, R.id.cv_job_info_prev_work_recycler, 0)
                .findViewById(R.id.previous_work_supporter1_layout).getVisibility());

        click(cv, R.id.cv_job_info_save_cv);
        // The form finishes only after the server has answered the save.
        waitFor(cv::isFinishing);
        assertEquals(cv.getString(R.string.thank_you_cv_add), ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = server.store().table("cvs").get(0);
        assertEquals("from_1_to_3", saved.get("cv_years_of_experience"));
        assertEquals("whatsapp", saved.get("cv_fav_communications"));
        List<Map<String, Object>> places = (List<Map<String, Object>>) saved.get("cv_prev_work_places");
        // Places keep the order they were added in, so the second one added sits at index 1.
        assertEquals("Delta Pharmacy", places.get(1).get("place"));
        assertEquals("Omar Said", ((List<Map<String, Object>>) places.get(0).get("verf")).get(0).get("supporter_name"));
        // A place with no supporter still has a "verf" entry, stored as an empty list rather than
        // left out.
        assertEquals(0, ((List<?>) places.get(1).get("verf")).size());
        assertEquals("1", saved.get("cv_docs_num"));
    }

    @Test
    public void listShowsTheJobsCvsAndFiltersThemInAndOut() throws Exception {
        // Three CVs: the user's available pharmacist CV with one supporter, member 42's
        // unavailable pharmacist CV, and a manager CV that the pharmacist list must leave out.
        addCv(ME, "Ahmed Ali Hassan", "pharmacist", "1", "1_Nile_Pharmacist_022_2015", "1_Omar_Owner_010");
        addCv("42", "Mona Adel Saleh", "pharmacist", "0", "", null);
        addCv("42", "Mona Adel Saleh", "manager", "1", "", null);
        HomeActivity home = jobsHub();
        RecyclerView rv = requests(home);
        // Two rows, both pharmacist CVs.
        assertEquals(2, cvRows(home, rv));
        // newest first
        TextView name = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("Mona Adel Saleh", name.getText().toString());

        // Availability 1 with support 1 leaves only the user's CV, which has a supporter, so its
        // support icon shows.
        filter(home, R.id.spinner_available, 1, R.id.spinner_support, 1);
        assertEquals(1, cvRows(home, rv));
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_support)
                .getVisibility());
        // The sheet keeps earlier choices. Availability 2 with support still at 1 matches nothing,
        // and then support 2 brings back member 42's unsupported CV.
        filter(home, R.id.spinner_available, 2);
        waitFor(() -> home.findViewById(R.id.rl_no).isShown());
        filter(home, R.id.spinner_support, 2);
        assertEquals(1, cvRows(home, rv));
        // a city of another governorate is not kept when the governorate changes
        filter(home, R.id.spinner_gov, 2, R.id.spinner_city, 1);
        waitFor(() -> home.findViewById(R.id.rl_no).isShown());
        // Both seeded CVs use governorate "1" and city "2". Governorate 2 matches none, and
        // returning to governorate 1 alone finds one again because the other governorate's city
        // was dropped.
        filter(home, R.id.spinner_gov, 1);
        assertEquals(1, cvRows(home, rv));
    }

    @Test
    public void aNewFilterSearchPlacesTheAdSlotAfterFiveCvsAgain() throws Exception {
        // Seven CVs, enough to fill the five rows before an ad slot and continue after it.
        for (int i = 0; i < 7; i++) {
            addCv(String.valueOf(100 + i), "Member Number " + i, "pharmacist", "1", "", null);
        }
        HomeActivity home = jobsHub();
        RecyclerView rv = requests(home);
        assertEquals(7, cvRows(home, rv));
        // A search with no spinner changes rebuilds the list. The ad slot, view type 1, must again
        // sit at adapter position 5, right after CV positions 0 to 4.
        filter(home);
        assertEquals(7, cvRows(home, rv));
        assertEquals(1, rv.getAdapter().getItemViewType(5));
    }

    @Test
    public void previewShowsTheWorkPlacesAndWhoVerifiedThem() throws Exception {
        // Only the first place carries the leading "1" that the verification entry names, so only
        // that place gets a verify button.
        addCv("42", "Mona Adel Saleh", "pharmacist", "0", "1_Nile_Pharmacist_022_2015,2_Delta_Manager_050_2018",
                "1_Omar Said_Owner_010");
        HomeActivity home = jobsHub();
        RecyclerView rv = requests(home);
        // Robolectric records the started intent without launching it, so the preview is built
        // from that intent by hand.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_user).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        PreviewCVActivity preview = Robolectric.buildActivity(PreviewCVActivity.class, intent).setup().get();
        assertEquals("Mona Adel Saleh", text(preview, R.id.preview_cv_usr_name));
        assertEquals(preview.getString(R.string.female), text(preview, R.id.preview_cv_gender));
        // The city name comes from the seeded city id, and the edit test expects the same name in
        // the city spinner.
        assertEquals("المعادي", text(preview, R.id.preview_cv_city));
        // The send-message button is shown here on member 42's CV.
        assertTrue(preview.findViewById(R.id.preview_cv_send_msg_btn).isShown());
        assertEquals(View.GONE, row(preview, R.id.preview_cv_prev_work_recycler, 1).findViewById(R.id.btn_verify)
                .getVisibility());
        row(preview, R.id.preview_cv_prev_work_recycler, 0).findViewById(R.id.btn_verify).performClick();
        idle();
        // The verify dialog is looked up by its tag, and its list shows the place's supporters.
        DialogFragment verify = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("verify_dialog");
        RecyclerView verifiers = verify.getView().findViewById(R.id.rv_verify);
        idle();
        assertEquals("Omar Said", ((TextView) verifiers.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_name_tv)).getText().toString());
    }

    @Test
    public void editChangesAPlaceRemovesAnotherAndKeepsOneCopyOfTheSupporter() throws Exception {
        addCv(ME, "Ahmed Ali Hassan", "pharmacist", "1", "1_Nile_Pharmacist_022_2015,2_Delta_Manager_050_2018",
                "1_Omar Said_Owner_010");
        CVActivity cv = openForm("pharmacist");
        // The remove button appears once the user's existing CV has loaded into the form.
        waitFor(() -> cv.findViewById(R.id.ib_remove).isShown());
        View page = cv.getWindow().getDecorView();
        assertEquals("Cairo University", text(cv, R.id.cv_personal_info_university));
        // The seeded CV has no union enrollment number, and continue needs one.
        type(page, R.id.cv_personal_info_union_enrollment_num, "12345");
        assertEquals("المعادي", ((Spinner) cv.findViewById(R.id.cv_personal_info_city)).getSelectedItem());
        click(cv, R.id.cv_personal_info_continue);
        assertTrue(cv.findViewById(R.id.cv_job_info_layout).isShown());

        // Clicking a place row opens its sheet already filled from the stored entry, so "Nile" is
        // the place part of "1_Nile_...".
        row(cv, R.id.cv_job_info_prev_work_recycler, 0).performClick();
        assertEquals("Nile", ((EditText) latest().findViewById(R.id.add_work_place_name)).getText().toString());
        // Only the phone changes, and the other fields keep their loaded values.
        fillSheet(R.id.add_work_place_save, new int[]{R.id.add_work_place_phone}, "0223334444");
        // Clicking the first supporter slot reopens that supporter for editing, and saving
        // replaces it rather than adding a second copy.
        row(cv, R.id.cv_job_info_prev_work_recycler, 0).findViewById(R.id.previous_work_supporter1_layout).performClick();
        assertEquals("Omar Said", ((EditText) latest().findViewById(R.id.add_supporter_name)).getText().toString());
        fillSheet(R.id.add_supporter_save, new int[]{R.id.add_supporter_job}, "Manager");
        // Deleting a place asks for confirmation first.
        row(cv, R.id.cv_job_info_prev_work_recycler, 1).findViewById(R.id.previous_work_delete).performClick();
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(cv, R.id.cv_job_info_save_cv);
        waitFor(cv::isFinishing);
        assertEquals(cv.getString(R.string.thank_you_cv_add), ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> places = (List<Map<String, Object>>) server.store().table("cvs").get(0)
                .get("cv_prev_work_places");
        // One place remains, with the new phone, and one verifier, with the edited job.
        assertEquals(1, places.size());
        assertEquals("0223334444", places.get(0).get("phone_num"));
        List<Map<String, Object>> verifiers = (List<Map<String, Object>>) places.get(0).get("verf");
        assertEquals(1, verifiers.size());
        assertEquals("Manager", verifiers.get(0).get("supporter_job"));
    }

    @Test
    public void aRemovedPlaceLeavesTheOtherPlacesSupporterInItsOwnSlot() throws Exception {
        // Both supporters carry "1", so both sit on the first place, in slots one and two.
        addCv(ME, "Ahmed Ali Hassan", "pharmacist", "1", "1_Nile_Pharmacist_022_2015,2_Delta_Manager_050_2018",
                "1_Omar Said_Owner_010,1_Sara Adel_Manager_011");
        CVActivity cv = openForm("pharmacist");
        waitFor(() -> cv.findViewById(R.id.ib_remove).isShown());
        type(cv.getWindow().getDecorView(), R.id.cv_personal_info_union_enrollment_num, "12345");
        click(cv, R.id.cv_personal_info_continue);
        // Deletes the first supporter, then the second place, each confirmed through its alert.
        row(cv, R.id.cv_job_info_prev_work_recycler, 0).findViewById(R.id.previous_supporter1_delete).performClick();
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        row(cv, R.id.cv_job_info_prev_work_recycler, 1).findViewById(R.id.previous_work_delete).performClick();
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The remaining supporter stays in slot two, so slot one stays hidden and only that
        // supporter is saved.
        assertEquals(View.GONE, row(cv, R.id.cv_job_info_prev_work_recycler, 0)
                .findViewById(R.id.previous_work_supporter1_layout).getVisibility());
        click(cv, R.id.cv_job_info_save_cv);
        waitFor(cv::isFinishing);
        List<Map<String, Object>> places = (List<Map<String, Object>>) server.store().table("cvs").get(0)
                .get("cv_prev_work_places");
        List<Map<String, Object>> verifiers = (List<Map<String, Object>>) places.get(0).get("verf");
        assertEquals(1, verifiers.size());
        assertEquals("Sara Adel", verifiers.get(0).get("supporter_name"));
    }

    @Test
    public void deleteIsRefusedWhileTheCvIsGoneAndRemovesItOtherwise() throws Exception {
        addCv(ME, "Ahmed Ali Hassan", "manager", "1", "", null);
        CVActivity cv = openForm("manager");
        waitFor(() -> cv.findViewById(R.id.ib_remove).isShown());
        click(cv, R.id.ib_remove);
        // Cancel closes the confirmation without deleting.
        latest().findViewById(R.id.btn_cancel).performClick();
        assertFalse(latest().isShowing());
        // With the row taken out, the server has no CV to delete, so the next accept must fail.
        Map<String, Object> saved = server.store().table("cvs").remove(0);
        click(cv, R.id.ib_remove);
        latest().findViewById(R.id.btn_accept).performClick();
        // The request runs off the main thread, so real time passes before idling lets its reply
        // reach the screen.
        Thread.sleep(500);
        idle();
        // On failure the confirmation stays open and the form does not finish.
        assertTrue(latest().isShowing());
        assertFalse(cv.isFinishing());

        // Putting the row back lets the second accept delete it, finish the form and empty the
        // table.
        server.store().table("cvs").add(saved);
        latest().findViewById(R.id.btn_accept).performClick();
        waitFor(cv::isFinishing);
        assertEquals("تم حذف السيرة الذاتية الخاصة بك بنجاح", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("cvs").isEmpty());
    }

    @Test
    public void deliveryFormChecksItsOwnFieldsAndSavesThem() {
        CVActivity cv = openForm("delivery");
        View page = cv.getWindow().getDecorView();
        // The delivery variant hides the university field.
        assertFalse(cv.findViewById(R.id.cv_personal_info_university).isShown());
        // A four-digit phone fails, and the missing qualification and governorate each raise a
        // toast, so the form stays on the personal page.
        type(page, R.id.cv_personal_info_phone, "0101");
        click(cv, R.id.cv_personal_info_continue);
        assertNotNull(((EditText) cv.findViewById(R.id.cv_personal_info_phone)).getError());
        assertTrue(ShadowToast.showedToast(cv.getString(R.string.please_select_qualification)));
        assertTrue(ShadowToast.showedToast(cv.getString(R.string.enterGov)));
        assertFalse(cv.findViewById(R.id.cv_job_info_layout).isShown());

        type(page, R.id.cv_personal_info_phone, "01012345678");
        // Choosing that a qualification exists is stored as "exist" in cv_bc.
        click(cv, R.id.cv_personal_info_qual_exist);
        select(page, R.id.cv_personal_info_governorate, 2);
        select(page, R.id.cv_personal_info_city, 1);
        select(page, R.id.cv_personal_info_born_year, 60);
        select(page, R.id.cv_personal_info_social_status, 2);
        click(cv, R.id.cv_personal_info_continue);
        select(page, R.id.cv_job_info_experience_years, 1);
        select(page, R.id.cv_job_info_work_time, 4);
        type(page, R.id.cv_job_info_current_work, "Fast Delivery");
        // Choosing not available is stored as cv_member_status "0".
        click(cv, R.id.cv_job_info_not_available);
        // Saving with no contact method or transport is refused, with one toast for each.
        click(cv, R.id.cv_job_info_save_cv);
        assertTrue(ShadowToast.showedToast(cv.getString(R.string.please_select_contact_method)));
        assertTrue(ShadowToast.showedToast(cv.getString(R.string.enterTransport)));

        click(cv, R.id.cv_job_info_add_work_place);
        Dialog sheet = latest();
        // A place name containing an underscore is refused; the seeded place strings use
        // underscores to separate their parts.
        fillSheet(R.id.add_work_place_save, new int[]{R.id.add_work_place_name, R.id.add_work_place_job,
                R.id.add_work_place_phone, R.id.add_work_place_time}, "Nile_Pharmacy", "Driver", "022", "2019");
        // The sheet stays open with an error on the name, and dismissing it adds no place, which
        // is why zero places are saved.
        assertTrue(sheet.isShowing());
        assertNotNull(((EditText) sheet.findViewById(R.id.add_work_place_name)).getError());
        sheet.dismiss();

        click(cv, R.id.cv_job_info_check_phone);
        // Transport position 3 is saved as the text asserted below.
        select(page, R.id.cv_job_info_transport, 3);
        click(cv, R.id.cv_job_info_save_cv);
        waitFor(cv::isFinishing);
        Map<String, Object> saved = server.store().table("cvs").get(0);
        assertEquals("exist", saved.get("cv_bc"));
        assertEquals("دراجة نارية", saved.get("cv_delivery"));
        // The delivery form never sets a graduation year, so an empty string is stored.
        assertEquals("", saved.get("cv_member_grad_year"));
        assertEquals("0", saved.get("cv_member_status"));
        assertEquals(0, ((List<?>) saved.get("cv_prev_work_places")).size());
    }

    @Test
    public void aSecondCvForTheSameJobIsRefused() throws Exception {
        // The form is opened first, so it loads no existing CV, and the seeded casher CV only
        // exists on the server when saving.
        CVActivity cv = openForm("casher");
        addCv(ME, "Ahmed Ali Hassan", "casher", "1", "", null);
        View page = cv.getWindow().getDecorView();
        type(page, R.id.cv_personal_info_university, "Ain Shams");
        type(page, R.id.cv_personal_info_qualification, "Commerce");
        select(page, R.id.cv_personal_info_governorate, 1);
        select(page, R.id.cv_personal_info_city, 1);
        select(page, R.id.cv_personal_info_born_year, 60);
        select(page, R.id.cv_personal_info_grad_year, 80);
        select(page, R.id.cv_personal_info_social_status, 1);
        click(cv, R.id.cv_personal_info_continue);
        select(page, R.id.cv_job_info_experience_years, 1);
        select(page, R.id.cv_job_info_work_time, 2);
        type(page, R.id.cv_job_info_current_work, "Market");
        click(cv, R.id.cv_job_info_available);
        click(cv, R.id.cv_job_info_save_cv);
        String refused = cv.getString(R.string.this_user_is_already_registerd_befor);
        // The server refuses a second CV for the same member and job; the form stays open and the
        // table keeps its one row.
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cv.isFinishing());
        assertEquals(1, server.store().table("cvs").size());
    }

    @Test
    public void retryAfterALostConnectionLoadsOnePagePerScroll() throws Exception {
        // The port is kept so the restarted server answers at the address the app already uses.
        int port = server.port();
        server.stop();
        HomeActivity home = jobsHub();
        chooseJob(home, R.id.jobs_request_employees, 2);
        // With the server stopped, the list shows its no-connection view.
        waitFor(() -> home.findViewById(R.id.rl_no_connection).isShown());
        server = ApiServer.start(port);
        for (int i = 0; i < 33; i++) {
            // 33 assistant CVs make more pages than the scrolls below load.
            addCv(String.valueOf(100 + i), "Member Number " + i, "assistant", "1", "", null);
        }
        click(home, R.id.btn_refresh);
        RecyclerView rv = home.findViewById(R.id.rv_employ);
        // The refresh loads one page of 8 CVs.
        assertEquals(8, cvRows(home, rv));
        for (int rows : new int[]{16, 24}) {
            // Each scroll to the end must add exactly one page, giving 16 and then 24. Idling runs
            // the scroll, and the sleep lets the network reply arrive.
            rv.smoothScrollBy(0, 100000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(300);
            assertEquals(rows, cvRows(home, rv));
        }
    }

    @Test
    public void aDragAtTheEndOfTheListLoadsOnePage() throws Exception {
        for (int i = 0; i < 33; i++) {
            addCv(String.valueOf(100 + i), "Member Number " + i, "assistant", "1", "", null);
        }
        HomeActivity home = jobsHub();
        chooseJob(home, R.id.jobs_request_employees, 2);
        RecyclerView rv = home.findViewById(R.id.rv_employ);
        assertEquals(8, cvRows(home, rv));
        // After scrolling to the end, one drag must load one more page, taking the 8 rows to 16.
        rv.scrollBy(0, 100000);
        drag(rv);
        Thread.sleep(300);
        assertEquals(16, cvRows(home, rv));
    }
}
