package com.brivovel.ai.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.bribeza.base.app.BaseApplication

class AssetsVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {
    private val TAG = AssetsVideoView::class.java.simpleName
    private var videoTextureView: TextureView? = null
    private var mediaPlayer: MediaPlayer? = null
    private var onPrepared: ((MediaPlayer) -> Unit)? = null

    private fun addTextureView() {
        // An existing TextureView is reused; only a new one is added as a child, and addView gives
        // it FrameLayout params that are then set to full width.
        val tab = videoTextureView ?: TextureView(context).let {
            addView(it)
            val params = it.layoutParams as LayoutParams
            params.width = LayoutParams.MATCH_PARENT
            params.height = LayoutParams.WRAP_CONTENT
            it.layoutParams = params
            it
        }
        tab.visibility = View.VISIBLE
        videoTextureView = tab
    }

    private fun realSetUpVideoPlayer(
        url: String, mediaPlayer: MediaPlayer, surfaceTexture: SurfaceTexture
    ) {
        runCatching {
            if (url.startsWith("assets://")) {
                val fd = BaseApplication.appContext.assets.openFd(url.replace("assets://", ""))
                // Offset and length are passed because an asset file descriptor can point into a
                // larger packed file.
                mediaPlayer.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
            } else {
                mediaPlayer.setDataSource(url)
            }
            mediaPlayer.isLooping = true
            mediaPlayer.prepareAsync()
            val surface = Surface(surfaceTexture)
            mediaPlayer.setSurface(surface)
            mediaPlayer.setOnPreparedListener {
                it.start()
                onPrepared?.invoke(it)
            }
            // Stored only if every earlier step succeeded; runCatching swallows any exception, so
            // a fresh player that fails here is not kept and the next playVideo creates another.
            this.mediaPlayer = mediaPlayer
        }
    }

    private fun release() {
        runCatching {
            mediaPlayer?.release()
            // Cleared so that a later playVideo builds a new MediaPlayer instead of reusing the
            // released one.
            mediaPlayer = null
            videoTextureView?.surfaceTexture?.release()
        }.onFailure {
            "release, onFailure ${it.message}"
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        addTextureView()
    }

    private fun setUpVideoPlayer(assetsPath: String, mediaPlayer: MediaPlayer) {
        // Before inflation has added the TextureView, the call does nothing.
        val view = videoTextureView ?: return
        val surfaceTexture = view.surfaceTexture
        if (!view.isAvailable || surfaceTexture == null) {
            // Setup waits until the surface exists; setting a new listener replaces any earlier
            // one, so only the latest pending request is applied when the surface arrives.
            view.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture, width: Int, height: Int
                ) {
                    realSetUpVideoPlayer(assetsPath, mediaPlayer, surfaceTexture = surface)
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture, width: Int, height: Int
                ) {
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }
            }
        } else {
            realSetUpVideoPlayer(assetsPath, mediaPlayer, surfaceTexture = surfaceTexture)
        }
        return
    }

    fun playVideo(assetsPath: String) {
        val player = mediaPlayer
        if (player != null) {
            if (player.isPlaying) {
                player.stop()
            }
            // reset returns the player to its idle state so that a data source can be set again.
            player.reset()
            setUpVideoPlayer(assetsPath, player)
        } else {
            setUpVideoPlayer(assetsPath, MediaPlayer())
        }
    }

    fun setOnPreparedListener(onPrepared: (MediaPlayer) -> Unit) {
        this.onPrepared = onPrepared
    }
}
