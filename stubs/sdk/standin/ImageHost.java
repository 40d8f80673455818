/*
 * Stand-in for the image host that AlbumsVol1's addresses point at (image.ibb.co, i.ibb.co), which
 * these machines can't reach: a Picasso request handler that answers each picture address with a
 * plain picture, one colour made from the address, so that pictures differ.
 */
package standin;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

public class ImageHost extends RequestHandler {
    private final int width;
    private final int height;

    /** Portrait pictures, as the host serves them. */
    public ImageHost() {
        this(600, 900);
    }

    public ImageHost(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        String host = data.uri.getHost();
        return "image.ibb.co".equals(host) || "i.ibb.co".equals(host);
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colourOf(request.uri.toString()));
        return new Result(picture, Picasso.LoadedFrom.NETWORK);
    }

    /** The one colour of the picture at this address. */
    public static int colourOf(String address) {
        return 0xFF000000 | address.hashCode();
    }
}
