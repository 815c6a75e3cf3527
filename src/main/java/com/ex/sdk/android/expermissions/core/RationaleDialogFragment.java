package com.ex.sdk.android.expermissions.core;

import android.app.DialogFragment;

/**
 * Rationale dialog of a host on the framework's own fragments; the rationale click listeners take
 * the host activity from it.
 */
public class RationaleDialogFragment extends DialogFragment {
}
