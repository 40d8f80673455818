/*
 * Shows the album grid under a banner ad and opens ImageSlidingPagerActivity for the tapped album.
 * Tile size is worked out from the fragment's measured width once layout has run. A new ad is
 * loaded whenever that activity returns RESULT_OK.
 */
package free.apps.cutepuppy.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import free.apps.cutepuppy.R;
import free.apps.cutepuppy.activities.ImageSlidingPagerActivity;
import free.apps.cutepuppy.adapters.ImageProfileAdapter;

public class AllAlbumsFragment extends Fragment {
    /**
     * Tile width divided by height. The height is the width divided by 0.667.
     */
    float PROFILE_IMAGE_RATIO = 0.667f;
    View fragmentView = null;
    /**
     * Tags the pager activity's result so onActivityResult can recognize it.
     */
    final int SLIDING_ACTIVITY_REQUEST_CODE = 999;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.allalbums_layout, container, false);
        AdView mAdView = fragmentView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Posted so the grid is set up after layout, when getMeasuredWidth is no longer 0.
        fragmentView.post(new Runnable() {
            @Override
            public void run() {
                // Each tile is half the measured width, computed in dp and then turned back into
                // px. Example: 1080 px at density 3 gives 360 dp / 2 = 180 dp, so 540 px wide. The
                // height is 180 / 0.667 ≈ 269.87 dp, and 269.87 × 3 ≈ 809.6 rounds to 810 px.
                float imageProfileWidth = (fragmentView.getMeasuredWidth() / metrics.density - 0)/2;
                float imageProfileHeight = imageProfileWidth / PROFILE_IMAGE_RATIO;

                int imageProfileWidthPx = Math.round(imageProfileWidth * metrics.density);
                int imageProfileHeightPx = Math.round(imageProfileHeight * metrics.density);

                GridView gridView = fragmentView.findViewById(R.id.hot_grid_view);
                // The fragment's arguments must carry "type". It selects which albums the adapter
                // loads.
                int type = getArguments().getInt("type");
                gridView.setAdapter(new ImageProfileAdapter(getActivity(), type, imageProfileWidthPx, imageProfileHeightPx));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), ImageSlidingPagerActivity.class);
                        Bundle extras = new Bundle();
                        // The grid position is passed on, and the pager activity uses it to index
                        // the current albums.
                        extras.putInt("position", position);
                        intent.putExtras(extras);
                        startActivityForResult(intent, SLIDING_ACTIVITY_REQUEST_CODE);
                    }
                });
            }
        });
        return fragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the pager activity reloads the banner ad.
        if (requestCode == SLIDING_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                AdView adView = fragmentView.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
    }
}
