/*
 * Shows a swipeable set of vocabulary cards, each built by getView from an ItemCard. Ordinary
 * cards get a name, a pronunciation and an image, while ad cards only show the ad slot. Images
 * load through Glide from the asset image folder, and a failed load is tried again with an
 * upper-case extension. The video, photo and sound buttons are wired per card: video swaps a GIF
 * into the image view, photo picks another random image, and sound either speaks the name with the
 * shared TextToSpeech engine or plays the card's audio through AudioUtils after a short delay.
 * Skip taps go to the OnClickListener given at construction, and onPause stops and shuts down the
 * speech engine.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import storm.daily.english.R;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemImage;
import storm.daily.english.utils.AudioUtils;

public class SlideCardAdapter extends ArrayAdapter<ItemCard> {
    List<ItemCard> itemCards;
    Context context;
    /**
     * Shared random source the photo button uses to pick another image index.
     */
    Random random = new Random();

    TextToSpeech textToSpeech;

    public TextToSpeech getTextToSpeech() {
        return textToSpeech;
    }

    /**
     * The sound click handlers read this field at click time, so a new engine also applies to
     * cards already on screen.
     */
    public void setTextToSpeech(TextToSpeech textToSpeech) {
        this.textToSpeech = textToSpeech;
    }

    public SlideCardAdapter(Context context, List<ItemCard> itemCards, OnClickListener onClickListener) {
        // Resource id 0 is passed because getView inflates R.layout.item_card itself, so
        // ArrayAdapter's own view creation is not used.
        super(context, 0, itemCards);
        this.context = context;
        // One TextToSpeech engine is created per adapter and shared by every card.
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The language is set only after initialisation reports success.
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the card and its adapter position when that card's skip button is tapped.
     */
    public interface OnClickListener {
        void onClick(ItemCard itemCard, int possition);
    }

    /**
     * May be null; getView checks it before every skip call.
     */
    OnClickListener onClickListener;

    /**
     * Only the first image in the card's list is loaded. When the list is null or empty, the
     * holder's image is cleared.
     */
    void loadImage(final ItemCard itemCard, final ViewHolder holder) {

        if ((itemCard.getItemImageList() != null && itemCard.getItemImageList().size() != 0)) {
            final ItemImage itemImage = itemCard.getItemImageList().get(0);
            Uri uri = Uri.parse("file:///android_asset/image/" + itemImage.getImage() + ".jpg");
            if (itemImage.getImage().endsWith(".jpeg")) {
                uri = Uri.parse("file:///android_asset/image/" + itemImage.getImage());
            }

            // dontAnimate turns off Glide's transition, so a recycled row switches straight to the
            // new image.
            Glide.with(context).load(uri).dontAnimate().centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.ic_place_holder_loading).listener(new RequestListener<Uri, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Retry with the upper-case extension
                    Uri uri = Uri.parse("file:///android_asset/image/" + itemImage.getImage() + ".JPG");
                    Glide.with(context).load(uri).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.ic_place_holder_loading).into(holder.imgImage);
                    // Returning false leaves Glide's normal failure handling for the first request
                    // in place, while the retry above loads into the same image view.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Returning false lets Glide set the resource on the image view as usual.
                    return false;
                }
            }).into(holder.imgImage);
        } else {
            // Clearing the request first stops an earlier load for a recycled row from landing in
            // this card's image after it is blanked.
            Glide.clear(holder.imgImage);
            holder.imgImage.setImageDrawable(null);
        }
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        final ViewHolder holder_;
        // A new row is inflated and its holder is stored as the view tag. Recycled rows take the
        // holder back from the tag, so the view lookups happen once per row view.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_card, parent, false);
            holder_ = new ViewHolder(contentView);
            contentView.setTag(holder_);
        } else {
            holder_ = (ViewHolder) contentView.getTag();
        }
        final ItemCard itemCard = getItem(position);

        // The listener is replaced on every bind, so a recycled row reports its current card and
        // position rather than the one it first showed.
        holder_.btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(itemCard,position);
                }
            }
        });
        // For ad cards only the ad view is made visible. No other holder view besides the skip
        // button is rebound for them.
        if (itemCard.getItemAdvertisment() != null) {
            holder_.viewAds.setVisibility(View.VISIBLE);
        } else {
            holder_.viewAds.setVisibility(View.GONE);
            loadImage(itemCard, holder_);
        // Underscores become spaces and the first letter is upper-cased, so "ice_cream" becomes
        // "Ice cream". An empty name makes substring(0, 1) throw StringIndexOutOfBoundsException.
        String cardName = itemCard.getCardName().replace("_", " ");
        cardName = cardName.substring(0, 1).toUpperCase() + cardName.substring(1);
        holder_.tvCardName.setText(cardName);
        holder_.tvPronounce.setText(itemCard.getCardPronounce());

        // The video button is shown only when the GIF value is non-null and non-empty.
        if (itemCard.getGif() != null && itemCard.getGif() != null && !itemCard.getGif().isEmpty()) {
            holder_.lnlVideo.setVisibility(View.VISIBLE);
        } else {
            holder_.lnlVideo.setVisibility(View.GONE);
        }
        // The photo button is hidden for every non-ad card, although its click handler is still
        // set below.
        holder_.lnlPhoto.setVisibility(View.GONE);

        // Final copy of the holder for the anonymous click listeners to capture.
        final ViewHolder holder = holder_;
        holder_.lnlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loads the card's GIF into the same image view that shows the still image,
                // replacing it until the row is bound again and loadImage runs.
                Glide.with(context).load(itemCard.getGif()).asGif().placeholder(R.mipmap.ic_place_holder).listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgImage);
            }
        });

        holder_.lnlPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a single image there is nothing to switch to. Otherwise a random index is
                // drawn, and if it equals the current index the click is performed again to draw
                // anew. With two images, each try has a 1 in 2 chance of picking the other one.
                if (itemCard.getItemImageList().size() != 1) {
                    int index = random.nextInt(itemCard.getItemImageList().size());
                    if (index == itemCard.getCurrentPositionImage()) {
                        holder.lnlPhoto.performClick();
                    } else {
                        itemCard.setCurrentPositionImage(index);
                        // crossFade(1000) fades the newly chosen image in over one second.
                        Glide.with(context).load(itemCard.getItemImageList().get(itemCard.getCurrentPositionImage()).getImage()).centerCrop().crossFade(1000).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.ic_place_holder).into(holder.imgImage);
                    }
                }
            }
        });

        holder_.lnlSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a sound value the card name is spoken, and QUEUE_FLUSH drops any speech
                // still queued. Otherwise the asset audio plays after a 100 ms delay.
                if (itemCard.getSound() == null || itemCard.getSound().isEmpty()) {
                    textToSpeech.speak(itemCard.getCardName(), TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    // new Handler() binds to the looper of the calling thread, here the UI thread
                    // that ran the click, so playback starts there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (itemCard.getSound() != null && itemCard.getSound() != null && !itemCard.getSound().isEmpty()) {
                                // The shared AudioUtils instance is reset before each play, and
                                // the completion callback passed here does nothing.
                                AudioUtils.getInstance(context).resetComplete();
                                AudioUtils.getInstance(context).playAudioAssets(context, itemCard, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {

                                    }
                                });
                            }
                        }
                    }, 100);
                }
            }
        });
        }

        return contentView;
    }

    /**
     * Stops any speech and releases the engine. The field still points at it, so a new engine must
     * be given through setTextToSpeech before cards can speak again.
     */
    public void onPause() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    /**
     * Holds the views of one card row. ButterKnife.bind fills the annotated fields from the row
     * view when the holder is created.
     */
    public class ViewHolder {
        @BindView(R.id.tvCardName)
        TextView tvCardName;
        @BindView(R.id.tvPronounce)
        TextView tvPronounce;
        @BindView(R.id.lnlVideo)
        LinearLayout lnlVideo;
        @BindView(R.id.lnlPhoto)
        LinearLayout lnlPhoto;
        @BindView(R.id.lnlSound)
        LinearLayout lnlSound;
        @BindView(R.id.imgImage)
        ImageView imgImage;
        @BindView(R.id.native_ad_unit)
        View viewAds;
        @BindView(R.id.btnSkip)
        Button btnSkip;

        public ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }
}
