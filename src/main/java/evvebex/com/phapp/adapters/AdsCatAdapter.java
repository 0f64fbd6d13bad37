/*
 * Shows deal categories as tiles with a title, an optional number and an icon, and handles a tap
 * in one of two ways, chosen by a login flag read when the adapter is built. A logged-out user
 * gets a sign-in dialog whose buttons open LoginActivity or close the dialog. A logged-in user
 * gets an AdsFragment for the tapped category swapped into the tab container with a back-stack
 * entry.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.DealsCategoriesReturn;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.LoginActivity;
import evvebex.com.phapp.fragments.AdsFragment;
import evvebex.com.phapp.utils.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdsCatAdapter extends RecyclerView.Adapter<AdsCatAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private Typeface tf_regular;
    private FragmentManager fragmentManager;
    /**
     * Parallel to data: entry i belongs to category i, so it needs at least as many entries as
     * data. An entry of "0" means no number is shown.
     */
    private ArrayList<String> dealCatId;

    private AlertDialog.Builder dialog;
    private View signDialogView;
    private AlertDialog alertDialog;
    private boolean isLogin;

    private ArrayList<DealsCategoriesReturn> data;

    public AdsCatAdapter(Context context, ArrayList<DealsCategoriesReturn> data, FragmentManager manager , ArrayList<String> dealCatId) {

        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.fragmentManager = manager;
        this.dealCatId = dealCatId;
        // Read once here, so a later change to the cached "userActive" flag is not seen by this
        // adapter instance.
        isLogin = Utils.getCachedBoolean(context, "userActive", false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_ads_categories, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.tvTitle.setText(data.get(position).getCatTitle());
        // A "0" entry leaves tvColor untouched. Because getItemViewType gives each position its
        // own type, a holder is only reused for the same position, so it cannot carry another
        // row's number.
        if(!dealCatId.get(position).equals("0")){
            viewHolder.tvColor.setText(dealCatId.get(position));
        }
        // Glide loads the icon asynchronously and sets it on ivCat when it is ready.
        Glide.with(context).load(data.get(position).getCatIcon()).into(viewHolder.ivCat);

        viewHolder.linearLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isLogin) {

                    LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    dialog = new AlertDialog.Builder(context);
                    // Kept in this field because signCheck looks up the dialog buttons in it. It
                    // must be set before signCheck runs.
                    signDialogView = li.inflate(R.layout.dialog_sign, null);
                    dialog.setView(signDialogView);
                    alertDialog = dialog.show();

                    // Runs after both signDialogView and alertDialog are assigned, since the button
                    // listeners use them.
                    signCheck();
                } else {

                    Bundle bundle = new Bundle();
                    // AdsFragment receives the category id under the "catId" key, taken from the
                    // position captured when the row was bound.
                    bundle.putString("catId", data.get(position).getCatId());
                    AdsFragment fragment = new AdsFragment();
                    fragment.setArguments(bundle);
                    // replace swaps out whatever is in tabFrameLayout, and addToBackStack(null)
                    // lets Back return to the category list.
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.tabFrameLayout, fragment)
                            .addToBackStack(null)
                            .commit();

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Wires the buttons of the most recently shown sign-in dialog, using the signDialogView and
     * alertDialog fields.
     */
    private void signCheck() {

        Button signIn = signDialogView.findViewById(R.id.btn_sign_in);
        Button cancel = signDialogView.findViewById(R.id.btn_cancel);

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK is needed when context is not an Activity, because starting an activity
                // from a non-Activity context requires it.
                context.startActivity(new Intent(context, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never shares a holder between two
        // positions.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvColor;
        ImageView ivCat;
        LinearLayout linearLay;

        public ViewHolder(View v) {
            super(v);

            linearLay = v.findViewById(R.id.linearLay);
            ivCat = v.findViewById(R.id.iv_item);
            // The font is loaded from assets for every new holder and stored in the outer field,
            // which all holders share.
            tf_regular = Typeface.createFromAsset(context.getAssets(), "fonts/sky.ttf");
            tvTitle = v.findViewById(R.id.tv_txt);
            tvTitle.setTypeface(tf_regular);
            tvColor = v.findViewById(R.id.tv_color);
        }
    }

}
