/*
 * Builds a dialog for stepping a device's volume or, when constructed with isVolume false, its
 * brightness, up or down by sending commands through CommandUtils. The dialog never changes a
 * level locally. It asks the device for its current levels when built, and replies arrive on the
 * LiveDataBus EVENT_VOLUME channel as a (volume, brightness) pair. The observer is attached only
 * while the dialog is showing, so the dialog must come from this builder's create(). Each reply
 * redraws the level icon, enables or disables the two step buttons at the ends of the range, and
 * then retints them.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.C;
import com.selviro.ysframework.R;
import com.selviro.ysframework.utils.CommandUtils;
import com.selviro.ysframework.utils.LiveDataBus;

import kotlin.Pair;

public final class DeviceVolumeDialog {

    public static final class Builder
            extends CommonDialog.Builder<Builder> {

        private OnListener mListener;

        private final ImageView iv_reduce;
        private final ImageView iv_increase;
        private final ImageView iv_volume;

        /**
         * Set only in the constructor; it picks which command the buttons send and which half of
         * each reply is shown.
         */
        private boolean isVolume;

        // 设备回复的音量和亮度
        private final Observer<Pair<Integer, Integer>> mVolumeObserver = pair -> {
            // Both update methods get every reply, but each returns early unless its mode matches,
            // so only one of them changes the views.
            updateVolume(pair.getFirst());
            updateBrightness(pair.getSecond());
        };

        public Builder(Context context, boolean isVolume) {
            super(context);

            this.isVolume = isVolume;

            setCustomView(R.layout.device_volume_dialog);

            iv_reduce = findViewById(R.id.iv_reduce);
            iv_increase = findViewById(R.id.iv_increase);
            iv_volume = findViewById(R.id.iv_volume);

            // In brightness mode the icon switches to the level-3 brightness drawable, so a
            // brightness icon shows before the first reply arrives.
            if (!isVolume) {
                iv_volume.setImageResource(R.drawable.ic_brightness_3);
            }


            // A click only sends a step command. The icon and enabled state change when the
            // device's reply comes back through the observer.
            iv_reduce.setOnClickListener(v -> {
                if (isVolume) {
                    CommandUtils.INSTANCE.volume(false);
                } else {
                    CommandUtils.INSTANCE.brightness(false);
                }
            });
            iv_increase.setOnClickListener(v -> {
                if (isVolume) {
                    CommandUtils.INSTANCE.volume(true);
                } else {
                    CommandUtils.INSTANCE.brightness(true);
                }
            });

            // Requests the current levels so the dialog can show them; the answer arrives as an
            // EVENT_VOLUME pair.
            CommandUtils.INSTANCE.readVolume();
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            // 显示时接收设备回复，关闭后不再接收
            dialog.setOnShowListener(d -> LiveDataBus.INSTANCE.<Pair<Integer, Integer>>with(C.Event.EVENT_VOLUME).observeForever(mVolumeObserver));
            // observeForever is not tied to a lifecycle, so without this removal the bus would
            // keep the builder referenced and keep updating views after dismissal. A later show
            // registers the observer again.
            dialog.setOnDismissListener(d -> LiveDataBus.INSTANCE.<Pair<Integer, Integer>>with(C.Event.EVENT_VOLUME).removeObserver(mVolumeObserver));
            return dialog;
        }

        /**
         * Levels run 0 to 3, and any other value falls through to the level-3 icon. Example: 0
         * disables reduce and enables increase; 5 shows icon 3, enables reduce (5 > 0) and
         * disables increase; -1 shows icon 3, disables reduce and enables increase.
         */
        public void updateVolume(int volume) {
            if (!isVolume) {
                return;
            }

            int drawableResId;
            switch (volume) {
                case 0:
                    drawableResId = R.mipmap.ic_setting_device_volume_0;
                    break;
                case 1:
                    drawableResId = R.mipmap.ic_setting_device_volume_1;
                    break;
                case 2:
                    drawableResId = R.mipmap.ic_setting_device_volume_2;
                    break;
                case 3:
                default:

                    drawableResId = R.mipmap.ic_setting_device_volume_3;

                    break;
            }

            iv_volume.setImageResource(drawableResId);

            iv_reduce.setEnabled(volume > 0);
            iv_increase.setEnabled(volume < 3);

            updateBtn();
        }

        /**
         * Levels run 1 to 3, with no icon for 0. A reply of 0 shows the level-3 icon, disables
         * reduce (0 > 1 is false) and enables increase.
         */
        public void updateBrightness(int brightness) {
            if (isVolume) {
                return;
            }

            int drawableResId;
            switch (brightness) {
                case 1:
                    drawableResId = R.drawable.ic_brightness_1;
                    break;
                case 2:
                    drawableResId = R.drawable.ic_brightness_2;
                    break;
                case 3:
                default:
                    drawableResId = R.drawable.ic_brightness_3;
                    break;
            }
            iv_volume.setImageResource(drawableResId);

            iv_reduce.setEnabled(brightness > 1);
            iv_increase.setEnabled(brightness < 3);

            updateBtn();
        }

        /**
         * Reads the enabled state, so it must run after the setEnabled calls. A disabled button
         * gets the disabled tint colour.
         */
        private void updateBtn() {
            iv_reduce.getDrawable().setTint(ContextCompat.getColor(getContext(), iv_reduce.isEnabled() ? R.color.icon_svg_color : R.color.icon_svg_disenable_color));
            iv_increase.getDrawable().setTint(ContextCompat.getColor(getContext(), iv_increase.isEnabled() ? R.color.icon_svg_color : R.color.icon_svg_disenable_color));
        }

        /**
         * 设置监听器对象
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Confirm and cancel both call autoDismiss before the listener. With no listener set, the
         * click ends there.
         */
        @Override
        public void onClick(View view) {
            super.onClick(view);

            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {

                autoDismiss();

                if (mListener == null) {
                    return;
                }

                mListener.onConfirm(getDialog());

            } else if (viewId == R.id.tv_ui_cancel) {

                autoDismiss();

                if (mListener == null) {
                    return;
                }

                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * onCancel has an empty default body, so an implementation needs only onConfirm.
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
