/*
 * RecyclerView adapter for guide items that each show an image, or, when a video URL is present,
 * that image as a cover with a play button. Playback state lives in the shared GSYVideoManager,
 * whose play tag and position mark which row is playing. Binding reads them to choose between
 * video and cover. Tapping play releases any current video, claims the manager for this row and
 * starts a VideoView. The release callback stops that view and rebinds the row.
 */
package com.selviro.ysframework.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selviro.ysframework.R
import com.selviro.ysframework.bean.ProjectBean
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener

/**
 * 训练说明列表：图片，或视频（封面加播放按钮，同时只播放一个，播放标记 "tag"）
 */
class TrainIllustrateAdapter(
    private val mContext: Context,
    private val mList: MutableList<ProjectBean.GuideForm>
) : RecyclerView.Adapter<TrainIllustrateAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.train_illustrate_item, parent, false))
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val guide = mList[position]
        Glide.with(mContext).load(guide.image).into(holder.image)

        // A row counts as playing only if it has a video and the manager's tag and position both
        // point at it. For example, after row 3 starts, rebinding row 3 keeps its video view,
        // while every other row shows its cover.
        val isVideo = !guide.video.isNullOrEmpty()
        val manager = GSYVideoManager.instance()
        val playing = isVideo && manager.playTag == TAG && manager.playPosition == position
        holder.video.visibility = if (playing) View.VISIBLE else View.GONE
        holder.image.visibility = if (playing) View.GONE else View.VISIBLE
        holder.play.visibility = if (isVideo && !playing) View.VISIBLE else View.GONE
        // A recycled holder may still carry a VideoView from another row, so stopping it here
        // keeps old playback from running behind a cover.
        if (!playing) {
            holder.video.setOnCompletionListener(null)
            holder.video.stopPlayback()
        }
        holder.play.setOnClickListener {
            // The position is read at click time rather than captured at bind, so items inserted
            // or removed since binding don't make the wrong item play.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) play(holder, index, mList[index].video)
        }
    }

    /**
     * 播放一个视频：先释放正在播放的，再登记到 GSYVideoManager
     */
    private fun play(holder: ViewHolder, position: Int, url: String?) {
        // Releases whatever video the manager holds before this row claims it, keeping one playing
        // video at a time.
        GSYVideoManager.releaseAllVideos()
        val manager = GSYVideoManager.instance()
        manager.playTag = TAG
        manager.playPosition = position
        manager.setListener(object : GSYMediaPlayerListener {
            override fun onVideoPause() {
                holder.video.pause()
            }

            override fun onVideoResume(seek: Boolean) {
                holder.video.start()
            }

            override fun onVideoRelease() {
                holder.video.stopPlayback()
                // Rebinds the row so that onBindViewHolder recomputes cover or video from the
                // manager's current tag and position.
                notifyItemChanged(position)
            }
        })
        holder.image.visibility = View.GONE
        holder.play.visibility = View.GONE
        holder.video.visibility = View.VISIBLE
        // Completion goes through GSYVideoManager.releaseAllVideos, the same call play makes
        // before it starts a new video.
        holder.video.setOnCompletionListener { GSYVideoManager.releaseAllVideos() }
        holder.video.setVideoPath(url)
        holder.video.start()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = ViewCompat.requireViewById(itemView, R.id.iv_illustrate_image)
        val video: VideoView = ViewCompat.requireViewById(itemView, R.id.vv_illustrate_video)
        val play: ImageView = ViewCompat.requireViewById(itemView, R.id.iv_illustrate_play)
    }

    companion object {
        /**
         * The one tag this adapter writes to the shared manager, so positions set by other users
         * of the manager are not read as this list's rows.
         */
        private const val TAG = "tag"
    }
}
