/*
 * Shows up to three news items in fixed slots of one fragment layout. Each slot gets a title, an
 * update time and a read count, and a tap opens the item's URL and title through
 * MainActivity.skipToWeb. The list must be supplied through defaultData before onCreateView runs,
 * because the slots are filled only once, when the view is built. Later calls to defaultData
 * change what a tap opens but not the text already shown.
 */
package com.cs.party.widget.newspager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.entity.home.NewsInfo;
import com.cs.party.module.common.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsFragment extends Fragment {
    LinearLayout mContent0, mContent1, mContent2;
    TextView mTitle0, mTime0, mReadCount0;
    TextView mTitle1, mTime1, mReadCount1;
    TextView mTitle2, mTime2, mReadCount2;

    /**
     * defaultData copies items into this list, so later changes to the caller's list do not reach
     * the fragment.
     */
    private List<NewsInfo.News> news = new ArrayList<>();

    /**
     * Clearing first makes each call replace the items rather than append to them; a null list
     * makes addAll throw.
     */
    public void defaultData(List<NewsInfo.News> data) {
        news.clear();
        news.addAll(data);
    }

    private void addText() {
        if (news.size() > 0) {
            // The listener reads the list when tapped, not when bound, so it follows later
            // defaultData calls.
            mContent0.setOnClickListener(v -> {
                MainActivity.skipToWeb(news.get(0).getUrl(), news.get(0).getTitle());
            });
            mTitle0.setText(news.get(0).getTitle());
            mTime0.setText(news.get(0).getUpdatetime());
            mReadCount0.setText("已读" + news.get(0).getBrowse() + "次");
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the other slots stay in
            // place.
            mContent0.setVisibility(View.INVISIBLE);
        }

        if (news.size() > 1) {
            mContent1.setOnClickListener(v -> {
                MainActivity.skipToWeb(news.get(1).getUrl(), news.get(1).getTitle());
            });
            mTitle1.setText(news.get(1).getTitle());
            mTime1.setText(news.get(1).getUpdatetime());
            mReadCount1.setText("已读" + news.get(1).getBrowse() + "次");
        } else {
            mContent1.setVisibility(View.INVISIBLE);
        }

        if (news.size() > 2) {
            mContent2.setOnClickListener(v -> {
                MainActivity.skipToWeb(news.get(2).getUrl(), news.get(2).getTitle());
            });
            mTitle2.setText(news.get(2).getTitle());
            mTime2.setText(news.get(2).getUpdatetime());
            mReadCount2.setText("已读" + news.get(2).getBrowse() + "次");
        } else {
            mContent2.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_news, container, false);
        mContent0 = view.findViewById(R.id.content0);
        mTitle0 = view.findViewById(R.id.title0);
        mTime0 = view.findViewById(R.id.add_time0);
        mReadCount0 = view.findViewById(R.id.read_count0);

        mContent1 = view.findViewById(R.id.content1);
        mTitle1 = view.findViewById(R.id.title1);
        mTime1 = view.findViewById(R.id.add_time1);
        mReadCount1 = view.findViewById(R.id.read_count1);

        mContent2 = view.findViewById(R.id.content2);
        mTitle2 = view.findViewById(R.id.title2);
        mTime2 = view.findViewById(R.id.add_time2);
        mReadCount2 = view.findViewById(R.id.read_count2);
        // Runs after every findViewById, since addText uses all three slots' views.
        addText();

        return view;
    }


}
