/*
 * Shows one picture inside a ViewPager page. newInstance stores the page index in the fragment's
 * arguments. finishCreateView runs once the layout is created and bound, reads that index back,
 * and has Picasso load the entry at that index of UserUtil's list into the bound image view.
 * Entries may be a Uri or a String; an entry of any other type leaves the view empty.
 */
package com.cs.party.widget.picsbroswer;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.cs.party.R;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.utils.UserUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Description : PicFragment
 */
public class PicFragment extends RxLazyFragment {
    @BindView(R.id.photo_view)
    ImageView mImageView;
    /**
     * layout的ID不可为0
     *
     * @return layout
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pics_broswer;
    }

    /**
     * 返回一个PicFragment
     */
    public static PicFragment newInstance(int position) {
        PicFragment fragment = new PicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_position", position);
        fragment.setArguments(bundle);
        return fragment;
    }
    private int position;

    @Override
    public void finishCreateView(Bundle state) {
        // Falls back to index 0 if the argument was never set.
        position = getArguments().getInt("extra_position", 0);
        List<Object> list = UserUtil.getInstance().getmUris();
        if(list.get(position) instanceof Uri){
            Picasso.with(getContext()).load((Uri)list.get(position)).into(mImageView);
        }else if(list.get(position) instanceof String){
            Picasso.with(getContext()).load((String)list.get(position)).into(mImageView);
        }

    }
}
