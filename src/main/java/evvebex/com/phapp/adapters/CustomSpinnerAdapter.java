/*
 * Spinner adapter for a list of strings. It draws each string in the bundled font at size 15, in
 * both the closed spinner and its drop-down, and leaves the final string out of the count.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends ArrayAdapter {
    LayoutInflater inflater;
    private Typeface tf_regular;
    private Context context;
    private ArrayList<String> data;
    public Resources res;

    public CustomSpinnerAdapter(Context context, ArrayList<String> objects) {
        super(context, R.layout.item_spinner, objects);
        tf_regular = Typeface.createFromAsset(getContext().getAssets(), "fonts/sky.ttf");
        this.context=context;
        data=objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position,cnvtView,prnt);
    }
    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos,cnvtView,prnt);
    }
    /**
     * A new row is inflated on every call and convertView is ignored. The shown name is also
     * logged under the nameSpin tag.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View view=inflater.inflate(R.layout.item_spinner,parent,false);
        TextView label=view.findViewById(R.id.tv_spin);
        label.setTypeface(tf_regular);
        // The one-argument setTextSize is measured in scaled pixels.
        label.setTextSize(15);
       label.setText(data.get(position));
        Log.i("nameSpin",data.get(position));

        return view;
    }
    public int getCount() {
        // For example, three strings show as two choices.
        return super.getCount() - 1; // the last item is not displayed
    }

}
