/*
 * Shows SpinnerJobsModel names in a spinner, using the same item_spinner row for both the closed
 * view and the dropdown list, and leaves the list's last element out of the count.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.SpinnerJobsModel;
import evvebex.com.phapp.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class JobsSpinnerAdapter extends ArrayAdapter {

    /**
     * Constructor
     *
     * @param context The current context.
     * @param list    The list of SpinnerJobsModel items.
     */
    public JobsSpinnerAdapter(Context context, ArrayList<SpinnerJobsModel> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    /**
     * Reuses convertView when one is offered and inflates otherwise; a null model leaves the
     * label's previous text in place.
     */
    private View initView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner, parent, false);
        }

        TextView label = convertView.findViewById(R.id.tv_spin);


        SpinnerJobsModel data = (SpinnerJobsModel) getItem(position);
        if (data != null) {
            label.setText(data.getName());
        }

        return convertView;
    }

    // the last item is not displayed
    @Override
    public int getCount() {
        // With five models the spinner shows positions 0 to 3; the fifth stays in the list but is
        // never requested.
        return super.getCount() - 1;
    }
}
