/*
 * Lists a CV's previous work places, each with up to three supporter slots, and keeps the rows,
 * each holder's slot flags and the shared list of CVPrevWorkInfo models in step. Taps open bottom
 * sheets to add or edit a supporter or to edit the place. The sheets report back through the
 * callback interfaces the adapter implements, which write into the model at the holder's layout
 * position and update that holder's views. Removing a place only asks the owner through
 * RemoveWorkCallback, while addNewPlace, editPlace and removeWork change the list and rebind every
 * row. getPreviousWork flattens the list into two delimited strings for a request body.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.CVModelsOffline.CVPrevWorkInfo;
import evvebex.com.phapp.Model.CVModelsOffline.CVSupporterInfo;
import evvebex.com.phapp.R;
import evvebex.com.phapp.dialogs.AddSupporterBottomSheet;
import evvebex.com.phapp.dialogs.AddWorkPlaceBottomSheet;
import evvebex.com.phapp.utils.DialogUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

public class CVPrevWorkAdapter extends RecyclerView.Adapter<CVPrevWorkAdapter.PrevWorkViewHolder>
        implements AddSupporterBottomSheet.AddSupporterCallback,
        AddWorkPlaceBottomSheet.EditWorkPlaceCallback,
        AddSupporterBottomSheet.EditSupporterCallback{

    private Context context;
    /**
     * This is the caller's list itself, not a copy. Adds, sets and removes here change the
     * caller's list, and returnList hands back the same object.
     */
    private List<CVPrevWorkInfo> prvWorkList;
    /**
     * Set by the callers, true for the places of a saved CV. onBindViewHolder fills the supporter
     * slots from the supporters stored in the model whatever its value.
     */
    private boolean isAutoBinding = false;
    /**
     * Receives remove requests from each row's delete button; the adapter does not change its own
     * list in that path.
     */
    private RemoveWorkCallback removeWorkCallback;

    public CVPrevWorkAdapter(
            RemoveWorkCallback callBack,
            Context context, List<CVPrevWorkInfo> prvWorkList){

        this.context = context;
        this.prvWorkList = prvWorkList;
        this.removeWorkCallback = callBack;
    }

    @NonNull
    @Override
    public PrevWorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_previous_work_place, parent, false);
        return new PrevWorkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PrevWorkViewHolder prevWorkViewHolder, final int position) {

        CVPrevWorkInfo workInfo = prvWorkList.get(position);
        prevWorkViewHolder.prevWorkPlace.setText(workInfo.getPlaceName());
        prevWorkViewHolder.prevWorkTime.setText(workInfo.getWorkTime());
        prevWorkViewHolder.prevWorkJob.setText(workInfo.getJob());
        prevWorkViewHolder.prevWorkPhone.setText(workInfo.getWorkPhone());

        prevWorkViewHolder.addSupporter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be an Activity, or this cast throws ClassCastException. The same
                // holds for every other sheet opened in this adapter.
                View parentView = ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.bottom_sheet_add_support_validation, null);
                AddSupporterBottomSheet addSupporterBottomSheet = new AddSupporterBottomSheet(context);
                // The sheet gets this adapter as its add callback and this row's holder.
                // onSupporterAdd casts the holder it receives back to PrevWorkViewHolder.
                addSupporterBottomSheet.setAddSupporterCallback(CVPrevWorkAdapter.this , false);
                addSupporterBottomSheet.setHolder(prevWorkViewHolder);
                addSupporterBottomSheet.setContentView(parentView);
                addSupporterBottomSheet.show();
            }
        });

        // Each slot shows the model's supporter of that same slot, or nothing, so a holder bound
        // before (to this row or another) keeps none of its labels, slots or flags.
        prevWorkViewHolder.firstSupporter = bindSupporter(prevWorkViewHolder.supporterName_1,
                prevWorkViewHolder.supporterName_Layout_1, workInfo.getSupporter_1());
        prevWorkViewHolder.secondSupporter = bindSupporter(prevWorkViewHolder.supporterName_2,
                prevWorkViewHolder.supporterName_Layout_2, workInfo.getSupporter_2());
        prevWorkViewHolder.thirdSupporter = bindSupporter(prevWorkViewHolder.supporterName_3,
                prevWorkViewHolder.supporterName_Layout_3, workInfo.getSupporter_3());
        // The add button is hidden only when all three slots are filled. Example: supporters in
        // slots one and three give flags true, false, true, so the button stays visible.
        prevWorkViewHolder.addSupporter.setVisibility(prevWorkViewHolder.firstSupporter
                && prevWorkViewHolder.secondSupporter && prevWorkViewHolder.thirdSupporter ? View.GONE : View.VISIBLE);

        prevWorkViewHolder.supporterName_Layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSupporterBottomSheet addSupporterBottomSheet = new AddSupporterBottomSheet(context);
                addSupporterBottomSheet.setHolder(prevWorkViewHolder);
                // Passes zero-based slot 0 and the model's current first supporter.
                // onEditSupporter maps 0, 1 and 2 to slots one to three.
                addSupporterBottomSheet.setEditSupporter(
                        CVPrevWorkAdapter.this,
                        prvWorkList.get(position).getSupporter_1(),
                        0, true);
                View parentView = ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.bottom_sheet_add_support_validation, null);
                addSupporterBottomSheet.setContentView(parentView);
                addSupporterBottomSheet.show();
            }
        });

        prevWorkViewHolder.supporterName_Layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSupporterBottomSheet addSupporterBottomSheet = new AddSupporterBottomSheet(context);
                addSupporterBottomSheet.setHolder(prevWorkViewHolder);
                // Same flow as the first slot, using index 1 and the second supporter.
                addSupporterBottomSheet.setEditSupporter(
                        CVPrevWorkAdapter.this,
                        prvWorkList.get(position).getSupporter_2(),
                        1, true);
                View parentView = ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.bottom_sheet_add_support_validation, null);
                addSupporterBottomSheet.setContentView(parentView);
                addSupporterBottomSheet.show();

            }
        });

        prevWorkViewHolder.supporterName_Layout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSupporterBottomSheet addSupporterBottomSheet = new AddSupporterBottomSheet(context);
                addSupporterBottomSheet.setHolder(prevWorkViewHolder);
                // Index 2 is the third slot; editing it also hides the add button in
                // onEditSupporter.
                addSupporterBottomSheet.setEditSupporter(
                        CVPrevWorkAdapter.this,
                        prvWorkList.get(position).getSupporter_3(),
                        2, true);
                View parentView = ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.bottom_sheet_add_support_validation, null);
                addSupporterBottomSheet.setContentView(parentView);
                addSupporterBottomSheet.show();

            }
        });

        prevWorkViewHolder.removeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, the owner receives the bound position and false and decides how the
                // place is removed; the cancel listener does nothing.
                DialogUtils.showConfirmDialog(context, "هل تريد حذف هذا المكان بالفعل؟", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeWorkCallback.onWorkPlaceRemove(position, false);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return prvWorkList.size();
    }

    /**
     * Rebinding every row also refreshes the positions captured by each row's listeners.
     */
    public void addNewPlace(CVPrevWorkInfo placeInfo) {

        prvWorkList.add(placeInfo);
        notifyDataSetChanged();
    }

    public void editPlace(CVPrevWorkInfo placeInfo, int position) {

        // position must lie inside the list, or set throws IndexOutOfBoundsException.
        prvWorkList.set(position, placeInfo);
        notifyDataSetChanged();
    }

    public void removeWork(int position) {

        // Every later row's index drops by one, so rebinding all rows keeps the captured positions
        // in step. A position outside the list throws.
        prvWorkList.remove(position);
        notifyDataSetChanged();
    }


    class PrevWorkViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView prevWorkPlace;
        TextView prevWorkTime;
        TextView prevWorkJob;
        TextView prevWorkPhone;

        TextView supporterName_1;
        TextView supporterName_2;
        TextView supporterName_3;

        RelativeLayout supporterName_Layout_1;
        RelativeLayout supporterName_Layout_2;
        RelativeLayout supporterName_Layout_3;

        ImageButton supporterDelete_1;
        ImageButton supporterDelete_2;
        ImageButton supporterDelete_3;

        Button addSupporter;

        ImageButton removeLayout;

        /**
         * Mirror whether each slot of the bound row holds a supporter. bindSupporter sets them,
         * addSupporter and onEditSupporter set them to true, and deleteSupporterAlert clears them.
         * addSupporter reads them to pick a slot.
         */
        boolean firstSupporter = false;
        boolean secondSupporter = false;
        boolean thirdSupporter = false;

        PrevWorkViewHolder(View view) {
            super(view);

            prevWorkPlace = view.findViewById(R.id.previous_work_place);
            prevWorkTime = view.findViewById(R.id.previous_work_time);
            prevWorkJob = view.findViewById(R.id.previous_work_job);
            prevWorkPhone = view.findViewById(R.id.previous_work_phone);

            supporterName_1 = view.findViewById(R.id.previous_supporter1_name);
            supporterName_2 = view.findViewById(R.id.previous_supporter2_name);
            supporterName_3 = view.findViewById(R.id.previous_supporter3_name);

            supporterDelete_1 = view.findViewById(R.id.previous_supporter1_delete);
            // The holder itself handles the three delete buttons, and onClick tells them apart by
            // view id.
            supporterDelete_1.setOnClickListener(this);
            supporterDelete_2 = view.findViewById(R.id.previous_supporter2_delete);
            supporterDelete_2.setOnClickListener(this);
            supporterDelete_3 = view.findViewById(R.id.previous_supporter3_delete);
            supporterDelete_3.setOnClickListener(this);

            supporterName_Layout_1 = view.findViewById(R.id.previous_work_supporter1_layout);
            supporterName_Layout_2 = view.findViewById(R.id.previous_work_supporter2_layout);
            supporterName_Layout_3 = view.findViewById(R.id.previous_work_supporter3_layout);

            addSupporter = view.findViewById(R.id.previous_work_add_supporter_btn);
            removeLayout = view.findViewById(R.id.previous_work_delete);

            // Tapping the row opens the place sheet in edit mode with this adapter as its edit
            // callback, whose onWorkPlaceEdit stores the result. The model and its index are read
            // through getLayoutPosition at tap time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View parentView = ((Activity) context).getLayoutInflater()
                            .inflate(R.layout.bottom_sheet_add_work_place, null);
                    AddWorkPlaceBottomSheet addWorkPlaceBottomSheet =
                            new AddWorkPlaceBottomSheet(context);

                    addWorkPlaceBottomSheet.setEditData(
                            CVPrevWorkAdapter.this,
                            true, prvWorkList.get(getLayoutPosition()), getLayoutPosition());
                    addWorkPlaceBottomSheet.setContentView(parentView);
                    addWorkPlaceBottomSheet.show();

                }
            });
        }

        /**
         * numOfSupporter is one-based, 1 to 3, unlike the zero-based index used for edits; any
         * other value changes nothing.
         */
        private void deleteSupporterAlert(final int numOfSupporter) {

            DialogUtils.showConfirmDialog(context, R.string.want_to_delete_supporter,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only on confirm. Each case clears the model's slot and resets
                            // the label to the base text, so a later addSupporter can append a
                            // fresh name. It then hides the slot and shows the add button again,
                            // since at least one slot is now free.
                            switch (numOfSupporter) {

                                case 1:
                                    firstSupporter = false;
                                    prvWorkList.get(getLayoutPosition()).setSupporter_1(null);
                                    supporterName_1.setText(R.string.supporter_name);
                                    supporterName_Layout_1.setVisibility(View.GONE);
                                    addSupporter.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    secondSupporter = false;
                                    prvWorkList.get(getLayoutPosition()).setSupporter_2(null);
                                    supporterName_2.setText(R.string.supporter_name);
                                    supporterName_Layout_2.setVisibility(View.GONE);
                                    addSupporter.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    thirdSupporter = false;
                                    prvWorkList.get(getLayoutPosition()).setSupporter_3(null);
                                    supporterName_3.setText(R.string.supporter_name);
                                    supporterName_Layout_3.setVisibility(View.GONE);
                                    addSupporter.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.previous_supporter1_delete:
                    deleteSupporterAlert(1);
                    break;

                case R.id.previous_supporter2_delete:
                    deleteSupporterAlert(2);
                    break;

                case R.id.previous_supporter3_delete:
                    deleteSupporterAlert(3);
                    break;
            }
        }
    }

    /**
     * Fills the lowest empty slot according to the holder's flags and writes the supporter into
     * the model at the holder's layout position. It appends to the label rather than setting it,
     * which relies on an empty slot's label holding only the base text. Example: flags false,
     * true, false mean slot one is used. The add button is hidden only in the third branch, and
     * with all flags true nothing changes.
     */
    private void addSupporter(
            PrevWorkViewHolder prevWorkViewHolder, CVSupporterInfo supporterInfo) {

        if (!prevWorkViewHolder.firstSupporter) {

            prvWorkList.get(prevWorkViewHolder.getLayoutPosition()).setSupporter_1(supporterInfo);
            prevWorkViewHolder.supporterName_1.append(": " + supporterInfo.getSupporterName());
            prevWorkViewHolder.supporterName_Layout_1.setVisibility(View.VISIBLE);
            prevWorkViewHolder.firstSupporter = true;


        } else if (!prevWorkViewHolder.secondSupporter) {
            prvWorkList.get(prevWorkViewHolder.getLayoutPosition()).setSupporter_2(supporterInfo);
            prevWorkViewHolder.supporterName_2.append(": " + supporterInfo.getSupporterName());
            prevWorkViewHolder.supporterName_Layout_2.setVisibility(View.VISIBLE);
            prevWorkViewHolder.secondSupporter = true;

        } else if (!prevWorkViewHolder.thirdSupporter) {
            prvWorkList.get(prevWorkViewHolder.getLayoutPosition()).setSupporter_3(supporterInfo);
            prevWorkViewHolder.supporterName_3.append(": " + supporterInfo.getSupporterName());
            prevWorkViewHolder.supporterName_Layout_3.setVisibility(View.VISIBLE);
            prevWorkViewHolder.addSupporter.setVisibility(View.GONE);
            prevWorkViewHolder.thirdSupporter = true;
        }
    }

    /**
     * Shows one slot as the row's model has it: the base label with the supporter's name, or the
     * slot hidden. Returns whether the slot is filled.
     */
    private boolean bindSupporter(TextView name, View layout, CVSupporterInfo supporterInfo) {

        name.setText(R.string.supporter_name);
        if (supporterInfo != null) {
            name.append(": " + supporterInfo.getSupporterName());
        }
        layout.setVisibility(supporterInfo != null ? View.VISIBLE : View.GONE);
        return supporterInfo != null;
    }

    /**
     * supporterNumber is zero-based, with 0, 1 and 2 for slots one to three; other values are
     * ignored. The label is set to a fixed base text before the name is appended, so editing a
     * slot again replaces the name instead of adding a second one. Only the third slot also hides
     * the add button.
     */
    private void onEditSupporter(
            PrevWorkViewHolder holder, CVSupporterInfo supporterInfo, int supporterNumber){

        switch (supporterNumber){

            case 0:
                prvWorkList.get(holder.getLayoutPosition()).setSupporter_1(supporterInfo);
                holder.supporterName_1.setText("اسم الشخص الداعم");
                holder.supporterName_1.append(": " + supporterInfo.getSupporterName());
                holder.supporterName_Layout_1.setVisibility(View.VISIBLE);
                holder.firstSupporter = true;
                break;

            case 1:
                prvWorkList.get(holder.getLayoutPosition()).setSupporter_2(supporterInfo);
                holder.supporterName_2.setText("اسم الشخص الداعم");
                holder.supporterName_2.append(": " + supporterInfo.getSupporterName());
                holder.supporterName_Layout_2.setVisibility(View.VISIBLE);
                holder.secondSupporter = true;
                break;

            case 2:
                prvWorkList.get(holder.getLayoutPosition()).setSupporter_3(supporterInfo);
                holder.supporterName_3.setText("اسم الشخص الداعم");
                holder.supporterName_3.append(": " + supporterInfo.getSupporterName());
                holder.supporterName_Layout_3.setVisibility(View.VISIBLE);
                holder.addSupporter.setVisibility(View.GONE);
                holder.thirdSupporter = true;
                break;
        }
    }

    /**
     * Builds the request fields from the models alone, not from the views. Each place is written
     * as index_place_job_phone_time with index = list position + 1. Each filled supporter, in slot
     * order, adds index_name_job_whats and a comma. Example: place A with a supporter only in slot
     * two, and place B with none, give "1_A_job_phone_time,2_B_job_phone_time" and verification
     * "1_name_job_whats".
     */
    public HashMap<String, String> getPreviousWork() {

        HashMap<String, String> body = new HashMap<>();

        StringBuilder prevWorkPlaces = new StringBuilder();
        StringBuilder verification = new StringBuilder();

        for (int i = 0; i < prvWorkList.size(); i++) {

            prevWorkPlaces.append(i + 1);
            prevWorkPlaces.append("_");
            prevWorkPlaces.append(prvWorkList.get(i).getPlaceName());
            prevWorkPlaces.append("_");
            prevWorkPlaces.append(prvWorkList.get(i).getJob());
            prevWorkPlaces.append("_");
            prevWorkPlaces.append(prvWorkList.get(i).getWorkPhone());
            prevWorkPlaces.append("_");
            prevWorkPlaces.append(prvWorkList.get(i).getWorkTime());

            // The comma goes only between places, so a single place gets none and an empty list
            // yields an empty string.
            if(i != prvWorkList.size() - 1){

                prevWorkPlaces.append(",");
            }

            if (prvWorkList.get(i).getSupporter_1() != null) {

                verification.append(i + 1);
                verification.append("_");
                verification.append(prvWorkList.get(i).getSupporter_1().getSupporterName());
                verification.append("_");
                verification.append(prvWorkList.get(i).getSupporter_1().getSupporterJob());
                verification.append("_");
                verification.append(prvWorkList.get(i).getSupporter_1().getSupporterWhats());
                verification.append(",");
            }

            if (prvWorkList.get(i).getSupporter_2() != null) {

                verification.append(i + 1);
                verification.append("_");
                verification.append(prvWorkList.get(i).getSupporter_2().getSupporterName());
                verification.append("_");
                verification.append(prvWorkList.get(i).getSupporter_2().getSupporterJob());
                verification.append("_");
                verification.append(prvWorkList.get(i).getSupporter_2().getSupporterWhats());
                verification.append(",");
            }

            if (prvWorkList.get(i).getSupporter_3() != null) {

                verification.append(i + 1);
                verification.append("_");
                verification.append(prvWorkList.get(i).getSupporter_3().getSupporterName());
                verification.append("_");
                verification.append(prvWorkList.get(i).getSupporter_3().getSupporterJob());
                verification.append("_");
                verification.append(prvWorkList.get(i).getSupporter_3().getSupporterWhats());
                verification.append(",");
            }
        }

        body.put("prevWorkPlaces", prevWorkPlaces.toString());

        // verification is left out of the map when no place has a supporter. Otherwise the
        // trailing comma that each supporter entry ends with is removed.
        if(verification.length() > 0){

            if(verification.charAt(verification.length() - 1) == ','){

                verification.deleteCharAt(verification.length() - 1);
            }

            body.put("verification", verification.toString());
        }

        return body;
    }

    @Override
    public void onSupporterAdd(final CVSupporterInfo supporterInfo,
                               final RecyclerView.ViewHolder holder) {

        // The supporter is placed only after the user confirms this alert. holder must be a
        // PrevWorkViewHolder, or the cast throws.
        DialogUtils.showAlertDialog(context, R.string.supporter_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addSupporter((PrevWorkViewHolder) holder, supporterInfo);
                    }
                });
    }

    public void setAutoBinding(boolean isAutoBinding) {

        this.isAutoBinding = isAutoBinding;
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach the screen only after a
     * notify call.
     */
    public List<CVPrevWorkInfo> returnList(){
        return prvWorkList;
    }

    public interface RemoveWorkCallback {

        /**
         * position is the bound row's index in the adapter's list.
         */
        void onWorkPlaceRemove(int position, boolean isAutoBinding);
    }

    @Override
    public void onWorkPlaceEdit(CVPrevWorkInfo prvWorkInfo, int placePosition, boolean isAutoBinding) {

        // Stores the flag, then replaces the model at placePosition and rebinds all rows.
        setAutoBinding(isAutoBinding);
        editPlace(prvWorkInfo, placePosition);
    }

    @Override
    public void onSupporterEdit(CVSupporterInfo supporterInfo, RecyclerView.ViewHolder holder, int supporterNumber) {

        // The cast needs the holder that the sheet received, as the edit listeners in
        // onBindViewHolder provide it.
        onEditSupporter((PrevWorkViewHolder) holder, supporterInfo, supporterNumber);
    }
}
