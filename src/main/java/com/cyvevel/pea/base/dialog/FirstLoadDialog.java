/*
 * Shown without cancel, so back and outside taps do nothing and only the two buttons close it;
 * with no listener set, agree just dismisses.
 */
package com.cyvevel.pea.base.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvevel.pea.R;

/**
 * First-run consent. Agree goes on through the listener; disagree leaves the app.
 */
public class FirstLoadDialog extends DialogFragment {

    public interface OnItemClickListener {
        void onAgree();
    }

    /**
     * A plain field, so it is not kept if the system recreates the fragment.
     */
    private OnItemClickListener mListener;

    public static FirstLoadDialog getInstance() {
        return new FirstLoadDialog();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_first_load, container, false);
        view.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            // dismissAllowingStateLoss avoids an IllegalStateException when the tap comes after
            // the activity has saved its state.
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onAgree();
            }
        });
        view.findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // Finishes the host activity, not the whole process.
            getActivity().finish();
        });
        return view;
    }
}
