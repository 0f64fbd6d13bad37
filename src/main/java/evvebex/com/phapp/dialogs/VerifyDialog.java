/*
 * Shows a vertical list of Verf items passed in the fragment arguments under "listVerify". The
 * creator must put a serializable ArrayList of Verf there. onCreateView reads it, and loadData
 * binds it to a VerifyAdapter in a linear RecyclerView.
 */
package evvebex.com.phapp.dialogs;

import evvebex.com.phapp.Model.Verf;
import evvebex.com.phapp.R;
import evvebex.com.phapp.adapters.VerifyAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class VerifyDialog extends DialogFragment {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private VerifyAdapter verifyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_verify, container, false);
        recyclerView = view.findViewById(R.id.rv_verify);
        Bundle bundle = getArguments();
        // The cast is unchecked, so the stored value must really be an ArrayList of Verf.
        ArrayList<Verf> arrayList = (ArrayList<Verf>) bundle.getSerializable("listVerify");
        loadData(arrayList);
        return view;
    }

    private void loadData(ArrayList<Verf> arrayList) {
        // A new layout manager and adapter are built each time the view is created, since the
        // RecyclerView itself is new each time.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        verifyAdapter = new VerifyAdapter(getActivity(), arrayList);
        recyclerView.setAdapter(verifyAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
