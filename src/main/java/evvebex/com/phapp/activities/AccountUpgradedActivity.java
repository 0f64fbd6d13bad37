/*
 * Displays the perks of an account tier chosen by the "type" string extra of the launching intent.
 * It sets an image, a headline, a feature summary and details for that tier. initViews reads the
 * extra and fills the views during onCreate, so the intent must carry the extra.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class AccountUpgradedActivity extends ParentActivity {

    private ImageView ivType;
    private TextView tvUpgrade, tvFeatures, tvDetails;
    private String userType;
    private Bundle extra;
    private ImageButton ibBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_upgraded);
        initViews();
        setTitle("ترقية الحساب");
    }


    private void initViews() {
        // Precondition: the launching intent must include extras holding a "type" string.
        extra = getIntent().getExtras();
        userType = extra.getString("type");
        ivType = findViewById(R.id.iv_user_type);
        tvUpgrade = findViewById(R.id.tv_upgrade);
        tvFeatures = findViewById(R.id.tv_features);
        tvDetails = findViewById(R.id.tv_details);
        ibBack = findViewById(R.id.ib_Back);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Uses contains, so the type text may include other words. Branches are tested in order,
        // silver, gold, platinum, then diamond resource sets, and the first match wins. A type
        // matching none leaves the layout's default image and texts.
        if (userType.contains("فضي")) {
            ivType.setImageResource(R.drawable.pharmacy_silver);
            tvUpgrade.setText(R.string.upgradeToSilver);
            tvFeatures.setText(R.string.silverFeatures);
            tvDetails.setText(R.string.silverFeaturesDetails);
        } else if (userType.contains("ذهبي")) {
            ivType.setImageResource(R.drawable.pharmacy_gold);
            tvUpgrade.setText(R.string.upgradeToGold);
            tvFeatures.setText(R.string.goldFeatures);
            tvDetails.setText(R.string.goldFeaturesDetails);
        } else if (userType.contains("بلاتيني")) {
            ivType.setImageResource(R.drawable.pharmacy_platinum);
            tvUpgrade.setText(R.string.upgradeToPlatinum);
            tvFeatures.setText(R.string.platinumFeatures);
            tvDetails.setText(R.string.platinumFeaturesDetails);
        } else if (userType.contains("ماسي")) {
            ivType.setImageResource(R.drawable.pharmacy_diamond);
            tvUpgrade.setText(R.string.upgradeToDiamond);
            tvFeatures.setText(R.string.diamondFeatures);
            tvDetails.setText(R.string.diamondFeaturesDetails);
        }




    }
}
