package app.album

import android.view.View
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.fragment.album.MediaService
import com.ralbenex.longpictures.fragment.album.PagingAlbumFragment_2
import com.ralbenex.longpictures.fragment.album.adapter.AlbumPagingAdapter
import com.ralbenex.longpictures.utils.decoration.SpaceItemDecoration
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Objects

class AlbumInitSuspendLambda(val it: PagingAlbumFragment_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Modes 0 to 2 pick the title; any other mode leaves it null.
            val selectTitle = when (it.mediaFileMode) {
                // 图片和视频
                0 -> it.getString(R.string.album_all_images_videos)
                // 图片
                1 -> it.getString(R.string.album_all_images)
                // 视频
                2 -> it.getString(R.string.album_all_videos)
                else -> null
            }

            it.binding?.selTextView?.apply {
                text = selectTitle
            }

            val screenWith = it.resources.displayMetrics.widthPixels
            val screenHeight = it.resources.displayMetrics.heightPixels
            // Rows that fit with square cells a quarter-screen wide, plus one. For 1080×2340, that
            // is 2340/270 = 8, plus 1 = 9, so pageSize is 36.
            val curRow = (screenHeight / (screenWith / 4)).plus(1)
            it.pageSize = 4 * curRow

            it.binding?.selTextView?.maxWidth = (screenWith / 2)

            var selectTextView = selectTitle

            val adapter = AlbumPagingAdapter(it,
                selectTextView,
                it.builder.canOpenCamera,
                {
                    // Read on each call, so the label follows the currently selected folder and
                    // falls back to the mode title.
                    it.selectedFolder?.name ?: selectTextView
                })
            it.pagingAdapter = adapter
            adapter.maxSelection = it.spanCount
            it.binding?.rvImageListView?.apply {
                this@apply.adapter = adapter
                // Four columns, vertical, matching the quarter-width cells assumed for pageSize.
                layoutManager = GridLayoutManager(this@apply.context, 4, 1, false)
                addItemDecoration(SpaceItemDecoration(10, 10))
            }

            it.lifecycle.coroutineScope.launch {
                it.setPager(null)
            }
            it.initFolderPopDialog()
        } catch (e: Exception) {
            // Any failure above skips the media observer and multiple-choice setup.
            return
        }
        try {
            MediaService.dataSource.observeState(it, AlbumObserver(it))
            if (it.builder.canMultipleChoice) {
                it.onSelectionChanged()
                it.binding?.textAlbumName?.visibility = View.VISIBLE
                if (it.builder.defaultMultipleChoice) {
                    it.pagingAdapter.showNumbers = (true)
                    it.binding?.textAlbumName?.let { textView ->
                        it.toggleMultipleChoice(textView)
                        // Multiple choice is already on here; hiding the toggle stops it being
                        // switched off.
                        if (!it.builder.canSwitchMultiple) {
                            textView.visibility = (View.GONE)
                        }
                    }
                }
            }
            Objects.requireNonNull(it)
        } catch (e: Exception) {
        }
    }
}
