/*
 * Holds typed references to the views of the activity_record_playback layout: two playback charts,
 * the start/pause and stop images, four row layouts, nine data text views, a speed label and the
 * title bar with its card containers. Either inflate overload inflates the layout and sends the
 * root through bind, and bind can also be called on a view already inflated from this layout. bind
 * resolves the twenty-two child ids one by one in a fixed order and constructs the binding only
 * when all are present; otherwise it throws a NullPointerException naming the first id it could
 * not find. The root must be a LinearLayout.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.selviro.ysframework.R;
import com.selviro.ysframework.views.PlaybackChartView;

/**
 * Immutable once built: the private constructor is the only place fields are set, and bind is its
 * only caller in this class.
 */
public final class ActivityRecordPlaybackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final PlaybackChartView chartView1;

  @NonNull
  public final PlaybackChartView chartView2;

  @NonNull
  public final ImageView ivPlayStartPause;

  @NonNull
  public final ImageView ivPlayStop;

  @NonNull
  public final CardView layoutData;

  @NonNull
  public final CardView playBtnCv;

  @NonNull
  public final TitleBar playTitle;

  @NonNull
  public final LinearLayout playbackLl1;

  @NonNull
  public final LinearLayout playbackLl2;

  @NonNull
  public final LinearLayout playbackLl3;

  @NonNull
  public final LinearLayout playbackLl4;

  @NonNull
  public final TextView tvData1;

  @NonNull
  public final TextView tvData2;

  @NonNull
  public final TextView tvData3;

  @NonNull
  public final TextView tvData4;

  @NonNull
  public final TextView tvData5;

  @NonNull
  public final TextView tvData6;

  @NonNull
  public final TextView tvData7;

  @NonNull
  public final TextView tvData8;

  @NonNull
  public final TextView tvData9;

  @NonNull
  public final ShapeTextView tvPlaySpeed;

  /**
   * Twenty-three positional arguments, including runs of the same type: tvData1 to tvData9 are all
   * TextViews and playbackLl1 to playbackLl4 are all LinearLayouts. Swapping two of them would
   * compile and quietly bind the wrong view, so the order here, the field assignments and the call
   * in bind must stay aligned.
   */
  private ActivityRecordPlaybackBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView2, @NonNull PlaybackChartView chartView1,
      @NonNull PlaybackChartView chartView2, @NonNull ImageView ivPlayStartPause,
      @NonNull ImageView ivPlayStop, @NonNull CardView layoutData, @NonNull CardView playBtnCv,
      @NonNull TitleBar playTitle, @NonNull LinearLayout playbackLl1,
      @NonNull LinearLayout playbackLl2, @NonNull LinearLayout playbackLl3,
      @NonNull LinearLayout playbackLl4, @NonNull TextView tvData1, @NonNull TextView tvData2,
      @NonNull TextView tvData3, @NonNull TextView tvData4, @NonNull TextView tvData5,
      @NonNull TextView tvData6, @NonNull TextView tvData7, @NonNull TextView tvData8,
      @NonNull TextView tvData9, @NonNull ShapeTextView tvPlaySpeed) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.chartView1 = chartView1;
    this.chartView2 = chartView2;
    this.ivPlayStartPause = ivPlayStartPause;
    this.ivPlayStop = ivPlayStop;
    this.layoutData = layoutData;
    this.playBtnCv = playBtnCv;
    this.playTitle = playTitle;
    this.playbackLl1 = playbackLl1;
    this.playbackLl2 = playbackLl2;
    this.playbackLl3 = playbackLl3;
    this.playbackLl4 = playbackLl4;
    this.tvData1 = tvData1;
    this.tvData2 = tvData2;
    this.tvData3 = tvData3;
    this.tvData4 = tvData4;
    this.tvData5 = tvData5;
    this.tvData6 = tvData6;
    this.tvData7 = tvData7;
    this.tvData8 = tvData8;
    this.tvData9 = tvData9;
    this.tvPlaySpeed = tvPlaySpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams; the caller
    // supplies them when it adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the parent only supplies LayoutParams and the returned view
    // is the layout root; attaching happens below as a separate step.
    View root = inflater.inflate(R.layout.activity_record_playback, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordPlaybackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in declaration order, so the order decides which id the error reports. For
    // example, if both tv_data_5 and tv_data_9 are absent, the loop breaks at tv_data_5 and the
    // message names only that one.
    missingId: {
      id = R.id.cardView2;
      // findChildViewById searches only the descendants of rootView, so an id set on the root
      // itself is not found here.
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.chartView1;
      PlaybackChartView chartView1 = ViewBindings.findChildViewById(rootView, id);
      if (chartView1 == null) {
        break missingId;
      }

      id = R.id.chartView2;
      PlaybackChartView chartView2 = ViewBindings.findChildViewById(rootView, id);
      if (chartView2 == null) {
        break missingId;
      }

      // Snake-case ids such as iv_play_start_pause map to camelCase fields such as
      // ivPlayStartPause; renaming an id in the layout changes the R.id constant this line refers
      // to.
      id = R.id.iv_play_start_pause;
      ImageView ivPlayStartPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayStartPause == null) {
        break missingId;
      }

      id = R.id.iv_play_stop;
      ImageView ivPlayStop = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayStop == null) {
        break missingId;
      }

      id = R.id.layout_data;
      CardView layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.playBtnCv;
      CardView playBtnCv = ViewBindings.findChildViewById(rootView, id);
      if (playBtnCv == null) {
        break missingId;
      }

      id = R.id.playTitle;
      TitleBar playTitle = ViewBindings.findChildViewById(rootView, id);
      if (playTitle == null) {
        break missingId;
      }

      id = R.id.playbackLl1;
      LinearLayout playbackLl1 = ViewBindings.findChildViewById(rootView, id);
      if (playbackLl1 == null) {
        break missingId;
      }

      id = R.id.playbackLl2;
      LinearLayout playbackLl2 = ViewBindings.findChildViewById(rootView, id);
      if (playbackLl2 == null) {
        break missingId;
      }

      id = R.id.playbackLl3;
      LinearLayout playbackLl3 = ViewBindings.findChildViewById(rootView, id);
      if (playbackLl3 == null) {
        break missingId;
      }

      id = R.id.playbackLl4;
      LinearLayout playbackLl4 = ViewBindings.findChildViewById(rootView, id);
      if (playbackLl4 == null) {
        break missingId;
      }

      // The nine data views are looked up as a block from tv_data_1 up to tv_data_9, each one a
      // required match.
      id = R.id.tv_data_1;
      TextView tvData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvData1 == null) {
        break missingId;
      }

      id = R.id.tv_data_2;
      TextView tvData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvData2 == null) {
        break missingId;
      }

      id = R.id.tv_data_3;
      TextView tvData3 = ViewBindings.findChildViewById(rootView, id);
      if (tvData3 == null) {
        break missingId;
      }

      id = R.id.tv_data_4;
      TextView tvData4 = ViewBindings.findChildViewById(rootView, id);
      if (tvData4 == null) {
        break missingId;
      }

      id = R.id.tv_data_5;
      TextView tvData5 = ViewBindings.findChildViewById(rootView, id);
      if (tvData5 == null) {
        break missingId;
      }

      id = R.id.tv_data_6;
      TextView tvData6 = ViewBindings.findChildViewById(rootView, id);
      if (tvData6 == null) {
        break missingId;
      }

      id = R.id.tv_data_7;
      TextView tvData7 = ViewBindings.findChildViewById(rootView, id);
      if (tvData7 == null) {
        break missingId;
      }

      id = R.id.tv_data_8;
      TextView tvData8 = ViewBindings.findChildViewById(rootView, id);
      if (tvData8 == null) {
        break missingId;
      }

      id = R.id.tv_data_9;
      TextView tvData9 = ViewBindings.findChildViewById(rootView, id);
      if (tvData9 == null) {
        break missingId;
      }

      id = R.id.tv_play_speed;
      ShapeTextView tvPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaySpeed == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a LinearLayout.
      return new ActivityRecordPlaybackBinding((LinearLayout) rootView, cardView2, chartView1,
          chartView2, ivPlayStartPause, ivPlayStop, layoutData, playBtnCv, playTitle, playbackLl1,
          playbackLl2, playbackLl3, playbackLl4, tvData1, tvData2, tvData3, tvData4, tvData5,
          tvData6, tvData7, tvData8, tvData9, tvPlaySpeed);
    }
    // Reached only after a break, when id still holds the lookup that returned null.
    // getResourceName turns that id into its "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
