/*
 * Dialog that collects a profile name and a resolution position and passes them to the hosting
 * activity. onAttach keeps the host as the listener, and onCreateDialog builds an AlertDialog
 * around dialog_new_profile. Only the OK button calls applyTexts; Cancel and dismissal send
 * nothing.
 */
package com.zenvivo.miracast;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Asks for a profile name and a resolution. OK hands both to the activity's applyTexts.
 */
public class NewProfileDialogFragment extends DialogFragment {

    private NewProfileDialogListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement NewProfileDialogListener, or this cast throws ClassCastException
        // when the fragment is attached.
        listener = (NewProfileDialogListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_profile, null);
        final EditText profileName = view.findViewById(R.id.profile_name);
        final Spinner resolution = view.findViewById(R.id.resolution);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.new_profile)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is passed as typed and may be empty. pos is the spinner's
                        // selected index, which CustomListAdapter later uses to index the
                        // resolutions array.
                        listener.applyTexts(profileName.getText().toString(), resolution.getSelectedItemPosition());
                    }
                })
                .create();
    }

    public interface NewProfileDialogListener {
        void applyTexts(String profileName, int pos);
    }
}
