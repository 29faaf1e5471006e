/*
 * Sets up the paging album fragment's grid screen in one suspending pass. It picks a title from
 * the media mode, sizes a page from the screen dimensions, builds and binds the paging adapter and
 * a four-column grid, then starts an empty pager and the folder dialog. A second phase observes
 * the shared data source state and applies the builder's multiple-choice defaults. An exception in
 * the first phase returns before the second phase runs, and exceptions in the second phase are
 * swallowed.
 */
package app.album

import android.view.View
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.fragment.album.MediaService
import com.ralbenex.longpictures.fragment.album.PagingAlbumFragment
import com.ralbenex.longpictures.fragment.album.adapter.AlbumPagingAdapter
import com.ralbenex.longpictures.utils.decoration.SpaceItemDecoration
import kotlinx.coroutines.launch

class InitAlbumCoroutine(private val fragment: PagingAlbumFragment) {

    suspend fun invoke() {
        try {
            // Modes 0, 1 and 2 give the combined, image-only and video-only titles; any other mode
            // leaves the title null.
            val title = when (fragment.mediaFileMode) {
                0 -> {
                    fragment.getString(R.string.album_all_images_videos)
                }
                1 -> {
                    fragment.getString(R.string.album_all_images)
                }
                2 -> {
                    fragment.getString(R.string.album_all_videos)
                }
                else -> {
                    null
                }
            }

            fragment.binding?.selTextView?.text = title

            val width = fragment.resources.displayMetrics.widthPixels
            val height = fragment.resources.displayMetrics.heightPixels
            val itemSize = width / 4 // Approximate size for layout
            // One more row than fits on the screen, times four columns: a 1080×2340 screen gives
            // itemSize 270, 2340/270 = 8 rows, so (8+1)*4 = 36 items per page.
            fragment.pageSize = ((height / itemSize) + 1) * 4

            fragment.binding?.selTextView?.maxWidth = width / 2

            fragment.pagingAdapter = AlbumPagingAdapter(
                fragment,
                title,
                fragment.builder.canOpenCamera
            ) {
                // The adapter's label comes from the current folder's name, and falls back to the
                // mode title while no folder is chosen.
                fragment.currentFolder?.name ?: title
            }

            fragment.onAdapterBound(fragment.pagingAdapter)

            fragment.pagingAdapter.maxSelection = fragment.spanCount

            fragment.binding?.rvImageListView?.let { recyclerView ->
                recyclerView.adapter = fragment.pagingAdapter
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4, GridLayoutManager.VERTICAL, false)
                recyclerView.addItemDecoration(
                    SpaceItemDecoration(
                        10,
                        10
                    )
                )
            }

            // The pager is set in a separate coroutine on the lifecycle scope, so this method goes
            // on without waiting for it.
            fragment.lifecycle.coroutineScope.launch {
                fragment.setPager(null)
            }

            fragment.initFolderPopDialog()
        } catch (e: Exception) {
            // A setup failure skips the state observer and the multiple-choice setup below.
            return
        }

        try {
            val dataSource = MediaService.dataSource
            dataSource.observeState(fragment, AlbumObserver(fragment))

            if (fragment.builder.canMultipleChoice) {
                fragment.onSelectionChanged()
                fragment.binding?.textAlbumName?.visibility = View.VISIBLE
                if (fragment.builder.defaultMultipleChoice) {
                    fragment.pagingAdapter.showNumbers = true
                    fragment.binding?.textAlbumName?.let { view ->
                        fragment.toggleMultipleChoice(view)
                        // When switching is not allowed, multiple choice has already been turned
                        // on, so hiding the toggle leaves it permanently on.
                        if (!fragment.builder.canSwitchMultiple) {
                            view.visibility = View.GONE
                        }
                    }
                }
            }

            // Runs whatever the builder flags are.
            fragment.onMultipleChoiceChanged()
        } catch (e: Exception) {
            // no-op
        }
    }
}
