/*
 * Loads images into ImageViews with Glide, either from pictures bundled under the app's assets or
 * from remote http(s) URLs. The card loader picks the first image of an ItemCard and retries with
 * an upper-case extension when the first load fails. The URL loaders share one path that reuses a
 * given RequestManager or creates one from the context.
 */
package storm.daily.english.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import storm.daily.english.R;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemImage;

public class ImageUtils {
    public static void loadImage(final ItemCard itemCard, final Context mContext, final ImageView imageView) {
        // When the card has no images, nothing is requested and the view keeps whatever it showed.
        if (!itemCard.getItemImageList().isEmpty()) {
            final ItemImage itemImage = itemCard.getItemImageList().get(0);
            // A name without an extension gets .jpg, and a name already ending in .jpeg is used as
            // is. For example, cat becomes image/cat.jpg and cat.jpeg stays image/cat.jpeg.
            Uri uri = Uri.parse("file:///android_asset/image/" + itemImage.getImage() + ".jpg");
            if (itemImage.getImage().endsWith(".jpeg")) {
                uri = Uri.parse("file:///android_asset/image/" + itemImage.getImage());
            }
            Glide.with(mContext)
                    .load(uri)
                    .crossFade()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Uri, GlideDrawable>() {
                        // On failure, a second request for the name plus .JPG (image/cat.JPG)
                        // loads into the same view. Returning true tells Glide the failure is
                        // handled, so it skips its own error handling on the target.
                        @Override
                        public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Retry with the upper-case extension
                            Uri uri = Uri.parse("file:///android_asset/image/" + itemImage.getImage() + ".JPG");
                            Glide.with(mContext)
                                    .load(uri)
                                    .dontAnimate()
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(imageView);
                            return true;
                        }

                        // Returning false lets Glide put the loaded drawable into the view as
                        // usual.
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);

        }
    }

    /**
     * Only strings starting with http, which includes https, are loaded; null or any other string
     * leaves the view untouched. A null RequestManager is replaced by Glide.with(context), so
     * passing one is optional.
     */
    public static void loadImage(RequestManager glide, Context context, ImageView imageView, String image) {
        if (image != null && image != null && image.startsWith("http")) {
            if (glide == null) {
                glide = Glide.with(context);
            }
            glide.load(image)
                    .dontAnimate()
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_place_holder_cirlce)
                    .into(imageView);

        }
    }

    /**
     * Always builds the RequestManager from the context.
     */
    public static void loadImage(Context context, ImageView imageView, String image) {
        loadImage(null, context, imageView, image);
    }
}
