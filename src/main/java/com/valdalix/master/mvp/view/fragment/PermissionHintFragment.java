package com.valdalix.master.mvp.view.fragment;

import android.support.v4.app.DialogFragment;

/**
 * The permission hint dialog the main screen dismisses when it is destroyed.
 */
public class PermissionHintFragment extends DialogFragment {
}
