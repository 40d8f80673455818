/*
 * Grid adapter that shows one cover tile per album, using the first link of each album in an order
 * shuffled when the adapter is built. Each tile is a RelativeLayout holding a fixed-size,
 * center-cropped ImageView and an "@album" caption pinned to its bottom. Recycled tiles keep their
 * views, and only the image is reloaded through Picasso.
 */
package free.apps.cutepuppy.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import free.apps.cutepuppy.GlobalVariables;
import free.apps.cutepuppy.R;

import java.util.ArrayList;
import java.util.Collections;

public class ImageProfileAdapter extends BaseAdapter {

    /**
     * Cover links. Index i matches album i of AllAlbums after the shuffle.
     */
    private ArrayList<String> mProfileLinks = new ArrayList<>();
    private Context mContext;
    ArrayList<ArrayList<String>> AllAlbums;
    int ImageProfileWidth;
    int ImageProfileHeight;

    public ImageProfileAdapter(Context mContext, int aType, int aImageProfileWidth, int aImageProfileHeight) {
        this.mContext = mContext;
        // Only type 0 loads an album list.
        if(aType == 0) {
            AllAlbums = GlobalVariables.getInstance().GetAllCutePuppyAlbums();
        }
        // Shuffles the album list in place, so the tile order changes each time an adapter is
        // built.
        Collections.shuffle(AllAlbums);
        for(int i=0; i<AllAlbums.size(); i++) {
            // Element 0 of each album is used as its cover, so each album must hold at least one
            // link.
            mProfileLinks.add(AllAlbums.get(i).get(0));
        }
        this.ImageProfileWidth = aImageProfileWidth;
        this.ImageProfileHeight = aImageProfileHeight;
    }

    @Override
    public int getCount() {
        return mProfileLinks.size();
    }

    @Override
    public Object getItem(int i) {
        // There are no item objects or ids. The grid's click handler works from the position
        // alone.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        RelativeLayout layout;
        ImageView imageView;
        if (convertView == null) {
            layout = new RelativeLayout(mContext);

            // Add an ImageView
            imageView = new ImageView(mContext);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ImageProfileWidth, ImageProfileHeight);
            imageParams.setMargins(0, 0, 0, 0);

            imageView.setLayoutParams(imageParams);
            // ImageView should crop the image to fill the calculated
            // width and height.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(imageView);

            TextView tvName = new TextView(mContext);
            RelativeLayout.LayoutParams tvNameParams = new RelativeLayout.LayoutParams(ImageProfileWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvNameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            tvNameParams.setMargins(0, 0, 0, 0);
            tvName.setLayoutParams(tvNameParams);
            tvName.setText("@"+ mContext.getString(R.string.album));
            tvName.setGravity(Gravity.CENTER_HORIZONTAL);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary_transparent));
            layout.addView(tvName);
        } else {
            layout = (RelativeLayout) convertView;
            // The image view is child 0 because it was added to the layout before the caption.
            imageView = (ImageView) layout.getChildAt(0);
        }

        // Loads on every bind, so a recycled tile is given the cover for its new position.
        Picasso.get()
                .load(mProfileLinks.get(i))
                .into(imageView);

        return layout;
    }

}
