/*
 * Connects MyPtrInfoFragment's ten view fields to views in its inflated layout and clears them
 * again on unbind. Utils.findRequiredViewAsType throws if an id is missing or has the wrong type,
 * and it names the field in the message. So a layout edit that drops or retypes one of these views
 * fails when binding rather than later. The fields are assigned directly, so they must stay
 * non-private in the fragment.
 */
package com.cs.party.module.gongjian;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.CircleImageView;

public class MyPtrInfoFragment_ViewBinding implements Unbinder {
    private MyPtrInfoFragment target;

    @UiThread
    public MyPtrInfoFragment_ViewBinding(MyPtrInfoFragment target, View source) {
        this.target = target;

        target.mChangeCovert = Utils.findRequiredViewAsType(source, R.id.change_covert, "field 'mChangeCovert'", Button.class);
        // The corporate_icon view is bound to the avatar field mCovert and must be a
        // CircleImageView in the layout.
        target.mCovert = Utils.findRequiredViewAsType(source, R.id.corporate_icon, "field 'mCovert'", CircleImageView.class);
        target.mWorkStatus = Utils.findRequiredViewAsType(source, R.id.work_status, "field 'mWorkStatus'", TextView.class);
        target.mParterType = Utils.findRequiredViewAsType(source, R.id.parter_type, "field 'mParterType'", TextView.class);
        target.mPartyBranch = Utils.findRequiredViewAsType(source, R.id.party_branch, "field 'mPartyBranch'", TextView.class);
        target.mParty_post = Utils.findRequiredViewAsType(source, R.id.party_post, "field 'mParty_post'", TextView.class);
        target.mChangeProTime = Utils.findRequiredViewAsType(source, R.id.change_pro_time, "field 'mChangeProTime'", TextView.class);
        target.mChangeFormalTime = Utils.findRequiredViewAsType(source, R.id.change_formal_time, "field 'mChangeFormalTime'", TextView.class);
        target.mQRCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mQRCode'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mName'", TextView.class);
    }

    @Override
    public void unbind() {
        MyPtrInfoFragment target = this.target;
        // unbind may run only once; the first call clears target, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view tree, while the
        // fragment instance itself can live on.
        target.mChangeCovert = null;
        target.mCovert = null;
        target.mWorkStatus = null;
        target.mParterType = null;
        target.mPartyBranch = null;
        target.mParty_post = null;
        target.mChangeProTime = null;
        target.mChangeFormalTime = null;
        target.mQRCode = null;
        target.mName = null;
    }
}
