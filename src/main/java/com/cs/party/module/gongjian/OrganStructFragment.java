/*
 * A fragment with an empty finishCreateView whose getLayoutResId returns 0 instead of a layout
 * resource id.
 */
package com.cs.party.module.gongjian;

import android.os.Bundle;

import com.cs.party.base.RxLazyFragment;

public class OrganStructFragment extends RxLazyFragment {
    @Override
    public void finishCreateView(Bundle state) {

    }

    @Override
    public int getLayoutResId() {
        return 0;
    }
}
