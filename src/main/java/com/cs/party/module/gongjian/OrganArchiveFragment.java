/*
 * A fragment that only inflates the fragment_organ_archive layout; finishCreateView adds no
 * behaviour of its own.
 */
package com.cs.party.module.gongjian;

import android.os.Bundle;

import com.cs.party.R;
import com.cs.party.base.RxLazyFragment;

public class OrganArchiveFragment extends RxLazyFragment {

    @Override
    public void finishCreateView(Bundle state) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_organ_archive;
    }
}
