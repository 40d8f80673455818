/*
 * One pager page. It loads its image link into an ImageView with Picasso. After the view has been
 * measured, it redraws the bitmap onto a canvas with the view's width-to-height ratio, so the
 * picture fills the view rather than leaving bars. The result is scaled down to at most 1024 px
 * tall. setImageLink must be called before the view is created. oriImageView is set only after a
 * successful load, which lets the activity tell whether the page is ready. It refers to the same
 * view as imageView.
 */
package free.apps.cutepuppy.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import free.apps.cutepuppy.GlobalVariables;
import free.apps.cutepuppy.R;

public class ScreenSlidePageFragment extends Fragment {
    private String imageLink;

    ImageView imageView;
    ImageView oriImageView;
    /**
     * Height cap, in pixels, for the adjusted bitmap.
     */
    int MAX_HEIGHT = 1024;
    /**
     * Both ratios are width divided by height: screenRatio for the measured view, imageRatio for
     * the loaded drawable.
     */
    double screenRatio;
    double imageRatio;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup slidingLayout = (ViewGroup) inflater.inflate(R.layout.slidingimages_layout, container, false);

        imageView = slidingLayout.findViewById(R.id.img);
        Picasso.get().load(imageLink)
            .into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    // Marks the page as loaded. Before this, getOriImageView returns null.
                    oriImageView = imageView;
                    // Posted so the view has measured sizes before the ratios are computed.
                    imageView.post(() -> {
                        int imageHeight = imageView.getMeasuredHeight();
                        int imageWidth = imageView.getMeasuredWidth();
                        screenRatio = (double)imageWidth/imageHeight;
                        int oriImageWidth = imageView.getDrawable().getIntrinsicWidth();
                        int oriImageHeight = imageView.getDrawable().getIntrinsicHeight();
                        imageRatio = (double) oriImageWidth/oriImageHeight;

                        // Ratios within 0.01 of each other are treated as equal, and the bitmap is
                        // left as Picasso set it.
                        if(Math.abs(screenRatio - imageRatio) > 0.01) {
                            Bitmap oriBitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
                            // An image narrower than the view is widened, and any other mismatch
                            // is made taller. Either way, three copies of the original are drawn
                            // at the start, the end and the centre. The centre copy is drawn last,
                            // so it sits on top, and together the copies cover the canvas while
                            // the new side is at most three times the original.
                            if(imageRatio<screenRatio) {
                                // Adjust width
                                int adjustedWidth = (int) (oriImageHeight * screenRatio);
                                // Example: a 1080x1920 view (ratio 0.5625) and a 300x800 image
                                // (ratio 0.375) give an adjusted width of 800 × 0.5625 = 450. The
                                // copies go at x = 0, 150 and 75, and 800 ≤ 1024 keeps the size.
                                Bitmap adjustedImage = Bitmap.createBitmap(adjustedWidth, oriImageHeight, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(adjustedImage);
                                canvas.drawBitmap(oriBitmap, 0, 0, null);
                                canvas.drawBitmap(oriBitmap, adjustedWidth - oriImageWidth, 0, null);
                                canvas.drawBitmap(oriBitmap, (adjustedWidth - oriImageWidth)/2, 0, null);

                                if (oriImageHeight > MAX_HEIGHT) {
                                    // Scales to 1024 px tall and keeps the ratio. Example: a
                                    // 600x2000 image in the same view is widened to 1125 px, then
                                    // scaled to 1125 × 1024 / 2000 = 576, giving 576x1024.
                                    adjustedImage = Bitmap.createScaledBitmap(adjustedImage, (int) (adjustedWidth * ((double) MAX_HEIGHT / oriImageHeight)), MAX_HEIGHT, false);
                                    imageView.setImageBitmap(adjustedImage);
                                } else {
                                    imageView.setImageBitmap(adjustedImage);
                                }


                            } else {
                                // Adjust height
                                int adjustedHeight = (int) (oriImageWidth / screenRatio);
                                // Example: the same view and a 400x400 image give an adjusted
                                // height of 400 / 0.5625 = 711. The copies go at y = 0, 311 and
                                // 155, and 711 ≤ 1024 keeps the size.
                                Bitmap adjustedImage = Bitmap.createBitmap(oriImageWidth, adjustedHeight, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(adjustedImage);
                                canvas.drawBitmap(oriBitmap, 0, 0, null);
                                canvas.drawBitmap(oriBitmap, 0, adjustedHeight - oriImageHeight, null);
                                canvas.drawBitmap(oriBitmap, 0, (adjustedHeight - oriImageHeight)/2, null);

                                if(adjustedHeight>MAX_HEIGHT) {
                                    // The new width is 1024 × original width / adjusted height,
                                    // which keeps the padded ratio while capping the height.
                                    adjustedImage = Bitmap.createScaledBitmap(adjustedImage, (int) (MAX_HEIGHT * ((double)oriImageWidth/adjustedHeight)), MAX_HEIGHT, false);
                                    imageView.setImageBitmap(adjustedImage);
                                } else {
                                    imageView.setImageBitmap(adjustedImage);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    // A failed load only shows a toast, and oriImageView stays null, so sharing
                    // this page reports failure.
                    GlobalVariables.getInstance().showAToast(getActivity(), requireActivity().getString(R.string.load_failed_notice), Toast.LENGTH_LONG);
                }
            });
        return slidingLayout;
    }

    /**
     * Must be called before onCreateView, which passes this link to Picasso.
     */
    public void setImageLink(String aImageLink) {
        imageLink = aImageLink;
    }
    public String getImageLink() {
        return imageLink;
    }
    /**
     * Null until onCreateView has run. Its drawable is the adjusted bitmap once the adjustment has
     * been applied.
     */
    public ImageView getImageView() {
        return imageView;
    }
    public ImageView getOriImageView() {
        return oriImageView;
    }
}
