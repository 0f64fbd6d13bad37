/*
 * Builds the jobs hub, where four panels open a job-type filter sheet, the ads list for category 6
 * or the add-ad screen. onCreateView sets the title and tab on HomeActivity, then initViews finds
 * the panels and builds the bottom-sheet dialog with its spinner and search button. setSpinnerTxt
 * fills the spinner before the click and selection listeners are attached. The two request panels
 * share the one dialog and differ only by whichBtn. The search button reads it to send the chosen
 * job type either to EmployRequestsFragment or to CVActivity.
 */
package evvebex.com.phapp.fragments;

import evvebex.com.phapp.Model.SpinnerJobsModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.AddAdsActivity;
import evvebex.com.phapp.activities.CVActivity;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.adapters.JobsSpinnerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class JobsFragment extends Fragment {

    LinearLayout mReqEmployees, mReqJobs, mAdsJobs, mAddJobs;
    private BottomSheetDialog dialogJobs;
    private Button btnSearch;
    private FragmentManager fragmentManager;
    /**
     * True after the employee-request panel opened the dialog, false after the job-request panel;
     * the search button uses it to pick its destination.
     */
    private boolean whichBtn;
    private Spinner spinJobs;
    private SpinnerJobsModel jobsModel;
    private ArrayList<SpinnerJobsModel> listJobs;
    /**
     * Value key of the spinner entry last selected, such as "manager"; "noValue" marks the hint
     * entry.
     */
    private String jobSelected;
    private JobsSpinnerAdapter adapterJobs;
    /**
     * Reused for every employee search, so each search overwrites the same jobType key before the
     * bundle is attached to a new fragment.
     */
    private Bundle bundle;



    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_jobs, container, false);
        getActivity().setTitle(R.string.jobs);
        ((HomeActivity) getActivity()).ib_add.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).selectedTab(R.id.nav_jobs);

        initViews(v);
        setupListeners();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the activity window, not to this view, so it is dismissed here to
        // keep it from staying open after the fragment's view is torn down.
        dialogJobs.dismiss();
    }

    private void initViews(View v) {
        // Used by the click handlers, which replace the content of tabFrameLayout and add the step
        // to the back stack so Back returns to this screen.
        fragmentManager = getFragmentManager();
        mReqEmployees = v.findViewById(R.id.jobs_request_employees);
        mReqJobs = v.findViewById(R.id.jobs_request_job);
        mAdsJobs = v.findViewById(R.id.jobs_ads);
        mAddJobs = v.findViewById(R.id.jobs_add_ads);

        dialogJobs = new BottomSheetDialog(getActivity());
        dialogJobs.setContentView(R.layout.dialog_jobs_filter);
        btnSearch = dialogJobs.findViewById(R.id.btn_dialog_search);
        spinJobs = dialogJobs.findViewById(R.id.spinner_job);
        listJobs = new ArrayList<>();
        bundle = new Bundle();
        setSpinnerTxt();
        setupListeners();

    }
    private void setSpinnerTxt() {

        // Each entry pairs a localized label for display with a fixed value key that the search
        // passes on.
        jobsModel = new SpinnerJobsModel(getString(R.string.pharmacist), "pharmacist");
        listJobs.add(jobsModel);
        jobsModel = new SpinnerJobsModel(getString(R.string.manager), "manager");
        listJobs.add(jobsModel);
        jobsModel = new SpinnerJobsModel(getString(R.string.assistant), "assistant");
        listJobs.add(jobsModel);
        jobsModel = new SpinnerJobsModel(getString(R.string.delivery), "delivery");
        listJobs.add(jobsModel);
        jobsModel = new SpinnerJobsModel(getString(R.string.casher), "casher");
        listJobs.add(jobsModel);
        // Hint entry shown when no job type is chosen
        jobsModel = new SpinnerJobsModel(getString(R.string.job_employ_type), "noValue");
        // Added last, so the hint sits at index 5 of listJobs.
        listJobs.add(jobsModel);

        Log.i("adapterJobs", listJobs.toString());

        adapterJobs = new JobsSpinnerAdapter(getContext(),listJobs);
        spinJobs.setAdapter(adapterJobs);
        spinJobs.setSelection(adapterJobs.getCount());

    }

    private void setupListeners() {
        mReqEmployees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogJobs.show();
                whichBtn = true;
            }
        });

        mReqJobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogJobs.show();
                whichBtn = false;
            }
        });

        mAdsJobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The ads list and the add-ad screen both receive category id "6" as a string.
                bundle.putString("catId", "6");
                AdsFragment adsFragment = new AdsFragment();
                adsFragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.tabFrameLayout, adsFragment).addToBackStack(null).commit();

            }
        });

        mAddJobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FacebookSdk.getApplicationContext(), AddAdsActivity.class);
                i.putExtra("catId","6");
                startActivity(i);

            }
        });

        spinJobs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position indexes listJobs directly, so the adapter's positions must
                // follow the list order.
                jobSelected = listJobs.get(i).value;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (whichBtn) {
                    // Choosing the hint value blocks the search and shows a toast; the dialog
                    // stays open so another type can be picked.
                    if (!jobSelected.equals("noValue")) {
                        dialogJobs.cancel();
                        Log.i("jobSelected", jobSelected);
                        bundle.putString("jobType", jobSelected);
                        EmployRequestsFragment employRequestsFragment = new EmployRequestsFragment();
                        employRequestsFragment.setArguments(bundle);
                        fragmentManager.beginTransaction().replace(R.id.tabFrameLayout, employRequestsFragment).addToBackStack(null).commit();
                    }
                    else
                        Toast.makeText(getContext(), R.string.enterJob, Toast.LENGTH_SHORT).show();

                } else {
                    if (!jobSelected.equals("noValue")) {
                        dialogJobs.cancel();
                        // This path opens CVActivity with the job type as an intent extra instead
                        // of swapping fragments.
                        startActivity(new Intent(getActivity(), CVActivity.class).putExtra("jobType",jobSelected));
                    }
                    else
                        Toast.makeText(getContext(), R.string.enterJob, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }
}
