/*
 * Empty abstract fragment base extending ExFragment with no added members.
 */
package com.valrabex.account.components.core.app.page.fragment;

import com.ex.android.app.page.fragment.ExFragment;

public abstract class NuanBaseFragment extends ExFragment {

}
