/*
 * Displays one posting item, with its name, explanation, example and optional image, and plays its
 * sound at normal or slowed speed. newInstance stores the item on the fragment, and initData fills
 * the views, hides empty parts and wires the two sound buttons. The buttons and an early
 * preparation step share one MediaPlayer and the prepared and clickSound flags. When a button is
 * tapped while that early preparation is still running, the preparation's callback starts playback
 * at the speed recorded in clickSound. onPause rewinds any playing sound, and onDestroy releases
 * the player.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import storm.daily.english.R;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.TrackerUtils;

public class PostingFragment extends Fragment {
  Activity activity;
  @BindView(R.id.imgCardImage)
  View imgCardImage;
  @BindView(R.id.imgImage)
  ImageView imgImage;
  @BindView(R.id.imgSound)
  ImageView imgSound;
  @BindView(R.id.imgSoundSlow)
  ImageView imgSoundSlow;
  /**
   * newInstance assigns this directly rather than through the arguments Bundle, so a fragment
   * recreated from saved state has it null; initData reports that case through TrackerUtils.
   */
  ItemPosting itemPosting;
  @BindView(R.id.lnlExample)
  LinearLayout lnlExample;
  @BindView(R.id.lnlSound)
  LinearLayout lnlSound;
  @BindView(R.id.loadingSound)
  AVLoadingIndicatorView loadingSound;
  MediaPlayer mediaPlayer;
  @BindView(R.id.tvExample)
  TextView tvExample;
  @BindView(R.id.tvExplain)
  TextView tvExplain;
  @BindView(R.id.tvName)
  TextView tvName;
  /**
   * 0 until a sound button is tapped, then 1 for the normal button or 2 for the slow one; only the
   * early-preparation callback reads it.
   */
  int clickSound = 0;
  /**
   * True once the current player has finished preparing; releaseMediaPlayer resets it when it
   * drops the player.
   */
  boolean prepared = false;

  public static PostingFragment newInstance(ItemPosting itemPosting) {
    PostingFragment fragment = new PostingFragment();
    Bundle args = new Bundle();
    fragment.itemPosting = itemPosting;
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Resetting prepared with the player makes the next tap build and prepare a fresh player instead
   * of calling start on a released one.
   */
  public void releaseMediaPlayer() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
    mediaPlayer = null;
    prepared = false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_posting, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    initData();
  }

  private void initData() {
    loadingSound.hide();
    if (itemPosting == null) {
      TrackerUtils.sendEvent("PostingFragment", "ItemPosting = NULL");
    } else {
      if (itemPosting.getName() != null) {
        tvName.setText(itemPosting.getName());
      }
      if (itemPosting.getExplain() == null || itemPosting.getExplain().isEmpty()) {
        tvExplain.setVisibility(View.GONE);
      } else {
        tvExplain.setText(itemPosting.getExplain());
      }
      if (itemPosting.getExample() == null || itemPosting.getExample().isEmpty()) {
        lnlExample.setVisibility(View.GONE);
      } else {
        tvExample.setText(itemPosting.getExample());
      }
      if (itemPosting.getImage() == null || itemPosting.getImage().isEmpty()) {
        imgCardImage.setVisibility(View.GONE);
      } else {
        imgCardImage.setVisibility(View.VISIBLE);
        // The placeholder shows until Glide has loaded the picture, which is then center-cropped
        // into imgImage.
        Glide.with(activity).load(itemPosting.getImage()).crossFade().centerCrop()
             .placeholder(R.mipmap.ic_place_holder).into(imgImage);
      }
      // Slow playback needs PlaybackParams, which only exist from API 23
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        imgSoundSlow.setVisibility(View.GONE);
      }
      if (itemPosting.getSound() == null || itemPosting.getSound().isEmpty()) {
        lnlSound.setVisibility(View.GONE);
      } else {
        imgSound.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // There are three cases. A prepared, idle player starts at once. A null player (no
            // network when the view was built, or released after an error) is rebuilt here, and
            // its own callback starts playback. A player that is still preparing or already
            // playing is left alone.
            clickSound = 1;
            if (prepared == false) {
              loadingSound.smoothToShow();
            }
            if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Speed is reset to 1 because the slow button may have left the shared player at
                // 0.65.
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(1));
              }
              // After a clip has ended, isPlaying is false, so a later tap reaches this line and
              // start replays the clip from the beginning.
              mediaPlayer.start();
            } else {
              if (!DeviceInfo.isInternetAviable(activity)) {
                Toast.makeText(activity, R.string.nonetwork, Toast.LENGTH_SHORT).show();
              } else {
                // A player that exists but is not prepared yet is not touched; the
                // early-preparation callback will start it according to clickSound.
                if (mediaPlayer == null) {
                  try {
                    loadingSound.smoothToShow();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(itemPosting.getSound());
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                      @Override
                      public void onPrepared(MediaPlayer mp) {
                        prepared = true;
                        loadingSound.smoothToHide();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                          mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(1));
                        }
                        mp.start();
                      }
                    });
                  } catch (Exception e) {
                    // setDataSource or prepareAsync can throw here; the spinner is hidden and the
                    // half-built player is released, so the next tap tries again.
                    loadingSound.smoothToHide();
                    releaseMediaPlayer();
                  }
                }
              }
            }
          }
        });

        imgSoundSlow.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Follows the same three cases as the normal button, but at speed 0.65; the button is
            // shown only from API 23, where that speed can be set.
            clickSound = 2;
            if (prepared == false) {
              loadingSound.smoothToShow();
            }
            if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed((float) 0.65));
              }
              if (mediaPlayer != null) {
                mediaPlayer.start();
              }
            } else {
              if (!DeviceInfo.isInternetAviable(activity)) {
                Toast.makeText(activity, R.string.nonetwork, Toast.LENGTH_SHORT).show();
              } else {
                if (mediaPlayer == null) {
                  try {
                    loadingSound.smoothToShow();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(itemPosting.getSound());
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                      @Override
                      public void onPrepared(MediaPlayer mp) {
                        loadingSound.smoothToHide();
                        prepared = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                          mp.setPlaybackParams(mp.getPlaybackParams().setSpeed((float) 0.65));
                        }
                        if (mp != null) {
                          mp.start();
                        }
                      }
                    });
                  } catch (Exception e) {
                    loadingSound.smoothToHide();
                    releaseMediaPlayer();
                  }
                }
              }
            }
          }
        });
      }
      // Prepare the sound in advance; playback starts once ready if a button was already tapped
      if (itemPosting.getSound() != null && DeviceInfo.isInternetAviable(activity)) {
        try {
          // Drops any player left from an earlier pass through initData before a new one is built.
          releaseMediaPlayer();
          mediaPlayer = new MediaPlayer();
          mediaPlayer.setDataSource(itemPosting.getSound());
          mediaPlayer.prepareAsync();
          mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
              prepared = true;
              loadingSound.smoothToHide();
              // Example: the user taps slow before preparation ends, so clickSound becomes 2 and
              // the spinner shows; this callback then hides the spinner and starts playback at
              // 0.65. With clickSound 0 the player stays idle until a button calls start.
              if (clickSound == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(1));
                }
                mp.start();
              } else {
                if (clickSound == 2) {
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mp.setPlaybackParams(mp.getPlaybackParams().setSpeed((float) 0.65));
                  }
                  mp.start();
                }
              }
            }
          });
        } catch (Exception e) {
          // After release, mediaPlayer is null, so a later tap takes the path that builds a new
          // player.
          LogUtils.e("logtag", "PostingFragment = " + e.toString());
          releaseMediaPlayer();
        }
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof Activity) {
      this.activity = (Activity) context;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
    mediaPlayer = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
      // Rewinding to 0 means the next tap, which finds the player prepared and idle, starts the
      // clip from the beginning.
      mediaPlayer.seekTo(0);
    }
  }
}
