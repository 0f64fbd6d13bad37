/*
 * Spinner adapter that draws each SpinnerModel's name in the bundled font. It uses one row layout
 * for both the closed spinner and its drop-down, and leaves the final list element out of the
 * count.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.SpinnerModel;
import evvebex.com.phapp.R;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/*
 * Custom spinner adapter showing SpinnerModel names in the app font
 * */
public class CusSpinnerAdapter extends ArrayAdapter {
    private Typeface tf_regular;

    public CusSpinnerAdapter(Context context, ArrayList<SpinnerModel> spinnerModels) {
        // Resource id 0 is passed because initView inflates item_spinner itself. The font is
        // loaded once per adapter.
        super(context, 0, spinnerModels);
        tf_regular = Typeface.createFromAsset(getContext().getAssets(), "fonts/sky.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is, and only its font and text are set again.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner, parent, false);

        TextView cus_text = convertView.findViewById(R.id.tv_spin);
        cus_text.setTypeface(tf_regular);

        SpinnerModel item = (SpinnerModel) getItem(position);
        if (item != null) {
            cus_text.setText(item.getName());
        }
        return convertView;
    }

    // the last item is not displayed
    public int getCount() {
        // For example, four models show as three choices.
        return super.getCount() - 1;
    }
}
