/*
 * Coroutine body that sets up the album screen of PagingAlbumFragment_2: it titles the picker from
 * the media mode, sizes a page to cover the screen, installs a four-column grid with a new paging
 * adapter, loads the pager with a null folder and builds the folder popup. Only if all of that
 * succeeds does it subscribe to the media data source and apply the starting multiple-choice
 * state, and errors in that second step are ignored.
 */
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

class AlbumInitSuspendLambda(val fragment: PagingAlbumFragment_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Modes 0, 1 and 2 map to the mixed, image-only and video-only titles; any other mode
            // leaves the title null.
            val selectTitle = when (fragment.mediaFileMode) {
                // 图片和视频
                0 -> fragment.getString(R.string.album_all_images_videos)
                // 图片
                1 -> fragment.getString(R.string.album_all_images)
                // 视频
                2 -> fragment.getString(R.string.album_all_videos)
                else -> null
            }

            fragment.binding?.selTextView?.apply {
                text = selectTitle
            }

            val screenWidth = fragment.resources.displayMetrics.widthPixels
            val screenHeight = fragment.resources.displayMetrics.heightPixels
            // A cell is a quarter of the width, and rows = height / cell + 1 in integer math, so
            // 1080×2340 gives 2340 / 270 = 8, then 9 rows and a page size of 36.
            val curRow = (screenHeight / (screenWidth / 4)).plus(1)
            fragment.pageSize = 4 * curRow

            fragment.binding?.selTextView?.maxWidth = (screenWidth / 2)

            val adapter = AlbumPagingAdapter(fragment,
                selectTitle,
                fragment.builder.canOpenCamera,
                {
                    // The adapter reads the name lazily, falling back to the mode title while no
                    // folder is selected.
                    fragment.selectedFolder?.name ?: selectTitle
                })
            fragment.pagingAdapter = adapter
            adapter.maxSelection = fragment.spanCount
            fragment.binding?.rvImageListView?.apply {
                this@apply.adapter = adapter
                layoutManager = GridLayoutManager(this@apply.context, 4, GridLayoutManager.VERTICAL, false)
                addItemDecoration(SpaceItemDecoration(10, 10))
            }

            fragment.lifecycle.coroutineScope.launch {
                fragment.setPager(null)
            }
            fragment.initFolderPopDialog()
        } catch (e: Exception) {
            return
        }
        try {
            MediaService.dataSource.observeState(fragment, AlbumObserver(fragment))
            if (fragment.builder.canMultipleChoice) {
                fragment.onSelectionChanged()
                fragment.binding?.textAlbumName?.visibility = View.VISIBLE
                // With default multiple choice, numbers are shown and the toggle is applied once;
                // the toggle view is then hidden when switching is not allowed.
                if (fragment.builder.defaultMultipleChoice) {
                    fragment.pagingAdapter.showNumbers = true
                    fragment.binding?.textAlbumName?.let { textView ->
                        fragment.toggleMultipleChoice(textView)
                        if (!fragment.builder.canSwitchMultiple) {
                            textView.visibility = View.GONE
                        }
                    }
                }
            }
            Objects.requireNonNull(fragment)
        } catch (e: Exception) {
        }
    }
}
