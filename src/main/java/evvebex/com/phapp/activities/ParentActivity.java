/*
 * Base screen for the app's activities, giving each a portrait lock, an English locale, a
 * ViewPump-wrapped context and a custom toolbar. Subclasses set their layout and title in
 * onCreate. onPostCreate then finds the toolbar, copies the title into its text view and picks the
 * navigation icon from flags that must be set before it runs. The class also keeps one reusable
 * progress dialog for network calls and a menu id that drives onCreateOptionsMenu.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.R;
import evvebex.com.phapp.utils.DialogUtils;
import evvebex.com.phapp.utils.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

public class ParentActivity extends AppCompatActivity implements View.OnClickListener {
    public SharedPreferences mSharedPreferences;
    public String filename = "ph";
    protected ProgressDialog progressDialog;
    protected AppCompatActivity activity;
    private FrameLayout rootView;
    private boolean enableBack;
    private int iconResId;
    private Toolbar toolbar;
    private TextView tvToolbarTitle;
    private String toolbarTitle;
    private int menuId = 0;
    public ImageButton ibCart;
    private ImageButton ibSearch;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is locked to portrait because this runs in the shared onCreate.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Update the security provider
        try {
            // If the security provider cannot be installed or repaired, the stack trace is printed
            // and the screen carries on.
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
        activity = this;
        rootView = findViewById(android.R.id.content);
        // Both the default locale and the resource configuration are set to English, so strings
        // load from the English resources.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation through ViewPump, so its interceptors
        // apply to every subclass's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs after the subclass's onCreate, so a toolbar from its layout exists by now. A
        // layout that has a toolbar must also contain tv_toolbar_title, because that view is used
        // without a null check.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitle("");
            tvToolbarTitle = toolbar.findViewById(R.id.tv_toolbar_title);
            // Titles set during onCreate went to super.setTitle because this view did not exist
            // yet, and getTitle returns them here; e.g. MyProfileActivity's
            // setTitle(R.string.my_account) reaches the toolbar text at this point.
            tvToolbarTitle.setText(getTitle());
            // With back enabled, a custom icon wins and the default back icon is used otherwise;
            // without back, an icon appears only if one was set. Both flags are read only here, so
            // enableBackButton and setToolbarIcon must be called before onPostCreate.
            if (enableBack) {
                if (iconResId != 0)
                    toolbar.setNavigationIcon(iconResId);
                else
                    toolbar.setNavigationIcon(R.drawable.icn_back);
            } else {
                if (iconResId != 0)
                    toolbar.setNavigationIcon(iconResId);
            }

        }
    }

    public void logE(String message) {
        Utils.logE(message);
    }

    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Show progress dialog manner while requesting
     **/
    public void showProgressDialog() {
        // The dialog is created once through DialogUtils and shown again later if it is hidden, so
        // repeated calls never stack dialogs.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else
            // show custom dialog
            progressDialog = DialogUtils.showProgressDialog(this, R.string.please_wait_dotted);
    }

    /**
     * Closes progress dialog manner
     **/
    public void hideProgressDialog() {

        // Dismissing keeps the instance so the next showProgressDialog can reuse it; calling this
        // before any show does nothing.
        if (progressDialog != null)
            progressDialog.dismiss();

    }

    protected void goCart() {

    }

    public void hideCart() {
        if (ibCart != null)
            ibCart.setVisibility(View.GONE);
    }

    public void setCartIcon() {
        if (ibCart != null) {
            ibCart.setVisibility(View.VISIBLE);
        }
    }

    public void hideSearch() {
        if (ibSearch != null)
            ibSearch.setVisibility(View.GONE);
    }

    public void showSearch() {
        if (ibSearch != null)
            ibSearch.setVisibility(View.VISIBLE);
    }

    public int getResColor(int value) {
        return getResources().getColor(value);
    }

    public void loadFragment(int containerId, Fragment fragment) {
        // commitAllowingStateLoss lets the swap happen even after the activity state is saved, at
        // the risk that the change is not restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void hideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void setTitle(CharSequence title) {
        toolbarTitle = title.toString();
        // Before onPostCreate the title view is null, so the title goes to the activity and is
        // copied into the toolbar later.
        if (tvToolbarTitle != null)
            tvToolbarTitle.setText(title);
        else
            super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        CharSequence title = getString(titleId);
        toolbarTitle = title.toString();
        if (tvToolbarTitle != null) {
            tvToolbarTitle.setText(titleId);
        } else
            super.setTitle(titleId);
    }

    public void hideToolbarTitle() {
        if (tvToolbarTitle != null) {
            tvToolbarTitle.setVisibility(View.GONE);
        }
    }

    public void showToolbarTitle() {
        if (tvToolbarTitle != null) {
            tvToolbarTitle.setVisibility(View.VISIBLE);
        }
    }

    public void createOptionsMenu(int menuId) {
        // Invalidating makes the system call onCreateOptionsMenu again, which inflates this
        // resource; an id of 0 shows no menu items.
        this.menuId = menuId;
        invalidateOptionsMenu();
    }

    public void removeOptionsMenu() {
        menuId = 0;
        invalidateOptionsMenu();
    }

    public void enableBackButton() {
        enableBack = true;
    }

    public void setToolbarIcon(int resId) {
        iconResId = resId;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuId != 0)
            getMenuInflater().inflate(menuId, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow acts as back only when enableBackButton was called; otherwise the
                // event goes to the default handling.
                if (enableBack) {
                    onBackPressed();
                    return true;
                }
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean hasToolbar() {
        return toolbar != null;
    }

}
