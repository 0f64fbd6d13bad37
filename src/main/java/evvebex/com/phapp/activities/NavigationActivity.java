/*
 * Hosts a navigation drawer that opens from the end edge and is toggled by the menu button. The
 * drawer's menu is inflated in code at start-up. The back key closes an open drawer before it
 * leaves the screen.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.R;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationView;

public class NavigationActivity extends ParentActivity {

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ImageButton ibNavigation, ibSearch, ibCart;
    /**
     * Gravity.END puts the drawer on the right in left-to-right layouts and on the left in
     * right-to-left ones; every open, close and state check uses this one value.
     */
    static int DRAWER_GRAVITY = Gravity.END;
    private int IsClosed, UserId;
    private ImageView ivSettings;
    LinearLayout lay_settings, lay_signup_login;
    TextView tvHome, tvCart, tvProfile, tvOrder, tvContact;
    NavigationMenuItemView menuItemView;
    Toolbar toolbar;
    SpannableString sColored;
    String s, before, count, counter;
    TextView gallery, slideshow;
    int CloseShop = 1;
    int OpenShop = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        this.initiViews();
        ibNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuIcon();
            }
        });
    }

    private void initiViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        // The drawer items come from this menu resource rather than from the layout.
        navigationView.inflateMenu(R.menu.drawer_menu);
        ibNavigation = findViewById(R.id.ib_menu);
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //it allows us to handle menu items clicks.
        int id = item.getItemId();
        // Every selection is passed on to ParentActivity, which acts only on the home button when
        // back is enabled.
        return super.onOptionsItemSelected(item);
    }

    private void onMenuIcon() {
        // Toggles the drawer: an open drawer is closed and a closed one is opened.
        if (drawerLayout.isDrawerOpen(DRAWER_GRAVITY)) {
            closeMenuDrawer();
        } else {
            drawerLayout.openDrawer(DRAWER_GRAVITY);
        }
    }

    public void closeMenuDrawer() {
        drawerLayout.closeDrawer(DRAWER_GRAVITY);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is already closed does the screen
        // itself go back.
        if (drawerLayout.isDrawerOpen(DRAWER_GRAVITY)) {
            closeMenuDrawer();
        } else
            super.onBackPressed();
    }
}
