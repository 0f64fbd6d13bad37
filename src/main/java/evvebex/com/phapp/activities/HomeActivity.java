/*
 * Runs the app's main screen: a right-side navigation drawer whose items either swap fragments
 * into one frame layout or start other activities. Login state is read once from cached
 * preferences in initView. When the user is logged out, the frame is hidden and a sign-in dialog
 * gates the account-only items and the add button. Each time the drawer opens, an API call fetches
 * counts that become badges on four menu items, plus six deal category ids that are later handed
 * to the ads categories fragment. The header's sign-out row calls the logout API with the Firebase
 * instance token fetched at startup.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.GeneralInsertModel;
import evvebex.com.phapp.Model.MenuCountModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.fragments.AdsCategoriesFragment;
import evvebex.com.phapp.fragments.FavouriteFragment;
import evvebex.com.phapp.fragments.HomeFragment;
import evvebex.com.phapp.fragments.JobsFragment;
import evvebex.com.phapp.fragments.MessagesFragment;
import evvebex.com.phapp.fragments.NotificationFragment;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends ParentActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Intent termsIntent;
    private ImageButton ib_menu;
    private FrameLayout frameLayout;
    /**
     * Visible only while the home fragment is shown. Opens post creation, or the sign-in dialog
     * when logged out.
     */
    public ImageButton ib_add;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    /**
     * Starts at 0, which matches no resource id, so the first selection of any fragment item
     * always replaces the frame.
     */
    private int mSelectedId;
    private FragmentManager fragmentManager;
    private TextView tvSign;
    private TextView tvUser;
    private CircleImageView ivProfilePic;
    private LinearLayout linearSignOut;
    /**
     * Snapshot of the cached userActive flag, taken once in initView and never reread here. The
     * profile photo click is the only place that reads the cache again itself.
     */
    private Boolean isLogin;
    private Menu menu;
    private MenuItem navNotify, navDeal, navMsg, navCv;
    /**
     * Action views of the notification, message, jobs and ads items, used as badges by the menu
     * count request.
     */
    private TextView notifyTV, msgTV, cvTV, dealTV;
    private String userId;
    /**
     * Built and shown only when logged out. Every later use of alertDialog sits behind a !isLogin
     * check or inside this dialog's own buttons.
     */
    private AlertDialog.Builder dialog;
    private AlertDialog alertDialog;
    private View signDialogView;
    /**
     * Deal category ids from the last menu count response. They stay empty strings until a
     * response arrives and go to AdsCategoriesFragment only when logged in.
     */
    private String dealCat1, dealCat2, dealCat3, dealCat4, dealCat5, dealCat6;
    /**
     * Firebase instance token, null until the async fetch in initView succeeds. The logout request
     * sends whatever it holds at click time.
     */
    private String newToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // initView must run first, because setupListeners attaches to views and reads fields that
        // it assigns.
        initView();
        setupListeners();
    }

    private void initView() {
        // Starting empty means the ads bundle carries empty strings, not nulls, if ads is opened
        // before any count response.
        dealCat1 = dealCat2 = dealCat3 = dealCat4 = dealCat5 = dealCat6 = "";
        ib_menu = findViewById(R.id.ib_menu);
        ib_add = findViewById(R.id.ib_add);
        navigationView = findViewById(R.id.navigation_view);
        drawer = findViewById(R.id.drawer_layout);
        // Built once and reused for every terms selection.
        termsIntent = new Intent(getApplicationContext(), TermsActivity.class);
        navigationView.setNavigationItemSelectedListener(this);
        // The first header view holds the photo, the user name and the sign-in/out row.
        View headerView = navigationView.getHeaderView(0);
        ivProfilePic = headerView.findViewById(R.id.iv_nav_photo);
        tvUser = headerView.findViewById(R.id.tv_user);
        linearSignOut = headerView.findViewById(R.id.lay_login_signup);
        tvSign = headerView.findViewById(R.id.tv_sign);
        fragmentManager = getSupportFragmentManager();
        // This only marks home as checked; the fragment shown sets mSelectedId through selectedTab.
        navigationView.setCheckedItem(R.id.nav_home);
        // The starting fragment is committed without addToBackStack, so Back cannot pop it and
        // leave the frame empty. Either the "notify" extra or the "notifications" action opens
        // notifications with the add button hidden.
        if (getIntent().getBooleanExtra("notify", false)) {
            ib_add.setVisibility(View.GONE);
            fragmentManager.beginTransaction().replace(R.id.tabFrameLayout, new NotificationFragment()).commit();
        } else {
            // The null check comes first because a launch intent may carry no action.
            if (getIntent().getAction() != null && getIntent().getAction().equals("notifications")) {
                ib_add.setVisibility(View.GONE);
                fragmentManager.beginTransaction().replace(R.id.tabFrameLayout, new NotificationFragment()).commit();
            } else {
                ib_add.setVisibility(View.VISIBLE);
                fragmentManager.beginTransaction().replace(R.id.tabFrameLayout, new HomeFragment()).commit();
            }
        }
        drawer.closeDrawer(Gravity.RIGHT);
        // With no cached name, the label shows the welcome text followed by a space.
        tvUser.setText(getText(R.string.welcome) + " " + Utils.getCachedString(this, "name", ""));
        String img = Utils.getCachedString(this, "image", "");
        // Loads a 200x200 center-cropped avatar, cached on disk in all forms. The default avatar
        // is shown when the load fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(200, 200)
                .error(R.drawable.img_change_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(getApplicationContext()).load(img).apply(options).into(ivProfilePic);
        // May be null when nothing is cached. It is sent as-is in the count and logout requests.
        userId = Utils.getCachedString(HomeActivity.this, "userId", null);
        // Passing the activity scopes the listener to it, so a result arriving after onStop is not
        // delivered and newToken stays null.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        newToken = instanceIdResult.getToken();
                    }
                });
        isLogin = Utils.getCachedBoolean(HomeActivity.this, "userActive", false);
        frameLayout = findViewById(R.id.tabFrameLayout);
        // Logged-out path: the frame is hidden and the sign-in dialog is inflated and shown right
        // away.
        if (!isLogin) {
            frameLayout.setVisibility(View.GONE);
            tvSign.setText("تسجيل الدخول");
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new AlertDialog.Builder(HomeActivity.this);
            signDialogView = li.inflate(R.layout.dialog_sign, null);
            dialog.setView(signDialogView);
            // Any exception from showing the dialog is swallowed so that activity setup continues.
            try {
                alertDialog = dialog.show();
            } catch (Exception ignored) {

            }
            // Must follow the inflation above, since signCheck looks up buttons inside
            // signDialogView.
            signCheck();
        }
        ib_add = findViewById(R.id.ib_add);
        menu = navigationView.getMenu();
        navNotify = menu.findItem(R.id.nav_notification);
        navMsg = menu.findItem(R.id.nav_message);
        navCv = menu.findItem(R.id.nav_jobs);
        navDeal = menu.findItem(R.id.nav_ads);
        // These casts require the menu to give each of the four items a TextView action view; any
        // other view type throws ClassCastException here.
        notifyTV = (TextView) navNotify.getActionView();
        msgTV = (TextView) navMsg.getActionView();
        cvTV = (TextView) navCv.getActionView();
        dealTV = (TextView) navDeal.getActionView();
    }

    private void setupListeners() {
        ib_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuIcon();
            }
        });
        ivProfilePic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the cache directly instead of isLogin, so the profile opens only while
                // userActive is cached as true.
                if (Utils.getCachedBoolean(HomeActivity.this, "userActive", false))
                    startActivity(new Intent(HomeActivity.this, MyProfileActivity.class)
                            .putExtra("userId", Utils.getCachedString(HomeActivity.this, "userId", null)));
            }
        });
        linearSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out the row leads to login and this activity stays in the task.
                if (!isLogin) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                } else {
                    showProgressDialog();
                    // Retrofit calls onResponse for any HTTP reply, error codes included, so
                    // preferences are cleared whenever the server answers. Only a network or
                    // conversion failure keeps the local session.
                    phapp.apiService.logout("YOUR_API_KEY", "YOUR_API_PASSWORD", newToken, userId).enqueue(new Callback<GeneralInsertModel>() {
                        @Override
                        public void onResponse(Call<GeneralInsertModel> call, Response<GeneralInsertModel> response) {
                            Utils.clearSharedPreferences(HomeActivity.this);
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                            // Finishing stops Back from returning to the home screen after logout.
                            finish();
                        }

                        @Override
                        public void onFailure(Call<GeneralInsertModel> call, Throwable t) {
                            // On failure the user stays signed in and can tap again.
                            hideProgressDialog();
                            Toast.makeText(HomeActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });
        ib_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users get the sign-in dialog again instead of the post form.
                if (!isLogin) {
                    alertDialog.show();
                } else {
                    startActivity(new Intent(HomeActivity.this, CreatePostActivity.class));
                }
            }
        });
        // The counts are refetched on every drawer opening, so the badges reflect the server at
        // that moment.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                String formateADDate;
                // Locale.US keeps ASCII digits and a Gregorian calendar in the timestamp, whatever
                // the device locale is.
                SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                formateADDate = sfd.format(new Date());
                Log.i("current_date", formateADDate);
                phapp.apiService.getMenuCount("YOUR_API_KEY", "YOUR_API_PASSWORD", userId, formateADDate)
                        .enqueue(new Callback<MenuCountModel>() {
                            @Override
                            public void onResponse(Call<MenuCountModel> call, Response<MenuCountModel> response) {
                                // A null body, as on an HTTP error reply, leaves the badges and
                                // deal ids as they were.
                                if (response.body() != null) {
                                    // Counts are compared as strings. For example, notifyCount "5"
                                    // gives a bold red "5" badge, while "0" empties the badge.
                                    // Exceptions from styling the badge are ignored.
                                    if (!response.body().getReturn().getNotifyCount().equals("0")) {
                                        try {
                                            notifyTV.setGravity(Gravity.CENTER_VERTICAL);
                                            notifyTV.setTypeface(null, Typeface.BOLD);
                                            notifyTV.setTextColor(getResColor(R.color.red));
                                            notifyTV.setText(response.body().getReturn().getNotifyCount());
                                        } catch (Exception ignored) {

                                        }
                                    } else {
                                        notifyTV.setText("");
                                    }

                                    // The cv count badges the jobs item.
                                    if (!response.body().getReturn().getCvCount().equals("0")) {
                                        try {
                                            cvTV.setGravity(Gravity.CENTER_VERTICAL);
                                            cvTV.setTypeface(null, Typeface.BOLD);
                                            cvTV.setTextColor(getResColor(R.color.red));
                                            cvTV.setText(response.body().getReturn().getCvCount());
                                        } catch (Exception ignored) {

                                        }
                                    } else {
                                        cvTV.setText("");
                                    }

                                    // The deal count badges the ads item.
                                    if (!response.body().getReturn().getDealCount().equals("0")) {
                                        try {
                                            dealTV.setGravity(Gravity.CENTER_VERTICAL);
                                            dealTV.setTypeface(null, Typeface.BOLD);
                                            dealTV.setTextColor(getResColor(R.color.red));
                                            dealTV.setText(response.body().getReturn().getDealCount());
                                        } catch (Exception ignored) {

                                        }
                                    } else {
                                        dealTV.setText("");
                                    }

                                    // The message count badges the messages item.
                                    if (!response.body().getReturn().getMsgCount().equals("0")) {
                                        try {
                                            msgTV.setGravity(Gravity.CENTER_VERTICAL);
                                            msgTV.setTypeface(null, Typeface.BOLD);
                                            msgTV.setTextColor(getResColor(R.color.red));
                                            msgTV.setText(response.body().getReturn().getMsgCount());
                                        } catch (Exception ignored) {

                                        }
                                    } else {
                                        msgTV.setText("");
                                    }

                                    // These are used by the next ads selection. An ads fragment
                                    // already on screen keeps the arguments it was built with.
                                    dealCat1 = response.body().getReturn().getDealCatID1();
                                    dealCat2 = response.body().getReturn().getDealCatID2();
                                    dealCat3 = response.body().getReturn().getDealCatID3();
                                    dealCat4 = response.body().getReturn().getDealCatID4();
                                    dealCat5 = response.body().getReturn().getDealCatID5();
                                    dealCat6 = response.body().getReturn().getDealCatID6();
                                }
                            }

                            // Failures are ignored, so the badges keep their previous text.
                            @Override
                            public void onFailure(Call<MenuCountModel> call, Throwable t) {

                            }
                        });

            }
        });
    }

    private void onMenuIcon() {
        // Toggles the drawer, which is anchored to the right edge.
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            drawer.openDrawer(Gravity.RIGHT);
        }
    }

    private void signCheck() {
        Button signIn = signDialogView.findViewById(R.id.btn_sign_in);
        Button cancel = signDialogView.findViewById(R.id.btn_cancel);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first keeps this activity out of the back stack behind the login
                // screen.
                finish();
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss keeps the dialog object, so later show calls redisplay the same view
                // with these listeners.
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before doing anything else.
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            if (!isLogin) {
                // finishAffinity also closes the activities below this one in the task, so a
                // logged-out user leaves the app.
                finishAffinity();
            } else {
                // Pops fragment entries added by drawer selections one by one. Once none remain,
                // the activity finishes.
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Activity items close the drawer and slide in. Fragment items replace the frame and push
        // a back-stack entry. Account items show the sign-in dialog when logged out and leave the
        // drawer open.
        int id = menuItem.getItemId();
        if (id == R.id.nav_contact_us) {
            startActivity(new Intent(HomeActivity.this, ContactUsActivity.class));
            drawer.closeDrawer(Gravity.RIGHT);
            // The transition override must come right after startActivity to replace that launch's
            // animation.
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (id == R.id.nav_policies) {
            startActivity(new Intent(HomeActivity.this, PrivacyPolicyActivity.class));
            drawer.closeDrawer(Gravity.RIGHT);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (id == R.id.nav_terms) {
            startActivity(termsIntent);
            drawer.closeDrawer(Gravity.RIGHT);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (id == R.id.nav_edit) {
            // Gated branches hide the frame and show the sign-in dialog without closing the
            // drawer.
            if (!isLogin) {
                frameLayout.setVisibility(View.GONE);
                alertDialog.show();
            } else {
                startActivity(new Intent(HomeActivity.this, EditMyAccActivity.class));
                drawer.closeDrawer(Gravity.RIGHT);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(HomeActivity.this, AboutActivity.class));
            drawer.closeDrawer(Gravity.RIGHT);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (id == R.id.nav_ads) {
            // mSelectedId holds the last drawer item whose fragment was shown. Selecting it again
            // only closes the drawer, so the same fragment is not stacked twice.
            if (mSelectedId != id) {
                mSelectedId = id;
                // Ads is the only fragment item without a login gate. It makes the frame visible
                // even when logged out, and in that case passes an empty bundle.
                frameLayout.setVisibility(View.VISIBLE);
                ib_add.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                if (isLogin) {
                    bundle.putString("dealCat1", dealCat1);
                    bundle.putString("dealCat2", dealCat2);
                    bundle.putString("dealCat3", dealCat3);
                    bundle.putString("dealCat4", dealCat4);
                    bundle.putString("dealCat5", dealCat5);
                    bundle.putString("dealCat6", dealCat6);

                }
                AdsCategoriesFragment fragment = new AdsCategoriesFragment();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.tabFrameLayout, fragment).addToBackStack(null).commit();
                drawer.closeDrawer(Gravity.RIGHT);
            } else {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        } else if (id == R.id.nav_home) {
            // With mSelectedId still 0 while the startup HomeFragment is shown, the first Home
            // selection replaces it with a new instance and pushes a back-stack entry.
            if (mSelectedId != id) {
                if (!isLogin) {
                    // Logged out, the new HomeFragment is committed but the frame stays hidden.
                    // Only the add button is shown, and it leads to the sign-in dialog.
                    frameLayout.setVisibility(View.GONE);
                }
                mSelectedId = id;
                ib_add.setVisibility(View.VISIBLE);
                fragmentManager.beginTransaction().replace(R.id.tabFrameLayout, new HomeFragment()).addToBackStack(null).commit();
                drawer.closeDrawer(Gravity.RIGHT);
            } else {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        } else if (id == R.id.nav_message) {
            // Messages are gated the same way as the other account items.
            if (!isLogin) {
                frameLayout.setVisibility(View.GONE);
                alertDialog.show();
            } else {
                if (mSelectedId != id) {
                    mSelectedId = id;
                    ib_add.setVisibility(View.GONE);
                    fragmentManager.beginTransaction().replace(R.id.tabFrameLayout, new MessagesFragment()).addToBackStack(null).commit();
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.closeDrawer(Gravity.RIGHT);
                }
            }
        } else if (id == R.id.nav_jobs) {
            // Jobs are gated and take the add button away while shown.
            if (!isLogin) {
                frameLayout.setVisibility(View.GONE);
                alertDialog.show();
            } else {
                if (mSelectedId != id) {
                    ib_add.setVisibility(View.GONE);
                    mSelectedId = id;
                    fragmentManager.beginTransaction().replace(R.id.tabFrameLayout, new JobsFragment()).addToBackStack(null).commit();
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.closeDrawer(Gravity.RIGHT);
                }
            }

        } else if (id == R.id.nav_notification) {
            // Notifications follow the same gate and reselection rule as jobs.
            if (!isLogin) {
                frameLayout.setVisibility(View.GONE);
                alertDialog.show();
            } else {
                if (mSelectedId != id) {
                    ib_add.setVisibility(View.GONE);
                    mSelectedId = id;
                    fragmentManager.beginTransaction().replace(R.id.tabFrameLayout, new NotificationFragment()).addToBackStack(null).commit();
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.closeDrawer(Gravity.RIGHT);
                }
            }
        } else if (id == R.id.nav_favourits) {
            // Favourites follow the same gate and reselection rule as jobs.
            if (!isLogin) {
                frameLayout.setVisibility(View.GONE);
                alertDialog.show();
            } else {
                if (mSelectedId != id) {
                    ib_add.setVisibility(View.GONE);
                    mSelectedId = id;
                    fragmentManager.beginTransaction().replace(R.id.tabFrameLayout, new FavouriteFragment()).addToBackStack(null).commit();
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.closeDrawer(Gravity.RIGHT);
                }
            }

        } else if (id == R.id.nav_rate) {
            // Rating neither closes the drawer nor changes mSelectedId.
            String appPackageName = getPackageName();
            // Fall back to the web store page when no market app is installed
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
        // Returning true tells NavigationView to show the tapped item as selected, including gated
        // and external-link items.
        return true;
    }

    /**
     * Lets fragments move the drawer's checked item, and mSelectedId with it.
     */
    public void selectedTab(int id) {
        // After this call, choosing the same item from the drawer only closes the drawer.
        navigationView.setCheckedItem(id);
        mSelectedId = id;
    }


}
